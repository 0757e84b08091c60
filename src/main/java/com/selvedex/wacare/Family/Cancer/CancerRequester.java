/*
 * Issues the four network requests behind the cancer screen and turns each reply into a
 * CancerCallback call. Each method builds an anonymous ApiObserver that forwards its result to the
 * matching on…Loaded method and its error to onRequestError with a tag naming the request. The new
 * subscription goes to onRequestSubscribe so the caller can hold or dispose it, and completion
 * does nothing. Three requests go through ApiClient and the PelvoLix list goes through QuareVel;
 * every result arrives as an HttpResult, and all but the TalbeBex list are wrapped in a PageModel.
 */
package com.selvedex.wacare.Family.Cancer;

import api.ApiClient;

import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import quarevel.QuareVel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import base.BaseView;

import observer.ApiObserver;

import org.jetbrains.annotations.NotNull;

public class CancerRequester {

    /**
     * offsetHours is passed unchanged to getTalbeBexList.
     */
    void requestTalbeBexList(CancerCallback callback, Integer offsetHours) {
        ApiObserver<HttpResult<List<TalbeBexModel>>> apiObserver = new ApiObserver<HttpResult<List<TalbeBexModel>>>() {
            @Override
            public void onNext(HttpResult<List<TalbeBexModel>> o) {
                callback.onTalbeBexListLoaded(o);
            }

            @Override
            public void onError(Throwable e) {
                // Uses its own "---getTalbeBexList" tag, so logs from this request and
                // requestCancerList can be told apart.
                callback.onRequestError(e, "---getTalbeBexList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Reported so the callback gets the handle it needs to cancel the request.
                callback.onRequestSubscribe(d);
            }
        };
        ApiClient.getInstance().getTalbeBexList(apiObserver, offsetHours, true);
    }

    /**
     * The reply is a PageModel of records. Later pages are fetched with requestCancerListPage and
     * reach onCancerListPageLoaded instead of onCancerListLoaded.
     */
    void requestCancerList(CancerCallback callback, RequestFilterModel requestFilterModel) {
        ApiObserver<HttpResult<PageModel<List<UserCancerModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<UserCancerModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<UserCancerModel>>> o) {
                callback.onCancerListLoaded(o);
            }

            @Override
            public void onError(Throwable e) {
                // Each request has its own tag, so a logged error shows which call failed.
                callback.onRequestError(e, "---getCancerList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestSubscribe(d);
            }
        };
        ApiClient.getInstance().getCancerList(apiObserver, requestFilterModel, true);
    }

    /**
     * Unlike the other requests, this one goes through QuareVel rather than ApiClient.
     */
    void requestPelvoLixList(CancerCallback callback, RequestListModel requestListModel, String familyUserId) {
        ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<PelvoLixModel>>> o) {
                callback.onPelvoLixListLoaded(o);
            }

            @Override
            public void onError(Throwable e) {
                callback.onRequestError(e, "---getPelvoLixList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestSubscribe(d);

            }
        };
        // fetchPelvoLixList takes familyUserId before requestListModel, the reverse of this
        // method's parameter order.
        QuareVel.getInstance().fetchPelvoLixList(apiObserver, familyUserId, requestListModel, true);
    }

    /**
     * nextPage is passed unchanged to getCancerListPage. Its result goes to a separate callback
     * method, so the receiver can tell a further page from a first load.
     */
    public void requestCancerListPage(@NotNull CancerCallback callback, @NotNull String nextPage) {
        ApiObserver<HttpResult<PageModel<List<UserCancerModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<UserCancerModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<UserCancerModel>>> o) {
                callback.onCancerListPageLoaded(o);
            }

            @Override
            public void onError(Throwable e) {
                callback.onRequestError(e, "---getCancerListPage");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestSubscribe(d);
            }
        };
        ApiClient.getInstance().getCancerListPage(apiObserver, nextPage, true);
    }

    /**
     * Extends BaseView, which supplies the onRequestError and onRequestSubscribe methods called by
     * every observer here. Each method below receives one request's HttpResult.
     */
    public interface CancerCallback extends BaseView {
        void onCancerListLoaded(HttpResult<PageModel<List<UserCancerModel>>> userCancerList);

        void onPelvoLixListLoaded(HttpResult<PageModel<List<PelvoLixModel>>> pelvoLixList);

        void onTalbeBexListLoaded(HttpResult<List<TalbeBexModel>> talbeBexList);

        void onCancerListPageLoaded(HttpResult<PageModel<List<UserCancerModel>>> userCancerList);
    }
}
