/*
 * Declares the Retrofit endpoints for verification requests. Each returns an RxJava Observable of
 * HttpResult that runs only when subscribed. Both SMS calls post an EncryptionModel as a JSON body
 * with an empty Authorization header. The email and family calls post form-encoded fields.
 */
package app.http;

import io.reactivex.Observable;

import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthApi {
    @POST("Auth/SMS")
    @Headers({"Content-Type: application/json", "Authorization: "})
    Observable<HttpResult<RegisterPhoneValidateResponseModel>> sendSmsCode(@Body EncryptionModel model);

    /**
     * Authorization is supplied by the caller rather than fixed in the headers. The argument
     * passed as code is sent as the Email form field.
     */
    @POST("Auth/Email")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<RegisterPhoneValidateResponseModel>> sendEmailCode(@Header(value = "Authorization") String authorization, @Field(value = "Email") String code, @Field(value = "EmailType") String emailType, @Field(value = "Language") String language);

    /**
     * 呼叫親剛搜尋family api
     */
    @POST("Auth/Family")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization:none"})
    Observable<HttpResult>
        checkFamilyAuth(@Field("NativeCode")String nativeCode,
                        @Field("UserPhone")String userPhone,
                        @Field("temporaryUserId") String temporaryUserId);

    /**
     * Uses a raw HttpResult, so callers receive no typed payload from this check.
     */
    @POST("Auth/SMS/IsValid")
    @Headers({"Content-Type: application/json", "Authorization: "})
    Observable<HttpResult> checkSmsValid(@Body EncryptionModel model);
}
