/*
 * Static setters that place four dependencies into a CaregiverActivity's fields. Each setter
 * writes one field directly, so those fields must be visible from this package.
 */
package app.injection;

import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.db.friend.FamilyFriendDao;

public final class CaregiverActivityInjector {
    /**
     * Stores the DAO in the activity's dataHelper field.
     */
    public static void injectFriendDao(CaregiverActivity target, FamilyFriendDao dao) {
        target.dataHelper = dao;
    }

    public static void injectProfileRepository(CaregiverActivity activity, DeviceDao deviceDAO) {
        activity.deviceDAO = deviceDAO;
    }

    public static void injectUserInfoStore(CaregiverActivity activity, UserInfoDao userInfoDAO) {
        activity.userInfoDAO = userInfoDAO;
    }

    public static void injectCore(CaregiverActivity activity, WaCareCore core) {
        activity.waCareCore = core;
    }
}
