package family;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import app.callback.TaiDataView;

/**
 * Scans for Bluetooth LE blood pressure meters (the standard Blood Pressure service), reads the
 * measurements they indicate and hands them to the view when the scan window closes: the list,
 * or showTaiDataEmpty when no meter sent any.
 */
@SuppressLint("MissingPermission")
public class BluetoothScanner {
    private static final UUID BP_SERVICE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    private static final UUID BP_MEASUREMENT = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_MILLIS = 10000;
    private static final long READ_MILLIS = 5000;

    private final Context context;
    private final String serviceType;
    private final TaiDataView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AddTaiDataModel<TaiDataAnalysisModel>> readings = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> seenDevices = new HashSet<>();
    private final List<BluetoothGatt> connections = new ArrayList<>();
    private BluetoothLeScanner scanner;
    private boolean finished = false;

    public BluetoothScanner(Context context, String serviceType, TaiDataView view) {
        this.context = context.getApplicationContext();
        this.serviceType = serviceType;
        this.view = view;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            finish();
            return;
        }
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BP_SERVICE)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
        handler.postDelayed(this::stopScan, SCAN_MILLIS);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if (seenDevices.add(device.getAddress())) {
                connections.add(device.connectGatt(context, false, gattCallback));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(BluetoothScanner.this::finish);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(BP_SERVICE);
            BluetoothGattCharacteristic measurement = service == null ? null : service.getCharacteristic(BP_MEASUREMENT);
            if (measurement == null) return;
            gatt.setCharacteristicNotification(measurement, true);
            BluetoothGattDescriptor config = measurement.getDescriptor(CLIENT_CONFIG);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                gatt.writeDescriptor(config);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (BP_MEASUREMENT.equals(characteristic.getUuid())) {
                AddTaiDataModel<TaiDataAnalysisModel> reading = parseMeasurement(characteristic.getValue());
                if (reading != null) readings.add(reading);
            }
        }
    };

    private void stopScan() {
        scanner.stopScan(scanCallback);
        handler.postDelayed(this::finish, READ_MILLIS);
    }

    private void finish() {
        if (finished) return;
        finished = true;
        for (BluetoothGatt gatt : connections) {
            if (gatt != null) gatt.close();
        }
        connections.clear();
        List<AddTaiDataModel<TaiDataAnalysisModel>> result = new ArrayList<>(readings);
        if (result.isEmpty()) {
            view.showTaiDataEmpty();
        } else {
            view.showTaiData(result);
        }
    }

    /**
     * Blood Pressure Measurement layout: flags, systolic, diastolic and mean pressure as SFLOAT,
     * then an optional time stamp (7 bytes) and an optional pulse rate (SFLOAT). kPa values are
     * turned into mmHg.
     */
    private AddTaiDataModel<TaiDataAnalysisModel> parseMeasurement(byte[] value) {
        if (value == null || value.length < 7) return null;
        int flags = value[0] & 0xff;
        double unit = (flags & 0x01) != 0 ? 7.50062 : 1.0;
        TaiDataAnalysisModel data = new TaiDataAnalysisModel();
        data.setSystolicBloodPressure((int) Math.round(sfloat(value, 1) * unit));
        data.setDiastolicBloodPressure((int) Math.round(sfloat(value, 3) * unit));
        AddTaiDataModel<TaiDataAnalysisModel> model = new AddTaiDataModel<>();
        int offset = 7;
        if ((flags & 0x02) != 0 && value.length >= offset + 7) {
            int year = (value[offset] & 0xff) | ((value[offset + 1] & 0xff) << 8);
            model.setDataTime(String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d", year,
                    value[offset + 2] & 0xff, value[offset + 3] & 0xff, value[offset + 4] & 0xff,
                    value[offset + 5] & 0xff, value[offset + 6] & 0xff));
            offset += 7;
        }
        if ((flags & 0x04) != 0 && value.length >= offset + 2) {
            data.setHeartbeat((int) Math.round(sfloat(value, offset)));
        }
        model.setServiceType(serviceType);
        model.setData(data);
        return model;
    }

    /** IEEE 11073 16-bit float: 12-bit signed mantissa, 4-bit signed exponent. */
    private static double sfloat(byte[] value, int offset) {
        int raw = (value[offset] & 0xff) | ((value[offset + 1] & 0xff) << 8);
        int mantissa = raw & 0x0fff;
        int exponent = raw >> 12;
        if (mantissa >= 0x0800) mantissa -= 0x1000;
        if (exponent >= 0x8) exponent -= 0x10;
        return mantissa * Math.pow(10, exponent);
    }
}
