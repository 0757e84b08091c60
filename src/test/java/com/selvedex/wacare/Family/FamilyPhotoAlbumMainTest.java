package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import apiserver.ApiServerRule;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import app.display2.UserInfoDao;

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

/** Opening the photo albums from a notice: the album list loads and the album named by the notice opens. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPhotoAlbumMainTest {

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
    public void albumNamedByTheNoticeOpensOnceTheListLoads() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoSQLiteModel me = new UserInfoSQLiteModel();
        me.setUid("me01");
        new UserInfoDao(core).clear();
        new UserInfoDao(core).insert(me);
        String list = core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew()
                + "Album/List/" + core.getClientModel().getClientID() + "/";
        post(list + "a1", "{\"rowKey\":\"a1\",\"albumName\":\"Trip\"}");
        post(list + "a2", "{\"rowKey\":\"a2\",\"albumName\":\"Birthday\"}");

        Intent start = new Intent(core, FamilyPhotoAlbumMain.class).putExtra("albumId", "a2");
        FamilyPhotoAlbumMain activity = Robolectric.buildActivity(FamilyPhotoAlbumMain.class, start).setup().get();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamilyPhotoAlbumHistory.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("albumItem").contains("\"Birthday\""));
        assertEquals(1, activity.selectedAlbumIndex);
        assertEquals("", activity.albumId);
    }
}
