/*
 * Declares a Dagger Android injector for HealthCareEncyclopediaFragment; its Builder takes the
 * fragment as the seed before building.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import norlevo.HealthCareEncyclopediaFragment;

public interface HealthCareEncyclopediaFragmentSubcomponent extends AndroidInjector<HealthCareEncyclopediaFragment> {
    abstract class Builder extends AndroidInjector.Builder<HealthCareEncyclopediaFragment> {}
}
