package app.injection2;

import com.selvedex.wacare.Expert.TorraVex.TorraVexActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for TorraVexActivity; Builder is seeded with the activity, then builds it.
 */
public interface TorraVexActivitySubcomponent extends AndroidInjector<TorraVexActivity> {
    abstract class Builder extends AndroidInjector.Builder<TorraVexActivity> {}
}
