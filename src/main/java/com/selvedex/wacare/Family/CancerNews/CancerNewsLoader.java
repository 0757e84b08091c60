/*
 * Bridges the cancer-news screen's requests to two remote clients: every method builds an
 * ApiObserver, starts one request with it, and relays that request's events to a CancerNewsView.
 * Each observer's onNext passes the unchanged HttpResult to the one view callback that matches the
 * request, onError calls showError with a fixed tag, and onSubscribe forwards the Disposable;
 * onComplete does nothing. The loader keeps no state between calls, so paging links and display
 * decisions stay with whoever implements the view. Paged variants take a URL from an earlier
 * response instead of a filter. Health banks use QuareVel; every other request uses ApiClient's
 * service.
 */
package com.selvedex.wacare.Family.CancerNews;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import api.ApiClient;

import quarevel.QuareVel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public class CancerNewsLoader {
    /**
     * Callback contract the observers below call into; each of the eight request methods feeds
     * exactly one of these from onNext, and every request also relies on BaseView's showError and
     * onSubscribe.
     */
    public interface CancerNewsView extends BaseView {
        /**
         * Receives only the first chart page; loadCancerChartByPaging delivers later pages to
         * onCancerChartPageLoaded instead.
         */
        void onCancerChartLoaded(HttpResult<PageModel<List<Object>>> httpResult);

        void onCancerSymptomsLoaded(HttpResult<PageModel<List<CreateUserSymptomModel>>> httpResult);

        void onCancerSymptomPosted(HttpResult<TaiDataResultModel<ICTaiModel>> httpResult);

        void onHealthBanksLoaded(HttpResult<PageModel<List<PelvoLixModel>>> httpResult);

        void onCancerSymptomsPageLoaded(HttpResult<PageModel<List<CreateUserSymptomModel>>> httpResult);

        void onCancerExceptionsLoaded(HttpResult<List<UserCancerModel>> httpResult);

        void onCancerListLoaded(HttpResult<List<TalbeBexModel>> httpResult);

        void onCancerChartPageLoaded(HttpResult<PageModel<List<Object>>> httpResult);
    }

    /**
     * Health bank records come from QuareVel, not ApiClient. The user id travels beside the
     * filter rather than inside it.
     */
    void loadHealthBanks(CancerNewsView view, RequestListModel requestFilter, String userId) {
        // The observer only relays: the whole HttpResult goes to the view unchecked, so status
        // codes and null payloads must be handled by the view, and the empty onComplete means the
        // view gets no end-of-stream signal.
        ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<PelvoLixModel>>> httpResult) {
                view.onHealthBanksLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                // The tag identifies this request in the view's error handling; it is the only
                // thing that tells one failure from another there.
                view.showError(exception, "---getPelvoLixList");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Forwarding the Disposable lets the view act when the request starts, before any
                // result or error arrives.
                view.onSubscribe(disposable);
            }
        };
        QuareVel.getInstance().fetchPelvoLixList(observer, userId, requestFilter, true);
    }

    void loadCancerSymptoms(CancerNewsView view, RequestFilterModel requestFilter) {
        ApiObserver<HttpResult<PageModel<List<CreateUserSymptomModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<CreateUserSymptomModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<CreateUserSymptomModel>>> httpResult) {
                view.onCancerSymptomsLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---getCancerSymptomList");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        // The filter is sent as given, so any page size must already be in it; later pages go
        // through loadCancerSymptomsPage with the next link this response carries.
        ApiClient.getService().loadCancerSymptoms(observer, requestFilter, true);
    }

    /**
     * Sends one new symptom record; unlike the list requests, the result holds a
     * TaiDataResultModel rather than a page.
     */
    void postCancerSymptom(CancerNewsView view, CreateUserSymptomModel model) {
        ApiObserver<HttpResult<TaiDataResultModel<ICTaiModel>>> observer = new ApiObserver<HttpResult<TaiDataResultModel<ICTaiModel>>>() {
            @Override
            public void onNext(HttpResult<TaiDataResultModel<ICTaiModel>> httpResult) {
                view.onCancerSymptomPosted(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---postCancerSymptom");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        ApiClient.getService().postCancerSymptom(observer, model, true);
    }

    /**
     * Public, unlike most of the request methods here, and both arguments are declared not-null;
     * results go to onCancerChartLoaded.
     */
    public void loadCancerChart(@NotNull CancerNewsView view, @NotNull RequestFilterModel requestFilter) {
        ApiObserver<HttpResult<PageModel<List<Object>>>> observer = new ApiObserver<HttpResult<PageModel<List<Object>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<Object>>> httpResult) {
                view.onCancerChartLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---getCancerChartList");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        ApiClient.getService().loadCancerChart(observer, requestFilter, true);
    }

    /**
     * Takes a ready paging URL, such as the next link from an earlier chart response, in place of
     * a filter, and routes the result to onCancerChartPageLoaded rather than onCancerChartLoaded.
     */
    public void loadCancerChartByPaging(@NotNull CancerNewsView view, @NotNull String url) {
        ApiObserver<HttpResult<PageModel<List<Object>>>> observer = new ApiObserver<HttpResult<PageModel<List<Object>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<Object>>> httpResult) {
                view.onCancerChartPageLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---getCancerChartListByPaging");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        ApiClient.getService().loadCancerChartByPaging(observer, url, true);
    }

    /**
     * Symptom counterpart of loadCancerChartByPaging; its error tag is the same one
     * loadCancerSymptoms uses.
     */
    void loadCancerSymptomsPage(CancerNewsView view, @NotNull String url) {
        ApiObserver<HttpResult<PageModel<List<CreateUserSymptomModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<CreateUserSymptomModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<CreateUserSymptomModel>>> httpResult) {
                view.onCancerSymptomsPageLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---getCancerSymptomList");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        ApiClient.getService().loadCancerSymptomsPage(observer, url, true);
    }

    /**
     * maxVersion is passed on unchanged and may be null; the reply is a plain list of exam rows,
     * not a page.
     */
    void loadCancerList(CancerNewsView view, Integer maxVersion) {
        ApiObserver<HttpResult<List<TalbeBexModel>>> observer = new ApiObserver<HttpResult<List<TalbeBexModel>>>() {
            @Override
            public void onNext(HttpResult<List<TalbeBexModel>> httpResult) {
                view.onCancerListLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---getCancerList");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        ApiClient.getService().loadCancerList(observer, maxVersion, true);
    }

    /**
     * Looks up the user's entries by id; the view receives a plain list of UserCancerModel with no
     * paging links.
     */
    void loadCancerExceptions(CancerNewsView view, String userId) {
        ApiObserver<HttpResult<List<UserCancerModel>>> observer = new ApiObserver<HttpResult<List<UserCancerModel>>>() {
            @Override
            public void onNext(HttpResult<List<UserCancerModel>> httpResult) {
                view.onCancerExceptionsLoaded(httpResult);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable exception) {
                view.showError(exception, "---getCancerExceptionList");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.onSubscribe(disposable);
            }
        };
        ApiClient.getService().loadCancerExceptions(observer, userId, true);
    }
}
