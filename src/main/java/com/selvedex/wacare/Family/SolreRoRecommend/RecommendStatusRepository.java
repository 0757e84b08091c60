/*
 * Sends four family-service requests and passes their outcomes to a RecommendListener. Each method
 * builds an ApiObserver and hands it to the FamilyService singleton with a trailing true.
 * onSubscribe gives the Rx Disposable to showRequestError. onError reports the throwable with a
 * label. onNext calls a success callback only when its check passes. When the check fails, the
 * listener hears nothing: it gets neither a success nor an error.
 */
package com.selvedex.wacare.Family.SolreRoRecommend;

import android.content.Context;

import app.api2.FamilyService;
import app.display2.LightSummaryDao;

import observer.ApiObserver;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

import recommend.RecommendListener;

/**
 * Wraps FamilyService requests and reports each result to a RecommendListener.
 * onComplete is ignored in every call.
 */
public class RecommendStatusRepository {
    /**
     * On success, passes the whole HttpResult, status code included, to onOpenLightsLoaded.
     */
    void fetchRecommendStatus(RecommendListener cb, String userId) {
        ApiObserver<HttpResult<List<String>>> apiObserver = new ApiObserver<HttpResult<List<String>>>() {
            @Override
            public void onNext(HttpResult<List<String>> value) {
                // A status code of zero or below is dropped without any callback. For example,
                // getStatusCode() == 0 looks to the listener the same as a request that is still
                // pending.
                if (value.getStatusCode() > 0) {
                    cb.onOpenLightsLoaded(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                cb.onError(e, "getRecommendStatusLight");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // This is the only point where the listener receives the Disposable that can
                // cancel the request.
                cb.showRequestError(d);
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().getUserCallStatus(apiObserver, userId, true);
    }

    /**
     * Sends statusVal for userId. A positive status code is reported through onLoadFinished, with
     * no payload.
     */
    void updateRecommendStatus(RecommendListener cb, String userId, String statusVal) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult value) {
                if (value.getStatusCode() > 0) {
                    cb.onLoadFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error label is the same one fetchRecommendStatus uses, so the listener
                // cannot tell a failed update from a failed read by this label.
                cb.onError(e, "getRecommendStatusLight");
            }

            @Override
            public void onSubscribe(Disposable d) {
                cb.showRequestError(d);
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().recommendStatusLight(apiObserver, userId, statusVal, true);
    }


    /**
     * The observer itself never uses dao, waCareCore or context. They are passed on to
     * startGroupCall.
     */
    void fetchStatusLightSummary(RecommendListener cb, LightSummaryDao dao, WaCareCore waCareCore, Context context) {
        ApiObserver<List<LightSummaryModel>> apiObserver = new ApiObserver<List<LightSummaryModel>>() {
            @Override
            public void onNext(List<LightSummaryModel> value) {
                // An empty list produces no callback. Only a list with at least one model reaches
                // onLightsLoaded.
                if (value.size() > 0) {
                    cb.onLightsLoaded(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                cb.onError(e, "getStatusLightSummary");
            }

            @Override
            public void onSubscribe(Disposable d) {
                cb.showRequestError(d);
            }

            @Override
            public void onComplete() {

            }
        };
        // The client ID fills both of the first two ID arguments. The locale code comes from the
        // same core object.
        FamilyService.getInstance().startGroupCall(apiObserver, waCareCore.getClientModel().getClientID(), waCareCore.getClientModel().getClientID(),
                waCareCore.getLocaleCode(), waCareCore, dao, context, true);
    }


    void fetchStatusLightTagLanguage(RecommendListener cb, WaCareCore waCareCore) {
        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                if (value.getStatusCode() > 0) {
                    // The payload is tested in its String.valueOf form, but the JsonObject itself
                    // is what onStatusLightSaved receives.
                    if (waCareCore.isNotEmpty(String.valueOf(value.getPayLoad()))) {
                        cb.onStatusLightSaved(value.getPayLoad());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cb.onError(e, "getStatusLightTagLanguage");
            }

            @Override
            public void onSubscribe(Disposable d) {
                cb.showRequestError(d);
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().getFamilyRecord(apiObserver, waCareCore.getLocaleCode(), true);
    }
}
