package app.net;

import static org.junit.Assert.assertEquals;

import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call made with an expired token gets a new token for the stored client, is repeated with it, and the token is kept. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientFactoryTest {

    // An API that takes only the last token it issued: a 401 for another on /KunApi/Expired, statusCode -3 on /KunApi/Session.
    private static HttpServer api;
    private static volatile String issued = "none";
    private static int tokens;
    private static final List<String> seen = new CopyOnWriteArrayList<>();
    private static final List<String> tokenRequests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/OAuth/oauth/token", ex -> {
            tokenRequests.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            issued = "fresh-token-" + (++tokens) + "-abcdef";
            send(ex, 200, "{\"access_token\":\"" + issued + "\",\"token_type\":\"bearer\",\"expires_in\":\"86400\"}");
        });
        api.createContext("/KunApi/", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            seen.add(ex.getRequestURI().getPath() + " " + auth);
            boolean valid = ("Bearer " + issued).equals(auth);
            if (valid) {
                send(ex, 200, "{\"statusCode\":1,\"payLoad\":\"ok\"}");
            } else if (ex.getRequestURI().getPath().endsWith("/Expired")) {
                send(ex, 401, "{\"error\":\"invalid_token\",\"error_description\":\"Access token expired\"}");
            } else {
                send(ex, 200, "{\"statusCode\":-3,\"message\":\"token expired\"}");
            }
        });
        api.start();
        System.setProperty("wacare.api.origin", "http://127.0.0.1:" + api.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        api.stop(0);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Test
    public void anExpiredTokenIsRenewedForTheStoredClientAndTheCallRepeated() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("client-9");
        user.setUserkey("secret-9");
        user.setUsertoken("stale-token-12345");
        new UserInfoDao(core).insert(user);
        core.getClientModel().setAccess_token("stale-token-12345");
        OkHttpClient client = new OkHttpClientFactory().createClient();
        String origin = System.getProperty("wacare.api.origin");

        // HTTP 401
        try (Response answer = client.newCall(new Request.Builder().url(origin + "/KunApi/Expired").build()).execute()) {
            assertEquals(200, answer.code());
        }
        assertEquals("/KunApi/Expired Bearer stale-token-12345", seen.get(0));
        assertEquals("/KunApi/Expired Bearer fresh-token-1-abcdef", seen.get(1));
        assertEquals("client_id=client-9&client_secret=secret-9&grant_type=client_credentials", tokenRequests.get(0));
        assertEquals("fresh-token-1-abcdef", core.getClientModel().getAccess_token());
        assertEquals("fresh-token-1-abcdef", new UserInfoDao(core).getUserInfo().getUsertoken());

        // statusCode -3 in a 200 answer
        issued = "revoked";
        try (Response answer = client.newCall(new Request.Builder().url(origin + "/KunApi/Session").build()).execute()) {
            assertEquals("{\"statusCode\":1,\"payLoad\":\"ok\"}", answer.body().string());
        }
        assertEquals("/KunApi/Session Bearer fresh-token-2-abcdef", seen.get(seen.size() - 1));
        assertEquals("fresh-token-2-abcdef", new UserInfoDao(core).getUserInfo().getUsertoken());
    }
}
