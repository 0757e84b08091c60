/*
 * Callbacks the presenter uses to hand the screen its device list or a user message.
 */
package com.selvedex.wacare.Setting.GTechScanningDevice;

import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;

import java.util.List;

public interface GTechScanningView {
    void onDeviceListReceived(List<UserDeviceSyncModel> deviceList);

    void showMessage(String message);
}
