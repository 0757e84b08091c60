package com.selvedex.wacare.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.aspnet.CrawlerTest;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Login.LoginRegisterInfoEmail;
import com.selvedex.wacare.MainPage.Service.DownloadIntentService;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareLogoutActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import start.StartApp;

/**
 * The settings jobs as a signed-in user runs them: from the home page's settings image, through the taps, against the
 * stand-in server. A PNG of each job's last screen goes under target/settings/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** Signs in, follows the start to the main screen and taps the home page's settings image. */
    private static Activity openSettings() throws Exception {
        Intent next = StartApp.signIn();
        Activity shown = null;
        for (int screen = 0; screen < 8 && !(shown instanceof WaCareMainActivity); screen++) {
            shown = open(next);
            next = shadowOf(shown).getNextStartedActivity();
        }
        shown.findViewById(R.id.settingMainImg).performClick();
        return tapped(shown);
    }

    /** Builds the screen that the intent starts, as Android would, and lets its work run. */
    private static Activity open(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        Activity shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shown;
    }

    /** The screen that a tap on from started. */
    private static Activity tapped(Activity from) throws Exception {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity tap(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        return tapped(on);
    }

    /** The list's row at position, scrolled to. */
    private static View row(Activity on, int list, int position) {
        RecyclerView rows = on.findViewById(list);
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    /** The rows a paged list shows once its pages, read off the main thread, have come in. */
    private static int listed(Activity on, int list) throws InterruptedException {
        return listed(on, on.getWindow().getDecorView(), list);
    }

    private static int listed(Activity on, View in, int list) throws InterruptedException {
        RecyclerView rows = in.findViewById(list);
        for (int wait = 0; wait < 50 && rows.getAdapter().getItemCount() == 0; wait++) {
            Thread.sleep(100);
            idle();
        }
        return rows.getAdapter().getItemCount();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** T1: the account screen blocks screenshots; the password is changed twice, after a too short old one. */
    @Test
    public void accountSettings() throws Exception {
        Activity account = tap(openSettings(), R.id.account);
        account.findViewById(R.id.screenshotStatusLayout).performClick();
        Activity reopened = open(new Intent(account, SettingID.class));
        assertTrue("screenshots are not blocked", (reopened.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        for (String[] change : new String[][]{{"s3cret-Pass", "n3w-Pass1"}, {"n3w-Pass1", "n3w-Pass2"}}) {
            Activity password = tap(account, R.id.changePassword);
            type(password, R.id.et_old_pass, "abc");
            assertNotNull("a too short password passed", ((EditText) password.findViewById(R.id.et_old_pass)).getError());
            type(password, R.id.et_old_pass, change[0]);
            type(password, R.id.et_new_pass, change[1]);
            type(password, R.id.et_new_repass, change[1]);
            password.findViewById(R.id.tv_finish).performClick();
            idle();
            assertEquals(password.getString(R.string.settingReplacePhoneNumber_textView_passwordSuccess), ShadowToast.getTextOfLatestToast());
            assertTrue(password.isFinishing());
        }
        StartApp.save(account, new File("target/settings/T1-account.png"));
        account.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(account.getString(R.string.settingID_textView_accountDelete), ShadowToast.getTextOfLatestToast());
        assertEquals(WaCareLogoutActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    private static String clientId(Activity on) {
        return ((WaCareCore) on.getApplication()).getClientModel().getClientID();
    }

    /** T5: every device type the app knows has its row; Samsung's and Google Fit's rows connect on the device, GTech's opens its screen. */
    @Test
    public void deviceConnections() throws Exception {
        Activity devices = tap(openSettings(), R.id.lin_health_device);
        assertEquals(6, ((RecyclerView) devices.findViewById(R.id.rv_connectDevice)).getAdapter().getItemCount());
        StartApp.save(devices, new File("target/settings/T5-devices.png"));
        row(devices, R.id.rv_connectDevice, 5).findViewById(R.id.ll_connectItem).performClick();
        StartApp.save(tapped(devices), new File("target/settings/T5-gtech.png"));
        row(devices, R.id.rv_connectDevice, 4).findViewById(R.id.ll_connectItem).performClick();
        idle();
        assertEquals(View.VISIBLE, row(devices, R.id.rv_connectDevice, 4).findViewById(R.id.tv_successConnect).getVisibility());
        // Google Fit: Google's sign-in screen (the host's part) grants the Fit permissions, and the row shows the connection
        row(devices, R.id.rv_connectDevice, 2).findViewById(R.id.ll_connectItem).performClick();
        idle();
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        // Samsung is the main device: keep Google Fit beside it
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, row(devices, R.id.rv_connectDevice, 2).findViewById(R.id.tv_successConnect).getVisibility());
        StartApp.save(devices, new File("target/settings/T5-googlefit.png"));
        // opened again, the screen reads the stored connections back
        Activity again = open(new Intent(devices, devices.getClass()));
        assertEquals(View.VISIBLE, row(again, R.id.rv_connectDevice, 4).findViewById(R.id.tv_successConnect).getVisibility());
        for (String[] login : new String[][]{{"1", "Fitbit"}, {"3", "Garmin"}}) {
            row(devices, R.id.rv_connectDevice, Integer.parseInt(login[0])).findViewById(R.id.ll_connectItem).performClick();
            idle();
            StartApp.save(devices, new File("target/settings/T5-" + login[1] + ".png"));
            ViewGroup frame = devices.findViewById(R.id.fl_layout);
            String page = shadowOf((WebView) frame.getChildAt(frame.getChildCount() - 1)).getLastLoadedUrl();
            assertTrue(page, page.startsWith("http") && page.contains(login[1]));
            devices.findViewById(R.id.ll_settingConnectBack).performClick();
        }
    }

    /** T2: the linked sign-in methods show what the account has linked; e-mail links on its own screen, LINE reports that it is unavailable. */
    @Test
    public void linkedSignIns() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunApi/User/Account/ThirdParty/" + clientId(settings), "{\"bindTypeList\":[\"Phone&Password\",\"Google\"]}");
        Activity links = tap(settings, R.id.accountLink);
        StartApp.save(links, new File("target/settings/T2-links.png"));
        assertEquals(R.drawable.ic_phone_orange, shadowOf(((ImageView) links.findViewById(R.id.iv_phone)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_google_link_red, shadowOf(((ImageView) links.findViewById(R.id.iv_google)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, links.findViewById(R.id.iv_phone_check).getVisibility());
        assertEquals(View.INVISIBLE, links.findViewById(R.id.iv_email_check).getVisibility());
        links.findViewById(R.id.tv_line_login).performClick();
        idle();
        assertEquals("Login failure", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginRegisterInfoEmail.class.getName(), tap(links, R.id.tv_email_login).getClass().getName());
    }

    /** T4: two emergency contacts, one without a name, are listed and can be edited; the emergency card shows its map once location is granted. */
    @Test
    public void emergencyCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = openSettings();
        SharedOrigin.store("/KunApi/User/Contacts/Emergency/" + clientId(settings),
                "{\"userNickName\":\"Mei\",\"bloodType\":\"A\",\"height\":160,\"sum\":2,\"emergencyList\":["
                        + "{\"name\":\"Mom\",\"phone\":[\"0911000111\"]},{\"name\":\"\",\"phone\":[\"0922000222\"]}]}");
        Activity emergency = tap(settings, R.id.lin_emergency_contact);
        row(emergency, R.id.recycler_emergency, 0);
        StartApp.save(emergency, new File("target/settings/T4-emergency.png"));
        assertEquals(4, ((RecyclerView) emergency.findViewById(R.id.recycler_emergency)).getAdapter().getItemCount());
        // one tap on edit lets the contacts be edited, and its word turns to cancel
        TextView edit = emergency.findViewById(R.id.tv_emergency_contact_edit);
        edit.performClick();
        assertEquals(emergency.getString(R.string.activity_paymethod_cancel), edit.getText().toString());
        Activity card = tap(emergency, R.id.tv_check_detail);
        StartApp.save(card, new File("target/settings/T4-card.png"));
        assertTrue("no map", ((ViewGroup) card.findViewById(R.id.fl_mapAED)).getChildAt(0) instanceof MapView);
    }

    /** T7: each entry of the consent hub opens its screen; the IRB search lists what it finds, a blank search sends nothing; the history lists. */
    @Test
    public void consentHub() throws Exception {
        Activity settings = openSettings();
        String irbs = "{\"data\":[{\"AgreementId\":\"a1\",\"AgreementName\":\"Sleep study\"},{\"AgreementId\":\"a2\",\"AgreementName\":\"Gait study\"}],\"paging\":{}}";
        SharedOrigin.store("/KunPro/Agreement/IRB/Search", irbs);
        SharedOrigin.store("/KunPro/Agreement/IRB/" + clientId(settings) + "/List", irbs);
        Activity hub = tap(settings, R.id.lin_agreement);
        StartApp.save(hub, new File("target/settings/T7-hub.png"));
        assertEquals(PelvoLixChoseActivity.class, tap(hub, R.id.tvAuthConsentPelvoLix).getClass());
        Activity history = tap(hub, R.id.tvAuthConsentHistory);
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.rvIrbHistoryList)).getAdapter().getItemCount());
        Activity irb = tap(hub, R.id.tvAuthConsentIrb);
        EditText search = irb.findViewById(R.id.svIrbSearchText);
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        RecyclerView found = irb.findViewById(R.id.rvIrbSearchList);
        int before = found.getAdapter().getItemCount();
        search.setText("study");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(0, before);
        assertEquals(2, found.getAdapter().getItemCount());
        StartApp.save(irb, new File("target/settings/T7-irb.png"));
    }

    /** T13: invite friends shows the user's code and the missions, with the reward total; an open reward is claimed once. */
    @Test
    public void inviteFriends() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunPro/Mission", "{\"data\":["
                + "{\"MissionId\":\"m1\",\"State\":\"Received\",\"UserInvitationsCount\":3,\"Detail\":{\"Count\":3,\"Price\":50}},"
                + "{\"MissionId\":\"m2\",\"State\":\"Available\",\"UserInvitationsCount\":3,\"Detail\":{\"Count\":5,\"Price\":100}}],\"paging\":{}}");
        Activity invite = tap(settings, R.id.lin_share_friend);
        StartApp.save(invite, new File("target/settings/T13-invite.png"));
        ViewGroup missions = invite.findViewById(R.id.getPricingMainLayout);
        assertEquals(2, missions.getChildCount());
        assertEquals("$50 元", ((TextView) invite.findViewById(R.id.totalPricing)).getText().toString());
        assertEquals("3 人", ((TextView) invite.findViewById(R.id.totalPeople)).getText().toString());
        View claim = missions.getChildAt(1).findViewById(R.id.getPricingState);
        claim.performClick();
        claim.performClick();
        idle();
        assertTrue(!claim.isEnabled());
    }

    /** T9: the user's coupons list; an unknown code is refused and a stored one redeemed; buy opens the purchase page; the gift picker lists the same coupons. */
    @Test
    public void coupons() throws Exception {
        Activity settings = openSettings();
        for (int n = 1; n <= 2; n++) {
            SharedOrigin.store("/KunPro/Coupon/" + clientId(settings) + "/c-" + n,
                    "{\"CouponName\":\"Visit " + n + "\",\"UserCouponId\":\"uc-" + n + "\",\"CouponCode\":\"CODE" + n + "\"}");
        }
        Activity coupons = tap(settings, R.id.lin_coupon_content);
        assertEquals(2, listed(coupons, R.id.rv_coupon));
        row(coupons, R.id.rv_coupon, 0);
        StartApp.save(coupons, new File("target/settings/T9-coupons.png"));
        type(coupons, R.id.etCouponCode, "CODE3");
        coupons.findViewById(R.id.couponCodeUsing).performClick();
        idle();
        assertEquals(coupons.getString(R.string.couponReceive_TextView_toastFail), ShadowToast.getTextOfLatestToast());
        type(coupons, R.id.etCouponCode, "CODE1");
        coupons.findViewById(R.id.couponCodeUsing).performClick();
        idle();
        assertEquals(coupons.getString(R.string.couponReceive_TextView_toastSuccess), ShadowToast.getTextOfLatestToast());
        Activity gift = tap(coupons, R.id.lin_coupon_gift);
        StartApp.save(gift, new File("target/settings/T9-gift.png"));
        // the two stored coupons and the one that CODE1 redeemed
        assertEquals(3, listed(gift, R.id.rv_coupon));
        coupons.findViewById(R.id.lin_coupon_buy).performClick();
        idle();
        ViewGroup body = coupons.findViewById(R.id.fra_scroll_body);
        String page = shadowOf((WebView) body.getChildAt(body.getChildCount() - 1)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http"));
        // back closes the purchase page, then the screen
        coupons.findViewById(R.id.iv_back).performClick();
        idle();
        assertFalse(coupons.isFinishing());
        coupons.findViewById(R.id.iv_back).performClick();
        assertTrue(coupons.isFinishing());
    }

    /** T11: every tab of the transaction history lists the stored transactions (a consult names the seeded category); so does the gift history. */
    @Test
    public void transactionHistory() throws Exception {
        Activity settings = openSettings();
        for (String list : new String[]{"MyClassroom", clientId(settings) + "/Product/ExpertVideo", clientId(settings) + "/Product/ExpertConsult"}) {
            for (int n = 1; n <= 2; n++) {
                SharedOrigin.store("/KunPro/History/Transaction/" + list + "/t-" + n, "{\"TransactionId\":\"t-" + n + "\",\"VideoName\":\"Class " + n + "\",\"CategoryId\":\"1\"}");
            }
        }
        // the sent and received gifts are asked with no paging, and read back as a page
        for (String gifts : new String[]{"GetGiftSendingHistory/", "GetRecipientGiftHistory/"}) {
            SharedOrigin.store("/KunPro/History/Transaction/" + gifts + clientId(settings), "{\"data\":[{\"TransactionId\":\"g-1\"},{\"TransactionId\":\"g-2\"}],\"paging\":{}}");
        }
        Activity history = tap(settings, R.id.lin_transactionHistory);
        StringBuilder counts = new StringBuilder();
        for (int tab : new int[]{R.id.unPayTx, R.id.paymentVideoTx, R.id.paymentLiveTx, R.id.paymentConsultTx, R.id.paymentGiftTx}) {
            history.findViewById(tab).performClick();
            idle();
            for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) history).getSupportFragmentManager().getFragments()) {
                if (page.isVisible()) counts.append(listed(history, page.getView(), R.id.rv_transaction_history)).append(' ');
            }
        }
        StartApp.save(history, new File("target/settings/T11-history.png"));
        assertEquals("2 2 2 2 2 ", counts.toString());
        Activity gifts = tap(settings, R.id.giftTransactionHistory);
        assertEquals(2, listed(gifts, R.id.giftTransactionHistoryRecyclerView));
        StartApp.save(gifts, new File("target/settings/T11-gift.png"));
    }

    /** T6: the health bank from the consent hub: the consent is signed and sent, the bank's login refuses a wrong captcha and signs in
     *  with the one it shows, the crawl uploads the bank's records, and the records list shows them. */
    @Test
    public void healthBank() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/myhealthbank/records/A123456789", "[{\"visit\":\"2026-01-02\"},{\"visit\":\"2026-02-03\"}]");
        Activity chose = tap(tap(settings, R.id.lin_agreement), R.id.tvAuthConsentPelvoLix);
        Activity contract = tap(chose, R.id.ll_pelvoLixChoseWeb);
        WebView consent = (WebView) ((ViewGroup) contract.findViewById(R.id.ll_contractContent)).getChildAt(0);
        shadowOf(consent).getWebViewClient().onPageFinished(consent, shadowOf(consent).getLastLoadedUrl());
        Activity canvas = tap(contract, R.id.tv_digitalSign);
        View pad = ((ViewGroup) canvas.findViewById(R.id.fl_canvasSign)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 120, 60, 0));
        canvas.findViewById(R.id.tv_canvasComplete).performClick();
        shadowOf(contract).receiveResult(shadowOf(contract).getNextStartedActivityForResult().intent, shadowOf(canvas).getResultCode(), shadowOf(canvas).getResultIntent());
        contract.findViewById(R.id.cb_confirm).performClick();
        StartApp.save(contract, new File("target/settings/T6-consent.png"));
        assertTrue("signed and ticked, the consent does not go on", contract.findViewById(R.id.tv_contractContinue).isEnabled());
        Activity login = tap(contract, R.id.tv_contractContinue);
        for (String code : new String[]{"000", null}) {
            type(login, R.id.et_identityId, "A123456789");
            type(login, R.id.et_healthIdFirstNumber, "1234");
            type(login, R.id.et_healthIdMiddleNumber, "5678");
            type(login, R.id.et_healthIdEndNumber, "9012");
            type(login, R.id.et_healthIdPassword, "pin-1");
            type(login, R.id.et_loginBankCaptcha, code != null ? code : CrawlerTest.read(((BitmapDrawable) ((ImageView) login.findViewById(R.id.iv_loginBankCaptcha)).getDrawable()).getBitmap()));
            StartApp.save(login, new File("target/settings/T6-login.png"));
            assertTrue("the filled login is not sent", login.findViewById(R.id.tv_loginBankDownload).isEnabled());
            login.findViewById(R.id.tv_loginBankDownload).performClick();
            idle();
            // the wrong code: the bank's alert on the captcha ("\u9a57\u8b49\u78bc")
            if (code != null) assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().contains("\u9a57\u8b49\u78bc"));
        }
        assertTrue("the bank's login failed: " + ShadowToast.getTextOfLatestToast(), login.isFinishing());
        Intent crawl = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadIntentService.class, crawl).create().startCommand(0, 1);
        // the header, the consent and the crawled records
        Activity records = null;
        for (int wait = 0; wait < 50 && (records == null || listed(records, R.id.rv_bankRecord) < 3); wait++) {
            Thread.sleep(100);
            records = tap(chose, R.id.ll_pelvoLixChoseWeb);
        }
        StartApp.save(records, new File("target/settings/T6-records.png"));
        assertEquals(3, listed(records, R.id.rv_bankRecord));
    }

    /** T4: health status from the emergency page: an item checked on the first page, the four pages stepped through and stored; the
     *  emergency page shows it. */
    @Test
    public void healthStatus() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunApi/User/Contacts/Emergency/" + clientId(settings), "{\"userNickName\":\"Mei\",\"emergencyList\":[]}");
        Activity emergency = tap(settings, R.id.lin_emergency_contact);
        row(emergency, R.id.recycler_emergency, 0);
        Activity page = tap(emergency, R.id.tv_health_status_edit);
        row(page, R.id.recycler_health_status, 0).findViewById(R.id.cb_subject).performClick();
        // each page is started as Android starts it: from the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int step = 2; step <= 4; step++) page = tap(page, R.id.fra_next);
        StartApp.save(page, new File("target/settings/T4-health-status.png"));
        Activity shown = tap(page, R.id.fra_next);
        StartApp.save(shown, new File("target/settings/T4-health-shown.png"));
        assertEquals(SettingEmergency.class, shown.getClass());
        assertEquals(page.getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectOptions)[0],
                ((TextView) shown.findViewById(R.id.tv_content_health_history)).getText().toString());
    }
}
