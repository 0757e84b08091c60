/*
 * Callback contract a presenter drives to show an article list, an empty state, a loading
 * indicator or a message.
 */
package app.article;

import com.selvedex.wacare.Home.Model.HealthArticleModel;

import java.util.List;

import app.base.BaseCallback;

public interface ArticleListView extends BaseCallback {
    void showArticles(List<HealthArticleModel> list);
    void showEmptyState();
    void showLoading();
    void hideLoading();
    void showMessage(String message);
}
