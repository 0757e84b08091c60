/*
 * Starts the two FamilyService calls used by the search presenter: loading the light summaries and
 * sending visible-status changes. Each call builds an ApiObserver that passes its value to the
 * callback, reports errors with a fixed api name, forwards the subscription to onSubscribe22 and
 * ignores completion. The methods are package-private, so only code in this package can call them.
 */
package solrero.search;

import android.content.Context;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.display2.LightSummaryDao;

import app.api2.FamilyService;

public class StatusLightInteractor {
    /**
     * The presenter implements this; each method is called from the observer of one or both calls.
     */
    public interface StatusLightCallback {
        void onSummaryLoaded(List<LightSummaryModel> summaryModels);
        void onSubscribe22(Disposable d);
        void onFailure(Throwable t, String api);
        void onStatusLightSaved(HttpResult<ArrayList<VisibleStatusModel>> result);
    }

    void loadStatusLightSummary(StatusLightCallback callback, WaCareCore core, Context mContext, LightSummaryDao lightSummaryDao) {
        ApiObserver<List<LightSummaryModel>> observer = new ApiObserver<List<LightSummaryModel>>() {
            @Override
            public void onNext(List<LightSummaryModel> vsModels) {
                callback.onSummaryLoaded(vsModels);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e, "getStatusLightSummary");
            }

            @Override
            public void onSubscribe(Disposable d) {
                 callback.onSubscribe22(d);
            }
        };

        // The client ID is passed for both of the first two ID parameters, followed by the locale
        // code, the core, the DAO and the context.
        FamilyService.getInstance().startGroupCall(
                observer,
                core.getClientModel().getClientID(),
                core.getClientModel().getClientID(),
                core.getLocaleCode(), core, lightSummaryDao,mContext, false);
    }

    void saveStatusLight(StatusLightCallback callback, ArrayList<VisibleStatusModel> vsModels, WaCareCore core, Context mContext, LightSummaryDao lightSummaryDao) {
        ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>> observer = new ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>>() {
            @Override
            public void onNext(HttpResult<ArrayList<VisibleStatusModel>> result) {
                callback.onStatusLightSaved(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e, "putStatusLight");
            }

            @Override
            public void onSubscribe(Disposable d) {
                 callback.onSubscribe22(d);
            }
        };
        // Sends the models with the client ID, DAO and context; the result reaches the caller only
        // through the observer.
        FamilyService.getInstance().notifyVisibleStatus(observer, vsModels, core.getClientModel().getClientID(),lightSummaryDao,mContext, true);
    }
}
