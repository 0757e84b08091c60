/*
 * Stores dependencies in a CouponGiftSelectActivity's fields through static setters, one per
 * field: the view-model factory, the Gson instance, the Context, the device and user-info models,
 * and the WaCareCore. Each setter only writes its own field, so the order of calls does not
 * matter, and a field whose setter is never called keeps its default value.
 */
package com.selvedex.wacare.Setting;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

/**
 * Field setters for {@link CouponGiftSelectActivity}.
*/
public final class CouponGiftSelectInjector {
  public static void injectFactory(final CouponGiftSelectActivity receiver,
      ViewModelProvider.Factory binding) {
    receiver.viewModelFactory = binding;
  }

  public static void injectGson(final CouponGiftSelectActivity receiver, Gson binding) {
    receiver.gson = binding;
  }

  public static void injectContext(final CouponGiftSelectActivity receiver, Context binding) {
    receiver.context = binding;
  }

  public static void injectDevice(final CouponGiftSelectActivity receiver,
      DeviceDAOModel binding) {
    receiver.deviceModel = binding;
  }

  public static void injectUserInfo(final CouponGiftSelectActivity receiver,
      UserInfoSQLiteModel binding) {
    receiver.userInfoModel = binding;
  }

  /**
   * The core lands in the activity's appCore field, even though the method is named injectCore.
   */
  public static void injectCore(final CouponGiftSelectActivity receiver, WaCareCore binding) {
    receiver.appCore = binding;
  }
}
