/*
 * Declares a Dagger Android injector for SearchAllFragment, which is seeded with the fragment
 * through its Builder.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import app.expert.search2.SearchAllFragment;

public interface SearchAllFragmentSubcomponent extends AndroidInjector<SearchAllFragment> {
    abstract class Builder extends AndroidInjector.Builder<SearchAllFragment> {}
}
