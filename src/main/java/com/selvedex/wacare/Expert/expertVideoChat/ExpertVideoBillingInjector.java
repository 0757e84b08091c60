/*
 * Static setters that each copy one supplied object straight into a field of an
 * ExpertVideoBillingActivity without any checks, so calling one again simply replaces the earlier
 * value.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.content.Context;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

public final class ExpertVideoBillingInjector {
  public static void setGson(ExpertVideoBillingActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setContext(ExpertVideoBillingActivity target, Context context) {
    target.context = context;
  }

  /**
   * The DeviceDAOModel goes into the field deviceModel.
   */
  public static void setDeviceDAO(ExpertVideoBillingActivity target, DeviceDAOModel deviceDAO) {
    target.deviceModel = deviceDAO;
  }

  public static void setUserInfo(ExpertVideoBillingActivity target, UserInfoSQLiteModel userInfo) {
    target.userInfo = userInfo;
  }

  public static void setWaCareCore(ExpertVideoBillingActivity target, WaCareCore app) {
    target.waCareCore = app;
  }
}
