package app.homenotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.paging.PageKeyedDataSource;

import apiserver.ApiServerRule;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;

import app.notification3.HomeNoticeViewListener;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice centre's first page: fetched from the server, each notice given its title by its module's notifier, kept locally. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticePageKeyedDataSourceTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void firstPageIsTitledByModuleFilteredAndStored() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String base = core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew() + "Notice/List/";
        post(base + "n1", "{\"rowKey\":\"n1\",\"userId\":\"me\",\"type\":\"sys\",\"isRead\":false,\"isClick\":false,\"createTime\":2,\"updateTime\":2,"
                + "\"additionalData\":{\"msgType\":\"sysNotice\",\"senderId\":\"u2\",\"content\":{\"module\":\"tai\",\"eventCode\":3,"
                + "\"additionalBodyArgs\":{\"senderNickName\":\"Amy\"}}}}");
        post(base + "n2", "{\"rowKey\":\"n2\",\"userId\":\"me\",\"type\":\"sys\",\"isRead\":false,\"isClick\":false,\"createTime\":1,\"updateTime\":1,"
                + "\"additionalData\":{\"msgType\":\"other\",\"content\":{}}}");

        List<String> calls = new ArrayList<>();
        HomeNoticeViewListener listener = (HomeNoticeViewListener) Proxy.newProxyInstance(HomeNoticeViewListener.class.getClassLoader(),
                new Class<?>[]{HomeNoticeViewListener.class}, (proxy, method, args) -> { calls.add(method.getName()); return null; });
        HomeNoticeDataBase db = HomeNoticeDataBase.getInstance(core);
        CountDownLatch done = new CountDownLatch(1);
        List<HomeNoticeModel> page = new ArrayList<>();
        new HomeNoticePageKeyedDataSource(core, db.noticeDao(), listener).loadInitial(
                new PageKeyedDataSource.LoadInitialParams<>(20, false),
                new PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel>() {
                    @Override
                    public void onResult(List<HomeNoticeModel> data, int position, int totalCount, String previousPageKey, String nextPageKey) {
                        onResult(data, previousPageKey, nextPageKey);
                    }

                    @Override
                    public void onResult(List<HomeNoticeModel> data, String previousPageKey, String nextPageKey) {
                        page.addAll(data);
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(calls.contains("onLoadFinish"));
        assertEquals(1, page.size());
        assertEquals("n1", page.get(0).getRowKey());
        assertEquals(core.getString(com.selvedex.wacare.R.string.waCareFirebaseMessagingService_textView_bpGoodFromOther, "Amy"),
                page.get(0).getAdditionalData().getNotifyTitle());
        try (Cursor stored = db.getOpenHelper().getReadableDatabase().query("SELECT rowKey FROM HomeNotice")) {
            assertEquals(1, stored.getCount());
        }
    }

    /** A notice the server sends without its additional data is left out; the rest of the page is still shown. */
    @Test
    public void noticeWithoutAdditionalDataLeavesTheRestOfThePage() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String base = core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew() + "Notice/List/";
        post(base + "n1", "{\"rowKey\":\"n1\",\"userId\":\"me\",\"type\":\"sys\",\"isRead\":false,\"isClick\":false,\"createTime\":2,\"updateTime\":2,"
                + "\"additionalData\":{\"msgType\":\"sysNotice\",\"senderId\":\"u2\",\"content\":{\"module\":\"tai\",\"eventCode\":3,"
                + "\"additionalBodyArgs\":{\"senderNickName\":\"Amy\"}}}}");
        post(base + "n3", "{\"rowKey\":\"n3\",\"userId\":\"me\",\"type\":\"sys\",\"isRead\":false,\"isClick\":false,\"createTime\":3,\"updateTime\":3}");

        HomeNoticeViewListener listener = (HomeNoticeViewListener) Proxy.newProxyInstance(HomeNoticeViewListener.class.getClassLoader(),
                new Class<?>[]{HomeNoticeViewListener.class}, (proxy, method, args) -> null);
        CountDownLatch done = new CountDownLatch(1);
        List<HomeNoticeModel> page = new ArrayList<>();
        new HomeNoticePageKeyedDataSource(core, HomeNoticeDataBase.getInstance(core).noticeDao(), listener).loadInitial(
                new PageKeyedDataSource.LoadInitialParams<>(20, false),
                new PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel>() {
                    @Override
                    public void onResult(List<HomeNoticeModel> data, int position, int totalCount, String previousPageKey, String nextPageKey) {
                        onResult(data, previousPageKey, nextPageKey);
                    }

                    @Override
                    public void onResult(List<HomeNoticeModel> data, String previousPageKey, String nextPageKey) {
                        page.addAll(data);
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(1, page.size());
        assertEquals("n1", page.get(0).getRowKey());
    }
}
