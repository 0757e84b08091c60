package com.selvedex.wacare.VideoWebRtc.Populace;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps a family call running while its screen is minimized. Started with the "floating" extra
 * true, the call is floating and the call screen only swaps CallManager's fragment; started with
 * it false, the call screen is brought back and the service stops.
 */
public class CallPopulaceService extends Service {

    public static String floatingExtra = "floating";
    public static boolean isFloating = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean floating = intent != null && intent.getBooleanExtra(floatingExtra, false);
        isFloating = floating;
        if (!floating) {
            Intent callIntent = new Intent(this, CallPopulaceActivity.class);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(callIntent);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isFloating = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
