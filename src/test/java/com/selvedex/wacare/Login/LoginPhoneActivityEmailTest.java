package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import apiserver.ApiServerRule;
import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.FacebookSdk;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.net.URL;

import login.LoginUtil;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import security.SecurityRepository;

/** The email sign-in screen: its button signs in, stores the account, registers this device's push token and starts the app on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityEmailTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @Test
    public void signingInOnTheEmailScreenRegistersTheDeviceAndStartsTheAppOnTheMainScreen() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        WaCareDbHelper.getDatabase(core).close();
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(core);
        try {
            WorkManager.getInstance(core);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(core, new Configuration.Builder().build());
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        UserInfoDao dao = new UserInfoDao(core);
        LoginUtil.ModelViewUtil.saveRsaKeyPair(SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst(), dao);

        // As the login screen's mail entry opens it.
        Intent open = new Intent(core, LoginPhoneActivity.class).putExtra("isPhoneLogin", false).putExtra("LoginPhoneModel", "{}");
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.etEmail)).setText("lin@example.org");
        ((EditText) screen.findViewById(R.id.loginPassWord)).setText("s3cret-Pass");
        screen.findViewById(R.id.tvPhoneLogin).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("sign-in did not go on", next);
        assertEquals(WaCareInitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TYPE_MAIN_ACTIVITY", next.getStringExtra("activityStartTypeExtra"));
        UserInfoSQLiteModel user = dao.getUserInfo();
        assertFalse(user.getUid().isEmpty());
        assertEquals(core.getClientModel().getAccess_token(), user.getUsertoken());

        // The server now sends this user's pushes to this device's token.
        URL fcm = new URL(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew() + "User/Fcm");
        JsonObject patch = JsonParser.parseReader(new InputStreamReader(new URL(API.origin() + fcm.getPath()).openStream()))
                .getAsJsonObject().getAsJsonObject("payLoad");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), patch.get("token").getAsString());
        assertEquals(user.getUid(), patch.getAsJsonObject("myKey").get("userId").getAsString());

        // The start it opened reads the profile sealed to the account's key and opens the main screen for this client.
        WaCareInitActivity init = Robolectric.buildActivity(WaCareInitActivity.class, next).create().get();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(init).getNextStartedActivity();
        assertNotNull("the start opened no screen", main);
        assertEquals(WaCareMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(user.getUid(), core.getClientModel().getClientID());
        assertEquals(core.getClientModel().getAccess_token(), dao.getUserInfo().getUsertoken());
    }
}
