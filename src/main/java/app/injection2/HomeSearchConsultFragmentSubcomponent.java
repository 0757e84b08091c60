/*
 * Declares a Dagger Android injector for HomeSearchConsultFragment, which is seeded with the
 * fragment through its Builder.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import app.expert.search2.HomeSearchConsultFragment;

public interface HomeSearchConsultFragmentSubcomponent extends AndroidInjector<HomeSearchConsultFragment> {
    abstract class Builder extends AndroidInjector.Builder<HomeSearchConsultFragment> {}
}
