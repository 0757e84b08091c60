package start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import apiserver.ApiServerRule;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Login.LoginPhoneActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import login.LoginUtil;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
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

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders();

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        WaCareDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
        FirebaseAuth.getInstance().signOut();
        follow(new File("target/start"));
    }

    /** The start after a user signed in on the email screen. */
    @Test
    public void signedInStart() throws Exception {
        try {
            follow(new File("target/start/signed-in"), signIn());
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /**
     * Signs a user in on the email screen, as its mail entry opens it, and returns the start that it opens.
     * Its longer chain of server calls runs in line from here on (the caller resets RxJavaPlugins), so each
     * screen is done once the main looper is idle.
     */
    public static Intent signIn() throws Exception {
        return signIn("mei@example.org");
    }

    /** Signs the user of this e-mail in, as signIn() does. */
    public static Intent signIn(String email) throws Exception {
        WaCareCore core = firstStart();
        Intent open = new Intent(core, LoginPhoneActivity.class).putExtra("isPhoneLogin", false).putExtra("LoginPhoneModel", "{}");
        Activity login = Robolectric.buildActivity(LoginPhoneActivity.class, open).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.loginPassWord)).setText("s3cret-Pass");
        login.findViewById(R.id.tvPhoneLogin).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("sign-in did not go on", next);
        return next;
    }

    /** What the packaged app and its first start have set up before a sign-in screen shows. */
    public static WaCareCore firstStart() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        if (!FacebookSdk.isInitialized()) {
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        }
        WaCareDbHelper.getDatabase(core).close();
        try {
            WorkManager.getInstance(core);
        } catch (IllegalStateException notYet) {
            // WorkManager's init provider does this in the packaged app.
            WorkManager.initialize(core, new Configuration.Builder().build());
        }
        // The first start stores the server's key; the sign-in seals its request with it.
        LoginUtil.ModelViewUtil.saveRsaKeyPair(SecurityRepository.getInstance().getServerPublicKeyAndTmpKey().blockingFirst(), new UserInfoDao(core));
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return core;
    }

    /** Opens the screen that next starts, as Android would, and lets it settle. */
    public static Activity open(Intent next) throws Exception {
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shown;
    }

    /** Lets the main looper and the app's background work (paging loads on its own threads) settle. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
    }

    private static void follow(File dir) throws Exception {
        follow(dir, new Intent(RuntimeEnvironment.getApplication(), WaCareInitActivity.class));
    }

    private static void follow(File dir, Intent next) throws Exception {
        dir.mkdirs();
        for (int screen = 1; screen <= 8 && next != null && next.getComponent() != null; screen++) {
            Activity shown = open(next);
            save(shown, new File(dir, screen + "-" + shown.getClass().getSimpleName() + ".png"));
            next = shadowOf(shown).getNextStartedActivity();
        }
    }

    public static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
