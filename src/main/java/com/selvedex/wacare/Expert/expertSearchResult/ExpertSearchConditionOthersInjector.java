/*
 * Static setters that store a DeviceDao, a Gson, a LanguageDao and the WaCareCore on
 * ExpertSearchConditionOthersActivity, under the fields screenUtil, gson, requestHelper and
 * waCareCore. They only assign, so they must be called before the activity reads these fields.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import app.display2.DeviceDao;
import app.language.dao.LanguageDao;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class ExpertSearchConditionOthersInjector {
  public static void injectDeviceDao(ExpertSearchConditionOthersActivity instance, DeviceDao deviceDao) {
    instance.screenUtil = deviceDao;
  }

  public static void injectGson(ExpertSearchConditionOthersActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectLanguageDao(ExpertSearchConditionOthersActivity instance,
      LanguageDao languageDao) {
    instance.requestHelper = languageDao;
  }

  public static void injectWaCareCore(ExpertSearchConditionOthersActivity instance,
      WaCareCore waCareCore) {
    instance.waCareCore = waCareCore;
  }
}
