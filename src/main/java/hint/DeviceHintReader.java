package hint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/** Reads the phone numbers this device knows for itself, to offer as input hints. */
public class DeviceHintReader {
    private final Context context;

    public DeviceHintReader(Context context) {
        this.context = context;
    }

    /** The SIM's own number when the app may read it; otherwise an empty list. */
    public ArrayList<String> getHints() {
        ArrayList<String> hints = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return hints;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephonyManager != null ? telephonyManager.getLine1Number() : null;
            if (number != null && !number.trim().isEmpty()) {
                hints.add(number.trim());
            }
        } catch (SecurityException ignored) {
            // Some devices also ask for READ_PHONE_NUMBERS; without it there is no hint.
        }
        return hints;
    }
}
