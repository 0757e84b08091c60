package app.article2;

import androidx.lifecycle.LiveData;

import app.family3.ErrorUtil;
import app.home.article.ArticleRecommendListener;

import c0.e_2;
import c0.f_2;
import c0.h_2;

import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;

public class ArticleListRepository {

    LiveData<f_2<String, HealthArticleModel>> dataSourceLiveData;
    LiveData<h_2<HealthArticleModel>> pagedList;

    public ArticleListRepository() {
    }

    /**
     * Builds a new factory and paged list on every call and overwrites both fields. If any step
     * throws, the error is logged and the previously built list is returned, or null on the first
     * call.
     */
    public LiveData<h_2<HealthArticleModel>> fetchArticles(ArticleRecommendListener view, String category, HealthArticleModel headerArticle) {

        try {
            //add PageDataSourceFactory
            ArticleDataSourceFactory pageDataSourceFactory = new ArticleDataSourceFactory(view, category, headerArticle);

            dataSourceLiveData = pageDataSourceFactory.getLiveData();

            //set paged list
            h_2.f_2 pagedListConfig = new h_2.f_2.a_2()
                    .e(StaticVariable.PAGE_SIZE)
                    .b(Boolean.FALSE)
                    .a();

            pagedList = new e_2<>(pageDataSourceFactory, pagedListConfig).a();

        } catch (Exception e) {
            ErrorUtil.logError(e);
        }

        return pagedList;
    }

}
