/*
 * Declares the Retrofit endpoints for affect records and comments, relative to the base URL set in
 * EmotionApiClient. Each method returns an RxJava Observable of HttpResult, which sends nothing
 * until EmotionApiClient subscribes it. Three affect-list methods share one path and differ only
 * in the query parameters they send, as do the three comment-list methods.
 */
package app.emotion;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.EmotionCalendarModel;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EmotionService {

    /**
     * Retrofit URL-encodes the path value before putting it into the path.
     */
    @GET("Affect/{AffectId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EmotionModel>> getAffect(@Path("AffectId") String affectId);


    /**
     * getAffectListBefore, getAffectList and getSharedAffectList all call this same path, and the
     * requests differ only in the query parameters each sends.
     */
    @GET("Affect/{UserId}/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getAffectListBefore(
            @Path("UserId") String userId,
            @Query("Limit") int limit,
            @Query("Before") String before,
            @Query("After") String after,
            @Query("Previous") Boolean previous
    );



    @GET("Affect/{UserId}/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getAffectList(
            @Path("UserId") String userId,
            @Query("Limit") int limit,
            @Query("After") String after,
            @Query("CursorList") String cursorList
    );



    /**
     * Retrofit expands the list into one CreatorIds parameter per element; an empty list adds
     * none.
     */
    @GET("Affect/{UserId}/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getSharedAffectList(
            @Path("UserId") String userId,
            @Query("IsShare") Boolean isShare,
            @Query("CreatorIds") List<String> creator,
            @Query("Limit") int limit
    );

    /**
     * The query names here are lowercase (startTime, endTime), unlike the capitalised Limit or
     * Before used by the list calls.
     */
    @GET("Affect/{UserId}/Calender")
    @Headers("Content-Type: application/json;charset=utf-8")
    Observable<HttpResult<List<EmotionCalendarModel>>> getAffectCalendar(
            @Path("UserId") String userId,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime
    );

    @Headers({
            "Content-Type: application/json",
            "Authorization: "
    })
    @PATCH("Affect")
    Observable<HttpResult> updateAffect(@Body EmotionModel emotionModel);

    @Headers("Content-Type: application/json")
    @POST("Affect")
    Observable<HttpResult> addAffect(@Body EmotionModel emotionModel);

    @Headers("Content-Type: application/json")
    @POST("Comment")
    Observable<HttpResult> addComment(@Body LeaveMessageModel commentMessage);

    /**
     * Comment queries mix capitalised names (Limit, Before, After, Previous) with lowercase ones
     * (serviceName, serviceId), and these strings go into the URL exactly as written.
     */
    @GET("Comment/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<LeaveMessageModel>> getCommentList(
            @Query("Limit") int limit,
            @Query("serviceName") String serviceName,
            @Query("Before") String before,
            @Query("After") String after,
            @Query("Previous") Boolean isPrevious,
            @Query("serviceId") String serviceId
    );

    @GET("Comment/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<LeaveMessageModel>> getCommentListAfter(
            @Query("Limit") int limit,
            @Query("serviceName") String serviceName,
            @Query("After") String after,
            @Query("CursorList") String cursor,
            @Query("serviceId") String serviceId
    );

    @GET("Comment/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<LeaveMessageModel>> getCommentListByService(
            @Query("Limit") int limit,
            @Query("serviceName") String serviceName,
            @Query("serviceId") String serviceId
    );

    @Headers("Content-Type: application/json")
    @PATCH("Comment/Archive")
    Observable<HttpResult<LeaveMessageModel>> archiveComment(@Body EmotionModel emotionModel);

    /**
     * Uses the same Affect/{AffectId} path as getAffect but with DELETE; the response is an
     * untyped HttpResult.
     */
    @retrofit2.http.DELETE("Affect/{AffectId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteAffect(@Path("AffectId") String affectID);
}
