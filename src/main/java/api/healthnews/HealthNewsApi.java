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

import qh.a_2;
import qh.f_2;
import qh.k_2;
import qh.o_2;
import qh.t_2;

public interface HealthNewsApi {

  /**
   * Every call below returns an Observable wrapping HttpResult. HealthNewsService applies the
   * threading and subscribes.
   */
  @f_2("HealthNews/Summary")
  @k_2("Content-Type: application/json")
  Observable<HttpResult<List<HomeHealthNewsModel.HealthNewsModel>>> getHealthNewsSummary();

  /**
   * inviterIds, until, language and country arrive unchanged from
   * HealthNewsService.loadHealthNewsList.
   */
  @f_2("HealthNews/V2/List")
  @k_2("Content-Type: application/json")
  Observable<HttpResult<List<TaiDataResultModel<ICTaiModel>>>> getHealthNewsList(
      @t_2("inviterIds") List<String> invertId,
      @t_2("until") String until,
      @t_2("language") String language,
      @t_2("country") String country
  );

  /**
   * The response maps string keys to HealthArticleWithExpertView.
   */
  @o_2("HealthNews/Recommend/Expert/HealthArticle")
  @k_2("Content-Type: application/json")
  Observable<HttpResult<Map<String, HealthArticleWithExpertView>>> recommendHealthArticles(@a_2 RecommendRequestModel model);

}
