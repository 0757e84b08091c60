/*
 * Static setters that fill HomeNotification's protected dependency fields, with access given by
 * sharing its package.
 */
package com.selvedex.wacare.Home.HomeNotification;

import androidx.lifecycle.ViewModelProvider;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.homenotice.HomeNoticeDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class HomeNotificationInjector {

    public static void injectNotificationDao(HomeNotification activity, DeviceDao notificationDao) {
        activity.notificationDao = notificationDao;
    }

    public static void injectViewModelFactory(HomeNotification activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectCacheDao(HomeNotification activity, FamilyFriendDao cacheDao) {
        activity.cacheDao = cacheDao;
    }

    public static void injectHomeNoticeDao(HomeNotification activity, HomeNoticeDao homeNoticeDao) {
        activity.homeNoticeDao = homeNoticeDao;
    }

    /**
     * HomeNotification.onCreate also assigns this field from the application context.
     */
    public static void injectWaCareCore(HomeNotification activity, WaCareCore waCareCore) {
        activity.waCareCore = waCareCore;
    }

}
