/*
 * Injects members into WaHereHomeActivity; its abstract Builder seeds the activity before build()
 * returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivity;

import dagger.android.AndroidInjector;

public interface WaHereHomeActivityInjector extends AndroidInjector<WaHereHomeActivity> {
    abstract class Builder extends AndroidInjector.Builder<WaHereHomeActivity> {}
}
