/*
 * Writes the given category DAO directly into the mCategoryDao field of a HomeLiveVideoFragment.
 */
package app.expert.video2;

import app.expert6.ExpertCategoryDao;

public final class ListenerInjector {
      public static void injectListener(HomeLiveVideoFragment target,
      ExpertCategoryDao expertCategoryDao) {
    target.mCategoryDao = expertCategoryDao;
  }
}
