package app.chatroom;

import com.selvedex.wacare.Family.IrbLight.IrbModel;
import com.selvedex.wacare.Family.IrbLight.IrbPutModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Research agreements (IRB consents) of a user, on the kunPro API.
 */
public interface AgreementApi {
    @Headers("Content-Type: application/json")
    @GET("Agreement/User/{UserId}")
    Observable<HttpResult<PageModel<ArrayList<IrbModel>>>> getIrbList(@Path("UserId") String userId);

    @Headers("Content-Type: application/json")
    @GET("Agreement")
    Observable<HttpResult<PageModel<ArrayList<IrbModel>>>> searchIrbList(@Query("Keyword") String keyword, @Query("Status") String status);

    @Headers("Content-Type: application/json")
    @GET("Agreement/User/{UserId}/{AgreementId}")
    Observable<HttpResult<IrbModel>> getIrb(@Path("UserId") String userId, @Path("AgreementId") String irbId);

    @Headers("Content-Type: application/json")
    @GET("Agreement/User/{UserId}/{AgreementId}/Detail")
    Observable<HttpResult<IrbModel>> getIrbDetail(@Path("UserId") String userId, @Path("AgreementId") String irbId);

    @Headers("Content-Type: application/json")
    @PUT("Agreement/User")
    Observable<HttpResult<IrbPutModel>> updateIrb(@Body IrbPutModel irbPutModel);
}
