package com.calvazo.mhbsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public final class IntentUtils {

    public static void startActivityClosingApp(Activity activity, Class<?> appEntry) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putBoolean("isCloseApp", true);
        intent.putExtras(data);
        intent.setClass(activity, appEntry);
        // setFlags replaces any flags set earlier. With FLAG_ACTIVITY_CLEAR_TOP, an appEntry
        // already in the task receives this intent and the activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    public static void startActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
    public static void openAppOrMarket(Activity activity, String packageName) {
        // Any exception thrown in this block, such as when no app handles the market link, is
        // caught and dropped, so the call returns silently.
        try {
            PackageManager pm = activity.getPackageManager();
            // This is null when the package is not installed or has no launcher entry, and null
            // sends control to the market link.
            Intent packageIntent = pm.getLaunchIntentForPackage(packageName);
            if (packageIntent != null) {
                packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(packageIntent);
            } else {
                Intent marketViewIntent = new Intent(Intent.ACTION_VIEW);
                marketViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String downloadUrl = "market://details?id=" + packageName;
                marketViewIntent.setData(Uri.parse(downloadUrl));
                activity.startActivity(marketViewIntent);
            }
        } catch (Exception e) {
        }
    }
}
