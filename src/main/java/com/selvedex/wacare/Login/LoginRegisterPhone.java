/*
 * Runs the sign-up screen that registers a phone number by SMS code, or binds a number to the
 * current account when opened in bind mode. The user types a number, the check button asks the
 * server whether the number is free, and on success a code is requested, the SMS Retriever is
 * started and a 30-second resend countdown runs. Typing a valid code and tapping next step either
 * verifies the code and opens LoginRegisterInfo, or binds the number and stores it in the local
 * user row. The check button's idle label works as its state, its progress value shows request
 * state, and a one-entry validFlags list gates next step. The key holder is filled from the local
 * user row and from the server's keys, then handed to the next screen as JSON.
 */
package com.selvedex.wacare.Login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import app.http.AuthClient;

import app.family3.ErrorUtil;

import app.display2.UserInfoDao;

import security.SecurityRepository;

import hint.DeviceHintReader;

import observer.ApiObserver;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CircularProgressButton.CircularProgressButton;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
import com.selvedex.wacare.Login.SmsBroadcastReceiver.SmsBroadcastReceiver;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.PhoneCountry.CountryCodePicker;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginRegisterPhone extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static handle set to this activity in onCreate, passed as the context to the repositories
     * and NetworkUtil calls below.
     */
    public static Context activityContext;
    private CountDownTimer countDownTimer;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private ImageView backImage;
    private TextView nextStepText;
    private TextView smsHintText;
    private TextView toolbarTitle;
    private CircularProgressButton checkButton;
    private LinearLayout hintLayout;
    private String phoneNumber, nationCode, countryNameCode, authCode;
    private CountryCodePicker countryCodePicker;
    private SmsBroadcastReceiver smsReceiver;
    private WaCareCore waCareCore;
    private int retryLimit = 2;
    private ProgressBar progressBar;
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Remaining wrong-code tries; verifyPhoneCode counts it down and leaves the screen once it is
     * already at zero.
     */
    private int verifyErrorCount = 3;
    private int maxVerifyErrors = 3;
    private AppCompatTextView contentText, lineLinkText;
    private FirebaseAnalytics firebaseAnalytics;

    private Gson gson;
    private RsaKeyPair rsaKeyPair;

    private boolean isFromTag, isFromInit;
    private LoginWithThirdPartyModel thirdPartyModel;
    /**
     * Holds one entry, whether the SMS code field matches the code pattern; every reader uses
     * index 0, so addTextWatchers must add it before any watcher can fire.
     */
    private List<Boolean> validFlags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored screenshot preference is on, FLAG_SECURE keeps this window's content out
        // of screenshots and screen recordings.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.login_register_phone);
        activityContext = this;
        gson = new Gson();
        logStartSignUp();
        // Order matters: views must be bound before watchers are attached, and watchers (which add
        // validFlags entry 0) must exist before readIntentData, because its phoneEdit.setText
        // fires afterTextChanged and that callback writes validFlags and touches the button and
        // code field.
        bindViews();
        addTextWatchers();
        readIntentData();
        registerSmsReceiver();
        bindClickListeners();
        // The key pair must exist before fetchServerPublicKeys runs, because its response writes
        // the server keys into it. Its own keys are the device's, which later answers are sealed to.
        rsaKeyPair = new RsaKeyPair();
        UserInfoSQLiteModel device = new UserInfoDao(this).getUserInfo();
        rsaKeyPair.setMyPrivateKeyStr(device.getMyPrivateRsaKey());
        rsaKeyPair.setMyPublicKeyStr(device.getMyPublicRsaKey());
        rsaKeyPair.setMyEccPrivateKeyStr(device.getMyPrivateEccKey());
        rsaKeyPair.setMyEccPublicKeyStr(device.getMyPublicEccKey());
        fetchServerPublicKeys();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Filled from DeviceHintReader when the SMS receiver is registered.
     */
    private ArrayList<String> phoneHints;

    /**
     * The retriever is started before the send request, so it is already listening when the code
     * message arrives; the model carries the normal-account registration SMS type and the picker's
     * country name code as the language.
     */
    private void requestSmsCode() {
        startSmsRetriever();
        phoneNumber = CommonHelper.stripLeadingZero(phoneEdit.getText().toString());
        nationCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryNameCode = countryCodePicker.getSelectedCountryNameCode();
        LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
        loginPhoneModel.setPhone(phoneNumber);
        loginPhoneModel.setNativeCode(nationCode);
        loginPhoneModel.setLanguage(countryNameCode);
        loginPhoneModel.setType(waCareCore.getSmsTypeModel().getNORMAL_ACCOUNT_REG());
        sendSmsCode(loginPhoneModel);
    }

    private void bindClickListeners() {
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The idle label decides the action: the check label runs the uniqueness check,
                // the resend label requests a new code, and the send-SMS label matches neither
                // branch, so that click does nothing.
                final boolean isTryToRegisterPhone = checkButton.getIdleText().equals(getString(R.string.registerPhoneInfo_textView_check));
                final boolean isTryToSendSMS = checkButton.getIdleText().equals(getString(R.string.registerPhoneInfo_textView_sendSMS));
                final boolean isTryToResend = checkButton.getIdleText().equals(getString(R.string.registerPhoneInfo_textView_reSend));
                // A progress of -1 is the error state set after a refused request; clicks are
                // ignored until an edit to the phone field resets progress to 0.
                if (checkButton.getProgress() == -1) return;
                if (isTryToRegisterPhone) {
                    //check phone unique
                    phoneNumber = CommonHelper.stripLeadingZero(phoneEdit.getText().toString());
                    nationCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                    LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
                    loginPhoneModel.setPhone(phoneNumber);
                    loginPhoneModel.setNativeCode(nationCode);
                    checkPhoneNumber(loginPhoneModel);
                } else if (isTryToResend) {
                    requestSmsCode();
                }
            }
        });

        // Method references keep the three handlers as plain private methods further down.
        nextStepText.setOnClickListener(this::onNextStepClick);
        backImage.setOnClickListener(this::onBackClick);
        lineLinkText.setOnClickListener(LoginRegisterPhone::openLineFriendLink);
    }

    /**
     * Both watchers write the same validFlags slot; the phone watcher always clears it, and only
     * the code watcher can set it.
     */
    private void addTextWatchers() {
        validFlags.add(Boolean.FALSE);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // The pattern comes from the app's verification format model and is compiled on
                // each edit; matches() needs the whole text to fit, not just a part of it.
                Pattern ps = Pattern.compile(waCareCore.getVerificationFormatModel().getPatternPhoneFormat());
                Matcher ms = ps.matcher(phoneEdit.getText().toString());

                //重設按鈕狀態
                cancelCountDown();
                // Any edit undoes the code step: the button returns to idle, and the hint, next
                // step and code field are hidden, so a code is never sent against a number that
                // has changed since.
                checkButton.setProgress(0);
                smsHintText.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                nextStepText.setVisibility(View.GONE);
                smsCodeEdit.setEnabled(false);
                // cancelCountDown only resets the label when a timer exists, so this branch covers
                // a send-SMS label left without one.
                if (checkButton.getIdleText().equals(getString(R.string.registerPhoneInfo_textView_sendSMS))) {
                    //to set as default text
                    checkButton.setEnabled(true);
                    checkButton.setIdleText(getString(R.string.registerPhoneInfo_textView_check));
                    checkButton.setText(getString(R.string.registerPhoneInfo_textView_check));
                }
                smsCodeEdit.setVisibility(View.GONE);


                //驗證表單值無誤可開放check按鈕
                if (ms.matches()) {
                    //手動設定status list
                    validFlags.set(0,Boolean.FALSE);
                    checkButton.setEnabled(true);
                    checkButton.setBackgroundResource(R.drawable.button_rounded_orange);
                    phoneEdit.setError(null);
                } else {
                    //手動設定status list
                    validFlags.set(0,Boolean.FALSE);
                    checkButton.setEnabled(false);
                    checkButton.setBackgroundResource(R.drawable.button_rounded_gray);
                    phoneEdit.setError(getString(R.string.registerPhoneInfo_editText_phoneErrorHint));
                }

                //判斷是否符合next button狀態
                CommonHelper.setBackgroundIfAllTrue(nextStepText,validFlags,R.drawable.bg_b5b5b6_rounded,R.drawable.bg_f08327_rounded);
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A code counts as valid only when the whole text fits the app's valid-code
                // pattern; the flag is rewritten on every edit, so deleting one digit clears it
                // again.
                Pattern ps = Pattern.compile(waCareCore.getVerificationFormatModel().getPatternValidCode());
                Matcher ms = ps.matcher(smsCodeEdit.getText().toString());

                if (ms.matches()) {
                    //手動設定status list
                    validFlags.set(0, Boolean.TRUE);
                    smsCodeEdit.setError(null);
                } else {
                    //手動設定status list
                    validFlags.set(0, Boolean.FALSE);
                    smsCodeEdit.setError(getString(R.string.registerPhoneInfo_ediText_smsErrorHint));
                }
                //判斷是否符合next button狀態
                CommonHelper.setBackgroundIfAllTrue(nextStepText,validFlags,R.drawable.bg_b5b5b6_rounded,R.drawable.bg_f08327_rounded);
            }
        });
    }

    /**
     * Started by sendSmsCode about one second after a successful send, once the button has shown
     * its full circle and returned to idle.
     */
    private void startCountDown() {
        // 30000 ms in 1000 ms steps; the label shows whole seconds left by integer division, e.g.
        // 29,400 ms left shows 29.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Both the phone field and the button stay disabled on every tick, so neither the
                // number nor a resend can change during the countdown.
                phoneEdit.setEnabled(false);
                checkButton.setEnabled(false);
                checkButton.setIdleText(getString(R.string.registerPhoneInfo_textView_reSendCount, millisUntilFinished / 1000));
                checkButton.setText(getString(R.string.registerPhoneInfo_textView_reSendCount, millisUntilFinished / 1000));
            }

            // The resend label set here is what the click listener routes to requestSmsCode; the
            // timer is not cleared, so a later phone edit still finds it in cancelCountDown and
            // restores the check label.
            public void onFinish() {
                phoneEdit.setEnabled(true);
                checkButton.setEnabled(true);
                checkButton.setIdleText(getString(R.string.registerPhoneInfo_textView_reSend));
                checkButton.setText(getString(R.string.registerPhoneInfo_textView_reSend));
            }
        }.start();
    }

    /**
     * Starts Google Play services' SMS Retriever, whose result arrives as the SMS_RETRIEVED
     * broadcast caught by the receiver registered in registerSmsReceiver; both task listeners
     * ignore the result.
     */
    private void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever, inspect Exception for more details
            }
        });

    }

    /**
     * Nulling the field makes repeated calls harmless, since the phone watcher calls this on every
     * keystroke.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            checkButton.setIdleText(getString(R.string.registerPhoneInfo_textView_check));
            checkButton.setText(getString(R.string.registerPhoneInfo_textView_check));

        }
    }

    private void logStartSignUp() {
        try {
            // Obtain the FirebaseAnalytics instance.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // Milliseconds become seconds with three decimals, e.g. 1700000000123 ms gives
            // "1700000000.123"; String.format uses the default locale, so the decimal mark follows
            // the device setting.
            String currentTime = String.format("%.3f", System.currentTimeMillis() / 1000.0);
            bundle.putString("item_time", currentTime);
            firebaseAnalytics.logEvent("start_sing_up", bundle);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===LoginRegisterPhone", "triggerLogEvent Error:", e);
        }
    }

    private void bindViews() {

        backImage = (ImageView) findViewById(R.id.register_phone_back_page);
        hintLayout = (LinearLayout) findViewById(R.id.lin_check_num_hint);
        nextStepText = (TextView) findViewById(R.id.tv_register_phone_next_step);

        smsHintText = (TextView) findViewById(R.id.tv_SMS_hint);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
        checkButton = (CircularProgressButton) findViewById(R.id.bt_register_check_phone_num);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.bt_countryCode);
        // The code drives the button with progress values 0 for idle, 50 while the check request
        // runs, 100 for success and -1 for error with an error text.
        checkButton.setIndeterminateProgressMode(true);
        progressBar = (ProgressBar) findViewById(R.id.pb_check);
        contentText = (AppCompatTextView) findViewById(R.id.registerPhoneContent);
        lineLinkText = (AppCompatTextView) findViewById(R.id.line_link_text);

    }

    /**
     * Both flags come from intent extras whose keys the app's extra tag model supplies; either
     * flag puts the screen into bind mode with its own intro text and title.
     */
    private void readIntentData() {
        isFromTag = getIntent().getBooleanExtra(waCareCore.getExtraTagModel().getIntentFromTag(), false);
        isFromInit = getIntent().getBooleanExtra(waCareCore.getExtraTagModel().getIntentFromInit(), false);

        String content = getString(R.string.sendVerificationCodeTitle);
        if (isFromTag || isFromInit) {
            content = "WaCare 於2021/8/8起 WaCare全面轉為以手機號碼登入模式，請綁定您的手機馬上獲得新體驗！";
        }
        contentText.setText(content);
        toolbarTitle.setText(getString(isFromTag || isFromInit ? R.string.loginRegisterInfoConnect_textView_bindPhone : R.string.loginRegisterInfoConnect_textView_buildAccount));

        //非tag、子页面下获取上一页传参数
        if (!isFromTag && !isFromInit) {
            //前页面会传loginPhoneModel参数过来，如果有拿到extra直接设置序号与区码。
            String jsonLoginPhoneModel = getIntent().getStringExtra("LoginPhoneModel");
            if (jsonLoginPhoneModel != null) {
                Gson gson = new Gson();
                LoginPhoneModel myModel = gson.fromJson(jsonLoginPhoneModel, LoginPhoneModel.class);
                if (myModel.getPhone() != null) {
                    phoneEdit.setText(myModel.getPhone());
                    // A failure to apply the country code is only printed, leaving the picker on
                    // its current country.
                    try {
                        CommonHelper.setCountryCode(countryCodePicker, myModel.getCountryCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The third-party login model is read only in register mode, so it stays null in bind mode
        // and is forwarded to LoginRegisterInfo either way.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserRegisterTag()) != null && !isFromTag && !isFromInit) {
            thirdPartyModel = (LoginWithThirdPartyModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserRegisterTag());
        }
    }


    /**
     * Register-mode check of the typed code; only status 1 counts as success, and every outcome
     * re-enables next step or leaves the screen.
     */
    private void verifyPhoneCode(LoginPhoneModel model) {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(LoginRegisterPhone.this, d);

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getStatusCode() == 1) {
                    smsHintText.setVisibility(View.GONE);
                    // The raw field text is forwarded here, not the stripped phoneNumber that was
                    // sent to the server.
                    String phoneText = phoneEdit.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("phoneNum", phoneText);
                    intent.putExtra("phoneNationCode", nationCode);
                    intent.putExtra("countryNameCode", countryNameCode);
                    intent.putExtra("authCode", authCode);
                    // Server key fields are filled only once fetchServerPublicKeys has answered;
                    // until then they keep whatever RsaKeyPair starts with.
                    intent.putExtra("rsaKeyPair", gson.toJson(rsaKeyPair));
                    intent.putExtra(waCareCore.getExtraTagModel().getUserRegisterTag(), thirdPartyModel);
                    intent.setClass(LoginRegisterPhone.this, LoginRegisterInfo.class);
                    startActivity(intent);
                } else {
                    nextStepText.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    // Starting from 3, wrong codes show 2, 1 and then 0 tries left; a fourth wrong
                    // code finds the count at zero and opens LoginForgetPasswordVerificationError
                    // instead.
                    if (verifyErrorCount > 0){
                        verifyErrorCount--;
                        smsHintText.setVisibility(View.VISIBLE);
                        smsHintText.setText(getString(R.string.registerPhoneInfo_textView_verificationCodeError, verifyErrorCount));
                        // Returning here skips the finish() below, so the user stays on this
                        // screen to type another code.
                        return;
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(LoginRegisterPhone.this, LoginForgetPasswordVerificationError.class);
                        startActivity(intent);
                    }

                }
                finish();
            }

            // A failed request only lifts the busy state, so the user can tap next step again.
            @Override
            public void onError(Throwable e) {
                nextStepText.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };

        AuthClient.getInstance().loginByPhone(apiObserver, activityContext, waCareCore, model, false);
    }

    /**
     * Bind-mode path: links the number to the signed-in user, then records it locally and reports
     * success to the caller.
     */
    private void bindPhoneNumber(LoginPhoneModel loginPhoneModel) {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(activityContext, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Any positive status counts as success here, unlike verifyPhoneCode, which needs
                // exactly 1.
                if (httpResult.getStatusCode() > 0) {
                    UserInfoDao userInfoDao = new UserInfoDao(activityContext);
                    UserInfoSQLiteModel updateModel =  userInfoDao.getUserInfo();
                    // The local user row gets the same native code and stripped phone that were
                    // sent, so later screens read the bound number without another request.
                    updateModel.setNativeCode(loginPhoneModel.getNativeCode());
                    updateModel.setPhone(loginPhoneModel.getPhone());
                    userInfoDao.update(updateModel);

                    Intent intent = new Intent();
                    intent.putExtra("phoneNum", loginPhoneModel.getPhone());
                    intent.putExtra("phoneNationCode", nationCode);
                    intent.putExtra("countryNameCode", countryNameCode);
                    intent.putExtra("authCode", authCode);
                    intent.putExtra("rsaKeyPair", gson.toJson(rsaKeyPair));
                    intent.putExtra(waCareCore.getExtraTagModel().getUserRegisterTag(), thirdPartyModel);
                    // The bind-mode flags go along so LoginRegisterInfo can tell binding from
                    // registration.
                    intent.putExtra(waCareCore.getExtraTagModel().getIntentFromInit(), isFromInit);
                    intent.putExtra(waCareCore.getExtraTagModel().getIntentFromTag(), isFromTag);
                    intent.setClass(LoginRegisterPhone.this, LoginRegisterInfo.class);
                    startActivity(intent);

                    // The activity that opened this one gets RESULT_OK with isBindPhoneSuccess set
                    // to true, while LoginRegisterInfo is started on top.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("isBindPhoneSuccess", true);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Context toastContext;
                    String message;
                    // Status -33 shows the number-already-registered message; any other
                    // non-positive status shows the general replace-number failure text.
                    if (httpResult.getStatusCode() == -33) {
                        toastContext = activityContext;
                        message = getString(R.string.settingReplacePhoneNumber_textView_newPhoneNumberHasRegistered);
                    } else {
                        toastContext = LoginRegisterPhone.this;
                        message = toastContext.getString(R.string.settingReplacePhoneNumber_textView_replacePhoneNumberFail);
                    }
                    CommonHelper.showToast(toastContext, message, 0);
                    nextStepText.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                nextStepText.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().bindPhoneWithKeys(apiObserver, activityContext, waCareCore, loginPhoneModel, false);
    }

    /**
     * Enables the view only when every flag is true: one false entry sets isAllChecked to false
     * and nothing sets it back; an empty list leaves it enabled.
     */
    private void updateNextButtonState(View nextStepText, List<Boolean> validFlags) {
        boolean isAllChecked = true;
        for (int i = 0; i < validFlags.size(); i++) {
            if (!validFlags.get(i)) isAllChecked = validFlags.get(i);
        }

        if (isAllChecked){
            nextStepText.setEnabled(true);
        }else{
            nextStepText.setEnabled(false);
        }

    }

    /**
     * Uniqueness check run from the check button: status 1 moves on to the code step, -6 marks the
     * number as already registered, and any other status shows the server's message in a toast.
     */
    private void checkPhoneNumber(LoginPhoneModel model) {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Progress 50 is set when the request subscribes, so the button shows its working
                // state before any answer.
                checkButton.setProgress(50);
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(LoginRegisterPhone.this, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                //判斷表單驗證成功
                if (httpResult.getStatusCode() == 1) {
                    // Shows the code field and next step, then requests the code straight away, so
                    // one tap checks the number and sends the SMS.
                    checkButton.setProgress(100);
                    smsCodeEdit.setVisibility(View.VISIBLE);
                    nextStepText.setVisibility(View.VISIBLE);
                    requestSmsCode();
                } else if (httpResult.getStatusCode() == -6) {
                    //手機號碼已註冊提示訊息
                    checkButton.setProgress(-1);
                    // The hint layout stays visible until the next phone edit hides it again.
                    hintLayout.setVisibility(View.VISIBLE);
                    checkButton.setErrorText(getString(R.string.registerPhoneInfo_textView_checkPhoneError));
                } else {
                    //其他錯誤提示
                    Toast.makeText(activityContext, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().loginPhoneSync(apiObserver, activityContext, waCareCore, model, false);
    }


    /**
     * Fills the server's RSA and ECC public keys into rsaKeyPair from the "publicKeyRsa" and
     * "publicKeyEcc" payload fields; on any other status, an empty payload or an error the key
     * holder is left unchanged.
     */
    private void fetchServerPublicKeys() {
        ApiObserver apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(activityContext, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                if (httpResult.getStatusCode() == 1) {
                    if (httpResult.getPayLoad() != null) {
                        rsaKeyPair.setServerPublicKeyStr(httpResult.getPayLoad().get("publicKeyRsa").getAsString());
                        rsaKeyPair.setServerEccPublicKeyStr(httpResult.getPayLoad().get("publicKeyEcc").getAsString());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        SecurityRepository.getInstance().fetchServerKey(apiObserver);
    }


    /**
     * The receiver listens for the SMS Retriever's SMS_RETRIEVED action and is registered on the
     * application context, so onDestroy must unregister it from that same context.
     */
    private void registerSmsReceiver() {
        // Reads the device's phone hints once when the screen is built.
        phoneHints = new DeviceHintReader(this).getHints();
        smsReceiver = new SmsBroadcastReceiver();
        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        this.getApplicationContext().registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Unregistering only after a receiver was created avoids an exception for a receiver that was
     * never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonHelper.isNotNull(smsReceiver)) {
            this.getApplicationContext().unregisterReceiver(smsReceiver);
        }
    }


    /**
     * Next step is disabled and the spinner shown first so a second tap can't send the code twice;
     * each request's callbacks turn them back.
     */
    private void onNextStepClick(View view) {
        nextStepText.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        phoneNumber = CommonHelper.stripLeadingZero(phoneEdit.getText().toString());
        nationCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryNameCode = countryCodePicker.getSelectedCountryNameCode();
        authCode = smsCodeEdit.getText().toString();
        LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
        loginPhoneModel.setPhone(phoneNumber);
        loginPhoneModel.setNativeCode(nationCode);
        loginPhoneModel.setAuthCode(authCode);
        // The country code goes in the picker's lower-case name code form, while the native code
        // carries the plus-prefixed dialling code.
        loginPhoneModel.setCountryCode(countryCodePicker.getSelectedCountryLowerNameCode());
        loginPhoneModel.setReset(false);
        // Bind mode adds the current client ID as the user ID so the server links the number to
        // that account; register mode sends no user ID.
        if (isFromTag || isFromInit) {
            loginPhoneModel.setUserId(waCareCore.getClientModel().getClientID());
            bindPhoneNumber(loginPhoneModel);
        } else {
            verifyPhoneCode(loginPhoneModel);
        }
    }

    /**
     * Going back clears any third-party session held by LoginManager before the screen closes.
     */
    private void onBackClick(View view) {
        LoginManager.getInstance().logOut();
        finish();
    }

    /**
     * Static because it needs no activity state; it starts the view action from the clicked view's
     * own context.
     */
    private static void openLineFriendLink(View view) {
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://lin.ee/example"));
        view.getContext().startActivity(browserIntent);
    }

    /**
     * Sends the code request; a positive status starts the resend countdown, status -7 shows when
     * sending opens again, and any other status or error puts the button into its error state.
     */
    private void sendSmsCode(LoginPhoneModel model) {
        ApiObserver apiObserver = new ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(LoginRegisterPhone.this, d);
            }

            @Override
            public void onNext(HttpResult<RegisterPhoneValidateResponseModel> httpResult) {
                //驗證手機號碼並發送簡訊結果
                if (httpResult.getStatusCode() > 0) {
                    Toast.makeText(LoginRegisterPhone.this, getString(R.string.registerPhoneInfo_textView_sendSMSSuccess), Toast.LENGTH_SHORT).show();
                    // The full circle stays for 500 ms, then the button goes idle and after
                    // another 500 ms the countdown starts, about one second after the success in
                    // total.
                    checkButton.setProgress(100);
                    //加入滿圈圈畫面停留片刻
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    checkButton.setProgress(0);
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The flag is cleared and the code field enabled
                                                    // only once the countdown starts, so a code typed
                                                    // earlier doesn't count for this send.
                                                    startCountDown();
                                                    //手動設定status list
                                                    validFlags.set(0,Boolean.FALSE);
                                                    smsCodeEdit.setEnabled(true);
                                                    smsCodeEdit.setFocusable(true);
                                                    //判斷是否符合next button狀態
                                                    CommonHelper.setBackgroundIfAllTrue(nextStepText,validFlags,R.drawable.bg_b5b5b6_rounded,R.drawable.bg_f08327_rounded);
                                                }
                                            }, 500);
                                }
                            },
                            500);

                }
                //連續發送簡訊超過3次、顯示3次輸入錯誤倒數結束期限
                else if (httpResult.getStatusCode() == -7) {
                    checkButton.setProgress(-1);
                    checkButton.setErrorText(getString(R.string.loginForgetPassword_textView_validateFailThreeTimes));
                    // waitTime is read as epoch milliseconds; an empty or absent value leaves only
                    // the error text on the button.
                    String limitTimeOrg = httpResult.getPayLoad().getWaitTime();
                    if (limitTimeOrg != null && !limitTimeOrg.isEmpty()) {
                        Calendar tCalendar = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat();
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat output = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        SimpleDateFormat testsdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                        long limitTime = Long.parseLong(limitTimeOrg);
                        tCalendar.setTimeInMillis(limitTime);
                        // The shown time is waitTime plus one day and eight hours, formatted in
                        // the device's time zone; e.g. a waitTime of 0 is shown as 32 hours after
                        // the epoch, in local time.
                        tCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        tCalendar.add(Calendar.HOUR, 8);
                        String formatted = output.format(tCalendar.getTime()).toString();
                        smsHintText.setVisibility(View.VISIBLE);
                        smsHintText.setText(getString(R.string.registerPhoneInfo_textView_sendSMSFailThreeTimes) + " " + formatted);
                    }
                }
                else {
                    // On a refused send the code field is disabled and updateNextButtonState
                    // disables next step, since the cleared flag makes the list not all true.
                    checkButton.setProgress(-1);
                    checkButton.setErrorText(getString(R.string.registerPhoneInfo_textView_sendSMSFail));
                    //手動設定status list
                    validFlags.set(0,Boolean.FALSE);
                    smsCodeEdit.setEnabled(false);
                    //判斷是否符合next button狀態
                    updateNextButtonState(nextStepText,validFlags);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request that never reached the server fails as a refused one does.
                checkButton.setProgress(-1);
                checkButton.setErrorText(getString(R.string.registerPhoneInfo_textView_sendSMSFail));
                validFlags.set(0,Boolean.FALSE);
                smsCodeEdit.setEnabled(false);
                updateNextButtonState(nextStepText,validFlags);
            }

            @Override
            public void onComplete() {
            }
        };

        AuthClient.getInstance().loginByPhoneAutofill(apiObserver, activityContext, waCareCore, model, false);
    }
}
