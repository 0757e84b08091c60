package app.article2;

import androidx.lifecycle.v_2;

import app.home.article.ArticleRecommendListener;

import c0.d_2;
import c0.f_2;

import com.selvedex.wacare.Home.Model.HealthArticleModel;

public class ArticleDataSourceFactory extends d_2.a_2<String, HealthArticleModel> {

    /**
     * Created once per factory, so getLiveData returns the same holder for every data source this
     * factory builds.
     */
    private v_2<f_2<String, HealthArticleModel>> liveData = new v_2<>();

    private ArticleRecommendListener view;

    private String category;

    private HealthArticleModel headerArticle;

    public ArticleDataSourceFactory(ArticleRecommendListener view, String category, HealthArticleModel headerArticle) {
        this.view = view;
        this.category = category;
        this.headerArticle = headerArticle;
    }

    /**
     * Each call builds a new data source with the same view, category and header article, and
     * passes it to liveData before returning it.
     */
    @Override
    public d_2<String, HealthArticleModel> a() {

        //add PageKeyedDataSource
        ArticlePageKeyedDataSource articlePageKeyedDataSource = new ArticlePageKeyedDataSource(view, category, headerArticle);

        liveData.m(articlePageKeyedDataSource);

        return articlePageKeyedDataSource;
    }

    public v_2<f_2<String, HealthArticleModel>> getLiveData() {
        return liveData;
    }
}
