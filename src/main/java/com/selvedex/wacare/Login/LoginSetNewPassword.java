/*
 * Lets the user set a new password after phone verification. onCreate reads the verified phone,
 * nation code and auth code from the RegisterPhoneValidateModel extra, then binds views, click
 * listeners and text watchers. The two password fields update a one-slot validList that gates the
 * finish button. A tap while the flag is valid builds a LoginPhoneModel, and changePassword sends
 * it through UserInfoRepository. On status code 1 the screen either broadcasts a create-password
 * success or opens PreviewHomeActivity, depending on the isCreatePassword extra, and then closes.
 * Both watchers share password, rePassword and validList, so each one rechecks the other field's
 * last value.
 */
package com.selvedex.wacare.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.UserInfoRepository;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LoginSetNewPassword extends AppCompatActivity {
    private WaCareCore app;
    private TextView tvFinish;
    private EditText etPass, etRepass;
    private ImageView ivResetPwdBack;

    /**
     * Last text read from each field; both start empty so the first comparison in either watcher
     * needs no null check.
     */
    private String password = "", rePassword = "";

    /**
     * Holds a single flag at index 0, added in setTextWatchers. It is set true when the two
     * fields' texts match, and false on a mismatch or when the first field has an invalid length;
     * the finish tap does nothing while it is false.
     */
    private List<Boolean> validList = new ArrayList<>();
    /**
     * Filled in onCreate from the intent; the finish tap reads phone, nation code and auth code
     * from it, so it has to be set by then.
     */
    private RegisterPhoneValidateModel phoneValidateModel = null;
    private Context context = this;
    /**
     * Read from the intent in onCreate. It picks the broadcast or the PreviewHomeActivity branch
     * on success, and is passed back when leaving for LoginForgetPasswordChoose.
     */
    private boolean isCreatePassword = false;


    /**
     * Sends the phone, nation code, auth code and new password through
     * UserInfoRepository.loginWithPhoneKeys; the result arrives in the observer below, which shows
     * a toast and either ends the flow or leaves the screen open for another try.
     */
    private void changePassword(LoginPhoneModel loginPhoneModel) {
        new StringBuilder().append("changeUserPassword loginPhoneModel: ").append(new Gson().toJson(loginPhoneModel));

        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                new StringBuilder().append("changeUserPasswordAPIWithEncrypt onNext: ").append(new Gson().toJson(httpResult));

                // Only status code 1 counts as success; any other code is shown in the toast, and
                // the activity stays open so the user can submit again.
                if (httpResult.getStatusCode() == 1) {
                    if (isCreatePassword) {
                        Toast.makeText(LoginSetNewPassword.this, getString(R.string.settingReplacePhoneNumber_textView_passwordSuccess), Toast.LENGTH_SHORT).show();
                        // The create-password path reports back by broadcast with action
                        // CREATE.PASS.WORD.SUCCESS and an eventCode extra of 100; a receiver has
                        // to match that exact action string to get it.
                        Intent mIntent = new Intent("CREATE.PASS.WORD.SUCCESS");
                        mIntent.putExtra("eventCode", 100);
                        context.sendBroadcast(mIntent);
                    } else {
                        Toast.makeText(LoginSetNewPassword.this, getString(R.string.settingReplacePhoneNumber_textView_passwordSuccess), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(LoginSetNewPassword.this, PreviewHomeActivity.class);
                        startActivity(intent);
                    }
                    // Both success branches close this screen, so Back does not return to the
                    // password form.
                    finish();
                } else {
                    Toast.makeText(LoginSetNewPassword.this, "Login error , please try again" + "\n Error Code: " + httpResult.getStatusCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("changeUserPasswordAPIWithEncrypt onError: ").append(e);
                // Transport or parsing failures end here with a generic toast; nothing is reset,
                // so the fields keep their text.
                Toast.makeText(LoginSetNewPassword.this, "Login error , please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };


        UserInfoRepository.getInstance().loginWithPhoneKeys(apiObserver, context, app, loginPhoneModel, false);
    }

    private void bindViews() {
        tvFinish = findViewById(R.id.tv_finish);
        etPass = findViewById(R.id.et_pass);
        etRepass = findViewById(R.id.et_repass);
        ivResetPwdBack = findViewById(R.id.iv_reset_pwd_back);
    }

    private void setClickListeners() {
        //下一步:
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any false flag blocks the request; with one flag in the list, this is the
                // match-and-length check kept by the watchers.
                if (validList.contains(false)) {
                    return;
                }

                //呼叫API:
                LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
                loginPhoneModel.setPhone(phoneValidateModel.getPhoneNumber());
                loginPhoneModel.setNativeCode(phoneValidateModel.getNationCode());
                loginPhoneModel.setAuthCode(phoneValidateModel.getAuthCode());
                // The confirmation field's text is sent; while the flag is true it equals the
                // first field's last value.
                loginPhoneModel.setNewPassword(etRepass.getText().toString());

                changePassword(loginPhoneModel);

            }
        });

        //返回:
        ivResetPwdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginSetNewPassword.this, LoginForgetPasswordChoose.class);
                // Passes isCreatePassword back under the shared extra key so the previous screen
                // keeps the same mode.
                intent.putExtra(app.getExtraTagModel().getCreatePassWord(), isCreatePassword);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Seeds validList with its single false flag before registering the watchers; the seeding must
     * come first because both watchers call validList.set(0, ...), which throws on an empty list.
     */
    private void setTextWatchers() {

        //新密碼輸入欄:
        validList.add(false);
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = etPass.getText().toString();
                //當符合整體密碼長度時:
                if (password.length() <= app.getVerificationFormatModel().getPasswordMaxLength() && password.length() >= app.getVerificationFormatModel().getPasswordMinLength()) {
                    etRepass.setEnabled(true);//確認密碼開啟可輸入狀態
                    String errorMsg = null;//不秀錯誤訊息

                    //當已經輸入確認密碼，需重新比對確認密碼是否吻合
                    if (rePassword.length() > 0) {
                        //當密碼不吻合時
                        if (!password.equals(rePassword)) {
                            validList.set(0, false);
                            errorMsg = getString(R.string.registerPhoneInfo_editText_detailErrorRePwdHint);
                        } else {//當密碼相符時
                            validList.set(0, true);
                        }
                    }

                    // Passing null clears any earlier error on this field.
                    etPass.setError(errorMsg);
                } else {//當沒有符合整體密碼長度時
                    // An out-of-range length clears the flag and disables the confirmation field,
                    // even if the two texts happen to match.
                    validList.set(0, false);
                    etRepass.setEnabled(false);//確認密碼輸入欄位為關閉狀態
                    etPass.setError(getString(R.string.registerPhoneInfo_editText_detailErrorPwdHint, app.getVerificationFormatModel().getPasswordMinLength()));//秀錯誤訊息
                }
                // Hands validList to CommonHelper together with the gray color and the orange
                // ripple, so the finish button's background follows the flag.
                CommonHelper.setBackgroundIfAllTrue(tvFinish, validList, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);
            }
        });

        //確認密碼輸入欄:
        etRepass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rePassword = etRepass.getText().toString();
                //當確認密碼和密碼一致
                if (rePassword.equals(password)) {
                    validList.set(0, true);
                    etRepass.setError(null);
                } else {
                    validList.set(0, false);
                    etRepass.setError(getString(R.string.registerPhoneInfo_editText_detailErrorRePwdHint));
                }
                CommonHelper.setBackgroundIfAllTrue(tvFinish, validList, R.color.waCareGray, R.drawable.selectable_item_ripple_gray_bg_orange);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (WaCareCore) getApplicationContext();
        // shareId names the preferences file that holds the screenshot flag.
        String shareId = app.getSharePreferencesModel().getAllSharePerference();
        //是否開啟截圖功能
        boolean IsOpenScreenshot = getSharedPreferences(shareId, Context.MODE_PRIVATE).getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored flag is true, FLAG_SECURE is set before the layout is inflated, so the
        // window content is kept out of screenshots and non-secure displays.
        if (IsOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);//防止截圖程式
        }

        setContentView(R.layout.login_set_new_password);

        // Read before the null check below, because the fallback intent forwards it.
        isCreatePassword = getIntent().getBooleanExtra(app.getExtraTagModel().getCreatePassWord(), false);

        // Without the validated phone model, the screen returns to LoginForgetPasswordChoose and
        // finishes; the view setup below still runs before the activity is destroyed.
        if (getIntent().getSerializableExtra("phoneValidateModel") != null) {
            phoneValidateModel = (RegisterPhoneValidateModel) getIntent().getSerializableExtra("phoneValidateModel");

            new StringBuilder().append("LoginForgetPasswordChoose - nativeCode:").append(phoneValidateModel.getNationCode())
                    .append(",  LoginForgetPasswordChoose - phoneNumber:").append(phoneValidateModel.getPhoneNumber())
                    .append(", LoginForgetPasswordChoose - AuthCode:").append(phoneValidateModel.getAuthCode());
        } else {
            Toast.makeText(context, "手機號碼傳值為空", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(LoginSetNewPassword.this, LoginForgetPasswordChoose.class);
            intent.putExtra(app.getExtraTagModel().getCreatePassWord(), isCreatePassword);
            startActivity(intent);
            finish();
        }

        // Views are bound before listeners and watchers are attached, since both use the bound
        // fields.
        bindViews();
        setClickListeners();

        setTextWatchers();
    }

}
