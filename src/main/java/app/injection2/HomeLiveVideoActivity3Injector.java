/*
 * Types an AndroidInjector to HomeLiveVideoActivity3, with a nested Builder for the same activity.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface HomeLiveVideoActivity3Injector extends AndroidInjector<HomeLiveVideoActivity3> {

    abstract class Builder extends AndroidInjector.Builder<HomeLiveVideoActivity3> {

    }
}
