/*
 * Drives the cancer-news screen: it implements the loader's view callbacks and ArticleApi's
 * article callback, and turns their results into calls on HealthDataView that carry data plus a
 * JavaScript variable name and the id of a page element to click. Entry methods push their work
 * onto a background executor, which then calls the loader or ArticleApi. Callbacks store each
 * list's next and previous paging links, and the pager methods reuse the stored next link or, when
 * there is none, inject an empty JSON array straight into the WebView. Some calls chain: a
 * successful health-bank load starts a chart load, and the exam flow fills the local store from
 * the server if it is empty before requesting the user's exceptions.
 */
package com.selvedex.wacare.Family.CancerNews;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.stripLeadingSlash;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import app.api.ArticleApi;
import app.talbebex.dao.TalbeBexDao;
import app.display2.PhysiologicalLevelDao;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import java.util.stream.Collectors;
import stream.ListStream;
import util.Optional;

import ui.health.HealthDataView;
import androidx.paging.PageKeyedDataSource;

/**
 * One instance serves as the view for CancerNewsLoader and as the callback for ArticleApi, so
 * results of both kinds land in the overrides below.
 */
public class CancerNewsPresenter implements CancerNewsLoader.CancerNewsView, ArticleApi.SpecifyArticleCallback {
    /**
     * Set only by onHealthBanksLoaded and read through getPelvoLixLoaded.
     */
    private boolean pelvoLixLoaded;
    /**
     * Paging links for articles, chart records and symptoms, stored without a leading slash; each
     * starts null, so a pager call made before its list's first load shows an empty page.
     */
    private String articleNextUrl;
    private String articlePrevUrl;
    private String chartNextUrl;
    private String chartPrevUrl;
    private String symptomNextUrl;
    private String symptomPrevUrl;
    private String logTag = "CancerNewsPresenter";
    private Context context;
    private HealthDataView view;
    private WaCareCore app;
    private CancerNewsLoader loader;
    private String userId;
    private TalbeBexDao talbeBexStore;
    private PhysiologicalLevelDao taiRepository;

    public CancerNewsPresenter(Context context, HealthDataView view, CancerNewsLoader loader, String userId, TalbeBexDao talbeBexStore, PhysiologicalLevelDao taiRepository) {
        this.context = context;
        this.view = view;
        // The application context is cast to WaCareCore, whose formatDateLabel fills symptom dates
        // later; an Application of another class makes this throw ClassCastException.
        this.app = (WaCareCore) context.getApplicationContext();
        this.loader = loader;
        this.userId = userId;
        this.talbeBexStore = talbeBexStore;
        this.taiRepository = taiRepository;
    }

    @Override
    public void showError(Throwable exception, String tag) {
        // Failures are only logged at INFO and the loading indicator hidden; nothing is retried
        // and no message reaches the user.
        new CommonHelper().logMessage(logTag, tag + " onError:" + exception.toString(), Log.INFO);
        if (isNull(view)) {
            return;
        }
        view.hideLoading();
    }

    public void loadArticles(String keyword) {
        new BackgroundExecutor().background().execute(() -> queryArticles(keyword));
    }

    private void queryArticles(String keyword) {
        // First page only: locale code, page size and keyword form the filter, and the result
        // arrives at onSpecifyArticles.
        ArticleApi.loadSpecifyArticles(this, RequestFilterModel
                        .builder()
                        .withLanguageCode(CommonHelper.getLocaleCode())
                        .withLimit(StaticVariable.PAGE_SIZE)
                        .withKeywords(keyword)
                        .build(), null,
                null);
    }

    public void loadArticlePage(WebView webView) {
        new BackgroundExecutor().background().execute(() -> fetchArticlePage(webView));
    }

    /**
     * With no next link, the page receives cancerNewsArticlePager = [] and
     * initCancerNewsArticlePager is clicked, so it sees an empty page.
     */
    private void fetchArticlePage(WebView webView) {
        if (isNull(webView)) {
            return;
        }
        // onSpecifyArticles and onSpecifyArticlesByPaging refresh this link, so each call moves
        // one page further.
        if (isNotBlank(articleNextUrl)) {
            ArticleApi.loadSpecifyArticlesByPaging(this, articleNextUrl, null, null, null);
        } else {
            evaluateOnView(webView, "cancerNewsArticlePager", new Gson().toJson(new ArrayList<>()), "initCancerNewsArticlePager");
        }
    }

    void evaluateOnView(WebView webView, String jsVarTag, String dataValue, String jsMethodName) {
        if (isNull(webView)) {
            return;
        }
        // WebView scripts have to run on the main thread
        new BackgroundExecutor().mainThread().execute(() -> runPageScript(webView, jsVarTag, dataValue, jsMethodName));
    }

    private static void runPageScript(WebView webView, String jsVarTag, String dataValue, String jsMethodName) {
        // dataValue is spliced into the script unquoted, so it must already be a JavaScript
        // expression, such as the JSON Gson produces.
        webView.loadUrl("javascript: var " + jsVarTag + " = " + dataValue);
        // The variable is assigned before the click, so whatever the clicked element runs finds
        // the new data already set; jsMethodName must be the id of an element in the page.
        webView.loadUrl("javascript: document.getElementById(\"" + jsMethodName + "\").click()");
    }

    @Override
    public void onSpecifyArticles(HttpResult<PageModel<List<HealthArticleModel>>> httpResult, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, HealthArticleModel> mapListener) {
        new CommonHelper().logMessage(logTag, "onFinishArticleSpecify: " + new Gson().toJson(httpResult), Log.VERBOSE);
        // Returning here also leaves the paging links unchanged, so a result that arrives with no
        // view does not advance the pager.
        if (isNull(view)) {
            return;
        }
        // Links are replaced only when a payload exists; a response without a payload keeps the
        // old links, while a payload without paging passes null to stripLeadingSlash for both.
        if (isNotNull(httpResult.getPayLoad())) {
            articleNextUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            articlePrevUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        // A missing payload or data list becomes an empty list; the first page targets the list
        // variable, and later pages target the pager variable that fetchArticlePage also fills.
        view.showArticles(Optional.ofNullable(httpResult).map(HttpResult::getPayLoad).map(PageModel::getData).orElse(new ArrayList<>()), "cancerNewsArticleList", "initCancerNewsArticleList");
    }

    @Override
    public void onSpecifyArticlesByPaging(HttpResult<PageModel<List<HealthArticleModel>>> httpResult, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, HealthArticleModel> mapListener, String query) {
        if (isNull(view)) {
            return;
        }
        if (isNotNull(httpResult.getPayLoad())) {
            articleNextUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            articlePrevUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        view.showArticles(Optional.ofNullable(httpResult).map(HttpResult::getPayLoad).map(PageModel::getData).orElse(new ArrayList<>()), "cancerNewsArticlePager", "initCancerNewsArticlePager");
    }

    public void loadRecordPage(WebView webView) {
        // Checked before scheduling because fetchRecordPager, which runs in the background, does
        // not check the WebView itself.
        if (isNull(webView)) {
            return;
        }
        new BackgroundExecutor().background().execute(() -> fetchRecordPager(webView));
    }

    void loadChart(String keyword, String startDate, String endDate, String category) {
        new BackgroundExecutor().background().execute(() -> queryChart(keyword, startDate, endDate, category));
    }

    private void queryChart(String keyword, String startDate, String endDate, String category) {
        // Keyword, since and until dates, category and page size form the filter;
        // onHealthBanksLoaded calls this with the user id as keyword and the rest null.
        if (isNotNull(loader)) {
            RequestFilterModel filterModel = RequestFilterModel
                    .builder()
                    .withKeywords(keyword)
                    .withSinceDate(startDate)
                    .withUntilDate(endDate)
                    .withCategoryId(category)
                    .withLimit(StaticVariable.PAGE_SIZE)
                    .build();
            loader.loadCancerChart(this, filterModel);
        }
    }

    private void fetchRecordPager(WebView webView) {
        // chartNextUrl is set by onCancerChartLoaded and onCancerChartPageLoaded, so a record page
        // can only follow a chart load.
        if (isNotBlank(chartNextUrl)) {
            loader.loadCancerChartByPaging(this, chartNextUrl);
        } else {
            evaluateOnView(webView, "cancerCaseRecordPager", new Gson().toJson(new ArrayList<>()), "initCancerCaseRecordPager");
        }
    }

    @Override
    public void onCancerChartPageLoaded(HttpResult<PageModel<List<Object>>> httpResult) {
        new CommonHelper().logMessage(logTag, "getCancerChartPagingFinish: " + new Gson().toJson(httpResult), Log.VERBOSE);
        if (isNull(view)) {
            return;
        }
        if (isNotNull(httpResult.getPayLoad())) {
            chartNextUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            chartPrevUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        // The variable and element names match the empty case in fetchRecordPager, so the page
        // receives later pages and the end of the list the same way.
        view.showItems(Optional.ofNullable(httpResult).map(HttpResult::getPayLoad).map(PageModel::getData).orElse(new ArrayList<>()), "cancerCaseRecordPager", "initCancerCaseRecordPager");
    }

    void loadCancerExams() {
        new BackgroundExecutor().background().execute(this::fetchCancerExams);
    }

    private void fetchCancerExams() {
        // Cached exam rows skip the server list request; when the store is empty or absent, the
        // list is fetched first and onCancerListLoaded then asks for the exceptions.
        if (isNotNull(talbeBexStore) && isNotEmptyCollection(talbeBexStore.getAll())) {
            loadCancerExceptions(userId);
        } else {
            // With no store the version is null, and the loader forwards that null unchanged.
            Integer maxVersion = Optional.ofNullable(talbeBexStore).map(TalbeBexDao::getMaxVersion).orElse(null);
            loader.loadCancerList(this, maxVersion);
        }
    }

    void loadCancerExceptions(String userId) {
        new BackgroundExecutor().background().execute(() -> queryCancerExceptions(userId));
    }

    private void queryCancerExceptions(String userId) {
        if (isNotNull(loader)) {
            loader.loadCancerExceptions(this, userId);
        }
    }

    @Override
    public void onCancerExceptionsLoaded(HttpResult<List<UserCancerModel>> httpResult) {
        if (isNull(view)) {
            return;
        }
        List<TalbeBexModel> payLoad = new ArrayList<>();
        List<TalbeBexModel> exceptions = new ArrayList<>();
        // Exceptions are applied only when the response has entries and a store exists; otherwise
        // the store's rows are shown in id order, or nothing if there is no store.
        if (isNotNull(httpResult) && isNotEmptyCollection(httpResult.getPayLoad()) && isNotNull(talbeBexStore)) {
            // toExamId turns each entry into its single TalbeBexId, so entries for exams X and Y
            // become the id list [X, Y].
            List exceptionIds = ListStream.ofList(httpResult.getPayLoad()).flatMap(CancerNewsPresenter::toExamId).collect(Collectors.toList());
            exceptions.addAll(talbeBexStore.getByTalbeBexIds(exceptionIds));
            payLoad = talbeBexStore.getNotInTalbeBexIds(exceptionIds);
        } else if (isNotNull(talbeBexStore)) {
            payLoad = talbeBexStore.getAllOrderedByTalbeBexId();
        }
        // Matched rows come first, then the rest: with stored ids A, B, C and D and only C
        // returned, the view gets C followed by whatever getNotInTalbeBexIds returns for A, B and
        // D.
        exceptions.addAll(payLoad);
        view.showCancerExams(exceptions);
    }

    @Override
    public void onCancerListLoaded(HttpResult<List<TalbeBexModel>> httpResult) {
        // Rows are inserted only for a non-empty payload, but exceptions are requested either way,
        // so a failed or empty list still ends in showCancerExams.
        if (isNotNull(httpResult) && isNotEmptyCollection(httpResult.getPayLoad()) && isNotNull(talbeBexStore)) {
            talbeBexStore.insertAll(httpResult.getPayLoad());
        }
        loadCancerExceptions(userId);
    }

    private static ListStream<String> toExamId(UserCancerModel userCancerModel) {
        // A one-element stream lets flatMap in onCancerExceptionsLoaded collect the ids straight
        // into a list.
        return ListStream.of(userCancerModel).map(UserCancerModel::getTalbeBexId);
    }

    void loadSymptoms(String userId) {
        new BackgroundExecutor().background().execute(() -> querySymptoms(userId));
    }

    private void querySymptoms(String userId) {
        if (isNotNull(loader)) {
            // The user id is sent as the keyword filter, with no date or category narrowing.
            RequestFilterModel filterModel = RequestFilterModel
                    .builder()
                    .withKeywords(userId)
                    .withLimit(StaticVariable.PAGE_SIZE)
                    .build();
            loader.loadCancerSymptoms(this, filterModel);
        }
    }

    void submitSymptom(CreateUserSymptomModel model) {
        new BackgroundExecutor().background().execute(() -> postSymptom(model));
    }

    private void postSymptom(CreateUserSymptomModel model) {
        if (isNotNull(loader)) {
            loader.postCancerSymptom(this, model);
        }
    }

    void loadHealthBanks() {
        // The id is checked on the calling thread, before the background task is queued.
        NullChecks.requireNonNull(userId);
        new BackgroundExecutor().background().execute(() -> fetchHealthBanks());
    }

    private void fetchHealthBanks() {
        RequestListModel requestListModel = new RequestListModel();
        // Newest records first by key, only the listed fields, at most 100 records in one request.
        requestListModel.setSort("key");
        requestListModel.setFields("userId,consent,dataId,datadateTime");
        requestListModel.setOrder("Desc");
        requestListModel.setLimit(100);
        loader.loadHealthBanks(this, requestListModel, userId);
    }

    @Override
    public void onHealthBanksLoaded(HttpResult<PageModel<List<PelvoLixModel>>> httpResult) {
        new CommonHelper().logMessage(logTag, "getPelvoLixListFinish: " + new Gson().toJson(httpResult), Log.VERBOSE);
        if (isNull(view)) {
            return;
        }
        // A positive status code and at least one record are both required; a null payload or
        // empty data counts as no records.
        if (httpResult.getStatusCode() > 0 && isNotNull(httpResult.getPayLoad()) && isNotEmptyCollection(httpResult.getPayLoad().getData())) {
            pelvoLixLoaded = true;
            // Chart loading is chained here, so charts load only for a user with health-bank
            // records.
            loadChart(userId, null, null, null);
        } else {
            pelvoLixLoaded = false;
            // Without records the view is told to show no user cancers, and no chart request is
            // made.
            view.showUserCancers(null);
        }
    }

    public boolean getPelvoLixLoaded() {
        return pelvoLixLoaded;
    }

    void loadSymptomPager(WebView webView) {
        if (isNull(webView)) {
            return;
        }
        new BackgroundExecutor().background().execute(() -> fetchSymptomPager(webView));
    }

    private void fetchSymptomPager(WebView webView) {
        if (isNotBlank(symptomNextUrl)) {
            loader.loadCancerSymptomsPage(this, symptomNextUrl);
        } else {
            // The empty list is typed for symptoms, but Gson writes it as [] just like the other
            // pagers.
            evaluateOnView(webView, "cancerCaseSymptomPagerList", new Gson().toJson(new ArrayList<CreateUserSymptomModel>()), "initCancerCaseSymptomPager");
        }
    }

    @Override
    public void onCancerSymptomsPageLoaded(HttpResult<PageModel<List<CreateUserSymptomModel>>> httpResult) {
        if (isNull(view)) {
            return;
        }
        List<CreateUserSymptomModel> userSymptoms = new ArrayList<>();
        // Each symptom is filled with date, time and status before display, and the paging links
        // are updated; without a payload an empty list is shown and the old links stay.
        if (isNotNull(httpResult.getPayLoad())) {
            userSymptoms = Optional.ofNullable(httpResult.getPayLoad()).map(PageModel::getData).orElse(new ArrayList<>());
            fillSymptomDetailsList(userSymptoms);
            symptomNextUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            symptomPrevUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        new CommonHelper().logMessage(logTag, "getCancerSymptomPagingFinish: " + new Gson().toJson(userSymptoms), Log.VERBOSE);
        view.showSymptoms(userSymptoms, "cancerCaseSymptomPagerList", "initCancerCaseSymptomPager");
    }

    @Override
    public void onCancerSymptomPosted(HttpResult<TaiDataResultModel<ICTaiModel>> httpResult) {
        new CommonHelper().logMessage(logTag, "postCancerSymptomFinish: " + new Gson().toJson(httpResult), Log.VERBOSE);
        // Only status code 1 counts as success; any other code is just logged, and the view is
        // left unchanged.
        if (httpResult.getStatusCode() == 1 && isNotNull(view)) {
            view.showMessage(context.getString(R.string.cancerCase_TextView_toastSuccess));
            view.showEmpty();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Runs when a request starts, so any offline message appears before a result arrives; the
        // loading indicator is hidden in either case.
        String alertMessage = new NetworkUtil().getOfflineMessage(context, disposable);
        if (isNotBlank(alertMessage)) {
            view.showMessage(alertMessage);
        }
        view.hideLoading();
    }

    @Override
    public void onCancerChartLoaded(HttpResult<PageModel<List<Object>>> httpResult) {
        new CommonHelper().logMessage(logTag, "getCancerChartFinish: " + new Gson().toJson(httpResult), Log.VERBOSE);
        if (isNull(view)) {
            return;
        }
        if (isNotNull(httpResult.getPayLoad())) {
            chartNextUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            chartPrevUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        // First-page names differ from the pager's cancerCaseRecordPager pair, so the page tells a
        // new chart list from an appended page.
        view.showItems(Optional.ofNullable(httpResult).map(HttpResult::getPayLoad).map(PageModel::getData).orElse(new ArrayList<>()), "cancerCaseRecord", "initCancerCaseRecord");
    }

    @Override
    public void onCancerSymptomsLoaded(HttpResult<PageModel<List<CreateUserSymptomModel>>> httpResult) {
        if (isNull(view)) {
            return;
        }
        List<CreateUserSymptomModel> userSymptoms = new ArrayList<>();
        if (isNotNull(httpResult.getPayLoad())) {
            userSymptoms = Optional.ofNullable(httpResult.getPayLoad()).map(PageModel::getData).orElse(new ArrayList<>());
            fillSymptomDetailsList(userSymptoms);
            symptomNextUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            symptomPrevUrl = stripLeadingSlash(Optional.ofNullable(httpResult.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
        }
        new CommonHelper().logMessage(logTag, "getCancerSymptomFinish: " + new Gson().toJson(userSymptoms), Log.VERBOSE);
        view.showSymptoms(userSymptoms, "cancerCaseSymptom", "initCancerCaseSymptom");
    }

    private void fillSymptomDetailsList(List<CreateUserSymptomModel> cancerSymptomsList) {
        ListStream.ofList(cancerSymptomsList).forEach(this::fillSymptomDetails);
    }

    private void fillSymptomDetails(CreateUserSymptomModel userSymptom) {
        // Both the symptom and the level repository must be present, or the symptom is shown as
        // received.
        if (isNotNull(userSymptom) && isNotNull(taiRepository)) {
            try {
                if (isNotBlank(userSymptom.getSymptomTime())) {
                    // symptomTime must match yyyy-MM-dd'T'HH:mm:ss; it yields a yyyy-MM-dd label
                    // and an HH:mm time.
                    userSymptom.setDataLevelDate(app.formatDateLabel(userSymptom.getSymptomTime(), "yyyy-MM-dd'T'HH:mm:ss", true, true, "yyyy-MM-dd", false));
                    userSymptom.setDataLevelLocalTime(WaCareCore.convertDateFormat(userSymptom.getSymptomTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                // The status model is built inside the same try, so a ParseException from the date
                // steps also leaves it unset; a null symptom level is treated as 0.
                userSymptom.setTaiStatusModel(new FamilyUtil(context).buildTaiStatus(taiRepository, "TUNGPersonal", Optional.ofNullable(userSymptom.getSymptomLevel()).orElse(0)));
            } catch (ParseException e) {
                // Parse failures are only printed, and the symptom still goes to the view with
                // whatever fields were set before the failure.
                e.printStackTrace();
            }
        }
    }
}
