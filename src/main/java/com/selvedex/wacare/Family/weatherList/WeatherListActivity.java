/*
 * Shows a weather page in a WebView, rebuilt on each reload of the home page, and acts as the
 * WeatherView that the presenter reports to. The page sends events to the app as JavaScript alert
 * messages holding JSON. onJsAlert parses them and then reloads the home page, fetches another
 * date, loads or saves site locations, runs a site search in the background, or closes the screen.
 * When a page finishes, onPageReady chooses the request: for the user's own record on first load
 * it asks the presenter for location permission, and otherwise it fetches by date and time zone,
 * reusing the last chosen site if there is one. Results return through showWeather and
 * showSiteLocations and go back into the page through the presenter's injectAndClickInBackground.
 * The callbacks share isFirstLoad, lastRequest, targetUid and timeZoneId, and onCreate must run
 * initFields, initWebUrl and initData before setupScreen loads the first page.
 */
package com.selvedex.wacare.Family.weatherList;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.WeatherListModel;
import com.selvedex.wacare.Family.Model.WeatherRequestModel;
import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;
import com.selvedex.wacare.MainPage.Model.SiteLocationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel;

import app.display2.DeviceDao;
import app.display2.PhysiologicalLevelDao;
import app.display2.UserInfoDao;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.family3.ErrorUtil;

import app.net.NetworkUtil;

import util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import sitelocation.SiteLocationDao;
import sitelocation2.RecordSiteLocationDao;

import app.weather.view.WeatherView;

import app.webview.FontWebViewClient;

/**
 * Implements WeatherView so the presenter can deliver results, and EasyPermissions callbacks for
 * the location permission flow; the protected DAO and core fields are assigned from outside
 * through WeatherListInjector.
 */
public class WeatherListActivity extends AppInjectBaseActivity implements WeatherView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fl_weatherMain)
    FrameLayout flWeatherMain;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    /**
     * Assigned by WeatherListInjector: navigator supplies the target friend's time zone and
     * nickname, familyRepository the screen height, dataStore the logged-in user, searchUi the
     * recorded site locations and siteSearchHelper the search by site name.
     */
    protected FamilyFriendDao navigator;
    protected DeviceDao familyRepository;
    protected UserInfoDao dataStore;
    protected WaCareCore appCore;
    protected RecordSiteLocationDao searchUi;
    protected SiteLocationDao siteSearchHelper;
    /**
     * timeZoneId is the target user's zone, weatherHomeUrl the page that back and goWeatherHome
     * return to, and targetUid the user whose weather is shown.
     */
    private String timeZoneId, weatherHomeUrl, targetUid;
    /**
     * isSelf is true when the target is the logged-in user; isFirstLoad stays true until the first
     * fetch or the first location fix, and while true a finished page takes the location path.
     */
    private boolean isSelf = false, isFirstLoad = true;
    private Context appContext;
    private UserInfoSQLiteModel userInfo;
    /**
     * Filled from the cached fix in requestLocation and used there to choose high accuracy on
     * later calls.
     */
    private Location lastLocation;
    private WebView weatherWebView;
    /**
     * Site last picked through a WeatherSite event; a later finished page refetches for it with
     * its date and coordinates.
     */
    private WeatherRequestModel lastRequest;
    private WeatherListPresenter weatherPresenter;
    /**
     * The layout listener and the location client and callback are kept so each can be removed
     * before a replacement is registered, and in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FusedLocationProviderClient activeLocationClient;
    private LocationCallback activeLocationCallback;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String url) {

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The old view is detached first and destroyed on a later pass of the frame's message
        // queue, after the removal has gone through.
        if (weatherWebView != null) {
            WebView oldWebView = weatherWebView;
            flWeatherMain.removeView(oldWebView);
            flWeatherMain.post(oldWebView::destroy);
        }
        weatherWebView = new WebView(appContext);
        weatherWebView.setLayoutParams(llp);
        flWeatherMain.addView(weatherWebView);
        // With caching and the web database off, each load fetches the page again from the
        // network.
        weatherWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        weatherWebView.getSettings().setJavaScriptEnabled(true);
        weatherWebView.getSettings().setDatabaseEnabled(false);
        weatherWebView.requestFocus();

        // Moves the keyboard-aware layout listener and the touch listener onto the new WebView.
        setupLayoutListener(weatherWebView);

        weatherWebView.setWebViewClient(new FontWebViewClient(appContext) {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                // Re-measures the WebView with no size limits once the content is loaded.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                weatherWebView.measure(widthSpec, heightSpec);

                // onPageReady decides which weather request follows this page load.
                onPageReady(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Raises the progress bar to the top of its parent's drawing order so it shows
                // while the page loads.
                progressBar.bringToFront();
                showLoadingProgress();
            }
        });

        weatherWebView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        weatherWebView.loadUrl(url);

        weatherWebView.setWebChromeClient(new WebChromeClient() {
            // The web page talks to the app through alert() calls carrying a JSON event
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new StringBuilder().append("onJsAlert message: ").append(message);

                // A blank message skips parsing, but the alert is still confirmed below.
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        // Parsing with JSONObject first sends malformed text to the JSONException
                        // catch; Gson then maps the same text to an event type plus a
                        // WeatherRequestModel payload.
                        JSONObject json = new JSONObject(message);
                        WebViewResultModel<WeatherRequestModel> webViewResultModel = new Gson().fromJson(json.toString(), new TypeToken<WebViewResultModel<WeatherRequestModel>>() {
                        }.getType());

                        new StringBuilder().append("onJsAlert: ").append(new Gson().toJson(webViewResultModel));

                        if (CommonHelper.isNotBlank(webViewResultModel.getEventType())) {
                            switch (webViewResultModel.getEventType()) {
                                // Rebuilds the WebView on the home URL instead of navigating
                                // inside the current one.
                                case "goWeatherHome": {
                                    loadWebView(weatherHomeUrl);
                                    break;
                                }
                                // Both date steps fetch the local date sent by the page in the
                                // target's zone with no coordinates or request model, so a site
                                // chosen earlier is not sent with this fetch.
                                case "minusDateWeather":
                                case "addDateWeather": {
                                    if (CommonHelper.isNotNull(webViewResultModel.getData())) {
                                        fetchWeather(targetUid, webViewResultModel.getData().getLocalDate(), timeZoneId, null, null, null);
                                    }
                                    break;
                                }
                                // Reads recorded site locations through the presenter; the list
                                // comes back through showSiteLocations.
                                case "searchView": {
                                    if (CommonHelper.isNotNull(weatherPresenter)) {
                                        weatherPresenter.loadSiteLocationsInBackground(searchUi);
                                    }
                                    break;
                                }
                                // The site name search runs on a background executor, off the UI
                                // thread, and its matches go back to the page under
                                // weatherSearchResult.
                                case "finalWeather": {
                                    if (CommonHelper.isNotNull(webViewResultModel.getData())) {
                                        Runnable runnable = () -> sendSiteSearchResult(webViewResultModel);
                                        new BackgroundExecutor().getExecutor().execute(runnable);
                                    }
                                    break;
                                }
                                // Saves the chosen site and keeps it as lastRequest; no fetch
                                // starts here, the saved site is used when the next page finishes
                                // loading.
                                case "WeatherSite": {
                                    if (CommonHelper.isNotNull(webViewResultModel.getData())) {
                                        if (CommonHelper.isNotNull(weatherPresenter)) {
                                            weatherPresenter.saveSiteLocationInBackground(searchUi, webViewResultModel.getData());
                                        }
                                        lastRequest = webViewResultModel.getData();
                                    }
                                    break;
                                }
                                // Closes the screen at the page's request.
                                case "finishWeather": {
                                    finish();
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Calling confirm and returning true tells the WebView that the alert was handled
                // here, so no dialog appears and the page script carries on.
                result.confirm();
                return true;
            }

            // A null search result becomes an empty list, so the page always receives a JSON
            // array: [] when no site name matches.
            private void sendSiteSearchResult(WebViewResultModel<WeatherRequestModel> webViewResultModel) {
                List<SiteLocationModel> localSearchModels = Optional.ofNullable(siteSearchHelper.findBySiteName(webViewResultModel.getData().getSiteName())).orElse(new ArrayList<>());

                weatherPresenter.injectAndClickInBackground(weatherWebView, "weatherSearchResult", new Gson().toJson(localSearchModels), "initWeatherSearch");
            }
        });
    }

    /**
     * Starts continuous location updates for the first-load path; only the first fix seen while
     * isFirstLoad is true leads to a reverse geocode.
     */
    private void requestLocation() {
        try {
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
            // A cached fix is stored for the priority choice of later calls; with no cached fix,
            // showLoading fetches weather for the current time without coordinates.
            locationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            lastLocation = location;
                        } else {
                            showLoading();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorUtil.logExceptionWithTag("===WeatherListActivity", "getLocation: ", e);
                    }
                });

            // Asks for updates every 5 s and accepts them as often as every 1 s.
            LocationRequest locationRequest = LocationRequest.create()
                                                  .setInterval(5000)
                                                  .setFastestInterval(1000);

            // High accuracy once a last location is known, balanced power otherwise.
            if (lastLocation != null) {
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            } else {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }

            LocationCallback locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    for (Location location : locationResult.getLocations()) {
                        // Clearing the flag on the first location means the geocode runs once; the
                        // rest of that batch and all later batches do nothing.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            weatherPresenter.reverseGeocode(location.getLatitude(), location.getLongitude());
                        }
                    }
                }
            };

            // Any earlier callback is removed before the new one is stored, so repeated calls
            // leave a single update stream running.
            if (activeLocationCallback != null) {
                activeLocationClient.removeLocationUpdates(activeLocationCallback);
            }
            activeLocationClient = locationClient;
            activeLocationCallback = locationCallback;
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } catch (SecurityException e) {
            new StringBuilder().append("getLocation: ").append(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves the target user from the intent extra, falling back to the logged-in user, and
     * builds the presenter; it reads userInfo and appContext, so initFields must run first.
     */
    private void initData() {
        String userId = Optional.ofNullable(getIntent().getStringExtra(appCore.getExtraTagModel().getUserId())).orElse(userInfo.getUid());
        targetUid = userId;
        // Uses the friend's stored zone, or the device default when findById finds no friend or
        // the friend's zone is null.
        timeZoneId = Optional.ofNullable(navigator.findById(userId)).map(FamilyFriend::getTimeZone).orElse(TimeZone.getDefault().getID());

        isSelf = userId.equals(userInfo.getUid());

        // Falls back to an empty nickname when no friend is found.
        String friendName = Optional.ofNullable(navigator.findById(userId)).map(FamilyFriend::getNickname).orElse("");
        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(appContext.getApplicationContext());
        weatherPresenter = new WeatherListPresenter(appContext, this, new WeatherListRequester(), appCore, userId, friendName, userInfo, isSelf, physiologicalLevelDao);
    }

    private void initWebUrl() {
        // The home URL is the web base path followed by the weather home path.
        weatherHomeUrl = appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getWeatherWebHome();
    }

    /**
     * A blank url does nothing. On first load it goes to loadInitialWeather; after that it
     * refetches the saved site with its own date and coordinates, or else the current time in the
     * target zone.
     */
    private void onPageReady(String url) {
        if (CommonHelper.isBlank(url)) {
            return;
        }

        if (isFirstLoad) {
            loadInitialWeather();
        } else if (CommonHelper.isNotNull(lastRequest)) {
            fetchWeather(targetUid, lastRequest.getLocalDate(), timeZoneId, lastRequest.getLongitude(), lastRequest.getLatitude(), lastRequest);
        } else {
            fetchWeather(targetUid, WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), timeZoneId, null, null, null);
        }
    }

    /**
     * Clears isFirstLoad even when there is no presenter. A blank date becomes now and a blank
     * zone becomes the device zone. The date then passes through convertDateZone, from the
     * yyyy-MM-dd'T'HH:mm:ss pattern to yyyy-MM-dd, before the air-quality fetch. Longitude comes
     * before latitude, as in the call in onPageReady.
     */
    private void fetchWeather(String userId, String weatherDate, String timeZone, Double longitude, Double latitude, WeatherRequestModel requestModel) {
        isFirstLoad = false;
        if (CommonHelper.isNotNull(weatherPresenter)) {
            if (CommonHelper.isBlank(weatherDate)) {
                weatherDate = WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
            }
            if (CommonHelper.isBlank(timeZone)) {
                timeZone = TimeZone.getDefault().getID();
            }
            weatherPresenter.fetchAqiInBackground(userId, appCore.convertDateZone(weatherDate, timeZone, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), longitude, latitude, requestModel);
        }
    }

    /**
     * Does nothing until a WebView exists. The own user on first load goes through the location
     * permission flow; any other target, or any later call, fetches the current time without
     * coordinates.
     */
    private void loadInitialWeather() {
        if (CommonHelper.isNotNull(weatherWebView)) {
            if (isFirstLoad && isSelf && CommonHelper.isNotNull(weatherPresenter)) {
                weatherPresenter.requestLocationPermission();
            } else {
                fetchWeather(targetUid, WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), timeZoneId, null, null, null);
            }
        }
    }

    private void initFields() {
        // The activity itself serves as the context; userInfo is read once here and reused by
        // initData.
        appContext = this;
        userInfo = dataStore.getUserInfo();
    }

    /**
     * Keeps one global layout listener on the root: the previous one is removed before one bound
     * to the new WebView is added, and touches start by asking parents not to intercept.
     */
    private void setupLayoutListener(WebView weatherWebView) {
        if (weatherWebView == null) return;
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> updateTouchIntercept(weatherWebView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setTouchListener(weatherWebView, true);
    }

    private void hideProgress() {
        if (CommonHelper.isNull(progressBar)) {
            return;
        }
        progressBar.setVisibility(View.GONE);
    }

    // Treats more than 15% of the root height being covered as the soft keyboard being shown
    private void updateTouchIntercept(WebView webView) {
        Rect dimensions = new Rect();
        rootView.getWindowVisibleDisplayFrame(dimensions);
        int visibleHeight = rootView.getRootView().getHeight();
        // Example: root height 2000 and visible bottom 1500 leave 500 covered, more than 300, so
        // false is passed and parents may intercept; with a bottom of 1900 only 100 is covered and
        // true keeps the gesture in the WebView.
        setTouchListener(webView, !((visibleHeight - dimensions.bottom) > (visibleHeight * 0.15)));
    }

    private void showOfflineAndDispose(Disposable d) {
        new NetworkUtil().showOfflineToastAndDispose(appContext, d);
    }

    private static void logError(String funcName, Throwable e) {
        new CommonHelper().logMessage("===WeatherListActivity", funcName + " onError: " + e, 4);
    }

    /**
     * Returning false leaves the touch to the WebView's own handling; the only effect is telling
     * the parents whether they may intercept the rest of the gesture.
     */
    private static boolean onWebViewTouch(WebView webView, boolean allowIntercept, View view, MotionEvent motionEvent) {
        webView.requestDisallowInterceptTouchEvent(allowIntercept);
        return false;
    }

    private void showProgress() {
        if (CommonHelper.isNull(progressBar)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Serializes the model to JSON and hands it to the presenter under weatherList with
     * initWeatherData, the same pattern as the search list and search result.
     */
    private void sendWeatherData(WeatherListModel data) {
        weatherPresenter.injectAndClickInBackground(weatherWebView, "weatherList", new Gson().toJson(data), "initWeatherData");
    }

    private void sendWeatherSearchData(List<RecordSiteLocationModel> list) {
        weatherPresenter.injectAndClickInBackground(weatherWebView, "weatherSearchList", new Gson().toJson(list), "initWeatherSearchData");
    }

    /**
     * Replaces any earlier touch listener, so only the latest intercept setting applies.
     */
    private void setTouchListener(WebView webView, boolean allowIntercept) {
        webView.setOnTouchListener((View view, MotionEvent motionEvent) -> onWebViewTouch(webView, allowIntercept, view, motionEvent));
    }

    /**
     * Fetches weather for the current time in the target zone without coordinates; requestLocation
     * reaches this when there is no cached fix.
     */
    @Override
    public void showLoading() {
        fetchWeather(targetUid, WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), timeZoneId, null, null, null);
    }

    /**
     * Logs on the UI thread, using the message as the function name in the log line.
     */
    @Override
    public void onLoadError(Throwable error, String message) {
        runOnUiThread(() -> logError(message, error));
    }

    @Override
    public void showSiteLocations(List<RecordSiteLocationModel> locations) {
        // A null or empty list, or a missing WebView, sends nothing to the page.
        if (CommonHelper.isNotEmptyCollection(locations) && CommonHelper.isNotNull(weatherWebView)) {
            runOnUiThread(() -> sendWeatherSearchData(locations));
        }
    }

    @Override
    public void showWeather(WeatherListModel weatherData) {
        if (CommonHelper.isNotNull(weatherWebView)) {
            // Posting through runOnUiThread keeps WebView access on the UI thread, whichever
            // thread delivers the result.
            runOnUiThread(() -> sendWeatherData(weatherData));
        }
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> hideProgress());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Acts only when both storage write and fine location are held, whichever request code
        // arrived; with GPS off it shows a toast and opens location settings instead of requesting
        // updates.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                Toast.makeText(this, getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                requestLocation();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Skipped until initFields has set appContext; otherwise each new subscription goes to
        // showOfflineToastAndDispose on the UI thread.
        if (CommonHelper.isNull(appContext)) {
            return;
        }
        runOnUiThread(() -> showOfflineAndDispose(d));
    }

    public void showLoadingProgress() {
        runOnUiThread(() -> showProgress());
    }

    @Override
    public void showEmpty() {
        // Starts location updates, which reverse geocode the first fix if isFirstLoad is still
        // set.
        requestLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing, and
        // the screen stays without a location-based fetch.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                .build()
                .show();
        }
    }

    public void setupScreen() {
        int screenHeight = familyRepository.getDeviceInfo().getScreenHeight();
        familyRepository.getDeviceInfo().getScreenWidth();
        // The web content area takes 768/800 of the screen height
        ViewGroup.LayoutParams params = flWeatherMain.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1600 px screen gives 1600 * 768 /
        // 800 = 1536 px.
        params.height = screenHeight * 768 / 800;
        loadWebView(weatherHomeUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        // When the stored screenshot setting is on, FLAG_SECURE blocks screenshots of this window.
        boolean isOpen = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
                             .getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_weather_list);
        // Binding must come before setupScreen, which reads flWeatherMain and loads the first
        // page.
        ButterKnife.bind(this);
        initFields();
        initWebUrl();
        initData();
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the callback no longer reaches a destroyed activity.
        if (activeLocationCallback != null) {
            activeLocationClient.removeLocationUpdates(activeLocationCallback);
            activeLocationCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the home URL closes the screen; back anywhere else rebuilds the WebView on the
        // home URL instead of stepping through page history, and false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (CommonHelper.isNotBlank(weatherWebView.getUrl()) && weatherWebView.getUrl().equals(weatherHomeUrl)) {
                    finish();
                } else {
                    loadWebView(weatherHomeUrl);
                }
                break;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
