/*
 * Static helpers that write a FamilyFriendDao, LightSummaryDao or WaCareCore directly into the
 * package-visible fields of a FamilyInformationHealthActivity, one field per call, with no null
 * checks.
 */
package com.selvedex.wacare.Family.FamilyChartAndShareMain;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.display2.LightSummaryDao;

public final class FamilyInformationHealthInjector {
    public static void injectApiModel(FamilyInformationHealthActivity instance, FamilyFriendDao apiModel) {
        instance.familyDao = apiModel;
    }

    public static void injectAdapter(FamilyInformationHealthActivity instance, LightSummaryDao adapter) {
        instance.lightSummaryDAO = adapter;
    }

    public static void injectWaCareCore(FamilyInformationHealthActivity instance, WaCareCore waCareCore) {
        instance.waCareCore = waCareCore;
    }
}
