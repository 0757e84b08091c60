/*
 * Sends a PelvoLixModel through QuareVel's savePelvoLix call and reports the outcome to a
 * PelvoLixRequestCallback.
 */
package com.selvedex.wacare.Setting.PelvoLixContract;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import quarevel.QuareVel;

import io.reactivex.disposables.Disposable;

import observer.ApiObserver;

public class PelvoLixRequester {
    /**
     * Adapts the API observer to PelvoLixRequestCallback. Completion is not forwarded, so
     * callers see only subscribe, success and failure.
     */
    void requestPelvoLixData(PelvoLixRequestCallback callback, PelvoLixModel model, WaCareCore waCareCore) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override public void onSubscribe(Disposable d) {
                // Passing the Disposable on lets the caller dispose the subscription.
                callback.onSubscribed(d);
            }
            @Override public void onNext(HttpResult result) {
                callback.onSuccess(result);
            }
            @Override public void onError(Throwable e) {
                callback.onFailure(e);
            }
            @Override public void onComplete() { }
        };
        // Each call builds a new observer, so separate requests report through their own
        // callbacks.
        QuareVel.getInstance().savePelvoLix(observer, model, waCareCore, true);
    }

    /**
     * Implemented by the caller. Under the Rx observer contract, onSubscribed comes before success
     * or failure.
     */
    public interface PelvoLixRequestCallback {
        void onSubscribed(Disposable disposable);

        void onSuccess(HttpResult httpResult);

        void onFailure(Throwable throwable);
    }
}
