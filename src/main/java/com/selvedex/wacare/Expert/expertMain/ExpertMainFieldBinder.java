/*
 * Stores dependency objects directly into the fields of an ExpertMainFragment, with one static
 * setter per field, so that code outside the fragment can fill it in without going through a
 * constructor.
 */
package com.selvedex.wacare.Expert.expertMain;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

/**
 * Holds no state of its own; each setter overwrites its field unconditionally, so a repeated call
 * keeps the last value and a null argument clears the field.
 */
public final class ExpertMainFieldBinder {
  public static void setPresenter(ExpertMainFragment fragment,
      ExpertCategoryDao repository) {
    fragment.repository = repository;
  }

  public static void setDataModel(ExpertMainFragment fragment, DeviceDao screenInfo) {
    fragment.screenInfo = screenInfo;
  }

  public static void setAdapter(ExpertMainFragment fragment, ExpertDao dataSource) {
    fragment.dataSource = dataSource;
  }

  public static void setRouter(ExpertMainFragment fragment, ExpertExpertiseDao dataStore) {
    fragment.dataStore = dataStore;
  }

  public static void setViewModel(ExpertMainFragment fragment, UserInfoDao userManager) {
    fragment.userManager = userManager;
  }

  public static void setCore(ExpertMainFragment fragment, WaCareCore waCareCore) {
    fragment.waCareCore = waCareCore;
  }
}
