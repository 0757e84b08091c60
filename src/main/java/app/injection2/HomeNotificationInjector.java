/*
 * Binds an AndroidInjector to HomeNotification, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeNotification.HomeNotification;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface HomeNotificationInjector extends AndroidInjector<HomeNotification> {

    abstract class Builder extends AndroidInjector.Builder<HomeNotification> {

    }
}
