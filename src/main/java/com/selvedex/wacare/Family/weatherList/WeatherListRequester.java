/*
 * Issues the weather screen's two network calls, each wrapped in an ApiObserver that forwards
 * events to a WeatherListCallback: the subscription goes to onSubscribe, a response to onGpsPosted
 * or onWeatherLoaded, and an error to onLoadError tagged with the call name. Completion is
 * ignored.
 */
package com.selvedex.wacare.Family.weatherList;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.AnalysisAQIModel;
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel;
import com.selvedex.wacare.Family.Model.WeatherListModel;
import com.selvedex.wacare.Family.Model.WeatherRequestModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.api2.FamilyService;
import tai.TaiService;
import base.BaseView;

import io.reactivex.disposables.Disposable;

public class WeatherListRequester {
    /**
     * Uploads a GPS history entry through FamilyService, passing the login's server public RSA key
     * and the user's private ECC key along with the request.
     */
    void postPersonalGps(WeatherListCallback callback, UserGpsHistoryModel gpsModel, WaCareCore appCore, UserInfoSQLiteModel loginModel) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult response) {
                callback.onGpsPosted(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.onLoadError(error, "postPersonalGPS");
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().uploadUserGps(apiObserver, gpsModel, appCore, loginModel.getServerPublicRsaKey(), loginModel.getMyPrivateEccKey(), true);
    }

    void fetchWeatherByGps(WeatherListCallback callback, AnalysisAQIModel aqiModel, WeatherRequestModel requestModel) {
        ApiObserver<HttpResult<WeatherListModel>> apiObserver = new ApiObserver<HttpResult<WeatherListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<WeatherListModel> response) {
                // requestModel is captured when the call is made and returned with the response,
                // so the callback can pair the result with the request that produced it.
                callback.onWeatherLoaded(response, requestModel);
            }

            @Override
            public void onError(Throwable error) {
                callback.onLoadError(error, "getWeatherGps");
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().getWeatherGps(apiObserver, aqiModel, true);
    }

    /**
     * Adds the two success callbacks to BaseView, which supplies the onSubscribe and onLoadError
     * methods used above.
     */
    public interface WeatherListCallback extends BaseView {
        void onWeatherLoaded(HttpResult<WeatherListModel> response, WeatherRequestModel requestModel);
        void onGpsPosted(HttpResult response);
    }
}
