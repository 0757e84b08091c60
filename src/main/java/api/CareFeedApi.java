package api;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Home.Model.AllFrontPageApiQueryModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Home.Model.RelatedRecommendModel;
import com.selvedex.wacare.Home.Model.RelatedRecommendModel2;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The home feed (FrontPage and channel videos, on host + kunProApi) and the cancer care records
 * (Cancer and TalbeBex, on host + kunApiNew). A null query value is left out of the request.
 */
public interface CareFeedApi {

    @GET("FrontPage/NewsFeed")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<HomeNewsModelV2>> getHomeNewsFeed(@Query("Types") int types, @Query("Tags") String tags,
                                                            @Query("Before") String before,
                                                            @Query("After") String after);

    @POST("FrontPage/All")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<List<Map<String, Object>>>> getAllFrontPage(@Body AllFrontPageApiQueryModel query);

    @GET("Channel/Video/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getNewsFeedVideo(
            @Query("VideoSource") List<String> videoSource, @Query("Order") String order,
            @Query("Sort") String sort, @Query("ConsultIds") String consultIds, @Query("Limit") int limit,
            @Query("Since") String since, @Query("Until") String until, @Query("Type") int type,
            @Query("IsViewed") String isViewed, @Query("CategoryId") String categoryId,
            @Query("IsLive") boolean isLive, @Query("IsDisplayAll") Boolean isDisplayAll,
            @Query("IsMembersOnly") boolean isMembersOnly);

    @POST("Cancer/Symptom/List")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<CreateUserSymptomModel>>>> loadCancerSymptoms(@Body RequestFilterModel filter);

    @GET
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<CreateUserSymptomModel>>>> loadCancerSymptomsPage(@Url String url);

    @POST("Cancer/Symptom")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<TaiDataResultModel<ICTaiModel>>> postCancerSymptom(@Body CreateUserSymptomModel symptom);

    @POST("Cancer/Chart")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<Object>>>> loadCancerChart(@Body RequestFilterModel filter);

    @GET
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<Object>>>> loadCancerChartByPaging(@Url String url);

    @GET("Cancer/TalbeBex")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<TalbeBexModel>>> loadCancerList(@Query("MaxVersion") Integer maxVersion);

    @GET("Cancer/{UserId}/Exception")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<UserCancerModel>>> loadCancerExceptions(@Path("UserId") String userId);

    @GET("TalbeBex/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<TalbeBexModel>>> getTalbeBexList(@Query("OffsetHours") Integer offsetHours);

    @POST("Cancer/List")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<UserCancerModel>>>> getCancerList(@Body RequestFilterModel filter);

    @GET
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<UserCancerModel>>>> getCancerListPage(@Url String url);

    /** One page of a channel's videos: a play list, or the videos under the given tags. */
    @GET("Channel/Video/PlayList")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getChannelVideos(
            @Query("TagIds") List<String> tagIds, @Query("PlayType") String playType,
            @Query("ScheduledAtEnd") String scheduledAtEnd, @Query("UserId") String userId,
            @Query("Limit") int limit, @Query("ScheduledAtStart") String scheduledAtStart,
            @Query("Order") String order, @Query("Type") int type, @Query("Cursor") String cursor,
            @Query("PlayListId") String playListId, @Query("IsMembersOnly") Boolean isMembersOnly,
            @Query("Sort") String sort, @Query("IsLive") Boolean isLive);

    @GET("Channel/PlayList/{PlayListId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getPlayList(
            @Path("PlayListId") String playListId);

    /** The videos (Type "SubscribeConsultVideo") or lives of the experts the user subscribes to. */
    @GET("FrontPage/SubscribeConsultVideo")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getSubscribeConsultVideos(
            @Query("UserId") String userId, @Query("Limit") String limit, @Query("Offset") String offset);

    @GET("FrontPage/SubscribeConsultLive")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getSubscribeConsultLives(
            @Query("UserId") String userId, @Query("Limit") String limit, @Query("Offset") String offset);

    @GET("FrontPage/TopCourse")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<RelatedRecommendModel<RelatedRecommendModel2>>>> getTop10Videos(
            @Query("CategoryId") String categoryId, @Query("UserId") String userId, @Query("Limit") String limit,
            @Query("StyleTags") List<String> styleTags);

    @GET("FrontPage/AllNewVideoLive")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getAllNewVideoLives(
            @Query("UserId") String userId, @Query("SubLiveCategoryId") String subLiveCategoryId);

    @GET("FrontPage/LatestVideo")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getNewVideos(
            @Query("Offset") String offset, @Query("UserId") String userId);

    /** The next or previous page of any of the video lists, by the link the last page gave. */
    @GET
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> getPagingVideos(@Url String url);

    @GET("Channel/{ConsultId}/TagIds")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<String>>> getTagIds(@Path("ConsultId") String consultId,
                                                        @Query("Tags") List<String> tags);
}
