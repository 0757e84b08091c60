/*
 * Assigns collaborators to ExpertConnectValidateActivity by writing its package-visible fields
 * directly, with one static setter per field. The setters do no checks or copying of their own, so
 * whatever reference is passed, null included, is stored, and a later call overwrites an earlier
 * one. Some field names differ from the setter names: setWaCareCore fills app, setDeviceDAOModel
 * fills deviceDao and setSharedPreferences fills prefs.
 */
package com.selvedex.wacare.Expert.expertConnectValidate;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

public final class ExpertConnectValidateActivityInjector {
  public static void setDeviceDAOModel(ExpertConnectValidateActivity target,
      DeviceDAOModel deviceDAOModel) {
    target.deviceDao = deviceDAOModel;
  }

  public static void setViewModelFactory(ExpertConnectValidateActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void setGson(ExpertConnectValidateActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setContext(ExpertConnectValidateActivity target, Context context) {
    target.context = context;
  }

  public static void setUserInfoModel(ExpertConnectValidateActivity target,
      UserInfoSQLiteModel userInfoSQLiteModel) {
    target.userInfoModel = userInfoSQLiteModel;
  }

  public static void setWaCareCore(ExpertConnectValidateActivity target, WaCareCore waCareCore) {
    target.app = waCareCore;
  }

  public static void setSharedPreferences(ExpertConnectValidateActivity target,
      SharedPreferences sharedPreferences) {
    target.prefs = sharedPreferences;
  }
}
