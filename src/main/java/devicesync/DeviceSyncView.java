/*
 * Callbacks that receive HTTP results and errors for device sync and user settings requests, plus
 * a hook for registering subscriptions.
 */
package devicesync;

import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public interface DeviceSyncView {

    void onResponse(HttpResult httpResult, String type);

    void addDisposable(Disposable disposable);

    void onError(Throwable t, String type);

    void onDeviceSyncResponse(HttpResult httpResult);

    void onUserSettingLoaded(HttpResult<UserSettingModel> httpResult);

    /**
     * Delivers the settings result and the device list result together in a single call.
     */
    void onUserSettingAndDevicesLoaded(HttpResult<UserSettingModel> httpResult, HttpResult<ArrayList<UserDeviceSyncModel>> devicesHttpResult);

    void onDeviceUpdated(HttpResult httpResult, UserDeviceSyncModel userDeviceSyncModel);

    void showResult(String deviceName, String type);
}
