package app.injection2;

import com.selvedex.wacare.Home.HomeFragment.HomeV3;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeV3; Builder is seeded with the instance, then builds it.
 */
public interface HomeV3Subcomponent extends AndroidInjector<HomeV3> {
    abstract class Builder extends AndroidInjector.Builder<HomeV3> {}
}
