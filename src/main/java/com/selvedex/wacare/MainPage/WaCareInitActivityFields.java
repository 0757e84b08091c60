/*
 * Fills fields of a WaCareInitActivity from outside the class, one static setter per field. Setter
 * names don't match their targets, so each one is chosen by the field it writes. The fields must
 * be visible to this package.
 */
package com.selvedex.wacare.MainPage;

import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;

import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.language.dao.LanguageDao;
import app.display2.UserInfoDao;

public final class WaCareInitActivityFields {
  /**
   * This setter and setSecurePreferences both take SharedPreferences. They write
   * deeplinkPreferences and mSharedPreferences respectively, so swapping the calls would swap the
   * stores without any error.
   */
  public static void setPreferences(WaCareInitActivity instance,
      SharedPreferences value) {
    instance.deeplinkPreferences = value;
  }

  public static void setDatabaseReference(WaCareInitActivity instance,
      DatabaseReference value) {
    instance.mFirebaseDatabase = value;
  }

  /**
   * Writes the ExpertCategoryDao into mSQLiteHelperExpertCategory.
   */
  public static void setAuthRepository(WaCareInitActivity instance,
      ExpertCategoryDao value) {
    instance.mSQLiteHelperExpertCategory = value;
  }

  public static void setDeviceRepository(WaCareInitActivity instance,
      ExpertExpertiseDao value) {
    instance.mSQLiteHelperExpert = value;
  }

  public static void setConfigStore(WaCareInitActivity instance, LanguageDao value) {
    instance.mSQLiteHelperLanguage = value;
  }

  public static void setSecurePreferences(WaCareInitActivity instance,
      SharedPreferences value) {
    instance.mSharedPreferences = value;
  }

  /**
   * Stores the UserInfoDao in mSQLiteHelper.
   */
  public static void setCallback(WaCareInitActivity instance, UserInfoDao value) {
    instance.mSQLiteHelper = value;
  }
}
