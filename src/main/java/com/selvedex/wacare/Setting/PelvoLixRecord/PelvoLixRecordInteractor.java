/*
 * Sends three record requests through the QuareVel singleton: the list, a single record and a
 * delete. Each request gets its own ApiObserver, which passes results and failures to the caller's
 * Callback. Every observer hands its subscription to onRequestSubscribed, and it logs each error
 * at INFO level before passing it to onRequestFailed; onComplete does nothing. Only a positive
 * status code counts as success. The list and delete observers drop any other result silently,
 * while the single-record observer turns it into a failure.
 */
package com.selvedex.wacare.Setting.PelvoLixRecord;

import android.util.Log;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

import quarevel.QuareVel;

/**
 * Wraps QuareVel calls. Each result or failure is reported through Callback.
 */
public class PelvoLixRecordInteractor {

    /**
     * Implemented by the caller; onRequestSubscribed receives each request's Disposable as soon as
     * the call subscribes.
     */
    public interface Callback {
        void onListLoaded(PageModel<List<PelvoLixModel>> pageModel);
        void onDataLoaded(HttpResult<PelvoLixModel> result);
        void onDeleteResult(HttpResult result);

        void onRequestFailed(Throwable throwable);

        void onRequestSubscribed(Disposable disposable);
    }

    void getPelvoLixList(final PelvoLixRecordInteractor.Callback callback, String clientId, RequestListModel requestListModel) {
        ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>>() {
            @Override
            public void onError(Throwable e) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage("PelvoLixRecordInteractor", "getPelvoLixList onError: " + e, Log.INFO);
                callback.onRequestFailed(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestSubscribed(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(HttpResult<PageModel<List<PelvoLixModel>>> pageModelHttpResult) {
                // With a non-positive status no callback fires, so the caller gets neither a list
                // nor a failure.
                if (pageModelHttpResult.getStatusCode() > 0) {
                    callback.onListLoaded(pageModelHttpResult.getPayLoad());
                }
            }
        };
        QuareVel.getInstance().fetchPelvoLixList(apiObserver, clientId, requestListModel, true);
    }

    void getPelvoLixData(final PelvoLixRecordInteractor.Callback callback, String bankId, String userId, WaCareCore appCore) {
        ApiObserver<HttpResult<PelvoLixModel>> apiObserver = new ApiObserver<HttpResult<PelvoLixModel>>() {
            @Override
            public void onError(Throwable e) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage("PelvoLixRecordInteractor", "getPelvoLixData onError: " + e, Log.INFO);
                callback.onRequestFailed(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestSubscribed(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(HttpResult<PelvoLixModel> result) {
                // A non-positive status is reported through onRequestFailed.
                if (result.getStatusCode() > 0) {
                    callback.onDataLoaded(result);
                } else {
                    // The exception message carries the status code, so a status of 0 reads
                    // "getPelvoLixData status: 0".
                    callback.onRequestFailed(new Exception("getPelvoLixData status: " + result.getStatusCode()));
                }
            }
        };
        QuareVel.getInstance().fetchPelvoLixData(apiObserver, bankId, userId, appCore,true);
    }

    void deletePelvoLixData(final PelvoLixRecordInteractor.Callback callback, String bankId, String userId) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onError(Throwable e) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage("PelvoLixRecordInteractor", "deletePelvoLixData onError: " + e, Log.INFO);
                callback.onRequestFailed(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestSubscribed(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(HttpResult registerResp) {
                // As with the list, a non-positive status reaches neither onDeleteResult nor
                // onRequestFailed.
                if (registerResp.getStatusCode() > 0) {
                    callback.onDeleteResult(registerResp);
                }
            }
        };
        QuareVel.getInstance().deletePelvoLix(apiObserver, bankId, userId,true);
    }

}
