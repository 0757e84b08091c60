/*
 * Declares a Dagger Android injector for ExpertSearchConditionOthersActivity; its Builder takes
 * the activity as the seed instance before building.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersActivity;

import dagger.android.AndroidInjector;

public interface ExpertSearchConditionOthersActivitySubcomponent extends AndroidInjector<ExpertSearchConditionOthersActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertSearchConditionOthersActivity> {}
}
