/*
 * Static setters that write each dependency straight into SettingCouponMainActivity's non-private
 * fields, one method per dependency, with no state of their own. The activity uses deviceModel,
 * userInfoModel and viewModelFactory in initViews, so those must be injected before onCreate runs.
 * The waCareCore set here is overwritten in onCreate by the application object.
 */
package com.selvedex.wacare.Setting.SettingCoupon;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

public final class SettingCouponMainActivityInjector {
  public static void injectSharedPreferences(SettingCouponMainActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectViewModelFactory(SettingCouponMainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGson(SettingCouponMainActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectContext(SettingCouponMainActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectDeviceModel(SettingCouponMainActivity instance,
      DeviceDAOModel deviceModel) {
    instance.deviceModel = deviceModel;
  }

  public static void injectUserInfoModel(SettingCouponMainActivity instance,
      UserInfoSQLiteModel userInfoModel) {
    instance.userInfoModel = userInfoModel;
  }

  public static void injectWaCareCore(SettingCouponMainActivity instance, WaCareCore waCareCore) {
    instance.waCareCore = waCareCore;
  }
}
