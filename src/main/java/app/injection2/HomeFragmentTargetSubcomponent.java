/*
 * Declares a Dagger Android injector whose target is HomeV2Fragment, which is seeded through its
 * Builder.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentTargetSubcomponent extends AndroidInjector<HomeV2Fragment> {
    abstract class Builder extends AndroidInjector.Builder<HomeV2Fragment> {}
}
