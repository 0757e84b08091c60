/*
 * Injects members into TUNGArticleRecommend; its abstract Builder seeds that instance before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend;

import dagger.android.AndroidInjector;

public interface TUNGArticleRecommendInjector extends AndroidInjector<TUNGArticleRecommend> {
    abstract class Builder extends AndroidInjector.Builder<TUNGArticleRecommend> {}
}
