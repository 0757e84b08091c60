/*
 * Retrofit description of the stroke record endpoints, with paths relative to the base URL that
 * StrokeApiClient builds. Each call returns an RxJava Observable of an HttpResult. The two writes
 * send a StrokeModel as the JSON body, and the two reads fill path segments from userId and
 * familyId and add query parameters.
 */
package app.stroke.api;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.RankinModel;
import com.selvedex.wacare.Family.Model.StrokeModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StrokeApi {

    /**
     * Unlike putStroke, the HttpResult here is raw, so its payload type is left unchecked.
     */
    @POST("Stroke")
    @Headers("Content-Type: application/json")
    Observable<HttpResult> postStroke(@Body StrokeModel model);

    @PUT("Stroke")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<TaiDataResultModel<StrokeModel>>> putStroke(@Body StrokeModel model);

    /**
     * Example: userId u1, familyId f1 and limit 10 give GET Stroke/Ranking/List/u1/f1 with
     * Limit=10 plus the other query values. Retrofit omits a query parameter passed as null.
     */
    @GET("Stroke/Ranking/List/{userId}/{familyId}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<RankinModel>> getRankingList(@Path("userId") String userId, @Path("familyId") String familyId,
                                                          @Query("Order") String order, @Query("Previous") String previous,
                                                          @Query("Limit") int limit, @Query("DataType") String dataType,@Query("Sort") String sort);

    @GET("Stroke/Smoke/List/{userId}/{familyId}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<List<StrokeModel>>> getSmokeList(@Path("userId") String userId, @Path("familyId") String familyId,
                                                              @Query("StartDateTime") String startDateTime,
                                                              @Query("EndDateTime") String endDateTime,
                                                              @Query("DataType") String dataType);
}
