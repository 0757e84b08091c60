/*
 * Actions the device list adapter calls on taps, namely token saving, Gtech click state and device
 * settings, along with list and dialog updates.
 */
package devicesync;

import android.view.View;

import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;

import java.util.ArrayList;

public interface DeviceSyncPresenter {

    void setGTechClickable(boolean isClickable);

    void saveDeviceToken(String tokenTag, String deviceName);

    void showDevices(ArrayList<UserDeviceSyncModel> userDevices, String deviceType);

    void showError(String message);

    void showMessage(String message);

    void dismissDialog();

    void refreshList();

    /**
     * The adapter passes the tapped row's connect menu view as the anchor.
     */
    void openDeviceSettings(View anchor, String type);

    void updateToken(String tokenTag, String deviceName);

    void removeDevice(String deviceName);
}
