/*
 * Issues the device-connection screen's network requests and turns each reply into a callback on
 * the DeviceSyncView passed in. Every method builds an ApiObserver whose onSubscribe hands the
 * subscription to view.addDisposable, then starts one call on a repository or service singleton.
 * getUserDeviceSync and getUserSetting form a chain: the device-sync list is fetched first, and
 * its result, or null on failure, is carried into the settings fetch so the view gets both in a
 * single onUserSettingAndDevicesLoaded call. The remaining methods report failures through
 * view.onError, tagged with their own method name.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.util.Log;

import observer.ApiObserver;

import api.UserInfoRepository;

import accesstoken.AccessTokenClient;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.GoogleFitSDK.Model.CuiDataModel;
import com.selvedex.wacare.GoogleFitSDK.Model.GoogleFitModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.cui.CuiService;

import devicesync.DeviceSyncView;

public class SettingConnectInteractor {

	/**
	 * Deletes one device link. The second argument goes back unchanged to view.onResponse; the
	 * presenter passes a device type here and uses it to clear the matching list entry. A reply
	 * with status 0 or below produces no callback at all.
	 */
	void deleteUserDeviceSync(final DeviceSyncView view, final String userId, String deviceId) {

		ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				view.addDisposable(disposable);
			}

			@Override
			public void onNext(HttpResult result) {
				if (result.getStatusCode() > 0) {
					view.onResponse(result, userId);
				}
			}

			@Override
			public void onError(Throwable error) {
				view.onError(error, "deleteUserDeviceSync");
			}

			@Override
			public void onComplete() {

			}
		};

		// Without a device id the sync entry is removed by its type alone
		if(CommonHelper.isBlank(deviceId)){
			UserInfoRepository.getInstance().removeFriend(apiObserver, userId, true);
		}else{

			UserInfoRepository.getInstance().updateFriend(apiObserver, userId, deviceId, true);
		}
	}

	/**
	 * Requests an access token for the given id using the client token held by core, then hands
	 * the returned string to view.showResult. The account argument is never sent to the server; it
	 * only labels the result for the view.
	 */
	void getDeviceURL(final DeviceSyncView view, String userId, WaCareCore core, final String account) {
		ApiObserver<String> apiObserver = new ApiObserver<String>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				view.addDisposable(disposable);
			}

			@Override
			public void onNext(String url) {
				view.showResult(account, url);
			}

			@Override
			public void onError(Throwable error) {
				view.onError(error, "getDeviceURL");
			}

			@Override
			public void onComplete() {

			}
		};

		AccessTokenClient.getInstance().requestAccessToken(apiObserver, userId, core.getClientModel().getAccess_token());
	}

	/**
	 * First step of the load chain. Success and failure both continue into getUserSetting, with
	 * null passed on failure. A settings fetch therefore follows each reply or error, and the view
	 * is still called when the device list cannot be loaded.
	 */
	void getUserDeviceSync(DeviceSyncView view, boolean showLoading, WaCareCore core) {

		ApiObserver<HttpResult<ArrayList<UserDeviceSyncModel>>> apiObserver =
				new ApiObserver<HttpResult<ArrayList<UserDeviceSyncModel>>>() {
					@Override
					public void onSubscribe(Disposable disposable) {
						view.addDisposable(disposable);
					}

					@Override
					public void onNext(HttpResult<ArrayList<UserDeviceSyncModel>> userDeviceResult) {
						getUserSetting(view, userDeviceResult);
					}

					@Override
					public void onError(Throwable error) {
						new CommonHelper().logMessage("SettingConnectInteractor", "getUserDeviceSync: " + error, Log.INFO);
						getUserSetting(view, null);
					}

					@Override
					public void onComplete() {

					}
				};

		UserInfoRepository.getInstance().fetchHealthStatus(apiObserver, core.getClientModel().getClientID(), core, true);
	}

	/**
	 * Second step of the load chain. The device result from the first step passes through
	 * untouched, and a settings failure is replaced by null so the presenter can fall back to its
	 * defaults.
	 */
	void getUserSetting(final DeviceSyncView view, final HttpResult<ArrayList<UserDeviceSyncModel>> userDeviceResult) {

		ApiObserver<HttpResult<UserSettingModel>> apiObserver = new ApiObserver<HttpResult<UserSettingModel>>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				view.addDisposable(disposable);
			}

			@Override
			public void onNext(HttpResult<UserSettingModel> userSetting) {
				view.onUserSettingAndDevicesLoaded(userSetting, userDeviceResult);
			}

			@Override
			public void onError(Throwable error) {
				new CommonHelper().logMessage("SettingConnectInteractor", "getUserSetting: " + error, Log.INFO);
				view.onUserSettingAndDevicesLoaded(null, userDeviceResult);
			}

			@Override
			public void onComplete() {

			}
		};
		UserInfoRepository.getInstance().fetchSettings(apiObserver, true);
	}

	/**
	 * Posts one Google Fit activity bundle. On success the view gets onDeviceSyncResponse; on
	 * failure it gets onError tagged postCuiData.
	 */
	void postCuiData(final DeviceSyncView view, CuiDataModel<List<GoogleFitModel>> cuiData) {

		ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				view.addDisposable(disposable);
			}

			@Override
			public void onNext(HttpResult result) {
				view.onDeviceSyncResponse(result);
			}

			@Override
			public void onError(Throwable error) {
				view.onError(error, "postCuiData");
			}

			@Override
			public void onComplete() {

			}
		};
		CuiService.getInstance().postCuiData(apiObserver, cuiData, true);
	}

	/**
	 * Registers or updates a device link. The same model object comes back to view.onDeviceUpdated
	 * with the reply, so the presenter knows which device type the reply belongs to.
	 */
	void postUserDeviceSync(final DeviceSyncView view, final UserDeviceSyncModel syncDeviceModel, WaCareCore core) {
		ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				view.addDisposable(disposable);
			}

			@Override
			public void onNext(HttpResult result) {
				view.onDeviceUpdated(result, syncDeviceModel);
			}

			@Override
			public void onError(Throwable error) {

				view.onError(error, "postUserDeviceSync");
			}

			@Override
			public void onComplete() {

			}
		};
		UserInfoRepository.getInstance().syncDevice(apiObserver, core, syncDeviceModel, true);
	}

	/**
	 * Saves user settings. The reply goes to view.onUserSettingLoaded, where the presenter reads
	 * the main device back from the server's copy.
	 */
	void putUserSetting(final DeviceSyncView view, UserSettingModel userSettingModel) {

		ApiObserver<HttpResult<UserSettingModel>> apiObserver = new ApiObserver<HttpResult<UserSettingModel>>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				view.addDisposable(disposable);
			}

			@Override
			public void onNext(HttpResult<UserSettingModel> userSettingResult) {
				view.onUserSettingLoaded(userSettingResult);
			}

			@Override
			public void onError(Throwable error) {
				view.onError(error, "putUserSetting");
			}

			@Override
			public void onComplete() {

			}
		};

		UserInfoRepository.getInstance().saveUserSetting(apiObserver, userSettingModel, false);
	}
}
