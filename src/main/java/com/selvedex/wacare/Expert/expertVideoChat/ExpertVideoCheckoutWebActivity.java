/*
 * Runs the payment step of an expert video consultation. It either shows a checkout page in a
 * WebView or asks the socket client to authorize the transaction, then shows the HTML or URL that
 * comes back. onCreate reads the expert, transaction and payment option from the intent and calls
 * startPaymentFlow. When the activity is instead opened with a data Uri, readIntentExtras confirms
 * or abandons the latest stored transaction and skips the flow. Results arrive as JavaScript
 * alerts parsed as HttpResult, through the showMessage and showAuthorizeUrl callbacks, or through
 * the link confirmation. Success opens ExpertDetailActivity with the transaction and expert,
 * failure opens ExpertVideoChatLawActivity, and the webView, transaction and expert fields are
 * shared with JsAlertChromeClient.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import base.AppInjectBaseActivity;

import io.reactivex.Observable;
import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.NetworkUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.ExceptionCode;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.PostLinePayModel;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.Expert.model.UserCallResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WebSocket.Model.CardAuthorizeModel;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import app.dialog.GeneralDialogFragment;

import app.expert.video.ExpertSpecialPriceView;
import app.expert.video.ExpertVideoChatInteractor;
import app.expert.video.ExpertConnectValidatePresenter;

import app.webview.FontWebViewClient;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import transactions.dao.TransactionDao;
import transactions.ui.TransactionUtil;
import api.payment.CreditCardApi;
import schedulers.RxSchedulers;
import linepay2.LinePayViewUtil;
import app.family3.ErrorUtil;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import websocket.CallEventListener;
import websocket.StompSocketClient;

/**
 * Most interface callbacks below are left empty. Only authorization results, messages, authorize
 * URLs, close requests and payment errors lead to any action.
 */
public class ExpertVideoCheckoutWebActivity extends AppInjectBaseActivity implements ExpertSpecialPriceView, GeneralDialogFragment.OnButtonClickListener, CallEventListener {
    @BindView(R.id.fra_content)
    FrameLayout fraContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Not bound from the layout: a fresh WebView is created for each checkout load and added to
     * fraContent. The field is null when none is showing, and the alert handlers and onDestroy set
     * it back to null after destroying it.
     */
    WebView webView;

    @BindView(R.id.lav_main_graph)
    LottieAnimationView lavMainGraph;
    @BindView(R.id.lin_checkout_hint_content)
    LinearLayout linCheckoutHintContent;
    protected WaCareCore app;
    private GeneralDialogFragment terminateDialog;
    private Context context;
    private Activity hostActivity;
    /**
     * Checkout page address taken from the "bindingWeb" extra; it is loaded only for the
     * "Spgateway" payment type.
     */
    private String bindingWebUrl = "";
    private ServiceConnection serviceConnection = null;
    private String userId;
    private PaymentSupportedModel paymentSupport;
    /**
     * Receives socket authorization results in onWebAuthorized; it is built with this activity as
     * its view.
     */
    private ExpertConnectValidatePresenter wsAuthorizer;
    protected Gson gson;
    protected UserInfoSQLiteModel userInfo;
    protected ExpertExpertiseDao expertDao;
    protected ExpertCategoryDao chatDao;
    protected ExpertDao accountDao;
    protected TransactionDao transactionDao;
    /**
     * Set from the intent in readIntentExtras, but replaced by the latest stored transaction in
     * createLinePayRequest when the activity is opened from a link.
     */
    Transaction transaction;
    Expert expert;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadCheckoutUrl(@NotNull String url) {
        if (CommonHelper.isBlank(url)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        webView.setLayoutParams(layoutParams);
        fraContent.addView(webView);
        // Caching is off, and JavaScript is on because the page reports its result through
        // alert().
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar is raised above the WebView just added to the same container,
                // otherwise the WebView would cover it.
                progressBar.bringToFront();
                showProgress();
            }
        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                try {
                    if (null == message) {
                        return confirmJsResult(result);
                    }
                    final HttpResult httpResult = gson.fromJson(message, HttpResult.class);
                    // The WebView is destroyed and all web storage and cookies are cleared before
                    // leaving, so no checkout session data is kept after a result.
                    webView.destroy();
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    WebStorage.getInstance().deleteAllData();
                    CookieManager.getInstance().removeAllCookie();
                    webView = null;
                    // Only a status code above zero counts as success: 1 leads to the detail
                    // screen. A status of 0 or -1, a null result or unparsable JSON all reach the
                    // catch and showCheckoutFailure.
                    if (CommonHelper.isNotNull(httpResult) && httpResult.getStatusCode() > 0) {
                        showToast(getString(R.string.expertVideoCheckoutWeb_textView_checkoutSuccess));
                        Intent intent = new Intent(ExpertVideoCheckoutWebActivity.this, ExpertDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("transactionModel", transaction);
                        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "putExtra mExpert:" + gson.toJson(expert), 2);
                        intent.putExtra("expertInfo", expert);
                        startActivity(intent);
                    } else {
                        throw new NullPointerException();
                    }
                } catch (Exception e) {
                    showCheckoutFailure();
                }
                // The activity finishes on both paths, and the alert is still confirmed so the
                // page's alert() call returns.
                finish();
                return confirmJsResult(result);
            }
        });
    }

    /**
     * Shows a failure toast and opens ExpertVideoChatLawActivity with step value 400, the expert
     * and the transaction, then closes this screen.
     */
    final void showCheckoutFailure() {
        showToast(getString(R.string.expertVideoCheckoutWeb_textView_checkoutFail));
        final Intent intentBackToExpertLaw = new Intent(this, ExpertVideoChatLawActivity.class);
        intentBackToExpertLaw.putExtra("expertIntentSteps", 400);
        intentBackToExpertLaw.putExtra("expertInfo", expert);
        intentBackToExpertLaw.putExtra("transactionModel", transaction);
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "onJsAlert error mExpert:" + gson.toJson(expert), 2);
        startActivity(intentBackToExpertLaw);
        finish();
    }

    /**
     * Always returns true, which tells the WebView the alert was handled so it shows no dialog of
     * its own; a null result is simply not confirmed.
     */
    final boolean confirmJsResult(@NotNull JsResult result) {
        if (null != result) {
            result.confirm();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        // When the stored screenshot preference is true, FLAG_SECURE keeps this window out of
        // screenshots and screen recordings.
        SharedPreferences sharePreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), 0);
        if (sharePreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_expert_video_checkout_web);
        ButterKnife.bind(this);
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "ExpertVideoCheckoutWebActivity onCreate", 2);
        context = this;
        hostActivity = this;
        // userInfo must already be non-null here. userId is later sent in the authorize request
        // and null-checked in terminateConsultFlow.
        userId = userInfo.getUid();
        wsAuthorizer = new ExpertConnectValidatePresenter(this, new ExpertVideoChatInteractor());
        // A false result means either that the link path has been handled or that extras were
        // missing and finish() was called; in both cases no payment flow starts.
        if (!readIntentExtras()) {
            return;
        }
        startPaymentFlow();
    }

    /**
     * Returns true only when there is no data Uri and all four extras are present. The parsed
     * values are then stored in the fields.
     */
    private boolean readIntentExtras() {
        final Intent intent = getIntent();
        final String bindingWeb = intent.getStringExtra("bindingWeb");
        final Serializable expertInfo = intent.getSerializableExtra("expertInfo");
        final Serializable transactionModel = intent.getSerializableExtra("transactionModel");
        final Serializable paymentSupportedModel = intent.getSerializableExtra("paymentSupportedModel");
        Uri uri = getIntent().getData();

        try {
            // A data Uri means the screen was reopened from a link. A last segment of "Confirm"
            // authorizes the transactionId from the query; "Cancel" or any other segment shows an
            // error and abandons the consultation. A Uri with no path segments makes the switch on
            // null throw, and the catch then finishes the activity.
            if (CommonHelper.isNotNull(uri)) {
                String transactionId = uri.getQueryParameter("transactionId");
                switch (uri.getLastPathSegment()) {
                    case "Confirm":
                        postTransactionAuthorized(transactionId);
                        break;
                    case "Cancel":
                    default:
                        showToast(getString(R.string.expertSearchResults_textView_toastError));
                        terminateConsultFlowFromAppLink();
                }
                return false;
            } else {
                // Each missing or wrongly typed extra throws here, and the catch finishes the
                // activity.
                bindingWebUrl = NullChecks.requireNonNull(bindingWeb);
                expert = NullChecks.requireNonNull((Expert) expertInfo);
                transaction = NullChecks.requireNonNull((Transaction) transactionModel);
                paymentSupport = NullChecks.requireNonNull((PaymentSupportedModel) paymentSupportedModel);
                // The expert and payment option are attached to the transaction so they travel
                // with it into storage and later extras; returnToExpertDetail reads the expert
                // back from it.
                transaction.setExpert(expert);
                transaction.setPaymentSupport(paymentSupport);
                new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "ExpertVideoCheckoutWebActivity mPaymentSupportedModel:" + new Gson().toJson(paymentSupport), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return false;
        }
        return true;
    }

    private void terminateConsultFlowFromAppLink() {
        // Reads the newest stored transaction on the io scheduler. onErrorComplete turns any read
        // error into completion, so both an error and an empty result reach doOnEvent as (null,
        // null). validateTransactionEvent then throws, and the error ends up in onError, which
        // logs it.
        transactionDao.getLatest()
                .onErrorComplete(throwable -> onTransactionErrorComplete(throwable))
                .doOnEvent((transaction, throwable) -> validateTransactionEvent(transaction, throwable))
                .toObservable()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(new ApiObserver<Transaction>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Transaction transaction) {
                        try {
                            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "terminateConsultFlowFromAppLink transaction:" + new Gson().toJson(transaction), 2);
                            if (CommonHelper.isNotNull(transaction)) {
                                // Needs the stored transaction to carry an expert; a null expert
                                // throws and is logged by the catch below.
                                terminateConsultFlow(transaction.getExpert().getConsultId(), transaction.getRoomId());
                            }
                        } catch (Exception e) {
                            ErrorUtil.logExceptionWithTag("===ExpertVideoCheckoutWebActivity", "terminateConsultFlowFromAppLink onNext error:", e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorUtil.logThrowableWithTag("===ExpertVideoCheckoutWebActivity", "terminateConsultFlowFromAppLink onError:", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Confirms a link-returned payment. The latest stored transaction feeds createLinePayRequest,
     * and a server status above zero clears the stored transactions and returns to the detail
     * screen; anything else shows the failure screen. If nothing is stored,
     * validateTransactionEventLatest throws, so onError also leads to showCheckoutFailure.
     */
    private void postTransactionAuthorized(String transactionId) {
        final ApiObserver<HttpResult<Transaction>> observer = new ApiObserver<HttpResult<Transaction>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "postTransactionAuthorized onSubscribe", 2);
                // The checkout hint is shown before the request starts, and the disposable is
                // passed to NetworkUtil together with this activity.
                showCheckoutLoading(true);
                new NetworkUtil().showOfflineToastAndDispose(ExpertVideoCheckoutWebActivity.this, disposable);
            }

            @Override
            public void onNext(HttpResult<Transaction> transactionHttpResult) {
                new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "postTransactionAuthorized TransactionModel result:" + new Gson().toJson(transactionHttpResult), 2);
                try {
                    if (CommonHelper.isNotNull(transactionHttpResult) && transactionHttpResult.getStatusCode() > 0) {
                        // Stored transactions are cleared only after a confirmed success, so a
                        // failed confirmation keeps the record for another attempt.
                        transactionDao.clearAll();
                        returnToExpertDetail();
                    } else {
                        showCheckoutFailure();
                    }
                } catch (Exception e) {
                    showCheckoutFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.logThrowableWithTag("===ExpertVideoCheckoutWebActivity", "initLinePayFlow onError ", e);
                showCheckoutFailure();
            }
        };
        String clientId = WaCareCore.getInstance().getClientModel().getClientID();
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "getLatestTransaction myId:" + clientId, 2);
        transactionDao.getLatest()
                .onErrorComplete(throwable -> onTransactionErrorCompleteLog(throwable))
                .doOnEvent((transaction, throwable) -> validateTransactionEventLatest(transaction, throwable))
                .toObservable()
                .flatMap(transaction -> createLinePayRequest(transactionId, clientId, transaction))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(observer);
    }

    /**
     * The terminate dialog is built first so the back key can offer it while the payment runs. A
     * free transaction is sent with process type "Api" whatever the payment type.
     */
    private void startPaymentFlow() {
        terminateDialog = GeneralDialogFragment.newInstance("consultVideoChatTerminateDialog",
                R.string.waCareVideoChatFinishPayment_textView_alertTitle,
                R.string.expertVideoChatLaw_textView_userExitDialogContent,
                0,
                getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNEnd),
                getString(R.string.waCareVideoChatFinishPayment_textView_alertBTNCancel),
                R.color.waCareOrange,
                R.color.waCareOrange,
                Boolean.TRUE,
                Boolean.FALSE);
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "mPaymentSupportedModel:" + new Gson().toJson(paymentSupport), 2);
        // Each branch below checks the socket client before use, and a null client means nothing
        // is sent. For example, payment type "CTBC" with authorize type "Api" first sets "Api",
        // then "Url", and "Url" is what is sent. "CTBC" with any authorize type other than "Api"
        // or "Url" returns without sending.
        boolean isFreeFlow = TransactionUtil.isFreeTransaction(transaction);
        CardAuthorizeModel transactionModel = new CardAuthorizeModel();
        transactionModel.setSourceType(paymentSupport.getPaymentType());
        transactionModel.setTransactionId(transaction.getTransactionId());
        transactionModel.setUserId(userId);

        StompSocketClient.Companion companion = StompSocketClient.Companion;
        if (isFreeFlow) {
            transactionModel.setProcessType("Api");
            if (companion.initialize(this) != null) {
                companion.initialize(this).sendAuthorize(transactionModel);
            }
            return;
        }

        switch (paymentSupport.getPaymentType()) {
            case "CTBC":
                switch (paymentSupport.getAuthorizeType()) {
                    case "Api":
                        transactionModel.setProcessType(paymentSupport.getAuthorizeType());
                        if (companion.initialize(this) == null) {
                            return;
                        }
                        transactionModel.setProcessType("Url");
                        break;
                    case "Url":
                        transactionModel.setProcessType(paymentSupport.getAuthorizeType());
                        if (companion.initialize(this) == null) {
                            return;
                        }
                        break;
                    default:
                        return;
                }
                break;
            case "Spgateway":
                // The "Spgateway" type uses only the web page, with no socket authorization.
                loadCheckoutUrl(bindingWebUrl);
                return;
            default:
                transactionModel.setProcessType(paymentSupport.getAuthorizeType());
                if (companion.initialize(this) == null) {
                    return;
                }
                break;
        }
        companion.initialize(this).sendAuthorize(transactionModel);
    }

    /**
     * Reads the expert from the transaction rather than the expert field, because on the link path
     * only the stored transaction has been loaded. REORDER_TO_FRONT brings an existing detail
     * activity forward instead of stacking a new one.
     */
    private void returnToExpertDetail() {
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "intentBackToExpertDetailAndStartWebRtc transaction:" + new Gson().toJson(transaction), 2);
        showToast(getString(R.string.expertVideoCheckoutWeb_textView_checkoutSuccess));
        final Intent intent = new Intent(this, ExpertDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("transactionModel", transaction);
        intent.putExtra("expertInfo", transaction.getExpert());
        startActivity(intent);
        finish();
    }

    /**
     * Shows HTML sent through showMessage in a new WebView. Result alerts go to
     * JsAlertChromeClient; with no WebViewClient set, the progress bar is not toggled by this
     * page.
     */
    private void loadCheckoutHtml(String message) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        webView.setLayoutParams(layoutParams);
        fraContent.addView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadData(message, "text/html", "UTF-8");
        webView.setWebChromeClient(new JsAlertChromeClient(this));
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked and its cache, history and form data cleared. It is then detached
        // from its parent before being destroyed.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Returning true makes onErrorComplete swallow every error as plain completion after logging
     * it.
     */
    private static boolean onTransactionErrorComplete(Throwable throwable) {
        throwable.printStackTrace();
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "mTransactionDao onErrorComplete!", 2);
        return true;
    }

    /**
     * Stores the current transaction so that a later link return can read it back through
     * getLatest. A null DAO or a failed insert is only logged.
     */
    private void saveTransactionRecord() {
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "saveTransactionRecord trigger", 2);
        try {
            NullChecks.requireNonNull(transactionDao);
            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "before saveTransactionRecord:" + new Gson().toJson(transaction), 2);
            transactionDao.insertAll(transaction);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertVideoCheckoutWebActivity", "saveTransactionRecord error", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestTerminateDialog();
        }
        return false;
    }

    /**
     * Only checks that the user, consultation and room ids are non-null. A null is logged at level
     * 4 and not rethrown.
     */
    private void terminateConsultFlow(@NotNull String consultId, @NotNull String roomId) {
        try {
            NullChecks.requireNonNull(userId);
            NullChecks.requireNonNull(consultId);
            NullChecks.requireNonNull(roomId);
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "terminateConsultFlow error:" + e, 4);
        }
    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void onWebAuthorized(WsWebAuthorizeResult wsWebAuthorizeResult) {
        // Hands the socket's authorization result, with this client's id, to the presenter built
        // in onCreate.
        wsAuthorizer.handleAuthorizeResult(app.getClientModel().getClientID(), wsWebAuthorizeResult);
    }

    @Override
    public void onRoomIdReceived(@NotNull String roomId) {

    }

    @Override
    public void onCallAccepted(@NotNull CallModel callModel) {

    }

    @Override
    public void onCallDeclined(@NotNull CallModel callModel) {

    }

    @Override
    public void onTransactionLoaded(@NotNull Transaction transaction) {

    }

    /**
     * Callers such as the io-thread observer may run off the main thread, so the view change is
     * posted to the UI thread.
     */
    public void showCheckoutLoading(boolean showCheckoutLoading) {
        runOnUiThread(() -> showCheckoutHint(showCheckoutLoading));
    }

    /**
     * The hint and its animation are shown or hidden together, and the progress bar is hidden in
     * both cases.
     */
    private void showCheckoutHint(boolean showCheckoutLoading) {
        CommonHelper.setVisibleFlag(linCheckoutHintContent, showCheckoutLoading);
        CommonHelper.setVisibleFlag(progressBar, Boolean.FALSE);
        if (showCheckoutLoading) {
            lavMainGraph.playAnimation();
        } else {
            lavMainGraph.cancelAnimation();
        }
    }

    @Override
    public void setLoadingVisible(boolean b) {

    }

    @Override
    public void onConnectionStateChanged(boolean b) {

    }

    @Override
    public void showAuthorizeUrl(@NotNull String url) {
        LinePayViewUtil.launchUri(hostActivity, url);
        saveTransactionRecord();
        finish();
    }

    @Override
    public void showExpertDetail(Expert expert) {

    }

    @Override
    public void onUserCallResponse(@NotNull UserCallResponseModel userCallResponseModel) {

    }

    @Override
    public void showSelectedPayment(PaymentSupportedModel paymentSupportedModel) {

    }

    @Override
    public void onUserCallResponseItem(@NotNull UserCallResponseModel userCallResponseModel) {

    }

    @Override
    public void showExpertSummary(Expert expert){
        /* do nothing */
    }

    @Override
    public void onException(Exception exception) {

    }

    @Override
    public void showCreditCard(CreditCardInfo creditCardInfo) {

    }

    public void onLogError(Throwable e, String message) {

    }

    public void onSubscribed(Disposable disposable) {

    }

    public void onShowLoadingDone() {

    }

    /**
     * Posts to the UI thread so it can be called from any thread.
     */
    public void showProgress() {
        runOnUiThread(() -> showProgressBar());
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> hideProgressBar());
    }

    @Override
    public void showEmptyState(){
        /* do nothing */
    }

    @Override
    public void onCallTimeout() {

    }

    @Override
    public void onCallCancelled() {

    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        if (CommonHelper.isBlank(message)) {
            return;
        }
        runOnUiThread(() -> loadCheckoutHtml(message));
    }

    @Override
    public void showSpecialPrice(int i, SpecialPriceModel specialPriceModel) {

    }

    /**
     * terminateDialog stays null until startPaymentFlow runs, for example on the link path or when
     * extras are missing, and then the back key does nothing.
     */
    public void requestTerminateDialog() {
        if (CommonHelper.isNull(terminateDialog)) {
            return;
        }
        runOnUiThread(() -> showTerminateDialog());
    }

    /**
     * show() can throw if the fragment manager has already saved its state; the error is logged
     * instead of crashing.
     */
    private void showTerminateDialog() {
        try {
            terminateDialog.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "showTerminateDialog e:" + e, 4);
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment generalDialogFragment) {
        terminateConsultFlow(expert.getConsultId(), transaction.getRoomId());
        StompSocketClient.Companion companion = StompSocketClient.Companion;
        if (companion.initialize(this) != null) {
            companion.initialize(this).disconnect();
        }
        finish();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment generalDialogFragment) {
        generalDialogFragment.dismiss();
    }

    public void showToast(@Nullable String toastMessage) {
        runOnUiThread(() -> showToastMessage(toastMessage));
    }

    private void showToastMessage(String toastMessage) {
        CommonHelper.showToast(context, toastMessage, Toast.LENGTH_SHORT);
    }

    private static void validateTransactionEventLatest(Transaction transaction, Throwable throwable) {
        // Both values are null when the read completed empty or its error was swallowed by
        // onErrorComplete. Throwing here turns that case into an error for the subscriber.
        if (null == transaction && null == throwable) {
            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "mTransactionDao doOnEvent empty!", 2);
            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_FROM_TRANSACTION_DAO);
        }
    }

    private static void validateTransactionEvent(Transaction transaction, Throwable throwable) {
        if (null == transaction && null == throwable) {
            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "mTransactionDao doOnEvent empty!", 2);
            throw new WaCareNullPointerException(ExceptionCode.NULL_POINTER_FROM_TRANSACTION_DAO);
        }
    }

    private static boolean onTransactionErrorCompleteLog(Throwable throwable) {
        throwable.printStackTrace();
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "mTransactionDao onErrorComplete!", 2);
        return true;
    }

    /**
     * Replaces the transaction field with the stored one so the success path uses it. The path
     * values come from the stored payment option and transaction id, while the body carries the
     * transactionId from the link query.
     */
    private Observable createLinePayRequest(String transactionId, String clientId, Transaction transaction) {
        this.transaction = transaction;
        new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "getLatestTransactionDao transaction:" + new Gson().toJson(transaction), 2);
        PaymentSupportedModel paymentSupportedModel = transaction.getPaymentSupport();
        PostLinePayModel postLinePayModel = new PostLinePayModel();
        postLinePayModel.setTransactionId(transactionId);
        return CreditCardApi.getInstance().getService().confirmLinePayAuthorization(
                CommonHelper.toSafeString(paymentSupportedModel.getPaymentType()),
                CommonHelper.toSafeString(clientId),
                CommonHelper.toSafeString(transaction.getTransactionId()),
                CommonHelper.toSafeString(paymentSupportedModel.getAuthorizeType()),
                postLinePayModel);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Full-screen and not cancelable, so only the paymentError view's click, through
     * PaymentErrorClickListener, dismisses it and closes the activity.
     */
    private void showPaymentErrorDialog() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.user_confirm_payment_rror_alert, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        final AppCompatTextView tvStartExpertCall = inflate.findViewById(R.id.paymentError);
        tvStartExpertCall.setOnClickListener(new PaymentErrorClickListener(this, dialog));
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onShowPaymentError() {
        runOnUiThread(() -> showPaymentErrorDialog());
    }

}
