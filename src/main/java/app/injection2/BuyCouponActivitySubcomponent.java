/*
 * Declares a Dagger Android injector for BuyCouponActivity, which is seeded with the activity
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingCoupon.BuyCouponActivity;

import dagger.android.AndroidInjector;

public interface BuyCouponActivitySubcomponent extends AndroidInjector<BuyCouponActivity> {
    abstract class Builder extends AndroidInjector.Builder<BuyCouponActivity> {}
}
