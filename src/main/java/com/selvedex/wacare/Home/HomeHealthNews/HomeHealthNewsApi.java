/*
 * Wraps network calls for the health-news screen in observers that report back through one
 * callback interface. Each public or package method builds an ApiObserver for a single request,
 * sends its Disposable to callback.addDisposable when the request is subscribed, passes the result
 * to one matching callback method, and sends errors to onApiError with a fixed label naming the
 * request. The observer is then handed to a singleton service or repository, which runs the
 * request; onComplete does nothing.
 */
package com.selvedex.wacare.Home.HomeHealthNews;

import android.content.Context;

import observer.ApiObserver;

import api.UserInfoRepository;

import api.healthnews.HealthNewsService;

import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.StartCallModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Home.Model.HealthArticleWithExpertView;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.RecommendRequestModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import security.SecurityRepository;

import app.api2.FamilyService;

/**
 * Holds no state, so one instance can run any number of requests and all results go to the
 * callback passed with each call.
 */
public class HomeHealthNewsApi {

    /**
     * The presenter implements this interface; addDisposable lets it keep every request's
     * subscription so the requests can be cancelled together.
     */
    public interface HomeHealthNewsCallback {
        void addDisposable(Disposable d);
        /**
         * The source string tells which request failed, as each observer passes its own fixed
         * label.
         */
        void onApiError(Throwable e, String source);
        void onHomeHealthNews(HttpResult<List<HomeHealthNewsModel.HealthNewsModel>> result);
        void onMessageKeys(HttpResult<ArrayList<GetRsaKeyModel>> healthResult, NotificationModel notification, String hashString);
        void onHealthNewsList(HttpResult<List<TaiDataResultModel<ICTaiModel>>> result);
        void onUserInfo(HttpResult<FamilyAddFriendNewFriendInfo> result);
        void onStartCall(HttpResult<StartCallModel> result, String targetId);
        void onHealthArticles(HttpResult<Map<String, HealthArticleWithExpertView>> result);
    }

    /**
     * The module value is passed to the key sync and then returned as the third argument of
     * onMessageKeys, along with the notification that was passed in, so the callback can finish
     * sending with both.
     */
    public void getSendMessageKey(HomeHealthNewsCallback callback, String module, WaCareCore core,  Context context, NotificationModel notificationModel) {
        ApiObserver<HttpResult<ArrayList<GetRsaKeyModel>>> keyObserver = new ApiObserver<HttpResult<ArrayList<GetRsaKeyModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<GetRsaKeyModel>> result) {
                callback.onMessageKeys(result, notificationModel, module);
            }

            @Override
            public void onError(Throwable e) {
                callback.onApiError(e, "getFamilySendMessageKey");
            }

            @Override
            public void onComplete() {

            }
        };
        SecurityRepository.getInstance().syncUserKeys(keyObserver, context, core, module, true);
    }

    /**
     * The user ids, module, tags and detail flag are passed to loadHealthNewsList unchanged;
     * results arrive in onHealthNewsList.
     */
    public void getHealthNewsList(HomeHealthNewsCallback callback, List<String> userIds, String module, String tags, String isDetail) {
        ApiObserver<HttpResult<List<TaiDataResultModel<ICTaiModel>>>> taiDataObserver = new ApiObserver<HttpResult<List<TaiDataResultModel<ICTaiModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<List<TaiDataResultModel<ICTaiModel>>> result) {
                callback.onHealthNewsList(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onApiError(e, "getHealthNewsV2List");
            }

            @Override
            public void onComplete() {

            }
        };
        HealthNewsService.getInstance().loadHealthNewsList(taiDataObserver, userIds, module, tags, isDetail, true);
    }

    /**
     * Takes no parameters; the summary list for the news strip arrives in onHomeHealthNews.
     */
    public void getHomeHealthNews(final HomeHealthNewsCallback callback) {
        ApiObserver<HttpResult<List<HomeHealthNewsModel.HealthNewsModel>>> apiObserver = new ApiObserver<HttpResult<List<HomeHealthNewsModel.HealthNewsModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<List<HomeHealthNewsModel.HealthNewsModel>> result) {
                callback.onHomeHealthNews(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onApiError(e, "getHomeHealthNews");
            }

            @Override
            public void onComplete() {

            }
        };
        HealthNewsService.getInstance().loadSummary(apiObserver, true);
    }

    /**
     * Only the module is passed, with the other four arguments left null; the result arrives in
     * onUserInfo.
     */
    public void getUserInfo(HomeHealthNewsCallback callback, String module) {
        ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>> apiObserver = new ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<FamilyAddFriendNewFriendInfo> result) {
                callback.onUserInfo(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onApiError(e, "getUserInfoById");
            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().addFamilyFriendWithNote(apiObserver, module, null, null, null, null, true);
    }

    /**
     * The rsaKey argument is returned to onStartCall as its targetId, so the callback knows which
     * call the result belongs to.
     */
    void startPhoneCall(HomeHealthNewsCallback callback, String module, String rsaKey, Context context) {
        ApiObserver<HttpResult<StartCallModel>> observer = new ApiObserver<HttpResult<StartCallModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<StartCallModel> result) {
                callback.onStartCall(result, rsaKey);
            }

            @Override
            public void onError(Throwable e) {
                callback.onApiError(e, "personalStartPhoneCall");
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().startVideoCall(observer, rsaKey, module, context, true);
    }

    /**
     * The request model is passed to loadRecommendations as given, and the result is a map from
     * string keys to article views.
     */
    void getHealthArticle(HomeHealthNewsCallback callback, RecommendRequestModel model) {
        ApiObserver<HttpResult<Map<String, HealthArticleWithExpertView>>> apiObserver = new ApiObserver<HttpResult<Map<String, HealthArticleWithExpertView>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<Map<String, HealthArticleWithExpertView>> result) {
                callback.onHealthArticles(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onApiError(e, "getHealthArticle");
            }

            @Override
            public void onComplete() {

            }
        };
        HealthNewsService.getInstance().loadRecommendations(apiObserver, model, true);
    }
}
