/*
 * Wraps the repository's device sync fetch and patch calls, turning each reactive observer event
 * into a UserDeviceSyncCallback call. Fetch replies go to onDeviceSyncLoaded, and patch replies go
 * to onPatchSuccess with the caller's index. Subscription goes to onSubscribed, failures go to
 * onRequestError tagged with the request name, and completion is ignored.
 */
package com.selvedex.wacare.Setting.GTechScanningDevice;

import observer.ApiObserver;

import api.UserInfoRepository;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class UserDeviceSyncRequester {

    void requestUserDeviceSync(final UserDeviceSyncCallback callback,
                               boolean isIgnoreCache, String deviceType, WaCareCore waCareCore) {
        // The client id is read from the application's client model when the request is built, and
        // is passed to the repository along with the type and the cache flag.
        String clientId = waCareCore.getClientModel().getClientID();
        ApiObserver<HttpResult<ArrayList<UserDeviceSyncModel>>> observer = new
                ApiObserver<HttpResult<ArrayList<UserDeviceSyncModel>>>() {

                    @Override
                    public void onNext(
                            HttpResult<ArrayList<UserDeviceSyncModel>> httpResult) {
                        callback.onDeviceSyncLoaded(httpResult);
                    }

                    @Override
                    public void onComplete() {
                        //requested complete
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The "getUserDeviceSync" tag lets the presenter's log tell fetch failures
                        // apart from patch failures.
                        callback.onRequestError(e, "getUserDeviceSync");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribed(d);
                    }
                };
        UserInfoRepository.getInstance().fetchDeviceSyncs(observer, clientId,
                isIgnoreCache, deviceType, waCareCore, true);
    }

    void patchUserDeviceSync(final UserDeviceSyncCallback callback,
                             UserDeviceSyncModel userDeviceSyncModel, WaCareCore waCareCore, final int position) {

        // Each call builds its own observer, so position is captured per request and every reply
        // reports the index of the device it patched.
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {

            @Override
            public void onNext(HttpResult httpResult) {
                callback.onPatchSuccess(httpResult, position);
            }

            @Override
            public void onComplete() {
                //requested complete
            }

            @Override
            public void onError(Throwable e) {
                // Failures are tagged "patchUserDeviceSync" so that the shared error callback can
                // tell them apart from fetch errors.
                callback.onRequestError(e, "patchUserDeviceSync");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribed(d);
            }
        };
        UserInfoRepository.getInstance().syncDevice(observer, waCareCore, userDeviceSyncModel,
                true);
    }

    /**
     * Implemented by the presenter. onSubscribed fires for both fetch and patch requests, and
     * onPatchSuccess receives the index that was given to patchUserDeviceSync.
     */
    public interface UserDeviceSyncCallback {
        void onDeviceSyncLoaded(HttpResult<ArrayList<UserDeviceSyncModel>> httpResult);


        void onSubscribed(Disposable d);

        void onPatchSuccess(HttpResult<ArrayList<UserDeviceSyncModel>> httpResult, int position);

        void onRequestError(Throwable e, String requestAPIName);
    }
}
