/*
 * Shows one family member's last shared location on an OpenStreetMap view, together with nearby
 * facility markers chosen by category. onCreate sets up osmdroid and the local friend database,
 * reads the member from the intent (and closes if there is none), then builds mapHelper, the click
 * listeners and the tile source. mapHelper reports back through the MapActionListener callbacks.
 * onLocationChanged places the member's marker and calls reloadMarkers, which asks
 * mapHelper.uploadPoints for the categories in filterTypes, and onPointsReady then draws one
 * marker per facility. The filter popup edits filterTypes. The marker click listeners share
 * selectedMarker, selectedLocation and selfMarkerSelected so that only one marker is highlighted
 * at a time and infoWindow shows it.
 */
package com.selvedex.wacare.Family.Location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.display2.UserInfoDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.db.friend.FamilyFriendDao;
import app.ui.ExpertLocationPopup;
import app.ui.MapActionListener;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import facility.FacilityModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.Optional;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

public class FamilyFriendLocation extends AppInjectBaseActivity implements MapActionListener {
  @BindView(R.id.familyLocationMapBack)
  AppCompatImageView familyLocationMapBack;
  @BindView(R.id.addFamilyTitle)
  TextView addFamilyTitle;
  @BindView(R.id.mapview)
  MapView mapView;
  @BindView(R.id.fl_lockpremission)
  FrameLayout flLockpremission;
  @BindView(R.id.tv_request)
  TextView tvRequest;
  @BindView(R.id.vs_share)
  ViewSwitcher vsShare;
  @BindView(R.id.ll_noShare)
  LinearLayout llNoShare;
  @BindView(R.id.pb_loading)
  ProgressBar pbLoading;
  @BindView(R.id.familyLocationMapRefresh)
  AppCompatImageView familyLocationMapRefresh;
  @BindView(R.id.familyLocationMapMenu)
  AppCompatImageView familyLocationMapMenu;
  protected WaCareCore appCore;
  /**
   * Passed with selectedStyle to every mapHelper.getMarkerDrawable call, both when drawing and
   * when restoring facility icons.
   */
  protected ExpertDao normalStyle;
  protected ExpertCategoryDao selectedStyle;
  protected ExpertExpertiseDao otherStyle;
  protected UserInfoDao presenter;
  private Context context;
  private FamilyFriendDao dao;
  /**
   * The facility (or the member's own pseudo-facility) shown in infoWindow. It stays null until
   * the first marker tap.
   */
  private FacilityModel selectedLocation = null;
  private Drawable markerIcon;
  private ExpertLocationPopup infoWindow;
  /**
   * Zoom level applied on every location update in onLocationChanged.
   */
  private double defaultZoom = 18;
  private LocationPresenter mapHelper;
  private UserInfoModel userInfo;
  /**
   * Facility markers only. The member's marker and polyline dots are kept out of this list, so
   * reloadMarkers never removes them.
   */
  private List<Marker> markers;
  private Drawable selfIcon = null;
  private Marker selectedMarker = null;
  /**
   * Category keys sent to uploadPoints. The popup treats a size of 4 as "all selected", so entries
   * must stay unique.
   */
  private List<String> filterTypes;
  /**
   * Search centre used by the last reloadMarkers call.
   */
  private double centerLat;
  private double centerLng;
  /**
   * True while the member's own marker is highlighted. A second tap on it then only re-shows the
   * popup. Any facility tap resets it, so a facility is highlighted again even if it was the
   * previous selection.
   */
  private boolean selfMarkerSelected = false;
  private Marker selfMarker = null;

  /**
   * Must run before readIntentUser, which queries dao.
   */
  private void initConfig() {
    this.context = this;
    dao = FamilyFriendDataBase.getInstance(this.getApplicationContext()).getFamilyFriendDao();
    markers = new ArrayList<>();
    // Starts with three categories; hospitals stay off until the user turns them on.
    initFilters(false);
    //圖資路徑初始化
    Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
    // osmdroid sends this value as the user agent on its tile requests.
    Configuration.getInstance().setUserAgentValue("org.osmdroid.library");
    File osmdroidTileCache = Configuration.getInstance().getOsmdroidTileCache();
    String absolutePath = osmdroidTileCache.getAbsolutePath();
    File osmdroidBasePath = Configuration.getInstance().getOsmdroidBasePath();
    String osmdroidBasePathAbsolutePath = osmdroidBasePath.getAbsolutePath();
  }


  /**
   * Loads the member passed in the intent. When no picture URI came with it, the nickname and
   * picture are both replaced from the local friend record, and a missing record yields empty
   * strings. finish() does not stop onCreate, which checks userInfo itself.
   */
  private void readIntentUser() {
    if (getIntent().getSerializableExtra(appCore.getExtraTagModel().getUserInfoTag()) != null) {
      userInfo = (UserInfoModel) getIntent().getSerializableExtra(appCore.getExtraTagModel().getUserInfoTag());
      if (appCore.isEmptyString(userInfo.getUserPicUri())) {
        FamilyFriend friend = dao.findById(userInfo.getUserId());
        userInfo.setUserNickName(Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
        userInfo.setUserPicUri(Optional.ofNullable(friend).map(FamilyFriend::getUserPicUri).orElse(""));
      }
    } else {
      finish();
    }
  }

  /**
   * Replaces the list rather than editing it, so any leftover entries are dropped. The result
   * holds 3 entries, or 4 when isHospitals is true.
   */
  private void initFilters(boolean isHospitals) {
    filterTypes = null;
    filterTypes = new ArrayList<>();
    filterTypes.add("AEDs");
    filterTypes.add("Consultants");
    filterTypes.add("PoliceStations");
    if (isHospitals)
      filterTypes.add("Hospitals");
  }

  /**
   * Needs userInfo and the bound views, so it runs after readIntentUser and ButterKnife.bind. This
   * activity is passed as the listener that receives mapHelper's callbacks.
   */
  private void initHelpers() {
    mapHelper = new LocationPresenter(this, new FamilyLocationDataLoader(), context, appCore, null);
    addFamilyTitle.setText(getResources().getString(R.string.familyMMOGroupMap_textView_addTitlelocation,
            userInfo.getUserNickName()));
    infoWindow = new ExpertLocationPopup(this, LayoutInflater.from(this).inflate(R.layout.family_location_map, null));
    // Dot icon used only for points added in onPolylineTapped.
    markerIcon = context.getResources().getDrawable(R.drawable.ic_dotdot);
  }

  /**
   * Builds the category filter dropdown. Each row's check icon mirrors whether its key is in
   * filterTypes. The check icon's visibility is also what each toggle reads as the current state.
   */
  private void showMarkerFilterPopup() {
    try {
      LayoutInflater layoutInflater
              = (LayoutInflater) getApplicationContext()
              .getSystemService(LAYOUT_INFLATER_SERVICE);
      View popupView = layoutInflater.inflate(R.layout.map_maker_dialog, null);
      LinearLayout all = popupView.findViewById(R.id.dialog_all);
      AppCompatImageView allCheck = popupView.findViewById(R.id.dialog_allCheck);
      AppCompatTextView allText = popupView.findViewById(R.id.dialog_allText);
      LinearLayout police = popupView.findViewById(R.id.dialog_police);
      AppCompatImageView policeCheck = popupView.findViewById(R.id.dialog_policeCheck);
      LinearLayout aed = popupView.findViewById(R.id.dialog_aed);
      AppCompatImageView aedCheck = popupView.findViewById(R.id.dialog_aedCheck);
      LinearLayout expert = popupView.findViewById(R.id.dialog_expert);
      AppCompatImageView expertCheck = popupView.findViewById(R.id.dialog_expertCheck);
      LinearLayout hospital = popupView.findViewById(R.id.dialog_hospital);
      AppCompatImageView hospitalCheck = popupView.findViewById(R.id.dialog_hospitalCheck);
      popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      // Sized from the screen. For example, on a 1080x1920 screen it is 1080/4 = 270 wide and
      // 1920*240/800 = 576 tall.
      final PopupWindow popupWindow = new PopupWindow(popupView, appCore.loadScreenInfo().getScreenWidth() / 4, appCore.loadScreenInfo().getScreenHeight() * 240 / 800, true);
      if (filterTypes != null) {
        // All four categories are present, so the "all" row shows as checked with its clear-all
        // label.
        if (filterTypes.size() == 4) {
          allCheck.setVisibility(View.VISIBLE);
          allText.setText(getString(R.string.solreRoFriend_TextView_allClear));
        } else {
          allCheck.setVisibility(View.INVISIBLE);
          allText.setText(getString(R.string.familyFriendLocation_TextView_All));
        }
        if (!filterTypes.contains("PoliceStations"))
          policeCheck.setVisibility(View.INVISIBLE);
        if (!filterTypes.contains("AEDs"))
          aedCheck.setVisibility(View.INVISIBLE);
        if (!filterTypes.contains("Hospitals"))
          hospitalCheck.setVisibility(View.INVISIBLE);
        if (!filterTypes.contains("Consultants"))
          expertCheck.setVisibility(View.INVISIBLE);
      } else
        initFilters(false);
      popupWindow.setTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(true);
      // A background is set so that taps outside the popup, allowed by setOutsideTouchable, can
      // dismiss it.
      popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
      // Shifts the popup left by 1.5 menu-icon widths and up by a third of its height. A 48-pixel
      // icon gives offsets of -72 and -16.
      popupWindow.showAsDropDown(familyLocationMapMenu, -familyLocationMapMenu.getWidth() * 3 / 2, -familyLocationMapMenu.getHeight() / 3);
      popupWindow.update();
      // Every row handler updates filterTypes, reloads the markers and closes the popup.
      all.setOnClickListener(view -> toggleAllFilters(allCheck, policeCheck, aedCheck, hospitalCheck, expertCheck, allText, popupWindow, view));
      police.setOnClickListener(view -> togglePoliceFilter(policeCheck, popupWindow, view));
      aed.setOnClickListener(view -> toggleAedFilter(aedCheck, popupWindow, view));
      expert.setOnClickListener(view -> toggleConsultantFilter(expertCheck, popupWindow, view));
      hospital.setOnClickListener(view -> toggleHospitalFilter(hospitalCheck, popupWindow, view));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void requestLocation() {
    mapHelper.requestFamilyGps(userInfo);
  }

  private void invalidateMap() {
    mapView.invalidate();
  }

  private void hideNoShareView() {
    flLockpremission.setVisibility(View.GONE);
    llNoShare.setVisibility(View.GONE);
  }

  /**
   * Switches between none and all. With all four keys set, it clears the list, and reloadMarkers
   * then only removes markers without a new query. Otherwise it rebuilds the full set including
   * hospitals.
   */
  private void toggleAllFilters(AppCompatImageView allCheck, AppCompatImageView policeCheck, AppCompatImageView aedCheck, AppCompatImageView hospitalCheck, AppCompatImageView expertCheck, AppCompatTextView allText, PopupWindow popupWindow, View view) {
    if (filterTypes != null && filterTypes.size() == 4) {
      allCheck.setVisibility(View.INVISIBLE);
      policeCheck.setVisibility(View.INVISIBLE);
      aedCheck.setVisibility(View.INVISIBLE);
      hospitalCheck.setVisibility(View.INVISIBLE);
      expertCheck.setVisibility(View.INVISIBLE);
      allText.setText(getString(R.string.solreRoFriend_TextView_allClear));
      filterTypes.clear();
    } else {
      allCheck.setVisibility(View.VISIBLE);
      policeCheck.setVisibility(View.VISIBLE);
      aedCheck.setVisibility(View.VISIBLE);
      hospitalCheck.setVisibility(View.VISIBLE);
      expertCheck.setVisibility(View.VISIBLE);
      allText.setText(getString(R.string.familyFriendLocation_TextView_All));
      initFilters(true);
    }
    reloadMarkers(filterTypes, null, null);
    popupWindow.dismiss();
  }

  /**
   * Uses the check icon, not the list, as the current state. The contains guard keeps a key from
   * being added twice, which would break the size-4 test.
   */
  private void togglePoliceFilter(AppCompatImageView policeCheck, PopupWindow popupWindow, View view) {
    if (policeCheck.getVisibility() == View.VISIBLE) {
      policeCheck.setVisibility(View.INVISIBLE);
      if (filterTypes != null)
        filterTypes.remove("PoliceStations");
    } else {
      policeCheck.setVisibility(View.VISIBLE);
      if (filterTypes != null && !filterTypes.contains("PoliceStations"))
        filterTypes.add("PoliceStations");
    }
    reloadMarkers(filterTypes, null, null);
    popupWindow.dismiss();
  }

  /**
   * Same toggle pattern as the police row, applied to the "AEDs" key.
   */
  private void toggleAedFilter(AppCompatImageView aedCheck, PopupWindow popupWindow, View view) {
    if (aedCheck.getVisibility() == View.VISIBLE) {
      aedCheck.setVisibility(View.INVISIBLE);
      if (filterTypes != null)
        filterTypes.remove("AEDs");
    } else {
      aedCheck.setVisibility(View.VISIBLE);
      if (filterTypes != null && !filterTypes.contains("AEDs"))
        filterTypes.add("AEDs");
    }
    reloadMarkers(filterTypes, null, null);
    popupWindow.dismiss();
  }

  /**
   * Same toggle pattern, applied to the "Consultants" key.
   */
  private void toggleConsultantFilter(AppCompatImageView expertCheck, PopupWindow popupWindow, View view) {
    if (expertCheck.getVisibility() == View.VISIBLE) {
      expertCheck.setVisibility(View.INVISIBLE);
      if (filterTypes != null)
        filterTypes.remove("Consultants");
    } else {
      expertCheck.setVisibility(View.VISIBLE);
      if (filterTypes != null && !filterTypes.contains("Consultants"))
        filterTypes.add("Consultants");
    }

    reloadMarkers(filterTypes, null, null);
    popupWindow.dismiss();
  }

  /**
   * Same toggle pattern, applied to the "Hospitals" key.
   */
  private void toggleHospitalFilter(AppCompatImageView hospitalCheck, PopupWindow popupWindow, View view) {
    if (hospitalCheck.getVisibility() == View.VISIBLE) {
      hospitalCheck.setVisibility(View.INVISIBLE);
      if (filterTypes != null)
        filterTypes.remove("Hospitals");
    } else {
      hospitalCheck.setVisibility(View.VISIBLE);
      if (filterTypes != null && !filterTypes.contains("Hospitals"))
        filterTypes.add("Hospitals");
    }
    reloadMarkers(filterTypes, null, null);
    popupWindow.dismiss();
  }

  /**
   * Passes no coordinates, so the search centres on whatever the map currently shows.
   */
  private void onRefreshClicked(View view) {
    reloadMarkers(filterTypes, null, null);
  }

  private void onMenuClicked(View view) {
    showMarkerFilterPopup();
  }

  private void showNoShareView() {
    flLockpremission.setVisibility(View.VISIBLE);
    llNoShare.setVisibility(View.VISIBLE);
  }

  /**
   * The request text asks mapHelper to share the member's GPS history.
   */
  private void bindClickListeners() {
    tvRequest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mapHelper.shareGpsHistory(userInfo);
      }
    });
    familyLocationMapBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The info popup is closed before finishing so it is not left on a closing window.
        if (infoWindow != null)
          infoWindow.dismiss();
        finish();
      }
    });
    familyLocationMapRefresh.setOnClickListener(view -> onRefreshClicked(view));
    familyLocationMapMenu.setOnClickListener(view -> onMenuClicked(view));
  }

  private void initMap() {
    // OpenStreetMap tiles for zoom levels 0 to 19, 256-pixel PNGs, spread over three mirror
    // servers.
    ITileSource tileSource = new XYTileSource("Mapnik",
            0, 19, 256, ".png", new String[]{
            "https://a.tile.openstreetmap.org/",
            "https://b.tile.openstreetmap.org/",
            "https://c.tile.openstreetmap.org/"});
    mapView.setTileSource(tileSource);
    mapView.setBuiltInZoomControls(false);
    mapView.setMultiTouchControls(true);
    mapView.setUseDataConnection(true);
    mapView.setTilesScaledToDpi(true);
    // A null picture URI is passed as an empty string.
    mapHelper.loadImage(Optional.ofNullable(userInfo.getUserPicUri()).orElse(""));
  }


  // override methods below
  @Override
  public void onClear() {
    // Posted to the UI thread because views may only be changed there.
    runOnUiThread(this::hideNoShareView);
  }

  @Override
  public void onRefresh() {
    runOnUiThread(this::requestLocation);
  }


  /**
   * Adds the tapped line and a dot at the tap point. Neither goes into markers, so they survive
   * reloadMarkers.
   */
  @Override
  public void onPolylineTapped(Polyline polyline, GeoPoint geoPoint) {
    mapView.getOverlayManager().add(polyline);
    Marker marker = new Marker(mapView);
    marker.setPosition(geoPoint);
    marker.setIcon(markerIcon);
    marker.setInfoWindow(null);
    mapView.getOverlays().add(marker);
  }

  @Override
  public void onDetach() {
    // Switches vsShare to its second child (index 1).
    vsShare.setDisplayedChild(1);
  }

  /**
   * Draws the facilities returned for the last search. The lat and lng arguments are not used.
   */
  @Override
  public void onPointsReady(ArrayList<FacilityModel> points, Double lat, Double lng) {
    runOnUiThread(() -> {
    for (FacilityModel facility : points) {
      Marker marker = new Marker(mapView);
      marker.setPosition(new GeoPoint(facility.getLat(), facility.getLng()));
      marker.setIcon(mapHelper.getMarkerDrawable(facility, normalStyle, selectedStyle, false));
      // Bottom-centre anchor, so the pin's tip sits on the coordinate.
      marker.setAnchor(0.5f, 1.0f);
      // osmdroid's own bubble is disabled; taps use infoWindow instead.
      marker.setInfoWindow(null);
      marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker, MapView mapView) {
          // Null selections map to "" so the key comparisons below never dereference null.
          String selectedLocationKey = Optional.ofNullable(selectedLocation).map(FacilityModel::getKey).orElse("");
          String currentKey = Optional.ofNullable(facility).map(FacilityModel::getKey).orElse("");
          String selectedConsultId = Optional.ofNullable(selectedLocation).map(FacilityModel::getConsultId).orElse("");
          String currentConsultId = Optional.ofNullable(facility).map(FacilityModel::getConsultId).orElse("");
          // Re-tapping the facility that is already selected (same key and consult id, and the
          // member's marker not selected) only re-shows the popup. For example, key "A" with
          // consult "" against key "A" with consult "" counts as the same facility.
          if(!CommonHelper.isNull(selectedLocation) && !selfMarkerSelected &&
                  selectedLocationKey.equals(currentKey) && selectedConsultId.equals(currentConsultId)){
            if (CommonHelper.isNotNull(infoWindow)) {
              infoWindow.showSafely();
            }
          }else {
            // Puts the previously highlighted marker back to its normal icon.
            if (CommonHelper.isNotNull(selectedMarker) && CommonHelper.isNotNull(selectedLocation)) {
              selectedMarker.setIcon(mapHelper.getMarkerDrawable(selectedLocation, normalStyle, selectedStyle, false));
            }
            // Removing and re-adding the marker moves it to the end of the overlay list, so it is
            // drawn above the others.
            mapView.getOverlays().remove(marker);
            marker.setIcon(mapHelper.getMarkerDrawable(facility, normalStyle, selectedStyle, true));
            infoWindow.bindExpert(facility, selfIcon).showSafely();
            selectedMarker = marker;
            selectedLocation = facility;
            mapView.getOverlays().add(marker);
            mapView.invalidate();
          }
          selfMarkerSelected = false;
          // Returning false leaves the tap unconsumed.
          return false;
        }

      });
      markers.add(marker);
      mapView.getOverlays().add(marker);
    }
    invalidateMap();
    });
  }

  /**
   * Shows any non-empty message. If the message is the no-GPS-data text, it also closes the screen
   * after a one-second pause on a background thread, and finish runs back on the UI thread.
   */
  @Override
  public void onMessage(String message) {
    if (appCore.isNotEmpty(message)) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    if (message.equals(getString(R.string.familyMMOGroupMap_textView_noGPSData))) {
      new Thread() {
        @Override
        public void run() {
          try {
            sleep(1000);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                finish();
              }
            });
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }.start();
    }
  }

  @Override
  public void onStart2() {
    // Hides the loading spinner.
    pbLoading.setVisibility(View.GONE);
  }

  @Override
  public void onStop2() {
    // Re-runs initMap, which resets the tile source and reloads the member's picture.
    initMap();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // appCore must be set first, since the preferences, readIntentUser and every later step use
    // it.
    appCore = (WaCareCore) this.getApplicationContext();
    if (getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
      // When the screenshot setting is on, FLAG_SECURE blocks screenshots and screen recording of
      // this window.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    setContentView(R.layout.family_location_map);
    ButterKnife.bind(this);
    initConfig();
    readIntentUser();
    // readIntentUser has already called finish(). Returning here keeps the helpers from being
    // built around a null user.
    if (userInfo == null)
      return;
    initHelpers();
    bindClickListeners();
    initMap();
  }

  @Override
  public void onPause2() {
    // Shows the no-share overlay on the UI thread.
    runOnUiThread(this::showNoShareView);
  }

  @Override
  public void onLocationChanged(double lat, double lng) {
    reloadMarkers(filterTypes, lat, lng);
    selfIcon = mapHelper.getDefaultIcon();
    Marker marker = new Marker(mapView);
    marker.setPosition(new GeoPoint(lat, lng));
    marker.setIcon(selfIcon);
    marker.setAnchor(0.5f, 1.0f);
    marker.setInfoWindow(null);
    // The member is wrapped as a "Self" facility so infoWindow can display it like any other
    // point, using the nickname as title, the GPS time as name and the address from mapHelper.
    FacilityModel facility = new FacilityModel();
    facility.setLat(lat);
    facility.setLng(lng);
    facility.setType("Self");
    facility.setTitle(userInfo.getUserNickName());
    facility.setName(mapHelper.formatGpsTime() + "\n");
    facility.setAddress(mapHelper.getAddress(lat, lng));

    marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker, MapView mapView) {
        // The first tap highlights the member's marker with a scaled copy of the icon and restores
        // any previously highlighted facility. Later taps only re-show the popup.
        if (!selfMarkerSelected) {
          if (selectedMarker != null && selectedLocation != null) {
            selectedMarker.setIcon(mapHelper.getMarkerDrawable(selectedLocation, normalStyle, selectedStyle, false));
          }
          mapView.getOverlays().remove(marker);
          Bitmap bitmap = mapHelper.scaleDrawable(selfIcon);
          marker.setIcon(new BitmapDrawable(getResources(), bitmap));
          infoWindow.bindExpert(facility, selfIcon).showSafely();
          selectedMarker = marker;
          selectedLocation = facility;
          mapView.getOverlays().add(marker);
          mapView.invalidate();
          selfMarkerSelected = true;
        } else {
          if (CommonHelper.isNotNull(infoWindow)) {
            infoWindow.showSafely();
          }
        }
        return false;
      }

    });
    mapView.getController().setZoom(defaultZoom);
    mapView.getController().animateTo(new GeoPoint(lat, lng));
    // Replaces the previous member marker, so at most one is on the map.
    if (selfMarker != null)
      mapView.getOverlays().remove(selfMarker);
    selfMarker = marker;
    mapView.getOverlays().add(marker);
    mapView.invalidate();
  }

  /**
   * Removes the current facility markers and starts a new search. The centre is the map's visible
   * centre unless lat or lng is given. For example, refresh passes nulls and keeps the view's
   * centre, while onLocationChanged passes the member's position. The 3.0 is passed to
   * uploadPoints as given. A null or empty filter list only clears the markers. Results arrive
   * later through onPointsReady.
   */
  public void reloadMarkers(List<String> filterTypes, Double lat, Double lng) {
    if (markers != null && markers.size() > 0) {
      mapView.getOverlays().removeAll(markers);
      mapView.invalidate();
      markers.clear();
    }
    centerLat = mapView.getProjection().getCurrentCenter().getLatitude();
    centerLng = mapView.getProjection().getCurrentCenter().getLongitude();
    if (CommonHelper.isNotNull(lat) || CommonHelper.isNotNull(lng)) {
      centerLat = lat;
      centerLng = lng;
    }
    if (CommonHelper.isNotEmptyCollection(filterTypes))
      mapHelper.uploadPoints(filterTypes, centerLat, centerLng, 3.0);
  }
}
