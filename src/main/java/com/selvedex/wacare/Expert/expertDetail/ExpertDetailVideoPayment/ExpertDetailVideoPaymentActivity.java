/*
 * Runs the checkout screen for buying or gifting an expert video. It reads the video and expert
 * from the launching intent, restores a saved payment method and card, and asks the presenter for
 * a preview transaction, payment status and credit info. Presenter callbacks each update one part
 * of the screen on the UI thread. Most of them recompute whether the submit button is enabled,
 * from consultHistory, paymentReady, creditInfo and the expert's receipt flag. Card, coupon,
 * e-invoice and credit-info sub-screens report back through onActivityResult by request code.
 * Submitting fills the shared transaction and hands it to the presenter; the outcome comes back
 * through paymentReceiver, the embedded payment WebView, or presenter callbacks such as
 * onPaymentSucceeded and finishPayment.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoActivity;
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.Login.LoginRegisterInfoEmail;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Security.AesCipher;
import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;
import com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.api.UserDataRequests;
import app.family3.ErrorUtil;
import expert.callback.ConsultHistoryPageCallback;
import io.reactivex.disposables.Disposable;
import util.Optional;
import transactions.ui.TransactionUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as both the presenter's VideoPaymentView and the consult-history page callback. The
 * fields below hold the checkout state that these callbacks share and update.
 */
public class ExpertDetailVideoPaymentActivity extends AppInjectBaseActivity implements VideoPaymentView, ConsultHistoryPageCallback {

    @BindView(R.id.videoTitleTx)
    AppCompatTextView videoTitleTx;
    @BindView(R.id.videoContentTx)
    AppCompatTextView videoContentTx;
    @BindView(R.id.payNameTx)
    AppCompatTextView payNameTx;
    @BindView(R.id.userCodeTx)
    AppCompatTextView userCodeTx;
    @BindView(R.id.iv_card_type)
    AppCompatImageView ivCardType;
    @BindView(R.id.paymentLayout)
    LinearLayout paymentLayout;
    @BindView(R.id.userCodeLayout)
    LinearLayout userCodeLayout;
    @BindView(R.id.tv_cancel_consult)
    AppCompatTextView tvCancelConsult;
    @BindView(R.id.tv_billing_submit)
    AppCompatTextView tvBillingSubmit;
    @BindView(R.id.pricingTx)
    AppCompatTextView pricingTx;
    @BindView(R.id.buyTimeTx)
    AppCompatTextView buyTimeTx;
    @BindView(R.id.usingCouponTx)
    AppCompatTextView usingCouponTx;
    @BindView(R.id.giftContent)
    AppCompatTextView giftContent;
    @BindView(R.id.fra_progressBar)
    FrameLayout progressBar;
    @BindView(R.id.memo)
    AppCompatEditText memo;
    @BindView(R.id.paymentTitle)
    AppCompatTextView paymentTitle;
    @BindView(R.id.fra_content)
    FrameLayout fraContent;
    /**
     * Not bound by ButterKnife: loadPaymentWebView creates it, and PaymentWebChromeClient destroys
     * it and sets it back to null once the page reports a result.
     */
    WebView webView ;

    @BindView(R.id.usingCouponLayout)
    LinearLayout usingCouponLayout;
    @BindView(R.id.couponAmountLayout)
    FrameLayout couponAmountLayout;
    @BindView(R.id.usingCouponMainLayout)
    FrameLayout usingCouponMainLayout;
    @BindView(R.id.couponAmountTx)
    AppCompatTextView couponAmountTx;
    @BindView(R.id.userPaidAmount)
    AppCompatTextView userPaidAmount;
    private WaCareCore app;
    private Context context ;
    private IntentFilter intentFilter ;
    /**
     * Set by openLinePay; paymentReceiver later uses it to confirm or query that order.
     */
    private String pendingOrderId = "";
    private Expert expert ;

    /**
     * Shared purchase built up in submitPayment. showTransactionAmount marks it free when a
     * preview shows a paid amount of zero, and submitPayment then sends the Free payment type
     * instead of the selected one.
     */
    TransactionModel transaction = new TransactionModel();
    private CouponModel coupon ;
    private PaymentSupportedModel selectedPayment ;
    private CreditCardInfo creditCard ;
    /**
     * Set when a card or other method is chosen, or when the preview total is zero; cleared on
     * submit. Most submit-button enable checks include it.
     */
    boolean paymentReady = false;
    private VideoPaymentBridge presenter ;
    /**
     * Comes from the launching intent; it prefills the user-code dialog and is put on each preview
     * transaction.
     */
    private String userCode = "";
    private Dialog userCodeDialog = null ;
    private AppCompatTextView userCodeConfirm = null ;
    private ChannelExpertVideoModel videoModel ;
    /**
     * Read from the intent's isGift extra; it switches the title, the gift fields on the
     * transaction and the success screen.
     */
    private Boolean isGift = false ;
    /**
     * Built by buildGiftUrl and sent with the transaction only when isGift is true.
     */
    private String giftUrl = "";
    @BindView(R.id.tv_eInvoice_title)
    AppCompatTextView eInvoiceTitle;
    @BindView(R.id.tv_eInvoice_person)
    AppCompatTextView tvEInvoicePerson;
    @BindView(R.id.lin_electronic_invoice)
    FrameLayout linElectronicInvoice;
    ConsultQuestionHistoryModel consultHistory ;
    @BindView(R.id.creditInfoPerson)
    AppCompatTextView creditInfoPerson;
    @BindView(R.id.creditInfoLayout)
    FrameLayout creditInfoLayout;
    /**
     * Set by showCreditInfo. When the video's getCostumingPrice is true, every submit check
     * requires this to be non-null.
     */
    private CreditInfoModel creditInfo = null;
    /**
     * Product type derived from the video source in loadVideoData, for example Package gives
     * ExpertVideoPackage. It is passed to the coupon screen, credit-info requests and
     * createTransaction.
     */
    String videoSourceType = "" ;

    /**
     * Registered with the filter from setupListeners. With eventCode 1 it confirms pendingOrderId,
     * sending the broadcast's transaction id and the current user code. A missing eventCode (the
     * -1 default) only asks for the payment result, and other codes do nothing. Any exception is
     * swallowed.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int eventCode = intent.getIntExtra("eventCode", -1);
                String transactionId = intent.getStringExtra("transactionId");
                JsonObject body = new JsonObject();
                body.addProperty("transactionId", transactionId);
                body.addProperty("UserCode", userCodeTx.getText().toString().trim());
                if (eventCode != -1) {
                    if (eventCode == 1) {
                        presenter.confirmPayment(selectedPayment.getPaymentType(), app.getClientModel().getClientID(),
                                pendingOrderId, selectedPayment.getAuthorizeType(), body);
                    }
                } else {
                    presenter.checkPaymentResult(selectedPayment.getPaymentType(), app.getClientModel().getClientID(),
                            pendingOrderId, selectedPayment.getAuthorizeType());
                }
            } catch (Exception ignored) {
            }
        }
    };

    protected SharedPreferences sharedPrefs;

    /**
     * Order matters here: the presenter and saved payment are set up first, then loadVideoData
     * fills videoModel, expert and videoSourceType, which every later step reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_detail_video_payment);
        ButterKnife.bind(this);
        context = this;
        app = (WaCareCore) getApplicationContext();
        presenter = new VideoPaymentBridge(this,new VideoPaymentService());
        // The fallback is the JSON of the still-null selectedPayment, so a missing key leaves the
        // field null.
        selectedPayment = new Gson().fromJson(sharedPrefs.getString("CONSULT_PAYMENT",new Gson().toJson(selectedPayment)),PaymentSupportedModel.class);
        // The stored card may be AES-encrypted with the app's key and IV. If decryption fails, the
        // trace is printed and creditCard stays null.
        if (sharedPrefs.getBoolean("CONSULT_CARD_ID_IS_ENCRYPT",false)){
            try {
                creditCard = new Gson().fromJson(AesCipher.decryptAesBase64(sharedPrefs.getString("CONSULT_CARD_ID",new Gson().toJson(creditCard)),app.getApiPathModel().getAesKey(), app.getApiPathModel().getAesIv()),CreditCardInfo.class);
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            creditCard = new Gson().fromJson(sharedPrefs.getString("CONSULT_CARD_ID",new Gson().toJson(creditCard)),CreditCardInfo.class);
        }
        loadVideoData();
        setupListeners();
        // Sends a preview transaction under the Fake type with no coupon ids.
        submitFreeCoupon(null);
        presenter.checkPaymentStatus(app.getClientModel().getClientID(),expert.getConsultId(),expert.getCategoryId());

        // First page of up to 20 records, newest createTime first, in the app's locale.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withLimit(StaticVariable.TWENTY)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLanguage(WaCareCore.getInstance().getLocaleCode())
                .withOrder("createTime")
                .withSort("DESC")
                .build();
        presenter.requestCreditInfo(expert.getConsultId(),expert.getCategoryId(),app.getClientModel().getClientID(),videoModel.getVideoId(),videoSourceType,requestFilterModel);
        // Only when getCostumingPrice is true is the credit-info row shown and initWithCore
        // called. The submit checks then wait for creditInfo.
        if (videoModel.getCostumingPrice()) {
            presenter.initWithCore(app, app.getClientModel().getClientID(), videoModel.getVideoId());
            creditInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(paymentReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // intentFilter is built in setupListeners during onCreate, so it exists before the first
        // onResume.
        registerReceiver(paymentReceiver, intentFilter);
    }

    @Override
    public void finishPayment() {
        // Shows the failure toast and releases the form on the main thread.
        runOnUiThread(() -> showPaymentError());
    }

    /**
     * For a gift it also opens GiftSuccessActivity with the transaction id. In both cases this
     * screen returns RESULT_OK with that intent and closes.
     */
    @Override
    public void onPaymentSucceeded(Transaction transaction) {
        showMessage(getString(R.string.expertDetailVideoPayment_textView_toastSuccess), Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        if (isGift) {
            intent = new Intent(ExpertDetailVideoPaymentActivity.this, GiftSuccessActivity.class);
            intent.putExtra("transactionId", transaction.getTransactionId());
            startActivity(intent);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null method is ignored; any other method is shown through showLinePay.
     */
    public void onPaymentSupported(@Nullable PaymentSupportedModel paymentInfo) {
        if (CommonHelper.isNull(paymentInfo)) {
            return;
        }
        runOnUiThread(() -> showLinePay(paymentInfo));
    }
    public void onSpgatewaySelected(PaymentSupportedModel selectedPayment) {}

    public void onCouponApplied(CouponModel couponModel){
        runOnUiThread(() -> applyCoupon(couponModel));
    }

    public void onCreditCardSelected(CreditCardInfo creditCard){
        runOnUiThread(() -> showCreditCard(creditCard));
    }

    @Override
    public void showCoupon(@Nullable CouponModel couponModel){
        runOnUiThread(() -> updateCouponView(couponModel));
    }

    public void showMessage(@Nullable String text, int length){
        runOnUiThread(() -> showToast(text, length));
    }

    public void onSubscribed(Disposable subscribeTransaction){
    }

    @Override
    public void onError(Throwable throwable, String message) {
    }

    @Override
    public void showTransaction(Transaction transaction) {
        runOnUiThread(() -> showTransactionAmount(transaction));
    }

    /**
     * A null link resets the form with a failure toast. Otherwise the transaction id is kept for
     * paymentReceiver, and the link opens outside the app via ACTION_VIEW.
     */
    @Override
    public void openLinePay(String authorizeLinkUrl, String transactionID){
        if (authorizeLinkUrl == null) {
            runOnUiThread(() -> resetPaymentState());
            return;
        }
        pendingOrderId = transactionID;
        Uri uri = Uri.parse(NullChecks.requireNonNull(authorizeLinkUrl));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Re-enables the user-code dialog's confirm button and shows a not-found toast.
     * userCodeConfirm exists only after showUserCodeDialog has run.
     */
    @Override
    public void hideLoading(){
        runOnUiThread(() -> showCouponNotFound());
    }

    /**
     * Copies only the receipt flag onto the expert from the intent. When there is a receipt, the
     * e-invoice row and the overlay are hidden; otherwise the user's Invoice data is requested
     * with this activity as the callback.
     */
    @Override
    public void showExpert(Expert expert) {
        this.expert.setIsReceipt(expert.getIsReceipt());
        if (this.expert.getIsReceipt()) {
            runOnUiThread(() -> hideElectronicInvoice());
        } else {
            UserDataRequests.getUserData(this, app, app.getClientModel().getClientID(), "Invoice");
        }
    }

    @Override
    public void showCreditInfo(CreditInfoModel creditInfoModel) {
        runOnUiThread(() -> showCreditInfo2(creditInfoModel));
    }

    /**
     * The first record on the page becomes the e-invoice profile used for submit and encryption.
     * The e-invoice row is shown even when the page is empty.
     */
    @Override
    public void loadConsultHistoryPage(@NotNull HttpResult<PageModel<List<ConsultQuestionHistoryModel>>> result) {
        if (result.getPayLoad().getData().size() > 0) {
            consultHistory = result.getPayLoad().getData().get(0);
            showConsultHistory(result.getPayLoad().getData().get(0));
            runOnUiThread(() -> highlightEInvoiceTitle());
        }
        runOnUiThread(() -> showElectronicInvoice());
    }


    /**
     * Uses the message as the code text: it fills userCodeTx, re-enables confirm and closes the
     * user-code dialog.
     */
    @Override
    public void showError(String errorMsg) {
        runOnUiThread(() -> fillUserCode(errorMsg));
    }

    /**
     * Only RESULT_OK is handled. The request codes are 101 for the payment or card picker, 102 for
     * the coupon picker, 105 for the e-invoice editor, 106 for credit info and 107 for e-mail
     * registration.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 106:
                // Calls initWithCore again after the credit-info screen returns.
                presenter.initWithCore(app, app.getClientModel().getClientID(), videoModel.getVideoId());
                break;
            case 105:
                Gson gson = new Gson();
                // The returned Serializable is turned into JSON and back into
                // ConsultQuestionHistoryModel. A null intent or a missing extra leaves
                // consultHistory as it was.
                Type itemType = new TypeToken<ConsultQuestionHistoryModel>() {}.getType();
                Serializable eInvoiceData = Optional.ofNullable(data)
                        .map(ExpertDetailVideoPaymentActivity::getElectronicInvoiceExtra)
                        .orElse(null);
                if (CommonHelper.isNotNull(eInvoiceData)) {
                    consultHistory = gson.fromJson(gson.toJson(eInvoiceData), itemType);
                    showConsultHistory(consultHistory);
                }
                break;
            case 107:
                // Runs openEInvoice again, which picks the registration or editor screen from the
                // client's e-mail.
                linElectronicInvoice.performClick();
                break;
            case 102:
                try {
                    // A missing or wrong-typed couponInfo extra shows the cannot-use toast.
                    // Otherwise the coupon is stored and a new preview is requested with it.
                    onCouponApplied(coupon = (CouponModel) NullChecks.requireNonNull(data.getSerializableExtra("couponInfo")));
                } catch (Exception ie) {
                    showMessage(getString(R.string.couponReceive_TextView_toastCantBeUsed), Toast.LENGTH_SHORT);
                }
                break;
            case 101:
                try {
                    Serializable payType = data.getSerializableExtra("payType");
                    Serializable creditCardInfo = data.getSerializableExtra("creditCardInfo");
                    selectedPayment = (PaymentSupportedModel) NullChecks.requireNonNull(payType);
                    // CTBC needs the returned card and shows it, Spgateway goes to an empty
                    // handler, and any other type is shown as Line Pay. Exceptions in this case
                    // are dropped without a message.
                    switch (selectedPayment.getPaymentType()) {
                        case "CTBC":
                            onCreditCardSelected((CreditCardInfo) NullChecks.requireNonNull(creditCardInfo));
                            break;
                        case "Spgateway":
                            onSpgatewaySelected(selectedPayment);
                            break;
                        default:
                            onPaymentSupported(selectedPayment);
                    }
                } catch (Exception ie) {
                }
                break;
        }
    }

    /**
     * Static helper so Optional.map can take a method reference.
     */
    private static Serializable getElectronicInvoiceExtra(Intent data) {
        return data.getSerializableExtra("AddElectronicTag");
    }

    /**
     * Marks credit info as filled in. Submit is enabled either with an e-invoice profile plus
     * paymentReady, or when the expert gives a receipt; both branches also need creditInfo unless
     * getCostumingPrice is false. The background uses the same test without paymentReady. For
     * example, a receipt expert with creditInfo set enables submit before any card is chosen.
     */
    private void showCreditInfo2(CreditInfoModel creditInfoModel) {
        this.creditInfo = creditInfoModel;
        creditInfoPerson.setText("已填寫");
        creditInfoPerson.setTextColor(ContextCompat.getColor(context, R.color.waCare_000000));

        CommonHelper.setBackgroundRes(tvBillingSubmit, (CommonHelper.isNotNull(consultHistory) && (creditInfo != null || !videoModel.getCostumingPrice())) ||
                (expert.getIsReceipt() && (creditInfo != null || !videoModel.getCostumingPrice())) ?
                R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
        tvBillingSubmit.setEnabled((CommonHelper.isNotNull(consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice())) ||
                (expert.getIsReceipt() && (creditInfo != null || !videoModel.getCostumingPrice())));
    }

    private void hideElectronicInvoice() {
        linElectronicInvoice.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Confirming the JsResult closes the page's alert so its script can continue; returning true
     * marks the alert as handled.
     */
    final boolean confirmJsResult(@NotNull JsResult result) {
        if (result != null) {
            result.confirm();
        }
        return true;
    }

    private void showConsultHistory(ConsultQuestionHistoryModel consultHistory) {
        runOnUiThread(() -> showEInvoicePerson(consultHistory));
    }

    private void setupListeners() {
        intentFilter = new IntentFilter();
        // Action that paymentReceiver listens for.
        intentFilter.addAction("expert.detail.video.payment");
        paymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreditCardSettings();
            }
        });

        // Consume clicks while the progress overlay is shown.
         progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvBillingSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A LiveStreaming video can be paid only while getLiveStatus reports ComingSoon,
                // Waiting or Live; otherwise an expired toast is shown. Other sources pay straight
                // away.
                if (videoModel.getVideoSource().equals("LiveStreaming")){
                    if (WaCareCore.getLiveStatus(videoModel.getPaymentDeadline(),videoModel.getVideoDuration()) == "ComingSoon"||
                            WaCareCore.getLiveStatus(videoModel.getPaymentDeadline(),videoModel.getVideoDuration()) == "Waiting"||
                            WaCareCore.getLiveStatus(videoModel.getPaymentDeadline(),videoModel.getVideoDuration()) == "Live") {
                        startPayment();
                    }else {
                        Toast.makeText(context, "已過期", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    startPayment();
                }

            }
        });

        tvCancelConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        usingCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the coupon picker the expert, product type and ids so it can list usable
                // coupons; the choice returns as request 102.
                Intent intent = new Intent(v.getContext(), SettingCouponMainActivity.class);
                intent.putExtra("intentSource", "consumeCoupon");
                intent.putExtra("expertInfo", expert);
                intent.putExtra("videoSource", videoSourceType);
                intent.putExtra("videoId", videoModel.getVideoId());
                intent.putExtra("ExpertConsult", videoModel.getConsultId());
                intent.putExtra("categoryId", videoModel.getCategoryId());
                startActivityForResult(intent, 102);

            }
        });
        linElectronicInvoice.setOnClickListener(this::openEInvoice);
        userCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserCodeDialog();
            }
        });

        creditInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video and current credit info as JSON; the result comes back as
                // request 106.
                Intent intent = new Intent(v.getContext(), CreditInfoActivity.class);
                intent.putExtra("channelVideoItem", new Gson().toJson(videoModel));
                intent.putExtra("CreditInfoModel", new Gson().toJson(creditInfo));
                startActivityForResult(intent, 106);
            }
        });

    }

    /**
     * Shows a non-cancellable dialog whose button closes it and reopens the card picker through
     * paymentLayout's click handler.
     */
    final void showCreditCardExpired() {

        View view = LayoutInflater.from(this).inflate(R.layout.credit_card_expired_alert, null);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);
        AppCompatTextView expiredCreditCard = view.findViewById(R.id.expiredCreditCard);
        expiredCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                paymentLayout.performClick();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

    }

    private void showElectronicInvoice() {
        linElectronicInvoice.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the profile title. Unlike the receipt branch elsewhere, this check always requires
     * both the profile and paymentReady, plus creditInfo when getCostumingPrice is true.
     */
    private void showEInvoicePerson(ConsultQuestionHistoryModel consultHistory) {
        tvEInvoicePerson.setText(consultHistory.getTitle());
        tvEInvoicePerson.setTextColor(ContextCompat.getColor(context, R.color.waCare_000000));
        CommonHelper.setBackgroundRes(tvBillingSubmit, CommonHelper.isNotNull(this.consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice() ) ?
                R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
        tvBillingSubmit.setEnabled(CommonHelper.isNotNull(this.consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice() ));

    }

    /**
     * With no e-mail, the user registers one first (107). Otherwise the editor gets the current
     * profile, which may be null (105).
     */
    private void openEInvoice(View button) {
        Intent intent;
        int code;

        if (app.getClientModel().getEmail().isEmpty()) {
            intent = new Intent();
            intent.setClass(this, LoginRegisterInfoEmail.class);
            code = 107;
        } else {
            intent = new Intent(this, EInvoiceAddActivity.class);
            intent.putExtra("activityType", "paymentActivity");
            intent.putExtra("AddElectronicTag", consultHistory);
            code = 105;
        }
        startActivityForResult(intent, code);
    }

    /**
     * Shows the preview's payable amount. A positive discount shows the coupon row. When the paid
     * amount is exactly 0, it sets paymentReady, marks the shared transaction free and enables
     * submit without an e-invoice profile, subject to creditInfo. For example, a price of 300 with
     * a discount of 300 gives 0, so submitPayment sends Free.
     */
    private void showTransactionAmount(Transaction transaction) {
        try {
            userPaidAmount.setText(MoneyFormatter.format(transaction.getUserPaidAmount(), transaction.getCurrencyCode()));
            if (transaction.getDiscountValue() > 0) {
                couponAmountLayout.setVisibility(View.VISIBLE);
                String amountText = "-" + MoneyFormatter.format(transaction.getDiscountValue(), transaction.getCurrencyCode());
                couponAmountTx.setText(amountText);
                if (transaction.getUserPaidAmount() == 0) {
                    paymentReady = true;
                    CommonHelper.setBackgroundRes(tvBillingSubmit, ((CommonHelper.isNotNull(consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice() )) || transaction.getUserPaidAmount() <= 0 && (creditInfo != null || !videoModel.getCostumingPrice())) ?
                            R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
                    tvBillingSubmit.setEnabled((CommonHelper.isNotNull(consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice() )) || transaction.getUserPaidAmount() <= 0 && (creditInfo != null || !videoModel.getCostumingPrice()));
                    this.transaction.setFree(true);
                }
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    private void showToast(String text, int length){
        CommonHelper.showToast(this, text, length);
    }

    private void showCouponNotFound(){
        userCodeConfirm.setEnabled(true);
        Toast.makeText(this, "查無代碼", Toast.LENGTH_LONG).show();
    }


    private void fillUserCode(String code){
        userCodeTx.setText(code);
        userCodeConfirm.setEnabled(true);
        userCodeDialog.cancel();
    }

    /**
     * Hides the overlay and re-enables submit only when an e-invoice profile exists and a payment
     * is ready.
     */
    private void showPaymentError(){
        showMessage(getString(R.string.expertDetailVideoPayment_textView_toastFail), Toast.LENGTH_SHORT);
        progressBar.setVisibility(View.GONE);
        tvBillingSubmit.setEnabled(CommonHelper.isNotNull(consultHistory) && paymentReady);
    }

    private void resetPaymentState(){
        showMessage(getString(R.string.expertDetailVideoPayment_textView_toastFail), Toast.LENGTH_SHORT);
        progressBar.setVisibility(View.GONE);
        tvBillingSubmit.setEnabled(CommonHelper.isNotNull(consultHistory) && paymentReady);
    }

    /**
     * For CTBC it stores the card, shows the card-type icon (hidden when getCardIconRes gives 0)
     * and the last four digits of the masked number, then sets paymentReady and recomputes submit
     * as showCreditInfo2 does.
     */
    private void showCreditCard(CreditCardInfo creditCard){
        try {
            switch (selectedPayment.getPaymentType()) {
                case "CTBC":
                    this.creditCard = NullChecks.requireNonNull(creditCard);
                    Integer iconRes = getCardIconRes(creditCard.getCardType());
                    CommonHelper.setImageRes(ivCardType, iconRes);
                    CommonHelper.setTextAsync(payNameTx, TransactionUtil.lastFourDigits(creditCard.getCardNoMask()));
                    payNameTx.setTextColor(getResources().getColor(R.color.waCare_000000));
                    CommonHelper.setVisibleFlag(ivCardType, CommonHelper.isNotNullOrZero(iconRes));
                    paymentReady = true;
                    CommonHelper.setBackgroundRes(tvBillingSubmit, (CommonHelper.isNotNull(consultHistory) && (creditInfo != null || !videoModel.getCostumingPrice())) ||
                            (expert.getIsReceipt() && (creditInfo != null || !videoModel.getCostumingPrice())) ?
                            R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
                    tvBillingSubmit.setEnabled((CommonHelper.isNotNull(consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice())) ||
                            (expert.getIsReceipt() && (creditInfo != null || !videoModel.getCostumingPrice())));
                    break;
                case "Spgateway":
                    onSpgatewaySelected(selectedPayment);
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * A null coupon hides the whole coupon section; otherwise the section is shown and the coupon
     * applied.
     */
    private void updateCouponView(CouponModel couponModel){
        if (couponModel == null) {
            usingCouponMainLayout.setVisibility(View.GONE);
        } else {
            usingCouponMainLayout.setVisibility(View.VISIBLE);
            onCouponApplied(couponModel);
        }
    }

    /**
     * Stores the coupon, shows its name and sends a new Fake preview carrying its user-coupon id.
     * A null coupon is dropped without a message.
     */
    private void applyCoupon(CouponModel couponModel){
        try {
            NullChecks.requireNonNull(couponModel);
            ArrayList<String> userCouponIds = new ArrayList<>();
            userCouponIds.add(couponModel.getUserCouponId());
            usingCouponTx.setText(couponModel.getCouponName());
            coupon = couponModel;
            submitFreeCoupon(userCouponIds);

        } catch (Exception e) {

        }
    }

    /**
     * Builds the dialog again on each open and keeps it in fields so fillUserCode and
     * showCouponNotFound can reach it. Confirm disables itself until the lookup answers, and the
     * code is upper-cased before verifyTransaction.
     */
    private void showUserCodeDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.enter_user_code_alert, null);
        userCodeDialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);
        AppCompatTextView userCodeCancel = view.findViewById(R.id.userCodeCancel);
        userCodeConfirm = view.findViewById(R.id.userCodeConfirm);
        final EditText userCodeEdit = (EditText) view.findViewById(R.id.userCodeEd);
        userCodeEdit.setText(userCode);

        userCodeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userCodeDialog.cancel();
            }
        });

        userCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userCodeConfirm.setEnabled(false);
                presenter.verifyTransaction(app.getClientModel().getClientID(), userCodeEdit.getText().toString().toUpperCase());
            }
        });

        userCodeDialog.setContentView(view);
        userCodeDialog.setCancelable(false);
        userCodeDialog.show();
    }

    private void highlightEInvoiceTitle() {
        CommonHelper.applyTextColor(eInvoiceTitle, R.color.waCare_898989, this);
    }

    /**
     * Locks the form (overlay shown, submit disabled, paymentReady cleared) before filling the
     * shared transaction, so a second tap can't submit again.
     */
    private void submitPayment(){
        try {
            progressBar.setVisibility(View.VISIBLE);
            paymentReady = false;
            tvBillingSubmit.setEnabled(false);
            transaction.setCategoryId(videoModel.getCategoryId());
            transaction.setConsultId(videoModel.getConsultId());
            transaction.setProductId(videoModel.getVideoId());
            transaction.setCreditCardId((creditCard == null) ? null : creditCard.getCreditCardId());
            transaction.setMemo(memo.getText().toString().trim());
            // Locale as language_country, for example en and US give en_US.
            transaction.setLanguage(app.getLanguageCode() + "_" + app.getCountryCode());
            transaction.setUserId(app.getClientModel().getClientID());
            // The coupon is attached only if it has a coupon code.
            if (coupon != null && coupon.getCouponCode() != null) {
                transaction.setUserCouponIds(new ArrayList<>());
                transaction.getUserCouponIds().add(coupon.getUserCouponId());
            }
            // The e-invoice information is encrypted with the server's public key before it is
            // sent.
            if (CommonHelper.isNotNull(consultHistory)) {
                transaction.setEncryptModel(app.buildEncryptModel(new Gson().toJson(consultHistory.getInformation()), app.getClientModel().getMyServerPublicStrKey()));
            }
            transaction.setUserCode(userCodeTx.getText().toString().trim());
            if (isGift) {
                transaction.setGiftType(true);
                transaction.setGiftUrl(giftUrl);
            }
            presenter.createTransaction(transaction.isFree() ? "Free" : selectedPayment.getPaymentType(), app.getClientModel().getClientID(), videoSourceType, transaction, selectedPayment);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Uses its own throwaway transaction so the shared one is left untouched. A null id list means
     * no coupon. Its product type is ExpertExternalVideoChat for LiveStreaming and ExpertVideo for
     * every other source, not videoSourceType.
     */
    private void submitFreeCoupon(ArrayList<String> userCouponIds){
        TransactionModel couponTransaction = new TransactionModel();
        couponTransaction.setCategoryId(videoModel.getCategoryId());
        couponTransaction.setConsultId(videoModel.getConsultId());
        couponTransaction.setProductId(videoModel.getVideoId());
        couponTransaction.setLanguage(app.getLanguageCode() + "_" + app.getCountryCode());
        couponTransaction.setUserId(app.getClientModel().getClientID());
        couponTransaction.setUserCouponIds(userCouponIds);
        couponTransaction.setUserCode(userCode);
        couponTransaction.setGiftType(isGift);
        presenter.createTransaction("Fake", app.getClientModel().getClientID(), videoModel.getVideoSource().equals("LiveStreaming") ? "ExpertExternalVideoChat" : "ExpertVideo", couponTransaction, selectedPayment);
    }

    private void startPayment(){
        runOnUiThread(() -> submitPayment());
    }

    /**
     * Gives giftUrl the form
     * host/language/gift?couponType=AcceptGift&ExpertVideoId=...&categoryId=...&consultId=...&associationId=....
     * For example, video v1, category c2, consult c3 and language en give
     * host/en/gift?couponType=AcceptGift&ExpertVideoId=v1&categoryId=c2&consultId=c3&associationId=c3.
     */
    private void buildGiftUrl(ChannelExpertVideoModel channelVideoModel) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("couponType", "AcceptGift");
        payload.put("ExpertVideoId", channelVideoModel.getVideoId());
        payload.put("categoryId", channelVideoModel.getCategoryId());
        payload.put("consultId", channelVideoModel.getConsultId());
        payload.put("associationId", channelVideoModel.getConsultId());
        String paramsString =
                "couponType=AcceptGift&ExpertVideoId="+channelVideoModel.getVideoId()+"&categoryId="+channelVideoModel.getCategoryId()+"&consultId="+channelVideoModel.getConsultId()+"&associationId="+channelVideoModel.getConsultId();
        giftUrl = app.getApiPathModel().getWaCourseHost()
                + "/" + app.getLanguageCode() + "/gift?" + paramsString;
    }


    /**
     * Builds the embedded payment page on the UI thread.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")

    public void openAuthorizeUrl(String url, String payType, String transactionId, String userCode){

        runOnUiThread(() -> loadPaymentWebView(url, payType, transactionId, userCode));

    }

    /**
     * The pay URL is host plus API path plus Payment/V2/{payType}/{client
     * id}/Transaction/{authorizeLinkUrl}/{transactionID}/Pay, followed by the access token and
     * user code as query parameters. A new WebView is added on each call, filling the now-visible
     * content frame.
     */
    private void loadPaymentWebView(String payType, String authorizeLinkUrl, String transactionID, String userCode){
        String authorizeLinkUrl1 ;
        fraContent.setVisibility(View.VISIBLE);
        authorizeLinkUrl1 = app.getApiPathModel().getHost() + app.getApiPathModel().getKunProApi() + String.format("Payment/V2/%1$s/%2$s/Transaction/%3$s/%4$s/Pay", payType, app.getClientModel().getClientID(), authorizeLinkUrl, transactionID) + "?access_token=" + app.getClientModel().getAccess_token() + "&UserCode=" + userCode;

        if (CommonHelper.isBlank(authorizeLinkUrl1)) {
            return;
        }

        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        webView.setLayoutParams(mParam);
        fraContent.addView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript stays on because the page reports its outcome through alert(), which
        // PaymentWebChromeClient handles. Caching and web databases are off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        webView.setWebViewClient(new PaymentWebViewClient(this, this));
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(authorizeLinkUrl1);
        webView.setWebChromeClient(new PaymentWebChromeClient(this));
    }



    /**
     * Sends the current method along; the choice returns as request 101.
     */
    public void openCreditCardSettings(){
        Intent creditCardIntent = new Intent(this, SettingCreditCardMain.class);
        creditCardIntent.putExtra("activityMode", "setCreditCard");
        creditCardIntent.putExtra("paymentSupportedModel", selectedPayment);
        startActivityForResult(creditCardIntent, 101);
    }

    /**
     * Shows the method's icon (0 when it has none) and a fixed Line Pay label, then sets
     * paymentReady and recomputes submit as showCreditInfo2 does.
     */
    private void showLinePay(PaymentSupportedModel payment){
        CommonHelper.setImageRes(ivCardType, CommonHelper.optionalInt(payment.getPaymentIconRes()).orElse(0));
        CommonHelper.setTextAsync(payNameTx, "Line Pay");
        paymentReady = true;
        CommonHelper.setBackgroundRes(tvBillingSubmit, (CommonHelper.isNotNull(consultHistory) && (creditInfo != null || !videoModel.getCostumingPrice())) ||
                (expert.getIsReceipt() && (creditInfo != null || !videoModel.getCostumingPrice())) ?
                R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
        tvBillingSubmit.setEnabled((CommonHelper.isNotNull(consultHistory) && paymentReady && (creditInfo != null || !videoModel.getCostumingPrice()))  ||
                (expert.getIsReceipt() && (creditInfo != null || !videoModel.getCostumingPrice())));
        CommonHelper.setVisibleFlag(ivCardType, true);
    }

    /**
     * Case-insensitive substring match where the first hit wins, checked in the order Visa, JCB,
     * Master, American, Union. A blank or unmatched type gives 0, which showCreditCard treats as
     * no icon. For example, MASTERCARD gives the Master icon.
     */
    public static int getCardIconRes(String cardType){
        
         if (CommonHelper.isBlank(cardType)) {
            return 0;
        } else if (StringUtils.containsIgnoreCase(cardType, "Visa")) {
            return R.drawable.card_visa_60x60;
        } else if (StringUtils.containsIgnoreCase(cardType, "JCB")) {
            return R.drawable.card_jcb_60x60;
        } else if (StringUtils.containsIgnoreCase(cardType, "Master")) {
            return R.drawable.card_master_60x60;
        } else if (StringUtils.containsIgnoreCase(cardType, "American")) {
            return R.drawable.card_american_express_60x60;
        } else if (StringUtils.containsIgnoreCase(cardType, "Union")) {
            return R.drawable.card_union_pay_60x60;
        }
        return 0;
    }

    private void loadVideoData() {
        // Needs the channelVideoItem JSON extra; every later step reads videoModel.
        videoModel = new Gson().fromJson(getIntent().getStringExtra("channelVideoItem"), ChannelExpertVideoModel.class);

        videoContentTx.setText(videoModel.getVideoDescription());
        videoTitleTx.setText(videoModel.getVideoName());
        pricingTx.setText(MoneyFormatter.format(Double.valueOf(videoModel.getPricing().doubleValue()), videoModel.getCurrency()));
        // The purchase date shown is today's date as yyyy-MM-dd.
        buyTimeTx.setText(app.formatMillisString(System.currentTimeMillis() + "", "yyyy-MM-dd"));;
        Serializable ExpertInfo = getIntent().getSerializableExtra("expertInfo");
        userCode = getIntent().getStringExtra("userCode");
        userCodeTx.setText(userCode);
        isGift = getIntent().getBooleanExtra("isGift", false);

        // expert is set only when the expertInfo extra is present.
        if (CommonHelper.isNotNull(ExpertInfo))
            expert = (Expert) ExpertInfo;
        // Live sources get the live title. Other sources use the gift title and message when
        // isGift is true, and the normal title otherwise.
        switch (videoModel.getVideoSource()){
            case "LiveStreaming":
            case "LivePackage":
                paymentTitle.setText("購買線上LIVE課程");
                break;
            default:

                if (isGift){
                    paymentTitle.setText("贈送親友");
                    giftContent.setVisibility(View.VISIBLE);
                }else {
                    paymentTitle.setText(R.string.expertDetailVideoPayment_textView_title);
                }
        }

        buildGiftUrl(videoModel);

        switch (videoModel.getVideoSource()) {
            case "Package":
                videoSourceType = "ExpertVideoPackage";
                break;
            case "LiveStreaming":
                videoSourceType = "ExpertExternalVideoChat";
                break;
            case "LivePackage":
                videoSourceType = "ExpertLivePackage";
                break;
            default:
                videoSourceType = "ExpertVideo";
                break;
        }
    }

}
