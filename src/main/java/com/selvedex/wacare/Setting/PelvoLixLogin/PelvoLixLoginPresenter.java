/*
 * Drives a login form for a remote record service: it loads a captcha, pre-fills the form from an
 * account stored on the server, checks six input fields and saves new credentials. The interactor
 * answers through the PelvoLixLoginView callbacks implemented here, and each callback passes what
 * the screen needs on to PelvoLixLoginView2. Both RSA keys come from the local user record, which
 * is read once at construction: the private key decrypts fields on load and the public key
 * encrypts them on save. A save runs in two steps. saveAccount fills pelvoLixAccountModel and
 * starts the crawler download, and only a successful onPelvoLixDownloaded sends that model to the
 * server.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BitmapUtils;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.AsymmetricCrypto;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.aspnet.Crawler;

import app.family3.ErrorUtil;

import io.reactivex.disposables.Disposable;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import app.display2.UserInfoDao;

import lombok.Data;
import lombok.Getter;

/**
 * Presenter for the health bank login screen. It receives interactor results through
 * PelvoLixLoginView and forwards what the screen needs to PelvoLixLoginView2. Stored account
 * fields travel RSA-encrypted and Base64-encoded.
 */
@Data
public class PelvoLixLoginPresenter implements PelvoLixLoginView {
    private PelvoLixLoginView2 viewListener;
    private PelvoLixLoginInteractor itemsInteractor;
    private Context mContext;
    private WaCareCore waCareCore;
    /**
     * One Crawler is created in the constructor and shared, so the captcha loaded by startCrawler
     * and the login started by saveAccount act on the same instance.
     */
    private Crawler crawler;
    /**
     * One flag per input field, indexed by the id passed to validateInput; the list stays empty
     * until initValidates adds six false entries.
     */
    private List<Boolean> isValidate;
    /**
     * Becomes true only when the server returned all three account fields. onPelvoLixDownloaded
     * reads it to decide whether the encrypted values are kept for the save.
     */
    private boolean isCheck = false;
    /**
     * Local user record read once in the constructor and the only source of both RSA keys; later
     * changes to the stored record are not re-read here.
     */
    private UserInfoSQLiteModel userInfoSQLiteModel;
    @Getter
    private Bitmap captchaImage;
    @Getter
    private PelvoLixAccountModel pelvoLixAccountModel;
    PelvoLixLoginPresenter(PelvoLixLoginView2 mViewListener, PelvoLixLoginInteractor itemsInteractor, Context context) {
        viewListener = mViewListener;
        this.itemsInteractor = itemsInteractor;
        mContext = context;
        // The application context must be a WaCareCore, or this cast throws ClassCastException.
        waCareCore = (WaCareCore) mContext.getApplicationContext();
        crawler = new Crawler(mContext, null, null,null );
        isValidate = new ArrayList<>();
        pelvoLixAccountModel=new PelvoLixAccountModel();
        userInfoSQLiteModel=new UserInfoDao(mContext).getUserInfo();
    }

    /**
     * Reverses the save path: Base64-decode, RSA-decrypt with the private key, then read the bytes
     * as UTF-8. Any failure is printed and yields an empty string, so a bad field shows as blank
     * instead of throwing.
     */
    private String decrypt(String str, PrivateKey privateKey) {
        String str_temp = "";
        try {
            byte[] encodedBytes = Base64.decode(str, Base64.DEFAULT);
            byte[] bytes = waCareCore.rsaDecrypt(encodedBytes, privateKey);
            str_temp = new String(bytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str_temp;
    }

    /**
     * Returns false if any flag is false and true otherwise, including for an empty list. For
     * [true, false, true] the second entry sets the result to false and nothing sets it back.
     */
    private boolean allValid(List<Boolean> isValidatesSources) {
        boolean allValid = true;
        for(int i= 0; i< isValidatesSources.size(); i++) {
            if (!isValidatesSources.get(i)) {
                allValid = isValidatesSources.get(i);
            }
        }
        return allValid;
    }

    public Context getContext(){
        return mContext;
    }

    void createCaptchaTask() {
        // The stored account comes back through onGetAccountResult.
        itemsInteractor.getPelvoLixAccount(this, waCareCore.getClientModel().getClientID(), waCareCore);
    }

    @Override
    public void addDisposable(Disposable d) {
        // The Disposable is only handed to NetworkUtil, and a non-blank message it returns is
        // shown as an error.
        NetworkUtil networkUtil = new NetworkUtil();
        String message = networkUtil.getOfflineMessage(mContext, d);
        if (CommonHelper.isNotBlank(message)) {
            viewListener.showError(message);
        }
    }

    @Override
    public void onError(Throwable throwable, String method) {
        ErrorUtil.logThrowableWithTag("PelvoLixLoginPresenter", method, throwable);
        // Only failures tagged createCaptchaTask show the captcha error, while every failure hides
        // loading; method must not be null.
        if (method.equals("createCaptchaTask")) {
            viewListener.showCaptchaError();
        }
        viewListener.hideLoading();
    }

    @Override
    public void onGetAccountResult(HttpResult<PelvoLixAccountModel> result) {
        // A non-positive status or a missing payload is ignored, so the form is not pre-filled.
        if(result.getStatusCode()>0&&result.getPayLoad()!=null ){
            if(waCareCore.isNotEmpty(result.getPayLoad().getPelvoLixAccount())&&
                    waCareCore.isNotEmpty(result.getPayLoad().getPelvoLixPass())&&
                    waCareCore.isNotEmpty(result.getPayLoad().getPelvoLixId())){
                isCheck=true;
                // The stored account fields are RSA-encrypted; decrypt them with the user's private key
                if(waCareCore.isNotEmpty(userInfoSQLiteModel.getMyPrivateRsaKey())){
                    try {
                        // If the key fails to load, all three fields stay as received and are
                        // shown still encrypted; a single field that fails inside decrypt becomes
                        // empty instead.
                        PrivateKey privateKey = AsymmetricCrypto.loadRsaPrivateKey(userInfoSQLiteModel.getMyPrivateRsaKey());
                        result.getPayLoad().setPelvoLixId(decrypt(result.getPayLoad().getPelvoLixId(),privateKey));
                        result.getPayLoad().setPelvoLixAccount(decrypt(result.getPayLoad().getPelvoLixAccount(),privateKey));
                        result.getPayLoad().setPelvoLixPass(decrypt(result.getPayLoad().getPelvoLixPass(),privateKey));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else{
                    new CommonHelper().logMessage("PelvoLixLoginPresenter", "no PrivateRsaKey"+userInfoSQLiteModel.getMyPrivateRsaKey(), Log.INFO);
                }
            }
            else{
                new CommonHelper().logMessage("PelvoLixLoginPresenter", "no result Data"+new Gson().toJson(result.getPayLoad()), Log.INFO);
            }
            // Reached whether or not decryption ran, so the screen may get plain values, encrypted
            // values or only the fields the server sent.
            viewListener.showAccount(result.getPayLoad());
        }
    }

    @Override
    public void onPutAccountResult(HttpResult result) {
        viewListener.hideLoading();
        if(result.getStatusCode()>0){
            viewListener.showSaveSuccess();
        }
    }

    @Override
    public void showLoading() {
        // Passes the text form of the last captcha to recordErrorVerificationCode; nothing happens
        // before a captcha has been shown.
        if (CommonHelper.isNotNull(itemsInteractor) && CommonHelper.isNotNull(captchaImage)) {
            itemsInteractor.recordErrorVerificationCode(this, BitmapUtils.bitmapToText(captchaImage));
        }
    }

    @Override
    public void hideLoading() {
        viewListener.hideLoading();
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        // Kept so that showLoading can use this image later.
        captchaImage = bitmap;
        viewListener.showCaptcha(bitmap);
    }

    @Override
    public void onPelvoLixDownloaded(Boolean isSuccess) {
        if(Boolean.TRUE.equals(isSuccess)){
            viewListener.showError(mContext.getString(R.string.pelvolixRecord_textView_downloading));
            // Unless onGetAccountResult earlier saw all three fields, the values encrypted in
            // saveAccount are replaced by empty strings before the put; the user id is kept.
            if(!isCheck){
                pelvoLixAccountModel.setPelvoLixAccount("");
                pelvoLixAccountModel.setPelvoLixId("");
                pelvoLixAccountModel.setPelvoLixPass("");
            }
            itemsInteractor.putPelvoLixAccount(this,pelvoLixAccountModel,waCareCore);
        }
        else{
            // On failure nothing is sent to the server.
            viewListener.showDownloadError();
        }
    }

    /**
     * Sets flag id to true once text reaches minLength. Shorter non-empty text sets false and gets
     * an error message, and empty text sets false with no message. For minLength 4, "abcd" passes,
     * "ab" shows the error and "" only clears the flag. The screen then gets the message (or null)
     * and whether every flag holds.
     */
    void validateInput(EditText editText, int minLength, String text, int id) {
        String err = null;
        boolean allValidate = true;
        if (text.length() >= minLength) {
            isValidate.set(id, true);
        }
        else if (text.length() != 0) {
            isValidate.set(id, false);
            err = mContext.getString(R.string.pelvolixRecord_textView_textValidate);
        }
        else {
            isValidate.set(id, false);
        }
        allValidate = allValid(isValidate);
        viewListener.showFieldError(editText, err, allValidate);
    }

    /**
     * Must run before validateInput, because List.set on a missing index throws
     * IndexOutOfBoundsException; ids 0 to 5 are then valid.
     */
    void initValidates() {
        for(int i = 0; i< 6; i++){
            isValidate.add(false);
        }
    }

    void saveAccount(String id, String account, String password,String captcha,boolean isCheckAccount) {
        try{
            // Encryption runs only when a public key is stored; without one, pelvoLixAccountModel
            // keeps whatever it held before.
            if(waCareCore.isNotEmpty(userInfoSQLiteModel.getMyPublicRsaKey())){
               PublicKey publicKey= AsymmetricCrypto.loadRsaPublicKey(userInfoSQLiteModel.getMyPublicRsaKey());
               byte[]encryptedId=waCareCore.rsaEncrypt(id,publicKey);
               byte[]encryptedAccount=waCareCore.rsaEncrypt(account,publicKey);
               byte[]encryptedPassword=waCareCore.rsaEncrypt(password,publicKey);
               pelvoLixAccountModel.setPelvoLixId(Base64.encodeToString(encryptedId,Base64.DEFAULT));
               pelvoLixAccountModel.setPelvoLixAccount(Base64.encodeToString(encryptedAccount,Base64.DEFAULT));
               pelvoLixAccountModel.setPelvoLixPass(Base64.encodeToString(encryptedPassword,Base64.DEFAULT));
               pelvoLixAccountModel.setUserId(waCareCore.getClientModel().getClientID());
            }
            }catch (Exception ex) {
            ex.printStackTrace();
            // A failure hides loading but does not stop the download call below.
            viewListener.hideLoading();
        }
        // The crawler gets the plain values. The encrypted ones wait in pelvoLixAccountModel
        // until onPelvoLixDownloaded saves them.
        itemsInteractor.downloadPelvoLix(this,crawler,id,account,password,captcha,mContext,isCheckAccount);
    }
    void startCrawler() {
        // The captcha image comes back through showCaptcha.
        itemsInteractor.loadCaptcha(this,crawler);
    }

}
