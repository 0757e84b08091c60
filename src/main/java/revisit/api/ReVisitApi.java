/*
 * Declares the Retrofit endpoints for revisit records: an availability check, a paged list per
 * user, create and update, and delete. Each returns an RxJava 2 Observable of HttpResult, and
 * ReVisitRepository creates the implementation.
 */
package revisit.api;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitListModel;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReVisitApi {

    /**
     * Returns a raw HttpResult with no typed payload.
     */
    @GET("ReVisit/Check")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult> checkReVisit();

    /**
     * userId goes into the path; endTime, After and Limit go into the query string.
     * ReVisitRepository always passes After=-1 and Limit=20.
     */
    @GET("ReVisit/List/{userId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<ReVisitListModel>> listReVisits(
            @Path("userId") String userId,
            @Query("endTime") String EndTime,
            @Query("After") int After,
            @Query("Limit") int Limit
    );

    /**
     * putReVisit is sent as an HTTP POST with the model as its body, unlike postReVisit, which is
     * sent as PATCH.
     */
    @Headers({"Authorization: "})
    @POST("ReVisit")
    Observable<HttpResult<ReVisitModel>> putReVisit(
            @Body ReVisitModel reVisitModel
    );

    @Headers({"Authorization: "})
    @PATCH("ReVisit")
    Observable<HttpResult<ReVisitModel>> postReVisit(
            @Body ReVisitModel reVisitModel
    );

    /**
     * The record id is placed in the path, and the reply is a raw HttpResult.
     */
    @DELETE("ReVisit/{reVisitId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult> deleteReVisit(
            @Path("reVisitId") String reVisitId
    );


}
