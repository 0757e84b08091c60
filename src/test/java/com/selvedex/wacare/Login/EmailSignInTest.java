package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.Login.Model.LoginEmailModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

import login.LoginUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import security.SecurityRepository;

/** Email and password sign-in as the login screen runs it: key exchange, encrypted request, decrypted credentials, OAuth token. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {

    private static final ApiServer API = new ApiServer();


    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void clearOrigin() {
        API.stop();
    }

    @Before
    public void initFacebook() {
        // The app keeps one SQLite database open for the process; close it so this test's app opens its own.
        WaCareDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
        // The Facebook SDK's init provider does this in the packaged app; LoginUtil reads the app from it.
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signingInWithEmailAndPasswordGetsDecryptedCredentialsAndAnAccessToken() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoDao dao = new UserInfoDao(core);

        RsaKeyPair keys = SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst();
        assertNotNull(keys.getServerPublicKeyStr());
        assertNotNull(keys.getServerEccPublicKeyStr());
        LoginUtil.ModelViewUtil.saveRsaKeyPair(keys, dao);
        UserInfoSQLiteModel stored = dao.getUserInfo();
        assertEquals(keys.getServerPublicKeyStr(), stored.getServerPublicRsaKey());
        assertEquals(keys.getMyPrivateKeyStr(), stored.getMyPrivateRsaKey());

        LoginEmailModel login = new LoginEmailModel();
        login.setEmail("mei@example.org");
        login.setPassword("s3cret-Pass");
        TestObserver<WaCareApiAuthHeaderModel> answer = new TestObserver<>();
        KunAuthService.KunAuthInstance.getInstance().loginWithEmail(answer, core, core, login, true);

        assertTrue(answer.awaitTerminalEvent(15, TimeUnit.SECONDS));
        answer.assertNoErrors().assertValueCount(1);
        WaCareApiAuthHeaderModel header = answer.values().get(0);
        // The server could read the email only if the app sealed the request with its key; the app
        // could read the credentials only by opening the answer with its own private key.
        assertEquals("mei@example.org", header.getAccessTokenModel().getFirebaseAccount());
        assertFalse(header.getAccessTokenModel().getClient_id().isEmpty());
        assertFalse(header.getAccessTokenModel().getClient_secret().isEmpty());
        assertFalse(header.getAccess_token() == null || header.getAccess_token().isEmpty());

        // The same account signs in to the same client.
        TestObserver<WaCareApiAuthHeaderModel> again = new TestObserver<>();
        KunAuthService.KunAuthInstance.getInstance().loginWithEmail(again, core, core, login, true);
        assertTrue(again.awaitTerminalEvent(15, TimeUnit.SECONDS));
        again.assertNoErrors();
        assertEquals(header.getAccessTokenModel().getClient_id(), again.values().get(0).getAccessTokenModel().getClient_id());
    }
}
