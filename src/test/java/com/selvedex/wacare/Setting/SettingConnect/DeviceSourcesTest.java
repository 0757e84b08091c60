package com.selvedex.wacare.Setting.SettingConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accesstoken.AccessTokenClient;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Setting.GTechScanningAdd.ApiResponse;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechItemModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.ApiObserver;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tellatix.TellaTixClient;

/** The device sources of the connections screen: a vendor's login page, the GTech hub's meters. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSourcesTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void fitbitAndGarminLoginsArePagesAndTheHubListsItsStoredMeters() throws Exception {
        for (String vendor : new String[]{"Fitbit", "Garmin"}) {
            TestObserver<String> url = new TestObserver<>();
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
            AccessTokenClient.getInstance().requestAccessToken(relay(url), vendor, "token-1");
            RxJavaPlugins.reset();
            ShadowLooper.idleMainLooper();
            // As SettingConnect loads it: quotes taken out.
            String page = new String(new URL(url.values().get(0).replace("\"", "")).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.startsWith("<html>") && page.contains(vendor));
        }

        SharedOrigin.store("/GTech/whizconnect_api/sample_vendor/general/query_device_list",
                "[{\"deviceName\":\"Meter\",\"deviceType\":\"FORA D40\",\"deviceId\":\"D1\"}]");
        TestObserver<ApiResponse<List<GTechItemModel>>> listed = new TestObserver<>();
        TellaTixClient.getInstance().queryDeviceList(listed, Collections.singletonMap("whizConnectDeviceId", "hub-1"), true);
        assertTrue(listed.await(10, TimeUnit.SECONDS));
        assertEquals("D1", listed.assertNoErrors().values().get(0).getItems().get(0).getDeviceId());
    }

    private static <T> ApiObserver<T> relay(Observer<T> to) {
        return new ApiObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                to.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                to.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                to.onError(e);
            }

            @Override
            public void onComplete() {
                to.onComplete();
            }
        };
    }
}
