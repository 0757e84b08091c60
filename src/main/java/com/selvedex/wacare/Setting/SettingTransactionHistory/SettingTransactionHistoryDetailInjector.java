/*
 * Static setters that each copy one dependency (core application object, context, Gson, category
 * lookup, device DAO or user info) into a field of the transaction-history detail activity. No
 * setter calls another or checks its argument, so they can run in any order, and a null simply
 * leaves the field null.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.content.Context;

import app.display2.DeviceDao;
import app.expert6.ExpertCategoryDao;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

public final class SettingTransactionHistoryDetailInjector {

    // Core Object
    public static void injectWaCareCore(final SettingTransactionHistoryDetailActivity target, final WaCareCore waCareCore) {
        target.waCareCore = waCareCore;
    }

    // App context
    public static void injectContext(final SettingTransactionHistoryDetailActivity target, final Context context) {
        target.appContext = context;
    }

    // gson model
    public static void injectGson(final SettingTransactionHistoryDetailActivity target, final Gson gson) {
        target.gson = gson;
    }

    // Category look up
    public static void injectCategoryLookup(final SettingTransactionHistoryDetailActivity target,
                                            final ExpertCategoryDao categoryLookup) {
        target.categoryLookup = categoryLookup;
    }

    /**
     * Stores the device DAO in the activity the same way as the other setters, by a plain field
     * assignment with no check or copy.
     */
    public static void injectDeviceDao(final SettingTransactionHistoryDetailActivity target, final DeviceDao deviceDao) {
        target.deviceDao = deviceDao;
    }

    // SQLite UserInfo model
    public static void injectUserInfo(final SettingTransactionHistoryDetailActivity target, final UserInfoSQLiteModel userInfo) {
        target.userInfo = userInfo;
    }
}
