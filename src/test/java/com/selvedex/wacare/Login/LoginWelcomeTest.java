package com.selvedex.wacare.Login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import apiserver.ApiServerRule;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen after a new account plays its animation; the app's other animations load the same way. */
@RunWith(RobolectricTestRunner.class)
public class LoginWelcomeTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void welcomeAndTheAppsAnimationsLoad() {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, LoginWelcome.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Robolectric.buildActivity(LoginWelcome.class, open).setup();
        // welcome: the welcome screen; TwitterHeart, highfive: friend rows; anm_home_play_50x50: news read aloud;
        // 1Connect ... 4community: the teaching dialog.
        for (String name : new String[] {"welcome.json", "TwitterHeart.json", "highfive.json", "anm_home_play_50x50.json",
                "1Connect.json", "2Realtimecare.json", "3healthmission.json", "4community.json"}) {
            LottieComposition animation = LottieCompositionFactory.fromAssetSync(app, name).getValue();
            assertNotNull(name, animation);
            assertTrue(name, animation.getDuration() > 0);
        }
    }
}
