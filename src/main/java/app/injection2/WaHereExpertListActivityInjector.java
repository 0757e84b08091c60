/*
 * Injects members into WaHereExpertListActivity; its abstract Builder seeds the activity before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivity;

import dagger.android.AndroidInjector;

public interface WaHereExpertListActivityInjector extends AndroidInjector<WaHereExpertListActivity> {
    abstract class Builder extends AndroidInjector.Builder<WaHereExpertListActivity> {}
}
