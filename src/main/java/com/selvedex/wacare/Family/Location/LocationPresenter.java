/*
 * Drives a family location map: it asks FamilyLocationDataLoader for data, receives the results
 * through the FamilyLocationCallback methods, and pushes map updates to the MapActionListener
 * view. A reported position flows through loadLocationAddress (reverse geocoding), saveGpsHistory
 * (post), onGpsPosted (reload) and onGpsLoaded (polyline and map centre). Several fields carry
 * state between calls: markerDrawable is set by the image-loading paths and read when markers are
 * built, gpsTime is written by updateGpsTime and read by formatGpsTime, and latitude/longitude are
 * the fallback position when the server has no history. Building the presenter also schedules the
 * periodic location job.
 */
package com.selvedex.wacare.Family.Location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import observer.ApiObserver;

import app.net.NetworkUtil;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.PersonalGPSModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MyJobService.MyJobService;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.ui.MapActionListener;

import app.consult.ExpertUtil;

import facility.FacilityModel;

import app.expert4.ExpertDao;

import app.expert6.ExpertCategoryDao;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import util.Optional;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

import retrofit2.HttpException;

import app.family3.ErrorUtil;

import app.api2.FamilyService;

public class LocationPresenter implements FamilyLocationDataLoader.FamilyLocationCallback {
    private MapActionListener view;
    private FamilyLocationDataLoader interactor;
    private Context context;
    private UserInfoSQLiteModel userInfo;
    private WaCareCore core;
    /**
     * Last coordinates passed to loadLocationAddress or getAddress; onGpsLoaded centres on them
     * when the server returns no history, and they are 0.0 if neither has been called yet.
     */
    private double latitude, longitude;
    private boolean markerCached = false;
    /**
     * Timestamp written by updateGpsTime and parsed by formatGpsTime as yyyy-MM-dd'T'HH:mm:ss;
     * while empty, that parse fails and formatGpsTime returns an empty string.
     */
    private String gpsTime = "";
    /**
     * The user's own marker icon, read for "Self" facilities and by getDefaultIcon; it stays null
     * until loadImage, onImageLoaded or the "getHttpImage" error branch assigns it.
     */
    private Drawable markerDrawable = null;

    public LocationPresenter(MapActionListener view, FamilyLocationDataLoader interactor, Context context, WaCareCore core, UserInfoSQLiteModel userInfo) {
        this.view = view;
        this.interactor = interactor;
        this.context = context;
        this.core = core;
        this.userInfo = userInfo;
        // Runs on every construction, so each new presenter asks WaCareCore to schedule the job
        // again.
        scheduleLocationJob();
    }
    /**
     * Posts one GPS point with the reverse-geocoded place names; the loader reports success to
     * onGpsPosted and failure to onRequestError with source "postPersonalGPS".
     */
    private void saveGpsHistory(double lat, double lng, String area, String district, String country) {
        try {
            UserGpsHistoryModel gpsData = new UserGpsHistoryModel();
            gpsData.setLatitude(lat);
            gpsData.setLongitude(lng);
            gpsData.setUserId(Optional.ofNullable(userInfo.getUid()).get());
            gpsData.setArea(area);
            gpsData.setDistrict(district);
            gpsData.setCountry(country);
            interactor.postPersonalGps(this, gpsData, core, userInfo);
        } catch (Throwable e) {
            new CommonHelper().logMessage("LocationPresenter", "userInfoSQLiteModel.getFamilyId() error: " + e, 2);
        }
    }

    /**
     * Fallback marker: loads the small default person drawable as a bitmap, circle-crops it,
     * stores it as markerDrawable and asks the view to redraw; used when loadImage has no usable
     * URL or the storage download fails.
     */
    private void loadDefaultIcon() {
        Bitmap bitmap = core.drawableToBitmap(context, R.drawable.ic_man_default_small);
        bitmap = core.toCircleBitmap(bitmap);
        markerDrawable = new BitmapDrawable(context.getResources(), bitmap);
        view.onRefresh();
    }

    /**
     * Builds one orange, 10-wide, geodesic polyline from the history entries in list order. After
     * each entry is parsed, the growing point list is reassigned to the line and the view is
     * called with the line and that point, so the view hears once per valid entry.
     */
    private void drawPolyline(PersonalGPSModel body) {
        Polyline line = new Polyline();
        List<GeoPoint> geoPoints = new ArrayList<>();
        line.setWidth(10f);
        line.setColor(ContextCompat.getColor(context, R.color.waCareOrange));
        line.setGeodesic(true);
        for (PersonalGPSModel.GPSHistoryList vo : body.getGpsHistoryList()) {
            try {
                GeoPoint point = new GeoPoint(new GeoPoint(Double.parseDouble(Optional.ofNullable(vo.getLatitude()).get()), Double.parseDouble(Optional.ofNullable(vo.getLongitude()).get())));
                geoPoints.add(point);
                line.setPoints(geoPoints);
                view.onPolylineTapped(line, point);
            } catch (Throwable throwable) {
                new StringBuilder().append("GPS error: ").append(throwable);
            }
        }
    }

    // Uses the newest history entry's time, or the current time when there is no history
    private void updateGpsTime(HttpResult<PersonalGPSModel> response) {
        // If formatDateTime throws ParseException, gpsTime keeps its previous value, so the
        // displayed time stays at the last successful load.
        try {
            gpsTime = WaCareCore.formatDateTime(response.getPayLoad() != null && response.getPayLoad().getGpsHistoryList().size() > 0
                            ? response.getPayLoad().getGpsHistoryList().get(0).getCreateTime()
                            : WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")
                    , "fullTimeT");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void scheduleLocationJob() {
        // Registers MyJobService under the name "LocationJob" with the values 900 (15*60) and 300
        // (5*60), which WaCareCore.schedulePeriodicWork interprets.
        core.schedulePeriodicWork(MyJobService.class, "LocationJob", 15 * 60, 5 * 60);
    }

    @Override
    public void onRequestError(Throwable throwable, String source) {
        // A failed post still reloads the server history, so the map shows the last stored track
        // even though the new point was not saved.
        if (source.equals("postPersonalGPS")) {
            interactor.loadPersonalGps(this, core, userInfo);
        } else if (source.equals("getFriendGPS")) {
            // The view receives onStart2 and then onPause2 before any error parsing is attempted,
            // so it updates its state even if parsing the error body fails.
            view.onStart2();
            view.onPause2();
            try {
                if (throwable instanceof HttpException) {
                    HttpException e = (HttpException) throwable;
                    Gson gson = new Gson();
                    // Parses the HTTP error body as an HttpResult only for logging; a missing
                    // body, unreadable stream or bad JSON lands in the catch below.
                    HttpResult result = gson.fromJson(e.response().errorBody().string(), HttpResult.class);
                    new StringBuilder().append("onApiResponseError: ").append(result);
                    new CommonHelper().logMessage("LocationPresenter", "onApiResponseError: " + result, 2);
                }
            } catch (Exception e1) {
                ErrorUtil.logError(e1);
            }
        } else if (source.equals("getHttpImage")) {
            // Uses the raw resource drawable, not the circle-cropped bitmap that loadDefaultIcon
            // builds.
            markerDrawable = context.getDrawable(R.drawable.ic_man_default_small);
            view.onRefresh();
        } else {
            new CommonHelper().logMessage("LocationPresenter", source + " " + "onError: " + throwable, 4);
        }
    }

    @Override
    public void onGpsLoaded(HttpResult<PersonalGPSModel> response) {
        updateGpsTime(response);
        // History counts as present only when the status code is positive, a payload exists and
        // the list is non-empty. Entry 0 is treated as the newest point, and updateGpsTime reads
        // the same entry. For example, status 1 with a first entry of "25.03"/"121.56" clears the
        // map, draws the track and centres on (25.03, 121.56).
        if (response.getStatusCode() > 0 && response.getPayLoad() != null && response.getPayLoad().getGpsHistoryList().size() > 0) {
            view.onClear();
            double lat = Double.parseDouble(response.getPayLoad().getGpsHistoryList().get(0).getLatitude());
            double lng = Double.parseDouble(response.getPayLoad().getGpsHistoryList().get(0).getLongitude());
            drawPolyline(response.getPayLoad());
            view.onLocationChanged(lat, lng);
            view.onStart2();
        } else {
            view.onStart2();
            // With no history, the map centres on the last locally recorded coordinates; the "no
            // GPS data" message appears only when userInfo is null.
            if (userInfo != null) {
                view.onLocationChanged(latitude, longitude);
            } else {
                view.onMessage(context.getString(R.string.familyMMOGroupMap_textView_noGPSData));
            }
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Result of interactor.loadHttpImage: a null bitmap leaves markerDrawable unchanged and
        // triggers no refresh; otherwise the image is scaled to 80x80 and circle-cropped.
        if (CommonHelper.isNotNull(bitmap)) {
            bitmap = core.scaleBitmapTo(bitmap, 80, 80);
            bitmap = core.toCircleBitmap(bitmap);
            markerDrawable = new BitmapDrawable(context.getResources(), bitmap);
            view.onRefresh();
        }
    }

    @Override
    public void onUploadSuccess(HttpResult response) {
        // A positive status code counts as success; any other value is ignored without a message.
        if (response.getStatusCode() > 0) {
            view.onDetach();
        }
    }

    @Override
    public void onConsultantsLoaded(HttpResult<Map<String, List<FacilityModel>>> result, Double lat, Double lng) {
        // Merges every category list in the payload into one flat list, in the map's key order,
        // and passes the query centre through. For example, {"Hospitals":[a,b],"AEDs":[c]} gives
        // three points; an empty map or a non-positive status leaves the view untouched.
        if (result.getStatusCode() > 0 && CommonHelper.isNotEmptyMap(result.getPayLoad())) {
            ArrayList<FacilityModel> facilityModels = new ArrayList<>();
            for (String key : result.getPayLoad().keySet()) {
                facilityModels.addAll(result.getPayLoad().get(key));
            }
            view.onPointsReady(facilityModels, lat, lng);
        }
    }

    @Override
    public void onSubscribed(Disposable disposable) {
        // NetworkUtil decides from the connection and the subscription whether an offline message
        // applies; only a non-empty message is shown.
        String message = new NetworkUtil().getOfflineMessage(context, disposable);
        if (core.isNotEmpty(message)) {
            view.onMessage(message);
        }
    }

    public void requestPermissions() {
        // Below API 33 (TIRAMISU) the storage check uses WRITE_EXTERNAL_STORAGE, and from 33 on it
        // uses READ_MEDIA_IMAGES; the request array below makes the same choice.
        String readPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;
        int storagePermission = ContextCompat.checkSelfPermission(context, readPermission);
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (storagePermission != PackageManager.PERMISSION_GRANTED || locationPermission != PackageManager.PERMISSION_GRANTED) {
            view.onStart2();
            // Both permissions are requested together with request code 4, which the Activity's
            // permission-result handler must match. The cast requires context to be an Activity.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 4);
        } else {
            view.onStop2();
        }
    }

    public void loadImage(String url) {
        if (CommonHelper.isNotBlank(url)) {
            // The nested if has no braces, so only https URLs that do not contain
            // "firebasestorage" go to the HTTP loader, with the result arriving in onImageLoaded
            // or in onRequestError as "getHttpImage". Firebase https URLs and non-https strings
            // fall through and are used as a child path under the storage root.
            if (url.startsWith("https"))
                if (!url.contains("firebasestorage")) {
                    interactor.loadHttpImage(this, url);
                    return;
                }
            StorageReference httpsReference = FirebaseStorage.getInstance().getReference().child(url);
            try {
                // Prefix "Images", suffix "bmp" with no dot. The file is deleted once the
                // download succeeds or fails.
                File file = File.createTempFile("Images", "bmp");
                httpsReference.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // The file is decoded before it is deleted because the temporary file is
                        // the only copy of the download.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (file.exists()) {
                            file.delete();
                        }
                        // extractThumbnail centre-crops to 80x80, matching the marker size used in
                        // onImageLoaded.
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 80, 80);
                        bitmap = core.toCircleBitmap(bitmap);
                        markerDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        view.onRefresh();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        new CommonHelper().logMessage("LocationPresenter", "loadImage error: " + e.toString(), 2);
                        if (file.exists()) {
                            file.delete();
                        }
                        loadDefaultIcon();
                    }
                });
                // The download finishes asynchronously, so returning here keeps the default icon
                // below from replacing the image that is about to arrive.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                new CommonHelper().logMessage("LocationPresenter", "downLoadImage error: " + e.toString(), 2);
            }
        }
        // Reached for a blank URL or when the temporary file cannot be created.
        loadDefaultIcon();
    }

    void requestFamilyGps(UserInfoModel model) {
        // Failures come back to onRequestError with source "getFriendGPS".
        interactor.loadFriendGps(this, core, model);
    }

    public void loadLocationAddress(double lat, double lng) {
        // Stored before the network call so that onGpsLoaded can fall back to this position even
        // if reverse geocoding fails.
        latitude = lat;
        longitude = lng;
        ApiObserver<JsonObject> observer = new ApiObserver<JsonObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull JsonObject result) {
                // City is taken from "city", then "county", then left empty; area is taken from
                // "suburb", then "city_district", then "state", then left empty.
                String city = result.getAsJsonObject("address").has("city") ? result.getAsJsonObject("address").get("city").getAsString()
                        : result.getAsJsonObject("address").has("county") ? result.getAsJsonObject("address").get("county").getAsString()
                        : "";
                String area = result.getAsJsonObject("address").has("suburb") ?
                        result.getAsJsonObject("address").get("suburb").getAsString()
                        : result.getAsJsonObject("address").has("city_district") ?
                        result.getAsJsonObject("address").get("city_district").getAsString()
                        : result.getAsJsonObject("address").has("state") ?
                        result.getAsJsonObject("address").get("state").getAsString()
                        : "";

                String country = result.getAsJsonObject("address").has("country") ?
                        result.getAsJsonObject("address").get("country").getAsString()
                        : "";
                // Nothing is posted unless city, area and country are all non-empty. For example,
                // an address with city "Springfield", suburb "Northside" and country "Freedonia"
                // calls saveGpsHistory with the city in the area slot and the suburb in the
                // district slot.
                if (!city.isEmpty() && !area.isEmpty() && !country.isEmpty()) {
                    saveGpsHistory(lat, lng, city, area, country);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {
            }
        };
        // The observer's lat and lng are the method parameters captured at call time, not the
        // fields, so a later call cannot change them.
        FamilyService.getInstance().reverseGeocode(observer, lat, lng, false);
    }

    /**
     * Uses the platform Geocoder synchronously; getFromLocation may block on network I/O. It asks
     * for at most one result and returns that address's first line, or an empty string when no
     * geocoder is present, nothing is found, or an IOException occurs. It also updates the
     * fallback coordinates.
     */
    public String getAddress(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        String add = "";
        if (Geocoder.isPresent()) {
            try {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                for (int i = 0; i < addresses.size(); i++) {
                    add = addresses.get(i).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return add;
    }

    /**
     * Allocates an empty bitmap at the drawable's intrinsic size, enlarges it 1.5 times, then
     * draws the drawable stretched to fill it; for example, a 48x64 pin becomes a 72x96 bitmap.
     */
    public Bitmap getScaledIcon(int resId) {
        Drawable drawable = context.getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.5), (int) (bitmap.getHeight() * 1.5), false);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same enlargement as getScaledIcon, but for a drawable the caller already has.
     */
    public Bitmap scaleDrawable(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.5), (int) (bitmap.getHeight() * 1.5), false);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public String formatGpsTime() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // The pattern puts the locale's AM/PM marker before a 24-hour hour and ends with a space.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd aHH:mm ", Locale.getDefault());
        String time = "";
        try {
            Date dt = parser.parse(gpsTime);
            time = formatter.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void refreshPoints() {
        // Asks the loader for the personal GPS history again, with this presenter as the callback.
        interactor.loadPersonalGps(this, core, userInfo);
    }

    public void uploadPoints(List<String> categories, double lat, double lng, double r) {
        // Requests facilities of the given categories within radius r of (lat, lng); the result is
        // handled by onConsultantsLoaded.
        interactor.loadFacilityList(this, categories, lat, lng, r);
    }

    @Override
    public void onGpsPosted(HttpResult response) {
        // After a successful post, reloading the history makes the new point appear on the track.
        if (response.getStatusCode() > 0) {
            interactor.loadPersonalGps(this, core, userInfo);
        }
    }

    /**
     * Picks a marker by facility type: "Self" returns markerDrawable, which may still be null;
     * "Consultants" renders a text bubble; any other type uses its pin resource, enlarged 1.5
     * times when last is true.
     */
    Drawable getMarkerDrawable(FacilityModel facility, ExpertDao expertDao, ExpertCategoryDao expertCategoryDao, boolean last) {
        Drawable drawable;
        if (facility.getType().equals("Self")) {
            drawable = markerDrawable;
        } else if (facility.getType().equals("Consultants")) {
            drawable = createConsultantMarker(expertDao, expertCategoryDao, facility, last);
        } else {
            if (last) {
                Bitmap bitmap = getScaledIcon(getMarkerResId(facility.getType()));
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            } else {
                drawable = context.getDrawable(getMarkerResId(facility.getType()));
            }
        }
        return drawable;
    }

    public int getMarkerResId(String type) {
        // "Consultants" and "Hospitals" share the hospital pin, and any unlisted type falls back
        // to the launcher icon.
        switch (type) {
            case "Consultants":
            case "Hospitals":
                return R.drawable.ic_hospital_pin;
            case "PoliceStations":
                return R.drawable.ic_police_pin;
            case "AEDs":
                return R.drawable.ic_aed_pin;
            default:
                return R.mipmap.ic_launcher;
        }
    }

    public Drawable getDefaultIcon() {
        // Returns whatever markerDrawable holds at the moment: a downloaded photo, a default icon,
        // or null before any load.
        return markerDrawable;
    }

    // Renders the consultant's bubble layout into a cached bitmap drawable
    public Drawable createConsultantMarker(ExpertDao expertDao, ExpertCategoryDao expertCategoryDao, FacilityModel facility, boolean last) {
        try {
            // A failed null check throws into the catch below, so the caller gets the hospital pin
            // instead of a bubble.
            NullChecks.requireNonNull(expertDao);
            NullChecks.requireNonNull(facility);
            NullChecks.requireNonNull(facility.getConsultId());
            // Inflated fresh on each call with no parent, so it must be measured and laid out
            // manually before drawing.
            final View markerView = LayoutInflater.from(context).inflate(R.layout.custom_map_maker_view, null);
            final RelativeLayout infoView = markerView.findViewById(R.id.rl_mapMaker);
            final AppCompatTextView tvContent = markerView.findViewById(R.id.tvContent);
            // When last is true the bubble uses ic_bubble; otherwise it uses the black bubble.
            infoView.setBackgroundResource(last ? R.drawable.ic_bubble : R.drawable.ic_black_bubble);
            Expert expert = expertDao.findByAccount(facility.getConsultId());
            String name = Optional.ofNullable(expert).map(Expert::getCategoryName).orElse(ExpertUtil.getCategoryName(context, expertCategoryDao, expert));
            // If findByAccount returns null, this line throws and the method falls back to the
            // hospital pin.
            CommonHelper.setTextAsync(tvContent, expert.getConsultName() + " " + name);
            Bitmap cachedBitmap = (Bitmap) markerView.getTag(R.id.cacheBitmapKey);
            Boolean cacheBitmapDirty = (Boolean) markerView.getTag(R.id.cacheBitmapDirtyKey);
            // A zero size means the detached view was never laid out; measuring with UNSPECIFIED
            // sizes it to its content.
            if ((markerView.getWidth() + markerView.getHeight()) == 0) {
                markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            }
            final int width = markerView.getWidth();
            final int height = markerView.getHeight();
            // The bitmap is reallocated when none is cached or its size no longer matches, and the
            // old one is recycled first. A zero-sized layout makes createBitmap throw, which also
            // ends in the fallback pin.
            if (cachedBitmap == null || cachedBitmap.getWidth() != width || cachedBitmap.getHeight() != height) {
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    cachedBitmap.recycle();
                }
                cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                markerView.setTag(R.id.cacheBitmapKey, cachedBitmap);
                cacheBitmapDirty = true;
            }
            if (cacheBitmapDirty || !markerCached) {
                // Clearing to transparent stops earlier pixels from showing through the bubble's
                // transparent areas.
                cachedBitmap.eraseColor(context.getResources().getColor(android.R.color.transparent));
                final Canvas c = new Canvas(cachedBitmap);
                markerView.draw(c);
                markerView.setTag(R.id.cacheBitmapDirtyKey, false);
            }
            return new BitmapDrawable(context.getResources(), cachedBitmap);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return context.getDrawable(R.drawable.ic_hospital_pin);
    }

    /**
     * Sends a one-item list that grants the friend's user id access to "GPS_HISTORY".
     */
    void shareGpsHistory(UserInfoModel friend) {
        List<ShareSettingDataModel> dataList = new ArrayList<>();
        ShareSettingDataModel data = new ShareSettingDataModel();
        data.setUserId(friend.getUserId());
        data.setGrantType("GPS_HISTORY");
        dataList.add(data);
        interactor.postGpsDataShare(this, dataList);
    }
}
