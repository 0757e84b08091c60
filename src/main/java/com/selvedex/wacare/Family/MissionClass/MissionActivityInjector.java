/*
 * Static setters that assign the four injectable fields of a MissionActivity; each one writes a
 * single reference. They can reach the protected fields because they share MissionActivity's
 * package.
 */
package com.selvedex.wacare.Family.MissionClass;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

public final class MissionActivityInjector {
    public static void setLocationModel(MissionActivity target, FamilyFriendDao source) {
        target.locationModel = source;
    }

    public static void setFamilyRepository(MissionActivity target, UserInfoDao source) {
        target.familyRepository = source;
    }

    public static void setTaskModel(MissionActivity target, DeviceDao source) {
        target.taskModel = source;
    }

    /**
     * MissionActivity.onCreate later replaces this value with the application context cast to
     * WaCareCore.
     */
    public static void setWaCareCore(MissionActivity target, WaCareCore source) {
        target.waCareCore = source;
    }
}
