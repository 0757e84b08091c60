/*
 * Runs the consent-signing step for this account. initPelvoLix reads the signature and PDF paths
 * from an Intent and shows the signature bitmap through the view. Two readiness flags decide
 * together whether the view's action is enabled. upLoadPictureToStorage sends the PDF to Firebase
 * Storage, removes the local files, and then calls postConsent, which builds a PelvoLixModel from
 * the locally stored user and passes it to the requester. The presenter is also the requester's
 * callback, so offline and failure messages come back through onStatus, and a positive status code
 * ends in onHangUp.
 */
package com.selvedex.wacare.Setting.PelvoLixContract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.display2.UserInfoDao;
import app.net.NetworkUtil;
import app.ui3.FirebaseAuthManager;
import app.videocall.callback.VideoCallListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.UUID;

public class PelvoLixContractPresenter implements PelvoLixRequester.PelvoLixRequestCallback {
    private VideoCallListener view;
    private PelvoLixRequester repository;
    private WaCareCore app;
    private Context context;
    private FirebaseAuth auth;
    private FirebaseUser user;
    /**
     * Set only by initPelvoLix when the PDF path extra is non-empty. While this or the Firebase
     * user is null, upLoadPictureToStorage returns without doing anything.
     */
    private Uri pdfUri;
    private String pdfPath, signaturePath;
    /**
     * Both flags start false, so the action stays disabled until setDrawReady(true) and
     * setCheckboxReady(true) have each been called.
     */
    private boolean isDrawReady = false;
    private boolean isCheckboxReady = false;

    /**
     * The current Firebase user is read once, here. A sign-in after construction is not seen by
     * the upload. The application context must be a WaCareCore or the cast throws.
     */
    PelvoLixContractPresenter(VideoCallListener view, PelvoLixRequester repository, Context context) {
        this.view = view;
        this.repository = repository;
        this.context = context;
        app = (WaCareCore) this.context.getApplicationContext();
        FirebaseAuthManager.getAuth(this.context, "8");
        this.auth = FirebaseAuthManager.getAuth(this.context, "9");
        this.user = this.auth.getCurrentUser();
    }

    /**
     * 看簽名是否畫完 勾勾是否勾完 並依需求將 view setEnable
     */
    void checkReady() {
        // Any other combination disables it, for example a finished drawing with the box unticked,
        // or a flag set back to false later.
        if (isDrawReady && isCheckboxReady) {
            this.view.onCameraToggled(true);
        } else {
            this.view.onCameraToggled(false);
        }
    }

    /**
     * 取出簽名圖與同意書 PDF 的路徑，並顯示簽名圖
     *
     * @param intent 帶有簽名圖與 PDF 路徑的 intent
     */
    void initPelvoLix(Intent intent) {
        // The signature path extra is the gate. Without it nothing is read, so pdfPath and pdfUri
        // stay unset even when the PDF extra is present.
        if (intent.getStringExtra(this.app.getExtraTagModel().getPathName()) != null) {
            this.signaturePath = intent.getStringExtra(this.app.getExtraTagModel().getPathName());
            this.pdfPath = intent.getStringExtra(this.app.getExtraTagModel().getPathNameOfPDF());
            if (this.app.isNotEmpty(pdfPath)) {
                // putFile takes a Uri, so the local path is wrapped as a file URI here.
                this.pdfUri = Uri.fromFile(new File(pdfPath));
            }
            // decodeFile returns null when the file cannot be decoded, and that null is passed
            // straight to onFrame.
            Bitmap signatureBitmap = BitmapFactory.decodeFile(signaturePath);
            this.view.onFrame(signatureBitmap);
        }
    }

    @Override
    public void onSubscribed(Disposable d) {
        // Asks NetworkUtil for a message tied to this subscription and shows it only when it is
        // non-empty.
        String message = new NetworkUtil().getOfflineMessage(this.context, d);
        if (this.app.isNotEmpty(message)) {
            this.view.onStatus(message);
        }
    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        Gson gson = new Gson();
        String resultJsonStr = gson.toJson(httpResult);
        new StringBuilder().append("onFinishPostPelvoLix: ").append(resultJsonStr);

        // A status code of zero or below leaves the screen open and shows nothing.
        if (httpResult.getStatusCode() > 0) {
            this.view.onHangUp();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // The text shown is the exception's toString, that is, its class name and message.
        this.view.onStatus(e.toString());
    }

    /**
     * 送出健康存摺同意資料
     *
     * @param consentPath 同意書在 Storage 的路徑
     */
    void postConsent(String consentPath) {

        // Expects a stored user record; its uid becomes the model's user id.
        UserInfoDao userInfoDao = new UserInfoDao(this.context);
        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDao.getUserInfo();

        PelvoLixModel pelvoLixModel = new PelvoLixModel();
        pelvoLixModel.setUserId(userInfoSQLiteModel.getUid());
        pelvoLixModel.setConsent(true);
        // The Storage path of the uploaded PDF goes into the signature picture field.
        pelvoLixModel.setSignaturePic(consentPath);
        pelvoLixModel.setData(null);
        // The current time is formatted in UTC to the second, with a literal T and no zone suffix.
        pelvoLixModel.setDatadateTime(this.app.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"));
        // The presenter passes itself as the callback, so the result returns through onSubscribed,
        // onSuccess or onFailure.
        this.repository.requestPelvoLixData(this, pelvoLixModel, this.app);
    }

    // 更新簽名狀態後重新檢查
    void setDrawReady(boolean isDrawReady) {
        this.isDrawReady = isDrawReady;
        checkReady();
    }

    // 更新勾選狀態後重新檢查
    void setCheckboxReady(boolean isCheckboxReady) {
        this.isCheckboxReady = isCheckboxReady;
        checkReady();
    }

    /**
     * Upload consent PDF to Storage
     */
    void upLoadPictureToStorage() {
        // Upload file to Firebase Storage
        if (this.user != null && pdfUri != null) {
            // express number
            String expressNumber = UUID.randomUUID().toString();
            // expressImage number
            String expressImageNumber = UUID.randomUUID().toString();
            //upload picture
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            // Two fresh UUIDs give each upload its own folder and object name, in the form
            // express-<uuid>/<uuid>, so repeated uploads do not overwrite each other.
            StorageReference expressimageRef = storageRef.child(("express-" + expressNumber) + "/" + expressImageNumber);
            new CommonHelper().logMessage("PelvoLixContractPresenter", "upLoadConsentPDF uri:" + expressimageRef.getPath(), 1);
            // The listeners fire after the asynchronous upload finishes, so the consent is posted
            // only after the file is in Storage.
            expressimageRef.putFile(this.pdfUri).addOnSuccessListener(taskSnapshot -> {
                // The local files are deleted only when both paths are non-empty. The consent is
                // posted in either case, using the object's path within the bucket.
                if (app.isNotEmpty(pdfPath) && app.isNotEmpty(signaturePath)) {
                    new File(pdfPath).delete();
                    new File(signaturePath).delete();
                }
                postConsent(expressimageRef.getPath());
            }).addOnFailureListener(exception -> {
                // On failure the local files are kept and no consent is posted.
                this.view.onStatus(exception.toString());
            });
        }
    }
}
