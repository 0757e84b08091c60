package app.injection2;

import com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for TorraVexSearchActivity; Builder is seeded with the activity, then builds it.
 */
public interface TorraVexSearchActivitySubcomponent extends AndroidInjector<TorraVexSearchActivity> {
    abstract class Builder extends AndroidInjector.Builder<TorraVexSearchActivity> {}
}
