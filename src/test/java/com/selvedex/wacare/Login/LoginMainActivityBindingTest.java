package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.internal.FacebookInitProvider;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen opens with its views bound, and a tap on the Google icon starts the Google sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityBindingTest {

    @Test
    public void theLoginScreenOpensWithItsBoundViews() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();

        assertEquals(String.valueOf(((WaCareCore) RuntimeEnvironment.getApplication()).getAppVersionName()), login.tvVersion.getText().toString());
        login.findViewById(R.id.iv_google).performClick();
        assertFalse(login.ivFacebookLogin.isEnabled());
        assertNotNull(shadowOf(login).getNextStartedActivityForResult());
    }
}
