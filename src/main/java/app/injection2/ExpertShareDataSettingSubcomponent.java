/*
 * Declares a Dagger Android injector for ExpertShareDataSetting; its Builder takes that instance
 * as the seed before building.
 */
package app.injection2;

import com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting;

import dagger.android.AndroidInjector;

public interface ExpertShareDataSettingSubcomponent extends AndroidInjector<ExpertShareDataSetting> {
    abstract class Builder extends AndroidInjector.Builder<ExpertShareDataSetting> {}
}
