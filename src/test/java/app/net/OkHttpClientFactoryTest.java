package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import apiserver.SharedApiServer;

import app.data.WaCareDbHelper;
import app.display2.UserInfoDao;

import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call made with an expired token gets a new token for the stored client, is repeated with it, and the token is kept. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientFactoryTest {

    // Tokens come from the stand-in API's OAuth; this service turns away the tokens in `rejected`:
    // with a 401 on /Expired, with statusCode -3 in a 200 answer on /Session.
    private static HttpServer service;
    private static final Set<String> rejected = ConcurrentHashMap.newKeySet();
    private static final List<String> seen = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServers() throws IOException {
        SharedApiServer.origin();
        service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", ex -> {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            seen.add(auth);
            if (!rejected.contains(auth.replace("Bearer ", ""))) {
                send(ex, 200, "{\"statusCode\":1,\"payLoad\":\"ok\"}");
            } else if (ex.getRequestURI().getPath().endsWith("/Expired")) {
                send(ex, 401, "{\"error\":\"invalid_token\",\"error_description\":\"Access token expired\"}");
            } else {
                send(ex, 200, "{\"statusCode\":-3,\"message\":\"token expired\"}");
            }
        });
        service.start();
    }

    @AfterClass
    public static void stopServer() {
        service.stop(0);
        System.clearProperty("wacare.api.origin");
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String call(OkHttpClient client, String path) throws IOException {
        String url = "http://127.0.0.1:" + service.getAddress().getPort() + path;
        try (Response answer = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, answer.code());
            return answer.body().string();
        }
    }

    @Before
    public void freshDatabase() {
        // The app keeps one SQLite database open for the process; close it so this test's app opens its own.
        WaCareDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void anExpiredTokenIsRenewedForTheStoredClientAndTheCallRepeated() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        // The client is known to the API with this secret: a refresh with another secret gets no token.
        AccessTokenModel client = new AccessTokenModel();
        client.setClient_id("client-9");
        client.setClient_secret("secret-9");
        assertNotNull(new OAuthClient().getApiTokenSync(client).getAccess_token());
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("client-9");
        user.setUserkey("secret-9");
        user.setUsertoken("stale-token-12345");
        new UserInfoDao(core).insert(user);
        core.getClientModel().setAccess_token("stale-token-12345");
        rejected.add("stale-token-12345");
        OkHttpClient http = new OkHttpClientFactory().createClient();

        // HTTP 401
        assertEquals("{\"statusCode\":1,\"payLoad\":\"ok\"}", call(http, "/KunApi/Expired"));
        String renewed = core.getClientModel().getAccess_token();
        assertEquals("Bearer stale-token-12345", seen.get(0));
        assertEquals("Bearer " + renewed, seen.get(seen.size() - 1));
        assertFalse(renewed.isEmpty() || renewed.equals("stale-token-12345"));
        assertEquals(renewed, new UserInfoDao(core).getUserInfo().getUsertoken());

        // statusCode -3 in a 200 answer
        rejected.add(renewed);
        assertEquals("{\"statusCode\":1,\"payLoad\":\"ok\"}", call(http, "/KunApi/Session"));
        String again = core.getClientModel().getAccess_token();
        assertFalse(rejected.contains(again));
        assertEquals("Bearer " + again, seen.get(seen.size() - 1));
        assertEquals(again, new UserInfoDao(core).getUserInfo().getUsertoken());
    }
}
