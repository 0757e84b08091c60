/*
 * Declares a Dagger Android injector for SettingMain, which is seeded through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingMain;

import dagger.android.AndroidInjector;

public interface SettingMainSubcomponent extends AndroidInjector<SettingMain> {
    abstract class Builder extends AndroidInjector.Builder<SettingMain> {}
}
