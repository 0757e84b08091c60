/*
 * Types an AndroidInjector to HomeLiveVideoActivity2, with a nested Builder for the same activity.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity2;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface HomeLiveVideoActivity2Injector extends AndroidInjector<HomeLiveVideoActivity2> {

    abstract class Builder extends AndroidInjector.Builder<HomeLiveVideoActivity2> {

    }
}
