package com.selvedex.wacare.Expert.expertDetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An expert's profile opens as an expert bubble starts it, with its tab pages in the detail frame. */
@RunWith(RobolectricTestRunner.class)
public class ExpertScreensTest {

    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Expert expert) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("expertInfo", expert);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    private static Expert expert() {
        Expert expert = new Expert();
        expert.setConsultId("c1");
        expert.setConsultName("Dr. Lin");
        return expert;
    }

    @Test
    public void profileHoldsItsTabPages() {
        ExpertDetailActivity profile = open(ExpertDetailActivity.class, expert());
        assertTrue(((ViewGroup) profile.findViewById(R.id.detail)).getChildCount() > 0);
    }
}
