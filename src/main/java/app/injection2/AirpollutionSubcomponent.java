/*
 * Declares a Dagger Android injector that fills the dependencies of an Airpollution instance
 * through its abstract Builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.Airpollution;

import dagger.android.AndroidInjector;

public interface AirpollutionSubcomponent extends AndroidInjector<Airpollution> {
    abstract class Builder extends AndroidInjector.Builder<Airpollution> {}
}
