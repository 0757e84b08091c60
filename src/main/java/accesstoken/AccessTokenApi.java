/*
 * Declares the Retrofit endpoint that GETs {DeviceType}/Access with an access_token query
 * parameter and emits the response as an Observable of String.
 */
package accesstoken;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccessTokenApi {

    @GET("{DeviceType}/Access")
    Observable<String> getAccessToken(@Path("DeviceType") String DeviceType,
                                         @Query("access_token") String access_token);
}
