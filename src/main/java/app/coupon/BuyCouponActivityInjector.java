/*
 * Gives a BuyCouponActivity its WaCareCore by writing the activity's waCareCore field directly.
 */
package app.coupon;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.SettingCoupon.BuyCouponActivity;

public final class BuyCouponActivityInjector {
  public static void injectWaCareCore(BuyCouponActivity buyCouponActivity, WaCareCore waCareCore) {
    buyCouponActivity.waCareCore = waCareCore;
  }
}
