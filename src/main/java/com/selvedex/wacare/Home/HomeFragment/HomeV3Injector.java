/*
 * Injects dependencies into a HomeV2Fragment. The setters write the fragment's view-model factory,
 * category DAO and SharedPreferences fields directly, with no checks, replacing earlier values.
 */
package com.selvedex.wacare.Home.HomeFragment;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

public final class HomeV3Injector {
  public static void setFactory(HomeV2Fragment homeV3, ViewModelProvider.Factory factory) {
    homeV3.viewModelFactory = factory;
  }

  public static void setApiService(HomeV2Fragment homeV3, ExpertCategoryDao apiService) {
    homeV3.mCategoryDao = apiService;
  }

  public static void setPreferences(HomeV2Fragment homeV3, SharedPreferences preferences) {
    homeV3.waCareSP = preferences;
  }
}
