/*
 * Runs a three-step screen that changes the signed-in account's phone number. The user first
 * enters the old number and the server checks it; when the server answers with status -6, a
 * ViewSwitcher reveals the send-code button for the new number. A successful send shows the code
 * field and the finish button, and finishing submits the new number, the code and the client ID to
 * bind the phone. Text watchers keep two shared flag lists in step with the fields and send any
 * edit to a phone number back to the first step. An SMS retriever receiver can fill in the code
 * automatically through showAccountError.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import api.UserInfoRepository;

import app.login.callback.AccountView;

import app.net.NetworkUtil;

import app.http.AuthClient;

import observer.ApiObserver;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.selvedex.wacare.CircularProgressButton.CircularProgressButton;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
import com.selvedex.wacare.Login.SmsBroadcastReceiver.SmsBroadcastReceiver;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.PhoneCountry.CountryCodePicker;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements AccountView so that SmsBroadcastReceiver, which is given this activity as its
 * listener, can deliver codes through showAccountError and timeouts through hideAccountError.
 */
public class SettingReplacePhoneNumber extends Activity implements AccountView {
    private ImageView backAccount;
    private CountryCodePicker bt_old_countryCode;
    private CountryCodePicker bt_new_countryCode;
    private EditText et_old_phone_num;
    private EditText et_new_phone_num;
    private EditText et_sms_code;
    private AppCompatTextView bt_check_num;
    private CircularProgressButton bt_send_SMS;
    private TextView tv_finish;
    private ViewSwitcher switcher_check_phone;
    private LinearLayout lin_new_phone_editText;
    private LinearLayout lin_scroll_body;
    private FrameLayout fra_toolbar;
    private WaCareCore appCore;
    private Context context;

    /**
     * Holds the code text read from et_sms_code when the finish button is pressed.
     */
    private String AuthCode = "";
    /**
     * Two flags, seeded in initTextWatchers: index 0 means the old number matches the phone
     * pattern, and index 1 means the new number matches it and differs from the old one.
     */
    private List<Boolean> oldPhoneValid = new ArrayList<>();
    /**
     * Single flag at index 0 that gates the finish button; it is seeded in initTextWatchers.
     */
    private List<Boolean> codeValid = new ArrayList<>();
    private String code = "";

    private SmsBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * Latest numbers read from the fields, after CommonHelper.stripLeadingZero, so a typed
     * 0912345678 is stored without the leading zero.
     */
    private String oldPhone = "";
    private String newPhone = "";

    /***
     * 接收簡訊驗證碼
     * @param otp
     */
    @Override
    public void showAccountError(String otp) {
        // Blank codes are ignored; a non-blank one is posted to the UI thread because the
        // receiver's callback may arrive off it and only the main thread may touch views.
        if (CommonHelper.isNotBlank(otp)) {
            runOnUiThread(() -> fillSmsCode(otp));
        }
    }

    @Override
    public void hideAccountError() {
        // The timeout only produces a toast; the form stays as it is, so the user can press send
        // again.
        runOnUiThread(() -> showTimeoutMessage());
    }

    /***
     * 驗證舊手機號碼
     * @param v
     */
    private void checkOldPhone(View v) {
        // Step one: the number is normalized and paired with the selected "+code" of the old
        // picker before the server check.
        oldPhone = CommonHelper.stripLeadingZero(et_old_phone_num.getText().toString());
        String countryCode = bt_old_countryCode.getSelectedCountryCodeWithPlus();
        LoginPhoneModel phoneModel = new LoginPhoneModel();
        phoneModel.setPhone(oldPhone);
        phoneModel.setNativeCode(countryCode);
        checkPhoneNumber(phoneModel);
    }

    /***
     * 點擊發送簡訊
     * @param v
     */
    private void sendSmsClick(View v) {
        newPhone = CommonHelper.stripLeadingZero(et_new_phone_num.getText().toString());
        String countryCode = bt_new_countryCode.getSelectedCountryCodeWithPlus();
        String countryCodeLang = bt_new_countryCode.getSelectedCountryNameCode();
        LoginPhoneModel phoneModel = new LoginPhoneModel();
        phoneModel.setPhone(newPhone);
        phoneModel.setNativeCode(countryCode);
        phoneModel.setLanguage(countryCodeLang);
        // The SMS type comes from the core's SMS type model, and the language is the new picker's
        // country name code, so the server knows which kind of code message to send.
        phoneModel.setType(appCore.getSmsTypeModel().getNORMAL_ACCOUNT_BIND_PHONE());
        sendSms(phoneModel);
    }

    private void verifyNewPhone(View v) {
        // Every field is read again at submit time rather than reused from sendSmsClick, so the
        // request carries whatever the user sees now.
        newPhone = CommonHelper.stripLeadingZero(et_new_phone_num.getText().toString());
        String countryCode = bt_new_countryCode.getSelectedCountryCodeWithPlus();
        AuthCode = et_sms_code.getText().toString();
        LoginPhoneModel phoneModel = new LoginPhoneModel();
        phoneModel.setPhone(newPhone);
        phoneModel.setNativeCode(countryCode);
        phoneModel.setAuthCode(AuthCode);
        // The lower-case country name code and the client ID from the core are sent with the
        // number, and the server uses them to decide which account to rebind.
        phoneModel.setCountryCode(bt_new_countryCode.getSelectedCountryLowerNameCode());
        phoneModel.setUserId(appCore.getClientModel().getClientID());
        replacePhoneNumber(phoneModel);
    }

    private void fillSmsCode(String code) {
        // Setting the text fires et_sms_code's TextWatcher, which validates the code and updates
        // codeValid, so autofilled codes pass the same check as typed ones.
        et_sms_code.setText(code);
    }

    private void showTimeoutMessage() {
        CommonHelper.showToastAsync(context, "Time out, please resend");
    }

    /***
     * 取得驗證碼API
     * @param phoneModel
     */
    private void sendSms(LoginPhoneModel phoneModel) {
        new StringBuilder().append("sendSMS loginPhoneModel: ").append(new Gson().toJson(phoneModel));
        ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>> observer = new
                ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Putting the button at 50 shows its indeterminate spinner, enabled in
                        // setupLayoutSizes, while the request runs.
                        bt_send_SMS.setProgress(50);
                        new NetworkUtil().showOfflineToastAndDispose(SettingReplacePhoneNumber.this, d);
                    }

                    @Override
                    public void onNext(HttpResult<RegisterPhoneValidateResponseModel> result) {
                        // Any positive status counts as sent: the button shows completion and
                        // setVerifyVisible(true) reveals the code field and finish button.
                        if (result.getStatusCode() > 0) {
                            bt_send_SMS.setProgress(100);
                            Toast.makeText(SettingReplacePhoneNumber.this, getString(R.string.settingReplacePhoneNumber_textView_sendSMSSuccess), Toast.LENGTH_SHORT).show();
                            setVerifyVisible(true);
                        } else if (result.getStatusCode() == -7) {
                            bt_send_SMS.setProgress(0);
                            String limitTimeOrg = result.getPayLoad().getWaitTime();
                            if (limitTimeOrg == null || limitTimeOrg.isEmpty()) {
                                return;
                            }

                            Calendar mCalendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            long tw_millSecond = appCore.getTimingModel().getTWMillSecond();
                            long resend_millSecond = appCore.getTimingModel().getSMSWaitMillSecond();
                            // The wait time is parsed as epoch milliseconds and the two
                            // timing-model offsets are added to it; for example, a payload of
                            // "1000" with offsets 2000 and 3000 formats the instant 6000 ms in the
                            // device's calendar and appends it to the toast.
                            long limitTime = Long.parseLong(limitTimeOrg);
                            mCalendar.setTimeInMillis(limitTime);
                            String ts = sdf.format(mCalendar.getTime()).toString();
                            new StringBuilder().append("limitTimeOrg (TimeStamp):").append(limitTime).append(", ").append(ts);
                            limitTime += tw_millSecond + resend_millSecond;
                            mCalendar.setTimeInMillis(limitTime);
                            new StringBuilder().append("limitTimeEnd (UTC +16):").append(limitTime).append(", ").append(sdf.format(mCalendar.getTime()));
                            ts = sdf.format(mCalendar.getTime()).toString();
                            Toast.makeText(SettingReplacePhoneNumber.this, getString(R.string.registerPhoneInfo_textView_sendSMSFailThreeTimes) + " " + ts, Toast.LENGTH_SHORT).show();
                        } else {
                            bt_send_SMS.setProgress(0);
                            // Any other status clears the code flag and disables the code field
                            // before the finish button's background is refreshed from the flag.
                            codeValid.set(0, false);
                            Toast.makeText(SettingReplacePhoneNumber.this, getString(R.string.registerPhoneInfo_textView_sendSMSFail), Toast.LENGTH_SHORT).show();
                            et_sms_code.setEnabled(false);
                            CommonHelper.setBackgroundIfAllTrue(tv_finish, codeValid, R.color.waCareGray, R.drawable.ripple_blue_bg_gray);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("onError: ").append(e);
                        // On a transport error only the button and a toast are reset; codeValid
                        // and the code field are left unchanged.
                        bt_send_SMS.setProgress(0);
                        Toast.makeText(SettingReplacePhoneNumber.this, getString(R.string.registerPhoneInfo_textView_sendSMSFail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                };
        // The observer is handed to AuthClient, which subscribes it to the send-code request; the
        // false argument is passed through unchanged.
        AuthClient.getInstance().loginByPhoneAutofill(observer,
                context, appCore, phoneModel, false);
    }

    /***
     * 檢查驗證碼
     */
    private void initTextWatchers() {

        // The lists must be seeded here before any watcher or setVerifyVisible calls set(index,
        // ...) on them, because set on an empty ArrayList throws IndexOutOfBoundsException;
        // onCreate therefore runs this before the user can type.
        oldPhoneValid.add(false);
        oldPhoneValid.add(false);
        codeValid.add(false);
        et_old_phone_num.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The pattern is compiled from the core's format model on every change and must
                // match the whole text, not just a prefix.
                Matcher matcher_num = Pattern.compile(appCore.getVerificationFormatModel().getPatternPhoneFormat()).matcher(et_old_phone_num.getText().toString());
                // Any edit to the old number hides and clears the code step, so a code sent for
                // earlier input can never be submitted.
                codeValid.set(0, false);
                setVerifyVisible(false);
                if (matcher_num.matches()) {
                    oldPhoneValid.set(0, true);
                    et_new_phone_num.setEnabled(true);
                    et_old_phone_num.setError(null);
                } else {
                    oldPhoneValid.set(0, false);
                    et_old_phone_num.setError(getString(R.string.registerPhoneInfo_editText_phoneErrorHint));
                }
                // If the form had already passed the old-number check (child 1), it is sent back
                // to child 0 so the changed number has to be checked again.
                if (switcher_check_phone.getDisplayedChild() == 1) {
                    switcher_check_phone.setDisplayedChild(0);
                    bt_send_SMS.setVisibility(View.GONE);
                    bt_send_SMS.setProgress(0);
                    bt_check_num.setVisibility(View.VISIBLE);
                }
                CommonHelper.setBackgroundIfAllTrue(bt_check_num, oldPhoneValid, R.drawable.button_rounded_gray, R.drawable.button_rounded_orange);
                CommonHelper.setBackgroundIfAllTrue(tv_finish, codeValid, R.color.waCareGray, R.drawable.ripple_white_bg_orange);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        et_new_phone_num.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                Matcher matcher_num = Pattern.compile(appCore.getVerificationFormatModel().getPatternPhoneFormat()).matcher(et_new_phone_num.getText().toString());
                codeValid.set(0, false);
                setVerifyVisible(false);
                if (matcher_num.matches()) {
                    et_new_phone_num.setError(null);
                    // Only the trimmed digits are compared, so the same digits count as "same as
                    // old" even when the two pickers show different country codes.
                    if (!et_new_phone_num.getText().toString().trim().equals(et_old_phone_num.getText().toString().trim())) {
                        oldPhoneValid.set(1, true);
                    } else {
                        oldPhoneValid.set(1, false);
                        et_new_phone_num.setError(getString(R.string.registerPhoneInfo_editText_phoneSameAsOldHint));
                    }
                } else {
                    oldPhoneValid.set(1, false);
                    et_new_phone_num.setError(getString(R.string.registerPhoneInfo_editText_phoneErrorHint));
                }
                // As with the old number, editing the new number after the check returns the form
                // to the check step.
                if (switcher_check_phone.getDisplayedChild() == 1) {
                    switcher_check_phone.setDisplayedChild(0);
                    bt_send_SMS.setVisibility(View.GONE);
                    bt_send_SMS.setProgress(0);
                    bt_check_num.setVisibility(View.VISIBLE);
                }
                CommonHelper.setBackgroundIfAllTrue(bt_check_num, oldPhoneValid, R.drawable.button_rounded_gray, R.drawable.button_rounded_orange);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        et_sms_code.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The code is valid only if the whole text matches the core's code pattern; the
                // result goes straight into codeValid[0] for the finish button.
                Matcher matcher_code = Pattern.compile(appCore.getVerificationFormatModel().getPatternValidCode()).matcher(et_sms_code.getText().toString());
                if (matcher_code.matches()) {
                    codeValid.set(0, true);
                    et_sms_code.setError(null);
                } else {
                    codeValid.set(0, false);
                    et_sms_code.setError(getString(R.string.registerPhoneInfo_ediText_smsErrorHint));
                }
                CommonHelper.setBackgroundIfAllTrue(tv_finish, codeValid, R.color.waCareGray, R.drawable.ripple_gray_bg_orange);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

    }

    /***
     * 開始接收驗證碼
     */
    private void startSmsRetriever4() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

        // Starts SmsRetriever. The matching SMS message will be sent via a Broadcast
        // Intent with action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The failure message is built here but is not shown to the user; the form works
                // without autofill, and codes can still be typed by hand.
                new StringBuilder().append("Error").append(e.toString());
            }
        });
    }

    /***
     * 更新手機號碼
     * @param loginPhoneModel
     */
    private void replacePhoneNumber(LoginPhoneModel loginPhoneModel) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The offline check receives the Disposable, so the request can be dropped before
                // it goes out when there is no network.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                new StringBuilder().append("changeUserPasswordAPIWithEncrypt onNext: ").append(new Gson().toJson(result));
                // A positive status means the number was replaced, and the screen closes; status
                // -33 keeps the screen open with an error and focus on the new-number field;
                // anything else gives a generic failure toast.
                if (result.getStatusCode() > 0) {

                    Toast.makeText(SettingReplacePhoneNumber.this, R.string.settingReplacePhoneNumber_textView_replacePhoneNumberSuccess, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result.getStatusCode() == -33) {
                    et_new_phone_num.requestFocus();
                    et_new_phone_num.setError(getString(R.string.settingReplacePhoneNumber_textView_newPhoneNumberHasRegistered));
                } else {
                    Toast.makeText(SettingReplacePhoneNumber.this, R.string.settingReplacePhoneNumber_textView_replacePhoneNumberFail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("changeUserPasswordAPIWithEncrypt onError: ").append(e);
                Toast.makeText(SettingReplacePhoneNumber.this, R.string.settingReplacePhoneNumber_textView_replacePhoneNumberFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        };
        // The request is sent through UserInfoRepository with the observer above; the false
        // argument is passed through unchanged.
        UserInfoRepository.getInstance().bindPhoneWithKeys(observer,
                context, appCore, loginPhoneModel, false);

    }

    /***
     * 這邊是檢查手機號碼是不是舊的
     * @param loginPhoneModel
     */
    private void checkPhoneNumber(LoginPhoneModel loginPhoneModel) {
        new StringBuilder().append("checkPhoneNumber: ").append(new Gson().toJson(loginPhoneModel));
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(SettingReplacePhoneNumber.this, d);
            }

            @Override
            public void onNext(HttpResult result) {
                new StringBuilder().append("checkPhoneNumber result: ").append(new Gson().toJson(result));
                // Status 1 here means the old number is wrong: the send button is disabled and the
                // form stays on the check step.
                if (result.getStatusCode() == 1) {
                    Toast.makeText(SettingReplacePhoneNumber.this, getString(R.string.settingReplacePhoneNumber_textView_oldPhoneNumberWrong), Toast.LENGTH_SHORT).show();
                    bt_send_SMS.setEnabled(false);
                } else if (result.getStatusCode() == -6) {
                    switcher_check_phone.setDisplayedChild(1);
                    bt_send_SMS.setEnabled(true);
                } else {
                    new StringBuilder().append("onNext error: ").append(new Gson().toJson(result));
                    // Any other status shows the server's own message as the toast text.
                    Toast.makeText(SettingReplacePhoneNumber.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                Toast.makeText(SettingReplacePhoneNumber.this, R.string.settingReplacePhoneNumber_textView_replacePhoneNumberFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }

        };
        // The old-number check goes through loginPhoneSync with this observer; its result drives
        // the ViewSwitcher above.
        UserInfoRepository.getInstance().loginPhoneSync(observer,
                context, appCore, loginPhoneModel, false);

    }


    private void bindViews() {
        // Must run after setContentView, because findViewById searches only the inflated layout
        // and returns null before it exists.
        backAccount = (ImageView) findViewById(R.id.backToAccount);
        bt_old_countryCode = (CountryCodePicker) findViewById(R.id.bt_old_countryCode);
        bt_new_countryCode = (CountryCodePicker) findViewById(R.id.bt_new_countryCode);
        et_old_phone_num = (EditText) findViewById(R.id.et_old_phone_num);
        et_new_phone_num = (EditText) findViewById(R.id.et_new_phone_num);
        et_sms_code = (EditText) findViewById(R.id.et_sms_code);
        bt_check_num = (AppCompatTextView) findViewById(R.id.bt_check_num);
        bt_send_SMS = (CircularProgressButton) findViewById(R.id.bt_send_SMS);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        switcher_check_phone = (ViewSwitcher) findViewById(R.id.switcher_check_phone);
        lin_new_phone_editText = (LinearLayout) findViewById(R.id.lin_new_phone_editText);
        lin_scroll_body = (LinearLayout) findViewById(R.id.lin_scroll_body);
        fra_toolbar = (FrameLayout) findViewById(R.id.fra_toolbar);
    }

    /***
     * Start Reading SMS
     */
    private void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();

        // received codes and timeouts are delivered to this activity
        mSmsBroadcastReceiver.setOtpListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is registered on the application context, so it must be unregistered on
        // that same context in onDestroy or it outlives the activity.
        this.getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);

        // The retriever is started only after the receiver is registered, so a matching message
        // that arrives right away is not missed.
        startSmsRetriever4();
    }

    private void setupLayoutSizes() {
        ViewGroup.LayoutParams head = fra_toolbar.getLayoutParams();
        // Multiplying before dividing keeps the fractions from truncating to zero in integer math:
        // for a 2000-pixel screen the toolbar gets 2000*3/40 = 150 and the body gets 2000*177/200
        // = 1770.
        head.height = appCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        ViewGroup.LayoutParams body = lin_scroll_body.getLayoutParams();
        body.height = appCore.loadScreenInfo().getScreenHeight() * 177 / 200;
        // Indeterminate mode makes the progress value 50 set in sendSms show as a spinner.
        bt_send_SMS.setIndeterminateProgressMode(true);
    }

    private void setVerifyVisible(boolean isVerify) {

        if (isVerify) {
            // Revealing the step marks the code as valid straight away, before anything is typed;
            // the code field's watcher will overwrite this flag on the first edit.
            codeValid.set(0, true);
            et_sms_code.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text fires the code watcher, which may set an error hint on the empty
            // field; the next line clears that hint, so the order matters.
            et_sms_code.setText("");
            et_sms_code.setError(null);
            codeValid.set(0, false);
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // jump when they reappear.
            et_sms_code.setVisibility(View.INVISIBLE);
            tv_finish.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft-input mode is set before super.onCreate so the window resizes around the
        // keyboard from the start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences preferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = preferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is on, FLAG_SECURE keeps this window out of screenshots and
        // the recent-apps preview.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.setting_replace_phone_number);
        this.context = this;
        // Order matters: views are bound before sizing and listeners use them, and the receiver is
        // registered before the text watchers are attached.
        bindViews();
        setupLayoutSizes();
        registerSmsReceiver();
        setClickListeners();
        initTextWatchers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not get as far as registering the
        // receiver.
        if (CommonHelper.isNotNull(mSmsBroadcastReceiver)) {
            this.getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
        }
    }

    public void setClickListeners() {
        backAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The buttons follow the flow: check the old number, send a code to the new one, then
        // submit.
        bt_check_num.setOnClickListener(v -> checkOldPhone(v));

        bt_send_SMS.setOnClickListener(v -> sendSmsClick(v));

        tv_finish.setOnClickListener(v -> verifyNewPhone(v));
    }

}
