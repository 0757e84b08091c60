/*
 * Wraps the exam REST endpoints in RxJava calls that start on the io scheduler and deliver to a
 * caller-supplied Observer. The onIoScheduler flag chooses whether results arrive on the io
 * scheduler or the Android main thread. One lazily created instance holds Retrofit services built
 * once from the configured host and path. Most methods send a single request. loadExamLists
 * instead runs the attribute request and the exam-list request in parallel through zipExamLists,
 * and buildExamResult merges them into one ExamTagAndSubTagModel or fails with ApiException when
 * either response reports a status code that is not positive.
 */
package app.exam;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamTagAndSubTagModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import app.api2.FamilyApi;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DorteNiaService {
    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, so the
     * constructor, and the WaCareCore configuration it reads, run on first use, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final DorteNiaService INSTANCE = new DorteNiaService();
    }

    public static DorteNiaService getInstance() {
        return DorteNiaService.InstanceHolder.INSTANCE;
    }

    /**
     * Builds both Retrofit clients against the same base URL (host plus the new API path), so
     * WaCareCore's API path model must already be set when this runs. Both service interfaces are
     * created from the cached client; uncachedRetrofit differs only by the false flag passed to
     * buildRetrofit.
     */
    public DorteNiaService() {
        //1.使用cache的retrofit
        RetrofitFactory rf= new RetrofitFactory();
        this.cachedRetrofit= rf.buildRetrofit(
                WaCareCore.getInstance().getApiPathModel().getHost()
                        + WaCareCore.getInstance().getApiPathModel().getKunApiNew()
                , true);
        //1.1不使用cache的retrofit
        this.uncachedRetrofit= rf.buildRetrofit(
                WaCareCore.getInstance().getApiPathModel().getHost()
                        + WaCareCore.getInstance().getApiPathModel().getKunApiNew()
                , false);
        //2.取得API service
        this.api= this.cachedRetrofit.create(ExamApi.class);
        //2.1取得 FamilyApi
        this.auxApi = this.cachedRetrofit.create(FamilyApi.class);
    }

    private Retrofit cachedRetrofit;
    private Retrofit uncachedRetrofit;

    private ExamApi api;
    private FamilyApi auxApi;

    /**
     * Sends the model to Exam/History through queryExamHistory. When CommonHelper.isNull reports
     * the model as null, the method returns before subscribing, so apiObserver then receives no
     * callbacks at all.
     */
    public void addExamHistory(
                                              @NotNull Observer apiObserver,
                                              @NotNull ExamHistoryPostModel examPostModel,
                                              @NotNull Boolean onIoScheduler) {
        if (CommonHelper.isNull(examPostModel)) {
            return;
        }
        // unsubscribeOn(io) moves disposal, which cancels the HTTP call, off the main thread;
        // every public method repeats this same scheduler chain.
        this.api.queryExamHistory(examPostModel)
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);

    }

    /**
     * Sends the exam as a PATCH body; as with addExamHistory, a null exam means the observer is
     * never called.
     */
    public void updateExamHistory(
                                                 @NotNull Observer apiObserver,
                                                 @NotNull Exam exam,
                                                 @NotNull Boolean onIoScheduler) {
        if (CommonHelper.isNull(exam)) {
            return;
        }
        this.api.updateExamHistory(exam)
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);

    }

    /**
     * Queries one owner's exams with optional filters and paging cursors. Retrofit leaves null
     * filter arguments out of the query string, while a null limit is replaced with
     * StaticVariable.TEN before the call.
     */
    public void getUserExamList(
            @NotNull Observer apiObserver,
            @NotNull String ownerId,
            String examId,
            String examTag,
            String examSubTag,
            @NotNull Integer limit,
            Integer after,
            Integer before,
            String sinceDataDateTime,
            String untilDataDateTime,
            String sort,
            String order,
            @NotNull Boolean onIoScheduler) {
        new CommonHelper().logMessage("===StatusLightHistoryService", "Service ownerId:" + ownerId, 2);
        this.api.getUserExamList(
                CommonHelper.normalizeValue(ownerId),
                examId, examTag, examSubTag,
                CommonHelper.isNull(limit) ? StaticVariable.TEN : limit,
                after, before,
                sinceDataDateTime, untilDataDateTime,
                sort, order)
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }


    public void getExamHistoryByPaging(@NotNull Observer apiObserver,
                                       @NotNull String pagingUrl,
                                       @NotNull final Boolean onIoScheduler) {
        new CommonHelper().logMessage("===StatusLightHistoryService", "getExamHistoryListByPaging Service pagingUrl:" + pagingUrl, 2);


        this.api.getExamListByUrl(pagingUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Lists photo entries for an owner; ownerId and sort pass through normalizeValue, and a null
     * limit falls back to StaticVariable.TEN as in getUserExamList.
     */
    public void getExamPhotoList(@NotNull Observer apiObserver,
                                 @NotNull String ownerId,
                                 @NotNull Integer limit,
                                 String sort,
                                 @NotNull Boolean onIoScheduler) {
        this.api.getExamPhotoList(
                CommonHelper.normalizeValue(ownerId),
                CommonHelper.isNull(limit)?StaticVariable.TEN:limit,
                CommonHelper.normalizeValue(sort))
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Deletes one history row by putting the key in the path; a null key skips the request and
     * leaves the observer uncalled.
     */
    public void deleteExamHistory(@NotNull Observer apiObserver,
                                  @NotNull Integer key,
                                  @NotNull Boolean onIoScheduler) {
        if(CommonHelper.isNull(key)) {
            return;
        }
        this.api.deleteExamHistory(key)
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Same guard and scheduler chain as deleteExamHistory, aimed at the photo endpoint.
     */
    public void deleteExamPhoto(@NotNull Observer apiObserver,
                                @NotNull Integer key,
                                @NotNull Boolean onIoScheduler) {
        if(CommonHelper.isNull(key)) {
            return;
        }
        this.api.deleteExamPhoto(key)
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Loads the attribute map and the exam sub-tag list together. just(true) only serves as a
     * trigger for flatMap, so the zipped requests are assembled at subscription time. The observer
     * receives either one ExamTagAndSubTagModel or an error, including the ApiException raised in
     * buildExamResult.
     */
    public void loadExamLists(Observer apiObserver,
                              String headTag,
                              String headSubTag,
                              String ownerId,
                              String language,
                              Integer version,
                              @NotNull Boolean onIoScheduler) {

        Observable.just(true)
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .flatMap((t) -> this.zipExamLists(ownerId, language, headTag,headSubTag, version, t))
                .doOnError((t) -> {
                    new StringBuilder().append("doOnError: ").append(((Throwable) t).getMessage());
                })
                .doOnComplete(() -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(onIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);

    }

    // 合併檢查欄位與檢查清單兩個請求的結果
    private ObservableSource zipExamLists(String ownerId,
                             String language,
                             String headTag,
                             String headSubTag,
                             Integer version,
                             Boolean onIoScheduler) {
        // zip waits for one emission from each request, then passes the pair to buildExamResult.
        // Each Retrofit Observable emits once, so the result is a single merged value, and an
        // error from either request ends the whole stream. The attributes come from FamilyApi and
        // the exam list from ExamApi. The catch turns a throw during assembly of the requests into
        // an error Observable rather than letting it escape flatMap.
        try {
            return Observable.zip(
                            this.auxApi.getStatusLightAttributes(
                                    CommonHelper.normalizeValue(ownerId),
                                    CommonHelper.normalizeValue(language))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io()),
                            this.api.getExamList(
                                            CommonHelper.normalizeValue(headTag),
                                            CommonHelper.normalizeValue(headSubTag),
                                            CommonHelper.normalizeValue(language),
                                            CommonHelper.optionalInt(version).orElse(null)
                                    )
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                            , (t2,t3) -> {
                                // RxJava's zip function may throw checked exceptions, so an
                                // ApiException thrown here reaches the observer's onError.
                                return this.buildExamResult(t2,t3);
                            });
        } catch (Throwable error) {
            return Observable.error(error);
        }
    }

    /**
     * Merges the two responses only when both succeed; otherwise it reports one failing response
     * as an ApiException.
     */
    private static ExamTagAndSubTagModel buildExamResult(
            HttpResult t2attributeResult,
            HttpResult t3examList
    ) throws ApiException {
        // Both responses must carry a status code above zero: 200 and 200 succeed, while 200 and 0
        // fail.
        Boolean success =
                (t2attributeResult.getStatusCode() > 0)
                        && (t3examList.getStatusCode() > 0);
        if (!success) {
            // The attribute result is tested first. With attributes at 200 and the list at -1, the
            // list's -1 and its message go into the Status. If both fail, the attribute result's
            // code and message are the ones reported.
            HttpResult failed = (t2attributeResult.getStatusCode() > 0) ? t3examList : t2attributeResult;
            Status status = new Status(
                    failed.getStatusCode(), failed.getMessage());
            throw new ApiException(status);
        } else {

            ExamTagAndSubTagModel examTagAndSubTagModel = new ExamTagAndSubTagModel();
            // These are raw casts: a non-null payload that is not a Map here, or not a List on the
            // next line, throws ClassCastException.
            examTagAndSubTagModel.setExamHeadTagMap((Map) t2attributeResult.getPayLoad());
            examTagAndSubTagModel.setExamSubTagList((List) t3examList.getPayLoad());
            return examTagAndSubTagModel;
        }
    }
}
