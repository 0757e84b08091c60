/*
 * Shows an emergency card: the user's basic profile, tappable emergency contacts that open the
 * dialer, grouped health-status entries, and a map of nearby facilities. onCreate binds the views,
 * sizes rows from the stored screen height, and fills the card from the local EmergencyCardDao
 * copy or from a repository fetch. It then fetches health status, whose entries are appended into
 * per-group text views. The map is built by initMap only once storage and fine-location
 * permissions are held, from onResume or the EasyPermissions callback. The first location fix
 * centers the map, asks the LocationPresenter for AED, hospital and police-station points plus an
 * address, then stops updates; firstFix, mapView and the location client and callback carry that
 * state across pause and resume.
 */
package com.selvedex.wacare.Setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import observer.ApiObserver;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import app.display2.DeviceDao;
import app.display2.EmergencyCardDao;
import app.display2.UserInfoDao;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.selvedex.wacare.Family.Location.FamilyLocation;
import com.selvedex.wacare.Family.Location.FamilyLocationDataLoader;
import com.selvedex.wacare.Family.Location.LocationPresenter;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.ui.ExpertLocationPopup;
import app.ui.MapActionListener;

import facility.FacilityModel;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Acts as the EasyPermissions callback target for the permission flow and as the MapActionListener
 * whose methods draw facility, tapped-point and own-position markers on mapView.
 */
public class SettingEmergencyView extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, MapActionListener {
    /**
     * Field initializers run during construction, so this holds the activity instance itself; it
     * is the Context handed to DAOs, the repository, Toasts and permission checks below.
     */
    private Context context = SettingEmergencyView.this;

    //視圖元件
    private ProgressBar progressBar;
    //存放使用者緊急資訊
    private GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emergencyInfo;
    private TextView nameText;
    private TextView birthdayText;
    private TextView genderText;
    private TextView heightText;
    private TextView weightText;
    private TextView bloodTypeText;
    private TextView healthHistoryTitle;
    private TextView familyHistoryTitle;
    private TextView livingHabitTitle;
    private TextView allergyTitle;
    private TextView mentalEmotionsTitle;
    private TextView sleepQualityTitle;
    private TextView healthHistoryContent;
    private TextView familyHistoryContent;
    private TextView livingHabitContent;
    private TextView allergyContent;
    private TextView mentalEmotionsContent;
    private TextView sleepQualityContent;
    private TextView noStatusText;
    private LinearLayout backgroundLayout;
    private LinearLayout profileLayout;
    private LinearLayout basicInfoLayout;
    private LinearLayout contactContainer;
    private LinearLayout healthStatusLayout;
    private LinearLayout healthHistoryTitleLayout;
    private LinearLayout familyHistoryTitleLayout;
    private LinearLayout livingHabitTitleLayout;
    private LinearLayout allergyTitleLayout;
    private LinearLayout mentalEmotionsTitleLayout;
    private LinearLayout sleepQualityTitleLayout;
    private LinearLayout infoBlockLayout;
    private LinearLayout contactListLayout;
    private LinearLayout nameLayout;
    private FrameLayout toolbarFrame;
    private FrameLayout line1Frame;
    private FrameLayout line2Frame;
    private FrameLayout line3Frame;
    private FrameLayout line4Frame;
    private FrameLayout line5Frame;
    private ImageView backButton;
    private TextView healthMajorText;
    private TextView familyMajorText;
    private TextView livingMajorText;
    private TextView allergyMajorText;
    private TextView mentalEmotionsMajorText;
    private TextView sleepQualityMajorText;
    private FrameLayout mapContainer;

    private int spanCount = 3;

    private float offset = 0;

    //選取的緊急聯絡電話
    private String selectedPhone = "";

    //設備螢幕空間
    private int screenHeight = 0;//高度
    private int screenWidth = 0;//寬度

    //變數
    private DeviceDAOModel deviceInfo;

    /**
     * Replaced as a whole by each successful health-status payload; the initial empty list means
     * it is never null before a response arrives.
     */
    private ArrayList<PatchHealthStatusModel> healthStatusList = new ArrayList<>();

    /**
     * Application object cast in onCreate; it must be assigned before loadEmergencyInfo,
     * fetchHealthStatus or initHelpers run, since all of them read it.
     */
    private WaCareCore waCareCore;

    private MapView mapView = null;
    private FusedLocationProviderClient locationClient;
    private MapController mapController;
    private GeoPoint currentPoint;
    private Location lastLocation;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Drawable markerIcon;
    private UserInfoSQLiteModel userInfo;
    private LocationPresenter familyMapController;
    private Drawable selfMarkerIcon;
    private ExpertLocationPopup emergencyCardHolder;

    /**
     * Zoom applied when onLocationChanged centers on a reported own position, closer than the zoom
     * 12 used for the first fix.
     */
    private double defaultZoom = 18;
    /**
     * Stays true until the location callback handles one fix; onResume reads it to decide whether
     * the updates stopped in onPause must be requested again.
     */
    private boolean firstFix = true;
    private Marker selfMarker = null;
    private FacilityModel selectedPoint = null;

    //打電話
    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed; a "tel:" URI is what the dialer expects.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Must run right after setContentView and before applyScreenSize, fillEmergencyInfo or
     * fetchHealthStatus, which all write to these fields; contactListLayout and contactContainer
     * refer to the same view.
     */
    private void bindViews() {
        toolbarFrame = findViewById(R.id.fra_toolbar);
        infoBlockLayout = findViewById(R.id.lin_info_block);
        contactListLayout = findViewById(R.id.lin_contact_list);
        nameLayout = findViewById(R.id.lin_name);
        basicInfoLayout = findViewById(R.id.lin_basicInfo);
        mapContainer = findViewById(R.id.fl_mapAED);
        profileLayout = findViewById(R.id.lin_profile);
        backButton = findViewById(R.id.iv_emergencyCard_back);
        healthStatusLayout = findViewById(R.id.lin_health_status);

        nameText = findViewById(R.id.tv_emergencyCard_name);
        birthdayText = findViewById(R.id.tv_birthday);
        genderText = findViewById(R.id.tv_gender);
        heightText = findViewById(R.id.tv_height);
        weightText = findViewById(R.id.tv_weight);
        bloodTypeText = findViewById(R.id.tv_blood);
        backgroundLayout = findViewById(R.id.backGround);
        contactContainer = (LinearLayout) findViewById(R.id.lin_contact_list);
        progressBar = findViewById(R.id.progress_loading);

        healthHistoryTitle = findViewById(R.id.tv_title_health_history);
        healthHistoryContent = findViewById(R.id.tv_content_health_history);
        familyHistoryTitle = findViewById(R.id.tv_title_family_health_history);
        familyHistoryContent = findViewById(R.id.tv_content_family_health_history);
        livingHabitTitle = findViewById(R.id.tv_title_living_habit);
        livingHabitContent = findViewById(R.id.tv_content_living_habit);
        allergyTitle = findViewById(R.id.tv_title_allergy_history);
        allergyContent = findViewById(R.id.tv_content_allergy_history);
        mentalEmotionsTitle = findViewById(R.id.tv_title_mental_emotions);
        mentalEmotionsContent = findViewById(R.id.tv_content_mental_emotions);
        sleepQualityTitle = findViewById(R.id.tv_title_sleep_quality);
        sleepQualityContent = findViewById(R.id.tv_content_sleep_quality);
        noStatusText = findViewById(R.id.tv_body_status_none);

        healthHistoryTitleLayout = findViewById(R.id.lin_title_health_history);
        familyHistoryTitleLayout = findViewById(R.id.lin_title_family_health_history);
        livingHabitTitleLayout = findViewById(R.id.lin_title_living_habit);
        allergyTitleLayout = findViewById(R.id.lin_title_allergy_history);
        mentalEmotionsTitleLayout = findViewById(R.id.lin_title_mental_emotions);
        sleepQualityTitleLayout = findViewById(R.id.lin_title_sleep_qualit);

        healthMajorText = findViewById(R.id.tv_content_health_major);
        line1Frame = findViewById(R.id.fl_line1);
        line2Frame = findViewById(R.id.fl_line2);
        line3Frame = findViewById(R.id.fl_line3);
        line4Frame = findViewById(R.id.fl_line4);
        line5Frame = findViewById(R.id.fl_line5);
        familyMajorText = findViewById(R.id.tv_content_family_health_major);
        livingMajorText = findViewById(R.id.tv_content_living_habit_major);
        allergyMajorText = findViewById(R.id.tv_content_allergy_major);
        mentalEmotionsMajorText = findViewById(R.id.tv_content_mental_emotions_major);
        sleepQualityMajorText = findViewById(R.id.tv_content_sleep_quality_major);
    }

    /**
     * The locally stored card is used when present; a missing card or an empty nickname sends a
     * network request instead, and the views are then filled only when that response arrives.
     */
    private void loadEmergencyInfo() {
        EmergencyCardDao emergencyCardDao = new EmergencyCardDao(context.getApplicationContext());
        emergencyInfo = emergencyCardDao.loadInfo();
        if (emergencyInfo == null || emergencyInfo.getUserNickName().equals("") || emergencyInfo == null) {
            fetchEmergencyInfo(waCareCore.getClientModel().getClientID());
        } else {
            fillEmergencyInfo();
        }
    }

    /**
     * Sets up the profile, a popup built on a separate inflation of the activity's own layout, and
     * the LocationPresenter, which is given this activity, a data loader, the application object
     * and the user profile.
     */
    private void initHelpers() {
        UserInfoDao userInfoDao = new UserInfoDao(context);

        userInfo = new UserInfoSQLiteModel();
        userInfo = userInfoDao.getUserInfo();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        emergencyCardHolder = new ExpertLocationPopup(SettingEmergencyView.this, layoutInflater.inflate(R.layout.setting_emergency_card, null));
        familyMapController = new LocationPresenter(SettingEmergencyView.this, new FamilyLocationDataLoader(), context, waCareCore, userInfo);
        // A null picture URI becomes an empty string before loadImage is called.
        familyMapController.loadImage(Optional.ofNullable(userInfo.getUserPicUri()).orElse(""));
        // Icon reused for every point marker added in onPolylineTapped.
        markerIcon = context.getResources().getDrawable(R.drawable.ic_dotdot);
    }

    // Initialization 初始介面相關設定
    private void applyScreenSize() {
        DeviceDao deviceDao = new DeviceDao(getApplicationContext());
        deviceInfo = new DeviceDAOModel();
        deviceInfo = deviceDao.loadDevice();

        // Heights come from the screen size saved by DeviceDao rather than from measuring views,
        // and integer division truncates: a height of 2400 gives 2400*3/40 = 180 px rows and a
        // 2400*3/8 = 900 px profile block, while 2340 gives 175 because 175.5 is cut down.
        screenHeight = deviceInfo.getScreenHeight();
        screenWidth = deviceInfo.getScreenWidth();
        this.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.waCareWhite));
        // The same 3/40 fraction is reused for each contact row in fillEmergencyInfo, so rows line
        // up with these headers; that is why this method must run before the card is filled.
        toolbarFrame.getLayoutParams().height = screenHeight * 3 / 40;
        nameLayout.getLayoutParams().height = screenHeight * 3 / 40;
        profileLayout.getLayoutParams().height = screenHeight * 3 / 8;
        basicInfoLayout.getLayoutParams().height = screenHeight * 3 / 40;
        healthStatusLayout.getLayoutParams().height = screenHeight * 3 / 40;
    }

    private void refreshFamilyMap() {
        familyMapController.refreshPoints();
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The spinner is hidden in every case, but a Toast appears only when isNotEmpty accepts the
     * message, so an empty error ends loading without any notice.
     */
    private void showError(String error) {
        progressBar.setVisibility(View.GONE);
        if (waCareCore.isNotEmpty(error)) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the MapView in code and adds it to mapContainer; each call adds another map, which
     * is why onResume calls this only while mapView is still null.
     */
    private void initMap() {
        LinearLayout.LayoutParams mapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mapView = new MapView(context);
        mapView.setLayoutParams(mapLayoutParams);
        mapContainer.addView(mapView);
        // The spinner and backgroundLayout are raised above the newly added map, and
        // backgroundLayout is made fully transparent, so its tap handler from setListeners still
        // fires while the map stays visible.
        progressBar.bringToFront();
        backgroundLayout.bringToFront();
        backgroundLayout.setAlpha(0);
        try {
            // The stored osmdroid settings are loaded first, so the values written after this call
            // are the ones in force for this map.
            Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));

            // 设置代理用户的名称
            Configuration.getInstance().setUserAgentValue("org.osmdroid.library");

            // 获取osmdroid的缓存目录
            File osmdroidTileCache = Configuration.getInstance().getOsmdroidTileCache();
            String cachePath = osmdroidTileCache.getAbsolutePath();

            // 获取osmdroid的基本路径
            File osmdroidBasePath = Configuration.getInstance().getOsmdroidBasePath();
            String osmdroidBasePathStr = osmdroidBasePath.getAbsolutePath();

            // Every factor is a long, here and in the two cache-size lines below:
            // 1000*60*60*24*365 = 31,536,000,000 and 1024^3*10 = 10,737,418,240 both exceed the
            // int maximum of 2,147,483,647 and would overflow as int arithmetic.
            Configuration.getInstance().setExpirationOverrideDuration(1000L * 60L * 60L * 24L * 365L); // 设置缓存过期时间为一年

            // 设置缓存大小限制
            Configuration.getInstance().setTileFileSystemCacheMaxBytes(1024L * 1024L * 1024L * 10L); // 设置缓存大小为 10GB

            // 设置缓存大小修剪阈值
            Configuration.getInstance().setTileFileSystemCacheTrimBytes(1024L * 1024L * 1024L * 9L); // 设置缓存大小修剪阈值为 9GB

            // 设置地图源（例如使用 Mapnik 地图源）
            XYTileSource tileSource = new XYTileSource("Mapnik", 0, 19, 256, ".png", new String[]{
                    "https://a.tile.openstreetmap.org/",
                    "https://b.tile.openstreetmap.org/",
                    "https://c.tile.openstreetmap.org/"
            });
            // The tile source declared above serves zoom levels 0 to 19 as 256-pixel PNG tiles
            // spread over three hosts.
            mapView.setTileSource(tileSource);
            // Pinch and drag gestures replace the on-screen zoom buttons; data connection use lets
            // missing tiles be downloaded, and DPI scaling enlarges tiles on dense screens.
            mapView.setBuiltInZoomControls(false);
            mapView.setMultiTouchControls(true);
            mapView.setUseDataConnection(true);
            mapView.setTilesScaledToDpi(true);
            // Kept in a field because the first-fix callback centers and zooms through it.
            mapController = (MapController) mapView.getController();

            // 获取设备的位置
            locationClient = LocationServices.getFusedLocationProviderClient(SettingEmergencyView.this);
            // getLastLocation answers asynchronously and can deliver null when no cached fix
            // exists; only a non-null result is stored in lastLocation.
            locationClient.getLastLocation().addOnSuccessListener(SettingEmergencyView.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        lastLocation = location;
                    }
                }
            });

            // Requests a fix every 5 s and accepts one as often as every 1 s; the callback removes
            // itself after its first fix, so these intervals only apply until then.
            locationRequest = LocationRequest.create().setInterval(5000).setFastestInterval(1000);

            // High accuracy is chosen only when a last location is already held at this point;
            // otherwise balanced power accuracy is requested.
            if (lastLocation != null) {
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            } else {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    // Only the first location seen while firstFix is true is used; firstFix is
                    // cleared inside, so any later locations in the same batch pass through doing
                    // nothing.
                    for (Location location : locationResult.getLocations()) {
                        if (firstFix) {
                            currentPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                            List<String> types = new ArrayList<>();
                            types.add("AEDs");
                            types.add("Hospitals");
                            types.add("PoliceStations");
                            // Requests AED, hospital and police-station points around the fix with
                            // a range of 3.0, then centers and zooms to 12 before the animated
                            // move.
                            familyMapController.uploadPoints(types, location.getLatitude(), location.getLongitude(), 3.0);

                            mapController.setCenter(currentPoint);
                            mapController.setZoom(12);
                            mapController.animateTo(currentPoint);
                            firstFix = false;

                            familyMapController.loadLocationAddress(location.getLatitude(), location.getLongitude());

                            // Removing this callback ends updates after the first fix; onResume
                            // requests them again only while firstFix is still true.
                            locationClient.removeLocationUpdates(this);
                        }
                    }
                }
            };

            // A null Looper makes the fused provider deliver results on the calling thread's
            // Looper, which here is the main thread, so the callback may touch views directly.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the activity
                finish();
            }
        });
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FamilyLocation opens only when a map exists and both storage and fine-location
                // permissions are granted; otherwise the tap does nothing.
                int storagePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                if (mapView != null && storagePermission == PackageManager.PERMISSION_GRANTED && locationPermission == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(context, FamilyLocation.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Either field may still be null if initMap never ran for lack of permission or threw before
     * the callback was created, hence the guard.
     */
    private void stopLocationUpdates() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * A positive status code with a non-null payload replaces emergencyInfo and fills the views;
     * any other response leaves the card empty and the spinner running.
     */
    private void fetchEmergencyInfo(String clientID) {
        ApiObserver<HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo>> observer = new ApiObserver<HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Each subscription is first passed to NetworkUtil along with the context, before
                // any response is handled.
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo> getEmergencyContactResponseModelHttpResult) {
                if (getEmergencyContactResponseModelHttpResult.getStatusCode() > 0) {
                    if (getEmergencyContactResponseModelHttpResult.getPayLoad() != null) {
                        emergencyInfo = getEmergencyContactResponseModelHttpResult.getPayLoad();
                        fillEmergencyInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Falls back to the exception's toString when it carries no message, so showError
                // always receives text.
                showError(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().fetchEmergencyContact(observer, context, waCareCore, clientID, false);
    }

    private void fetchHealthStatus(String clientID) {

        // Health status is fetched on every creation, whether or not the card itself came from the
        // local copy.
        ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>> observer = new ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<ArrayList<PatchHealthStatusModel>> arrayListHttpResult) {
                if (arrayListHttpResult.getStatusCode() > 0) {
                    if (arrayListHttpResult.getPayLoad() != null) {
                        healthStatusList = arrayListHttpResult.getPayLoad();
                        Gson gson = new Gson();
                        "取得健康使成功 length: ".concat(String.valueOf(healthStatusList.size())).concat(",data:\n").concat(gson.toJson(healthStatusList));
                        // The section becomes visible on any successful payload; noStatusText is
                        // shown only for an empty list and hidden otherwise.
                        healthStatusLayout.setVisibility(View.VISIBLE);
                        if (healthStatusList.size() < 1) {
                            noStatusText.setVisibility(View.VISIBLE);
                        } else {
                            noStatusText.setVisibility(View.GONE);
                            // Each enabled entry reveals its group's title row and divider, then
                            // appends to that group's text, so several entries of one group
                            // accumulate in the same views; sleepQuality has no divider and
                            // unknown group ids are skipped.
                            for (PatchHealthStatusModel json : healthStatusList) {
                                if (!json.isEnable()) {
                                    continue;
                                }
                                switch (json.getHistoryGroupId()) {
                                    case "myselfSubject":
                                        healthHistoryTitleLayout.setVisibility(View.VISIBLE);
                                        line1Frame.setVisibility(View.VISIBLE);
                                        fillHealthItem(json, healthHistoryTitle, healthHistoryContent, healthMajorText);
                                        break;
                                    case "familySubject":
                                        familyHistoryTitleLayout.setVisibility(View.VISIBLE);
                                        line2Frame.setVisibility(View.VISIBLE);
                                        fillHealthItem(json, familyHistoryTitle, familyHistoryContent, familyMajorText);
                                        break;
                                    case "healthHabit":
                                        livingHabitTitleLayout.setVisibility(View.VISIBLE);
                                        line3Frame.setVisibility(View.VISIBLE);
                                        fillHealthItem(json, livingHabitTitle, livingHabitContent, livingMajorText);
                                        break;
                                    case "allergyHistory":
                                        allergyTitleLayout.setVisibility(View.VISIBLE);
                                        line4Frame.setVisibility(View.VISIBLE);
                                        fillHealthItem(json, allergyTitle, allergyContent, allergyMajorText);
                                        break;
                                    case "mentalEmotions":
                                        mentalEmotionsTitleLayout.setVisibility(View.VISIBLE);
                                        line5Frame.setVisibility(View.VISIBLE);
                                        fillHealthItem(json, mentalEmotionsTitle, mentalEmotionsContent, mentalEmotionsMajorText);
                                        break;
                                    case "sleepQuality":
                                        sleepQualityTitleLayout.setVisibility(View.VISIBLE);
                                        fillHealthItem(json, sleepQualityTitle, sleepQualityContent, sleepQualityMajorText);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().fetchHealthContacts(observer, context, waCareCore, clientID, false);
    }

    /**
     * Reads emergencyInfo, so it must only run after that field is set, either from the DAO or
     * from the fetch response.
     */
    private void fillEmergencyInfo() {
        String healthNickName = emergencyInfo.getUserNickName();
        String healthSex;
        // Only the exact strings "male" and "female" map to entries 0 and 1 of the localized
        // gender array; any other value leaves the gender blank.
        if (emergencyInfo.getGender().equals("male")) {
            healthSex = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[0];
        } else if (emergencyInfo.getGender().equals("female")) {
            healthSex = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[1];
        } else {
            healthSex = "";
        }
        String healthBlood = emergencyInfo.getBloodType();
        // A height or weight of 0 becomes an empty string, and the matching label is then left
        // untouched instead of showing a formatted zero.
        String healthHeight = emergencyInfo.getHeight() == 0 ? "" : Integer.toString(emergencyInfo.getHeight());
        String healthWeight = emergencyInfo.getWeight() == 0 ? "" : Integer.toString(emergencyInfo.getWeight());
        // Keeps the date part before "T" and swaps dashes for slashes, so a value shaped
        // yyyy-MM-ddThh:mm:ss becomes yyyy/MM/dd; a null birthday shows as empty.
        String birthday = emergencyInfo.getBirthDay() == null ? "" : emergencyInfo.getBirthDay().split("T")[0].replaceAll("-", "/");

        WaCareCore.setTextOrEmpty(nameText, healthNickName);
        WaCareCore.setTextOrEmpty(birthdayText, birthday);
        WaCareCore.setTextOrEmpty(genderText, healthSex);
        if (!healthHeight.equals("")) {
            WaCareCore.setTextOrEmpty(heightText, getString(R.string.settingEmergencyView_textView_heightData, healthHeight));
        }
        if (!healthWeight.equals("")) {
            WaCareCore.setTextOrEmpty(weightText, getString(R.string.settingEmergencyView_textView_weightData, healthWeight));
        }
        WaCareCore.setTextOrEmpty(bloodTypeText, healthBlood);

        // Without a contact list the method stops after the basic fields, so the contact area
        // stays empty.
        if (emergencyInfo.getEmergencyList() == null) {
            return;
        }

        // Each contact inflates and appends a new row; calling this method again would append the
        // same contacts a second time.
        for (GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel contact : emergencyInfo.getEmergencyList()) {
            View itemView = getLayoutInflater().inflate(R.layout.setting_emergency_card_item, null);
            LinearLayout innerContainer = itemView.findViewById(R.id.lin_item_content);
            TextView textRelation = itemView.findViewById(R.id.tv_content_relationship);
            TextView textName = itemView.findViewById(R.id.tv_contact_name);
            TextView textPhone = itemView.findViewById(R.id.tv_phone);

            // The relation value is resolved through the relationship string array, with
            // getArrayItemOrNA choosing the text when it cannot be matched.
            textRelation.setText(WaCareCore.getArrayItemOrNA(contact.getRelation(), R.array.settingSelectRelation_textView_optionsArray));

            textName.setText(contact.getName());

            // Only the first phone number is shown; a contact with no numbers keeps the layout's
            // default phone text.
            if (contact.getPhone() != null && contact.getPhone().size() > 0) {
                textPhone.setText(contact.getPhone().get(0));
            }

            innerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Contacts without numbers ignore taps; otherwise commas are stripped before
                    // dialing, so "12,34" is dialed as "1234".
                    if (contact.getPhone() == null || contact.getPhone().size() <= 0) return;
                    selectedPhone = contact.getPhone().get(0).replace(",", "");
                    dialPhone(selectedPhone);  // Handle item click
                }
            });

            // Row height follows the header rows, screenHeight*3/40; index -1 in addView appends
            // the row at the end of the container.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 40);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(containerParams);
            contactContainer.addView(itemView, -1, params);
        }
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onRefresh() {
        // runOnUiThread runs the refresh immediately when already on the main thread and posts it
        // there otherwise, so the presenter may call this from any thread.
        runOnUiThread(this::refreshFamilyMap);
    }

    @Override
    public void onPolylineTapped(Polyline polyline, GeoPoint geoPoint) {
        // Adds the tapped line and a dot marker at the tap point; a null info window means tapping
        // the marker opens no popup.
        mapView.getOverlayManager().add(polyline);
        Marker marker = new Marker(mapView);
        marker.setPosition(geoPoint);
        marker.setIcon(markerIcon);
        marker.setInfoWindow(null);
        mapView.getOverlays().add(marker);
    }

    /**
     * Appends one health entry into its group's views: entries with both content and a history id
     * build the "major" text, others add an option label to the content text.
     */
    public void fillHealthItem(PatchHealthStatusModel status, TextView title, TextView content, TextView major) {
        // Repeats the caller's enabled check so a direct call with a disabled entry changes
        // nothing.
        if (!status.isEnable()) {
            return;
        }

        ArrayList<String> optionsArray = null;
        int optionID = 0;

        // healthHabit and allergyHistory share one options and id array pair, and mentalEmotions
        // and sleepQuality share another.
        switch (status.getHistoryGroupId()) {
            case "myselfSubject":
                optionsArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectOptions)));
                optionID = R.array.settingHealthStatus_textView_myselfSubjectID;
                break;
            case "familySubject":
                optionsArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_familySubjectOptions)));
                optionID = R.array.settingHealthStatus_textView_familySubjectID;
                break;
            case "healthHabit":
                optionsArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions)));
                optionID = R.array.settingHealthStatus_textView_healthHabitAndAllergyID;
                break;
            case "allergyHistory":
                optionsArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions)));
                optionID = R.array.settingHealthStatus_textView_healthHabitAndAllergyID;
                break;
            case "mentalEmotions":
                optionsArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions)));
                optionID = R.array.settingHealthStatus_textView_mentalEmotionsID;
                break;
            case "sleepQuality":
                optionsArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions)));
                optionID = R.array.settingHealthStatus_textView_mentalEmotionsID;
                break;
            default:
                break;
        }

        if (waCareCore.isNotEmpty(status.getContent()) && waCareCore.isNotEmpty(status.getHistoryId())) {
            major.setVisibility(View.VISIBLE);
            // The option label is picked by the index getArrayIndexOfOrZero returns for the
            // history id within the id array, then read from the options array that lines up with
            // it.
            String minorText = optionsArray.get(waCareCore.getArrayIndexOfOrZero(status.getHistoryId(), optionID));
            String majorText = "";
            // If the major text already contains this label, only "、" plus the content is
            // appended; so label L with content X gives the formatted "L X" text, and a second
            // entry under L with Y appends "、Y".
            if (major.getText() != null && !major.getText().equals("") && major.getText().toString().contains(minorText)) {
                majorText = major.getText().toString() + "、" + status.getContent();
            } else {
                if (major.getText() != null && !major.getText().equals("")) {
                    // A different label on non-empty major text is formatted on its own and then
                    // joined to the previous text through the majorSubject string, keeping earlier
                    // groups in place.
                    majorText = getString(R.string.settingEmergency_textView_majorInjuriesAndOthers, minorText, String.valueOf(status.getContent()));
                    majorText = getString(R.string.settingEmergency_textView_majorSubject, major.getText(), majorText);
                } else {
                    majorText = getString(R.string.settingEmergency_textView_majorInjuriesAndOthers, minorText, String.valueOf(status.getContent()));
                }
            }
            major.setText(majorText);
        } else {
            // Plain entries collect as a "、"-separated list of option labels, so A followed by B
            // shows "A、B".
            if (content.getText() != null && !content.getText().equals("")) {
                content.setText(content.getText() + "、" + optionsArray.get(waCareCore.getArrayIndexOfOrZero(status.getHistoryId(), optionID)));
            } else {
                content.setText(optionsArray.get(waCareCore.getArrayIndexOfOrZero(status.getHistoryId(), optionID)));
            }
            content.setVisibility(View.VISIBLE);
        }
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onPointsReady(ArrayList<FacilityModel> eviction, Double Cdistance, Double range) {
        // One marker per facility, with its icon chosen by the presenter from the facility type;
        // the center-bottom anchor places the pin's tip on the coordinate, and no info window is
        // attached.
        for (FacilityModel e : eviction) {
            Marker ev = new Marker(mapView);
            ev.setPosition(new GeoPoint(e.getLat(), e.getLng()));
            ev.setIcon(getDrawable(familyMapController.getMarkerResId(e.getType())));
            ev.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            ev.setInfoWindow(null);
            mapView.getOverlays().add(ev);
        }
        // The redraw is handed to the UI thread through runOnUiThread from a short-lived thread,
        // so invalidate runs on the main thread after all markers are in the overlay list.
        Thread thread = new Thread() {
            private void invalidateMap() {
                mapView.invalidate();
            }

            @Override
            public void run() {
                runOnUiThread(() -> invalidateMap());
            }
        };
        thread.start();
    }

    @Override
    public void onMessage(String msg) {
        // Messages reach showError on the UI thread, which also hides the spinner.
        runOnUiThread(() -> showError(msg));
    }

    @Override
    public void onStart2() {
        runOnUiThread(() -> hideProgress());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both storage and fine-location permissions must be held; granting only one of them
        // returns without building the map.
        if (!EasyPermissions.hasPermissions(SettingEmergencyView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !EasyPermissions.hasPermissions(SettingEmergencyView.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When the GPS provider is off the user gets a Toast and the location settings screen
        // instead of a map; a null LocationManager goes straight to initMap.
        if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            initMap();
        }
    }

    @Override
    public void onStop2() {
        // Calls initMap unconditionally, which adds one more MapView each time this callback
        // fires.
        initMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // The screenshot preference is read from the app's named SharedPreferences file, with both
        // the file name and the key supplied by the application's preference model.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        if (isOpenScreenshot) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens for this window
            // when the preference is on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_emergency_card);

        // Order matters: views must be bound before sizing, and screenHeight must be set before
        // contact rows are built, since each row's height is derived from it.
        bindViews();
        applyScreenSize();
        initHelpers();

        loadEmergencyInfo();
        fetchHealthStatus(waCareCore.getClientModel().getClientID());
        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location delivery while paused; onResume restarts it only if the first fix has not
        // yet arrived.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 4 is forwarded to the superclass and to EasyPermissions, which then
        // calls onPermissionsGranted or onPermissionsDenied; other codes are ignored.
        if (requestCode == 4) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        int storagePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // The mapView null check keeps each resume from adding another MapView. Location updates
        // stopped in onPause are restarted here only while the first fix is still pending.
        if (storagePermission == PackageManager.PERMISSION_GRANTED && locationPermission == PackageManager.PERMISSION_GRANTED) {
            if (mapView == null) {
                initMap();
            } else if (firstFix && locationClient != null && locationCallback != null && locationRequest != null) {
                try {
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // mapView is null when permissions were never granted, so onDetach runs only for a map
        // that was actually created.
        if (mapView != null) {
            mapView.onDetach();
        }
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        // Each call adds a new own-position marker without removing earlier ones, then zooms to
        // defaultZoom and animates to the point.
        selfMarkerIcon = familyMapController.getDefaultIcon();
        Marker self = new Marker(mapView);
        self.setPosition(new GeoPoint(latitude, longitude));
        self.setIcon(selfMarkerIcon);
        FacilityModel selfItem = new FacilityModel();
        selfItem.setLat(latitude);
        selfItem.setLng(longitude);
        selfItem.setType("Self");
        selfItem.setTitle(userInfo.getUserNickName());
        selfItem.setName(familyMapController.formatGpsTime() + "\n");
        selfItem.setAddress(familyMapController.getAddress(latitude, longitude));
        self.setInfoWindow(null);
        mapView.getController().setZoom(defaultZoom);
        mapView.getController().animateTo(new GeoPoint(latitude, longitude));
        mapView.getOverlays().add(self);
        mapView.invalidate();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only permanently denied permissions lead to the dialog that sends the user to app
        // settings; its texts are HTML string resources turned into plain strings through
        // String.valueOf.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(R.string.familyMMOGroupMap_Dialog_message).setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title)))).setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm)))).setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel)))).build().show();
        }
    }
}
