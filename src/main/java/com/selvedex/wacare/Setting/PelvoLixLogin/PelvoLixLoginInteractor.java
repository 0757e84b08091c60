/*
 * Runs the asynchronous requests behind a login screen: fetching a captcha image, downloading
 * records with the entered credentials and code, reading and saving an account record, and
 * uploading a failed verification attempt. Each method builds its own ApiObserver and passes it to
 * a singleton service. Every observer gives its Disposable to the view through addDisposable as
 * soon as the stream subscribes. Values go to one view callback and errors go to showError with a
 * tag naming the operation. onComplete is empty in all five observers, so the view learns of
 * success only through onNext.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import android.content.Context;
import android.graphics.Bitmap;

import observer.ApiObserver;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.aspnet.Crawler;

import quarevel.QuareVel;

import verification.VerificationImageService;

import io.reactivex.disposables.Disposable;

public class PelvoLixLoginInteractor {

    /**
     * The captcha bitmap goes straight to showCaptcha, and the crawler is forwarded unchanged to
     * the repository.
     */
    void loadCaptcha(final PelvoLixLoginView view, Crawler crawler) {
        ApiObserver<Bitmap> observer = new ApiObserver<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the view here, before any value arrives, so the
                // view holds it for the rest of the request.
                view.addDisposable(d);
            }

            @Override
            public void onNext(Bitmap bitmap) {
                view.showCaptcha(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "createCaptchaTask");
            }

            @Override
            public void onComplete() {

            }

        };

        UserInfoRepository.getInstance().loadCaptcha(observer, crawler, false);
    }

    /**
     * All credential strings and the crawler are forwarded as given. Nothing here checks them for
     * null or empty values.
     */
    void downloadPelvoLix(
            final PelvoLixLoginView view,
            Crawler crawler,
            String identityId,
            String bankPassword,
            String verificationCode,
            String appStartDate,
            Context context,
            boolean allDataDownload
    ) {
        ApiObserver<Boolean> observer = new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(Boolean success) {
                view.onPelvoLixDownloaded(success);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "downloadPelvoLix: ");
            }

            @Override
            public void onComplete() {

            }
        };

        // The view is passed to the repository alongside the observer, so the repository can reach
        // the view directly and not only through these callbacks.
        UserInfoRepository.getInstance().loadPelvoLixRecord(
                observer, view, crawler, identityId, bankPassword, verificationCode, appStartDate,
                context, true, allDataDownload
        );
    }

    /**
     * The whole HttpResult wrapper reaches the view, so the view itself must read the status and
     * payload out of it.
     */
    void getPelvoLixAccount(final PelvoLixLoginView view, String identityId, WaCareCore waCareCore) {
        ApiObserver<HttpResult<PelvoLixAccountModel>> observer = new ApiObserver<HttpResult<PelvoLixAccountModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<PelvoLixAccountModel> result) {
                view.onGetAccountResult(result);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "getPelvoLixAccount: ");
            }

            @Override
            public void onComplete() {

            }

        };

        QuareVel.getInstance().fetchPelvoLixAccount(
                observer, identityId, waCareCore, false
        );
    }

    /**
     * The raw HttpResult type means the view receives the response without a typed payload.
     */
    void putPelvoLixAccount(final PelvoLixLoginView view, PelvoLixAccountModel pelvoLixAccountModel, WaCareCore waCareCore) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult result) {
                view.onPutAccountResult(result);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "putPelvoLixAccount: ");
            }

            @Override
            public void onComplete() {

            }

        };

        QuareVel.getInstance().savePelvoLixAccount(
                observer, pelvoLixAccountModel, waCareCore, true
        );
    }

    /**
     * Only an error reaches the view here. A successful upload is just logged, so the screen gets
     * no success callback for it.
     */
    void recordErrorVerificationCode(final PelvoLixLoginView view, String uploadInfo) {

        ApiObserver<String> observer = new ApiObserver<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(String result) {
                // Gson turns the String into a JSON string literal, so the logged result appears
                // quoted, with special characters escaped.
                new CommonHelper().logMessage("PelvoLixLoginInteractor", "recordErrorVerificationCode result: " + new Gson().toJson(result), 2);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "recordErrorVerificationCode: ");
            }

            @Override
            public void onComplete() {

            }
        };

        VerificationImageService.getInstance().uploadImage(
                observer, uploadInfo, true
        );
    }

}
