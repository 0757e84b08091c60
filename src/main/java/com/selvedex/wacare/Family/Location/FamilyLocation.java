/*
 * Shows the user's position on an osmdroid map with nearby facility markers that can be filtered
 * by type, plus a beginner-mission overlay until that mission is finished. onCreate binds the
 * views, then initConfig sets up the shared filter list and the tile cache, and initData loads the
 * user and builds the LocationPresenter (mapHelper), which reports back through the
 * MapActionListener methods. Location tracking starts from onStop2 or from a granted permission;
 * the first fix centers the map and asks mapHelper for points, which arrive in onPointsReady as
 * markers. The filterTypes list drives both the popup menu's check marks and every marker reload.
 * Marker selection state is shared between onMarkerSelected and the self marker's click listener.
 */
package com.selvedex.wacare.Family.Location;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.LocationPermmision;
import com.selvedex.wacare.Family.NoviceTask.FamilyLoactionNotiveTask;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import app.ui.ExpertLocationPopup;
import app.ui.MapActionListener;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.FamilyUtil;
import facility.FacilityModel;
import app.display2.UserInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.Optional;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives EasyPermissions grant and deny results and the MapActionListener callbacks; this
 * instance is the first argument passed to LocationPresenter in initData.
 */
public class FamilyLocation extends AppInjectBaseActivity implements EasyPermissions.PermissionCallbacks,
        MapActionListener
{
    /**
     * The application object cast to WaCareCore; it supplies preference keys, intent extra keys,
     * screen size and the empty-string check used in onMessage.
     */
    protected WaCareCore waCareCore;
    /**
     * Must be set before initData runs, because getUserInfo is called on it there.
     */
    protected UserInfoDao presenter;
    @BindView(R.id.backGround)
    LinearLayout backGround;
    @BindView(R.id.addFamilyTitle)
    TextView addFamilyTitle;
    @BindView(R.id.iv_nowCenter)
    AppCompatImageView ivNowCenter;
    @BindView(R.id.familyLocationMapBack)
    AppCompatImageView familyLocationMapBack;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.fl_share)
    LinearLayout flShare;
    @BindView(R.id.familyLocationMapMenu)
    AppCompatImageView familyLocationMapMenu;
    @BindView(R.id.familyLocationMapRefresh)
    AppCompatImageView familyLocationMapRefresh;
    @BindView(R.id.tv_sendShare)
    TextView tvSendShare;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Supplies the nickname for the title and for the self marker's info, and the picture URI
     * passed to mapHelper.loadImage.
     */
    private UserInfoSQLiteModel userInfo;
    /**
     * Beginner mission 5; while it is unfinished the back key is swallowed and the overlay launch
     * is scheduled.
     */
    private HomeBeginnerMissionModel missionModel;

    /**
     * Null until onLocationChanged first runs; it is passed to infoPanel.bindExpert for both
     * facility and self markers.
     */
    private Drawable selfIcon;

    private Context context;

    private FusedLocationProviderClient locationClient;
    /**
     * Only used to pick the request priority once getLastLocation completes.
     */
    private Location lastLocation;
    private LocationCallback locationCallback;
    /**
     * Cleared on the first fix and never set back to true here, so only that first fix recenters
     * the map and loads points, even after updates are registered again.
     */
    private boolean isFirstLocate = true;

    /**
     * Tracks only the facility markers from onPointsReady; the self marker and polyline dots are
     * not in it, so reloadMarkers leaves them on the map.
     */
    private List<Marker> markers;
    private LocationPresenter mapHelper;
    protected ExpertDao normalMarkerStyle;
    protected ExpertCategoryDao selectedMarkerStyle;
    protected ExpertExpertiseDao infoStyle;
    private ExpertLocationPopup infoPanel;
    /**
     * Selection state shared by onMarkerSelected and the self marker listener; isSelectionLocked
     * is true only after the self marker is tapped.
     */
    private Marker selectedMarker = null;
    private FacilityModel selectedItem = null;
    private boolean isSelectionLocked = false;
    /**
     * Stays null until the first location fix, so recenterMap does nothing before then.
     */
    private GeoPoint centerPoint;
    /**
     * Zoom used when the self marker is placed; the first fix uses zoom 12 instead.
     */
    private double zoomLevel = 18.0;
    private MapController mapController;
    private Drawable dotDrawable;
    /**
     * Holds some of AEDs, Consultants, PoliceStations and Hospitals; a size of 4 is read as all
     * types selected.
     */
    private List<String> filterTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is cast directly, so the app's Application class must be
        // WaCareCore.
        waCareCore = (WaCareCore) getApplicationContext();
        //防止截圖
        SharedPreferences mySharePreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // When this preference is true, FLAG_SECURE keeps the window out of screenshots and
        // non-secure displays.
        boolean openScreenShot = mySharePreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (openScreenShot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_location);
        // Must run before initConfig, which reads the size of the bound flShare view.
        ButterKnife.bind(this);
        // initConfig sets context, markers and filterTypes, all of which initData and
        // bindClickListeners depend on, so this order matters.
        initConfig();
        initData();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super swallows the back key while the mission is
        // unfinished; missionModel must already have been set by initData.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!missionModel.getIsFinish()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The check mark's visibility is treated as the current state; the contains test keeps "AEDs"
     * from being added twice, and a reload always follows the change.
     */
    private void toggleAeds(AppCompatImageView aedCheck, PopupWindow popupWindow, View view) {
        if (aedCheck.getVisibility() == view.VISIBLE) {
            aedCheck.setVisibility(View.INVISIBLE);
            if (filterTypes != null) filterTypes.remove("AEDs");
        } else {
            aedCheck.setVisibility(View.VISIBLE);
            if (filterTypes != null && !filterTypes.contains("AEDs")) filterTypes.add("AEDs");
        }
        reloadMarkers(filterTypes);
        popupWindow.dismiss();
    }

    // 啟動新手任務流程
    private void openNotificationTask() {

        // Fade-in and fade-out are used as the enter and exit animations for the mission screen.
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);

        if (CommonHelper.isNotNull(activityOptions)) {
            //開啟新手任務渲染圖
            Intent intent = new Intent();
            intent.setClass(FamilyLocation.this, FamilyLoactionNotiveTask.class);
            startActivity(intent, activityOptions.toBundle());

        }
        // The overlay is hidden once the mission screen has been started.
        backGround.setVisibility(View.GONE);

    }

    // 將地圖移回目前位置
    private void recenterMap(View view) {
        if (centerPoint != null) {
            mapView.getController().setCenter(centerPoint);
        }
    }

    // 關閉當前地圖頁
    private void closeActivity(View view) {
        // Closes the info panel, if one was created, before the activity finishes.
        if (infoPanel != null) infoPanel.dismiss();
        finish();
    }

    // 攔截背景點擊，不做任何處理
    private static void onBackgroundClick(View view) {
    }

    // 打開位置權限設定頁面
    private void openLocationPermission(View view) {
        // Opens the permission screen, passing the share-location string as the title extra.
        Intent intent = new Intent(context, LocationPermmision.class);
        intent.putExtra(waCareCore.getExtraTagModel().getTitleName(), getString(R.string.locationPermision_textView_toolbarShareLocation));
        startActivity(intent);
    }

    // 重新加載地圖標記
    private void refreshMarkers(View view) {
        reloadMarkers(filterTypes);
    }

    private void showMapMenu(View view) {
        showMenuPopup();

    }


    // 綁定視圖按鈕點擊事件
    private void bindClickListeners() {
        // Links each toolbar and map button to its handler; the views must already be bound by
        // ButterKnife.
        ivNowCenter.setOnClickListener(this::recenterMap);
        familyLocationMapBack.setOnClickListener(this::closeActivity);
        backGround.setOnClickListener(FamilyLocation::onBackgroundClick);
        tvSendShare.setOnClickListener(this::openLocationPermission);
        familyLocationMapRefresh.setOnClickListener(this::refreshMarkers);
        familyLocationMapMenu.setOnClickListener(this::showMapMenu);
    }

    // 初始化定位服務
    private void startLocationUpdates() {

        // Standard Mapnik tiles from the three OpenStreetMap tile mirrors, zoom 0 to 19, 256-pixel
        // PNG tiles.
        mapView.setTileSource(new XYTileSource("Mapnik", 0, 19, 256, ".png",
                new String[]{"https://a.tile.openstreetmap.org/", "https://b.tile.openstreetmap.org/", "https://c.tile.openstreetmap.org/"}));
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        mapView.setUseDataConnection(true);
        mapView.setTilesScaledToDpi(true);
        // Cast is needed because setZoom(int) and animateTo are called on the concrete
        // MapController.
        mapController = (MapController) mapView.getController();
        try {

            // 啟動位置監聽器
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            // Asks asynchronously for the cached fix; the result only sets lastLocation and does
            // not move the map.
            Task<Location> lastLocationTask = locationClient.getLastLocation();
            lastLocationTask.addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        lastLocation = location;
                    }
                }
            });

            // 啟動位置監聽器
            LocationRequest locationRequest = LocationRequest.create().setInterval(5000).setFastestInterval(1000);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // 首次定位時移動地圖並載入周邊點位
                    for (Location location : locationResult.getLocations()) {
                        // Only the first delivered fix acts; later fixes in the same or later
                        // batches are ignored.
                        if (isFirstLocate) {

                            centerPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                            // Loads points around the fix for the current filters, with 3 as the
                            // last argument, the same value reloadMarkers passes.
                            mapHelper.uploadPoints(filterTypes, location.getLatitude(), location.getLongitude(), 3);
                            mapController.setCenter(centerPoint);
                            // Sets zoom 12 and then animates to the same point, which centerPoint
                            // already holds.
                            mapController.setZoom(12);
                            mapController.animateTo(centerPoint);
                            isFirstLocate = false;
                            mapHelper.loadLocationAddress(location.getLatitude(), location.getLongitude());
                        }

                    }
                }
            };

            // Priority is chosen only after the last-location task completes: high accuracy when a
            // cached fix was recorded, balanced power otherwise.
            lastLocationTask.addOnCompleteListener(this, task -> {
                if (lastLocation != null) {
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                } else {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }
                try {
                    // A null looper means callbacks are delivered on the calling thread's looper;
                    // here that is the main thread, since the completion listener is tied to the
                    // activity.
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // 停止位置更新請求
    private void stopLocationUpdates() {
        // Does nothing if tracking was never started; it runs from onPause.
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    // 初始化配置
    private void initConfig() {
        context = this;

        // Sizes the share bar to one tenth of the screen height and half of its width, e.g. 1920 x
        // 1080 gives 192 x 540.
        flShare.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 10;
        flShare.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() / 2;
        markers = new ArrayList<>();
        // Starts with three types; Hospitals is left out until chosen.
        resetFilterTypes(false);

        // 初始化 OSMDroid 配置
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
        Configuration.getInstance().setUserAgentValue("org.osmdroid.library");

        // 取得離線地圖快取路徑
        File osmdroidCacheDir = Configuration.getInstance().getOsmdroidTileCache();
        String absoluteCachePath = osmdroidCacheDir.getAbsolutePath();

        // 取得基本路徑
        File osmdroidBasePath = Configuration.getInstance().getOsmdroidBasePath();
        String absoluteBasePath = osmdroidBasePath.getAbsolutePath();

        // 設定未連線時使用快取地圖
        Configuration.getInstance().setExpirationOverrideDuration(365L * 24 * 60 * 60 * 1000); // 快取有效期 1 年
        // 10 x 1024³ = 10,737,418,240 bytes; once the cache grows past this it is trimmed down to
        // the 9 x 1024³ = 9,663,676,416 bytes set next.
        Configuration.getInstance().setTileFileSystemCacheMaxBytes(10L * 1024 * 1024 * 1024); // 最大快取容量 10GB
        Configuration.getInstance().setTileFileSystemCacheTrimBytes(9L * 1024 * 1024 * 1024); // 清理後保留容量 9GB

    }

    /**
     * Replaces the list with a new object instead of clearing it; passing true adds Hospitals and
     * makes the size 4 that the menu treats as "all".
     */
    private void resetFilterTypes(boolean isAll) {
        filterTypes = null;
        filterTypes = new ArrayList<>();
        filterTypes.add("AEDs");
        filterTypes.add("Consultants");
        filterTypes.add("PoliceStations");

        if (isAll) {
            filterTypes.add("Hospitals");

        }
    }

    private void initData() {
        userInfo = new UserInfoSQLiteModel();
        // The new instance from the line above is replaced by the stored user row.
        userInfo = presenter.getUserInfo();
        // The info panel gets its own freshly inflated copy of the activity layout, not the view
        // that is on screen.
        infoPanel = new ExpertLocationPopup(this, LayoutInflater.from(this).inflate(R.layout.activity_location, null));
        // 初始化地圖資料載入器
        FamilyLocationDataLoader dataLoader = new FamilyLocationDataLoader();

        // mapHelper gets this activity as its listener, plus the data loader, context, app object
        // and user info.
        mapHelper = new LocationPresenter(this, dataLoader,context,waCareCore,userInfo);


        // A null nickname or picture URI falls back to an empty string.
        addFamilyTitle.setText(getResources().getString(R.string.familyMMOGroupMap_textView_addTitlelocation, Optional.ofNullable(userInfo.getUserNickName()).orElse("")));
        mapHelper.loadImage(Optional.ofNullable(userInfo.getUserPicUri()).orElse(""));
        FamilyUtil familyUtil = new FamilyUtil(context);
        missionModel = familyUtil.getBeginnerMission(context, 5);
        // A finished mission hides the overlay right away; otherwise it stays until the mission
        // screen is opened.
        if (missionModel.getIsFinish()) {
            backGround.setVisibility(View.GONE);
        }

        // Icon for the dot marker placed where a polyline is tapped.
        dotDrawable = context.getResources().getDrawable(R.drawable.ic_dotdot);

    }


    // 顯示自定義地圖選單
    private void showMenuPopup() {
        try {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.map_maker_dialog, null);

            // 取得 UI 元素
            LinearLayout allLayout = popupView.findViewById(R.id.dialog_all);
            AppCompatImageView allCheck = popupView.findViewById(R.id.dialog_allCheck);
            AppCompatTextView allText = popupView.findViewById(R.id.dialog_allText);
            LinearLayout policeLayout = popupView.findViewById(R.id.dialog_police);
            AppCompatImageView policeCheck = popupView.findViewById(R.id.dialog_policeCheck);
            LinearLayout aedLayout = popupView.findViewById(R.id.dialog_aed);
            AppCompatImageView aedCheck = popupView.findViewById(R.id.dialog_aedCheck);
            LinearLayout expertLayout = popupView.findViewById(R.id.dialog_expert);
            AppCompatImageView expertCheck = popupView.findViewById(R.id.dialog_expertCheck);
            LinearLayout hospitalLayout = popupView.findViewById(R.id.dialog_hospital);
            AppCompatImageView hospitalCheck = popupView.findViewById(R.id.dialog_hospitalCheck);

            // 測量彈出視窗尺寸
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Width is a quarter of the screen and height is 240/800 of it, e.g. a height of 1600
            // gives 1600 x 240 / 800 = 480; multiplying first avoids losing precision. Passing
            // true makes the popup focusable.
            PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    waCareCore.loadScreenInfo().getScreenWidth() / 4,
                    waCareCore.loadScreenInfo().getScreenHeight() * 240 / 800,
                    true
            );

            // 根據目前選取的 filterTypes 更新 UI
            if (filterTypes != null) {
                // Only hides the marks for absent types; a type that is present keeps the layout's
                // default visibility.
                if (filterTypes.size() == 4) {
                    allCheck.setVisibility(View.VISIBLE);
                    allText.setText(getString(R.string.solreRoFriend_TextView_allClear));
                } else {
                    allCheck.setVisibility(View.INVISIBLE);
                    allText.setText(getString(R.string.familyFriendLocation_TextView_All));
                }
                if (!filterTypes.contains("PoliceStations")) {
                    policeCheck.setVisibility(View.INVISIBLE);
                }
                if (!filterTypes.contains("AEDs")) {
                    aedCheck.setVisibility(View.INVISIBLE);
                }

                if (!filterTypes.contains("Hospitals")) {
                    hospitalCheck.setVisibility(View.INVISIBLE);
                }

                if (!filterTypes.contains("Consultants")) {
                    expertCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                // A null list is restored to the three defaults, and no marks are changed.
                resetFilterTypes(false);
            }

            // 設定彈出視窗屬性
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A non-null background drawable is what lets setOutsideTouchable dismiss the popup on
            // older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

            // 顯示彈出視窗
            popupWindow.showAsDropDown(
                    familyLocationMapMenu,
                    (-familyLocationMapMenu.getWidth() * 3 / 2),
                    -familyLocationMapMenu.getHeight() / 3
            );
            popupWindow.update();

            // 設定 popup 選單內各item的事件
            allLayout.setOnClickListener(view -> toggleAllFilters(allCheck, policeCheck, aedCheck, hospitalCheck, expertCheck, allText, popupWindow, view));
            policeLayout.setOnClickListener(view -> togglePoliceStations(policeCheck, popupWindow, view));
            aedLayout.setOnClickListener(view -> toggleAeds(aedCheck, popupWindow, view));
            expertLayout.setOnClickListener(view -> toggleConsultants(expertCheck, popupWindow, view));
            hospitalLayout.setOnClickListener(view -> toggleHospitals(hospitalCheck, popupWindow, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showNoviceTaskDelayed() {
        if (!missionModel.getIsFinish()) {
            // new Handler() binds to the current thread's looper; each call while the mission is
            // unfinished schedules its own launch 1500 ms later.
            new Handler().postDelayed(() -> {
                openNotificationTask();
            }, 1500);
        } else {
            backGround.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClear() {
        CommonHelper.setVisibleFlag(backGround, false);
    }

    @Override
    public void onRefresh() {
        // Runs refreshData on the UI thread, or immediately if this is already the UI thread.
        runOnUiThread(this::refreshData);
    }


    private void refreshData() {
        // When the request goes through this activity, results come back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        mapHelper.requestPermissions();
    }

    @Override
    public void onPolylineTapped(Polyline polyline, GeoPoint geoPoint) {
        // The polyline and its dot marker are not added to markers, so filter reloads leave them
        // in place.
        mapView.getOverlayManager().add(polyline);
        // 在 geoPoint 位置添加一個標記點
        Marker marker = new Marker(mapView);
        marker.setPosition(geoPoint);
        marker.setIcon(dotDrawable);
        marker.setInfoWindow(null);
        mapView.getOverlays().add(marker);

    }

    /**
     * Removes the tracked facility markers and asks for points around the map's current center,
     * not the user's position; with a null or empty list nothing is requested, so clearing every
     * filter leaves the map without facility markers.
     */
    public void reloadMarkers(List<String> types) {
        // 清空現有的 markers
        if (markers != null && markers.size() > 0) {
            mapView.getOverlays().removeAll(markers);
            mapView.invalidate(); // 重新繪製地圖
            markers.clear(); // 清空列表
        }

        // 取得地圖當前中心點
        double currentLat = mapView.getProjection().getCurrentCenter().getLatitude();
        double currentLng = mapView.getProjection().getCurrentCenter().getLongitude();

        // 重新上傳點位資料
        if (CommonHelper.isNotEmptyCollection(types)) {
            mapHelper.uploadPoints(types, currentLat, currentLng, 3);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onPointsReady(ArrayList<FacilityModel> points, Double lat, Double lng) {
        // Each point gets a marker anchored at its bottom center, so the pin's tip sits on the
        // coordinate.
        for (FacilityModel item : points) {
            GeoPoint aedPoint = new GeoPoint(item.getLat(), item.getLng());
            Marker marker = new Marker(mapView);
            marker.setPosition(aedPoint);
            marker.setIcon(mapHelper.getMarkerDrawable(item, normalMarkerStyle, selectedMarkerStyle, false));
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            // Turning off osmdroid's built-in bubble leaves infoPanel as the only detail view.
            marker.setInfoWindow(null);

            // 設定 Marker 點擊事件
            marker.setOnMarkerClickListener((marker1, mapView) -> onMarkerSelected(item, marker1, mapView));
            markers.add(marker);
            mapView.getOverlays().add(marker);
        }


        // The markers are already added; this posts only the redraw to the UI thread.
        runOnUiThread(this::invalidateMap);
    }


    private void invalidateMap() {
        mapView.invalidate(); // 更新地圖
    }

    /**
     * Same toggle pattern as toggleAeds, applied to "Consultants".
     */
    private void toggleConsultants(AppCompatImageView expertCheck, PopupWindow popupWindow, View view) {
        if (expertCheck.getVisibility() == view.VISIBLE) {
            expertCheck.setVisibility(View.INVISIBLE);
            if (filterTypes != null) filterTypes.remove("Consultants");
        } else {
            expertCheck.setVisibility(View.VISIBLE);
            if (filterTypes != null && !filterTypes.contains("Consultants"))
                filterTypes.add("Consultants");
        }
        reloadMarkers(filterTypes);
        popupWindow.dismiss();
    }

    /**
     * Same toggle pattern as toggleAeds, applied to "Hospitals".
     */
    private void toggleHospitals(AppCompatImageView hospitalCheck, PopupWindow popupWindow, View view) {
        if (hospitalCheck.getVisibility() == view.VISIBLE) {
            hospitalCheck.setVisibility(View.INVISIBLE);
            if (filterTypes != null) filterTypes.remove("Hospitals");
        } else {
            hospitalCheck.setVisibility(View.VISIBLE);
            if (filterTypes != null && !filterTypes.contains("Hospitals"))
                filterTypes.add("Hospitals");
        }
        reloadMarkers(filterTypes);
        popupWindow.dismiss();
    }

    /**
     * Null keys and consult IDs become "" so they can be compared; e.g. with nothing selected,
     * tapping an item with key "K" goes to the else branch, which highlights it and stores it as
     * the selection.
     */
    private boolean onMarkerSelected(FacilityModel clickedItem, Marker markerWrapper, MapView mapView) {
        // 取得目前選中物件的 Key，用於比對
        String selectedKey = Optional.ofNullable(selectedItem)
                .map(FacilityModel::getKey)
                .orElse("");

        String clickedKey = Optional.ofNullable(clickedItem)
                .map(FacilityModel::getKey)
                .orElse("");

        // 取得目前選中物件的 ConsultId，用於比對
        String selectedConsultId = Optional.ofNullable(selectedItem)
                .map(FacilityModel::getConsultId)
                .orElse("");

        String clickedConsultId = Optional.ofNullable(clickedItem)
                .map(FacilityModel::getConsultId)
                .orElse("");

        // 如果目前已有選取項目，且未處於選取鎖定狀態，且點擊的與目前選取相同
        if (!CommonHelper.isNull(selectedItem) && !isSelectionLocked &&
                selectedKey.equals(clickedKey) &&
                selectedConsultId.equals(clickedConsultId)) {

            // 如果資訊面板已存在，直接顯示資訊
            if (CommonHelper.isNotNull(infoPanel)) {
                infoPanel.showSafely();
            }

        } else {
            // 重設前一個選取的 Marker 樣式
            if (CommonHelper.isNotNull(selectedMarker) && CommonHelper.isNotNull(selectedItem)) {
                // The previous marker gets its normal icon back before the new one is highlighted.
                selectedMarker.setIcon(mapHelper.getMarkerDrawable(selectedItem, normalMarkerStyle, selectedMarkerStyle, false));
            }

            // 從地圖上移除目前被點擊的 Marker
            mapView.getOverlays().remove(markerWrapper);

            markerWrapper.setIcon(mapHelper.getMarkerDrawable(clickedItem, normalMarkerStyle, selectedMarkerStyle, true));
            infoPanel.bindExpert(clickedItem, selfIcon).showSafely();

            // 設定目前選取的 Marker 與資料
            selectedMarker = markerWrapper;
            selectedItem = clickedItem;

            // 重新將選取的 Marker 加到地圖上（使其被浮上最上層）
            mapView.getOverlays().add(markerWrapper);

            // 重新繪製地圖
            mapView.invalidate();

        }

        // 重設選取鎖定狀態
        isSelectionLocked = false;
        // The lock is always cleared here, so any facility tap ends a self marker selection;
        // returning false does not report the tap as consumed.
        return false;
    }


    /**
     * With all four types selected, every mark is hidden and the list is emptied, so the reload
     * shows no facility markers; otherwise, including when filterTypes is null, all four types are
     * restored.
     */
    private void toggleAllFilters(AppCompatImageView allCheck, AppCompatImageView policeCheck, AppCompatImageView aedCheck, AppCompatImageView hospitalCheck, AppCompatImageView expertCheck, AppCompatTextView allText, PopupWindow popupWindow, View view) {
        // 檢查 filterTypes 是否剛好有 4 個元素
        if (filterTypes != null && filterTypes.size() == 4) {
            // 設定 ImageView 顯示狀態
            allCheck.setVisibility(View.INVISIBLE);
            policeCheck.setVisibility(View.INVISIBLE);
            aedCheck.setVisibility(View.INVISIBLE);
            hospitalCheck.setVisibility(View.INVISIBLE);
            expertCheck.setVisibility(View.INVISIBLE);

            // 設定 TextView 顯示狀態
            allText.setText(getString(R.string.solreRoFriend_TextView_allClear));

            filterTypes.clear();
        } else {
            // 設定 ImageView 顯示狀態
            allCheck.setVisibility(View.VISIBLE);
            policeCheck.setVisibility(View.VISIBLE);
            aedCheck.setVisibility(View.VISIBLE);
            hospitalCheck.setVisibility(View.VISIBLE);
            expertCheck.setVisibility(View.VISIBLE);

            // 設定 TextView 顯示狀態

            allText.setText(getString(R.string.familyFriendLocation_TextView_All));
            resetFilterTypes(true);
        }

        reloadMarkers(filterTypes);
        popupWindow.dismiss();
    }

    // 切換是否顯示警察局標記
    private void togglePoliceStations(AppCompatImageView policeCheck, PopupWindow popupWindow, View view) {
        if (policeCheck.getVisibility() == view.VISIBLE) {
            policeCheck.setVisibility(View.INVISIBLE);
            if (filterTypes != null) filterTypes.remove("PoliceStations");
        } else {
            policeCheck.setVisibility(View.VISIBLE);
            if (filterTypes != null && !filterTypes.contains("PoliceStations"))
                filterTypes.add("PoliceStations");
        }
        reloadMarkers(filterTypes);
        popupWindow.dismiss();
    }


    // 交由 EasyPermissions 處理權限請求的結果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化
        context = this;
        //load保存地图的配置
        Configuration.getInstance().load(getApplicationContext(),
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Updates stopped here come back only through onStop2 or onPermissionsGranted.
        stopLocationUpdates();
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        // Both checks must pass: WRITE_EXTERNAL_STORAGE below API 33 or READ_MEDIA_IMAGES from API
        // 33, and ACCESS_FINE_LOCATION; if either is missing, nothing happens.
        if (EasyPermissions.hasPermissions(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES) && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // With GPS turned off, a toast is shown and the location settings screen is opened
            // instead of starting updates, so tracking waits for another trigger.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this, getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                startLocationUpdates();
            }
        }
    }

    /**
     * Adds a marker for the user at zoom 18, with a FacilityModel of type "Self" whose name is the
     * formatted GPS time plus a newline, and then schedules the mission overlay.
     */
    @Override
    public void onLocationChanged(double lat, double lng) {
        selfIcon = mapHelper.getDefaultIcon();
        GeoPoint aedPoint = new GeoPoint(lat, lng);
        Marker marker = new Marker(mapView);
        marker.setPosition(aedPoint);
        marker.setIcon(selfIcon);


        // ---------------- 個別標記點擊事件處理 ----------------
        FacilityModel item = new FacilityModel();
        item.setLat(lat);
        item.setLng(lng);
        item.setType("Self");
        item.setTitle(userInfo.getUserNickName());
        item.setName(mapHelper.formatGpsTime() + "\n");
        item.setAddress(mapHelper.getAddress(lat, lng));
        marker.setInfoWindow(null);
        mapView.getController().setZoom(zoomLevel);
        mapView.getController().animateTo(aedPoint);
        marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                // The first tap highlights the marker with a scaled copy of the icon and sets the
                // lock; while the lock is set, further taps only show the panel again, until a
                // facility tap clears it.
                if (!isSelectionLocked) {
                    // 重設先前選取的 Marker 樣式
                    if (selectedMarker != null && selectedItem != null) {
                        selectedMarker.setIcon(mapHelper.getMarkerDrawable(selectedItem, normalMarkerStyle, selectedMarkerStyle, false));
                    }

                    // 從地圖上移除目前被點擊的 Marker
                    mapView.getOverlays().remove(marker);

                    // 更改目前 Marker 的圖示，使其高亮顯示（被選取樣式）
                    Bitmap scaledDrawable = mapHelper.scaleDrawable(selfIcon);
                    marker.setIcon(new BitmapDrawable(getResources(), scaledDrawable));

                    // 顯示資訊面板
                    infoPanel.bindExpert(item, selfIcon).showSafely();


                    // 更新選取的 Marker 與資訊
                    selectedMarker = marker;
                    selectedItem = item;

                    // 將選取的 Marker 重新加入地圖（讓它浮在最上層）
                    mapView.getOverlays().add(marker);
                    mapView.invalidate();
                    isSelectionLocked = true;

                } else {
                    // 如果狀態已被鎖定，再次點擊同一個就直接顯示資訊
                    if (CommonHelper.isNotNull(infoPanel)) {
                        infoPanel.showSafely();
                    }
                }
                return false;
            }
        });
        mapView.getOverlays().add(marker);

        mapView.invalidate();
        showNoviceTaskDelayed();
    }


    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // Only a permanent denial shows the app-settings dialog; the Html.fromHtml results are
        // turned into plain strings for the button and title text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).setRationale(R.string.familyMMOGroupMap_Dialog_message).setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title)))).setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm)))).setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel)))).build().show();
        }
    }

    @Override
    public void onStart2() {
        // Hides the loading indicator.
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onStop2() {
        // Starts location tracking; because isFirstLocate is already false after the first fix,
        // repeated calls do not recenter the map or reload points.
        startLocationUpdates();

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onMessage(String message) {
        // Empty messages are ignored; otherwise the loading indicator is hidden and the message is
        // shown as a short toast.
        if (waCareCore.isNotEmpty(message)) {
            pbLoading.setVisibility(View.GONE);
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();

        }
    }

}
