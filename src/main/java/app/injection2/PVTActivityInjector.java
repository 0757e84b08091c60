/*
 * Binds an AndroidInjector to PVTActivity, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Family.PVTActivity.PVTActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface PVTActivityInjector extends AndroidInjector<PVTActivity> {

    abstract class Builder extends AndroidInjector.Builder<PVTActivity> {

    }
}
