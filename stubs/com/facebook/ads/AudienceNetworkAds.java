// Stand-in for Facebook Audience Network's AudienceNetworkAds: initialization is done at once and
// contacts no server, since ads are off.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialized; ads are off");
    }
}
