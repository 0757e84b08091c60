/*
 * Performs login requests against two endpoints on the same host: a kunAuth API and an OAuth API.
 * Each is reached through its own Retrofit client, which the single shared instance creates once.
 * For a login, the input model is serialized to JSON, encrypted by WaCareCore with the user's
 * stored public keys attached, and posted to kunAuth. LoginUtil then parses the reply into an
 * AccessTokenModel. Its client id, secret and grant type are sent to the OAuth API, and the header
 * model that comes back has that AccessTokenModel attached. Results and errors reach the caller's
 * Observer, and network work is subscribed on the io scheduler.
 */
package com.selvedex.wacare.WaCareAPI.KunAuth

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Login.Model.AccessTokenModel
import com.selvedex.wacare.Login.Model.LoginEmailModel
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel
import com.selvedex.wacare.Login.Model.WaCareApiToken
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Security.EncryptionModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import app.display2.UserInfoDao
import app.net.OAuthApi as CommonApi
import login.LoginUtil

/**
 * The constructor is private; callers get the one instance through KunAuthInstance.instance.
 */
class KunAuthService private constructor() {
    private val kunAuthApi: KunAuthApi
    private val commonApi: CommonApi

    /**
     * This runs when the instance is first used. WaCareCore's apiPathModel must hold the host and
     * both paths by then, because the base URLs are fixed here.
     */
    init {
        val retrofitFactory = RetrofitFactory()
        val baseUrlService = WaCareCore.getInstance()
        val retrofitKunAuthApi = retrofitFactory.buildRetrofit(
            baseUrlService.apiPathModel.host + baseUrlService.apiPathModel.kunAuthApi, true
        )
        val retrofitCommonApi = retrofitFactory.buildRetrofit(
            baseUrlService.apiPathModel.host + baseUrlService.apiPathModel.oAuthApi, true
        )

        kunAuthApi = retrofitKunAuthApi.create(KunAuthApi::class.java)
        commonApi = retrofitCommonApi.create(CommonApi::class.java)
    }

    /**
     * The holder's instance is created only when the holder object is first loaded by the JVM,
     * which makes creation lazy and done once.
     */
    private object KunAuthHolder {
        val instance = KunAuthService()
    }

    fun loginWithEmail(
        observer: Observer<WaCareApiAuthHeaderModel>,
        mContext: Context,
        waCareCore: WaCareCore,
        loginEmailModel: LoginEmailModel,
        observeMain: Boolean
    ){
        // serializeNulls writes null fields as JSON null instead of leaving them out, so the
        // encrypted payload keeps every field of the model.
        Observable.just(GsonBuilder().serializeNulls().create().toJson(loginEmailModel))
            .flatMap {
                // Observable.just emits on the io thread chosen by subscribeOn. Because of that,
                // the database read and the encryption inside loginWithEmailEncrypted also run off
                // the main thread.
                loginWithEmailEncrypted(mContext, waCareCore, this, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(if(observeMain == true) {Schedulers.io()} else{AndroidSchedulers.mainThread()})
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * Here the caller supplies a ready EncryptionModel, so no serialization or key attachment
     * happens. The OAuth header is fetched the same way as in the other flows and is delivered on
     * the main thread.
     */
    fun requestAuthHeader(
        observer: Observer<WaCareApiAuthHeaderModel>,
        encryptionModel: EncryptionModel
    ) {
        kunAuthApi.postEncryptedTokenResult(encryptionModel)
            .map { parseEncryptedAccessToken(it) }
            .flatMap { fetchAuthHeaderForThirdParty(this, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * Passes the raw HttpResult through without LoginUtil parsing, so the caller must check its
     * status itself.
     */
    fun sendEncryptedRequest(observer: Observer<HttpResult<JsonObject>>, encryptionModel: EncryptionModel, observeMain: Boolean) {
        kunAuthApi.postEncrypted(encryptionModel)
            .subscribeOn(Schedulers.io())
            .observeOn(if(observeMain == true) {Schedulers.io()} else {AndroidSchedulers.mainThread()})
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    // third party
    fun loginWithThirdParty(
        observer: Observer<WaCareApiToken>,
        mContext: Context,
        waCareCore: WaCareCore,
        thirdPartyModel: LoginWithThirdPartyModel,
        observeMain: Boolean
    ){
        // Only thirdPartyInfo is serialized and encrypted, not the whole LoginWithThirdPartyModel.
        Observable.just(GsonBuilder().serializeNulls().create().toJson(thirdPartyModel.thirdPartyInfo))
            .flatMap {
                loginWithThirdPartyEncrypted(waCareCore, mContext, this, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(if(observeMain == true) {Schedulers.io()} else{AndroidSchedulers.mainThread()})
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    companion object KunAuthInstance {
        val instance by lazy { KunAuthHolder.instance }

        private fun loginWithEmailEncrypted(
            mContext: Context,
            waCareCore: WaCareCore,
            service: KunAuthService,
            plainText: String
        ): Observable<WaCareApiAuthHeaderModel> {
            val dbConnect = UserInfoDao(mContext.applicationContext)
            val users: UserInfoSQLiteModel = dbConnect.getUserInfo()

            // The model built from the plain text has its ephemeral key fields overwritten with
            // the user's stored RSA and ECC public keys.
            val encryptionModel: EncryptionModel = waCareCore.buildEncryptionModel(plainText)
            encryptionModel.ephemeralPublicKey = users.myPublicRsaKey
            encryptionModel.ephemeralSignaturePublicKey = users.myPublicEccKey

            // If parsing throws inside map, the chain ends and the Observer's onError receives the
            // exception, so no OAuth request is made.
            return service.kunAuthApi.postEncryptedAccessToken(encryptionModel)
                .map { parseAccessTokenResponse(it) }
                .flatMap { fetchAuthHeader(service, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
        }

        @Throws(ApiException::class)
        private fun parseAccessTokenResponse(accessTokenModel: HttpResult<JsonObject>): AccessTokenModel {
            return LoginUtil().parseLoginResponse(accessTokenModel)
        }

        private fun fetchAuthHeader(
            service: KunAuthService,
            payLoad: AccessTokenModel
        ): Observable<WaCareApiAuthHeaderModel> {
            // The kunAuth reply supplies the OAuth client credentials. A bad or empty
            // AccessTokenModel therefore surfaces as an error from this request.
            return service.commonApi.requestAccessTokenRx(
                payLoad.client_id,
                payLoad.client_secret,
                payLoad.grant_type
            )
                .subscribeOn(Schedulers.io())
                .map { attachAccessToken(payLoad, it) }
        }

        /**
         * Mutates the header model from the OAuth reply and returns the same object, so the
         * Observer gets both the OAuth result and the kunAuth token in one value.
         */
        private fun attachAccessToken(
            payLoad: AccessTokenModel,
            auth: WaCareApiAuthHeaderModel
        ): WaCareApiAuthHeaderModel {
            auth.accessTokenModel = payLoad
            return auth
        }

        @Throws(ApiException::class)
        private fun parseEncryptedAccessToken(encryptModelHttpResult: HttpResult<JsonObject>): AccessTokenModel {
            return LoginUtil().parseLoginResponse(encryptModelHttpResult)
        }

        private fun fetchAuthHeaderForThirdParty(
            service: KunAuthService,
            payLoad: AccessTokenModel
        ): Observable<WaCareApiAuthHeaderModel> {
            // There is no subscribeOn here, so the request is subscribed on whatever thread the
            // preceding map emitted on.
            return service.commonApi.requestAccessTokenRx(
                payLoad.client_id,
                payLoad.client_secret,
                payLoad.grant_type
            )
                .map { attachThirdPartyToken(payLoad, it) }
        }

        private fun attachThirdPartyToken(
            payLoad: AccessTokenModel,
            auth: WaCareApiAuthHeaderModel
        ): WaCareApiAuthHeaderModel {
            auth.accessTokenModel = payLoad
            return auth
        }

        private fun loginWithThirdPartyEncrypted(
            waCareCore: WaCareCore,
            mContext: Context,
            service: KunAuthService,
            plainText: String
        ): Observable<WaCareApiToken> {

            val encryptionModel: EncryptionModel = waCareCore.buildEncryptionModel(plainText)
            val dbConnect = UserInfoDao(mContext.applicationContext)
            val users: UserInfoSQLiteModel = dbConnect.getUserInfo()
            encryptionModel.ephemeralPublicKey = users.myPublicRsaKey
            encryptionModel.ephemeralSignaturePublicKey = users.myPublicEccKey

            // postEncryptedJson returns a bare JsonObject rather than an HttpResult, which is why
            // parseTokenResult converts it first.
            return service.kunAuthApi.postEncryptedJson(encryptionModel)
                .map { parseTokenResult(it) }
                .flatMap { fetchTokenHeader(service, mContext, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
        }

        @Throws(ApiException::class)
        private fun parseTokenResult(result: JsonObject): AccessTokenModel {
            val test = Gson().fromJson<HttpResult<JsonObject>>(
                result.toString(),
                object : TypeToken<HttpResult<JsonObject>>() {}.type
            )

            var reValue = HttpResult<JsonObject>()
            // A positive statusCode re-parses the whole JSON, data included. For a status of zero
            // or below, only statusCode and message are copied into an empty HttpResult. For
            // example, statusCode -1 gives a result with no data.
            if (test.statusCode > 0) {
                reValue = Gson().fromJson(
                    result.toString(),
                    object : TypeToken<HttpResult<JsonObject>>() {}.type
                )
            } else {
                reValue.apply {
                    statusCode = test.statusCode
                    message = test.message
                }
            }

            return LoginUtil().parseLoginResponse(reValue)
        }

        private fun fetchTokenHeader(
            service: KunAuthService,
            mContext: Context,
            payLoad: AccessTokenModel
        ): Observable<WaCareApiToken> {
            return service.commonApi.requestAccessTokenRx(
                payLoad.client_id,
                payLoad.client_secret,
                payLoad.grant_type
            )
                .map { buildWaCareApiToken(payLoad, mContext, it) }
        }

        /**
         * Converting payLoad to JSON and reading it back as WaCareApiToken copies every field
         * whose JSON name matches. Fields with no match stay at their defaults.
         */
        private fun buildWaCareApiToken(
            payLoad: AccessTokenModel,
            mContext: Context,
            auth: WaCareApiAuthHeaderModel
        ): WaCareApiToken {
            val gson = Gson()
            val waCareApiToken = gson.fromJson(
                Gson().toJson(payLoad),
                WaCareApiToken::class.java
            )
            auth.accessTokenModel = payLoad
            // The header model, now holding payLoad, goes to LoginUtil with the context before the
            // token is returned. So this step runs as a side effect of every successful
            // third-party login.
            LoginUtil().handleAuthHeader(mContext, auth)
            return waCareApiToken
        }
    }
}
