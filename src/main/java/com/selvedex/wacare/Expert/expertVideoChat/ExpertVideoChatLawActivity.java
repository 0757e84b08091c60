/*
 * Runs the screen where a user reads the consultation terms, picks a consult length, payment
 * method, coupon, invoice and shared health data, and then either requests a live video consult
 * with an expert over a web socket or leaves an offline message. The intent's step value picks the
 * path: steps 200, 210 and 400 load an Expert and show the terms page, step 300 starts from a chat
 * message, and step 210 goes from the terms to the offline-message form. A consult request is sent
 * with sendUserCallRequest. onRoomIdReceived then saves the payment choice and shows the waiting
 * animation. An accepted call (onUserCallAccepted, or a broadcast with event code 2) runs
 * createTransaction, and onTransactionResult opens the billing screen. Fields such as expert,
 * roomId, paymentSupportedModel, creditCardInfo, couponModel and selectedConsultTime are shared
 * state read at each step, while callbacks move their view work onto the main thread through small
 * post wrappers.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.api.UserDataRequests;
import app.consult.ExpertFeeCalculator;
import app.consult.ExpertTextFormatter;
import app.consult.ExpertUtil;
import app.dialog.GeneralDialogFragment;
import app.display2.LightSummaryDao;
import app.expert.video.ExpertConnectValidatePresenter;
import app.expert.video.ExpertSpecialPriceView;
import app.expert.video.ExpertVideoChatInteractor;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import app.sharing.AlbumGrantUpdater;
import app.sharing.FamilyFriendListCallback;
import app.sharing.LightSummaryView;
import app.sharing.ShareModelUtil;
import app.sharing.ShareSettingView;
import app.webview.SslErrorWebViewClient;

import base.AppInjectBaseActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.ExpertProfileErrorHandler;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.ConsultFeeTagModel;
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.Expert.model.UserCallRequestModel;
import com.selvedex.wacare.Expert.model.UserCallResponseModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Security.AesCipher;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;
import com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.kunPro.Payment.model.PaymentOrder;
import com.selvedex.wacare.WaCareAPI.kunPro.UserData.UserDataService;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import expert.api.ExpertRepository;
import expert.callback.ConsultHistoryPageCallback;

import io.reactivex.disposables.Disposable;

import static com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity.getCardIconRes;

import java.util.stream.Collectors;
import java.util.Comparator;
import stream.IntRange;
import util.Optional;
import stream.ListStream;

import transactions.ui.TransactionUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;

import websocket.CallEventListener;
import websocket.StompSocketClient;

/**
 * Implements several view and callback interfaces at once, so presenter, socket, share-setting and
 * dialog results all land on this one activity; the callbacks hand view changes to runOnUiThread,
 * so they can be invoked from any thread.
 */
public class ExpertVideoChatLawActivity extends AppInjectBaseActivity implements ExpertSpecialPriceView, GeneralDialogFragment.OnButtonClickListener, FamilyFriendListCallback, ShareSettingView, LightSummaryView, ConsultHistoryPageCallback, CallEventListener {

    /**
     * The view fields below are bound by ButterKnife.bind in onCreate after setContentView; until
     * that call they hold null.
     */
    @BindView(R.id.tv_law_submit)
    AppCompatTextView tvLawSubmit;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_video_chat_hint)
    AppCompatTextView tvVideoChatHint;
    @BindView(R.id.tv_main_hint)
    AppCompatTextView tvMainHint;
    @BindView(R.id.lin_video_chat_status_hint_content)
    LinearLayout linVideoChatStatusHintContent;
    @BindView(R.id.lav_main_graph)
    LottieAnimationView lavMainGraph;
    @BindView(R.id.iv_main_graph)
    AppCompatImageView ivMainGraph;
    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.tv_request_consult)
    AppCompatTextView tvRequestConsult;
    @BindView(R.id.tv_cancel_consult)
    AppCompatTextView tvCancelConsult;
    @BindView(R.id.iv_commercial_bt_left)
    AppCompatImageView ivCommercialBtLeft;
    @BindView(R.id.iv_commercial_bt_right)
    AppCompatImageView ivCommercialBtRight;
    @BindView(R.id.tv_chinese_new_year_promotion_price)
    AppCompatTextView tvChineseNewYearPromotionPrice;
    @BindView(R.id.tv_chinese_new_year_promotion_count)
    AppCompatTextView tvChineseNewYearPromotionCount;
    @BindView(R.id.lin_chinese_new_year_promotion)
    LinearLayout linChineseNewYearPromotion;
    @BindView(R.id.fra_chinese_new_year_promotion)
    FrameLayout fraChineseNewYearPromotion;
    @BindView(R.id.fra_card_type_content)
    FrameLayout fraCardTypeContent;
    @BindView(R.id.fra_web_content)
    FrameLayout fraWebContent;
    @BindView(R.id.et_textarea)
    EditText etTextarea;
    @BindView(R.id.et_offline_message)
    EditText etOfflineMessage;
    @BindView(R.id.tv_offline_message_submit)
    AppCompatTextView tvOfflineMessageSubmit;
    @BindView(R.id.iv_card_type)
    AppCompatImageView ivCardType;
    @BindView(R.id.tv_coupon_title)
    AppCompatTextView tvCouponTitle;
    @BindView(R.id.tv_coupon_name)
    AppCompatTextView tvCouponName;
    @BindView(R.id.tv_expert_subject)
    AppCompatTextView tvExpertSubject;
    @BindView(R.id.tv_leaveMessageTitle)
    AppCompatTextView tvLeaveMessageTitle;
    @BindView(R.id.tv_consult_fee)
    AppCompatTextView tvConsultFee;
    @BindView(R.id.tv_consult_fee_total)
    AppCompatTextView tvConsultFeeTotal;
    @BindView(R.id.tv_expert_name)
    AppCompatTextView tvExpertName;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_clear_demand)
    AppCompatTextView tvClearDemand;
    @BindView(R.id.tv_payment_method_title)
    AppCompatTextView tvPaymentMethodTitle;
    @BindView(R.id.tv_payment_method_empty)
    AppCompatTextView tvPaymentMethodEmpty;
    @BindView(R.id.lin_payment_buttons)
    LinearLayout linPaymentButtons;
    @BindView(R.id.lin_electronic_invoice)
    LinearLayout linElectronicInvoice;
    @BindView(R.id.tv_eInvoice_title)
    AppCompatTextView eInvoiceTitle;
    @BindView(R.id.tv_eInvoice_person)
    AppCompatTextView tvEInvoicePerson;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.iv_offline_message_history)
    AppCompatImageView ivOfflineMessageHistory;
    @BindView(R.id.lin_offline_message_icon_content)
    LinearLayout linOfflineMessageIconContent;
    @BindView(R.id.lin_status_content)
    LinearLayout linStatusContent;
    @BindView(R.id.tv_offline_message_title)
    AppCompatTextView tvOfflineMessageTitle;
    @BindView(R.id.tv_offline_message_sub_title)
    AppCompatTextView tvOfflineMessageSubTitle;
    @BindView(R.id.lin_request_consult_buttons)
    LinearLayout linRequestConsultButtons;
    @BindView(R.id.lin_offline_message_buttons)
    LinearLayout linOfflineMessageButtons;
    @BindView(R.id.tv_payment_share_title)
    AppCompatTextView tvPaymentShareTitle;
    @BindView(R.id.tv_payment_share_type)
    AppCompatTextView tvPaymentShareType;
    @BindView(R.id.lin_payment_share_content)
    LinearLayout linPaymentShareContent;
    @BindView(R.id.iv_online_message_history)
    AppCompatImageView ivOnlineMessageHistory;
    @BindView(R.id.lin_online_message_icon_content)
    LinearLayout linOnlineMessageIconContent;
    @BindView(R.id.card_content)
    CardView cardContent;
    @BindView(R.id.passwordHint)
    AppCompatTextView passwordHint;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.lin_amount_content)
    LinearLayout linAmountContent;
    @BindView(R.id.lin_payment_method_content) LinearLayout linPaymentMethodContent;
    @BindView(R.id.lin_coupon_content) LinearLayout linCouponContent;
    @BindView(R.id.lin_choose_time_content) LinearLayout linChooseTimeContent;
    @BindView(R.id.lin_offline_message_content) LinearLayout linOfflineMessageContent;
    @BindView(R.id.lin_card_no_content) LinearLayout linCardNoContent;
    @BindView(R.id.tv_card_num_2) AppCompatTextView tvCardNum2;
    @BindView(R.id.consultDefaultMinute) AppCompatTextView consultDefaultMinute;
    /**
     * Supplies the screen height and width that initView scales every sized view against.
     */
    DeviceDAOModel deviceDAOModel;
    private int screenHeight;
    private int screenWidth;
    /**
     * Created in initData; readIntentData, initView and onCreate all call it, so initData must run
     * before them.
     */
    private ExpertConnectValidatePresenter userCallService;
    WaCareCore waCareCore;
    protected UserInfoSQLiteModel userInfo;
    private Expert expert;
    private Transaction transaction;
    private ChatMessageModel messageModel;
    protected Context context;
    private String clientId;
    private String roomId;
    protected Gson gson;
    protected ExpertDao shareDataSettingPresenter;
    protected ExpertCategoryDao expertPresenter;
    protected ExpertExpertiseDao consultPresenter;
    protected LightSummaryDao shareLightPresenter;
    protected SharedPreferences sharedPreferences;
    protected SharedPreferences paymentPreferences;
    /**
     * Boxed entry step from the intent, 400 when the extra is absent; 200, 210 and 400 take the
     * expert path, 300 the chat-message path, and the back handling and the terms button treat 210
     * differently from the rest.
     */
    private Integer intentSteps;
    /**
     * Consult length in minutes, starting at 1; calculateConsultFeeSum stores each nonzero value,
     * promotion state 10002 resets it to 1, and a zero value makes the request click throw before
     * anything is sent.
     */
    private int selectedConsultTime = 1;
    private boolean hidePaymentShare = false;
    private GeneralDialogFragment terminateDialog;
    /**
     * True once a payment method or a zero fee allows the request; resetPaymentView clears it, and
     * the fee and payment views recompute it before setting whether the request button is
     * clickable.
     */
    private boolean paymentReady = false;
    private SoundPool soundPool;
    private PaymentSupportedModel paymentSupportedModel;
    private CreditCardInfo creditCardInfo;
    /**
     * Holds the promotion state keyed by the price text view; only that one key is ever written,
     * and getChineseNewYearPromotionState seeds the map with 10005 when it is empty.
     */
    private HashMap<AppCompatTextView, Integer> promotionStateByView;
    private CouponModel couponModel;
    private SpecialPriceModel specialPriceModel;
    private List<VisibleStatusModel> visibleStatusList;
    private List<String> shareGrantTypes;
    /**
     * Newest question history record, set by loadConsultHistoryPage or the invoice screen result;
     * when present it makes the request button clickable, and savePaymentToPreferences encrypts
     * its information into the saved payment model.
     */
    private ConsultQuestionHistoryModel latestQuestionHistory;
    /**
     * Built by savePaymentToPreferences and attached to the payment order in createTransaction
     * only when it is present.
     */
    private EncryptModel encryptModel;
    /**
     * Source type for the payment order; createTransaction sends the order only when this is
     * non-empty, and the value carries over between calls.
     */
    private String paymentMethod = "";
    /**
     * Registered in onResume and unregistered in onPause, so it only exists while the screen is in
     * front.
     */
    private VideoChatReceiver videoChatReceiver;

    /**
     * Used only on the step 300 path, where the consult id is the message sender; requireNonNull
     * makes a missing id throw into readIntentData's catch, which closes the screen.
     */
    private void loadConsultInfo(String consultId) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "getConsultInfo consultId: " + consultId, Log.VERBOSE);
        NullChecks.requireNonNull(consultId);
        userCallService.startVideoChat(waCareCore.getClientModel().getClientID(), null, consultId, null,
                null, null, null, "ASC", "key", Boolean.FALSE,
                StaticVariable.CONSULT_PAGE_SIZE, waCareCore.getLanguageCode(), null, null, null, null, null);
    }

    /**
     * Reads the entry step and branches. Example: step 300 reads the message, stores its room id,
     * loads consult info and returns without calling initView. Steps 200, 210 and 400 fall through
     * to read the Expert, the optional Transaction and its room id, cache the expert on a
     * background executor and build the view. Any other step returns with nothing set up. Any
     * exception, such as a missing expertInfo extra, shows the offline toast, disconnects the
     * socket and finishes.
     */
    private void readIntentData() {
        try {
            Intent intent = getIntent();
            // getIntExtra returns 400 when the extra is missing, so this value is never null here.
            this.intentSteps = NullChecks.requireNonNull(intent.getIntExtra("expertIntentSteps", 400));
            Serializable transactionModel = intent.getSerializableExtra("transactionModel");
            int steps = this.intentSteps;
            if (steps != 200 && steps != 210) {
                if (steps == 300) {
                    this.messageModel = NullChecks.requireNonNull((ChatMessageModel) intent.getSerializableExtra("messageInfo"));
                    new CommonHelper().logMessage("===ExpertVideoChatLaw", "getIntentData mMessageModel:" + this.gson.toJson(this.messageModel), Log.VERBOSE);
                    // String.valueOf turns a missing roomId entry into the four-letter text null,
                    // and that text is stored as the room id.
                    setRoomIdData(String.valueOf(this.messageModel.getAdditionalBodyArgs().get("roomId")));
                    loadConsultInfo(NullChecks.requireNonNull(this.messageModel.getSenderId()));
                    return;
                }
                if (steps != 400) {
                    return;
                }
            }
            // A missing extra, or one that is not an Expert, throws here and sends control to the
            // catch below.
            this.expert = NullChecks.requireNonNull((Expert) NullChecks.requireNonNull(intent.getSerializableExtra("expertInfo")));
            if (CommonHelper.isNotNull(transactionModel)) {
                this.transaction = (Transaction) transactionModel;
                new CommonHelper().logMessage("===ExpertVideoChatLaw", "getIntentData transaction:" + new Gson().toJson(this.transaction), Log.VERBOSE);
                setRoomIdData(this.transaction.getRoomId());
            }
            // cacheExpert runs on the executor while initView continues on this thread.
            new BackgroundExecutor().getExecutor().execute(() -> cacheExpert());
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("The expert is offline");
            if (StompSocketClient.Companion.initialize(this) != null) {
                StompSocketClient.Companion.initialize(this).disconnect();
            }
            finish();
        }
    }

    /**
     * Builds the endpoint from the configured web socket host with the access token as a query
     * parameter, passes the same token again to start, and registers this activity as the
     * CallEventListener for socket events.
     */
    private void connectWebSocket() {
        String webSocketEndpoint = waCareCore.getHostConfig().getWebSocketHost() + "/KunPro/WebSocket/Endpoint?access_token=" + waCareCore.getClientModel().getAccess_token();
        new StompSocketClient().start(webSocketEndpoint, waCareCore.getClientModel().getAccess_token(), this);
    }

    /**
     * Fetches the user's message-type consult history, newest first and limited to
     * DEFAULT_PAGE_SIZE, and copies the newest record's content into both message fields so an
     * earlier message is prefilled.
     */
    private void loadOfflineMessage() {
        RequestFilterModel filter = RequestFilterModel.builder().withOrder("createTime")
                .withSort("DESC")
                .withLimit(StaticVariable.DEFAULT_PAGE_SIZE).build();
        String clientId = WaCareCore.getInstance().getClientModel().getClientID();
        ApiObserver<HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<ConsultQuestionHistoryModel>>> value) {
                // The boxed Integer and Boolean checks can never be null, so the tests that decide
                // are the non-empty data list and a status code above zero.
                boolean isValidResponse = CommonHelper.isNotNull(value)
                        && CommonHelper.isNotNull(Integer.valueOf(value.getStatusCode()))
                        && CommonHelper.isNotNull(value.getPayLoad())
                        && CommonHelper.isNotEmptyCollection(value.getPayLoad().getData())
                        && CommonHelper.isNotNull(Boolean.valueOf(value.getPayLoad().getData().size() > 0))
                        && value.getStatusCode() > 0;
                if (isValidResponse) {
                    // Sorting by createTime ascending and taking the last element picks the newest
                    // item; for items created at 10:00 and 11:00 the 11:00 content is used. The
                    // empty fallback model is not reached, because the list was already checked to
                    // be non-empty.
                    ConsultQuestionHistoryModel model = ListStream.of(value.getPayLoad().getData())
                            .sorted(Comparator.comparing(ConsultQuestionHistoryModel::getCreateTime)).findLast().orElse(new ConsultQuestionHistoryModel());
                    postOfflineMessageText(model.getContent());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                ErrorUtil.logThrowableWithTag("===ExpertVideoChatLaw", "getOfflineMessageBetweenUserAndExpert error", e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Hands the subscription and the context to NetworkUtil for its offline check.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };
        UserDataService.Companion.getInstance().fetchConsultHistory(apiObserver, clientId, "UserConsult", "Message", filter, true);
    }

    /**
     * Completes the payment order with the user id, payment source type and room id, then sends it
     * over the socket. Any of them being null throws before the send, and the catch disconnects,
     * shows a retry toast and closes the screen.
     */
    private void postConsultTransaction(@NotNull String paymentMethod, @NotNull String roomId, @NotNull PaymentOrder paymentOrder, CallEventListener listener) {
        try {
            paymentOrder.setUserId(NullChecks.requireNonNull(this.clientId));
            paymentOrder.setSourceType(NullChecks.requireNonNull(paymentMethod));
            paymentOrder.setRoomID(NullChecks.requireNonNull(roomId));
            if (StompSocketClient.Companion.initialize(this) != null) {
                StompSocketClient.Companion.initialize(this).sendTransaction(NullChecks.requireNonNull(paymentOrder));
            }
        } catch (Exception e) {
            if (StompSocketClient.Companion.initialize(this) != null) {
                StompSocketClient.Companion.initialize(this).disconnect();
            }
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "postConsultTransaction error:", e);
            showToast("Post transaction error, please try again");
            finish();
        }
    }

    /**
     * Restores the payment model and card saved by savePaymentToPreferences. Each read uses the
     * JSON of the current field as its default, so a missing key parses back to an equal copy.
     * Whether the card entry is decrypted follows the CONSULT_CARD_ID_IS_ENCRYPT flag, and a
     * failed decrypt leaves creditCardInfo as it was.
     */
    private void loadPaymentSupportedLocal() {
        try {
            NullChecks.requireNonNull(sharedPreferences);
            // Example: with no CONSULT_PAYMENT key and a null field, the default is the text null,
            // which Gson reads back as null, so the field stays null.
            paymentSupportedModel = new Gson().fromJson(sharedPreferences.getString("CONSULT_PAYMENT", new Gson().toJson(paymentSupportedModel)), PaymentSupportedModel.class);
            boolean encrypted = sharedPreferences.getBoolean("CONSULT_CARD_ID_IS_ENCRYPT", false);
            if (encrypted) {
                try {
                    // The AES key and IV come from the API path model, the same pair
                    // savePaymentToPreferences uses to encrypt the entry.
                    creditCardInfo = new Gson().fromJson(AesCipher.decryptAesBase64(sharedPreferences.getString("CONSULT_CARD_ID", new Gson().toJson(creditCardInfo)), waCareCore.getApiPathModel().getAesKey(), waCareCore.getApiPathModel().getAesIv()), CreditCardInfo.class);
                } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                creditCardInfo = new Gson().fromJson(sharedPreferences.getString("CONSULT_CARD_ID", new Gson().toJson(creditCardInfo)), CreditCardInfo.class);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "getPaymentSupportedLocal error:", e);
        }
    }

    /**
     * Step 210 ends the consult flow at once; every other step asks for confirmation through the
     * terminate dialog. A null intentSteps throws on unboxing, and the catch simply finishes the
     * activity.
     */
    private void handleBackPressed() {
        try {
            if (this.intentSteps.intValue() != 210) {
                showTerminateDialogIfNeeded();
            } else {
                endConsultFlow(false);
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Asks the presenter to look up the special price for the given expert.
     */
    private void notifyExpertInfo(Expert expert) {
        userCallService.loadSpecialPrice(expert);
    }

    /**
     * Listens only for the video.chat.room action, and RECEIVER_NOT_EXPORTED keeps broadcasts from
     * other apps out. Each call creates a new receiver object, which replaces the one onPause
     * unregistered.
     */
    private void registerVideoChatReceiver() {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "registerReceiver", Log.VERBOSE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("video.chat.room");
        this.videoChatReceiver = new VideoChatReceiver();
        registerReceiver(this.videoChatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * These post wrappers let network and presenter callbacks, whatever thread they run on, change
     * views only on the main thread.
     */
    private void postErrorToast() {
        runOnUiThread(this::showErrorToast);
    }

    private void postOfflineMessageUpdate(ConsultQuestionHistoryModel model) {
        runOnUiThread(() -> updateOfflineMessageView(model));
    }

    private void post24HoursLimitToast() {
        runOnUiThread(this::show24HoursLimitToast);
    }

    /**
     * Only event code 2 moves on to payment: the room id from the message body is stored and the
     * payment order is created. Any other code, including a missing one that optionalOf turns into
     * 0, shows the refused view through setLoadingVisible(false), which does not end the consult.
     */
    private void handleChatMessage(@NotNull ChatMessageModel messageModel) {
        NullChecks.requireNonNull(messageModel);
        if (CommonHelper.optionalOf(messageModel.getEventCode()).orElse(Integer.valueOf(0)).intValue() != 2) {
            setLoadingVisible(false);
        } else {
            setRoomIdData(String.valueOf(messageModel.getAdditionalBodyArgs().get("roomId")));
            createTransaction(this.expert);
        }
    }

    /**
     * Shows a payment method other than a card: the model's icon when its resource is nonzero, the
     * card-number row whose text the callers set beforehand, and no password hint. paymentReady is
     * set before the clickable test, so the button becomes clickable when a question history
     * exists or getIsReceipt() is true.
     */
    private void initCommonPaymentMethodView(PaymentSupportedModel paymentSupportedModel) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "initCommonPaymentMethodView trigger", Log.VERBOSE);
        if (CommonHelper.isNull(paymentSupportedModel)) return;
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "initCommonPaymentMethodView end", Log.VERBOSE);
        CommonHelper.setImageResource(ivCardType, CommonHelper.optionalOf(paymentSupportedModel.getPaymentIconRes()).orElse(0).intValue());
        CommonHelper.setVisible(fraCardTypeContent, true);
        CommonHelper.setVisible(tvPaymentMethodEmpty, false);
        CommonHelper.setVisible(linCardNoContent, true);
        CommonHelper.setVisible(ivCardType, CommonHelper.isNotNullOrZero(paymentSupportedModel.getPaymentIconRes()));
        CommonHelper.setVisible(tvCardNum2, true);
        CommonHelper.setVisible(passwordHint, false);
        // The gray background is used only when there is no question history and getIsReceipt() is
        // false; otherwise the orange background is used.
        CommonHelper.setBackgroundResource(tvRequestConsult, !CommonHelper.isNotNull(this.latestQuestionHistory) && !this.expert.getIsReceipt() ? R.drawable.bg_gray_rounded : R.drawable.ripple_gray_bg_orange_radius_all);
        this.paymentReady = true;
        this.tvRequestConsult.setClickable(CommonHelper.isNotNull(this.latestQuestionHistory) || this.expert.getIsReceipt() && this.paymentReady);
    }

    private void postVisibleStatusList(List<VisibleStatusModel> visibleStatusList) {
        runOnUiThread(() -> updateShareDataText(visibleStatusList));
    }

    /**
     * Must run before readIntentData. It sets clientId from the stored user and creates the
     * presenter and the two lists that the intent path and the share views rely on.
     */
    private void initData() {
        this.clientId = this.userInfo.getUid();
        this.userCallService = new ExpertConnectValidatePresenter(this, new ExpertVideoChatInteractor());
        this.visibleStatusList = new ArrayList<>();
        this.shareGrantTypes = new ArrayList<>();
    }

    /**
     * Request code 104 brings the chosen share items back into onActivityResult.
     */
    private void openShareDataSetting() {
        Intent intent = new Intent(this.context, ExpertShareDataSetting.class);
        intent.putExtra("expertInfo", this.expert);
        startActivityForResult(intent, 104);
    }

    /**
     * Builds one fee tag per entry of the consult-time string array, with the first one
     * preselected, and then prices a 1-minute consult, matching the starting selectedConsultTime.
     */
    private void initConsultTimeOptions() {
        String[] consultTimeValues = getResources().getStringArray(R.array.expertVideoChatLaw_textView_consultTimeArr);
        List consultFeeTags = IntRange.range(0, consultTimeValues.length).map(it -> this.buildConsultFeeTag(consultTimeValues, it)).collect(Collectors.toList());
        this.postConsultFeeCalculation(1);
    }

    /**
     * Scales the layout to the screen, fills in the expert details, builds the terminate dialog,
     * then shows the first page for the entry step. It can run more than once, since
     * showExpertDetail calls it again through reinitView after the expert is refreshed. Any
     * exception, including an unknown step, is logged and ends in the refused view through
     * setLoadingVisible(false).
     */
    private void initView() {
        try {
            hideProgress();
            screenHeight = deviceDAOModel.getScreenHeight();
            screenWidth = deviceDAOModel.getScreenWidth();
            // Sizes are scaled from an 800 x 480 design.
            ivUser.getLayoutParams().height = (screenHeight * 126) / 800;
            // Example: on a 1600-pixel-high screen the web content gets 1600 * 500 / 800 = 1000
            // pixels; integer division truncates, so a height of 1599 gives 999.
            fraWebContent.getLayoutParams().height = (screenHeight * 500) / 800;
            lavMainGraph.getLayoutParams().height = (screenHeight * 530) / 800;
            ivMainGraph.getLayoutParams().height = (screenHeight * 280) / 800;
            tvLawSubmit.getLayoutParams().height = (screenHeight * 50) / 800;
            fraChineseNewYearPromotion.getLayoutParams().height = (screenHeight * 80) / 800;
            // Widths use the 480-pixel design width: a 1080-pixel-wide screen gives 1080 * 350 /
            // 480 = 787 pixels for the promotion row after truncation.
            linChineseNewYearPromotion.getLayoutParams().width = (screenWidth * 350) / 480;
            linOfflineMessageIconContent.getLayoutParams().height = (screenHeight * 60) / 800;
            tvClearDemand.getLayoutParams().height = (screenHeight * 50) / 800;
            tvPaymentMethodTitle.setMinHeight((screenHeight * 60) / 800);
            tvPaymentMethodEmpty.setMinHeight((screenHeight * 60) / 800);
            tvOfflineMessageTitle.setMinimumHeight((screenHeight * 60) / 800);
            tvOfflineMessageSubTitle.setMinimumHeight((screenHeight * 60) / 800);
            linAmountContent.setMinimumHeight((screenHeight * 60) / 800);
            etOfflineMessage.setMinimumHeight((screenHeight * 300) / 800);
            tvRequestConsult.getLayoutParams().height = (screenHeight * 50) / 800;
            tvCancelConsult.getLayoutParams().height = (screenHeight * 50) / 800;
            fraCardTypeContent.getLayoutParams().height = (screenHeight * 60) / 800;
            etTextarea.getLayoutParams().height = (screenHeight * 120) / 800;
            tvLeaveMessageTitle.getLayoutParams().height = (screenHeight * 60) / 800;
            linCouponContent.getLayoutParams().height = (screenHeight * 120) / 800;
            linPaymentMethodContent.getLayoutParams().height = (screenHeight * 120) / 800;
            linOnlineMessageIconContent.getLayoutParams().height = (screenHeight * 60) / 800;
            ivCardType.getLayoutParams().width = (screenWidth * 60) / 480;
            // Share data is loaded only when the share row is shown, and loadShareSettings
            // receives this activity as its callback.
            CommonHelper.setVisibility(linPaymentShareContent, hidePaymentShare ? View.GONE : View.VISIBLE);
            if (!hidePaymentShare)
                AlbumGrantUpdater.loadShareSettings(this, expert.getConsultId());
            if (CommonHelper.isNotNull(svMain)) {
                svMain.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                svMain.setFocusable(true);
                svMain.setFocusableInTouchMode(true);
                // With FOCUS_BEFORE_DESCENDANTS and a touch listener that requests focus, a touch
                // on the scroll area moves focus to the scroll view itself instead of leaving it
                // in a text field.
                svMain.setOnTouchListener(ExpertVideoChatLawActivity::requestFocusOnTouch);
            }
            WaCareCore.loadImageWithGlide(this.context, CommonHelper.nullToEmpty(this.expert.getConsultPic()), ivUser, null);
            CommonHelper.setText(tvExpertName, expert.getConsultName());
            CommonHelper.setText(tvExpertSubject, ExpertUtil.getCategoryName(context, expertPresenter, expert));
            CommonHelper.setText(tvConsultFee, ExpertUtil.getConsultFeeText(context, expert));
            // The label is a fixed text with the expert's default minute count inserted.
            consultDefaultMinute.setText("諮詢（約" + expert.getConsultDefaultMinute() + "分鐘）");
            // Rebuilt on every initView. The handlers that act on its buttons are
            // onPositiveClicked, which ends the consult flow, and onNegativeClicked, which
            // re-enables the cancel button.
            terminateDialog = GeneralDialogFragment.newInstance(
                    "consultVideoChatTerminateDialog",
                    R.string.waCareVideoChatFinishPayment_textView_alertTitle,
                    R.string.expertVideoChatLaw_textView_userExitDialogContent,
                    -1,
                    getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNEnd),
                    getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNCancel),
                    R.color.waCareOrange,
                    R.color.waCareOrange,
                    true,
                    false);
            // Steps 200, 210 and 400 go to the terms page, step 300 handles the stored chat
            // message, and any other value throws into the catch.
            int steps = this.intentSteps;
            if (steps != 200 && steps != 210 && steps != 400) {
                if (steps != 300) {
                    throw new Exception("State is INTENT_STEPS_ERROR");
                }
                handleChatMessage(messageModel);
            } else {
                loadOfflineMessage();
                initConsultTimeOptions();
                postShowRegulations();
                initWebView();
            }
            // The special-price lookup runs for every valid step once the page is set up.
            notifyExpertInfo(this.expert);
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "initView error:" + e, Log.INFO);
            e.printStackTrace();
            setLoadingVisible(false);
        }
    }

    /**
     * Configures the terms page view with no cache, so each load fetches the page again, with
     * JavaScript on and web database storage off. onPageFinished enables the submit button and
     * gives it the orange background, and onPageStarted brings the progress bar to the front and
     * shows it.
     */
    private void initWebView() {
        if (CommonHelper.isNotNull(wvContent)) {
            wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wvContent.getSettings().setJavaScriptEnabled(true);
            wvContent.getSettings().setDatabaseEnabled(false);
        }
        wvContent.setWebViewClient(new SslErrorWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                tvLawSubmit.setEnabled(true);
                tvLawSubmit.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_all);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoading.bringToFront();
                showProgress();
            }
        });
        // Example: with language code en, the path
        // /getAnnouncement?page=termOfConsultService&lang=en is appended to the configured host;
        // showMessage loads it only when the view exists and the string is not empty.
        String webUrl = waCareCore.getHostConfig().getFirebaseHostUrl() + String.format("/getAnnouncement?page=%1$s&lang=%2$s", "termOfConsultService", waCareCore.getLanguageCode());
        showMessage(webUrl);
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (CommonHelper.isNotEmpty(message)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(message));
                    startActivity(intent);
                }
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Prices the selected minutes with any coupon discount, shows the total, and sets paymentReady
     * and the request button. A missing price or currency, or zero minutes, throws into the catch,
     * which passes the error to ExpertProfileErrorHandler. Choosing a time while the promotion
     * state is 10002 drops it back to 10001 before the normal fee is shown.
     */
    private void calculateConsultFeeSum(int selectedConsultTime) {
        try {
            double sum;
            NullChecks.requireNonNull(expert.getConsultPerTimePrice());
            NullChecks.requireNonNull(expert.getCurrency());
            // isNull on an int tests its boxed value, which is never null, so only zero triggers
            // the throw.
            boolean isNullOrZero = CommonHelper.isNull(selectedConsultTime) || selectedConsultTime == 0;
            if (isNullOrZero) throw new NullPointerException();
            if (this.getChineseNewYearPromotionState() == 10002)
                showSpecialPrice(10001, null);
            this.selectedConsultTime = selectedConsultTime;
            double discount = CommonHelper.isNull(couponModel) ? 0.0 : couponModel.getDiscountAmountDouble();
            sum = ExpertFeeCalculator.calculateFee(context, expert, selectedConsultTime, discount);
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "calculateAndSetConsultFeeSum sum :" + sum, Log.VERBOSE);
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "calculateAndSetConsultFeeSum min :" + selectedConsultTime, Log.VERBOSE);
            CommonHelper.setText(tvConsultFeeTotal, ExpertTextFormatter.formatConsultFee(context, expert, sum));
            boolean isCardSelected = CommonHelper.isNotNull(this.creditCardInfo) && CommonHelper.isNotEmpty(this.creditCardInfo.getCreditCardId());
            // When the fee is zero or less, for example when the coupon is larger than the fee,
            // the paymentReady expression is true and the button is always usable. Above zero the
            // expression reduces to whether a card with an id is selected, and the button is then
            // clickable only with a question history, or when getIsReceipt() is true and payment
            // is ready.
            if (sum <= 0) {
                this.paymentReady = isCardSelected && sum > 0 || sum <= 0;
                CommonHelper.setBackgroundResource(tvRequestConsult, R.drawable.ripple_gray_bg_orange_radius_all);
                this.tvRequestConsult.setClickable(true);
            } else {
                this.paymentReady = isCardSelected && sum > 0 || sum <= 0;
                CommonHelper.setBackgroundResource(tvRequestConsult, !CommonHelper.isNotNull(this.latestQuestionHistory) && (!this.expert.getIsReceipt() || !this.paymentReady) ? R.drawable.bg_gray_rounded : R.drawable.ripple_gray_bg_orange_radius_all);
                this.tvRequestConsult.setClickable(CommonHelper.isNotNull(this.latestQuestionHistory) || this.expert.getIsReceipt() && this.paymentReady);
            }
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "calculateAndSetConsultFeeSum e:" + e, Log.INFO);
            e.printStackTrace();
            ExpertProfileErrorHandler.handleExpertProfileIncomplete(this, e, this);
        }
    }

    private void postLightSummaryList(ArrayList<LightSummaryModel> lightSummaryModels) {
        runOnUiThread(() -> updateLightSummaryList(lightSummaryModels));
    }

    /**
     * A null enable counts as false for the enabled state, but the background choice unboxes it,
     * so a null throws there and the error is only logged.
     */
    private void enableOfflineMessageSubmit(Boolean enable) {
        try {
            CommonHelper.setEnabled(tvOfflineMessageSubmit, CommonHelper.booleanOrDefault(enable, false));
            CommonHelper.setBackgroundResource(tvOfflineMessageSubmit, enable ? R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_b5b5b6_rounded);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "enableOfflineMessageSubmitButton error", e);
        }
    }

    /**
     * Stores the current expert through the presenter; readIntentData runs this on a background
     * executor.
     */
    private void cacheExpert() {
        shareDataSettingPresenter.insertExperts(expert);
    }

    /**
     * Sends a cancel request for the current room and consult over the socket and always finishes
     * the activity. With isEnd true it first opens the single-expert chat room with a fixed expert
     * built from literal values, marked as a help consult, and passes the current expert's name
     * and subject text as the user name.
     */
    private void endConsultFlow(boolean isEnd) {
        CallModel model = new CallModel();
        model.setRoomId(this.roomId);
        model.setConsultId(this.expert.getConsultId());
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).sendCancelRequest(model);
        }
        if (isEnd) {
            Intent intent = new Intent(this, ExpertChatRoomActivity.class);
            Expert expert = new Expert();
            expert.setCategoryId("7924192664250");
            expert.setConsultId("45452907103200");
            expert.setConsultName("WaCare客服");
            expert.setConsultPic("/clear-02753b66-c048-4ed6-a618-bad317d13d0d/1c741f39-55a9-4ae8-84c6-2e8c26b6d2d9");
            intent.putExtra("expertInfo", NullChecks.requireNonNull(expert));
            intent.putExtra("isFromHelpConsult", true);
            intent.putExtra("userNameExtra", "" + tvExpertName.getText() + " " + tvExpertSubject.getText());
            startActivity(intent);
        }
        finish();
    }

    /**
     * Shared failure path for the favourite request: re-enables the offline submit button and
     * hides progress so the user can submit again.
     */
    private void showErrorToast() {
        showToast(getString(R.string.waCareVideoChatMassage_textView_toastError));
        postOfflineSubmitEnabled(Boolean.TRUE);
        hideProgress();
    }

    /**
     * Persists the chosen payment model and card so that createTransaction can restore them later
     * through loadPaymentSupportedLocal. When a question history exists, its information is first
     * encrypted with the server public key, stored in encryptModel and attached to the model. The
     * card is always written AES-encrypted with the flag set to true, so the next load takes the
     * decrypting branch.
     */
    private void savePaymentToPreferences(PaymentSupportedModel paymentSupportedModel, CreditCardInfo creditCardInfo) {
        if (CommonHelper.isNotNull(this.latestQuestionHistory))
            paymentSupportedModel.setEncryptModel(this.encryptModel = waCareCore.buildEncryptModel(new Gson().toJson(this.latestQuestionHistory.getInformation()), waCareCore.getClientModel().getMyServerPublicStrKey()));
        try {
            NullChecks.requireNonNull(sharedPreferences);
            this.sharedPreferences.edit()
                    .putString("CONSULT_PAYMENT", new Gson().toJson(paymentSupportedModel))
                    .putString("CONSULT_CARD_ID", AesCipher.encryptAesToBase64(new Gson().toJson(creditCardInfo), waCareCore.getApiPathModel().getAesKey(), waCareCore.getApiPathModel().getAesIv()))
                    .putBoolean("CONSULT_CARD_ID_IS_ENCRYPT", true)
                    .apply();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "updateSharePreference error:", e);
        }
    }

    /**
     * Same recovery as showErrorToast but with the 24-hour-limit text; putFavoriteExpert uses it
     * when the server answers with status -38.
     */
    private void show24HoursLimitToast() {
        showToast(getString(R.string.waCareVideoChatMassage_textView_toast24hoursLimit));
        postOfflineSubmitEnabled(Boolean.TRUE);
        hideProgress();
    }

    private void hideLoadingBar() {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Example: for the array entry 30 at index 0, the tag is selected, has id 0, takes its minutes
     * from CommonHelper.parseIntOrDefault of the text, and is named 30 followed by the unit
     * string.
     */
    private ConsultFeeTagModel buildConsultFeeTag(String[] consultTimeValues, int index) {
        ConsultFeeTagModel tag = new ConsultFeeTagModel();
        tag.setIsSelected(index == 0);
        tag.setTagId(index);
        tag.setMin(CommonHelper.parseIntOrDefault(consultTimeValues[index]));
        tag.setTagName(consultTimeValues[index] + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit));
        return tag;
    }

    /**
     * Returns false so the touch still goes through the scroll view's normal handling after focus
     * is requested.
     */
    private static boolean requestFocusOnTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;

    }

    /**
     * Reads the JSON list of visible statuses used by the request 104 result.
     */
    private static String getSolreRoDataTag(Intent it) {
        return it.getStringExtra("solreRoDataTag");
    }

    /**
     * Reads the question history extra used by the request 105 result.
     */
    private static Serializable getAddElectronicTag(Intent it) {
        return it.getSerializableExtra("AddElectronicTag");
    }

    /**
     * Returns to the no-payment state and disables the request button, then posts a fee
     * recalculation; for a zero fee that recalculation makes the button usable again.
     */
    private void resetPaymentView() {
        try {
            CommonHelper.setVisible(fraCardTypeContent, false);
            CommonHelper.setVisible(ivCardType, false);
            CommonHelper.setVisible(linCardNoContent, false);
            CommonHelper.setVisible(tvPaymentMethodEmpty, true);
            CommonHelper.setVisible(passwordHint, false);
            CommonHelper.setBackgroundResource(tvRequestConsult, R.drawable.bg_gray_rounded);
            tvPaymentMethodEmpty.setText(R.string.waCareVideoChatQuestion_textView_choosePaymentNone);
            this.paymentReady = false;
            tvRequestConsult.setClickable(false);
            postConsultFeeCalculation(this.selectedConsultTime);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Shows the selection according to the stored payment type. The card case keeps the card and
     * shows its type icon, last four digits and the password hint; the other named case shows the
     * user's email instead; any other type leaves the view unchanged. A null payment type makes
     * the string switch throw, and that is only logged.
     */
    private void updateCardPaymentView(CreditCardInfo creditCardInfo) {
        try {
            switch (this.paymentSupportedModel.getPaymentType()) {
                case "CTBC":
                    this.creditCardInfo = NullChecks.requireNonNull(creditCardInfo);
                    Integer iconRes = getCardIconRes(creditCardInfo.getCardType());
                    CommonHelper.setImageResource(ivCardType, iconRes);
                    CommonHelper.setVisible(fraCardTypeContent, true);
                    CommonHelper.setVisible(tvPaymentMethodEmpty, false);
                    CommonHelper.setVisible(linCardNoContent, true);
                    CommonHelper.setVisible(ivCardType, CommonHelper.isNotNullOrZero(iconRes));
                    CommonHelper.setVisible(tvCardNum2, true);
                    CommonHelper.setVisible(passwordHint, true);
                    CommonHelper.setText(tvCardNum2, TransactionUtil.lastFourDigits(creditCardInfo.getCardNoMask()));
                    CommonHelper.setBackgroundResource(tvRequestConsult, !CommonHelper.isNotNull(this.latestQuestionHistory) && !this.expert.getIsReceipt() ? R.drawable.bg_gray_rounded : R.drawable.ripple_gray_bg_orange_radius_all);
                    this.paymentReady = true;
                    this.tvRequestConsult.setClickable(CommonHelper.isNotNull(this.latestQuestionHistory) || this.expert.getIsReceipt() && paymentReady);
                    break;
                case "Spgateway":
                    postEmailPaymentUpdate(paymentSupportedModel);
                    break;
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Puts the raw payment type name in the card-number row before the common payment layout is
     * applied.
     */
    private void updatePaymentTypeView(PaymentSupportedModel model) {
        this.tvCardNum2.setText(CommonHelper.nullToEmpty(model.getPaymentType()));
        try {
            initCommonPaymentMethodView(model);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "onCheckOtherPaymentSuccess error:", e);
        }
    }

    /**
     * An empty user email leaves the payment view unchanged, so paymentReady is not set for this
     * type.
     */
    private void updateEmailPaymentView(PaymentSupportedModel model) {
        if (!CommonHelper.isEmpty(waCareCore.getClientModel().getEmail())) {
            this.tvCardNum2.setText(waCareCore.getClientModel().getEmail());
            try {
                initCommonPaymentMethodView(model);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "onCheckSpgatewayListSuccess error:", e);
            }
        }
    }

    /**
     * A coupon with an empty code shows the none text instead of a name; a null coupon throws and
     * is only logged.
     */
    private void updateCouponView(CouponModel couponModel) {
        try {
            NullChecks.requireNonNull(couponModel);
            if (CommonHelper.isEmpty(couponModel.getCouponCode())) {
                CommonHelper.setText(tvCouponName, getString(R.string.waCareVideoChatQuestion_textView_couponNone));
            } else {
                CommonHelper.setText(tvCouponName, couponModel.getCouponName());
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "onGetCouponSuccess error:", e);
        }
    }

    /**
     * Runs on the serial background executor. It keeps the grant types whose grant flag is set,
     * then uses the cached light summaries when there are any, or otherwise asks AlbumGrantUpdater
     * to load them. shareGrantTypes has to be set first, because updateLightSummaryList builds the
     * status list from it.
     */
    private void onShareGrantsLoaded(HttpResult<List<ShareSettingDataModel>> result) {
        if (CommonHelper.isNotNull(result) && CommonHelper.isNotEmptyCollection((Collection) result.getPayLoad())) {
            shareGrantTypes = ListStream.of(result.getPayLoad()).filter(ShareSettingDataModel::getIsGrant)
                    .map(ShareSettingDataModel::getGrantType).toList();
        }
        ArrayList<LightSummaryModel> lightSummaries = this.shareLightPresenter.getLightSummaries();
        if (CommonHelper.isNotEmptyCollection(lightSummaries)) {
            postLightSummaryList(lightSummaries);
            hideProgress();
        } else
            AlbumGrantUpdater.loadLightSummaries(this, waCareCore, shareLightPresenter, context);
    }

    /**
     * The invoice row is made visible only while the payment section is visible; the loading bar
     * is hidden either way.
     */
    private void showElectronicInvoiceView() {
        if (linPaymentMethodContent.getVisibility() == View.VISIBLE) {
            linElectronicInvoice.setVisibility(View.VISIBLE);
        }
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Re-runs the full initView, used after the expert has been refreshed.
     */
    private void reinitView() {
        this.initView();
    }

    /**
     * Records the state for getChineseNewYearPromotionState and restyles the promotion banner. A
     * non-null model replaces the stored one, and missing values fall back to 0 used, 250
     * available and a price of 1. The price is truncated to an int, so a value of 9.9 shows as 9.
     * Unknown states hide the banner.
     */
    private void setChineseNewYearPromotionState(int state, SpecialPriceModel specialPriceModel) {
        try {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "setChineseNewYearPromotionState promotionState:" + state + ", specialPrice:" + new Gson().toJson(specialPriceModel), Log.VERBOSE);
            NullChecks.requireNonNull(linChineseNewYearPromotion);
            NullChecks.requireNonNull(tvChineseNewYearPromotionPrice);
            if (CommonHelper.isNotNull(specialPriceModel)) this.specialPriceModel = specialPriceModel;
            boolean isNotNull = CommonHelper.isNotNull(this.specialPriceModel);
            int used = isNotNull ? CommonHelper.optionalOf(this.specialPriceModel.getUsedAmount()).orElse(0) : 0;
            int available = isNotNull ? CommonHelper.optionalOf(this.specialPriceModel.getAvailableTotalAmount()).orElse(250) : 250;
            int price = isNotNull ? CommonHelper.optionalDouble(this.specialPriceModel.getValue()).orElse(1.0).intValue() : 1;
            if (CommonHelper.isNullOrEmpty(promotionStateByView)) promotionStateByView = new HashMap<>();
            // The state is stored before the switch, so a failure inside the switch still leaves
            // the new state recorded.
            promotionStateByView.put(tvChineseNewYearPromotionPrice, state);
            switch (state) {
                case 10001:
                    CommonHelper.setVisibility(fraChineseNewYearPromotion, View.VISIBLE);
                    CommonHelper.setImageResource(ivCommercialBtLeft, R.drawable.promotion_btn_blueuncle_480x100);
                    CommonHelper.setImageResource(ivCommercialBtRight, R.drawable.promotion_btn_wayi_480x100);
                    CommonHelper.setBackgroundResource(linChineseNewYearPromotion, R.drawable.ripple_white_bg_white_hover_orange_border_radius_all);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionPrice, this.getString(R.string.chineseNewYearPromotion_TextView_PricePerMin, String.valueOf(price)), R.color.waCareBlack);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionCount, this.getString(R.string.chineseNewYearPromotion_TextView_UsedAmount, String.valueOf(used), String.valueOf(available)), R.color.waCare_898989);
                    break;
                // This state resets the consult length to 1 and shows the special price as the
                // total; a missing stored model throws here and is only logged, with the state
                // already recorded.
                case 10002:
                    this.selectedConsultTime = 1;
                    CommonHelper.setText(tvConsultFeeTotal, ExpertTextFormatter.formatConsultFee(context, expert, this.specialPriceModel.getValue()));
                    CommonHelper.setVisibility(fraChineseNewYearPromotion, View.VISIBLE);
                    CommonHelper.setImageResource(ivCommercialBtLeft, R.drawable.promotion_btn_clickleft_480x100);
                    CommonHelper.setImageResource(ivCommercialBtRight, R.drawable.promotion_btn_clickright_480x100);
                    CommonHelper.setBackgroundResource(linChineseNewYearPromotion, R.drawable.ripple_gray_bg_orange_radius_all);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionPrice, this.getString(R.string.chineseNewYearPromotion_TextView_PricePerMin, String.valueOf(price)), R.color.waCareWhite);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionCount, this.getString(R.string.chineseNewYearPromotion_TextView_UsedAmount, String.valueOf(used), String.valueOf(available)), R.color.waCareWhite);
                    break;
                case 10003:
                    CommonHelper.setVisibility(fraChineseNewYearPromotion, View.VISIBLE);
                    CommonHelper.setImageResource(ivCommercialBtLeft, R.drawable.promotion_btn_unclickleft_480x100);
                    CommonHelper.setImageResource(ivCommercialBtRight, R.drawable.promotion_btn_unclickright_480x100);
                    CommonHelper.setBackgroundResource(linChineseNewYearPromotion, R.drawable.bg_gray_b5b5b6_rounded);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionPrice, this.getString(R.string.chineseNewYearPromotion_TextView_PricePerMin, String.valueOf(price)), R.color.waCareWhite);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionCount, this.getString(R.string.chineseNewYearPromotion_TextView_BTNuesd), R.color.waCareWhite);
                    break;
                case 10004:
                    CommonHelper.setVisibility(fraChineseNewYearPromotion, View.VISIBLE);
                    CommonHelper.setImageResource(ivCommercialBtLeft, R.drawable.promotion_btn_unclickleft_480x100);
                    CommonHelper.setImageResource(ivCommercialBtRight, R.drawable.promotion_btn_unclickright_480x100);
                    CommonHelper.setBackgroundResource(linChineseNewYearPromotion, R.drawable.bg_gray_b5b5b6_rounded);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionPrice, this.getString(R.string.chineseNewYearPromotion_TextView_PricePerMin, String.valueOf(price)), R.color.waCareWhite);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionCount, this.getString(R.string.chineseNewYearPromotion_TextView_BTNNoVacancy), R.color.waCareWhite);
                    break;
                case 10005:
                    CommonHelper.setVisibility(fraChineseNewYearPromotion, View.VISIBLE);
                    CommonHelper.setImageResource(ivCommercialBtLeft, R.drawable.promotion_btn_unclickleft_480x100);
                    CommonHelper.setImageResource(ivCommercialBtRight, R.drawable.promotion_btn_unclickright_480x100);
                    CommonHelper.setBackgroundResource(linChineseNewYearPromotion, R.drawable.bg_gray_b5b5b6_rounded);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionPrice, this.getString(R.string.chineseNewYearPromotion_TextView_PricePerMin, String.valueOf(price)), R.color.waCareWhite);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionCount, this.getString(R.string.chineseNewYearPromotion_TextView_BTNpreparing), R.color.waCareWhite);
                    break;
                default:
                    CommonHelper.setVisibility(fraChineseNewYearPromotion, View.GONE);
                    CommonHelper.setImageResource(ivCommercialBtLeft, R.drawable.promotion_btn_unclickleft_480x100);
                    CommonHelper.setImageResource(ivCommercialBtRight, R.drawable.promotion_btn_unclickright_480x100);
                    CommonHelper.setBackgroundResource(linChineseNewYearPromotion, R.drawable.bg_gray_b5b5b6_rounded);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionPrice, this.getString(R.string.chineseNewYearPromotion_TextView_PricePerMin, String.valueOf(price)), R.color.waCareWhite);
                    CommonHelper.setTextAndColor(tvChineseNewYearPromotionCount, this.getString(R.string.chineseNewYearPromotion_TextView_BTNpreparing), R.color.waCareWhite);
                    break;
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "setChineseNewYearPromotionState update view error:", e);
        }
    }

    /**
     * A price of zero or less hides the invoice, payment, coupon and amount sections. When the
     * current expert's getIsReceipt() is true, the invoice row and the loading bar are hidden;
     * otherwise the user's invoice data is requested.
     */
    private void updateExpertPaymentVisibility(Expert expert) {
        if (expert.getConsultPerTimePrice() <= 0.0) {
            linElectronicInvoice.setVisibility(View.GONE);
            linPaymentMethodContent.setVisibility(View.GONE);
            linCouponContent.setVisibility(View.GONE);
            linAmountContent.setVisibility(View.GONE);
        }
        if (this.expert.getIsReceipt()) {
            linElectronicInvoice.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);
        } else
            UserDataRequests.getUserData(this, waCareCore, waCareCore.getClientModel().getClientID(), "Invoice");
    }

    /**
     * Puts the record's title in the invoice person text. Here the request button needs both a
     * question history and paymentReady.
     */
    private void updateOfflineMessageView(ConsultQuestionHistoryModel model) {
        tvEInvoicePerson.setText(model.getTitle());
        CommonHelper.setBackgroundResource(tvRequestConsult, CommonHelper.isNotNull(this.latestQuestionHistory) && this.paymentReady ? R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
        tvRequestConsult.setClickable(CommonHelper.isNotNull(this.latestQuestionHistory) && this.paymentReady);
    }

    /**
     * Fills both the offline message field and the consult demand field with the same text, using
     * an empty string for null.
     */
    private void setOfflineMessageText(String message) {
        try {
            etOfflineMessage.setText(CommonHelper.nullToEmpty(message));
            etTextarea.setText(CommonHelper.nullToEmpty(message));
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "setOfflineMessageEditText error", e);
        }
    }

    /**
     * Joins the local status names of checked items with the ideographic comma; for example, two
     * checked items A and B show as A、B. An empty list, or a list with nothing checked, shows the
     * none text.
     */
    private void updateShareDataText(List<VisibleStatusModel> visibleStatusList) {
        String shareDataText = CommonHelper.isNotEmptyCollection(visibleStatusList)
                ? ListStream.of(visibleStatusList)
                .filter(ExpertVideoChatLawActivity::isShareDataChecked)
                .map(VisibleStatusModel::getStatusLightLocal)
                .collect(Collectors.joining("、"))
                : context.getString(R.string.waCareVideoChatQuestion_textView_shareDataNone);
        CommonHelper.setText(tvPaymentShareType, !CommonHelper.isNotEmpty(shareDataText) ? this.context.getString(R.string.waCareVideoChatQuestion_textView_shareDataNone) : shareDataText);
    }

    /**
     * A null check flag counts as unchecked.
     */
    private static boolean isShareDataChecked(VisibleStatusModel m) {
        return Optional.ofNullable(m.getIsCheck()).orElse(Boolean.FALSE);
    }

    /**
     * Switches to the refused status page: hides the form and the terms, stops the waiting
     * animation, releases the ring, and shows the refused image and the cancel hint.
     * setLoadingVisible routes here, and only a true argument also ends the consult flow, which
     * closes the screen.
     */
    private void showConsultRejectedView(boolean endConsult) {
        try {
            CommonHelper.setVisible(linOfflineMessageContent, false);
            CommonHelper.setVisible(linOfflineMessageIconContent, false);
            CommonHelper.setVisible(linChooseTimeContent, false);
            CommonHelper.setVisible(linRequestConsultButtons, false);
            CommonHelper.setVisible(tvLawSubmit, false);
            CommonHelper.setVisible(linPaymentButtons, true);
            CommonHelper.setVisible(fraWebContent, false);
            CommonHelper.setVisible(linStatusContent, true);
            CommonHelper.setVisible(lavMainGraph, false);
            lavMainGraph.cancelAnimation();
            releaseSoundPool();
            CommonHelper.setVisible(ivMainGraph, true);
            CommonHelper.setImageResource(ivMainGraph, R.drawable.wacarevideochatwaitforaccept_refuse_440x280);
            CommonHelper.setVisible(tvMainHint, false);
            CommonHelper.setVisible(linVideoChatStatusHintContent, true);
            CommonHelper.setVisible(tvVideoChatHint, true);
            CommonHelper.setText(tvVideoChatHint, getString(R.string.videoChatRejected_textView_dialogItemCancel));
            if (endConsult) {
                endConsultFlow(false);
            }
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "showConsultRejectedView e:" + e, Log.INFO);
            e.printStackTrace();
        }
    }

    /**
     * Shows the waiting page with the looping animation and the loading text; the close icon is
     * hidden on this page.
     */
    private void showConsultWaitingView() {
        try {
            CommonHelper.setVisible(linOfflineMessageIconContent, false);
            CommonHelper.setVisible(tvLawSubmit, false);
            CommonHelper.setVisible(linPaymentButtons, true);
            CommonHelper.setVisible(fraWebContent, false);
            CommonHelper.setVisible(linChooseTimeContent, false);
            CommonHelper.setVisible(linRequestConsultButtons, false);
            CommonHelper.setVisible(linStatusContent, true);
            CommonHelper.setVisible(linStatusContent, true);
            CommonHelper.setVisible(lavMainGraph, true);
            CommonHelper.setVisible(ivClose, false);
            lavMainGraph.playAnimation();
            CommonHelper.setVisible(ivMainGraph, false);
            CommonHelper.setVisible(linVideoChatStatusHintContent, false);
            CommonHelper.setVisible(tvMainHint, true);
            CommonHelper.setText(tvMainHint, getString(R.string.waCareVideoChatWaitForAccept_textView_loading));
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "showConsultWaitingView e:" + e, Log.INFO);
            e.printStackTrace();
        }
    }

    /**
     * Offline message page: the message form and its buttons replace the terms, status and time
     * choice; the terms button leads here on step 210.
     */
    private void showOfflineMessageView() {
        try {
            CommonHelper.setVisible(linOfflineMessageContent, true);
            CommonHelper.setVisible(linOfflineMessageIconContent, true);
            CommonHelper.setVisible(fraWebContent, false);
            CommonHelper.setVisible(tvLawSubmit, false);
            CommonHelper.setVisible(linStatusContent, false);
            CommonHelper.setVisible(linChooseTimeContent, false);
            CommonHelper.setVisible(linRequestConsultButtons, false);
            CommonHelper.setVisible(linOfflineMessageButtons, true);
            CommonHelper.setVisible(ivClose, true);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "showOfflineMessageView error", e);
        }
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Terms page shown first for steps 200, 210 and 400; among the switchable sections only the
     * web content and its submit button are visible.
     */
    private void showRegulationsView() {
        try {
            CommonHelper.setVisible(linOfflineMessageContent, false);
            CommonHelper.setVisible(linOfflineMessageIconContent, false);
            CommonHelper.setVisible(fraWebContent, true);
            CommonHelper.setVisible(tvLawSubmit, true);
            CommonHelper.setVisible(linRequestConsultButtons, false);
            CommonHelper.setVisible(linOfflineMessageButtons, false);
            CommonHelper.setVisible(linChooseTimeContent, false);
            CommonHelper.setVisible(ivClose, true);
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "showRegulationsView e:" + e, Log.INFO);
            e.printStackTrace();
        }
    }

    /**
     * Time selection page with the request buttons; the terms button leads here on every step
     * other than 210.
     */
    private void showSelectTimeView() {
        try {
            CommonHelper.setVisible(linOfflineMessageContent, false);
            CommonHelper.setVisible(linOfflineMessageIconContent, true);
            CommonHelper.setVisible(fraWebContent, false);
            CommonHelper.setVisible(tvLawSubmit, false);
            CommonHelper.setVisible(linStatusContent, false);
            CommonHelper.setVisible(linChooseTimeContent, true);
            CommonHelper.setVisible(linRequestConsultButtons, true);
            CommonHelper.setVisible(linOfflineMessageButtons, false);
            CommonHelper.setVisible(ivClose, true);
            hideProgress();
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "showSelectTimeView e:" + e, Log.INFO);
            e.printStackTrace();
        }
    }

    /**
     * A failure to show the dialog, such as an IllegalStateException after the activity state has
     * been saved, is only logged.
     */
    private void showTerminateDialog() {
        try {
            terminateDialog.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "showTerminateDialog e:" + e, Log.INFO);
            e.printStackTrace();
        }
    }

    /**
     * String.valueOf turns a null message into the text null before it is shown.
     */
    private void showToastMessage(String value) {
        CommonHelper.showToast(context, String.valueOf(value), 0);
    }

    /**
     * Builds the visible status list from the light summaries and the current shareGrantTypes,
     * stores it for the request click, and posts the text update.
     */
    private void updateLightSummaryList(ArrayList lightSummaryModels) {
        postVisibleStatusList(visibleStatusList = ShareModelUtil.buildVisibleStatuses(context, lightSummaryModels, true, false, shareGrantTypes, "Expert"));
        hideProgress();
    }

    /**
     * A full-screen dialog that cannot be cancelled; its only button dismisses it and closes the
     * activity, so the screen is always left after a payment error.
     */
    private void showPaymentErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_confirm_payment_rror_alert, null);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        ((AppCompatTextView) view.findViewById(R.id.paymentError)).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCallStarted(@NotNull CallModel call) {
    }

    @Override
    public void onCallEnded(@NotNull CallModel call) {
    }

    /**
     * Creates the SoundPool on a new thread, loads the waiting ring and plays it once loading
     * completes. Each call replaces the soundPool field, and the ring keeps playing until
     * releaseSoundPool releases the pool.
     */
    public void playWaitingRing(final Context c) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
                int id = soundPool.load(c, R.raw.waitring, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // A loop value of -1 repeats without end, at full volume on both channels,
                        // priority 0 and normal rate.
                        soundPool.play(id, 1, 1, 0, -1, 1);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onError(Throwable e, String error) {
    }

    /**
     * Replaces the current expert, then rebuilds the whole view on the main thread; the field is
     * set first because initView reads it throughout.
     */
    @Override
    public void showExpertDetail(Expert expert) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "refreshExpertInfoAndInitView:" + new Gson().toJson(expert), Log.VERBOSE);
        this.expert = NullChecks.requireNonNull(expert);
        runOnUiThread(this::reinitView);
    }

    /**
     * An empty list leaves the share text and the progress bar as they are.
     */
    @Override
    public void onLightSummariesLoaded(List<LightSummaryModel> list) {
        if (CommonHelper.isNotEmptyCollection(list)) {
            postLightSummaryList(new ArrayList<>(list));
            hideProgress();
        }
    }

    /**
     * Same outcome as an event code 2 chat message: store the room and create the payment order.
     */
    @Override
    public void onUserCallAccepted(UserCallResponseModel response) {
        setRoomIdData(String.valueOf(response.getRoomId()));
        createTransaction(this.expert);
    }

    public void postOfflineMessageText(String message) {
        runOnUiThread(() -> setOfflineMessageText(message));
    }

    @Override
    public void onPaymentError() {
        runOnUiThread(this::showPaymentErrorDialog);
    }

    /**
     * Besides onRoomIdReceived, this is where roomId is set; endConsultFlow, createTransaction and
     * setTransactionAndOpenBilling read it.
     */
    public void setRoomIdData(String roomId) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "setRoomIdData roomId: " + roomId, Log.VERBOSE);
        this.roomId = roomId;
    }

    @Override
    public void onAuthorizeResult(WsWebAuthorizeResult result) {
    }

    /**
     * Completes the transaction with the room, the chosen minutes and the coupon name, opens the
     * billing activity with the expert and payment model, and closes this screen so it is not
     * returned to. A null transaction throws, and setLoadingVisible(true) shows the refused view
     * and ends the consult, which sends a cancel and closes the screen.
     */
    public void setTransactionAndOpenBilling(Transaction transaction) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "setTransactionDataAndIntent: " + new Gson().toJson(transaction), Log.VERBOSE);
        try {
            this.transaction = NullChecks.requireNonNull(transaction);
            // The room id stored on this activity replaces whatever the transaction carried.
            transaction.setRoomId(this.roomId);
            transaction.setSelectedConsultTime(this.selectedConsultTime);
            if (CommonHelper.isNotNull(couponModel)) {
                transaction.setSelectedCouponName(couponModel.getCouponName());
            }
            Intent intent = new Intent(this, ExpertVideoBillingActivity.class);
            intent.putExtra("expertInfo", this.expert);
            intent.putExtra("transactionModel", transaction);
            intent.putExtra("paymentSupportedModel", this.paymentSupportedModel);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "setTransactionDataAndIntent error:" + e, Log.VERBOSE);
            setLoadingVisible(true);
        }
    }

    /**
     * Saves the payment choice before the waiting page appears, so createTransaction can reload it
     * once the call is accepted.
     */
    public void submitPaymentAndShowWaiting() {
        savePaymentToPreferences(this.paymentSupportedModel, this.creditCardInfo);
        runOnUiThread(this::showConsultWaitingView);
    }

    /**
     * Runs the banner update on the main thread; the promotion click and the fee calculation also
     * call it to change the state.
     */
    @Override
    public void showSpecialPrice(int state, SpecialPriceModel specialPriceModel) {
        runOnUiThread(() -> setChineseNewYearPromotionState(state, specialPriceModel));
    }

    public void showOfflineMessageViewPost() {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "showOfflineMessageView", Log.VERBOSE);
        runOnUiThread(this::showOfflineMessageView);
    }

    public void postShowRegulations() {
        runOnUiThread(this::showRegulationsView);
    }

    /**
     * The first record of the page becomes latestQuestionHistory and fills the invoice view, and
     * the invoice title is grayed. The invoice row visibility is updated whether or not any data
     * came back.
     */
    @Override
    public void loadConsultHistoryPage(@NotNull HttpResult<PageModel<List<ConsultQuestionHistoryModel>>> historyPageResult) {
        if (historyPageResult.getPayLoad().getData().size() > 0) {
            latestQuestionHistory = historyPageResult.getPayLoad().getData().get(0);
            postOfflineMessageUpdate(historyPageResult.getPayLoad().getData().get(0));
            CommonHelper.applyTextColor(eInvoiceTitle, R.color.waCare_898989, this);
        }
        runOnUiThread(this::showElectronicInvoiceView);
    }

    public void postShowSelectTime() {
        runOnUiThread(this::showSelectTimeView);
    }

    /**
     * Request code 101 returns the chosen payment type and card to onActivityResult.
     */
    public void openCreditCardSetting() {
        Intent intent = new Intent(this, SettingCreditCardMain.class);
        intent.putExtra("activityMode", "setCreditCard");
        intent.putExtra("paymentSupportedModel", paymentSupportedModel);
        startActivityForResult(intent, 101);
    }

    /**
     * Skipped when initView has not built the dialog yet.
     */
    public void showTerminateDialogIfNeeded() {
        if (CommonHelper.isNull(terminateDialog)) return;
        runOnUiThread(this::showTerminateDialog);
    }

    @Override
    public void onStatusChanged(@NotNull String status) {
    }

    @Override
    public void onConsultStarted() {
    }

    /**
     * Nulls the field after release, so later calls do nothing.
     */
    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Re-enables the cancel button, which the cancel click disabled before opening the dialog.
     */
    @Override
    public void onNegativeClicked(@NotNull GeneralDialogFragment dialogFragment) {
        this.tvCancelConsult.setEnabled(true);
        dialogFragment.dismiss();
    }

    @Override
    public void showMessage(@NotNull String message) {
        if (!CommonHelper.isNull(wvContent) && !TextUtils.isEmpty(message)) {
            wvContent.loadUrl(message);
        }
    }

    @Override
    public void onTransactionResult(Transaction transaction) {
        this.setTransactionAndOpenBilling(transaction);
    }

    @Override
    public void onUserCallRejected(@NotNull UserCallResponseModel response) {
        setLoadingVisible(false);
    }

    /**
     * Only stores the model; nothing is redrawn here.
     */
    @Override
    public void showSelectedPayment(PaymentSupportedModel paymentSupported) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "onGetPaymentSupportedSuccess:" + new Gson().toJson(paymentSupported), Log.VERBOSE);
        paymentSupportedModel = paymentSupported;
    }

    @Override
    public void onConsultWaiting() {
    }

    @Override
    public void showCreditCard(CreditCardInfo creditCardInfo) {
        runOnUiThread(() -> updateCardPaymentView(creditCardInfo));
    }

    /**
     * Resets the payment section rather than hiding a spinner; onActivityResult also calls it when
     * a payment result cannot be read.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(this::resetPaymentView);
    }

    @Override
    public void onConsultEnded() {
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).disconnect();
        }
        finish();
    }

    /**
     * The room id triggers saving the payment choice and the waiting page; the payment order
     * itself is created later, by onUserCallAccepted or an event code 2 message.
     */
    @Override
    public void onRoomIdReceived(String roomId) {
        this.roomId = roomId;
        this.submitPaymentAndShowWaiting();
    }

    /**
     * Confirming the terminate dialog ends the consult without opening the help chat.
     */
    @Override
    public void onPositiveClicked(@NotNull GeneralDialogFragment dialogFragment) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "GeneralDialogFragment onDeleteDialogPositiveClicked", Log.VERBOSE);
        endConsultFlow(false);
    }

    public void hideProgress() {
        runOnUiThread(this::hideLoadingBar);
    }

    /**
     * The argument does not control a spinner: false shows the refused page, and true also ends
     * the consult flow.
     */
    @Override
    public void setLoadingVisible(boolean bool) {
        runOnUiThread(() -> showConsultRejectedView(bool));
    }

    public void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> result, List<VisibleStatusModel> visibleStatusList) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "onPutFinishShareLight :" + new Gson().toJson(result), Log.VERBOSE);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Forwards to the empty onSubscribe, so the disposable is not kept.
     */
    @Override
    public void addDisposable(Disposable disposable) {
        onSubscribe(disposable);
    }

    @Override
    public void onOfflineReady(boolean isOffline) {
    }

    public void showProgress() {
        runOnUiThread(this::showLoading);
    }

    /**
     * Copies only the receipt flag into the current expert, then updates the payment sections; the
     * price check there uses the summary's own expert.
     */
    @Override
    public void showExpertSummary(Expert expert) {
        this.expert.setIsReceipt(expert.getIsReceipt());
        runOnUiThread(() -> this.updateExpertPaymentVisibility(expert));
    }

    @Override
    public void onException(Exception e) {
        endConsultFlow(false);
    }

    /**
     * Moves grant processing to the serial executor, so successive results are handled in order
     * and off the main thread.
     */
    @Override
    public void onShareSettingsLoaded(HttpResult<List<ShareSettingDataModel>> allGrantResult) {
        Runnable eventRunnable = () -> onShareGrantsLoaded(allGrantResult);
        new BackgroundExecutor().getSerialExecutor().execute(eventRunnable);
    }

    public void onPutFinishShareSetting(HttpResult result, GetRsaKeyModel rsaPublicKeyModel) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "onPutFinishShareSetting :" + new Gson().toJson(result), Log.VERBOSE);
    }

    /**
     * Acts only on RESULT_OK: 101 is the payment method, 102 the coupon, 103 a past message, 104
     * the share data selection and 105 the electronic invoice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "requestCode:" + requestCode + ", resultCode:" + resultCode, Log.VERBOSE);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 101:
                        try {
                            Serializable payType = data.getSerializableExtra("payType");
                            Serializable creditCardInfo = data.getSerializableExtra("creditCardInfo");
                            // The card type shows the returned card, the other named type shows
                            // the user's email, and any other type shows its name; a missing
                            // payType is caught and resets the payment view through hideLoading.
                            this.paymentSupportedModel = (PaymentSupportedModel) NullChecks.requireNonNull(payType);
                            switch (this.paymentSupportedModel.getPaymentType()) {
                                case "CTBC":
                                    showCreditCard((CreditCardInfo) NullChecks.requireNonNull(creditCardInfo));
                                    break;
                                case "Spgateway":
                                    postEmailPaymentUpdate(paymentSupportedModel);
                                    break;
                                default:
                                    postPaymentTypeUpdate(paymentSupportedModel);
                                    break;
                            }
                        } catch (Exception e) {
                            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "ExpertVideoChatLawActivity: ", e);
                            hideLoading();
                        }
                        break;
                    case 102:
                        try {
                            // A new coupon reprices the current minutes before its name is shown;
                            // a missing coupon shows the cannot-be-used toast.
                            couponModel = (CouponModel) NullChecks.requireNonNull(data.getSerializableExtra("couponInfo"));
                            postConsultFeeCalculation(this.selectedConsultTime);
                            postCouponUpdate(couponModel);
                        } catch (Exception e) {
                            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "ACTIVITY_RESULT_SET_COUPON error:", e);
                            showToast(getString(R.string.couponReceive_TextView_toastCantBeUsed));
                        }
                        break;
                    case 103:
                        try {
                            ConsultQuestionHistoryModel offlineMessage = (ConsultQuestionHistoryModel) NullChecks.requireNonNull(data.getSerializableExtra("offlineMessage"));
                            // The returned record's content prefills the message fields only when
                            // its isGetOfflineMessage flag is set.
                            if (offlineMessage.isGetOfflineMessage()) postOfflineMessageText(offlineMessage.getContent());
                        } catch (Exception e) {
                            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "ACTIVITY_RESULT_SET_OFFLINE_MESSAGE error:", e);
                        }
                        break;
                    case 104:
                        Gson g = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type for
                        // Gson.
                        Type visibleStatusListType = new TypeToken<List<VisibleStatusModel>>() {
                        }.getType();
                        // A null data intent maps to null and takes the reload branch below.
                        String dataTag = Optional.ofNullable(data).map(it -> getSolreRoDataTag(it)).orElse(null);
                        // A non-empty JSON list replaces visibleStatusList and redraws the share
                        // text; otherwise the share settings are loaded again.
                        if (CommonHelper.isNotEmpty(dataTag)) {
                            this.postVisibleStatusList(visibleStatusList = g.fromJson(dataTag, visibleStatusListType));
                        } else
                            AlbumGrantUpdater.loadShareSettings(this, expert.getConsultId());
                        break;
                    case 105:
                        Gson messageGSON = new Gson();
                        Type questionType = new TypeToken<ConsultQuestionHistoryModel>() {
                        }.getType();
                        Serializable addElectronicExtra = Optional.ofNullable(data).map(it -> getAddElectronicTag(it)).orElse(null);
                        if (CommonHelper.isNotNull(addElectronicExtra)) {
                            // The Serializable extra is converted to ConsultQuestionHistoryModel
                            // by a Gson round trip, then stored as the latest history and shown.
                            postOfflineMessageUpdate(this.latestQuestionHistory = messageGSON.fromJson(messageGSON.toJson(addElectronicExtra), questionType));
                            CommonHelper.applyTextColor(eInvoiceTitle, R.color.waCare_898989, this);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order of calls matters: the layout must be set before ButterKnife.bind, initData must
     * run before readIntentData, and the intent must supply an expert before the chat token
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectWebSocket();
        this.waCareCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences pref = this.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isScreenshotOpen = pref.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isScreenshotOpen) {
            // When the stored preference is true, FLAG_SECURE keeps the window content out of
            // screenshots and non-secure displays.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.setContentView(R.layout.activity_expert_video_chat_law);
        ButterKnife.bind(this);
        this.initData();
        this.readIntentData();
        this.userCallService.loadExpert(this.clientId);
        // The chat token is requested only when an expert was read from the intent; on step 300
        // none has been set at this point.
        if (CommonHelper.isNotNull(this.expert)) {
            this.userCallService.loadChatToken(waCareCore.getClientModel().getClientID(), this.expert.getConsultId(), this.expert.getCategoryId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any looping ring left over from a request.
        releaseSoundPool();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so the back key is also reported as unhandled after
        // handleBackPressed runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            handleBackPressed();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when no receiver has been registered yet.
        if (CommonHelper.isNull(videoChatReceiver)) return;
        unregisterReceiver(videoChatReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerVideoChatReceiver();
    }

    @OnClick({R.id.helpConsult, R.id.iv_close,
            R.id.iv_offline_message_history,
            R.id.tv_cancel_consult, R.id.iv_commercial_bt_left,
            R.id.lin_chinese_new_year_promotion, R.id.tv_offline_message_submit,
            R.id.lin_payment_method_content, R.id.lin_coupon_content,
            R.id.tv_clear_demand, R.id.iv_online_message_history,
            R.id.lin_payment_share_content, R.id.tv_request_consult,
            R.id.lin_electronic_invoice, R.id.tv_law_submit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.helpConsult:
                this.endConsultFlow(true);
                break;
            case R.id.iv_close:
                this.handleBackPressed();
                break;
            case R.id.tv_request_consult:
                // The request button is disabled first, so repeated taps do not send more requests
                // while this one is handled.
                tvRequestConsult.setEnabled(false);
                try {
                    // The trimmed demand text becomes the call description; a null field gives an
                    // empty string.
                    String demand = String.valueOf(!CommonHelper.isNull(etTextarea) ? etTextarea.getText() : "").trim();
                    boolean isTimeUnselected = this.selectedConsultTime == 0;
                    if (isTimeUnselected) throw new NullPointerException();
                    UserCallRequestModel userCallRequest = new UserCallRequestModel();
                    userCallRequest.setCallDescription(demand);
                    userCallRequest.setCallDurationMinutes(this.selectedConsultTime);
                    // In promotion state 10002 the special price id is sent with the request.
                    if (this.getChineseNewYearPromotionState() == 10002)
                        userCallRequest.setSpecialPriceId(CommonHelper.nullToEmpty(this.specialPriceModel.getPriceId()));
                    if (CommonHelper.isNotNull(couponModel) && CommonHelper.isNotEmpty(couponModel.getUserCouponId())) {
                        userCallRequest.setUserCouponId(new ArrayList<String>(Arrays.asList(couponModel.getUserCouponId())));
                    }
                    // The waiting ring starts before the request is sent and keeps looping until
                    // the refused view or onDestroy releases it.
                    playWaitingRing(this);
                    // With the share row shown, the expert is favourited and any share settings
                    // and lights are uploaded before the call request.
                    if (!this.hidePaymentShare) {
                        this.putFavoriteExpert(this.expert, this.clientId, null, true, true);
                        if (CommonHelper.isNotEmptyCollection(this.visibleStatusList)) {
                            AlbumGrantUpdater.putShareSettings(this, ShareModelUtil.buildShareSettings(this.visibleStatusList, this.clientId, this.expert.getConsultId(), this.expert.getCategoryId()), null);
                            AlbumGrantUpdater.putShareLights(this, ShareModelUtil.prepareShareList(new ArrayList<>(this.visibleStatusList)), this.shareLightPresenter, this.clientId, this.context);
                        }
                    }
                    userCallRequest.setConsultId(NullChecks.requireNonNull(this.expert.getConsultId()));
                    userCallRequest.setUserId(NullChecks.requireNonNull(this.clientId));
                    userCallRequest.setCallDurationMinutes(null);
                    userCallRequest.setCurrency(this.expert.getCurrency());
                    // An exception before this point, such as a null consult id, skips the send
                    // and shows the fail toast.
                    if (StompSocketClient.Companion.initialize(this) != null) {
                        StompSocketClient.Companion.initialize(this).sendUserCallRequest(userCallRequest);
                    }
                } catch (Exception e) {
                    this.showToast("Request consult fail");
                    new CommonHelper().logMessage("===ExpertVideoChatLaw", "onViewClicked viewId:" + view.getId() + ",error:" + e, Log.INFO);
                    e.printStackTrace();
                }
                break;
            case R.id.iv_offline_message_history:
            case R.id.iv_online_message_history:
                intent = new Intent(this, ExpertVideoChatQuestionHistoryActivity.class);
                this.startActivityForResult(intent, 103);
                break;
            case R.id.lin_chinese_new_year_promotion:
                // Only state 10001 can be tapped into 10002; a tap in any other state is ignored.
                if (this.getChineseNewYearPromotionState() != 10001)
                    break;
                this.showSpecialPrice(10002, null);
                break;
            case R.id.tv_offline_message_submit:
                // Submit is disabled and progress shown at once; both are restored on empty text
                // here, or later by the success close or the error toasts.
                this.postOfflineSubmitEnabled(Boolean.FALSE);
                this.showProgress();
                String userId = waCareCore.getClientModel().getClientID();
                String message = String.valueOf(etOfflineMessage.getText()).trim();
                if (CommonHelper.isEmpty(message)) {
                    this.showToast(getString(R.string.waCareVideoChatMassage_textView_toastEmpty));
                    this.postOfflineSubmitEnabled(Boolean.TRUE);
                    this.hideProgress();
                    break;
                }
                this.putFavoriteExpert(this.expert, userId, message, true, false);
                break;
            case R.id.tv_cancel_consult:
                tvCancelConsult.setEnabled(false);
                this.showTerminateDialogIfNeeded();
                break;
            case R.id.tv_clear_demand:
                etTextarea.setText("");
                break;
            case R.id.tv_law_submit:
                // Step 210 goes from the terms to the offline message page; every other step goes
                // to time selection.
                if (this.intentSteps.intValue() != 210) {
                    this.postShowSelectTime();
                } else {
                    this.showOfflineMessageViewPost();
                }
                break;
            case R.id.lin_payment_share_content:
                this.openShareDataSetting();
                break;
            case R.id.lin_coupon_content:
                intent = new Intent(this, SettingCouponMainActivity.class);
                intent.putExtra("intentSource", "consumeCoupon");
                intent.putExtra("expertInfo", expert);
                intent.putExtra("videoSource", "ExpertConsult");
                startActivityForResult(intent, 102);
                break;
            case R.id.lin_electronic_invoice:
                intent = new Intent(this, ElectronicInvoiceActivity.class);
                intent.putExtra("activityType", "paymentActivity");
                // The current history record is sent under the same key that the request 105
                // result reads back.
                intent.putExtra("AddElectronicTag", latestQuestionHistory);
                startActivityForResult(intent, 105);
                break;
            case R.id.lin_payment_method_content:
                this.openCreditCardSetting();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void onShareTemporaryLeave() {
    }

    /**
     * Updates the favourite state of the expert on the server, optionally with an offline message.
     * Unless {@code isFavorite} is set, a success toast is shown and the screen closes.
     */
    public void putFavoriteExpert(@NotNull Expert expert, @NotNull String clientId, String message, boolean isFinish, boolean isFavorite) {
        // isFinish sets the favourite flag on the passed expert and both the favourite and share
        // flags on the request, while the consult and category ids come from the activity's expert
        // field.
        expert.setFavorite(isFinish);
        ExpertFavoriteReqModel favoriteReqModel = new ExpertFavoriteReqModel();
        favoriteReqModel.setUserId(clientId);
        favoriteReqModel.setConsultId(this.expert.getConsultId());
        favoriteReqModel.setCategoryId(this.expert.getCategoryId());
        favoriteReqModel.setMessage(message);
        favoriteReqModel.setFavorite(isFinish);
        favoriteReqModel.setShareData(isFinish);
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "apiPutFavoriteExpert favoriteReqModel:" + new Gson().toJson(favoriteReqModel), Log.VERBOSE);
        ApiObserver<HttpResult<Expert>> apiObserver = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onNext(@NotNull HttpResult<Expert> expertHttpResult) {
                // A result counts only with a positive status code; anything else takes the error
                // toast path.
                boolean isValidResponse = CommonHelper.isNotNull(expertHttpResult) && expertHttpResult.getStatusCode() > 0;
                if (isValidResponse) {
                    if (isFavorite) {
                        ExpertUtil.updateFavorite(shareDataSettingPresenter, expert, expertHttpResult.getPayLoad().isFavorite());
                    } else {
                        ExpertUtil.updateFavorite(shareDataSettingPresenter, expert, expertHttpResult.getPayLoad().isFavorite());
                        showToast(getString(R.string.waCareVideoChatMassage_textView_toastSuccess));
                        finish();
                    }
                } else {
                    postErrorToast();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                ErrorUtil.logThrowableWithTag("===ExpertVideoChatLaw", "apiPutFavoriteExpert", e);
                try {
                    // An HTTP error body is parsed as HttpResult. Status -38 selects the
                    // 24-hour-limit toast; any other status, a non-HTTP error, or a body that
                    // fails to parse shows the general error toast.
                    boolean isTypeMatch = e instanceof HttpException;
                    new CommonHelper().logMessage("===ExpertVideoChatLaw", "apiPutFavoriteExpert isTypeMatch:" + isTypeMatch, Log.VERBOSE);
                    if (isTypeMatch) {
                        HttpException exception = (HttpException) e;
                        HttpResult httpResult = (HttpResult) new Gson().fromJson(exception.response().errorBody().string(), new TypeToken<HttpResult>() {
                        }.getType());
                        new CommonHelper().logMessage("===ExpertVideoChatLaw", "errorBody:" + new Gson().toJson(httpResult), Log.VERBOSE);
                        int errorCode = httpResult.getStatusCode();
                        new CommonHelper().logMessage("===ExpertVideoChatLaw", "apiPutFavoriteExpert errorCode:" + errorCode, Log.VERBOSE);
                        new CommonHelper().logMessage("===ExpertVideoChatLaw", "apiPutFavoriteExpert message:" + httpResult.getMessage(), Log.VERBOSE);
                        if (errorCode != -38) {
                            postErrorToast();
                        } else {
                            post24HoursLimitToast();
                        }
                    } else {
                        postErrorToast();
                    }
                } catch (Exception getErrorBodyException) {
                    postErrorToast();
                }
            }

            @Override
            public void onComplete() {
                // Progress is hidden on completion; on failure, the error toasts hide it instead.
                hideProgress();
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                try {
                    // A failure from the offline check is only printed.
                    new NetworkUtil().throwIfOffline(context, d);
                } catch (Exception networkUtilException) {
                    networkUtilException.printStackTrace();
                }
            }
        };
        ExpertRepository.getInstance().updateFavoriteExpert(apiObserver, favoriteReqModel, Boolean.TRUE);
    }

    @Override
    public void onShareTypesLoaded(ArrayList<String> list) {
    }

    /**
     * Defers the fee calculation to the main thread, since it updates views.
     */
    public void postConsultFeeCalculation(int min) {
        new StringBuilder().append("calculateAndSetConsultFeeSum min: ").append(min);
        runOnUiThread(() -> calculateConsultFeeSum(min));
    }

    /**
     * Called from an event code 2 message and from onUserCallAccepted. It reloads the saved
     * payment model and card, attaches encryptModel if set, and switches to Free for a zero price
     * or when the coupon brings the fee to zero or below. The payment type then sets the card id
     * and the method. A missing type or card id throws, and the catch shows a retry toast,
     * disconnects and closes.
     */
    @SuppressLint("WrongConstant")
    public void createTransaction(Expert expert) {
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "createTransaction mExpert:" + new Gson().toJson(expert), Log.VERBOSE);
        new CommonHelper().logMessage("===ExpertVideoChatLaw", "createTransaction globalCoupon:" + new Gson().toJson(couponModel), Log.VERBOSE);
        try {
            PaymentOrder paymentOrder = new PaymentOrder();
            paymentOrder.setConsultId(expert.getConsultId());
            this.loadPaymentSupportedLocal();
            if (CommonHelper.isNotNull(encryptModel))
                paymentOrder.setEncryptModel(encryptModel);
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "createTransaction paymentSupportedModelLocal:" + new Gson().toJson(this.paymentSupportedModel), Log.VERBOSE);
            NullChecks.requireNonNull(paymentSupportedModel.getPaymentType());
            // Exact comparison with 0.0: a price of exactly 0.0 becomes Free whatever the coupon
            // is.
            if (0.0 == expert.getConsultPerTimePrice()) {
                paymentMethod = "Free";
                paymentSupportedModel.setPaymentType(paymentMethod);
            } else if (CommonHelper.isNotNull(couponModel)) {
                double discount = couponModel.getDiscountAmountDouble();
                // Example: when the discount brings the fee to zero or below, Free is stored in
                // both the model and paymentMethod.
                if (ExpertFeeCalculator.calculateFee(context, expert, this.selectedConsultTime, discount) <= 0)
                    paymentSupportedModel.setPaymentType(paymentMethod = "Free");
            }
            switch (paymentSupportedModel.getPaymentType()) {
                case "CTBC":
                    NullChecks.requireNonNull(creditCardInfo.getCreditCardId());
                    paymentOrder.setCreditCardId(creditCardInfo.getCreditCardId());
                    paymentOrder.setLanguage(waCareCore.getLanguageCode());
                    paymentMethod = "CTBC";
                    break;
                case "Spgateway":
                    paymentOrder.setCreditCardId("");
                    paymentOrder.setLanguage(waCareCore.getLanguageCode());
                    paymentMethod = "Spgateway";
                    break;
                case "Free":
                    paymentOrder.setCreditCardId("");
                    paymentOrder.setLanguage(waCareCore.getLanguageCode());
                    break;
                default:
                    paymentOrder.setCreditCardId("");
                    paymentOrder.setLanguage(waCareCore.getLanguageCode());
                    paymentMethod = paymentSupportedModel.getPaymentType();
                    break;
            }
            // An empty paymentMethod skips sending the order.
            if (CommonHelper.isNotEmpty(paymentMethod)) {
                this.postConsultTransaction(paymentMethod, this.roomId, paymentOrder, this);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "createTransaction error:", e);
            showToast("Create transaction error, please try again");
            if (StompSocketClient.Companion.initialize(this) != null) {
                StompSocketClient.Companion.initialize(this).disconnect();
            }
            finish();
        }
    }

    public void showToast(@Nullable String value) {
        runOnUiThread(() -> showToastMessage(value));
    }

    public void postOfflineSubmitEnabled(Boolean enable) {
        runOnUiThread(() -> enableOfflineMessageSubmit(enable));
    }

    /**
     * A null model is ignored instead of being posted.
     */
    public void postPaymentTypeUpdate(PaymentSupportedModel paymentSupportedModel) {
        if (CommonHelper.isNull(paymentSupportedModel)) return;
        runOnUiThread(() -> updatePaymentTypeView(paymentSupportedModel));
    }

    public void postEmailPaymentUpdate(PaymentSupportedModel paymentSupportedModel) {
        runOnUiThread(() -> updateEmailPaymentView(paymentSupportedModel));
    }

    public void postCouponUpdate(CouponModel couponModel) {
        runOnUiThread(() -> updateCouponView(couponModel));
    }

    /**
     * Reads the state stored by setChineseNewYearPromotionState. An empty map is seeded with
     * 10005, which is returned. A missing key unboxes null and throws, and the catch also returns
     * 10005.
     */
    public int getChineseNewYearPromotionState() {
        try {
            NullChecks.requireNonNull(tvChineseNewYearPromotionPrice);
            if (CommonHelper.isNullOrEmpty(promotionStateByView)) {
                promotionStateByView = new HashMap<>();
                promotionStateByView.put(tvChineseNewYearPromotionPrice, 10005);
                return 10005;
            }
            return promotionStateByView.get(tvChineseNewYearPromotionPrice);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoChatLaw", "getChineseNewYearPromotionState error:", e);
            return 10005;
        }
    }

    /**
     * Handles video.chat.room broadcasts while the activity is resumed. Every message is saved as
     * JSON under CONSULT_MESSAGE_INFO before filtering, and only chatroom module messages with an
     * event code go on to handleChatMessage; a missing or wrongly typed extra is logged and
     * ignored.
     */
    public class VideoChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new CommonHelper().logMessage("===ExpertVideoChatLaw", "VideoChatReceiver onReceive : " + intent.getExtras(), Log.VERBOSE);
            Serializable extra = intent.getSerializableExtra("messageInfo");
            try {
                ChatMessageModel messageModel = (ChatMessageModel) NullChecks.requireNonNull(extra);
                String module = messageModel.getModule();
                Integer eventCode = messageModel.getEventCode();
                NullChecks.requireNonNull(sharedPreferences);
                ExpertVideoChatLawActivity.this.sharedPreferences.edit().putString("CONSULT_MESSAGE_INFO", new Gson().toJson(messageModel)).apply();
                if (!"chatroom".equals(module) || CommonHelper.isNull(eventCode)) {
                    return;
                }
                handleChatMessage(messageModel);
            } catch (Exception e) {
                new CommonHelper().logMessage("===ExpertVideoChatLaw", "onReceive e: " + e, Log.INFO);
                e.printStackTrace();
            }
        }

    }
}
