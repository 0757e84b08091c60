/*
 * Shows one family member's blood-pressure history inside a WebView page and connects that page to
 * the record and health-target services. onCreate builds the page addresses, binds views, reads
 * the intent and loads the home page. After that, each finished page load reaches
 * configureViewForUrl, which sets the native toolbar widgets for that page and starts the matching
 * data request. Each request callback writes JSON into page-level JavaScript variables and then
 * clicks a hidden page element so the page reads them. The page talks back by calling alert() with
 * a JSON event, which onJsAlert dispatches to save, delete, navigation and picker actions. The
 * day, week and month calendars, their derived time ranges, dataDate and healthTargets are fields
 * shared by the pickers, the plus and minus buttons and these callbacks.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.BloodPressureStandardModel;
import com.selvedex.wacare.Family.Model.BpEventModel;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.dialog.BloodPressureStandardDialogFragment;
import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;
import app.dialog.TimePickerDialogFragment;

import app.webview.FontWebViewClient;

import app.db.friend.FamilyFriendDao;

import app.display2.UserInfoDao;

import app.family3.FamilyUtil;

import tai.TaiService;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import util.Optional;
import stream.ListStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes callbacks from the standard-target dialog, the tutorial dialog, the date picker and the
 * time picker. Those dialogs are shown with this activity's fragment manager, and their results
 * arrive in the overrides below.
 */
public class FamilyBloodPressureFamilyWeb extends AppCompatActivity implements
        BloodPressureStandardDialogFragment.StandardDialogListener,
        GeneralDialogFragment.OnButtonClickListener, DatePickerFragment.OnDateSetListener
        , TimePickerDialogFragment.TimeSetListener {

    /**
     * Replaced by a fresh instance on every loadWebView call and destroyed each time, so never
     * keep a reference to an older instance.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout fraToolbar;
    private LinearLayout linFilterHeader;
    private LinearLayout linChangeDate;
    private TextView tvSetStandard, tvCalendar, tvToolbar;
    private FrameLayout layoutMain, fraWebviewContent, fraZoomOut, fraBlankRight, fraBlankLeft, fraSetStandard;
    private ImageView ivBack, ivZoomOut, ivZoomIn, ivMinus, ivPlus;
    private Spinner spnMeasureTime;

    /**
     * The five page addresses stay empty until onCreate fills them. bpHomeUrl, largeChartUrl and
     * itemInsertUrl are compared with equals in some places, while singleDayUrl, itemDetailUrl and
     * itemInsertUrl are matched with contains elsewhere, so those pages may carry query text.
     * calendarTypeValue is either "week" or "month" and picks which range the large chart and its
     * pickers use.
     */
    private String logTag = "===FamilyBloodPressureMyWeb",
            bpHomeUrl = "",
            largeChartUrl = "",
            itemInsertUrl = "",
            singleDayUrl = "",
            itemDetailUrl = "",
            familyId = "",
            dataDate = "",
            dataDateTime = "",
            dataDateDisplay = "",
            bloodPressureType = "",
            calendarTypeValue = "week";
    private Context context;
    private WaCareCore waCareCore;
    private FamilyFriendDao familyFriendRepository;
    /**
     * Weekday index with Sunday as 0, taken as Calendar.DAY_OF_WEEK minus one (Sunday is 1 in
     * Calendar). It is passed to getWeekdayName for labels.
     */
    private int calendarType;
    /**
     * Time of the entry being added. It is set when the insert page opens and again when the time
     * picker returns.
     */
    Integer hour, minute;
    private BloodPressureStandardDialogFragment standardDialog;
    private GeneralDialogFragment tutorialDialog;
    /**
     * Targets other than the combined standard, serialized as-is into the page variable
     * initBPStandard. loadHealthTargets appends to it and replaceHealthTarget swaps entries by
     * type.
     */
    private ArrayList<HealthTargetModel.HealthTarget> healthTargets = new ArrayList<HealthTargetModel.HealthTarget>();
    /**
     * A record is kept only when its logicalDelete equals logicalDeleteFlag (0). pageSize caps how
     * many records go into the small line chart after a paged load.
     */
    int logicalDeleteFlag = 0, pageSize = 10;
    private String[] measureTimeValues;
    /**
     * True when the member shown is the logged-in client. It decides the main layout height and
     * whether the set-standard link is shown, and it is also passed to the single-day page.
     */
    private boolean isMyView = false;
    /**
     * Date of the single-day view. It is changed in place by the pickers and the plus and minus
     * buttons, and updateDayCalendar copies it into dataDate and the label.
     */
    private final Calendar dayCalendar = Calendar.getInstance();
    /**
     * Anchor dates for the week and month ranges. onResetClicked replaces both with the current
     * time.
     */
    private Calendar weekCalendar = Calendar.getInstance(), monthCalendar = Calendar.getInstance();

    /**
     * Query ranges built from weekCalendar and monthCalendar by buildTimeZone. They are rebuilt
     * only in updateWeekLabel, updateMonthLabel and the init methods, so change a calendar and
     * then update its label before querying.
     */
    private TimeZoneModel weekTimeZone, monthTimeZone;
    /**
     * Date and time of a new entry. The date picker sets the date first and the time picker then
     * sets hour and minute on the same instance.
     */
    final Calendar addCalendar = Calendar.getInstance();

    /**
     * Runs from onPageFinished for every page and sets up the native widgets and data for the page
     * just loaded. The equals tests come before the contains tests, and a URL that matches none of
     * them is only logged.
     */
    private void configureViewForUrl(String webViewUrl) {
        new CommonHelper().logMessage(logTag, "configureAndroidViewFromUrl webviewUrl:" + webViewUrl, 2);
        if (webViewUrl.equals(largeChartUrl)) {
            tvSetStandard.setVisibility(View.GONE);
            ivZoomIn.setVisibility(View.VISIBLE);
            ivZoomOut.setVisibility(View.GONE);
            setChartMode(true);
            pushStandardToWeb();
            String[] spnMeasureTimeValues = this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
            // The large chart opens in week mode using the weekTimeZone built earlier. The
            // measure-time argument comes from the spinner, although loadBpListByTimeZone reads
            // the spinner again anyway.
            loadBpListByTimeZone(familyId, weekTimeZone.getStartTime(), weekTimeZone.getEndTime(),
                    spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], false, "normal", false, "pbListWeekLargeLineChart");
        } else if (webViewUrl.equals(bpHomeUrl)) {
            //所有數據圖表
            layoutMain.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (598) / 800;
            setChartMode(false);
            pushStandardToWeb();
            // Refreshes dataDate and the date label from dayCalendar, so the home page always
            // shows the day view's current date.
            updateDayCalendar(dayCalendar);
            ivZoomIn.setVisibility(View.GONE);
            ivZoomOut.setVisibility(View.VISIBLE);
            tvSetStandard.setVisibility(View.VISIBLE);
            // Starts the paged load with an empty measure-time filter. Its boxplot branch then
            // chains the current-month range query that fills the boxplot.
            loadAllBpBoxplot("", "pbListAllBpBoxplot");
        } else if (webViewUrl.contains(singleDayUrl)) {
            //單日數據圖表
            linChangeDate.setVisibility(View.VISIBLE);
            tvSetStandard.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivZoomOut.setVisibility(View.GONE);
            // Sizes the WebView to match the new main-layout height for the single-day page.
            setWebViewHeight(this.waCareCore.loadScreenInfo().getScreenHeight() * (598) / 800);
        } else if (webViewUrl.contains(itemInsertUrl)) {
            //新增BP單日
            Calendar cal = Calendar.getInstance();
            // Stores the current hour and minute in the fields so a later onTimeSet starts from a
            // known state. For 9:05 the page receives "09:05".
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            String nowTime = String.format("%02d", hour) + ":" + String.format("%02d", minute), nowDate = WaCareCore.getFormattedNow("yyyy.MM.dd");
            try {
                // The display text is the date in yyyy.MM.dd followed by the weekday name in
                // parentheses. If the weekday lookup throws, dataDateDisplay keeps its previous
                // value.
                dataDateDisplay = nowDate + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(nowDate, "yyyy.MM.dd")) + ")";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The two globals must be set before the click on #changeDataDate, because the page
            // reads them when that element is clicked.
            webView.loadUrl("javascript: var bpNewDataDate = '" + dataDateDisplay + "'");
            webView.loadUrl("javascript: var bpNewDataTime = '" + nowTime + "'");
            webView.loadUrl("javascript: $(\"#changeDataDate\").click()");
        } else if (webViewUrl.contains(singleDayUrl)) {
            //單日數據圖表
            linChangeDate.setVisibility(View.VISIBLE);
            linFilterHeader.setVisibility(View.VISIBLE);
            tvSetStandard.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivZoomOut.setVisibility(View.VISIBLE);
        } else
            new CommonHelper().logMessage(logTag, "configureAndroidViewFromUrl is not match any Url!", 2);
        // Runs after every branch, so it replaces both the layoutMain height set above and the
        // set-standard link visibility with the isMyView values.
        updateWebHeight();
    }

    private void showDatePicker() {
        // The id "addCalendar" routes the result to the new-entry branch of onDateSet, which then
        // chains the time picker.
        final DatePickerFragment datePickerFragment = DatePickerFragment.newInstance("addCalendar", null,
                System.currentTimeMillis(), addCalendar);
        datePickerFragment.show(getSupportFragmentManager(), logTag);
    }

    /**
     * Deletes one record by key under the given user id. On a positive result code it reloads the
     * home page, whose onPageFinished refetches every chart. A non-positive code leaves the page
     * unchanged.
     */
    private void deleteBloodPressure(String userId, Integer deleteKey) {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each observer in this class passes its subscription to
                // NetworkUtil.showOfflineToastAndDispose as soon as it subscribes.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                new CommonHelper().logMessage(logTag, " deleteBloodPressure: " + new Gson().toJson(httpResult), 2);
                if (httpResult.getCode() > 0) {
                    loadWebView(bpHomeUrl);
                    new CommonHelper().logMessage(logTag, "deleteBloodPressure success!", 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().deleteTaiData(apiObserver, userId, deleteKey, false);
    }

    /**
     * Looks up every toolbar and filter widget. It must run before initFromIntent and setupLayout,
     * which use them. The WebView is not in the layout file; loadWebView creates it.
     */
    private void bindViews() {
        this.layoutMain = findViewById(R.id.mLayout);
        this.fraToolbar = findViewById(R.id.fra_toolbar);
        this.fraWebviewContent = findViewById(R.id.fra_webview_content);
        this.fraSetStandard = findViewById(R.id.fra_set_standard);
        this.fraBlankLeft = findViewById(R.id.fra_blank_left);
        this.fraBlankRight = findViewById(R.id.fra_blank_right);
        this.fraZoomOut = findViewById(R.id.fra_zoom_out);
        this.linFilterHeader = findViewById(R.id.lin_filter_header);
        this.linChangeDate = findViewById(R.id.lin_change_date);
        this.progressBar = findViewById(R.id.ProgressBar);
        this.ivBack = findViewById(R.id.ivBack);
        this.ivPlus = findViewById(R.id.ivPlus);
        this.ivMinus = findViewById(R.id.ivMinus);
        this.ivZoomOut = findViewById(R.id.iv_zoom_out);
        this.ivZoomIn = findViewById(R.id.iv_zoom_in);
        this.tvSetStandard = findViewById(R.id.tv_set_standard);
        this.tvCalendar = findViewById(R.id.tv_calendar);
        this.tvToolbar = findViewById(R.id.tv_toolbar);
        this.spnMeasureTime = findViewById(R.id.spn_measure_time);
    }

    /**
     * Asks for page -1 with up to 100 records, not the latest-only form, and no status filter. The
     * boxplot action types are handled only in loadBpRecords' switch.
     */
    private void loadAllBpBoxplot(String measureTime, String actionType) {
        loadBpRecords(familyId, -1, 100, false, measureTime, false, "", actionType);
    }

    private void loadBpListForTimeZone(TimeZoneModel timeZoneModel, String measureTime, String actionType) {
        loadBpListByTimeZone(familyId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), measureTime, false, "normal", false, actionType);
    }

    /**
     * Fetches records between startTime and endTime and routes them to the page according to
     * actionType. Responses are a JSON object keyed by user id, where each value holds an array
     * under the blood-pressure type key.
     */
    private void loadBpListByTimeZone(String userId, String startTime, String endTime, String measureTime, boolean isGroupBy, String status, boolean isDaySmallLineChart, String actionType) {
        // The filter sent to the server is always the spinner's current selection, because the
        // measureTime argument is overwritten here before use.
        measureTime = measureTimeValues[spnMeasureTime.getSelectedItemPosition()];
        new StringBuilder().append("getBPListByTimeZone familyId: ").append(userId)
                .append(",startTime:").append(startTime).append(",endTime:").append(endTime)
                .append(",status:").append(status).append(",measureTime:").append(measureTime)
                .append(",isGroupBy:").append(isGroupBy).append(",isRefreshChartOnly:").append(isDaySmallLineChart)
                .append(",actionType:").append(actionType);
        ApiObserver apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                // Hides the progress bar on every response, including failed ones. This is what
                // clears the spinner that patchBloodPressure shows.
                progressBar.setVisibility(View.GONE);
                try {
                    // A non-positive code or null data ends the callback with nothing pushed to
                    // the page.
                    if (httpResult.getCode() > 0 && httpResult.getData() != null) {
                        String response = new Gson().toJson(httpResult.getData());
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has(userId) && jsonObject.getJSONObject(userId) != null) {
                            JSONObject jsonContent = jsonObject.getJSONObject(userId);
                            // In grouped mode only "pbListLatest10" is acted on. It sends the
                            // whole response object, not just this user's array, and then returns
                            // before the array handling below.
                            if (isGroupBy) {
                                switch (actionType) {
                                    case "pbListLatest10":
                                        webView.loadUrl("javascript: window.bpSmallLineChart = " + jsonObject.toString());
                                        webView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                        break;
                                    default:
                                        new CommonHelper().logMessage(logTag, "getBPListByTimeZone no match actionType", 2);
                                }
                                return;
                            }

                            // If the user's entry has no array under bloodPressureType, nothing is
                            // sent to the page and its charts keep their old data. The empty-array
                            // fallback below covers only a missing user key.
                            if (jsonContent.has(bloodPressureType) && jsonContent.getJSONArray(bloodPressureType) != null) {
                                ArrayList<TaiDataResultModel<ICTaiModel>> bpList = new Gson().fromJson(jsonContent.getJSONArray(bloodPressureType).toString()
                                        , new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>() {
                                        }.getType());
                                // Drops logically deleted records, lets FamilyUtil attach the
                                // status-ball level to each record in place, and re-renders each
                                // time through convertDateFormat using the same pattern on both
                                // sides.
                                List<TaiDataResultModel<ICTaiModel>> familyStatusBallModels = ListStream.of(bpList).filter(
                                        record -> record.getLogicalDelete() == logicalDeleteFlag).map(record -> {
                                    FamilyUtil familyUtil = new FamilyUtil(context);
                                    familyUtil.parseStatusBall(context, bloodPressureType, record.getPhysiologicaLevel(), record);
                                    record.setTime(WaCareCore.convertDateFormat(record.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    return record;
                                }).toList();
                                new CommonHelper().logMessage(logTag, "familyStatusBallModels 箱型圖加入階級:" + new Gson().toJson(familyStatusBallModels), 2);
                                // A null WebView ends the callback here, so no chart data is
                                // pushed.
                                if (webView == null)
                                    return;
                                switch (actionType) {
                                    case "pbListAllBpBoxplot":
                                    case "pbListAllBpBoxplotWithoutUpdateList":
                                        new CommonHelper().logMessage(logTag, "BP_TYPE_INIT_SMALL_BOX_PLOT actionType:" + actionType, 2);
                                        new CommonHelper().logMessage(logTag, "familyStatusBallModels:" + new Gson().toJson(familyStatusBallModels), 2);
                                        webView.loadUrl("javascript: window.bpSmallBoxplot = " + new Gson().toJson(familyStatusBallModels));
                                        webView.loadUrl("javascript: $(\"#initBPboxplot\").click()");
                                        break;
                                    // Reloading home restarts the whole home-page fetch chain
                                    // through onPageFinished instead of pushing this list.
                                    case "pbListDayBPSmallLineChart":
                                        loadWebView(bpHomeUrl);
                                        break;
                                    case "pbListAllBPSmallLineChart":
                                    case "pbListAllBPSmallLineChartWithoutUpdateList":
                                        // The line chart gets only records whose status is
                                        // "normal", while the history list gets every non-deleted
                                        // record. For example, five records with one non-normal
                                        // status give a 4-point chart and a 5-row list.
                                        List<TaiDataResultModel<ICTaiModel>> list = ListStream.of(familyStatusBallModels)
                                                .filter(record -> record.getPhysiologicaValue().getStatus() != null &&
                                                        record.getPhysiologicaValue().getStatus().equals("normal"))
                                                .toList();
                                        new CommonHelper().logMessage(logTag, "listWithoutAbort:" + new Gson().toJson(list), 2);
                                        webView.loadUrl("javascript: window.bpSmallLineChart = " + new Gson().toJson(list));
                                        webView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                        webView.loadUrl("javascript: window.bpHistoryList = " + new Gson().toJson(familyStatusBallModels));
                                        webView.loadUrl("javascript: $(\"#initBPList\").click()");
                                        break;
                                    // Week and month large charts use the same "normal" filter but
                                    // write to their own page variables and click their own init
                                    // elements.
                                    case "pbListWeekLargeLineChart":
                                        List<TaiDataResultModel<ICTaiModel>> listWeek = ListStream.of(familyStatusBallModels)
                                                .filter(record -> record.getPhysiologicaValue().getStatus() != null &&
                                                        record.getPhysiologicaValue().getStatus().equals("normal"))
                                                .toList();
                                        new CommonHelper().logMessage(logTag, "listWithoutAbortWeek:" + new Gson().toJson(listWeek), 2);
                                        webView.loadUrl("javascript: window.initBPlinechartWeek = " + new Gson().toJson(listWeek));
                                        webView.loadUrl("javascript: $(\"#initBPlinechartWeek\").click()");
                                        break;
                                    case "pbListMonthLargeLineChart":
                                        List<TaiDataResultModel<ICTaiModel>> listMonth = ListStream.of(familyStatusBallModels)
                                                .filter(record -> record.getPhysiologicaValue().getStatus() != null &&
                                                        record.getPhysiologicaValue().getStatus().equals("normal"))
                                                .toList();
                                        new CommonHelper().logMessage(logTag, "listWithoutAbortMonth:" + new Gson().toJson(listMonth), 2);
                                        webView.loadUrl("javascript: window.initBPlinechartMonth = " + new Gson().toJson(listMonth));
                                        webView.loadUrl("javascript: $(\"#initBPlinechartMonth\").click()");
                                        break;
                                    default:
                                        new CommonHelper().logMessage(logTag, "no match action type", 2);
                                }
                            }
                        } else {
                            // Reached when the response has no entry for this user. The listed
                            // actions are given empty arrays so the page clears its charts. The
                            // WithoutUpdateList variants are not listed, so they hit the default
                            // and the page keeps what it showed.
                            switch (actionType) {
                                case "pbListAllBpBoxplot":
                                    webView.loadUrl("javascript: window.bpSmallBoxplot = []");
                                    webView.loadUrl("javascript: $(\"#initBPboxplot\").click()");
                                    break;
                                case "pbListAllBPSmallLineChart":
                                    new CommonHelper().logMessage(logTag, "BP_TYPE_INIT_SMALL_LINE_CHART 給空陣列", 2);
                                    webView.loadUrl("javascript: window.bpSmallLineChart = []");
                                    webView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                    webView.loadUrl("javascript: window.bpHistoryList = []");
                                    webView.loadUrl("javascript: $(\"#initBPList\").click()");
                                    break;
                                case "pbListWeekLargeLineChart":
                                    webView.loadUrl("javascript: window.initBPlinechartWeek = []");
                                    webView.loadUrl("javascript: $(\"#initBPlinechartWeek\").click()");
                                    break;
                                case "pbListMonthLargeLineChart":
                                    webView.loadUrl("javascript: window.initBPlinechartMonth = []");
                                    webView.loadUrl("javascript: $(\"#initBPlinechartMonth\").click()");
                                    break;
                                case "pbListDayBPSmallLineChart":
                                    loadWebView(bpHomeUrl);
                                    break;
                                default:
                                    new CommonHelper().logMessage(logTag, "no match action type", 2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // The requested type comes from getHealthStatusCateModel, while the parsing above looks
        // under bloodPressureType from the shared-preferences model. Records are found only when
        // the response uses that second key.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(apiObserver, userId, waCareCore.getHealthStatusCateModel().getBloodPressureType()
                , measureTime, startTime, endTime, isGroupBy, false);
    }

    /**
     * Paged history load; only the boxplot action types are handled in the switch. It fills the
     * history list and small line chart, then chains a current-month range query that fills the
     * boxplot.
     */
    private void loadBpRecords(String userId, int page, int pageSize, boolean isAdmin, String measureTime, boolean latest, String status, String actionType) {
        ApiObserver apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                try {
                    if (httpResult.getCode() > 0 && httpResult.getData() != null) {
                        String response = new Gson().toJson(httpResult.getData());
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has(userId) && jsonObject.getJSONObject(userId) != null) {
                            JSONObject jsonContent = jsonObject.getJSONObject(userId);
                            // The latest-only form returns after this block, so none of the array
                            // handling below runs.
                            if (latest) {
                                if (actionType.equals("pbListLatest10")) {
                                    webView.loadUrl("javascript: window.bpSmallLineChart = " + jsonObject.toString());
                                    webView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                }

                                if (jsonContent.has(waCareCore.getSharePreferencesModel().getBloodPressureType())) {
                                    jsonContent.getJSONObject(waCareCore.getSharePreferencesModel().getBloodPressureType());
                                }
                                return;
                            }

                            // Same filtering and status-ball annotation as in
                            // loadBpListByTimeZone.
                            if (jsonContent.has(bloodPressureType) && jsonContent.getJSONArray(bloodPressureType) != null) {
                                ArrayList<TaiDataResultModel<ICTaiModel>> bpList = new Gson().fromJson(jsonContent.getJSONArray(bloodPressureType).toString()
                                        , new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>() {
                                        }.getType());
                                List<TaiDataResultModel<ICTaiModel>> familyStatusBallModels = ListStream.of(bpList).filter(
                                        record -> record.getLogicalDelete() == logicalDeleteFlag).map(record -> {
                                    FamilyUtil familyUtil = new FamilyUtil(context);
                                    familyUtil.parseStatusBall(context, bloodPressureType, record.getPhysiologicaLevel(), record);
                                    record.setTime(WaCareCore.convertDateFormat(record.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    return record;
                                }).toList();
                                if (webView == null)
                                    return;
                                switch (actionType) {
                                    case "pbListAllBpBoxplot":
                                    case "pbListAllBpBoxplotWithoutUpdateList":
                                        // Only the plain boxplot action refreshes the history
                                        // list. The WithoutUpdateList variant, sent on a spinner
                                        // change, leaves the list as it was.
                                        if (actionType.equals("pbListAllBpBoxplot")) {
                                            webView.loadUrl("javascript: window.bpHistoryList = " + new Gson().toJson(familyStatusBallModels));
                                            webView.loadUrl("javascript: $(\"#initBPList\").click()");
                                        }
                                        // The small line chart shows the first pageSize records.
                                        // For example, 37 returned with 2 deleted gives 35 history
                                        // rows and 10 chart points.
                                        List<TaiDataResultModel<ICTaiModel>> list = ListStream.of(familyStatusBallModels).limit(FamilyBloodPressureFamilyWeb.this.pageSize).toList();
                                        webView.loadUrl("javascript: window.bpSmallLineChart = " + new Gson().toJson(list));
                                        webView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                        // The boxplot range is the current month as built by
                                        // getTimeZoneModelForUtc from the current time, whatever
                                        // page was requested. It is passed on with the same
                                        // actionType so loadBpListByTimeZone's boxplot case fills
                                        // bpSmallBoxplot.
                                        TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForUtc(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
                                        new CommonHelper().logMessage(logTag, "pbListAllBpBoxplot 取得該月箱型圖資料:" + new Gson().toJson(timeZoneModel), 2);
                                        loadBpListByTimeZone(userId, timeZoneModel.getStartTime(),
                                                timeZoneModel.getEndTime(), measureTime, false, "normal",
                                                false, actionType);
                                        break;
                                    default:
                                        new CommonHelper().logMessage(logTag, "no match action type", 2);
                                }
                            }
                        } else {
                            // With no entry for this user, all three home widgets are cleared with
                            // empty arrays.
                            switch (actionType) {
                                case "pbListAllBpBoxplot":
                                case "pbListAllBpBoxplotWithoutUpdateList":
                                    webView.loadUrl("javascript: window.bpSmallLineChart = []");
                                    webView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                    webView.loadUrl("javascript: window.bpSmallBoxplot = []");
                                    webView.loadUrl("javascript: $(\"#initBPboxplot\").click()");
                                    webView.loadUrl("javascript: window.bpHistoryList = []");        //更新Histroy List
                                    webView.loadUrl("javascript: $(\"#initBPList\").click()");
                                    break;
                                default:
                                    new CommonHelper().logMessage(logTag, "no match action type", 2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // Arguments are sent in the order user, type, page, size, admin flag, measure time, latest
        // flag and status.
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(apiObserver, userId, waCareCore.getHealthStatusCateModel().getBloodPressureType()
                , page, pageSize, isAdmin, measureTime, latest, status);
    }

    /**
     * Appends every returned target except "BloodPressureStandard" whose type and value are both
     * set. This method only adds to healthTargets, so each call adds to what is already there. The
     * query uses the logged-in client id for both ids, not familyId.
     */
    private void loadHealthTargets() {
        ApiObserver getHealthTargetObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> httpResult) {
                // A non-positive code or an empty list leaves healthTargets as it was.
                if (httpResult.getCode() > 0 && httpResult.getData().size() > 0) {
                    ListStream.of(httpResult.getData()).filter(e -> !e.getTargetType().equals("BloodPressureStandard")).
                            forEach(e -> {
                                String type = e.getTargetType();
                                String value = e.getTargetValue();
                                if (type != null && value != null) {
                                    HealthTargetModel.HealthTarget healthTargetModel = new HealthTargetModel.HealthTarget();
                                    healthTargetModel.setTargetType(type);
                                    healthTargetModel.setTargetValue(value);
                                    healthTargets.add(healthTargetModel);
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError getUserHealthTarget: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().queryMemberStatus(getHealthTargetObserver, waCareCore.getClientModel().getClientID()
                , waCareCore.getClientModel().getClientID(), waCareCore.getSharePreferencesModel().getBloodPressureType(), true);
    }

    /**
     * Without the user-id extra, familyId stays "" and the toolbar keeps its layout text. The
     * data-date extra is read here, but setupLayout later overwrites dataDate with today.
     */
    private void initFromIntent() {
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId()) != null) {
            familyId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
            dataDate = getIntent().getStringExtra(waCareCore.getExtraTagModel().getDataDateTag());
            isMyView = familyId.equals(waCareCore.getClientModel().getClientID());
            if (waCareCore.isNotEmpty(familyId)) {
                // Finds the member's nickname in the local family-friend table and uses it in the
                // toolbar title format string.
                String nickname = familyFriendRepository.findById(familyId).getNickname();
                tvToolbar.setText(getString(R.string.familyBloodPressureWeb_TextView_toolbar, nickname));
            }
        }
        // Both ranges are built from calendars set to the current time. They must exist before the
        // large chart loads, because configureViewForUrl reads weekTimeZone directly. The target
        // load finishes asynchronously.
        initMonthTimeZone();
        initWeekTimeZone();
        loadHealthTargets();
    }

    /**
     * The month range is anchored on monthCalendar's date with the -30 offset applied in
     * buildTimeZone.
     */
    private void initMonthTimeZone() {
        monthTimeZone = new TimeZoneModel();
        monthTimeZone = buildTimeZone(monthCalendar, "month");
        new CommonHelper().logMessage(logTag, "getMonthTime 往前30天時間 :" + new Gson().toJson(monthTimeZone), 2);
    }

    /**
     * The week range is anchored on weekCalendar's date with the -7 offset applied in
     * buildTimeZone.
     */
    private void initWeekTimeZone() {
        weekTimeZone = new TimeZoneModel();
        weekTimeZone = buildTimeZone(weekCalendar, "week");
        new CommonHelper().logMessage(logTag, "getWeekTime 往前7天時間 :" + new Gson().toJson(weekTimeZone), 2);
    }

    /**
     * The page reads initBPStandard when #initBPStandard is clicked. If the target request has not
     * answered yet, the list sent is empty, and putHealthTarget pushes it again after a save.
     */
    private void pushStandardToWeb() {
        webView.loadUrl("javascript: var initBPStandard = " + new Gson().toJson(healthTargets));         //設定初始值
        webView.loadUrl("javascript: $(\"#initBPStandard\").click()");
    }

    /**
     * The main area is taller for other members because the set-standard row is hidden. On a 1600
     * px screen that is 1176 px for the client's own view and 1316 px otherwise.
     */
    private void updateWebHeight() {
        //更新Layout高度
        if (isMyView) {
            tvSetStandard.setVisibility(View.VISIBLE);
            layoutMain.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (588) / 800;
        } else {
            tvSetStandard.setVisibility(View.GONE);
            layoutMain.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (658) / 800;
        }
    }

    /**
     * Sizes the fixed rows from screen height, prepares the spinner and dialogs, and ends by
     * loading the home page. On a 1600 px screen the toolbar is 3/40 = 120 px, the main area 1416
     * px and each filter row 120 px.
     */
    private void setupLayout() {
        //動態加入佈局
        fraToolbar.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (3) / 40;
        layoutMain.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (708) / 800;
        linFilterHeader.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (60) / 800;
        linChangeDate.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (60) / 800;
        // dataDate is today in yyyy-MM-dd. Calendar months count from zero, so 1 is added before
        // padding to two digits.
        dataDate = Integer.toString(dayCalendar.get(Calendar.YEAR)) + "-" + String.format("%02d", dayCalendar.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", dayCalendar.get(Calendar.DAY_OF_MONTH));//取得當天日期
        updateDayCalendar(dayCalendar);
        String[] spnMeasureTimeValues = this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        ArrayAdapter<CharSequence> spnMeasureTimeAdapter = ArrayAdapter.createFromResource(context,
                R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsText, R.layout.activity_family_blood_pressure_measure_time_dropdown_item);
        // measureTimeValues holds the same value array that the listener reads locally. Its
        // positions line up with the text array shown in the spinner.
        measureTimeValues = this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        spnMeasureTime.setAdapter(spnMeasureTimeAdapter);
        spnMeasureTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The reload depends on the page showing: home reloads the boxplot data, single
                // day reloads that day, and the large chart reloads the week or month range.
                String measureVal = spnMeasureTimeValues[position];
                String webUrl = webView.getUrl();
                new CommonHelper().logMessage(logTag, "spnMeasureTime select position:" +
                        position + ",measureVal:" + measureVal + ",webUrl:" + webUrl, 2);
                // getUrl can return null before the first page has loaded, so nothing is reloaded
                // then.
                if (measureVal == null || webUrl == null)
                    return;
                if (webUrl.equals(bpHomeUrl)) {
                    loadAllBpBoxplot(measureVal, "pbListAllBpBoxplotWithoutUpdateList");
                } else if (webUrl.contains(singleDayUrl)) {
                    reloadDayBpList(measureVal, "pbListAllBPSmallLineChartWithoutUpdateList");
                } else if (webUrl.equals(largeChartUrl)) {
                    pushStandardToWeb();
                    if (calendarTypeValue.equals("week")) {
                        loadBpListForTimeZone(weekTimeZone, measureVal, "pbListWeekLargeLineChart");
                    } else if (calendarTypeValue.equals("month")) {
                        loadBpListForTimeZone(monthTimeZone, measureVal, "pbListMonthLargeLineChart");
                    }
                }
            }  //onItemSelected

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                new CommonHelper().showToast(context, getString(R.string.familyBloodPressureWeb_TextView_optionsSelectNone), 0);
            }

        });

        //blood pressure standard dialog
        String positiveButtonTextStandard = getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveButtonText),
                negativeButtonTextStandard = getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText),
                title = "title", message = "message";
        // Both dialogs are created once and shown again on each tap. The same two button texts are
        // used for the tutorial dialog.
        standardDialog = BloodPressureStandardDialogFragment.newInstance(title, message, positiveButtonTextStandard, negativeButtonTextStandard);

        //量測血壓撇步dialog
        tutorialDialog = GeneralDialogFragment.newInstance(
                "bloodPressure",
                R.string.familyBloodPressureWeb_TextView_share_textView_measureBPTutorialDialogTitle,
                R.string.familyBloodPressureWeb_TextView_share_textView_measureBPTutorialDialogContent,
                0,
                positiveButtonTextStandard,
                negativeButtonTextStandard,
                R.color.waCareOrange,
                R.color.waCareOrange,
                false,
                false
        );
        // Recomputed here from familyId so the flag is set even when the intent had no user extra.
        isMyView = familyId.equals(waCareCore.getClientModel().getClientID());
        // First page load. The rest of the screen setup and data loading follows from
        // onPageFinished.
        loadWebView(bpHomeUrl);
    }

    private static String getCalendarIdFromBundle(Bundle bundle) {
        // Falls back to "dayCalendar" when the picker arguments have no "id" entry.
        return bundle.getString("id", "dayCalendar");
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment fragment) {//量測血壓撇步
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment fragment) {
    }

    @Override
    public void onDateSet(DatePickerFragment fragment, int year, int month, int dayOfMonth) {
        // Null picker arguments also map to "dayCalendar", so the day view is the default target.
        final String calendarId = Optional.ofNullable(fragment.getArguments()).map(args -> {
            return getCalendarIdFromBundle(args);
        }).orElse("dayCalendar");
        new StringBuilder().append("onDatePickerOkClicked: ").append(calendarId);
        String[] spnMeasureTimeValues = this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        // The id given when the picker was shown decides which calendar the chosen date goes to.
        if (calendarId.equals("addCalendar")) {
            this.addCalendar.set(year, month, dayOfMonth);
            String selectedYear = String.valueOf(year);
            // The picker month is zero-based, so 2 becomes "03".
            String selectedMonth = String.format(Locale.getDefault(), "%02d", month + 1);
            String selectedDay = String.format(Locale.getDefault(), "%02d", dayOfMonth);
            // The time part starts at midnight, and onTimeSet replaces it once the time picker
            // returns.
            dataDateTime = selectedYear + "-" + selectedMonth + "-" + selectedDay + "T00:00:00";
            String nowDate = selectedYear + "." + selectedMonth + "." + selectedDay;
            try {
                dataDateDisplay = nowDate + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(nowDate, "yyyy.MM.dd")) + ")";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript: var bpNewDataDate = '" + dataDateDisplay + "'");
            webView.loadUrl("javascript: var bpNewDataTime = '00:00'");
            webView.loadUrl("javascript: $(\"#changeDataDate\").click()");
            // The time picker opens only after the chosen date has been pushed to the page, so the
            // user sets the date first and then the time.
            showTimePicker();
        } else if (calendarId.equals("weekCalendar")) {
            weekCalendar.set(year, month, dayOfMonth);
            // updateWeekLabel must run before the query because it rebuilds weekTimeZone, which
            // the query reads.
            updateWeekLabel();
            new CommonHelper().logMessage(logTag, "tvCalendar week:" + new Gson().toJson(weekTimeZone), 2);
            loadBpListForTimeZone(weekTimeZone, spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListWeekLargeLineChart");
        } else if (calendarId.equals("monthCalendar")) {
            monthCalendar.set(year, month, dayOfMonth);
            // updateMonthLabel rebuilds monthTimeZone before the query reads it, as with the week
            // branch.
            updateMonthLabel();
            new CommonHelper().logMessage(logTag, "tvCalendar month:" + new Gson().toJson(monthTimeZone), 2);
            loadBpListForTimeZone(monthTimeZone, spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListMonthLargeLineChart");
        } else if (calendarId.equals("dayCalendar")) {
            dayCalendar.set(year, month, dayOfMonth);
            updateDayCalendar(dayCalendar);
            // updateDayCalendar refreshes dataDate, which reloadDayBpList uses to build the day
            // range.
            reloadDayBpList(spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
        }
    }

    private boolean hasValidTargetInput(EditText et) {
        // Whitespace-only input counts as empty, so that field is skipped.
        return waCareCore.isNotEmpty(et.getText().toString().trim());
    }

    /**
     * Maps each of the four input ids to its target type and adds the trimmed text as the value.
     * onStandardConfirm passes only those four fields.
     */
    private void addTargetFromInput(HealthTargetModel healthTargetModels, EditText et) {
        HealthTargetModel.HealthTarget healthTargetModel = new HealthTargetModel.HealthTarget();
        new CommonHelper().logMessage(logTag, "et.getId():" + et.getId(), 2);
        switch (et.getId()) {
            case R.id.et_systolic_upper:
                healthTargetModel.setTargetType("SystolicBloodPressureUpper");
                healthTargetModel.setTargetValue(et.getText().toString().trim());
                break;
            case R.id.et_systolic_lower:
                healthTargetModel.setTargetType("SystolicBloodPressureLower");
                healthTargetModel.setTargetValue(et.getText().toString().trim());
                break;
            case R.id.et_diastolic_upper:
                healthTargetModel.setTargetType("DiastolicBloodPressureUpper");
                healthTargetModel.setTargetValue(et.getText().toString().trim());
                break;
            case R.id.et_diastolic_lower:
                healthTargetModel.setTargetType("DiastolicBloodPressureLower");
                healthTargetModel.setTargetValue(et.getText().toString().trim());
                break;
        }
        healthTargetModels.getHealthTargets().add(healthTargetModel);
    }

    /**
     * Imitates page history. The large chart and single day go back to home, the insert page goes
     * back to home, the detail page clicks a page element and stays, and any other page or home
     * closes the activity.
     */
    private void onBackClicked(View v) {
        if (CommonHelper.isNull(webView))
            return;
        if (!webView.getUrl().equals(bpHomeUrl)) {
            if (webView.getUrl().equals(largeChartUrl) || webView.getUrl().contains(singleDayUrl)) {
                ivZoomIn.setVisibility(View.GONE);
                linChangeDate.setVisibility(View.GONE);
                linFilterHeader.setVisibility(View.GONE);
                loadWebView(bpHomeUrl);
            } else if (webView.getUrl().equals(itemInsertUrl)) {
                linChangeDate.setVisibility(View.GONE);
                linFilterHeader.setVisibility(View.GONE);
                loadWebView(bpHomeUrl);
            } else if (webView.getUrl().contains(itemDetailUrl)) {
                linChangeDate.setVisibility(View.GONE);
                linFilterHeader.setVisibility(View.GONE);
                // On the detail page the native back is handed to the page, which handles
                // #goBPResultEditContainer itself.
                webView.loadUrl("javascript: $(\"#goBPResultEditContainer\").click()");
            } else
                finish();
        } else {
            finish();
        }
    }

    /**
     * Bound to the zoom-in icon. It resets the week and month anchors to now and returns to home.
     * The ranges are rebuilt from the new anchors on the next label update.
     */
    private void onResetClicked(View v) {
        ivZoomIn.setVisibility(View.GONE);
        linChangeDate.setVisibility(View.GONE);
        linFilterHeader.setVisibility(View.GONE);
        weekCalendar = null;
        monthCalendar = null;
        weekCalendar = Calendar.getInstance();
        monthCalendar = Calendar.getInstance();
        loadWebView(bpHomeUrl);
    }

    /**
     * Bound to the zoom-out icon. It switches to week mode and loads the large chart, whose
     * onPageFinished fetches the week data.
     */
    private void onWeekClicked(View v) {
        calendarTypeValue = "week";
        tvSetStandard.setVisibility(View.GONE);
        calendarType = weekCalendar.get(weekCalendar.DAY_OF_WEEK) - 1;
        updateWeekLabel();
        loadWebView(largeChartUrl);
    }

    private void onStandardClicked(View v) {
        standardDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Picks the calendar to edit from the page and mode. Any other page ignores the tap. The id is
     * what onDateSet uses to route the result.
     */
    private void onCalendarClicked(View v) {
        final String url = webView.getUrl();
        Calendar calendar;
        String id;
        if (url.contains(singleDayUrl)) {//today interface
            calendar = dayCalendar;
            id = "dayCalendar";
        } else if (url.equals(largeChartUrl)) {
            if (calendarTypeValue.equals("week")) {//choose week
                calendar = weekCalendar;
                id = "weekCalendar";
            } else if (calendarTypeValue.equals("month")) {//choose month
                calendar = monthCalendar;
                id = "monthCalendar";
            } else {
                return;
            }
        } else {
            return;
        }
        DatePickerFragment.newInstance(id, null, null, calendar).show(getSupportFragmentManager(), logTag);
    }

    /**
     * Steps back one day on the single-day page. On the large chart it steps back 8 days in week
     * mode or 31 in month mode, one more than the -7 and -30 offsets buildTimeZone applies. Other
     * pages ignore the tap.
     */
    private void onMinusClicked(View v) {
        String[] spnMeasureTimeValues = this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        String url = webView.getUrl();
        if (url.contains(singleDayUrl)) {
            dayCalendar.add(Calendar.DAY_OF_MONTH, -1);
            updateDayCalendar(dayCalendar);
            reloadDayBpList(spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
        } else if (url.equals(largeChartUrl)) {//choose month or week
            if (calendarTypeValue.equals("week")) {//choose week
                weekCalendar.add(Calendar.DAY_OF_MONTH, -8);
                calendarType = weekCalendar.get(weekCalendar.DAY_OF_WEEK) - 1;
                updateWeekLabel();
                new CommonHelper().logMessage(logTag, "ivMinusCalendar week:" + new Gson().toJson(weekTimeZone), 2);
                loadBpListForTimeZone(weekTimeZone, spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListWeekLargeLineChart");
            } else if (calendarTypeValue.equals("month")) {//choose month
                monthCalendar.add(Calendar.DAY_OF_MONTH, -31);
                updateMonthLabel();
                new CommonHelper().logMessage(logTag, "ivMinusCalendar month:" + new Gson().toJson(monthTimeZone), 2);
                loadBpListForTimeZone(monthTimeZone, spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListMonthLargeLineChart");
            }
        }
    }

    /**
     * Mirror of onMinusClicked, moving the day, week or month anchor forward by the same amounts.
     */
    private void onPlusClicked(View v) {
        String[] spnMeasureTimeValues = this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        String url = webView.getUrl();
        if (url.contains(singleDayUrl)) {
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
            updateDayCalendar(dayCalendar);
            reloadDayBpList(spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
        } else if (url.equals(largeChartUrl)) {//choose month or week
            if (calendarTypeValue.equals("week")) {//choose week
                weekCalendar.add(Calendar.DAY_OF_MONTH, 8);
                calendarType = weekCalendar.get(weekCalendar.DAY_OF_WEEK) - 1;
                updateWeekLabel();
                new CommonHelper().logMessage(logTag, "ivPlusCalendar week:" + new Gson().toJson(weekTimeZone), 2);
                loadBpListForTimeZone(weekTimeZone, spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListWeekLargeLineChart");
            } else if (calendarTypeValue.equals("month")) {//choose month
                monthCalendar.add(Calendar.DAY_OF_MONTH, 31);
                updateMonthLabel();
                new CommonHelper().logMessage(logTag, "ivPlusCalendar month:" + new Gson().toJson(monthTimeZone), 2);
                loadBpListForTimeZone(monthTimeZone, spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListMonthLargeLineChart");
            }
        }
    }

    /**
     * Writes dataDate and the label from the given calendar. A Sunday gives DAY_OF_WEEK 1 and
     * therefore index 0 for getWeekdayName.
     */
    public void updateDayCalendar(Calendar calendar) {//change calendar string
        int year = calendar.get(calendar.YEAR), month = (calendar.get(calendar.MONTH) + 1), day = calendar.get(calendar.DAY_OF_MONTH);
        String m = String.format("%02d", month), d = String.format("%02d", day);
        dataDate = Integer.toString(year) + "-" + m + "-" + d;
        calendarType = calendar.get(calendar.DAY_OF_WEEK) - 1;
        tvCalendar.setText(year + "-" + m + "-" + d + " " + waCareCore.getWeekdayName(calendarType));
    }

    /**
     * Completes a new entry's date and time. showTimePicker is called only from the addCalendar
     * branch of onDateSet, so dataDateTime already holds the date.
     */
    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hourOfDay, int minute) {
        //addTaiData 設定時間
        addCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        addCalendar.set(Calendar.MINUTE, minute);
        hour = hourOfDay;
        this.minute = minute;
        String hourStr = String.format("%02d", hour), miStr = String.format("%02d", this.minute);
        String newTime = hourStr + ":" + miStr;
        // Keeps the date before "T" and replaces the time. Hour 14 and minute 5 give the page
        // "14:05" and give dataDateTime the suffix "T14:05:00".
        dataDateTime = dataDateTime.split("T")[0] + "T" + hourStr + ":" + miStr + ":00";
        webView.loadUrl("javascript: var bpNewDataDate = '" + dataDateDisplay + "'");
        webView.loadUrl("javascript: var bpNewDataTime = '" + newTime + "'");
        webView.loadUrl("javascript: $(\"#changeDataDate\").click()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 5 from a started activity opens the insert page.
        if (resultCode == 5) {
            loadWebView(itemInsertUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0); // 0 - for private mode
        boolean isOpenScreenshot = sharedPreferences.getBoolean(this.waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the saved flag is on, FLAG_SECURE keeps this window out of screenshots and
        // non-secure displays.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_blood_pressure_family_web);
        ButterKnife.bind(this);
        context = this;//初始化
        familyFriendRepository = FamilyFriendDataBase.getInstance(this).familyFriendDao();

        //url
        bloodPressureType = waCareCore.getSharePreferencesModel().getBloodPressureType();
        // The addresses must be built before setupLayout, which loads bpHomeUrl, and before any
        // page finishes, because configureViewForUrl compares against them.
        bpHomeUrl = waCareCore.getWebUrls().getWebViewUrl() + waCareCore.getWebUrls().getBpWebHome();
        largeChartUrl = waCareCore.getWebUrls().getWebViewUrl() + waCareCore.getWebUrls().getBpLargeChart();
        singleDayUrl = waCareCore.getWebUrls().getWebViewUrl() + waCareCore.getWebUrls().getBpSingleDay();
        itemInsertUrl = waCareCore.getWebUrls().getWebViewUrl() + waCareCore.getWebUrls().getBpItemInsert();
        itemDetailUrl = waCareCore.getWebUrls().getWebViewUrl() + waCareCore.getWebUrls().getBpItemDetail();

        // The order matters: views are bound before initFromIntent sets the toolbar title, and
        // initFromIntent sets familyId before setupLayout uses it.
        bindViews();
        initFromIntent();
        setupLayout();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to ivBack's click handler, onBackClicked. The method returns false for
        // every key, including Back, without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ivBack != null)
                    ivBack.performClick();
        }
        return false;
    }

    /**
     * Chart mode shows the date-change row and hides the set-standard link. Home mode hides the
     * date row, shows the filter header and the link, and shows the zoom-out icon.
     */
    private void setChartMode(boolean chartMode) {
        if (chartMode) {
            linChangeDate.setVisibility(View.VISIBLE);
            spnMeasureTime.setVisibility(View.VISIBLE);
            fraSetStandard.setVisibility(View.VISIBLE);
            tvSetStandard.setVisibility(View.GONE);
            fraBlankLeft.setVisibility(View.VISIBLE);
            fraBlankRight.setVisibility(View.VISIBLE);
            fraZoomOut.setVisibility(View.VISIBLE);
        } else {
            linChangeDate.setVisibility(View.GONE);
            linFilterHeader.setVisibility(View.VISIBLE);
            spnMeasureTime.setVisibility(View.VISIBLE);
            fraSetStandard.setVisibility(View.VISIBLE);
            fraBlankLeft.setVisibility(View.VISIBLE);
            fraBlankRight.setVisibility(View.VISIBLE);
            fraZoomOut.setVisibility(View.VISIBLE);
            tvSetStandard.setVisibility(View.VISIBLE);
            ivZoomOut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds monthTimeZone from monthCalendar and shows the range with the start as yyyy/MM/dd
     * and the end as MM/dd.
     */
    private void updateMonthLabel() {
        monthTimeZone = buildTimeZone(monthCalendar, "month");
        String monthStartDate = WaCareCore.convertDateFormat(monthTimeZone.getStartTime(),
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd"),
                monthEndDate = WaCareCore.convertDateFormat(monthTimeZone.getEndTime(),
                        "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
        tvCalendar.setText(context.getString(R.string.myHealthHistoryFragment_textView_addBloodPressureCalendar,
                monthStartDate, monthEndDate));
    }

    /**
     * Same as updateMonthLabel but for the week range.
     */
    private void updateWeekLabel() {
        weekTimeZone = buildTimeZone(weekCalendar, "week");
        String weekStartDate = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(),
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd"),
                weekEndDate = WaCareCore.convertDateFormat(weekTimeZone.getEndTime(),
                        "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
        tvCalendar.setText(context.getString(R.string.myHealthHistoryFragment_textView_addBloodPressureCalendar,
                weekStartDate, weekEndDate));
    }

    /**
     * Turns the calendar's date into a range from 00:00:00 to 23:59:59 of that day and lets
     * getTimeZoneModelOffset apply -7 days for "week" or -30 for "month". Any other type returns
     * null.
     */
    private TimeZoneModel buildTimeZone(Calendar cal, String timeType) {
        new CommonHelper().logMessage(logTag,"setUTCTimeZoneFromCalendar timeType:" + timeType, 2);
        int year = cal.get(Calendar.YEAR),
                month = (cal.get(Calendar.MONTH) + 1),
                day = cal.get(Calendar.DAY_OF_MONTH);
        String m = String.format("%02d", month), d = String.format("%02d", day);
        String fullTimeStr = Integer.toString(year) + "-" + m + "-" + d;
        new StringBuilder().append("setUTCTimeZoneFromCalendar: ").append(fullTimeStr);
        TimeZoneModel timeZoneModel = null;
        switch (timeType) {
            case "week":
                timeZoneModel = waCareCore.getTimeZoneModelOffset(fullTimeStr + "T00:00:00",
                        fullTimeStr + "T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -7);
                break;
            case "month":
                timeZoneModel = waCareCore.getTimeZoneModelOffset(fullTimeStr + "T00:00:00",
                        fullTimeStr + "T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -30);
                break;
        }
        new CommonHelper().logMessage(logTag, "fullTimeStr:" +
                fullTimeStr + "\ntimeZoneModel:" + new Gson().toJson(timeZoneModel), 2);
        return timeZoneModel;
    }

    /**
     * Loads the single-day data for dataDate. It enters chart mode and pushes the current targets
     * before the query so the page has the standards when the list arrives.
     */
    private void reloadDayBpList(String measureTimeValue, String actionType) {
        TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForDay(dataDate,
                "yyyy-MM-dd'T'HH:mm:ss");
        layoutMain.getLayoutParams().height = this.waCareCore.loadScreenInfo().getScreenHeight() * (598) / 800;
        setChartMode(true);
        pushStandardToWeb();
        loadBpListByTimeZone(familyId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), measureTimeValue,
                false, "normal", false, actionType);
    }

    private void showTimePicker() {
        // The time picker shares addCalendar with the date picker, so it opens on the chosen date.
        final TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(this.logTag, true, this.addCalendar);
        timePickerDialogFragment.show(getSupportFragmentManager(), this.logTag);
    }

    /**
     * Reads the four target fields from the dialog's view. Blank fields are skipped, so filling
     * only the systolic upper value as "130" sends one target. The targets are saved under the
     * logged-in client id.
     */
    @Override
    public void onStandardConfirm(BloodPressureStandardDialogFragment dialog) {
        //設定血壓標準
        List<EditText> etDatas = new ArrayList<>();
        etDatas.add(dialog.getDialog().findViewById(R.id.et_systolic_upper));
        etDatas.add(dialog.getDialog().findViewById(R.id.et_systolic_lower));
        etDatas.add(dialog.getDialog().findViewById(R.id.et_diastolic_upper));
        etDatas.add(dialog.getDialog().findViewById(R.id.et_diastolic_lower));

        HealthTargetModel healthTargetModels = new HealthTargetModel();
        ListStream.of(etDatas).filter(e -> hasValidTargetInput(e))
                .forEach(e -> addTargetFromInput(healthTargetModels, e));
        new CommonHelper().logMessage(logTag, "healthTargetModels:" + new Gson().toJson(healthTargetModels), 2);
        healthTargetModels.setUserId(waCareCore.getClientModel().getClientID());
        putHealthTarget(healthTargetModels);
    }

    /**
     * Sends an edited record with an age taken from the stored birthday. It parses yyyy/MM/dd
     * first and retries with the ISO date-time pattern if that throws. A null age falls back to
     * DEFAULT_AGE.
     */
    private void patchBloodPressure(AddTaiDataModel<TaiDataAnalysisModel> addTaiDataModel, final String actionType) {
        Integer age = StaticVariable.DEFAULT_AGE;
        UserInfoDao userInfoRepository = new UserInfoDao(context.getApplicationContext());
        final String birthday = userInfoRepository.getUserInfo().getBirthday();
        if (!CommonHelper.isBlank(birthday)) {
            try {
                age = waCareCore.calculateAge(waCareCore.parseDate(birthday, "yyyy/MM/dd"));
            } catch (Exception e) {
                e.printStackTrace();
                age = waCareCore.calculateAge(waCareCore.parseDate(birthday, "yyyy-MM-dd'T'HH:mm:ss"));
            }
        }
        addTaiDataModel.getData().setAge(CommonHelper.isNull(age) ? StaticVariable.DEFAULT_AGE : age);
        new StringBuilder().append("patchUpdateBloodPressure addTaiDataModel: ").
                append(new Gson().toJson(addTaiDataModel)).append(" ,actionType:").append(actionType);
        // The progress bar stays up until the chained list query answers. The failure paths below
        // hide it directly.
        progressBar.setVisibility(View.VISIBLE);
        ApiObserver apiObserver = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> httpResult) {
                new CommonHelper().logMessage(logTag, "更新後列表 patchUpdateBloodPressure: " + new Gson().toJson(httpResult), 2);
                if (httpResult.getCode() > 0 && httpResult.getData() != null) {
                    switch (actionType) {
                        case "updateStatus":
                        case "updateSingleData":
                            // A status change refreshes the small line chart and history for the
                            // record's day, and a single-record edit reloads home through the
                            // "pbListDayBPSmallLineChart" branch.
                            String refreshActionType = actionType.equals("updateStatus") ? "pbListAllBPSmallLineChart" :
                                    actionType.equals("updateSingleData") ? "pbListDayBPSmallLineChart" : "";
                            String startTime = httpResult.getData().getTime();
                            // The refresh range is the whole day of the saved record's time, taken
                            // from the server's reply and cut to yyyy-MM-dd.
                            TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForDay(WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), "yyyy-MM-dd'T'HH:mm:ss");
                            loadBpListByTimeZone(familyId, timeZoneModel.getStartTime(),
                                    timeZoneModel.getEndTime(), "", false, "normal", false, refreshActionType);
                    }
                    new CommonHelper().logMessage(logTag, "patchUpdateBloodPressure success!", 2);
                } else
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().putTaiData(apiObserver, addTaiDataModel, false);
    }

    /**
     * Adds a new record. Only yyyy/MM/dd is tried for the birthday, and a parse failure keeps
     * DEFAULT_AGE. On success home is reloaded, otherwise a toast is shown.
     */
    private void postBloodPressure(final AddTaiDataModel<TaiDataAnalysisModel> addTaiDataModel, final String key) {
        UserInfoDao userInfoRepository = new UserInfoDao(this.context.getApplicationContext());
        final String birthday = userInfoRepository.getUserInfo().getBirthday();
        Integer age = StaticVariable.DEFAULT_AGE;
        if (CommonHelper.isNotBlank(birthday)) {
            try {
                age = waCareCore.calculateAge(waCareCore.parseDate(birthday, "yyyy/MM/dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addTaiDataModel.getData().setAge(CommonHelper.isNull(age) ? StaticVariable.DEFAULT_AGE : age);
        ApiObserver apiObserver = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> httpResult) {
                new CommonHelper().logMessage(logTag, "postAddBloodPressure: " + new Gson().toJson(httpResult), 2);

                if (httpResult.getCode() > 0 && httpResult.getData() != null) {
                    loadWebView(bpHomeUrl);
                    new CommonHelper().logMessage(logTag, "postAddBloodPressure success!", 2);
                } else
                    new CommonHelper().showToast(context, getString(R.string.familyBloodPressureWeb_TextView_emptyDataError), 0);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().postTaiDataAnalysis(apiObserver, addTaiDataModel, false);
    }

    /**
     * Walks the list backwards so removals do not shift indexes still to be visited. For [A, B,
     * A], replacing A removes index 2 and then 0, leaving [B, A-new].
     */
    private void replaceHealthTarget(String type, String value) {
        for (int i = healthTargets.size() - 1; i >= 0; i--) {
            if (type.equals(healthTargets.get(i).getTargetType()))
                healthTargets.remove(i);
        }
        HealthTargetModel.HealthTarget target = new HealthTargetModel.HealthTarget();
        target.setTargetType(type);
        target.setTargetValue(value);
        healthTargets.add(target);
    }

    /**
     * Saves targets, merges each returned non-standard type into healthTargets and pushes the
     * merged list to the page. A non-positive code or an empty reply changes nothing.
     */
    private void putHealthTarget(HealthTargetModel healthTargetModels) {
        ApiObserver putHealthTargetObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> httpResult) {
                new CommonHelper().logMessage(logTag, "putHealthTargetData: " + new Gson().toJson(httpResult), 2);
                if (httpResult.getCode() > 0 && httpResult.getData().size() > 0) {
                    final BloodPressureStandardModel bloodPressureStandardModel = new BloodPressureStandardModel();
                    ListStream.of(httpResult.getData()).forEach(e -> {
                        String targetType = e.getTargetType();
                        // Entries without a type are skipped entirely. An entry whose value is
                        // null still reaches the switch but is not merged.
                        if (targetType != null) {
                            if (!targetType.equals("BloodPressureStandard") && e.getTargetValue() != null)
                                replaceHealthTarget(targetType, e.getTargetValue());
                            switch (targetType) {
                                case "DiastolicBloodPressureLower":
                                    bloodPressureStandardModel.setDiasolicLower(e.getTargetValue());
                                    break;
                                case "DiastolicBloodPressureUpper":
                                    bloodPressureStandardModel.setDiasolicUpper(e.getTargetValue());
                                    break;
                                case "SystolicBloodPressureLower":
                                    bloodPressureStandardModel.setSystolicLower(e.getTargetValue());
                                    break;
                                case "SystolicBloodPressureUpper":
                                    bloodPressureStandardModel.setSystolicUpper(e.getTargetValue());
                                    break;
                            }
                        }
                    });
                    pushStandardToWeb();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().uploadHealthTarget(putHealthTargetObserver, healthTargetModels, false);
    }

    /**
     * Sets the main height, measures the layout with unspecified specs (0) and copies the measured
     * height onto the WebView's layout params.
     */
    private void setWebViewHeight(int height) {
        layoutMain.getLayoutParams().height = height;
        layoutMain.measure(0, 0);
        int kBarHeight = layoutMain.getMeasuredHeight();
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        lp.height = kBarHeight;
        webView.setLayoutParams(lp);
    }

    private void bindClickListeners() {
        // The zoom-in icon returns to home through a reset, and the zoom-out icon opens the week
        // large chart.
        ivBack.setOnClickListener(v -> onBackClicked(v));
        ivZoomIn.setOnClickListener(v -> onResetClicked(v));
        ivZoomOut.setOnClickListener(v -> onWeekClicked(v));
        tvSetStandard.setOnClickListener(v -> onStandardClicked(v));
        tvCalendar.setOnClickListener(v -> onCalendarClicked(v));
        ivMinus.setOnClickListener(v -> onMinusClicked(v));
        ivPlus.setOnClickListener(v -> onPlusClicked(v));
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the layout before being destroyed, in the same order
        // loadWebView uses.
        if (webView != null) {
            layoutMain.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStandardCancel(BloodPressureStandardDialogFragment dialog) {
    }

    /**
     * Builds a new WebView for every navigation, so page variables from the previous page are gone
     * and onPageFinished refills them. It uses the application context, turns off the cache and
     * turns on JavaScript.
     */
    public void loadWebView(String url) {
        layoutMain.removeAllViews();
        if (webView != null)
            webView.destroy();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(lp);
        layoutMain.addView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        webView.setWebViewClient(new FontWebViewClient(this) {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // bringToFront keeps the progress bar above the newly added WebView while the page
                // loads.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Every finished load, including reloads, runs configureViewForUrl and starts that
                // page's data requests.
                configureViewForUrl(url);
            }
        });
        // A fixed desktop-style user-agent with an ON_WEBVIEW token appended is sent with every
        // request from this view.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
                new StringBuilder().append("onJsAlert message: ").append(message);
                if (message == null) {
                    jsResult.confirm();
                    return true;
                }

                try {
                    String eventType, dataStr;
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has(waCareCore.getApiResponseColumn().getEventType())) {
                        eventType = jsonObject.getString(waCareCore.getApiResponseColumn().getEventType());
                        switch (eventType) {
                            case "updateStatus":
                            case "updateSingleData":
                                // An edit is saved under the logged-in client id with the event's
                                // key and time. A missing time becomes now, and either value goes
                                // through convertTimezoneFormat before the save.
                                WebviewEventModel updateAchievementEvent = new Gson().fromJson(jsonObject.toString(),
                                        new TypeToken<WebviewEventModel<TaiDataAnalysisModel>>() {
                                        }.getType());
                                AddTaiDataModel updateTaiData = new AddTaiDataModel();
                                updateTaiData.setData(updateAchievementEvent.getData());
                                updateTaiData.setUserId(waCareCore.getClientModel().getClientID());
                                updateTaiData.setKey(updateAchievementEvent.getKey());
                                updateTaiData.setDataType(waCareCore.getSharePreferencesModel().getBloodPressureType());
                                updateTaiData.setDataTime(updateAchievementEvent.getDataTime());
                                if (updateTaiData.getDataTime() == null) {
                                    String nowStr = waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"),
                                            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                                    updateTaiData.setDataTime(nowStr);
                                } else {
                                    String nowStr = waCareCore.convertTimezoneFormat(updateTaiData.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                                    updateTaiData.setDataTime(nowStr);
                                }
                                patchBloodPressure(updateTaiData, eventType);
                                break;
                            case "newSingleData":
                                // Builds a new record the same way as an edit and posts it. The
                                // "updateSingleData" argument goes only into postBloodPressure's
                                // key parameter.
                                WebviewEventModel newAchievementEvent = new Gson().fromJson(jsonObject.toString(),
                                        new TypeToken<WebviewEventModel<TaiDataAnalysisModel>>() {
                                        }.getType());
                                AddTaiDataModel newTaiData = new AddTaiDataModel();
                                newTaiData.setData(newAchievementEvent.getData());
                                newTaiData.setUserId(waCareCore.getClientModel().getClientID());
                                newTaiData.setKey(newAchievementEvent.getKey());
                                newTaiData.setDataType(waCareCore.getSharePreferencesModel().getBloodPressureType());
                                newTaiData.setDataTime(newAchievementEvent.getDataTime());
                                if (newTaiData.getDataTime() == null) {
                                    String nowStr = waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"),
                                            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                                    newTaiData.setDataTime(nowStr);
                                } else {
                                    String nowStr = waCareCore.convertTimezoneFormat(newTaiData.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                                    newTaiData.setDataTime(nowStr);
                                }
                                postBloodPressure(newTaiData, "updateSingleData");
                                break;
                            case "getSingleWeekAllDataChart":
                                // The week chart is requested with an empty measure time, but the
                                // spinner value is used anyway, as noted in loadBpListByTimeZone.
                                calendarTypeValue = "week";
                                updateWeekLabel();
                                loadBpListByTimeZone(familyId, weekTimeZone.getStartTime(), weekTimeZone.getEndTime(), "", false, "normal", false, "pbListWeekLargeLineChart");
                                break;
                            case "getSingleDayAllData": /*按下圖表 跳到該日*/
                                WebviewEventModel<BpEventModel> webviewEventModel = new Gson().fromJson(jsonObject.toString(),
                                        new TypeToken<WebviewEventModel<BpEventModel>>() {
                                        }.getType());
                                String[] spnMeasureTimeValues = FamilyBloodPressureFamilyWeb.this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
                                // The tapped point's start time becomes the day view.
                                // SimpleDateFormat here uses the default locale and time zone.
                                String dataDateStr = WaCareCore.convertDateFormat(webviewEventModel.getData().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                dayCalendar.setTime(dateFormat.parse(dataDateStr));
                                updateDayCalendar(dayCalendar);
                                reloadDayBpList(spnMeasureTimeValues[spnMeasureTime.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
                                // The flag is sent after the day reload is started, so the page
                                // learns whether to offer edits for this member.
                                webView.loadUrl("javascript: var isMyView = " + isMyView);
                                webView.loadUrl("javascript: $(\"#isMyView\").click()");
                                break;
                            case "deleteSingleData":
                                WebviewEventModel deleteEvent = new Gson().fromJson(jsonObject.toString(), WebviewEventModel.class);
                                // A delete event without a key does nothing.
                                if (deleteEvent.getKey() != null) {
                                    deleteBloodPressure(waCareCore.getClientModel().getClientID(), deleteEvent.getKey());
                                }
                                break;
                            case "intentEditData":
                                break;
                            case "intentDataDetail":
                                linChangeDate.setVisibility(View.GONE);
                                linFilterHeader.setVisibility(View.GONE);
                                // The detail page uses 648/800 of the screen; on a 1600 px screen
                                // that is 1296 px.
                                layoutMain.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * (648) / 800;
                                break;
                            case "goToForum":
                                Intent forumDetailIntent = new Intent(context, FenmeViaQuestionActivity.class);
                                // The forum question id is read from data.CommentId. A missing
                                // field throws JSONException, which the catch below handles before
                                // confirming.
                                String questionId = jsonObject.getJSONObject("data").getString("CommentId");
                                forumDetailIntent.putExtra("healthQuestionId", questionId);
                                DeepLinkModel deepLinkModel = new DeepLinkModel();
                                deepLinkModel.setUtmSource("WaCareApp");
                                deepLinkModel.setUtmMedium("BloodPressure");
                                deepLinkModel.setUtmCampaign("Family");
                                forumDetailIntent.putExtra("deepLinkInfo", deepLinkModel);
                                FamilyBloodPressureFamilyWeb.this.startActivity(forumDetailIntent);
                                break;
                            case "getSingleMonthAllDataChart":
                                calendarTypeValue = "month";
                                updateMonthLabel();
                                String[] spnMeasureTimeValues2 = FamilyBloodPressureFamilyWeb.this.getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
                                loadBpListByTimeZone(familyId, monthTimeZone.getStartTime(), monthTimeZone.getEndTime(),
                                        spnMeasureTimeValues2[spnMeasureTime.getSelectedItemPosition()], false, "normal", false, "pbListMonthLargeLineChart");
                                break;
                            case "selectDateTime":
                                // Starts the chain of date picker, onDateSet's addCalendar branch,
                                // time picker and onTimeSet, which fills in the new entry's date
                                // and time.
                                showDatePicker();
                                break;
                            case "howToMesureBP":
                                tutorialDialog.show(getSupportFragmentManager(), "dialog");
                                break;
                            default:
                                Object lastToast = CommonHelper.lastToast;
                                new CommonHelper().logMessage(logTag, "onJsAlert is not match event", 2);
                                break;
                        }
                    }
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
                // The alert is confirmed even after a caught exception so the page's script
                // continues.
                jsResult.confirm();
                return true;
            }
        });
    }//loadWebView
}
