/*
 * Static setters that assign the expert, category and expertise DAOs and the application core onto
 * fields of ExpertQuickSearchResultActivity. Each method only stores its argument on the instance,
 * so they must run before the activity reads those fields. The order among them does not matter.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ExpertQuickSearchResultInjector {
  public static void injectExpertCategoryDao(ExpertQuickSearchResultActivity instance,
      ExpertCategoryDao expertCategoryDao) {
    instance.categoryDao = expertCategoryDao;
  }

  public static void injectExpertDao(ExpertQuickSearchResultActivity instance, ExpertDao expertDao) {
    instance.expertDao = expertDao;
  }

  public static void injectExpertExpertiseDao(ExpertQuickSearchResultActivity instance,
      ExpertExpertiseDao expertExpertiseDao) {
    instance.expertiseDao = expertExpertiseDao;
  }

  public static void injectWaCareCore(ExpertQuickSearchResultActivity instance,
      WaCareCore waCareCore) {
    instance.core = waCareCore;
  }
}
