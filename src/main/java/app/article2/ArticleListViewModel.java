/*
 * Exposes article paging to the UI layer by forwarding fetchArticles straight to its repository,
 * which must be non-null at construction.
 */
package app.article2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.home.article.ArticleRecommendListener;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import androidx.paging.PagedList;

public class ArticleListViewModel extends ViewModel {
    private final ArticleListRepository repository;

    public ArticleListViewModel(ArticleListRepository repository) {
        this.repository = NullChecks.requireNonNull(repository);
    }

    /**
     * Each call returns a new LiveData built by the repository rather than a cached one, so
     * repeated calls start paging over.
     */
    public LiveData<PagedList<HealthArticleModel>> fetchArticles(ArticleRecommendListener view, String category, HealthArticleModel headerArticle){
        return repository.fetchArticles(view, category, headerArticle);
    }
}
