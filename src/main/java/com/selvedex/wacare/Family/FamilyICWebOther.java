/*
 * Shows one family member's IC records inside a WebView and relays data both ways between native
 * code and the page. onCreate reads the intent extras, then initView either fetches the history
 * list followed by today's hourly chart (today mode), or fetches the chart for one given day
 * (item-detail mode); the fetch finally calls loadWebPage. When the page finishes loading, the
 * history list, chart model, week data and weekly education list are injected as JavaScript
 * globals, each followed by a click on a hidden element. The page talks back through alert()
 * messages, which CustomWebChromeClient.onJsAlert dispatches to date picking, detail screens,
 * chart reloads, weekly education calls or an IC upload. The fields historyStatusBallModelList,
 * chartModel, calendar, weekTimeZone and weeklyEducation carry state between these callbacks.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.db.friend.FamilyFriendDao;
import app.net.NetworkUtil;
import observer.ApiObserver;
import app.api2.FamilyService;
import tai.TaiService;
import app.family3.ChatRoomUtil;
import app.family3.FamilyUtil;
import app.webview.FontWebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.CSVDataModel;
import com.selvedex.wacare.Family.Model.ICModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.ICWebChartModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.WebCheckListModel;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java.util.stream.Collectors;
import java.util.Comparator;
import util.Optional;
import stream.ListStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class FamilyICWebOther extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; toasts, FamilyUtil and string lookups inside the anonymous
     * observers and clients go through it.
     */
    private Context context;
    private String logTag = "===FamilyICWebOther";
    private WaCareCore waCareCore;
    private WebView webView;
    /**
     * Base address of the web app, read from the URL config in onCreate; page URLs are compared
     * against it plus "/ic", "/ic/detail", "/ic/add" and "/ic/education/video".
     */
    private String webBaseUrl = "";
    /**
     * User whose data is shown, taken from the intent; it is the key looked up in every API
     * payload, and it is compared with the signed-in client id to set isMyView.
     */
    private String familyId = "";
    /**
     * Date passed in by the intent in item-detail mode; initView parses it with the
     * "yyyy-MM-dd'T'HH:mm:ss" pattern, and buildChartModel turns dashes into dots.
     */
    private String healthDataDate = "";
    private String localFullDate = "";
    /**
     * Length of the chart series, one slot per hour: a record's hour (0 to 23) is used directly as
     * the list index in getICChart.
     */
    int dayCount = 24;
    private ICWebChartModel chartModel;
    /**
     * Item-detail flag from the intent; the value 1 turns off today mode and stops item clicks
     * from opening another detail screen.
     */
    private int activityType = 0;
    /**
     * True unless activityType is 1. It picks the loading path in initView, shows the share
     * button, enables chart zoom when false, and decides which response fills
     * historyStatusBallModelList.
     */
    private boolean isTodayMode = true;
    /**
     * True when familyId equals the signed-in client id; it is sent to the page in both the chart
     * model and the init data.
     */
    private boolean isMyView = false;
    /**
     * Week cursor for the weekly education tab. The changeWeeklyEducationVideoList event moves it
     * by whole weeks, and it is reset to now each time /ic or /ic/detail finishes loading.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Weekday of the selected week's start, from DAY_OF_WEEK minus one, so Sunday gives 0 and
     * Saturday gives 6; used to look up the weekday name.
     */
    private int weekDayIndex;
    /**
     * Start and end of the week selected by calendar, rebuilt on every buildWebViewInitData call
     * and passed to getHistoryWeeklyEducationList.
     */
    private TimeZoneModel weekTimeZone;
    /**
     * Last current-week education payload. refreshWeeklyEducationVideos reuses it when a past-week
     * request fails.
     */
    private WeeklyEducationModel weeklyEducation;
    /**
     * Permissions checked before writing the CSV file; the request code 203 below is the one
     * onRequestPermissionsResult matches.
     */
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int[] permissionRequestCodes = {203};

    /**
     * Parsed IC history records. The CSV export uses them, the share action does nothing while
     * this is null, and onPageFinished injects them as window.icHistoryList.
     */
    private ArrayList<TaiDataResultModel<ICTaiModel>> historyStatusBallModelList;
    /**
     * Shown when the page sends "ic-date-picker click", but only if it is non-null and not already
     * showing.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Local database access used to look up the member's nickname for the CSV file name and share
     * texts.
     */
    private FamilyFriendDao familyFriendDao;

    //UI
    private FrameLayout webContainer;
    private FrameLayout webviewContent;
    private ProgressBar progressBar;
    private ImageView backButton;
    private ImageView shareButton;

    /**
     * Looks up the views of the family_ic_web layout, so it must run after setContentView; every
     * other method assumes these fields are set.
     */
    private void bindViews() {
        webContainer = findViewById(R.id.mLayout);
        webviewContent = findViewById(R.id.fra_webview_content);
        progressBar = findViewById(R.id.ProgressBar);
        backButton = findViewById(R.id.ivBack);
        shareButton = findViewById(R.id.ivShareCSV);
    }

    /**
     * Both buttons are routed to methods here; onKeyDown also reaches onBackClick through
     * performClick.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    /**
     * On the education video page, back returns the WebView to "/ic" instead of closing; any other
     * page closes the activity. When no WebView or URL exists yet, the button does nothing.
     */
    private void onBackClick(View v) {
        if (webView != null && webView.getUrl() != null) {
            if (webView.getUrl().equals(webBaseUrl + "/ic/education/video")) {
                webView.loadUrl(webBaseUrl + "/ic");
            } else {
                finish();
            }
        }
    }

    /**
     * checkPermissions runs first, so a missing permission can trigger the system request, whose
     * answer arrives in onRequestPermissionsResult. Without history data, or without permission
     * right now, nothing is shared here.
     */
    private void onShareClick(View v) {
        ChatRoomUtil chatRoomUtil = new ChatRoomUtil();
        boolean isGranted = chatRoomUtil.checkPermissions(this, storagePermissions, permissionRequestCodes);
        if (historyStatusBallModelList == null) {
            return;
        }
        if (!isGranted) {
            return;
        }
        shareCsv();
    }

    /**
     * The hardware back key is sent to the on-screen back button so both follow the same rules. It
     * returns false once the button exists and falls back to the default handling before bindViews
     * has run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backButton != null) {
                backButton.performClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rechecks every storage permission against the system instead of reading grantResults. A
     * toast is shown at the first missing one, and isGranted ends true only if all pass.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        new StringBuilder().append(grantResults.length).append("==").append(grantResults.length > 0 ? grantResults[0] : "").append("==").append(PackageManager.PERMISSION_GRANTED);
        boolean isGranted = false;
        // With an empty permission array the loop never runs and isGranted stays false, so no
        // share happens.
        for (String storagePermission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, storagePermission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                        context,
                        getString(R.string.familyICWeb_textView_noStoragePermission),
                        Toast.LENGTH_SHORT
                ).show();
                isGranted = false;
                break;
            }
            isGranted = true;
        }

        // Only the storage request (code 203) with loaded history goes on to the share that was
        // waiting for permission.
        if (requestCode == 203 && isGranted && historyStatusBallModelList != null) {
            new StringBuilder().append("onRequestPermissionsResult: ").append(isGranted);
            shareCsv();
        }
    }

    /**
     * Builds a CSVDataModel from the current history list, has FamilyUtil write the file, then
     * opens a share of that path with MIME type "application/csv". The member's nickname goes into
     * the file generation, the title and the body text.
     */
    private void shareCsv() {
        CSVDataModel csvDataModel = new CSVDataModel();
        csvDataModel.setFileName(getString(R.string.familyICWeb_textView_CSVFileName));
        csvDataModel.setDataModel(historyStatusBallModelList);

        // The nickname falls back to an empty string when the friend table has no row for familyId
        // or the row has no nickname.
        String nickname = Optional.ofNullable(familyFriendDao.findById(familyId))
                .map(FamilyFriend::getNickname)
                .orElse("");

        FamilyUtil familyUtil = new FamilyUtil(context);
        String filepath = familyUtil.generateCsvFile(context, csvDataModel, waCareCore, nickname);
        String title = context.getString(R.string.familyICWeb_textView_shareCSVTitle, nickname);
        String content = context.getString(R.string.familyICWeb_textView_shareCSVContentOther, nickname);

        FamilyUtil familyUti2 = new FamilyUtil(context);
        familyUti2.shareFile(
                context,
                "application/csv",
                filepath,
                title,
                content
        );
    }

    /**
     * Step order matters: the layout must exist before bindViews, and context, the DAO and
     * webBaseUrl must be set before getIntentData and initView read them. getIntentData must run
     * before initView, because initView reads familyId and isTodayMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the saved screenshot preference is true, FLAG_SECURE is set on the window, which
        // keeps its content out of screenshots and non-secure displays.
        if (getSharedPreferences(
                waCareCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE
        ).getBoolean(
                waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),
                false
        )) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
        setContentView(R.layout.family_ic_web);
        context = this;
        familyFriendDao = FamilyFriendDataBase.getInstance(getApplicationContext()).getFamilyFriendDao();
        webBaseUrl = waCareCore.getUrlConfig().getWebViewUrl();
        bindViews();
        getIntentData();
        bindClickListeners();
        initView();
    }

    /**
     * The WebView is removed from its container before destroy, and only when one was created by
     * loadWebPage.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webContainer.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handles full-screen HTML video by putting the video view on the window's decor view, and
     * uses JavaScript alerts as the page-to-native message channel.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        private int originalSystemUiVisibility;
        private int originalOrientation;

        /**
         * Poster bitmap the WebView shows for video elements before playback; returns null if
         * context is not set yet.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (context == null) {
                return null;
            }
            return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon__play_btn2);
        }

        /**
         * A second show request while a custom view is already up hides the current one and
         * returns, instead of stacking views.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // The current system UI flags and requested orientation are saved so onHideCustomView
            // can restore them exactly.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;

            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.addView(customView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // Immersive full screen for the video: hides the status and navigation bars and lays
            // the content out under them.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }

        /**
         * Undoes onShowCustomView: removes the view, restores the saved UI flags and orientation,
         * then tells the WebView the view is gone before dropping the callback.
         */
        @Override
        public void onHideCustomView() {
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        /**
         * Alert messages are checked in this order: the date picker string, then a JSON object
         * with the item detail key, the chart date change key, the event type key, and finally any
         * other JSON object, read as an IC record to upload. At the end the result is confirmed
         * and true is returned, so no native alert dialog appears. JSON and date parse errors are
         * caught and still reach that point.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new StringBuilder().append("onJsAlert message: ").append(message);
            try {
                if (message != null) {
                    if (message.equals("ic-date-picker click")) {
                        //顯示 日期選擇
                        if (datePickerDialog != null && !datePickerDialog.isShowing()) {
                            datePickerDialog.show();
                        }
                    } else {
                        try {
                            // A message that is not a JSON object throws JSONException here; it is
                            // printed and the alert is just confirmed.
                            JSONObject obj = new JSONObject(message);
                            boolean isIcItemDetailEvent = obj.has(waCareCore.getApiResponseColumn().getIcItemDetailEvent());
                            boolean isIcChartChangeDateEvent = obj.has(waCareCore.getApiResponseColumn().getIcChartChangeDateEvent());
                            // Item clicks are ignored on a detail screen (activityType 1), so
                            // opening a detail from a detail is not possible.
                            boolean isEnableClickItem = activityType != 1;
                            boolean isEventTypeKeyExist = obj.has(waCareCore.getApiResponseColumn().getEventType());

                            if (isIcItemDetailEvent) {
                                //點選 item list 後開啟細節

                                if (isEnableClickItem) {
                                    JSONObject jsonObject = obj.getJSONObject(waCareCore.getApiResponseColumn().getIcItemDetailEvent());
                                    String icItemDetailObj = jsonObject.getString(waCareCore.getApiResponseColumn().getHealthDataDate());
                                    // Only the date part before "T" is passed on, so the new
                                    // screen gets a "yyyy-MM-dd" value.
                                    String dataDate = icItemDetailObj.split("T")[0];
                                    new StringBuilder().append("onJsAlert icItemDetail:").append(dataDate);
                                    // Opens a new instance of this same activity for the same
                                    // member, with activityType 1, which puts it in item-detail
                                    // mode for the chosen date.
                                    Intent intent = new Intent(FamilyICWebOther.this, FamilyICWebOther.class);
                                    intent.putExtra(waCareCore.getExtraTagModel().getUserId(), familyId);
                                    intent.putExtra(waCareCore.getExtraTagModel().getDataDateTag(), dataDate);
                                    intent.putExtra(waCareCore.getExtraTagModel().getICItemDetailTag(), 1);

                                    startActivity(intent);
                                }
                            } else if (isIcChartChangeDateEvent) {
                                JSONObject jsonObject = obj.getJSONObject(waCareCore.getApiResponseColumn().getIcChartChangeDateEvent());
                                String healthDataDate = jsonObject.getString(waCareCore.getApiResponseColumn().getHealthDataDate());
                                new StringBuilder().append("onJsAlert isIcChartChangeDateEvent dataDate: ").append(healthDataDate);
                                // Changing the chart date only refetches the chart: with notify
                                // true, getICChart rebuilds chartModel for the new day and pushes
                                // it into the current page without reloading it.
                                TimeZoneModel timeZoneModelDay = waCareCore.getTimeZoneModelForDay(healthDataDate, "yyyy-MM-dd'T'HH:mm:ss");
                                getICChart(familyId, timeZoneModelDay.getStartTime(), timeZoneModelDay.getEndTime(), true);
                            } else if (isEventTypeKeyExist) {
                                String webEventType = obj.getString(waCareCore.getApiResponseColumn().getEventType());
                                new CommonHelper().logMessage(logTag, "isEventTypeKeyExist webEventType:" + webEventType, 2);
                                // The whole object is read as a WebviewEventModel whose data is a
                                // WeeklyEducationModel; the event cases below read their fields
                                // from that data.
                                WebviewEventModel<WeeklyEducationModel> webviewEventModel = new Gson().fromJson(
                                        obj.toString(),
                                        new TypeToken<WebviewEventModel<WeeklyEducationModel>>(){}.getType()
                                );
                                switch (webEventType) {
                                    case "intentToCalendar":{
                                        new CommonHelper().logMessage(logTag, "IC_EVENT_INTENT_TO_CALENDAR", 2);
                                        Intent intent = new Intent();
                                        intent.setClass(FamilyICWebOther.this, FamilyICMC.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "viewPagerIndexChanged": {
                                        // Page index 0 shows the share button and any other index
                                        // hides it; a missing index leaves it as it is.
                                        Integer viewPagerIndex = webviewEventModel.getData().getViewPagerIndex();
                                        if (viewPagerIndex != null) {
                                            if (viewPagerIndex == 0) {
                                                shareButton.setVisibility(View.VISIBLE);
                                            } else {
                                                shareButton.setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    }
                                    case "changeWeeklyEducationVideoList": {
                                        new CommonHelper().logMessage(logTag, "IC_EVENT_CHANGE_WEEKLY_EDUCATION_VIDEO_LIST", 2);
                                        // Moves the week cursor by the number of weeks given in
                                        // options, so -1 steps one week back.
                                        // loadInitDataToWebView then recomputes weekTimeZone from
                                        // the moved cursor and tells the page which week is shown.
                                        calendar.add(Calendar.WEEK_OF_MONTH, webviewEventModel.getData().getOptions());
                                        boolean isCurrentWeek = loadInitDataToWebView().getIsCurrentWeek();
                                        if (isCurrentWeek) {
                                            getCurrentWeeklyEducationList(familyId);
                                        } else {
                                            getHistoryWeeklyEducationList(familyId, weekTimeZone);
                                        }
                                        break;
                                    }
                                    case "updateWeeklyEducationVideo":{
                                        // The member id is set on the model before sending, so the
                                        // patch targets the member shown here.
                                        webviewEventModel.getData().setUserId(familyId);
                                        patchWeeklyEducation(webviewEventModel.getData());
                                        break;
                                    }
                                    case "hideShareButton":{
                                        break;
                                    }
                                    default:{
                                        break;
                                    }
                                }
                            } else {
                                // Fallback: the message is read as an ICModel with only @Expose
                                // fields. Its user and data type are set here and its time is
                                // reformatted through parseDate, parseSlashDate and formatIsoDate
                                // before upload.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                ICModel icModel = gson.fromJson(
                                        message,
                                        ICModel.class);
                                icModel.setUserId(familyId);
                                icModel.setDataType(waCareCore.getHealthStatusCateModel().getIcType());
                                String dataDate = icModel.getDataTime();
                                String dataDateJP = waCareCore.formatIsoDate(
                                        waCareCore.parseSlashDate(
                                                waCareCore.parseDate(dataDate, "yyyy-MM-dd'T'HH:mm:ss")
                                        )
                                );
                                icModel.setDataTime(dataDateJP);
                                new StringBuilder().append("icModel:").append(gson.toJson(icModel));
                                // After a successful upload, initView runs again and reloads
                                // history and chart.
                                uploadICData(icModel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }
    }

    /**
     * Sets up the screen for the current mode. Today mode fetches the history list, and its
     * success fetches today's chart; detail mode fetches the chart for the intent date right away.
     * Both paths end in loadWebPage, so the page only loads after its data has been requested. It
     * runs again after each successful IC upload.
     */
    private void initView() {
        try {
            isMyView = familyId.equals(waCareCore.getClientModel().getClientID());
            // A null date makes buildChartModel use today in today mode, or the intent date in
            // detail mode.
            chartModel = buildChartModel(dayCount, isMyView, null, "yyyy.MM.dd");
            shareButton.setVisibility(isTodayMode ? View.VISIBLE : View.INVISIBLE);
            shareButton.setClickable(isTodayMode);
            if (!isMyView) {
                // For other members the content gets zero height and weight 59, so its height
                // comes from its share of the parent LinearLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, 59);
                webviewContent.setLayoutParams(layoutParams);
            }
            String curDate = WaCareCore.getFormattedNow("yyyy.MM.dd");
            // Builds a label such as the date in "yyyy.MM.dd" form followed by the weekday name in
            // parentheses.
            localFullDate = curDate + "" + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(curDate, "yyyy.MM.dd")) + ")";
            new StringBuilder().append("initView localFullDate: ").append(localFullDate);
            if (isTodayMode) {
                // previous -1, page size 30 and no CSV flag are the arguments sent to the history
                // API.
                getICHistory(familyId, -1, 30, false);
            } else {
                TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForDay(healthDataDate, "yyyy-MM-dd'T'HH:mm:ss");
                getICChart(familyId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The extras are read only when the user id extra is present; otherwise familyId stays "" and
     * the screen stays in today mode.
     */
    private void getIntentData() {
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId()) != null) {
            familyId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
            healthDataDate = getIntent().getStringExtra(waCareCore.getExtraTagModel().getDataDateTag());
            activityType = getIntent().getIntExtra(waCareCore.getExtraTagModel().getICItemDetailTag(), 0);
            // Only activityType 1 leaves today mode; a missing extra gives 0, which keeps today
            // mode.
            isTodayMode = activityType != 1;
            new StringBuilder().append("getIntentData familyId: ").append(familyId).append(" ,healthDataDate:").append(healthDataDate).append(", activityType:").append(activityType);
        }
    }

    /**
     * Rebuilds weekTimeZone from the week cursor and derives the labels the page shows for that
     * week. It sets isCurrentWeek when the start date of the cursor's week equals the start date
     * of the week that contains today. It has side effects on weekTimeZone and weekDayIndex, and
     * callers use isCurrentWeek to choose the current or the past week education API.
     */
    private WebViewInitDataModel buildWebViewInitData() {
        weekTimeZone = buildTimeZoneModel(calendar, "week");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss"
        );
        // A separate local Calendar holds the parsed week start, so the calendar field used as the
        // week cursor is left as it is. If parsing fails it keeps the current time and
        // weekDayIndex comes from today.
        Calendar calendar = Calendar.getInstance();
        String startTime = WaCareCore.convertDateFormat(
                weekTimeZone.getStartTime(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss"
        );
        try {
            Date startDate = simpleDateFormat.parse(startTime);
            calendar.setTime(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String videoDateFullStr = WaCareCore.convertDateFormat(
                weekTimeZone.getStartTime(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd"
        ) + " " + waCareCore.getWeekdayName(weekDayIndex);
        String videoDate = WaCareCore.convertDateFormat(
                weekTimeZone.getStartTime(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy.MM.dd"
        );

        // Today's date at midnight with zero-padded parts, for example month 3 and day 7 become
        // "03" and "07" in "yyyy-03-07T00:00:00".
        Calendar curCal = Calendar.getInstance();
        int year = curCal.get(Calendar.YEAR);
        int month = curCal.get(Calendar.MONTH) + 1;
        int day = curCal.get(Calendar.DAY_OF_MONTH);
        String month2 = String.format("%02d", month);
        String day2 = String.format("%02d", day);

        String fullTimeStr = Integer.toString(year) + "-" + month2 + "-" + day2 + "T00:00:00";
        TimeZoneModel curWeekTimeZone = waCareCore.getTimeZoneModelForPeriod(fullTimeStr, "yyyy-MM-dd'T'HH:mm:ss");
        // Only the date parts before "T" are compared, so the time of day of the two week starts
        // has no effect.
        boolean isCurrentWeek = curWeekTimeZone.getStartTime()
                .split("T")[0]
                .equals(weekTimeZone.getStartTime()
                        .split("T")[0]);
        new CommonHelper().logMessage(logTag, "isCurrentWeek:" + isCurrentWeek + ",curWeekTimeZone.getStartTime():" + curWeekTimeZone.getStartTime() + "\n,timeZoneUTCModelWeek.getStartTime():" + weekTimeZone.getStartTime(), 2);

        WebViewInitDataModel webViewInitDataModel = new WebViewInitDataModel();
        webViewInitDataModel.setIsMyView(isMyView);
        webViewInitDataModel.setIsCurrentWeek(isCurrentWeek);
        webViewInitDataModel.setWeeklyEducationVideoDate(videoDate);
        webViewInitDataModel.setWeeklyEducationVideoFullStr(videoDateFullStr);
        new CommonHelper().logMessage(logTag, "webViewInitDataModel:" + new Gson().toJson(webViewInitDataModel), 2);
        return webViewInitDataModel;
    }

    /**
     * Any previous WebView is removed and destroyed, and a new one is created on the application
     * context each time, so injected globals never carry over between loads. JavaScript is on and
     * caching is off, so each load fetches fresh pages.
     */
    public void loadWebPage(String url) {
        webContainer.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        webContainer.addView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        WebViewClient webViewClient = new FontWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView obj_web, String str_url) {
                obj_web.loadUrl(str_url);
                return true;
            }

            @Override
            public void onPageStarted(WebView obj_WebView, final String str_Url, Bitmap obj_Bitmap) {
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                progressBar.setVisibility(View.GONE);
                try {
                    // On "/ic" and "/ic/detail" the week cursor is reset to now, then the history
                    // list, chart and week data are injected in that order. Only "/ic" goes on to
                    // request the weekly education list; "/ic/add" only triggers the task list.
                    if (url.equals(webBaseUrl + "/ic") || url.equals(webBaseUrl + "/ic/detail")) {
                        shareButton.setVisibility(View.VISIBLE);
                        calendar = null;
                        calendar = Calendar.getInstance();
                        if (historyStatusBallModelList != null) {
                            String dataStr = new Gson().toJson(historyStatusBallModelList);
                            new CommonHelper().logMessage(logTag, "IC_MAIN onPageFinished dataStr: " + dataStr, 2);
                            //通知 web view 加入資料
                            view.loadUrl("javascript: window.icHistoryList = " + dataStr);
                            view.loadUrl("javascript: $(\"#initICList\").click()");
                        }

                        if (chartModel != null) {
                            String chartDataStr = new Gson().toJson(chartModel);
                            new StringBuilder().append("onPageFinished chartDataStr: ").append(chartDataStr);
                            //通知 web view 加入資料
                            view.loadUrl("javascript: window.icChartData = " + chartDataStr);
                            view.loadUrl("javascript: $(\"#initICChart\").click()");
                        }

                        WebViewInitDataModel webViewInitDataModel = loadInitDataToWebView();
                        if (url.equals(webBaseUrl + "/ic/detail")) {
                            return;
                        }
                        // The week cursor was just reset to now, so this normally takes the
                        // current week path unless the date changed during the load.
                        if (webViewInitDataModel.getIsCurrentWeek()) {
                            getCurrentWeeklyEducationList(familyId);
                        } else {
                            getHistoryWeeklyEducationList(familyId, weekTimeZone);
                        }
                    } else if (url.equals(webBaseUrl + "/ic/add")) {
                        view.loadUrl("javascript: $(\"#initIcTaskList\").click()");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        webView.setWebViewClient(webViewClient);
        // Fixed user agent string that replaces the WebView default for every request from this
        // WebView.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new CustomWebChromeClient());
    }

    /**
     * Recomputes the week data, injects it as window.initDataObj, and returns the same model so
     * the caller can read isCurrentWeek. It needs webView to exist.
     */
    private WebViewInitDataModel loadInitDataToWebView() {
        WebViewInitDataModel webViewInitDataModel = buildWebViewInitData();
        webView.loadUrl("javascript: window.initDataObj = " + new Gson().toJson(webViewInitDataModel));
        webView.loadUrl("javascript: $(\"#initData\").click()");
        return webViewInitDataModel;
    }

    /**
     * Builds a midnight timestamp from the given calendar's date and asks WaCareCore for the
     * matching range: "week" uses the period lookup and "month" the UTC lookup. Any other type
     * returns null.
     */
    private TimeZoneModel buildTimeZoneModel(Calendar calendar, String queryTimeType) {
        new CommonHelper().logMessage(logTag, "setUTCTimeZoneFromCalendar timeType:" + queryTimeType, 2);
        //取得 TimeZone
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String month2 = String.format("%02d", month);
        String day2 = String.format("%02d", day);

        String fullTimeStr = Integer.toString(year) + "-" + month2 + "-" + day2 + "T00:00:00";
        TimeZoneModel timeZoneModel = null;

        if (queryTimeType.equals("week")) {
            timeZoneModel = waCareCore.getTimeZoneModelForPeriod(fullTimeStr, "yyyy-MM-dd'T'HH:mm:ss");
        } else if (queryTimeType.equals("month")) {
            timeZoneModel = waCareCore.getTimeZoneModelForUtc(fullTimeStr);
        }
        new CommonHelper().logMessage(logTag, "fullTimeStr:" + fullTimeStr + "\ntimeZoneModel:" + new Gson().toJson(timeZoneModel), 2);
        return timeZoneModel;
    }

    /**
     * Posts one IC record. A positive status code shows a success toast and reruns initView; a
     * non-positive status or an error changes nothing on screen.
     */
    private void uploadICData(
            ICModel icModel
    ) {
        ApiObserver<HttpResult>
                apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each observer in this class passes its subscription to NetworkUtil on subscribe,
                // the same pattern in every API call here.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult response) {
                new StringBuilder().append("postICData: ").append(new Gson().toJson(response));
                if (response.getStatusCode() > 0) {
                    Toast.makeText(context, getString(R.string.familyICWeb_textView_uploadSuccess), Toast.LENGTH_SHORT).show();
                    initView();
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

        TaiService.getInstance().postIc(apiObserver, icModel, false);
    }

    /**
     * Requests the member's IC history. On success the payload object is looked up by familyId and
     * parsed into historyStatusBallModelList, and today's chart is then fetched with notify false;
     * that chart call loads the page. A failed status, an empty payload, a missing key or an error
     * loads the page at once without the list.
     */
    private void getICHistory(
            String familyId,
            int previous,
            int pageSize,
            boolean IsCVS
    ) {
        ApiObserver<HttpResult<JsonObject>>
                apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> response) {
                new StringBuilder().append("getICHistory: ").append(new Gson().toJson(response));
                try {
                    if (response.getStatusCode() > 0) {
                        if (response.getPayLoad() != null) {
                            String dataStr = new Gson().toJson(response.getPayLoad());
                            JSONObject dataObj = new JSONObject(dataStr);
                            if (dataObj.has(familyId) && dataObj.getJSONObject(familyId) != null) {
                                JSONObject statusBallObj = dataObj.getJSONObject(familyId);
                                //生成 historyStatusBallModelList
                                historyStatusBallModelList = new FamilyUtil(context).parseHistoryStatusBalls(
                                        context,
                                        waCareCore,
                                        statusBallObj
                                );
                                // If no range for today is available, nothing further is fetched
                                // and the page is not loaded from this path.
                                TimeZoneModel timeZoneModel = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
                                if (timeZoneModel != null) {
                                    getICChart(familyId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), false);
                                }
                                return;
                            }
                            loadWebPage(webBaseUrl + "/ic");
                            new StringBuilder().append("statusBallObj 找不到對應UID , familyId:").append(familyId);
                            return;
                        }
                    }
                    loadWebPage(webBaseUrl + "/ic");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                loadWebPage(webBaseUrl + "/ic");
            }

            @Override
            public void onComplete() {
            }
        };

        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(
                apiObserver,
                familyId,
                waCareCore.getHealthStatusCateModel().getIcType(),
                previous,
                pageSize,
                IsCVS,
                "",
                false,
                ""
        );
    }

    /**
     * Fetches IC records between startTime and endTime and places them in chartModel by hour. With
     * notify true the page is already showing: chartModel is first rebuilt for endTime's date and
     * the result is pushed with loadChartToWebView. With notify false the method falls through to
     * loadWebPage so onPageFinished injects the filled model.
     */
    private void getICChart(
            final String familyId,
            String startTime,
            String endTime,
            final boolean notify
    ) {
        new StringBuilder().append("getICChart familyId: ").append(familyId).append(",startTime:").append(startTime).append(",endTime:").append(endTime);
        if (notify) {
            // endTime's date part, such as "yyyy-MM-dd", becomes the chart date; buildChartModel
            // turns its dashes into dots.
            chartModel = buildChartModel(dayCount, isMyView, endTime.split("T")[0], "yyyy.MM.dd");
        }
        ApiObserver<HttpResult<JsonObject>>
                apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> response) {
                new StringBuilder().append("getICChart: ").append(new Gson().toJson(response));
                try {
                    if (response.getStatusCode() > 0) {
                        if (response.getPayLoad() != null) {
                            String dataStr = new Gson().toJson(response.getPayLoad());
                            JSONObject dataObj = new JSONObject(dataStr);
                            if (dataObj.has(familyId) && dataObj.getJSONObject(familyId) != null) {
                                JSONObject statusBallArr = dataObj.getJSONObject(familyId);
                                JSONObject statusBallObj = statusBallArr;
                                //生成 historyStatusBallModelList
                                if (!isTodayMode) {
                                    historyStatusBallModelList = new FamilyUtil(context).parseHistoryStatusBalls(context, waCareCore, statusBallObj);
                                    new StringBuilder().append("convertICHistoryList historyStatusBallModelList: ").append(new Gson().toJson(historyStatusBallModelList));
                                }
                                Iterator<String> iterator = statusBallObj.keys();
                                List<TaiDataResultModel<ICTaiModel>> dataResultModelReversedList = new ArrayList<>();
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                // Each key's array replaces the list from the previous key, so the
                                // list ends up holding the array of the last key iterated.
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    JSONArray jsonArray2 = statusBallObj.getJSONArray(key);
                                    dataResultModelReversedList = gson.fromJson(
                                            jsonArray2.toString(),
                                            new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>() {
                                            }.getType()
                                    );
                                }

                                // group the records by hour and keep one record per hour
                                List<TaiDataResultModel<ICTaiModel>> dataResultModelList = ListStream.of(dataResultModelReversedList)
                                        .groupBy(taiDataResultModel -> {
                                            String time;
                                            try {
                                                time = WaCareCore.formatDateTime(taiDataResultModel.getTime(), "fullTimeT");
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                                time = null;
                                            }
                                            return Integer.parseInt(
                                                    time.split("T")[1].split(":")[0]
                                            );
                                        })
                                        .map(stringToObjectGroup -> {
                                            // From each hour group, the record whose getTime
                                            // compares greatest is kept: records at 14:05 and
                                            // 14:50 leave only the 14:50 one.
                                            return ListStream.of(stringToObjectGroup.getValue()).max(
                                                    Comparator.comparing(TaiDataResultModel::getTime)
                                            ).get();
                                        })
                                        .collect(Collectors.toList());
                                // Each kept record writes its pain and urgency values at index
                                // hour; with dayCount 24 every hour from 0 to 23 has a slot, and
                                // hours with no record stay 0.
                                for (TaiDataResultModel<ICTaiModel> icTaiModel : dataResultModelList) {
                                    if (chartModel != null) {
                                        int hour = Integer.parseInt(WaCareCore.formatDateTime(icTaiModel.getTime(), "fullTimeT").split("T")[1].split(":")[0]);
                                        chartModel.getSeriesPain().set(hour, icTaiModel.getPhysiologicaValue().getPainValue());
                                        chartModel.getSeriesUrgency().set(hour, icTaiModel.getPhysiologicaValue().getUrgencyValue());
                                    }
                                }
                                new StringBuilder().append("onNext icWebChartModel: ").append(gson.toJson(chartModel));

                                if (notify) {
                                    loadChartToWebView();
                                    return;
                                }
                            } else {
                                // No data for this member: with notify the chart is reset to
                                // dayCount zeros and pushed, so the previous day's values are not
                                // left showing; without notify the method falls through and loads
                                // the page.
                                new StringBuilder().append("statusBallObj 找不到對應UID , familyId:").append(familyId);
                                if (notify) {
                                    ArrayList<Integer> dataList = new ArrayList<>();
                                    ArrayList<Integer> dataList2 = new ArrayList<>();
                                    for (int i = 0; i < dayCount; i++) {
                                        dataList.add(0);
                                        dataList2.add(0);
                                    }
                                    chartModel.setSeriesPain(dataList);
                                    chartModel.setSeriesUrgency(dataList2);
                                    loadChartToWebView();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached after a first-load fill, after a missing key without notify, and
                    // after a failed status or empty payload, so each of those ends with a page
                    // load.
                    loadWebPage(webBaseUrl + "/ic");
                } catch (JSONException | ParseException e) {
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

        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                apiObserver,
                familyId,
                waCareCore.getHealthStatusCateModel().getIcType(),
                "",
                startTime,
                endTime,
                false,
                false
        );
    }

    /**
     * Returns a chart model with both series zero-filled to dayCount entries. The date is chosen
     * in order: the given date, then in detail mode the intent date, otherwise today, all in
     * dotted "yyyy.MM.dd" form. The today flag is true when that date equals today's formatted
     * date, and zoom is only enabled outside today mode. If a date fails to parse, the partly
     * filled model is still returned.
     */
    private ICWebChartModel buildChartModel(int dayCount, boolean isMyList, String healthDataDate, String dateFormat) {
        ICWebChartModel icWebChartModel = new ICWebChartModel();
        ArrayList<Integer> painDataList = new ArrayList<>();
        ArrayList<Integer> urgencyDataList = new ArrayList<>();
        try {
            for (int i = 0; i < dayCount; i++) {
                painDataList.add(0);
                urgencyDataList.add(0);
            }
            icWebChartModel.setSeriesPain(painDataList);
            icWebChartModel.setSeriesUrgency(urgencyDataList);
            String curDate = WaCareCore.getFormattedNow(dateFormat);
            String healthDataDate2;

            if (healthDataDate != null && healthDataDate.equals("") == false) {
                // Dashes become dots so a "yyyy-MM-dd" input matches the "yyyy.MM.dd" form used
                // for today, which makes the today comparison work.
                healthDataDate2 = healthDataDate.replaceAll("-", ".");
            } else if (isTodayMode == false) {
                healthDataDate2 = (this.healthDataDate == null ? "" : this.healthDataDate).replaceAll("-", ".");
            } else {
                healthDataDate2 = curDate;
            }

            boolean isEquealsToday = healthDataDate2.equals(curDate);
            new StringBuilder().append("getInitICWebChartModel healthDataDate: ").append(healthDataDate2).append(", curDate:").append(curDate).append(",isEquealsToday:").append(isEquealsToday);
            icWebChartModel.setToday(isEquealsToday);
            icWebChartModel.setZoomEnable(!isTodayMode);
            // Title such as the dotted date followed by its weekday name in parentheses; the
            // weekday is looked up from the same dotted string.
            String fullDate = healthDataDate2 + "" + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(healthDataDate2, "yyyy.MM.dd")) + ")";
            new StringBuilder().append("getInitICWebChartModel fullDate: ").append(fullDate);
            icWebChartModel.setFullDateTitle(fullDate);
            icWebChartModel.setFullDateData(healthDataDate2);
            if (isMyList) {
                icWebChartModel.setMyView(true);
            } else {
                icWebChartModel.setMyView(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return icWebChartModel;
    }

    /**
     * Pushes the current chartModel into the page already loaded, without a reload; it does
     * nothing when either the model or the WebView is missing.
     */
    private void loadChartToWebView() {
        if (chartModel != null) {
            String chartDataStr = new Gson().toJson(chartModel);
            new StringBuilder().append("onPageFinished chartDataStr: ").append(chartDataStr);
            if (webView != null) {
                //通知 web view 加入資料
                webView.loadUrl("javascript: window.icChartData = " + chartDataStr);
                webView.loadUrl("javascript: $(\"#initICChart\").click()");
            }
        }
    }

    /**
     * Fallback used when a past-week request fails. It reuses the stored current-week payload,
     * marks every article as unread and not finished, and shows that in the education tab. It
     * changes the stored model in place and does nothing if no current-week payload was loaded.
     */
    private void refreshWeeklyEducationVideos() {
        if (weeklyEducation == null) {
            return;
        }
        Map<String, WebCheckListModel> articleMap = weeklyEducation.getArticleMap();
        for (Map.Entry<String, WebCheckListModel> entry : articleMap.entrySet()) {
            String key = entry.getKey();
            WebCheckListModel value = entry.getValue();
            value.setIsFinish(false);
            value.setIsRead(false);
        }
        weeklyEducation.setArticleMap(articleMap);
        webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(weeklyEducation));
        webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
    }

    /**
     * Saves a weekly education change from the page; a null model is skipped. The result is only
     * logged, and the page is not told the outcome.
     */
    private void patchWeeklyEducation(WeeklyEducationModel weeklyEducationModel) {
        new CommonHelper().logMessage(logTag, "apiPatchWeeklyEducationList weeklyEducationModel: " + new Gson().toJson(weeklyEducationModel), 2);
        if (weeklyEducationModel == null) {
            return;
        }
        ApiObserver<HttpResult>
                apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult response) {
                new CommonHelper().logMessage(logTag, "apiPatchWeeklyEducationList result:" + new Gson().toJson(response), 2);
                if (response.getStatusCode() > 0) {

                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        FamilyService.getInstance().saveWeeklyEducation(
                apiObserver,
                weeklyEducationModel,
                null,
                false
        );
    }

    /**
     * Loads this week's education list for the member. On a positive status it keeps the payload
     * for refreshWeeklyEducationVideos and injects it for the video tab.
     */
    public void getCurrentWeeklyEducationList(String clientId) {
        new CommonHelper().logMessage(logTag, "getCurrentWeeklyEducationList clientId:" + clientId, 2);
        ApiObserver<HttpResult<WeeklyEducationModel>>
                apiObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> response) {
                new CommonHelper().logMessage(logTag, "getCurrentWeeklyEducationList result:" + new Gson().toJson(response), 2);
                if (response.getStatusCode() > 0) {
                    // Stored so a later failed past-week request can fall back to this week's
                    // articles.
                    weeklyEducation = response.getPayLoad();
                    webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(response.getPayLoad()));
                    webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        FamilyService.getInstance().loadWeeklyEducation(
                apiObserver,
                clientId,
                waCareCore,
                null,
                false
        );
    }

    /**
     * Loads the education list for the given week range, falling back to a range built from the
     * current time when none is given. Its payload is injected but not stored, so weeklyEducation
     * always holds the current week only.
     */
    public void getHistoryWeeklyEducationList(String familyId, @Nullable TimeZoneModel timeZoneModelWeek) {
        if (timeZoneModelWeek == null) {
            timeZoneModelWeek = waCareCore.getTimeZoneModelForPeriod(
                    WaCareCore.getFormattedNow("yyyy-MM-DD HH:mm:ss"),
                    "yyyy-MM-DD HH:mm:ss"
            );
        }
        ApiObserver<HttpResult<WeeklyEducationModel>> apiObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> response) {
                new CommonHelper().logMessage(logTag, "getHistoryWeeklyEducationList result:" + new Gson().toJson(response), 2);
                if (response.getStatusCode() > 0) {
                    webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(response.getPayLoad()));
                    webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Response parsing failures fall back to the cleared current-week list. An HTTP
                // error is read from its error body, and only status -13 triggers the fallback.
                // Any other error type also falls back.
                if (e instanceof JsonSyntaxException || e instanceof IllegalStateException) {
                    refreshWeeklyEducationVideos();
                } else if (e instanceof HttpException) {
                    HttpException exception = (HttpException)e;
                    HttpResult temp = null;
                    try {
                        temp = new Gson().fromJson(
                                exception.response().errorBody().string(),
                                HttpResult.class
                        );
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // If the error body cannot be read, no fallback happens and the tab is
                        // left unchanged.
                        return;
                    }
                    // Only -13 has a case, so any other error status leaves the tab as it was.
                    switch (temp.getStatusCode()){
                        case -13:{
                            refreshWeeklyEducationVideos();
                        }
                    }
                } else {
                    refreshWeeklyEducationVideos();
                }
            }

            @Override
            public void onComplete() {
            }
        };

        FamilyService.getInstance().getWeeklyEducationList(
                apiObserver,
                familyId,
                timeZoneModelWeek.getStartTime(),
                timeZoneModelWeek.getEndTime(),
                waCareCore,
                null,
                false
        );
    }
}
