/*
 * Wraps one SharedPreferences file, named after the app's package, as a process-wide singleton,
 * and converts byte arrays to and from uppercase hex so the AES IV can be stored as a string. init
 * must run before getInstance, which otherwise returns null; calling init again replaces the
 * instance. Writes use apply, so they return before reaching disk.
 */
package com.calvazo.mhbsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PreferenceStore {
    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static String IV_KEY = "NHI_SDK_IV_BY_IISI";
    private static String FIRST_ENTER_KEY = "FIRST_ENTER_SDK_LOGIN_PAGE";
    private static PreferenceStore INSTANCE;
    private SharedPreferences prefs;

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    /**
     * Expects an even number of hex digits: "0AFF" gives {10, -1}. An odd length makes charAt(i +
     * 1) throw, and an empty string gives an empty array.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];

        for(int i = 0; i < len; i += 2) {
            data[i / 2] = (byte)((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }

        return data;
    }

    public static void init(Context context) {
        INSTANCE = new PreferenceStore();
        // Mode 0 is Context.MODE_PRIVATE.
        INSTANCE.prefs = context.getSharedPreferences(context.getPackageName(), 0);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length << 1];

        for(int j = 0; j < bytes.length; ++j) {
            // Masking with 255 drops the sign, so byte -1 becomes 255 and prints as FF instead of
            // indexing with a negative value.
            int v = bytes[j] & 255;
            hexChars[j << 1] = HEX_DIGITS[v >>> 4];
            hexChars[(j << 1) + 1] = HEX_DIGITS[v & 15];
        }

        return new String(hexChars);
    }

    /**
     * Missing keys read as an empty string.
     */
    public String getString(String key) {
        return this.prefs.getString(key, "");
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    public void put(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public void saveIv(byte[] bytes) {
        this.prefs.edit().putString(IV_KEY, bytesToHex(bytes)).apply();
    }

    public byte[] getIv() {
        // With no IV stored, the empty default decodes to an empty array.
        return hexToBytes(this.prefs.getString(IV_KEY, ""));
    }

    public String getDeviceUuid() {
        return this.prefs.getString("HEALTH_DEVICE_UUID", "");
    }

    public void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }

    public void setFirstEnterFlag(String flag) {
        this.prefs.edit().putString(FIRST_ENTER_KEY, flag).apply();
    }

    public String getFirstEnterFlag() {
        return this.prefs.getString(FIRST_ENTER_KEY, "");
    }
}
