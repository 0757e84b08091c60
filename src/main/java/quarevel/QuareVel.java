/*
 * Runs the PelvoLix network calls as RxJava pipelines over PelvoLixRetrofitService and delivers
 * the results to an Observer the caller supplies. Saves serialize the model to JSON, encrypt it
 * through WaCareCore, send it, and reduce the reply to status and message; savePelvoLix also
 * updates the local user row. Single-record and account reads decrypt the payload and parse it
 * into a typed model. Every public method subscribes at once, and its defaultOn flag chooses
 * whether the observer runs on the io scheduler or on the Android main thread.
 */
package quarevel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixAccountModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import app.display2.UserInfoDao;

import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.Optional;

public class QuareVel {

    private Retrofit retrofit;

    private PelvoLixRetrofitService api;

    /**
     * Runs once, from SingletonHolder. WaCareCore's API path model must already be set, because
     * its host plus path form the base URL.
     */
    public QuareVel() {
            RetrofitFactory retrofitFactory = new RetrofitFactory();
            WaCareCore waCareCore = WaCareCore.getInstance();

                retrofit=retrofitFactory.buildRetrofit(waCareCore.getApiPathModel().getHost() +
                                waCareCore.getApiPathModel().getKunApiNew(),
                        true);

        api = retrofit.create(PelvoLixRetrofitService.class);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the single QuareVel and
     * its Retrofit are built lazily and only once.
     */
    private static class SingletonHolder {
        private static final QuareVel instance = new QuareVel();

    }

    public static QuareVel getInstance() {
        return QuareVel.SingletonHolder.instance;
    }

    private HttpResult decryptPelvoLix(WaCareCore waCareCore, HttpResult postData) {
        // The payload must be an EncryptModel. The decrypted plain text is parsed as
        // PelvoLixModel JSON, and null text yields a null payload.
        EncryptModel encryptModel = (EncryptModel) postData.getPayLoad();
        Gson gson = new Gson();
        // A named TypeToken subclass keeps the generic type that Gson needs at runtime.
        Type type = new PelvoLixModelTypeToken().getType();
        PelvoLixModel model = gson.fromJson(waCareCore.decryptWithOwnKey(encryptModel).getPlainText(), type);


        // A new result keeps the server's status and message but replaces the encrypted payload
        // with the parsed model.
        HttpResult<PelvoLixModel> results = new HttpResult<>();

        results.setStatusCode(postData.getStatusCode());
        results.setMessage(postData.getMessage());
        results.setPayLoad(model);

        return results;
    }

    private HttpResult decryptPelvoLixAccount(WaCareCore waCareCore, HttpResult postData) {
        // Same steps as decryptPelvoLix, but the plain text is parsed as PelvoLixAccountModel.
        EncryptModel encryptModel = (EncryptModel) postData.getPayLoad();
        Gson gson = new Gson();
        Type type = new PelvoLixAccountTypeToken().getType();
        PelvoLixAccountModel model = gson.fromJson(waCareCore.decryptWithOwnKey(encryptModel).getPlainText(), type);


        HttpResult<PelvoLixAccountModel> results = new HttpResult<>();

        results.setStatusCode(postData.getStatusCode());
        results.setMessage(postData.getMessage());
        results.setPayLoad(model);

        return results;
    }

    // Marks the local user as having consented and, on first save, records Health Bank data.
    private static HttpResult updateLocalUserInfo(WaCareCore waCareCore, boolean existsConsent, HttpResult response) {
        UserInfoDao userInfoDao = new UserInfoDao(WaCareCore.getAppContext());
        // A row for the current client ID must exist, since the consent setters below use the
        // result without a null check.
        UserInfoSQLiteModel userInfo = userInfoDao.findByFamilyId(waCareCore.getClientModel().getClientID());

        // Both branches leave consent set to true; only the branch for a model with no prior
        // consent also sets the data flag and stamps the creation time in UTC.
        if (existsConsent) {
            userInfo.setConsent(existsConsent);
        } else {
            userInfo.setConsent(true);
            userInfo.setPelvoLixData(true);
            userInfo.setPelvoLixCreateTime(waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"));
        }
        userInfoDao.updatePelvoLix(userInfo);
        HttpResult result = new HttpResult();
        result.setStatusCode(response.getStatusCode());
        result.setMessage(response.getMessage());
        // The response payload is dropped, so the observer receives only status and message.
        return result;
    }

    private static HttpResult copyStatusAndMessage(HttpResult response) {
        HttpResult result = new HttpResult();
        result.setStatusCode(response.getStatusCode());
        result.setMessage(response.getMessage());
        return result;
    }

    private ObservableSource buildPelvoLixSave(WaCareCore waCareCore, boolean existsConsent, String json) {
        // Encryption runs when flatMap calls this method, which happens on the io scheduler chosen
        // in savePelvoLix.
        EncryptionModel teatData = waCareCore.buildEncryptionModel(json);

        // The map step, including the SQLite write in updateLocalUserInfo, runs on io because of
        // the observeOn below.
        return api.createPelvoLix(teatData)
                .map(response -> updateLocalUserInfo(waCareCore, existsConsent, response))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    private ObservableSource buildPelvoLixAccountSave(WaCareCore waCareCore, String json) {
        EncryptionModel teatData = waCareCore.buildEncryptionModel(json);

        return api.updatePelvoLixAccount(teatData)
                .map(response -> copyStatusAndMessage(response))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    public void savePelvoLix(Observer observer, PelvoLixModel model, WaCareCore waCareCore, boolean defaultOn) {
        // A null model counts as no prior consent, which sends updateLocalUserInfo down the
        // first-save branch.
        boolean existsConsent = Optional.ofNullable(model).map(PelvoLixModel::isConsent).orElse(false);
        GsonBuilder gsonb = new GsonBuilder();
        Gson jsonCreate = gsonb.create();
        String json = jsonCreate.toJson(model);

        // Nothing is sent until subscribe; flatMap replaces the JSON string with the network
        // Observable built by buildPelvoLixSave.
        Observable.just(json)
                .flatMap(postData -> this.buildPelvoLixSave(waCareCore, existsConsent, postData))
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Same pipeline as savePelvoLix, but only the reply's status and message are copied and no
     * local data changes.
     */
    public void savePelvoLixAccount(Observer observer, PelvoLixAccountModel model, WaCareCore waCareCore, boolean defaultOn) {
        GsonBuilder gsonb = new GsonBuilder();
        Gson jsonCreate = gsonb.create();
        String json = jsonCreate.toJson(model);

        Observable.just(json)
                .flatMap(postData -> this.buildPelvoLixAccountSave(waCareCore, postData))
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }



    public void fetchPelvoLixList(Observer observer, String userId, RequestListModel model, boolean defaultOn) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The JSON round trip turns each model field into a query entry under its Gson name.
        // Default Gson leaves out null fields, and numeric or boolean values are read back as
        // strings, so 1 becomes "1".
        Map<String, String> queryMap = gson.fromJson(gson.toJson(model), type);

        // The list payload goes to the observer as is, with no decryption.
        api.getPelvoLixList(userId, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void fetchPelvoLixData(Observer observer, String userId, String pelvoLixId, WaCareCore waCareCore, boolean defaultOn) {
        // decryptPelvoLix runs inside map on io, so a failed cast, decryption or parse reaches the
        // observer as onError.
        api.getPelvoLixData(userId, pelvoLixId)
                .map(response ->
                {
                    return decryptPelvoLix(waCareCore, response);

                })
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void deletePelvoLix(Observer observer, String userId, String pelvoLixId, boolean defaultOn) {
        // Delete and the two download reports pass the server reply through unchanged.
        api.deletePelvoLix(userId, pelvoLixId)
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void reportDownloadStarted(Observer observer, boolean defaultOn) {
        api.reportDownloadStarted()
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void reportDownloadFailed(Observer observer, boolean defaultOn) {
        api.reportDownloadFailed()
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void fetchPelvoLixAccount(Observer observer, String id, WaCareCore waCareCore, boolean defaultOn) {
        // Account reads follow the same steps as fetchPelvoLixData but parse into
        // PelvoLixAccountModel.
        api.getPelvoLixAccount(id)
                .map(response ->
                {
                    return decryptPelvoLixAccount(waCareCore, response);

                })
                .subscribeOn(Schedulers.io())
                .observeOn(defaultOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }



}
