package app.injection2;

import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaRecommendPostActivity;

import dagger.android.AndroidInjector;

/**
 * Injects members into FenmeViaRecommendPostActivity; its Builder seeds the instance before
 * build().
 */
public interface FenmeViaRecommendPostActivityInjector extends AndroidInjector<FenmeViaRecommendPostActivity> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaRecommendPostActivity> {}
}
