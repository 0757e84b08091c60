package com.selvedex.wacare.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.display2.UserInfoDao;

import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.MainPage.WaCareLogoutActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** Log out from the settings home, opened from the home tab: a cancelled dialog keeps the user in, a confirmed one ends on the preview screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingMainLogoutTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** The screen started last, past the permission requests that screens make on their way. */
    private static Intent next(Activity from) {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void cancellingKeepsTheUserInAndLoggingOutEndsOnThePreviewScreen() throws Exception {
        Activity init = Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create().get();
        Intent main = next(init);
        assertEquals(WaCareMainActivity.class.getName(), main.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(WaCareMainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        home.findViewById(R.id.settingMainImg).performClick();
        Intent settings = next(home);
        assertEquals(SettingMainActivity.class.getName(), settings.getComponent().getClassName());
        Activity settingHome = Robolectric.buildActivity(SettingMainActivity.class, settings).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        settingHome.findViewById(R.id.lin_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(next(settingHome));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        settingHome.findViewById(R.id.lin_logout).performClick();
        StartApp.save(settingHome, new File("target/jobs/logout-dialog.png"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent logout = next(settingHome);
        assertEquals(WaCareLogoutActivity.class.getName(), logout.getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Activity leaving = Robolectric.buildActivity(WaCareLogoutActivity.class, logout).setup().get();
        Intent preview = next(leaving);
        assertEquals(PreviewHomeActivity.class.getName(), preview.getComponent().getClassName());
        // What stays is the next sign-in's key exchange with the server, and no one's account.
        assertTrue(new UserInfoDao(RuntimeEnvironment.getApplication()).getUserInfo().getUid().isEmpty());
    }

    @Test
    public void aLogoutWhoseKeyFetchFailsDoesNotCrashTheApp() throws Exception {
        Activity init = Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create().get();
        Activity home = Robolectric.buildActivity(WaCareMainActivity.class, next(init)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        home.findViewById(R.id.settingMainImg).performClick();
        Activity settingHome = Robolectric.buildActivity(SettingMainActivity.class, next(home)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        settingHome.findViewById(R.id.lin_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent logout = next(settingHome);

        // The server cannot be reached while the logout screen fetches the next key pair.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        API.stop();
        try {
            Robolectric.buildActivity(WaCareLogoutActivity.class, logout).setup();
            for (int wait = 0; wait < 30; wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            SharedOrigin.start(API);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
