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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.aspnet.CrawlerTest;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Login.LoginPhoneActivity;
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
        return openSettings(StartApp.signIn());
    }

    /** Follows the start that a sign-in opened to the main screen and taps the home page's settings image. */
    private static Activity openSettings(Intent next) throws Exception {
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

    /** A user's tap at the middle of v, delivered to root (the window) as a touch. */
    private static void touch(View root, View v) {
        android.graphics.Rect at = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
        ((ViewGroup) root).offsetDescendantRectToMyCoords(v, at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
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

    private static boolean blocked(Activity screen) {
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** On a fresh install screenshots are allowed, as the switch says; blocked with a tap, and allowed again only with the account's
     *  password; the password is changed twice, after a too short and a wrong old one. */
    @Test
    public void accountSettings() throws Exception {
        Activity account = tap(openSettings(), R.id.account);
        assertFalse("a fresh install blocks screenshots", blocked(account));
        assertTrue(((android.widget.Switch) account.findViewById(R.id.screenshotStatus)).isChecked());
        account.findViewById(R.id.screenshotStatusLayout).performClick();
        Activity reopened = open(new Intent(account, SettingID.class));
        assertTrue("screenshots are not blocked", blocked(reopened));
        for (String password : new String[]{"wrong-Pass", "s3cret-Pass"}) {
            reopened.findViewById(R.id.screenshotStatusLayout).performClick();
            android.app.Dialog check = ShadowDialog.getLatestDialog();
            ((EditText) check.findViewById(R.id.et_password)).setText(password);
            check.findViewById(R.id.tv_submit).performClick();
            idle();
        }
        assertEquals(account.getString(R.string.settingReplacePhoneNumber_textView_passwordWrong), ShadowToast.getTextOfLatestToast());
        assertTrue(((android.widget.Switch) reopened.findViewById(R.id.screenshotStatus)).isChecked());
        assertFalse("the account's password did not allow screenshots", blocked(open(new Intent(account, SettingID.class))));
        Activity wrong = tap(account, R.id.changePassword);
        type(wrong, R.id.et_old_pass, "wrong-Pass");
        type(wrong, R.id.et_new_pass, "n3w-Pass1");
        type(wrong, R.id.et_new_repass, "n3w-Pass1");
        wrong.findViewById(R.id.tv_finish).performClick();
        idle();
        assertEquals(account.getString(R.string.settingReplacePhoneNumber_textView_passwordWrong), ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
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
        StartApp.save(account, new File("target/settings/account.png"));
        String profile = "/KunApi/User/Info/" + clientId(account);
        account.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(account.getString(R.string.settingID_textView_accountDelete), ShadowToast.getTextOfLatestToast());
        assertEquals(WaCareLogoutActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals("the deleted account's profile is kept", "null", stored(profile));
    }

    /** A new password that its confirmation does not repeat is not sent: the screen stays open for a correction. */
    @Test
    public void passwordNotRepeatedIsNotSent() throws Exception {
        Activity password = tap(tap(openSettings(), R.id.account), R.id.changePassword);
        type(password, R.id.et_old_pass, "s3cret-Pass");
        type(password, R.id.et_new_pass, "n3w-Pass1");
        type(password, R.id.et_new_repass, "n3w-Pass2");
        password.findViewById(R.id.tv_finish).performClick();
        idle();
        assertFalse("a new password that its confirmation does not repeat was sent", password.isFinishing());
    }

    /** What the stand-in answers to a plain read of path (its payLoad). */
    private static String stored(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(API.origin() + path).openStream()) {
            return String.valueOf(com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().get("payLoad"));
        }
    }

    /** Signs a phone user in on the phone sign-in screen, as the login screen opens it after its number check; returns the start it opens. */
    private static Intent phoneSignIn(String phone) throws Exception {
        StartApp.firstStart();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class)
                .putExtra("LoginPhoneModel", "{\"phone\":\"" + phone + "\",\"nativeCode\":\"+886\",\"countryCode\":\"TW\"}").putExtra("isPhoneLogin", true);
        Activity login = Robolectric.buildActivity(LoginPhoneActivity.class, open).setup().get();
        type(login, R.id.loginPassWord, "s3cret-Pass");
        login.findViewById(R.id.tvPhoneLogin).performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** A phone user changes the number: a wrong old number is refused; the right one is checked, a code sent to the new number, and
     *  the profile keeps the new number. */
    @Test
    public void phoneNumberChange() throws Exception {
        Activity account = tap(openSettings(phoneSignIn("0912345678")), R.id.account);
        Activity change = tap(account, R.id.changePhoneNumber);
        for (int picker : new int[]{R.id.bt_old_countryCode, R.id.bt_new_countryCode}) {
            ((com.selvedex.wacare.PhoneCountry.CountryCodePicker) change.findViewById(picker)).setCountryForNameCode("TW");
        }
        for (String old : new String[]{"0987000111", "0912345678"}) {
            type(change, R.id.et_old_phone_num, old);
            type(change, R.id.et_new_phone_num, "0922333444");
            change.findViewById(R.id.bt_check_num).performClick();
            idle();
        }
        assertEquals(change.getString(R.string.settingReplacePhoneNumber_textView_oldPhoneNumberWrong), ShadowToast.getTextOfLatestToast());
        assertTrue(change.findViewById(R.id.bt_send_SMS).isShown());
        change.findViewById(R.id.bt_send_SMS).performClick();
        idle();
        type(change, R.id.et_sms_code, "123456");
        StartApp.save(change, new File("target/settings/phone.png"));
        assertTrue(change.findViewById(R.id.tv_finish).isShown());
        change.findViewById(R.id.tv_finish).performClick();
        idle();
        assertEquals(change.getString(R.string.settingReplacePhoneNumber_textView_replacePhoneNumberSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(stored("/KunApi/User/Info/" + clientId(account)).contains("\"922333444\""));
    }

    /** A user signed in by e-mail keeps a personal and a company e-invoice carrier from settings, each shown again on the next
     *  visit; a company carrier with an empty field cannot be saved. */
    @Test
    public void eInvoiceCarriers() throws Exception {
        Activity settings = openSettings();
        Activity personal = tap(settings, R.id.lin_ElectronicInvoice);
        assertEquals("mei@example.org", ((TextView) personal.findViewById(R.id.email)).getText().toString());
        personal.findViewById(R.id.rbAddTwoInvoice).performClick();
        type(personal, R.id.etAddInvoiceName, "Mei Lin");
        personal.findViewById(R.id.saveInvoice).performClick();
        idle();
        assertTrue("the personal carrier was not saved", personal.isFinishing());
        Activity company = tap(settings, R.id.lin_ElectronicInvoice);
        company.findViewById(R.id.rbAddThreeInvoice).performClick();
        type(company, R.id.etAddInvoiceCompanyName, "Acme Care");
        type(company, R.id.etAddInvoiceCompanyAddress, "1 Main Rd, Taipei");
        assertFalse("a carrier without its tax code can be saved", company.findViewById(R.id.saveInvoice).isEnabled());
        type(company, R.id.etAddInvoiceCompanyCode, "12345678");
        company.findViewById(R.id.saveInvoice).performClick();
        idle();
        assertTrue("the company carrier was not saved", company.isFinishing());
        Activity shown = tap(settings, R.id.lin_ElectronicInvoice);
        StartApp.save(shown, new File("target/settings/carriers.png"));
        assertEquals("Mei Lin", ((TextView) shown.findViewById(R.id.etAddInvoiceName)).getText().toString());
        assertEquals("Acme Care", ((TextView) shown.findViewById(R.id.etAddInvoiceCompanyName)).getText().toString());
        assertEquals("12345678", ((TextView) shown.findViewById(R.id.etAddInvoiceCompanyCode)).getText().toString());
    }

    /** On the carriers list that a consult's payment opens, a carrier is added, then tapped and renamed: the list shows the new name. */
    @Test
    public void eInvoiceCarrierRenamedFromThePaymentList() throws Exception {
        Activity settings = openSettings();
        Activity list = open(new Intent(settings, com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity.class)
                .putExtra("activityType", "paymentActivity"));
        list.findViewById(R.id.ivInvoiceAdd).performClick();
        savePersonalCarrier(list, "Mei Lin");
        row(list, R.id.rvInvoiceList, 0).findViewById(R.id.tvInvoiceName).performClick();
        savePersonalCarrier(list, "Mei Chen");
        StringBuilder names = new StringBuilder();
        for (int at = 0; at < ((RecyclerView) list.findViewById(R.id.rvInvoiceList)).getAdapter().getItemCount(); at++) {
            names.append(((TextView) row(list, R.id.rvInvoiceList, at).findViewById(R.id.tvInvoiceName)).getText()).append(';');
        }
        assertTrue(names.toString(), names.toString().contains("Mei Chen;") && !names.toString().contains("Mei Lin;"));
    }

    /** Saves name as the personal carrier on the add screen that from started, and hands its result back to from. */
    private static void savePersonalCarrier(Activity from, String name) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity add = open(asked.intent);
        add.findViewById(R.id.rbAddTwoInvoice).performClick();
        type(add, R.id.etAddInvoiceName, name);
        add.findViewById(R.id.saveInvoice).performClick();
        idle();
        shadowOf(from).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    private static String clientId(Activity on) {
        return ((WaCareCore) on.getApplication()).getClientModel().getClientID();
    }

    /** Every device type the app knows has its row; Samsung's and Google Fit's rows connect on the device, GTech's opens its screen. */
    @Test
    public void deviceConnections() throws Exception {
        Activity devices = tap(openSettings(), R.id.lin_health_device);
        assertEquals(6, ((RecyclerView) devices.findViewById(R.id.rv_connectDevice)).getAdapter().getItemCount());
        StartApp.save(devices, new File("target/settings/devices.png"));
        row(devices, R.id.rv_connectDevice, 5).findViewById(R.id.ll_connectItem).performClick();
        StartApp.save(tapped(devices), new File("target/settings/gtech.png"));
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
        StartApp.save(devices, new File("target/settings/googlefit.png"));
        // opened again, the screen reads the stored connections back
        Activity again = open(new Intent(devices, devices.getClass()));
        assertEquals(View.VISIBLE, row(again, R.id.rv_connectDevice, 4).findViewById(R.id.tv_successConnect).getVisibility());
        for (String[] login : new String[][]{{"1", "Fitbit"}, {"3", "Garmin"}}) {
            View device = row(devices, R.id.rv_connectDevice, Integer.parseInt(login[0]));
            assertEquals(login[1], ((TextView) device.findViewById(R.id.tv_connectName)).getText().toString());
            device.findViewById(R.id.ll_connectItem).performClick();
            idle();
            StartApp.save(devices, new File("target/settings/devices-" + login[1] + ".png"));
            ViewGroup frame = devices.findViewById(R.id.fl_layout);
            String page = shadowOf((WebView) frame.getChildAt(frame.getChildCount() - 1)).getLastLoadedUrl();
            assertTrue(page, page.startsWith("http") && page.contains(login[1]));
            devices.findViewById(R.id.ll_settingConnectBack).performClick();
        }
    }

    /** The linked sign-in methods show what the account has linked (it signed up by e-mail); Google links through Google's sign-in
     *  and is listed from then on; e-mail links on its own screen, LINE reports that it is unavailable. */
    @Test
    public void linkedSignIns() throws Exception {
        Activity settings = openSettings();
        Activity links = tap(settings, R.id.accountLink);
        assertEquals(View.VISIBLE, links.findViewById(R.id.iv_email_check).getVisibility());
        assertEquals(View.INVISIBLE, links.findViewById(R.id.iv_google_check).getVisibility());
        links.findViewById(R.id.tv_google_login).performClick();
        // Google's sign-in screen (the host's part) answers with the account it signed in
        Intent signedIn = new Intent().putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS)
                .putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(
                        "{\"id\":\"g-1\",\"obfuscatedIdentifier\":\"g-1\",\"tokenId\":\"google-token-1\",\"email\":\"mei@example.org\",\"expirationTime\":\"9999999999\",\"grantedScopes\":[]}"));
        shadowOf(links).receiveResult(shadowOf(links).getNextStartedActivityForResult().intent, Activity.RESULT_OK, signedIn);
        idle();
        assertEquals(links.getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, links.getString(R.string.settingConnectSocialMedia_Toast_google)),
                ShadowToast.getTextOfLatestToast());
        Activity again = tap(settings, R.id.accountLink);
        StartApp.save(again, new File("target/settings/links.png"));
        assertEquals(R.drawable.ic_google_link_red, shadowOf(((ImageView) again.findViewById(R.id.iv_google)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_google_check).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_phone_check).getVisibility());
        links.findViewById(R.id.tv_line_login).performClick();
        idle();
        assertEquals("Login failure", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginRegisterInfoEmail.class.getName(), tap(links, R.id.tv_email_login).getClass().getName());
    }

    /** Two emergency contacts, one without a name, are listed and can be edited; a contact is added from the list's foot; the emergency
     *  card shows its map once location is granted. */
    @Test
    public void emergencyCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = openSettings();
        SharedOrigin.store("/KunApi/User/Contacts/Emergency/" + clientId(settings),
                "{\"userNickName\":\"Mei\",\"bloodType\":\"A\",\"height\":160,\"sum\":2,\"emergencyList\":["
                        + "{\"name\":\"Mom\",\"phone\":[\"0911000111\"]},{\"name\":\"\",\"phone\":[\"0922000222\"]}]}");
        Activity emergency = tap(settings, R.id.lin_emergency_contact);
        row(emergency, R.id.recycler_emergency, 0);
        StartApp.save(emergency, new File("target/settings/emergency.png"));
        assertEquals(4, ((RecyclerView) emergency.findViewById(R.id.recycler_emergency)).getAdapter().getItemCount());
        // one tap on edit lets the contacts be edited, and its word turns to cancel
        TextView edit = emergency.findViewById(R.id.tv_emergency_contact_edit);
        edit.performClick();
        assertEquals(emergency.getString(R.string.activity_paymethod_cancel), edit.getText().toString());
        Activity card = tap(emergency, R.id.tv_check_detail);
        StartApp.save(card, new File("target/settings/card.png"));
        assertTrue("no map", ((ViewGroup) card.findViewById(R.id.fl_mapAED)).getChildAt(0) instanceof MapView);
        // a tap on the words 新增聯絡人 opens the new contact
        ((RecyclerView) emergency.findViewById(R.id.recycler_emergency)).scrollToPosition(3);
        idle();
        touch(emergency.getWindow().getDecorView(), emergency.findViewById(R.id.tv_new_contact));
        assertEquals(SettingEmergencyContact.class, tapped(emergency).getClass());
        // the first contact deleted: the one left is what the emergency page reads from then on
        row(emergency, R.id.recycler_emergency, 1).findViewById(R.id.iv_delete).performClick();
        idle();
        Activity again = tap(settings, R.id.lin_emergency_contact);
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycler_emergency)).getAdapter().getItemCount());
        String kept = stored("/KunApi/User/Contacts/Emergency/" + clientId(settings));
        assertTrue(kept, kept.contains("0922000222") && !kept.contains("Mom"));
    }

    /** Each entry of the consent hub opens its screen; the IRB search lists what it finds, a blank search sends nothing, and a found
     *  study is signed on the pad; the history lists. */
    @Test
    public void consentHub() throws Exception {
        Activity settings = openSettings();
        String irbs = "{\"data\":[{\"AgreementId\":\"a1\",\"AgreementName\":\"Sleep study\"},{\"AgreementId\":\"a2\",\"AgreementName\":\"Gait study\"}],\"paging\":{}}";
        SharedOrigin.store("/KunPro/Agreement/IRB/Search", irbs);
        SharedOrigin.store("/KunPro/Agreement/IRB/" + clientId(settings) + "/List", irbs);
        SharedOrigin.store("/KunPro/Agreement/IRB/" + clientId(settings), "{\"AgreementId\":\"a1\",\"AgreementName\":\"Sleep study\",\"AgreementPages\":1,"
                + "\"PdfContentUrl\":\"" + new File("src/main/assets/consent.pdf").toURI() + "\"}");
        Activity hub = tap(settings, R.id.lin_agreement);
        StartApp.save(hub, new File("target/settings/hub.png"));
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
        StartApp.save(irb, new File("target/settings/irb.png"));
        // a found study opens (its agreement downloaded) and, read to its end as the PDF view reports, is signed on the pad and sent
        row(irb, R.id.rvIrbSearchList, 0).performClick();
        Activity study = tapped(irb);
        for (int wait = 0; wait < 50 && !new File(study.getExternalFilesDir("PDF"), "consent.pdf").exists(); wait++) Thread.sleep(100);
        Thread.sleep(300); // the screen takes the file's name just after writing it
        ((com.github.barteksc.pdfviewer.listener.OnPageScrollListener) study).onPageScrolled(0, 1.0f);
        idle();
        touch(study.getWindow().getDecorView(), study.findViewById(R.id.checkAgreementImg));
        sign(study, tapped(study));
        idle();
        StartApp.save(study, new File("target/settings/sign.png"));
        touch(study.getWindow().getDecorView(), study.findViewById(R.id.checkAgreementTx));
        // the signed copy is stored, then recorded on the agreement
        for (int wait = 0; wait < 50 && shadowOf(study).peekNextStartedActivity() == null; wait++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity.class, tapped(study).getClass());
    }

    /** Invite friends shows the user's code and the missions, with the reward total; an open reward is claimed once. */
    @Test
    public void inviteFriends() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunPro/Mission", "{\"data\":["
                + "{\"MissionId\":\"m1\",\"State\":\"Received\",\"UserInvitationsCount\":3,\"Detail\":{\"Count\":3,\"Price\":50}},"
                + "{\"MissionId\":\"m2\",\"State\":\"Available\",\"UserInvitationsCount\":3,\"Detail\":{\"Count\":5,\"Price\":100}}],\"paging\":{}}");
        Activity invite = tap(settings, R.id.lin_share_friend);
        String code = ((TextView) invite.findViewById(R.id.myUserCode)).getText().toString();
        assertTrue("no invite code of its own: " + code, code.length() > 0 && stored("/KunApi/User/Info/" + clientId(settings)).contains(code));
        ViewGroup missions = invite.findViewById(R.id.getPricingMainLayout);
        assertEquals(2, missions.getChildCount());
        assertEquals("$50 元", ((TextView) invite.findViewById(R.id.totalPricing)).getText().toString());
        assertEquals("3 人", ((TextView) invite.findViewById(R.id.totalPeople)).getText().toString());
        View claim = missions.getChildAt(1).findViewById(R.id.getPricingState);
        claim.performClick();
        claim.performClick();
        idle();
        // the claimed reward is received: the list, read again, counts it once
        StartApp.save(invite, new File("target/settings/invite.png"));
        assertEquals("$150 元", ((TextView) invite.findViewById(R.id.totalPricing)).getText().toString());
        assertEquals("已領取", ((TextView) missions.getChildAt(1).findViewById(R.id.getPricingState)).getText().toString());
    }

    /** Invite friends closed while its missions are still loading: the missions that come in after reach no closed screen. */
    @Test
    public void inviteFriendsClosedWhileLoading() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunPro/Mission", "{\"data\":[{\"MissionId\":\"m1\",\"State\":\"Received\",\"UserInvitationsCount\":3,"
                + "\"Detail\":{\"Count\":3,\"Price\":50}}],\"paging\":{}}");
        SharedOrigin.store("/KunApi/User/InviteHistory", "{\"data\":[],\"paging\":{}}");
        io.reactivex.schedulers.TestScheduler held = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        try {
            settings.findViewById(R.id.lin_share_friend).performClick();
            org.robolectric.android.controller.ActivityController<?> invite = Robolectric.buildActivity(
                    com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
            invite.pause().stop().destroy();
            held.triggerActions();
            idle();
            assertEquals(0, ((ViewGroup) invite.get().findViewById(R.id.getPricingMainLayout)).getChildCount());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    /** The payment methods list the user's cards; one is deleted from its row's menu, and the list read again lacks it. */
    @Test
    public void paymentCards() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunPro/Standards/Payment/Supported", "{\"data\":[{\"PaymentType\":\"CTBC\",\"Order\":1}]}");
        SharedOrigin.store("/KunPro/Payment/" + clientId(settings) + "/Card", "{\"data\":["
                + "{\"CreditCardId\":\"card-1\",\"AliasName\":\"Visa\",\"CardNoMask\":\"4111\",\"IsDefault\":true},"
                + "{\"CreditCardId\":\"card-2\",\"AliasName\":\"Master\",\"CardNoMask\":\"5500\"}],\"paging\":{}}");
        Activity cards = tap(settings, R.id.lin_paymentSetting);
        View list = ((androidx.fragment.app.FragmentActivity) cards).getSupportFragmentManager().getFragments().get(0).getView();
        // the two cards and the add-card row
        assertEquals(3, listed(cards, list, R.id.rv_payment_method));
        StartApp.save(cards, new File("target/settings/cards.png"));
        ((RecyclerView) list.findViewById(R.id.rv_payment_method)).getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_row_more).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete_credit_card).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_payment_method)).getAdapter().getItemCount());
        String kept = stored("/KunPro/Payment/" + clientId(settings) + "/Card");
        assertTrue(kept, kept.contains("card-1") && !kept.contains("card-2"));
    }

    /** The user's coupons list; an expired one is removed; an unknown code is refused and a stored one redeemed; buy opens the
     *  purchase page; the gift picker lists the same coupons. */
    @Test
    public void coupons() throws Exception {
        Activity settings = openSettings();
        for (int n = 1; n <= 2; n++) {
            SharedOrigin.store("/KunPro/Coupon/" + clientId(settings) + "/c-" + n,
                    "{\"CouponName\":\"Visit " + n + "\",\"UserCouponId\":\"uc-" + n + "\",\"CouponCode\":\"CODE" + n + "\"}");
        }
        SharedOrigin.store("/KunPro/Coupon/" + clientId(settings) + "/c-3",
                "{\"CouponName\":\"Old visit\",\"UserCouponId\":\"uc-3\",\"CouponCode\":\"CODE0\",\"CouponType\":\"Refund\",\"IsTimeAvailable\":false}");
        Activity coupons = tap(settings, R.id.lin_coupon_content);
        assertEquals(3, listed(coupons, R.id.rv_coupon));
        StartApp.save(coupons, new File("target/settings/coupons.png"));
        row(coupons, R.id.rv_coupon, 2).findViewById(R.id.lin_remove_content).performClick();
        idle();
        assertEquals(coupons.getString(R.string.couponReceive_TextView_btnDeleteSuccess), ShadowToast.getTextOfLatestToast());
        RecyclerView rows = coupons.findViewById(R.id.rv_coupon);
        for (int wait = 0; wait < 50 && rows.getAdapter().getItemCount() != 2; wait++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(2, rows.getAdapter().getItemCount());
        type(coupons, R.id.etCouponCode, "CODE3");
        coupons.findViewById(R.id.couponCodeUsing).performClick();
        idle();
        assertEquals(coupons.getString(R.string.couponReceive_TextView_toastFail), ShadowToast.getTextOfLatestToast());
        type(coupons, R.id.etCouponCode, "CODE1");
        coupons.findViewById(R.id.couponCodeUsing).performClick();
        idle();
        assertEquals(coupons.getString(R.string.couponReceive_TextView_toastSuccess), ShadowToast.getTextOfLatestToast());
        Activity gift = tap(coupons, R.id.lin_coupon_gift);
        StartApp.save(gift, new File("target/settings/coupon-gift.png"));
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

    /** In the gift picker a coupon is checked, then the expired coupon above it removed: the list read again shows the same
     *  coupon checked, and it is the one given on. */
    @Test
    public void giftKeepsTheCheckedCoupon() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunPro/Coupon/" + clientId(settings) + "/c-0",
                "{\"CouponName\":\"Old visit\",\"UserCouponId\":\"uc-0\",\"CouponCode\":\"CODE0\",\"CouponType\":\"Refund\",\"IsTimeAvailable\":false}");
        for (int n = 1; n <= 2; n++) {
            SharedOrigin.store("/KunPro/Coupon/" + clientId(settings) + "/c-" + n,
                    "{\"CouponName\":\"Visit " + n + "\",\"UserCouponId\":\"uc-" + n + "\",\"CouponCode\":\"CODE" + n + "\",\"IsTransferable\":true}");
        }
        Activity gift = tap(tap(settings, R.id.lin_coupon_content), R.id.lin_coupon_gift);
        assertEquals(3, listed(gift, R.id.rv_coupon));
        row(gift, R.id.rv_coupon, 1).findViewById(R.id.cb_couponCheck).performClick();
        row(gift, R.id.rv_coupon, 0).findViewById(R.id.lin_remove_content).performClick();
        idle();
        RecyclerView rows = gift.findViewById(R.id.rv_coupon);
        for (int wait = 0; wait < 50 && rows.getAdapter().getItemCount() != 2; wait++) {
            Thread.sleep(100);
            idle();
        }
        StartApp.save(gift, new File("target/settings/coupon-gift-checked.png"));
        assertTrue("the checked coupon shows unchecked", ((CheckBox) row(gift, R.id.rv_coupon, 0).findViewById(R.id.cb_couponCheck)).isChecked());
        assertFalse("a coupon not checked shows checked", ((CheckBox) row(gift, R.id.rv_coupon, 1).findViewById(R.id.cb_couponCheck)).isChecked());
        gift.findViewById(R.id.tv_couponSelectConfirm).performClick();
        idle();
        String given = shadowOf(gift).getNextStartedActivity().getStringExtra("couponListTag");
        assertTrue(given, given.contains("\"uc-1\"") && !given.contains("\"uc-2\""));
    }

    /** Every tab of the transaction history lists the stored transactions (a consult names the seeded category); so does the gift history. */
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
        StartApp.save(history, new File("target/settings/history.png"));
        assertEquals("2 2 2 2 2 ", counts.toString());
        Activity gifts = tap(settings, R.id.giftTransactionHistory);
        assertEquals(2, listed(gifts, R.id.giftTransactionHistoryRecyclerView));
        StartApp.save(gifts, new File("target/settings/gift-history.png"));
        assertEquals("a gift row fills the screen", 2, ((RecyclerView) gifts.findViewById(R.id.giftTransactionHistoryRecyclerView)).getChildCount());
    }

    /** The transaction history turned with the phone opens again, and its video tab still lists the stored transactions. */
    @Test
    public void transactionHistoryTurned() throws Exception {
        Activity settings = openSettings();
        for (int n = 1; n <= 2; n++) {
            SharedOrigin.store("/KunPro/History/Transaction/" + clientId(settings) + "/Product/ExpertVideo/t-" + n, "{\"TransactionId\":\"t-" + n + "\",\"VideoName\":\"Class " + n + "\"}");
        }
        settings.findViewById(R.id.lin_transactionHistory).performClick();
        idle();
        org.robolectric.android.controller.ActivityController<? extends Activity> history = Robolectric.buildActivity(
                com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        idle();
        history.recreate();
        idle();
        Activity turned = history.get();
        turned.findViewById(R.id.paymentVideoTx).performClick();
        idle();
        int listed = 0;
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) turned).getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) listed = listed(turned, page.getView(), R.id.rv_transaction_history);
        }
        assertEquals(2, listed);
    }

    /** A finished consult of a category that the app has not stored is listed, and its row opens the detail with its transaction id. */
    @Test
    public void consultOfAnUnstoredCategory() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/KunPro/History/Transaction/" + clientId(settings) + "/Product/ExpertConsult/t-9",
                "{\"TransactionId\":\"t-9\",\"CategoryId\":\"no-such-category\",\"ConsultRequestState\":\"ConsultFinished\"}");
        Activity history = tap(settings, R.id.lin_transactionHistory);
        history.findViewById(R.id.paymentConsultTx).performClick();
        idle();
        View page = null;
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            if (shown.isVisible()) page = shown.getView();
        }
        int listed = listed(history, page, R.id.rv_transaction_history);
        RecyclerView rows = page.findViewById(R.id.rv_transaction_history);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        for (int at = 0; at < listed; at++) {
            View row = rows.getLayoutManager().findViewByPosition(at);
            if ("t-9".contentEquals(((TextView) row.findViewById(R.id.tv_trans_id)).getText())) row.findViewById(R.id.linContent).performClick();
        }
        Activity detail = tapped(history);
        assertEquals("t-9", ((TextView) detail.findViewById(R.id.tv_trans_id)).getText().toString());
    }

    /** The health bank from the consent hub: the consent is signed and sent, the bank's login refuses a wrong captcha and signs in
     *  with the one it shows, the crawl uploads the bank's records, and the records list shows them. */
    @Test
    public void healthBank() throws Exception {
        Activity settings = openSettings();
        SharedOrigin.store("/myhealthbank/records/A123456789", "[{\"visit\":\"2026-01-02\"},{\"visit\":\"2026-02-03\"}]");
        Activity chose = tap(tap(settings, R.id.lin_agreement), R.id.tvAuthConsentPelvoLix);
        Activity contract = tap(chose, R.id.ll_pelvoLixChoseWeb);
        WebView consent = (WebView) ((ViewGroup) contract.findViewById(R.id.ll_contractContent)).getChildAt(0);
        shadowOf(consent).getWebViewClient().onPageFinished(consent, shadowOf(consent).getLastLoadedUrl());
        sign(contract, tap(contract, R.id.tv_digitalSign));
        contract.findViewById(R.id.cb_confirm).performClick();
        StartApp.save(contract, new File("target/settings/consent.png"));
        assertTrue("signed and ticked, the consent does not go on", contract.findViewById(R.id.tv_contractContinue).isEnabled());
        Activity login = tap(contract, R.id.tv_contractContinue);
        for (String code : new String[]{"000", null}) {
            type(login, R.id.et_identityId, "A123456789");
            type(login, R.id.et_healthIdFirstNumber, "1234");
            type(login, R.id.et_healthIdMiddleNumber, "5678");
            type(login, R.id.et_healthIdEndNumber, "9012");
            type(login, R.id.et_healthIdPassword, "pin-1");
            type(login, R.id.et_loginBankCaptcha, code != null ? code : CrawlerTest.read(((BitmapDrawable) ((ImageView) login.findViewById(R.id.iv_loginBankCaptcha)).getDrawable()).getBitmap()));
            StartApp.save(login, new File("target/settings/login.png"));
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
        StartApp.save(records, new File("target/settings/records.png"));
        assertEquals(3, listed(records, R.id.rv_bankRecord));
    }

    /** Signs on the signature pad that from opened and hands its result back to from. */
    private static void sign(Activity from, Activity canvas) {
        View pad = ((ViewGroup) canvas.findViewById(R.id.fl_canvasSign)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 120, 60, 0));
        canvas.findViewById(R.id.tv_canvasComplete).performClick();
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(canvas).getResultCode(), shadowOf(canvas).getResultIntent());
    }

    /** Health status from the emergency page: an item checked on the first page, the four pages stepped through and stored; the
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
        StartApp.save(page, new File("target/settings/health-status.png"));
        Activity shown = tap(page, R.id.fra_next);
        StartApp.save(shown, new File("target/settings/health-shown.png"));
        assertEquals(SettingEmergency.class, shown.getClass());
        assertEquals(page.getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectOptions)[0],
                ((TextView) shown.findViewById(R.id.tv_content_health_history)).getText().toString());
    }
}
