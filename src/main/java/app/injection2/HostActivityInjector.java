/*
 * Binds an AndroidInjector to HomeLiveVideoFragment, and the nested Builder is typed to it too.
 */
package app.injection2;

import app.expert.video2.HomeLiveVideoFragment;

import dagger.android.AndroidInjector;

/**
 * 讓Fragment支援Dagger
 */

public interface HostActivityInjector extends AndroidInjector<HomeLiveVideoFragment> {

    abstract class Builder extends AndroidInjector.Builder<HomeLiveVideoFragment> {

    }
}
