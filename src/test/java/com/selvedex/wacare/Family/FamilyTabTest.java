package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.NoviceTaskDialog;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb;
import com.selvedex.wacare.Family.FamilyBloodSugar.FamilyBloodSugarActivity;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.NoviceTask.FamilyMMONoviceTask;
import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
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

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();
    private static final String NO_DATA = "{\"physiologicalCode\":\"NO_DATA\"}";

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
    }

    /** Signs in and follows the start to the main screen. */
    public static WaCareMainActivity mainScreen() throws Exception {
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
    private static WaCareMainActivity familyTab(WaCareMainActivity main) throws Exception {
        SharedOrigin.store("/KunApi/Tai/PhysiologicaLevelLang", "{\"BloodPressure\":{\"3\":[{\"physiologicaLevelValue\":\"High\",\"colorCode\":\"#E60012\"}]}}");
        ((ViewPager2) main.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /** The family tab's dashboard with a picked light of each type, each with the same reading of the day. */
    private static WaCareMainActivity dashboard(String reading, String... types) throws Exception {
        StringBuilder lights = new StringBuilder(), readings = new StringBuilder();
        for (String type : types) {
            lights.append(lights.length() == 0 ? "" : ",").append("{\"").append(type).append("\":{\"head\":\"").append(type)
                    .append("\",\"isDefaultOpen\":true,\"defaultOrder\":").append(lights.length()).append("}}");
            readings.append(readings.length() == 0 ? "" : ",").append("\"").append(type).append("\":[").append(reading).append("]");
        }
        SharedOrigin.store("/KunApi/Personal/StatusLight/Summary", "[" + lights + "]");
        SharedOrigin.store("/KunApi/Personal/%7BUserId%7D/visibleStatus/%7BFamilyId%7D", "[]");
        WaCareMainActivity main = mainScreen();
        WaCareCore core = (WaCareCore) main.getApplication();
        SharedOrigin.store("/KunApi/Tai/FamilyPhysiologicalLevel", "{\"" + core.getClientModel().getClientID() + "\":{" + readings + "}}");
        return familyTab(main);
    }

    /** The started screen that the add icon of a light's dashboard row opens. */
    private static Activity openRow(WaCareMainActivity main, String type) throws Exception {
        ArrayList<View> names = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(names, type, View.FIND_VIEWS_WITH_TEXT);
        ((View) names.get(0).getParent()).findViewById(R.id.addHealthItemName).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return screen;
    }

    /** A day's reading shows on its dashboard row. */
    @Test
    public void dashboardReading() throws Exception {
        WaCareMainActivity main = dashboard("{\"physiologicalCode\":\"BP_HIGH\",\"physiologicaLevel\":3,"
                + "\"physiologicaValue\":{\"systolicBloodPressure\":152,\"diastolicBloodPressure\":96}}", "BloodPressure");
        StartApp.save(main, new File("target/family-dashboard.png"));
        TextView value = main.findViewById(R.id.healthItemValue);
        assertEquals("152/96 mmHg", value.getText().toString());
        assertTrue("the row is not shown", value.getGlobalVisibleRect(new Rect()));
    }

    /** The sleep, heart-rate and body-weight rows open their screens for the day. */
    @Test
    public void sleepHeartRateAndWeight() throws Exception {
        WaCareMainActivity main = dashboard(NO_DATA, "SleepSummary", "HeartRate", "WeighLight");
        assertFalse(openRow(main, "SleepSummary").isFinishing());
        Activity heartRate = openRow(main, "HeartRate");
        WaCareCore core = (WaCareCore) main.getApplication();
        assertNotNull("the day's start is no ISO time", core.parseIsoDate(heartRate.getIntent().getStringExtra(core.getExtraTagModel().getStartTimeTag())));
        assertFalse(heartRate.isFinishing());
        Activity weight = openRow(main, "WeighLight");
        StartApp.save(weight, new File("target/family-body-weight.png"));
        assertFalse(weight.isFinishing());
    }

    /** The body-weight page, once loaded, gets the user's name as it is, an apostrophe and all, each value on the page's own thread and before the update click. */
    @Test
    public void bodyWeightGetsTheName() throws Exception {
        WaCareMainActivity main = dashboard(NO_DATA, "WeighLight");
        app.display2.UserInfoDao users = new app.display2.UserInfoDao(main);
        com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel me = users.getUserInfo();
        me.setUserNickName("Mei's Mum");
        users.update(me);
        Activity weight = openRow(main, "WeighLight");
        WebView loaded = webView(weight.getWindow().getDecorView());
        // What the app hands its page, recorded from here on.
        ArrayList<String> toPage = new ArrayList<>(), offThread = new ArrayList<>();
        java.lang.reflect.Field pageField = com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity.class.getDeclaredField("myWebView");
        pageField.setAccessible(true);
        pageField.set(weight, new WebView(weight) {
            @Override
            public void loadUrl(String url) {
                synchronized (toPage) {
                    toPage.add(url);
                    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) offThread.add(url);
                }
            }
        });
        shadowOf(loaded).getWebViewClient().onPageFinished(loaded, loaded.getUrl());
        for (int i = 0; i < 20 && toPage.size() < 7; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (String name : new String[] {"userName", "familyName"}) {
            String set = "javascript: var " + name + " = ";
            String literal = toPage.stream().filter(url -> url.startsWith(set)).findFirst().get().substring(set.length());
            assertEquals("Mei's Mum", new org.json.JSONArray("[" + literal + "]").getString(0));
        }
        assertEquals("not on the page's thread", "[]", offThread.toString());
        assertTrue(toPage.get(toPage.size() - 1).contains("updateUserInformation"));
    }

    /** Custom blood-pressure targets (自訂範圍) set from the blood-pressure screen that the dashboard row opens; a blank field is left out; 分享 lists the friends. */
    @Test
    public void bloodPressureTargets() throws Exception {
        WaCareMainActivity main = dashboard(NO_DATA, "BloodPressure");
        View row = main.findViewById(R.id.healthItemName);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        AppCompatActivity bp = (AppCompatActivity) Robolectric.buildActivity(FamilyBloodPressureMyWeb.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        bp.findViewById(R.id.tv_set_standard).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog targets = (AlertDialog) ((DialogFragment) bp.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((android.widget.Spinner) targets.findViewById(R.id.spn_bp_standard)).setSelection(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) targets.findViewById(R.id.et_systolic_upper)).setText("150");
        ((EditText) targets.findViewById(R.id.et_diastolic_upper)).setText("95");
        ((EditText) targets.findViewById(R.id.et_diastolic_lower)).setText(" ");
        targets.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String saved = stored("/KunApi/User/HealthTarget");
        assertTrue(saved, saved.contains("\"targetType\":\"SystolicBloodPressureUpper\",\"targetValue\":\"150\""));
        assertTrue(saved, saved.contains("\"targetType\":\"DiastolicBloodPressureUpper\",\"targetValue\":\"95\""));
        assertFalse(saved, saved.contains("DiastolicBloodPressureLower"));
        assertTrue(saved, saved.contains("\"targetType\":\"BloodPressureStandard\",\"targetValue\":\"Custom\""));
        // 分享 opens the friends to share with; with none, the switcher shows its word for that.
        bp.findViewById(R.id.tvShare).performClick();
        TextView noFriend = StartApp.open(shadowOf(bp).getNextStartedActivity()).findViewById(R.id.tv_noFriend);
        assertTrue(noFriend.getGlobalVisibleRect(new Rect()) && noFriend.getText().length() > 0);
    }

    /** The blood-sugar row's add icon opens the page that adds a reading. */
    @Test
    public void bloodSugarAdd() throws Exception {
        Activity chart = openRow(dashboard(NO_DATA, "BloodSugar"), "BloodSugar");
        Intent add = shadowOf(chart).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(FamilyBloodSugarActivity.class, add).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
    }

    /** Men's health opens from its row. */
    @Test
    public void mensHealth() throws Exception {
        Activity page = openRow(dashboard(NO_DATA, "ManHealth"), "ManHealth");
        StartApp.save(page, new File("target/family-mens-health.png"));
        assertNotNull(webView(page.getWindow().getDecorView()));
    }

    /** The PVT page's delete and leave events ask first in their dialogs. */
    @Test
    public void pvtDialogs() throws Exception {
        View add = dashboard(NO_DATA, "PVT").findViewById(R.id.addHealthItemName);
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

    /** A group's step ranking, opened as the daily ranking notice opens it: the winner with its steps, the next member with its place and steps, and the member with no steps waiting, each by name. */
    @Test
    public void groupStepRanking() throws Exception {
        WaCareMainActivity main = mainScreen();
        SharedOrigin.store("/KunApi/Personal/Group/Member/List/g1", "[{\"userId\":\"f-ann\",\"familyStatus\":\"ACCEPT\"},"
                + "{\"userId\":\"f-bob\",\"familyStatus\":\"ACCEPT\"},{\"userId\":\"f-cat\",\"familyStatus\":\"ACCEPT\"},{\"userId\":\"f-dan\",\"familyStatus\":\"INVITE\"}]");
        StringBuilder levels = new StringBuilder("{\"f-dan\":{\"ActivitiesSummary\":[{\"physiologicaValue\":{\"activitiesSummary\":20000}}]}");
        for (String[] member : new String[][] {{"f-ann", "Ann", "4000"}, {"f-bob", "Bob", "9000"}, {"f-cat", "Cat", ""}}) {
            SharedOrigin.store("/KunApi/User/Info/" + member[0], "{\"userNickName\":\"" + member[1] + "\"}");
            if (!member[2].isEmpty()) levels.append(",\"").append(member[0]).append("\":{\"ActivitiesSummary\":[{\"physiologicaValue\":{\"activitiesSummary\":").append(member[2]).append("}}]}");
        }
        SharedOrigin.store("/KunApi/Tai/FamilyPhysiologicalLevel", levels.append("}").toString());
        Activity ranking = Robolectric.buildActivity(FamilyMMOHero.class, new Intent(main, FamilyMMOHero.class)
                .putExtra("groupId", "g1").putExtra("groupName", "Walkers")).setup().get();
        StartApp.settle();
        StartApp.save(ranking, new File("target/family-ranking.png"));
        androidx.recyclerview.widget.RecyclerView list = ranking.findViewById(R.id.olympicGamesStepCountRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        String step = ranking.getString(R.string.familyMMOHero_textview_step);
        View winner = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(ranking.getString(R.string.familyMMOHero_textview_yesterday_winner) + " Bob", ((TextView) winner.findViewById(R.id.firstName)).getText().toString());
        assertEquals("9000 " + step, ((TextView) winner.findViewById(R.id.stepCount)).getText().toString());
        assertEquals("Ann", ((TextView) second.findViewById(R.id.otherName)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.stepCountRanking)).getText().toString());
        assertEquals("4000 " + step, ((TextView) second.findViewById(R.id.stepCount)).getText().toString());
        assertEquals(3, list.getAdapter().getItemViewType(2));
        assertEquals("Cat", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.otherName)).getText().toString());
    }

    /** The user's own profile, opened from the family tab's picture: a blank name is refused; a new name, height and blood type are saved, shown and kept in the user's profile, and the blood type reads back as saved. */
    @Test
    public void profileEdit() throws Exception {
        WaCareMainActivity main = familyTab(mainScreen());
        String me = ((WaCareCore) main.getApplication()).getClientModel().getClientID();
        main.findViewById(R.id.userPic).performClick();
        Activity edit = StartApp.open(shadowOf(main).getNextStartedActivity());
        edit.findViewById(R.id.tv_edit).performClick();
        EditText name = edit.findViewById(R.id.et_name);
        name.setText(" ");
        edit.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        assertFalse(stored("/KunApi/User/Info/Basic?userId=" + me).contains("\"height\""));
        name.setText("Mei Lin");
        ((EditText) edit.findViewById(R.id.et_height)).setText("158");
        ((android.widget.Spinner) edit.findViewById(R.id.sp_blood)).setSelection(java.util.Arrays.asList(edit.getResources().getStringArray(R.array.registerPhoneInfo_options_registerBloodType)).indexOf("A"));
        edit.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        StartApp.save(edit, new File("target/family-profile-edit.png"));
        assertEquals("Mei Lin", ((TextView) edit.findViewById(R.id.nameEdit)).getText().toString());
        TextView save = edit.findViewById(R.id.tv_save);
        assertFalse("the save button's word does not show", save.getCurrentTextColor() == ((android.graphics.drawable.GradientDrawable) save.getBackground()).getColor().getDefaultColor());
        String profile = stored("/KunApi/User/Info/Basic?userId=" + me);
        assertTrue(profile, profile.contains("\"userNickName\":\"Mei Lin\"") && profile.contains("\"height\":158") && profile.contains("\"bloodType\":\"A\""));
        assertEquals("A", ((android.widget.Spinner) StartApp.open(edit.getIntent()).findViewById(R.id.sp_blood)).getSelectedItem());
    }

    /** The air-quality row opens the air page, which saves the user's first location fix as a GPS record with its place. */
    @Test
    public void airQualitySavesGpsRecord() throws Exception {
        WaCareMainActivity main = dashboard(NO_DATA, "AQI");
        locationOn(main);
        View row = main.findViewById(R.id.healthItemName);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity air = Robolectric.buildActivity(Airpollution.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fix(air, 25.0478, 121.5319);
        StartApp.save(air, new File("target/family-air.png"));
        String saved = stored("/KunApi/Personal/GPS/" + ((WaCareCore) main.getApplication()).getClientModel().getClientID());
        assertTrue(saved, saved.contains("\"latitude\":25.0478") && saved.contains("\"area\":\"25.0N 121.5E\""));
    }

    /** The device lets the app locate it: fine location granted, GPS on. */
    static void locationOn(Activity screen) {
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) screen.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    /** The device's location service reports a fix to the callback that the screen asked it to call. */
    static void fix(Activity screen, double latitude, double longitude) throws Exception {
        java.lang.reflect.Field callback = screen.getClass().getDeclaredField("locationCallback");
        callback.setAccessible(true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        ((com.google.android.gms.location.LocationCallback) callback.get(screen))
                .onLocationResult(com.google.android.gms.location.LocationResult.create(java.util.Collections.singletonList(here)));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** The dashboard's add-photo icon with no album yet opens a new album; two photos picked into it show on the album timeline. */
    @Test
    public void photoAlbum() throws Exception {
        WaCareMainActivity main = familyTab(mainScreen());
        main.findViewById(R.id.addPhotoTop).performClick();
        FamilyPhotoAlbumMain albums = Robolectric.buildActivity(FamilyPhotoAlbumMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent create = shadowOf(albums).getNextStartedActivity();
        Activity setting = Robolectric.buildActivity(FamilyPhotoAlbumAlbumSetting.class, create).setup().get();
        ((EditText) setting.findViewById(R.id.albumName)).setText("Trip");
        setting.findViewById(R.id.permissionPrivate).performClick();
        setting.findViewById(R.id.addAlbum).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue("the new album screen stays open", setting.isFinishing());
        shadowOf(albums).receiveResult(create, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        albums.findViewById(R.id.addPhoto).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView albumRows = choose.findViewById(R.id.AddPhotoToRecyclerView);
        albumRows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        albumRows.layout(0, 0, 1000, 1000);
        albumRows.getChildAt(0).findViewById(R.id.albumNameItem).performClick();
        choose.findViewById(R.id.addPhotoToConfirm).performClick();
        Intent pick = shadowOf(albums).getNextStartedActivity();
        shadowOf(albums).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", photos("a.png", "b.png")));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        StartApp.save(albums, new File("target/family-photo-album.png"));
        androidx.recyclerview.widget.RecyclerView timeline = ((View) albums.findViewById(R.id.albumRecyclerView)).getRootView().findViewById(R.id.albumTimeLineRecyclerView);
        assertEquals(2, timeline.getAdapter().getItemCount());
    }

    /** The cancer row's exam search, asked by its page, is sent and its answer handed back to the page. */
    @Test
    public void cancerExamSearch() throws Exception {
        SharedOrigin.store("/KunApi/Cancer/List", "{\"data\":[{\"TalbeBexName\":\"Colon\"}],\"paging\":{}}");
        Activity cancer = openRow(dashboard(NO_DATA, "Cancer"), "Cancer");
        StartApp.save(cancer, new File("target/family-cancer.png"));
        // What the app hands its page, recorded from here on.
        ArrayList<String> toPage = new ArrayList<>();
        java.lang.reflect.Field pageField = com.selvedex.wacare.Family.Cancer.CancerActivity.class.getDeclaredField("cancerWebView");
        pageField.setAccessible(true);
        pageField.set(cancer, new WebView(cancer) {
            @Override
            public void loadUrl(String url) {
                toPage.add(url);
            }
        });
        page(cancer, "{\"eventType\":\"searchCancerList\",\"data\":{\"SinceDate\":\"2026-01-01\",\"UntilDate\":\"2026-12-31\",\"Order\":\"DESC\"}}");
        for (int i = 0; i < 20 && toPage.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(toPage.toString(), toPage.get(0).startsWith("javascript: var cancerList = ") && toPage.get(0).contains("\"Colon\""));
        assertTrue(toPage.get(1).contains("initCancerData"));
    }

    /** What the stand-in server holds at path, as it answers a read. */
    static String stored(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("wacare.api.origin") + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** What the screen's web page says to the app: an alert with a JSON message. */
    static void page(Activity screen, String message) {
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

    /** The medicine-taking rate, a month calendar for each month since the first record, opened from the medicine list. */
    @Test
    public void medicineRate() throws Exception {
        SharedOrigin.store("/KunApi/History/Medicine/%7BFamilyId%7D/Finish", "[{\"finishedSum\":2,\"allMedicineSum\":3,\"recordDateTime\":\""
                + new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date()) + "-01T08:00:00\"}]");
        WaCareMainActivity main = dashboard(NO_DATA, "Medicine");
        main.findViewById(R.id.addHealthItemName).performClick();
        Activity list = Robolectric.buildActivity(MedicineList.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.iv_MedicineListCalendar).performClick();
        Activity rate = Robolectric.buildActivity(FamilyMedicineRate.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StartApp.save(rate, new File("target/family-medicine-rate.png"));
        androidx.recyclerview.widget.RecyclerView months = rate.findViewById(R.id.recycler_missionRate);
        assertTrue(months.getAdapter().getItemCount() > 0);
        assertTrue("the calendar is not shown", months.getHeight() > 0);
    }

    /** The missions of the day that the dashboard shows, here the day before today. */
    @Test
    public void missionsOfTheDay() throws Exception {
        WaCareMainActivity main = dashboard(NO_DATA, "Task");
        main.findViewById(R.id.minusCalendar).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        main.findViewById(R.id.addHealthItemName).performClick();
        Activity missions = Robolectric.buildActivity(FamilyMissionMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StartApp.save(missions, new File("target/family-missions.png"));
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        String start = ((WaCareCore) main.getApplication()).getTimeZoneModelForDay(yesterday, "yyyy-MM-dd'T'HH:mm:ss").getStartTime();
        assertEquals(start.substring(0, 10), ((TextView) missions.findViewById(R.id.tv_toolbar)).getText().toString().substring(0, 10));
    }

    /** A friend's missions of the day, opened as the mission list's row opens them: the accepted and the waiting mission show, and the accepted one opens with its ring inside the screen. */
    @Test
    public void friendsMissions() throws Exception {
        WaCareMainActivity main = mainScreen();
        WaCareCore core = (WaCareCore) main.getApplication();
        String me = core.getClientModel().getClientID();
        SharedOrigin.store("/KunApi/Task/" + me + "/Assignment/f-ann/All/List", "{\"taskList\":["
                + "{\"taskId\":\"t1\",\"assignmentId\":\"f-ann\",\"designeeId\":\"" + me + "\",\"taskTitle\":\"Walk\",\"taskContent\":\"30 minutes\",\"taskStatus\":\"ACCEPT\",\"isDuplicate\":true,\"m_allTaskCount\":4,\"m_allFinishedTaskCount\":1},"
                + "{\"taskId\":\"t2\",\"assignmentId\":\"f-ann\",\"designeeId\":\"" + me + "\",\"taskTitle\":\"Stretch\",\"taskContent\":\"Before bed\",\"taskStatus\":\"WAITING\"}]}");
        SharedOrigin.store("/KunApi/Task/Designee/Specify/Finished/me", "{\"finishedTaskSum\":0,\"waitingTaskSum\":1,\"allTaskSum\":2}");
        com.selvedex.wacare.Family.Model.TaskGetInfoModel row = new com.selvedex.wacare.Family.Model.TaskGetInfoModel();
        row.setAssignmentId("f-ann");
        Activity missions = StartApp.open(new Intent(main, FamilyMissionReceiverList.class).putExtra(core.getExtraTagModel().getTaskTag(), row)
                .putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime()));
        StartApp.settle();
        StartApp.save(missions, new File("target/family-friend-missions.png"));
        androidx.recyclerview.widget.RecyclerView list = missions.findViewById(R.id.recycler_missions);
        assertEquals(2, list.getAdapter().getItemCount());
        ArrayList<View> shown = new ArrayList<>();
        list.findViewsWithText(shown, "Walk", View.FIND_VIEWS_WITH_TEXT);
        list.findViewsWithText(shown, "Stretch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, shown.size());
        for (View title : shown) assertTrue("a mission row is not shown", title.getGlobalVisibleRect(new Rect()));
    }

    /** The user's own mission of today, as the mission list opens it: its upload shows its word and opens the photo picker; of two photos
     *  picked, 設定's 刪除 deletes the one shown; each of its three icons opens 提醒, which shows the three icons' words, and 確定 closes it. */
    @Test
    public void missionPhotoUpload() throws Exception {
        WaCareMainActivity main = mainScreen();
        WaCareCore core = (WaCareCore) main.getApplication();
        com.selvedex.wacare.Family.Model.TaskGetInfoModel task = new com.google.gson.Gson().fromJson("{\"taskId\":\"t1\",\"assignmentId\":\"f-ann\",\"designeeId\":\""
                + core.getClientModel().getClientID() + "\",\"taskType\":\"TASK\",\"taskTitle\":\"Walk\",\"taskStatus\":\"ACCEPT\",\"isDuplicate\":true,\"taskDateTime\":\""
                + core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime() + "\"}", com.selvedex.wacare.Family.Model.TaskGetInfoModel.class);
        Activity detail = StartApp.open(new Intent(main, FamilyMissionItemDetail.class).putExtra(core.getExtraTagModel().getTaskTag(), task));
        StartApp.save(detail, new File("target/family-mission-detail.png"));
        ArrayList<View> upload = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(upload, detail.getString(R.string.createGroupActivity_textview_uploadPhoto), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("upload shows no word", upload.get(0).getGlobalVisibleRect(new Rect()));
        detail.findViewById(R.id.ivUploadPhoto).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertNotNull("no photo picker", pick);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", photos("a.png", "b.png")));
        StartApp.settle();
        androidx.viewpager.widget.ViewPager photos = detail.findViewById(R.id.receiverViewPager);
        assertEquals(2, photos.getAdapter().getCount());
        detail.findViewById(R.id.ivPhotoSetting).performClick();
        TextView delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDelete);
        assertEquals(detail.getString(R.string.familyPhotoAlbumPhotoSlide_Alert_delete), delete.getText().toString());
        delete.performClick();
        StartApp.settle();
        assertEquals(1, photos.getAdapter().getCount());
        for (int icon : new int[] {R.id.ivCalendar, R.id.ivPhoto, R.id.ivFollow}) {
            detail.findViewById(icon).performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog legend = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            for (int word : new int[] {R.string.familyMission_textView_daily, R.string.familyMission_textView_photo, R.string.follow}) {
                ArrayList<View> found = new ArrayList<>();
                legend.getWindow().getDecorView().findViewsWithText(found, detail.getString(word), View.FIND_VIEWS_WITH_TEXT);
                assertTrue("the legend shows no " + detail.getString(word), found.get(0).getGlobalVisibleRect(new Rect()));
            }
            legend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(legend.isShowing());
        }
    }

    /** The user's own missions of today, opened with no network, list the missions kept on the device. */
    @Test
    public void ownMissionsOffline() throws Exception {
        WaCareMainActivity main = mainScreen();
        WaCareCore core = (WaCareCore) main.getApplication();
        shadowOf((android.net.ConnectivityManager) core.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        com.selvedex.wacare.Family.Model.TaskGetInfoModel row = new com.selvedex.wacare.Family.Model.TaskGetInfoModel();
        row.setAssignmentId(core.getClientModel().getClientID());
        Activity missions = StartApp.open(new Intent(main, FamilyMissionReceiverList.class).putExtra(core.getExtraTagModel().getTaskTag(), row)
                .putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime()));
        StartApp.settle();
        assertNotNull(((androidx.recyclerview.widget.RecyclerView) missions.findViewById(R.id.recycler_missions)).getAdapter());
    }

    /** The user's own missions of today, when the server lists none: the beginner missions kept on the device are listed. */
    @Test
    public void ownMissionsWithNoneOnTheServer() throws Exception {
        WaCareMainActivity main = mainScreen();
        WaCareCore core = (WaCareCore) main.getApplication();
        String me = core.getClientModel().getClientID();
        SharedOrigin.store("/KunApi/Task/" + me + "/Assignment/" + me + "/All/List", "{\"taskList\":[]}");
        com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel walk = new com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel();
        walk.setDesigneeId(me);
        walk.setTaskId("taskWalk");
        walk.setTaskContent("Walk a little");
        walk.setUpdateTime("");
        new app.data.mission.BeginnerMissionDao(core).insert(walk);
        com.selvedex.wacare.Family.Model.TaskGetInfoModel row = new com.selvedex.wacare.Family.Model.TaskGetInfoModel();
        row.setAssignmentId(me);
        Activity missions = StartApp.open(new Intent(main, FamilyMissionReceiverList.class).putExtra(core.getExtraTagModel().getTaskTag(), row)
                .putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime()));
        StartApp.settle();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) missions.findViewById(R.id.recycler_missions)).getAdapter().getItemCount());
    }

    /** The personal-information beginner mission's profile, saved with a height that has a decimal, keeps the screen open. */
    @Test
    public void profileSavedWithDecimalHeight() throws Exception {
        WaCareMainActivity main = mainScreen();
        Activity profile = StartApp.open(new Intent(main, FamilyInputInfoPersonalInformationEdit.class));
        profile.findViewById(R.id.tv_edit).performClick();
        ((TextView) profile.findViewById(R.id.et_name)).setText("Mei");
        ((TextView) profile.findViewById(R.id.et_height)).setText("170.5");
        profile.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        assertFalse(profile.isFinishing());
    }

    /** Picked photos: small PNG files in the app's cache. */
    private static ArrayList<android.net.Uri> photos(String... names) throws Exception {
        ArrayList<android.net.Uri> picked = new ArrayList<>();
        for (String name : names) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(android.net.Uri.fromFile(photo));
        }
        return picked;
    }

    /** The good-mood beginner task that a posted mood opens closes on its 確定, which shows its word. */
    @Test
    public void moodBeginnerTask() throws Exception {
        Activity task = StartApp.open(new Intent(mainScreen(), com.selvedex.wacare.Family.NoviceTask.FamilyEmotionGoodNoviceTask.class));
        TextView ok = task.findViewById(R.id.tv_EmotionNoviceTaskComfirm);
        assertEquals(task.getString(R.string.ok), ok.getText().toString());
        assertTrue("確定 is not shown", ok.getGlobalVisibleRect(new Rect()));
        ok.performClick();
        assertTrue(task.isFinishing());
    }

    /** Coming back to the family tab shows the beginner task; its high five opens the user's own chart, with no lights yet. */
    @Test
    public void beginnerTask() throws Exception {
        SharedOrigin.store("/KunApi/Task/Tour/isFinish", "[]");
        WaCareMainActivity main = familyTab(mainScreen());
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
