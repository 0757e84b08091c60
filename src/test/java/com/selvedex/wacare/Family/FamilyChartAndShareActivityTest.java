package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.MainPage.Model.WaCareAPIPATHModel;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServerRule;
import app.display2.UserInfoDao;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilyChartAndShareActivityTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @After
    public void releaseIo() {
        RxJavaPlugins.reset();
    }

    @Test
    public void pageWithNoRecordsLeftDoesNotCrash() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(core);
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("u1");
        new UserInfoDao(core).clear();
        new UserInfoDao(core).insert(user);
        core.getSharedPreferences("allSharePerference", Context.MODE_PRIVATE).edit().putString("usingDevice", "Fitbit").commit();
        WaCareAPIPATHModel paths = core.getApiPathModel();
        // The end of the history: the user's entry is there, its summary holds no records.
        post(paths.getHost() + paths.getKunApiNew() + "Tai/FamilyOnePhysiologicalLevelHistory",
                "{\"u1\":{\"ActivitiesSummary\":\"{}\"}}");
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // On a device an error that reaches here ends the app.
        List<Throwable> uncaught = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(uncaught::add);

        Robolectric.buildActivity(FamilyChartAndShareActivity.class).setup();
        io.triggerActions();
        ShadowLooper.idleMainLooper();

        assertEquals("[]", uncaught.toString());
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
