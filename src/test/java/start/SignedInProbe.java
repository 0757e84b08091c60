package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import app.display2.UserInfoDao;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Login.Model.LoginEmailModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

import login.LoginUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import security.SecurityRepository;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SignedInProbe {
    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String version = core.getAppVersionName();
        System.out.println("PROBE version " + version);
        SharedOrigin.store("/firebase/maintainRequest", "{\"isShutDownService\":false,\"lawVer\":\"1.0.0\",\"androidVer\":\"|"
                + version + "|\",\"latestAndroidVer\":\"" + version + "\"}");
        UserInfoDao dao = new UserInfoDao(core);
        RsaKeyPair keys = SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst();
        LoginUtil.ModelViewUtil.saveRsaKeyPair(keys, dao);
        LoginEmailModel login = new LoginEmailModel();
        login.setEmail("mei@example.org");
        login.setPassword("s3cret-Pass");
        TestObserver<WaCareApiAuthHeaderModel> answer = new TestObserver<>();
        KunAuthService.KunAuthInstance.getInstance().loginWithEmail(answer, core, core, login, true);
        answer.awaitTerminalEvent(15, TimeUnit.SECONDS);
        WaCareApiAuthHeaderModel h = answer.values().get(0);
        UserInfoSQLiteModel user = dao.getUserInfo();
        user.setUid(h.getAccessTokenModel().getClient_id());
        user.setUserkey(h.getAccessTokenModel().getClient_secret());
        user.setUsertoken(h.getAccess_token());
        user.setMyPublicRsaKey(h.getAccessTokenModel().getUserRsaKeyPair().getMyPublicKeyStr());
        user.setMyPrivateRsaKey(h.getAccessTokenModel().getUserRsaKeyPair().getMyPrivateKeyStr());
        user.setMyPublicEccKey(h.getAccessTokenModel().getUserEccKeyPair().getMyPublicKeyStr());
        user.setMyPrivateEccKey(h.getAccessTokenModel().getUserEccKeyPair().getMyPrivateKeyStr());
        dao.update(user);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("mei@example.org", "pw");

        try { androidx.work.WorkManager.getInstance(core); } catch (IllegalStateException e) {
            androidx.work.WorkManager.initialize(core, new androidx.work.Configuration.Builder().build()); }
        Activity shown = Robolectric.buildActivity(WaCareInitActivity.class).setup().get();
        for (int screen = 1; screen <= 8; screen++) {
            for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(300); }
            System.out.println("PROBE screen " + screen + " " + shown.getClass().getName());
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("PROBE next " + next.getComponent().getClassName() + " " + next.getExtras());
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
