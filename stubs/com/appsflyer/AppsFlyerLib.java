// Stand-in for AppsFlyer's AppsFlyerLib (af-android-sdk): attribution is off, so start() sends nothing
// and tells the listener so.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

public class AppsFlyerLib {
    public static final int ATTRIBUTION_OFF = 11;
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (listener != null) {
            listener.onError(ATTRIBUTION_OFF, "attribution is off: nothing sent");
        }
    }
}
