package app.consult.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.videocall.ui.VideoCallingFragment;
import app.videocall.ui.VoiceCallingFragment;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import call.CallManager;

import com.selvedex.wacare.ChatRooms.FunctionalClass.CallAcceptNotificationActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.VideoWebRtc.Populace.CallPopulaceActivity;
import com.selvedex.wacare.VideoWebRtc.Populace.CallPopulaceService;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** A family member's call, accepted from its notification: the family call service starts the call and opens the family call screen,
 *  which answers it without ringing again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyCallTest {
    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders().signingOut();

    @BeforeClass
    public static void startServer() throws Exception {
        String origin = API.origin();
        SharedOrigin.store("/KunApi/Call/RoomServer", "{\"data\":[{\"RoomServerId\":\"rs-1\",\"RoomServerName\":\"local\",\"RoomServerLocation\":\"" + origin + "/room\"}]}");
    }

    @After
    public void signOut() {
        if (CallManager.getInstance() != null) CallManager.getInstance().release();
    }

    @Test
    public void anAcceptedFamilyCallOpensTheFamilyCallScreen() throws Exception {
        Activity call = accepted(4);
        StartApp.save(call, new File("target/family-call.png"));
        // Accepted on the notification already: the screen answers the call itself instead of ringing for an answer.
        assertEquals(VideoCallingFragment.class, ((FragmentActivity) call).getSupportFragmentManager().findFragmentById(R.id.wrapper).getClass());
    }

    /** A voice call accepted from its notification stops ringing and shows the talking screen. */
    @Test
    public void anAcceptedVoiceCallShowsTheTalkingScreen() throws Exception {
        Activity call = accepted(2);
        ShadowLooper.idleMainLooper();
        StartApp.save(call, new File("target/family-voice-call.png"));
        assertEquals(VoiceCallingFragment.class, ((FragmentActivity) call).getSupportFragmentManager().findFragmentById(R.id.wrapper).getClass());
    }

    /** The picture size and frame rate chosen in the call settings go to the call service. */
    @Test
    public void theChosenResolutionAndFrameRateReachTheCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_resolution_key), "1280 x 720")
                .putString(app.getString(R.string.pref_fps_key), "15 fps").apply();
        Intent service = acceptedService(4);
        assertEquals(1280, service.getIntExtra("org.appspot.apprtc.VIDEO_WIDTH", 0));
        assertEquals(720, service.getIntExtra("org.appspot.apprtc.VIDEO_HEIGHT", 0));
        assertEquals(15, service.getIntExtra("org.appspot.apprtc.VIDEO_FPS", 0));
    }

    /** The family call screen of a call (its event code: 4 video, 2 voice) accepted on its notification. */
    private static Activity accepted(int eventCode) throws Exception {
        Intent service = acceptedService(eventCode);
        Robolectric.buildService(CallPopulaceService.class, service).create().startCommand(0, 1);
        assertNotNull("the family call did not start", CallManager.getInstance());

        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallPopulaceActivity.class.getName(), screen.getComponent().getClassName());
        return StartApp.open(screen);
    }

    /** The family call service's start, as the accept button on a call's notification (its event code) asks for it. */
    private static Intent acceptedService(int eventCode) throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        StartApp.open(shadowOf(init).getNextStartedActivity());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        String me = ((WaCareCore) app).getClientModel().getClientID();
        // The call comes in while the phone is locked; its screen asks to dismiss the lock.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);

        // As the incoming call's notification hands it to its accept button.
        Intent accept = new Intent(app, CallAcceptNotificationActivity.class).putExtra("org.appspot.apprtc.TYPE_OBJECT",
                "{\"CallerId\":\"mom-1\",\"CalleeId\":\"" + me + "\",\"UserId\":\"mom-1\",\"EventCode\":" + eventCode + ",\"RoomId\":\"room-1\","
                        + "\"Module\":\"message\",\"RoomServer\":\"rs-1\",\"SenderNickName\":\"Mom\"}");
        Robolectric.buildActivity(CallAcceptNotificationActivity.class, accept).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("no call service started", service);
        assertEquals(CallPopulaceService.class.getName(), service.getComponent().getClassName());
        return service;
    }
}
