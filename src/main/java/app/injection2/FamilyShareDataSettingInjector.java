/*
 * Types an AndroidInjector to FamilyShareDataSetting, with a nested Builder for that same type.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface FamilyShareDataSettingInjector extends AndroidInjector<FamilyShareDataSetting> {

    abstract class Builder extends AndroidInjector.Builder<FamilyShareDataSetting> {

    }
}
