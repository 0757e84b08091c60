/*
 * Declares a Dagger Android injector for BodyWeightActivity, which is seeded with the activity
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity;

import dagger.android.AndroidInjector;

public interface BodyWeightActivitySubcomponent extends AndroidInjector<BodyWeightActivity> {
    abstract class Builder extends AndroidInjector.Builder<BodyWeightActivity> {}
}
