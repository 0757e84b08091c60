/*
 * Takes the SMS verification code for password recovery, either typed or filled in from an SMS
 * read through the SMS Retriever API, and checks it with loginByPhone. onCreate registers an
 * SmsBroadcastReceiver with this activity as its listener and starts the retriever before
 * inflating the layout. It then reads the phone model from the intent, finds the views, binds the
 * clicks and adds a format watcher. The receiver reaches the activity through the AccountView
 * methods, which fill in the code or show a timeout toast on the UI thread. A positive verify
 * status opens LoginSetNewPassword with the phone model; failures count down remainingAttempts
 * before sending the user back to the chooser.
 */
package com.selvedex.wacare.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import observer.ApiObserver;

import app.net.NetworkUtil;

import app.http.AuthClient;

import app.login.callback.AccountView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
import com.selvedex.wacare.Login.SmsBroadcastReceiver.SmsBroadcastReceiver;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements AccountView so that the SMS receiver can call back into this activity.
 */
public class LoginForgetPasswordEnterVerification extends Activity implements AccountView  {

    private WaCareCore appCore;
    private SmsBroadcastReceiver smsReceiver;
    private EditText codeInput;
    private ImageView backButton;
    private TextView nextButton, smsHintView;

    /**
     * Comes from the "phoneValidateModel" extra; the verify click adds the typed code to it and
     * passes it on to LoginSetNewPassword.
     */
    private RegisterPhoneValidateModel validateModel = null;
    private RegisterPhoneValidateResponseModel validateResponse = null;
    private List<Boolean> validityFlags = new ArrayList<>();

    private Context context = this;
    private String codeText = "";

    /**
     * Starts at 3 and only decreases; it belongs to this activity instance and is not saved.
     */
    private int remainingAttempts = 3;
    /**
     * In create-password mode, back and a missing phone model just finish this screen instead of
     * opening the chooser.
     */
    private boolean createPasswordMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before appCore is set and before setContentView; registration only needs the
        // application context.
        registerSmsReceiver();

        appCore = (WaCareCore)getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_forget_pwd_verification_code);

        readIntentExtras();
        initViews();
        bindClicks();
        addCodeTextWatcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the application context, matching where registerSmsReceiver registered
        // it; a receiver registered there would otherwise outlive the activity.
        if(CommonHelper.isNotNull(smsReceiver) ) getApplicationContext().unregisterReceiver(smsReceiver);
    }

    private void initViews() {
        backButton      = findViewById(R.id.forget_pwd_verification_code_back_page);
        nextButton      = findViewById(R.id.tv_next);
        smsHintView     = findViewById(R.id.tv_SMS_hint);
        codeInput       = findViewById(R.id.et_sms_code);
    }

    private void readIntentExtras() {
        // The create-password flag is read first because the missing-model branch below depends on
        // it.
        createPasswordMode = getIntent().getBooleanExtra(appCore.getExtraTagModel().getCreatePassWord(), false);

        if (getIntent().getSerializableExtra("phoneValidateModel") != null) {
            validateModel = (RegisterPhoneValidateModel) getIntent().getSerializableExtra("phoneValidateModel");
        }
        else {
            Toast.makeText(context, "手機號碼傳值為空", Toast.LENGTH_SHORT).show();

            if(!createPasswordMode) {
                Intent intent = new Intent();
                intent.setClass(LoginForgetPasswordEnterVerification.this, LoginForgetPasswordChoose.class);
                startActivity(intent);
            }

            // finish only schedules the close, so onCreate still goes on to initViews, bindClicks
            // and the watcher after this.
            finish();
        }

    }

    private void bindClicks() {
        backButton      .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!createPasswordMode) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), LoginForgetPasswordChoose.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        nextButton      .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored on the model as well as in the request, so it travels to
                // LoginSetNewPassword on success.
                validateModel.setAuthCode(codeInput.getText().toString());

                LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
                // Phone and nation code come from the model handed over by the phone screen, not
                // from any field on this screen.
                loginPhoneModel.setPhone(validateModel.getPhoneNumber().toString());
                loginPhoneModel.setNativeCode(validateModel.getNationCode().toString());
                loginPhoneModel.setAuthCode(codeInput.getText().toString());
                verifyCode(loginPhoneModel);
            }
        });
    }

    private void addCodeTextWatcher() {
        validityFlags.add(false);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code format comes from the app's verification format model and must match
                // the entire input.
                String patternValidCode1 = appCore.getVerificationFormatModel().getPatternValidCode();
                Pattern textPattern = Pattern.compile(patternValidCode1);
                Matcher textMatcher = textPattern.matcher(codeInput.getText().toString());
                if (textMatcher.matches()) {

                    validityFlags.set(0, true);
                    codeInput.setError(null);
                } else {

                    validityFlags.set(0, false);
                    codeInput.setError(getString(R.string.registerPhoneInfo_ediText_smsErrorHint));
                }
                // Recolours Next from the single-flag list, using the gray color and the orange
                // ripple drawable.
                CommonHelper.setBackgroundIfAllTrue(nextButton, validityFlags, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);
            }
        });
    }

    private void verifyCode(LoginPhoneModel loginPhoneModel) {

        ApiObserver phoneAuthObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult value) {

                int statusCode = value.getStatusCode();

                // Any positive status means the code was accepted.
                if (statusCode > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("phoneValidateModel", validateModel);
                    intent.putExtra(appCore.getExtraTagModel().getCreatePassWord(), createPasswordMode);
                    intent.setClass(LoginForgetPasswordEnterVerification.this, LoginSetNewPassword.class);
                    startActivity(intent);
                    finish();
                } else {

                    // Worked count: starting at 3, wrong codes one to three show 2, 1 and 0 tries
                    // left. The fourth wrong code finds 0, shows a toast and returns to
                    // LoginForgetPasswordChoose.
                    if (remainingAttempts > 0) {
                        remainingAttempts -= 1;
                        smsHintView.setVisibility(View.VISIBLE);
                        // The hint string takes the remaining count as its format argument.
                        smsHintView.setText(getString(R.string.registerPhoneInfo_textView_verificationCodeError, remainingAttempts));
                    } else {
                        CommonHelper commonHelper = new CommonHelper();
                        commonHelper.showToast(context, getString(R.string.loginForgetPassWordVerificationError_textView_title), Toast.LENGTH_SHORT);

                        Intent intent = new Intent();
                        intent.setClass(LoginForgetPasswordEnterVerification.this, LoginForgetPasswordChoose.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only shows a toast and does not use up an attempt.
                CommonHelper.showToastAsync(context, "Verification failed, please try again");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                (new NetworkUtil()).showOfflineToastAndDispose(context, d);
            }
        };

        AuthClient.getInstance().loginByPhone(phoneAuthObserver, context, appCore, loginPhoneModel, false);
    }

    // Listen for the verification code SMS
    private void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        // Passing this makes showAccountError and hideAccountError the receiver's callbacks.
        smsReceiver.setOtpListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);

        // The retriever is started after registration so the SMS_RETRIEVED_ACTION broadcast has a
        // receiver waiting for it.
        startSmsRetriever2();
    }

    private void fillCode(String stringValue) {
        // Setting the text triggers the code watcher, which validates a filled-in code the same
        // way as a typed one.
        codeInput.setText(stringValue);
    }

    private void showTimeout() {
        CommonHelper.showToastAsync(context, "Time out, please resend");
    }

    private void startSmsRetriever2() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Starts SmsRetriever. The matching SMS message will be sent via a Broadcast Intent with
        // action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever
            }
        });
    }

    // Fills in the code received by SMS
    @Override
    public void showAccountError(String stringValue) {
        // Blank values are ignored, so the field keeps whatever was typed.
        if(CommonHelper.isNotBlank(stringValue)) {
            // Views may only be changed on the UI thread, so the fill is posted there.
            runOnUiThread(() -> {
                fillCode(stringValue);
            });
        }
    }

    // SMS retrieval timed out
    @Override
    public void hideAccountError() {
        // The timeout toast is posted through runOnUiThread in the same way as the fill.
        runOnUiThread(() -> {
            showTimeout();
        });
    }
}
