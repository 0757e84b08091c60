/*
 * Injects dependencies into a HomeV2Fragment. Each static setter writes one of the fragment's
 * fields directly, with no checks, and replaces any value already there.
 */
package com.selvedex.wacare.Home.HomeFragment;

import android.content.SharedPreferences;

import app.expert6.ExpertCategoryDao;

public final class HomeDataInjector {
  public static void setApiService(HomeV2Fragment homeV2Fragment, ExpertCategoryDao apiService) {
    homeV2Fragment.mCategoryDao = apiService;
  }

  public static void setPreferences(HomeV2Fragment homeV2Fragment, SharedPreferences preferences) {
    homeV2Fragment.waCareSP = preferences;
  }
}
