package com.selvedex.wacare.MainPage;

import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;

import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.language.dao.LanguageDao;
import app.display2.UserInfoDao;

/**
 * Each static setter writes one WaCareInitActivity field directly. Setter names differ from field
 * names: setAuthRepository writes expertCategoryDao.
 */
public final class WaCareInitActivityFields {
  /**
   * Two setters take SharedPreferences. This one fills deepLinkPreferences, while
   * setSecurePreferences fills settingPreferences.
   */
  public static void setPreferences(WaCareInitActivity instance,
      SharedPreferences value) {
    instance.deepLinkPreferences = value;
  }

  public static void setDatabaseReference(WaCareInitActivity instance,
      DatabaseReference value) {
    instance.databaseRef = value;
  }

  public static void setAuthRepository(WaCareInitActivity instance,
      ExpertCategoryDao value) {
    instance.expertCategoryDao = value;
  }

  public static void setDeviceRepository(WaCareInitActivity instance,
      ExpertExpertiseDao value) {
    instance.expertDao = value;
  }

  public static void setConfigStore(WaCareInitActivity instance, LanguageDao value) {
    instance.languageDao = value;
  }

  public static void setSecurePreferences(WaCareInitActivity instance,
      SharedPreferences value) {
    instance.settingPreferences = value;
  }

  public static void setCallback(WaCareInitActivity instance, UserInfoDao value) {
    instance.userInfoDao = value;
  }
}
