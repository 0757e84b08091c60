/*
 * Declares a Dagger Android injector for CancerActivity, which is seeded with the activity through
 * its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.Cancer.CancerActivity;

import dagger.android.AndroidInjector;

public interface CancerActivitySubcomponent extends AndroidInjector<CancerActivity> {
    abstract class Builder extends AndroidInjector.Builder<CancerActivity> {}
}
