package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServerRule;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;

import java.io.File;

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

/** Phone sign-in of a user without a Firebase account: the account is made under the number entered and the app starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginPhoneActivityPhoneTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** Opens the phone screen as the login screen does after its number check, types the password and taps sign-in. */
    private static LoginPhoneActivity signIn(String phone) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class)
                .putExtra("LoginPhoneModel", "{\"phone\":\"" + phone + "\",\"countryCode\":\"+886\"}").putExtra("isPhoneLogin", true);
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.loginPassWord)).setText("s3cret-Pass");
        screen.findViewById(R.id.tvPhoneLogin).performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void eachNumberSignsInUnderItsOwnFirebaseAccountAndABlankNumberSendsNothing() throws Exception {
        StartApp.firstStart();
        for (String phone : new String[]{"0912345678", "0987654321"}) {
            LoginPhoneActivity screen = signIn(phone);
            StartApp.save(screen, new File("target/jobs/phone-sign-in.png"));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WaCareInitActivity.class.getName(), next.getComponent().getClassName());
            String account = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            assertTrue(account, account.startsWith(phone.substring(1) + "@"));
            FirebaseAuth.getInstance().signOut();
        }

        LoginPhoneActivity blank = signIn("");
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
