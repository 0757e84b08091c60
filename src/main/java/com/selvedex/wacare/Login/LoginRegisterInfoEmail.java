/*
 * Binds an email address to the signed-in client in three steps: an account check, an emailed
 * code, then registration. The check button's idle text doubles as its mode. handleCheckButton
 * compares that text with string resources to choose between checkEmail and sendEmailCode, and the
 * text watchers and the resend countdown rewrite it. validStates holds one flag that is true only
 * while the code field matches the configured pattern. That flag gates the finish frame's click,
 * which calls registerEmail, and EmailBindObserver handles the result. Editing the email resets
 * the whole flow. onCreate's order matters: core is set first, intent extras are read before the
 * views, and the views are bound before the listeners and the layout sizing.
 */
package com.selvedex.wacare.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.UserInfoRepository;

import app.http.AuthClient;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CircularProgressButton.CircularProgressButton;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.EmailAuthMode;
import com.selvedex.wacare.Login.Model.IsDuplicateMode;
import com.selvedex.wacare.Login.Model.LoginThirdPartyRegisterModel;
import com.selvedex.wacare.Login.Model.RegisterEmailModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxview.ViewClicks;

public class LoginRegisterInfoEmail extends AppCompatActivity {
    /**
     * The Application object, cast in onCreate; it supplies the client model, the validation
     * patterns, the timing values, the extra tags and the screen info used throughout.
     */
    WaCareCore core;


    /**
     * Sent as the language of the auth-email request; it is only assigned here.
     */
    private String language = "zh-tw";

    final ExecutorService executor = Executors.newSingleThreadExecutor();
    private CountDownTimer countDownTimer;
    /**
     * Holds a single entry added by addTextWatchers. Every other use reads or sets index 0, so
     * those calls rely on onCreate having run addTextWatchers.
     */
    private List<Boolean> validStates = new ArrayList<>();
    private ImageView backButton;
    private TextView mailContentText;
    private EditText emailEdit, smsCodeEdit;
    private CircularProgressButton checkButton;
    TextView smsHintText;
    private ProgressBar progressBar;
    private FrameLayout finishFrame;
    private LoginThirdPartyRegisterModel thirdPartyModel;
    /**
     * Copied from the code field each time registerEmail builds a request.
     */
    private String authCode;

    /**
     * Stays empty unless the intent carries an "activityType" extra. "GiveCoupon" changes the
     * content text in bindViews, and the value is forwarded with the registration request.
     */
    private String activityType = "";

    /**
     * Set in onCreate to the latest created screen and cleared when that screen is destroyed;
     * EmailBindObserver shows its toasts through it.
     */
    public static Context instance;

    //*****LinearLayout大小****
    private LinearLayout scrollBody;
    /**
     * Enables the view only when every flag is true; one false disables it, and an empty list
     * enables it. For example, [true, false] sets allTrue to false, so the view is disabled.
     */
    private void updateViewEnabled(View view, List<Boolean> items) {
        Boolean allTrue = true;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i)) {
                allTrue = items.get(i);
            }
        }
        if (allTrue) {
            view.setEnabled(true);
        }
        else {
            view.setEnabled(false);
        }

    }

    /**
     * Asks the server whether the typed email already belongs to an account, and chains
     * sendEmailCode only when it does not.
     */
    private void checkEmail(){
        String email = emailEdit.getText().toString();
        ApiObserver<HttpResult<IsDuplicateMode>> queryAccount = new ApiObserver<HttpResult<IsDuplicateMode>>() {
            @Override
            public void onSubscribe(Disposable d) {
                checkButton.setProgress(50);
            }

            @Override
            public void onNext(HttpResult<IsDuplicateMode> responseModelHttpResult) {
                // A duplicate puts the button into its error state with the duplicate message, yet
                // the code field and finish frame are still shown and no code is sent. The other
                // branch marks the check as done and requests the code at once.
                if(responseModelHttpResult.getPayLoad().isDuplicate()){
                    checkButton.setProgress(100);
                    checkButton.setErrorText(getString(R.string.loginRegisterInfoEmail_textView_emailDuplicate));
                    checkButton.setProgress(-1);
                    //显示已注册
                    smsCodeEdit.setVisibility(View.VISIBLE);
                    finishFrame.setVisibility(View.VISIBLE);
                }else{
                    checkButton.setProgress(100);
                    smsCodeEdit.setVisibility(View.VISIBLE);
                    finishFrame.setVisibility(View.VISIBLE);
                    sendEmailCode();
                }


            }

            @Override
            public void onError(Throwable e) {
                checkButton.setErrorText(getString(R.string.loginRegisterInfoEmail_textView_sendError));
                checkButton.setProgress(-1);
            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().queryAccount(queryAccount, email);

    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.register_phone_back_page);
        finishFrame = (FrameLayout) findViewById(R.id.fra_finish);
        smsHintText = (TextView) findViewById(R.id.tv_SMS_hint);
        mailContentText = (TextView) findViewById(R.id.registerMailContentTx);
        emailEdit = (EditText) findViewById(R.id.et_email);
        smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
        progressBar = (ProgressBar) findViewById(R.id.pb_register);
        checkButton = (CircularProgressButton) findViewById(R.id.bt_register_check_phone_num);
        checkButton.setIndeterminateProgressMode(true);

        // activityType is already known here because readIntentExtras runs before bindViews in
        // onCreate.
        if(activityType.equals("GiveCoupon")){
            mailContentText.setText("輸入驗證信箱接收最新優惠資訊，即可獲得優惠抵用券 NT 300元");
        }

    }

    private void readIntentExtras() {

        // thirdPartyModel stays null when the intent has no extra under core's register tag.
        if(getIntent().getSerializableExtra(core.getExtraTagModel().getUserRegisterTag()) != null){
            thirdPartyModel = (LoginThirdPartyRegisterModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserRegisterTag());
        }
        if(getIntent().getStringExtra("activityType") != null){
            activityType = getIntent().getStringExtra("activityType");
        }
    }

    private void adjustLayoutHeights() {
        //********bar*******
        LinearLayout barLayout;
        barLayout = (LinearLayout) findViewById(R.id.bar_layout);
        //**********ScrollBody
        scrollBody = (LinearLayout) findViewById(R.id.lin_scroll_body);
        // Heights scale with the screen. On a 1600 px tall screen, the scroll body gets
        // 1600*260/800 = 520 px, and the finish frame and bar each get 1600*3/40 = 120 px with
        // integer division. The finish frame uses core's stored screen height, while the other two
        // use the display metrics.
        scrollBody.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels*260)/800;
        //**********finishFrame
        finishFrame.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight()*3)/40;
        barLayout.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels*3)/40;

    }

    /**
     * Called by EmailBindObserver around the registration request. Loading disables and grays the
     * finish frame and shows the spinner; clearing it restores the orange ripple background and
     * hides the spinner.
     */
    final void setLoading(boolean loading) {

        if (loading) {
            finishFrame.setEnabled(false);
            finishFrame.setBackgroundResource(R.color.waCareGray);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            finishFrame.setEnabled(true);
            finishFrame.setBackgroundResource(R.drawable.selectable_item_ripple_gray_bg_orange);
            progressBar.setVisibility(View.GONE);

        }

    }

    private void handleCheckButton(Object o) {
        // The idle text selects the action. If it matches none of the three strings, as with a
        // countdown label, the click does nothing.
        boolean isCheckEmail = (checkButton.getIdleText().equals(getString(R.string.loginRegisterInfoEmail_textView_checkEmail))) ? true : false; //檢查電郵
        boolean isSendEmail = (checkButton.getIdleText().equals(getString(R.string.loginRegisterInfoEmail_textView_sendEmail))) ? true : false; //送出電郵
        boolean isResend = (checkButton.getIdleText().equals(getString(R.string.registerPhoneInfo_textView_reSend))) ? true : false; //再次傳送電郵

        if (isCheckEmail) checkEmail();
        else if (isSendEmail || isResend) sendEmailCode();

    }
    /**
     * Builds the request from the current email, the typed code and the client ID. The email read
     * here is handed to EmailBindObserver, so the stored value matches the submitted one.
     */
    private void registerEmail(View view) {

        String email = emailEdit.getText().toString();
        authCode = smsCodeEdit.getText().toString();

        RegisterEmailModel registerEmailModel = new RegisterEmailModel();
        RegisterEmailModel.UserInfo userInfo = new RegisterEmailModel.UserInfo();
        userInfo.setEmail(email);
        userInfo.setUserId(core.getClientModel().getClientID());
        registerEmailModel.setAuthCode(authCode);
        registerEmailModel.setUserInfo(userInfo);

        ApiObserver<HttpResult<String>> registerEmail = new EmailBindObserver(this, view, email);

        UserInfoRepository.getInstance().registerEmail(registerEmail, registerEmailModel,activityType);

    }

    //重發程式
    private void sendEmailCode() {

        // The email type is always "NORMAL_ACCOUNT_REG"; only the address comes from the field.
        EmailAuthMode emailAuthMode = new EmailAuthMode();
        emailAuthMode.setEmail(emailEdit.getText().toString());
        emailAuthMode.setEmailType("NORMAL_ACCOUNT_REG");
        emailAuthMode.setLanguage(language);

        ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>> authEmail = new ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                checkButton.setProgress(50);
            }

            @Override
            public void onNext(HttpResult<RegisterPhoneValidateResponseModel> responseModelHttpResult) {
                // Positive statuses mean the code email was sent; any other status takes the
                // failure branches below.
                if (responseModelHttpResult.getStatusCode() > 0) {
                    Toast.makeText(LoginRegisterInfoEmail.this, LoginRegisterInfoEmail.this.getString(R.string.registerPhoneInfo_textView_sendSMSSuccess), Toast.LENGTH_SHORT).show();
                    checkButton.setProgress(100);
                    // The button is reset to progress 0 one second after success. Half a second
                    // later the countdown starts and the code field opens, about 1.5 s in total.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkButton.setProgress(0);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startResendCountdown();
                                    // The flag is reset to false, so the finish frame enabled
                                    // below still ignores clicks until the code watcher sees a
                                    // matching code.
                                    validStates.set(0, false);
                                    smsCodeEdit.setEnabled(true);
                                    finishFrame.setEnabled(true);
                                    CommonHelper.setBackgroundIfAllTrue(finishFrame, validStates, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);
                                }
                            }, 500);
                        }
                    }, 1000);
                } else {
                    // Status -7 shows the three-failures error on the button and, when the payload
                    // has a wait time, a hint with the time when sending is allowed again.
                    if (responseModelHttpResult.getStatusCode() == -7) {
                        checkButton.setProgress(-1);
                        checkButton.setErrorText(LoginRegisterInfoEmail.this.getString(R.string.loginForgetPassword_textView_validateFailThreeTimes));

                        //显示时间
                        String limitTimeStr =  responseModelHttpResult.getPayLoad().getWaitTime();
                        String limitTimeStrF = "";
                        if (limitTimeStr != null && !limitTimeStr.isEmpty()){
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat();
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            DateFormat LongFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            DateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                            //Long UnixTime
                            Long limitTimeUnix = Long.parseLong(limitTimeStr);
                            //+8
                            calendar.setTimeInMillis(limitTimeUnix);
                            String f3 = LongFormat.format(calendar.getTime()).toString();

                            //再加等待時間
                            limitTimeUnix = limitTimeUnix + core.getTimingModel().getSMSWaitMillSecond();
                            //+8
                            calendar.setTimeInMillis(limitTimeUnix);
                            String f1 = LongFormat.format(calendar.getTime()).toString();
                            //+16
                            String limitTime = ISO8601DATEFORMAT.format(calendar.getTime()).toString();
                            //ISO8601DATEFORMAT 轉 UTC
                                try {
                                    // If parsing fails, limitTimeStrF stays empty and the hint
                                    // shows the message followed only by a space.
                                    limitTimeStrF = WaCareCore.formatDateTime(limitTime,"fullTimeSlash");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                        //显示封锁讯息
                        smsHintText.setVisibility(View.VISIBLE);
                        smsHintText.setText(LoginRegisterInfoEmail.this.getString(R.string.registerPhoneInfo_textView_sendSMSFailThreeTimes) + " " + limitTimeStrF);
                        }

                    } else {
                        // Other failures lock the code field. updateViewEnabled then disables the
                        // finish frame because the flag was just set to false.
                        checkButton.setProgress(-1);
                        checkButton.setErrorText(LoginRegisterInfoEmail.this.getString(R.string.registerPhoneInfo_textView_sendSMSFail));
                        validStates.set(0, false);
                        smsCodeEdit.setEnabled(false);
                        updateViewEnabled(finishFrame, validStates);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request errors only show the send error on the button; the code field and finish
                // frame keep their state.
                checkButton.setErrorText(LoginRegisterInfoEmail.this.getString(R.string.loginRegisterInfoEmail_textView_sendError));
                checkButton.setProgress(-1);
            }

            @Override
            public void onComplete() {

            }
        };
        AuthClient.getInstance().requestEmailAuth(authEmail, emailAuthMode);

    }

    private void bindListeners() {

        // throttleFirst lets the first click through and drops any further clicks in the next 3
        // seconds, so a double tap sends one request.
        addDisposable(ViewClicks.clicks(checkButton).throttleFirst(3, TimeUnit.SECONDS).
                subscribe(ob -> {
                    handleCheckButton(ob);
                }));


        finishFrame.setOnClickListener((View view) -> {
            // Registration runs only while the single flag is true, meaning the code field
            // currently matches the code pattern.
            if (validStates.get(0)) {
                registerEmail(view);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                LoginRegisterInfoEmail.this.finish();
            }
        });

    }

    private void addTextWatchers() {
        // The single flag starts false, so the finish frame ignores clicks until a valid code is
        // typed.
        validStates.add(false);

        //emailEdit
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The email pattern is read from core's verification model and compiled on every
                // edit.
                Pattern get_pattern = Pattern.compile(core.getVerificationFormatModel().getPatternEmailFormat());
                Matcher match_Pattern = get_pattern.matcher(emailEdit.getText().toString());

                // Any edit to the email restarts the flow: the countdown stops, the hint, finish
                // frame and code field are hidden, and the button returns to check-email mode.
                cancelCountdown();
                checkButton.setProgress(0);
                smsHintText.setVisibility(View.GONE);
                finishFrame.setVisibility(View.GONE);
                smsCodeEdit.setEnabled(false);
                checkButton.setIdleText(getString(R.string.loginRegisterInfoEmail_textView_checkEmail));
                checkButton.setText(getString(R.string.loginRegisterInfoEmail_textView_checkEmail));

                boolean isDisplaySendSMS = (checkButton.getIdleText().equals(getString(R.string.loginRegisterInfoEmail_textView_sendEmail))) ? true : false;
                if(isDisplaySendSMS){
                    checkButton.setEnabled(true);
                    checkButton.setIdleText(getString(R.string.loginRegisterInfoEmail_textView_checkEmail));
                    checkButton.setText(getString(R.string.loginRegisterInfoEmail_textView_checkEmail));
                }

                smsCodeEdit.setVisibility(View.GONE);
                // Both branches leave the flag false. A matching email only enables the orange
                // check button; a non-matching one disables it, grays it and shows the field
                // error.
                if(match_Pattern.matches()){
                    validStates.set(0, false);
                    checkButton.setEnabled(true);
                    checkButton.setBackgroundResource(R.drawable.button_rounded_orange);
                    emailEdit.setError(null);
                }else{
                    validStates.set(0, false);
                    checkButton.setEnabled(false);
                    checkButton.setBackgroundResource(R.drawable.button_rounded_gray);
                    emailEdit.setError(getString(R.string.registerPhoneInfo_editText_emailErrorHint));
                }

                CommonHelper.setBackgroundIfAllTrue(finishFrame, validStates, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);
            }
        });

        //smsCodeEdit
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is true only while the whole code matches core's valid-code pattern;
                // any other text sets it false and shows the field error.
                Pattern get_pattern = Pattern.compile(core.getVerificationFormatModel().getPatternValidCode());
                Matcher match_Pattern = get_pattern.matcher(smsCodeEdit.getText().toString());
                if(match_Pattern.matches()){
                    validStates.set(0, true);
                    smsCodeEdit.setError(null);
                }else{
                    validStates.set(0, false);

                    smsCodeEdit.setError(getString(R.string.registerPhoneInfo_ediText_smsErrorHint));
                }
                CommonHelper.setBackgroundIfAllTrue(finishFrame, validStates, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);
            }
        });

    }

    //倒數計時
    private void startResendCountdown() {

        // Runs 30 seconds with one-second ticks. The label shows whole seconds left, so 12,500 ms
        // remaining shows 12.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick, so no resend can start during the
                // countdown.
                checkButton.setEnabled(false);

                checkButton.setIdleText(getString(R.string.registerPhoneInfo_textView_reSendCount, millisUntilFinished / 1000));
                checkButton.setText(getString(R.string.registerPhoneInfo_textView_reSendCount, millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                //倒數完畢顯示重送按鈕
                checkButton.setEnabled(true);
                // The reSend idle text is what handleCheckButton maps to sendEmailCode, so the
                // next click requests a new code.
                checkButton.setIdleText(getString(R.string.registerPhoneInfo_textView_reSend));
                checkButton.setText(getString(R.string.registerPhoneInfo_textView_reSend));

            }
        };

        countDownTimer.start();
    }

    private void cancelCountdown() {
        // Nulling the timer makes a second call a no-op. The button text is reset only when a
        // countdown had been started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            checkButton.setIdleText(getString(R.string.loginRegisterInfoEmail_textView_checkEmail));
            checkButton.setText(getString(R.string.loginRegisterInfoEmail_textView_checkEmail));
        }
    }

    public void addDisposable(final Disposable disposable) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // core must be set first, because every step below reads from it.
        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // FLAG_SECURE blocks screenshots of this window when the stored preference is true; a
        // missing preference counts as false.
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.login_register_info_email);
        instance = this;
        // Extras are read before bindViews, which depends on activityType, and the views are bound
        // before the listeners, watchers and sizing that use them.
        readIntentExtras();
        bindViews();
        bindListeners();
        addTextWatchers();
        adjustLayoutHeights();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the button after the screen is gone.
        cancelCountdown();
        // The identity check keeps this screen's destroy from clearing a reference that a newer
        // screen has already set.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
