package bannerapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerApiTest {

    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        forgetClient();
        API.stop();
    }

    private static void put(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API.origin() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** The API client is a singleton built on the origin of its first use; a test class's server lives only as long as the class. */
    private static void forgetClient() throws Exception {
        Field instance = BannerApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void bannersOfTheClientAreFetchedThroughTheAppClientAndParsed() throws Exception {
        forgetClient();
        put("/KunApi/Banner/c1/List/1", "{\"Key\":7,\"PicUri\":[\"http://127.0.0.1/a.png\"],\"Target\":\"t\",\"Sort\":\"2\",\"GroupId\":\"\",\"AdBannerType\":\"Home\"}");
        put("/KunApi/Banner/c1/List/2", "{\"Key\":8,\"PicUri\":[],\"Sort\":\"1\",\"GroupId\":\"g\",\"AdBannerType\":\"Popup\"}");

        TestObserver<HttpResult<PageModel<ArrayList<Banner>>>> observer = new TestObserver<>();
        BannerApi.Companion.getInstance().fetchBanners(observer, "c1", "UTC", "en", false);

        assertTrue(observer.await(10, TimeUnit.SECONDS));
        observer.assertNoErrors();
        HttpResult<PageModel<ArrayList<Banner>>> result = observer.values().get(0);
        assertEquals(1, result.getStatus());
        ArrayList<Banner> banners = result.getPayLoad().getData();
        assertEquals(2, banners.size());
        assertEquals(7, banners.get(0).getKey());
        assertEquals("http://127.0.0.1/a.png", banners.get(0).getPicUri().get(0).getAsString());
        assertEquals("Home", banners.get(0).getAdBannerType());
        assertEquals("g", banners.get(1).getGroupId());
    }
}
