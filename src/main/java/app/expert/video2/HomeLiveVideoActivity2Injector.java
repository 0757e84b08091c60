/*
 * Static setters that write a category DAO and a core object directly into fields of
 * HomeLiveVideoActivity2. Each call overwrites whatever value the field held before.
 */
package app.expert.video2;

import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity2;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert6.ExpertCategoryDao;

public final class HomeLiveVideoActivity2Injector {
      public static void injectListener(HomeLiveVideoActivity2 target,
      ExpertCategoryDao expertCategoryDao) {
    target.mCategoryDao = expertCategoryDao;
  }

      public static void injectCore(HomeLiveVideoActivity2 target,
      WaCareCore core) {
    target.waCareCore = core;
  }
}
