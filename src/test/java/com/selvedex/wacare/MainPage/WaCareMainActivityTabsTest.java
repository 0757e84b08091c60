package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import apiserver.ApiServerRule;
import com.selvedex.wacare.R;

import java.io.File;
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

/** The main screen opened from a push's notification after sign-in: it shows the tab the push names (MainTabsTest taps the five tabs). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaCareMainActivityTabsTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @Test
    public void aPushOfEachKindOpensTheTabItNames() throws Exception {
        WaCareInitActivity init = Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent main = shadowOf(init).getNextStartedActivity();
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        // As a chat message's and a family event's notifications open the app (the index is the tab's plus one).
        for (int index : new int[]{core.getMainFragmentIndexModel().getMessageIndex(), core.getMainFragmentIndexModel().getFamilyIndex()}) {
            Intent push = new Intent(main).putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), index);
            WaCareMainActivity screen = Robolectric.buildActivity(WaCareMainActivity.class, push).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            ViewPager2 pager = screen.findViewById(R.id.mainViewPager);
            assertEquals(index - 1, pager.getCurrentItem());
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + (index - 1));
            assertNotNull("tab " + (index - 1) + " shows no page", page == null ? null : page.getView());
            if (index == core.getMainFragmentIndexModel().getMessageIndex()) StartApp.save(screen, new File("target/jobs/chat-tab.png"));
        }
    }

    @Test
    public void withoutATabIndexTheMainScreenStillBuildsItsTabs() throws Exception {
        WaCareInitActivity init = Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        // As the expert page's teaching dialog opens the main screen: its intent names no tab.
        Intent main = shadowOf(init).getNextStartedActivity();
        main.removeExtra(core.getExtraTagModel().getNotifyFragmentIndexTag());
        WaCareMainActivity screen = Robolectric.buildActivity(WaCareMainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ViewPager2 pager = screen.findViewById(R.id.mainViewPager);
        assertNotNull("the main screen built no pages", pager.getAdapter());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, ((TabLayout) screen.findViewById(R.id.mainTabLayout)).getTabCount());
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue("the home tab shows no page", page != null && page.getView() != null);
    }
}
