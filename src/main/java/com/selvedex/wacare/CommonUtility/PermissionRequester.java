package com.selvedex.wacare.CommonUtility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the storage permission the web pages' photo upload needs when it is missing, and runs
 * the action on the activity's UI thread.
 */
public class PermissionRequester {
    private static final int REQUEST_CODE = 1001;
    private final Activity activity;
    private final Runnable action;

    public PermissionRequester(Activity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    public void request() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
        activity.runOnUiThread(action);
    }
}
