/*
 * Connects an exam screen that hosts a web page to a data source. Each public method shows loading
 * and forwards a request to DorteNiaInteractor, with this presenter as the callback. The callbacks
 * then push JSON into the page through ExamView.runWebScript and click a page element so the
 * page's scripts pick the data up. Before history responses are sent, they are filled in with
 * limits, units and level colours from the local ExamDao and PhysiologicalLevelDao on the io
 * scheduler. The next and previous URLs of the latest history page are kept in pagingUrlModel for
 * getExamHistoryListByPaging. Every callback checks the view for null first, so nothing is shown
 * after detachView.
 */
package app.exam2;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.TaiStatusModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamInitialModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamPagingUrlModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamTagAndSubTagModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.display2.PhysiologicalLevelDao;
import app.family3.FamilyUtil;
import dortenia.dao.ExamDao;
import io.reactivex.disposables.Disposable;
import java.util.stream.Collectors;
import stream.ListStream;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DorteNiaPresenter implements DorteNiaInteractor.ExamCallback {
    // region fields
    private ExamView view;
    private DorteNiaInteractor dataSource;
    private ExamDao examDatabase;
    /**
     * Serialized into window.initWebData for the filter-by-category flow, and supplies the owner
     * id when onExamPatched reloads history.
     */
    private ExamInitialModel examInitialModel;
    /**
     * Holds the next and previous page URLs from the most recent history response. It starts empty
     * and is replaced, not updated, by each onExamHistoryList or non-empty onExamHistoryPage.
     */
    private ExamPagingUrlModel pagingUrlModel;
    /**
     * Level table handed to FamilyUtil.buildTaiStatus to pick each exam's level colour and label.
     */
    private PhysiologicalLevelDao sourceList;
    /**
     * Used for paging requests and the reload after a patch; getExamHistoryList is otherwise given
     * its own Context.
     */
    private Context context;
    private WaCareCore appCore;
    // endregion

    // region Constructor
    public DorteNiaPresenter(ExamView view, DorteNiaInteractor interactor, ExamInitialModel examInitialModel, WaCareCore appCore, ExamDao examDatabase
            , PhysiologicalLevelDao physiologicalLevelDao, Context context) {
        this.view = view;
        dataSource = interactor;
        this.examInitialModel = examInitialModel;
        this.examDatabase = examDatabase;
        this.appCore = appCore;
        pagingUrlModel = new ExamPagingUrlModel();
        this.sourceList = physiologicalLevelDao;
        this.context = context;
    }
    // endregion

    // region Detach View
    public void detachView() {
        view = null;
    }
    // endregion

    // GetExamTagAndSubTagList
    // region GET - GetExamTagAndSubTagList
    public void getExamCategoryDetail(String ownerId, String token, String filter, String fields, Integer level) {
        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }

        // The request is sent even when no view is attached; the callback's null check then drops
        // the result.
        dataSource.getExamTagAndSubTagList(ownerId, token, filter, fields, level, this);
    }

    @Override
    public void onExamTagList(ExamTagAndSubTagModel examTagAndSubTagModel) {
        if (CommonHelper.isNull(view)) return;
        new CommonHelper().logMessage("===DorteNiaPresenter", "onApiGetExamTagAndSubListSuccess start", 2);
        //insert SubTag to SQLite
        if (CommonHelper.isNotEmptyCollection(examTagAndSubTagModel.getExamSubTagList()) && examTagAndSubTagModel.getExamSubTagList().size() > 0) {
            new CommonHelper().logMessage("===DorteNiaPresenter", "ExamSubTagList size:" + examTagAndSubTagModel.getExamSubTagList().size(), 2);

            // Rows are written before the view-state checks below, so the local table is updated
            // even when the page is not refreshed.
            examDatabase.insertAll(examTagAndSubTagModel.getExamSubTagList());
        }
        new CommonHelper().logMessage("===DorteNiaPresenter", "ExamSubTagList insert finish count:" + examDatabase.count(), 2);
        // Nothing reaches the page unless both the head tag map and the sub tag list are
        // non-empty.
        if (CommonHelper.isNull(view) || CommonHelper.isEmptyMap(examTagAndSubTagModel.getExamHeadTagMap()) || CommonHelper.isEmptyCollection(examTagAndSubTagModel.getExamSubTagList()))
            return;
        view.hideExamCategories();
        // When the page already open is the exam home page, the categories are hidden but no tag
        // data is pushed.
        if ((CommonHelper.isNotBlank(view.getCurrentWebUrl()) && CommonHelper.isNotNull(appCore) && view.getCurrentWebUrl().equalsIgnoreCase(appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getExamWebHome())))
            return;

        // getIsDisplay returns an Optional; an absent flag counts as not displayed.
        List<Exam> sqliteExamSubTagList = ListStream.of(examTagAndSubTagModel.getExamSubTagList())
                .filter(exam -> exam.getIsDisplay()
                        .orElse(false))
                .collect(Collectors.toList());
        //Only the sub tags marked for display are sent to the page
        view.runWebScript("window.examCategoryHeadTagList =" + new Gson().toJson(examTagAndSubTagModel.getExamHeadTagMap()));
        view.runWebScript("window.examCategorySubTagList =" + new Gson().toJson(sqliteExamSubTagList));
        // The click comes after both globals are assigned, so whatever the page runs on it sees
        // the new lists.
        view.runWebScript("$(\"#ExamAddBioch_item\").click()");
        // The native sub tag view gets the full list, including entries not marked for display.
        view.showExamSubTags(examTagAndSubTagModel.getExamSubTagList());
        view.finishWebRefresh();
    }

    @Override
    public void onExamSubCategories(HttpResult<Map<String, Exam>> result) {
        if (CommonHelper.isEmptyMap(result.getPayLoad()) || CommonHelper.isNull(view)) return;

        // Only replaces the head tag global; unlike onExamTagList it clicks nothing and does not
        // finish the refresh.
        view.runWebScript("window.examCategoryHeadTagList =" + new Gson().toJson(result.getPayLoad()));
    }

    public void getExamCategoryList(String ownerId, String token) {
        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }

        dataSource.getExamCategoryList(ownerId, token, this);
    }

    @Override
    public void onExamCategories(HttpResult<Map<String, Exam>> result) {
        if (CommonHelper.isEmptyMap(result.getPayLoad()) || CommonHelper.isNull(view)) return;

        //Only the categories marked for display are sent to the page
        Map<String, Exam> displayCategoryMap = ListStream.of(result.getPayLoad().entrySet())
                .filter(entry -> entry.getValue().getIsDisplay()
                        .orElse(false))
                .collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue()));
        // An absent display flag counts as hidden, so a payload with no displayed entries sends an
        // empty object.
        view.runWebScript("window.examCategoryList =" + new Gson().toJson(displayCategoryMap));
        view.runWebScript("$(\"#ExamAdd_scrollList\").click()");
        view.finishWebRefresh();
    }
    // endregion

    // region GET - GetExamHistoryList

    public void getExamHistoryList(@NotNull String ownerId, String token, String filter, String fields, @NotNull Integer size, Integer page,
                                   Integer offset, String sorting, String from, String to, String direction, @NotNull String sourceType, Context context, Boolean isCallBySelf) {
        // A blank owner id or a null page size returns before loading is shown or the data source
        // is called.
        if (CommonHelper.isBlank(ownerId) || CommonHelper.isNull(size)) return;
        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }

        // A null isCallBySelf is passed on as false; the other request methods do the same.
        dataSource.getExamHistoryList(ownerId, token, filter, fields, size, page, offset, sorting, from, to, direction, sourceType, CommonHelper.isNull(isCallBySelf) ? false : isCallBySelf, context, this);
    }

    /**
     * Chooses which page element to click from sourceType: the main list by default, and the
     * detail record view for the detail flow.
     */
    private void sendExamHistoryToWeb(String sourceType, List<Exam> dorteNiaList) {
        new CommonHelper().logMessage("===DorteNiaPresenter", "sourceType:" + sourceType, 2);
        if (CommonHelper.isNotNull(view)) {
            //Exam filter History should pass Initial Data & WebScroll
            String jsFuncTag = "MainList_scrollList";
            // sourceType must be non-null here. The filter flow also pushes examInitialModel as
            // window.initWebData before the list.
            if (sourceType.equalsIgnoreCase("filterExamHistoryByCategoryId")) {
                new CommonHelper().logMessage("===DorteNiaPresenter", "examInitialModel:" + new Gson().toJson(examInitialModel), 2);
                view.runWebScript("window.initWebData =" + new Gson().toJson(examInitialModel));
            } else if (sourceType.equalsIgnoreCase("intentToExamDetailByCategoryId")) {
                jsFuncTag = "ExamDetail_RecordItemDetail";

                if (CommonHelper.isNotEmptyCollection(dorteNiaList) && dorteNiaList.size() > 0) {
                    // The limits come from the first exam only, so a list whose first exam has
                    // limits L and U yields window.examLimit =[L,U].
                    view.runWebScript("window.examLimit =[" + CommonHelper.toSafeString(dorteNiaList.get(0).getExamLowerLimit()) + "," + CommonHelper.toSafeString(dorteNiaList.get(0).getExamUpperLimit()) + "]");
                    view.runWebScript("$(\"#" + jsFuncTag + "\").click()");
                }
            }
            // The whole enriched list is serialized with a default Gson, which leaves null fields
            // out of the JSON.
            view.runWebScript("window.examHistoryList =" + new Gson().toJson(dorteNiaList));
            view.runWebScript("$(\"#" + jsFuncTag + "\").click()");

            view.finishWebRefresh();
        }
    }

    @Override
    public void onExamHistoryList(HttpResult<PageModel<List<Exam>>> result, String sourceType, Context context) {
        // A null result, payload or view drops the response and leaves pagingUrlModel as it was.
        if (CommonHelper.isNull(result) || CommonHelper.isNull(result.getPayLoad()) || CommonHelper.isNull(view))
            return;

        //Check examHistoryPagingUrlModel
        new CommonHelper().logMessage("===DorteNiaPresenter", "onApiGetExamHistoryListSuccess examHistoryPagingUrlModel:" + new Gson().toJson(pagingUrlModel), 2);
        pagingUrlModel = null;
        pagingUrlModel = new ExamPagingUrlModel();
        // The payload must carry a paging object. Its URLs replace the stored ones even when the
        // data list is empty.
        pagingUrlModel.setNext(result.getPayLoad().getPaging().getNext());
        pagingUrlModel.setPrevious(result.getPayLoad().getPaging().getPrevious());

        // subscribeOn runs the just-and-map chain on the io scheduler, so the database lookups in
        // enrichExam happen there. observeOn then delivers the list on the main thread for the web
        // calls.
        Observable.just(result.getPayLoad().getData())
                .map(list -> enrichExams(context, list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(dorteNiaList -> {
                    sendExamHistoryToWeb(sourceType, dorteNiaList);
                });
    }

    /**
     * Passes each exam through enrichExam in order and returns the same Exam objects, changed in
     * place.
     */
    private List enrichExams(Context context, List<Exam> dorteNiaList) {
        return ListStream.of(dorteNiaList)
                .map(exam -> enrichExam(context, exam))
                .collect(Collectors.toList());
    }

    private Exam enrichExam(Context context, Exam exam) {
        // Null entries and exams lacking an id, tag or sub tag are returned untouched.
        if (CommonHelper.isNotNull(exam) && CommonHelper.isNotBlank(exam.getExamId()) && CommonHelper.isNotBlank(exam.getExamTag()) && CommonHelper.isNotBlank(exam.getExamSubTag())) {
            Exam sqLiteExam = examDatabase.findByTagsAndExamId(exam.getExamTag(), exam.getExamSubTag(), exam.getExamId());

            //Keep only the first 10 characters of a long value
            String examValueStr = String.valueOf(exam.getExamValue());
            // For example, a value that prints as "98.76543210" (11 characters) becomes
            // "98.7654321"; a value of exactly 10 characters is rewritten unchanged.
            if (appCore.isNotEmpty(examValueStr) && examValueStr.length() >= 10) {
                examValueStr = examValueStr.substring(0, 10);
                exam.setExamValue(examValueStr);
            }


            // With no matching local row, only the truncation above is applied.
            if (CommonHelper.isNull(sqLiteExam))
                return exam;

            // A null exam level is passed as 0.
            TaiStatusModel taiStatus = new FamilyUtil(context).buildTaiStatus(sourceList, exam.getExamId(), (CommonHelper.isNull(exam.getExamLevel())) ? 0 : exam.getExamLevel());
            //Set Up View Color
            exam.setDataLevelColor(taiStatus.getDataLevelColor());
            exam.setDataLevelStr(taiStatus.getDataLevelStr());

            //add NULL Data from SQLite
            exam.setExamUpperLimit(sqLiteExam.getExamUpperLimit());
            exam.setExamLowerLimit(sqLiteExam.getExamLowerLimit());
            exam.setPelvoLixCode(sqLiteExam.getPelvoLixCode());
            exam.setHead(sqLiteExam.getHead());
            exam.setUnitType(sqLiteExam.getUnitType());
            // The local row's limits, code, head and units overwrite whatever the response carried
            // for these fields.
            exam.setUnit(sqLiteExam.getUnit());
            //keep the original datetime as the UTC time
            exam.setDataDateUTCTime(exam.getDataDateTime());

            // Applies only when the local row's unit type is "optional". The value is cast to
            // double and then int, so 2.7 becomes the key "2", and that key picks the display text
            // from the row's option map.
            if (exam.getUnitType().equals("optional")) {
                String num = "" + (int) (double) exam.getExamValue();
                exam.setSpecialOptionValue(sqLiteExam.getOptionalValue().get(num));
            }

            //convert the api datetime for display
            exam.setDataDateTime(WaCareCore.convertDateFormat(exam.getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        }
        return exam;
    }
    // endregion

    // GetExamHistoryListByPaging
    public void getExamHistoryListByPaging(@NotNull String pagingUrl, Boolean isCallBySelf) {
        new CommonHelper().logMessage("===DorteNiaPresenter", "apiGetExamHistoryListByPaging pagingType:" + pagingUrl, 2);
        if (CommonHelper.isBlank(pagingUrl) || CommonHelper.isNull(pagingUrlModel)) return;
        // pagingUrl is a direction word, not a URL. "next" or "previous", in any case, picks the
        // stored URL; anything else returns.
        if (pagingUrl.equalsIgnoreCase("next")) pagingUrl = pagingUrlModel.getNext();
        else if (pagingUrl.equalsIgnoreCase("previous"))
            pagingUrl = pagingUrlModel.getPrevious();
        else return;
        // An empty or null stored URL stops here, before loading is shown.
        if (TextUtils.isEmpty(pagingUrl)) return;

        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }
        // Uses the presenter's own Context, unlike getExamHistoryList, which takes one as a
        // parameter.
        dataSource.getExamHistoryListByPaging(pagingUrl, CommonHelper.isNull(isCallBySelf) ? false : isCallBySelf, context, this);
    }

    @Override
    public void onExamHistoryPage(HttpResult<PageModel<List<Exam>>> result, Context context) {
        // An empty page of data returns early, so pagingUrlModel keeps the URLs of the last
        // non-empty page.
        if (CommonHelper.isNull(result) || CommonHelper.isNull(result.getPayLoad()) || CommonHelper.isEmptyCollection(result.getPayLoad().getData()) || CommonHelper.isNull(view))
            return;

        //Check examHistoryPagingUrlModel
        pagingUrlModel = null;
        pagingUrlModel = new ExamPagingUrlModel();
        pagingUrlModel.setNext(result.getPayLoad().getPaging().getNext());
        pagingUrlModel.setPrevious(result.getPayLoad().getPaging().getPrevious());

        new CommonHelper().logMessage("===DorteNiaPresenter", "HistoryMoreListSuccess examHistoryPagingUrlModel:" + new Gson().toJson(pagingUrlModel), 2);

        // The map runs on the io scheduler set by observeOn; CommonHelper.schedulerTransformer
        // decides where the subscriber runs.
        Observable.just(result.getPayLoad().getData())
                .observeOn(Schedulers.io())
                .map(list -> enrichExamListBasic(context, list))
                .compose(CommonHelper.schedulerTransformer())
                .subscribe(dorteNiaList -> pushExamResultList(dorteNiaList));
    }

    // endregion

    @Override
    public void onError(Throwable throwable) {
        // Errors only finish the web refresh; showError is not called.
        if (CommonHelper.isNull(view)) return;
        view.finishWebRefresh();
    }

    /**
     * The Disposable is not kept, so requests cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    // PostExamHistoryList
    public void postExamHistoryList(@NotNull ExamHistoryPostModel examHistoryPostModel, Boolean isCallBySelf) {

        if (CommonHelper.isNull(examHistoryPostModel)) return;
        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }

        new CommonHelper().logMessage("===DorteNiaPresenter", "apiPostExamHistoryList:" + CommonHelper.createGson().toJson(examHistoryPostModel), 2);
        dataSource.postExamHistoryList(examHistoryPostModel, CommonHelper.isNull(isCallBySelf) ? false : isCallBySelf, this);
    }

    @Override
    public void onExamPatched(HttpResult<Exam> result) {
        if (CommonHelper.isNull(view)) return;
        // After a patch, the detail page is loaded first, and then its history is requested.
        view.loadWebUrl(appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getExamDetail());
        // result must carry a payload. The patched exam's id, tag and sub tag are passed on, and
        // the "intentToExamDetailByCategoryId" source makes sendExamHistoryToWeb take the detail
        // branch.
        getExamHistoryList(examInitialModel.getOwnerId(), result.getPayLoad().getExamId(), result.getPayLoad().getExamTag(), result.getPayLoad().getExamSubTag(), StaticVariable.PAGE_SIZE, null, null, null, null, "dataDateTime", "DESC", "intentToExamDetailByCategoryId", context, false);
    }

    // DeleteExamHistory
    public void deleteExamHistory(@NotNull Integer key, Boolean isCallBySelf) {

        if (CommonHelper.isNull(key)) return;
        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }

        new CommonHelper().logMessage("===DorteNiaPresenter", "apiDeleteExamHistory key:" + key, 2);
        dataSource.deleteExamHistory(key, CommonHelper.isNull(isCallBySelf) ? false : isCallBySelf, this);
    }

    @Override
    public void onExamDeleted(HttpResult result) {
        if (CommonHelper.isNull(view)) return;
        // A completed delete shows loading and then the error state; no list is reloaded here.
        view.showLoading();
        view.showError();
    }

    // PatchExamHistory
    public void patchExamHistory(@NotNull Exam exam, Boolean isCallBySelf) {
        if (CommonHelper.isNull(exam)) return;
        if (CommonHelper.isNotNull(view)) {
            view.showLoading();
        }

        new CommonHelper().logMessage("===DorteNiaPresenter", "apiPatchExamHistory:" + new Gson().toJson(exam), 2);
        dataSource.patchExamHistory(exam, CommonHelper.isNull(isCallBySelf) ? false : isCallBySelf, this);
    }

    @Override
    public void onExamPosted(HttpResult<List<Exam>> result) {
        if (CommonHelper.isNull(view)) return;
        // After a post, the exam home page is loaded; the result list is not used.
        view.loadWebUrl(appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getExamWebHome());
    }

    /**
     * Picks the click target from the page currently open. It uses the main list's load-more
     * element by default and on the home page, and the detail record element on the detail page,
     * where the first exam's limits are also sent.
     */
    private void pushExamResultList(List<Exam> examResultList) {
        new CommonHelper().logMessage("===DorteNiaPresenter", "examResultList getWebViewUrl" + (CommonHelper.isNull(view) ? null : view.getCurrentWebUrl()), 2);
        // Nothing is pushed when no current page URL is known.
        if (CommonHelper.isNull(view) || CommonHelper.isBlank(view.getCurrentWebUrl())) return;
        String jsFuncTag = "MainList_scrollList_getMore";
        if (CommonHelper.isNotBlank(view.getCurrentWebUrl()) && view.getCurrentWebUrl().equalsIgnoreCase(appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getExamWebHome())) {
            //MainList
        } else if (CommonHelper.isNotBlank(view.getCurrentWebUrl()) && view.getCurrentWebUrl().equalsIgnoreCase(appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getExamDetail())) {
            jsFuncTag = "ExamDetail_RecordItemDetail";

            if (CommonHelper.isNotEmptyCollection(examResultList) && examResultList.size() > 0) {
                view.runWebScript("window.examLimit =[" + CommonHelper.toSafeString(examResultList.get(0).getExamLowerLimit()) + "," + CommonHelper.toSafeString(examResultList.get(0).getExamUpperLimit()) + "]");
            }
        }

        new CommonHelper().logMessage("===DorteNiaPresenter", "examResultList trigger web", 2);
        view.runWebScript("window.examHistoryList =" + new Gson().toJson(examResultList));
        view.runWebScript("$(\"#" + jsFuncTag + "\").click()");
        view.finishWebRefresh();
    }

    /**
     * Applies enrichExamBasic to each exam in order; used for the extra pages from
     * onExamHistoryPage.
     */
    private List<Exam> enrichExamListBasic(Context context, List<Exam> dorteNiaList) {
        return ListStream.of(dorteNiaList)
                .map(exam -> enrichExamBasic(context, exam))
                .collect(Collectors.toList());
    }

    /**
     * Works like enrichExam, except that it does not map optional values to their display text and
     * it logs the matched local row.
     */
    private Exam enrichExamBasic(Context context, Exam exam) {
        if (CommonHelper.isNotNull(exam) && CommonHelper.isNotBlank(exam.getExamId()) && CommonHelper.isNotBlank(exam.getExamTag()) && CommonHelper.isNotBlank(exam.getExamSubTag())) {
            Exam sqLiteExam = examDatabase.findByTagsAndExamId(exam.getExamTag(), exam.getExamSubTag(), exam.getExamId());

            //Keep only the first 10 characters of a long value
            String examValueStr = String.valueOf(exam.getExamValue());
            if (appCore.isNotEmpty(examValueStr) && examValueStr.length() >= 10) {
                examValueStr = examValueStr.substring(0, 10);
                exam.setExamValue(examValueStr);
            }


            if (CommonHelper.isNull(sqLiteExam))
                return exam;
            new CommonHelper().logMessage("===DorteNiaPresenter", "sqLiteExam:" + new Gson().toJson(sqLiteExam), 2);
            TaiStatusModel taiStatus = new FamilyUtil(context).buildTaiStatus(sourceList, exam.getExamId(), (CommonHelper.isNull(exam.getExamLevel())) ? 0 : exam.getExamLevel());
            //Set Up View Color
            exam.setDataLevelColor(taiStatus.getDataLevelColor());
            exam.setDataLevelStr(taiStatus.getDataLevelStr());

            //add NULL Data from SQLite
            exam.setExamUpperLimit(sqLiteExam.getExamUpperLimit());
            exam.setExamLowerLimit(sqLiteExam.getExamLowerLimit());
            exam.setPelvoLixCode(sqLiteExam.getPelvoLixCode());
            exam.setHead(sqLiteExam.getHead());
            exam.setUnitType(sqLiteExam.getUnitType());
            exam.setUnit(sqLiteExam.getUnit());
            //keep the original datetime as the UTC time
            exam.setDataDateUTCTime(exam.getDataDateTime());
            //convert the api datetime for display
            exam.setDataDateTime(WaCareCore.convertDateFormat(exam.getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        }
        return exam;
    }
}
