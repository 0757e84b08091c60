/*
 * Wraps the Retrofit EmotionService for affect records and comments behind one shared client. Each
 * method builds the service Observable, subscribes it on Schedulers.io(), picks the thread that
 * receives results, and subscribes the caller's Observer. The request therefore starts as soon as
 * the method is called, and its results arrive only through that Observer. The Retrofit instance,
 * base URL and service are fixed when the client is built, from paths held by WaCareCore.
 */
package app.emotion;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.net.OkHttpClientFactory;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.EmotionCalendarModel;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EmotionApiClient {

    /**
     * Built once in the constructor and shared by every call made on this instance.
     */
    private EmotionService service;
    private Retrofit retrofit;

    // Holder idiom: the client is created on first use.
    private static class ClientHolder {
        private static final EmotionApiClient INSTANCE = new EmotionApiClient();
    }

    /**
     * Loading ClientHolder on the first call builds the client; class initialisation runs the
     * constructor once, even with concurrent callers.
     */
    public static EmotionApiClient getInstance() {
        return ClientHolder.INSTANCE;
    }

    /**
     * The constructor is public, so new EmotionApiClient() builds a separate client with its own
     * Retrofit and OkHttp client beside the shared one. WaCareCore must already hold its API path
     * model when this runs.
     */
    public EmotionApiClient() {
        WaCareCore core = WaCareCore.getInstance();
        // Retrofit requires the joined host and path to end in a slash. The Gson converter reads
        // and writes only @Expose fields, and writes null fields as JSON null instead of omitting
        // them.
        retrofit = new Retrofit.Builder()
                .baseUrl(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew())
                .client(new OkHttpClientFactory().createClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .serializeNulls()
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(EmotionService.class);

    }

    /**
     * Observer is a raw type in every method, so the compiler does not check that the observer
     * matches the response type.
     */
    public void deleteAffect(Observer observer, String AffectId) {
        Observable<HttpResult> observable = service.deleteAffect(AffectId);
        // unsubscribeOn moves disposal of the upstream request to an IO thread, off the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * cursor is sent as the CursorList query parameter, next to After.
     */
    public void getCommentListAfter(Observer observer, int limit, String serviceName, String after, String cursor, String serviceId) {
        Observable<HttpResult<LeaveMessageModel>> observable = service.getCommentListAfter(limit, serviceName, after, cursor, serviceId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * The id given here is sent as the AffectId path segment. When onlyNetwork is true, the E step
     * uses Schedulers.io() instead of AndroidSchedulers.mainThread(). Methods without the flag always use AndroidSchedulers.mainThread().
     */
    public void getAffect(Observer observer, String userId, boolean onlyNetwork) {
        Observable<HttpResult<EmotionModel>> observable = service.getAffect(userId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * isPrevious is sent as the Previous query; Retrofit leaves out of the URL any of Before,
     * After or isPrevious that is null.
     */
    public void getAffectListBefore(Observer observer, String userId, int limit, String before, String after, Boolean isPrevious, boolean onlyNetwork) {
        Observable<HttpResult<JsonObject>> observable = service.getAffectListBefore(userId, limit, before, after, isPrevious);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * The Boolean named onlyNetwork here is sent as the Previous query parameter and does not
     * choose the thread; results always arrive on the main thread.
     */
    public void getCommentList(Observer observer, int limit, String serviceName, String before, String after, Boolean onlyNetwork, String serviceId) {
        Observable<HttpResult<LeaveMessageModel>> observable = service.getCommentList(limit, serviceName, before, after, onlyNetwork, serviceId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * With onlyNetwork true, onNext runs on an IO thread, so an observer that touches views has to
     * post to the main thread itself.
     */
    public void getAffectList(Observer observer, String userId, int limit, String after, String cursorList, boolean onlyNetwork) {
        Observable<HttpResult<JsonObject>> observable = service.getAffectList(userId, limit, after, cursorList);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getCommentListByService(Observer observer, int limit, String serviceName, String serviceId, boolean onlyNetwork) {
        Observable<HttpResult<LeaveMessageModel>> observable = service.getCommentListByService(limit, serviceName, serviceId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Each entry of creatorID becomes its own CreatorIds query parameter; for example, [a, b]
     * gives CreatorIds=a&CreatorIds=b.
     */
    public void getSharedAffectList(Observer observer, String userId, Boolean isShare, List<String> creatorID, int limit, boolean onlyNetwork) {
        Observable<HttpResult<JsonObject>> observable = service.getSharedAffectList(userId, isShare, creatorID, limit);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * startTime and endTime are passed through as given; no date formatting happens here.
     */
    public void getAffectCalendar(Observer observer, String userId, String startTime, String endTime) {
        Observable<HttpResult<List<EmotionCalendarModel>>> observable = service.getAffectCalendar(userId, startTime, endTime);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * addAffect, addComment and updateAffect get a raw HttpResult, so their response payload has
     * no declared type.
     */
    public void addAffect(Observer observer, EmotionModel emotion, boolean onlyNetwork) {
        Observable<HttpResult> observable = service.addAffect(emotion);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void addComment(Observer observer, LeaveMessageModel commentMessage, boolean onlyNetwork) {
        Observable<HttpResult> observable = service.addComment(commentMessage);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void updateAffect(Observer observer, EmotionModel emotion, boolean onlyNetwork) {
        Observable<HttpResult> observable = service.updateAffect(emotion);
        observable.subscribeOn(Schedulers.io())
                .observeOn(onlyNetwork ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Sends an EmotionModel body to Comment/Archive and always delivers the result on the main
     * thread.
     */
    public void archiveComment(Observer observer, EmotionModel commentMessage) {
        Observable<HttpResult<LeaveMessageModel>> observable = service.archiveComment(commentMessage);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

}
