/*
 * Wraps three paged emotion-list requests to the shared emotion API client, each with its own
 * observer that forwards the subscription, the single result or the error to one EmotionCallback.
 * The first page, the before page and the after page report through separate callback methods,
 * while every failure goes through onFailed with a label naming the request. The repository keeps
 * no state of its own: the caller passes the page size and the paging keys on each call.
 */
package com.selvedex.wacare.Family.MyEmotion;

import observer.ApiObserver;

import app.emotion.EmotionApiClient;

import com.google.gson.JsonObject;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class EmotionRepository {

    /**
     * Requests the first page, optionally limited to the caller's own entries or to the listed
     * owner IDs, and reports it through onListLoaded.
     */
    void loadEmotionList(EmotionCallback callback, String clientID, int pageSize, Boolean showOwnOnly, List<String> ownerFilter)
    {
        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // The Disposable goes to the callback, which can dispose it to cancel the request.
                callback.onSubscribed(d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> result)
            {
                callback.onListLoaded(result);
            }

            @Override
            public void onError(Throwable e)
            {
                // The label tells the shared onFailed which of the three requests failed.
                callback.onFailed(e, "getListEmotion");
            }

            // Completion carries nothing, because the result is delivered in onNext.
            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().getSharedAffectList(observer, clientID, showOwnOnly, ownerFilter, pageSize, true);
    }

    /**
     * Requests the page bounded by firstRowKey and rowKey from the before endpoint and reports
     * through onBeforeLoaded; unlike the after variant it also passes showOwnOnly.
     */
    void loadBeforeEmotions(EmotionCallback callback, String clientID, int pageSize, String firstRowKey, String rowKey, boolean showOwnOnly)
    {
        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                callback.onSubscribed(d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> result)
            {
                callback.onBeforeLoaded(result);
            }

            @Override
            public void onError(Throwable e)
            {
                callback.onFailed(e, "getBeforeListEmotion");
            }

            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().getAffectListBefore(observer, clientID, pageSize, firstRowKey, rowKey, showOwnOnly,true);
    }

    /**
     * Counterpart for the after endpoint; it takes no owner restriction and reports through
     * onAfterLoaded.
     */
    void loadAfterEmotions(EmotionCallback callback, String clientID, int pageSize, String firstRowKey, String rowKey)
    {
        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                callback.onSubscribed(d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> result)
            {
                callback.onAfterLoaded(result);
            }

            @Override
            public void onError(Throwable e)
            {
                callback.onFailed(e, "getAfterListEmotion");
            }

            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().getAffectList(observer, clientID, pageSize, firstRowKey, rowKey, true);
    }

    /**
     * One receiver serves all three requests, so results are told apart by method and failures by
     * the apiName label.
     */
    public interface EmotionCallback
    {
        void onListLoaded(HttpResult<JsonObject> result);
        void onSubscribed(Disposable d);
        void onBeforeLoaded(HttpResult<JsonObject> result);
        void onFailed(Throwable e, String apiName);
        void onAfterLoaded(HttpResult<JsonObject> result);
    }
}
