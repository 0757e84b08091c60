/*
 * Static setters that put the activity's four dependencies into its protected fields. They must
 * run before onCreate, which dereferences dataComponent, serviceProvider and navigationHelper;
 * onCreate overwrites appCore from the application context anyway.
 */
package com.selvedex.wacare.Family.MedicalRecord;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import app.db.friend.FamilyFriendDao;

public final class MedicalRecordActivityInjector {

    public static void setNavigationHelper(MedicalRecordActivity instance, FamilyFriendDao navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }

    public static void setDataComponent(MedicalRecordActivity instance, DeviceDao dataComponent) {
        instance.dataComponent = dataComponent;
    }

    public static void setServiceProvider(MedicalRecordActivity instance, UserInfoDao serviceProvider) {
        instance.serviceProvider = serviceProvider;
    }

    public static void setAppCore(MedicalRecordActivity instance, WaCareCore appCore) {
        instance.appCore = appCore;
    }
}
