/*
 * Static helpers that write a FamilyFriendDao, LightSummaryDao, UserInfoDao or WaCareCore straight
 * into the matching package-visible field of a FamilyChartAndShareMain, one field per call, with
 * no null check and no required order.
 */
package com.selvedex.wacare.Family.FamilyChartAndShareMain;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.display2.LightSummaryDao;
import app.display2.UserInfoDao;

public final class FamilyChartAndShareMainInjector {
    public static void injectApiModel(FamilyChartAndShareMain instance, FamilyFriendDao apiModel) {
        instance.familyDao = apiModel;
    }

    public static void injectAdapter(FamilyChartAndShareMain instance, LightSummaryDao adapter) {
        instance.lightSummaryDAO = adapter;
    }

    /**
     * The UserInfoDao argument is stored as userInfoDAO, whatever the parameter is called.
     */
    public static void injectPresenter(FamilyChartAndShareMain instance, UserInfoDao presenter) {
        instance.userInfoDAO = presenter;
    }

    public static void injectWaCareCore(FamilyChartAndShareMain instance, WaCareCore waCareCore) {
        instance.waCareCore = waCareCore;
    }

}
