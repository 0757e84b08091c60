package app.injection2;

import com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeV2Fragment; Builder is seeded with the instance, then builds it.
 */
public interface HomeV3Subcomponent extends AndroidInjector<HomeV2Fragment> {
    abstract class Builder extends AndroidInjector.Builder<HomeV2Fragment> {}
}
