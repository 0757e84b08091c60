/*
 * Static setters that fill HealthPlatformThemeResults' package-visible injected fields from
 * outside the class. They must run before onCreate, which reads the factory and user info provider
 * in initViewModel and the screen helper in initViews; the waCareCore set here is replaced in
 * onCreate by the application context.
 */
package com.selvedex.wacare.Expert.healthPlatformThemeResults;

import androidx.lifecycle.ViewModelProvider;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class HealthPlatformThemeResultsSetters
{
    public static void setScreenHelper(HealthPlatformThemeResults target, DeviceDao screenHelper)
    {
        target.screenHelper = screenHelper;
    }

    public static void setViewModelFactory(HealthPlatformThemeResults target, ViewModelProvider.Factory viewModelFactory)
    {
        target.viewModelFactory = viewModelFactory;
    }

    public static void setUserInfoProvider(HealthPlatformThemeResults target, UserInfoDao userInfoProvider)
    {
        target.userInfoProvider = userInfoProvider;
    }

    public static void setWaCareCore(HealthPlatformThemeResults target, WaCareCore waCareCore)
    {
        target.waCareCore = waCareCore;
    }
}
