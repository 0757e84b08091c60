/*
 * Turns account, family, health and device-sync operations into RxJava chains, and each public
 * method ends by subscribing the caller's Observer. Outgoing models are serialized with Gson and,
 * for most writes, handed to WaCareCore.buildEncryptionModel inside a flatMap before the Retrofit
 * call. Many responses are decrypted with decryptWithOwnKey and re-parsed into a typed HttpResult
 * that keeps the server's status code and message. Some chains also write local state: the
 * FamilyFriend table, the stored user info, the in-memory client model and the saved QR code item.
 * The remaining methods download an image, draw a QR code or drive a Crawler login outside
 * Retrofit.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.FamilyMMOFragment.UserInfoWithTaiLevelModel;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.QRcodeItem;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.Login.Model.FirebaseTokenPatchModel;
import com.selvedex.wacare.Login.Model.FirebaseUserModel;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;
import com.selvedex.wacare.Login.Model.RegisterEmailModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel;
import com.selvedex.wacare.MainPage.BindingPhone.BindingPhoneModel;
import com.selvedex.wacare.MainPage.Service.DownloadIntentService;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixLoginView;
import com.selvedex.wacare.Setting.Model.ContactUpdateModel;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthApi;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import app.aspnet.Crawler;

import app.db.friend.FamilyFriendDao;

import app.display2.UserInfoDao;

import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

import app.net.OAuthApi;

import security.SecurityApi;

import tai.TaiApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.Optional;

/**
 * Every public call ends by passing apiObserver to a() as the last step. Most take isIoPostThread,
 * which chooses between Schedulers.io() and AndroidSchedulers.mainThread() for the outer E. queryAccount and registerEmail
 * always use AndroidSchedulers.mainThread().
 */
public class UserInfoRepository {
    /**
     * Built from the same base path as userInfoApi but with the factory's second argument set to
     * false; only the two device-sync upload helpers use it.
     */
    private AccountApi unauthenticatedApi;
    /**
     * Second proxy over the same Retrofit instance as userInfoApi; only the email lookup zipped in
     * loadUserInfoWithLevels uses it.
     */
    private AccountApi contactApi;
    private AccountApi userInfoApi;
    /**
     * SecurityApi proxy on the same base path; only loadFamilyKeys calls it, to fetch the key list
     * for a family friend.
     */
    private SecurityApi healthApi;
    /**
     * Built on the KunAuth path; only bindThirdParty uses it.
     */
    private KunAuthApi kunAuthApi;
    private OAuthApi oAuthApi;

    /**
     * Each base URL is host plus a path from the API path model, fixed when its Retrofit is built,
     * so later path changes in WaCareCore do not reach an existing repository.
     * WaCareCore.getInstance() must already be usable here, which for the shared instance means at
     * the first getInstance call.
     */
    public UserInfoRepository() {
        WaCareCore waCoreConfig = WaCareCore.getInstance();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit instance = retrofitFactory.buildRetrofit(waCoreConfig.getApiPathModel().getHost() + waCoreConfig.getApiPathModel().getKunApiNew(), true);
        Retrofit oAuth = new RetrofitFactory().buildRetrofit(waCoreConfig.getApiPathModel().getHost() + waCoreConfig.getApiPathModel().getOAuthApi(), true);
        Retrofit kunAuth = new RetrofitFactory().buildRetrofit(waCoreConfig.getApiPathModel().getHost() + waCoreConfig.getApiPathModel().getKunAuthApi(), true);
        Retrofit unAuth = retrofitFactory.buildRetrofit(waCoreConfig.getApiPathModel().getHost() + waCoreConfig.getApiPathModel().getKunApiNew(), false);
        userInfoApi = instance.create(AccountApi.class);
        contactApi = instance.create(AccountApi.class);
        oAuthApi = oAuth.create(OAuthApi.class);
        healthApi = instance.create(SecurityApi.class);
        unauthenticatedApi = unAuth.create(AccountApi.class);
        kunAuthApi = kunAuth.create(KunAuthApi.class);
    }

    /**
     * The JVM initializes InstanceHolder only on its first use, so the shared instance is created
     * on the first call; class initialization runs once, so concurrent first callers get the same
     * object. The constructor is public, so separate instances can still be made.
     */
    public static UserInfoRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UserInfoRepository INSTANCE = new UserInfoRepository();
    }

    /**
     * Observable.just evaluates its argument at once, so the Gson serialization runs on the
     * calling thread and only the encryption and request inside flatMap move to io. This builder
     * omits null fields, unlike the serializeNulls builders used by most other writes.
     */
    public void registerPhone(Observer apiObserver, Context context, WaCareCore waCoreConfig, RegisterPhoneDetailModel registerPhoneDetailModel, RsaKeyPair rsaKeyPair, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().create().toJson(registerPhoneDetailModel))
                .flatMap(json -> bindPhoneKeys(waCoreConfig, context, rsaKeyPair, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Encrypts the registration JSON and attaches the stored user's public RSA and ECC keys as the
     * ephemeral keys. The supplied RSA and ECC key pairs are then wrapped as two JSON objects,
     * each passed through buildEncryptModelFromServer, before updatePhone is called.
     */
    private ObservableSource bindPhoneKeys(WaCareCore waCoreConfig, Context context, RsaKeyPair rsaKeyPair, String json) throws JSONException {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        UserInfoSQLiteModel user = new UserInfoDao(context.getApplicationContext()).getUserInfo();
        encryptionModel.setEphemeralPublicKey(user.getMyPublicRsaKey());
        encryptionModel.setEphemeralSignaturePublicKey(user.getMyPublicEccKey());
        // Returning null to flatMap makes RxJava 2 raise a NullPointerException into the
        // observer's onError, so no request is sent. The same holds for each helper below that
        // returns null when buildEncryptionModel yields null.
        if (rsaKeyPair == null) {
            return null;
        }
        // Each pair is written with the field names privateKeyStr and publicKeyStr; the ECC pair
        // reuses the same names.
        JSONObject userRsaKeyPairObject = new JSONObject();
        userRsaKeyPairObject.put("privateKeyStr", rsaKeyPair.getMyPrivateKeyStr());
        userRsaKeyPairObject.put("publicKeyStr", rsaKeyPair.getMyPublicKeyStr());
        encryptionModel.setUserRsaKeyPair(waCoreConfig.buildEncryptModelFromServer(userRsaKeyPairObject.toString()));
        JSONObject userEccKeyPair = new JSONObject();
        userEccKeyPair.put("privateKeyStr", rsaKeyPair.getMyEccPrivateKeyStr());
        userEccKeyPair.put("publicKeyStr", rsaKeyPair.getMyEccPublicKeyStr());
        encryptionModel.setUserEccKeyPair(waCoreConfig.buildEncryptModelFromServer(userEccKeyPair.toString()));
        return userInfoApi.updatePhone(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Same shape as registerPhone, but null fields are kept and the login model's userId is copied
     * onto the encryption model before changePhone is called.
     */
    public void bindPhoneWithKeys(Observer apiObserver, Context context, WaCareCore waCoreConfig, LoginPhoneModel loginPhoneModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(loginPhoneModel))
                .flatMap(json -> bindPhoneModel(waCoreConfig, loginPhoneModel, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource bindPhoneModel(WaCareCore waCoreConfig, LoginPhoneModel loginPhoneModel, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        encryptionModel.setUserId(loginPhoneModel.getUserId());
        return userInfoApi.changePhone(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    public void loginWithPhoneKeys(Observer apiObserver, Context context, WaCareCore waCoreConfig, LoginPhoneModel loginPhoneModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(loginPhoneModel))
                .flatMap(json -> loginPhoneWithKeys(waCoreConfig, context, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Like bindPhoneKeys without the key-pair fields: reads the stored user through UserInfoDao
     * and sends its public RSA and ECC keys with the encrypted login JSON to authenticatePassword.
     */
    private ObservableSource loginPhoneWithKeys(WaCareCore waCoreConfig, Context context, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        UserInfoSQLiteModel user = new UserInfoDao(context.getApplicationContext()).getUserInfo();
        encryptionModel.setEphemeralPublicKey(user.getMyPublicRsaKey());
        encryptionModel.setEphemeralSignaturePublicKey(user.getMyPublicEccKey());
        return userInfoApi.authenticatePassword(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Serializes the login model with null fields kept and posts its encrypted form to
     * updatePassword through loginPhone.
     */
    public void loginWithPhone(Observer apiObserver, Context context, WaCareCore waCoreConfig, LoginPhoneModel loginPhoneModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(loginPhoneModel))
                .flatMap(json -> loginPhone(waCoreConfig, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource loginPhone(WaCareCore waCoreConfig, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.updatePassword(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Posts the encrypted login model to checkPassword through updateUserStatus; a null encryption
     * model ends in onError.
     */
    public void updateUserStatusModel(Observer apiObserver, Context context, WaCareCore waCoreConfig, LoginPhoneModel loginPhoneModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(loginPhoneModel))
                .flatMap(json -> updateUserStatus(waCoreConfig, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource updateUserStatus(WaCareCore waCoreConfig, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.checkPassword(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Sends the token model without passing it through buildEncryptionModel, together with its own
     * isLogout flag as a second argument.
     */
    public void patchFirebaseToken(Observer apiObserver, FirebaseTokenPatchModel firebaseTokenPatchModel, boolean isIoPostThread) {
        userInfoApi.updateFcmToken(firebaseTokenPatchModel, firebaseTokenPatchModel.isLogout())
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Encrypts the Firebase user model with null fields kept and sends it with userId to
     * updateFirebaseUserId.
     */
    public void bindFirebase(Observer apiObserver, String userId, FirebaseUserModel firebaseUserModel, WaCareCore waCoreConfig, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(firebaseUserModel))
                .flatMap(json -> bindFirebaseToken(waCoreConfig, userId, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);

    }

    private ObservableSource bindFirebaseToken(WaCareCore waCoreConfig, String userId, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.updateFirebaseUserId(userId, encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Runs downloadBitmap on io; the emitted Boolean only starts the chain.
     */
    public void downloadImage(Observer apiObserver, String url, boolean isIoPostThread) {
        Observable.just(true)
                .map(aBoolean -> downloadBitmap(url, aBoolean))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }


    /**
     * Opens an HttpURLConnection to url and decodes the whole body into a Bitmap. An IOException
     * from parsing the URL, connecting or reading is allowed by RxJava's Function signature and
     * reaches the observer's onError.
     */
    private static Bitmap downloadBitmap(String url, Boolean aBoolean) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        HttpURLConnection.setFollowRedirects(HttpURLConnection.getFollowRedirects());
        httpURLConnection.setDoInput(true);
        // The inner finally closes the stream before the outer one disconnects, so both run even
        // when decoding throws.
        try {
            httpURLConnection.connect();
            InputStream input = httpURLConnection.getInputStream();
            try {
                // BitmapFactory.decodeStream returns null for data it cannot decode; map rejects a
                // null result in RxJava 2, so that case arrives as onError, not onNext.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            } finally {
                input.close();
            }
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Encrypts the binding model with null fields kept and sends it through
     * updateFirebaseUserIdFromBody.
     */
    public void bindPhoneBinding(Observer apiObserver, BindingPhoneModel bindingPhoneModel, WaCareCore waCoreConfig, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(bindingPhoneModel))
                .flatMap(json -> bindPhone(waCoreConfig, json)).subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource bindPhone(WaCareCore waCoreConfig, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.updateFirebaseUserIdFromBody(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Serializes the whole list as one JSON array, encrypts it, posts it under userId and turns
     * the encrypted reply into a typed list through parsePatchHealthList.
     */
    public void updatePatchHealth(Observer apiObserver, Context context, WaCareCore waCoreConfig, String userId, ArrayList<PatchHealthStatusModel> healthStatusModels, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(healthStatusModels))
                .flatMap(json -> updateHealthStatus(waCoreConfig, userId, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource updateHealthStatus(WaCareCore waCoreConfig, String userId, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.postHealthHistory(userId, encryptionModel)
                .map(httpResult -> parsePatchHealthList(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Decrypts the payload and parses it as a JSON array of PatchHealthStatusModel; the TypeToken
     * subclass carries the element type, which a plain ArrayList.class would lose, leaving generic
     * maps. Gson returns null for an empty string, so the payload can be null while status and
     * message are still copied.
     */
    private HttpResult<ArrayList<PatchHealthStatusModel>> parsePatchHealthList(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        ArrayList<PatchHealthStatusModel> models = new Gson().fromJson(decrypted, new PatchHealthStatusListTypeAlt(this).getType());
        HttpResult<ArrayList<PatchHealthStatusModel>> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(models);
        return result;
    }

    /**
     * Checks the account string with checkEmailDuplicate, passing the fixed first argument "none";
     * the request is not encrypted.
     */
    public void queryAccount(Observer apiObserver, String accountInfo) {
        userInfoApi.checkEmailDuplicate("none", accountInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Validates its four arguments, then chains the basic-info request, the conversion into a
     * FamilyFriend, and the key download with its database write. An exception thrown while
     * setting up the chain is only logged: the observer is then never subscribed and gets no
     * callback, while failures of the running requests reach its onError.
     */
    public void addFamilyFriend(Observer apiObserver, FamilyFriendDao familyFriendDao, WaCareCore waCoreConfig, String clientId, boolean isIoPostThread) {
        try {
            NullChecks.requireNonNull(apiObserver);
            NullChecks.requireNonNull(familyFriendDao);
            NullChecks.requireNonNull(waCoreConfig);
            NullChecks.requireNonNull(clientId);

            // The four trailing nulls fill the slots that addFamilyFriendWithNote uses for
            // location visibility, alias, visibility info and family members.
            userInfoApi.getBasicInfoForRegistration(clientId, null, null, null, null)
                    .map(response -> buildFamilyFriend(clientId, waCoreConfig, response))
                    .flatMap(familyFriend -> loadFamilyKeys(clientId, waCoreConfig, familyFriendDao, familyFriend))
                    .subscribeOn(Schedulers.io())
                    .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Copies the new friend's userInfo into a FamilyFriend by writing it to JSON and reading it
     * back, so fields match by name and unmatched ones are dropped. A null payload yields an empty
     * FamilyFriend; in both cases familyId, the concern flag and the family view type are then
     * set.
     */
    private static FamilyFriend buildFamilyFriend(String clientId, WaCareCore waCoreConfig, HttpResult response) {
        FamilyFriend familyFriend = new FamilyFriend();
        if (response.getPayLoad() != null) {
            FamilyAddFriendNewFriendInfo newFriend = (FamilyAddFriendNewFriendInfo) response.getPayLoad();
            Gson gson = new Gson();
            familyFriend = gson.fromJson(gson.toJson(newFriend.getUserInfo()), FamilyFriend.class);
        }
        familyFriend.setFamilyId(clientId);
        familyFriend.setIsConcern(true);
        familyFriend.setViewType(waCoreConfig.getFamilyTypeModel().getFamilyInfo());
        return familyFriend;
    }

    /**
     * Fetches the friend's key list from healthApi; it sets no scheduler of its own and inherits
     * threading from addFamilyFriend's chain.
     */
    private ObservableSource loadFamilyKeys(String clientId, WaCareCore waCoreConfig, FamilyFriendDao familyFriendDao, FamilyFriend familyFriend) {
        return healthApi.getUserPublicRsaKey(clientId)
                .map(httpResult -> handleFamilyKeyResponse(waCoreConfig, familyFriendDao, clientId, familyFriend, httpResult));
    }

    /**
     * Decrypts the key list, stores the first entry's four keys for clientId, then wraps
     * familyFriend in an HttpResult with the key response's status and message. With a null or
     * empty list nothing is written and the friend comes back without keys. On the update branch
     * only the stored row changes, so the returned familyFriend carries no keys.
     */
    private HttpResult<FamilyFriend> handleFamilyKeyResponse(WaCareCore waCoreConfig, FamilyFriendDao familyFriendDao, String clientId, FamilyFriend familyFriend, HttpResult<EncryptModel> httpResult) {
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        ArrayList<GetRsaKeyModel> rsaKeys = new Gson().fromJson(decrypted, new RsaKeyListType(this).getType());

        if (rsaKeys != null && rsaKeys.size() > 0) {
            GetRsaKeyModel rsaKeyModel = rsaKeys.get(0);
            // Each key falls back to an empty string when the entry or that field is null, so the
            // DAO gets an empty string instead of null.
            String privateEccKey = Optional.ofNullable(rsaKeyModel).map(GetRsaKeyModel::getPrivateEcc).orElse("");
            String publicEccKey = Optional.ofNullable(rsaKeyModel).map(GetRsaKeyModel::getPublicEcc).orElse("");
            String privateRsaKey = Optional.ofNullable(rsaKeyModel).map(GetRsaKeyModel::getPrivateRsa).orElse("");
            String publicRsaKey = Optional.ofNullable(rsaKeyModel).map(GetRsaKeyModel::getPublicRsa).orElse("");

            // an existing friend only gets its keys updated, a new one is inserted whole
            if (CommonHelper.isNotNull(familyFriendDao.findById(clientId))) {
                // The argument order here is private RSA, public RSA, public ECC, private ECC;
                // keep it matched to updateDetails when editing.
                familyFriendDao.updateDetails(clientId, privateRsaKey, publicRsaKey, publicEccKey, privateEccKey);
            } else {
                familyFriend.setFamilyPrivateEccKey(privateEccKey);
                familyFriend.setFamilyPublicEccKey(publicEccKey);
                familyFriend.setFamilyPrivateRsaKey(privateRsaKey);
                familyFriend.setFamilyPublicRsaKey(publicRsaKey);
                familyFriendDao.insert(familyFriend);
            }
        }

        HttpResult<FamilyFriend> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(familyFriend);
        return result;
    }

    /**
     * Sends clientId to deleteDeviceSync and forwards the raw result.
     */
    public void removeFriend(Observer apiObserver, String clientId, boolean isIoPostThread) {
        userInfoApi.deleteDeviceSync(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Builds or reuses the QR image on io through createQrCode and emits the resulting QRcodeItem.
     */
    public void loadQrCode(Observer apiObserver, WaCareCore waCoreConfig, Context context, boolean isIoPostThread) {
        Observable.just(true)
                .map(aBoolean -> createQrCode(waCoreConfig, context, aBoolean))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Builds the QR item for the current client, whose content is the fixed prefix plus
     * WaCareCore.sha3Hash of the client ID. When getImageDirectory returns a non-empty path, that
     * path is reused and exist is true; otherwise a bitmap is drawn and saved and exist is false.
     * The item is saved through FamilyUtil on every call.
     */
    private static QRcodeItem createQrCode(WaCareCore waCoreConfig, Context context, Boolean aBoolean) {
        String savedPath = "";
        String userQRcode = "wacare" + WaCareCore.sha3Hash(waCoreConfig.getClientModel().getClientID());
        String path = waCoreConfig.getImageDirectory("/wacareQRcode", false);
        int black = 0xff000000;
        int white = 0xffffffff;
        QRcodeItem qRcodeItem = new QRcodeItem();
        qRcodeItem.setUid(waCoreConfig.getClientModel().getClientID());
        if (waCoreConfig.isEmptyString(path)) {
            // The size scales with the screen: on a 1080 x 1920 screen the width is 1080 * 11 / 12
            // = 990 and the height is 1920 * 11 / 20 = 1056 pixels, and integer division drops any
            // remainder.
            int width = waCoreConfig.loadScreenInfo().getScreenWidth() * 11 / 12;
            int height = waCoreConfig.loadScreenInfo().getScreenHeight() * 11 / 20;
            Map<EncodeHintType, Object> hintType = new EnumMap<>(EncodeHintType.class);
            hintType.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // Level H is the highest QR error-correction level, recovering about 30 percent of
                // damaged modules at the cost of a denser pattern.
                hintType.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                BitMatrix bitMatrix = multiFormatWriter.encode(userQRcode.toLowerCase(), BarcodeFormat.QR_CODE, width, height, hintType);
                // ARGB_8888 takes 4 bytes per pixel, so the 990 x 1056 example needs 990 * 1056 *
                // 4 = 4,181,760 bytes.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // x walks rows and y walks columns, and both setPixel and BitMatrix.get take the
                // column first, so each module lands in place; swapping the arguments would
                // transpose the image and throw for non-square sizes.
                for (int x = 0; x < height; x++) {
                    for (int y = 0; y < width; y++) {
                        bitmap.setPixel(y, x, bitMatrix.get(y, x) ? black : white);
                    }
                }
                // The string returned by saveBitmapFile becomes the item's qrcodepath.
                savedPath = waCoreConfig.saveBitmapFile(path, "/wacareQRcode/", "profile", bitmap, false);
                qRcodeItem.setExist(false);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // After a WriterException, savedPath is still empty, so the item is stored with an
            // empty path and exist left at its default.
            path = savedPath;
        } else {
            qRcodeItem.setExist(true);
        }
        qRcodeItem.setQrcodepath(path);
        qRcodeItem.setQRCodeContent(userQRcode);
        // Persisted through FamilyUtil before returning, whichever branch ran.
        new FamilyUtil(context).saveQrCodeItem(context, qRcodeItem);
        return qRcodeItem;
    }

    /**
     * Forwards getInviteHistory's raw result without decryption.
     */
    public void fetchFamilyList(Observer apiObserver, boolean isIoPostThread) {
        userInfoApi.getInviteHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Passes email, app and userIdList straight to getForgetPasswordFamilyList.
     */
    public void fetchMembers(Observer apiObserver, String email, String app, String userIdList, boolean isIoPostThread) {
        userInfoApi.getForgetPasswordFamilyList(email, app, userIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Reads the user's data through getPhysiologyData and decrypts it in parseUserInfo.
     */
    public void fetchUserInfoModel(Observer apiObserver, Context context, WaCareCore waCoreConfig, String userId, boolean isIoPostThread) {
        userInfoApi.getPhysiologyData(userId)
                .map(httpResult -> parseUserInfo(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * A null payload skips decryption and leaves a blank UserInfoModel as the result's payload;
     * otherwise the decrypted JSON is parsed. Status code and message are copied from the response
     * either way.
     */
    private static HttpResult<UserInfoModel> parseUserInfo(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        UserInfoModel payLoad = new UserInfoModel();
        if (httpResult.getPayLoad() != null) {
            String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
            payLoad = new Gson().fromJson(decrypted, UserInfoModel.class);
        }
        HttpResult<UserInfoModel> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(payLoad);
        return result;
    }

    /**
     * Fetches the user's device-sync list and decrypts it into a typed list.
     */
    public void fetchHealthStatus(Observer apiObserver, String userId, WaCareCore waCoreConfig, boolean isIoPostThread) {
        userInfoApi.getDeviceSyncList(userId)
                .map(httpResult -> parseUserDeviceSyncList(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Decrypts and parses into ArrayList<UserDeviceSyncModel> through the TypeToken subclass; an
     * empty decrypted string gives a null list.
     */
    private HttpResult<ArrayList<UserDeviceSyncModel>> parseUserDeviceSyncList(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        ArrayList<UserDeviceSyncModel> models = new Gson().fromJson(decrypted, new UserDeviceSyncListType(this).getType());
        HttpResult<ArrayList<UserDeviceSyncModel>> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(models);
        return result;
    }

    /**
     * Encrypts one sync model with null fields omitted and posts it through patchUserDeviceSync;
     * the observer receives only status and message.
     */
    public void syncDevice(Observer apiObserver, WaCareCore waCoreConfig, UserDeviceSyncModel userDeviceSyncModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().create().toJson(userDeviceSyncModel))
                .flatMap(json -> patchUserDeviceSync(waCoreConfig, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Stamps the current client ID as userId and posts through unauthenticatedApi, not
     * userInfoApi.
     */
    private ObservableSource patchUserDeviceSync(WaCareCore waCoreConfig, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        encryptionModel.setUserId(waCoreConfig.getClientModel().getClientID());
        // Logs the whole encrypted request as JSON at level 1 before sending it.
        new CommonHelper().logMessage("===UserInfoApi", "patchUserDeviceSync: " + new Gson().toJson(encryptionModel), 1);
        return unauthenticatedApi.postDeviceSync(encryptionModel)
                .map(httpResult -> wrapResponse(httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Copies only the status code and message; the response payload is discarded and the typed
     * payload stays unset.
     */
    private static HttpResult<ArrayList<UserDeviceSyncModel>> wrapResponse(HttpResult httpResult) {
        HttpResult<ArrayList<UserDeviceSyncModel>> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        return result;
    }

    /**
     * Same as syncDevice, but the request goes to updateDeviceSync with the client ID also passed
     * as its own argument.
     */
    public void updateDeviceSync(Observer apiObserver, WaCareCore waCoreConfig, UserDeviceSyncModel userDeviceSyncModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().create().toJson(userDeviceSyncModel))
                .flatMap(json -> putUserDeviceSync(waCoreConfig, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource putUserDeviceSync(WaCareCore waCoreConfig, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        encryptionModel.setUserId(waCoreConfig.getClientModel().getClientID());
        return unauthenticatedApi.updateDeviceSync(waCoreConfig.getClientModel().getClientID(), encryptionModel)
                .map(httpResult -> wrapDeviceSyncResponse(httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Same as wrapResponse: only status and message survive.
     */
    private static HttpResult<ArrayList<UserDeviceSyncModel>> wrapDeviceSyncResponse(HttpResult httpResult) {
        HttpResult<ArrayList<UserDeviceSyncModel>> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        return result;
    }

    /**
     * Passes balderCode, includePeriod and userId to getDeviceSyncSummary and decrypts the list in
     * parseDeviceSyncList.
     */
    public void fetchDeviceSyncs(Observer apiObserver, String balderCode, boolean includePeriod, String userId, WaCareCore waCoreConfig, boolean isIoPostThread) {
        userInfoApi.getDeviceSyncSummary(balderCode, includePeriod, userId)
                .map(httpResult -> parseDeviceSyncList(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Same parsing as parseUserDeviceSyncList; the Alt token captures the identical
     * ArrayList<UserDeviceSyncModel> type.
     */
    private HttpResult<ArrayList<UserDeviceSyncModel>> parseDeviceSyncList(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        ArrayList<UserDeviceSyncModel> models = new Gson().fromJson(decrypted, new UserDeviceSyncListTypeAlt(this).getType());
        HttpResult<ArrayList<UserDeviceSyncModel>> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(models);
        return result;
    }

    /**
     * Sends the ID list to getUserInfoList and forwards the raw result.
     */
    public void fetchFamilyByList(Observer apiObserver, ArrayList<String> userIds, boolean isIoPostThread) {
        userInfoApi.getUserInfoList(userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends clientId to getConnectedSocialMedia and forwards the raw result.
     */
    public void fetchMemberStatus(Observer apiObserver, String clientId, boolean isIoPostThread) {
        userInfoApi.getConnectedSocialMedia(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Forwards clientId, startTime and healthTarget to getHealthTargetsForFamily.
     */
    public void queryMemberStatus(Observer apiObserver, String clientId, String startTime, String healthTarget, boolean isIoPostThread) {
        userInfoApi.getHealthTargetsForFamily(clientId, startTime, healthTarget)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends clientId to deleteAccount and forwards the raw result.
     */
    public void fetchFamilyMember(Observer apiObserver, String clientId, boolean isIoPostThread) {
        userInfoApi.deleteAccount(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Same endpoint as addFamilyFriend, but with all four extra arguments filled and no
     * FamilyFriend conversion, key download or database write.
     */
    public void addFamilyFriendWithNote(Observer apiObserver, String clientId, String locationVisibility, String nickNameOrAlias, String visibilityInfo, String familyMembers, boolean isIoPostThread) {
        userInfoApi.getBasicInfoForRegistration(clientId, locationVisibility, nickNameOrAlias, visibilityInfo, familyMembers)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * The first observeOn(io) moves the emitted JSON to an io worker before patchUserInfo runs;
     * the final observeOn then picks the callback thread.
     */
    public void updateUserInfo(Observer apiObserver, Context context, WaCareCore waCoreConfig, UserInfoModel userInfoModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(userInfoModel))
                .observeOn(Schedulers.io())
                .flatMap(json -> patchUserInfo(context, waCoreConfig, userInfoModel, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Encrypts the user info JSON with the model's userId attached and sends it through
     * getUserInfo. The encrypted reply goes to patchUserInfoResult together with a UserInfoDao
     * built from the given context, and the log line records whether this step runs on the main
     * looper.
     */
    private ObservableSource patchUserInfo(Context context, WaCareCore waCoreConfig, UserInfoModel userInfoModel, String json) {
        int progressCode = 2;
        new CommonHelper().logMessage("===UserInfoApi", "patchUserInfo flatMap isUIThread:" + (Looper.myLooper() == Looper.getMainLooper()), progressCode);

        UserInfoDao userInfoDao = new UserInfoDao(context);
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        encryptionModel.setUserId(userInfoModel.getUserId());
        return userInfoApi.getUserInfo(encryptionModel)
                .observeOn(Schedulers.io())
                .map(httpResult -> patchUserInfoResult(waCoreConfig, context, userInfoDao, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Decrypts the reply once and parses it twice: as a UserInfoSQLiteModel for local updates and
     * as a GetUserInfoResponseModel.PayLoad for the observer. When the first parse is non-null, it
     * updates in order the in-memory client model (name, picture URI, email, phone, birthday), the
     * FamilyFriend row of the current client ID (nickname and picture) and the stored user info.
     */
    private static HttpResult<GetUserInfoResponseModel.PayLoad> patchUserInfoResult(WaCareCore waCoreConfig, Context context, UserInfoDao userInfoDao, HttpResult<EncryptModel> httpResult) {
        int progressCode = 2;
        new CommonHelper().logMessage("===UserInfoApi", "patchUserInfo userApi isUIThread:" + (Looper.myLooper() == Looper.getMainLooper()), progressCode);

        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        UserInfoSQLiteModel userInfoSQLiteModel = new Gson().fromJson(decrypted, UserInfoSQLiteModel.class);
        GetUserInfoResponseModel.PayLoad payLoad = new Gson().fromJson(decrypted, GetUserInfoResponseModel.PayLoad.class);

        if (userInfoSQLiteModel != null) {
            waCoreConfig.getClientModel().setClientName(userInfoSQLiteModel.getUserNickName());
            waCoreConfig.getClientModel().setUserPicUri(userInfoSQLiteModel.getUserPicUri());
            waCoreConfig.getClientModel().setEmail(userInfoSQLiteModel.getEmail());
            waCoreConfig.getClientModel().setPhone(userInfoSQLiteModel.getPhone());
            waCoreConfig.getClientModel().setBirthday(userInfoSQLiteModel.getBirthday());
            FamilyFriendDataBase.getInstance(context).getFamilyFriendDao()
                    .updateContact(waCoreConfig.getClientModel().getClientID(), userInfoSQLiteModel.getUserNickName(), userInfoSQLiteModel.getUserPicUri());
            boolean isUpdateSuccess = userInfoDao.update(userInfoSQLiteModel);
            new StringBuilder().append("patchUserInfo isUpdateSuccess: ").append(isUpdateSuccess);
        }

        HttpResult<GetUserInfoResponseModel.PayLoad> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(payLoad);
        return result;
    }

    /**
     * Sends both IDs to deleteDeviceSyncById and forwards the raw result.
     */
    public void updateFriend(Observer apiObserver, String userId1, String userId2, boolean isIoPostThread) {
        userInfoApi.deleteDeviceSyncById(userId1, userId2)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the settings model to updateUserSettings without encryption.
     */
    public void saveUserSetting(Observer apiObserver, UserSettingModel userSettingModel, boolean isIoPostThread) {
        userInfoApi.updateUserSettings(userSettingModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Looks up basic info by email and forwards the raw result.
     */
    public void fetchUserSettings(Observer apiObserver, String email, boolean isIoPostThread) {
        userInfoApi.getBasicInfoByEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Fetches the current settings through getUserSettings and forwards the raw result.
     */
    public void fetchSettings(Observer apiObserver, boolean isIoPostThread) {
        userInfoApi.getUserSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the phone number and national code to getBasicInfoByPhone.
     */
    public void checkRegistration(Observer apiObserver, String phoneNumber, String nationalCode, boolean isIoPostThread) {
        userInfoApi.getBasicInfoByPhone(phoneNumber, nationalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the auth code, the userInfo serialized with default Gson (null fields omitted) and
     * phoneNumber to updateEmail.
     */
    public void registerEmail(Observer apiObserver, RegisterEmailModel registerEmailModel, String phoneNumber) {
        userInfoApi.updateEmail(registerEmailModel.getAuthCode(), new Gson().toJson(registerEmailModel.getUserInfo()), phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Logs the third-party info as JSON before it is encrypted with null fields omitted;
     * bindThirdParty then posts it through kunAuthApi.
     */
    public void loginWithThirdParty(Observer apiObserver, Context context, WaCareCore waCoreConfig, LoginWithThirdPartyModel.ThirdPartyInfo thirdPartyInfo, boolean isIoPostThread) {
        new CommonHelper().logMessage("===UserInfoApi", "thirdPartyModel: " + new Gson().toJson(thirdPartyInfo), 1);
        Observable.just(new GsonBuilder().create().toJson(thirdPartyInfo))
                .flatMap(json -> bindThirdParty(waCoreConfig, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Logs and returns null when encryption yields no model, which ends the chain with onError.
     */
    private ObservableSource bindThirdParty(WaCareCore waCoreConfig, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            new CommonHelper().logMessage("===UserInfoApi", "encryptionModel is null", 1);
            return null;
        }
        return kunAuthApi.bindWithThirdParty(encryptionModel)
                .map(httpResult -> logBindResult(httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Logs the whole response, then returns only its status and message; the payload does not
     * reach the observer.
     */
    private static HttpResult<EncryptModel> logBindResult(HttpResult httpResult) {
        new CommonHelper().logMessage("===UserInfoApi", "bindWithThirdParty result: " + new Gson().toJson(httpResult), 1);
        HttpResult<EncryptModel> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        return result;
    }

    /**
     * Sends the phone number and national code to checkUserCode.
     */
    public void checkPhone(Observer apiObserver, String phoneNumber, String nationalCode, boolean isIoPostThread) {
        userInfoApi.checkUserCode(phoneNumber, nationalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Logs clientId, fetches that user's info and decrypts it in parseUserInfoResponse.
     */
    public void getUserInfo2(Observer apiObserver, Context context, String clientId, boolean isIoPostThread) {
        new CommonHelper().logMessage("===UserInfoApi", "getUserInfo clientId: " + clientId, 1);
        userInfoApi.getUserInfoById(clientId)
                .map(httpResult -> parseUserInfoResponse(context, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private static HttpResult<GetUserInfoResponseModel.PayLoad> parseUserInfoResponse(Context context, HttpResult<EncryptModel> httpResult) {
        // Treats the application context as WaCareCore, so the app's Application class must be
        // WaCareCore or this cast throws ClassCastException inside map, which reaches onError.
        WaCareCore waCoreConfig = (WaCareCore) context.getApplicationContext();
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        GetUserInfoResponseModel.PayLoad payLoad = new Gson().fromJson(decrypted, GetUserInfoResponseModel.PayLoad.class);
        HttpResult<GetUserInfoResponseModel.PayLoad> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(payLoad);
        return result;
    }

    /**
     * Reads userId's health history and parses it into a list of PatchHealthStatusModel.
     */
    public void fetchHealthContacts(Observer apiObserver, Context context, WaCareCore waCoreConfig, String userId, boolean isIoPostThread) {
        userInfoApi.getHealthHistory(userId)
                .map(httpResult -> parseHealthHistoryList(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Same parsing as parsePatchHealthList, using the non-Alt TypeToken.
     */
    private HttpResult<ArrayList<PatchHealthStatusModel>> parseHealthHistoryList(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        ArrayList<PatchHealthStatusModel> models = new Gson().fromJson(decrypted, new PatchHealthStatusListType(this).getType());
        HttpResult<ArrayList<PatchHealthStatusModel>> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(models);
        return result;
    }

    /**
     * Decrypts the reply to updateEmergencyContacts into one EmergencyContactListModel and wraps
     * it with the response's status and message.
     */
    private HttpResult<EmergencyContactListModel> parseEmergencyContactList(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        EmergencyContactListModel model = new Gson().fromJson(decrypted, EmergencyContactListModel.class);
        new StringBuilder().append("emergencyContactListModel result: ").append(new Gson().toJson(model));
        HttpResult<EmergencyContactListModel> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(model);
        return result;
    }

    /**
     * Encrypts the contact list model with null fields kept and posts it under userId.
     */
    public void updateEmergencyContact(Observer apiObserver, Context context, WaCareCore waCoreConfig, String userId, EmergencyContactListModel emergencyContactModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(emergencyContactModel))
                .flatMap(json -> updateEmergencyContacts(waCoreConfig, userId, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource updateEmergencyContacts(WaCareCore waCoreConfig, String userId, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.updateEmergencyContacts(userId, encryptionModel)
                .map(httpResult -> parseEmergencyContactList(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Logs userId as JSON, so it appears in quotes, then fetches and decrypts the emergency
     * contacts.
     */
    public void fetchEmergencyContact(Observer apiObserver, Context context, WaCareCore waCoreConfig, String userId, boolean isIoPostThread) {
        new CommonHelper().logMessage("===UserInfoApi", "getEmergencyContact userId: " + new Gson().toJson(userId), 1);
        userInfoApi.getEmergencyContacts(userId)
                .map(httpResult -> parseEmergencyInfo(waCoreConfig, httpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Logs the encrypted response and the parsed EmergencyInfo; only the EmergencyInfo object, not
     * the full response model, becomes the payload.
     */
    private static HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo> parseEmergencyInfo(WaCareCore waCoreConfig, HttpResult<EncryptModel> httpResult) {
        new CommonHelper().logMessage("===UserInfoApi", "getEmergencyContact " + new Gson().toJson(httpResult), 1);
        String decrypted = waCoreConfig.decryptWithOwnKey(httpResult.getPayLoad()).getPlainText();
        GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emergencyInfo = new Gson().fromJson(decrypted, GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.class);
        new CommonHelper().logMessage("===UserInfoApi", "getEmergencyContact emergencyInfo: " + new Gson().toJson(emergencyInfo), 1);
        HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo> result = new HttpResult<>();
        result.setStatusCode(httpResult.getStatusCode());
        result.setMessage(httpResult.getMessage());
        result.setPayLoad(emergencyInfo);
        return result;
    }

    /**
     * Runs decodeCaptcha on io and emits its Bitmap.
     */
    public void loadCaptcha(Observer apiObserver, Crawler crawler, boolean isIoPostThread) {
        Observable.just(true)
                .observeOn(Schedulers.io())
                .map(aBoolean -> decodeCaptcha(crawler, aBoolean))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Loads the login page, fetches the captcha JSON and decodes its captchaBase64 field into a
     * Bitmap. Any exception is printed and null is returned; a null from map reaches the observer
     * as onError, so failures show up there, not as a null image.
     */
    private static Bitmap decodeCaptcha(Crawler crawler, Boolean aBoolean) {
        Bitmap decodedByte = null;
        try {
            crawler.loadLoginPage();
            JSONObject captcha = crawler.fetchCaptchaAndBody();
            String logcaptchaBase64 = captcha.getString("captchaBase64");
            byte[] decodedString = Base64.decode(logcaptchaBase64, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedByte;
    }

    /**
     * Runs the Crawler login on io and emits true only when the login succeeded.
     */
    public void loadPelvoLixRecord(Observer apiObserver,
                                     PelvoLixLoginView pelvoLixLoginView, Crawler crawler, String mId, String captcha, String year, String pelvoLix, Context context, boolean isIoPostThread, boolean captchaRetry) {
        Observable.just(true)
                .observeOn(Schedulers.io())
                .map(aBoolean -> handlePelvoLixRecord(captcha, crawler, mId, year, pelvoLix, context, pelvoLixLoginView, captchaRetry, aBoolean))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Logs in through the Crawler with mId, the split captcha, year and pelvoLix. On success it
     * starts DownloadIntentService with mId, the login and download parameters and the session
     * cookie. On failure it hides the loading view, shows the page's alert text in a toast, and
     * shows loading again only when that text exactly equals the literal compared below and
     * captchaRetry is true.
     */
    private static Boolean handlePelvoLixRecord(String captcha, Crawler crawler, String mId, String year, String pelvoLix, Context context, PelvoLixLoginView pelvoLixLoginView, boolean captchaRetry, Boolean aBoolean) throws IOException, JSONException {
        Boolean isRecordSuccess = false;
        String captchaForLogin;
        String loginRecordResponse;

        // Input shorter than 12 characters skips the login and returns false without any message.
        // Otherwise it is cut into three 4-character parts, e.g. "ABCD1234WXYZ" becomes "ABCD",
        // "1234" and "WXYZ", and characters past the twelfth are ignored.
        if (captcha.length() >= 12) {
            captchaForLogin = crawler.login(mId,
                    captcha.substring(0, 4),
                    captcha.substring(4, 8),
                    captcha.substring(8, 12),
                    year,
                    pelvoLix);
            isRecordSuccess = crawler.isLoginSucceed(captchaForLogin);
            if (isRecordSuccess) {
                Intent intent = new Intent(context, DownloadIntentService.class);
                intent.putExtra("mId", mId);
                intent.putExtra("loginParams", crawler.getLoginParams().toString());
                intent.putExtra("jsonDownloadParams", crawler.getJsonDownloadParams().toString());
                intent.putExtra("session", crawler.getHttpHelper().getCookie());
                context.startService(intent);
            } else {
                pelvoLixLoginView.hideLoading();
                loginRecordResponse = crawler.extractAlertMessage(captchaForLogin);
                if (loginRecordResponse.equals("「圖型驗證碼」錯誤，請重新輸入！") && captchaRetry) {
                    pelvoLixLoginView.showLoading();
                }
                CommonHelper.showToastAsync(context, context.getString(R.string.pelvolixRecord_textView_editError) + loginRecordResponse);
            }
        }
        return isRecordSuccess;
    }

    /**
     * Serializes the contact update list as one JSON array with null fields kept, encrypts it and
     * posts it under userId; the reply is passed on without decryption.
     */
    public void updateContactList(Observer apiObserver, Context context, WaCareCore waCoreConfig, String userId, List<ContactUpdateModel> contactUpdateModelList, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().serializeNulls().create().toJson(contactUpdateModelList))
                .flatMap(json -> updateContacts(waCoreConfig, userId, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource updateContacts(WaCareCore waCoreConfig, String userId, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        if (encryptionModel == null) {
            return null;
        }
        return userInfoApi.updateContacts(userId, encryptionModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Sends paramsStr and the friend ID list to getFamilyTimeZones.
     */
    public void updateFamilyMembers(Observer apiObserver, String paramsStr, List<String> familyFriends, boolean isIoPostThread) {
        userInfoApi.getFamilyTimeZones(paramsStr, familyFriends)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Starts on io and flatMaps into the zipped requests of loadUserInfoWithLevels, so the
     * observer receives one UserInfoWithTaiLevelModel.
     */
    public void loadUserInfoWithLevel(Observer apiObserver, Context context, FamilyFriendDao familyFriendDao, String userId, String email, boolean isIoPostThread) {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(aBoolean -> loadUserInfoWithLevels(userId, email, context, familyFriendDao, aBoolean))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    private ObservableSource loadUserInfoWithLevels(String userId, String email, Context context, FamilyFriendDao familyFriendDao, Boolean aBoolean) {
        // both requests run in parallel and are combined once each has answered
        return Observable.zip(
                userInfoApi.getUserInfoById(userId).subscribeOn(Schedulers.io()),
                contactApi.getBasicInfoByEmail(email).subscribeOn(Schedulers.io()),
                (userInfoResult, userInfoByEmail) -> combineUserInfoWithLevel(context, userId, familyFriendDao, userInfoResult, userInfoByEmail));
    }

    /**
     * Builds the combined model from the two responses: FamilyUtil turns the user-info response
     * into a typed payload and, through saveClientId, turns the email response into a JsonObject
     * result.
     */
    private static UserInfoWithTaiLevelModel combineUserInfoWithLevel(Context context, String userId, FamilyFriendDao familyFriendDao, HttpResult userInfoResult, HttpResult userInfoByEmail) {
        // Both status codes must be positive; for example 200 and 0 fails and returns a model with
        // neither response set, so an empty model signals failure.
        boolean isSuccess = userInfoResult.getStatusCode() > 0 && userInfoByEmail.getStatusCode() > 0;
        UserInfoWithTaiLevelModel userInfoWithTaiLevelModel = new UserInfoWithTaiLevelModel();
        if (isSuccess) {
            HttpResult<GetUserInfoResponseModel.PayLoad> userInfoResponse = new FamilyUtil(context).buildUserInfoPayload(context, userId, familyFriendDao, userInfoResult);
            HttpResult<JsonObject> physiologicalLevelResponse = new FamilyUtil(context).saveClientId(context, userId, userInfoByEmail);
            userInfoWithTaiLevelModel.setUserInfoResponse(userInfoResponse);
            userInfoWithTaiLevelModel.setPhysiologicalLevelResponse(physiologicalLevelResponse);
        }
        return userInfoWithTaiLevelModel;
    }

    /**
     * Like loginWithPhoneKeys, but null fields are omitted and the request goes to
     * checkPhoneDuplicate.
     */
    public void loginPhoneSync(Observer apiObserver, Context context, WaCareCore waCoreConfig, LoginPhoneModel loginPhoneModel, boolean isIoPostThread) {
        Observable.just(new GsonBuilder().create().toJson(loginPhoneModel))
                .flatMap(json -> loginWithKeys(waCoreConfig, context, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Attaches the stored user's public RSA and ECC keys as the ephemeral keys, as
     * loginPhoneWithKeys does.
     */
    private ObservableSource loginWithKeys(WaCareCore waCoreConfig, Context context, String json) {
        EncryptionModel encryptionModel = waCoreConfig.buildEncryptionModel(json);
        UserInfoSQLiteModel user = new UserInfoDao(context.getApplicationContext()).getUserInfo();
        encryptionModel.setEphemeralPublicKey(user.getMyPublicRsaKey());
        encryptionModel.setEphemeralSignaturePublicKey(user.getMyPublicEccKey());
        return userInfoApi.checkPhoneDuplicate(encryptionModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Sends the health-target model to updateHealthTargets without encryption.
     */
    public void uploadHealthTarget(Observer apiObserver, HealthTargetModel healthTargetModel, boolean isIoPostThread) {
        userInfoApi.updateHealthTargets(healthTargetModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isIoPostThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
}
