package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.RsaKeyPair;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import login.LoginUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import security.SecurityRepository;

/** The email sign-in screen: it signs in, stores the account's own key pairs and token, and opens the start with the credentials. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityEmailTest {

    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void signingInWithEmailStoresTheAccountKeysAndOpensTheStartWithItsCredentials() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        WaCareDbHelper.getDatabase(core).close();
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(core);
        // The io work runs in line, so the chain is done once the main looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RsaKeyPair exchanged = SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst();
        LoginUtil.ModelViewUtil.saveRsaKeyPair(exchanged, new UserInfoDao(core));

        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class,
                new Intent(core, LoginPhoneActivity.class).putExtra("isPhoneLogin", false)).setup().get();
        ((EditText) screen.findViewById(R.id.etEmail)).setText("lan@example.org");
        ((EditText) screen.findViewById(R.id.loginPassWord)).setText("s3cret-Pass");
        screen.findViewById(R.id.tvPhoneLogin).performClick();
        ShadowLooper.idleMainLooper();

        assertNull("toast", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(WaCareInitActivity.class.getName(), next.getComponent().getClassName());
        WaCareApiToken.PayLoad handed = ((WaCareApiToken) next.getSerializableExtra("waCareRequestToken")).getPayLoad();
        assertFalse(handed.getClientSecret().isEmpty());
        UserInfoSQLiteModel user = new UserInfoDao(core).getUserInfo();
        assertEquals(handed.getClientId(), user.getUid());
        assertEquals(core.getClientModel().getAccess_token(), user.getUsertoken());
        // The account's own keys replace the ones of the key exchange; the server's keys stay.
        assertNotNull(user.getMyPrivateRsaKey());
        assertFalse(exchanged.getMyPrivateKeyStr().equals(user.getMyPrivateRsaKey()));
        assertFalse(exchanged.getMyEccPublicKeyStr().equals(user.getMyPublicEccKey()));
        assertEquals(exchanged.getServerPublicKeyStr(), user.getServerPublicRsaKey());
    }
}
