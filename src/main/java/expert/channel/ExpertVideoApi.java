/*
 * Declares the REST endpoints that Retrofit turns into HTTP calls, each returning an RxJava
 * Observable that emits one HttpResult per request. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates the proxy, except where a full @Url is passed.
 * Credit-info reads carry an EncryptModel payload and the credit-info write takes an
 * EncryptionModel, so callers handle encryption in both directions.
 */
package expert.channel;

import io.reactivex.Observable;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.ClickAmountModel;
import com.selvedex.wacare.Expert.model.GpsModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;
import com.selvedex.wacare.Expert.model.UserScoreModel;
import com.selvedex.wacare.Expert.model.VideoRecordModel;
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ExpertVideoApi {
    /**
     * Retrofit drops a null query value, so a null searchStr sends no SearchStr parameter at all.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("SearchKeyword")
    Observable<HttpResult<PageModel<ArrayList<SearchKeyWordModel2>>>> searchKeyword(@Query("SearchStr") String searchStr);

    /**
     * Retrofit URL-encodes the path values; null query values are left out of the URL.
     */
    @Headers({"Content-Type: application/json"})
    @GET("Channel/Expert/{ConsultId}/{CategoryId}/Video/V2/{VideoId}")
    Observable<HttpResult<ChannelExpertVideoModel>> getChannelExpertVideo(
        @Path("ConsultId") String consultId,
        @Path("CategoryId") String categoryId,
        @Path("VideoId") String videoId,
        @Query("UserCode") String userCode,
        @Query("Device") String device,
        @Query("Version") String version
    );

    /**
     * The payload arrives encrypted; ConsultChannelService decrypts it into a CreditInfoModel.
     */
    @Headers({"Content-Type: application/json"})
    @GET("CourseAttendance/UserInfo/{UserId}/{VideoId}")
    Observable<HttpResult<EncryptModel>> getCreditInfo(@Path("UserId") String userId, @Path("VideoId") String videoId);


    /**
     * A POST with no body: all four ids travel in the path.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("Channel/Expert/{ConsultId}/{CategoryId}/Video/{VideoId}/{UserId}/Click")
    Observable<HttpResult<ClickAmountModel>> recordVideoClick(
        @Path("ConsultId") String consultId,
        @Path("CategoryId") String categoryId,
        @Path("VideoId") String videoId,
        @Path("UserId") String userId
    );

    @Headers({"Content-Type: application/json"})
    @GET("CarbonFootPrint/Video/{VideoId}")
    Observable<HttpResult<GpsModel>> getCarbonFootPrint(@Path("VideoId") String videoId);

    @Headers({"Content-Type: application/json"})
    @GET("Channel/Expert/{ConsultId}/{CategoryId}/Package/Get")
    Observable<HttpResult<ArrayList<ChannelExpertVideoModel>>> getExpertPackages(
        @Path("ConsultId") String consultId,
        @Path("CategoryId") String categoryId,
        @Query("PackageId") String packageId
    );

    @Headers({"Content-Type: application/json"})
    @POST("CourseAttendance/Attend/{UserId}/{VideoId}")
    Observable<HttpResult<ChannelExpertVideoModel>> attendCourse(
        @Path("UserId") String userId,
        @Path("VideoId") String videoId,
        @Body ChannelExpertVideoModel body
    );

    @Headers({"Content-Type: application/json"})
    @GET("VideoViewRecord/{UserId}/{VideoId}")
    Observable<HttpResult<VideoRecordModel>> getVideoViewRecord(@Path("UserId") String userId, @Path("VideoId") String videoId);

    @Headers({"Content-Type: application/json"})
    @GET
    Observable<HttpResult<PageModel<ArrayList<UserScoreModel>>>> getUserScoresByUrl(@Url String url);

    @Headers({"Content-Type: application/json"})
    @POST("UserScore")
    Observable<HttpResult<UserScoreModel>> postUserScore(@Body UserScoreModel body);

    /**
     * Raw HttpResult, so the payload type is left open for the caller.
     */
    @Headers({"Content-Type: application/json"})
    @POST("CourseAttendance/UserInfo")
    Observable<HttpResult> postCreditInfo(@Body EncryptionModel body);

    @Headers({"Content-Type: application/json"})
    @POST("CarbonFootPrint/{UserId}/{VideoId}")
    Observable<HttpResult<GpsModel>> updateCarbonFootPrint(
        @Path("UserId") String userId,
        @Path("VideoId") String videoId,
        @Body GpsModel body
    );

    @Headers({"Content-Type: application/json"})
    @GET("CourseAttendance/LatestUserInfo/{UserId}")
    Observable<HttpResult<EncryptModel>> getLatestCreditInfo(@Path("UserId") String userId);

    /**
     * A list query repeats the name per element: ids a and b give Profession=a&Profession=b, and
     * an empty list adds no Profession parameter.
     */
    @Headers({"Content-Type: application/json"})
    @GET("CourseAttendance/PointCourseProfession/{UserId}")
    Observable<HttpResult<PageModel<ArrayList<PointClassProfessionModel>>>> getPointCourseProfessions(
        @Path("UserId") String userId,
        @Query("Profession") ArrayList<String> professionId
    );

    /**
     * The two int parameters are always sent, even when 0, because primitives cannot be null.
     */
    @Headers({"Content-Type: application/json"})
    @GET("UserScore")
    Observable<HttpResult<PageModel<ArrayList<UserScoreModel>>>> getUserScores(
        @Query("UserId") String userId,
        @Query("ScoreId") String scoreId,
        @Query("Limit") int limit,
        @Query("Sort") String sort,
        @Query("Order") String order,
        @Query("Offset") int offset
    );

    /**
     * DELETE with no body; the two query values pick the score to remove.
     */
    @Headers({"Content-Type: application/json"})
    @DELETE("UserScore/{UserId}")
    Observable<HttpResult<UserScoreModel>> deleteUserScore(
        @Path("UserId") String userId,
        @Query("ScoreType") String scoreType,
        @Query("ScoreId") String scoreId
    );

    @Headers({"Content-Type: application/json"})
    @POST("VideoViewRecord")
    Observable<HttpResult<VideoRecordModel>> uploadVideoRecord(@Body VideoRecordModel body);
}
