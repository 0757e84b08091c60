package tellatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvedex.wacare.Setting.GTechScanningAdd.ApiResponse;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechItemModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blood-pressure meter vendor's cloud (GTech) as the app's client calls it: its key header, its own answer shape. */
@RunWith(RobolectricTestRunner.class)
public class TellaTixClientTest {

    // The stand-in API server stores what is posted; the vendor's device list answers a list to a query instead.
    private static HttpServer server;
    private static final List<String> seen = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", TellaTixClientTest::answer);
        server.start();
        System.setProperty("wacare.api.origin", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex) throws java.io.IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        seen.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("x-api-key") + " " + body);
        byte[] bytes = (ex.getRequestURI().getPath().endsWith("query_device_list")
                ? "{\"status\":1,\"items\":[{\"deviceName\":\"Meter\",\"deviceType\":\"bp\",\"deviceId\":\"D1\"}]}"
                : "{\"status\":1}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void metersAreListedAndSubscribedWithTheVendorKey() throws Exception {
        TestObserver<ApiResponse<List<GTechItemModel>>> listed = new TestObserver<>();
        TellaTixClient.getInstance().queryDeviceList(listed, Collections.singletonMap("userId", "u1"), true);
        assertTrue(listed.await(10, TimeUnit.SECONDS));
        listed.assertNoErrors();
        GTechItemModel meter = listed.values().get(0).getItems().get(0);
        assertEquals("Meter", meter.getDeviceName());

        TestObserver<ApiResponse> subscribed = new TestObserver<>();
        TellaTixClient.getInstance().subscribeDevice(subscribed, meter.getDeviceType(), meter, true);
        assertTrue(subscribed.await(10, TimeUnit.SECONDS));
        subscribed.assertNoErrors();

        assertEquals("/GTech/whizconnect_api/sample_vendor/general/query_device_list local-gtech-key {\"userId\":\"u1\"}", seen.get(0));
        assertEquals("/GTech/whizconnect_api/sample_vendor/bp/subscribe_device local-gtech-key {\"deviceId\":\"D1\"}", seen.get(1));
    }
}
