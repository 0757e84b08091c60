/*
 * Declares a Dagger Android injector for SettingCouponMainActivity; its Builder takes the activity
 * as the seed before building.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;

import dagger.android.AndroidInjector;

public interface SettingCouponMainActivitySubcomponent extends AndroidInjector<SettingCouponMainActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingCouponMainActivity> {}
}
