/*
 * Presents weather data for one user. It receives request results through the WeatherListCallback
 * methods and fills each WeatherModel with status models and date/time labels. It copies the
 * request's county and township into each GPS entry, then hands the model to WeatherView. It also
 * reverse-geocodes coordinates through FamilyService and posts the address as GPS history. It
 * stores and lists site locations through RecordSiteLocationDao on a background thread, and
 * injects JavaScript into a WebView on the main thread. The package-level *InBackground methods
 * schedule the private workers on BackgroundExecutor threads, and nickName and isSelf are stamped
 * on every model passed to showWeather.
 */
package com.selvedex.wacare.Family.weatherList;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.AQIGpsModel;
import com.selvedex.wacare.Family.Model.AnalysisAQIModel;
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel;
import com.selvedex.wacare.Family.Model.WeatherListModel;
import com.selvedex.wacare.Family.Model.WeatherModel;
import com.selvedex.wacare.Family.Model.WeatherRequestModel;
import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import util.Optional;
import stream.ListStream;

import app.display2.PhysiologicalLevelDao;

import app.api2.FamilyService;

import sitelocation2.RecordSiteLocationDao;

import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

import app.weather.view.WeatherView;

public class WeatherListPresenter implements WeatherListRequester.WeatherListCallback {

    private Context context;
    private WeatherView view;
    private WeatherListRequester interactor;
    private WaCareCore core;
    private String userId;
    private String nickName;
    private UserInfoSQLiteModel userInfo;
    /**
     * Stored inverted on each shown model through setFamily(!isSelf), so a true value marks the
     * model as not family.
     */
    private boolean isSelf;
    /**
     * Level configuration handed to FamilyUtil.buildTaiStatus for every weather metric.
     */
    private PhysiologicalLevelDao statusConfig;

    /**
     * Only stores its collaborators; nothing is checked or fetched here.
     */
    WeatherListPresenter(Context context, WeatherView view, WeatherListRequester interactor, WaCareCore core,
                        String userId, String nickName, UserInfoSQLiteModel userInfo,
                        boolean isSelf, PhysiologicalLevelDao statusConfig) {
        this.context = context;
        this.view = view;
        this.interactor = interactor;
        this.core = core;
        this.userId = userId;
        this.nickName = nickName;
        this.userInfo = userInfo;
        this.isSelf = isSelf;
        this.statusConfig = statusConfig;
    }

    private void processWeatherList(WeatherListModel model) {
        // Updates each WeatherModel in place; setStatusLevels skips null entries.
        ListStream.of(model.getWeatherList()).forEach(this::setStatusLevels);
    }

    private void processGpsList(WeatherListModel model, WeatherRequestModel requestModel) {
        ListStream.of(model.getGpsList()).forEach(gpsModel -> {
            // Each GPS entry gets the same area and district, taken from the one request.
            fillAreaInfo(requestModel, gpsModel);
        });
    }

    /**
     * Two loadUrl calls in this order: first a global JavaScript variable is defined, then the
     * element with the given id is clicked, so script run by the click can read the variable.
     * jsVariableContent is spliced in as raw JavaScript source, so a string value must arrive
     * already quoted.
     */
    private static void injectAndClick(WebView view, String jsVariableName,
                                       String jsVariableContent, String targetElement) {
        view.loadUrl("javascript: var " + jsVariableName + " = " + jsVariableContent);
        view.loadUrl("javascript: document.getElementById(\"" + targetElement + "\").click()");
    }

    /**
     * Builds an {@link AnalysisAQIModel} from the given values and passes it to the interactor.
     *
     * @param userId        The user id; must not be null.
     * @param startDateTime The start date-time; must not be null.
     * @param latitude      The latitude coordinate, may be null.
     * @param longitude     The longitude coordinate, may be null.
     * @param requestModel  The request model passed along to the interactor.
     */
    private void fetchAqi(String userId, String startDateTime, Double latitude, Double longitude, WeatherRequestModel requestModel) {
        NullChecks.requireNonNull(userId);
        NullChecks.requireNonNull(startDateTime);

        final AnalysisAQIModel request = new AnalysisAQIModel();
        request.setUserId(userId);
        request.setStartDateTime(startDateTime);
        // Optional.ofNullable(x).orElse(null) returns x itself, so a null coordinate stays null in
        // the request.
        request.setLatitude(Optional.ofNullable(latitude).orElse(null));
        request.setLongitude(Optional.ofNullable(longitude).orElse(null));

        // This presenter is passed as the callback, and requestModel travels with the request.
        interactor.fetchWeatherByGps(this, request, requestModel);
    }

    private void setStatusLevels(WeatherModel model) {
        if (CommonHelper.isNotNull(model)) {
            // Each metric passes its own key string ("TEMP", "AT", "UVI", and so on) with its
            // level, and a missing level is sent as 0.
            model.setTaiTempStatusModel((new FamilyUtil(context).buildTaiStatus(statusConfig, "TEMP", Optional.ofNullable(model.getTemperatureLEVEL()).orElse(0))));
            model.setTaiTempDiffStatusModel((new FamilyUtil(context).buildTaiStatus(statusConfig, "TemperatureDifference", Optional.ofNullable(model.getTemperatureDifferenceLEVEL()).orElse(0))));
            model.setTaiATStatusModel((new FamilyUtil(context).buildTaiStatus(statusConfig, "AT", Optional.ofNullable(model.getApparentTemperatureLEVEL()).orElse(0))));
            model.setTaiPOStatusModel((new FamilyUtil(context).buildTaiStatus(statusConfig, "PoP6h", Optional.ofNullable(model.getProbabilityOfPrecipitationLEVEL()).orElse(0))));
            model.setTaiHumStatusModel((new FamilyUtil(context).buildTaiStatus(statusConfig, "HUMD", Optional.ofNullable(model.getHumidityLEVEL()).orElse(0))));
            model.setTaiUVIStatusModel((new FamilyUtil(context).buildTaiStatus(statusConfig, "UVI", Optional.ofNullable(model.getUVILEVEL()).orElse(0))));

            try {
                // Parses dataDateTime with the pattern yyyy-MM-dd'T'HH:mm:ss. The date label is
                // formatted as yyyy/MM/dd, and the time label uses "a\nhh:mm", which puts the
                // AM/PM marker on its own line above a 12-hour time.
                model.setWeatherDate(core.formatDateLabel(model.getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", true, true, "yyyy/MM/dd", false));
                model.setWeatherTime(core.formatDateLabel(model.getDataDateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss", true, false, "a\nhh:mm", false));
            } catch (ParseException e) {
                // A parse failure leaves the date and time labels unset, but the status models set
                // above are kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * County becomes area and township becomes district, a null request yields empty strings for
     * both, and country is always set to empty.
     */
    private static void fillAreaInfo(WeatherRequestModel requestModel, AQIGpsModel gpsModel) {
        gpsModel.setArea(Optional.ofNullable(requestModel).map(WeatherRequestModel::getCounty).orElse(""));
        gpsModel.setCountry("");
        gpsModel.setDistrict(Optional.ofNullable(requestModel).map(WeatherRequestModel::getTownShip).orElse(""));
    }

    /**
     * Copies the request into a RecordSiteLocationModel by a Gson round trip, so fields whose JSON
     * names match are carried over and the rest keep their defaults. It then stamps createTime
     * with the current time and inserts the record. It is reached through
     * saveSiteLocationInBackground.
     */
    private void saveSiteLocation(RecordSiteLocationDao dao, WeatherRequestModel weatherRequest) {

        NullChecks.requireNonNull(dao);
        NullChecks.requireNonNull(weatherRequest);

        Gson gson = new Gson();
        RecordSiteLocationModel insertModel = gson
                .fromJson(gson.toJson(weatherRequest), new RecordSiteLocationTypeToken().getType());
        insertModel.setCreateTime(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
        dao.insertAll(insertModel);
    }

    private void loadSiteLocations(RecordSiteLocationDao dao) {
        NullChecks.requireNonNull(dao);
        List<RecordSiteLocationModel> allSiteLocation = Optional.ofNullable(dao)
                .map(RecordSiteLocationDao::getAll)
                .orElse(new ArrayList<>());
        // Reached through loadSiteLocationsInBackground, so showSiteLocations is called from that
        // background thread.
        view.showSiteLocations(allSiteLocation);
    }

    /**
     * Builds a history record and posts it through the interactor with this presenter as the
     * callback. A null userId is sent as an empty string. Any Throwable thrown while building or
     * posting is logged under "userGPSData" and not rethrown.
     */
    private void saveGpsHistory(double latitude, double longitude, String area, String district, String country) {
        try {
            UserGpsHistoryModel userGpsHistoryModel = new UserGpsHistoryModel();
            userGpsHistoryModel.setLatitude(latitude);
            userGpsHistoryModel.setLongitude(longitude);
            userGpsHistoryModel.setUserId(Optional.ofNullable(userId).orElse(""));
            userGpsHistoryModel.setArea(area);
            userGpsHistoryModel.setDistrict(district);
            userGpsHistoryModel.setCountry(country);
            interactor.postPersonalGps(this, userGpsHistoryModel, core, userInfo);
        }catch (Throwable tr) {
            ErrorUtil.logOnError(tr, "userGPSData");
        }
    }

    @Override
    public void onLoadError(Throwable error, String time) {
        // After the error is shown, an otherwise empty model carrying only the nickname and family
        // flag is still passed to showWeather.
        view.showError(error, time);
        WeatherListModel fallback = new WeatherListModel();
        fallback.setNickName(nickName);
        fallback.setFamily(!isSelf);
        view.showWeather(fallback);
    }

    @Override
    public void onWeatherLoaded(HttpResult<WeatherListModel> result, WeatherRequestModel weatherRequest) {

        // A null payload becomes an empty model, so the nickname and family flag can still be set
        // below.
        WeatherListModel model = Optional.ofNullable(result.getPayLoad()).orElse(new WeatherListModel());
        // Decoration runs only when both the GPS list and the weather list have entries; otherwise
        // the model is shown as received.
        if (CommonHelper.isNotEmptyCollection(model.getGpsList())
                && CommonHelper.isNotEmptyCollection(model.getWeatherList())) {
            model = result.getPayLoad();

            // GPS area fields are filled only when a request is available.
            if (CommonHelper.isNotNull(weatherRequest))
                processGpsList(model, weatherRequest);

            processWeatherList(model);
        }

        model.setNickName(nickName);
        model.setFamily(!isSelf);

        view.showWeather(model);
    }

    void saveSiteLocationInBackground(RecordSiteLocationDao dao, WeatherRequestModel weatherRequest){
        Runnable r = () -> {
            saveSiteLocation(dao, weatherRequest);
        };

        // Returns at once; the insert runs later on the background thread.
        new BackgroundExecutor().backgroundThread().execute(r);
    }

    void loadSiteLocationsInBackground(RecordSiteLocationDao dao){
        Runnable r = () -> {
            loadSiteLocations(dao);
        };

        new BackgroundExecutor().backgroundThread().execute(r);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Forwards the request's subscription to the view.
        view.onSubscribe(d);
    }

    void injectAndClickInBackground(WebView view, String jsVariableName,
                                           String jsVariableContent, String targetElement){
        Runnable r = () -> {
            injectAndClick(view, jsVariableName, jsVariableContent, targetElement);
        };

        // WebView calls are posted to the main thread, the thread a WebView is used on.
        new BackgroundExecutor().mainThread().execute(r);
    }

    /**
     * When fine location is already granted, this only calls showEmpty. Otherwise it hides the
     * loading state and requests the permission with request code 4, whose answer goes to the
     * hosting Activity's onRequestPermissionsResult. The context must be an Activity for the cast.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            view.showEmpty();

        } else {
            view.hideLoading();
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    4);
        }
    }


    /**
     * Shows the view's loading state when the result's status code is positive.
     *
     * @param resp The {@link HttpResult} object from the interactor.
     */
    @Override
    public void onGpsPosted(HttpResult resp) {
        // A zero or negative status code leaves the view unchanged.
        if (resp.getStatusCode() > 0)
            view.showLoading();
    }

    /**
     * Reverse geocodes a pair of GPS coordinates to get the corresponding area, district, and country.
     * <p>
     * If the resulting address information (area, district, and country) is non-empty,
     * the data is passed to the interactor to save the GPS history.
     * </p>
     *
     * @param latitude  The latitude coordinate in degrees.
     * @param longitude The longitude coordinate in degrees.
     */
    public void reverseGeocode(double latitude, double longitude) {
        ApiObserver<JsonObject> reverseGeocodeObserver = new ApiObserver<JsonObject>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonObject response) {
                    // Each value is chosen by a fallback order inside the response's "address"
                    // object. This one takes city, else county, else empty.
                    String country =
                            response.getAsJsonObject("address").has("city") ? response.getAsJsonObject("address").get("city").getAsString() :
                                    response.getAsJsonObject("address").has("county") ? response.getAsJsonObject("address").get("county").getAsString() : "";

                    // Takes suburb, else city_district, else state, else empty.
                    String city =
                            response.getAsJsonObject("address").has("suburb") ? response.getAsJsonObject("address").get("suburb").getAsString() :
                                    response.getAsJsonObject("address").has("city_district") ? response.getAsJsonObject("address").get("city_district").getAsString() :
                                        response.getAsJsonObject("address").has("state") ? response.getAsJsonObject("address").get("state").getAsString() : "";

                    // Takes the address's country field, else empty.
                    String district =
                            response.getAsJsonObject("address").has("country") ? response.getAsJsonObject("address").get("country").getAsString() : "";

                    // History is posted only when all three values are non-empty. By position in
                    // saveGpsHistory, area gets the city/county value, district gets the
                    // suburb/city_district/state value, and country gets the country value.
                    if (!country.isEmpty() && !city.isEmpty() && !district.isEmpty())
                        saveGpsHistory(latitude, longitude, country, city, district);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
        // Starts the lookup; onNext receives the JSON response.
        FamilyService.getInstance().reverseGeocode(reverseGeocodeObserver, latitude, longitude, false);
    }

    void fetchAqiInBackground(String userId, String startDateTime, Double latitude, Double longitude, WeatherRequestModel requestModel) {
        // Schedules fetchAqi on a background thread, so its null checks and the request run there.
        Runnable r = () -> fetchAqi(userId, startDateTime, longitude, latitude, requestModel);

        new BackgroundExecutor().backgroundThread().execute(r);
    }
}
