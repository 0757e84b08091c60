/*
 * Static setters that assign the activity's gson, context and userInfoManager fields;
 * userInfoManager must be set before onCreate reaches initContextAndUser.
 */
package com.selvedex.wacare.Expert.fenmeViaThemeDetail;

import android.content.Context;

import com.google.gson.Gson;

import app.display2.UserInfoDao;

public final class FenmeViaThemeDetailInjector {
  public static void setGson(FenmeViaThemeDetail instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setContext(FenmeViaThemeDetail instance, Context context) {
    instance.context = context;
  }

  public static void setUserInfoManager(FenmeViaThemeDetail instance,
      UserInfoDao userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }
}
