package app.injection2;

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for FenmeViaFragment; Builder is seeded with the fragment, then builds it.
 */
public interface FenmeViaTargetSubcomponent extends AndroidInjector<FenmeViaFragment> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaFragment> {}
}
