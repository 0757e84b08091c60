/*
 * Holds static setters that fill PaceActivity's seven protected dependency fields from outside.
 * Each setter writes one field directly, which works because the class shares PaceActivity's
 * package. They must run before onCreate, which reads core, sessionStore and screenUtil.
 */
package com.selvedex.wacare.Family.PaceActivity;

import android.content.SharedPreferences;

import com.selvedex.wacare.MainPage.WaCareCore;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.db.friend.FamilyFriendDao;
import sitelocation2.RecordSiteLocationDao;
import sitelocation.SiteLocationDao;

public final class PaceActivityFieldSetters {
  public static void setAppState(PaceActivity instance, FamilyFriendDao appState) {
    instance.appState = appState;
  }

  public static void setScreenUtil(PaceActivity instance, DeviceDao screenUtil) {
    instance.screenUtil = screenUtil;
  }

  public static void setPreferences(PaceActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setSessionStore(PaceActivity instance, UserInfoDao sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void setCore(PaceActivity instance, WaCareCore core) {
    instance.core = core;
  }

  public static void setDeviceManager(PaceActivity instance, RecordSiteLocationDao deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void setDataManager(PaceActivity instance, SiteLocationDao dataManager) {
    instance.dataManager = dataManager;
  }
}
