/*
 * Runs the checkout screen for an online consult. It reads the expert, transaction and payment
 * options from the launching intent, shows the bill, and gives the user a countdown in which to
 * pay or cancel. The countdown runs on a background thread that posts one message per second to
 * timerHandler on the main thread, and countDownThread doubles as the flag that tells the handler
 * the countdown is still live. At zero, or when the user confirms cancelling, a cancel request for
 * the room and consult goes out over the STOMP socket client if one is available, while paying
 * opens ExpertVideoCheckoutWebActivity with an authorize URL and the same three extras.
 * readIntentData must succeed before initViews, which builds both dialogs and starts the
 * countdown.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.consult.ExpertTextFormatter;
import app.dialog.GeneralDialogFragment;
import app.dialog.OneButtonDialogFragment;
import app.expert.video.BloodSugarSelectListener;
import app.expert.video.ExpertVideoChatDependencies;
import app.expert.video.PaymentView;
import app.family3.ErrorUtil;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.UserCallResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import java.io.Serializable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import websocket.CallEventListener;
import websocket.StompSocketClient;

/**
 * 線上諮詢房間結帳
 */
public class ExpertVideoBillingActivity extends AppInjectBaseActivity implements GeneralDialogFragment.OnButtonClickListener, OneButtonDialogFragment.OneButtonListener, PaymentView, CallEventListener {

    @Inject
    protected Context context;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @Inject
    DeviceDAOModel deviceModel;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R.id.tv_trans_id)
    AppCompatTextView tvTransId;
    @BindView(R.id.tv_consult_period)
    AppCompatTextView tvConsultPeriod;
    @BindView(R.id.tv_consult_fee_per_min)
    AppCompatTextView tvConsultFeePerMin;
    @BindView(R.id.tv_subtotal_amount)
    AppCompatTextView tvSubtotalAmount;
    @BindView(R.id.tv_tax_amount)
    AppCompatTextView tvTaxAmount;
    @BindView(R.id.tv_total_amount)
    AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_coupon_name)
    AppCompatTextView tvCouponName;
    @BindView(R.id.tv_coupon_amount)
    AppCompatTextView tvCouponAmount;
    @BindView(R.id.lin_coupon_amount)
    LinearLayout linCouponAmount;
    @BindView(R.id.tv_video_chat_count_down)
    AppCompatTextView tvVideoChatCountDown;
    @BindView(R.id.tv_cancel_consult)
    AppCompatTextView tvCancelConsult;
    @BindView(R.id.tv_billing_submit)
    AppCompatTextView tvBillingSubmit;
    WaCareCore waCareCore;
    @BindView(R.id.tv_video_chat_hint)
    AppCompatTextView tvVideoChatHint;
    @BindView(R.id.lin_buttons)
    LinearLayout linButtons;
    private String uid;
    private Expert expert;
    private Transaction transaction;
    private GeneralDialogFragment terminateDialog;
    private OneButtonDialogFragment countDownEndDialog;
    private ExpertVideoChatDependencies presenter;

    @Inject
    protected Gson gson;
    private PaymentSupportedModel paymentSupported;
    /**
     * Start value of the countdown: runCountDown sends this many plus one messages (60 down to 0),
     * one per second, and the handler shows each value minus one.
     */
    private int countDownSeconds = 60;
    /**
     * Non-null only while a countdown is running. stopCountDown clears it, and timerHandler checks
     * it before treating zero as time up, so a countdown stopped by cancelling or by destroying
     * the activity never triggers onCountDownFinished.
     */
    private Thread countDownThread;
    @Inject
    protected UserInfoSQLiteModel userInfo;

    /**
     * Created with the no-argument Handler constructor on the thread that builds the activity, so
     * handleMessage runs there rather than on the countdown thread. That is why it may touch
     * views.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message message) {
            try {
                // message.what carries the second sent by runCountDown. Subtracting one shows the
                // values 60..0 as 59..0, and the final 0 becomes -1, which the check below
                // ignores. Time up is therefore reached on the message for 1, about 59 seconds
                // after the start.
                int curSec = message.what - 1;
                new CommonHelper().logMessage("===ExpertVideoBillingActivity", "handleMessage curSec:" + curSec, Log.VERBOSE);

                if (curSec >= 0) {

                    CommonHelper.setSpannedText(tvVideoChatCountDown, ExpertTextFormatter.formatCountdownText(context, curSec));

                    if (curSec == 0) {
                        if (CommonHelper.isNotNull(countDownThread)) {
                            onCountDownFinished();
                        }
                    }
                }
            } catch (Exception e) {
                new CommonHelper().logMessage("===ExpertVideoBillingActivity", "handleMessage e:" + e, Log.VERBOSE);
                e.printStackTrace();
            }
        }
    };

    //// Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharePreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0);
        if (sharePreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//setFlags防止螢幕截取
        }
        setContentView(R.layout.activity_expert_video_billing);
        // Views must be bound before initViews runs, since it sets text and sizes on them
        // directly.
        ButterKnife.bind(this);


        // uid is captured once here and later becomes a path segment of the payment URL in
        // goToCheckout.
        uid = userInfo.getUid();
        // If an intent extra is rejected, readIntentData has already called finish. Skipping
        // initViews then means no dialogs are built and no countdown starts.
        if (readIntentData()) {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting and clearing the thread stops the per-second messages and keeps a queued
        // zero from calling onCountDownFinished after the activity is gone.
        stopCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the terminate confirmation instead of leaving directly. The method returns
        // false for every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestTerminate();
        }
        return false;
    }

    //// Init methods

    private boolean readIntentData() {
        // The presenter is created before the extras are checked, so it exists even when the
        // method then fails and finishes.
        presenter = new ExpertVideoChatDependencies(this,new BloodSugarSelectListener(),this);
        try {
            Intent intent = getIntent();
            Serializable expertInfo = intent.getSerializableExtra("expertInfo");
            Serializable transactionModel = intent.getSerializableExtra("transactionModel");
            Serializable paymentSupportedModel = intent.getSerializableExtra("paymentSupportedModel");
            // A wrong-typed extra throws ClassCastException here and lands in the catch, as does
            // anything NullChecks.requireNonNull throws. Either way the screen shows a toast and
            // finishes.
            expert = (Expert) NullChecks.requireNonNull(expertInfo);
            transaction = (Transaction) NullChecks.requireNonNull(transactionModel);
            paymentSupported = (PaymentSupportedModel) NullChecks.requireNonNull(paymentSupportedModel);
            return true;
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoBillingActivity", "getIntentData error", e);
            CommonHelper.showToast(context, "The expert is offline now", Toast.LENGTH_LONG);
            finish();
            return false;
        }
    }

    private void initViews() {
        int screenHeight = deviceModel.getScreenHeight();
        int screenWidth = deviceModel.getScreenWidth();

        // Minimum button height scales 50 against an 800 reference height, multiplying first so
        // integer division loses less: a 1334-pixel-high screen gives 66700 / 800 = 83.
        tvCancelConsult.setMinimumHeight(50 * screenHeight / 800);
        tvBillingSubmit.setMinimumHeight(50 * screenHeight / 800);

        //---
        CommonHelper.setHtmlText(tvVideoChatHint, context.getString(R.string.waCareVideoChatWaitForAccept_textView_alertItem), false);

        //// 結束諮詢(withdraw order)確認框
        terminateDialog = GeneralDialogFragment.newInstance("consultVideoChatTerminateDialog", R.string.waCareVideoChatFinishPayment_textView_alertTitle, R.string.expertVideoChatLaw_textView_userExitDialogContent,
                0, getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNEnd), getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNCancel), R.color.waCareOrange, R.color.waCareOrange,
                true, false);



        //// 咨询时长到警告框
        countDownEndDialog = OneButtonDialogFragment.newInstance("countDownEndDialog", R.string.waCareVideoChatFinishPayment_textView_alertTitle, R.string.expertVideoChatLaw_textView_checkoutTimesUP,
                0, getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNEnd), R.color.waCareOrange);

        //// Bill info
        try {
            // Any exception while filling the bill is caught below, which disables and grays the
            // submit button so an incomplete bill can't be submitted.
            CommonHelper.setTextAsync(tvTransId, transaction.getTransactionId());
            CommonHelper.setTextAsync(tvConsultPeriod, WaCareCore.getFormattedNow("yyyy/MM/dd"));
            CommonHelper.setTextAsync(tvConsultFeePerMin, MoneyFormatter.format(expert.getConsultPerTimePrice(), expert.getCurrency()));
            // A blank currency code on the transaction falls back to TWD. This currency is used
            // for the subtotal, coupon, tax and total, while the per-minute fee uses the expert's
            // own currency.
            String currency = CommonHelper.isBlank(transaction.getCurrencyCode()) ? "TWD" : transaction.getCurrencyCode();
            CommonHelper.setTextAsync(tvSubtotalAmount, MoneyFormatter.format(transaction.getTransactionAmount(), currency));

            Double couponValue = transaction.getDiscountValue();
            // The coupon row is shown only with a positive discount and a non-blank coupon name. A
            // null discount, a discount of 0 or a blank name hides it.
            boolean hasCouponDiscount = CommonHelper.isNotNull(couponValue) && couponValue > 0 && CommonHelper.isNotBlank(transaction.getSelectedCouponName());
            if (hasCouponDiscount) {
                CommonHelper.setTextAsync(tvCouponName, transaction.getSelectedCouponName());
                CommonHelper.setTextAsync(tvCouponAmount, "-" + MoneyFormatter.format(transaction.getDiscountValue(), currency));
                CommonHelper.setVisibilitySafe(linCouponAmount, View.VISIBLE);
            } else {
                CommonHelper.setVisibilitySafe(linCouponAmount, View.GONE);
            }

            // A null tax is shown as 0 instead of being passed to the formatter.
            CommonHelper.setTextAsync(tvTaxAmount, MoneyFormatter.format(CommonHelper.isNull(transaction.getTransactionTax()) ? 0 : transaction.getTransactionTax(), currency));
            CommonHelper.setTextAsync(tvTotalAmount, MoneyFormatter.format(transaction.getUserPaidAmount(), currency));


        } catch (Exception e) {
            e.printStackTrace();
            CommonHelper.setViewEnabled(tvBillingSubmit, false);
            CommonHelper.setBackgroundRes(tvBillingSubmit,R.drawable.button_rounded_gray);
            CommonHelper.showToast(context, "Billing error, please try again.", Toast.LENGTH_SHORT);
        }
        // The countdown starts even when filling the bill failed, so the time-up flow still runs
        // with submit disabled.
        startCountDown();
    }

    private void goToCheckout() {
        String authorizeType = paymentSupported.getAuthorizeType();
        String paymentType = paymentSupported.getPaymentType();
        // Produces Payment/{paymentType}/{uid}/{transactionId}/{authorizeType}/Authorize, which is
        // appended to the API host and path. The access token goes only into the URL handed to the
        // web activity.
        String payUrl = String.format("Payment/%1$s/%2$s/%3$s/%4$s/Authorize", paymentType, uid, transaction.getTransactionId(), authorizeType);
        String baseUrl = waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunProApi() + payUrl;
        String fullPayUrl = baseUrl + "?access_token=" + waCareCore.getClientModel().getAccess_token();

        new CommonHelper().logMessage("===ExpertVideoBillingActivity", "payType: " + paymentType, Log.VERBOSE);
        // the access token is left out of the log
        new CommonHelper().logMessage("===ExpertVideoBillingActivity", "full payUrl: " + baseUrl + "?access_token=***", Log.VERBOSE);

        Intent intent = new Intent(this, ExpertVideoCheckoutWebActivity.class);
        // The same three extras that readIntentData requires are passed on, so the checkout screen
        // receives the expert, transaction and payment options.
        intent.putExtra("bindingWeb", fullPayUrl);
        intent.putExtra("expertInfo", expert);
        intent.putExtra("transactionModel", transaction);
        intent.putExtra("paymentSupportedModel", paymentSupported);
        startActivity(intent);
        // Finishing here leads to onDestroy, which stops the countdown so time up doesn't fire for
        // a bill that is being paid.
        finish();
    }

    private void showTerminateDialog() {
        terminateDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void showCountDownEndDialog() {
        try {
            // show can throw if the activity has already saved its state, for example when the
            // countdown ends while the app is in the background. The failure is logged instead of
            // crashing.
            countDownEndDialog.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoBillingActivity", "showTimesUpDialog e:" + e, Log.INFO);
            e.printStackTrace();
        }
    }

    private void runCountDown() {
        // Thread.interrupted clears the flag as it reads it, so this check only catches an
        // interrupt sent before the loop starts. A later interrupt makes sleep throw, which breaks
        // the loop.
        if (!Thread.interrupted()) {
            for (int sec = countDownSeconds; sec >= 0; sec--) {
                // With countDownSeconds at 60 this sends 60 down to 0, and each sec becomes
                // message.what for timerHandler.
                timerHandler.sendEmptyMessage(sec);

                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    private void showPaymentErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_confirm_payment_rror_alert, null);
        // The dialog is not cancelable, so back and outside taps don't close it.
        // DialogCancelClickListener on the error text is the only way out.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);

        final AppCompatTextView errorView = view.findViewById(R.id.paymentError);
        errorView.setOnClickListener(new DialogCancelClickListener(this,dialog));

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void startCountDown() {
        // Called only from initViews, which runs only from onCreate, so there is one countdown
        // thread per activity.
        countDownThread = new Thread(this::runCountDown);
        countDownThread.start();
    }

    private void stopCountDown() {
        if (CommonHelper.isNotNull(countDownThread)) {
            // Interrupting wakes the worker from sleep and ends its loop. Clearing the field is
            // what the handler checks before treating zero as time up.
            countDownThread.interrupt();
            countDownThread = null;
        }
    }


    //===== Event-handling methods

    @OnClick({R.id.tv_cancel_consult, R.id.tv_billing_submit})
    public void onViewClicked(View view) {
        // Both buttons are bound to this one method by @OnClick, so the id decides the action:
        // cancel opens the terminate confirmation and submit goes to checkout.
        switch (view.getId()) {
            case R.id.tv_cancel_consult:
                requestTerminate();
                break;
            case R.id.tv_billing_submit:
                goToCheckout();
                break;
        }
    }

    public void requestTerminate() {
        // Posted with runOnUiThread, so callers on any thread can request the confirmation while
        // the dialog fragment is still shown on the main thread.
        runOnUiThread(this::showTerminateDialog);
    }

    //// PaymentView

    @Override
    public void onTransactionUpdated(@NotNull Transaction transaction) {
    }

    @Override
    public void onPaymentError() {
        // Posted with runOnUiThread, so the error dialog is shown on the main thread whichever
        // thread reports the error.
        runOnUiThread(this::showPaymentErrorDialog);
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

    //// WebSocket CallEventListener

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onCallRequested(@NotNull CallModel callModel) {

    }

    @Override
    public void onUserCallResponse(@NotNull UserCallResponseModel response) {

    }

    @Override
    public void onUserCallUpdated(@NotNull UserCallResponseModel response) {

    }

    @Override
    public void onWebAuthorizeResult(WsWebAuthorizeResult result) {

    }

    @Override
    public void onCallStarted() {

    }

    @Override
    public void onCallConnected() {

    }

    /**
     * Called by timerHandler on the main thread when the displayed count reaches 0 while
     * countDownThread is still set.
     */
    public void onCountDownFinished() {
        new CommonHelper().logMessage("===ExpertVideoBillingActivity", "showTimesUpDialog", Log.VERBOSE);
        CallModel callModel = new CallModel();
        // The room comes from the transaction and the consult id from the expert. Together they
        // identify the call to cancel.
        callModel.setRoomId(transaction.getRoomId());
        callModel.setConsultId(expert.getConsultId());

        StompSocketClient.Companion socketCompanion = StompSocketClient.Companion;
        // The cancel request is sent only when initialize returns a client. Otherwise nothing goes
        // out, but the time-up dialog below is still shown.
        if (socketCompanion.initialize(this) != null) {
            socketCompanion.initialize(this).sendCancelRequest(callModel);
        }

        // countDownEndDialog is created in initViews, so if it doesn't exist there is nothing to
        // show.
        if(CommonHelper.isNull(countDownEndDialog)){
            return;
        }

        runOnUiThread(this::showCountDownEndDialog);
    }

    @Override
    public void onCallCancelled(@NotNull CallModel callModel) {

    }

    @Override
    public void onMessageReceived(@NotNull String text) {

    }

    @Override
    public void onErrorReceived(@NotNull String err) {

    }

    //// AlertDialogFragment.OnButtonClickListener

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        // Confirming sends the cancel request, stops the countdown and finishes the activity.
        CallModel callModel = new CallModel();
        callModel.setRoomId(transaction.getRoomId());
        callModel.setConsultId(expert.getConsultId());

        StompSocketClient.Companion socketCompanion = StompSocketClient.Companion;
        if (socketCompanion.initialize(this) != null) {
            socketCompanion.initialize(this).sendCancelRequest(callModel);
        }
        // Stopping before finish clears countDownThread at once, so a time-up message already
        // queued won't send a second cancel request or show the time-up dialog.
        stopCountDown();
        finish();
    }

    public void onCountDownCheck() {
        if(countDownSeconds > 0){
            finish();
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        // Dismissing only closes the confirmation, and the countdown keeps running.
        dialog.dismiss();
    }

    //// OneButtonDialogFragment.OneButtonListener

    @Override
    public void onOkClicked(OneButtonDialogFragment dialog) {
        // The time-up dialog's only button leaves the screen, and any cancel request already went
        // out in onCountDownFinished.
        finish();
    }
}
