/*
 * Connects the scanning activity to the device sync requests. It asks for the user's Gtech
 * devices, filters the reply down to Gtech entries and hands them to the view, and it sends one
 * patch request per edited device. It also injects data into the page. Network start and error
 * events become toast messages or log lines.
 */
package com.selvedex.wacare.Setting.GTechScanningDevice;

import android.content.Context;
import android.webkit.WebView;

import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class GTechScanningPresenter implements UserDeviceSyncRequester.UserDeviceSyncCallback {

    private String TAG = "GTechScanningAddPresenter";
    private UserDeviceSyncRequester api;
    private GTechScanningView view;
    private WaCareCore core;
    private Context context;

    public GTechScanningPresenter(GTechScanningView view, UserDeviceSyncRequester api, Context context) {
        this.view = view;
        this.api = api;
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public void onDeviceSyncLoaded(HttpResult<ArrayList<UserDeviceSyncModel>> httpResult) {
        if (httpResult == null) {
            return;
        }

        if (httpResult.getPayLoad() == null) {
            return;
        }

        if (httpResult.getPayLoad().size() > 0) {
            List<UserDeviceSyncModel> deviceList = ListStream.of(httpResult.getPayLoad())
                    .filter(gTechScanningPresenter -> isGtechDevice(gTechScanningPresenter))
                    .toList();

            view.onDeviceListReceived(deviceList);
        }
    }

    /**
     * The match is exact and case-sensitive, so a type of "gtech" is dropped.
     */
    private static boolean isGtechDevice(UserDeviceSyncModel gTechScanningPresenter) {
        return gTechScanningPresenter.getDeviceType().equals("Gtech");
    }

    @Override
    public void onSubscribed(Disposable d) {
        // A non-empty message from the network helper is shown to the user; an empty one is
        // ignored.
        String message = new NetworkUtil().getOfflineMessage(context, d);

        if (core.isNotEmpty(message)) {
            view.showMessage(message);
        }
    }

    @Override
    public void onPatchSuccess(HttpResult<ArrayList<UserDeviceSyncModel>> httpResult, int position) {
    }

    @Override
    public void onRequestError(Throwable e, String requestAPIName) {
        new CommonHelper().logMessage(TAG, requestAPIName + " onError:" + e.toString(), 4);
    }

    void injectDeviceList(WebView webView, String objectName, String deviceList, String elementId) {
        // The variable is defined first so that the element's click handler can read it.
        // deviceList must be valid JavaScript, which JSON array text is.
        webView.loadUrl("javascript: var " + objectName + " = " + deviceList);
        webView.loadUrl("javascript: document.getElementById(\"" + elementId + "\").click()");
    }

    void requestGTechSync() {
        // Passes false for isIgnoreCache and limits the fetch to the "Gtech" device type; the
        // reply comes back through onDeviceSyncLoaded.
        api.requestUserDeviceSync(this, false, "Gtech", core);
    }

    void postDeviceList(List<UserDeviceSyncModel> deviceList) {
        // Sends one patch request per device, passing its index so that onPatchSuccess can match
        // each reply to its entry.
        for (int position = 0; position < deviceList.size(); position++) {
            api.patchUserDeviceSync(this, deviceList.get(position), core, position);
        }
    }
}
