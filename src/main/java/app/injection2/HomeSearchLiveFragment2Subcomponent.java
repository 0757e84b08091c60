/*
 * Declares a Dagger Android injector for HomeSearchLiveFragment2, which is seeded with the
 * fragment through its Builder.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import app.expert.search2.HomeSearchLiveFragment2;

public interface HomeSearchLiveFragment2Subcomponent extends AndroidInjector<HomeSearchLiveFragment2> {
    abstract class Builder extends AndroidInjector.Builder<HomeSearchLiveFragment2> {}
}
