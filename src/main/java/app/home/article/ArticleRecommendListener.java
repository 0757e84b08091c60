/*
 * Callbacks from the article list to its host for selection, messages and loading state; by
 * default, finishing a request hides loading.
 */
package app.home.article;

import com.selvedex.wacare.Home.Model.HealthArticleModel;

import app.base.BaseCallback;

public interface ArticleRecommendListener extends BaseCallback {
    void onArticleSelected(HealthArticleModel healthArticleModel);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    @Override
    default void onRequestFinished() {
        hideLoading();
    }
}
