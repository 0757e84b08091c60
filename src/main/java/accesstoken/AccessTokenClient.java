/*
 * Builds one Retrofit-backed AccessTokenApi from WaCareCore's API path settings and runs the
 * access-token request off the main thread, delivering the result to an ApiObserver on the main
 * thread.
 */
package accesstoken;

import observer.ApiObserver;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import schedulers.RxSchedulers;

import retrofit2.Retrofit;

import rxscheduler.MainThreadScheduler;

public class AccessTokenClient {

    private Retrofit retrofit;
    private AccessTokenApi api;

    /**
     * The nested Holder class is initialized on the first call, so the shared client and its
     * Retrofit instance are created lazily and once.
     */
    public static AccessTokenClient getInstance() {
        return AccessTokenClient.Holder.INSTANCE;
    }

    private static class Holder {
        private static final AccessTokenClient INSTANCE = new AccessTokenClient();
    }

    public AccessTokenClient() {
        RetrofitFactory factory = new RetrofitFactory();
        WaCareCore waCareCore = WaCareCore.getInstance();
        // The base URL is the host joined directly to the getShengApiNew path with nothing in
        // between, so any separator must already be part of those two values.
        retrofit = factory.buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getShengApiNew(), true);
        api = retrofit.create(AccessTokenApi.class);
    }

    public void requestAccessToken(ApiObserver observer, String DeviceType, String access_token) {
        api.getAccessToken(DeviceType, access_token).subscribeOn(RxSchedulers.io()).observeOn(MainThreadScheduler.get()).unsubscribeOn(RxSchedulers.io()).subscribe(observer);
    }
}
