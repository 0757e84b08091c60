/*
 * Wraps four EmotionApiClient calls, each with an ApiObserver that forwards to an
 * EmotionMessageCallback: onNext goes to the matching show or posted method, onError to showError
 * with a label naming the request, and onSubscribe to trackDisposable. onComplete is ignored in
 * every observer. The interactor keeps no state of its own, so the callback passed in is the only
 * link between a request and its result.
 */
package com.selvedex.wacare.Family.EmotionMessageDetail;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.emotion.EmotionApiClient;

import io.reactivex.disposables.Disposable;

public class EmotionMessageInteractor {

    /**
     * Fetches a single emotion by id; the response goes to showEmotion.
     */
    void loadAffectContent(EmotionMessageCallback responseListener, String _affectId) {
        ApiObserver<HttpResult<EmotionModel>> apiObserver =
                new ApiObserver<HttpResult<EmotionModel>>() {
                    @Override
                    public void onNext(HttpResult<EmotionModel> httpResult) {
                        responseListener.showEmotion(httpResult);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        responseListener.showError(e, "getAffectContent");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Passing the subscription on lets the presenter check it for an offline
                        // message as soon as the request starts.
                        responseListener.trackDisposable(disposable);
                    }

                };


        EmotionApiClient.getInstance().getAffect(apiObserver, _affectId, true);
    }

    /**
     * Requests comments with a comment id on top of the service fields; the result goes to
     * showAfterLeaveMessages, not showLeaveMessages.
     */
    void loadAfterLeaveMessageList(EmotionMessageCallback responseListener,
                                   int commentRowPage, String serviceName, String objRowKey,
                                   String commentId, String serviceId) {
        ApiObserver<HttpResult<LeaveMessageModel>> apiObserver =
                new ApiObserver<HttpResult<LeaveMessageModel>>() {
                    @Override
                    public void onNext(HttpResult<LeaveMessageModel> httpResult) {
                        responseListener.showAfterLeaveMessages(httpResult);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        responseListener.showError(e, "getAfterLeaveMessageList");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        responseListener.trackDisposable(disposable);
                    }
                };
        // Arguments keep the order of this method's parameters, with objRowKey before commentId
        // and serviceId last.
        EmotionApiClient.getInstance().getCommentListAfter(apiObserver, commentRowPage,
                serviceName, objRowKey, commentId, serviceId);

    }

    /**
     * tag is never sent to the API; the observer captures it and hands it back unchanged with the
     * response.
     */
    void loadLeaveMessageList(EmotionMessageCallback responseListener, LeaveMessageModel tag,
                              int commentRowPage, String serviceName, String serviceId) {
        ApiObserver<HttpResult<LeaveMessageModel>> apiObserver =
                new ApiObserver<HttpResult<LeaveMessageModel>>() {
                    @Override
                    public void onNext(HttpResult<LeaveMessageModel> httpResult) {
                        responseListener.showLeaveMessages(httpResult, tag);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        responseListener.showError(e, "getLeaveMessageList");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        responseListener.trackDisposable(disposable);
                    }
                };
        EmotionApiClient.getInstance().getCommentListByService(apiObserver,
                commentRowPage, serviceName, serviceId, true);
    }

    /**
     * Posts a comment built by the presenter; the same leaveMessage object goes back to
     * onLeaveMessagePosted, which uses it to reload the list.
     */
    void postLeaveMessage(EmotionMessageCallback responseListener, LeaveMessageModel leaveMessage) {

        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                responseListener.onLeaveMessagePosted(httpResult, leaveMessage);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                responseListener.showError(e, "postLeaveMessage");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                responseListener.trackDisposable(disposable);
            }
        };
        EmotionApiClient.getInstance().addComment(apiObserver, leaveMessage, true);
    }

    /**
     * Every method here is called from an ApiObserver inside this interactor, never directly by
     * the presenter.
     */
    public interface EmotionMessageCallback {
        void showEmotion(HttpResult<EmotionModel> affectResult);

        void showAfterLeaveMessages(HttpResult<LeaveMessageModel> leaveMessageResult);

        void onLeaveMessagePosted(HttpResult httpResult, LeaveMessageModel message);

        void showLeaveMessages(HttpResult<LeaveMessageModel> leaveMessageResult,
                               LeaveMessageModel tag);

        /**
         * The label is a fixed string per request: getAffectContent, getAfterLeaveMessageList,
         * getLeaveMessageList or postLeaveMessage.
         */
        void showError(Throwable throwable, String method);

        /**
         * Receives each subscription as it starts, before any result or error for that request
         * arrives.
         */
        void trackDisposable(Disposable disposable);
    }
}
