package app.injection2;

import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for FenmeViaPostActivity; Builder is seeded with the activity, then builds it.
 */
public interface FenmeViaPostActivitySubcomponent extends AndroidInjector<FenmeViaPostActivity> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaPostActivity> {}
}
