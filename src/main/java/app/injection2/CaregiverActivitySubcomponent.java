/*
 * Declares a Dagger Android injector for CaregiverActivity, which is seeded with the activity
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity;

import dagger.android.AndroidInjector;

public interface CaregiverActivitySubcomponent extends AndroidInjector<CaregiverActivity> {
    abstract class Builder extends AndroidInjector.Builder<CaregiverActivity> {}
}
