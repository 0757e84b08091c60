package article;

import io.reactivex.Observable;

import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Health articles: a filtered list, its next pages by URL, and the home page recommendations.
 */
public interface ArticleApi {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("HealthArticle/List")
    Observable<HttpResult<PageModel<List<HealthArticleModel>>>> getSpecifyArticles(@QueryMap Map<String, String> filter);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET
    Observable<HttpResult<PageModel<List<HealthArticleModel>>>> getArticlesByUrl(@Url String url);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("HealthArticle/HomeRecommend")
    Observable<HttpResult<List<HealthArticleModel>>> getHomeRecommendArticles(@Query("areaCode") String areaCode,
                                                                           @Query("userSex") String userSex,
                                                                           @Query("type1") String type1,
                                                                           @Query("type2") String type2,
                                                                           @Query("type3") String type3,
                                                                           @Query("queryType") String queryType,
                                                                           @Query("orderBy") String orderBy);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("HealthArticle/HomeRecommend/Daily")
    Observable<HttpResult<RecommendDailyModel>> getHomeRecommendDaily(@Query("orderBy") String orderBy);
}
