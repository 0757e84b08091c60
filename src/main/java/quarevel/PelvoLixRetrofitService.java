/*
 * Retrofit declarations for the PelvoLix endpoints, each returning an Observable that sends its
 * request when subscribed. QuareVel creates the implementation and wraps every call with
 * schedulers. Writes send encrypted bodies, while the list, delete and download-report calls
 * return their HttpResult as the server sends it.
 */
package quarevel;

import io.reactivex.Observable;

import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Paths are relative to the base URL built in QuareVel. Request bodies are EncryptionModel;
 * single-record and account reads return EncryptModel, which QuareVel decrypts.
 */
public interface PelvoLixRetrofitService {

    @Headers("Content-Type: application/json")
    @POST("PelvoLix")
    Observable<HttpResult> createPelvoLix(@Body EncryptionModel postdata);

    /**
     * Each map entry becomes a query parameter; Retrofit rejects null keys or values in a
     * QueryMap, so callers pass only non-null entries.
     */
    @Headers("Content-Type: application/json")
    @GET("PelvoLix/{userId}/List")
    Observable<HttpResult<PageModel<List<PelvoLixModel>>>>
            getPelvoLixList(@Path("userId") String userId,
                              @QueryMap Map<String, String> map);

    @Headers("Content-Type: application/json")
    @GET("PelvoLix/{userId}/{dataId}")
    Observable<HttpResult<EncryptModel>> getPelvoLixData(@Path("userId") String userId,
                                                        @Path("dataId") String dataId
    );

    @Headers("Content-Type: application/json")
    @DELETE("PelvoLix/{userId}/{dataId}")
    Observable<HttpResult> deletePelvoLix(@Path("userId") String userId,
                                               @Path("dataId") String dataId
    );

    @Headers("Content-Type: application/json")
    @GET("PelvoLix/Download/Started")
    Observable<HttpResult> reportDownloadStarted();

    @Headers("Content-Type: application/json")
    @GET("PelvoLix/Download/Failed")
    Observable<HttpResult> reportDownloadFailed();

    @Headers("Content-Type: application/json")
    @PUT("PelvoLix/Account")
    Observable<HttpResult> updatePelvoLixAccount(@Body EncryptionModel postdata);

    /**
     * The path parameter name UserId is case-sensitive and must match the braces in the template.
     */
    @Headers("Content-Type: application/json")
    @GET("PelvoLix/Account/{UserId}")
    Observable<HttpResult<EncryptModel>> getPelvoLixAccount(@Path("UserId") String userId
    );



}
