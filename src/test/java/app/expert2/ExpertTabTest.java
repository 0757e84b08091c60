package app.expert2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.call.ConsultCallManager;
import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersActivity;
import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectActivity;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.VideoWebRtc.Consult.CallConsultActivity;
import com.selvedex.wacare.VideoWebRtc.Consult.CallConsultService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import start.StartApp;
import websocket.StompSocketClient;
import websocket.StompSocketClientTest;

/** The expert tab (the main screen's third), signed in as a user: the experts that the server answers, by keyword and category, following one,
 *  a paid and an unpaid consult; and an expert's live course up to its sign-up form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertTabTest {
    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders().signingOut();
    /** The consult server's socket (a consult's request, accept and bill): the test answers for the server and the expert. */
    private static StompSocketClientTest.Broker consultServer;

    @BeforeClass
    public static void startServer() throws Exception {
        consultServer = new StompSocketClientTest.Broker();
        System.setProperty("wacare.api.webSocketHost", "ws://127.0.0.1:" + consultServer.server.getLocalPort());
        SharedOrigin.store("/KunApi/Consult/Category", "[{\"CategoryId\":\"cat-1\",\"DataName\":\"Heart\",\"Sort\":1},{\"CategoryId\":\"cat-2\",\"DataName\":\"Skin\",\"Sort\":2}]");
        // The experts of the categories that the start caches, with their expertise.
        SharedOrigin.store("/KunApi/Consult/CategoryList", "[{\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"ExpertiseId\":["
                + "{\"ExpertiseId\":\"x-1\",\"ExpertiseExtends\":\"\",\"CategoryId\":\"cat-1\",\"DataName\":\"Cardiology\",\"Sort\":1},"
                + "{\"ExpertiseId\":\"x-2\",\"ExpertiseExtends\":\"x-1\",\"CategoryId\":\"cat-1\",\"DataName\":\"Arrhythmia\",\"Sort\":1},"
                + "{\"ExpertiseId\":\"x-3\",\"ExpertiseExtends\":\"x-1\",\"CategoryId\":\"cat-1\",\"DataName\":\"Hypertension\",\"Sort\":2}]}]");
        SharedOrigin.store("/KunPro/Consult/Count/e-1", "{\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"OnlineStatus\":\"Online\"}");
        SharedOrigin.store("/KunPro/Consult/Count/e-2", "{\"ConsultId\":\"e-2\",\"ConsultName\":\"Dr Wu\",\"CategoryId\":\"cat-2\",\"OnlineStatus\":\"Offline\"}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        consultServer.server.close();
    }

    @After
    public void signOut() {
        ShadowLooper.idleMainLooper(); // ButterKnife's clicks wait for it to take the next click
    }

    static Activity signedInMain() throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        return StartApp.open(shadowOf(init).getNextStartedActivity());
    }

    static void idle() throws InterruptedException {
        StartApp.settle();
    }

    private static String names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.consultName)).getText()).append(';');
        }
        return shown.toString();
    }

    /** The 3rd tab as a user finds it: it opens on the experts that the user follows; its 全部 tab lists them all. */
    private static RecyclerView allExperts(Activity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(2).view.performClick();
        idle();
        ((TabLayout) main.findViewById(R.id.tabCategory)).getTabAt(1).view.performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.expertRecyclerView);
        names(list);
        return list;
    }

    /** The last follow that the server was sent, once it says followed or not. */
    private static String followSent(boolean favorite) throws Exception {
        String sent = "";
        for (int i = 0; i < 50 && !sent.contains("\"Favorite\":" + favorite); i++, Thread.sleep(100)) {
            sent = read(API.origin() + "/KunPro/UserConsult");
        }
        return sent;
    }

    @Test
    public void theServersExpertsAreListedByKeywordAndCategoryAndOneIsFollowedAndUnfollowed() throws Exception {
        Activity main = signedInMain();
        TabLayout tabs = main.findViewById(R.id.mainTabLayout);
        tabs.getTabAt(2).view.performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.expertRecyclerView);
        // The tab opens on the experts that the user follows (a course bought follows its expert): not Dr Wu yet.
        assertTrue(names(list), !names(list).contains("Dr Wu"));
        TabLayout categories = main.findViewById(R.id.tabCategory);
        categories.getTabAt(1).view.performClick();
        idle();
        assertEquals("Dr Lin;Dr Wu;", names(list));

        // A keyword of blanks only (a harmless slip) searches with none; then a keyword.
        EditText keyword = main.findViewById(R.id.searchKeyWord);
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Dr Lin;Dr Wu;", names(list));
        keyword.setText("Lin");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Dr Lin;", names(list));

        keyword.setText("");
        assertEquals("Skin", String.valueOf(categories.getTabAt(3).getText()));
        categories.getTabAt(3).view.performClick();
        idle();
        assertEquals("Dr Wu;", names(list));

        // Follow, then the same row's next tap unfollows and the one after follows again.
        TextView follow = list.getChildAt(0).findViewById(R.id.favoriteIconTextView);
        follow.performClick();
        idle();
        assertEquals(main.getString(R.string.tracking), follow.getText().toString());
        String sent = followSent(true);
        assertTrue(sent, sent.contains("e-2") && sent.contains("cat-2") && sent.contains("\"Favorite\":true"));
        follow.performClick();
        idle();
        assertEquals(main.getString(R.string.notTracked), follow.getText().toString());
        assertTrue(followSent(false).contains("\"Favorite\":false"));
        follow.performClick();
        idle();
        assertTrue(followSent(true).contains("\"Favorite\":true"));

        // The followed tab lists the expert followed, as followed.
        categories.getTabAt(0).view.performClick();
        idle();
        assertTrue(names(list), names(list).endsWith("Dr Wu;"));
        assertEquals(main.getString(R.string.tracking), ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.favoriteIconTextView)).getText().toString());
        StartApp.save(main, new File("target/expert-tab.png"));
    }

    @Test
    public void anExpertOfACategoryNotCachedIsFollowedFromItsRow() throws Exception {
        // A category that the server added after the start cached its categories.
        SharedOrigin.store("/KunPro/Consult/Count/e-3", "{\"ConsultId\":\"e-3\",\"ConsultName\":\"Dr Ho\",\"CategoryId\":\"cat-9\",\"OnlineStatus\":\"Online\"}");
        try {
            RecyclerView list = allExperts(signedInMain());
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("Dr Ho".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.consultName)).getText())) row = list.getChildAt(i);
            }
            row.findViewById(R.id.favoriteIconTextView).performClick();
            idle();
            String sent = followSent(true);
            assertTrue(sent, sent.contains("e-3") && sent.contains("cat-9"));
        } finally {
            SharedOrigin.store("/KunPro/Consult/Count/e-3", null);
        }
    }

    @Test
    public void eachExpertsProfileOpensFromTheList() throws Exception {
        // The profile reads the expert that it names (Consult/V2/List) and the expert's licenses.
        SharedOrigin.store("/KunPro/Consult/V2/e-1", "{\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"OnlineStatus\":\"Online\"}");
        SharedOrigin.store("/KunPro/Consult/V2/e-2", "{\"ConsultId\":\"e-2\",\"ConsultName\":\"Dr Wu\",\"CategoryId\":\"cat-2\",\"OnlineStatus\":\"Offline\"}");
        SharedOrigin.store("/KunPro/Consult/%7BConsultId%7D/License", "{\"License\":[]}");
        Activity main = signedInMain();
        RecyclerView list = allExperts(main);
        list.getChildAt(1).performClick();
        Activity profile = StartApp.open(next(main));
        idle();
        StartApp.save(profile, new File("target/expert-profile.png"));
        assertEquals("Dr Wu", ((TextView) profile.findViewById(R.id.tvExpertName)).getText().toString());
        // Its follow and consult counts are the server's.
        assertTrue(((TextView) profile.findViewById(R.id.tvFavoriteNumber)).getText().toString().matches("\\d+"));
        assertTrue(((TextView) profile.findViewById(R.id.tvExpertTotalAdvisoryTimes)).getText().toString().matches("\\d+"));
        list.getChildAt(0).performClick();
        profile = StartApp.open(next(main));
        idle();
        assertEquals("Dr Lin", ((TextView) profile.findViewById(R.id.tvExpertName)).getText().toString());
    }

    /** The profile's back control on an expert not followed: the ask to follow, a panel over the page (not a window-high sheet). */
    private static android.app.Dialog leaveAsk(Activity profile) {
        profile.findViewById(R.id.ivBack).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        View panel = (View) ask.findViewById(R.id.favoriteClose).getParent().getParent();
        assertTrue(ask.isShowing() && panel.getHeight() > 0 && panel.getHeight() < ask.getWindow().getDecorView().getHeight() / 2);
        return ask;
    }

    @Test
    public void anExpertIsFollowedOnLeavingItsProfileAndUnfollowedThroughTheAsk() throws Exception {
        SharedOrigin.store("/KunPro/Consult/V2/e-2", "{\"ConsultId\":\"e-2\",\"ConsultName\":\"Dr Wu\",\"CategoryId\":\"cat-2\",\"OnlineStatus\":\"Offline\"}");
        SharedOrigin.store("/KunPro/Consult/%7BConsultId%7D/License", "{\"License\":[]}");
        Activity main = signedInMain();
        String user = ((com.selvedex.wacare.MainPage.WaCareCore) main.getApplication()).getClientModel().getClientID();
        SharedOrigin.store("/KunPro/UserConsult/" + user + "/e-2", "{\"Favorite\":false}"); // not followed, whichever test ran before
        allExperts(main).getChildAt(1).performClick();
        Activity profile = StartApp.open(next(main));
        idle();
        View follow = profile.findViewById(R.id.favoriteLayout);
        // Leaving an expert not followed asks first: its 關注 follows and stays on the profile.
        android.app.Dialog ask = leaveAsk(profile);
        ask.findViewById(R.id.favoriteOk).performClick();
        idle();
        assertTrue(!ask.isShowing() && !profile.isFinishing());
        assertTrue(followSent(true).contains("\"Favorite\":true"));
        // Followed, 追蹤 asks first: its cancel closes the ask and keeps the follow (the next tap asks again).
        follow.performClick();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.favoriteOk).performClick();
        assertTrue(!ask.isShowing());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.shareDataTx).getVisibility());
        follow.performClick();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(profile.getString(R.string.unfollow), ((TextView) ask.findViewById(R.id.favoriteClose)).getText().toString());
        ask.findViewById(R.id.favoriteClose).performClick();
        idle();
        assertTrue(!ask.isShowing());
        assertTrue(followSent(false).contains("\"Favorite\":false"));
        // Not followed again, its 關閉 leaves the profile.
        ask = leaveAsk(profile);
        ask.findViewById(R.id.favoriteClose).performClick();
        assertTrue(!ask.isShowing() && profile.isFinishing());
    }

    @Test
    public void theSubjectFilterOffersTheExpertiseThatTheStartStored() throws Exception {
        Activity main = signedInMain();
        // As the quick search's advanced search opens it for a category.
        Intent open = new Intent(main, ExpertSearchConditionSubjectActivity.class)
                .putExtra("intentSource", "ExpertQuickSearchResultActivity").putExtra("categoryId", "cat-1");
        Activity filter = StartApp.open(open);
        StartApp.settle();
        RecyclerView groups = filter.findViewById(R.id.rv_main);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        View group = groups.getChildAt(1);
        assertEquals("Cardiology", ((TextView) group.findViewById(R.id.tv_categoryName)).getText().toString());
        ViewGroup tags = group.findViewById(R.id.tag_expertiseGroup);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        Intent others;
        do {
            others = shadowOf(filter).getNextStartedActivity(); // past the main screen's permission requests
        } while (others.getComponent() == null);
        assertEquals(ExpertSearchConditionOthersActivity.class.getName(), others.getComponent().getClassName());
        assertEquals(Collections.singletonList("x-3"), others.getSerializableExtra("categoryId"));
        StartApp.save(filter, new File("target/expert-subjects.png"));
    }

    /** The payment methods that the server offers: one, of the type given. */
    private static final String NEWEBPAY = "{\"data\":[{\"PaymentName\":\"NewebPay\",\"PaymentType\":\"Spgateway\",\"AuthorizeType\":\"Url\",\"Order\":1}]}";
    private static final String CARD = "{\"data\":[{\"PaymentName\":\"Card\",\"PaymentType\":\"CTBC\",\"AuthorizeType\":\"Url\",\"Order\":1}]}";

    /** Follows a consult of Dr Lin from the 3rd tab, paid by the methods given (the user's one card the default), through
     *  request (with a cancel kept) to the expert's accept in a room; returns the consult screen, and in order[0] the order
     *  that the app sent the server. */
    private static Activity acceptedConsult(String roomId, String payments, String[] order) throws Exception {
        String drLin = "{\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"OnlineStatus\":\"Online\","
                + "\"ConsultPerTimePrice\":300,\"Currency\":\"TWD\",\"IsReceipt\":true}";
        SharedOrigin.store("/KunPro/Consult/V2/e-1", drLin);
        SharedOrigin.store("/KunPro/Consult/%7BConsultId%7D/License", "{\"License\":[]}");
        SharedOrigin.store("/KunPro/Consult/Client/%7BClientId%7D", drLin); // the expert the user may consult now
        SharedOrigin.store("/KunPro/Consult/Nearby", "{\"data\":[]}"); // no consult of the user's is paid yet
        SharedOrigin.store("/KunApi/Call/RoomServer", "{\"data\":[{\"RoomServerId\":\"rs-1\",\"RoomServerName\":\"local\",\"RoomServerLocation\":\"" + API.origin() + "/room\"}]}");
        SharedOrigin.store("/KunPro/Standards/Payment/Supported", payments);
        Activity main = signedInMain();
        String user = ((com.selvedex.wacare.MainPage.WaCareCore) main.getApplication()).getClientModel().getClientID();
        SharedOrigin.store("/KunPro/Payment/" + user + "/Card", "{\"data\":[{\"CreditCardId\":\"card-1\",\"CardType\":\"Visa\",\"CardNoMask\":\"4111********1111\",\"IsDefault\":true}]}");
        RecyclerView list = allExperts(main);
        list.getChildAt(0).performClick();
        Activity profile = StartApp.open(next(main));
        idle();
        // The user allows the camera, microphone, pictures and drawing over other apps when asked.
        shadowOf(profile.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.BLUETOOTH_CONNECT");
        ShadowSettings.setCanDrawOverlays(true);
        profile.findViewById(R.id.tvExpertStatus).performClick();
        idle();
        Activity consult = StartApp.open(next(profile));
        consult.findViewById(R.id.tv_law_submit).performClick();
        idle();
        consult.findViewById(R.id.lin_payment_method_content).performClick();
        Intent pick = next(consult);
        Activity methods = StartApp.open(pick);
        idle();
        methods.findViewById(R.id.iv_back).performClick();
        shadowOf(consult).receiveResult(pick, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        idle();
        // A slip: cancel, then keep the consult in the dialog that asks.
        consult.findViewById(R.id.tv_cancel_consult).performClick();
        idle();
        DialogFragment ask = (DialogFragment) ((FragmentActivity) consult).getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        consult.findViewById(R.id.tv_request_consult).performClick();
        assertTrue(sent("/App/Request").contains("\"ConsultId\":\"e-1\""));

        // The server opens a room and the user waits; the expert accepts and the server bills the consult.
        consultServer.push("{\"StatusCode\":10,\"Payload\":{\"RoomId\":\"" + roomId + "\"}}");
        idle();
        assertEquals(consult.getString(R.string.waCareVideoChatWaitForAccept_textView_loading),
                ((TextView) consult.findViewById(R.id.tv_main_hint)).getText().toString());
        consultServer.push("{\"StatusCode\":6,\"Payload\":{\"AnswerType\":\"Accept\",\"RoomId\":\"" + roomId + "\"}}");
        order[0] = sent("/App/Transaction");
        assertTrue(order[0], order[0].contains("\"RoomId\":\"" + roomId + "\""));
        return consult;
    }

    /** A consult of Dr Lin by NewebPay, accepted, and the server's bill of a transaction followed to the payment page; returns the
     *  checkout screen. */
    private static Activity checkout(String roomId, String transactionId) throws Exception {
        String[] order = new String[1];
        Activity consult = acceptedConsult(roomId, NEWEBPAY, order);
        assertTrue(order[0], order[0].contains("\"SourceType\":\"Spgateway\""));
        consultServer.push("{\"StatusCode\":7,\"Payload\":{\"TransactionId\":\"" + transactionId + "\",\"TransactionAmount\":300,\"TransactionTax\":15,"
                + "\"UserPaidAmount\":315,\"CurrencyCode\":\"TWD\"}}");
        idle();
        Activity bill = StartApp.open(next(consult));
        StartApp.save(bill, new File("target/expert-bill.png"));
        assertEquals(transactionId, ((TextView) bill.findViewById(R.id.tv_trans_id)).getText().toString());
        assertEquals("NT$315", ((TextView) bill.findViewById(R.id.tv_total_amount)).getText().toString());

        bill.findViewById(R.id.tv_billing_submit).performClick();
        return StartApp.open(next(bill));
    }

    @Test
    public void aPaidConsultIsRequestedAcceptedBilledPaidAndCalled() throws Exception {
        Activity checkout = checkout("room-7", "tx-1");
        // Robolectric's WebView runs no page: the test reads the payment page that the checkout loads and hands its
        // alert to the page's chrome client, as a device's WebView would. The stand-in answers unpaid until the test pays.
        WebView page = (WebView) ((ViewGroup) checkout.findViewById(R.id.fra_content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(read(url).contains("\"statusCode\":0"));
        API.pay("tx-1");
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, read(url).replaceFirst("(?s).*alert\\('(.*?)'\\).*", "$1"), null);
        idle();

        // Paid: the profile asks the server for the room's call, which the server starts; the call screen opens.
        Activity paid = StartApp.open(next(checkout));
        assertTrue(sent("/App/GenerateRoomInfo").contains("\"RoomId\":\"room-7\""));
        consultServer.push("{\"StatusCode\":5,\"Payload\":{\"RoomId\":\"room-7\",\"RoomServer\":\"rs-1\",\"ConsultId\":\"e-1\",\"CallType\":\"Video\"}}");
        idle();
        Activity room = StartApp.open(next(paid));
        Robolectric.buildService(CallConsultService.class, shadowOf(room.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Intent screen = next(room);
        assertTrue(screen.getStringExtra("org.appspot.apprtc.TYPE_OBJECT").contains("\"RoomId\":\"room-7\""));
        Activity call = StartApp.open(screen);
        assertTrue(((ViewGroup) call.findViewById(R.id.content_call)).getChildCount() > 0);
        ConsultCallManager.getInstance().disconnect(true);

        // Back on the profile, the paid consult is resumed: the resume screen asks, the expert accepts, the call starts again.
        SharedOrigin.store("/KunPro/Consult/Nearby", "{\"data\":[{\"ConsultId\":\"e-1\",\"TransactionState\":\"Paid\"}]}");
        paid.findViewById(R.id.tvExpertStatus).performClick();
        idle();
        Activity resume = StartApp.open(next(paid));
        assertEquals("Dr Lin", ((TextView) resume.findViewById(R.id.tvExpertName)).getText().toString());
        assertTrue(sent("/App/ResumeConsult").contains("\"ConsultId\":\"e-1\""));
        consultServer.push("{\"StatusCode\":6,\"Payload\":{\"AnswerType\":\"Accept\",\"RoomId\":\"room-8\"}}");
        assertTrue(sent("/App/GenerateRoomInfo").contains("\"RoomId\":\"room-8\""));
        consultServer.push("{\"StatusCode\":5,\"Payload\":{\"RoomId\":\"room-8\",\"RoomServer\":\"rs-1\",\"ConsultId\":\"e-1\",\"CallType\":\"Video\"}}");
        idle();
        assertEquals("room-8", ((CallModel) next(resume).getSerializableExtra("callModel")).getRoomId());
        StompSocketClient.Companion.getInstance().disconnect();
    }

    /** The consult's call screen brought back after its call has ended (no call running) closes instead of showing the call. */
    @Test
    public void aConsultCallScreenReopenedWithNoCallRunningCloses() throws Exception {
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), CallConsultActivity.class)
                .putExtra("org.appspot.apprtc.TYPE_OBJECT", "{\"RoomId\":\"room-7\",\"RoomServer\":\"rs-1\",\"ConsultId\":\"e-1\",\"CallType\":\"Video\"}")
                .putExtra("org.appspot.apprtc.FIRST_INTENT", false);
        Activity call = Robolectric.buildActivity(CallConsultActivity.class, screen).setup().get();
        assertTrue(call.isFinishing());
    }

    @Test
    public void anUnpaidCheckoutReturnsToTheConsultToPayAgain() throws Exception {
        // The payment stand-in answers unpaid: the checkout says so and goes back to the consult, which offers it again.
        Activity checkout = checkout("room-9", "tx-9");
        WebView page = (WebView) ((ViewGroup) checkout.findViewById(R.id.fra_content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, read(url).replaceFirst("(?s).*alert\\('(.*?)'\\).*", "$1"), null);
        idle();
        assertEquals(checkout.getString(R.string.expertVideoCheckoutWeb_textView_checkoutFail), ShadowToast.getTextOfLatestToast());
        Activity consult = StartApp.open(next(checkout));
        idle();
        StartApp.save(consult, new File("target/expert-unpaid.png"));
        assertEquals(View.VISIBLE, consult.findViewById(R.id.tv_law_submit).getVisibility());
        consult.findViewById(R.id.tv_law_submit).performClick();
        idle();
        consult.findViewById(R.id.tv_request_consult).performClick();
        assertTrue(sent("/App/Request").contains("\"ConsultId\":\"e-1\""));
        StompSocketClient.Companion.getInstance().disconnect();
    }

    @Test
    public void aConsultsCardIsKeptAndReadBackOnThePaymentScreen() throws Exception {
        // The card picked for the consult is kept on the device (encrypted) when the consult is asked for, and read back
        // when the expert accepts: the order pays with it.
        String[] order = new String[1];
        Activity consult = acceptedConsult("room-5", CARD, order);
        assertTrue(order[0], order[0].contains("\"SourceType\":\"CTBC\"") && order[0].contains("\"CardId\":\"card-1\""));
        // The consult shows the card that it pays with: its last digits beside its type.
        assertTrue(consult.findViewById(R.id.tv_card_num_2).getHeight() > 0);
        StompSocketClient.Companion.getInstance().disconnect();
        Activity course = coursePage();
        course.findViewById(R.id.tvVimeoPlayerStatus).performClick();
        Activity pay = StartApp.open(next(course));
        idle();
        StartApp.save(pay, new File("target/course-checkout-card.png"));
        // A course's payment screen, opened later, reads the consult's method and card back: the order goes out with them.
        pay.findViewById(R.id.tv_billing_submit).performClick();
        idle();
        String url = shadowOf((WebView) ((ViewGroup) pay.findViewById(R.id.fra_content)).getChildAt(0)).getLastLoadedUrl();
        String user = ((com.selvedex.wacare.MainPage.WaCareCore) pay.getApplication()).getClientModel().getClientID();
        String kept = read(API.origin() + "/KunPro/Payment/" + url.replaceFirst(".*/Transaction/([^/]+)/.*", "$1") + "/" + user);
        assertTrue(kept, kept.contains("\"TransactionSource\":\"CTBC\"") && kept.contains("\"card-1\""));
    }

    @Test
    public void aLiveCourseAsksItsPasswordAndOpensItsSignUpForm() throws Exception {
        String live = "{\"VideoId\":\"live-1\",\"VideoName\":\"Heart live class\",\"VideoSource\":\"LivePackage\","
                + "\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"Pricing\":500,\"Currency\":\"TWD\",\"VideoPassword\":\"heart\"}";
        SharedOrigin.store("/KunPro/Channel/Expert/e-1/cat-1/Video/V2/live-1", live);
        Activity main = signedInMain();
        // As the home tab's live-course card opens it.
        Activity course = StartApp.open(new Intent(main, ExpertDetailVideoPackageActivity.class).putExtra("channelVideoItem", live));
        idle();
        StartApp.save(course, new File("target/live-course.png"));
        assertEquals("報名", ((TextView) course.findViewById(R.id.tvVimeoPlayerStatus)).getText().toString());
        course.findViewById(R.id.tvVimeoPlayerStatus).performClick();
        idle();
        // The class asks for its password: a wrong one first (a harmless slip), then the right one in other letters.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.password)).setText("lung");
        ask.findViewById(R.id.passwordConfirm).performClick();
        assertEquals("密碼錯誤", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(course));
        ((EditText) ask.findViewById(R.id.password)).setText("Heart");
        ask.findViewById(R.id.passwordConfirm).performClick();
        Activity signUp = StartApp.open(next(course));
        idle();
        StartApp.save(signUp, new File("target/live-signup.png"));
        assertEquals("Heart live class", ((TextView) signUp.findViewById(R.id.liveName)).getText().toString());
    }

    @Test
    public void aSurveyAnswerSavedWhileTheServerCannotBeReachedStopsLoading() throws Exception {
        String live = "{\"VideoId\":\"live-3\",\"VideoName\":\"Skin live class\",\"VideoSource\":\"LivePackage\",\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\","
                + "\"CategoryId\":\"cat-1\",\"Pricing\":300,\"Currency\":\"TWD\",\"CourseSurvey\":[{\"QuestionId\":\"q-1\",\"Order\":1,\"Question\":\"Your school?\"}]}";
        SharedOrigin.store("/KunPro/Channel/Expert/e-1/cat-1/Video/V2/live-3", live);
        Activity main = signedInMain();
        Activity course = StartApp.open(new Intent(main, ExpertDetailVideoPackageActivity.class).putExtra("channelVideoItem", live));
        idle();
        course.findViewById(R.id.tvVimeoPlayerStatus).performClick();
        Activity signUp = StartApp.open(next(course));
        idle();
        signUp.findViewById(R.id.courseSurveyLayout).performClick();
        Activity survey = StartApp.open(next(signUp));
        idle();
        ((EditText) survey.findViewById(R.id.studentInfoContent)).setText("Taipei High");
        API.stop();
        try {
            survey.findViewById(R.id.saveStudentInfo).performClick();
            idle();
        } finally {
            SharedOrigin.start(API);
        }
        assertEquals(View.GONE, survey.findViewById(R.id.loadingBar).getVisibility());
        assertEquals(false, survey.isFinishing());
    }

    /** Follows the home tab's hot live course (with the gift type given) from its card to its sign-up form. */
    private static Activity hotLiveSignUp(String giftType) throws Exception {
        // The hot list asks for the videos of the consult 54064決定 (HomeV2Fragment.loadVideoLists): its live course.
        String live = "{\"VideoId\":\"live-2\",\"VideoName\":\"Lung live class\",\"VideoSource\":\"LivePackage\",\"ConsultId\":\"54064決定\","
                + "\"ConsultName\":\"Dr Hot\",\"CategoryId\":\"cat-1\",\"Pricing\":800,\"Currency\":\"TWD\",\"PaymentDeadline\":\"2027-01-05T10:00:00\","
                + "\"RecommendGift\":{\"RecommendGiftType\":\"" + giftType + "\"},\"SupportedPaymentTypes\":[\"Transfer\",\"AtmTransfer\"]}";
        SharedOrigin.store("/KunPro/Channel/Video/live-2", live);
        String hotChannel = java.net.URLEncoder.encode("54064決定", StandardCharsets.UTF_8);
        SharedOrigin.store("/KunPro/Channel/Expert/" + hotChannel + "/cat-1/Video/V2/live-2", live);
        SharedOrigin.store("/KunPro/Consult/%7BUserConsultId%7D/" + hotChannel + "/cat-1", "{\"ConsultId\":\"54064決定\",\"ConsultName\":\"Dr Hot\",\"CategoryId\":\"cat-1\",\"IsReceipt\":true}");
        Activity main = signedInMain();
        idle();
        RecyclerView hot = main.findViewById(R.id.hotLiveVideoRecyclerView);
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 1920);
        assertEquals("Lung live class", ((TextView) hot.getChildAt(0).findViewById(R.id.liveVideoTitle)).getText().toString());
        hot.getChildAt(0).performClick();
        Activity course = StartApp.open(next(main));
        idle();
        course.findViewById(R.id.tvVimeoPlayerStatus).performClick();
        Activity signUp = StartApp.open(next(course));
        idle();
        assertEquals("NT$800", ((TextView) signUp.findViewById(R.id.livePricing)).getText().toString());
        return signUp;
    }

    /** Signs up on the form; returns the payment screen that opens on the order. */
    private static Activity signUp(Activity form) throws Exception {
        assertTrue(form.findViewById(R.id.saveCreditInfo).isEnabled());
        form.findViewById(R.id.saveCreditInfo).performClick();
        idle();
        Activity pay = StartApp.open(next(form));
        idle();
        return pay;
    }

    /** The hot live course with a coupon box, whose form asks no e-mail, signed up for: its payment screen. */
    private static Activity signUpFromTheHotList() throws Exception {
        Activity form = hotLiveSignUp("NormalCouponGift");
        StartApp.save(form, new File("target/live-signup-hot.png"));
        return signUp(form);
    }

    @Test
    public void aHotLiveCourseWithoutAGiftTypeSignsUpWithTheUsersEMail() throws Exception {
        // Without a gift type the form asks for the user's e-mail: the one that the user signed in with is kept and shown.
        Activity form = hotLiveSignUp("");
        StartApp.save(form, new File("target/live-signup-email.png"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.emailAllLayout).getVisibility());
        assertEquals("mei@example.org", ((TextView) form.findViewById(R.id.emailTx)).getText().toString());
        Activity pay = signUp(form);
        assertEquals("NT$800", ((TextView) pay.findViewById(R.id.userPaidAmount)).getText().toString());
    }

    @Test
    public void aHotLiveCourseIsSignedUpForAndPaidByTransfer() throws Exception {
        Activity pay = signUpFromTheHotList();
        assertEquals("NT$800", ((TextView) pay.findViewById(R.id.userPaidAmount)).getText().toString());
        // A bank transfer asks for the last five digits of the user's account: four (a slip) leave the payment closed.
        ((android.widget.RadioButton) pay.findViewById(R.id.isAtmPay)).setChecked(true);
        EditText lastFive = pay.findViewById(R.id.lastFiveNum);
        lastFive.setText("1234");
        assertEquals(false, pay.findViewById(R.id.buyLiveConfirm).isEnabled());
        lastFive.setText("12345");
        idle();
        StartApp.save(pay, new File("target/live-payment.png"));
        assertTrue(pay.findViewById(R.id.buyLiveConfirm).isEnabled());
        pay.findViewById(R.id.buyLiveConfirm).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The order waits for the bank, unpaid.
        String user = ((com.selvedex.wacare.MainPage.WaCareCore) pay.getApplication()).getClientModel().getClientID();
        String tx = new com.google.gson.Gson().fromJson(pay.getIntent().getStringExtra("channelVideoItem"), com.selvedex.wacare.Expert.model.ChannelExpertVideoModel.class).getTransactionId();
        String order = read(API.origin() + "/KunPro/Payment/" + tx + "/" + user);
        assertTrue(order, order.contains("\"TransferLastNumber\":\"12345\"") && order.contains("\"TransactionState\":\"Authorizing\""));
    }

    @Test
    public void aHotLiveCoursePaidByVirtualAccountShowsItsTransferDetails() throws Exception {
        Activity pay = signUpFromTheHotList();
        ((android.widget.RadioButton) pay.findViewById(R.id.isVirtualAtmPay)).setChecked(true);
        assertTrue(pay.findViewById(R.id.buyLiveConfirm).isEnabled());
        pay.findViewById(R.id.buyLiveConfirm).performClick();
        idle();
        // Robolectric's WebView runs no page: the test reads the gateway page that the screen loads and hands its alert on.
        WebView page = (WebView) ((ViewGroup) pay.findViewById(R.id.fraContent)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, read(url).replaceFirst("(?s).*alert\\('(.*?)'\\).*", "$1"), new android.webkit.JsResult(done -> { }));
        Activity detail = StartApp.open(next(pay));
        StartApp.save(detail, new File("target/live-transfer-detail.png"));
        assertEquals("NT$800", ((TextView) detail.findViewById(R.id.priceTx)).getText().toString());
        assertEquals("822", ((TextView) detail.findViewById(R.id.bankCodeTx)).getText().toString());
        assertEquals(14, ((TextView) detail.findViewById(R.id.bankAccountTx)).getText().length());
    }

    /** A recorded course of Dr Lin: a package of two videos, unpaid, as the server lists it in the expert's classes. */
    private static final String COURSE = "{\"VideoId\":\"pkg-1\",\"VideoName\":\"Heart care course\",\"VideoSource\":\"Package\","
            + "\"VideoDescription\":\"Two lessons\",\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"Pricing\":600,\"FakePricing\":0,\"Currency\":\"TWD\"}";

    /** From the 3rd tab: Dr Lin's profile, its classes tab and the course in it; returns the course's package screen. */
    private static Activity coursePage() throws Exception {
        String drLin = "{\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"OnlineStatus\":\"Online\",\"ConsultPerTimePrice\":300,\"Language\":[],\"IsReceipt\":true}";
        SharedOrigin.store("/KunPro/Consult/V2/e-1", drLin);
        SharedOrigin.store("/KunPro/Consult/%7BConsultId%7D/License", "{\"License\":[]}");
        SharedOrigin.store("/KunPro/Channel/e-1/TagIds", "[\"heart\"]");
        SharedOrigin.store("/KunPro/Channel/Video/PlayList/pkg-1", COURSE);
        SharedOrigin.store("/KunPro/Channel/Expert/e-1/cat-1/Video/V2/pkg-1", COURSE);
        SharedOrigin.store("/KunPro/Channel/Expert/e-1/cat-1/Package/Get", "["
                + "{\"VideoId\":\"301\",\"VideoName\":\"Lesson 1: the beat\",\"VideoSource\":\"Vimeo\",\"Pricing\":0,\"VideoDuration\":90},"
                + "{\"VideoId\":\"302\",\"VideoName\":\"Lesson 2: the pressure\",\"VideoSource\":\"Vimeo\",\"Pricing\":300,\"VideoDuration\":120}]");
        Activity main = signedInMain();
        RecyclerView list = allExperts(main);
        list.getChildAt(0).performClick();
        Activity profile = StartApp.open(next(main));
        idle();
        profile.findViewById(R.id.libraryLayout).performClick();
        idle();
        StartApp.save(profile, new File("target/course-classes.png"));
        RecyclerView classes = null;
        for (androidx.fragment.app.Fragment page : ((FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            if (page instanceof expert.library.ExpertLibraryFragment && page.isVisible()) classes = page.getView().findViewById(R.id.libraryRecyclerView);
        }
        classes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        classes.layout(0, 0, 1080, 1920);
        assertEquals("Heart care course", ((TextView) classes.getChildAt(1).findViewById(R.id.videoNameTx)).getText().toString());
        // The row's byline: the category, its space, then the expert's name.
        ViewGroup byline = (ViewGroup) classes.getChildAt(1).findViewById(R.id.CategoryNameTx).getParent();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < byline.getChildCount(); i++) shown.append(((TextView) byline.getChildAt(i)).getText());
        assertEquals("Heart Dr Lin", shown.toString());
        classes.getChildAt(1).performClick();
        Activity course = StartApp.open(next(profile));
        idle();
        return course;
    }

    @Test
    public void aCoursePackageListsItsVideosAndOneIsWatched() throws Exception {
        Activity course = coursePage();
        StartApp.save(course, new File("target/course-package.png"));
        ViewGroup videos = course.findViewById(R.id.videosPackageLayout);
        assertEquals(2, videos.getChildCount());
        assertEquals("Lesson 2: the pressure", ((TextView) videos.getChildAt(1).findViewById(R.id.videoNameTx)).getText().toString());
        videos.getChildAt(1).performClick();
        Activity player = StartApp.open(next(course));
        idle();
        StartApp.save(player, new File("target/course-player.png"));
        assertEquals("Lesson 2: the pressure", ((TextView) player.findViewById(R.id.tvVimeoPlayer2Title)).getText().toString());
    }

    /** From the course's buy button to the credit-card payment page that the checkout loads (a card picked on the payment-method screen). */
    private static WebView checkoutCourse(Activity course) throws Exception {
        course.findViewById(R.id.tvVimeoPlayerStatus).performClick();
        Activity pay = StartApp.open(next(course));
        idle();
        StartApp.save(pay, new File("target/course-checkout.png"));
        pay.findViewById(R.id.paymentLayout).performClick();
        Intent pick = next(pay);
        Activity methods = StartApp.open(pick);
        idle();
        methods.findViewById(R.id.iv_back).performClick();
        shadowOf(pay).receiveResult(pick, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        idle();
        assertTrue(pay.findViewById(R.id.tv_billing_submit).isEnabled());
        pay.findViewById(R.id.tv_billing_submit).performClick();
        idle();
        return (WebView) ((ViewGroup) pay.findViewById(R.id.fra_content)).getChildAt(0);
    }

    @Test
    public void aCourseIsBoughtUnpaidThenPaidAndShowsBought() throws Exception {
        SharedOrigin.store("/KunPro/Standards/Payment/Supported", "{\"data\":[{\"PaymentName\":\"Card\",\"PaymentType\":\"CTBC\",\"AuthorizeType\":\"Url\",\"Order\":1}]}");
        Activity course = coursePage();
        String user = ((com.selvedex.wacare.MainPage.WaCareCore) course.getApplication()).getClientModel().getClientID();
        SharedOrigin.store("/KunPro/Payment/" + user + "/Card/card-1", "{\"CreditCardId\":\"card-1\",\"CardType\":\"Visa\",\"CardNoMask\":\"4111********1111\",\"IsDefault\":true}");
        assertEquals("購買", ((TextView) course.findViewById(R.id.tvVimeoPlayerStatus)).getText().toString());
        // Robolectric's WebView runs no page: the test hands the page's alert to its chrome client, as a device's WebView would.
        // The stand-in answers unpaid (a harmless slip: the card was not paid): the checkout says so and closes; the course is not bought.
        WebView page = checkoutCourse(course);
        String url = shadowOf(page).getLastLoadedUrl();
        Activity checkout = (Activity) page.getContext();
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, read(url).replaceFirst("(?s).*alert\\('(.*?)'\\).*", "$1"), null);
        idle();
        assertEquals(checkout.getString(R.string.expertDetailVideoPayment_textView_toastFail), ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.isFinishing());
        assertEquals("購買", ((TextView) course.findViewById(R.id.tvVimeoPlayerStatus)).getText().toString());

        // Bought again and paid: the checkout returns, the course reads as bought.
        page = checkoutCourse(course);
        url = shadowOf(page).getLastLoadedUrl();
        checkout = (Activity) page.getContext();
        API.pay(url.replaceFirst(".*/Transaction/([^/]+)/.*", "$1"));
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, read(url).replaceFirst("(?s).*alert\\('(.*?)'\\).*", "$1"), null);
        idle();
        assertEquals(checkout.getString(R.string.expertDetailVideoPayment_textView_toastSuccess), ShadowToast.getTextOfLatestToast());
        shadowOf(course).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        idle();
        StartApp.save(course, new File("target/course-bought.png"));
        assertEquals(course.getString(R.string.expertDetailVideo_textView_purchased), ((TextView) course.findViewById(R.id.tvVimeoPlayerFee)).getText().toString());
        // The bought dialog (the signed-in profile's e-mail is not stored: README, so it asks for one).
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.buySuccessContent) != null);
    }

    /** A list's rows laid out as on a phone's screen. */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void aPastClassIsRatedFromMyClassroom() throws Exception {
        SharedOrigin.store("/KunPro/History/Transaction/MyClassroom/t-8", "{\"TransactionId\":\"t-8\",\"VideoId\":\"live-8\",\"VideoName\":\"Past heart class\","
                + "\"VideoSource\":\"LiveStreaming\",\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"PaymentState\":\"Success\"}");
        Activity main = signedInMain();
        // No screen of the tree opens the classroom (README): the test opens it as its manifest entry allows.
        Activity classroom = StartApp.open(new Intent(main, com.selvedex.wacare.Expert.ComingSoonClass.ComingSoonClassActivity.class));
        idle();
        StartApp.save(classroom, new File("target/course-classroom.png"));
        RecyclerView past = null;
        for (androidx.fragment.app.Fragment page : ((FragmentActivity) classroom).getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) past = laidOut(page.getView().findViewById(R.id.comingSoonClassRecyclerView));
        }
        TextView rate = past.getChildAt(0).findViewById(R.id.scoreTx);
        assertEquals("Past heart class", ((TextView) past.getChildAt(0).findViewById(R.id.videoNameTx)).getText().toString());
        assertEquals("我要評價", rate.getText().toString());
        rate.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        android.widget.RatingBar stars = ask.findViewById(R.id.addRatingBar);
        // A slip: the stars dragged down to none; the dialog keeps one.
        stars.setRating(3);
        stars.setRating(0);
        assertEquals(1f, stars.getRating(), 0f);
        stars.setRating(4);
        ((EditText) ask.findViewById(R.id.addScoreContent)).setText("  Clear and useful  ");
        ask.findViewById(R.id.scoreAlertSend).performClick();
        idle();
        assertEquals("你已完成課程評價", rate.getText().toString());
        String sent = read(API.origin() + "/KunPro/UserScore");
        assertTrue(sent, sent.contains("\"ScoreId\":\"live-8\"") && sent.contains("\"Score\":4") && sent.contains("\"ScoreContent\":\"Clear and useful\""));
    }

    @Test
    public void myBoughtCoursesAreListedAndOneOpensBought() throws Exception {
        Activity main = signedInMain();
        String user = ((com.selvedex.wacare.MainPage.WaCareCore) main.getApplication()).getClientModel().getClientID();
        SharedOrigin.store("/KunPro/Channel/Expert/e-1/cat-1/Video/V2/pkg-1", COURSE.replace("}", ",\"UserPaid\":true,\"TransactionId\":\"t-1\"}"));
        SharedOrigin.store("/KunPro/Channel/Expert/e-1/cat-1/Package/Get", "[]");
        SharedOrigin.store("/KunPro/History/Transaction/" + user + "/Product/ExpertVideo/t-1", "{\"TransactionId\":\"t-1\",\"VideoId\":\"pkg-1\","
                + "\"VideoName\":\"Heart care course\",\"VideoSource\":\"Package\",\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"PaymentState\":\"Success\",\"TransactionTime\":\"2026-12-01T02:00:00\",\"TransactionAmount\":600}");
        SharedOrigin.store("/KunPro/History/Transaction/" + user + "/Product/ExpertVideo/t-2", "{\"TransactionId\":\"t-2\",\"VideoId\":\"302\","
                + "\"VideoName\":\"Lesson 2: the pressure\",\"VideoSource\":\"Vimeo\",\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"PaymentState\":\"Success\",\"TransactionTime\":\"2026-12-02T02:00:00\",\"TransactionAmount\":300}");
        // The main screen's settings, its transaction history and the history's video tab.
        main.findViewById(R.id.settingMainImg).performClick();
        Activity settings = StartApp.open(next(main));
        settings.findViewById(R.id.lin_transactionHistory).performClick();
        Activity history = StartApp.open(next(settings));
        history.findViewById(R.id.paymentVideoTx).performClick();
        idle();
        StartApp.save(history, new File("target/course-mine.png"));
        RecyclerView bought = null;
        for (androidx.fragment.app.Fragment page : ((FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) bought = laidOut(page.getView().findViewById(R.id.rv_transaction_history));
        }
        assertEquals(2, bought.getChildCount());
        bought.getChildAt(0).findViewById(R.id.lin_item_content).performClick();
        Activity detail = StartApp.open(next(history));
        idle();
        detail.findViewById(R.id.videoName2).performClick();
        Activity course = StartApp.open(next(detail));
        idle();
        assertEquals(course.getString(R.string.expertDetailVideo_textView_purchased), ((TextView) course.findViewById(R.id.tvVimeoPlayerFee)).getText().toString());
    }

    /** The next frame that the app sent to a destination of the consult server. */
    private static String sent(String destination) throws InterruptedException {
        for (String frame; (frame = consultServer.received.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (frame.startsWith("SEND\ndestination:" + destination + "\n")) return frame;
        }
        return "";
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Intent next(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity(); // past the permission requests
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
