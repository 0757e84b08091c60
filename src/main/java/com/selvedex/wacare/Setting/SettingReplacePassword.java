/*
 * Lets a signed-in user change their account password. On creation it may block screenshots, wires
 * the three password fields and the buttons, and fetches the user's profile in the background. The
 * phone number and native code from that profile are sent later with the change request. Text
 * watchers keep two validity flags current. The finish button sends the old and new passwords only
 * when both flags are true, shows a spinner meanwhile, and reacts to the server's status code.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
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

import api.UserInfoRepository;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SettingReplacePassword extends Activity {
    private WaCareCore core;
    private ImageView backButton;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView finishView;
    private ProgressBar progressBar;
    private GetUserInfoResponseModel userInfo;
    private Context context;
    // Index 0: old password valid; index 1: new password valid and confirmed
    private List<Boolean> validationStates = new ArrayList<>();
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";
    /**
     * Holds the status code of the latest change-password reply so the error toasts can show it.
     */
    private int errorCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object is the shared WaCareCore; it supplies the preference keys, the
        // password length limits, the client ID and a place to store the fetched user info.
        core = (WaCareCore) getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. The screenshot flag defaults to false, so window
        // security stays off unless the preference was saved as true.
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), 0);
        boolean isFlagSecure = sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isFlagSecure) {
            // FLAG_SECURE is set before setContentView so the window is protected from its first
            // frame; it blocks screenshots and hides the content in the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_replace_password);

        // Kept as a field so the anonymous observers and NetworkUtil calls can reach the activity
        // as a Context.
        context = this;
        // Views must be bound first, because the listener and watcher setup that follows
        // dereferences these fields.
        bindViews();
        setupClickListeners();
        setupTextWatchers();
        fetchUserInfo();
    }

    private void bindViews() {
        backButton = findViewById(R.id.backToAccount);
        oldPasswordInput = findViewById(R.id.et_old_pass);
        newPasswordInput = findViewById(R.id.et_new_pass);
        confirmPasswordInput = findViewById(R.id.et_new_repass);
        finishView = findViewById(R.id.tv_finish);
        progressBar = findViewById(R.id.pb_finish);
    }

    /**
     * The profile is stored only when the reply's status code is positive; on any other code or an
     * error, userInfo stays null and the finish click sends empty phone and native code instead.
     */
    private void fetchUserInfo() {
        ApiObserver apiObserver = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to NetworkUtil as soon as it starts, together with
                // the context needed to show a toast.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> userInfoResponsePayLoad) {
                if (userInfoResponsePayLoad.getStatusCode() > 0) {
                    userInfo = new GetUserInfoResponseModel();
                    userInfo.setPayLoad(userInfoResponsePayLoad.getPayLoad());
                    core.setUserInfoModel(userInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // The request is keyed by the client ID held in the core model.
        UserInfoRepository.getInstance().getUserInfo2(apiObserver, context, core.getClientModel().getClientID(), false);
    }

    /**
     * Disabling the button while a request is in flight prevents a second submission; clearing the
     * text leaves room for the progress bar drawn over it.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            finishView.setEnabled(false);
            finishView.setBackgroundResource(R.color.waCareGray);
            finishView.setText("");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            finishView.setEnabled(true);
            finishView.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_orange);
            finishView.setText(R.string.settingReplacePassword_textView_done);
            progressBar.setVisibility(View.GONE);
        }
    }


    private void setupTextWatchers() {
        // Both flags must exist before any watcher runs, since the watchers call set(0) and
        // set(1), which would throw on an empty list.
        validationStates.add(false);
        validationStates.add(false);
        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                oldPassword = oldPasswordInput.getText().toString();
                // Both bounds are inclusive. With limits of 6 and 12, "abc" (length 3) fails and
                // shows the error, "abcdef" passes, and a 13-character entry fails.
                if (oldPassword.length() > core.getVerificationFormatModel().getPasswordMaxLength()
                        || oldPassword.length() < core.getVerificationFormatModel().getPasswordMinLength()) {
                    validationStates.set(0, false);
                    oldPasswordInput.setError(getString(R.string.registerPhoneInfo_editText_detailErrorPwdHint, core.getVerificationFormatModel().getPasswordMinLength()));
                } else {
                    validationStates.set(0, true);
                    oldPasswordInput.setError(null);
                }
                // The button's background is recomputed from both flags after every edit, passing
                // the gray colour and the orange ripple as the two looks.
                CommonHelper.setBackgroundIfAllTrue(finishView, validationStates, R.color.waCareGray, R.drawable.ripple_white_bg_orange);
            }
        });
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = newPasswordInput.getText().toString();
                if (newPasswordInput.length() > core.getVerificationFormatModel().getPasswordMaxLength()
                        || newPasswordInput.length() < core.getVerificationFormatModel().getPasswordMinLength()) {
                    validationStates.set(1, false);
                    // While the new password is out of range the confirm field is locked, and
                    // index 1 is forced to false.
                    confirmPasswordInput.setEnabled(false);
                    newPasswordInput.setError(getString(R.string.registerPhoneInfo_editText_detailErrorPwdHint, core.getVerificationFormatModel().getPasswordMinLength()));
                } else {
                    confirmPasswordInput.setEnabled(true);
                    // The two passwords are compared only once the confirm field has text. With an
                    // empty confirm field, index 1 keeps its previous value, which is false until
                    // a match has been seen.
                    if (confirmPassword.length() > 0) {
                        if (!newPassword.equals(confirmPassword)) {
                            validationStates.set(1, false);
                            confirmPasswordInput.setError(getString(R.string.registerPhoneInfo_editText_detailErrorRePwdHint));
                        } else {
                            validationStates.set(1, true);
                            newPasswordInput.setError(null);
                            confirmPasswordInput.setError(null);
                        }
                    } else {
                        newPasswordInput.setError(null);
                    }
                }
                CommonHelper.setBackgroundIfAllTrue(finishView, validationStates, R.color.waCareGray, R.drawable.ripple_white_bg_orange);
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPassword = confirmPasswordInput.getText().toString();
                // Index 1 is shared with the new-password watcher, so whichever field changed last
                // decides it. For example, new "secret12" with confirm "secret1" is false; typing
                // the final "2" makes it true.
                if (!confirmPassword.equals(newPassword)) {
                    validationStates.set(1, false);
                    confirmPasswordInput.setError(getString(R.string.registerPhoneInfo_editText_detailErrorRePwdHint));
                } else {
                    validationStates.set(1, true);
                    confirmPasswordInput.setError(null);
                }
                CommonHelper.setBackgroundIfAllTrue(finishView, validationStates, R.color.waCareGray, R.drawable.ripple_white_bg_orange);
            }
        });
    }

    public void setupClickListeners() {
        backButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        finishView.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any false flag makes the click do nothing, so an incomplete form never reaches
                // the server.
                if (validationStates.contains(false)) {
                    return;
                }
                LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
                loginPhoneModel.setPassword(oldPassword);
                // The confirm text is sent as the new password; index 1 can only be true when it
                // equals the new password field.
                loginPhoneModel.setNewPassword(confirmPassword);
                // userInfo is null until fetchUserInfo succeeds, so the empty string is sent in
                // that case.
                loginPhoneModel.setPhone(userInfo != null ? userInfo.getPayLoad().getPhone() : "");
                loginPhoneModel.setNativeCode(userInfo != null ? userInfo.getPayLoad().getNativeCode() : "");
                // The loading state is entered before the request starts; each failure path in
                // changePassword turns it off again.
                setLoading(true);
                changePassword(loginPhoneModel);
            }
        });
    }

    private void changePassword(LoginPhoneModel loginPhoneModel) {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
                // If the subscription is already disposed at this point, the button is restored so
                // the screen does not stay in the loading state.
                if (d.isDisposed()) setLoading(false);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // -2 means a wrong old password and -1 an authorization failure; both restore the
                // button. 1 is success and closes the screen, so loading is not reset. Any other
                // code shows a generic message with the code.
                errorCode = httpResult.getStatusCode();
                switch (httpResult.getStatusCode()) {
                    case -2:
                        setLoading(false);
                        Toast.makeText(SettingReplacePassword.this, R.string.settingReplacePhoneNumber_textView_passwordWrong, Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        setLoading(false);
                        Toast.makeText(SettingReplacePassword.this, "Authorization Fail\n Error Code: " + errorCode, Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(SettingReplacePassword.this, R.string.settingReplacePhoneNumber_textView_passwordSuccess, Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        setLoading(false);
                        Toast.makeText(SettingReplacePassword.this, "Request error , please try again\n Error Code: " + errorCode, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures restore the button so the user can retry.
                setLoading(false);
                Toast.makeText(SettingReplacePassword.this, "Request error , please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        };
        // The change goes through the repository's loginWithPhone call, carrying the old password,
        // new password, phone and native code in one LoginPhoneModel.
        UserInfoRepository.getInstance().loginWithPhone(apiObserver, context, core, loginPhoneModel, false);
    }

}
