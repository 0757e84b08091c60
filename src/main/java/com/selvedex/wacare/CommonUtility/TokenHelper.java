package com.selvedex.wacare.CommonUtility;

import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import app.net.OAuthClient;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Fetches an access token for the given client credentials and hands its header to the callback. */
public final class TokenHelper {

    private TokenHelper() {
    }

    public static void fetchAccessToken(ApiCallback callback, AccessTokenModel credentials) {
        OAuthClient.getInstance().requestAccessTokenAsync(new Observer<WaCareApiAuthHeaderModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(WaCareApiAuthHeaderModel authHeader) {
                callback.onAuthHeaderReceived(authHeader);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e, "fetchAccessToken");
            }

            @Override
            public void onComplete() {
            }
        }, credentials);
    }
}
