package app.net;

import io.reactivex.Observable;

import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit declaration of a form-encoded POST to oauth/token that carries client id, secret and
 * grant type, relative to the base URL OAuthClient gives it. The response body maps to
 * WaCareApiAuthHeaderModel.
 */
public interface OAuthApi {

    /**
     * 取得AccessToken (oauth)
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("oauth/token")
    retrofit2.Call<WaCareApiAuthHeaderModel> requestAccessToken(
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("grant_type") String grant_type);


    /**
     * Same request as above, returned as an RxJava Observable instead of a blocking Call.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("oauth/token")
    Observable<WaCareApiAuthHeaderModel> requestAccessTokenRx(
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("grant_type") String grant_type);

}
