/*
 * Static setters that place the category lookup and the core object into the video transaction
 * detail activity. Each is a plain field assignment, and onCreate later replaces the core object.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class SettingTransactionVideoHistoryDetailInjector {

    // Category look up
    public static void injectCategoryLookup(final SettingTransactionVideoHistoryDetailActivity target,
                                            final ExpertCategoryDao categoryLookup) {
        target.categoryLookup = categoryLookup;
    }

    // Core model
    public static void injectWaCareCore(final SettingTransactionVideoHistoryDetailActivity target, final WaCareCore waCareCore) {
        target.waCareCore = waCareCore;
    }
}
