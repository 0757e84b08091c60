/*
 * Declares three Retrofit GET calls to the same Zhun/Data/{userId}/{familyId} path with the same
 * seven parameters. They differ only in the model Gson parses the response body into, so the
 * caller picks the method that matches the dataType it requests. Each returns an Observable of
 * HttpResult that sends the request only when subscribed.
 */
package torvizo;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.ActivitiesIntradayStepsModel;
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel;
import com.selvedex.wacare.Family.Model.SleepMinuteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TorviZoApi {

    @GET("Zhun/Data/{userId}/{familyId}")
    @Headers({
            "Content-Type: application/json"
    })
    Observable<HttpResult<ActivitiesIntradayStepsModel>> getActivitiesIntradayData(
            @Path("userId") String userId,
            @Path("familyId") String familyId,
            @Query("DataType") String dataType,
            @Query("ServiceType") String serviceType,
            @Query("StartDate") String startDate,
            @Query("EndDate") String endDate,
            @Query("ZhunUserId") String zhunUserId
    );

    /**
     * Same request shape, with the body parsed as per-minute sleep data.
     */
    @GET("Zhun/Data/{userId}/{familyId}")
    @Headers({
            "Content-Type: application/json"
    })
    Observable<HttpResult<SleepMinuteModel>> getSleepMinuteData(
            @Path("userId") String userId,
            @Path("familyId") String familyId,
            @Query("DataType") String dataType,
            @Query("ServiceType") String serviceType,
            @Query("StartDate") String startDate,
            @Query("EndDate") String endDate,
            @Query("ZhunUserId") String zhunUserId
    );

    /**
     * Same request shape, with the body parsed as per-minute heart rate data.
     */
    @GET("Zhun/Data/{userId}/{familyId}")
    @Headers({
            "Content-Type: application/json"
    })
    Observable<HttpResult<HeartRateMinuteModel>> getHeartRateMinuteData(
            @Path("userId") String userId,
            @Path("familyId") String familyId,
            @Query("DataType") String dataType,
            @Query("ServiceType") String serviceType,
            @Query("StartDate") String startDate,
            @Query("EndDate") String endDate,
            @Query("ZhunUserId") String zhunUserId
    );
}
