/*
 * Binds an AndroidInjector to FamilySettingActivity, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilySettingActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface FamilySettingActivityInjector extends AndroidInjector<FamilySettingActivity> {

    abstract class Builder extends AndroidInjector.Builder<FamilySettingActivity> {

    }
}
