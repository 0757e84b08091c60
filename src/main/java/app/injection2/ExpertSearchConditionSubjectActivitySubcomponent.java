/*
 * Declares a Dagger Android injector for ExpertSearchConditionSubjectActivity; its Builder takes
 * the activity as the seed instance before building the subcomponent.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectActivity;

import dagger.android.AndroidInjector;

public interface ExpertSearchConditionSubjectActivitySubcomponent extends AndroidInjector<ExpertSearchConditionSubjectActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertSearchConditionSubjectActivity> {}
}
