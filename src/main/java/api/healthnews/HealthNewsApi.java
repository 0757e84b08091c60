/*
 * Declares three Retrofit endpoints for health news: a summary list, a filtered article list, and
 * expert-linked article recommendations. HealthNewsService builds the implementation from this
 * interface and subscribes to each call.
 */
package api.healthnews;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Home.Model.HealthArticleWithExpertView;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.RecommendRequestModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HealthNewsApi {

  /**
   * Every call below returns an Observable wrapping HttpResult. HealthNewsService applies the
   * threading and subscribes.
   */
  @GET("HealthNews/Summary")
  @Headers("Content-Type: application/json")
  Observable<HttpResult<List<HomeHealthNewsModel.HealthNewsModel>>> getHealthNewsSummary();

  /**
   * Retrofit repeats inviterIds once per list element in the query string, and any null argument
   * is left out of the URL rather than sent empty.
   */
  @GET("HealthNews/V2/List")
  @Headers("Content-Type: application/json")
  Observable<HttpResult<List<TaiDataResultModel<ICTaiModel>>>> getHealthNewsList(
      @Query("inviterIds") List<String> invertId,
      @Query("until") String until,
      @Query("language") String language,
      @Query("country") String country
  );

  /**
   * The model is serialized as the JSON request body; the reply is a map from string keys to
   * article views.
   */
  @POST("HealthNews/Recommend/Expert/HealthArticle")
  @Headers("Content-Type: application/json")
  Observable<HttpResult<Map<String, HealthArticleWithExpertView>>> recommendHealthArticles(@Body RecommendRequestModel model);

}
