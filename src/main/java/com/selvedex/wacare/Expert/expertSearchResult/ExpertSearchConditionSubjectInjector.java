/*
 * Static setters that fill ExpertSearchConditionSubjectActivity's dependencies: screenHelper gets
 * the DeviceDao, repository gets the ExpertExpertiseDao and app gets the WaCareCore, plus gson and
 * context. Each is a single assignment with no checks, so a null argument leaves that field null.
 * All of them need to run before the activity uses those fields.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.content.Context;

import app.display2.DeviceDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class ExpertSearchConditionSubjectInjector {
  public static void injectDeviceDao(ExpertSearchConditionSubjectActivity instance, DeviceDao deviceDao) {
    instance.screenHelper = deviceDao;
  }

  public static void injectGson(ExpertSearchConditionSubjectActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectContext(ExpertSearchConditionSubjectActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectExpertExpertiseDao(ExpertSearchConditionSubjectActivity instance,
      ExpertExpertiseDao expertExpertiseDao) {
    instance.repository = expertExpertiseDao;
  }

  public static void injectWaCareCore(ExpertSearchConditionSubjectActivity instance,
      WaCareCore waCareCore) {
    instance.app = waCareCore;
  }
}
