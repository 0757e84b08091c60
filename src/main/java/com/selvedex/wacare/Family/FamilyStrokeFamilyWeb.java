/*
 * Hosts a single WebView that switches between stroke-care web pages for the user passed in the
 * intent, and talks to those pages in both directions. Pages send JSON messages through JavaScript
 * alert calls, and the activity answers by running javascript: URLs that set a global variable and
 * then click a hidden element so the page reads it. onCreate builds the page URLs and reads the
 * user and today's range; initView then starts the task lookup, opens the add sheet and loads the
 * health education page. Every finished page load goes through checkPage, which picks the toolbar
 * layout from the URL and starts the fetches that fill that page. selectedCalendar and
 * weekTimeZone are shared by the pickers, the weekly education navigation and the init data sent
 * to pages, and webView is replaced on every navigation.
 */
package com.selvedex.wacare.Family;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DatePickerFragment;
import app.dialog.TimePickerDialogFragment;
import app.net.NetworkUtil;
import app.webview.FontWebViewClient;
import app.db.friend.FamilyFriendDao;
import app.display2.PhysiologicalLevelDao;
import app.stroke.api.StrokeApiClient;
import app.family.task.TaskRepository;
import app.api2.FamilyService;
import tai.TaiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.DateTimeFormatUtil;
import com.selvedex.wacare.Family.Model.GetListOptionsModel;
import com.selvedex.wacare.Family.Model.RankinModel;
import com.selvedex.wacare.Family.Model.SitiuationModel;
import com.selvedex.wacare.Family.Model.StrokeJsAlertModel;
import com.selvedex.wacare.Family.Model.StrokeModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.WebCheckListModel;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Optional;
import stream.ListStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Implements both picker callbacks so a date chosen in showDatePicker returns to onDateSet, which
 * opens the time picker, whose result arrives in onTimeSet and is pushed into the page.
 */
public class FamilyStrokeFamilyWeb extends AppCompatActivity implements DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {

    /**
     * Used both as the log tag and as the fragment tag for the date and time pickers.
     */
    private String TAG = "===FamilyStrokeFamilyWeb";
    /**
     * Recreated by loadWebView on every navigation, so a network callback that returns later calls
     * loadUrl on whichever instance is current at that moment, not the one that started the
     * request.
     */
    private WebView webView;
    private FamilyFriendDao familyFriendDao;
    private Long strokeKey = null;
    /**
     * The page URLs below are filled in initUrls as base URL plus path. checkPage, onBackClick and
     * onShareClick compare them with webView.getUrl() by exact string equality to tell which page
     * is showing.
     */
    private String healthEducationUrl;
    private String homeUrl;
    private String smokingUrl;
    private String situationUrl;
    private String chartUrl;
    /**
     * Stays null until getSystemTask finds a prognosis task, so the rankin option in the add sheet
     * does nothing before that request returns.
     */
    private String rankinTaskUrl;
    private String rankScaleUrl;
    /**
     * The type and status strings are sent as query values to the stroke API. The four ids ending
     * in Id are passed to putStrokeList as webViewId, and each one selects a different follow-up
     * after a successful save.
     */
    private String smokeType = "Smoke";
    private String strokeLevelType = "StrokeLevel";
    private String strokeDataType = "Stroke";
    private String normalStatus = "normal";
    private String abortStatus = "abort";
    private String strokePrognosisSubType = "Stroke_Prognosis";
    private String scaleRankinId = "scaleRankin";
    private String updateSmokeNumberId = "updateSmokeNumber";
    private String smokeId = "smoke";
    private String scaleRankinStatueId = "scaleRankinStatue";
    /**
     * Injected into pages as the global perspective variable next to chart and ranking data.
     */
    private String perspective = "family";
    /**
     * Today's bounds from initChartTime; the detailChart event uses them as the default chart
     * range.
     */
    private String chartStartTime;
    private String chartEndTime;
    /**
     * Reassigned on every getWebViewInitDataModel call from selectedCalendar, and then read by the
     * history weekly education fetch. The init data must therefore be sent before that fetch uses
     * this field.
     */
    private TimeZoneModel weekTimeZone;
    /**
     * The first task with the Stroke_Prognosis subtype; onAddStrokeDataClick opens the add sheet
     * only while this is set and has a task URL.
     */
    private TaskGetInfoModel strokeTask;
    /**
     * Reset to 0 at the start of every smoke-type getStrokeList call, then increased by each
     * normal record while the chart page is showing.
     */
    private int smokeCount = 0;
    private UserInfoModel userInfo;
    /**
     * lastKey, pageSize and isDesc are fixed paging arguments for the history page request in
     * getSituationTaiData.
     */
    private long lastKey = -1L;
    private int  pageSize = 394;
    private boolean  isDesc = true;
    private Context context;
    private WaCareCore core;
    /**
     * Today's bounds from initUserInfo; checkPage uses them to load the day's smoke records when
     * the chart page opens.
     */
    private String todayStartTime;
    private String todayEndTime;
    /**
     * Moved by the date and time pickers and by the week offsets of
     * changeWeeklyEducationVideoList. showAddDialog resets it to now, so week navigation restarts
     * from the current week each time the sheet opens.
     */
    private Calendar selectedCalendar = Calendar.getInstance();
    private int dayOfWeek;
    /**
     * Last payload from the current-week fetch; resetWeeklyEducationList clears its read and
     * finish flags and sends it back to the page.
     */
    private WeeklyEducationModel weeklyEducationModel;
    /**
     * Never changed in this class, so the init data sent to pages carries false here.
     */
    private boolean isMyView = false;
    /**
     * Kept so setKeyboardListener can remove the previous listener before adding one for a new
     * WebView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * ButterKnife fills these bound views in onCreate, so they stay null until after
     * setContentView and bind.
     */
    @BindView(R.id.root_view)
    FrameLayout rootView;

    @BindView(R.id.fl_FamilyStrokeMainToolBar)
    FrameLayout flFamilyStrokeMainToolBar;

    @BindView(R.id.iv_FamilyStrokeMainBack)
    ImageView ivFamilyStrokeMainBack;

    @BindView(R.id.tv_FamilyStrokeMainTitle)
    TextView tvFamilyStrokeMainTitle;

    @BindView(R.id.iv_addStrokeData)
    ImageView ivAddStrokeData;

    /**
     * checkPage shows child 1 on the chart and rankin task pages and child 0 on every other page.
     * The updateWeeklyEducationVideo event hides the whole switcher while a patch is in flight.
     */
    @BindView(R.id.vs_addORCancel)
    ViewSwitcher vsAddORCancel;

    @BindView(R.id.fl_FamilyStrokeMainWeb)
    FrameLayout flFamilyStrokeMainWeb;

    @BindView(R.id.lin_shadow_bottom)
    LinearLayout linShadowBottom;

    @BindView(R.id.fl_FamilyStrokeMainShare)
    FrameLayout flFamilyStrokeMainShare;

    @BindView(R.id.tv_FamilyStrokeMainShare)
    TextView tvFamilyStrokeMainShare;

    @BindView(R.id.tv_canncel)
    TextView tvCanncel;

    /**
     * Shown in onPageStarted and hidden in onPageFinished and when a weekly education fetch
     * completes.
     */
    @BindView(R.id.pb_FamilyStrokeMain)
    ProgressBar pbFamilyStrokeMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        // When the stored screenshot preference is true, FLAG_SECURE is set on the window, which
        // stops screenshots and screen recording of this activity.
        if (getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
                .getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // bind must follow setContentView because it looks the views up in the inflated layout.
        setContentView(R.layout.activity_family_stroke_family_web);
        ButterKnife.bind(this);
        // initUrls and initUserInfo must run before initView, because initView loads
        // healthEducationUrl and its network calls read userInfo.
        initUrls();
        initUserInfo();
        initView();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ivFamilyStrokeMainBack.performClick();
        }
        return false;
    }

    /**
     * Installs one global layout listener on the root view that flips the WebView's touch handling
     * when the soft keyboard appears or disappears. Any earlier listener is removed first, because
     * each loadWebView call creates a new WebView and the old listener still refers to the old
     * one.
     */
    private void setKeyboardListener(WebView webView){
        if (webView == null) {
            return;
        }
        if (keyboardLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = ()->{

            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Worked example: a root height of 2000 px and r.bottom of 1200 give a keypad height
            // of 800, which is above 300 (15 percent), so the keyboard counts as open. An r.bottom
            // of 1950 gives 50, so it counts as closed.
            int screenHeight = rootView.getRootView().getHeight();
            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                setWebViewTouch(webView,false);

            }
            else {
                // keyboard is closed
                setWebViewTouch(webView,true);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // Starts in the keyboard-closed mode until the first layout pass reports otherwise.
        setWebViewTouch(webView,true);
    }

    /**
     * Calls requestDisallowInterceptTouchEvent on the WebView, which tells its parents whether
     * they may intercept the touch. It returns false so the WebView still handles the event
     * itself.
     */
    private static boolean onWebViewTouch(WebView webView, boolean finalOnOff, View view, MotionEvent event) {
        webView.requestDisallowInterceptTouchEvent(finalOnOff);
        return false;
    }
    /**
     * Each call replaces the WebView's touch listener, so only the latest on/off value applies.
     * true keeps parents from intercepting; false lets them intercept while the keyboard is open.
     */
    private void setWebViewTouch(WebView webView,boolean onOff){
        webView.setOnTouchListener(
                (view, event) -> onWebViewTouch(webView, onOff, view, event));
    }

    private void initUrls(){
        context = this;
        // Besides building the URLs, this sets context and the friend DAO used later to look up
        // nicknames for other users' records.
        familyFriendDao = FamilyFriendDataBase.getInstance(getApplicationContext()).familyFriendDao();
        healthEducationUrl = core.getUrlConfig().getWebViewUrl() + core.getUrlConfig().getStrokeWebHealthEducation();
        homeUrl = core.getUrlConfig().getWebViewUrl() + core.getUrlConfig().getStrokeWebHome();
        smokingUrl = core.getUrlConfig().getWebViewUrl() + core.getUrlConfig().getStrokeWebSmoking();
        situationUrl = core.getUrlConfig().getWebViewUrl() + core.getUrlConfig().getStrokeWebSitiuation();
        chartUrl = core.getUrlConfig().getWebViewUrl() + core.getUrlConfig().getStrokeWebChart();
        rankScaleUrl = core.getUrlConfig().getWebViewUrl() + core.getUrlConfig().getStrokeWebRankScale();
    }

    private void initUserInfo(){
        // userInfo stays null when the intent has no such extra. Almost every request in this
        // class reads userInfo.getUserId(), so the caller has to supply it.
        if (getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
        }

        // Today's local midnight is converted by core into the target time format, and the end of
        // that day is derived from the converted start.
        String startDateTime = WaCareCore.getFormattedNow("yyyy-MM-dd")+"T00:00:00";
        todayStartTime = core.convertTimezoneFormat(startDateTime, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss");
        todayEndTime = core.getEndOfDay(todayStartTime, "yyyy-MM-dd'T'HH:mm:ss");
    }

    private void initView(){
        // With a 2000 px screen the toolbar gets 150 px and the web area 1770 px, 1920 px in all;
        // checkPage reapplies these ratios on every non-chart page.
        flFamilyStrokeMainToolBar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*3/40;
        flFamilyStrokeMainWeb.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*177/200;

        vsAddORCancel.setDisplayedChild(0);
        // getSystemTask runs in the background, so the add sheet shown next may open before
        // rankinTaskUrl is known.
        getSystemTask();
        initChartTime();
        showAddDialog();
        loadWebView(healthEducationUrl);
    }

    private void initListeners(){
        ivFamilyStrokeMainBack.setOnClickListener(this::onBackClick);
        tvFamilyStrokeMainShare.setOnClickListener(this::onShareClick);
        ivAddStrokeData.setOnClickListener(this::onAddStrokeDataClick);
        tvCanncel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Each navigation clears the container and destroys the old WebView before building a fresh
     * one, so injected globals and page state do not carry over between pages.
     */
    private void loadWebView(String url){
        flFamilyStrokeMainWeb.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        LinearLayout.LayoutParams parame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        // The WebView is built with the application context rather than the activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(parame);
        flFamilyStrokeMainWeb.addView(webView);


        // 網頁都不要快取讀取資料
        webView.getSettings( ).setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允許執行 js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        // Rebinds the keyboard listener and touch listener to the new WebView.
        setKeyboardListener(webView);

        // onPageFinished hides the spinner and hands the final URL to checkPage, which sets up the
        // toolbar and starts the data requests for that page. onPageStarted brings the spinner in
        // front of the web content.
        webView.setWebViewClient(new FontWebViewClient(this){
            @Override
            public void onPageFinished(WebView view, String url) {
                pbFamilyStrokeMain.setVisibility(View.GONE);

                // Both measure specs are UNSPECIFIED with size 0, so the WebView measures at its
                // natural size before checkPage changes the container heights.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(widthMeasureSpec, heightMeasureSpec);

                checkPage(url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbFamilyStrokeMain.bringToFront();
                pbFamilyStrokeMain.setVisibility(View.VISIBLE);
            }
        });

        // Every request from this WebView carries this fixed user agent string, which ends in an
        // /ON_WEBVIEW token; it is set before loadUrl so the first request already uses it.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);

        // Alerts from the page are used as a message channel, not shown. Each message is a JSON
        // object whose eventType, or failing that scaleType, picks the action, and the alert is
        // always confirmed and reported as handled so no dialog appears.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result){
                if (message!=null){
                    try {
                        // A message that is not valid JSON throws JSONException, is only printed,
                        // and still reaches result.confirm below.
                        JSONObject msgObj = new JSONObject(message);
                        StrokeJsAlertModel strokeJsAlertModel = new Gson().fromJson(msgObj.toString(), new TypeToken<StrokeJsAlertModel>() {
                        }.getType());
                        // eventType wins over scaleType; the scale branch runs only when eventType
                        // is empty, and an eventType with no matching case does nothing.
                        if (core.isNotEmpty(strokeJsAlertModel.getEventType())){
                            switch (strokeJsAlertModel.getEventType()){
                                case "selectDateTime":
                                    // Starts the date picker, then time picker chain; its result
                                    // ends up in onTimeSet.
                                    showDatePicker();
                                    break;
                                case "updateSmokeNumber":
                                    // A missing smoke count shows a toast and sends no request.
                                    if (strokeJsAlertModel.getData().getSmokeNum()!=null){
                                        putStrokeList(strokeJsAlertModel.getData(),updateSmokeNumberId);
                                    }else {
                                        Toast.makeText(context,getString(R.string.familyStrokeMyWeb_toast_smokeNumber), Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "rankingScale":
                                    putStrokeList(strokeJsAlertModel.getData(),scaleRankinStatueId);
                                    break;
                                case "smoke":
                                    putStrokeList(strokeJsAlertModel.getData(),smokeId);
                                    break;
                                case "changeChartDate"://選取起始、結束時間
                                    // Loads smoke records for the range the page sent, not the
                                    // range stored on the activity.
                                    getStrokeList(strokeJsAlertModel.getData().getStartTime(),strokeJsAlertModel.getData().getEndTime(),normalStatus,smokeType);
                                    break;
                                case "detailChart":// 點開折線圖箭頭
                                    getStrokeList(chartStartTime,chartEndTime,normalStatus,smokeType);
                                    break;
                                case "changeWeeklyEducationVideoList":

                                    WebviewEventModel<WeeklyEducationModel> webviewEventModel = new Gson().fromJson(msgObj.toString(), new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {
                                    }.getType());

                                    // The week offset from the page is added to selectedCalendar;
                                    // for example, -1 moves it back one week and 1 forward one.
                                    selectedCalendar.add(Calendar.WEEK_OF_MONTH,webviewEventModel.getData().getOptions());//注意，會影響日曆顯示

                                    // sendInitData recomputes weekTimeZone for the new week and
                                    // reports whether it is the current one. The current week uses
                                    // the live endpoint; any other week is fetched for the range
                                    // sendInitData just stored.
                                    if (sendInitData().getIsCurrentWeek()){
                                        getCurrentWeeklyEducationList(userInfo.getUserId());
                                    }else {
                                        getHistoryWeeklyEducationList(userInfo.getUserId(),weekTimeZone,1);
                                    }
                                    break;
                                case "updateWeeklyEducationVideo":
                                    WebviewEventModel<WeeklyEducationModel> webviewEventModelWeeklyEducationModel = new Gson().fromJson(msgObj.toString(), new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {
                                    }.getType());
                                    // The record is tagged with the viewed user's id before the
                                    // patch. The add/cancel switcher stays hidden until a page
                                    // load shows it again through checkPage, or the patch fails.
                                    webviewEventModelWeeklyEducationModel.getData().setUserId(userInfo.getUserId());
                                    vsAddORCancel.setVisibility(View.GONE);
                                    apiPatchWeeklyEducationList(webviewEventModelWeeklyEducationModel.getData());
                                    break;
                            }
                        }else if (core.isNotEmpty(strokeJsAlertModel.getScaleType())){
                            // A score message becomes a StrokeLevel record stamped with the
                            // converted current time, with the client's name as memo and normal
                            // status. Saving it with scaleRankinId reloads the home page on
                            // success.
                            StrokeModel strokeModel = new StrokeModel();
                            strokeModel.setDataType(strokeLevelType);
                            strokeModel.setDataTime(core.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));
                            strokeModel.setMemo(core.getClientModel().getClientName());
                            strokeModel.setHistoryStatus(normalStatus);
                            strokeModel.setStrokeLevel(strokeJsAlertModel.getScore());
                            putStrokeList(strokeModel,scaleRankinId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Confirming lets the page's script continue after its alert call.
                result.confirm();
                return true;
            }

        });
    }

    /**
     * Sends the page's weekly education record to the server under the Stroke category. Logging
     * runs before the null check, so a null argument is still logged.
     */
    private void apiPatchWeeklyEducationList(WeeklyEducationModel weeklyEducationModel) {
        new CommonHelper().logMessage(TAG, "apiPatchWeeklyEducationList weeklyEducationModel: "+new Gson().toJson(weeklyEducationModel), 2);
        if (weeklyEducationModel==null){
            return;
        }

        ApiObserver<HttpResult> httpResultApiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(TAG, "apiPatchWeeklyEducationList result:" + new Gson().toJson(result), 2);
                if (result.getStatusCode()>0){
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage(TAG, "apiPatchWeeklyEducationList error:" + e, 2);
                // A failed patch shows the add/cancel switcher again. runOnUiThread keeps the view
                // change on the main thread whichever thread delivers the error.
                runOnUiThread(() -> vsAddORCancel.setVisibility(View.VISIBLE));
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().saveWeeklyEducation(httpResultApiObserver,weeklyEducationModel, "Stroke",true);
    }

    private void showDatePicker() {
        // The picker starts from selectedCalendar and also receives the current time.
        DatePickerFragment.newInstance(TAG,null,System.currentTimeMillis(),selectedCalendar).show(getSupportFragmentManager(),TAG);
    }

    @Override
    public void onDateSet(DatePickerFragment fragment, int year, int month, int day) {

        // Writes the chosen date into the shared calendar, then asks for the time so both parts
        // end up in one Calendar.
        selectedCalendar.set(year,month,day);

        showTimePicker();
    }

    private void showTimePicker() {
        TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(TAG,true,selectedCalendar);
        timePickerDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment fragment, int hourOfDay, int minute) {
        selectedCalendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
        selectedCalendar.set(Calendar.MINUTE,minute);

        String fullTimeDate = DateTimeFormatUtil.formatCalendar(selectedCalendar,"yyyy-MM-dd'T'HH:mm:ss");
        Map<String, String> dateTimeJsonMap= new HashMap<String, String>();
        dateTimeJsonMap.put("localTime", DateTimeFormatUtil.formatDateTimeWithWeekday(core,selectedCalendar,true));
        dateTimeJsonMap.put("UTCTime",core.convertTimezoneFormat(fullTimeDate, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));

        webView.loadUrl("javascript: var addTimeStamp = "+new Gson().toJson(dateTimeJsonMap));
        webView.loadUrl("javascript: $(\"#changeDataDate\").click()");

        // Only on the chart page does the choice also refresh the smoke records. The range runs
        // from the chosen time, converted, to the end of that day, so a choice of 14:30 skips
        // records before 14:30.
        if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(chartUrl)){
            String startTime = core.convertTimezoneFormat(fullTimeDate, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss");
            String endTime = core.getEndOfDay(startTime, "yyyy-MM-dd'T'HH:mm:ss");
            getStrokeList(startTime,endTime,normalStatus,smokeType);
        }

    }

    /**
     * Tags the record with the client as author and the viewed user as family member. webViewId
     * picks the follow-up step after a successful save.
     */
    private void putStrokeList(StrokeModel strokeModel, String webViewId){
        // The client is stored as the record's user and the viewed person as its family member.
        strokeModel.setUserId(core.getClientModel().getClientID());
        strokeModel.setFamilyId(userInfo.getUserId());

        ApiObserver apiObserver = new ApiObserver<HttpResult<TaiDataResultModel<StrokeModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<StrokeModel>> result) {
                // When the save returns a payload, its key is stored and its nickname set: the
                // client's own name if the client wrote the record, otherwise the friend nickname
                // or an empty string.
                if (result.getStatusCode()>0 && (result.getPayLoad()!=null) && core.isNotEmpty(result.getPayLoad().toString())){
                    strokeKey = result.getPayLoad().getKey();
                    if (result.getPayLoad().getUserUID().equals(core.getClientModel().getClientID())){
                        result.getPayLoad().setNickName(core.getClientModel().getClientName());
                    }else {
                        result.getPayLoad().setNickName(Optional.ofNullable(familyFriendDao.getByUserId(result.getPayLoad().getUserUID())).map(FamilyFriend::getNickname).orElse(""));
                    }
                }
                // The follow-up depends only on a positive status code, not on the payload.
                // scaleRankinId reloads the home page, updateSmokeNumberId opens the smoking page,
                // smokeId refreshes that day's records, and scaleRankinStatueId has no follow-up.
                if (result.getStatusCode()>0) {
                    if (webViewId.equals(scaleRankinId)){
                        loadWebView(homeUrl);
                    }else if (webViewId.equals(updateSmokeNumberId)){
                        loadWebView(smokingUrl);
                    }else if (webViewId.equals(smokeId)){
                        try {
                            // Only the date part before T is kept, so a record at any hour queries
                            // its whole day from 00:00:00 to 23:59:59, each bound run through
                            // parseDate, parseSlashDate and formatIsoDate.
                            getStrokeList(core.formatIsoDate(core.parseSlashDate(core.parseDate(strokeModel.getDataTime().split("T")[0] + "T00:00:00", "yyyy-MM-dd'T'HH:mm:ss"))),core.formatIsoDate(core.parseSlashDate(core.parseDate(strokeModel.getDataTime().split("T")[0] + "T23:59:59", "yyyy-MM-dd'T'HH:mm:ss"))),normalStatus,smokeType);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failed save clears the page's strokeStatus global and reruns its chart init,
                // whatever webViewId was passed.
                webView.loadUrl("javascript: "+"var strokeStatus = []");
                webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
            }

            @Override
            public void onComplete() {
            }
        };

        StrokeApiClient.getInstance().putStroke(apiObserver,strokeModel,false);
    }

    /**
     * Fetches one page of level history for the viewed user, adds a display color, label, date and
     * time to each entry from the level table stored on the device, and injects the list as
     * situationTaiData.
     */
    private void getSituationTaiData(){

        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {


            // The model's numeric level, as a string, is the key into the level table; its value
            // is a JSON array string whose first element holds colorCode and
            // physiologicaLevelValue. For example, level 2 reads key "2". If parsing fails, the
            // fields set so far stay and the rest stay empty.
            private void setDataLevel(JSONObject physiologicaLevelObj,TaiDataResultModel model) {
                try {
                    model.setDataLevelColor(new JSONObject(new JSONArray(physiologicaLevelObj.getString(Integer.toString(model.getPhysiologicaLevel()))).getString(0)).getString("colorCode"));
                    model.setDataLevelStr(new JSONObject(new JSONArray(physiologicaLevelObj.getString(Integer.toString(model.getPhysiologicaLevel()))).getString(0)).getString("physiologicaLevelValue"));
                    model.setDataLevelDate(core.formatDateLabel(model.getTime(), "yyyy-MM-dd'T'HH:mm:ss",true,true, "yyyy-MM-dd",false));
                    model.setDataLevelLocalTime(WaCareCore.convertDateFormat(model.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> result) {
                List<TaiDataResultModel<SitiuationModel>> list = new ArrayList<>();

                if (result.getStatusCode()>0 && result.getPayLoad().size()>0) {
                    JSONObject taiModel;
                    try {
                        taiModel = new JSONObject(new Gson().toJson(result.getPayLoad()));

                        // The payload is nested as user id, then the stroke type key from
                        // preferences, then an array; getString returns the array as text, which
                        // is parsed again.
                        JSONArray userUidArr = new JSONArray(taiModel.getJSONObject(userInfo.getUserId()).getString(core.getSharePreferencesModel().getStrokeType()));
                        list = new Gson().fromJson(userUidArr.toString(), new TypeToken<List<TaiDataResultModel<SitiuationModel>>>() {
                        }.getType());
                        JSONObject physiologicaLevelObj = new JSONObject(new PhysiologicalLevelDao(context.getApplicationContext()).loadLevel());

                        // Only the Stroke section of the stored level table is used.
                        JSONObject physiologicalLevel = new JSONObject(physiologicaLevelObj.getString(strokeDataType));

                        ListStream.of(list).forEach(stateModel -> setDataLevel(physiologicalLevel,stateModel));

                        // The list is assigned first and the init element clicked second so the
                        // page renders the new data.
                        webView.loadUrl("javascript: " + "var situationTaiData = " + new Gson().toJson(list));
                        webView.loadUrl("javascript: document.getElementById(\"initSituationTaiData\").click()");

                    } catch (JSONException e) {
                        // Any parse failure, and any empty or failed payload in the else branch,
                        // leaves the page with an empty situationTaiData list.
                        e.printStackTrace();
                        webView.loadUrl("javascript: "+"var situationTaiData = []");
                        webView.loadUrl("javascript: document.getElementById(\"initSituationTaiData\").click()");
                    }
                }else {
                    webView.loadUrl("javascript: "+"var situationTaiData = []");
                    webView.loadUrl("javascript: document.getElementById(\"initSituationTaiData\").click()");
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(apiObserver,userInfo.getUserId(),strokeDataType,lastKey,pageSize,isDesc,"",false,"");
    }

    /**
     * Loads stroke records of the given type and status for a time range, from the client's
     * perspective about the viewed user, and pushes them to whichever page is showing. The chart
     * page receives only a total smoke count; other pages receive the whole result as strokeChart.
     */
    private void getStrokeList(String startTime,String endTime,String status,String type){

        String perspectiveUid = core.getClientModel().getClientID();
        if (type.equals(smokeType)){
            // The counter is reset before the request, so a reply that finds no records reports 0.
            smokeCount = 0;
        }

        ApiObserver<HttpResult<List<StrokeModel>>> apiObserver = new ApiObserver<HttpResult<List<StrokeModel>>>() {
            private void setNickNameAndTime(String type, StrokeModel model) {
                // Records written by the client get the client's name; others get the friend
                // nickname from the local DAO, or an empty string when the friend is unknown.
                model.setNoteNickName(model.getFamilyId().equals(core.getClientModel().getClientID())? core.getClientModel().getClientName():Optional.ofNullable(familyFriendDao.getByUserId(model.getFamilyId())).map(FamilyFriend::getNickname).orElse(""));
                try {
                    model.setDataDate(core.formatDateLabel(model.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss",true,true,"yyyy-MM-dd",false));
                    model.setTiming(WaCareCore.convertDateFormat(model.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    // Only normal-status smoke records add to the total, and only while the chart
                    // page is showing; for example, records with 3, 2 and 5 give 10.
                    if (type.equals(smokeType) && model.getStatus().equals(normalStatus) && core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(chartUrl)){
                        smokeCount +=model.getSmokeNum().intValue();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<List<StrokeModel>> result) {
                if (result.getStatusCode() > 0 && result.getPayLoad().size()>0 ){
                    ListStream.of(result.getPayLoad()).forEach(strokeModel -> setNickNameAndTime(type,strokeModel));
                    if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(chartUrl)){

                        // The total is sent as a quoted string, so the page receives '10' rather
                        // than a number.
                        webView.loadUrl("javascript: " + "var smokeNumber = '" + smokeCount + "' ");
                        webView.loadUrl("javascript: document.getElementById(\"initSmokeNumber\").click()");
                    }else {
                        webView.loadUrl("javascript: " + "var strokeChart = " + new Gson().toJson(result));
                        webView.loadUrl("javascript: " + "var perspective = '" + perspective + "' ");
                        webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
                    }
                }else {
                    if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(chartUrl)){
                        webView.loadUrl("javascript: " + "var smokeNumber = '" + smokeCount + "' ");
                        webView.loadUrl("javascript: document.getElementById(\"initSmokeNumber\").click()");
                    }else {
                        webView.loadUrl("javascript: " + "var strokeChart = []");
                        webView.loadUrl("javascript: " + "var perspective = '" + perspective + "' ");
                        webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // On a failed request the chart page gets the current count, which is 0 after the
                // reset for smoke-type calls. The type then decides which list is cleared:
                // strokeChart for smoke, strokeRankinScale for any other type.
                if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(chartUrl)){
                    webView.loadUrl("javascript: " + "var smokeNumber = '" + smokeCount + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initSmokeNumber\").click()");
                }
                if (type.equals(smokeType)){
                    webView.loadUrl("javascript: " + "var strokeChart = []");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
                }else {
                    webView.loadUrl("javascript: " + "var strokeRankinScale = []");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeRankinScale\").click()");
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // The records come from the smoke list endpoint for every type, with the type passed as a
        // parameter.
        StrokeApiClient.getInstance().getSmokeList(apiObserver,perspectiveUid, userInfo.getUserId(),startTime,endTime,type,false);
    }

    /**
     * Loads StrokeLevel scale records for the viewed user, adds a nickname and date labels, and
     * injects them as strokeRankinScale. The request asks for DESC order by key with a value of
     * 10.
     */
    private void getStrokeRankingList(){
        String perspectiveUid = core.getClientModel().getClientID();

        ApiObserver<HttpResult<RankinModel>> apiObserver = new ApiObserver<HttpResult<RankinModel>>() {
            private void setNickNameAndTime(StrokeModel model) {
                model.setNoteNickName(model.getFamilyId().equals(core.getClientModel().getClientID())? core.getClientModel().getClientName():Optional.ofNullable(familyFriendDao.getByUserId(model.getFamilyId())).map(FamilyFriend::getNickname).orElse(""));
                try {
                    // Records without a dateTime keep empty date and time labels instead of
                    // raising a parse error.
                    if (core.isNotEmpty(model.getDateTime())){
                        model.setDataDate(core.formatDateLabel(model.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss",true,true,"yyyy-MM-dd", false));
                        model.setTiming(WaCareCore.convertDateFormat(model.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<RankinModel> result) {
                // A result whose data prints as empty gets an empty list injected, so the page
                // still runs its init.
                if (result.getStatusCode()>0 && core.isNotEmpty(result.getPayLoad().getData().toString())){
                    ListStream.of(result.getPayLoad().getData()).forEach(rankinModel -> setNickNameAndTime(rankinModel));
                    webView.loadUrl("javascript: "+"var strokeRankinScale = "+new Gson().toJson(result.getPayLoad().getData()));
                    webView.loadUrl("javascript: "+"var perspective = '"+perspective+"' ");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeRankinScale\").click()");
                }else {
                    webView.loadUrl("javascript: "+"var strokeRankinScale = []");
                    webView.loadUrl("javascript: "+"var perspective = '"+perspective+"' ");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeRankinScale\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        StrokeApiClient.getInstance().getRankingList(apiObserver,perspectiveUid, userInfo.getUserId(),"DESC","false",10,strokeLevelType,"key",false);
    }

    /**
     * Requests up to 20 SURVEY tasks with a fixed field list and keeps the first prognosis task.
     * Its URL becomes rankinTaskUrl once every "xx" in it is replaced with the viewed user's id
     * and &TASKID= plus the system task id is appended.
     */
    private void getSystemTask(){
        GetListOptionsModel getListOptionsModel = new GetListOptionsModel();
        getListOptionsModel.setFields("key,systemTaskId,taskTitle,openTime,closeTime,taskUrl,taskType,taskContent,isDaily,isFollowing,isPhotoRequired,taskSubType");
        getListOptionsModel.setTaskType("SURVEY");
        getListOptionsModel.setLimit(20);

        ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>>() {
            private boolean isPrognosisTask(TaskGetInfoModel model) {
                return model.getTaskSubType().equals(strokePrognosisSubType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TaskGetInfoModel>>> result) {
                if (result.getStatusCode()>0 && core.isNotEmpty(result.getPayLoad().toString())
                        && core.isNotNull(result.getPayLoad().getData().size()>0)){
                    strokeTask = ListStream.of(result.getPayLoad().getData()).filter(taskModel -> isPrognosisTask(taskModel)).findFirst().orElse(null);
                    // no prognosis task in the list: keep the rankin task url unset
                    if (strokeTask != null){
                        // Inside the null check the Optional can only default the system task id;
                        // a task with no id yields a URL ending in &TASKID=.
                        rankinTaskUrl = strokeTask.getTaskUrl().replace("xx", userInfo.getUserId()) + "&TASKID="
                                + Optional.ofNullable(strokeTask).map(TaskGetInfoModel::getSystemTaskId).orElse("");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        TaskRepository.getInstance().loadListOptions(apiObserver,getListOptionsModel,true);
    }

    /**
     * Builds today's bounds, 00:00:00 and 23:59:59, and converts each through parseDate,
     * parseSlashDate and formatIsoDate. If parsing fails, the fields keep the unconverted strings
     * from the first two assignments.
     */
    private void initChartTime(){
        try {
            chartStartTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            chartEndTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
            chartStartTime = core.formatIsoDate(core.parseSlashDate(core.parseDate(chartStartTime, "yyyy-MM-dd'T'HH:mm:ss")));
            chartEndTime = core.formatIsoDate(core.parseSlashDate(core.parseDate(chartEndTime, "yyyy-MM-dd'T'HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showAddDialog() {
        // Resetting here makes every opening of the sheet put week navigation and the pickers back
        // to now.
        selectedCalendar = Calendar.getInstance();
        Dialog bottomSheetDialog = new Dialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.activity_family_stroke_myweb_dialog, null, false);
        //去掉Dialog的title
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //設置彈層內容用sheetView這個view,背景透明
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout strokeDialogContent = (LinearLayout)bottomSheetDialog.findViewById(R.id.strokeDialogContent);
        LinearLayout ll_addRankin = (LinearLayout)bottomSheetDialog.findViewById(R.id.ll_addRankin);
        LinearLayout ll_addSmokeNumber = (LinearLayout)bottomSheetDialog.findViewById(R.id.ll_addSmokeNumber);
        LinearLayout ll_addStatus = (LinearLayout)bottomSheetDialog.findViewById(R.id.ll_addStatus);
        LinearLayout ll_addArticle = (LinearLayout)bottomSheetDialog.findViewById(R.id.ll_addArticle);
        // The status option is hidden, so the sheet offers article, rankin and smoke number.
        ll_addStatus.setVisibility(View.GONE);

        // With a 2000 x 1080 px screen the sheet content is 600 px high (30 percent) and 990 px
        // wide.
        strokeDialogContent.getLayoutParams().height=core.loadScreenInfo().getScreenHeight()*240/800;
        strokeDialogContent.getLayoutParams().width=core.loadScreenInfo().getScreenWidth()*11/12;

        // Each option loads its page first and then dismisses the sheet.
        ll_addArticle.setOnClickListener(v -> {
            //跳到衛教推薦
            onAddArticleClick(bottomSheetDialog,v);
        });

        ll_addRankin.setOnClickListener(v -> {
            //跳到填寫量表
            onAddRankinClick(bottomSheetDialog,v);
        });

        ll_addSmokeNumber.setOnClickListener(v -> {
            //跳到紀錄抽菸數量
            onAddSmokeNumberClick(bottomSheetDialog,v);
        });

        bottomSheetDialog.show();
    }

    /**
     * Computes the week that selectedCalendar falls in, stores it in weekTimeZone, and builds the
     * labels and current-week flag sent to pages as init data.
     */
    private WebViewInitDataModel getWebViewInitDataModel() {

        weekTimeZone = setUTCTimeZoneFromCalendar(selectedCalendar,"week");

        // If the week start cannot be parsed, cal keeps the current time and the weekday label
        // describes today instead.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String lowerDate = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        try {
            cal.setTime(sdf.parse(lowerDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for Saturday
        // before getWeekdayName.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String weeklyEducationVideoFullStr = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")+" ("+core.getWeekdayName(dayOfWeek)+")";
        String weeklyEducationVideoDate = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM.dd");

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; //请注意 Java的月份计数为"0"底。
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's date is rebuilt as zero-padded local midnight; for example, month index 0
        // becomes 01, and day 5 becomes 05.
        String fullTimeNoZoneDate = Integer.toString(year)+"-"+String.format("%02d", month)+"-"+String.format("%02d", day)+"T"+"00:00:00";

        TimeZoneModel curWeekTimeZone = core.getTimeZoneModelForPeriod(fullTimeNoZoneDate,"yyyy-MM-dd'T'HH:mm:ss");

        String currentTimeStart = curWeekTimeZone.getStartTime();
        String lowerDateTime = weekTimeZone.getStartTime();
        String currentTimeStartDate = currentTimeStart.split("T")[0];
        String lowerDateTimeDate = lowerDateTime.split("T")[0];
        // Only the date parts of the two week starts are compared, so differing times in the
        // strings do not matter.
        boolean isCurrentWeek = currentTimeStartDate.equals(lowerDateTimeDate);
        new CommonHelper().logMessage(TAG, "isCurrentWeek:"+isCurrentWeek+ ",curWeekTimeZone.getStartTime():"+curWeekTimeZone.getStartTime() +"\n,timeZoneUTCModelWeek.getStartTime():"+weekTimeZone.getStartTime(), 2);
        WebViewInitDataModel webViewInitDataModel = new WebViewInitDataModel();
        webViewInitDataModel.setIsMyView(isMyView);
        webViewInitDataModel.setIsCurrentWeek(isCurrentWeek);
        webViewInitDataModel.setWeeklyEducationVideoDate(weeklyEducationVideoDate);
        webViewInitDataModel.setWeeklyEducationVideoFullStr(weeklyEducationVideoFullStr);
        new CommonHelper().logMessage(TAG, "webViewInitDataModel:"+new Gson().toJson(webViewInitDataModel), 2);
        return webViewInitDataModel;
    }

    /**
     * Pushes the init data to the page as window.initDataObj and clicks #initData. The model is
     * returned so callers can choose between the current and history weekly education fetches.
     */
    private WebViewInitDataModel sendInitData() {
        WebViewInitDataModel webViewInitDataModel = getWebViewInitDataModel();

        new CommonHelper().logMessage(TAG, new Gson().toJson(webViewInitDataModel), 1);
        webView.loadUrl("javascript: window.initDataObj = "+ new Gson().toJson(webViewInitDataModel));
        webView.loadUrl("javascript: $(\"#initData\").click()");
        return webViewInitDataModel;
    }

    private void onAddArticleClick(Dialog bottomSheetDialog, View view) {
        if (core.isNotEmpty(healthEducationUrl)){
            loadWebView(healthEducationUrl);
        }
        bottomSheetDialog.dismiss();
    }
    /**
     * If getSystemTask has not yet produced a URL, the sheet just closes without navigating.
     */
    private void onAddRankinClick(Dialog bottomSheetDialog, View view) {
        if (core.isNotEmpty(rankinTaskUrl)){
            loadWebView(rankinTaskUrl);
        }
        bottomSheetDialog.dismiss();
    }
    private void onAddSmokeNumberClick(Dialog bottomSheetDialog, View view) {
        loadWebView(chartUrl);
        bottomSheetDialog.dismiss();
    }
    /**
     * On the home, health education, situation and smoking pages back closes the activity; on any
     * other page, or when the URL does not match exactly, it returns to the health education page.
     */
    private void onBackClick(View view) {
        if (core.isNotEmpty(webView.getUrl()) && (webView.getUrl().equals(homeUrl) || webView.getUrl().equals(healthEducationUrl) ||
                webView.getUrl().equals(situationUrl) || webView.getUrl().equals(smokingUrl))){
            finish();
        }else {

            loadWebView(healthEducationUrl);
        }
    }
    private void onShareClick(View view) {
        // On the chart page the button clicks the page's initUpdateSmokeNumber element, and on the
        // rank scale page its initUpdateSitiuation element; other pages ignore it.
        if (webView.getUrl().equals(chartUrl)){
            webView.loadUrl("javascript: document.getElementById(\"initUpdateSmokeNumber\").click()");
        }else if (webView.getUrl().equals(rankScaleUrl)){
            webView.loadUrl("javascript: document.getElementById(\"initUpdateSitiuation\").click()");
        }
    }
    private void onAddStrokeDataClick(View view) {
        // The add sheet opens only after getSystemTask has found a prognosis task with a URL.
        if (strokeTask!=null && core.isNotEmpty(strokeTask.getTaskUrl()) ){
            showAddDialog();
        }
    }
    private void onCancelClick(View view) {

        loadWebView(healthEducationUrl);
    }

    /**
     * Loads this week's education list for the given user, keeps the payload for
     * resetWeeklyEducationList, and sends it to the page's weeklyEducationVideoTab handler.
     */
    public void getCurrentWeeklyEducationList(String clientId) {
        new CommonHelper().logMessage(TAG, "getCurrentWeeklyEducationList clientId:"+clientId, 2);
        ApiObserver<HttpResult<WeeklyEducationModel>> webviewEventModelApiObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> result) {
                new CommonHelper().logMessage(TAG, "getCurrentWeeklyEducationList result:" + new Gson().toJson(result), 2);
                if (result.getStatusCode()>0){

                    weeklyEducationModel = result.getPayLoad();
                    new CommonHelper().logMessage(TAG, "weeklyEducationVideoList: "+new Gson().toJson(result.getPayLoad()), 1);
                    webView.loadUrl("javascript: var weeklyEducationVideoList = "+ new Gson().toJson(result.getPayLoad()));
                    webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // The spinner is hidden on completion, not on error.
                pbFamilyStrokeMain.setVisibility(View.GONE);
            }
        };
        FamilyService.getInstance().loadWeeklyEducation(webviewEventModelApiObserver,clientId, core, "Stroke",false);
    }

    /**
     * Sets up the toolbar for the loaded page by its URL and starts that page's data loads. The
     * chart page gets a share bar and today's smoke records; the rankin task page only changes the
     * toolbar; every other page gets the init data, the weekly education list, the situation data
     * and the ranking list.
     */
    private void checkPage(final String url) {
        if (url.equals(chartUrl)){
            ivFamilyStrokeMainBack.setVisibility(View.GONE);
            flFamilyStrokeMainShare.setVisibility(View.VISIBLE);
            linShadowBottom.setVisibility(View.VISIBLE);

            flFamilyStrokeMainToolBar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;

            // With a 2000 px screen the chart layout is 150 px toolbar, 1620 px web area and 150
            // px share bar.
            flFamilyStrokeMainWeb.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 81 / 100;
            flFamilyStrokeMainShare.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;

            tvFamilyStrokeMainTitle.setText(getString(R.string.strokeAddSmoking_textView_toolbarAddNewSmokingRecord));
            tvFamilyStrokeMainShare.setText(getString(R.string.strokeAddSmoking_textView_buttonUpload));
            vsAddORCancel.setDisplayedChild(1);
            getStrokeList(todayStartTime, todayEndTime, normalStatus, smokeType);
        }else if (url.equals(rankinTaskUrl)){
            tvFamilyStrokeMainTitle.setText(getString(R.string.familyStrokeMyWeb_textView_titleAddRankin));
            ivFamilyStrokeMainBack.setVisibility(View.GONE);
            flFamilyStrokeMainToolBar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
            flFamilyStrokeMainWeb.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 177 / 200;
            flFamilyStrokeMainShare.setVisibility(View.GONE);
            linShadowBottom.setVisibility(View.GONE);
            vsAddORCancel.setDisplayedChild(1);
        }else {

            ivFamilyStrokeMainBack.setVisibility(View.VISIBLE);
            flFamilyStrokeMainToolBar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
            flFamilyStrokeMainWeb.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 177 / 200;
            flFamilyStrokeMainShare.setVisibility(View.GONE);
            linShadowBottom.setVisibility(View.GONE);
            tvFamilyStrokeMainTitle.setText(getString(R.string.strokeRankin_textView_toolbarStroke));
            vsAddORCancel.setDisplayedChild(0);

            // sendInitData must run first because it sets weekTimeZone, which the history fetch
            // reads.
            if (sendInitData().getIsCurrentWeek()){
                getCurrentWeeklyEducationList(userInfo.getUserId());
            }else {
                getHistoryWeeklyEducationList(userInfo.getUserId(),weekTimeZone,1);
            }

            getSituationTaiData();
            getStrokeRankingList();
        }
    }

    /**
     * Sends the last current-week list back to the page with every article unread and unfinished.
     * It does nothing when no current-week list has been loaded.
     */
    private void resetWeeklyEducationList() {
        if (weeklyEducationModel == null) {
            return;
        }
        Map<String, WebCheckListModel> map = weeklyEducationModel.getArticleMap() ;

        for(Map.Entry<String, WebCheckListModel> entry: map.entrySet()) {
            String groupu = entry.getKey();
            WebCheckListModel value = entry.getValue();
            value.setIsRead(false);
            value.setIsFinish(false);
        }
        weeklyEducationModel.setArticleMap(map);
        webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(weeklyEducationModel));
        webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
    }
    /**
     * which selects the handling: 1 injects the list into the page, 2 counts finished articles and
     * triggers the not-enough notice when fewer than 7 are finished; for example, 5 finished
     * triggers it.
     */
    public void getHistoryWeeklyEducationList(String clientId, TimeZoneModel utcModel, int which) {
        if (utcModel==null){
            // Without a range, one is derived from the current time.
            utcModel = core.getTimeZoneModelForPeriod(WaCareCore.getFormattedNow("yyyy-MM-DD HH:mm:ss"),"yyyy-MM-DD HH:mm:ss");
        }
        String startTime = utcModel.getStartTime();
        String endTime = utcModel.getEndTime();

        ApiObserver<HttpResult<WeeklyEducationModel>> webviewEventModelApiObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> result) {
                new CommonHelper().logMessage(TAG, "getHistoryWeeklyEducationList result:" + new Gson().toJson(result), 2);
                if (result.getStatusCode()>0){
                    switch (which){
                        case 1:
                            webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(result.getPayLoad()));
                            webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                            break;
                        case 2:
                            int finishNumber = 0;
                            for(Map.Entry<String, WebCheckListModel> entry: result.getPayLoad().getArticleMap().entrySet()) {
                                Boolean isShowFeedbackIC = (entry.getValue().getIsFinish()!=null&&entry.getValue().getIsFinish());
                                if (isShowFeedbackIC){
                                    finishNumber++;
                                }
                            }
                            boolean isFinishEnough = finishNumber>=7;
                            new CommonHelper().logMessage(TAG, "isWeeklyVideoEducationEnough:"+isFinishEnough+",finishedCount:"+finishNumber, 2);
                            if (!isFinishEnough){
                                triggerIcWeeklyVideoEducationNotEnoughNotify();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Parse failures reset the page's list. HTTP errors are read as an HttpResult
                // body, and status -13 notifies for which 2 or resets otherwise. Other status
                // codes and unreadable bodies do nothing, and any other error resets the list.
                if (e instanceof JsonSyntaxException || e instanceof IllegalStateException){

                    resetWeeklyEducationList();
                }else if (e instanceof HttpException){
                    HttpException error = (HttpException) e;
                    HttpResult result;
                    try {
                        result = new Gson().fromJson(error.response().errorBody().string(), HttpResult.class);
                        new CommonHelper().logMessage(TAG, new Gson().toJson(result), 1);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    if (result != null && result.getStatusCode() == -13){
                        if (which==2){
                            triggerIcWeeklyVideoEducationNotEnoughNotify();
                        }else {
                            resetWeeklyEducationList();
                        }
                    }
                }else {
                    resetWeeklyEducationList();
                }
            }

            @Override
            public void onComplete() {
                pbFamilyStrokeMain.setVisibility(View.GONE);
            }

        };
        FamilyService.getInstance().getWeeklyEducationList(webviewEventModelApiObserver,clientId, startTime,
                endTime, core, "Stroke",false);
    }

    /**
     * Asks the server to send the Stroke weekly education not-enough notice; the reply is only
     * logged.
     */
    private void triggerIcWeeklyVideoEducationNotEnoughNotify() {
        new CommonHelper().logMessage(TAG, "triggerIcWeeklyVideoEducationNotEnoughNotify", 2);
        ApiObserver<HttpResult> httpResultApiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(TAG, "triggerIcWeeklyVideoEducationNotEnoughNotify result:" + new Gson().toJson(result), 2);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().triggerWeeklyEducationNotEnough(httpResultApiObserver, "Stroke",false);
    }

    /**
     * Builds local midnight of the calendar's date and asks core for the matching period: week
     * through getTimeZoneModelForPeriod, month through getTimeZoneModelForUtc, and null for any
     * other type. Its only caller in this class passes week.
     */
    private TimeZoneModel setUTCTimeZoneFromCalendar(Calendar curDateCalendar,String perType) {
        new CommonHelper().logMessage(TAG, "setUTCTimeZoneFromCalendar timeType:"+perType, 2);
        int year = curDateCalendar.get(Calendar.YEAR);
        int month = curDateCalendar.get(Calendar.MONTH) + 1; //请注意 Java的月份计数为"0"底。
        int day = curDateCalendar.get(Calendar.DAY_OF_MONTH);
        String fullTimeNoZoneDate = Integer.toString(year)+"-"+String.format("%02d", month)+"-"+String.format("%02d", day)+"T"+"00:00:00";
        TimeZoneModel timeZoneModel = null;
        switch (perType){
            case "week":
                timeZoneModel = core.getTimeZoneModelForPeriod(fullTimeNoZoneDate,"yyyy-MM-dd'T'HH:mm:ss");
                break;
            case "month":
                timeZoneModel = core.getTimeZoneModelForUtc(fullTimeNoZoneDate);
                break;
        }
        new CommonHelper().logMessage(TAG, "fullTimeStr:"+fullTimeNoZoneDate+"\ntimeZoneModel:"+new Gson().toJson(timeZoneModel), 2);
        return timeZoneModel;
    }

}
