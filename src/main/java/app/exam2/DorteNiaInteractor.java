/*
 * Turns exam-history requests into calls on the DorteNiaService and FamilyService singletons and
 * reports every outcome through one ExamCallback. Each public method builds an ApiObserver whose
 * onSubscribe hands the Disposable to callback.onSubscribe. Its onNext logs the response as JSON
 * at level 2 and forwards it to the callback method for that request, and its onError logs at
 * level 4 and calls callback.onError. onComplete is empty in every observer. The class holds no
 * fields, so calls are independent and the callback is the only place results arrive.
 */
package app.exam2;

import android.content.Context;
import android.text.TextUtils;

import app.api2.FamilyService;
import app.exam.DorteNiaService;
import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamTagAndSubTagModel;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DorteNiaInteractor {
    /**
     * Sends the tag, filter, paging and sort arguments together with showLoading to
     * getUserExamList. examType and context are not part of the request; they are handed back
     * unchanged to onExamHistoryList beside the result, so the receiver gets the same values it
     * passed in.
     */
    public void getExamHistoryList(@NotNull String examTag, String examSubTag, String examId, String examName, @NotNull Integer page, Integer pageSize, Integer locationId, String doctorId, String hospitalId, String orderBy, String action, @NotNull String examType, @NotNull Boolean showLoading, Context context, @NotNull ExamCallback callback) {
        DorteNiaService.getInstance().getUserExamList(
                new ApiObserver<HttpResult<PageModel<List<Exam>>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Handing over the Disposable is what lets the caller cancel this request;
                        // the other observers below do the same.
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(HttpResult<PageModel<List<Exam>>> result) {
                        // A new CommonHelper and a new Gson are created per response only to write
                        // this log line.
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamHistoryList result:" + new Gson().toJson(result), 2);
                        callback.onExamHistoryList(result, examType, context);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamHistoryList onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                examTag, examSubTag, examId, examName, page, pageSize, locationId, doctorId, hospitalId, orderBy, action, showLoading);
    }

    /**
     * Fetches a page by a ready-made path instead of filter arguments; only the path and loading
     * flag reach the service, and context is passed back with the result. path must hold at least
     * one character, since deleteCharAt(0) on an empty buffer throws
     * StringIndexOutOfBoundsException before any request is made.
     */
    public void getExamHistoryListByPaging(@NotNull String path, @NotNull Boolean loading, Context context, @NotNull ExamCallback callback) {
        StringBuffer url = new StringBuffer(path);
        // Drops the first character, so a path "/exams?page=2" is sent as "exams?page=2".
        url.deleteCharAt(0);
        DorteNiaService.getInstance().getExamHistoryByPaging(
                new ApiObserver<HttpResult<PageModel<List<Exam>>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(HttpResult<PageModel<List<Exam>>> result) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamHistoryListByPaging result:" + new Gson().toJson(result), 2);
                        // Unlike onExamHistoryList, no type tag comes back here.
                        callback.onExamHistoryPage(result, context);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamHistoryListByPaging onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                url.toString(), loading);
    }

    /**
     * The final service argument is fixed to true, whereas the other methods take that last flag
     * from the caller. The response is an ExamTagAndSubTagModel, not wrapped in HttpResult.
     */
    public void getExamTagAndSubTagList(String patientId, String action, String isCheckNeedUploadLate, String lastUpdateTimeAPP, Integer userSourceINT, @NotNull ExamCallback callback) {
        DorteNiaService.getInstance().loadExamLists(
                new ApiObserver<ExamTagAndSubTagModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(ExamTagAndSubTagModel result) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamTagAndSubTagList result:" + new Gson().toJson(result), 2);
                        callback.onExamTagList(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamTagAndSubTagList onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                patientId, action, isCheckNeedUploadLate, lastUpdateTimeAPP, userSourceINT, true);
    }

    /**
     * Issues the request through FamilyService.updateFriendStatus with the selector, examId and a
     * fixed false. queryExamCategories is used twice: as a request argument and, after the
     * response, to pick which callback receives it.
     */
    public void getExamCategoryList(String queryExamCategories, String examId, @NotNull ExamCallback callback) {
        FamilyService.getInstance().updateFriendStatus(
                new ApiObserver<HttpResult<Map<String, Exam>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(HttpResult<Map<String, Exam>> result) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "getExamCategoryList result:" + new Gson().toJson(result), 2);
                        // TextUtils.isEmpty is true for null or a zero-length string; then the
                        // response is logged but neither a category callback nor onError runs, so
                        // the caller hears nothing for this request.
                        if (TextUtils.isEmpty(queryExamCategories)) {
                            return;
                        }
                        // Matching is exact and case-sensitive: "Exam" goes to onExamCategories,
                        // "ExamSub" to onExamSubCategories, and any other text, such as "exam",
                        // also reaches no callback.
                        switch (queryExamCategories) {
                            case "Exam":
                                callback.onExamCategories(result);
                                break;
                            case "ExamSub":
                                callback.onExamSubCategories(result);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiGetExamCategoryList onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                queryExamCategories, examId, false);
    }

    /**
     * Sends the whole Exam model; the updated Exam returned by the server reaches onExamPatched.
     */
    public void patchExamHistory(@NotNull Exam postModel, @NotNull Boolean loading, @NotNull ExamCallback callback) {
        DorteNiaService.getInstance().updateExamHistory(
                new ApiObserver<HttpResult<Exam>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(HttpResult<Exam> result) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiPatchExamHistory result:" + new Gson().toJson(result), 2);
                        callback.onExamPatched(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiPatchExamHistory onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                postModel, loading);
    }

    /**
     * The server answers with a list of Exam records, passed to onExamPosted.
     */
    public void postExamHistoryList(@NotNull ExamHistoryPostModel postModel, @NotNull Boolean showLoading, @NotNull ExamCallback callback) {
        DorteNiaService.getInstance().addExamHistory(
                new ApiObserver<HttpResult<List<Exam>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(HttpResult<List<Exam>> result) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiPostExamHistoryList result:" + new Gson().toJson(result), 2);
                        callback.onExamPosted(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiPostExamHistoryList onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                postModel, showLoading);
    }

    /**
     * The record is named by an Integer id; the raw HttpResult response goes to onExamDeleted
     * without a typed body.
     */
    public void deleteExamHistory(@NotNull Integer examItemDataINT, @NotNull Boolean loading, @NotNull ExamCallback callback) {
        DorteNiaService.getInstance().deleteExamHistory(
                new ApiObserver<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        callback.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "deleteExamHistory result:" + new Gson().toJson(result), 2);
                        callback.onExamDeleted(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new CommonHelper().logMessage("===DorteNiaInteractor", "apiDeleteExamHistory onError: " + throwable, 4);
                        callback.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                },
                examItemDataINT, loading);
    }

    /**
     * One method per request kind, plus onSubscribe and onError, which every request shares; an
     * implementation serving several requests at once cannot tell from onError alone which one
     * failed.
     */
    public interface ExamCallback {

        void onSubscribe(Disposable disposable);

        void onError(Throwable throwable);

        /**
         * typeTag receives the examType passed to getExamHistoryList.
         */
        void onExamHistoryList(HttpResult<PageModel<List<Exam>>> result, String typeTag, Context context);

        void onExamHistoryPage(HttpResult<PageModel<List<Exam>>> result, Context context);

        void onExamTagList(ExamTagAndSubTagModel result);

        void onExamCategories(HttpResult<Map<String, Exam>> result);

        void onExamSubCategories(HttpResult<Map<String, Exam>> result);

        void onExamPatched(HttpResult<Exam> result);

        void onExamPosted(HttpResult<List<Exam>> result);

        void onExamDeleted(HttpResult result);
    }
}
