/*
 * Static setters that fill a ThemeResultFragment's package-visible dependency fields: a DeviceDao,
 * a ViewModelProvider.Factory, a UserInfoDao and a WaCareCore.
 */
package com.selvedex.wacare.Expert.expertFenmeVia;

import androidx.lifecycle.ViewModelProvider;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ForumThemePresenterInjector {
    /**
     * Stores the DeviceDao in the fragment's userInfoDatabase field.
     */
    public static void injectEventSink(final ThemeResultFragment result, final DeviceDao deviceDao){
        result.userInfoDatabase = deviceDao;
    }
    public static void injectViewModelFactory(final ThemeResultFragment result, final ViewModelProvider.Factory factory){
        result.factory = factory;
    }

    /**
     * Stores the UserInfoDao in userInfoDAO, a field separate from userInfoDatabase.
     */
    public static void injectRepository(final ThemeResultFragment result, final UserInfoDao dao){
        result.userInfoDAO = dao;
    }

    public static void injectCore(final ThemeResultFragment result, final WaCareCore core){
        result.waCareCore  = core;
    }

}
