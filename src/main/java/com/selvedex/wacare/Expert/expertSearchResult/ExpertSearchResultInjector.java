/*
 * Static setters that put the category, expert and expertise DAOs and the WaCareCore onto
 * ExpertSearchResultActivity, stored in repository, cacheHelper, prefsHelper and app respectively.
 * Each only assigns its argument, so they must all run before the activity reads those fields.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ExpertSearchResultInjector {
  public static void injectExpertCategoryDao(ExpertSearchResultActivity instance,
      ExpertCategoryDao expertCategoryDao) {
    instance.repository = expertCategoryDao;
  }

  public static void injectExpertDao(ExpertSearchResultActivity instance, ExpertDao expertDao) {
    instance.cacheHelper = expertDao;
  }

  public static void injectExpertExpertiseDao(ExpertSearchResultActivity instance,
      ExpertExpertiseDao expertExpertiseDao) {
    instance.prefsHelper = expertExpertiseDao;
  }

  public static void injectWaCareCore(ExpertSearchResultActivity instance, WaCareCore waCareCore) {
    instance.app = waCareCore;
  }
}
