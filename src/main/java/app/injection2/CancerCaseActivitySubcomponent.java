/*
 * Declares a Dagger Android injector for CancerCaseActivity, which is seeded with the activity
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity;

import dagger.android.AndroidInjector;

public interface CancerCaseActivitySubcomponent extends AndroidInjector<CancerCaseActivity> {
    abstract class Builder extends AndroidInjector.Builder<CancerCaseActivity> {}
}
