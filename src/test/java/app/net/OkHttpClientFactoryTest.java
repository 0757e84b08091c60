package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.display2.UserInfoDao;
import bannerapi.BannerApi;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's HTTP client: bearer token on every call, and a body with statusCode -3 refreshes the token once. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientFactoryTest {

    // The stand-in API server always answers success; this one answers -3 to a stale token as the real one does.
    private static HttpServer server;
    private static final List<String> seen = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", OkHttpClientFactoryTest::answer);
        server.start();
        System.setProperty("wacare.api.origin", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        forgetClient();
        server.stop(0);
    }

    private static void answer(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        seen.add(path + " " + auth);
        String body;
        int status = 200;
        String type = "application/json";
        if (path.endsWith("/oauth/token")) {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = form.contains("client_secret=key-1") ? "{\"access_token\":\"fresh-token-0002\",\"token_type\":\"bearer\"}"
                    : "{\"error\":\"invalid_client\",\"error_description\":\"Bad client credentials\"}";
        } else if (auth.equals("Bearer denied-token-0003")) {
            // As a web server answers a token it no longer takes: HTTP 401 with an HTML error page.
            status = 401;
            type = "text/html";
            body = "<html><body><h1>401 Unauthorized</h1></body></html>";
        } else if (auth.equals("Bearer fresh-token-0002")) {
            body = "{\"statusCode\":1,\"payLoad\":{\"data\":[{\"Key\":5,\"AdBannerType\":\"Normal\"}]}}";
        } else {
            body = "{\"statusCode\":-3,\"message\":\"token expired\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The API client is a singleton built on the origin of its first use; a test class's server lives only as long as the class. */
    private static void forgetClient() throws Exception {
        Field instance = BannerApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aStaleTokenIsRefreshedWithTheStoredCredentialsAndTheCallRepeated() throws Exception {
        forgetClient();
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoDao users = new UserInfoDao(core);
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("client-1");
        user.setUserkey("key-1");
        user.setUsertoken("stale-token-0001");
        users.insert(user);
        // UserInfoDao's AES key is redacted in this build, so its encrypted columns stay empty; a phone
        // as a signed-in user's row holds it lets the refresh write the row back (update encrypts it unguarded).
        app.data.WaCareDbHelper.getDatabase(core).execSQL("UPDATE userInfo SET phone=?", new Object[]{"0912000000"});
        core.getClientModel().setAccess_token("stale-token-0001");

        TestObserver<HttpResult<PageModel<ArrayList<Banner>>>> observer = new TestObserver<>();
        BannerApi.Companion.getInstance().fetchBanners(observer, "client-1", "UTC", "en", false);

        assertTrue(observer.await(10, TimeUnit.SECONDS));
        observer.assertNoErrors();
        assertEquals(1, observer.values().get(0).getStatusCode());
        assertEquals(5, observer.values().get(0).getPayLoad().getData().get(0).getKey());
        assertEquals("/KunApi/Banner/client-1/List Bearer stale-token-0001", seen.get(0));
        assertTrue(seen.get(1).startsWith("/OAuth/oauth/token"));
        assertEquals("/KunApi/Banner/client-1/List Bearer fresh-token-0002", seen.get(2));
        assertEquals(3, seen.size());
        assertEquals("fresh-token-0002", core.getClientModel().getAccess_token());
        assertEquals("fresh-token-0002", users.getUserInfo().getUsertoken());
    }

    /** A call answered 401 with an HTML page gets a fresh token with the stored credentials and is repeated. */
    @Test
    public void aCallDeniedWith401IsRepeatedWithAFreshToken() throws Exception {
        try {
            forgetClient();
            WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
            UserInfoDao users = new UserInfoDao(core);
            UserInfoSQLiteModel user = new UserInfoSQLiteModel();
            user.setUid("client-1");
            user.setUserkey("key-1");
            user.setUsertoken("denied-token-0003");
            users.insert(user);
            app.data.WaCareDbHelper.getDatabase(core).execSQL("UPDATE userInfo SET phone=?", new Object[]{"0912000000"});
            core.getClientModel().setAccess_token("denied-token-0003");

            TestObserver<HttpResult<PageModel<ArrayList<Banner>>>> observer = new TestObserver<>();
            BannerApi.Companion.getInstance().fetchBanners(observer, "client-1", "UTC", "en", false);

            assertTrue(observer.await(10, TimeUnit.SECONDS));
            observer.assertNoErrors();
            assertEquals(5, observer.values().get(0).getPayLoad().getData().get(0).getKey());
            assertEquals("/KunApi/Banner/client-1/List Bearer fresh-token-0002", seen.get(seen.size() - 1));
        } finally {
            // The other case reads the requests from its first.
            seen.clear();
        }
    }
}
