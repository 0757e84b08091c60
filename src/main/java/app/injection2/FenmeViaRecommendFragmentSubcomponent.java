package app.injection2;

import dagger.android.AndroidInjector;
import app.expert.search2.FenmeViaRecommendFragment;

/**
 * Injector for FenmeViaRecommendFragment; Builder is seeded with the fragment, then builds it.
 */
public interface FenmeViaRecommendFragmentSubcomponent extends AndroidInjector<FenmeViaRecommendFragment> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaRecommendFragment> {}
}
