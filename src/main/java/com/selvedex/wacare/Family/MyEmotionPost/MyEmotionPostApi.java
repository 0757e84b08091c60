/*
 * Adapts the emotion API client's add and update calls to an EmotionPostListener. Each method
 * builds an ApiObserver that forwards subscription and errors the same way and sends onNext to its
 * own success callback.
 */
package com.selvedex.wacare.Family.MyEmotionPost;

import app.emotion.EmotionApiClient;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

public class MyEmotionPostApi {

    /**
     * Callbacks shared by both requests. The String passed to onError names the request that
     * failed.
     */
    public interface EmotionPostListener {
        void onUpdateSuccess(HttpResult value);
        void onSubscribe(Disposable d);
        void onPostSuccess(HttpResult value);
        void onError(Throwable onError, String s);
    }

    void postEmotion(EmotionPostListener listener, EmotionModel emotionModel){

        ApiObserver<HttpResult> _ApiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                listener.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult value) {
                listener.onPostSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e, "postEmotion");
            }

            // Completion is ignored; success is reported only through onNext.
            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().addAffect(_ApiObserver, emotionModel, true);
    }

    void updateEmotion(EmotionPostListener listener, EmotionModel emotionModel){
        ApiObserver<HttpResult> _ApiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                listener.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult value) {
                // An update reply goes to onUpdateSuccess rather than onPostSuccess, so one
                // listener can tell the two requests apart.
                listener.onUpdateSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e, "updataEmotion");
            }

            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().updateAffect(_ApiObserver, emotionModel, true);
    }

}
