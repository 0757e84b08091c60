/*
 * Collects a phone number for password recovery, checks it with the server, then either requests
 * an SMS code or hands off to the contact-based route. A text watcher keeps a one-element validity
 * list in step with the phone format pattern, and onNextClicked proceeds only when that flag is
 * true and no request is in flight. checkPhoneNumber calls loginPhoneSync; on status -6 it reads
 * the "forgetPWDMethod" extra to call sendSms or open LoginForgetPasswordSendFriend. sendSms moves
 * to LoginForgetPasswordEnterVerification on a positive status, passing the number and the
 * create-password flag. Both requests share the loading flag set by setLoading, and whichever
 * callback ends the flow clears it.
 */
package com.selvedex.wacare.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import observer.ApiObserver;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import app.http.AuthClient;

import app.ui3.FirebaseAuthManager;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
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

public class LoginForgetPasswordEnterPhone extends AppCompatActivity {

    private WaCareCore appCore;
    private CountryCodePicker countryCodePicker;
    private EditText phoneInput;
    private ProgressBar progressBar;
    private ImageView backButton;
    private TextView nextButton, smsHintView, titleView;

    /**
     * Filled from the inputs when Next is clicked and read again by the SMS and hand-off
     * callbacks, so edits made while a request runs do not change what is sent forward.
     */
    private String phoneNumber  = "";
    private String nationCode   = "";
    private String languageCode = "";

    private Context context = this;

    /**
     * Blocks a second submit while a request is pending; only setLoading changes it.
     */
    private boolean loading = false;

    /**
     * Holds one flag at index 0 for the phone field. addPhoneTextWatcher adds that element, so
     * onNextClicked depends on onCreate having called that method, or get(0) would throw.
     */
    private List<Boolean> validityFlags = new ArrayList<>();

    /**
     * Read from an intent extra under the app's create-password key; it changes the screen title
     * and is passed on to the verification screen.
     */
    private boolean createPasswordMode = false;
    private RegisterPhoneValidateModel validateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appCore = (WaCareCore)getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.forget_pwd_phone);

        // Must be read before initViews, which uses it to choose the title.
        createPasswordMode = getIntent().getBooleanExtra(appCore.getExtraTagModel().getCreatePassWord(), false);

        initViews();
        bindClicks();
        addPhoneTextWatcher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signs out of the Firebase auth instance each time the screen returns to the foreground,
        // so no earlier sign-in carries into this flow.
        FirebaseAuthManager.getAuth(context, "11").signOut();
    }

    private void initViews() {
        countryCodePicker   = findViewById(R.id.bt_countryCode);
        phoneInput          = findViewById(R.id.et_phone_num);
        progressBar         = findViewById(R.id.progressBar);
        backButton          = findViewById(R.id.forget_pwd_phone_back_page);
        nextButton          = findViewById(R.id.forget_pwd_login);
        smsHintView         = findViewById(R.id.tv_SMS_hint);
        titleView           = findViewById(R.id.titleName);
        // Create-password mode replaces the layout's title with a fixed text.
        if (createPasswordMode) titleView.setText("建立密碼");
    }

    /**
     * The button background turns gray while loading as a visual cue; clicks are actually blocked
     * by the loading flag, not by the background.
     */
    private void setLoading(boolean isLoading) {
        loading = isLoading;
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        nextButton.setBackgroundResource(
                isLoading ? R.color.waCareGray : R.drawable.selectable_item_ripple_white_bg_orange
        );
    }

    private void bindClicks() {
        nextButton      .setOnClickListener(this::onNextClicked);
        backButton      .setOnClickListener(this::onBackClicked);
    }

    private void onNextClicked(View v) {
        // Returns silently when the number does not match the pattern or a request is still
        // running.
        if (!validityFlags.get(0) || loading) return;
        setLoading(true);
        // The typed number goes through CommonHelper.stripLeadingZero before use, and the country
        // code and country name code are taken from the picker at this moment.
        phoneNumber     = CommonHelper.stripLeadingZero(phoneInput.getText().toString());
        nationCode      = countryCodePicker.getSelectedCountryCodeWithPlus();
        languageCode    = countryCodePicker.getSelectedCountryNameCode();

        LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
        loginPhoneModel.setPhone(phoneNumber);
        loginPhoneModel.setNativeCode(nationCode);
        // Loading stays on until a callback in checkPhoneNumber or sendSms clears it.
        checkPhoneNumber(loginPhoneModel);
    }

    private void onBackClicked(View v) {
        Intent nextPage = new Intent();
        nextPage.setClass(v.getContext(), LoginForgetPasswordChoose.class);
        startActivity(nextPage);
        finish();
    }

    /**
     * Status 1 shows the validate-fail toast and -6 continues by method. Any other status shows
     * the server's message. onError clears loading and shows the validate-fail toast.
     */
    private void checkPhoneNumber(LoginPhoneModel loginPhoneModel) {
        ApiObserver<HttpResult> checkPhoneNumberObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                (new NetworkUtil()).showOfflineToastAndDispose(context, d);
                // NetworkUtil may dispose the request when offline; a disposed request delivers no
                // result, so loading is cleared here or the button would stay locked.
                if (d.isDisposed()) setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                Toast.makeText(context, context.getString(R.string.loginForgetPassword_textView_validateFail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                Toast toast;
                if (httpResult.getStatusCode() == 1) {
                    toast = Toast.makeText(context, context.getString(R.string.loginForgetPassword_textView_validateFail), Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if (httpResult.getStatusCode() == -6) {
                    // 依傳送驗證碼目的開啟不同功能頁
                    int forgetPWDMethod = getIntent().getIntExtra("forgetPWDMethod", 0);
                    // A missing extra reads as 0, which takes the default branch. That branch
                    // ends with no message.
                    switch (forgetPWDMethod) {
                        case 100:            // 手機號碼
                            // send sms
                            LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
                            loginPhoneModel.setPhone(phoneNumber);
                            loginPhoneModel.setNativeCode(nationCode);
                            loginPhoneModel.setLanguage(languageCode);
                            loginPhoneModel.setType(appCore.getSmsTypeModel().getNORMAL_ACCOUNT_FORGET_PASSWORD());
                            // Returns before setLoading(false) while the SMS request is
                            // still pending; sendSms clears loading on its reply.
                            sendSms(loginPhoneModel);
                            return;
                        case 101:            // 好友手機
                        // This route sends no SMS. It passes the number in validateModel to
                        // LoginForgetPasswordSendFriend and finishes, returning before
                        // setLoading(false) because the screen is closing.
                        new CommonHelper().logMessage("===LoginForgetPasswordEnterPhone", "getUserInfoByPhone:", 2);
                        validateModel = new RegisterPhoneValidateModel();
                        validateModel.setNationCode(nationCode);
                        validateModel.setPhoneNumber(phoneNumber);

                        Intent intent = new Intent();
                        intent.setClass(LoginForgetPasswordEnterPhone.this, LoginForgetPasswordSendFriend.class);
                        intent.putExtra("phoneValidateModel", validateModel);
                        startActivity(intent);
                        finish();
                            return;
                        default:
                            break;
                    }
                }
                else {
                    toast = Toast.makeText(LoginForgetPasswordEnterPhone.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
                // Reached for status 1, for the server-message case, and for a -6 whose method is
                // neither 100 nor 101.
                setLoading(false);
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().loginPhoneSync(checkPhoneNumberObserver, context, appCore, loginPhoneModel, false);
    }

    private void sendSms(LoginPhoneModel loginPhoneModel) {

        ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>> smsObserver = new ApiObserver<HttpResult<RegisterPhoneValidateResponseModel>>() {
            @Override
            public void onNext(HttpResult<RegisterPhoneValidateResponseModel> validResult) {

                // Any positive status counts as sent; zero and negative values are failures, and
                // -7 is handled separately.
                int statusCode = validResult.getStatusCode();

                // Cleared before branching so that every outcome, including the early return in
                // the -7 branch, leaves the button usable.
                setLoading(false);
                if (statusCode > 0) {
                    Toast toast = Toast.makeText(context, context.getString(R.string.registerPhoneInfo_textView_sendSMSSuccess), Toast.LENGTH_SHORT);
                    toast.show();
                    validateModel = new RegisterPhoneValidateModel();
                    validateModel.setNationCode(nationCode);
                    validateModel.setPhoneNumber(phoneNumber);
                    Intent intent = new Intent();
                    intent.setClass(LoginForgetPasswordEnterPhone.this, LoginForgetPasswordEnterVerification.class);
                    intent.putExtra("phoneValidateModel", validateModel);
                    // Forwards the create-password flag so the verification screen keeps the same
                    // back and missing-data behaviour.
                    intent.putExtra(appCore.getExtraTagModel().getCreatePassWord(), createPasswordMode);
                    startActivity(intent);
                    finish();
                } else {
                    String limitTimeStr;
                    switch (statusCode) {
                        case -7:
                            // 1.從伺服器取得等待時間

                            String limitTimeStrOrg  = validResult.getPayLoad().getWaitTime();
                            // Without a wait time no toast is shown; loading was already cleared
                            // above.
                            if(limitTimeStrOrg == null || limitTimeStrOrg.isEmpty()) { return; }

                            Calendar waitTimeCalendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            // The payload wait time is parsed as epoch milliseconds; a non-numeric
                            // string makes Long.parseLong throw NumberFormatException.
                            long limitTimeOrgMilli = Long.parseLong(limitTimeStrOrg);
                            waitTimeCalendar.setTimeInMillis(limitTimeOrgMilli);
                            limitTimeStr = sdf.format(waitTimeCalendar.getTime()).toString();

                            // 2.add SMS wait period (align to TW timezone)
                            limitTimeOrgMilli = limitTimeOrgMilli + appCore.getTimingModel().getTWMillSecond() + appCore.getTimingModel().getSMSWaitMillSecond();
                            // The timing model's Taiwan offset and SMS wait period are added to
                            // the server time. If the two added values summed to 600000, a wait
                            // time of 1000 would be shown as the date-time for 601000 ms,
                            // formatted yyyy/MM/dd HH:mm:ss in the device's default time zone.
                            waitTimeCalendar.setTimeInMillis(limitTimeOrgMilli);

                            limitTimeStr = sdf.format(waitTimeCalendar.getTime()).toString();

                            Toast.makeText(context, context.getString(R.string.registerPhoneInfo_textView_sendSMSFailThreeTimes) + " " + limitTimeStr, Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            // Any other non-positive status, including zero, gets the generic
                            // send-failure toast.
                            Toast.makeText(context, context.getString(R.string.registerPhoneInfo_textView_sendSMSFail), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                Toast.makeText(context, context.getString(R.string.registerPhoneInfo_textView_sendSMSFail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                (new NetworkUtil()).showOfflineToastAndDispose(context, d);
                if (d.isDisposed()) setLoading(false);
            }
        };

        // loginByPhoneAutofill sends the SMS request built in case 100, with its language and SMS
        // type set.
        AuthClient.getInstance().loginByPhoneAutofill(smsObserver, context, appCore, loginPhoneModel, false);
    }

    private void addPhoneTextWatcher() {

        validityFlags.add(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The pattern is fetched and compiled on every edit, so a change in the format
                // model applies at the next keystroke.
                Pattern phonePattern = Pattern.compile(appCore.getVerificationFormatModel().getPatternPhoneFormat()); // get phone num. Format
                Matcher phoneMaatcher = phonePattern.matcher(phoneInput.getText().toString());
                // matches() requires the whole text to fit the pattern, not just a part of it.
                if (phoneMaatcher.matches()) {

                    validityFlags.set(0, true);
                    phoneInput.setError(null);
                } else {

                    validityFlags.set(0, false);
                    phoneInput.setError(getString(R.string.registerPhoneInfo_editText_phoneErrorHint));
                }
                // Recolours Next from the single-flag list, using the gray color and the orange
                // ripple drawable.
                CommonHelper.setBackgroundIfAllTrue(nextButton, validityFlags, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);
            }
        });
    }
}
