/*
 * Fetches RSA and ECC key material from the server and stores it locally. The sync methods fetch
 * an encrypted payload, decrypt it with the core's own key inside a map step on an I/O thread,
 * write the keys to the friend database or a group profile, then hand a rebuilt HttpResult to the
 * caller's Observer. getServerPublicKeyAndTmpKey instead zips the server's public keys with a
 * locally generated key pair. One shared instance is reached through getInstance, and its Retrofit
 * client and API proxy are built once in the constructor.
 */
package security;

import android.content.Context;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.KeyPairFactory;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SecurityRepository {
    private SecurityApi api;
    private Retrofit retrofit;

    public SecurityRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        // The base URL is the core's host and API path joined with nothing between them.
        this.retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true);
        this.api = this.retrofit.create(SecurityApi.class);
    }

    /**
     * Fetches the user's key list and stores the first entry's keys before the observer sees the
     * result. The map step runs on an I/O thread because of subscribeOn; when isUIThread is true
     * the observer is also called on an I/O thread, otherwise on the Android main thread.
     */
    public void syncUserKeys(Observer observer, Context context, WaCareCore core, String uid, boolean isUIThread) {
        api.getUserPublicRsaKey(uid)
                .map(httpResultEncryptModelHttpResult -> saveFamilyKeys(core, context, httpResultEncryptModelHttpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isUIThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Same pipeline as syncUserKeys, but the decrypted payload is a single key model saved into
     * the profile of groupId.
     */
    public void syncGroupKeys(Observer observer, Context context, WaCareCore core, String groupId, boolean isUIThread) {
        this.api.getGroupRsaKey(groupId)
                .map(httpResultEncryptModelHttpResult -> saveGroupKey(core, context, groupId, httpResultEncryptModelHttpResult))
                .subscribeOn(Schedulers.io())
                .observeOn(isUIThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Decrypts the payload as a JSON array, writes the first element's keys through the friend
     * DAO, and returns a new HttpResult carrying the original status code and message with the
     * parsed list as payload.
     */
    private HttpResult saveFamilyKeys(WaCareCore core, Context context, HttpResult<EncryptModel> httpResultEncryptModelHttpResult) {
        // The TypeToken subclass keeps ArrayList<GetRsaKeyModel> available at runtime, which Gson
        // needs to build typed list elements rather than generic maps.
        Type listType = new RsaKeyListType(this).getType();
        ArrayList<GetRsaKeyModel> keyList = new Gson().fromJson(core.decryptWithOwnKey(httpResultEncryptModelHttpResult.getPayLoad()).getPlainText(), listType);

        // A null or empty list skips the database write but still becomes the payload of the
        // returned result.
        if (keyList != null && keyList.size() > 0) {
            FamilyFriendDataBase familyFriendDB = FamilyFriendDataBase.getInstance(context);
            FamilyFriendDao dao = familyFriendDB.getFamilyFriendDao();

            // Only the first model is stored; further entries reach the observer in the payload
            // but are not saved.
            GetRsaKeyModel rsaResult = keyList.get(0);
            dao.updateDetails(rsaResult.getUserId(), rsaResult.getPrivateRsa(), rsaResult.getPublicRsa(), rsaResult.getPublicEcc(), rsaResult.getPrivateEcc());
        }

        HttpResult<ArrayList<GetRsaKeyModel>> result = new HttpResult<>();
        result.setStatusCode(httpResultEncryptModelHttpResult.getStatusCode());
        result.setMessage(httpResultEncryptModelHttpResult.getMessage());
        result.setPayLoad(keyList);

        return result;
    }

    /**
     * Decrypts and saves only when the status code is positive; for example, status 0 skips
     * decryption, so the result carries status 0, the server message and a null payload.
     */
    private static HttpResult saveGroupKey(WaCareCore core, Context context, String groupId, HttpResult<EncryptModel> httpResultEncryptModelHttpResult) {
        GetRsaKeyModel rsaResult = null;
        if (httpResultEncryptModelHttpResult.getStatusCode() > 0) {
            Type responseType = GetRsaKeyModel.class;
            rsaResult = new Gson().fromJson(core.decryptWithOwnKey(httpResultEncryptModelHttpResult.getPayLoad()).getPlainText(), responseType);
            if (rsaResult != null) {
                FamilyUtil fu = new FamilyUtil(context);
                // The stored profile is loaded, its id and four key fields overwritten, and
                // written back, so fields not set here go back as they were loaded.
                GroupListProfile groupProfile = fu.findGroupProfile(context, groupId);
                groupProfile.setFamilyGroupId(groupId);
                groupProfile.setGroupPublicEccKey(rsaResult.getPublicEcc());
                groupProfile.setGroupPrivateEccKey(rsaResult.getPrivateEcc());
                groupProfile.setGroupPublicRsaKey(rsaResult.getPublicRsa());
                groupProfile.setGroupPrivateRsaKey(rsaResult.getPrivateRsa());

                fu = new FamilyUtil(context);
                fu.updateGroupProfile(context, groupProfile);
            }
        }

        HttpResult<GetRsaKeyModel> result = new HttpResult<>();
        result.setStatusCode(httpResultEncryptModelHttpResult.getStatusCode());
        result.setMessage(httpResultEncryptModelHttpResult.getMessage());
        result.setPayLoad(rsaResult);

        return result;
    }

    /**
     * Returns the raw server response with no decryption or storage; the observer is called on an
     * I/O thread, so it must switch to the main thread itself before touching views.
     */
    public void fetchServerKey(Observer observer) {
        this.api.getServerRsaKey()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Produces one RsaKeyPair combining the server's RSA and ECC public keys with a freshly
     * generated local pair. Key generation runs inside a map step on an I/O thread, away from the
     * main thread.
     */
    public Observable<RsaKeyPair> getServerPublicKeyAndTmpKey() {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("SecurityService", "getServerPublicKeyAndTmpKeyObservable isUIThread:" + (Looper.myLooper() == Looper.getMainLooper()), 2);

        // Nothing runs until the returned Observable is subscribed; subscribing starts both the
        // network call and the key generation.
        Observable<HttpResult<JsonObject>> serverRsaOB = api.getServerRsaKey().observeOn(Schedulers.io())
                .doOnError(throwable -> logSerPublicKeyError(throwable))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());

        Observable<RsaKeyPair> myKeyOB =
                Observable.just(true).observeOn(Schedulers.io())
                        .map(aBoolean -> generateKeyPair(aBoolean))
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io());

        // Combines the server's public keys with a freshly generated local key pair
        return Observable.zip(serverRsaOB, myKeyOB, (jsonObjectHttpResult, rsaKeyPair) -> {

            // zip waits for one item from each source and emits once; an error from either source
            // ends the stream with that error and no pair.
            boolean status = jsonObjectHttpResult.getStatusCode() > 0;

            RsaKeyPair keyPair = new RsaKeyPair();
            // When the status is not positive the server key fields stay unset and only the local
            // keys are filled in.
            if (status) {
                // Reads the string fields publicKeyRsa and publicKeyEcc; a missing field makes get
                // return null and getAsString throw, which reaches the observer as onError.
                keyPair.setServerPublicKeyStr(jsonObjectHttpResult.getPayLoad().get("publicKeyRsa").getAsString());
                keyPair.setServerEccPublicKeyStr(jsonObjectHttpResult.getPayLoad().get("publicKeyEcc").getAsString());
            }

            keyPair.setMyPrivateKeyStr(rsaKeyPair.getMyPrivateKeyStr());
            keyPair.setMyPublicKeyStr(rsaKeyPair.getMyPublicKeyStr());
            keyPair.setMyEccPrivateKeyStr(rsaKeyPair.getMyEccPrivateKeyStr());
            keyPair.setMyEccPublicKeyStr(rsaKeyPair.getMyEccPublicKeyStr());

            return keyPair;
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> logError(throwable))
                .doOnComplete(() -> doNothing());
    }

    private static void logSerPublicKeyError(Throwable throwable) {
        new StringBuilder().append("serPublicKeyStr doOnError : ").append(throwable.getMessage());
    }

    private static RsaKeyPair generateKeyPair(Boolean aBoolean) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("SecurityService", "產生金鑰 isUIThread:" + (Looper.myLooper() == Looper.getMainLooper()), 2);

        KeyPairFactory keyPairFactory = new KeyPairFactory();
        RsaKeyPair myKeys = new RsaKeyPair();
        myKeys = keyPairFactory.generateKeys();
        return myKeys;
    }

    private static void logError(Throwable throwable) {
        new StringBuilder().append("doOnError: ").append(throwable.getMessage());
    }

    private static void doNothing() {
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, so the repository and
     * its Retrofit client are built once, lazily.
     */
    private static class SingletonHolder {
        private static final SecurityRepository INSTANCE = new SecurityRepository();

    }

    public static SecurityRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
