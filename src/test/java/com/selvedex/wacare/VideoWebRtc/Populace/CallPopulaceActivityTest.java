package com.selvedex.wacare.VideoWebRtc.Populace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import apiserver.ApiServerRule;
import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.VideoProcess;

/**
 * The family call screen opens: its video effects (org.webrtc.VideoProcess) load the device's OpenCV library, which
 * Robolectric's instrumentation of org.webrtc (robolectric.properties) leaves to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPopulaceActivityTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void incomingCallScreenOpensWithItsVideoEffect() {
        Context app = RuntimeEnvironment.getApplication();
        // The call rings on a locked phone: the screen asks to dismiss the keyguard with no callback, as a device allows.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        CallModel call = new CallModel();
        call.setRoomId("room-1");
        Intent intent = new Intent(app, CallPopulaceActivity.class)
                .putExtra("org.appspot.apprtc.TYPE_OBJECT", new Gson().toJson(call))
                .putExtra("org.appspot.apprtc.FIRST_INTENT", true);
        Robolectric.buildActivity(CallPopulaceActivity.class, intent).setup();
        assertEquals(VideoProcess.Mode.GLASS, VideoProcess.getMode());
    }

    /** The call screen brought back after its call has ended (no call running) closes instead of showing the call. */
    @Test
    public void aCallScreenReopenedWithNoCallRunningCloses() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        CallModel call = new CallModel();
        call.setRoomId("room-1");
        Intent intent = new Intent(app, CallPopulaceActivity.class)
                .putExtra("org.appspot.apprtc.TYPE_OBJECT", new Gson().toJson(call))
                .putExtra("org.appspot.apprtc.FIRST_INTENT", false);
        Activity screen = Robolectric.buildActivity(CallPopulaceActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }
}
