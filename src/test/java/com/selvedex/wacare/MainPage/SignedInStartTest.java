package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.FacebookSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.Login.Model.LoginEmailModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService;

import io.reactivex.observers.TestObserver;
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

import security.SecurityRepository;

/** After an email sign-in, the start uses the account's own keys and credentials and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {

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
    public void tearDown() {
        RxJavaPlugins.reset();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aUserSignedInWithEmailStartsOnTheMainScreen() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        WaCareDbHelper.getDatabase(core).close();
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(core);
        try {
            WorkManager.getInstance(core);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(core, new Configuration.Builder().build());
        }
        SharedOrigin.store("/firebase/maintainRequest", "{\"isShutDownService\":false,\"lawVer\":\"1.0.0\",\"androidVer\":\"|"
                + core.getAppVersionName() + "|\",\"latestAndroidVer\":\"" + core.getAppVersionName() + "\"}");
        // The io work runs in line, so the start is done once the main looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());

        // Sign in as the email screen does, and keep what it keeps: the account's keys and credentials.
        UserInfoDao dao = new UserInfoDao(core);
        LoginUtil.ModelViewUtil.saveRsaKeyPair(SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst(), dao);
        LoginEmailModel login = new LoginEmailModel();
        login.setEmail("ana@example.org");
        login.setPassword("s3cret-Pass");
        TestObserver<WaCareApiAuthHeaderModel> answer = new TestObserver<>();
        KunAuthService.KunAuthInstance.getInstance().loginWithEmail(answer, core, core, login, true);
        AccessTokenModel account = answer.assertNoErrors().values().get(0).getAccessTokenModel();
        UserInfoSQLiteModel user = dao.getUserInfo();
        user.setUid(account.getClient_id());
        user.setUserkey(account.getClient_secret());
        user.setUsertoken(answer.values().get(0).getAccess_token());
        user.setMyPublicRsaKey(account.getUserRsaKeyPair().getMyPublicKeyStr());
        user.setMyPrivateRsaKey(account.getUserRsaKeyPair().getMyPrivateKeyStr());
        user.setMyPublicEccKey(account.getUserEccKeyPair().getMyPublicKeyStr());
        user.setMyPrivateEccKey(account.getUserEccKeyPair().getMyPrivateKeyStr());
        dao.update(user);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(account.getFirebaseAccount(), WaCareCore.sha3Hash(account.getFirebaseAccount()));

        WaCareInitActivity init = Robolectric.buildActivity(WaCareInitActivity.class).create().get();
        ShadowLooper.idleMainLooper();

        // The main screen opens only after the user's profile, sealed to the account's key, was read.
        Intent next = shadowOf(init).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(WaCareMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.getClient_id(), core.getClientModel().getClientID());
        assertEquals(core.getClientModel().getAccess_token(), dao.getUserInfo().getUsertoken());
    }
}
