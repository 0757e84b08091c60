/*
 * Drives the device-connection screen: keeps one entry per supported device type, tracks which
 * type is the main device, and relays server replies to the DeviceSyncPresenter screen. Loading
 * runs through the interactor's device-sync and settings fetches and ends in
 * onUserSettingAndDevicesLoaded, which merges server entries into the list. Connecting, deleting
 * and choosing a main device each send a request whose reply returns through a DeviceSyncView
 * callback here. Main-device changes are saved as user settings and applied locally only once
 * onUserSettingLoaded sees a positive status. Google Fit data for the current day is read and
 * posted as an activity bundle.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.net.NetworkUtil;

import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.GoogleFitSDK.Model.CuiDataModel;
import com.selvedex.wacare.GoogleFitSDK.Model.GoogleFitModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MyJobService.DeviceConnectService;
import com.selvedex.wacare.MyJobService.GoogleFitService;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import fitness.FitDataReader;
import fitness.FitnessManager;

import cui.CuiDataFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import util.Optional;
import stream.ListStream;

import devicesync.DeviceSyncPresenter;
import devicesync.DeviceSyncView;

public class SettingConnectPresenter implements DeviceSyncView {

    /**
     * This is the list shown on screen. The constructor builds it with one entry per type, in
     * deviceTypes order, and saveDeviceConnection appends to it when it meets an unknown type.
     * getDeviceList returns this same object.
     */
    public ArrayList<UserDeviceSyncModel> deviceList;

    /**
     * Set from the Fit permission check or by startGoogleFitSync. onUserSettingAndDevicesLoaded
     * reads it to decide whether a server-side Google Fit link is kept.
     */
    public boolean googleFitSyncing = false;
    /**
     * Set during a load when any server entry has the Google Fit type. It is reset to false before
     * each merge, so an earlier load cannot leave it true.
     */
    public boolean hasGoogleFit = false;
    private UserSettingModel userSetting;
    private SettingConnectInteractor interactor;
    private DeviceSyncPresenter view;
    private FitDataReader googleFitReader;

    private String[] deviceTypes = {
            "Fitbit", "GoogleFitsdk", "Garmin", "Samsung", "Gtech"
    };

    /**
     * Sentinel meaning no main device has been chosen yet. None of the five deviceTypes equals it,
     * so no built-in entry is flagged main while it is in use.
     */
    private String defaultDevice = "firstTime";
    /**
     * Key under which the main device type is stored inside the user-setting JSON.
     */
    private String mainDeviceKey="mainDevice";

    /**
     * Type of the current main device, or the defaultDevice sentinel. It starts empty until
     * loadUsingDevice or a settings reply sets it.
     */
    private String usingDevice = "";


    private Context context;

    /**
     * Used after the main device was deleted. Each entry with a non-empty device id is flagged
     * main and its type is copied into usingDevice, so the last such entry in list order wins.
     * Example: with ids left on Garmin and Gtech, usingDevice ends as Gtech, and Garmin keeps its
     * flag until updateMainDeviceFlag resets it.
     */
    private void markMainDevice(UserDeviceSyncModel usModel) {
        if (core.isNotEmpty(usModel.getDeviceId())){
            usModel.setMainDevice(true);
            usingDevice = (usModel.getDeviceType());
        }
    }

    /**
     * Copies the replied device id into any entry whose type matches the device that was posted.
     */
    private static void copyDeviceId(UserDeviceSyncModel response, UserDeviceSyncModel usModel) {
        if (Optional.ofNullable(usModel.getDeviceType()).get().equals(Optional.ofNullable(response.getDeviceType()).get()))
            usModel.setDeviceId(response.getDeviceId());
    }

    /**
     * Merges one server entry into the local list. The server entry is first flagged main if its
     * type is usingDevice. Its id, sync status and main flag then overwrite every local entry of
     * the same type. A server type with no local entry leaves the list unchanged.
     */
    private void applySyncToDevices(UserDeviceSyncModel usModel) {
        if (Optional.ofNullable(usModel.getDeviceType()).get().equals(usingDevice)) {
            usModel.setMainDevice(true);
        }

        if (usModel.getDeviceType().equals(core.getSharePreferencesModel().getGoogleFit()))
            hasGoogleFit = true;
        for (UserDeviceSyncModel model : deviceList)
            if (model.getDeviceType().equals(Optional.ofNullable(usModel.getDeviceType()).get())) {
                model.setDeviceId(usModel.getDeviceId());
                model.setSyncStatus(usModel.getSyncStatus());
                model.setMainDevice(usModel.isMainDevice());
            }
    }

    private static boolean isSameDeviceType(String deviceType, UserDeviceSyncModel usModel) {
        return usModel.getDeviceType().equals(deviceType);
    }

    /**
     * Builds five blank entries that carry only the client id and a type. Because it reads core,
     * core must be assigned before this runs.
     */
    private void initDeviceList() {
        deviceList = new ArrayList<>();

        for (String deviceType : deviceTypes) {
            UserDeviceSyncModel model = new UserDeviceSyncModel();
            model.setUserId(core.getClientModel().getClientID());
            model.setDeviceType(deviceType);
            deviceList.add(model);
        }
    }


    public SettingConnectPresenter(DeviceSyncPresenter view, SettingConnectInteractor interactor, Context context) {
        this.view = view;
        this.interactor = interactor;
        this.context = context;
        // core must be set before initDeviceList below, which reads the client id from it.
        this.core=(WaCareCore)context.getApplicationContext();
        userSetting = new UserSettingModel();
        this.googleFitReader = new FitDataReader(this.context);

        initDeviceList();
    }

    private WaCareCore core;

    /**
     * Recomputes googleFitSyncing from the current Fit permissions, overwriting a true left by
     * startGoogleFitSync.
     */
    private void refreshGoogleFitState() {

        FitnessManager fitnessAdapter = new FitnessManager();
        googleFitSyncing = fitnessAdapter.hasPermissions(context);
    }

    /**
     * Wraps a single activity reading in a one-element list. It is stamped with the client id and
     * the current day at midnight, written as the date followed by T00:00:00.
     */
    private CuiDataModel<List<GoogleFitModel>> buildCuiData(GoogleFitModel item) {
        String clientId = core.getClientModel().getClientID();
        String datetime = WaCareCore.getFormattedNow("yyyy-MM-dd")+"T00:00:00";

        List<GoogleFitModel> objectValues = new ArrayList<>();

        objectValues.add(item);

        return CuiDataFactory.createDataModel(objectValues, "GoogleFitsdk", "GoogleFitsdk",
                "Activities", clientId, datetime);
    }

	/**
	 * Only a non-null converted reading triggers any work. The phone model, with special
	 * characters removed by core, is registered as the Google Fit device id, and the reading is
	 * then posted.
	 */
	private void onGoogleFitDataRead(DataReadResponse response) {
		GoogleFitModel latestGoogleFitActivity = googleFitReader.convertResponse(response);

		if (latestGoogleFitActivity != null) {
			saveDeviceConnection(core.removeSpecialChars(Build.MODEL),
					core.getSharePreferencesModel().getGoogleFit());

			interactor.postCuiData(SettingConnectPresenter.this, buildCuiData(latestGoogleFitActivity));
		}
	}

	/**
	 * Refreshes the list and shows the same connect-fail message as a failed postUserDeviceSync.
	 */
	private void onGoogleFitError(Exception error) {

		new CommonHelper().logMessage(this.getClass().getSimpleName(), "googleFit fail" + error.toString(), android.util.Log.INFO);
		view.refreshList();

		view.showMessage(context.getString(R.string.settingConnect_dialog_connectFail));
	}

    /**
     * The flag is cleared first, so only entries of the usingDevice type end up flagged. An empty
     * usingDevice or the sentinel flags none of the built-in entries.
     */
    private void updateMainDeviceFlag(UserDeviceSyncModel userDeviceSync) {
        userDeviceSync.setMainDevice(false);
        if(core.isNotEmpty(usingDevice)&&Optional.ofNullable(userDeviceSync.getDeviceType()).get().equals(usingDevice)){
            userDeviceSync.setMainDevice(true);
        }
    }

    /**
     * Empties the id, status and main flag of entries of the given type. The entry itself stays in
     * the list, so the type is still shown as unconnected.
     */
    private void clearDevice(String deviceType, UserDeviceSyncModel model) {
        if (core.isNotEmpty(model.getDeviceType()) && model.getDeviceType().equals(deviceType)) {
            model.setDeviceId("");
            model.setSyncStatus("");
            model.setMainDevice(false);
        }
    }

    /**
     * Runs at the start of every interactor request. It shows the offline message NetworkUtil
     * derives, if there is one, and refreshes the list each time.
     */
    @Override
    public void addDisposable(Disposable disposable) {

        String message= new NetworkUtil().getOfflineMessage(context,disposable);
        if (core.isNotEmpty(message))
            view.showMessage(message);
        view.refreshList();

    }

    /**
     * The matched entry is the list's own object, so its id changes before the server confirms. An
     * unknown type gets a new entry with the client id appended. The reply arrives in
     * onDeviceUpdated.
     */
    void saveDeviceConnection(String deviceId, String deviceType) {
        UserDeviceSyncModel syncDeviceModel= ListStream.of(deviceList).filter(udSyncModel->isSameDeviceType(deviceType,udSyncModel)).findFirst().orElse(new UserDeviceSyncModel());

        if (core.isNotEmpty(syncDeviceModel.getDeviceType())) {
            syncDeviceModel.setDeviceId(deviceId);
            syncDeviceModel.setDeviceType(deviceType);
        }
        else {
            syncDeviceModel.setUserId(core.getClientModel().getClientID());
            syncDeviceModel.setDeviceId(deviceId);
            syncDeviceModel.setDeviceType(deviceType);

            deviceList.add(syncDeviceModel);
        }

        new CommonHelper().logMessage(SettingConnectPresenter.this.getClass().getSimpleName(), "postUserDeviceSync: " + new Gson().toJson(syncDeviceModel), android.util.Log.VERBOSE);

        interactor.postUserDeviceSync(SettingConnectPresenter.this, syncDeviceModel, core);
    }

    /**
     * A non-empty mainDevice sets the setting JSON to a new object holding only the mainDevice
     * key; null or empty leaves the loaded JSON in place. A missing time zone is filled with the
     * device default. Local state changes only when onUserSettingLoaded receives the reply.
     */
    void updateMainDeviceSetting(String mainDevice) {
        userSetting.setUserId(core.getClientModel().getClientID());

        if(core.isNotEmpty(mainDevice)){
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty(mainDeviceKey, mainDevice);
            userSetting.setUserSetting(jsonObject);
        }

        if(core.isEmptyString(userSetting.getTimeZone()))
            userSetting.setTimeZone(TimeZone.getDefault().getID());
        interactor.putUserSetting(this, userSetting);
    }

    /**
     * Reply to deleteDevice, where account carries the deleted device type. On success that entry
     * is cleared. If it was the main device, markMainDevice promotes another connected entry, or
     * the sentinel stays when none has an id. The result, sentinel included, is saved as the main
     * device setting.
     */
    @Override
    public void onResponse(HttpResult result, String account) {
        if (result.getStatusCode () > 0) {
            ListStream.of(deviceList).forEach(model -> clearDevice(account, model));

            if (usingDevice.equals(account)) {
                usingDevice = (defaultDevice);
                ListStream.of(deviceList).forEach(model -> markMainDevice(model));
            }
            updateMainDeviceSetting(usingDevice);
        }
    }

    /**
     * Starts the load chain that ends in onUserSettingAndDevicesLoaded.
     */
    public void loadDevices() {
        interactor.getUserDeviceSync(this, usingDevice.equals(defaultDevice), core);
    }

    public ArrayList<UserDeviceSyncModel> getDeviceList() {
        return deviceList;
    }

    /**
     * Both values must be non-empty. deviceType travels in the interactor's account slot and comes
     * back to showResult as the account passed to updateToken.
     */
    void requestDeviceUrl(String account, String deviceType) {
        if (core.isNotEmpty(deviceType) && core.isNotEmpty(account))
            interactor.getDeviceURL(this, account, core, deviceType);
    }

    /**
     * Reads the stored main device from the preferences file named by the shared-preferences
     * model. The sentinel is used when nothing was stored.
     */
    public void loadUsingDevice() {
        SharedPreferences settings = context.getSharedPreferences(core.getSharePreferencesModel()
                .getAllSharePerference(), Context.MODE_PRIVATE);
        usingDevice=settings.getString(core.getSharePreferencesModel()
                .getUsingDevice(), defaultDevice);
    }

    /**
     * Marks Google Fit as syncing, schedules GoogleFitService background work, then reads today's
     * history. The window runs from local midnight, as parsed by core, to 23 h 59 min 59 s later,
     * for example 00:00:00 to 23:59:59 of the same day. The read is asynchronous: success goes to
     * onGoogleFitDataRead and failure to onGoogleFitError.
     */
    public void startGoogleFitSync(TimeUnit timeUnit) {

        googleFitSyncing = true;

        core.schedulePeriodicWork(  GoogleFitService.class, "googleFitBackGround",
                900, 300);


        Calendar calendar = Calendar.getInstance();

        String nowDateTime=WaCareCore.getFormattedNow("yyyy-MM-dd")+" 00:00:00";
        calendar.setTime(core.parseDateTime(nowDateTime));
        long startTime = calendar.getTimeInMillis();

        calendar.add(Calendar.HOUR, 23);
        calendar.add(Calendar.MINUTE, 59);
        calendar.add(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis();

        googleFitReader
                .readHistory(startTime, endTime, 1, timeUnit)
                .addOnSuccessListener(this::onGoogleFitDataRead)
                .addOnFailureListener(this::onGoogleFitError);
    }

    /**
     * apply() writes asynchronously to the same file and key that loadUsingDevice reads.
     */
    void saveUsingDevice() {
        context.getSharedPreferences(core.getSharePreferencesModel()
                .getAllSharePerference(), Context.MODE_PRIVATE).edit()
                .putString(core.getSharePreferencesModel()
                        .getUsingDevice(), usingDevice).apply();
    }

    /**
     * Either result may be null. Without a usable setting, the main device falls back to the
     * sentinel and settings with only the time zone filled in are pushed. Otherwise the main
     * device comes from the mainDevice key, or the sentinel if the key is absent. Server entries
     * are merged only when the device list is non-empty.
     */
    @Override
    public void onUserSettingAndDevicesLoaded(HttpResult<UserSettingModel> userSettingResult, HttpResult<ArrayList<UserDeviceSyncModel>> userDeviceResult) {

        if (userSettingResult == null || userSettingResult.getPayLoad() == null || userSettingResult.getStatusCode()<=0) {

            usingDevice=defaultDevice;
            updateMainDeviceSetting(null);

        } else {
            userSetting = userSettingResult.getPayLoad();
            usingDevice=userSettingResult.getPayLoad().getUserSetting().has(mainDeviceKey)?
                    userSettingResult.getPayLoad().getUserSetting().get(mainDeviceKey).getAsString():defaultDevice;
        }

        if (userDeviceResult != null && CommonHelper.isNotEmptyCollection(userDeviceResult.getPayLoad())) {
            refreshGoogleFitState();
            hasGoogleFit = false;
            ListStream.of(userDeviceResult.getPayLoad()).forEach(deviceSync->applySyncToDevices(deviceSync));

            // A Google Fit link without granted permissions is removed again
            if (hasGoogleFit) {
                // Neither delete branch redraws the screen here. If both requests succeed, the
                // screen updates once the delete reply reaches onResponse and the resulting
                // settings save reaches onUserSettingLoaded.
                if (usingDevice.equals(core.getSharePreferencesModel().getGoogleFit()) && !googleFitSyncing) {
                    view.dismissDialog();

                    deleteDevice(core.getSharePreferencesModel().getGoogleFit());
                } else if (!usingDevice.equals(core.getSharePreferencesModel().getGoogleFit()) && !googleFitSyncing) {

                    deleteDevice(core.getSharePreferencesModel().getGoogleFit());
                } else {

                    view.showDevices(deviceList, usingDevice);
                }
            } else
                view.showDevices(deviceList, usingDevice);
        } else
            view.showDevices(deviceList, usingDevice);
    }

    @Override
    public void onDeviceSyncResponse(HttpResult result) {
        view.refreshList();
    }

    @Override
    public void onError(Throwable error, String source) {
        new CommonHelper().logMessage(this.getClass().getSimpleName(), source + " onError: " + error, android.util.Log.INFO);
        view.refreshList();

        if (source.equals("postUserDeviceSync"))
            view.showMessage(context.getString(R.string.settingConnect_dialog_connectFail));
    }

    @Override
    public void showResult(String account, String url) {
        view.updateToken(account, url);
    }

    @Override
    public void onUserSettingLoaded(HttpResult<UserSettingModel> userSettingResult) {
        new StringBuilder().append("onFinishChangeUserSetting: ").append(new Gson().toJson(userSettingResult));

        // usingDevice, the list, the stored choice and the screen are updated only on a positive status.
        if (userSettingResult.getStatusCode() > 0) {
            usingDevice=userSettingResult.getPayLoad().getUserSetting().has(mainDeviceKey)?
                    userSettingResult.getPayLoad().getUserSetting().get(mainDeviceKey).getAsString():defaultDevice;
            // Flags are recomputed from the newly saved main device, and the choice is stored
            // before redrawing, so the next loadUsingDevice sees it.
            ListStream.of(deviceList).forEach(model -> updateMainDeviceFlag(model));
            saveUsingDevice();

            view.showDevices(deviceList, usingDevice);
        }
    }

    @Override
    public void onDeviceUpdated(HttpResult result, UserDeviceSyncModel syncDeviceModel) {
        new CommonHelper().logMessage(this.getClass().getSimpleName(), "onFinishPostUserDeviceSync postUserDeviceSync: " + new Gson().toJson(result), android.util.Log.VERBOSE);
        new CommonHelper().logMessage(this.getClass().getSimpleName(), "onFinishPostUserDeviceSync syncDeviceModel: " + new Gson().toJson(syncDeviceModel), android.util.Log.VERBOSE);

        if(result.getStatusCode()>0) {
            ListStream.of(deviceList).forEach(usModel -> copyDeviceId(syncDeviceModel, usModel));

            view.showError(Optional.ofNullable(syncDeviceModel).map(UserDeviceSyncModel::getDeviceType).orElse(""));

            if (core.isEmptyString(usingDevice) || usingDevice.equals(defaultDevice)) {

                updateMainDeviceSetting(Optional.ofNullable(syncDeviceModel.getDeviceType()).get());
            } else {

                view.removeDevice(Optional.ofNullable(syncDeviceModel.getDeviceType()).get());
            }

            core.schedulePeriodicWork(DeviceConnectService.class, "fitbitBackGround",
                    1790, 600);
        }
    }

    /**
     * Sends one delete per entry of the given type. The type is passed as the interactor's second
     * argument and comes back to onResponse. A null id makes the interactor's isBlank check choose
     * removal by type.
     */
    void deleteDevice(String deviceType) {
        String deviceId;

        for (UserDeviceSyncModel model : deviceList) {
            if (core.isNotEmpty(model.getDeviceType()) && model.getDeviceType().equals(deviceType)) {
                // Gtech entries are deleted without a device id
                deviceId = deviceType.equals("Gtech") ? null : model.getDeviceId();

                interactor.deleteUserDeviceSync(SettingConnectPresenter.this, deviceType, deviceId);
            }
        }
    }
}
