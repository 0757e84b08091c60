package app.aspnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import api.UserInfoRepository;

import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import quarevel.QuareVel;

/** The health bank: its site as the crawler reads it (host from the settings), and the records list the app keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrawlerTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();
    /** The stand-in site's captcha font: 3x5 pixels a digit, a row of three bits each, top row first. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theCaptchaShowsAndItsCodeSignsInAndDownloadsTheStoredRecords() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        SharedOrigin.store("/myhealthbank/records/A123456789", "[{\"visit\":\"2026-01-02\"},{\"visit\":\"2026-02-03\"}]");
        Crawler crawler = new Crawler(RuntimeEnvironment.getApplication(), null, null, null);

        assertNotNull("no captcha", captcha(crawler));
        String wrong = crawler.login("A123456789", "1234", "5678", "9012", "pin-1", "0000x");
        assertFalse("a wrong code passed", crawler.isLoginSucceed(wrong));
        assertEquals("\u300c\u5716\u578b\u9a57\u8b49\u78bc\u300d\u932f\u8aa4\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\uff01", crawler.extractAlertMessage(wrong));
        String code = read(captcha(crawler));
        String page = crawler.login("A123456789", "1234", "5678", "9012", "pin-1", code);
        assertTrue(page, crawler.isLoginSucceed(page));

        JSONArray records = crawler.fetchPassbook("A123456789");
        assertEquals(2, records.length());
        assertEquals("2026-02-03", records.getJSONObject(1).getString("visit"));
    }

    @Test
    public void theRecordsListIsPlainStoredDataFirstElseAnEmptyPage() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        WaCareCore.getInstance();
        SharedOrigin.store("/KunApi/PelvoLix/u-1/0001", "{\"userId\":\"u-1\",\"dataId\":\"0001\",\"consent\":true}");
        SharedOrigin.store("/KunApi/PelvoLix/u-1/0002", "{\"userId\":\"u-1\",\"dataId\":\"0002\",\"consent\":false}");
        SharedOrigin.store("/KunApi/PelvoLix/%7BuserId%7D/List", "{\"data\":[{\"dataId\":\"seed\"}],\"paging\":{}}");

        assertEquals("0002", list("u-1").get(1).getDataId());
        assertEquals("seed", list("u-2").get(0).getDataId());
        SharedOrigin.store("/KunApi/PelvoLix/%7BuserId%7D/List", null);
        assertTrue(list("u-2").isEmpty());
    }

    private static Bitmap captcha(Crawler crawler) throws InterruptedException {
        TestObserver<Bitmap> shown = new TestObserver<>();
        UserInfoRepository.getInstance().loadCaptcha(shown, crawler, true);
        shown.await();
        return shown.values().get(0);
    }

    /** The code the captcha shows, read as a user reads it. */
    public static String read(Bitmap captcha) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; 4 + i * 16 + 12 <= captcha.getWidth(); i++) {
            int glyph = 0;
            for (int bit = 0; bit < 15; bit++) {
                int pixel = captcha.getPixel(4 + i * 16 + bit % 3 * 4 + 2, 4 + bit / 3 * 4 + 2);
                glyph = glyph << 1 | ((pixel & 0xFF) < 128 ? 1 : 0);
            }
            for (int d = 0; d < DIGITS.length; d++) if (DIGITS[d] == glyph) code.append(d);
        }
        return code.toString();
    }

    private static List<PelvoLixModel> list(String userId) throws InterruptedException {
        TestObserver<HttpResult<PageModel<List<PelvoLixModel>>>> listed = new TestObserver<>();
        QuareVel.getInstance().fetchPelvoLixList(listed, userId, new RequestListModel(), true);
        listed.await();
        listed.assertNoErrors();
        return listed.values().get(0).getPayLoad().getData();
    }
}
