package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServerRule;
import app.display2.UserInfoDao;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** A phone user with no e-mail, asked for one by the e-invoice row in settings, binds it: an e-mail that another account has is told as
 *  taken, a free one is bound, kept on the device and shown on the e-invoice screen that the row then opens. */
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
    public void aPhoneUserBindsAFreeEmailThatIsKeptAndShown() throws Exception {
        // mei@example.org is another account's
        StartApp.signIn();
        FirebaseAuth.getInstance().signOut();
        StartApp.firstStart();
        Intent phone = new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class).putExtra("isPhoneLogin", true)
                .putExtra("LoginPhoneModel", "{\"phone\":\"0912345678\",\"nativeCode\":\"+886\",\"countryCode\":\"TW\"}");
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, phone).setup().get();
        ((EditText) login.findViewById(R.id.loginPassWord)).setText("s3cret-Pass");
        login.findViewById(R.id.tvPhoneLogin).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity shown = null;
        for (int screen = 0; screen < 8 && !(shown instanceof WaCareMainActivity); screen++) {
            shown = StartApp.open(next);
            next = shadowOf(shown).getNextStartedActivity();
        }
        shown.findViewById(R.id.settingMainImg).performClick();
        Activity settings = StartApp.open(shadowOf(shown).getNextStartedActivity());
        settings.findViewById(R.id.lin_ElectronicInvoice).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        LoginRegisterInfoEmail bind = (LoginRegisterInfoEmail) StartApp.open(asked.intent);
        TextView check = bind.findViewById(R.id.bt_register_check_phone_num);
        String[] told = new String[2];
        String[] emails = {"mei@example.org", "lin.phone@example.org"};
        for (int n = 0; n < 2; n++) {
            // the check button takes one tap in three seconds
            if (n > 0) Thread.sleep(3000);
            ((EditText) bind.findViewById(R.id.et_email)).setText(emails[n]);
            check.performClick();
            settle();
            told[n] = check.getText().toString();
        }
        assertEquals(bind.getString(R.string.loginRegisterInfoEmail_textView_emailDuplicate), told[0]);
        assertFalse(told[1].equals(told[0]));
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText("654321");
        StartApp.save(bind, new File("target/jobs/bind-email.png"));
        assertTrue(bind.findViewById(R.id.fra_finish).isShown());
        bind.findViewById(R.id.fra_finish).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("lin.phone@example.org", new UserInfoDao(bind).getUserInfo().getEmail());
        shadowOf(settings).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity invoices = StartApp.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(EInvoiceAddActivity.class, invoices.getClass());
        StartApp.save(invoices, new File("target/jobs/bound-email.png"));
        assertEquals("lin.phone@example.org", ((TextView) invoices.findViewById(R.id.email)).getText().toString());
    }
}
