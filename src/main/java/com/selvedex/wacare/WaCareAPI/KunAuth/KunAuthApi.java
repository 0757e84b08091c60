package com.selvedex.wacare.WaCareAPI.KunAuth;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The sign-in service (host + kunAuthApi). Every call posts the hybrid-encrypted request; the
 * reply carries the encrypted token or account data.
 */
public interface KunAuthApi {

    /** Email sign-in: the encrypted account answer, parsed by the login flow. */
    @POST("Login/Email")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<JsonObject>> postEncryptedAccessToken(@Body EncryptionModel encryptionModel);

    /** Third-party sign-in with the token of that platform: the raw JSON answer. */
    @POST("Login/ThirdParty")
    @Headers("Content-Type: application/json")
    Observable<JsonObject> postEncryptedJson(@Body EncryptionModel encryptionModel);

    /** Exchanges an encrypted login token for the account's client credentials. */
    @POST("Login/Token")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<JsonObject>> postEncryptedTokenResult(@Body EncryptionModel encryptionModel);

    /** Any other encrypted account request; the answer goes back to the caller as it came. */
    @POST("Login/Encrypted")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<JsonObject>> postEncrypted(@Body EncryptionModel encryptionModel);

    /** Binds a third-party account to the signed-in user. */
    @POST("Login/ThirdParty/Bind")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<JsonObject>> bindWithThirdParty(@Body EncryptionModel encryptionModel);
}
