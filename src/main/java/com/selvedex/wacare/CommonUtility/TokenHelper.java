package com.selvedex.wacare.CommonUtility;

import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import app.net.OAuthClient;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Requests an access token for the given client credentials and reports it to the callback. */
public class TokenHelper {

    public static void requestAccessToken(ApiCallback callback, AccessTokenModel accessTokenModel) {
        OAuthClient.getInstance().requestAccessTokenAsync(new Observer<WaCareApiAuthHeaderModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(WaCareApiAuthHeaderModel authHeader) {
                callback.onAuthTokenReceived(authHeader);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e, "requestAccessToken");
            }

            @Override
            public void onComplete() {
            }
        }, accessTokenModel);
    }
}
