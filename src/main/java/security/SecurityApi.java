/*
 * Retrofit declarations for fetching key material: the server's keys as raw JSON, and a group's or
 * a user's keys wrapped in an EncryptModel. Each call returns an Observable that sends its request
 * only when subscribed.
 */
package security;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface SecurityApi {
    @GET("Security/RSA/Server")
    @Headers({"Authorization: "})
    Observable<HttpResult<JsonObject>> getServerRsaKey();

    @GET("Security/RSA/Group/{GroupId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<EncryptModel>> getGroupRsaKey(@Path("GroupId") String groupID);

    @GET("Security/RSA/User/{UserId}/Public")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<EncryptModel>> getUserPublicRsaKey(@Path("UserId") String uid);
}
