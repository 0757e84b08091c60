/*
 * Declares a Dagger Android injector for CancerNewsActivity, which is seeded with the activity
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity;

import dagger.android.AndroidInjector;

public interface CancerNewsActivitySubcomponent extends AndroidInjector<CancerNewsActivity> {
    abstract class Builder extends AndroidInjector.Builder<CancerNewsActivity> {}
}
