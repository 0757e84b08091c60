/*
 * Static setters copy each supplied dependency straight into one field of a HeartRateActivity;
 * they keep no state, need no call order, and a repeated call overwrites the earlier value.
 */
package app.heartrate.binding;

import com.selvedex.wacare.Family.HeartRate.HeartRateActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import app.db.friend.FamilyFriendDao;

/** Sets the injected dependencies on a {@link HeartRateActivity}. */
public final class HeartRateBinder {

    /**
     * Stores the argument in the familyFriendDao field; a null argument is stored as given.
     */
    public static void injectPresenter(HeartRateActivity activity, FamilyFriendDao familyFriendDao) {
        activity.familyFriendDao = familyFriendDao;
    }

    public static void injectRepository(HeartRateActivity activity, DeviceDao deviceDao) {
        activity.mDeviceDAO = deviceDao;
    }

    public static void injectService(HeartRateActivity activity, UserInfoDao userInfoDao) {
        activity.userInfoDAO = userInfoDao;
    }

    /**
     * Sets only the waCareCore field, leaving the other fields as they were.
     */
    public static void injectCore(HeartRateActivity activity, WaCareCore waCareCore) {
        activity.waCareCore = waCareCore;
    }
}
