/*
 * Injects members into HomeRecommendActivity; its abstract Builder seeds the activity before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeRecommand.HomeRecommendActivity;

import dagger.android.AndroidInjector;

public interface HomeRecommendActivityInjector extends AndroidInjector<HomeRecommendActivity> {
    abstract class Builder extends AndroidInjector.Builder<HomeRecommendActivity> {}
}
