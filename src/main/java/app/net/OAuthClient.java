package app.net;

import io.reactivex.Observer;

import com.google.gson.Gson;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lazily created singleton that builds the OAuthApi on a Retrofit instance and runs token requests
 * with it. Requests run either asynchronously through RxJava, with the result on the Android main
 * thread, or synchronously, returning the parsed body or null.
 */
public class OAuthClient {

    private Retrofit retrofit;
    private OAuthApi oauthApi;

    public OAuthClient() {
        WaCareCore mWaCareCore = WaCareCore.getInstance();
        // The base URL is host plus OAuth path, read once when the singleton is built; later
        // changes to the API path model do not reach it.
        retrofit = new RetrofitFactory().buildRetrofit(
                mWaCareCore.getApiPathModel().getHost() + mWaCareCore.getApiPathModel().getOAuthApi(),
                true
        );
        oauthApi = retrofit.create(OAuthApi.class);
    }

    //Singleton
    private static class SingletonHolder {
        /**
         * Created by JVM class initialisation on the first getInstance call, which runs only once.
         */
        private static final OAuthClient INSTANCE = new OAuthClient();
    }

    public static OAuthClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void requestAccessTokenAsync(Observer<WaCareApiAuthHeaderModel> resultCallback, AccessTokenModel accessTokenModel) {
        // The request runs on the io scheduler, and the Observer gets onNext or onError on the
        // main thread.
        oauthApi.requestAccessTokenRx(accessTokenModel.getClient_id(), accessTokenModel.getClient_secret(), accessTokenModel.getGrant_type())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(resultCallback);
    }

    public WaCareApiAuthHeaderModel getApiTokenSync(AccessTokenModel accessTokenModel) {
        WaCareApiAuthHeaderModel accessToken;
        try {
            // execute() blocks the calling thread; body() is null for a non-2xx response, so an
            // HTTP error also yields null.
            accessToken = oauthApi.requestAccessToken(accessTokenModel.getClient_id(), accessTokenModel.getClient_secret(), accessTokenModel.getGrant_type()).execute().body();
        } catch (java.io.IOException e) {
            // A failed call counts as a failed refresh, which callers see as null.
            return null;
        }

        StringBuilder msg =new StringBuilder()
                .append("getApiTokenSync: ");
        Gson gson = new Gson();
        msg.append(gson.toJson(accessToken));
        if (accessToken != null && "invalid_client".equals(accessToken.getError())) {
            "Bad client credentials".equals(accessToken.getError_description());
        }

        return accessToken;
    }

    public OAuthApi getOauthApi(){
        return this.oauthApi;
    }
}
