package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServerRule;
import com.selvedex.wacare.PhoneCountry.CountryCodePicker;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import security.SecurityRepository;
import start.StartApp;

/** From the guest preview to the login screen: the other sign-ins show; a registered number goes on to its password screen, a new one is asked to accept the privacy policy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginMainActivityPhoneCheckTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    private static LoginMainActivity check(LoginMainActivity login, String phone) {
        ((CountryCodePicker) login.findViewById(R.id.bt_countryCode)).setCountryForNameCode("TW");
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        login.findViewById(R.id.tv_login).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }

    @Test
    public void aRegisteredNumberGoesToItsPasswordAndANewOneToThePrivacyPolicy() throws Exception {
        WaCareCore core = StartApp.firstStart();
        // An account registered earlier under 0911222333.
        Intent register = new Intent(core, LoginRegisterInfo.class).putExtra("phoneNum", "0911222333").putExtra("phoneNationCode", "+886")
                .putExtra("countryNameCode", "TW").putExtra("authCode", "123456")
                .putExtra("rsaKeyPair", new Gson().toJson(SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst()));
        LoginRegisterInfo info = Robolectric.buildActivity(LoginRegisterInfo.class, register).setup().get();
        ((EditText) info.findViewById(R.id.et_pass)).setText("s3cret-Pass");
        ((EditText) info.findViewById(R.id.et_repass)).setText("s3cret-Pass");
        info.findViewById(R.id.tv_register).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(info).getNextStartedActivity());

        PreviewHomeActivity preview = Robolectric.buildActivity(PreviewHomeActivity.class).setup().get();
        StartApp.save(preview, new File("target/jobs/preview.png"));
        preview.findViewById(R.id.openLoginMain).performClick();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(preview).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), main.getComponent().getClassName());
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class, main).setup().get();
        // the other sign-ins show their circles on a tap
        login.findViewById(R.id.loginOther).performClick();
        for (int circle : new int[]{R.id.iv_facebook, R.id.iv_google, R.id.iv_line}) assertTrue(login.findViewById(circle).isShown());

        Intent password = shadowOf(check(login, "0911222333")).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), password.getComponent().getClassName());
        assertTrue(password.getBooleanExtra("isPhoneLogin", false));
        assertTrue(password.getStringExtra("LoginPhoneModel").contains("911222333"));

        check(login, "0955666777");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull("no privacy policy asked", login.getSupportFragmentManager().findFragmentByTag("dialog"));
        StartApp.save(login, new File("target/jobs/login-main.png"));
    }
}
