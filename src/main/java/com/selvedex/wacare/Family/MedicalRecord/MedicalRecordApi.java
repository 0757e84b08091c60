/*
 * Starts three network requests for the medical record screen and reports each result to one
 * MedicalRecordCallback. Each method wraps the callback in an ApiObserver: onNext goes to the
 * matching result method, onError goes to the shared onError with a tag naming the request,
 * onSubscribe passes the Disposable on, and onComplete does nothing. PelvoLix lists go through
 * QuareVel with a user id, filtered records through ChartRepository.fetchByFilter, and further
 * pages through ChartRepository.fetchByUrl with a next-page URL.
 */
package com.selvedex.wacare.Family.MedicalRecord;

import app.chart2.ChartRepository;

import com.selvedex.wacare.Family.Model.RequestListModel;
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

public class MedicalRecordApi {
    /**
     * Receives the results; the onError and onSubscribe calls below come from BaseView.
     */
    public interface MedicalRecordCallback extends BaseView {
        void onMedicalRecordList(HttpResult<PageModel<List<Object>>> resultModel);

        void onMedicalRecordPage(HttpResult<PageModel<List<Object>>> resultModel);

        void onPelvoLixList(HttpResult<PageModel<List<PelvoLixModel>>> resultModel);
    }

    /**
     * @param resultCallback resultCallback
     * @param model          model
     */
    void loadPelvoLixList(MedicalRecordCallback resultCallback, RequestListModel model, String userId) {
        ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<PelvoLixModel>>> pageModelHttpResult) {
                // The whole HttpResult is passed on as received; checking its status is left to
                // the callback.
                resultCallback.onPelvoLixList(pageModelHttpResult);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // The tag identifies the failed request in the receiver's log message.
                resultCallback.onError(e, "---getPelvoLixList");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Forwarding the Disposable lets the receiver cancel the request or show its own
                // progress.
                resultCallback.onSubscribe(d);
            }
        };
        // userId selects whose PelvoLix entries are requested, and model carries the list filters.
        QuareVel.getInstance().fetchPelvoLixList(apiObserver, userId, model, true);
    }


    /**
     * @param resultCallback resultCallback
     * @param parameter      parameter
     */
    void loadMedicalRecordList(MedicalRecordCallback resultCallback, RequestFilterModel parameter) {
        ApiObserver<HttpResult<PageModel<List<Object>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<Object>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<Object>>> pageModelHttpResult) {
                resultCallback.onMedicalRecordList(pageModelHttpResult);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                resultCallback.onError(e, "---getMedicalRecordList");

            }

            @Override
            public void onSubscribe(Disposable d) {
                resultCallback.onSubscribe(d);
            }
        };
        // The filter model goes to the repository unchanged.
        ChartRepository.getInstance().fetchByFilter(apiObserver, parameter, true);
    }

    /**
     * View Data From URL
     *
     * @param callback callback
     * @param nextUrl  nextUrl
     */
    public void loadMedicalRecordPage(@NotNull MedicalRecordCallback callback, @NotNull String nextUrl) {
        ApiObserver<HttpResult<PageModel<List<Object>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<Object>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<Object>>> pageModelHttpResult) {
                // Results for a follow-up page go to onMedicalRecordPage, kept separate from the
                // first list in onMedicalRecordList.
                callback.onMedicalRecordPage(pageModelHttpResult);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e, "---getMedicalRecordPage");

            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };
        // nextUrl is handed to the repository as given.
        ChartRepository.getInstance().fetchByUrl(apiObserver, nextUrl, true);
    }
}
