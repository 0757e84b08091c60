/*
 * Stores dependencies in a CouponFamilyListActivity's fields through static setters, one per
 * field: a DeviceDao goes into screenHelper, a FamilyFriendDao into familyFriendStore and a
 * WaCareCore into waCareCore. The setters keep no state of their own and may be called in any
 * order.
 */
package com.selvedex.wacare.Setting;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Field setters for {@link CouponFamilyListActivity}.
*/
public final class CouponFamilyListInjector {
  public static void injectPresenter(final CouponFamilyListActivity receiver, DeviceDao binding) {
    receiver.screenHelper = binding;
  }

  public static void injectCallback(final CouponFamilyListActivity receiver,
      FamilyFriendDao binding) {
    receiver.familyFriendStore = binding;
  }

  public static void injectCore(final CouponFamilyListActivity receiver, WaCareCore binding) {
    receiver.waCareCore = binding;
  }
}
