package app.injection2;

import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for FenmeViaQuestionActivity; Builder is seeded with the activity, then builds it.
 */
public interface FenmeViaQuestionActivitySubcomponent extends AndroidInjector<FenmeViaQuestionActivity> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaQuestionActivity> {}
}
