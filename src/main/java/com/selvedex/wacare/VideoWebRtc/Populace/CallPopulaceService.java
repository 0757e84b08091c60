package com.selvedex.wacare.VideoWebRtc.Populace;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import call.CallManager;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Keeps a family call running while its screen is minimized. Started with the "initial" extra (as
 * CallIntentBuilder starts a family call), it starts CallManager for the call model and opens the
 * call screen with it. Started with the "floating" extra true, the call is floating and the call
 * screen only swaps CallManager's fragment; started with it false, the call screen is brought back
 * and the service stops.
 */
public class CallPopulaceService extends Service {

    public static String floatingExtra = "floating";
    public static String initialExtra = "initial";
    public static boolean isFloating = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean floating = intent != null && intent.getBooleanExtra(floatingExtra, false);
        isFloating = floating;
        boolean initial = intent != null && intent.getBooleanExtra(initialExtra, false);
        if (initial) {
            CallModel callModel = new Gson().fromJson(intent.getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel.class);
            boolean initiator = callModel.getCallerId() != null
                    && callModel.getCallerId().equals(((WaCareCore) getApplication()).getClientModel().getClientID());
            CallManager.start(this, callModel, initiator, intent.getBooleanExtra("org.appspot.apprtc.VIDEO_CALL", true));
        }
        if (!floating) {
            Intent callIntent = new Intent(this, CallPopulaceActivity.class);
            if (initial) {
                callIntent.putExtras(intent);
                callIntent.putExtra("org.appspot.apprtc.FIRST_INTENT", true);
            }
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
