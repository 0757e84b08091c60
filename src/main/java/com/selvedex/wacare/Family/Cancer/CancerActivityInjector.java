/*
 * Static setters assign CancerActivity's dependencies, four DAOs and the app core, into its
 * protected fields, which they reach by sharing its package. The DAOs have to be set before
 * onCreate runs, because its helper steps read them.
 */
package com.selvedex.wacare.Family.Cancer;

import app.talbebex.dao.TalbeBexDao;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.db.friend.FamilyFriendDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class CancerActivityInjector {
  public static void setSharedHelper(CancerActivity instance, TalbeBexDao sharedHelper) {
    instance.sharedHelper = sharedHelper;
  }

  public static void setDataHelper(CancerActivity instance, FamilyFriendDao dataHelper) {
    instance.dataHelper = dataHelper;
  }

  public static void setDeviceHelper(CancerActivity instance, DeviceDao deviceHelper) {
    instance.deviceHelper = deviceHelper;
  }

  public static void setWebJsBridge(CancerActivity instance, UserInfoDao webJsBridge) {
    instance.webJsBridge = webJsBridge;
  }

  public static void setAppCore(CancerActivity instance, WaCareCore appCore) {
    instance.appCore = appCore;
  }
}
