package app.injection2;

import fenmevia.FenmeViaFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into FenmeViaFragment; the interface name does not name that type.
 */
public interface ExternalActivityInjector extends AndroidInjector<FenmeViaFragment> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaFragment> {}
}
