package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.Login.Model.LoginEmailModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import login.LoginUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import security.SecurityRepository;

/**
 * The start: runs the app as Android would, under Robolectric, with the manifest's application and
 * launcher activity and the stand-in API server on 127.0.0.1. It follows each screen that the app
 * starts and saves a PNG of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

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
        WaCareDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
        FirebaseAuth.getInstance().signOut();
        follow(new File("target/start"));
    }

    /** The start of a user who signed in with email before: the sign-in's keys and credentials are stored. */
    @Test
    public void signedInStart() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        WaCareDbHelper.getDatabase(core).close();
        try {
            WorkManager.getInstance(core);
        } catch (IllegalStateException notYet) {
            // WorkManager's init provider does this in the packaged app.
            WorkManager.initialize(core, new Configuration.Builder().build());
        }
        UserInfoDao dao = new UserInfoDao(core);
        LoginUtil.ModelViewUtil.saveRsaKeyPair(SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst(), dao);
        LoginEmailModel login = new LoginEmailModel();
        login.setEmail("mei@example.org");
        login.setPassword("s3cret-Pass");
        TestObserver<WaCareApiAuthHeaderModel> answer = new TestObserver<>();
        KunAuthService.KunAuthInstance.getInstance().loginWithEmail(answer, core, core, login, true);
        answer.awaitTerminalEvent(15, TimeUnit.SECONDS);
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
        // Its longer chain of server calls runs in line, so each screen is done once the main looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            follow(new File("target/start/signed-in"));
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    private static void follow(File dir) throws Exception {
        dir.mkdirs();
        // Android installs the manifest's content providers before the first screen; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        Activity shown = Robolectric.buildActivity(WaCareInitActivity.class).setup().get();
        for (int screen = 1; screen <= 8; screen++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            save(shown, new File(dir, screen + "-" + shown.getClass().getSimpleName() + ".png"));
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
