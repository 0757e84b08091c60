/*
 * Declares a Dagger Android injector for ExpertSearchResultActivity; its Builder takes the
 * activity as the seed instance before building.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultActivity;

import dagger.android.AndroidInjector;

public interface ExpertSearchResultActivitySubcomponent extends AndroidInjector<ExpertSearchResultActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertSearchResultActivity> {}
}
