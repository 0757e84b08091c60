// Stand-in for AppsFlyer's AppsFlyerRequestListener (af-android-sdk): the result of a start request.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
