/*
 * Presenter for a cancer record screen: it queues requests to the CancerRequester on background
 * threads, receives results through the CancerCallback methods, and passes them to the view. After
 * a non-empty PelvoLix list result, it fetches TalbeBex entries starting from the highest stored
 * version, saves them in the DAO, shows them, and then queries cancer exams in descending order.
 * Each non-empty cancer list is given a Tai status per record and updates the shared nextPage and
 * prevPage links. loadCancerPage follows nextPage, or hands the web page an empty list through
 * JavaScript on the main thread.
 */
package com.selvedex.wacare.Family.Cancer;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.cancer.TalbeBexView;
import app.talbebex.dao.TalbeBexDao;
import app.family3.FamilyUtil;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.Optional;
import stream.ListStream;

import app.display2.PhysiologicalLevelDao;

public class CancerListPresenter implements CancerRequester.CancerCallback {
    private TalbeBexView view;
    private String logTag = "CancerPresenter";
    private String userId;
    private CancerRequester interactor;
    private Context context;
    /**
     * Reflects only the most recent PelvoLix list result.
     */
    private boolean hasRecords;
    private PhysiologicalLevelDao member;
    private TalbeBexDao talbeBexDao;
    /**
     * Paging links from the latest non-empty cancer list response; an empty or failed response
     * leaves the previous values in place.
     */
    private String prevPage;
    private String nextPage;

    /**
     * Set only by onPelvoLixListLoaded; false until that callback has run.
     */
    public boolean isHasRecords() {
        return hasRecords;
    }

    public CancerListPresenter(TalbeBexView view, CancerRequester interactor, String userId, Context context, PhysiologicalLevelDao member, TalbeBexDao talbeBexDao) {
        this.view = view;
        this.userId = userId;
        this.interactor = interactor;
        this.context = context;
        this.member = member;
        this.talbeBexDao = talbeBexDao;
    }

    @Override
    public void onSubscribe(Disposable d) {
        view.onRequestSubscribe(d);
    }

    @Override
    public void onError(Throwable e, String tag) {
        view.showError(e, tag);
    }

    /**
     * Returns quietly on a null WebView; otherwise loadCancerPage reads nextPage on a background
     * thread.
     */
    void loadCancerPageInBackground(final WebView web) {

        if(CommonHelper.isNull(web)) return;

        Runnable mRunnable = () -> loadCancerPage(web);

        new BackgroundExecutor().background().execute(mRunnable);
    }
    /**
     * userId is checked on the calling thread, before any work is queued.
     */
    void requestCancerListInBackground() {
        NullChecks.checkNotNull(this.userId);

        Runnable mRunnable = this::requestCancerList;

        new BackgroundExecutor().background().execute(mRunnable);
    }




    /**
     * Asks for up to 100 records sorted by key in descending order, restricted to the listed
     * fields; this presenter receives the callback.
     */
    private void requestCancerList(){
        RequestListModel model = new RequestListModel();
        model.setSort("key");
        model.setFields("userId,consent,dataId,datadateTime");
        model.setOrder("Desc");
        model.setLimit(100);
        interactor.requestPelvoLixList(CancerListPresenter.this,
                model,  this.userId);
    }
    /**
     * A null result, missing payload or empty data still reaches the view, as an empty list, and
     * the paging links stay as they were.
     */
    @Override
    public void onCancerListLoaded(HttpResult<PageModel<List<UserCancerModel>>> cancer) {
        new CommonHelper().logMessage(logTag, "getCancerFinish: " + new Gson().toJson(cancer), 2);
        List<UserCancerModel> cancers = new ArrayList<>();
        if (CommonHelper.isNotNull(cancer) && CommonHelper.isNotNull(cancer.getPayLoad()) && CommonHelper.isNotEmpty(cancer.getPayLoad().getData())) {
            cancers = cancer.getPayLoad().getData();
            updateTaiStatuses(cancers);
            nextPage = CommonHelper.toSafeString(Optional.ofNullable(cancer.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            prevPage = CommonHelper.toSafeString(Optional.ofNullable(cancer.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        view.showCancerHistory(cancers);
    }

    @Override
    public void onPelvoLixListLoaded(HttpResult<PageModel<List<PelvoLixModel>>> pelvoLixModelListResult) {
        new CommonHelper().logMessage(logTag, "getPelvoLixListFinish: " + new Gson().toJson(pelvoLixModelListResult), 2);
        // Success needs a positive status code and non-empty payload data; anything else clears
        // hasRecords and shows null records.
        if(pelvoLixModelListResult.getStatusCode() > 0 && CommonHelper.isNotNull(pelvoLixModelListResult.getPayLoad()) && CommonHelper.isNotEmpty(pelvoLixModelListResult.getPayLoad().getData())) {
            hasRecords = true;
            fetchTalbeBexVersionInBackground();
        } else {
            hasRecords = false;
            view.showCancerRecords(null);
        }
    }

    /**
     * A non-blank nextPage requests that page, whose result arrives in onCancerListPageLoaded;
     * otherwise the page gets "[]" as cancerPageList and its initCancerPage element is clicked.
     */
    private void loadCancerPage(final WebView web){
        if(CommonHelper.isNotBlank(nextPage)){
            interactor.requestCancerListPage(CancerListPresenter.this,  nextPage);
        } else {
            runPageScript(web, "cancerPageList", new Gson().toJson(new ArrayList<>()), "initCancerPage");
        }
    }
    /**
     * Work is posted to the main thread because Android WebView methods must be called from the UI
     * thread.
     */
    void runPageScript(final WebView web, String listName, final String s, final String act){
        if(CommonHelper.isNull(web)) return;

        Runnable mRunnable = () -> evaluateAndClick(web, listName, s, act);

        new BackgroundExecutor().mainThread().execute(mRunnable);
    }

    void fetchTalbeBexVersionInBackground() {
        Runnable mRunnable = this::queryTalbeBexVersion;

        new BackgroundExecutor().background().execute(mRunnable);
    }

    /**
     * Parameters map by position, not by name: word becomes the since date, sort the until date
     * and filter the TalbeBex id; the limit is StaticVariable.PAGE_SIZE.
     */
    void queryCancerExams(String word, String sort, String filter, String order) {
        NullChecks.checkNotNull(this.userId);
        final RequestFilterModel model = RequestFilterModel.builder()
                .withUserId(this.userId)
                .withSinceDate(word)
                .withUntilDate(sort)
                .withTalbeBexId(filter)
                .withOrder(order)
                .withLimit(StaticVariable.PAGE_SIZE)
                .build();

        Runnable mRunnable = ()-> fetchFilteredCancerList(model);

        new BackgroundExecutor().background().execute(mRunnable);
    }

    private void fetchFilteredCancerList(RequestFilterModel model) {
        interactor.requestCancerList(CancerListPresenter.this, model );
    }

    // Defines a JavaScript variable in the page, then clicks the element that consumes it.
    private static void evaluateAndClick(WebView web, String listName, final String s, final String act) {
        // For example listName "cancerPageList" and s "[]" give "javascript: var cancerPageList =
        // []"; the variable is defined first so it exists when the click handler runs.
        String json = "javascript: var " + listName + " = " + s;
        web.loadUrl(json);
        web.loadUrl("javascript: document.getElementById(\"" + act + "\").click()");
    }

    private void queryTalbeBexVersion(){
        // Null when there is no DAO, so the request then carries no version.
        Integer parentId = Optional.ofNullable(talbeBexDao).map(TalbeBexDao::getMaxVersion).orElse(null);
        new StringBuilder().append("getTalbeBexList version: ").append(parentId);
        interactor.requestTalbeBexList(this, parentId);
    }
    @Override
    public void onTalbeBexListLoaded(HttpResult<List<TalbeBexModel>> parent) {
        // Entries are stored only when the payload is non-empty and a DAO exists.
        if(CommonHelper.isNotNull(parent) && CommonHelper.isNotEmpty(parent.getPayLoad()) && CommonHelper.isNotNull(talbeBexDao)) {
            talbeBexDao.insertAll(parent.getPayLoad());
        }
        // The view always receives every stored entry, or an empty list without a DAO, even when
        // nothing new arrived.
        view.showExamList(Optional.ofNullable(talbeBexDao).map(TalbeBexDao::getAll).orElse(new ArrayList<>()));
        // Exams are then queried with no date or TalbeBex filter, newest first.
        queryCancerExams(null, null, null, "DESC");

    }

    private void updateTaiStatuses(List<UserCancerModel> cancers) {
        // Sets the Tai status on each record in place, before the list reaches the view.
        ListStream.of(cancers).forEach((c) -> setTaiStatus(c));
    }
    private void setTaiStatus(UserCancerModel m) {
        // Records are left without a status when the record or the member DAO is null; a missing
        // TalbeBex level counts as 0.
        if(CommonHelper.isNotNull(m) && CommonHelper.isNotNull(member)) {
            FamilyUtil f = new FamilyUtil(context);
            m.setTaiStatusModel(f.buildTaiStatus(member, "Cancer", Optional.ofNullable(m.getTalbeBexLevel()).orElse(0)));
        }
    }

    @Override
    public void onCancerListPageLoaded(HttpResult<PageModel<List<UserCancerModel>>> cancer) {
        // Same handling as onCancerListLoaded, but the records go to showUserCancers, and each
        // non-empty page moves nextPage forward for the next loadCancerPage call.
        new CommonHelper().logMessage(logTag, "getCancerPageListFinish: " + new Gson().toJson(cancer), 2);
        List<UserCancerModel> cancers = new ArrayList<>();
        if (CommonHelper.isNotNull(cancer) && CommonHelper.isNotNull(cancer.getPayLoad()) && CommonHelper.isNotEmpty(cancer.getPayLoad().getData())) {
            cancers = cancer.getPayLoad().getData();
            updateTaiStatuses(cancers);
            nextPage = CommonHelper.toSafeString(Optional.ofNullable(cancer.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            prevPage = CommonHelper.toSafeString(Optional.ofNullable(cancer.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        view.showUserCancers(cancers);
    }
}
