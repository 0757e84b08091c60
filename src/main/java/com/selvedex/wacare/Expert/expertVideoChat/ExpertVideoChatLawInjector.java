/*
 * Static setters that write helper objects, preferences and app-wide state into fields of an
 * ExpertVideoChatLawActivity, each as a direct, unchecked assignment that overwrites any earlier
 * value. Setter names often differ from the fields they fill, so the field named in each body is
 * the one that changes.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.content.Context;
import android.content.SharedPreferences;

import app.display2.LightSummaryDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

public final class ExpertVideoChatLawInjector {
  public static void setGson(ExpertVideoChatLawActivity target, Gson gson) {
    target.gson = gson;
  }

  public static void setPrimaryHelper(ExpertVideoChatLawActivity target,
      LightSummaryDao shareLightPresenter) {
    target.shareLightPresenter = shareLightPresenter;
  }

  public static void setContext(ExpertVideoChatLawActivity target, Context context) {
    target.context = context;
  }

  public static void setSecondaryHelper(ExpertVideoChatLawActivity target,
      ExpertCategoryDao expertPresenter) {
    target.expertPresenter = expertPresenter;
  }

  public static void setDeviceDAO(ExpertVideoChatLawActivity target, DeviceDAOModel deviceDAOModel) {
    target.deviceDAOModel = deviceDAOModel;
  }

  /**
   * The ExpertDao goes into shareDataSettingPresenter, while setTertiaryHelper puts the
   * ExpertExpertiseDao into consultPresenter; only the parameter types tell these apart, not the
   * names.
   */
  public static void setConsultRepository(ExpertVideoChatLawActivity target,
      ExpertDao shareDataSettingPresenter) {
    target.shareDataSettingPresenter = shareDataSettingPresenter;
  }

  public static void setTertiaryHelper(ExpertVideoChatLawActivity target,
      ExpertExpertiseDao consultPresenter) {
    target.consultPresenter = consultPresenter;
  }

  /**
   * Both this method and setPreferences take a SharedPreferences: this one fills
   * paymentPreferences and setPreferences fills sharedPreferences, so the compiler will not catch
   * an instance passed to the wrong one.
   */
  public static void setSharedPreferences(ExpertVideoChatLawActivity target, SharedPreferences paymentPreferences) {
    target.paymentPreferences = paymentPreferences;
  }

  public static void setUserInfo(ExpertVideoChatLawActivity target, UserInfoSQLiteModel userInfo) {
    target.userInfo = userInfo;
  }

  public static void setWaCareCore(ExpertVideoChatLawActivity target, WaCareCore waCareCore) {
    target.waCareCore = waCareCore;
  }
  public static void setPreferences(ExpertVideoChatLawActivity target,
      SharedPreferences sharedPreferences) {
    target.sharedPreferences = sharedPreferences;
  }

}
