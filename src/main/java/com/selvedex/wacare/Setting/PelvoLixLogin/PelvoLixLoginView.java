/*
 * Callbacks through which the interactor in this package returns results and subscriptions to the
 * login screen; showError, which the interactor calls, comes from BaseView.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import android.graphics.Bitmap;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import base.BaseView;
import io.reactivex.disposables.Disposable;

public interface PelvoLixLoginView extends BaseView {

    void addDisposable(Disposable disposable);

    void showLoading();

    void hideLoading();

    void onPelvoLixDownloaded(Boolean success);

    void onGetAccountResult(HttpResult<PelvoLixAccountModel> result);

    void onPutAccountResult(HttpResult result);

    void showCaptcha(Bitmap captcha);
}
