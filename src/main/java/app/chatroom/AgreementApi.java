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

/** Research consent (IRB) agreements on host + kunProApi. */
public interface AgreementApi {

    @GET("Agreement/IRB/{UserId}/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<IrbModel>>>> getIrbList(@Path("UserId") String userId);

    /** Either filter may be null, and is then left out of the query. */
    @GET("Agreement/IRB/Search")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<ArrayList<IrbModel>>>> searchIrbList(@Query("Keyword") String keyword,
                                                                         @Query("Status") String status);

    @GET("Agreement/IRB/{UserId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<IrbModel>> getIrb(@Path("UserId") String userId, @Query("IrbId") String irbId);

    @GET("Agreement/IRB/{UserId}/Detail")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<IrbModel>> getIrbDetail(@Path("UserId") String userId, @Query("IrbId") String irbId);

    @PUT("Agreement/IRB")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<IrbPutModel>> updateIrb(@Body IrbPutModel irbPutModel);
}
