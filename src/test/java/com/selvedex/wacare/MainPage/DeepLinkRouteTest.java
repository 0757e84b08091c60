package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** A link tapped by a signed-in user opens the app's start, which opens the main screen and then the screen the link names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkRouteTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** Starts the app from a tapped link and returns the activity that it started. */
    private static Activity tap(String query) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier screens started
        }
        String parameterBase = Base64.encodeToString(query.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example.org/share?ParameterBase=" + Uri.encode(parameterBase)))
                .setClass(RuntimeEnvironment.getApplication(), WaCareInitActivity.class);
        Activity init = Robolectric.buildActivity(WaCareInitActivity.class, link).create().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return init;
    }

    @Test
    public void aForumTopicLinkOpensTheTopicAndABrokenLinkStaysOnTheMainScreen() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // The start opens the main screen, then the topic over it (the latest started comes first).
        Activity init = tap("couponType=ForumTopic&topicId=41&level=1");
        Intent topic = shadowOf(init).getNextStartedActivity();
        assertEquals(FenmeViaThemeActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("41", topic.getStringExtra("healthTopicId"));
        assertEquals(WaCareMainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(FenmeViaThemeActivity.class, topic).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StartApp.save(shown, new File("target/jobs/forum-topic.png"));
        TabLayout tabs = shown.findViewById(R.id.tab_category);
        assertEquals(shown.getString(R.string.fenmeViaTheme_TextView_tabNewest), String.valueOf(tabs.getTabAt(0).getText()));

        // A second topic, then a link that names no screen: the main screen alone.
        assertEquals("42", shadowOf(tap("couponType=ForumTopic&topicId=42&level=1")).getNextStartedActivity().getStringExtra("healthTopicId"));
        init = tap("level=1");
        assertEquals(WaCareMainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(init).getNextStartedActivity());
    }

    @Test
    public void aCouponLinkRedeemsItsCodeForTheUser() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        SharedOrigin.store("/KunPro/Coupon/catalog/c-9", "{\"CouponCode\":\"SPRING\",\"CouponName\":\"Spring visit\"}");
        Intent coupon = shadowOf(tap("couponType=GetCoupon&couponCode=SPRING")).getNextStartedActivity();
        assertEquals(SettingCouponMainActivity.class.getName(), coupon.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(SettingCouponMainActivity.class, coupon).setup().get();
        String uid = ((WaCareCore) RuntimeEnvironment.getApplication()).getClientModel().getClientID();
        String mine = "";
        for (int i = 0; i < 50 && !mine.contains("Spring visit"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            try (InputStream in = new URL(API.origin() + "/KunPro/Coupon/" + uid).openStream()) {
                mine = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(mine, mine.contains("Spring visit"));
        StartApp.save(shown, new File("target/jobs/coupon.png"));
    }
}
