/*
 * Settings screen for account and privacy options. It reads two boolean flags from the app's
 * shared preferences, shows them on two switches that cannot be tapped directly, and lets the
 * surrounding layouts toggle them. onCreate applies the screenshot flag as FLAG_SECURE, then
 * initViews loads both flags into the securityEnabled and screenshotEnabled fields before
 * setListeners wires the clicks that read them. Turning a flag on writes it at once, while turning
 * it off opens showPasswordDialog, whose submit goes through verifyPassword and clears the flag
 * only on a successful status. Account deletion goes through a confirmation AlertDialog and then
 * deleteUser.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import observer.ApiObserver;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import login.LoginUtil;

public class SettingID extends Activity {
    private ImageView backToMainView;
    private LinearLayout changePhoneNumberLayout;
    private LinearLayout changePasswordLayout;
    private TextView deleteAccountView;
    private Switch securitySwitch;
    private Switch screenshotSwitch;
    private LinearLayout securityStatusLayout;
    private FrameLayout screenshotStatusLayout;
    private WaCareCore waCareCore;
    private Context context;
    /**
     * Both defaults are overwritten from shared preferences in initViews, so they matter only
     * before onCreate finishes.
     */
    private boolean securityEnabled = true;
    private boolean screenshotEnabled = true;

    private String password;
    /**
     * Held as a field so the text watcher and the submit listener of the open dialog share it;
     * each call to showPasswordDialog replaces it with the new dialog's button.
     */
    private TextView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();

        // FLAG_SECURE is applied when the stored screenshot flag is true (default false, as the
        // switch and the rest of the app read it). It blocks screenshots and screen recording of this window.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_id);
        // Kept for the network callbacks in verifyPassword and deleteUser, which run after
        // onCreate has returned.
        context = SettingID.this;

        // initViews must run before setListeners, because the listeners branch on the flag fields
        // that initViews loads.
        initViews();

        setListeners();
    }

    private void initViews() {
        backToMainView = findViewById(R.id.backToMain);
        changePhoneNumberLayout = findViewById(R.id.changePhoneNumber);
        changePasswordLayout = findViewById(R.id.changePassword);
        deleteAccountView = findViewById(R.id.tv_delete);

        securitySwitch = findViewById(R.id.securityStatus);
        securityStatusLayout = findViewById(R.id.securityStatusLayout);

        screenshotSwitch = findViewById(R.id.screenshotStatus);
        screenshotStatusLayout = findViewById(R.id.screenshotStatusLayout);

        securityEnabled = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenSecurityWord(), true);

        securitySwitch.setChecked(securityEnabled);
        // With the switch not clickable, taps reach securityStatusLayout instead, so turning the
        // flag off cannot skip the password check.
        securitySwitch.setClickable(false);

        screenshotEnabled = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        // This switch shows the inverse of the stored flag: it is checked when the flag is false,
        // and every later update keeps that inversion.
        screenshotSwitch.setChecked(!screenshotEnabled);
        screenshotSwitch.setClickable(false);
    }

    public void setListeners() {
        backToMainView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(view.getContext(), SettingMain.class);
                // Leaves the screen by finishing this activity, which returns to whatever started
                // it.
                SettingID.this.finish();
            }
        });

        changePhoneNumberLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(view.getContext(), SettingReplacePhoneNumber.class);
                startActivity(i);
            }
        });

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(view.getContext(), SettingReplacePassword.class);
                startActivity(i);
            }
        });

        deleteAccountView.setOnClickListener(view -> {
            showDeleteDialog(view);
        });

        securityStatusLayout.setOnClickListener(v -> {
            // Disabling needs the password and passes Action 1; enabling is written straight away
            // with no check.
            if (securityEnabled) {
                showPasswordDialog(v, 1);
            } else {
                securityEnabled = true;
                getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0)
                        .edit()
                        .putBoolean(waCareCore.getSharePreferencesModel().getIsOpenSecurityWord(), true)
                        .commit();

                securitySwitch.setChecked(true);
            }
        });

        screenshotStatusLayout.setOnClickListener(v -> {
            // Clearing the screenshot flag needs the password and passes Action 2; setting it to
            // true is immediate, and the switch is unchecked to match the inverted display.
            if (screenshotEnabled) {
                showPasswordDialog(v, 2);
            } else {
                screenshotEnabled = true;
                getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0)
                        .edit()
                        .putBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), true)
                        .commit();

                screenshotSwitch.setChecked(false);
            }

        });
    }

    /**
     * Action is passed unchanged to verifyPassword, where 1 selects the security flag and 2 the
     * screenshot flag.
     */
    private void showPasswordDialog(View v, int Action) {

        final Dialog dialog = new Dialog(v.getContext());
        View layout = LayoutInflater.from(v.getContext()).inflate(R.layout.activity_expert_video_billing_password_dialog, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout checkPasswordItemLayout = (LinearLayout) dialog.findViewById(R.id.check_password_item_layout);

        EditText etPassword = (EditText) dialog.findViewById(R.id.et_password);
        submitButton = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.tv_cancel);
        CheckBox cbNextEnterPw = (CheckBox) dialog.findViewById(R.id.isNextEnterPassWord);
        // The checkbox from the shared dialog layout is hidden because this screen has no use for
        // it.
        cbNextEnterPw.setVisibility(View.GONE);

        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = etPassword.getText().toString();

                // The submit button is enabled only when the length lies within the inclusive
                // range from getPasswordMinLength to getPasswordMaxLength. For example, with a
                // minimum of 6 and a maximum of 12, a 3-character entry disables it and shows the
                // error, while a 6-character entry enables it.
                if (password.length() > waCareCore.getVerificationFormatModel().getPasswordMaxLength() || password.length() < waCareCore.getVerificationFormatModel().getPasswordMinLength()) {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(getResources().getColor(R.color.waCareGray));

                    etPassword.setError(getString(R.string.registerPhoneInfo_editText_detailErrorPwdHint, waCareCore.getVerificationFormatModel().getPasswordMinLength()));
                } else {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(getResources().getColor(R.color.waCareOrange));
                    etPassword.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 視窗大小
        checkPasswordItemLayout.getLayoutParams().width = WaCareMainActivity.screenWidth * 11 / 12;

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send another request before the dialog
                // closes.
                submitButton.setEnabled(false);

                LoginPhoneModel loginPhoneModel = new LoginPhoneModel();
                loginPhoneModel.setPassword(etPassword.getText().toString());
                loginPhoneModel.setUserId(waCareCore.getClientModel().getClientID());

                // The request is asynchronous; the dialog is cancelled without waiting, and the
                // outcome is handled in verifyPassword's observer.
                verifyPassword(context, waCareCore, loginPhoneModel, Action);

                dialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int id) {
        deleteUser();
    }

    /**
     * Runs from the OnShowListener because AlertDialog creates its buttons only when shown; before
     * that, getButton would return no button. A null theme makes ResourcesCompat resolve the
     * colors without a theme.
     */
    private void styleDialogButtons(AlertDialog alertDialog, DialogInterface dialog) {
        Resources resources = getResources();
        Resources.Theme theme = null;
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(resources, R.color.waCareOrange, theme));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(resources, R.color.waCareRed, theme));
    }

    private void showDeleteDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) stops Back and outside taps from closing the dialog, so only the
        // two buttons dismiss it.
        builder.setMessage(getString(R.string.activity_setting_delete_dialog_content)).setCancelable(false)
                .setNegativeButton(getString(R.string.activity_paymethod_cancel), (dialog, id) -> cancelDialog(dialog, id)).setPositiveButton(getString(R.string.settingID_textView_accountDelete),
                        (dialog, id) -> onDeleteConfirmed(dialog, id));

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> styleDialogButtons(alertDialog, dialog));
        String colorPrimary = "#F08327";
        // The title is built as an HTML font tag so Html.fromHtml renders it in colorPrimary.
        String title = "<font color='" + colorPrimary + "'>" + view.getContext().getResources().getString(R.string.settingID_textView_accountDelete) + "</font>";

        alertDialog.setTitle(Html.fromHtml(title));
        alertDialog.show();
    }

    /**
     * Sends the request for the current client ID through UserInfoRepository. A positive status
     * code shows a toast and logs out. Any other status shows the same toast only. Errors show a
     * toast with the error message.
     */
    private void deleteUser() {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription and the activity context are passed to NetworkUtil as soon as
                // the request starts.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                Gson gson = new Gson();
                String object = gson.toJson(httpResult);
                new StringBuilder().append("deleteUserResult: ").append(object);
                if (httpResult.getStatusCode()>0)
                {
                    Toast.makeText(SettingID.this, R.string.settingID_textView_accountDelete, Toast.LENGTH_SHORT).show();
                    new LoginUtil().logout(context);
                }
                else
                {
                    Toast.makeText(SettingID.this, R.string.settingID_textView_accountDelete, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Posted to the UI thread because a Toast must be shown from the main thread, and
                // the error may be delivered on another thread.
                SettingID.this.runOnUiThread(() -> {
                    Toast.makeText(SettingID.this, getString(R.string.settingID_textView_accountDelete) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onComplete() {

            }
        };

        // The request carries the current client ID and false as its final argument.
        UserInfoRepository.getInstance().fetchFamilyMember(apiObserver, waCareCore.getClientModel().getClientID(), false);

    }

    /**
     * Sends the entered password and user ID through updateUserStatusModel and, on success, clears
     * the flag that Action selects, updating the field, the stored preference and the switch
     * together.
     */
    public void verifyPassword(final Context ctx, final WaCareCore waCareCore, final LoginPhoneModel loginPhoneModel, final int Action) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Posted to the UI thread because this callback changes switches and shows Toasts.
                SettingID.this.runOnUiThread(() -> {
                    // A status code of 1 or more counts as the password being accepted.
                    if (httpResult.getStatusCode() >= 1 && Action == 1) {
                        securityEnabled = false;
                        getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0)
                                .edit()
                                .putBoolean(waCareCore.getSharePreferencesModel().getIsOpenSecurityWord(), false)
                                .commit();

                        securitySwitch.setChecked(false);

                    } else if (httpResult.getStatusCode() >= 1 && Action == 2) {
                        screenshotEnabled = false;

                        getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0)
                                .edit()
                                .putBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)
                                .commit();

                        // Checked here because the screenshot switch shows the inverse of the
                        // stored flag, which is now false.
                        screenshotSwitch.setChecked(true);
                    } else {
                        // Reached for a status code below 1 or for any Action other than 1 or 2.
                        Toast.makeText(ctx, getString(R.string.settingReplacePhoneNumber_textView_passwordWrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                SettingID.this.runOnUiThread(() -> {
                    // A network or parsing failure shows the same wrong-password message as a
                    // rejected password.
                    Toast.makeText(ctx, getString(R.string.settingReplacePhoneNumber_textView_passwordWrong), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().updateUserStatusModel(apiObserver, ctx, waCareCore, loginPhoneModel,true);
    }
}
