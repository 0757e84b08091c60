/*
 * Shows the finished questionnaire results of one task in an embedded web page, and lets the user
 * share the fetched task records as a CSV file. onCreate reads the task from the launching intent
 * and requests its history, at most 100 records in ascending createTime order. A successful
 * response is kept in taskList for sharing and handed to showWebView. After each page load,
 * showWebView injects the finished, scored records into the page as JSON. A JavaScript alert with
 * a message tears the WebView down and clears web storage and cookies.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.family.task.TaskRepository;
import observer.ApiObserver;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.CSVDataModel;
import com.selvedex.wacare.Family.Model.QuestionnaireHistoryListToWeb;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.webview.FontWebViewClient;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

import app.family3.FamilyUtil;

public class FamilyMissionQuestionnaireHistory extends AppCompatActivity {

    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.mLayout)
    FrameLayout mLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Used as the log tag when the shared task list is written to the debug log.
     */
    private String logTag = "===FamilyMissionQuestionnaireMain";
    private Context context;
    private TaskGetInfoModel taskItem;
    /**
     * Filled from the intent's task together with designeeId; stays empty when the intent carries
     * no task extra.
     */
    private String assignmentId = "";
    private String designeeId = "";
    //wacare
    private WaCareCore waCareCore;
    private WebView webView;
    /**
     * Set only by a successful response with non-null data; while it is null, the share button
     * does nothing.
     */
    private List<TaskGetInfoModel> taskList;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvShare)
    TextView tvShare;

    /**
     * The extra key comes from waCareCore, so this must run after onCreate assigns it; when the
     * extra is absent, taskItem stays null.
     */
    private void loadTaskFromIntent() {
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getTaskTag()) != null) {
            taskItem = (TaskGetInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getTaskTag());

            assignmentId = taskItem.getAssignmentId();
            designeeId = taskItem.getDesigneeId();
        }
    }

    /**
     * Needs taskItem from loadTaskFromIntent, because the task id for the request is read from it.
     */
    private void queryHistoryTasks() {
        RequestFilterModel filterModel = RequestFilterModel.builder()
                .withFields("key, taskId, designeeId, assignmentId, createTime, taskDateTime, isFinish, taskPhotoList, resultPhotoList, resultExtendData, taskTitle, taskContent")
                .withSort("createTime")
                .withOrder("ASC")
                .withLimit(100).build();

        getHistoryTask(taskItem.getTaskId(), designeeId, filterModel);
    }

    //region WebView
    public void showWebView(final String url, ArrayList<TaskGetInfoModel> olderTaskList) {
        //add webView
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every call builds a new WebView with the application context and adds it to mLayout.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(linearParams);
        mLayout.addView(webView);

        //set WebView Setting
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on because onPageFinished drives the page through javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        //Add WebViewClient
        webView.setWebViewClient(new FontWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Brought to front so it draws above sibling views in its parent while the page
                // loads.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);

                // Only records that have resultExtendData and are finished are sent to the page;
                // unfinished ones are skipped.
                ArrayList<QuestionnaireHistoryListToWeb> questionnaireList = new ArrayList<>();
                for (TaskGetInfoModel model : olderTaskList) {
                    QuestionnaireHistoryListToWeb questionnaireModel = new QuestionnaireHistoryListToWeb();
                    if (model.getResultExtendData() != null && model.getIsFinish()) {
                        // taskDateTime must contain a 'T'; for a value shaped like
                        // yyyy-MM-ddTHH:mm:ss.SSS, the date is the text before the 'T'.
                        questionnaireModel.setDate(model.getTaskDateTime().split("T")[0]);
                        // The time is the text after the 'T' up to the first dot, so HH:mm:ss.SSS
                        // becomes HH:mm:ss.
                        questionnaireModel.setTime(model.getTaskDateTime().split("T")[1].split("\\.")[0]);
                        // An empty score is shown as the localized no-data text instead of a
                        // blank.
                        questionnaireModel.setScore(waCareCore.isEmptyString(model.getResultExtendData().getScore()) ? getString(R.string.familyMissionQuestionnaireHistory_textView_noneData) : model.getResultExtendData().getScore());

                        questionnaireList.add(questionnaireModel);
                    }
                }
                String questionnaireHistoryList = new Gson().toJson(questionnaireList);

                // The same JSON array is set as a global variable and as a window property; the
                // click comes last so the list already exists when the page reacts to
                // initQuestionnaireList.
                view.loadUrl("javascript: var questionnaireHistoryList = " + questionnaireHistoryList);
                view.loadUrl("javascript: window.questionnaireHistoryList = " + questionnaireHistoryList);
                view.loadUrl("javascript: document.getElementById('initQuestionnaireList').click()");
            }
        });
        //run web
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Any non-null alert message closes the page: the view is destroyed and hidden,
                // all web storage and cookies are cleared, and the field is nulled.
                if (message != null) {
                    webView.destroy();
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    WebStorage webStorage = WebStorage.getInstance();
                    webStorage.deleteAllData();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();

                    webView = null;
                }
                // The alert is always confirmed, and returning true marks it as handled here, so
                // the page does not wait on a dialog.
                result.confirm();
                return true;
            }
        });
    }
    //endregion

    public void getHistoryTask(String taskId, String designeeId, RequestFilterModel model) {

        ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> httpResultApiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                // Uses context, which onCreate assigns before the query starts.
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TaskGetInfoModel>>> httpResult) {
                // Nothing is shown unless the status code is positive and a payload exists.
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null) {

                    if (httpResult.getPayLoad().getData() != null) {
                        // formatTaskDateTime changes each item's taskDateTime in place and returns
                        // the same item.
                        taskList = ListStream.of(httpResult.getPayLoad().getData()).map(this::formatTaskDateTime).toList();
                    }

                    String url = waCareCore.getApiPathModel().getWebViewUrl() + "/questionnaire?p=QuestionHistory";

                    // Null data still loads the page, with an empty history list.
                    showWebView(url, httpResult.getPayLoad().getData() != null ? httpResult.getPayLoad().getData() : new ArrayList<TaskGetInfoModel>());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            private TaskGetInfoModel formatTaskDateTime(TaskGetInfoModel item) {
                // The same pattern is used to parse and to write the value.
                item.setTaskDateTime(WaCareCore.convertDateFormat(item.getTaskDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                return item;
            }
        };

        TaskRepository.getInstance().loadTaskFilter(httpResultApiObserver, taskId, model, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set WaCareCore
        waCareCore = (WaCareCore) getApplicationContext();

        // Screenshot blocking is read from the app's shared preferences and defaults to off.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpen = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        //是否開啟app防截圖功能
        if (isOpen) {
            // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_mission_questionnaire_history);
        //butterknife
        ButterKnife.bind(this);

        // Set before queryHistoryTasks because the network observer and the share action use it.
        context = this;

        loadTaskFromIntent();
        queryHistoryTasks();
    }

    @OnClick({R.id.ivBack, R.id.tvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvShare:
                // Sharing is ignored until the history has loaded.
                if (taskList == null) {
                    return;
                }

                //to csv
                CSVDataModel<TaskGetInfoModel> csvDataModel = new CSVDataModel<>();
                csvDataModel.setFileName("WaCareQuestionnaireData");
                csvDataModel.setDataModel(taskList);
                new CommonHelper().logMessage(logTag, "CSVDataModel TaskGetInfoModel:" + new Gson().toJson(taskList), 2);
                //to csv file
                String wardName = waCareCore.getClientModel().getClientName();
                FamilyUtil familyUtil = new FamilyUtil(context);
                // Writes taskList to a CSV file named for the ward, then shares the returned path
                // with an application/csv MIME type.
                String path = familyUtil.generateCsvFile(context, csvDataModel, waCareCore, wardName);
                String title = context.getString(R.string.familyMissionQuestionnaireHistory_textView_shareCSVTitle, wardName);
                String content = context.getString(R.string.familyMissionQuestionnaireHistory_textView_shareCSVContent);

                FamilyUtil familyUtil2 = new FamilyUtil(context);
                familyUtil2.shareFile(context, "application/csv", path, title, content);

                break;
        }
    }

}
