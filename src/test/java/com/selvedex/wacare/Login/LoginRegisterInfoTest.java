package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import start.StartApp;

/**
 * Phone registration from the number's screen through the SMS code and the password screen: the account is made, the
 * welcome screen opens and checks the invite code that the friend's link left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRegisterInfoTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** Enters the number on the phone registration screen, as the preview screen opens it, with the texted code, then a
     *  password typed twice, and returns the welcome screen it opens. */
    private static LoginWelcome register(WaCareCore core, String phone) throws Exception {
        LoginRegisterPhone entry = Robolectric.buildActivity(LoginRegisterPhone.class, new Intent(core, LoginRegisterPhone.class)).setup().get();
        ((EditText) entry.findViewById(R.id.et_phone_num)).setText(phone);
        entry.findViewById(R.id.bt_register_check_phone_num).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((EditText) entry.findViewById(R.id.et_sms_code)).setText("123456");
        StartApp.save(entry, new File("target/jobs/phone.png"));
        entry.findViewById(R.id.tv_register_phone_next_step).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginRegisterInfo.class.getName(), open.getComponent().getClassName());
        LoginRegisterInfo info = Robolectric.buildActivity(LoginRegisterInfo.class, open).setup().get();
        ((EditText) info.findViewById(R.id.et_pass)).setText("s3cret-Pass");
        ((EditText) info.findViewById(R.id.et_repass)).setText("s3cret-Pas");
        assertFalse("a mistyped repeat lets the user register", info.findViewById(R.id.tv_register).isEnabled());
        ((EditText) info.findViewById(R.id.et_repass)).setText("s3cret-Pass");
        info.findViewById(R.id.tv_register).performClick();
        ShadowLooper.idleMainLooper();
        Intent welcome = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginWelcome.class.getName(), welcome.getComponent().getClassName());
        LoginWelcome screen = Robolectric.buildActivity(LoginWelcome.class, welcome).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void eachNumberGetsAnAccountAndTheWelcomeChecksTheInviteCodeTheLinkLeft() throws Exception {
        WaCareCore core = StartApp.firstStart();
        SharedOrigin.store("/KunApi/Personal/InvitationCode/Valid/INV-7", "true");

        // A friend's invite link left a valid code: no complaint.
        CommonHelper.saveFriendInviteCode("INV-7");
        LoginWelcome first = register(core, "0911222333");
        String firstAccount = ((WaCareApiToken) first.getIntent().getSerializableExtra("waCareRequestToken")).getPayLoad().getClientId();
        ((EditText) first.findViewById(R.id.et_name)).setText("Mei");
        first.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.save(first, new File("target/jobs/welcome.png"));
        assertFalse(ShadowToast.showedToast(core.getString(R.string.invitationCode_fail)));
        // The name is kept on the account that registered.
        String profile = "";
        for (int i = 0; i < 50 && !profile.contains("Mei"); i++) {
            Thread.sleep(100);
            try (InputStream in = new URL(API.origin() + "/KunApi/User/Info/" + firstAccount).openStream()) {
                profile = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(profile, profile.contains("Mei"));
        // The welcome screen goes on to the start, which opens the main screen for the new account.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++, Thread.sleep(100)) next = shadowOf(first).getNextStartedActivity();
        Activity shown = first;
        for (; !(shown instanceof WaCareMainActivity); next = shadowOf(shown).getNextStartedActivity()) {
            assertNotNull("the start stopped at " + shown, next);
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        StartApp.save(shown, new File("target/jobs/main.png"));
        assertEquals(firstAccount, core.getClientModel().getClientID());

        // A second number gets its own account; the code its link left is one the server doesn't know, and the user is told.
        CommonHelper.saveFriendInviteCode("NOPE");
        LoginWelcome second = register(core, "0922333444");
        assertNotEquals(firstAccount, ((WaCareApiToken) second.getIntent().getSerializableExtra("waCareRequestToken")).getPayLoad().getClientId());
        ((EditText) second.findViewById(R.id.et_name)).setText("Jun");
        second.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(core.getString(R.string.invitationCode_fail)));
    }

    /** The texted code's check fails (the server cannot be reached): the next step can be tapped again, with no spinner. */
    @Test
    public void aFailedCodeCheckLetsTheUserTryAgain() throws Exception {
        WaCareCore core = StartApp.firstStart();
        LoginRegisterPhone entry = Robolectric.buildActivity(LoginRegisterPhone.class, new Intent(core, LoginRegisterPhone.class)).setup().get();
        ((EditText) entry.findViewById(R.id.et_phone_num)).setText("0933444555");
        entry.findViewById(R.id.bt_register_check_phone_num).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((EditText) entry.findViewById(R.id.et_sms_code)).setText("123456");
        API.stop();
        try {
            entry.findViewById(R.id.tv_register_phone_next_step).performClick();
            for (int wait = 0; wait < 50 && !entry.findViewById(R.id.tv_register_phone_next_step).isEnabled(); wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            SharedOrigin.start(API);
        }
        assertTrue(entry.findViewById(R.id.tv_register_phone_next_step).isEnabled());
        assertEquals(android.view.View.GONE, entry.findViewById(R.id.pb_check).getVisibility());
    }

    /** Asking again for the texted code fails (the server cannot be reached): the number's button says the text was not sent. */
    @Test
    public void aFailedResendSaysTheCodeWasNotSent() throws Exception {
        WaCareCore core = StartApp.firstStart();
        LoginRegisterPhone entry = Robolectric.buildActivity(LoginRegisterPhone.class, new Intent(core, LoginRegisterPhone.class)).setup().get();
        ((EditText) entry.findViewById(R.id.et_phone_num)).setText("0944555666");
        TextView button = entry.findViewById(R.id.bt_register_check_phone_num);
        button.performClick();
        ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
        assertEquals(core.getString(R.string.registerPhoneInfo_textView_reSend), button.getText().toString());
        API.stop();
        try {
            button.performClick();
            for (int wait = 0; wait < 50 && button.getText().toString().equals(core.getString(R.string.registerPhoneInfo_textView_reSend)); wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            SharedOrigin.start(API);
        }
        assertEquals(core.getString(R.string.registerPhoneInfo_textView_sendSMSFail), button.getText().toString());
    }
}
