package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.NoviceTaskDialog;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.NoviceTask.FamilyMMONoviceTask;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The family tab's jobs, each run from the tab as a signed-in user runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTabTest {

    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    @Before
    public void installProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
    }

    @After
    public void signOut() {
        RxJavaPlugins.reset();
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs in, follows the start to the main screen and opens its family tab, which builds itself once the server's light levels are in. */
    private static WaCareMainActivity familyTab() throws Exception {
        SharedOrigin.store("/KunApi/Tai/PhysiologicaLevelLang", "{\"HeartRate\":{\"1\":[{\"physiologicaLevelValue\":\"Normal\",\"colorCode\":\"#22AC38\"}]}}");
        Intent next = StartApp.signIn();
        Activity shown = null;
        while (!(shown instanceof WaCareMainActivity)) {
            assertNotNull("the start stopped at " + shown, next);
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            next = shadowOf(shown).getNextStartedActivity();
        }
        ((ViewPager2) shown.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return (WaCareMainActivity) shown;
    }

    /** F25: coming back to the family tab shows the beginner task; its high five opens the user's own chart, with no lights yet. */
    @Test
    public void beginnerTask() throws Exception {
        SharedOrigin.store("/KunApi/Task/Tour/isFinish", "[]");
        WaCareMainActivity main = familyTab();
        ViewPager2 tabs = main.findViewById(R.id.mainViewPager);
        tabs.setCurrentItem(0, false);
        tabs.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        NoviceTaskDialog dialog = null;
        for (Fragment shown : main.getSupportFragmentManager().getFragments())
            if (shown instanceof NoviceTaskDialog) dialog = (NoviceTaskDialog) shown;
        assertNotNull("no beginner task shown", dialog);
        dialog.getDialog().findViewById(R.id.tv_noviceTaskDialogContinue).performClick();
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyMMONoviceTask.class.getName(), task.getComponent().getClassName());
        Activity highFive = Robolectric.buildActivity(FamilyMMONoviceTask.class, task).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StartApp.save(highFive, new File("target/family-high-five.png"));
        highFive.findViewById(R.id.family_2_item).performClick();
        assertEquals(FamilyChartAndShareMain.class.getName(), shadowOf(highFive).getNextStartedActivity().getComponent().getClassName());
    }
}
