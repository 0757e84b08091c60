/*
 * Declares a Dagger Android injector for PaceActivity, which is seeded with the activity through
 * its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.PaceActivity.PaceActivity;

import dagger.android.AndroidInjector;

public interface PaceActivitySubcomponent extends AndroidInjector<PaceActivity> {
    abstract class Builder extends AndroidInjector.Builder<PaceActivity> {}
}
