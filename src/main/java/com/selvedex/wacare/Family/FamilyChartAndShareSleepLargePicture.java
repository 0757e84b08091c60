/*
 * Shows one user's sleep on an enlarged chart screen that switches between a daily
 * minute-by-minute line chart and weekly, monthly and yearly stacked bar charts. onCreate wires
 * the views, reads the user and the data source from the Intent, computes day, week, month and
 * year windows around a start day, and then requests daily detail unless the source is empty or
 * "firstTime". Tab clicks, the prev/next arrows and the date picker all lead to loadChart.
 * loadChart sends daily requests to TorviZoRepository and the other ranges to TaiService. These
 * paths disable the tabs, arrows and date label first and re-enable them two seconds after a
 * request answers or a no-data case is reached.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.dialog.DatePickerFragment;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.SleepMinuteModel;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.util.StackBarChartView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import rxview.ViewClicks;

import tai.TaiService;

import torvizo.TorviZoRepository;

/**
 * 我的資訊_健康紀錄_sleep_放大頁
 */
public class FamilyChartAndShareSleepLargePicture extends AppCompatActivity implements DatePickerFragment.OnDateSetListener {

    private ImageView zoomOutButton;
    private ImageView nextButton;
    private ImageView prevButton;
    private TextView dateText;
    private FrameLayout dailyTab;
    private FrameLayout weeklyTab;
    private FrameLayout monthlyTab;
    private FrameLayout yearlyTab;
    private TextView noDataText;
    private StackBarChartView barChart;
    private LineChart lineChart;
    private LinearLayout chartContainer;
    private int rangeType; // 0: daily, 1: weekly, 2: monthly, 3: yearly
    /**
     * Drives prev/next and the date picker. It holds the moment of creation until shiftCalendar or
     * onDateSet moves it, and refreshDate reads its year, month and day to rebuild every window.
     */
    final Calendar calendar = Calendar.getInstance();
    private WaCareCore core;
    private FamilyChartAndShareChart chart;
    private String[] timeLabels;
    private String[] weekLabels;
    private String[] monthLabels;
    private String[] yearLabels;
    private Context context;
    private SleepMinuteModel sleepMinuteModel;
    private UserInfoModel userInfo;
    /**
     * Seven empty labels and zero values give the line chart something to draw before detail data
     * arrives; loadData passes them to setupLimitLineChart.
     */
    private String[] chartLabels = new String[]{"", "", "", "", "", "", ""};
    private float[] chartValues = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    /**
     * Window bounds in "yyyy-MM-dd'T'HH:mm:ss" form, one pair per tab. refreshRange rewrites all
     * eight together, and the tab handlers pick the pair that matches rangeType.
     */
    private String dayStartTime = "";
    private String dayEndTime = "";
    private String weekStartTime = "";
    private String weekEndTime = "";
    private String monthStartTime = "";
    private String monthEndTime = "";
    private String yearStartTime = "";
    private String yearEndTime = "";
    Gson gson = new Gson();
    /**
     * Running totals fed by mapSleepLevel: awake and restless segments raise their count and add
     * their seconds to disturbedSeconds. This class only ever increases them, so the values add up
     * over each daily load during the activity's life.
     */
    private int awakeCount = 0;
    private int restlessCount = 0;
    private int disturbedSeconds = 0;
    /**
     * Source name sent with the detail request. When it is empty or "firstTime", no daily request
     * is made and the no-data text is shown instead.
     */
    private String dataSource = "";
    /**
     * Last level chosen by mapSleepLevel: 3 for wake or awake, 2 for rem or restless, 1 for light
     * or asleep, 0 for anything else.
     */
    private int sleepLevel;

    /**
     * The steps run in a fixed order. The views must exist before loadData writes the date label
     * and sets up the line chart, readIntentData must fill userInfo and dataSource before loadData
     * uses them, and the listeners are bound only after the first load has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        //防止APP被截圖
        SharedPreferences pref = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // The file and key names come from the shared preferences model. A missing value reads as
        // false, so FLAG_SECURE is not set.
        boolean isOpenScreenshot = pref.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_and_share_sleep_large_picture);
        initViews();
        readIntentData();
        loadData();
        bindListeners();
    }

    /**
     * Builds the initial daily view. It disables the controls, derives the four windows from the
     * Intent's start time, shows the daily window in the label, and has a fresh chart helper draw
     * placeholders before any data is requested.
     */
    private void loadData() {
        disableButtonsOnUiThread();
        // Without a start time extra refreshRange falls back to today; otherwise all four ranges
        // are computed from the requested day.
        refreshRange(getIntent().getStringExtra(core.getExtraTagModel().getStartTimeTag()), dayEndTime);
        setDateLabel(dateText, rangeType, dayStartTime, dayEndTime);
        // The chart helper must exist before any request starts, because both response handlers
        // draw through it.
        chart = new FamilyChartAndShareChart(context);
        chart.setupLimitLineChart(lineChart, chartLabels, chartValues);

        // With no known source the screen shows the no-data text in white and only schedules the
        // controls to come back; no network call is made.
        if (core.isEmptyString(dataSource) || dataSource.equals("firstTime")) {
            noDataText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
            noDataText.setVisibility(View.VISIBLE);
            enableButtonsDelayed();
        } else {
            requestSleepDetail(dayStartTime, dayEndTime);
        }
    }

    /**
     * Turns off every tab, both arrows and the date label. enableButtonsDelayed is the only code
     * here that turns them back on.
     */
    private void disableButtons() {
        dailyTab    .setEnabled(false);
        weeklyTab   .setEnabled(false);
        monthlyTab  .setEnabled(false);
        yearlyTab   .setEnabled(false);
        nextButton  .setEnabled(false);
        prevButton  .setEnabled(false);
        dateText    .setEnabled(false);
    }

    /**
     * 点击上一个按钮时调用的方法。
     *
     * @param view 被点击的视图（上一个按钮）
     */
    private void onPrevClicked(View view) {
        // 根据当前的时间范围类型，将日历向前移动
        shiftCalendar(false, rangeType);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so index 2 becomes "03". Month and day are zero-padded to
        // match the "yyyy-MM-dd" string that refreshDate builds.
        String month = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1);
        String day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        refreshDate(year, month, day);
    }

    /**
     * 点击下一个按钮时调用的方法。
     *
     * @param view 被点击的视图（下一个按钮）
     */
    private void onNextClicked(View view) {
        // 根据当前的时间范围类型，将日历向后移动
        shiftCalendar(true, rangeType);
        // Same conversion as in onPrevClicked, done after the calendar moves forward by one unit
        // of the current range.
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1);
        String day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        refreshDate(year, month, day);
    }

    /**
     * 点击日期时调用的方法。
     *
     * @param view 被点击的视图（日期文本）
     */
    private void onDateClicked(View view) {
        // The picker is seeded with the current time and the shared calendar. The chosen day comes
        // back through onDateSet, which this activity implements.
        DatePickerFragment.newInstance("FamilyChartAndShareActivityLargePicture", null, System.currentTimeMillis(), calendar).show(getSupportFragmentManager(), "FamilyChartAndShareActivityLargePicture");
    }

    /**
     * 点击每日选项卡时调用的方法。
     *
     * @param obj 被点击的视图对象（每日选项卡）
     */
    private void onDailyTabClicked(Object obj) {
        // Switching to daily shows the line chart and hides the bar chart. The day window is the
        // one refreshRange last computed, so no date math happens here.
        rangeType = 0;
        disableButtonsOnUiThread();
        setDateLabel(dateText, rangeType, dayStartTime, dayEndTime);
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        // The selected tab gets the blue background with button-colored text; the other three lose
        // their background (resource 0) and get blue text. The cast expects the first child of
        // each tab to be a TextView.
        dailyTab.setBackgroundResource(R.color.waCareBlue);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        weeklyTab.setBackgroundResource(0);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        monthlyTab.setBackgroundResource(0);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        yearlyTab.setBackgroundResource(0);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        // loadChart resets the bar chart and then either requests daily detail or shows the
        // no-data text when the source is unknown.
        loadChart(rangeType, dayStartTime, dayEndTime);
    }

    /**
     * 点击每周选项卡时调用的方法。
     *
     * @param obj 被点击的视图对象（每周选项卡）
     */
    private void onWeeklyTabClicked(Object obj) {
        // The weekly, monthly and yearly tabs share this pattern: set rangeType, show the stacked
        // bar chart, highlight the tab, and request a summary for that range's stored window.
        rangeType = 1;
        disableButtonsOnUiThread();
        setDateLabel(dateText, rangeType, weekStartTime, weekEndTime);
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        weeklyTab.setBackgroundResource(R.color.waCareBlue);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        dailyTab.setBackgroundResource(0);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        monthlyTab.setBackgroundResource(0);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        yearlyTab.setBackgroundResource(0);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        // Uses the week bounds from updateWeekRange, which are already aligned to the first and
        // last day of the week.
        loadChart(rangeType, weekStartTime, weekEndTime);
    }

    /**
     * 点击每月选项卡时调用的方法。
     *
     * @param obj 被点击的视图对象（每月选项卡）
     */
    private void onMonthlyTabClicked(Object obj) {
        // Same flow with the month window. The monthly chart rebuilds its day labels from the
        // window's start.
        rangeType = 2;
        disableButtonsOnUiThread();
        setDateLabel(dateText, rangeType, monthStartTime, monthEndTime);
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        monthlyTab.setBackgroundResource(R.color.waCareBlue);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        weeklyTab.setBackgroundResource(0);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        dailyTab.setBackgroundResource(0);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        yearlyTab.setBackgroundResource(0);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        loadChart(rangeType, monthStartTime, monthEndTime);
    }

    /**
     * 点击每年选项卡时调用的方法。
     *
     * @param obj 被点击的视图对象（每年选项卡）
     */
    private void onYearlyTabClicked(Object obj) {
        // Same flow with the year window. The summary is averaged per month before it is drawn.
        rangeType = 3;
        disableButtonsOnUiThread();
        setDateLabel(dateText, rangeType, yearStartTime, yearEndTime);
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        yearlyTab.setBackgroundResource(R.color.waCareBlue);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        weeklyTab.setBackgroundResource(0);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        monthlyTab.setBackgroundResource(0);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        dailyTab.setBackgroundResource(0);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlue, null));
        loadChart(rangeType, yearStartTime, yearEndTime);
    }

    private void disableButtonsOnUiThread() {
        // Posts the disable to the UI thread. When the caller is already on that thread, as in
        // onCreate and the click handlers, runOnUiThread runs it at once.
        runOnUiThread(this::disableButtons);
    }

    /**
     * Stretches the given window to whole months. The start moves to the first day of its month
     * and the end to the last day of its month, and each passes through core's slash-date parse
     * before being formatted as ISO text. If a parse throws, whichever of monthStartTime and
     * monthEndTime was not yet reached keeps its old value.
     */
    private void updateMonthRange(String startTime, String endTime) {
        try {
            // 使用 parseDate 獲取 "yyyy-MM-dd'T'HH:mm:ss" 格式的 Date 對象
            Date startDate = core.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss");
            // 計算該月的第一天，使用 getFirstDayOfMonth
            Date firstDayOfMonth = core.getFirstDayOfMonth(startDate);
            // 使用 parseSlashDate 解析格式化前需要的 Date 對象
            Date firstDayOfMonthDate = core.parseSlashDate(firstDayOfMonth);
            // 使用 formatIsoDate 格式化為所需格式
            monthStartTime = core.formatIsoDate(firstDayOfMonthDate);

            // 使用 parseDate 獲取 "yyyy-MM-dd'T'HH:mm:ss" 格式的 Date 對象
            Date endDate = core.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss");
            // 計算該月的最後一天，使用 getLastDayOfMonth
            Date lastDayOfMonth = core.getLastDayOfMonth(endDate);
            // 使用 parseSlashDate 解析格式化前需要的 Date 對象
            Date endDayOfMonthDate = core.parseSlashDate(lastDayOfMonth);
            // 使用 formatIsoDate 格式化為所需格式
            monthEndTime = core.formatIsoDate(endDayOfMonthDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setSleepData(ArrayList<SleepMinuteModel.TorviZo> repository) {
        // The HashSet drops entries that are equal by TorviZo's equals/hashCode and loses the
        // server order; the sort in requestSleepDetail restores time order afterwards.
        Set<SleepMinuteModel.TorviZo> routineDataSet = new HashSet<>(repository);
        // A new model replaces the old one on each call, so points from an earlier day never mix
        // with the new response.
        sleepMinuteModel = new SleepMinuteModel();
        sleepMinuteModel.getTorviZo().addAll(routineDataSet);
    }

    private void bindListeners() {
        // Zoom-out just closes this screen and returns to the activity that opened it.
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 設置點擊上一個按鈕的監聽器
        prevButton.setOnClickListener(this::onPrevClicked);
        // 設置點擊下一個按鈕的監聽器
        nextButton.setOnClickListener(this::onNextClicked);
        // 設置點擊日期的監聽器
        dateText.setOnClickListener(this::onDateClicked);

        // Tab clicks go through an Rx stream with throttleFirst. The first click in any
        // three-second window is delivered and later clicks in that window are dropped, so rapid
        // taps do not start several requests. The arrows and the date label use plain listeners
        // and rely on being disabled while loading.
        addDisposable(ViewClicks.clicks(dailyTab).throttleFirst(3, TimeUnit.SECONDS).subscribe(this::onDailyTabClicked));
        addDisposable(ViewClicks.clicks(weeklyTab).throttleFirst(3, TimeUnit.SECONDS).subscribe(this::onWeeklyTabClicked));
        addDisposable(ViewClicks.clicks(monthlyTab).throttleFirst(3, TimeUnit.SECONDS).subscribe(this::onMonthlyTabClicked));
        addDisposable(ViewClicks.clicks(yearlyTab).throttleFirst(3, TimeUnit.SECONDS).subscribe(this::onYearlyTabClicked));
    }

    /**
     * 根据提供的开始时间和结束时间刷新时间范围。
     * 如果时间字符串为空或空白，则使用当前的日期计算时间范围。
     *
     * @param startTime 开始时间字符串，格式为 "yyyy-MM-dd'T'HH:mm:ss"。
     * @param endTime   结束时间字符串，格式为 "yyyy-MM-dd'T'HH:mm:ss"。
     */
    private void refreshRange(String startTime, String endTime) {
        // Both bounds must be non-blank to be used. If either one is blank, both are replaced by
        // today's full day, from 00:00:00 to 23:59:59 of the current date.
        if (!CommonHelper.isNotBlank(startTime) || !CommonHelper.isNotBlank(endTime)) {
            // 如果开始时间或结束时间为空或空白，则使用当前日期计算时间范围
            startTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00"; // 当天的开始时间
            endTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";   // 当天的结束时间
        }

        // 调用各个更新方法来计算日、周、月、年的时间范围
        updateDayRange(startTime, endTime);
        // Each update method writes only its own start/end pair and reads the same two input
        // strings, so no call depends on another.
        updateWeekRange(startTime, endTime);
        updateMonthRange(startTime, endTime);
        updateYearRange(startTime, endTime);
    }

    /**
     * Re-enables all controls two seconds after being called. The wait runs on a new plain thread
     * so the UI thread is not blocked, and the enabling is posted back with runOnUiThread because
     * views may only be touched there. Each call starts its own thread, so overlapping calls each
     * enable the controls when their own delay ends.
     */
    private void enableButtonsDelayed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000); // wait 2 seconds
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the controls are still re-enabled
                    // below.
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dailyTab.setEnabled(true);
                        weeklyTab.setEnabled(true);
                        monthlyTab.setEnabled(true);
                        yearlyTab.setEnabled(true);
                        nextButton.setEnabled(true);
                        prevButton.setEnabled(true);
                        dateText.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * 根據提供的開始時間和結束時間更新每週的時間範圍。
     *
     * @param startTime 開始的時間，格式為 "yyyy-MM-dd'T'HH:mm:ss"
     * @param endTime   結束的時間，格式為 "yyyy-MM-dd'T'HH:mm:ss"
     */
    private void updateWeekRange(String startTime, String endTime) {
        // Widens the window to whole weeks. core's helpers snap the start to the first day of its
        // week and the end to the last day of its week, with the same slash-date round trip as the
        // month range. A ParseException keeps the old value of any week field not yet reached.
        try {
            // 使用 parseDate 解析原始時間為 Date 物件
            Date startDate;
            Date endDate;
            Date firstDayOfWeek;
            Date lastDayOfWeek;

            // 解析開始時間為 Date 物件
            startDate = core.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss");
            firstDayOfWeek = core.getFirstDayOfWeek(startDate);
            Date pdfSlashDate = core.parseSlashDate(firstDayOfWeek);
            weekStartTime = core.formatIsoDate(pdfSlashDate);

            // 解析結束時間為 Date 物件
            endDate = core.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss");
            lastDayOfWeek = core.getLastDayOfWeek(endDate);
            Date psfSlashDate = core.parseSlashDate(lastDayOfWeek);
            weekEndTime = core.formatIsoDate(psfSlashDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根據時間範圍更新每年的開始和結束時間。
     *
     * @param startTime 開始時間。
     * @param endTime   結束時間。
     */
    private void updateYearRange(String startTime, String endTime) {
        // The start is mapped to the start of its year and the end to the end of its year, as
        // strings. Both are then reformatted through formatUtcString with identical input and
        // output patterns. Unlike the week and month updates, this method catches nothing.
        String yearRangeStart = core.getYearStart(core.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"));
        yearStartTime = core.formatUtcString(yearRangeStart, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");

        String yearRangeEnd = core.getYearEnd(core.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"));
        yearEndTime = core.formatUtcString(yearRangeEnd, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * 根據指定的時間範圍類型將日曆向前或向後移動。
     *
     * @param isExplain_last 是否向後移動（true：向後，false：向前）。
     * @param rangeType      時間範圍的類型，可為每日、每週、每月、每年。
     */
    private void shiftCalendar(boolean isExplain_last, int rangeType) {
        // Moves the shared calendar by one unit of the range: a day, seven days, a month or a
        // year, forward when the flag is true. Calendar.add keeps the day valid, so a one-month
        // step from the 31st lands on the last day of a 30-day month. Unknown range values leave
        // the calendar unchanged.
        final int DAILY = 0;
        final int WEEKLY = 1;
        final int MONTHLY = 2;
        final int YEARLY = 3;

        switch (rangeType) {
            case DAILY:
                calendar.add(Calendar.DAY_OF_MONTH, isExplain_last ? 1 : -1);
                break;
            case WEEKLY:
                calendar.add(Calendar.DAY_OF_MONTH, isExplain_last ? 7 : -7);
                break;
            case MONTHLY:
                calendar.add(Calendar.MONTH, isExplain_last ? 1 : -1);
                break;
            case YEARLY:
                calendar.add(Calendar.YEAR, isExplain_last ? 1 : -1);
                break;
            default:
                // 若未知的 rangeType，则不做任何操作。
        }
    }

    /**
     * 根據提供的年/月/日資訊刷新日期，並根據時長類型調整時間範圍。
     *
     * @param year  年份資訊。
     * @param month 月份資訊。
     * @param day   日期資訊。
     */
    private void refreshDate(String year, String month, String day) {
        // Rebuilds all four windows from the full 24 hours of the chosen day, then reloads only
        // the one matching rangeType. In the weekly view updateWeekRange widens the new day, so
        // any day in a week yields the same week window.
        String selectDay = year + "-" + month + "-" + day;
        refreshRange(selectDay + "T00:00:00", selectDay + "T23:59:59");

        final int DAILY = 0;
        final int WEEKLY = 1;
        final int MONTHLY = 2;
        final int YEARLY = 3;

        String startTime;
        String endTime;

        // 根據時長類型調整時間範圍
        switch (rangeType) {
            case DAILY:
                startTime = dayStartTime;
                endTime = dayEndTime;
                break;
            case WEEKLY:
                startTime = weekStartTime;
                endTime = weekEndTime;
                break;
            case MONTHLY:
                startTime = monthStartTime;
                endTime = monthEndTime;
                break;
            case YEARLY:
                startTime = yearStartTime;
                endTime = yearEndTime;
                break;
            default:
                // 若未知的 rangeType，則不做任何操作。
                return;
        }

        // 依新的時間範圍重新載入圖表
        reloadRange(startTime, endTime);
    }

    /**
     * 將睡眠狀態映射為圖表等級，並累計清醒/躁動次數與秒數。
     *
     * @param level 睡眠狀態。
     * @param sleepSecond 該段睡眠秒數。
     * @return 圖表等級。
     */
    private float mapSleepLevel(String level, int sleepSecond) {
        // Maps a sleep stage string to the chart's y level. Only awake and restless count as
        // disturbances; wake and rem get the same levels but leave the counters alone. level must
        // not be null, because a switch on a null string throws NullPointerException.
        switch (level) {
            case "wake":
                sleepLevel = 3;
                break;
            case "awake":
                sleepLevel = 3;
                awakeCount++;
                disturbedSeconds += sleepSecond;
                break;
            case "rem":
                sleepLevel = 2;
                break;
            case "restless":
                sleepLevel = 2;
                restlessCount++;
                disturbedSeconds += sleepSecond;
                break;
            case "light":
            case "asleep":
                sleepLevel = 1;
                break;
            default:
                // "deep" 與未知狀態皆為 0
                sleepLevel = 0;
                break;
        }
        return sleepLevel;
    }

    /**
     * 根據時間範圍更新日開始和結束的時間。
     *
     * @param startTime 開始時間，格式為 "yyyy-MM-dd'T'HH:mm:ss"。
     * @param endTime   結束時間，格式為 "yyyy-MM-dd'T'HH:mm:ss"。
     */
    private void updateDayRange(String startTime, String endTime) {
        // No widening is done for a day. The given start and end go through formatUtcString with
        // identical input and output patterns.
        dayStartTime = core.formatUtcString(startTime,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        dayEndTime = core.formatUtcString(endTime,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Looks up every view and loads the week and year label arrays from resources. context is set
     * here so the chart and network helpers created later can use it.
     */
    private void initViews() {
        zoomOutButton = findViewById(R.id.zoomOut);
        dailyTab = findViewById(R.id.familyChartAndShareActivityDailyFrameLayout);
        weeklyTab = findViewById(R.id.familyChartAndShareActivityWeeklyFrameLayout);
        monthlyTab = findViewById(R.id.familyChartAndShareActivityMonthlyFrameLayout);
        yearlyTab = findViewById(R.id.familyChartAndShareActivityYearlyFrameLayout);
        noDataText = findViewById(R.id.tv_noData);
        barChart = findViewById(R.id.mySleepZoomChart);
        lineChart = findViewById(R.id.mySleepZoomMPChart);
        context = this;
        chartContainer = findViewById(R.id.chartContainer_ll);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        dateText = findViewById(R.id.dateText);
        weekLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
        yearLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_year);
        // The zoom-out icon scales from a 60-pixel size on a 480x800 reference screen. Multiplying
        // before dividing keeps integer math from truncating: a 1600-pixel-high screen gives
        // 1600*60/800 = 120, while 60/800 alone would be 0.
        zoomOutButton.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 60 / 800;
        zoomOutButton.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 60 / 480;

        // Labels show odd days only, so the axis reads 1, "", 3, "", and so on. They are rebuilt
        // for the viewed month when the monthly chart is drawn.
        int daysInMonth = core.getDaysInMonth(WaCareCore.getFormattedNow("yyyy-MM-dd"));
        monthLabels = new String[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            monthLabels[i] = (i + 1) % 2 == 0 ? "" : String.valueOf(i + 1);
        }
    }

    /**
     * 加载图表数据。
     *
     * @param rangeType 图表范围类型，包括每日、每周、每月、每年。
     * @param startTime 开始时间。
     * @param endTime   结束时间。
     */
    private void loadChart(int rangeType, String startTime, String endTime) {
        // A missing bar chart stops the load before any request is made.
        if (CommonHelper.isNull(barChart)) {
            return;
        }
        // The bar chart is cleared on every load, including daily loads, so the old stacked bars
        // are gone before the next chart is drawn.
        barChart.reset();

        // 根据不同的图表范围类型进行不同的数据加载操作。
        switch (rangeType) {
            case 0:
                // 如果数据源是第一次加载或为空，则显示无数据提示并延迟启用按钮。
                if (dataSource.equals("firstTime") || core.isEmptyString(dataSource)) {
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
                    enableButtonsDelayed();
                    return;
                } else {
                    // 执行获取睡眠详情的请求。
                    requestSleepDetail(startTime, endTime);
                    break;
                }
            // Weekly, monthly and yearly all use one summary request; rangeType tells the response
            // handler how to bucket the entries.
            case 1:
            case 2:
            case 3:
                // 执行获取睡眠概要的请求。
                requestSleepSummary(rangeType, startTime, endTime);
                break;
        }
    }

    /**
     * 请求睡眠摘要数据，并根据时间范围类型进行相应的数据处理和图表绘制。
     *
     * @param rangeType 时间范围类型，0表示每日，1表示每周，2表示每月，3表示每年。
     * @param startTime 开始时间。
     * @param endTime   结束时间。
     */
    private void requestSleepSummary(int rangeType, String startTime, String endTime) {
        // Fetches sleep summaries for the window and turns them into a 4-row matrix of hours for
        // the stacked bar chart. Row 0 is deep, 1 light, 2 rem and 3 wake, with one column per
        // weekday, day of month or month. Minutes are divided by 60, so 90 deep minutes draw as
        // 1.5. The sleep goal passed to the chart falls back to 8 when the user has none.
        ApiObserver<HttpResult<JsonObject>> sleepSummaryObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                // 创建一个列表，用于存储睡眠摘要数据模型
                List<TaiPhysiologicalDataModel> sleepSummaryRepository = new ArrayList<>();
                // 如果HTTP结果状态码大于0且有数据
                if ((value.getStatusCode() > 0) && (value.getPayLoad().size() > 0)) {
                    // 隐藏无数据提示
                    noDataText.setVisibility(View.GONE);

                    // 从JSON对象中提取睡眠摘要数据
                    try {
                        Gson gson = new Gson();
                        // The payload is serialized back to text so org.json can walk it. The
                        // object under the user's id holds, under the summary type key, a string
                        // that is itself JSON, which is why there is a second parse. Each key in
                        // that inner object is one summary entry.
                        JSONObject payLoadJson = new JSONObject(gson.toJson(value.getPayLoad()));
                        JSONObject dataJson = new JSONObject(payLoadJson.getJSONObject(userInfo.getUserId()).getString(core.getSharePreferencesModel().getSleepSummaryType()));
                        Iterator<String> iter = dataJson.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            JSONObject jsonObject = dataJson.getJSONObject(key);
                            if (jsonObject != null) {
                                Type itemListType = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                TaiPhysiologicalDataModel data = gson.fromJson(dataJson.getJSONObject(key).toString(), itemListType);
                                sleepSummaryRepository.add(data);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON failure stops the walk, and the entries read before it are still
                        // charted.
                        e.printStackTrace();
                    }

                    // 根据时间范围类型进行不同的数据处理
                    switch (rangeType) {
                        case 1:
                            float[][] weeklyData = new float[4][7];
                            try {
                                for (TaiPhysiologicalDataModel data : sleepSummaryRepository) {
                                    // Week bars add up every entry that falls on the same
                                    // day-of-week index, and zero minutes add nothing.
                                    // core.getDayOfWeekFromString supplies the index, which
                                    // selects one of the seven columns.
                                    weeklyData[0][core.getDayOfWeekFromString(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += data.getPhysiologicaValue().getSleepSummaryDetail().getDeepMinute() == 0.0f ? 0.0f : data.getPhysiologicaValue().getSleepSummaryDetail().getDeepMinute() / 60.0f;
                                    weeklyData[1][core.getDayOfWeekFromString(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += data.getPhysiologicaValue().getSleepSummaryDetail().getLightMinute() == 0.0f ? 0.0f : data.getPhysiologicaValue().getSleepSummaryDetail().getLightMinute() / 60.0f;
                                    weeklyData[2][core.getDayOfWeekFromString(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += data.getPhysiologicaValue().getSleepSummaryDetail().getRemMinute() == 0.0f ? 0.0f : data.getPhysiologicaValue().getSleepSummaryDetail().getRemMinute() / 60.0f;
                                    weeklyData[3][core.getDayOfWeekFromString(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += data.getPhysiologicaValue().getSleepSummaryDetail().getWakeMinute() == 0.0f ? 0.0f : data.getPhysiologicaValue().getSleepSummaryDetail().getWakeMinute() / 60.0f;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            chart.drawSleepStackChart(barChart, weekLabels, weeklyData, Optional.ofNullable(userInfo.getSleepGoal()).orElse(8));
                            break;
                        case 2://this month
                            // The column count follows the length of the viewed month, taken from
                            // the window's start, and the odd-day labels are rebuilt to match.
                            int dayCounts = core.getDaysInMonth(startTime);
                            float[][] data2 = new float[4][dayCounts];
                            monthLabels = new String[dayCounts];
                            for (int i = 0; i < dayCounts; i++) {
                                monthLabels[i] = (i + 1) % 2 == 0 ? "" : String.valueOf(i + 1);
                            }
                            try {
                                for (TaiPhysiologicalDataModel data : sleepSummaryRepository) {
                                    // The entry's day of month picks the column, so day 15 fills
                                    // column 14. A later entry for the same day overwrites the
                                    // column instead of adding to it.
                                    int day_m2 = Integer.parseInt(core.convertTimeZone(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd")) - 1;
                                    data2[0][day_m2] = data.getPhysiologicaValue().getSleepSummaryDetail().getDeepMinute() / 60.0f;
                                    data2[1][day_m2] = data.getPhysiologicaValue().getSleepSummaryDetail().getLightMinute() / 60.0f;
                                    data2[2][day_m2] = data.getPhysiologicaValue().getSleepSummaryDetail().getRemMinute() / 60.0f;
                                    data2[3][day_m2] = data.getPhysiologicaValue().getSleepSummaryDetail().getWakeMinute() / 60.0f;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            chart.drawSleepStackChart(barChart, monthLabels, data2, Optional.ofNullable(userInfo.getSleepGoal()).orElse(8));
                            break;
                        case 3://this year
                            float[][] data3 = new float[4][12];// 创建新数组
                            float[] dayCounts_m3 = new float[12];// 创建新数组
                            try {
                                for (TaiPhysiologicalDataModel data : sleepSummaryRepository) {
                                    int day_m3 = Integer.parseInt(core.convertTimeZone(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM")) - 1;
                                    // Entries are counted per month so the loop below can turn the
                                    // summed hours into a per-entry average.
                                    dayCounts_m3[day_m3] += 1;// 增加该月的笔数
                                    data3[0][day_m3] += data.getPhysiologicaValue().getSleepSummaryDetail().getDeepMinute() / 60.0f;
                                    data3[1][day_m3] += data.getPhysiologicaValue().getSleepSummaryDetail().getLightMinute() / 60.0f;
                                    data3[2][day_m3] += data.getPhysiologicaValue().getSleepSummaryDetail().getRemMinute() / 60.0f;
                                    data3[3][day_m3] += data.getPhysiologicaValue().getSleepSummaryDetail().getWakeMinute() / 60.0f;

                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // 在所有数据添加完成后，计算平均值
                            for (int month = 0; month < 12; month++) {
                                // A month with no entries or a zero total stays 0, which avoids a
                                // 0/0 division. For example, two March entries of 120 and 60 deep
                                // minutes sum to 3 hours and average to 1.5.
                                data3[0][month] = (data3[0][month] == 0f || dayCounts_m3[month] == 0f) ? 0f : data3[0][month] / dayCounts_m3[month];
                                data3[1][month] = (data3[1][month] == 0f || dayCounts_m3[month] == 0f) ? 0f : data3[1][month] / dayCounts_m3[month];
                                data3[2][month] = (data3[2][month] == 0f || dayCounts_m3[month] == 0f) ? 0f : data3[2][month] / dayCounts_m3[month];
                                data3[3][month] = (data3[3][month] == 0f || dayCounts_m3[month] == 0f) ? 0f : data3[3][month] / dayCounts_m3[month];
                            }
                            chart.drawSleepStackChart(barChart, yearLabels, data3, Optional.ofNullable(userInfo.getSleepGoal()).orElse(8));
                            break;
                        case 0:
                        default:
                            break;
                    }
                } else {
                    // 如果没有数据，显示提示信息
                    String[] labels = new String[]{""};
                    // With no data the chart still draws one empty column of four zero rows, then
                    // hides the labels on both axes and asks the chart to redraw.
                    float[][] labelFloat = new float[][]{{0.0f}, {0.0f}, {0.0f}, {0.0f}};
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
                    chart.drawSleepStackChart(barChart, labels, labelFloat, Optional.ofNullable(userInfo.getSleepGoal()).orElse(8));
                    barChart.setXLabels(AxisRenderer.LabelPosition.NONE).setYLabels(AxisRenderer.LabelPosition.NONE);
                    barChart.notifyDataUpdate();
                }
                // 延迟重新启用按钮
                enableButtonsDelayed();
            }

            // A failure only schedules the controls to come back; the chart and the no-data text
            // keep their previous state.
            @Override
            public void onError(Throwable e) {
                // 发生错误时延迟重新启用按钮
                enableButtonsDelayed();
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };

        // 调用 TaiService 获取睡眠摘要历史记录
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(sleepSummaryObserver, userInfo.getUserId(), core.getSharePreferencesModel().getSleepSummaryType(), "", startTime, endTime, true, false);
    }


    /**
     * Fills userInfo, the day window and dataSource from the Intent. The day starts at the
     * Intent's start time when one is given, otherwise at midnight today, and core.getEndOfDay
     * derives the end. dataSource prefers the Intent's main-device extra. Without it, the
     * signed-in client's own user gets the saved device, defaulting to "firstTime", and any other
     * user gets a fixed source name. userInfo must be present when the main-device extra is empty,
     * because that branch reads its user id.
     */
    private void readIntentData() {
        if (getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
        }
        // 获取默认的开始时间和结束时间
        dayStartTime = core.isNotEmpty(getIntent().getStringExtra(core.getExtraTagModel().getStartTimeTag()))
                ? getIntent().getStringExtra(
                core.getExtraTagModel().getStartTimeTag()
        )
                : core.formatUtcString(
                WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss"
        );

        dayEndTime = core.getEndOfDay(dayStartTime,
                "yyyy-MM-dd'T'HH:mm:ss");

        dataSource = core.isNotEmpty(getIntent().getStringExtra(core.getExtraTagModel().getMainDeviceTag()))
                ? getIntent().getStringExtra(core.getExtraTagModel().getMainDeviceTag())
                : userInfo.getUserId().equals(core.getClientModel().getClientID())
                ? getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getString(core.getSharePreferencesModel().getUsingDevice(), "firstTime")
                : "Fitbit";

        // The value returned by getGoogleFit is swapped for getTaiGoogleFit's value before it is
        // used as the request's source.
        if (dataSource.equals(core.getSharePreferencesModel().getGoogleFit())) {
            dataSource = core.getSharePreferencesModel().getTaiGoogleFit();
        }
        new StringBuilder().append("getIntentData: ").append(dataSource);
    }

    /**
     * 请求睡眠详情数据，并根据返回结果更新界面显示。
     *
     * @param startTime 开始时间。
     * @param endTime   结束时间。
     */
    private void requestSleepDetail(String startTime, String endTime) {
        // Fetches minute-level sleep segments for the day and draws them as a line. Each segment
        // is kept once, repeated once per whole minute of its length, sorted by start time and
        // mapped to a level. For example, a 180-second segment appears 1 + 3 = 4 times, and a
        // 59-second segment appears only once.
        ApiObserver<HttpResult<SleepMinuteModel>> observer = new ApiObserver<HttpResult<SleepMinuteModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(getApplicationContext(), d);
            }

            @Override
            public void onNext(HttpResult<SleepMinuteModel> value) {
                // The payload list is read before the status code, so a response must carry a
                // non-null payload list for this check to run.
                if ((value.getPayLoad().getTorviZo().size() > 0) && (value.getStatusCode() > 0)) {
                    // 隐藏无数据提示
                    noDataText.setVisibility(View.GONE);
                    setSleepData(value.getPayLoad().getTorviZo());
                    List<SleepMinuteModel.TorviZo> newData = new ArrayList<>();
                    for (SleepMinuteModel.TorviZo data : sleepMinuteModel.getTorviZo()) {
                        int iteration = data.getSleepSeconds() / 60;
                        while (iteration > 0) {
                            newData.add(data);
                            iteration--;
                        }
                    }
                    // The copies are appended to the deduplicated list instead of replacing it,
                    // which is why each segment appears one more time than its whole minutes.
                    sleepMinuteModel.getTorviZo().addAll(newData);

                    // 按照 sleepDateTime 进行升序排序
                    Collections.sort(sleepMinuteModel.getTorviZo(), new Comparator<SleepMinuteModel.TorviZo>() {
                        @Override
                        public int compare(SleepMinuteModel.TorviZo o1, SleepMinuteModel.TorviZo o2) {
                            // Ordering compares the sleepDateTime values directly.
                            // Collections.sort is stable, so equal timestamps, such as every copy
                            // of one segment, stay together in their existing order.
                            return o1.getSleepDateTime().compareTo(o2.getSleepDateTime());
                        }
                    });

                    // Labels and values share indexes with the sorted list. If a time fails to
                    // parse, that index keeps a null label and level 0.
                    timeLabels = new String[sleepMinuteModel.getTorviZo().size()];
                    float[] values = new float[sleepMinuteModel.getTorviZo().size()];
                    for (int i = 0; i < sleepMinuteModel.getTorviZo().size(); i++) {
                        try {
                            timeLabels[i] = core.formatTime(sleepMinuteModel.getTorviZo().get(i).getSleepDateTime());
                            // Every point also feeds the awake and restless counters, so each copy
                            // of a disturbed segment is counted.
                            values[i] = mapSleepLevel(sleepMinuteModel.getTorviZo().get(i).getSleepLevel(), sleepMinuteModel.getTorviZo().get(i).getSleepSeconds());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            new StringBuilder().append("ParseException: ").append(e.toString());
                        }
                    }
                    chart.setupLimitLineChart(lineChart, timeLabels, values);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
                }
                // 延迟重新启用按钮
                enableButtonsDelayed();
            }

            @Override
            public void onError(Throwable e) {
                enableButtonsDelayed();
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // 调用 TorviZoRepository 获取 Zhun 数据仓库，并请求睡眠详情数据
        new StringBuilder().append("getZhunApiDataLogSleepDetail: ").append(dataSource);
        new StringBuilder().append("getZhunApiDataLogSleepDetail: ").append(startTime);
        new StringBuilder().append("getZhunApiDataLogSleepDetail: ").append(endTime);
        // The request sends the client id and the viewed user's id separately, together with the
        // minute sleep type key, the chosen source and the window bounds.
        TorviZoRepository.getInstance().fetchSleepData(observer, core.getClientModel().getClientID(), userInfo.getUserId(), core.getSharePreferencesModel().getSleepMinuteType(), dataSource, startTime, endTime);

    }

    /**
     * 根据时间范围类型设置日期标签。
     *
     * @param dateText  用于显示日期信息的TextView。
     * @param rangeType 时间范围类型，0表示每日，1表示每周，2表示每月，3表示每年。
     * @param startTime 起始时间。
     * @param endTime   结束时间。
     */
    private void setDateLabel(TextView dateText, int rangeType, String startTime, String endTime) {
        // Writes the window as text: daily as yyyy/MM/dd, weekly as the start's yyyy/MM/dd joined
        // by a dash to the end's MM/dd, monthly as yyyy/MM and yearly as yyyy. Any exception from
        // the checks or the conversions is logged, and the label keeps its old text.
        try {
            NullChecks.requireNonNull(dateText);
            NullChecks.requireNonNull(rangeType);
            NullChecks.requireNonNull(startTime);
            NullChecks.requireNonNull(endTime);

            new StringBuilder().append("initCalendar startTime: ").append(startTime);
            new StringBuilder().append("initCalendar endTime: ").append(endTime);

            String dateStr = WaCareCore.getFormattedNow("yyyy-MM-dd");
            switch (rangeType) {
                case 0:
                    dateStr = WaCareCore.convertDateFormat(startTime,
                            "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd");
                    break;
                case 1:
                    dateStr = WaCareCore.convertDateFormat(startTime,
                            "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd")
                            + "-" +
                            WaCareCore.convertDateFormat(endTime,
                                    "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
                    break;
                case 2:
                    dateStr = WaCareCore.convertDateFormat(startTime,
                            "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM");
                    break;
                case 3:
                    dateStr = WaCareCore.convertDateFormat(startTime,
                            "yyyy-MM-dd'T'HH:mm:ss", "yyyy");
                    break;
                default:
                    // 若時間範圍類型未知，則顯示當天日期。
                    break;
            }
            dateText.setText(dateStr);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("FamilyChartAndShareActivityLargePicture", "initCalendar error", e);
        }
    }

    /**
     * Shared reload path for prev/next and the date picker. It disables the controls, updates the
     * label and loads the chart for the current rangeType.
     */
    private void reloadRange(String startTime, String endTime) {
        disableButtonsOnUiThread();
        setDateLabel(dateText, rangeType, startTime, endTime);
        loadChart(rangeType, startTime, endTime);
    }

    public void addDisposable(Disposable d) {
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(d);
    }

    /**
     * month arrives zero-based, as Calendar.set expects, so it goes straight into the calendar and
     * only the string gets +1; month 0 becomes "01".
     */
    @Override
    public void onDateSet(DatePickerFragment view, int year, int month, int day) {
        calendar.set(year, month, day);
        String yearStr = String.valueOf(year);
        String monthStr = String.format(Locale.getDefault(), "%02d", (month + 1));
        String dayStr = String.format(Locale.getDefault(), "%02d", day);

        refreshDate(yearStr, monthStr, dayStr);
    }
}
