package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServerRule;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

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

/** Binding an e-mail, as the settings open the screen for a user who has none: the code is sent and the e-mail saved on the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRegisterInfoEmailTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
    }

    @Test
    public void eachEmailIsSavedOnTheAccount() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        for (String email : new String[]{"mei.home@example.org", "mei.work@example.org"}) {
            LoginRegisterInfoEmail screen = Robolectric.buildActivity(LoginRegisterInfoEmail.class, new Intent(core, LoginRegisterInfoEmail.class)).setup().get();
            ((EditText) screen.findViewById(R.id.et_email)).setText(email);
            screen.findViewById(R.id.bt_register_check_phone_num).performClick();
            settle();
            ((EditText) screen.findViewById(R.id.et_sms_code)).setText("4321");
            StartApp.save(screen, new File("target/jobs/S8-bind-email.png"));
            screen.findViewById(R.id.fra_finish).performClick();
            settle();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            URL profile = new URL(API.origin() + "/KunApi/User/Info/" + core.getClientModel().getClientID());
            try (InputStream in = profile.openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(email));
            }
        }
    }
}
