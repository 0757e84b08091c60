package app.exam;

import bf.m_2;
import bf.p_2;
import bf.r_2;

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

public class DorteNiaService {
    private static class InstanceHolder {
        private static final DorteNiaService INSTANCE = new DorteNiaService();
    }

    public static DorteNiaService getInstance() {
        return DorteNiaService.InstanceHolder.INSTANCE;
    }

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

    public void addExamHistory(
                                              @NotNull r_2 apiObserver,
                                              @NotNull ExamHistoryPostModel examPostModel,
                                              @NotNull Boolean onIoScheduler) {
        if (CommonHelper.isNull(examPostModel)) {
            return;
        }
        this.api.queryExamHistory(examPostModel)
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);

    }

    public void updateExamHistory(
                                                 @NotNull r_2 apiObserver,
                                                 @NotNull Exam exam,
                                                 @NotNull Boolean onIoScheduler) {
        if (CommonHelper.isNull(exam)) {
            return;
        }
        this.api.updateExamHistory(exam)
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);

    }

    public void getUserExamList(
            @NotNull r_2 apiObserver,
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
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);
    }


    public void getExamHistoryByPaging(@NotNull r_2 apiObserver,
                                       @NotNull String pagingUrl,
                                       @NotNull final Boolean onIoScheduler) {
        new CommonHelper().logMessage("===StatusLightHistoryService", "getExamHistoryListByPaging Service pagingUrl:" + pagingUrl, 2);


        this.api.getExamListByUrl(pagingUrl)
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);
    }

    public void getExamPhotoList(@NotNull r_2 apiObserver,
                                 @NotNull String ownerId,
                                 @NotNull Integer limit,
                                 String sort,
                                 @NotNull Boolean onIoScheduler) {
        this.api.getExamPhotoList(
                CommonHelper.normalizeValue(ownerId),
                CommonHelper.isNull(limit)?StaticVariable.TEN:limit,
                CommonHelper.normalizeValue(sort))
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);
    }

    public void deleteExamHistory(@NotNull r_2 apiObserver,
                                  @NotNull Integer key,
                                  @NotNull Boolean onIoScheduler) {
        if(CommonHelper.isNull(key)) {
            return;
        }
        this.api.deleteExamHistory(key)
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);
    }

    public void deleteExamPhoto(@NotNull r_2 apiObserver,
                                @NotNull Integer key,
                                @NotNull Boolean onIoScheduler) {
        if(CommonHelper.isNull(key)) {
            return;
        }
        this.api.deleteExamPhoto(key)
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);
    }

    public void loadExamLists(r_2 apiObserver,
                              String headTag,
                              String headSubTag,
                              String ownerId,
                              String language,
                              Integer version,
                              @NotNull Boolean onIoScheduler) {

        m_2.C(true)
                .O(mf.a_2.a())
                .T(mf.a_2.c())
                .w((t) -> this.zipExamLists(ownerId, language, headTag,headSubTag, version, t))
                .l((t) -> {
                    new StringBuilder().append("doOnError: ").append(t.getMessage());
                })
                .p(() -> {
                })
                .O(mf.a_2.c())
                .E(onIoScheduler ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(apiObserver);

    }

    // 合併檢查欄位與檢查清單兩個請求的結果
    private p_2 zipExamLists(String ownerId,
                             String language,
                             String headTag,
                             String headSubTag,
                             Integer version,
                             Boolean onIoScheduler) {
        try {
            return m_2.c(
                            this.auxApi.getStatusLightAttributes(
                                    CommonHelper.normalizeValue(ownerId),
                                    CommonHelper.normalizeValue(language))
                                .O(mf.a_2.c())
                                .E(mf.a_2.c())
                                .O(mf.a_2.c())
                                .T(mf.a_2.c()),
                            this.api.getExamList(
                                            CommonHelper.normalizeValue(headTag),
                                            CommonHelper.normalizeValue(headSubTag),
                                            CommonHelper.normalizeValue(language),
                                            CommonHelper.optionalInt(version).g(null)
                                    )
                                    .E(mf.a_2.c())
                                    .O(mf.a_2.c())
                                    .T(mf.a_2.c())
                            , (t2,t3) -> {
                                return this.buildExamResult(t2,t3);
                            });
        } catch (Throwable error) {
            return m_2.s(error);
        }
    }

    private static ExamTagAndSubTagModel buildExamResult(
            HttpResult t2attributeResult,
            HttpResult t3examList
    ) throws ApiException {
        Boolean success =
                (t2attributeResult.getStatusCode() > 0)
                        && (t3examList.getStatusCode() > 0);
        if (!success) {
            Status status = new Status(
                    t2attributeResult.getStatusCode(), t2attributeResult.getMessage());
            throw new ApiException(status);
        } else {

            ExamTagAndSubTagModel examTagAndSubTagModel = new ExamTagAndSubTagModel();
            examTagAndSubTagModel.setExamHeadTagMap((Map) t2attributeResult.getPayLoad());
            examTagAndSubTagModel.setExamSubTagList((List) t3examList.getPayLoad());
            return examTagAndSubTagModel;
        }
    }
}
