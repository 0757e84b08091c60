package languageapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServerRule;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;

import app.language.dao.LanguageDao;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageApiTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @AfterClass
    public static void stopServer() throws Exception {
        forgetClient();
    }

    private static void send(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API.origin() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static void fetch(LanguageDao dao) throws Exception {
        TestObserver<Object> observer = new TestObserver<>();
        LanguageApi.getInstance().fetchLanguages(observer, "k", dao, false);
        assertTrue(observer.await(10, TimeUnit.SECONDS));
        observer.assertNoErrors().assertValueCount(1);
    }

    /** The API client is a singleton built on the origin of its first use; a test class's server lives only as long as the class. */
    private static void forgetClient() throws Exception {
        Field instance = LanguageApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void languageListIsFetchedCachedAndAnEmptyAnswerKeepsTheCache() throws Exception {
        forgetClient();
        LanguageDao dao = LanguageDataBase.getInstance(RuntimeEnvironment.getApplication()).languageDao();
        send("POST", "/KunApi/Language/List/1", "{\"LanguageCode\":\"zh\",\"DialectCode\":\"TW\",\"DialectName\":\"Taiwan\",\"LanguageName\":\"Chinese\",\"DisplayText\":\"中文\"}");
        send("POST", "/KunApi/Language/List/2", "{\"LanguageCode\":\"en\",\"DialectCode\":\"US\",\"LanguageName\":\"English\",\"DisplayText\":\"English\"}");

        fetch(dao);
        Executors.newSingleThreadExecutor().submit(() -> {
            assertEquals(2, dao.getAll().size());
            assertEquals("中文", dao.findByCodes("zh", "TW").getDisplayText());
            assertNull(dao.findByCodes("zh", "US"));
            return null;
        }).get();

        send("DELETE", "/KunApi/Language/List/1", null);
        send("DELETE", "/KunApi/Language/List/2", null);
        fetch(dao);
        Executors.newSingleThreadExecutor().submit(() -> {
            assertEquals(2, dao.getAll().size());
            return null;
        }).get();
    }
}
