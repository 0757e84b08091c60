package com.selvedex.wacare.Expert.expertDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.display2.UserInfoDao;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.expertDetail.TransferDetail.TransferDetailActivity;
import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity;
import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryActivity;
import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoResumeConsultActivity;
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import start.StartApp;

/** An expert's profile, its share-data page, the consult resume screen and the consult room's message history open as their callers start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertScreensTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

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

    /** The profile's tab pages fill the room below its header, with the about page first. */
    @Test
    public void profileHoldsItsTabPages() throws Exception {
        ExpertDetailActivity profile = open(ExpertDetailActivity.class, expert());
        StartApp.save(profile, new File("target/expert/profile.png"));
        ViewGroup detail = profile.findViewById(R.id.detail);
        assertTrue(detail.getChildCount() > 0);
        assertTrue(detail.getHeight() > profile.getWindow().getDecorView().getHeight() / 2);
    }

    /**
     * The profile's consult button, signed in: while the user's consult is with another expert it says to try later, and a
     * later tap, once that consult is this expert's, opens the consult page.
     */
    @Test
    public void consultButtonTriesAgainAfterTheExpertWasBusy() throws Exception {
        try {
            Activity init = StartApp.open(StartApp.signIn());
            String me = ((WaCareCore) init.getApplication()).getClientModel().getClientID();
            shadowOf(init.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES", "android.permission.BLUETOOTH_CONNECT");
            ShadowSettings.setCanDrawOverlays(true);
            SharedOrigin.store("/KunPro/Consult/V2/List", "{\"data\":[{\"ConsultId\":\"c1\",\"CategoryId\":\"cat-1\",\"ConsultName\":\"Dr. Lin\",\"OnlineStatus\":\"Online\"}],\"paging\":{}}");
            SharedOrigin.store("/KunPro/Consult/" + me + "/License", "{\"LicenseList\":[]}");
            Expert expert = expert();
            expert.setCategoryId("cat-1");
            ExpertDetailActivity profile = open(ExpertDetailActivity.class, expert);
            assertTrue(profile.findViewById(R.id.tvExpertStatus).isShown());
            SharedOrigin.store("/KunPro/Consult/Client/" + me, "{\"ConsultId\":\"c2\",\"CategoryId\":\"cat-1\"}");
            profile.findViewById(R.id.tvExpertStatus).performClick();
            StartApp.settle();
            assertEquals(profile.getString(R.string.expertDetail_textView_toastQAing), ShadowToast.getTextOfLatestToast());
            SharedOrigin.store("/KunPro/Consult/Client/" + me, "{\"ConsultId\":\"c1\",\"CategoryId\":\"cat-1\"}");
            profile.findViewById(R.id.tvExpertStatus).performClick();
            StartApp.settle();
            assertEquals(new ComponentName(profile, ExpertVideoChatLawActivity.class), shadowOf(profile).getNextStartedActivity().getComponent());
        } finally {
            SharedOrigin.store("/KunPro/Consult/V2/List", null);
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /**
     * The profile's consult button, signed in, before the app may draw over other apps: the overlay settings open, and once
     * the user allows it there and comes back (that screen reports no result), the consult page opens.
     */
    @Test
    public void consultGoesOnWhenTheOverlayIsAllowedInSettings() throws Exception {
        try {
            Activity init = StartApp.open(StartApp.signIn());
            String me = ((WaCareCore) init.getApplication()).getClientModel().getClientID();
            shadowOf(init.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES", "android.permission.BLUETOOTH_CONNECT");
            ShadowSettings.setCanDrawOverlays(false);
            SharedOrigin.store("/KunPro/Consult/V2/List", "{\"data\":[{\"ConsultId\":\"c1\",\"CategoryId\":\"cat-1\",\"ConsultName\":\"Dr. Lin\",\"OnlineStatus\":\"Online\"}],\"paging\":{}}");
            SharedOrigin.store("/KunPro/Consult/" + me + "/License", "{\"LicenseList\":[]}");
            SharedOrigin.store("/KunPro/Consult/Client/" + me, "{\"ConsultId\":\"c1\",\"CategoryId\":\"cat-1\"}");
            Expert expert = expert();
            expert.setCategoryId("cat-1");
            ExpertDetailActivity profile = open(ExpertDetailActivity.class, expert);
            // What the signed-in main screen started before (its own permission requests) is not the tap's.
            while (shadowOf(profile).getNextStartedActivity() != null) {
            }
            profile.findViewById(R.id.tvExpertStatus).performClick();
            StartApp.settle();
            Intent overlay = shadowOf(profile).getNextStartedActivity();
            assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(profile).receiveResult(overlay, Activity.RESULT_CANCELED, null);
            StartApp.settle();
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertNotNull("the consult did not go on", next);
            assertEquals(new ComponentName(profile, ExpertVideoChatLawActivity.class), next.getComponent());
        } finally {
            SharedOrigin.store("/KunPro/Consult/V2/List", null);
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** The share-data page, as the profile opens it: its save asks to confirm with a cancel and an OK that carry their words. */
    @Test
    public void shareDataConfirmCarriesItsWords() throws Exception {
        Expert expert = expert();
        expert.setCategoryId("cat-1");
        ExpertShareDataSetting share = open(ExpertShareDataSetting.class, expert);
        share.findViewById(R.id.tv_expertShareAgree).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.shareDataClose, R.id.shareDataOk}) assertTrue(((TextView) confirm.findViewById(id)).length() > 0);
    }

    /** The share-data page, opened for an organization's expert: its "later" shows the organization's dialog with its title. */
    @Test
    public void shareLaterShowsTheOrganizationDialog() throws Exception {
        OrganizationModel org = new OrganizationModel();
        org.setOrganizationName("ABC");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertShareDataSetting.class)
                .putExtra("expertInfo", expert()).putExtra("organizationCode", org);
        ExpertShareDataSetting share = Robolectric.buildActivity(ExpertShareDataSetting.class, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        share.findViewById(R.id.tv_expertShareDemand).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(share.getString(R.string.massQR_textView_dialogMassAddPro),
                ((TextView) dialog.findViewById(R.id.orgTitle)).getText().toString());
    }

    /**
     * The consult resume screen, as the profile opens it for a call that was cut, lays out with the expert's name
     * (drawn as on a device: Robolectric's legacy graphics can't match a TextView's PrecomputedText parameters);
     * its cancel sends the cancel and waits, as no rejection has come.
     */
    @Test
    public void resumeConsultShowsTheExpert() throws Exception {
        ExpertVideoResumeConsultActivity resume = open(ExpertVideoResumeConsultActivity.class, expert());
        StartApp.save(resume, new File("target/expert/resume-consult.png"));
        assertEquals("Dr. Lin", ((TextView) resume.findViewById(R.id.tvExpertName)).getText().toString());
        resume.findViewById(R.id.cancelConsult).performClick();
        assertFalse(resume.isFinishing());
    }

    /**
     * The consult room's message history, as the room opens it for a signed-in user: the user's past question to an expert
     * whom the app keeps (the server's consult history, seed.json) shows, once the screen's own load has answered, in a row
     * that holds its words; the user taps it and it hands the question back.
     */
    @Test
    public void questionHistoryRowHoldsTheQuestion() throws Exception {
        UserInfoSQLiteModel me = new UserInfoSQLiteModel();
        me.setUid("u-1");
        new UserInfoDao(RuntimeEnvironment.getApplication()).insert(me);
        Expert lin = expert();
        lin.setOnlineStatus("Online");
        ExpertDataBase.getInstance(RuntimeEnvironment.getApplication()).getExpertCategoryDao().insertExperts(lin);
        ExpertVideoChatQuestionHistoryActivity history = open(ExpertVideoChatQuestionHistoryActivity.class, null);
        ViewGroup row = null;
        for (int i = 0; i < 100 && row == null; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            row = history.findViewById(R.id.ll_consultHistoryItem);
        }
        StartApp.save(history, new File("target/expert/question-history.png"));
        assertNotNull("no question row", row);
        assertTrue(row.getHeight() > 0);
        assertEquals("Dr. Lin", ((TextView) row.findViewById(R.id.tv_consultHistoryName)).getText().toString());
        assertEquals("My knee hurts", ((TextView) row.findViewById(R.id.tv_consultHistoryContent)).getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        assertEquals("My knee hurts", ((ConsultQuestionHistoryModel) shadowOf(history).getResultIntent().getSerializableExtra("offlineMessage")).getContent());
    }

    /**
     * The transfer details, as the payment screen opens them for a transfer still authorizing: the video has no deadline
     * yet, and the bank account to pay into shows.
     */
    @Test
    public void transferDetailShowsTheAccountOfAVideoWithoutDeadlines() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferDetailActivity.class)
                .putExtra("channelVideoItem", "{\"PayBankCode\":\"812\",\"PayBankAccount\":\"00123456\"}")
                .putExtra("expertInfo", expert());
        TransferDetailActivity transfer = Robolectric.buildActivity(TransferDetailActivity.class, intent).setup().get();
        assertEquals("00123456", ((TextView) transfer.findViewById(R.id.bankAccountTx)).getText().toString());
    }

    /** The profile as a refund notice opens it, with no expert: it closes at once, as a device closes it, without a crash. */
    @Test
    public void aProfileThatClosesAtOnceDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class);
        ActivityController<ExpertDetailActivity> profile = Robolectric.buildActivity(ExpertDetailActivity.class, intent).create();
        assertTrue(profile.get().isFinishing());
        profile.destroy();
    }
}
