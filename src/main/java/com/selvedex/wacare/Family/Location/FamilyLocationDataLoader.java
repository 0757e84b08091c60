/*
 * Starts network requests for GPS history, nearby facilities, share settings, GPS uploads and
 * images, and reports every outcome to a FamilyLocationCallback. Each method builds an anonymous
 * ApiObserver. Its onSubscribe passes the Disposable to the callback, onNext forwards the result
 * to a method specific to that request, onError forwards the throwable with a string tag naming
 * the request, and onComplete does nothing. The loader keeps no state between calls, and one
 * callback may receive the results of several requests.
 */
package com.selvedex.wacare.Family.Location;

import android.graphics.Bitmap;

import app.api2.FamilyService;

import observer.ApiObserver;

import api.UserInfoRepository;

import com.selvedex.wacare.Family.Model.PersonalGPSModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import facility.FacilityModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class FamilyLocationDataLoader
{
    /**
     * Makes the same service call as loadPersonalGps, but takes the id from a UserInfoModel's
     * getUserId() instead of the local SQLite user record. Both methods deliver to onGpsLoaded, so
     * only the error tag shows which one failed.
     */
    void loadFriendGps(final FamilyLocationCallback paramFamilyLocationCallback, WaCareCore paramWaCareCore, UserInfoModel paramUserInfoModel)
    {
        ApiObserver localApiObserver = new ApiObserver<HttpResult<PersonalGPSModel>>()
        {
            @Override
            public void onNext(HttpResult<PersonalGPSModel> paramHttpResult)
            {
                paramFamilyLocationCallback.onGpsLoaded(paramHttpResult);
            }

            // Nothing happens on completion: results arrive in onNext and failures in onError.
            @Override
            public void onComplete()
            {
            }

            @Override
            public void onError(Throwable paramThrowable)
            {
                paramFamilyLocationCallback.onRequestError(paramThrowable, "getFriendGPS");
            }

            @Override
            public void onSubscribe(Disposable paramDisposable)
            {
                paramFamilyLocationCallback.onSubscribed(paramDisposable);
            }
        };
        // The arguments 72, 3, the core and false are the same as in loadPersonalGps; keep the two
        // calls in step when changing either one.
        FamilyService.getInstance().getPersonalGps(localApiObserver, paramUserInfoModel.getUserId(), 72, 3, paramWaCareCore, false);
    }

    void loadPersonalGps(final FamilyLocationCallback paramFamilyLocationCallback, WaCareCore paramWaCareCore, UserInfoSQLiteModel paramUserInfoSQLiteModel)
    {
        ApiObserver localApiObserver = new ApiObserver<HttpResult<PersonalGPSModel>>()
        {
            @Override
            public void onNext(HttpResult<PersonalGPSModel> paramHttpResult)
            {
                paramFamilyLocationCallback.onGpsLoaded(paramHttpResult);
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onError(Throwable paramThrowable)
            {
                paramFamilyLocationCallback.onRequestError(paramThrowable, "getPersonalGPS");
            }

            @Override
            public void onSubscribe(Disposable paramDisposable)
            {
                paramFamilyLocationCallback.onSubscribed(paramDisposable);
            }
        };
        FamilyService.getInstance().getPersonalGps(localApiObserver, paramUserInfoSQLiteModel.getUid(), 72, 3, paramWaCareCore, false);
    }

    /**
     * The first two doubles are final so the observer can capture them and pass them back with the
     * result. The third double only goes to the request. For example, a call with (list, 25.0,
     * 121.5, r) ends in onConsultantsLoaded(result, 25.0, 121.5). This lets the callback match a
     * reply to the point it was asked for, even after a later request has started.
     */
    void loadFacilityList(final FamilyLocationCallback paramFamilyLocationCallback, List<String> paramList, final double paramDouble1, final double paramDouble2, double paramDouble3)
    {
        ApiObserver localApiObserver = new ApiObserver<HttpResult<Map<String, List<FacilityModel>>>>()
        {
            @Override
            public void onNext(HttpResult<Map<String, List<FacilityModel>>> paramHttpResult)
            {
                paramFamilyLocationCallback.onConsultantsLoaded(paramHttpResult, Double.valueOf(paramDouble1), Double.valueOf(paramDouble2));
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onError(Throwable paramThrowable)
            {
                paramFamilyLocationCallback.onRequestError(paramThrowable, "getFacilityList");
            }

            @Override
            public void onSubscribe(Disposable paramDisposable)
            {
                paramFamilyLocationCallback.onSubscribed(paramDisposable);
            }
        };
        // The request goes through uploadLocations with the list, all three doubles and true. Its
        // reply is a map from string keys to facility lists.
        FamilyService.getInstance().uploadLocations(localApiObserver, paramList, paramDouble1, paramDouble2, paramDouble3, true);
    }

    /**
     * Sends the list of share settings and reports the raw HttpResult to onUploadSuccess; the
     * reply carries no type parameter.
     */
    void postGpsDataShare(final FamilyLocationCallback paramFamilyLocationCallback, List<ShareSettingDataModel> paramArrayList)
    {
        ApiObserver localApiObserver = new ApiObserver<HttpResult>()
        {
            @Override
            public void onNext(HttpResult paramHttpResult)
            {
                paramFamilyLocationCallback.onUploadSuccess(paramHttpResult);
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onError(Throwable paramThrowable)
            {
                paramFamilyLocationCallback.onRequestError(paramThrowable, "postGPSDataShare");
            }

            @Override
            public void onSubscribe(Disposable paramDisposable)
            {
                paramFamilyLocationCallback.onSubscribed(paramDisposable);
            }
        };
        FamilyService.getInstance().updateShareSettings(localApiObserver, paramArrayList, false);
    }

    /**
     * Uploads a GPS history model. The user record must provide both the server's public RSA key
     * and the user's own private ECC key, because both are passed to uploadUserGps.
     */
    void postPersonalGps(final FamilyLocationCallback paramFamilyLocationCallback, UserGpsHistoryModel paramUserGpsHistoryModel, WaCareCore paramWaCareCore, UserInfoSQLiteModel paramUserInfoSQLiteModel)
    {
        ApiObserver localApiObserver = new ApiObserver<HttpResult>()
        {
            @Override
            public void onNext(HttpResult paramHttpResult)
            {
                paramFamilyLocationCallback.onGpsPosted(paramHttpResult);
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onError(Throwable paramThrowable)
            {
                paramFamilyLocationCallback.onRequestError(paramThrowable, "postPersonalGPS");
            }

            @Override
            public void onSubscribe(Disposable paramDisposable)
            {
                paramFamilyLocationCallback.onSubscribed(paramDisposable);
            }
        };
        // A successful reply goes to onGpsPosted, not onUploadSuccess, so the callback can tell a
        // GPS upload from a share-settings update.
        FamilyService.getInstance().uploadUserGps(localApiObserver, paramUserGpsHistoryModel, paramWaCareCore, paramUserInfoSQLiteModel.getServerPublicRsaKey(), paramUserInfoSQLiteModel.getMyPrivateEccKey(), true);
    }

    /**
     * Unlike the other loaders, this method is public and goes through UserInfoRepository instead
     * of FamilyService. The downloaded Bitmap is passed to onImageLoaded unchanged.
     */
    public void loadHttpImage(final FamilyLocationCallback paramFamilyLocationCallback, String paramString)
    {
        ApiObserver localApiObserver = new ApiObserver<Bitmap>()
        {
            @Override
            public void onNext(Bitmap paramBitmap)
            {
                paramFamilyLocationCallback.onImageLoaded(paramBitmap);
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onError(Throwable paramThrowable)
            {
                paramFamilyLocationCallback.onRequestError(paramThrowable, "getHttpImage");
            }

            @Override
            public void onSubscribe(Disposable paramDisposable)
            {
                paramFamilyLocationCallback.onSubscribed(paramDisposable);
            }
        };
        UserInfoRepository.getInstance().downloadImage(localApiObserver, paramString, true);
    }

    /**
     * Receives the results of every loader method. The loader calls these methods from inside the
     * observer callbacks and does not change threads itself.
     */
    public static abstract interface FamilyLocationCallback
    {
        /**
         * The two doubles are the first two coordinate arguments that loadFacilityList was given,
         * boxed.
         */
        public abstract void onConsultantsLoaded(HttpResult<Map<String, List<FacilityModel>>> paramHttpResult, Double paramDouble1, Double paramDouble2);

        /**
         * The string is a fixed tag per request: getFriendGPS, getPersonalGPS, getFacilityList,
         * postGPSDataShare, postPersonalGPS or getHttpImage.
         */
        public abstract void onRequestError(Throwable paramThrowable, String paramString);

        /**
         * Called when a request subscribes. Keeping these Disposables lets the owner cancel
         * requests that are still pending.
         */
        public abstract void onSubscribed(Disposable paramDisposable);

        public abstract void onImageLoaded(Bitmap paramBitmap);

        public abstract void onGpsPosted(HttpResult paramHttpResult);

        public abstract void onUploadSuccess(HttpResult paramHttpResult);

        /**
         * Fed by both loadFriendGps and loadPersonalGps.
         */
        public abstract void onGpsLoaded(HttpResult<PersonalGPSModel> paramHttpResult);
    }
}
