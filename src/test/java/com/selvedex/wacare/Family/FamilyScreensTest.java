package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.family.adapter.FamilyHealthAdapter;
import app.family.adapter.MyHealthAdapter;

import com.selvedex.wacare.Family.FamilyRevisit.RevisitActivity;
import com.selvedex.wacare.Family.ManHealth.ManHealth;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** Family screens open as their callers start them, with the views and shapes their code uses; the health pages' jobs run from
 *  the family tab's dashboard rows as a signed-in user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyScreensTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders().signingOut();

    private static WaCareCore core() {
        return (WaCareCore) RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(core(), screen)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    /** Missions, chat-room settings and the note writer open as the mission row, the room menu and the pen start them. */
    @Test
    public void missionsChatRoomSettingsAndNoteWriterOpen() {
        open(FamilyMissionMain.class, new Intent()
                .putExtra(core().getExtraTagModel().getTaskDateTimeTag(), "2026-12-15T00:00:00"));
        open(FamilyChatRoomSetting.class, new Intent());
        FamilyMemoPost writer = open(FamilyMemoPost.class, new Intent()
                .putExtra("familyId", "f1").putExtra("familyNickName", "Mei").putExtra("type", "family"));
        assertNotNull(writer.findViewById(R.id.footerLayout));
    }

    /** A friend's chat-room settings, opened from the room menu before the friend is kept on the device, open, and save
     *  follows the name typed. */
    @Test
    public void friendRoomSettingsBeforeTheFriendIsKept() {
        UserInfoModel friend = new UserInfoModel();
        friend.setUserId("not-kept");
        Activity settings = open(FamilyChatRoomSetting.class, new Intent().putExtra("activityStartTypeExtra", 1)
                .putExtra(core().getExtraTagModel().getUserInfoTag(), friend));
        ((TextView) settings.findViewById(R.id.etChatRoomName)).setText(" ");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(settings.findViewById(R.id.tvStore).isEnabled());
        ((TextView) settings.findViewById(R.id.etChatRoomName)).setText("Bo");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(settings.findViewById(R.id.tvStore).isEnabled());
    }

    /** A photo picked with the group photo's upload choice shows as the group's photo. */
    @Test
    public void pickedGroupPhotoIsShown() throws Exception {
        shadowOf(core()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateGroupActivity group = open(CreateGroupActivity.class, new Intent());
        group.findViewById(R.id.editGroupPhoto).performClick();
        android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        File photo = new File(core().getCacheDir(), "group.png");
        android.graphics.Bitmap blue = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        blue.eraseColor(0xFF3F7FBF);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            blue.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("MEDIA_FILES", new ArrayList<>(List.of(android.net.Uri.fromFile(photo)))));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(((android.widget.ImageView) group.findViewById(R.id.editGroupPhoto)).getDrawable());
    }

    /** A family member's settings opened without a member close instead of showing a member that is not there. */
    @Test
    public void memberSettingsWithoutTheMemberClose() {
        assertTrue(open(FamilySettingActivity.class, new Intent()).isFinishing());
    }

    /** "Private" is one choice of its radio group, so the group reports it when it is tapped. */
    @Test
    public void privateSharingIsTheGroupsChoice() {
        FamilyPhotoAlbumAlbumSetting album = open(FamilyPhotoAlbumAlbumSetting.class, new Intent().putExtra("MyAlbum", ""));
        album.findViewById(R.id.permissionPrivate).performClick();
        assertEquals(R.id.permissionPrivate, ((RadioGroup) album.findViewById(R.id.permissionRadioGroup)).getCheckedRadioButtonId());

        LocationPermmision location = open(LocationPermmision.class, new Intent()
                .putExtra(core().getExtraTagModel().getTitleName(), core().getString(R.string.locationPermision_textView_toolbarShareLocation)));
        location.findViewById(R.id.rb_EditPecific).performClick();
        location.findViewById(R.id.rb_EditPrivate).performClick();
        assertEquals(R.id.rb_EditPrivate, ((RadioGroup) location.findViewById(R.id.rg_EditPermission)).getCheckedRadioButtonId());
    }

    /** Add friend (with my QR), group ranking and share to chat open on their arrow tabs. */
    @Test
    public void screensWithArrowTabsOpen() {
        open(FamilyAddFriendMain.class, new Intent());
        open(FamilyMMOHero.class, new Intent().putExtra("groupId", "g1").putExtra("groupName", "Family"));
        open(HomeShareChatRoomMain.class, new Intent());
    }

    /** Men's health puts its page in a frame that takes FrameLayout parameters. */
    @Test
    public void mensHealthShowsItsPage() {
        ManHealth page = open(ManHealth.class, new Intent()
                .putExtra(core().getExtraTagModel().getUserInfoTag(), new UserInfoModel())
                .putExtra(core().getExtraTagModel().getStartTimeTag(), "2026-12-15T00:00:00"));
        FrameLayout frame = page.findViewById(R.id.flWebivewMain);
        assertTrue(frame.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertEquals(1, frame.getChildCount());
    }

    /** A friend's blood-sugar detail shows its chart, with its zoom button, above the list. */
    @Test
    public void friendBloodSugarDetailShowsItsChart() {
        Activity detail = open(FamilyChartFriendBloodSugarDetail.class, new Intent());
        assertNotNull(detail.findViewById(R.id.myBloodSugarChart));
        assertNotNull(detail.findViewById(R.id.myBloodSugarZoomChart));
    }

    /** The health rows of the overview and the dashboard find their views in health_history_item. */
    @Test
    public void healthRowsFindTheirViews() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        FamilyHealthAdapter overview = new FamilyHealthAdapter(new ArrayList<>(), host, "", null, false, null, new UserInfoModel(), null);
        assertNotNull(((MissionViewHolder) overview.onCreateViewHolder(parent, 0)).getLayoutContainer());
        MyHealthAdapter dashboard = new MyHealthAdapter(new ArrayList<>(), host, "", null, false, null, null);
        assertNotNull(((HealthHistoryViewHolder) dashboard.onCreateViewHolder(parent, 0)).getProgressBar());
    }

    /** The screen that a tap on the dashboard's row of the type opens, for a user named Mei with that one light. */
    private static Activity openRow(String type) throws Exception {
        return FamilyMemoMainTest.openRow(FamilyMemoMainTest.signedInAsMei(type), type);
    }

    private static Activity started(Activity from) throws Exception {
        return StartApp.open(shadowOf(from).getNextStartedActivity());
    }

    /** Men's health's return-visit link asks for the user's lights: with return visits not picked it offers to open the
     *  light, once picked it opens the return visits. */
    @Test
    public void mensHealthReturnVisitLink() throws Exception {
        Activity page = openRow("ManHealth");
        String mine = "/KunApi/Personal/" + core().getClientModel().getClientID() + "/visibleStatus/" + core().getClientModel().getClientID();
        SharedOrigin.store(mine, "[{\"statusLight\":\"ReturnVisit\",\"statusActivated\":true,\"isPick\":false}]");
        FamilyTabTest.page(page, "{\"eventType\":\"openReturnIndicator\"}");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.lightOpenCancel).performClick();
        SharedOrigin.store(mine, "[{\"statusLight\":\"ReturnVisit\",\"statusActivated\":true,\"isPick\":true}]");
        FamilyTabTest.page(page, "{\"eventType\":\"openReturnIndicator\"}");
        assertEquals(RevisitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Men's health's return-visit link still opens the return visits after a read of the user's lights has failed. */
    @Test
    public void mensHealthReturnVisitLinkAfterAFailedRead() throws Exception {
        Activity page = openRow("ManHealth");
        String mine = "/KunApi/Personal/" + core().getClientModel().getClientID() + "/visibleStatus/" + core().getClientModel().getClientID();
        SharedOrigin.store(mine, "{}");
        FamilyTabTest.page(page, "{\"eventType\":\"openReturnIndicator\"}");
        SharedOrigin.store(mine, "[{\"statusLight\":\"ReturnVisit\",\"statusActivated\":true,\"isPick\":true}]");
        FamilyTabTest.page(page, "{\"eventType\":\"openReturnIndicator\"}");
        assertEquals(RevisitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sleep screen is titled with the user's own name; the sleep goal set on it is kept by the server
     *  and read back when the screen opens again. */
    @Test
    public void sleepTitleAndGoal() throws Exception {
        Activity sleep = openRow("SleepSummary");
        assertEquals("Mei的睡眠", ((TextView) sleep.findViewById(R.id.title)).getText().toString().trim());
        TextView goal = sleep.findViewById(R.id.mySleepGoal);
        assertEquals(sleep.getString(R.string.familyChartAndShareSleep_TextView_sleepTiming, "8", "0"), goal.getText().toString());
        sleep.findViewById(R.id.headerSleepGoal).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((Spinner) picker.findViewById(R.id.sp_sleepchart_hour)).setSelection(4);
        ((Spinner) picker.findViewById(R.id.sp_sleepchart_minutes)).setSelection(30);
        picker.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity again = Robolectric.buildActivity(sleep.getClass(), sleep.getIntent()).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(sleep.getString(R.string.familyChartAndShareSleep_TextView_sleepTiming, "7", "30"),
                ((TextView) again.findViewById(R.id.mySleepGoal)).getText().toString());
    }

    /** The sleep screen, as Mei's dashboard row opens it with a Fitbit in use, once it lists the one night (2026/11/02)
     *  that the server holds without its details; the night's views are put in night. */
    private static Activity sleepScreenListingOneNight(ArrayList<View> night) throws Exception {
        com.selvedex.wacare.MainPage.WaCareMainActivity main = FamilyMemoMainTest.signedInAsMei("SleepSummary");
        main.getSharedPreferences(core().getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).edit()
                .putString(core().getSharePreferencesModel().getUsingDevice(), "Fitbit").commit();
        SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalLevelHistory", "{\"" + core().getClientModel().getClientID() + "\":{\"SleepSummary\":"
                + "\"{\\\"1\\\":{\\\"pkey\\\":1,\\\"time\\\":\\\"2026-11-02T12:00\\\",\\\"physiologicalCode\\\":\\\"SleepSummary\\\",\\\"physiologicaLevel\\\":1,\\\"physiologicaValue\\\":{}}}\"}}");
        Activity sleep = FamilyMemoMainTest.openRow(main, "SleepSummary");
        for (int i = 0; i < 50 && night.isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            sleep.getWindow().getDecorView().findViewsWithText(night, "11/02", View.FIND_VIEWS_WITH_TEXT);
        }
        return sleep;
    }

    /** A night that the device sent without its sleep details is listed on the sleep screen by its date. */
    @Test
    public void sleepNightWithoutDetailsIsListed() throws Exception {
        ArrayList<View> night = new ArrayList<>();
        try {
            sleepScreenListingOneNight(night);
            assertEquals(1, night.size());
        } finally {
            SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalLevelHistory", null);
        }
    }

    /** A listed night, tapped, opens its detail titled with the user's name and the night's date. */
    @Test
    public void sleepNightOpensTitledWithItsDate() throws Exception {
        ArrayList<View> night = new ArrayList<>();
        try {
            Activity sleep = sleepScreenListingOneNight(night);
            View row = night.get(0);
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            Activity detail = started(sleep);
            assertEquals("Mei的睡眠 2026/11/02", ((TextView) detail.findViewById(R.id.tv_FamilyChartAndShareSleepDetail_title)).getText().toString());
        } finally {
            SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalLevelHistory", null);
        }
    }

    /** A sleep summary that the server answers without any night leaves the sleep screen running. */
    @Test
    public void sleepSummaryWithoutNights() throws Exception {
        com.selvedex.wacare.MainPage.WaCareMainActivity main = FamilyMemoMainTest.signedInAsMei("SleepSummary");
        main.getSharedPreferences(core().getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).edit()
                .putString(core().getSharePreferencesModel().getUsingDevice(), "Fitbit").commit();
        SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalLevelHistory", "{\"" + core().getClientModel().getClientID() + "\":{\"SleepSummary\":\"{}\"}}");
        SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalDateLevelHistory", "{}");
        List<Throwable> errors = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            FamilyMemoMainTest.openRow(main, "SleepSummary");
            for (int i = 0; i < 20; i++, Thread.sleep(100)) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("[]", errors.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
            SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalLevelHistory", null);
            SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalDateLevelHistory", null);
        }
    }

    /** Blood-pressure targets set twice from the blood-pressure screen: the server answers the user's whole list of targets,
     *  which the screen keeps on the device; a blank field is left out. */
    @Test
    public void bloodPressureTargetsComeBackAsTheUsersList() throws Exception {
        AppCompatActivity bp = (AppCompatActivity) openRow("BloodPressure");
        setTargets(bp, "150", "", "95", " ");
        setTargets(bp, "", "90", "", "");
        android.content.SharedPreferences kept = bp.getSharedPreferences(core().getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        assertEquals("150", kept.getString("SystolicBloodPressureUpper", null));
        assertEquals("90", kept.getString("SystolicBloodPressureLower", null));
        assertEquals("95", kept.getString("DiastolicBloodPressureUpper", null));
        assertEquals(null, kept.getString("DiastolicBloodPressureLower", null));
    }

    private static void setTargets(AppCompatActivity bp, String... values) {
        bp.findViewById(R.id.tv_set_standard).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog targets = (AlertDialog) ((DialogFragment) bp.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        int[] fields = {R.id.et_systolic_upper, R.id.et_systolic_lower, R.id.et_diastolic_upper, R.id.et_diastolic_lower};
        for (int i = 0; i < fields.length; i++) ((TextView) targets.findViewById(fields[i])).setText(values[i]);
        targets.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** The PVT page's delete asks about deleting; its CSV export has a title over each column, the first click row with the
     *  test's summary and the next with its reaction only. */
    @Test
    public void pvtDeleteAndCsv() throws Exception {
        AppCompatActivity pvt = (AppCompatActivity) openRow("PVT");
        FamilyTabTest.page(pvt, "{\"eventType\":\"deleteSingleTaiData\",\"data\":{\"pKey\":\"41\"}}");
        DialogFragment delete = (DialogFragment) pvt.getSupportFragmentManager().findFragmentByTag(pvt.getPackageName());
        assertEquals(pvt.getString(R.string.careDailyDetail_textview_dialogDeleteContent),
                ((TextView) delete.getDialog().findViewById(R.id.tvDeleteDialogContent)).getText().toString());
        delete.getDialog().findViewById(R.id.tvDeleteDialogClose).performClick();
        List<String[]> csv = exported(pvt, "PVT", "{\"userLocalDateTime\":\"2026-12-01T08:00:00\",\"physiologicaValue\":{\"pvtSummary\":{\"average\":312.5,"
                + "\"failedClickCount\":1,\"totalClickCount\":2},\"pvtClickItemList\":[{\"recordMs\":1796112000000,\"reactionMs\":300.0},"
                + "{\"recordMs\":1796112005000,\"reactionMs\":325.0}]}}");
        String[] titles = pvt.getResources().getStringArray(R.array.pvtTesting_textView_shareCSVTitleArray);
        assertEquals(3, csv.size());
        assertEquals(java.util.Arrays.asList(titles), java.util.Arrays.asList(csv.get(0)));
        assertEquals(titles.length, csv.get(1).length);
        assertEquals("312.5", csv.get(1)[3]);
        assertEquals("1", csv.get(1)[9]);
        assertEquals("325.0", csv.get(2)[12]);
        assertEquals("", csv.get(2)[3]);
    }

    /** The caregiver diary's CSV export has a title over each of its columns. */
    @Test
    public void caregiverCsv() throws Exception {
        Activity diary = openRow("Caregiver");
        List<String[]> csv = exported(diary, "Caregiver", "{\"userLocalDateTime\":\"2026-12-01T08:00:00\",\"physiologicaValue\":{\"caregiverSleep\":3.0,\"patientExpectation\":2.0}},"
                + "{\"userLocalDateTime\":\"2026-12-02T09:30:00\",\"physiologicaValue\":{\"patientCough\":1.0}}");
        String[] titles = diary.getResources().getStringArray(R.array.careDailyDetail_textView_shareCSVTitleArray);
        assertEquals(java.util.Arrays.asList(titles), java.util.Arrays.asList(csv.get(0)));
        assertEquals(3, csv.size());
        assertEquals(titles.length, csv.get(2).length);
        assertEquals("2026-12-01", csv.get(1)[1]);
        assertEquals("3.0", csv.get(1)[3]);
        assertEquals("2.0", csv.get(1)[titles.length - 1]);
        assertEquals("1.0", csv.get(2)[titles.length - 2]);
    }

    /** The rows of the CSV file that the page's share event writes from the user's records of the type, storage granted. */
    private static List<String[]> exported(Activity screen, String type, String records) throws Exception {
        SharedOrigin.store("/KunApi/Tai/FamilyOnePhysiologicalDateLevelHistory", "{\"" + core().getClientModel().getClientID() + "\":{\"" + type + "\":[" + records + "]}}");
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = core().getExternalFilesDir("CSV");
        for (File old : folder.listFiles()) old.delete();
        FamilyTabTest.page(screen, "{\"eventType\":\"shareCSVFile\"}");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        try (com.opencsv.CSVReader reader = new com.opencsv.CSVReader(new java.io.InputStreamReader(new java.io.FileInputStream(files[0]), "UTF-8"))) {
            return reader.readAll();
        }
    }

    /** Each health page's toolbar controls, and the controls that a user taps next on it, are on the screen. */
    @Test
    public void healthPagesShowTheirControls() throws Exception {
        Activity bp = openRow("BloodPressure");
        FamilyTabTest.page(bp, "{\"eventType\":\"toAiPhoto\"}");
        assertShown(bp, R.id.back_icon, R.id.ivAdd, R.id.ivBluetooth, R.id.takePic, R.id.openAlbum);
        Activity sugar = openRow("BloodSugar");
        assertShown(sugar, R.id.iv_myBloodSugar_Back, R.id.iv_mybloodSugar_Plus, R.id.vp_myBloodSugar, R.id.MyBloodSugarChartActivity_zoomimage);
        sugar.getWindow().getDecorView().findViewById(R.id.MyBloodSugarChartActivity_zoomimage).performClick();
        assertShown(started(sugar), R.id.zoomOut, R.id.note_previousBt, R.id.note_nextBt, R.id.familyChartAndShareActivityWeeklyFrameLayout);
        assertShown(openRow("Stroke"), R.id.iv_FamilyStrokeMainBack, R.id.iv_addStrokeData, R.id.fl_FamilyStrokeMainWeb);
        View strokeMenu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int id : new int[] {R.id.ll_addRankin, R.id.ll_addSmokeNumber, R.id.ll_addStatus, R.id.ll_addArticle}) {
            assertTrue(((TextView) ((android.view.ViewGroup) strokeMenu.findViewById(id)).getChildAt(0)).getText().length() > 0 && strokeMenu.findViewById(id).getHeight() > 0);
        }
        assertShown(openRow("IC"), R.id.ivBack, R.id.ivShareCSV, R.id.tvSubmit, R.id.mLayout);
        Activity medicine = openRow("Medicine");
        assertShown(medicine, R.id.iv_MedicineListBack, R.id.iv_MedicineListCalendar, R.id.iv_MedicineListAdd, R.id.fl_MedicineListWeb);
        medicine.findViewById(R.id.iv_MedicineListCalendar).performClick();
        assertEquals(FamilyMedicineRate.class.getName(), shadowOf(medicine).getNextStartedActivity().getComponent().getClassName());
        assertShown(openRow("ReturnVisit"), R.id.iv_ReVisitBack, R.id.iv_addReVisitData, R.id.fl_ReVisitWeb);
        assertShown(openRow("Exam"), R.id.ivBack, R.id.ivPhoto, R.id.ivAdd, R.id.sv_web_content);
    }

    /** Each view is shown inside the window with a size, and the ones that are images show one. */
    private static void assertShown(Activity screen, int... ids) {
        View root = screen.getWindow().getDecorView();
        for (int id : ids) {
            View view = root.findViewById(id);
            android.graphics.Rect seen = new android.graphics.Rect();
            String name = screen.getResources().getResourceEntryName(id);
            assertNotNull(name + " is not on " + screen.getClass().getSimpleName(), view);
            assertTrue(name + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
            assertTrue(name + " shows no image", !(view instanceof android.widget.ImageView) || ((android.widget.ImageView) view).getDrawable() != null);
        }
    }
}
