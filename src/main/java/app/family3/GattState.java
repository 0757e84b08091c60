/*
 * A Bluetooth GATT callback that overrides no callback methods and only holds public mutable
 * connection fields, with -1 or an empty string marking values not yet set.
 */
package app.family3;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

class GattState extends BluetoothGattCallback {
    public String deviceName = "-1";
    public String deviceAddress = "";
    public String serviceUuid = "";
    public byte connectionState = BluetoothProfile.STATE_DISCONNECTED;
    public boolean connected = false;
    public boolean notifying = false;
    public boolean discovering = false;

    public int mtuSize = -1;
    public int retryCount = 0;
    public int rssi = -1;
    public int lastStatus = -1;
    public int bondState = -1;
}
