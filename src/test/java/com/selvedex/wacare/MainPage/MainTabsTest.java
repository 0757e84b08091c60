package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import apiserver.ApiServerRule;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingMainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The main screen after sign-in: each of its five tabs opens, and the home page's settings image opens settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void fiveTabsOpen() throws Exception {
        try {
            Intent next = StartApp.signIn();
            Activity shown = null;
            while (!(shown instanceof WaCareMainActivity)) {
                assertNotNull("the start stopped at " + shown, next);
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                next = shadowOf(shown).getNextStartedActivity();
            }
            ViewPager2 tabs = shown.findViewById(R.id.mainViewPager);
            new File("target/main").mkdirs();
            for (int tab = 0; tab < 5; tab++) {
                tabs.setCurrentItem(tab, false);
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                StartApp.save(shown, new File("target/main/tab-" + tab + ".png"));
                if (tab == 3) {
                    // The chat tab holds its rooms in a pager.
                    assertTrue(shown.findViewById(R.id.family_ViewPager) instanceof ViewPager);
                }
            }
            tabs.setCurrentItem(0, false);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            shown.findViewById(R.id.settingMainImg).performClick();
            assertEquals(SettingMainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }
}
