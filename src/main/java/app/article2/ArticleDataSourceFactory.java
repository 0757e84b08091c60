/*
 * Supplies the Paging library with article data sources: each create() call builds a fresh
 * ArticlePageKeyedDataSource for the stored listener, category and header article, and publishes
 * it through a LiveData so callers can observe the current source.
 */
package app.article2;

import androidx.lifecycle.MutableLiveData;

import app.home.article.ArticleRecommendListener;

import com.selvedex.wacare.Home.Model.HealthArticleModel;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.DataSource;

public class ArticleDataSourceFactory extends DataSource.Factory<String, HealthArticleModel> {

    private MutableLiveData<PageKeyedDataSource<String, HealthArticleModel>> liveData = new MutableLiveData<>();

    private ArticleRecommendListener view;

    private String category;

    private HealthArticleModel headerArticle;

    public ArticleDataSourceFactory(ArticleRecommendListener view, String category, HealthArticleModel headerArticle) {
        this.view = view;
        this.category = category;
        this.headerArticle = headerArticle;
    }

    @Override
    public DataSource<String, HealthArticleModel> create() {

        //add PageKeyedDataSource
        ArticlePageKeyedDataSource articlePageKeyedDataSource = new ArticlePageKeyedDataSource(view, category, headerArticle);

        // postValue hands the source to observers on the main thread later, so getLiveData may
        // still hold the previous source just after create returns.
        liveData.postValue(articlePageKeyedDataSource);

        return articlePageKeyedDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<String, HealthArticleModel>> getLiveData() {
        return liveData;
    }
}
