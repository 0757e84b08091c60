/*
 * Declares a Dagger Android injector for HomeSearchLiveFragment, which is seeded with the fragment
 * through its Builder.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import app.expert.search2.HomeSearchLiveFragment;

public interface HomeSearchLiveFragmentSubcomponent extends AndroidInjector<HomeSearchLiveFragment> {
    abstract class Builder extends AndroidInjector.Builder<HomeSearchLiveFragment> {}
}
