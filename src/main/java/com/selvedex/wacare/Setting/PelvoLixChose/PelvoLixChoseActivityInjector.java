/*
 * Static setters that fill the activity's package-private waCareCore and userInfoRepository fields
 * from outside the class.
 */
package com.selvedex.wacare.Setting.PelvoLixChose;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.UserInfoDao;

public final class PelvoLixChoseActivityInjector {

    public static void injectWaCareCore(PelvoLixChoseActivity activity, WaCareCore waCareCore) {
        activity.waCareCore = waCareCore;
    }

    public static void injectDao(PelvoLixChoseActivity activity, UserInfoDao userInfoDao) {
        activity.userInfoRepository = userInfoDao;
    }
}
