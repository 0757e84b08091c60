/*
 * Callbacks the login presenter makes on its screen: showing the captcha and the stored account,
 * per-field validation results, save success, error messages and hiding the loading indicator.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import android.graphics.Bitmap;
import android.widget.EditText;

import app.base.BaseCallback;

public interface PelvoLixLoginView2 extends BaseCallback {
    void showCaptcha(Bitmap bitmap);

    void showAccount(PelvoLixAccountModel pelvoLixAccountModel);

    void showSaveSuccess();
    void showFieldError(EditText editText, String err, boolean allValidate);
    void showCaptchaError();
    void showDownloadError();

    void showError(String message);

    void hideLoading();
}
