package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The main screen after sign-in: each of its five tabs opens its page, and a push's intent opens the tab it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaCareMainActivityTabsTest {

    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void eachTabOpensItsPageAndAChatPushOpensTheChatTab() throws Exception {
        WaCareInitActivity init = Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent main = shadowOf(init).getNextStartedActivity();
        WaCareMainActivity screen = Robolectric.buildActivity(WaCareMainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TabLayout tabs = screen.findViewById(R.id.mainTabLayout);
        ViewPager2 pager = screen.findViewById(R.id.mainViewPager);
        assertEquals(5, tabs.getTabCount());
        for (int tab = 4; tab >= 0; tab--) {
            tabs.getTabAt(tab).select();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(tab, pager.getCurrentItem());
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + tab);
            assertNotNull("tab " + tab + " shows no page", page == null ? null : page.getView());
            if (tab == 3) StartApp.save(screen, new File("target/jobs/S11-chat-tab.png"));
        }

        // As a chat message's notification opens the app.
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        Intent push = new Intent(main).putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());
        WaCareMainActivity fromPush = Robolectric.buildActivity(WaCareMainActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(core.getMainFragmentIndexModel().getMessageIndex() - 1, ((ViewPager2) fromPush.findViewById(R.id.mainViewPager)).getCurrentItem());
    }
}
