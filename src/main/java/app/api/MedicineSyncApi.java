/*
 * Sends medicine and revisit requests through HistoryRequester and ReVisitRepository. The two
 * check methods take no callback. They log the response as JSON when its status code is positive,
 * log errors, and keep no Disposable, so nothing outside can cancel them. syncMedicine instead
 * reports to a MedicineSyncCallback, forwarding result, error and subscription to it.
 */
package app.api;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import history.HistoryRequester;

import revisit.api.ReVisitRepository;

import base.BaseView;

public class MedicineSyncApi {

    public interface MedicineSyncCallback extends BaseView {
        /**
         * Receives the untyped HttpResult as returned; no status check is done before it is handed
         * over.
         */
        void onMedicineSyncResult(HttpResult value);
    }


    public static void fetchMedicineCheck(){
        ApiObserver observer = new ApiObserver<HttpResult>(){
            @Override
            public void onNext(HttpResult value) {
                // Responses with a status code of zero or below are dropped without logging; for
                // example 1 is logged and 0 is not.
                if (value.getStatusCode() > 0) {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("SolreRoSyncApiUtil", "getMedicineCheck" + new Gson().toJson(value), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("SolreRoSyncApiUtil", "getMedicineCheck onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }

            // The Disposable is discarded, so the request runs until it finishes on its own.
            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };

        HistoryRequester.getInstance().checkMedicine(observer, true);
    }

    public static void syncMedicine(MedicineSyncCallback requestClass, String resultData) {
        // A null callback or blank resultData makes the call do nothing, with no error and no
        // callback, so the caller cannot tell it was skipped.
        if (!CommonHelper.isNull(requestClass) && ! CommonHelper.isBlank(resultData)) {
            ApiObserver observer = new ApiObserver<HttpResult>(){
                @Override
                public void onNext(HttpResult value) {
                    requestClass.onMedicineSyncResult(value);
                }

                @Override
                public void onError(Throwable e) {
                    requestClass.handleError(e, "getMedicineSync onError: ");
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    requestClass.onSubscribe(disposable);
                }
            };

            HistoryRequester.getInstance().syncMedicine(observer, resultData, true);
        }
    }

    /**
     * Same pattern as fetchMedicineCheck, against ReVisitRepository, with its own log messages.
     */
    public static void fetchReVisitCheck(){
        ApiObserver observer = new ApiObserver<HttpResult>(){
            @Override
            public void onNext(HttpResult value) {
                if (value.getStatusCode() > 0) {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("SolreRoSyncApiUtil", "getReVisitCheck" + new Gson().toJson(value), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("SolreRoSyncApiUtil", "getReVisitCheck onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };

        ReVisitRepository.getInstance().checkReVisit(observer, true);

    }


}
