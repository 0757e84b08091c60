package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.NoviceTaskDialog;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.HeartRate.HeartRateActivity;
import com.selvedex.wacare.Family.NoviceTask.FamilyMMONoviceTask;
import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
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
import org.robolectric.RuntimeEnvironment;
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

    /** Signs in and follows the start to the main screen. */
    static WaCareMainActivity mainScreen() throws Exception {
        Intent next = StartApp.signIn();
        Activity shown = null;
        while (!(shown instanceof WaCareMainActivity)) {
            assertNotNull("the start stopped at " + shown, next);
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            next = shadowOf(shown).getNextStartedActivity();
        }
        return (WaCareMainActivity) shown;
    }

    /** The main screen's family tab, which builds itself once the server's light levels are in. */
    private static WaCareMainActivity familyTab() throws Exception {
        SharedOrigin.store("/KunApi/Tai/PhysiologicaLevelLang", "{\"HeartRate\":{\"1\":[{\"physiologicaLevelValue\":\"Normal\",\"colorCode\":\"#22AC38\"}]}}");
        WaCareMainActivity main = mainScreen();
        ((ViewPager2) main.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /**
     * The family tab's dashboard with one picked light of the given type that has no reading today; answers the row's
     * add icon.
     */
    private static View dashboardRow(String type) throws Exception {
        SharedOrigin.store("/KunApi/Tai/PhysiologicaLevelLang", "{\"HeartRate\":{\"1\":[{\"physiologicaLevelValue\":\"Normal\",\"colorCode\":\"#22AC38\"}]}}");
        SharedOrigin.store("/KunApi/Personal/StatusLight/Summary", "[{\"" + type + "\":{\"head\":\"" + type + "\",\"isDefaultOpen\":true,\"defaultOrder\":1}}]");
        SharedOrigin.store("/KunApi/Personal/%7BUserId%7D/visibleStatus/%7BFamilyId%7D", "[]");
        WaCareMainActivity main = mainScreen();
        WaCareCore core = (WaCareCore) main.getApplication();
        SharedOrigin.store("/KunApi/Tai/FamilyPhysiologicalLevel", "{\"" + core.getClientModel().getClientID() + "\":{\"" + type
                + "\":[{\"physiologicalCode\":\"NO_DATA\"}]}}");
        ((ViewPager2) main.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        LinearLayout rows = main.findViewById(R.id.myNoDataHealthMainLayout);
        assertEquals(type, ((TextView) rows.findViewById(R.id.healthItemName)).getText().toString());
        return rows.findViewById(R.id.addHealthItemName);
    }

    /** F11: the heart-rate row opens the day's heart rate. */
    @Test
    public void heartRate() throws Exception {
        View add = dashboardRow("HeartRate");
        add.performClick();
        Intent open = shadowOf((Activity) add.getContext()).getNextStartedActivity();
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        assertNotNull("the day's start is no ISO time", core.parseIsoDate(open.getStringExtra(core.getExtraTagModel().getStartTimeTag())));
        Activity heartRate = Robolectric.buildActivity(HeartRateActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StartApp.save(heartRate, new File("target/family-heart-rate.png"));
        assertFalse(heartRate.isFinishing());
    }

    /** F18: the PVT page's delete and leave events ask first in their dialogs. */
    @Test
    public void pvtDialogs() throws Exception {
        View add = dashboardRow("PVT");
        add.performClick();
        Intent open = shadowOf((Activity) add.getContext()).getNextStartedActivity();
        AppCompatActivity pvt = (AppCompatActivity) Robolectric.buildActivity(PVTActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        page(pvt, "{\"eventType\":\"deleteSingleTaiData\",\"data\":{\"pKey\":\"41\"}}");
        DialogFragment delete = (DialogFragment) pvt.getSupportFragmentManager().findFragmentByTag(pvt.getPackageName());
        assertTrue(delete.getDialog().isShowing());
        delete.getDialog().findViewById(R.id.tvDeleteDialogClose).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page(pvt, "{\"eventType\":\"interruptPvtExam\"}");
        DialogFragment leave = (DialogFragment) pvt.getSupportFragmentManager().findFragmentByTag(pvt.getPackageName());
        assertEquals(pvt.getString(R.string.pvtTesting_textView_alertContent),
                ((TextView) leave.getDialog().findViewById(R.id.tvDeleteDialogContent)).getText().toString());
    }

    /** What the screen's web page says to the app: an alert with a JSON message. */
    private static void page(Activity screen, String message) {
        WebView web = webView(screen.getWindow().getDecorView());
        assertNotNull("no web page", web);
        shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), message, new JsResult(result -> { }));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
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
