/*
 * Wraps three network calls (a device-list query, a per-device subscription and a per-device
 * sync), each in an anonymous ApiObserver that forwards its result to one GTechCallback. The list
 * query and the subscription report their start through onRequestStarted, while the sync observer
 * leaves onSubscribe empty. Each failure goes to onRequestFailed with a fixed label naming the
 * call, and every onComplete does nothing. The subscription and sync calls pass the caller's index
 * back unchanged, so a callback that sends one request per list item can match each reply to its
 * item and spot the last one.
 */
package com.selvedex.wacare.Setting.GTechScanningAdd;

import observer.ApiObserver;

import api.UserInfoRepository;
import tellatix.TellaTixClient;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class GTechRepository {
    public interface GTechCallback {
        /**
         * The index is the position the caller passed to subscribeDevice, returned as is.
         */
        void onSubscribeDone(ApiResponse apiResponse, int index);

        void onRequestStarted(Disposable d);

        void onPhysiologicalDataLoaded(ApiResponse<List<GTechItemModel>> items);

        void onRequestFailed(Throwable e, String api);

        void onSyncDone(HttpResult hr, int index);
    }

    void postPhysiologicalData(GTechCallback callback, Map<String, String> data) {
        ApiObserver<ApiResponse<List<GTechItemModel>>> observer = new ApiObserver<ApiResponse<List<GTechItemModel>>>() {
            @Override
            public void onNext(ApiResponse<List<GTechItemModel>> items) {
                // The response is passed on without checks, so the receiver must test the status
                // and handle null items itself.
                callback.onPhysiologicalDataLoaded(items);
            }

            @Override
            public void onError(Throwable e) {
                callback.onRequestFailed(e, "postGTechPhysiologicalData");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestStarted(d);
            }
        };

        TellaTixClient.getInstance().queryDeviceList(observer, data, true);
    }

    void subscribeDevice(GTechCallback callback, String deviceType, GTechItemModel data, int index) {
        ApiObserver<ApiResponse> observer = new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse items) {
                // The index is captured from the enclosing call, so replies that arrive out of
                // order still map to the right item.
                callback.onSubscribeDone(items, index);
            }

            @Override
            public void onError(Throwable e) {
                callback.onRequestFailed(e, "postGTechSubscribeDevice");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onRequestStarted(d);
            }
        };
        TellaTixClient.getInstance().subscribeDevice(observer, deviceType, data, true);
    }


    /**
     * Sync the GTech WhizDevice to Wacare-API
     *
     * @param callback receiver of the sync result
     * @param model An instance of the Whiz device sync model
     * @param core WaCare Application Context
     * @param index the loop index position of the sync processing item
     */
    void syncUserDevice(GTechCallback callback, UserDeviceSyncModel model, WaCareCore core, int index) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            // Unlike the other two calls, a sync start is not reported, so no per-device offline
            // message is raised for it.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult rs) {
                // The index captured from the enclosing call lets the receiver tell when the last
                // item's sync has returned.
                callback.onSyncDone(rs, index);
            }

            @Override
            public void onError(Throwable e) {
                callback.onRequestFailed(e, "postUserDeviceSync");
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().syncDevice(observer, core, model, true);
    }
}
