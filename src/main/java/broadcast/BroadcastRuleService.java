package broadcast;

import com.selvedex.wacare.Family.Model.BroadcastRuleModel;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BroadcastRuleService {

    @Headers("Content-Type: application/json")
    @GET("BroadcastRule/{UserId}/{Type}")
    Observable<HttpResult<BroadcastRuleModel>> getBroadcastRule(@Path("UserId") String userId, @Path("Type") String type);

    @Headers("Content-Type: application/json")
    @PUT("BroadcastRule/{UserId}/{Type}")
    Observable<HttpResult<BroadcastRuleModel>> updateBroadcastRule(@Path("UserId") String userId, @Path("Type") String type,
                                                                    @Body BroadcastRuleModel model);

    @Headers("Content-Type: application/json")
    @GET("HealthKeyword/{UserId}")
    Observable<HttpResult<String>> getHealthKeywords(@Path("UserId") String keyword);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Notice/List")
    Observable<HttpResult<PageModel<List<HomeNoticeModel>>>> getNoticeList(@Query("NoticeType") String noticeType, @Query("Limit") Integer limit);

    /** The next or previous page, by the link the last page gave. */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET
    Observable<HttpResult<PageModel<List<HomeNoticeModel>>>> getNoticePage(@Url String url);

    @Headers("Content-Type: application/json")
    @PATCH("Notice/{RowKey}")
    Observable<HttpResult> patchNotice(@Path("RowKey") String rowKey);

    @Headers("Content-Type: application/json")
    @PUT("Notice/{RowKey}/Read")
    Observable<HttpResult> markNoticeRead(@Path("RowKey") String rowKey);
}
