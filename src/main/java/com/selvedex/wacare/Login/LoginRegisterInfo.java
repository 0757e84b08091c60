package com.selvedex.wacare.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import api.UserInfoRepository;

import app.net.NetworkUtil;

import base.AppInjectBaseActivity;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Security.DecryptModel;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

/**
 * Last step of phone registration: the user sets a password for the number verified on
 * LoginRegisterPhone. The number, its codes and the key pair come in the intent extras. A
 * successful registration answers with the encrypted client credentials, which LoginWelcome
 * receives as "waCareRequestToken".
 */
public class LoginRegisterInfo extends AppInjectBaseActivity {
    private WaCareCore app;
    private EditText etPass, etRepass;
    private TextView tvRegister;
    private ImageView ivBack;
    private ProgressBar pbRegister;

    /**
     * Set by LoginRegisterInfoPrefs.
     */
    SharedPreferences preferences;

    private String phoneNum, nationCode, countryNameCode, authCode;
    private RsaKeyPair rsaKeyPair;
    private LoginWithThirdPartyModel thirdPartyModel;
    private String password = "", rePassword = "";
    private boolean passwordValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        setContentView(R.layout.login_register_info);

        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        nationCode = intent.getStringExtra("phoneNationCode");
        countryNameCode = intent.getStringExtra("countryNameCode");
        authCode = intent.getStringExtra("authCode");
        rsaKeyPair = new Gson().fromJson(intent.getStringExtra("rsaKeyPair"), RsaKeyPair.class);
        thirdPartyModel = (LoginWithThirdPartyModel) intent.getSerializableExtra(app.getExtraTagModel().getUserRegisterTag());

        etPass = findViewById(R.id.et_pass);
        etRepass = findViewById(R.id.et_repass);
        tvRegister = findViewById(R.id.tv_register);
        ivBack = findViewById(R.id.iv_register_info_back);
        pbRegister = findViewById(R.id.pb_register);

        etRepass.setEnabled(false);
        tvRegister.setEnabled(false);
        etPass.addTextChangedListener(new PasswordWatcher());
        etRepass.addTextChangedListener(new PasswordWatcher());
        tvRegister.setOnClickListener(this::onRegisterClicked);
        ivBack.setOnClickListener(view -> finish());
    }

    /**
     * The password must fit the length limits and the confirmation must match it.
     */
    private class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            password = etPass.getText().toString();
            rePassword = etRepass.getText().toString();
            boolean lengthOk = password.length() >= app.getVerificationFormatModel().getPasswordMinLength()
                    && password.length() <= app.getVerificationFormatModel().getPasswordMaxLength();
            etRepass.setEnabled(lengthOk);
            etPass.setError(lengthOk ? null : getString(R.string.registerPhoneInfo_editText_detailErrorPwdHint, app.getVerificationFormatModel().getPasswordMinLength()));
            if (lengthOk && rePassword.length() > 0 && !rePassword.equals(password)) {
                etRepass.setError(getString(R.string.registerPhoneInfo_editText_detailErrorRePwdHint));
            } else {
                etRepass.setError(null);
            }
            passwordValid = lengthOk && rePassword.equals(password);
            tvRegister.setEnabled(passwordValid);
            tvRegister.setBackgroundResource(passwordValid ? R.drawable.selectable_item_ripple_gray_bg_orange : R.color.waCareGray);
        }
    }

    private void onRegisterClicked(View view) {
        if (!passwordValid) return;
        setLoading(true);

        RegisterPhoneDetailModel model = new RegisterPhoneDetailModel();
        RegisterPhoneDetailModel.UserPhone userPhone = model.new UserPhone();
        userPhone.setPhone(phoneNum);
        userPhone.setNativeCode(nationCode);
        userPhone.setCountryCode(countryNameCode);
        userPhone.setAuthCode(authCode);
        model.setUserPhone(userPhone);
        model.setPassword(password);
        model.setUserInfo(buildUserInfo());

        UserInfoRepository.getInstance().registerPhone(new RegisterObserver(model.getUserInfo()), this, app, model, rsaKeyPair, false);
    }

    /**
     * A third-party sign-up keeps the profile it brought; otherwise the profile holds the phone
     * and the app language.
     */
    private RegisterPhoneDetailModel.UserInfo buildUserInfo() {
        RegisterPhoneDetailModel.UserInfo userInfo = thirdPartyModel != null && thirdPartyModel.getUserInfo() != null
                ? thirdPartyModel.getUserInfo()
                : new RegisterPhoneDetailModel.UserInfo();
        userInfo.setPhone(phoneNum);
        userInfo.setLanguageCode(app.getLocaleCode());
        return userInfo;
    }

    private void setLoading(boolean loading) {
        pbRegister.setVisibility(loading ? View.VISIBLE : View.GONE);
        tvRegister.setEnabled(!loading && passwordValid);
    }

    private class RegisterObserver implements ApiObserver<HttpResult<EncryptModel>> {
        private final RegisterPhoneDetailModel.UserInfo userInfo;

        RegisterObserver(RegisterPhoneDetailModel.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onSubscribe(Disposable d) {
            new NetworkUtil().showOfflineToastAndDispose(LoginRegisterInfo.this, d);
            if (d.isDisposed()) {
                setLoading(false);
            }
        }

        @Override
        public void onNext(HttpResult<EncryptModel> result) {
            setLoading(false);
            DecryptModel decrypted = result.getStatusCode() > 0 && result.getPayLoad() != null
                    ? app.decryptWithOwnKey(result.getPayLoad()) : null;
            if (decrypted == null) {
                Toast.makeText(LoginRegisterInfo.this, CommonHelper.isNotBlank(result.getMessage())
                        ? result.getMessage() : getString(R.string.registerPhoneInfo_textView_registerFail), Toast.LENGTH_SHORT).show();
                return;
            }
            WaCareApiToken token = new WaCareApiToken();
            token.setPayLoad(new Gson().fromJson(decrypted.getPlainText(), WaCareApiToken.PayLoad.class));
            token.setStatusCode(result.getStatusCode());
            token.setMessage(result.getMessage());

            Intent intent = new Intent(LoginRegisterInfo.this, LoginWelcome.class);
            intent.putExtra("waCareRequestToken", token);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfo);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            Toast.makeText(LoginRegisterInfo.this, getString(R.string.registerPhoneInfo_textView_registerFail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
        }
    }
}
