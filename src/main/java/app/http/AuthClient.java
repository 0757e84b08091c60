/*
 * Sends verification requests through one Retrofit client and hands each result to an Observer
 * supplied by the caller. The phone methods turn a LoginPhoneModel into JSON with Gson. Then, on
 * an io thread, they wrap it with core.buildEncryptionModel, attach public keys read from the
 * local user-info store, and post it. The email and family methods post form fields directly.
 * Callbacks arrive either on an io thread or on the main thread.
 */
package app.http;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import app.display2.UserInfoDao;
import app.net.OkHttpClientFactory;

import com.google.gson.GsonBuilder;
import com.selvedex.wacare.Login.Model.EmailAuthMode;
import com.selvedex.wacare.Login.Model.FamilyAuthMode;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.calvazo.mhbsdk.R;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AuthClient {

    /**
     * Class initialisation of this holder happens on the first getInstance call, so the shared
     * client is built once and lazily, without explicit locking.
     */
    private static class SingletonHolder {
        private static final AuthClient instance = new AuthClient();
    }

    private Retrofit retrofit;
    private AuthApi authApi;

    public AuthClient() {
        WaCareCore core = WaCareCore.getInstance();
        new OkHttpClientFactory();
        retrofit = new Retrofit.Builder().baseUrl(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew())
                .client(new OkHttpClientFactory().createClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        authApi = retrofit.create(AuthApi.class);
    }

    public static AuthClient getInstance() {
        return AuthClient.SingletonHolder.instance;
    }

    /**
     * Runs inside the flatMap of loginByPhone, so the user-info database read happens on an io
     * thread. Any exception thrown here reaches the observer's onError rather than the caller.
     */
    private ObservableSource buildSmsValidateRequest(WaCareCore core, Context context, String json) {
        EncryptionModel model = core.buildEncryptionModel(json);
        UserInfoDao userInfoDao = new UserInfoDao(context.getApplicationContext());
        UserInfoSQLiteModel userInfo = userInfoDao.getUserInfo();
        model.setEphemeralPublicKey(userInfo.getMyPublicRsaKey());
        model.setEphemeralSignaturePublicKey(userInfo.getMyPublicEccKey());
        return authApi.checkSmsValid(model)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Prepared the same way as buildSmsValidateRequest, but the request goes to Auth/SMS.
     */
    private ObservableSource buildSmsRequest(WaCareCore core, Context context, String json) {
        EncryptionModel model = core.buildEncryptionModel(json);
        UserInfoDao userInfoDao = new UserInfoDao(context.getApplicationContext());
        UserInfoSQLiteModel userInfo = userInfoDao.getUserInfo();
        model.setEphemeralPublicKey(userInfo.getMyPublicRsaKey());
        model.setEphemeralSignaturePublicKey(userInfo.getMyPublicEccKey());
        return authApi.sendSmsCode(model)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public void loginByPhone(final Observer observer, Context context, WaCareCore core, LoginPhoneModel model, boolean isSubThread) {
        Observable.just(new GsonBuilder().create().toJson(model))
                .flatMap(s -> buildSmsValidateRequest(core, context, s))
                .subscribeOn(Schedulers.io())
                .observeOn((isSubThread) ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Sends the literal "none" as Authorization and always delivers results on the main thread.
     */
    public void requestEmailAuth(final Observer observer, EmailAuthMode model) {
        authApi.sendEmailCode("none", model.getEmail(), model.getEmailType(), model.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Changes the caller's model before serializing it: autofill becomes true and appSource
     * becomes the app_name string. The request goes to Auth/SMS, not Auth/SMS/IsValid.
     */
    public void loginByPhoneAutofill(final Observer observer , Context context, WaCareCore core, LoginPhoneModel model, boolean isSubThread) {
        model.setAutofill(true);
        model.setAppSource(context.getString(R.string.app_name));
        Observable
                .just(new GsonBuilder().create().toJson(model))
                .flatMap(s -> buildSmsRequest(core, context, s))
                .subscribeOn(Schedulers.io())
                .observeOn((isSubThread) ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * The three fields are sent as plain form data, and the callback thread follows isSubThread.
     */
    public void requestFamilyAuth(final Observer observer , FamilyAuthMode model, boolean isSubThread) {
        authApi
                .checkFamilyAuth(model.getNativeCode(), model.getUserPhone(), model.getTemporaryUserId())
                .subscribeOn(Schedulers.io())
                .observeOn((isSubThread) ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
