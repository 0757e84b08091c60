/*
 * Static helpers that each assign one dependency straight into a field of a PVTActivity. Those
 * fields must be visible to this package, and each helper has to run before the activity first
 * uses its field; the helpers may run in any order.
 */
package app.pvt;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import app.db.friend.FamilyFriendDao;

import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class PVTActivityInjector {
    public static void injectDataStore(PVTActivity instance, FamilyFriendDao dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectDeviceDAO(PVTActivity instance, DeviceDao deviceDAO) {
        instance.mDeviceDAO = deviceDAO;
    }

    public static void injectUserInfoDAO(PVTActivity instance, UserInfoDao userInfoDAO) {
        instance.userInfoDAO = userInfoDAO;
    }

    public static void injectWaCareCore(PVTActivity instance, WaCareCore waCareCore) {
        instance.waCareCore = waCareCore;
    }
}
