/*
 * Binds an AndroidInjector to HomeResultActivity, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeResult.HomeResultActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface HomeResultActivityInjector extends AndroidInjector<HomeResultActivity> {

    abstract class Builder extends AndroidInjector.Builder<HomeResultActivity> {

    }
}
