/*
 * Declares a Dagger Android injector for SettingMainActivity, which is seeded with the activity
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingMainActivity;

import dagger.android.AndroidInjector;

public interface SettingMainActivitySubcomponent extends AndroidInjector<SettingMainActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingMainActivity> {}
}
