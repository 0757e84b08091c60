package com.selvedex.wacare.Setting.SettingCreditCard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import apiserver.ApiServerRule;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Payment methods in settings: the supported methods load and the first by the server's order is shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingCreditCardMainTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @BeforeClass
    public static void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass
    public static void stopServer() {
        RxJavaPlugins.reset();
    }

    @Test
    public void lowestOrderedSupportedPaymentIsShownFirst() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        offerPayments("{\"data\":[{\"PaymentType\":\"LinePay\",\"Order\":3},{\"PaymentType\":\"CTBC\",\"Order\":1},"
                + "{\"PaymentType\":\"Spgateway\",\"Order\":2}]}");

        SettingCreditCardMain activity = Robolectric.buildActivity(SettingCreditCardMain.class).setup().get();
        ShadowLooper.idleMainLooper();

        TextView payName = activity.findViewById(R.id.payName);
        assertEquals(core.getString(R.string.CashFlowList_TextView_creditcard), payName.getText().toString());
        assertEquals(1, payName.getTag());
    }

    /** No method supported: the screen stays open and its spinner comes down. */
    @Test
    public void noSupportedPaymentLeavesScreenOpen() throws Exception {
        offerPayments("{\"data\":[]}");

        // the answer comes on the io thread, as on a device, and the selection is posted to the screen's thread
        RxJavaPlugins.setIoSchedulerHandler(null);
        try {
            SettingCreditCardMain activity = Robolectric.buildActivity(SettingCreditCardMain.class).setup().get();
            View spinner = activity.findViewById(R.id.pb_loading);
            for (int wait = 0; wait < 50 && spinner.getVisibility() != View.GONE; wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(View.GONE, spinner.getVisibility());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
    }

    /** Sets the payment methods that the stand-in server offers. */
    private static void offerPayments(String json) throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL(core.getApiPathModel().getHost()
                + core.getApiPathModel().getKunProApi() + "Standards/Payment/Supported").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
