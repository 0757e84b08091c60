/*
 * Hosts a WebView that shows IC pain and urgency records: the add form, the history list with an
 * hourly chart, a per-day detail chart and weekly education videos. Data goes into the page by
 * assigning JavaScript globals through javascript: URLs and then clicking a hidden trigger
 * element. Data comes back out through window alerts, which CustomChromeClient.onJsAlert parses
 * either as a keyword or as a JSON event. Network calls to TaiService, FamilyService and
 * StatusLightRepository report to ApiObserver callbacks, which update the shared fields
 * chartModel, historyStatusBallModelList, weekCalendar, weekTimeZone and weeklyEducation and then
 * load a page or push data into the current one. onPageFinished decides what to push from the URL
 * that just loaded, so data fetched before a navigation reaches the page once it is ready.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.CSVDataModel;
import com.selvedex.wacare.Family.Model.ICModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.ICTaskModel;
import com.selvedex.wacare.Family.Model.ICWebChartModel;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.Family.Model.MenstruationModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.WebBackEvent;
import com.selvedex.wacare.Family.Model.WebCheckListModel;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.family3.ChatRoomUtil;
import app.family3.DataUploader;
import app.family3.FamilyUtil;

import app.dialog.GeneralDialogFragment;
import app.dialog.DatePickerFragment;
import app.dialog.TimePickerDialogFragment;

import app.webview.FontWebViewClient;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java.util.Comparator;
import stream.ListStream;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import tai.TaiService;

import app.api2.FamilyService;

import app.statushistory.StatusLightRepository;

/**
 * Implements the dialog, date and time listener interfaces so the delete confirmation and the two
 * pickers, all shown on this activity's fragment manager, call back into it.
 */
public class FamilyICWebMy extends AppCompatActivity implements GeneralDialogFragment.OnButtonClickListener, DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {
    private Context context;
    private WaCareCore waCareCore;
    private String logTag = "===FamilyICWebMy";
    /**
     * Root of the web pages; every page check appends "/ic", "/ic/detail", "/ic/add" or
     * "/ic/education/video" and compares with exact string equality.
     */
    private String baseUrl = "";
    /**
     * User whose IC data is shown; stays "" when the intent carries no user id extra, and
     * isOwnData then compares "" with the logged-in client id.
     */
    private String familyId = "";
    /**
     * onDateSet sets this to the picked date plus T00:00:00, and onTimeSet replaces the time part
     * with the picked hour and minute; in this class it is only logged.
     */
    private String dataDateApiStr = "";
    private String healthDataDate = "";
    /**
     * Date label "yyyy.MM.dd(weekday)" handed to the add page as icNewDataDate; set in initViews,
     * after a successful upload and in onDateSet.
     */
    private String newDataDateStr = "";
    /**
     * One chart slot per hour of the day; loadIcChart writes each record at index hour 0–23, so
     * the series must hold at least this many entries.
     */
    int chartPointCount = 24;
    private int activityType = 0; //0: mainView, 1: detailView
    /**
     * Derived from activityType in getIntentData; true selects the add, list and chart flow, false
     * the single-day detail chart.
     */
    private boolean isMainView = true;

    private TextView submitText;
    private WebView webView;
    private ImageView backButton, shareImageView;
    private RelativeLayout rootView;
    private ProgressBar progressBar, submitProgressBar;
    private FrameLayout mainLayout;
    private FrameLayout toolbarLayout;
    private FrameLayout webviewContainer;
    private FrameLayout uploadLayout;

    /**
     * Pain and urgency series pushed to the page as window.icChartData; createIcChartModel
     * rebuilds it with zeros and loadIcChart fills in the hours that have records.
     */
    private ICWebChartModel chartModel;
    /**
     * Parsed IC history; stays null until a history or detail load succeeds, and while null the
     * list push and the CSV share are both skipped.
     */
    private ArrayList<TaiDataResultModel<ICTaiModel>> historyStatusBallModelList;
    /**
     * Start and end of the week being browsed; createWebViewInitData recomputes it from
     * weekCalendar, and loadHistoryWeeklyEducation uses it as the request range.
     */
    private TimeZoneModel weekTimeZone;
    private int dayOfWeek;
    /**
     * Any date inside the browsed week; changeWeeklyEducationVideoList moves it by whole weeks,
     * and each load of the list page resets it to now.
     */
    private Calendar weekCalendar = Calendar.getInstance();
    /**
     * Last current-week education payload; resetWeeklyEducationVideos clears its flags and
     * re-sends it, and does nothing while this is null.
     */
    private WeeklyEducationModel weeklyEducation;
    private GeneralDialogFragment deleteDialog;

    /**
     * Permissions checked before sharing the CSV; paired by index with the request codes below,
     * and onRequestPermissionsResult tests for 203.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int[] permissionRequestCodes = {203};

    Integer hour, minute;
    /**
     * Shared by both pickers: showDatePicker seeds the date picker with it, onDateSet writes the
     * date, and the time picker opened next reads and updates the same instance.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Record key taken from the page's deleteSingleData event; held until the dialog's negative
     * button passes it to deleteTaiData.
     */
    private Integer deleteKey = null;

    /**
     * True when the shown user is the logged-in client; sent to the page as the chart's and init
     * data's "my view" flag.
     */
    private boolean isOwnData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object supplies configuration, preference keys, the client model and all
        // the date helpers used below.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // Reads the stored screenshot preference (default false); when it is true, FLAG_SECURE is
        // set on the window before the content view is created.
        boolean isOpenScreenshot = sp.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_ic_web_my);
        context = this;

        baseUrl = waCareCore.getUrlConfig().getWebViewUrl();

        // Order matters: views must be bound before listeners attach, and getIntentData must run
        // before initViews, which reads familyId, isMainView and healthDataDate.
        bindViews();
        getIntentData();
        bindClickListeners();

        initViews();

        // Only sends a request when the device's day is Tuesday; see loadLastWeekEducation.
        loadLastWeekEducation();
    }

    private void bindViews() {
        mainLayout = findViewById(R.id.mLayout);
        toolbarLayout = findViewById(R.id.fra_toolbar);
        rootView = findViewById(R.id.root_view);
        webviewContainer = findViewById(R.id.fra_webview_content);
        uploadLayout = findViewById(R.id.fra_upload);
        progressBar = findViewById(R.id.ProgressBar);
        submitProgressBar = findViewById(R.id.pb_submit);
        backButton = findViewById(R.id.ivBack);
        shareImageView = findViewById(R.id.ivShareCSV);
        submitText = findViewById(R.id.tvSubmit);
        webView = findViewById(R.id.wv_content);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        shareImageView.setOnClickListener(v -> onShareClick(v));
        submitText.setOnClickListener(v -> onUploadClick(v));
    }

    private void initViews() {
        // Bar and content heights are fixed fractions of the screen height, multiplied before the
        // integer division; on a 1600 px screen the bars get 1600*3/40 = 120 and the main layout
        // 1600*658/800 = 1316.
        uploadLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        toolbarLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        mainLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 658 / 800;

        setupWebView(webView);

        submitText.setText(getString(R.string.familyICWeb_textView_upload));
        isOwnData = familyId.equals(waCareCore.getClientModel().getClientID());
        // The main view passes a null date so the chart title falls back to today; the detail view
        // uses the date from the intent.
        chartModel = createIcChartModel(chartPointCount, isOwnData, isMainView ? null : healthDataDate, "yyyy.MM.dd");
        // Hides the submit spinner and leaves the submit text disabled; it becomes clickable again
        // when onPageFinished calls setShareButtonEnabled(true).
        setUploadLoading(false);
        // Only the negative-button callback acts on this dialog: onNegativeClicked deletes
        // deleteKey when the dialog's "isShowNegative" argument is true.
        deleteDialog = GeneralDialogFragment.newInstance("ic",
            R.string.familyICWeb_textView_icDialogDeleteTitle,
            R.string.familyICWeb_textView_icDialogDeleteContent,
            0,
            getString(R.string.familyICWeb_textView_icDeleteDialogNegativeButtonText),
            getString(R.string.familyICWeb_textView_icDeleteDialogPositiveButtonText),
            R.color.waCareOrange, R.color.waCareOrange, true, false);

        try {
            // Main view: prepares today's label for the add form and opens the add page, but only
            // when a time zone for today could be built.
            if (isMainView) {
                TimeZoneModel todayTimeZone = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
                String todayStr = WaCareCore.getFormattedNow("yyyy.MM.dd");
                newDataDateStr = todayStr + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(todayStr, "yyyy.MM.dd")) + ")";

                if (todayTimeZone != null) {
                    webView.loadUrl(baseUrl + "/ic/add");
                }

            } else {
                // Detail view: requests the chart for the whole day of healthDataDate; with
                // isRefreshChartOnly false, loadIcChart then navigates to /ic/detail once data or
                // an error arrives.
                TimeZoneModel dayTimeZone = waCareCore.getTimeZoneModelForDay(healthDataDate, "yyyy-MM-dd'T'HH:mm:ss");
                loadIcChart(familyId, dayTimeZone.getStartTime(), dayTimeZone.getEndTime(), false);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // No cache, so every load fetches the pages and scripts fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(false);

        // Focus lets form fields on the page receive the soft keyboard, and the layout listener
        // added next follows that keyboard.
        webView.requestFocus();
        addKeypadListener(webView);

        webView.setWebViewClient(new FontWebViewClient(FamilyICWebMy.this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(logTag, "onPageStarted");

                // The spinner is raised above the web view so it stays visible while a page loads.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(logTag, "onPageFinished url: " + url);
                // Each finished load re-enables the submit text; this is what makes it clickable
                // after the disabled state set by setUploadLoading.
                setShareButtonEnabled(true);
                progressBar.setVisibility(View.GONE);

                // Branches on the exact URL just loaded: the list or detail page receives list,
                // chart and init data, and the add page receives date, time, period history and
                // task titles; other URLs change nothing.
                try {
                    //健康狀態列表
                    //健康狀態圖表(預設為此頁)
                    if (url.equals(baseUrl + "/ic") || url.equals(baseUrl + "/ic/detail")) {
                        shareImageView.setVisibility(View.VISIBLE);
                        uploadLayout.setVisibility(View.GONE);

                        // Overrides the VISIBLE set just above: only the main view shows the share
                        // icon; the detail view keeps its space with INVISIBLE and makes it
                        // unclickable.
                        shareImageView.setVisibility(isMainView ? View.VISIBLE : View.INVISIBLE);
                        shareImageView.setClickable(isMainView);

                        // Switching the label also switches the action, because onUploadClick
                        // compares the label with the upload text to choose between uploading and
                        // opening the share-with-friends screen.
                        submitText.setText(getString(R.string.familyICWeb_textView_share));
                        // Each load of the list page starts the weekly education view at the
                        // current week.
                        weekCalendar = null;
                        weekCalendar = Calendar.getInstance();
                        setWebViewHeight(waCareCore.loadScreenInfo().getScreenHeight() * 718 / 800);

                        // The data is assigned to a window global first, then the hidden
                        // #initICList element is clicked so the page script reads it; reversing
                        // the two calls would make the page read stale or missing data.
                        if (historyStatusBallModelList != null) {
                            String dataStr = new Gson().toJson(historyStatusBallModelList);
                            new CommonHelper().logMessage(logTag, "IC_MAIN onPageFinished dataStr: " + dataStr, Log.VERBOSE);
                            view.loadUrl("javascript: window.icHistoryList = " + dataStr);
                            view.loadUrl("javascript: $(\"#initICList\").click()");
                        }

                        if (chartModel != null) {
                            String chartDataStr = new Gson().toJson(chartModel);
                            Log.d(logTag, "IC_MAIN onPageFinished chartDataStr: " + chartDataStr);
                            view.loadUrl("javascript: window.icChartData = " + chartDataStr);
                            view.loadUrl("javascript: $(\"#initICChart\").click()");
                        }

                        // Init data is pushed for both pages, but the detail page stops here and
                        // loads no weekly education.
                        WebViewInitDataModel webViewInitDataModel = initWebViewData();
                        if (url.equals(baseUrl + "/ic/detail"))
                            return;

                        // The current week uses the dedicated endpoint; another week goes through
                        // the history endpoint with type 1, which only pushes the list.
                        if (webViewInitDataModel.getIsCurrentWeek()) {
                            loadCurrentWeeklyEducation(waCareCore.getClientModel().getClientID());
                        } else {
                            loadHistoryWeeklyEducation(waCareCore.getClientModel().getClientID(), weekTimeZone, 1);
                        }

                        // 新增IC數據
                    } else if (url.equals(baseUrl + "/ic/add")) {
                        // The add page shows the upload bar and shrinks the content to 658/800 of
                        // the screen to make room for it.
                        uploadLayout.setVisibility(View.VISIBLE);
                        setWebViewHeight(waCareCore.loadScreenInfo().getScreenHeight() * 658 / 800);
                        Log.d(logTag, "IC_ADD onPageFinished ic-add url:" + baseUrl + "/ic/add");

                        shareImageView.setVisibility(View.GONE);
                        submitText.setText(getString(R.string.familyICWeb_textView_upload));

                        // The default entry time is now as zero-padded hours and minutes; 9:05
                        // becomes "09:05".
                        Calendar calendar = Calendar.getInstance();
                        Integer icNewDataHour = calendar.get(Calendar.HOUR_OF_DAY);
                        Integer icNewDataMinute = calendar.get(Calendar.MINUTE);;
                        String icNewDataTime = String.format("%02d", icNewDataHour) + ":" + String.format("%02d", icNewDataMinute);

                        Log.d(logTag, "IC_ADD onPageFinished icNewDataDate: " + newDataDateStr);
                        Log.d(logTag, "IC_ADD onPageFinished icNewDataTime: " + icNewDataTime);
                        // Both values are embedded inside single quotes in the script, then
                        // #changeDataDate is clicked so the form shows them.
                        view.loadUrl("javascript: var icNewDataDate = '" + newDataDateStr + "'");
                        view.loadUrl("javascript: var icNewDataTime = '" + icNewDataTime + "'");
                        view.loadUrl("javascript: $(\"#changeDataDate\").click()");

                        //Menstruation Setting
                        TimeZoneModel todayTimeZone = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
                        // Period history and the IC task titles are fetched for today's range,
                        // both for the logged-in client rather than familyId.
                        loadMenstruationHistory(waCareCore.getClientModel().getClientID(), todayTimeZone);

                        //IC check list title
                        loadIcTaskList(waCareCore.getClientModel().getClientID(), todayTimeZone);
                    }

                } catch (Exception e) {
                    // Any exception from the pushes above is printed, and the page stays as
                    // loaded.
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same web view, and returning true stops the
                // system from handling the navigation.
                view.loadUrl(url);
                return true;
            }
        });
        // Replaces the default user agent with one fixed string, so the pages see the same value
        // on every device.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.setWebChromeClient(new CustomChromeClient());
    }

    /**
     * Supplies the video poster, full-screen video support and the alert channel that carries all
     * events from the page to the activity.
     */
    public class CustomChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        /**
         * Saved by onShowCustomView and restored by onHideCustomView.
         */
        private int originalOrientation;
        private int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (FamilyICWebMy.this == null)
                return null;

            // The poster is the app's play-button drawable, decoded from resources each time it is
            // requested.
            return BitmapFactory.decodeResource(FamilyICWebMy.this.getApplicationContext().getResources(),
                    R.drawable.icon__play_btn2);
        }

        @Override    // 顯示網頁內全螢幕影片播放
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second full-screen request while one is already showing closes the current view
            // instead of showing the new one.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            // Saves the current UI visibility and orientation first so that hiding can put them
            // back.
            originalSystemUiVisibility = FamilyICWebMy.this.getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = FamilyICWebMy.this.getRequestedOrientation();
            customViewCallback = callback;
            FrameLayout decor = (FrameLayout) FamilyICWebMy.this.getWindow().getDecorView();
            // The video view is laid over the whole decor view at full width and height.
            decor.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            FamilyICWebMy.this.getWindow().getDecorView().setSystemUiVisibility(3846);
        }

        @Override  // 取消全螢幕顯示
        public void onHideCustomView() {
            // Relies on an earlier onShowCustomView, since customViewCallback is set only there;
            // it removes the view, restores the saved state and tells the web view the view is
            // gone.
            FrameLayout decor = (FrameLayout) FamilyICWebMy.this.getWindow().getDecorView();
            decor.removeView(customView);
            customView = null;
            FamilyICWebMy.this.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            FamilyICWebMy.this.setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        // 攔截Web端的警示
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(logTag, "onJsAlert message: " + message);
            if (message != null) {
                try {
                    if (message.equals("ic-date-picker click")) {
                        showDatePicker();

                    } else {
                        try {
                            // A message that is not valid JSON throws JSONException here and is
                            // only printed, so nothing else happens.
                            JSONObject messageObj = new JSONObject(message);
                            // Keys are checked in this order: item detail, chart date change, a
                            // generic event type and, when none of them is present, the message is
                            // treated as a new IC record.
                            boolean isIcItemDetailEvent = messageObj.has(waCareCore.getApiResponseColumn().getIcItemDetailEvent());
                            boolean isIcChartChangeDateEvent = messageObj.has(waCareCore.getApiResponseColumn().getIcChartChangeDateEvent());
                            // True unless this activity itself is a detail view, so a detail page
                            // never opens a further detail page.
                            boolean isICDetail = (activityType != 1);
                            boolean isEventTypeKeyExist = messageObj.has(waCareCore.getApiResponseColumn().getEventType());

                            //觀看明細
                            if (isIcItemDetailEvent) {
                                // The record date keeps only the part before "T", so a value
                                // shaped like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd.
                                if (isICDetail) {
                                    JSONObject icDetailObj = messageObj.getJSONObject(waCareCore.getApiResponseColumn().getIcItemDetailEvent());
                                    String icItemDetailDate = icDetailObj.getString(waCareCore.getApiResponseColumn().getHealthDataDate()).split("T")[0];
                                    Log.d(logTag, "onJsAlert icItemDetail:" + icItemDetailDate);
                                    // Opens a new instance of this activity with detail tag 1,
                                    // which getIntentData turns into isMainView false for that day
                                    // and user.
                                    Intent intent = new Intent(FamilyICWebMy.this, FamilyICWebMy.class);
                                    intent.putExtra(waCareCore.getExtraTagModel().getUserId(), familyId);
                                    intent.putExtra(waCareCore.getExtraTagModel().getDataDateTag(), icItemDetailDate);
                                    intent.putExtra(waCareCore.getExtraTagModel().getICItemDetailTag(), 1);
                                    startActivity(intent);
                                }

                                //狀態圖表日期變更
                            } else if (isIcChartChangeDateEvent) {
                                // Refreshes only the chart for the chosen day's full range; with
                                // isRefreshChartOnly true the page is not reloaded.
                                String icChangeDateEvent = messageObj.getJSONObject(waCareCore.getApiResponseColumn().getIcChartChangeDateEvent()).getString(waCareCore.getApiResponseColumn().getHealthDataDate());
                                Log.d(logTag, "onJsAlert isIcChartChangeDateEvent dataDate: " + icChangeDateEvent);
                                TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForDay(icChangeDateEvent, "yyyy-MM-dd'T'HH:mm:ss");
                                loadIcChart(familyId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), true);

                            } else if (isEventTypeKeyExist) {
                                // Dispatches on the event type string; a type not listed below is
                                // ignored.
                                String webEventType = messageObj.getString(waCareCore.getApiResponseColumn().getEventType());
                                new CommonHelper().logMessage(logTag, "isEventTypeKeyExist webEventType:" + webEventType, Log.VERBOSE);

                                switch (webEventType) {
                                    case "videoLogEvent":
                                        // Only the link URL from the event is copied into a fresh
                                        // LogEventModel, which is uploaded as a one-item list
                                        // tagged with the IC type.
                                        Type logEventModelTypeToken = new TypeToken<WebviewEventModel<LogEventModel>>() {}.getType();
                                        WebviewEventModel<LogEventModel> logEventModel = new Gson().fromJson(messageObj.toString(), logEventModelTypeToken);
                                        if (logEventModel != null) {
                                            List<LogEventModel> logEventModelList = new ArrayList<>();
                                            LogEventModel model = new LogEventModel();
                                            model.setLinkUrl(logEventModel.getData().getLinkUrl());
                                            logEventModelList.add(model);
                                            new CommonHelper().logMessage(logTag, "IC logEventModelList:" + new Gson().toJson(logEventModelList), Log.VERBOSE);
                                            new DataUploader().uploadLogEvents(logEventModelList, waCareCore.getHealthStatusCateModel().getIcType());
                                        }
                                        break;

                                    case "videoBackEvent":
                                        // The spinner is hidden again by the weekly education
                                        // load's onComplete.
                                        progressBar.setVisibility(View.VISIBLE);
                                        Type backEventModelTypeToken = new TypeToken<WebviewEventModel<WebBackEvent>>() {}.getType();
                                        WebviewEventModel<WebBackEvent> webBackEventModel = new Gson().fromJson(messageObj.toString(), backEventModelTypeToken);
                                        if (webBackEventModel != null) {
                                            String intentFrom = webBackEventModel.getData().getIntentFrom();
                                            // Returning from a video page re-pushes the list and
                                            // chart, recomputes the week and reloads its education
                                            // list, then selects a tab by intentFrom: checkbox and
                                            // checkboxText pick tab2, icArrowRow picks tab3,
                                            // anything else picks tab1.
                                            pushIcHistoryList();
                                            pushIcChartData();
                                            //Weekly
                                            WebViewInitDataModel webViewInitDataModel = initWebViewData();
                                            if (webViewInitDataModel.getIsCurrentWeek()) {
                                                loadCurrentWeeklyEducation(waCareCore.getClientModel().getClientID());
                                            } else {
                                                loadHistoryWeeklyEducation(waCareCore.getClientModel().getClientID(), weekTimeZone, 1);
                                            }

                                            //TabLayout Filter
                                            if (intentFrom.equals("checkbox") || intentFrom.equals("checkboxText"))
                                                webView.loadUrl("javascript: $(\"#tab2\").click()");
                                            else if (intentFrom.equals("icArrowRow"))
                                                webView.loadUrl("javascript: $(\"#tab3\").click()");
                                            else
                                                webView.loadUrl("javascript: $(\"#tab1\").click()");
                                        }
                                        break;

                                    case "changeWeeklyEducationVideoList":
                                        Type weeklyEducationModelTypeToken = new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {}.getType();
                                        WebviewEventModel<WeeklyEducationModel> weeklyEducationModel =
                                                new Gson().fromJson(messageObj.toString(), weeklyEducationModelTypeToken);

                                        // options is the number of weeks to move, for example -1
                                        // for the previous week; initWebViewData must run before
                                        // the history call because it recomputes weekTimeZone from
                                        // the moved calendar.
                                        weekCalendar.add(Calendar.WEEK_OF_MONTH, weeklyEducationModel.getData().getOptions());
                                        WebViewInitDataModel webViewInitDataModel = initWebViewData();
                                        if (webViewInitDataModel.getIsCurrentWeek())
                                            loadCurrentWeeklyEducation(waCareCore.getClientModel().getClientID());
                                        else
                                            loadHistoryWeeklyEducation(waCareCore.getClientModel().getClientID(), weekTimeZone, 1);
                                        break;

                                    case "updateWeeklyEducationVideo":
                                        Type weeklyEducationTypeToken = new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {}.getType();
                                        WebviewEventModel<WeeklyEducationModel> weeklyEducationModel2 =
                                                new Gson().fromJson(messageObj.toString(), weeklyEducationTypeToken);
                                        // The logged-in client id is stamped on the page's data
                                        // before the patch request.
                                        weeklyEducationModel2.getData().setUserId(waCareCore.getClientModel().getClientID());
                                        patchWeeklyEducationList(weeklyEducationModel2.getData());
                                        break;

                                    case "hideShareButton":
                                        // Hides the upload bar and gives the content 708/800 of
                                        // the screen height.
                                        uploadLayout.setVisibility(View.GONE);
                                        setWebViewHeight(waCareCore.loadScreenInfo().getScreenHeight() * 708 / 800);
                                        break;

                                    case "viewPagerIndexChanged":
                                        Type viewPagerIndexTypeToken = new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {}.getType();
                                        WebviewEventModel<WeeklyEducationModel> viewPagerIndex = new Gson().fromJson(messageObj.toString(), viewPagerIndexTypeToken);
                                        Integer index = viewPagerIndex.getData().getViewPagerIndex();
                                        // Page 0 of the view pager shows the share icon, any other
                                        // page hides it, and a null index leaves it unchanged.
                                        if (index != null)
                                            if (index == 0)
                                                shareImageView.setVisibility(View.VISIBLE);
                                            else
                                                shareImageView.setVisibility(View.GONE);

                                        break;

                                    case "intentToCalendar":
                                        new CommonHelper().logMessage(logTag, "IC_EVENT_INTENT_TO_CALENDAR", Log.VERBOSE);
                                        // Opens the FamilyICMC screen without extras.
                                        Intent intent = new Intent();
                                        intent.setClass(FamilyICWebMy.this, FamilyICMC.class);
                                        startActivity(intent);
                                        break;

                                    case "deleteSingleData":
                                        // Parsed with the raw class, since only the key is read;
                                        // nothing is deleted here, the dialog only opens and
                                        // deletion waits for its callback.
                                        WebviewEventModel<LogEventModel> base = new Gson().fromJson(messageObj.toString(), WebviewEventModel.class);
                                        if (base.getKey() != null) {
                                            deleteKey = base.getKey();
                                            deleteDialog.show(getSupportFragmentManager(), "dialog");
                                        }
                                        break;
                                }

                            } else {
                                //新增IC狀態資料
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
                                // Only @Expose fields are read, nulls are kept, and the record is
                                // assigned to familyId with the IC data type.
                                AddTaiDataModel<ICModel.ICData> icModel = gson.fromJson(message, new TypeToken<AddTaiDataModel<ICModel.ICData>>() {}.getType());
                                icModel.setUserId(familyId);
                                icModel.setDataType(waCareCore.getHealthStatusCateModel().getIcType());
                                String tmpDateTime = icModel.getDataTime();
                                // Parses the page's time as yyyy-MM-dd'T'HH:mm:ss, passes it
                                // through formatUtcDate as yyyy/MM/dd HH:mm:ss, and parses that
                                // back into the yyyy-MM-dd'T'HH:mm:ss form sent to the API.
                                String apiDateTime = waCareCore.formatDate(waCareCore.formatUtcDate(waCareCore.parseDate(tmpDateTime, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss");
                                icModel.setDataTime(apiDateTime);
                                Log.d(logTag, "icModel:" + gson.toJson(icModel));

                                // Both pain and urgency levels are required; if either is null,
                                // nothing is sent and the submit text is released with a toast.
                                Boolean isNullPainValue = (icModel.getData().getPainLevel() == null || icModel.getData().getUrgencyLevel() == null) ? true : false;

                                if (isNullPainValue) {
                                    setUploadLoading(false);
                                    setShareButtonEnabled(true);
                                    Toast.makeText(context, getString(R.string.familyICWeb_textView_noPainValueOrUrgencyValue), Toast.LENGTH_SHORT).show();

                                } else {
                                    // A missing period flag is stored as false, so the
                                    // menstruation type then becomes "No".
                                    if (icModel.getData().getIsTodayPeriod() == null) {
                                        icModel.getData().setIsTodayPeriod(false);
                                    }

                                    // Two independent requests follow, the day's menstruation
                                    // state for the logged-in client and the IC record; neither
                                    // waits for the other.
                                    MenstruationModel menstruationModel = new MenstruationModel();
                                    menstruationModel.setUserId(waCareCore.getClientModel().getClientID());
                                    String menstruationType = icModel.getData().getIsTodayPeriod() ? "Yes" : "No";
                                    menstruationModel.setMenstruationType(menstruationType);

                                    postCurrentDayMenstruation(menstruationModel);
                                    postIcData(icModel);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            result.confirm();
            return true;
        }
    }

    private void getIntentData() {
        // Fields change only when the user id extra is present; otherwise familyId stays "" and
        // the main view is used, and a missing date extra leaves healthDataDate null.
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId()) != null) {
            familyId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
            healthDataDate = getIntent().getStringExtra(waCareCore.getExtraTagModel().getDataDateTag());
            activityType = getIntent().getIntExtra(waCareCore.getExtraTagModel().getICItemDetailTag(), 0);
            isMainView = (activityType != 1) ? true : false;
            Log.d(logTag, "getIntentData familyId: " + familyId +
                    " ,healthDataDate:" + healthDataDate +
                    ", activityType:" + activityType);
        }
    }

    /**
     * Builds local midnight of the calendar's day, for example month index 2 and day 5 giving
     * "-03-05T00:00:00" after the +1 month shift; "week" asks for the period containing it,
     * "month" calls getTimeZoneModelForUtc, and any other type returns null.
     */
    private TimeZoneModel buildTimeZoneFromCalendar(Calendar calendar, String timeType) {
        new CommonHelper().logMessage(logTag, "setUTCTimeZoneFromCalendar timeType:" + timeType, Log.VERBOSE);
        TimeZoneModel timeZoneModel = null;
        int year = calendar.get(Calendar.YEAR);
        String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        String fullTimeStr = Integer.toString(year) + "-" + month + "-" + day + "T00:00:00";

        if (timeType.equals("week"))
            timeZoneModel = waCareCore.getTimeZoneModelForPeriod(fullTimeStr, "yyyy-MM-dd'T'HH:mm:ss");
        else if (timeType.equals("month"))
            timeZoneModel = waCareCore.getTimeZoneModelForUtc(fullTimeStr);

        new CommonHelper().logMessage(logTag, "fullTimeStr:" + fullTimeStr +
                "\ntimeZoneModel:" + new Gson().toJson(timeZoneModel), Log.VERBOSE);
        return timeZoneModel;
    }

    /**
     * Computes the init data, pushes it as window.initDataObj, clicks #initData, and returns it so
     * the caller can choose between the current-week and history endpoints.
     */
    private WebViewInitDataModel initWebViewData() {
        WebViewInitDataModel webViewInitDataModel = createWebViewInitData();
        Log.d(logTag, "initWebViewData: " + new Gson().toJson(webViewInitDataModel));
        webView.loadUrl("javascript: window.initDataObj = " + new Gson().toJson(webViewInitDataModel));
        webView.loadUrl("javascript: $(\"#initData\").click()");
        return webViewInitDataModel;
    }

    private WebViewInitDataModel createWebViewInitData() {
        // Side effect: weekTimeZone is updated here, and later calls to loadHistoryWeeklyEducation
        // depend on it.
        weekTimeZone = buildTimeZoneFromCalendar(weekCalendar, "week");

        DateFormat dateFormatTemp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendarTemp = Calendar.getInstance();
        String timeTemp = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        try {
            // A parse failure leaves calendarTemp at now, so the weekday label then describes
            // today.
            calendarTemp.setTime(dateFormatTemp.parse(timeTemp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from Sunday = 1, so subtracting 1 gives a 0-based index with Sunday 0
        // and Monday 1 for getWeekdayName.
        dayOfWeek = calendarTemp.get(Calendar.DAY_OF_WEEK) - 1;
        // Two labels from the same week start: "yyyy-MM-dd (weekday)" for the title and
        // "yyyy.MM.dd" for the date.
        String weeklyEducationVideoFullStr = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd") +
                " (" + waCareCore.getWeekdayName(dayOfWeek) + ")";
        String weeklyEducationVideoDate = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM.dd");

        Calendar currentCalendar = Calendar.getInstance();
        // Builds today at midnight and looks up the week containing it, so its start can be
        // compared with the browsed week's start.
        int Year = currentCalendar.get(Calendar.YEAR);
        String Month = String.format("%02d", currentCalendar.get(Calendar.MONTH) + 1);
        String Day = String.format("%02d", currentCalendar.get(Calendar.DAY_OF_MONTH));
        String todayStr = Integer.toString(Year) + "-" + Month + "-" + Day + "T00:00:00";
        TimeZoneModel currentWeekTimeZoneModel = waCareCore.getTimeZoneModelForPeriod(todayStr, "yyyy-MM-dd'T'HH:mm:ss");
        todayStr = currentWeekTimeZoneModel.getStartTime().split("T")[0];
        String weeklyEducationTimeZoneStr = weekTimeZone.getStartTime().split("T")[0];
        // Compares only the date parts of the two week starts, so equal dates mean the browsed
        // week is the current week.
        boolean isCurrentWeek = todayStr.equals(weeklyEducationTimeZoneStr);

        new CommonHelper().logMessage(logTag, "isCurrentWeek:" + isCurrentWeek +
                ",curWeekTimeZone.getStartTime():" + currentWeekTimeZoneModel.getStartTime() +
                "\n,timeZoneUTCModelWeek.getStartTime():" + weekTimeZone.getStartTime(), Log.VERBOSE);

        WebViewInitDataModel webViewInitDataModel = new WebViewInitDataModel();
        webViewInitDataModel.setIsMyView(isOwnData);
        webViewInitDataModel.setIsCurrentWeek(isCurrentWeek);
        webViewInitDataModel.setWeeklyEducationVideoDate(weeklyEducationVideoDate);
        webViewInitDataModel.setWeeklyEducationVideoFullStr(weeklyEducationVideoFullStr);
        new CommonHelper().logMessage(logTag, "webViewInitDataModel:" + new Gson().toJson(webViewInitDataModel), Log.VERBOSE);
        return webViewInitDataModel;
    }

    private void addKeypadListener(WebView webView) {
        if (webView == null)
            return;

        // The global layout listener runs on every layout pass of rootView, so each keyboard
        // change re-evaluates the touch behaviour; the initial listener passes true.
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(() -> onKeypadLayoutChanged(webView));
        setTouchListener(webView, true);
    }

    private void setShareButtonEnabled(boolean isEnabled) {
        // Enabled uses the ripple background; disabled uses plain gray and also blocks clicks.
        if(isEnabled){
            submitText.setClickable(true);
            submitText.setEnabled(true);
            submitText.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_orange);

        }else{
            submitText.setClickable(false);
            submitText.setEnabled(false);
            submitText.setBackgroundResource(R.color.waCareGray);
        }
    }

    private void setUploadLoading(boolean isLoading){
        // Loading shows the spinner and disables the submit text; not loading hides the spinner
        // and also leaves the submit text disabled, so callers that want it usable follow with
        // setShareButtonEnabled(true).
        if (isLoading){
            submitProgressBar.setVisibility(View.VISIBLE);
            setShareButtonEnabled(false);
        }else{
            submitProgressBar.setVisibility(View.GONE);
            submitText.setClickable(false);
            submitText.setEnabled(false);
        }
    }

    private void onKeypadLayoutChanged(WebView webview_content) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getRootView().getHeight();
        // Keyboard height is the root view height minus the bottom of the visible frame; with a
        // 2000 px root and a bottom of 1200 the gap is 800, above 2000*0.15 = 300.
        int keypadHeight = screenHeight - r.bottom;
        boolean isKeyboardVisible = true;

        // Above 15% of the height the keyboard counts as open and the flag passed on becomes
        // false, so the web view stops asking its parents not to intercept touches; otherwise the
        // flag stays true.
        if (keypadHeight > screenHeight * 0.15) {
            isKeyboardVisible = false;

            Log.d(logTag, "keypadHeight = " + keypadHeight);
            // The original height and the sum are only logged; no layout is changed here.
            int orgHeight = mainLayout.getLayoutParams().height;

            new CommonHelper().logMessage(logTag, "orgHeight:" + orgHeight, Log.VERBOSE);
            new CommonHelper().logMessage(logTag, "orgHeight + keypadHeight:" + (orgHeight + keypadHeight), Log.VERBOSE);
        }

        setTouchListener(webview_content, isKeyboardVisible);
    }

    private void setTouchListener(WebView webview_content, boolean isKeyboardVisible) {
        // Each call replaces the previous touch listener; returning false lets the web view still
        // handle the touch itself.
        webview_content.setOnTouchListener((v, ev) -> {
            webview_content.requestDisallowInterceptTouchEvent(isKeyboardVisible);
            return false;
        });
    }

    private void onBackClick(View v) {
        // Inside the main view, the list page goes back to the add page and the video page runs
        // the page's own #backPage handler; every other case, including any detail view, finishes
        // the activity.
        if (webView.getUrl() != null && isMainView) {
            if (webView.getUrl().equals(baseUrl + "/ic")) {
                webView.loadUrl(baseUrl + "/ic/add");
                return;

            } else if (webView.getUrl().equals(baseUrl + "/ic/education/video")) {
                webView.loadUrl("javascript: $(\"#backPage\").click()");
                return;
            }
        }

        finish();
    }

    private void onShareClick(View view) {
        // The permission check runs first so a missing permission can be requested; when it is
        // granted later, onRequestPermissionsResult performs the share.
        boolean hasPermission = new ChatRoomUtil().checkPermissions(FamilyICWebMy.this, permissions, permissionRequestCodes);
        if (historyStatusBallModelList == null) {
            return;
        }

        if (!hasPermission)
            return;

        shareCsv();
    }

    private void shareCsv() {
        // The CSV is built from historyStatusBallModelList under the logged-in client's name, then
        // offered to other apps as application/csv with a subject and body from resources.
        CSVDataModel csvDataModel = new CSVDataModel<>();
        csvDataModel.setFileName(getString(R.string.familyICWeb_textView_CSVFileName));
        csvDataModel.setDataModel(historyStatusBallModelList);
        String clientName = waCareCore.getClientModel().getClientName();
        String filePath = new FamilyUtil(context).generateCsvFile(context, csvDataModel, waCareCore, clientName);

        String subject = context.getString(R.string.familyICWeb_textView_shareCSVTitle, clientName);
        String body = context.getString(R.string.familyICWeb_textView_shareCSVContentMy);
        new FamilyUtil(context).shareFile(context, "application/csv", filePath, subject, body);
    }

    private void onUploadClick(View view) {
        // The label decides the action: the upload text triggers #getICData, and any other label
        // opens the share-with-friends screen.
        if (submitText.getText().toString().equals(getString(R.string.familyICWeb_textView_upload))) {
            setUploadLoading(true);
            // The page answers this click by collecting its form and calling alert with JSON,
            // which onJsAlert handles as a new IC record.
            webView.loadUrl("javascript: $(\"#getICData\").click()");

        } else {
            Intent intent = new Intent();
            intent.setClass(context, FamilyChartAndShareShareWithFriends.class);
            startActivity(intent);
        }
    }

    /**
     * Sends the day's menstruation state; the response is only logged and errors are ignored.
     */
    private void postCurrentDayMenstruation(MenstruationModel menstruationModel) {
        new CommonHelper().logMessage(logTag, "postCurrentDayMenstruation menstruationModel: " +
                new Gson().toJson(menstruationModel), Log.VERBOSE);

        if (menstruationModel == null)
            return;

        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request in this class hands its Disposable to
                // NetworkUtil.showOfflineToastAndDispose as soon as it subscribes.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(logTag, "postCurrentDayMenstruation result:" + new Gson().toJson(result), Log.VERBOSE);
                result.getStatusCode();
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };

        FamilyService.getInstance().saveMenstruation(apiObserver, menstruationModel, false);
    }

    private void postIcData(AddTaiDataModel<ICModel.ICData> icModel) {
        ApiObserver<HttpResult<TaiDataResultModel<ICModel.ICData>>> apiObserver = new ApiObserver<HttpResult<TaiDataResultModel<ICModel.ICData>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<ICModel.ICData>> result) {
                Log.d(logTag, "postICData: " + new Gson().toJson(result));
                // A positive status counts as success: the chart is rebuilt for today and the
                // first 30 history rows are reloaded, which chains to today's chart and the /ic
                // page.
                if (result.getStatusCode() > 0) {
                    Toast.makeText(context, getString(R.string.familyICWeb_textView_uploadSuccess), Toast.LENGTH_SHORT).show();
                    setUploadLoading(false);
                    try {
                        String todayStr = WaCareCore.getFormattedNow("yyyy.MM.dd");
                        chartModel = createIcChartModel(chartPointCount, isOwnData, todayStr, "yyyy.MM.dd");
                        newDataDateStr = todayStr + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(todayStr, "yyyy.MM.dd")) + ")";
                        loadIcHistory(familyId, -1, 30, false);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-positive status or an error releases the submit text so the user can
                    // try again.
                    setUploadLoading(false);
                    setShareButtonEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: " + e);
                setUploadLoading(false);
                setShareButtonEnabled(true);
            }

            @Override
            public void onComplete() {}
        };

        TaiService.getInstance().postTaiData(apiObserver, icModel, false);
    }

    /**
     * Loads the user's period records in the given range; on a positive status they become
     * periodListModel and #periodTrigger is clicked, and an error does nothing.
     */
    public void loadMenstruationHistory(String userID, TimeZoneModel timeZoneModel) {
        new CommonHelper().logMessage(logTag, "getHistoryMenstruationList clientId:" + userID +
                " ,timeZoneModel:" + new Gson().toJson(timeZoneModel), Log.VERBOSE);

        ApiObserver<HttpResult<ArrayList<MenstruationModel>>> apiObserver = new ApiObserver<HttpResult<ArrayList<MenstruationModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<MenstruationModel>> result) {
                new CommonHelper().logMessage(logTag, "getHistoryMenstruationList result:" + new Gson().toJson(result), Log.VERBOSE);
                int statusCode = result.getStatusCode();
                String payload = new Gson().toJson(result.getPayLoad());

                if (statusCode > 0) {
                    webView.loadUrl("javascript: var periodListModel = " + payload);
                    webView.loadUrl("javascript: $(\"#periodTrigger\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        FamilyService.getInstance().getMenstruationRecords(apiObserver, userID, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), false);
    }

    public void loadIcTaskList(String userID, TimeZoneModel timeZoneModel) {
        new CommonHelper().logMessage(logTag, "getICTaskList clientId:" + userID +
                " ,timeZoneModel:" + new Gson().toJson(timeZoneModel), Log.VERBOSE);

        // Requests the IC type of status-light history starting at the range start, with no end
        // time passed.
        String statusType = "IC";
        ApiObserver<HttpResult<ICTaskModel>> apiObserver = new ApiObserver<HttpResult<ICTaskModel>>(){
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ICTaskModel> result) {
                new CommonHelper().logMessage(logTag, "getICTaskList result:" + new Gson().toJson(result), Log.VERBOSE);
                new CommonHelper().logMessage(logTag, "getIcTaskContent().getIcTaskList:" +
                        new Gson().toJson(result.getPayLoad().getIcTaskContent().getIcTaskList()), Log.VERBOSE);

                int statusCode = result.getStatusCode();
                String payload = new Gson().toJson(result.getPayLoad().getIcTaskContent().getIcTaskList());

                // A positive status delivers the task titles as optionsTitle before the trigger
                // click.
                if (statusCode > 0) {
                    webView.loadUrl("javascript: var optionsTitle = " + payload);
                    webView.loadUrl("javascript: $(\"#initIcTaskList\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error still clicks the trigger so the page builds its task list without new
                // titles.
                webView.loadUrl("javascript: $(\"#initIcTaskList\").click()");
            }

            @Override
            public void onComplete() {
            }
        };

        StatusLightRepository.getInstance().loadStatusLightHistory(apiObserver, userID, timeZoneModel.getStartTime(), null, statusType, false);
    }

    private void showDatePicker() {
        // Opens the date picker on the shared calendar; onDateSet then opens the time picker.
        DatePickerFragment.newInstance(logTag, null, System.currentTimeMillis(), calendar).show(getSupportFragmentManager(), logTag);
    }

    private void setWebViewHeight(int screenHeight) {
        // The parameter is the target height of mainLayout rather than the screen height; the web
        // view is then set to -1, which is MATCH_PARENT, so it fills the resized layout.
        mainLayout.getLayoutParams().height = screenHeight;
        mainLayout.measure(0, 0);
        mainLayout.getMeasuredHeight();

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = -1;
        webView.setLayoutParams(params);
    }

    private void showTimePicker() {
        TimePickerDialogFragment.newInstance(logTag, true, calendar).show(getSupportFragmentManager(), logTag);
    }

    /**
     * Loads the current week's education list and keeps it in weeklyEducation so
     * resetWeeklyEducationVideos can clear it later; the spinner hides on completion.
     */
    public void loadCurrentWeeklyEducation(String clientID){
        new CommonHelper().logMessage(logTag, "getCurrentWeeklyEducationList clientId:" + clientID, Log.VERBOSE);

        ApiObserver<HttpResult<WeeklyEducationModel>> apiObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>(){
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> result) {
                new CommonHelper().logMessage(logTag, "getCurrentWeeklyEducationList result:" + new Gson().toJson(result), Log.VERBOSE);
                int statusCode = result.getStatusCode();
                if(statusCode > 0){
                    weeklyEducation = result.getPayLoad();
                    Log.d(logTag, "weeklyEducationVideoList: " + new Gson().toJson(result.getPayLoad()));
                    webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(result.getPayLoad()));
                    webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        };

        FamilyService.getInstance().loadWeeklyEducation(apiObserver, clientID, waCareCore,null, false);
    }


    /**
     * type 1 only pushes the week's list into the page; type 2 only checks last week's progress
     * and may send a not-enough notification.
     */
    public void loadHistoryWeeklyEducation(String clientId, TimeZoneModel timeZoneModel, int type){
        // A null range falls back to the period computed from the current time.
        if(timeZoneModel == null)
            timeZoneModel = waCareCore.getTimeZoneModelForPeriod(WaCareCore.getFormattedNow("yyyy-MM-DD HH:mm:ss"), "yyyy-MM-DD HH:mm:ss");

        ApiObserver<HttpResult<WeeklyEducationModel>> apiObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> result) {
                new CommonHelper().logMessage(logTag, "getHistoryWeeklyEducationList result:" + new Gson().toJson(result), Log.VERBOSE);
                int statusCode = result.getStatusCode();
                if (statusCode > 0 ) {
                    switch (type){
                        case 1:
                            webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(result.getPayLoad()));
                            webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                            break;

                        case 2:
                            // Counts the entries whose isFinish is true, with null counted as
                            // unfinished; seven or more is enough, so five finished entries lead
                            // to a notification.
                            int finishedVideoTitleCount = 0;
                            boolean isWeeklyVideoEducationEnough = false;
                            Map<String, WebCheckListModel> articleModelMap = result.getPayLoad().getArticleMap();
                            for (Map.Entry<String, WebCheckListModel> entry : articleModelMap.entrySet()) {
                                boolean isFinished = (entry.getValue().getIsFinish() != null && entry.getValue().getIsFinish());
                                if (isFinished)
                                    finishedVideoTitleCount += 1;
                            }
                            isWeeklyVideoEducationEnough = (finishedVideoTitleCount >= 7) ? true : false;
                            new CommonHelper().logMessage(logTag, "isWeeklyVideoEducationEnough:" + isWeeklyVideoEducationEnough +
                                    ",finishedCount:" + finishedVideoTitleCount, Log.VERBOSE);
                            if (!isWeeklyVideoEducationEnough)
                                triggerWeeklyEducationNotEnoughNotify();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(logTag, e.toString());

                // A JSON syntax or illegal state error, which the log line ties to a no-access
                // reply, clears the shown videos' progress.
                if (e instanceof JsonSyntaxException || e instanceof java.lang.IllegalStateException) {
                    Log.d(logTag, "\"You are not authorized for current edition or access time has expired!\" 這個字串");
                    resetWeeklyEducationVideos();


                } else if (e instanceof HttpException) {
                    // The error body is parsed as an HttpResult to read its status code; if
                    // reading the body fails, the handler stops there.
                    HttpException httpException = (HttpException) e;
                    HttpResult httpResult = null;
                    try {
                        httpResult = new Gson().fromJson(httpException.response().errorBody().string(), HttpResult.class);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        return;
                    }

                    int statusCode = httpResult.getStatusCode();

                    // -13: no data for the requested week
                    if (statusCode == -13) {
                        // Missing data for last week counts as not enough for type 2; for type 1
                        // the shown list is cleared instead, and other status codes do nothing.
                        if (type == 2) {
                            Log.d(logTag, "沒有資料");
                            triggerWeeklyEducationNotEnoughNotify();
                            return;
                        }

                        resetWeeklyEducationVideos();
                    }

                } else {
                    // Any other error type also clears the shown videos' progress.
                    resetWeeklyEducationVideos();
                }
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        };

        FamilyService.getInstance().getWeeklyEducationList(apiObserver, clientId, timeZoneModel.getStartTime(),
                timeZoneModel.getEndTime(), waCareCore,null, false);
    }

    /**
     * Sends the page's updated education progress; a null model sends nothing, and the response is
     * only logged.
     */
    private void patchWeeklyEducationList(WeeklyEducationModel weeklyEducationModel) {
        new CommonHelper().logMessage(logTag, "apiPatchWeeklyEducationList weeklyEducationModel: " + new Gson().toJson(weeklyEducationModel), Log.VERBOSE);
        if (weeklyEducationModel == null)
            return;

        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(logTag, "apiPatchWeeklyEducationList result:" + new Gson().toJson(result), Log.VERBOSE);
                result.getStatusCode();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        FamilyService.getInstance().saveWeeklyEducation(apiObserver, weeklyEducationModel, null, false);
    }

    private void loadLastWeekEducation(){
        Calendar calendar = Calendar.getInstance();
        // Last week's progress is checked only when the device's local day is Tuesday.
        int weeklyEducationUpdateDay = Calendar.TUESDAY;
        boolean isClientTimeOnTuesday = calendar.get(Calendar.DAY_OF_WEEK) == weeklyEducationUpdateDay ;

        new CommonHelper().logMessage(logTag, "isClientTimeOnTuesday:" + isClientTimeOnTuesday +
                "," + calendar.get(Calendar.DATE), Log.VERBOSE);

        if(isClientTimeOnTuesday){
            DateFormat dateFormatTemp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Moves back one week, formats it as yyyy-MM-dd'T'HH:mm:ss and requests that week's
            // period with type 2 for familyId.
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
            String lastWeekDate = dateFormatTemp.format(calendar.getTime());

            TimeZoneModel lastWeekTimeZone = waCareCore.getTimeZoneModelForPeriod(lastWeekDate, "yyyy-MM-dd'T'HH:mm:ss");
            new CommonHelper().logMessage(logTag, "lastWeekTimeZone:" + lastWeekTimeZone, Log.VERBOSE);
            loadHistoryWeeklyEducation(familyId, lastWeekTimeZone, 2);
        }
    }

    /**
     * Asks the server to send the not-enough-education notification; the response is only logged.
     */
    private void triggerWeeklyEducationNotEnoughNotify(){
        new CommonHelper().logMessage(logTag, "triggerIcWeeklyVideoEducationNotEnoughNotify", Log.VERBOSE);
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>(){
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(logTag, "triggerIcWeeklyVideoEducationNotEnoughNotify result:" + new Gson().toJson(result), Log.VERBOSE);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        FamilyService.getInstance().triggerWeeklyEducationNotEnough(apiObserver, null, false);
    }

    private void resetWeeklyEducationVideos(){
        if (weeklyEducation == null)
            return;

        // Sets isFinish and isRead to false on every entry in place, then re-sends the whole model
        // and clicks the tab trigger so the page redraws it.
        Map<String, WebCheckListModel> articleMap = weeklyEducation.getArticleMap();
        Iterator<Map.Entry<String, WebCheckListModel>> iterator = articleMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, WebCheckListModel> entry = iterator.next();
            String key = entry.getKey();
            entry.getValue().setIsFinish(false);
            entry.getValue().setIsRead(false);
        }

        weeklyEducation.setArticleMap(articleMap);
        webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(weeklyEducation));
        webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
    }

    /**
     * Builds an empty chart of pointCount zero slots for pain and urgency plus date metadata;
     * loadIcChart fills the slots afterwards.
     */
    private ICWebChartModel createIcChartModel(int pointCount, boolean isMyView, String healthDate, String dateFormat) {
        ICWebChartModel icWebChartModel = new ICWebChartModel();
        ArrayList<Integer> painList = new ArrayList<>();
        ArrayList<Integer> urgencyList = new ArrayList<>();

        try {
            for (int i = 0; i < pointCount; i++) {
                painList.add(0);
                urgencyList.add(0);
            }

            icWebChartModel.setSeriesPain(painList);
            icWebChartModel.setSeriesUrgency(urgencyList);

            String curDate = WaCareCore.getFormattedNow(dateFormat);
            String healthDataDate = null;

            // A supplied date has its dashes replaced by dots, so yyyy-MM-dd becomes yyyy.MM.dd
            // and matches the comparison format; with no date, the main view uses today.
            if(healthDate != null && !healthDate.equals(""))
                healthDataDate = healthDate.replaceAll("-", ".");
            else if(isMainView)
                healthDataDate = curDate;
            else
                healthDataDate = "".replaceAll("-", ".");

            // "Today" is a plain string comparison in the given format, so both sides must use the
            // same pattern.
            boolean isEqualsToday = healthDataDate.equals(curDate);
            Log.d(logTag, "getInitICWebChartModel " +
                    "healthDataDate: " + healthDataDate +
                    ", curDate:" + curDate +
                    ",isEquealsToday:" + isEqualsToday);


            icWebChartModel.setToday(isEqualsToday);
            // Zoom is enabled only for the detail view.
            icWebChartModel.setZoomEnable(isMainView ? false : true);

            // The title appends the weekday, as "yyyy.MM.dd(weekday)"; if the weekday lookup
            // throws, the series are already set but the date fields stay unset.
            String fullDate = healthDataDate + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(healthDataDate, dateFormat)) + ")";
            Log.d(logTag, "getICChart fullDate: " + fullDate);
            icWebChartModel.setFullDateTitle(fullDate);
            icWebChartModel.setFullDateData(healthDataDate);
            icWebChartModel.setMyView(isMyView);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return icWebChartModel;
    }

    private void loadIcChart(String familyId, String startTime, String endTime, boolean isRefreshChartOnly) {
        Log.d(logTag, "getICChart familyId: " + familyId + ",startTime:" + startTime +
                ",endTime:" + endTime + ",isRefreshChartOnly:" + isRefreshChartOnly);

        // For a refresh, the chart is rebuilt for the date part of endTime before the request, so
        // the reply fills a clean day.
        if(isRefreshChartOnly)
            chartModel = createIcChartModel(chartPointCount, isOwnData, endTime.split("T")[0], "yyyy.MM.dd");

        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            // Formats the record time into the "fullTimeT" form and reads the hour between "T" and
            // the first colon; "...T14:35:00" gives 14.
            private Integer parseHour(TaiDataResultModel<ICTaiModel> icTaiModel) {
                String hourText = null;
                try {
                    hourText = WaCareCore.formatDateTime(icTaiModel.getTime(), "fullTimeT");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String[] dateTime = hourText.split("T");
                String time = dateTime[1];
                String[] hourMinSec = time.split(":");
                return Integer.parseInt(hourMinSec[0]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                //Set ICChart & ICList
                try {
                    // A non-positive status or a null payload skips all parsing and goes straight
                    // to the page load at the end.
                    if (httpResult.getStatusCode() > 0) {
                        if (httpResult.getPayLoad() == null) {
                            Log.d(logTag, "payload null");

                        } else {
                            // The Gson payload is re-serialized into org.json so the familyId key
                            // can be tested and walked.
                            JSONObject icObj = new JSONObject(new Gson().toJson(httpResult.getPayLoad()));
                            //若object有包含對應userId就顯示圖表
                            if (icObj.has(familyId) && icObj.getJSONObject(familyId) != null) {
                                JSONObject statusBallObj = icObj.getJSONObject(familyId);

                                // Only the detail view takes its list from this reply; the main
                                // view's list comes from loadIcHistory.
                                if (!isMainView) {
                                    FamilyUtil familyUtil = new FamilyUtil(context);
                                    historyStatusBallModelList = familyUtil.parseHistoryStatusBalls(context, waCareCore, statusBallObj);

                                    Log.d(logTag, "convertICHistoryList historyStatusBallModelList: " + new Gson().toJson(historyStatusBallModelList));
                                }

                                Iterator<String> icListIterator = statusBallObj.keys();
                                List<TaiDataResultModel<ICTaiModel>> taiDataResultModelList = new ArrayList<>();
                                Gson tmpGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                while (icListIterator.hasNext()) {
                                    String icListKey = icListIterator.next();
                                    JSONArray icListObject = statusBallObj.getJSONArray(icListKey);
                                    taiDataResultModelList = tmpGson.fromJson(icListObject.toString(), new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>(){}.getType());
                                }

                                // keep only the latest record of each hour
                                List<TaiDataResultModel<ICTaiModel>> tmpIcModelList = ListStream.of(taiDataResultModelList).
                                    groupBy(tmpICModel -> parseHour(tmpICModel)).
                                    map(taiDataResultModelEntry -> ListStream.of(taiDataResultModelEntry.getValue()).
                                            max(Comparator.comparing(TaiDataResultModel::getTime)).get()).
                                    collect(Collectors.toList());

                                // Each hourly record writes its values at the slot for its hour,
                                // so a record at 14:35 sets index 14; hours without a record keep
                                // 0.
                                for (TaiDataResultModel<ICTaiModel> icTaiModel : tmpIcModelList) {
                                    if (chartModel != null) {
                                        int knot = Integer.parseInt(WaCareCore.formatDateTime(icTaiModel.getTime(), "fullTimeT").split("T")[1].split(":")[0]);
                                        chartModel.getSeriesPain().set(knot, icTaiModel.getPhysiologicaValue().getPainValue());
                                        chartModel.getSeriesUrgency().set(knot, icTaiModel.getPhysiologicaValue().getUrgencyValue());
                                    }
                                }

                                Log.d(logTag, "onNext icWebChartModel: " + tmpGson.toJson(chartModel));

                                // A refresh only re-pushes the chart and returns without reloading
                                // the page.
                                if(isRefreshChartOnly) {
                                    pushIcChartData();
                                    return;
                                }

                            } else {
                                Log.d(logTag, "statusBallObj 找不到對應UID , familyId:" + familyId);
                                // On a refresh with no data for this user, both series are reset
                                // to zeros and pushed, so the previous day's values disappear.
                                if(isRefreshChartOnly){
                                    ArrayList<Integer> painList = new ArrayList<>();
                                    ArrayList<Integer> urgencyList = new ArrayList<>();
                                    for (int i = 0; i < chartPointCount; i++) {
                                        painList.add(0);
                                        urgencyList.add(0);
                                    }

                                    chartModel.setSeriesPain(painList);
                                    chartModel.setSeriesUrgency(urgencyList);
                                    pushIcChartData();
                                    return;
                                }
                            }
                        }

                    }

                    String targetUrl = "";
                    // A full load navigates to the list or detail page, whose onPageFinished then
                    // pushes chartModel and the history list.
                    if(isMainView)
                        targetUrl = baseUrl + "/ic";
                    else //進入詳細頁
                        targetUrl = baseUrl + "/ic/detail";

                    Log.d(logTag, "初始化 url:" + targetUrl);
                    webView.loadUrl(targetUrl);

                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                String errMsg = e.toString();
                Log.d(logTag, "onError: " + errMsg);
                // On error, a full load still opens its page so the view is not left blank; a
                // refresh changes nothing.
                if (!isRefreshChartOnly)
                    webView.loadUrl(isMainView ? baseUrl + "/ic" : baseUrl + "/ic/detail");
            }

            @Override
            public void onComplete() {
            }
        };

        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(apiObserver, familyId, waCareCore.getHealthStatusCateModel().getIcType(), "", startTime, endTime, false, false);
    }

    /**
     * Same push as in onPageFinished, for use when the page is already loaded.
     */
    private void pushIcHistoryList() {
        if(historyStatusBallModelList != null){
            String msg = new Gson().toJson(historyStatusBallModelList);
            webView.loadUrl("javascript: window.icHistoryList = " + msg);
            webView.loadUrl("javascript: $(\"#initICList\").click()");
        }
    }

    private void pushIcChartData() {
        if(chartModel != null){
            String chartDataStr = new Gson().toJson(chartModel);
            Log.d(logTag, "onPageFinished chartDataStr: " + chartDataStr);
            // The null check guards pushes that arrive from network callbacks.
            if(webView != null){
                webView.loadUrl("javascript: window.icChartData = " + chartDataStr);
                webView.loadUrl("javascript: $(\"#initICChart\").click()");
            }
        }
    }

    /**
     * Callers pass start -1 and size 30; on success the list is parsed and today's chart is
     * loaded, which then opens /ic; every other outcome except an error opens /ic directly.
     */
    private void loadIcHistory(String familyId, int start, int size, boolean isPaging) {
        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                Log.d(logTag, "getICHistory: " + new Gson().toJson(httpResult));

                try {
                    if (httpResult.getStatusCode() > 0) {
                        if (httpResult.getPayLoad() == null) {
                            Log.d(logTag, "payload null");
                            webView.loadUrl(baseUrl + "/ic");

                        } else {
                            JSONObject icObj = new JSONObject(new Gson().toJson(httpResult.getPayLoad()));
                            if (icObj.has(familyId) && icObj.getJSONObject(familyId) != null) {
                                JSONObject statusBallObj = icObj.getJSONObject(familyId);
                                FamilyUtil familyUtil = new FamilyUtil(context);
                                historyStatusBallModelList = familyUtil.parseHistoryStatusBalls(context, waCareCore, statusBallObj);

                                Log.d(logTag, "歷史紀錄 historyStatusBallModelList: " + new Gson().toJson(historyStatusBallModelList));
                                TimeZoneModel todayTimeZone = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
                                // Without a time zone for today, the list stays parsed but no
                                // chart load or navigation follows.
                                if (todayTimeZone != null) {
                                    loadIcChart(familyId, todayTimeZone.getStartTime(), todayTimeZone.getEndTime(), false);
                                }

                            } else {
                                Log.d(logTag, "statusBallObj 找不到對應UID , familyId:" + familyId);
                                webView.loadUrl(baseUrl + "/ic");
                            }
                        }

                    } else {
                        webView.loadUrl(baseUrl + "/ic");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the current page stays as it is.
                String errMsg = e.toString();
                Log.d(logTag, "onError: " + errMsg);
            }

            @Override
            public void onComplete() {
            }
        };

        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(apiObserver, familyId, waCareCore.getHealthStatusCateModel().getIcType(), start, size, isPaging, "", false, "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hardware back goes through the same page-aware logic as the back icon, and
                // returning false stops the default back handling.
                if(backButton != null) {
                    backButton.performClick();
                    return false;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        Log.d(logTag, grantResults.length + "==" + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none") + "==" + PackageManager.PERMISSION_GRANTED);

        boolean hasPermission = false;
        // Rechecks every permission in the field array instead of reading grantResults; the first
        // missing one shows a toast and ends the loop with false.
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, getString(R.string.familyICWeb_textView_noStoragePermission), Toast.LENGTH_SHORT).show();
                hasPermission = false;
                break;
            } else {
                hasPermission = true;
            }
        }

        // Only request code 203 with every permission granted shares the CSV.
        if (requestCode == 203 && hasPermission) {
            Log.d(logTag, "onRequestPermissionsResult: " + hasPermission);
            shareCsv();
        }
    }

    @Override
    public void onDateSet(DatePickerFragment datePickerFragment, int year, int month, int dayOfMonth) {
        // month is 0-based, so month 2 and day 5 become "03" and "05" after the +1 and the zero
        // padding.
        calendar.set(year, month, dayOfMonth);

        String yearStr = String.valueOf(year);
        String monthStr = String.format(Locale.getDefault(), "%02d", (month + 1));
        String dayOfMonthStr = String.format(Locale.getDefault(), "%02d", dayOfMonth);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        dataDateApiStr = yearStr + "-" + monthStr + "-" + dayOfMonthStr + "T00:00:00";
        String icNewDataDate = yearStr + "." + monthStr + "." + dayOfMonthStr;
        try {
            newDataDateStr = icNewDataDate + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(icNewDataDate, "yyyy.MM.dd")) + ")";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d(logTag, "onDateSet dataDateAPIStr: " + dataDateApiStr);
        // The new date is shown with the time reset to "00:00" until the time picker, opened next,
        // supplies the real time.
        webView.loadUrl("javascript: var icNewDataDate = '" + newDataDateStr + "'");
        webView.loadUrl("javascript: var icNewDataTime = '00:00'");
        webView.loadUrl("javascript: $(\"#changeDataDate\").click()");

        showTimePicker();
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment timePickerDialogFragment, int hourOfDay, int minuteOfDay) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minuteOfDay);
        FamilyICWebMy.this.hour = hourOfDay;
        FamilyICWebMy.this.minute = minuteOfDay;

        String hr = String.format("%02d", hour);
        String min = String.format("%02d", minute);
        String healthDataTime = hr + ":" + min;

        // Keeps the date part set by onDateSet and replaces the time, so 14:05 gives
        // "...T14:05:00"; the time picker is only opened from onDateSet, which makes sure the date
        // part is already there.
        dataDateApiStr = dataDateApiStr.split("T")[0] + "T" + hr + ":" + min + ":00";
        Log.d(logTag, "onTimeSet dataDateAPIStr: " + dataDateApiStr);

        webView.loadUrl("javascript: var icNewDataDate = '" + newDataDateStr + "'");
        webView.loadUrl("javascript: var icNewDataTime = '" + healthDataTime + "'");
        webView.loadUrl("javascript: $(\"#changeDataDate\").click()");
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialogFragment) {
        // The delete runs only when the dialog was created with its "isShowNegative" argument set
        // to true.
        if(dialogFragment.getArguments().getBoolean("isShowNegative")){
            deleteTaiData(waCareCore.getClientModel().getClientID(), deleteKey);
        }
    }

    /**
     * Deletes the record by key for the logged-in client; on a positive status that client's first
     * 30 history rows are reloaded, which also refreshes the chart and the /ic page.
     */
    private void deleteTaiData(String clientId, Integer key){
        Log.d(logTag, "deleteTaiData userId:" + clientId + ",pKey:" + key);
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>(){
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(logTag, " deleteTaiData: " + new Gson().toJson(result), Log.VERBOSE);
                if(result.getStatusCode() > 0){
                    loadIcHistory(waCareCore.getClientModel().getClientID(), -1, 30, false);
                    new CommonHelper().logMessage(logTag, "deleteTaiData success!" , Log.VERBOSE);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: " + e);
            }

            @Override
            public void onComplete() {
            }
        };

        TaiService.getInstance().deleteTaiData(apiObserver, clientId, key, false);
    }
}
