/*
 * Declares a Dagger Android injector for ExpertQuickSearchResultActivity; its Builder takes the
 * activity as the seed instance before building.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultActivity;

import dagger.android.AndroidInjector;

public interface ExpertQuickSearchResultActivitySubcomponent extends AndroidInjector<ExpertQuickSearchResultActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertQuickSearchResultActivity> {}
}
