/*
 * Builds a LiveData of paged articles: fetchArticles wires a new ArticleDataSourceFactory into a
 * LivePagedListBuilder with PAGE_SIZE pages and no placeholders. It keeps both the resulting list
 * and the factory's data-source LiveData in fields.
 */
package app.article2;

import androidx.lifecycle.LiveData;

import app.family3.ErrorUtil;
import app.home.article.ArticleRecommendListener;

import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import androidx.paging.PagedList;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.LivePagedListBuilder;

public class ArticleListRepository {

    LiveData<PageKeyedDataSource<String, HealthArticleModel>> dataSourceLiveData;
    LiveData<PagedList<HealthArticleModel>> pagedList;

    public ArticleListRepository() {
    }

    public LiveData<PagedList<HealthArticleModel>> fetchArticles(ArticleRecommendListener view, String category, HealthArticleModel headerArticle) {

        // Any exception while building is logged and swallowed, and the method then returns
        // whatever pagedList held before, which is null on the first call.
        try {
            //add PageDataSourceFactory
            ArticleDataSourceFactory pageDataSourceFactory = new ArticleDataSourceFactory(view, category, headerArticle);

            dataSourceLiveData = pageDataSourceFactory.getLiveData();

            //set paged list
            PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                    .setPageSize(StaticVariable.PAGE_SIZE)
                    .setEnablePlaceholders(Boolean.FALSE)
                    .build();

            // Each call replaces pagedList with a new LiveData, so earlier observers keep the old
            // list.
            pagedList = new LivePagedListBuilder<>(pageDataSourceFactory, pagedListConfig).build();

        } catch (Exception e) {
            ErrorUtil.logError(e);
        }

        return pagedList;
    }

}
