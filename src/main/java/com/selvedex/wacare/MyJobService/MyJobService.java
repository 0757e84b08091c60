package com.selvedex.wacare.MyJobService;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import observer.ApiObserver;

import app.api2.FamilyService;
import app.display2.UserInfoDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * "LocationJob": posts the device's last known position, with its country, area and district, to
 * the user's GPS history. Without location permission, a known position or a signed-in user it
 * posts nothing.
 */
public class MyJobService extends Worker {

    public MyJobService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Result.success();
        }
        Location location = lastKnownLocation(context);
        UserInfoSQLiteModel userInfo = new UserInfoDao(context).getUserInfo();
        if (location == null || userInfo == null || CommonHelper.isBlank(userInfo.getUid())) {
            return Result.success();
        }

        UserGpsHistoryModel gpsData = new UserGpsHistoryModel();
        gpsData.setLatitude(location.getLatitude());
        gpsData.setLongitude(location.getLongitude());
        gpsData.setUserId(userInfo.getUid());
        Address address = lookUpAddress(context, location);
        if (address != null) {
            gpsData.setCountry(CommonHelper.toSafeString(address.getCountryName()));
            gpsData.setArea(CommonHelper.toSafeString(address.getAdminArea()));
            gpsData.setDistrict(CommonHelper.toSafeString(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea()));
        }

        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage("MyJobService", "postPersonalGPS status: " + result.getStatusCode(), 2);
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("MyJobService", "postPersonalGPS onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().uploadUserGps(observer, gpsData, (WaCareCore) context,
                userInfo.getServerPublicRsaKey(), userInfo.getMyPrivateEccKey(), true);
        return Result.success();
    }

    /**
     * The newest fix among the enabled providers.
     */
    @SuppressWarnings("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private static Address lookUpAddress(Context context, Location location) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
