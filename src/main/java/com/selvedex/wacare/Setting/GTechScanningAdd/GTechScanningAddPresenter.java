package com.selvedex.wacare.Setting.GTechScanningAdd;

import android.content.Context;

import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GTech Whiz Device Registration Page Presenter.
 * <p>
 * This class acts as the presentation layer orchestrator for the GTech Whiz Add screen.
 * It receives callbacks from {@link GTechRepository}, processes API responses,
 * performs background synchronization logic, and communicates UI updates
 * through the {@link GTechScanningAddView} interface.
 */
public class GTechScanningAddPresenter implements GTechRepository.GTechCallback {
    /**
     * Logging tag used for identifying logs that are related with this class
     */
    private String logTag = GTechScanningAddPresenter.class.getSimpleName();

    /**
     * View interface
     */
    private GTechScanningAddView view;

    /**
     * API client
     */
    private GTechRepository api;

    /**
     * The activity context
     */
    private Context context;

    /**
     * Application Context
     */
    private WaCareCore core;

    /**
     * GTech whiz connect device id
     */
    private String connectDeviceId;

    /**
     * Temporary record the loop latest index position of the sync processing item
     */
    private int lastIndex = 0;

    /**
     * List of available GTech devices for the connected device
     */
    private List<GTechItemModel> deviceList;

    /**
     * GTech Whiz Registration Presenter at startup.
     *
     * @param view the binding View of the current MVP activity
     * @param api WaCare API client
     * @param context the activity context
     * @param deviceId selected GTech whiz connected to the app
     */
    public GTechScanningAddPresenter(GTechScanningAddView view, GTechRepository api, Context context, String deviceId) {
        this.view = view;
        this.api = api;
        this.context = context;
        this.connectDeviceId = deviceId;
        this.core = (WaCareCore) context.getApplicationContext();
        this.deviceList = new ArrayList<>();
        // The fetch starts when the presenter is built, before the user taps agree.
        scheduleFetch();
    }

    /**
     * Schedules asynchronous physiological data retrieval using a background executor.
     *
     * <p>This method submits the fetch operation to a background thread to prevent
     * blocking the UI thread.
     */
    private void scheduleFetch() {
        Runnable command = this::fetchPhysiologicalData;
        new BackgroundExecutor().getExecutor().execute(command);
    }

    /**
     * Fetches physiological data for the currently connected GTech device.
     *
     * <p>This method builds the request parameters using the connected device ID
     * and sends the request through the {@link GTechRepository} API layer.
     */
    private void fetchPhysiologicalData() {
        // A blank id sends no request, so deviceList stays empty.
        if (CommonHelper.isNotBlank(connectDeviceId)) {
            Map<String, String> data = new HashMap<>();
            // The request key comes from the extra tag model and maps to the connected device id.
            data.put(core.getExtraTagModel().getWhizConnectDeviceTag(), connectDeviceId);
            api.postPhysiologicalData(this, data);
        }
    }

    /**
     * Synchronizes the retrieved GTech device list with the WaCare backend.
     *
     * <p>The method iterates through each device and invokes the sync API.
     * It also sets the index of the last item to track completion status.
     */
    private void syncUserDevices() {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                // lastIndex holds the final position before any reply can arrive. Only the reply
                // for that position drives the next step. Example: with three devices lastIndex is
                // 2, and only the index 2 reply counts.
                lastIndex = deviceList.size() - 1;

                UserDeviceSyncModel model = new UserDeviceSyncModel();
                model.setDeviceId(deviceList.get(i).getDeviceId());
                model.setConnectDeviceId(connectDeviceId);
                model.setDeviceModel(deviceList.get(i).getDeviceType());
                model.setDeviceName(deviceList.get(i).getDeviceName());
                model.setUserId(core.getClientModel().getClientID());
                model.setIsEnable(true);
                // Every synced item is enabled and typed "Gtech". The item's own type goes into
                // the device model field instead.
                model.setDeviceType("Gtech");

                // One request per device is sent back to back, without waiting for earlier
                // replies.
                api.syncUserDevice(this, model, core, i);
            }
        }
    }

    /**
     * Subscribes all available GTech devices.
     *
     * <p>This method iterates through the retrieved device list and
     * sends a subscription request for each device.
     *
     * <p>If the device list is empty, the loading state is hidden.
     */
    private void subscribeDevices() {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                lastIndex = deviceList.size() - 1;
                String deviceType;

                // Each item needs a non-null device type, because equals is called on it. "FORA
                // D40" maps to "vitalsign" and any other type maps to "ht".
                if (deviceList.get(i).getDeviceType().equals("FORA D40")) {
                    deviceType = "vitalsign";
                } else {
                    deviceType = "ht";
                }

                api.subscribeDevice(this, deviceType, deviceList.get(i), i);
            }
        } else {
            // With no devices, no callback will end the loading state, so it is cleared here.
            view.hideLoading();
        }
    }

    /**
     * Callback triggered when a device subscription process is completed.
     *
     * <p>If the current index corresponds to the last device in the list
     * and the API response status indicates success (greater than 0),
     * the method initiates the synchronization process.
     *
     * @param apiResponse The API response returned from the subscription request.
     * @param index       The index of the device that was subscribed.
     */
    @Override
    public void onSubscribeDone(ApiResponse apiResponse, int index) {
        // Earlier indexes are ignored whatever their status. Example: with two devices only the
        // index 1 reply with status above 0 starts sync.
        if (lastIndex == index && apiResponse.getStatus() > 0) {
            startSync();
        } else if (lastIndex == index) {
            view.hideLoading();
        }
    }

    /**
     * Callback triggered when an API request starts.
     *
     * <p>This method obtains a message for the request from {@link NetworkUtil}
     * and displays it if it is not empty.
     *
     * @param d The disposable object representing the running API request.
     */
    @Override
    public void onRequestStarted(Disposable d) {
        // An empty offline message shows nothing. A non-empty one is shown and ends the loading
        // state.
        String msg = new NetworkUtil().getOfflineMessage(context, d);
        if (core.isNotEmpty(msg)) view.showError(msg);
    }

    /**
     * Callback triggered when physiological device data is successfully retrieved.
     *
     * <p>If the API response status equals 1 and the device list is not null,
     * the current device list in the presenter is updated with the returned items.
     *
     * @param dm The API response containing the list of GTech devices.
     */
    @Override
    public void onPhysiologicalDataLoaded(ApiResponse<List<GTechItemModel>> dm) {
        // The list is replaced only when status is exactly 1 and items is present. Otherwise the
        // current list, initially empty, is kept, and tapping agree just hides loading.
        if (dm.getStatus() == 1 && dm.getItems() != null) deviceList = dm.getItems();
    }

    /**
     * Callback triggered when an API request fails.
     *
     * <p>This method logs the error information for debugging purposes.
     *
     * @param e   The throwable error that occurred during the API request.
     * @param api The name or identifier of the API that encountered the failure.
     */
    @Override
    public void onRequestFailed(Throwable e, String api) {
        // Failures are logged at level 4 and the loading state is cleared.
        new CommonHelper().logMessage(logTag, api + " onError:" + e.toString(), 4);
        view.hideLoading();
    }

    /**
     * Callback triggered when device synchronization is completed.
     *
     * <p>If the status code is greater than 0 and the current index
     * corresponds to the last device in the list, the UI is updated
     * to navigate to the device list page.
     *
     * @param hr    The HTTP result returned from the sync operation.
     * @param index The index of the device that was synchronized.
     */
    @Override
    public void onSyncDone(HttpResult hr, int index) {
        // Navigation happens only for the last index, and only when its status code is above 0.
        if (lastIndex == index && hr.getStatusCode() > 0) {
            view.navigateToDeviceList();
        } else if (lastIndex == index) {
            view.hideLoading();
        }
    }

    /**
     * Starts the device synchronization process in a background thread.
     *
     * <p>This method submits the sync task to a background executor to
     * prevent blocking the UI thread.
     */
    void startSync() {
        // This is called from a subscription reply callback, and the sync loop is moved from that
        // thread onto a background executor.
        Runnable runnable = this::syncUserDevices;
        new BackgroundExecutor().getExecutor().execute(runnable);
    }

    /**
     * Starts the device subscription process on a background thread.
     *
     * <p>This method submits the subscription task to a background
     * executor to ensure the UI thread remains responsive during
     * API requests.
     */
    void startSubscribe() {
        Runnable command = this::subscribeDevices;
        new BackgroundExecutor().getExecutor().execute(command);
    }
}
