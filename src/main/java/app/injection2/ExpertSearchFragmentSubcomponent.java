/*
 * Declares a Dagger Android injector for ExpertSearchFragment, which is seeded with the fragment
 * through its Builder.
 */
package app.injection2;

import app.expert2.ExpertSearchFragment;
import dagger.android.AndroidInjector;

public interface ExpertSearchFragmentSubcomponent extends AndroidInjector<ExpertSearchFragment> {
    abstract class Builder extends AndroidInjector.Builder<ExpertSearchFragment> {}
}
