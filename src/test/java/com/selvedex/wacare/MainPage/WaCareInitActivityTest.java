package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.FacebookSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import io.reactivex.plugins.RxJavaPlugins;


import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start screen: its routing (login preview, maintenance announcement) and the API token it gets for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WaCareInitActivityTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @Before
    public void setUp() throws Exception {
        // The Firebase host's maintenance node: service up, this app's version supported and latest, policy 1.0.0.
        String version = ((WaCareCore) RuntimeEnvironment.getApplication()).getAppVersionName();
        SharedOrigin.store("/firebase/maintainRequest", "{\"isShutDownService\":false,\"lawVer\":\"1.0.0\",\"androidVer\":\"|"
                + version + "|\",\"latestAndroidVer\":\"" + version + "\"}");
        // The app keeps one SQLite database open for the process; close it so this test's app opens its own.
        WaCareDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
        // The Facebook SDK's init provider does this in the packaged app; the init chain reads the app from it.
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // Counts the Rx tasks scheduled and not yet finished, so the test can wait for the chain to settle.
        PENDING[0] = 0;
        RxJavaPlugins.setScheduleHandler(task -> {
            AtomicBoolean done = new AtomicBoolean();
            synchronized (PENDING) {
                PENDING[0]++;
            }
            return () -> {
                try {
                    task.run();
                } finally {
                    if (done.compareAndSet(false, true)) {
                        synchronized (PENDING) {
                            PENDING[0]--;
                            PENDING.notifyAll();
                        }
                    }
                }
            };
        });
        // WorkManager's init provider does this in the packaged app; the start schedules its jobs with it.
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        FirebaseAuth.getInstance().signOut();
    }

    private static final int[] PENDING = {0};

    /** Starts the launcher screen and runs the main looper and the Rx work it starts until both are idle. */
    private WaCareInitActivity startAndSettle(Intent intent) throws InterruptedException {
        WaCareInitActivity init = Robolectric.buildActivity(WaCareInitActivity.class, intent).create().get();
        long deadline = System.currentTimeMillis() + 15000;
        do {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            synchronized (PENDING) {
                while (PENDING[0] > 0 && System.currentTimeMillis() < deadline) {
                    PENDING.wait(Math.max(1, deadline - System.currentTimeMillis()));
                }
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline);
        return init;
    }

    @Test
    public void withNobodySignedInTheStartGoesToTheLoginPreview() throws Exception {
        Intent next = shadowOf(startAndSettle(null)).getNextStartedActivity();

        assertNotNull("no screen opened", next);
        assertEquals(PreviewHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserStartsWithAFreshTokenForTheStoredClient() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("mei@example.org", "pw");
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("client-7");
        user.setUserkey("secret-7");
        user.setUsertoken("old-token-123");
        // Keys from an earlier start's key exchange, which stay as they are.
        user.setMyPublicRsaKey("my-public");
        user.setMyPrivateRsaKey("my-private");
        user.setServerPublicRsaKey("server-public");
        new UserInfoDao(core).insert(user);

        Intent next = shadowOf(startAndSettle(null)).getNextStartedActivity();

        assertTrue("sent to sign in again", next == null || !PreviewHomeActivity.class.getName().equals(next.getComponent().getClassName()));
        String token = core.getClientModel().getAccess_token();
        assertFalse("token " + token + " client " + core.getClientModel().getClientID(), token == null || token.isEmpty() || token.equals("old-token-123"));
        assertEquals("client-7", core.getClientModel().getClientID());
        assertEquals(token, new UserInfoDao(core).getUserInfo().getUsertoken());
    }

    @Test
    public void theCredentialsHandedOverBySignInAreStoredWithTheirToken() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        WaCareApiToken signedIn = new WaCareApiToken();
        signedIn.setStatusCode(1);
        signedIn.setPayLoad(new WaCareApiToken.PayLoad());
        signedIn.getPayLoad().setClientId("client-5");
        signedIn.getPayLoad().setClientSecret("secret-5");
        Intent fromLogin = new Intent(core, WaCareInitActivity.class)
                .putExtra("waCareRequestToken", signedIn)
                .putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");

        Intent next = shadowOf(startAndSettle(fromLogin)).getNextStartedActivity();

        assertTrue("sent to sign in again", next == null || !PreviewHomeActivity.class.getName().equals(next.getComponent().getClassName()));
        String token = core.getClientModel().getAccess_token();
        assertFalse("no token", token == null || token.isEmpty());
        assertEquals("client-5", core.getClientModel().getClientID());
        UserInfoSQLiteModel stored = new UserInfoDao(core).getUserInfo();
        assertEquals("client-5", stored.getUid());
        assertEquals("secret-5", stored.getUserkey());
        assertEquals(token, stored.getUsertoken());
    }

    private String maintenanceScreenFor(String answer) throws Exception {
        SharedOrigin.store("/firebase/maintainRequest", answer);
        Intent next = shadowOf(startAndSettle(null)).getNextStartedActivity();
        assertNotNull("no screen opened for " + answer, next);
        assertEquals(WaCareMaintainAnnouncement.class.getName(), next.getComponent().getClassName());
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        return next.getStringExtra(core.getExtraTagModel().getActivityType());
    }

    @Test
    public void shutDownOutdatedVersionOrNewPolicySendTheStartToTheAnnouncement() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String version = core.getAppVersionName();

        assertEquals("TYPE_SHUT_DOWN_ACTIVITY", maintenanceScreenFor(
                "{\"isShutDownService\":true,\"lawVer\":\"1.0.0\",\"androidVer\":\"|" + version + "|\"}"));
        assertEquals("TYPE_MAINTAIN_ACTIVITY", maintenanceScreenFor(
                "{\"isShutDownService\":false,\"lawVer\":\"1.0.0\",\"androidVer\":\"|0.0.1|\"}"));

        core.getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), 0).edit()
                .putString(core.getSharePreferencesModel().getPrivacyPolicyVersion(), "1.5.0").commit();
        assertEquals("TYPE_UPDATE_PRIVACY_ACTIVITY", maintenanceScreenFor(
                "{\"isShutDownService\":false,\"lawVer\":\"2.0.0\",\"androidVer\":\"|" + version + "|\"}"));
    }
}
