/*
 * Static setters, one per field, that write each dependency straight into a SolreRoEdit. Nothing
 * is checked, so a null argument is stored as it is; they must run before SolreRoEdit uses those
 * fields.
 */
package com.selvedex.wacare.Family;

import app.expert4.ExpertDao;
import app.db.friend.FamilyFriendDao;
import app.display2.LightSummaryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Assigns dependencies straight into fields of SolreRoEdit, so those fields cannot be private.
 */
public final class SolreRoEditInjector {
  public static void injectFamilyFriendRepo(SolreRoEdit target, FamilyFriendDao familyFriendRepo) {
    target.familyFriendRepo = familyFriendRepo;
  }

  public static void injectExpertRepo(SolreRoEdit target, ExpertDao expertRepo) {
    target.expertRepo = expertRepo;
  }

  public static void injectShareSettingPresenter(SolreRoEdit target, LightSummaryDao shareSettingPresenter) {
    target.shareSettingPresenter = shareSettingPresenter;
  }

  public static void injectWaCareCore(SolreRoEdit target, WaCareCore waCareCore) {
    target.waCareCore = waCareCore;
  }
}
