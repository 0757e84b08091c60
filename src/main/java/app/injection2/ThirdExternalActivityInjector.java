/*
 * Injects members into ComingSoonClassFragment; the interface name does not name that type.
 */
package app.injection2;

import app.comingsoon.ComingSoonClassFragment;

import dagger.android.AndroidInjector;

public interface ThirdExternalActivityInjector extends AndroidInjector<ComingSoonClassFragment> {
    abstract class Builder extends AndroidInjector.Builder<ComingSoonClassFragment> {}
}
