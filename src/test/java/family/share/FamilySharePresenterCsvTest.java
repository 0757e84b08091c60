package family.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing the caregiver diary as CSV: the server's records are read into their models and written out as rows. */
@RunWith(RobolectricTestRunner.class)
public class FamilySharePresenterCsvTest {

    @Test
    public void theCaregiverRecordsBecomeACsvFile() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        AuthListener screen = (AuthListener) Proxy.newProxyInstance(AuthListener.class.getClassLoader(),
                new Class<?>[]{AuthListener.class}, (proxy, method, args) -> null);
        HttpResult<JsonObject> result = new HttpResult<>();
        result.setPayLoad(JsonParser.parseString("{\"Caregiver\":{\"3\":[{\"userLocalDateTime\":\"2026-12-01T08:00:00\","
                + "\"physiologicaValue\":{\"caregiverSleep\":6.5}}]}}").getAsJsonObject());

        new FamilySharePresenter(core, core, null, screen, new Interactor()).showHeartRateResult(result, "Caregiver");

        File[] files = core.getExternalFilesDir("CSV").listFiles();
        assertEquals(1, files.length);
        String csv = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(csv, csv.contains("2026-12-01") && csv.contains("6.5"));
    }

    @Test
    public void thePageVariableIsSetOnTheWebViewsThread() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        AuthListener screen = (AuthListener) Proxy.newProxyInstance(AuthListener.class.getClassLoader(),
                new Class<?>[]{AuthListener.class}, (proxy, method, args) -> null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlockingQueue<Thread> loads = new LinkedBlockingQueue<>();
        WebView page = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                loads.add(Thread.currentThread());
                super.loadUrl(url);
            }
        };
        activity.setContentView(page);

        new FamilySharePresenter(core, core, null, screen, new Interactor()).runJsVariable(page, "token", "'t1'");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Looper.getMainLooper().getThread(), loads.poll(10, TimeUnit.SECONDS));
    }
}
