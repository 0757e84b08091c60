/*
 * Static setters that hand an IrbActivity its dependencies by writing straight into its fields.
 * Each method overwrites one field, checks nothing for null and may be called in any order, so the
 * last call for a field decides its value.
 */
package app.irb;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class IrbActivityInjector {
    public static void injectPresenter(
            final IrbActivity activity, final FamilyFriendDao presenter) {
        activity.apiService = presenter;
    }

    public static void injectLanguageRepository(
            final IrbActivity activity, final DeviceDao languageRepository) {
        activity.agreementDAO = languageRepository;
    }

    public static void injectUserStore(
            final IrbActivity activity, final UserInfoDao userStore) {
        activity.userInfoDAO = userStore;
    }

    public static void injectCore(final IrbActivity activity, final WaCareCore core) {
        activity.waCareCore = core;
    }
}
