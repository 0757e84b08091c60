package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import api.UserInfoRepository;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.google.gson.Gson;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.RegisterEmailModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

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

/** Registration by phone makes the account; the phone checks and the e-mail binding then answer from it. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterInfoTest {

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
    }

    @Test
    public void aRegisteredPhoneOpensTheWelcomeAndIsTakenAndItsAccountBindsAnEmail() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        WaCareDbHelper.getDatabase(core).close();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RsaKeyPair keys = SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst();
        LoginUtil.ModelViewUtil.saveRsaKeyPair(keys, new UserInfoDao(core));

        // As LoginRegisterPhone opens it once the SMS code is checked.
        Intent open = new Intent(core, LoginRegisterInfo.class).putExtra("phoneNum", "0912345678").putExtra("phoneNationCode", "+886")
                .putExtra("countryNameCode", "TW").putExtra("authCode", "123456").putExtra("rsaKeyPair", new Gson().toJson(keys));
        LoginRegisterInfo screen = Robolectric.buildActivity(LoginRegisterInfo.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_pass)).setText("s3cret-Pass");
        ((EditText) screen.findViewById(R.id.et_repass)).setText("s3cret-Pass");
        screen.findViewById(R.id.tv_register).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("registration did not go on", next);
        assertEquals(LoginWelcome.class.getName(), next.getComponent().getClassName());
        String clientId = ((WaCareApiToken) next.getSerializableExtra("waCareRequestToken")).getPayLoad().getClientId();
        assertFalse(clientId.isEmpty());

        // The phone is now the account's (-6, as registration and the phone change read it); another is free (1).
        assertEquals(-6, phoneCheck(core, "912345678"));
        assertEquals(1, phoneCheck(core, "987654321"));

        // Binding an e-mail answers the e-mail as text.
        RegisterEmailModel bind = new RegisterEmailModel();
        bind.setAuthCode("654321");
        bind.setUserInfo(new RegisterEmailModel.UserInfo());
        bind.getUserInfo().setUserId(clientId);
        bind.getUserInfo().setEmail("hua@example.org");
        TestObserver<HttpResult<String>> bound = new TestObserver<>();
        UserInfoRepository.getInstance().registerEmail(bound, bind, "bindEmail");
        ShadowLooper.idleMainLooper();
        assertEquals("hua@example.org", bound.values().get(0).getPayLoad());
    }

    private static int phoneCheck(WaCareCore core, String phone) {
        LoginPhoneModel model = new LoginPhoneModel();
        model.setPhone(phone);
        model.setNativeCode("+886");
        TestObserver<HttpResult<Object>> checked = new TestObserver<>();
        UserInfoRepository.getInstance().loginPhoneSync(checked, core, core, model, false);
        ShadowLooper.idleMainLooper();
        return checked.values().get(0).getStatusCode();
    }
}
