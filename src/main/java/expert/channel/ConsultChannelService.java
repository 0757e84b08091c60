/*
 * Turns calls on a Retrofit ExpertVideoApi into RxJava chains. Each public method starts one
 * request and subscribes the caller's Observer to it, so results arrive only through that
 * Observer. The two credit-info reads decrypt the EncryptModel payload with the core's own key and
 * swap in a parsed CreditInfoModel before the Observer sees it. The credit-info upload goes the
 * other way: it serializes the model to JSON and encrypts it before posting. The Retrofit proxy is
 * built once per object from the host and API path held by WaCareCore, and getInstance shares one
 * lazily created object.
 */
package expert.channel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.GpsModel;
import com.selvedex.wacare.Expert.model.UserScoreModel;
import com.selvedex.wacare.Expert.model.VideoRecordModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Wraps ExpertVideoApi calls in chains handed to a caller-supplied Observer. Every public method has
 * the same shape: only the argument of E depends on fire_on_main_thread, while O and T always
 * receive Schedulers.io().
 */
public class ConsultChannelService {
  /**
   * Endpoint proxy created from retrofit in the constructor; every request method goes through it,
   * and nothing reassigns it after construction.
   */
  private ExpertVideoApi api;
  private Retrofit retrofit;

  /**
   * Reads the host and API path from WaCareCore when the object is built, so a later change to
   * those values does not reach an existing instance, including the shared one. The two parts are
   * joined with no separator: host "H/" and path "P/" give base "H/P/", against which Retrofit
   * resolves a relative endpoint such as "UserScore" to "H/P/UserScore". Retrofit rejects a base
   * URL that does not end in "/".
   */
  public ConsultChannelService() {
    RetrofitFactory f = new RetrofitFactory();
    WaCareCore core = WaCareCore.getInstance();
    String _url = core.getApiPathModel().getHost() +
        core.getApiPathModel().getKunProApi();
    retrofit = f.buildRetrofit(_url, false);
    api = retrofit.create(ExpertVideoApi.class);
  }

  /**
   * Returns the instance held by SingletonHolder, which the JVM creates on the first call in a
   * thread-safe way, so WaCareCore must already hold its API path by then. The constructor stays
   * public, so other instances can still be made.
   */
  public static ConsultChannelService getInstance() {
    return ConsultChannelService.SingletonHolder.instance;
  }


  /**
   * subscribe(Observer) returns void, so cancelling goes through the Disposable handed to the
   * Observer's onSubscribe. Unboxing fire_on_main_thread throws NullPointerException on null
   * before any request starts; both rules hold for every request method here.
   */
  public void attendCourse(@NotNull Observer o, @NotNull String userId, @NotNull String videoId, ChannelExpertVideoModel body, @NotNull Boolean fire_on_main_thread) {
    api.attendCourse(userId, videoId, body)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void getCarbonFootPrint(@NotNull Observer o, String videoId, @NotNull Boolean fire_on_main_thread) {
    api.getCarbonFootPrint(videoId)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void getChannelExpertVideo(@NotNull Observer o, @NotNull String consultId, @NotNull String categoryId, @NotNull String videoId, String userCode, String device, String version, @NotNull Boolean fire_on_main_thread) {
    api.getChannelExpertVideo(consultId, categoryId, videoId, userCode, device, version)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  /**
   * The map step sits upstream of observeOn, so decryption and JSON parsing run on an io thread
   * whatever the flag. An exception there, such as a payload that is not an EncryptModel, reaches
   * the Observer as onError.
   */
  public void getCreditInfo(@NotNull Observer o, WaCareCore core, String userId, String videoId, @NotNull Boolean fire_on_main_thread) {
    api.getCreditInfo(userId, videoId)
        .map((HttpResult result) -> mapEmergencyContact(core, result))
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  /**
   * Same decryption path as getCreditInfo, but asks for the user's latest record with no video id
   * and maps through mapCreditInfo.
   */
  public void getLatestCreditInfo(@NotNull Observer o, WaCareCore core, String userId, @NotNull Boolean fire_on_main_thread) {
    api.getLatestCreditInfo(userId)
        .map((HttpResult result) -> mapCreditInfo(core, result))
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void getExpertPackages(@NotNull Observer o, @NotNull String consultId, @NotNull String categoryId, @NotNull String packageId, @NotNull Boolean fire_on_main_thread) {
    api.getExpertPackages(consultId, categoryId, packageId)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void getPointCourseProfessions(@NotNull Observer o, @NotNull String userId, @NotNull ArrayList<String> professionIds, @NotNull Boolean fire_on_main_thread) {
    api.getPointCourseProfessions(userId, professionIds)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  /**
   * Offset is fixed at 0, so limit 20 requests items 0 to 19. Other pages can be read here only
   * through getUserScoresByUrl with a ready-made URL.
   */
  public void getUserScores(@NotNull Observer o, String userId, String scoreId, int limit, String sort, String order, @NotNull Boolean fire_on_main_thread) {
    api.getUserScores(userId, scoreId, limit, sort, order, 0)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  /**
   * The url replaces the base path for this one request, so it may be absolute or relative to the
   * base.
   */
  public void getUserScoresByUrl(@NotNull Observer o, String url, @NotNull Boolean fire_on_main_thread) {
    api.getUserScoresByUrl(url)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void getVideoViewRecord(@NotNull Observer o, String userId, String videoId, @NotNull Boolean fire_on_main_thread) {
    api.getVideoViewRecord(userId, videoId)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void recordVideoClick(@NotNull Observer o, String consultId, String categoryId, String videoId, String userId, @NotNull Boolean fire_on_main_thread) {
    api.recordVideoClick(consultId, categoryId, videoId, userId)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void searchKeyword(@NotNull Observer o, String searchStr, @NotNull Boolean fire_on_main_thread) {
    api.searchKeyword(searchStr)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void updateCarbonFootPrint(@NotNull Observer o, String userId, String videoId, GpsModel body, @NotNull Boolean fire_on_main_thread) {
    api.updateCarbonFootPrint(userId, videoId, body)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void uploadVideoRecord(@NotNull Observer o, VideoRecordModel body, @NotNull Boolean fire_on_main_thread) {
    api.uploadVideoRecord(body)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void postUserScore(@NotNull Observer o, UserScoreModel body, @NotNull Boolean fire_on_main_thread) {
    api.postUserScore(body)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  public void deleteUserScore(@NotNull Observer o, String userId, String scoreType, String scoreId, @NotNull Boolean fire_on_main_thread) {
    api.deleteUserScore(userId, scoreType, scoreId)
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  /**
   * Observable.just evaluates its argument at once, so the JSON is built on the calling thread
   * before subscribeOn applies. serializeNulls keeps null fields as explicit nulls; encryption and
   * the post then run on io threads through decryptCreditInfo.
   */
  public void uploadCreditInfo(@NotNull Observer o, WaCareCore core, CreditInfoModel body, @NotNull Boolean fire_on_main_thread) {
    ConsultChannelService service = this;
    Observable.just(
        new GsonBuilder().serializeNulls().create().toJson(body)
    ).flatMap((s) -> service.decryptCreditInfo(core, s))
        .subscribeOn(Schedulers.io())
        .observeOn(fire_on_main_thread ? AndroidSchedulers.mainThread() : Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribe(o);
  }

  /**
   * Builds an EncryptionModel from the JSON and returns the postCreditInfo chain. This inner chain
   * always passes Schedulers.io() to E, whatever flag the outer caller gave. When buildEncryptionModel
   * returns null, nothing is posted and null is returned.
   */
  private ObservableSource decryptCreditInfo(WaCareCore core, String input) {
    EncryptionModel encrypted = core.buildEncryptionModel(input);
    // RxJava's flatMap treats a null source as an error, so this path reaches the Observer as
    // onError rather than as a result.
    if (encrypted == null) {
      return null;
    }
    // The outer chain's observeOn still moves these emissions to the thread the caller chose.
    return api.postCreditInfo(encrypted)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io());
  }

  /**
   * Copies status code and message from the input into a new HttpResult whose payload is the
   * decrypted, parsed CreditInfoModel; the input HttpResult is left unchanged.
   */
  private static HttpResult mapEmergencyContact(WaCareCore core, HttpResult input) {
    EncryptModel model = (EncryptModel) input.getPayLoad();
    CreditInfoModel creditInfoModel = new Gson().fromJson(core.decryptWithOwnKey(model).getPlainText(), CreditInfoModel.class);
    (new CommonHelper()).logMessage("===ConsultChannelService",
        "getEmergencyContact emergencyInfo: " + new Gson().toJson(creditInfoModel),
        1);
    HttpResult r = new HttpResult();
    r.setStatusCode(input.getStatusCode());
    r.setMessage(input.getMessage());
    r.setPayLoad(creditInfoModel);
    return r;
  }

  /**
   * Same steps as mapEmergencyContact with different log text, so a change to decryption or
   * parsing has to be made in both.
   */
  private static HttpResult mapCreditInfo(WaCareCore core, HttpResult input) {
    EncryptModel model = (EncryptModel) input.getPayLoad();
    CreditInfoModel creditInfoModel = new Gson().fromJson(core.decryptWithOwnKey(model).getPlainText(), CreditInfoModel.class);
    (new CommonHelper()).logMessage("===ConsultChannelService",
        "getEmergencyContact creditInfoModel: " + new Gson().toJson(creditInfoModel),
        1);

    HttpResult r = new HttpResult();
    r.setStatusCode(input.getStatusCode());
    r.setMessage(input.getMessage());
    r.setPayLoad(creditInfoModel);
    return r;
  }

  /**
   * The nested class, and so the instance, is initialized only when getInstance first touches it.
   */
  private static class SingletonHolder {
    private static final ConsultChannelService instance = new ConsultChannelService();

  }
}
