/*
 * Shows one user's step counts as a full-screen bar chart for a day, week, month or year, and lets
 * the user move between periods with tabs, previous and next arrows, or a date picker. onCreate
 * reads the user, start time and data source from the intent, then turns one local day into four
 * start/end ranges with updateAllRanges, and loadInitialData draws the daily chart. Each
 * navigation action moves the shared calendar or picks a tab, takes the range pair for
 * chartPeriod, and reaches drawChart. drawChart asks TorviZoRepository for hourly data in the
 * daily view, or TaiService for summaries in the other views, and the observers bucket the results
 * into bar arrays. Every onNext and onError ends in enableButtonsDelayed, which undoes the control
 * lock set by showLoadingState.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.selvedex.wacare.Family.Model.ActivitiesIntradayStepsModel;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.util.BarChartView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rxview.ViewClicks;

import tai.TaiService;

import torvizo.TorviZoRepository;

/**
 * Receives the picked date through onDateSet. The only state shared across requests is the
 * calendar, chartPeriod, chartMode and the eight range strings.
 */
public class FamilyChartAndShareActivityLargePicture extends AppCompatActivity implements DatePickerFragment.OnDateSetListener {
    /**
     * The date the arrows and date picker move. It starts at the current time, not at the intent
     * start time, and only shiftCalendar and onDateSet change it.
     */
    final Calendar calendar = Calendar.getInstance();
    private ImageView zoomOutButton;
    private BarChartView stepChart;
    private FrameLayout dailyTab;
    private FrameLayout weeklyTab;
    private FrameLayout monthlyTab;
    private FrameLayout yearlyTab;
    /**
     * Parsed from the user info in readIntentData. It stays 0 when the intent carries no user
     * info, and is passed to every drawStepBarChart call.
     */
    private int stepGoal;
    private Context context;
    private WaCareCore waCareCore;
    private UserInfoModel userInfo;
    private ProgressBar loadingBar;
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView dateLabel;
    private FamilyChartAndShareChart familyChart;
    /**
     * Sent as the data-kind argument of fetchActivitiesData in loadIntradayData.
     */
    private String activitiesIntradayTag = "ActivitiesIntradaysteps";
    /**
     * Holds 24 entries, one per hour index 0 to 23, matching the 24-slot steps array in
     * loadIntradayData. Only hours 0, 6, 12, 18 and 23 get visible text, so the axis is not
     * crowded.
     */
    private final String[] hourLabels = {"0AM", "", "", "", "", "", "6AM", "", "", "", "", "", "12PM", "", "", "", "", "", "18PM", "", "", "", "", "23PM"};
    /**
     * Filled from a string-array resource in initViews and used as the labels of the seven weekly
     * bars.
     */
    private String[] weekendLabels;
    /**
     * Sized to the current month's length in initViews. The monthly branch builds its own labels
     * and uses only this array's length, as a fallback.
     */
    private String[] dayLabels;
    /**
     * Labels for the twelve monthly bars of the yearly view, read from resources in initViews.
     */
    private String[] yearLabels;
    /**
     * The range strings use the pattern yyyy-MM-dd'T'HH:mm:ss. They stay empty until
     * readIntentData and updateAllRanges set them, and updateAllRanges rebuilds all four pairs
     * from the same day.
     */
    private String dailyStartTime = "";
    private String dailyEndTime = "";
    private String weeklyStartTime = "";
    private String weeklyEndTime = "";
    private String monthlyStartTime = "";
    private String monthlyEndTime = "";
    private String yearlyStartTime = "";
    private String yearlyEndTime = "";
    /**
     * Replaced by setIntradaySteps each time a non-empty intraday response arrives.
     */
    private ActivitiesIntradayStepsModel intradayStepsModel;
    private LinearLayout chartContainer;
    private TextView noDataText;
    /**
     * The data source name passed to fetchActivitiesData. The value "firstTime", and in
     * loadInitialData also an empty value, makes the daily view show an empty placeholder chart
     * instead of requesting data.
     */
    private String chartMode = "";
    // 0:日 1:週 2:月 3:年
    private int chartPeriod = 0;

    /**
     * Moves the calendar forward by one unit of the current period, then reloads for the resulting
     * date. Calendar.add clamps the day, so day 31 moved forward a month in month mode lands on
     * the last day of a shorter month.
     */
    private void showNextPeriod(View v) {
        shiftCalendar(true, chartPeriod);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to give the usual month number before it is
        // padded to two digits.
        int month = calendar.get(Calendar.MONTH) + 1;
        String day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));

        loadChartForDate(year, String.format(Locale.getDefault(), "%02d", month), day);
    }

    /**
     * Same as showNextPeriod but moves the calendar backward. For example, one week back from any
     * day subtracts 7 days, and Calendar rolls the month or year over when needed.
     */
    private void showPreviousPeriod(View v) {
        shiftCalendar(false, chartPeriod);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH) + 1;
        String day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));

        loadChartForDate(year, String.format(Locale.getDefault(), "%02d", month), day);
    }

    /**
     * Opens the date picker seeded with the current calendar. The chosen date comes back through
     * onDateSet under the same tag.
     */
    private void showDatePicker(View v) {
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(
                "FamilyChartAndShareActivityLargePicture",
                null,
                System.currentTimeMillis(),
                calendar
        );
        datePickerFragment.show(
                getSupportFragmentManager(),
                "FamilyChartAndShareActivityLargePicture"
        );
    }

    @Override
    public void onDateSet(DatePickerFragment datePickerFragment, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        String y = String.valueOf(year);
        String m = String.format(Locale.getDefault(), "%02d", monthOfYear + 1);
        String d = String.format(Locale.getDefault(), "%02d", dayOfMonth);
        loadChartForDate(y, m, d);
    }

    /**
     * Switches to the daily view using the ranges already stored, not the calendar. All four tabs
     * therefore show periods around the same anchor day. The argument is the click emission and is
     * not read.
     */
    private void selectDailyTab(Object o) {
        chartPeriod = 0;
        showLoadingOnUiThread();
        updateDateLabel(dateLabel, chartPeriod, dailyStartTime, dailyEndTime);
        // The selected tab gets an orange background and button-coloured text. The others are
        // cleared with resource 0 and orange text. Each tab's first child must be a TextView, or
        // the cast throws.
        dailyTab.setBackgroundResource(R.color.waCareOrange);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        weeklyTab.setBackgroundResource(0);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        monthlyTab.setBackgroundResource(0);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        yearlyTab.setBackgroundResource(0);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        drawChart(chartPeriod, dailyStartTime, dailyEndTime);
    }

    /**
     * Same pattern as selectDailyTab for the weekly range. chartPeriod is set first because
     * updateDateLabel and drawChart both read the value passed from it.
     */
    private void selectWeeklyTab(Object o) {
        chartPeriod = 1;
        showLoadingOnUiThread();
        updateDateLabel(dateLabel, chartPeriod, weeklyStartTime, weeklyEndTime);
        weeklyTab.setBackgroundResource(R.color.waCareOrange);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        dailyTab.setBackgroundResource(0);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        monthlyTab.setBackgroundResource(0);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        yearlyTab.setBackgroundResource(0);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        drawChart(chartPeriod, weeklyStartTime, weeklyEndTime);
    }

    /**
     * Same pattern for the monthly range, which runs from the first to the last day of the anchor
     * day's month.
     */
    private void selectMonthlyTab(Object o) {
        chartPeriod = 2;
        showLoadingOnUiThread();
        updateDateLabel(dateLabel, chartPeriod, monthlyStartTime, monthlyEndTime);
        monthlyTab.setBackgroundResource(R.color.waCareOrange);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        weeklyTab.setBackgroundResource(0);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        dailyTab.setBackgroundResource(0);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        yearlyTab.setBackgroundResource(0);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        drawChart(chartPeriod, monthlyStartTime, monthlyEndTime);
    }

    /**
     * Same pattern for the yearly range, which runs from the start to the end of the anchor day's
     * year.
     */
    private void selectYearlyTab(Object o) {
        chartPeriod = 3;
        showLoadingOnUiThread();
        updateDateLabel(dateLabel, chartPeriod, yearlyStartTime, yearlyEndTime);
        yearlyTab.setBackgroundResource(R.color.waCareOrange);
        ((TextView) yearlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
        weeklyTab.setBackgroundResource(0);
        ((TextView) weeklyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        monthlyTab.setBackgroundResource(0);
        ((TextView) monthlyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        dailyTab.setBackgroundResource(0);
        ((TextView) dailyTab.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        drawChart(chartPeriod, yearlyStartTime, yearlyEndTime);
    }

    /**
     * runOnUiThread runs the action at once when called on the main thread and posts it otherwise,
     * so the view changes in showLoadingState always happen on the main thread.
     */
    private void showLoadingOnUiThread() {
        runOnUiThread(this::showLoadingState);
    }

    /**
     * Holds the four tab click subscriptions made in bindListeners.
     */
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposing the click subscriptions here stops the tab streams from calling back into a
        // destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Widens the range to whole months. The start's month gives the first day and the end's month
     * gives the last day. Both pass through a slash-date parse and an ISO format. On a
     * ParseException the stack trace is printed and any field not yet assigned keeps its old
     * value.
     */
    private void updateMonthlyRange(String startTime, String endTime) {
        try {
            monthlyStartTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfMonth(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"))));
            monthlyEndTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfMonth(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The HashSet drops duplicate entries, as decided by TorviZo's equals and hashCode, but it
     * also loses their order, so loadIntradayData sorts the list again after this call. Each call
     * replaces intradayStepsModel rather than adding to it.
     */
    private void setIntradaySteps(ArrayList<ActivitiesIntradayStepsModel.TorviZo> list) {
        Set<ActivitiesIntradayStepsModel.TorviZo> set = new HashSet<>(list);
        intradayStepsModel = new ActivitiesIntradayStepsModel();
        // addAll needs getData on a fresh model to return a non-null, modifiable list.
        intradayStepsModel.getData().addAll(set);
    }

    /**
     * Must run after initViews, since every view field it uses is set there. The zoom-out button
     * only closes the activity.
     */
    private void bindListeners() {
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyChartAndShareActivityLargePicture.this.finish();
            }
        });
        previousButton.setOnClickListener(this::showPreviousPeriod);
        nextButton.setOnClickListener(this::showNextPeriod);
        dateLabel.setOnClickListener(this::showDatePicker);
        // throttleFirst lets the first tap through and drops further taps on the same tab for 3
        // seconds. For example, taps at 0 s, 1 s and 2.5 s act once, and a tap at 3.1 s acts
        // again.
        addDisposable(ViewClicks.clicks(dailyTab)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::selectDailyTab));
        addDisposable(ViewClicks.clicks(weeklyTab)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::selectWeeklyTab));
        addDisposable(ViewClicks.clicks(monthlyTab)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::selectMonthlyTab));
        addDisposable(ViewClicks.clicks(yearlyTab)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::selectYearlyTab));
    }

    /**
     * All four ranges come from the same start/end pair, which keeps the tabs on one anchor day.
     */
    private void updateAllRanges(String start, String end) {
        if (!CommonHelper.isNotBlank(start) || !CommonHelper.isNotBlank(end)) {
            // If either bound is blank, both are replaced with today's local day, from midnight to
            // 23:59:59.
            start = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            end = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
        }

        updateDailyRange(start, end);
        updateWeeklyRange(start, end);
        updateMonthlyRange(start, end);
        updateYearlyRange(start, end);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast needs the application class to be WaCareCore. Every later step reaches helpers
        // and preference keys through this field.
        waCareCore = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(
                waCareCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);

        boolean isOpenScreenshot = sharedPreferences.getBoolean(
                waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),
                false);

        // FLAG_SECURE blocks screenshots and screen recording of this window while the stored
        // preference is true. It is set before the content view is attached.
        if (isOpenScreenshot) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.step_zoomchart);
        initViews();
        readIntentData();
        // readIntentData must run before loadInitialData, which needs userInfo, chartMode and
        // dailyStartTime. initViews must run before both, because they draw into stepChart and
        // familyChart.
        loadInitialData();
        bindListeners();
    }

    /**
     * Hides the progress bar at once, then re-enables the seven controls 2 seconds later through a
     * background thread and runOnUiThread. The loadingBar call runs on the calling thread.
     */
    private void enableButtonsDelayed() {
        // 請求完成後關閉loading狀態
        loadingBar.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the trace is printed and the controls are
                    // re-enabled early.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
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
                        previousButton.setEnabled(true);
                        dateLabel.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Widens the range to whole weeks, using WaCareCore's first and last day of the week for the
     * start and end days. It is parsed and formatted the same way as updateMonthlyRange, and a
     * ParseException leaves unassigned fields unchanged.
     */
    private void updateWeeklyRange(String startTime, String endTime) {
        try {

            weeklyStartTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfWeek(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"))));

            weeklyEndTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfWeek(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"))));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Widens the range to whole years, then passes both bounds through formatUtcString with the
     * same input and output pattern, as updateDailyRange does. No ParseException is caught here.
     */
    private void updateYearlyRange(String startTime, String endTime) {
        yearlyStartTime = waCareCore.formatUtcString(waCareCore.getYearStart(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss")), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        yearlyEndTime = waCareCore.formatUtcString(waCareCore.getYearEnd(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss")), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Period 0 moves one day, 1 moves seven days, 2 moves one month and 3 moves one year. Any
     * other value leaves the calendar as it is.
     */
    private void shiftCalendar(boolean forward, int period) {
        switch (period) {
            case 0: {
                calendar.add(Calendar.DATE, forward ? 1 : -1);
                break;
            }
            case 1: {
                calendar.add(Calendar.DATE, forward ? 7 : -7);
                break;
            }
            case 2: {
                calendar.add(Calendar.MONTH, forward ? 1 : -1);
                break;
            }
            case 3: {
                calendar.add(Calendar.YEAR, forward ? 1 : -1);
                break;
            }
        }
    }

    /**
     * Rebuilds all four ranges from the chosen local day, then reloads only the pair for
     * chartPeriod. For example, in the monthly view a mid-month day gives that month's first and
     * last days.
     */
    private void loadChartForDate(String y, String m0, String d) {
        String day = y + "-" + m0 + "-" + d;

        updateAllRanges(day + "T00:00:00", day + "T23:59:59");

        String start = null, end = null;
        switch (chartPeriod) {
            case 0: {
                start = dailyStartTime;
                end = dailyEndTime;
                break;
            }
            case 1: {
                start = weeklyStartTime;
                end = weeklyEndTime;
                break;
            }
            case 2: {
                start = monthlyStartTime;
                end = monthlyEndTime;
                break;
            }
            case 3: {
                start = yearlyStartTime;
                end = yearlyEndTime;
                break;
            }
            default:
                // An unknown chartPeriod still updates the ranges but draws nothing and leaves the
                // controls as they are.
                return;
        }
        reloadChart(start, end);
    }

    private void updateDailyRange(String startTime, String endTime) {
        // Both bounds are reformatted with formatUtcString in the same pattern, which is also how
        // readIntentData builds its default start.
        dailyStartTime = waCareCore.formatUtcString(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        dailyEndTime = waCareCore.formatUtcString(endTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Finds the views, creates the chart helper and reads the label resources. The zoom button is
     * scaled from a 480 by 800 reference screen, so it keeps the same share of the screen.
     */
    private void initViews() {
        zoomOutButton = (ImageView) findViewById(R.id.zoomOut);
        dailyTab = (FrameLayout) findViewById(R.id.familyChartAndShareActivityDailyFrameLayout);
        weeklyTab = (FrameLayout) findViewById(R.id.familyChartAndShareActivityWeeklyFrameLayout);
        monthlyTab = (FrameLayout) findViewById(R.id.familyChartAndShareActivityMonthlyFrameLayout);
        yearlyTab = (FrameLayout) findViewById(R.id.familyChartAndShareActivityYearlyFrameLayout);
        noDataText = (TextView) findViewById(R.id.tv_noData);
        stepChart = (BarChartView) findViewById(R.id.myStepCountZoomChart);
        loadingBar = (ProgressBar) findViewById(R.id.familyChartAndShareActivityLoadigProgressBar);
        chartContainer = (LinearLayout) findViewById(R.id.facivtyStepZoomChartLinearLayout);
        previousButton = (ImageView) findViewById(R.id.familyChartAndShareActivityPreviousButton);
        nextButton = (ImageView) findViewById(R.id.familyChartAndShareActivityNextButton);
        dateLabel = (TextView) findViewById(R.id.familyChartAndShareActivityDateTextView);
        context = this;
        familyChart = new FamilyChartAndShareChart(this);
        weekendLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
        yearLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_year);
        // Integer arithmetic, for example a 1920-pixel-tall screen gives 1920 * 60 / 800 = 144
        // pixels, and a 1080-pixel-wide screen gives 1080 * 60 / 480 = 135 pixels.
        zoomOutButton.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800;
        zoomOutButton.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 60 / 480;
        // There is one label per day of the current month, and only odd days are shown: "1", "",
        // "3" and so on.
        dayLabels = new String[waCareCore.getDaysInCurrentMonth()];
        for (int i = 0; i < waCareCore.getDaysInCurrentMonth(); i++) {
            dayLabels[i] = (i + 1) % 2 == 0 ? "" : String.valueOf(i + 1);
        }
    }

    /**
     * Clears the old bars first. If stepChart is null it returns before drawing or re-enabling
     * anything. The daily view shows the placeholder in "firstTime" mode and otherwise requests
     * hourly data. The week, month and year views all use the summary request.
     */
    private void drawChart(int period, String start, String end) {
        if (!CommonHelper.isNull(stepChart)) {
            stepChart.reset();
        } else {
            return;
        }

        switch (period) {
            case 0: {
                // The placeholder is one empty label with a zero bar, axis labels hidden and the
                // no-data text shown. This is the same drawing used for empty responses.
                if (chartMode.equals("firstTime")) {
                    String[] labels = new String[]{""};
                    float[] value = new float[]{0f};
                    noDataText.setVisibility(View.VISIBLE);
                    familyChart.drawStepBarChart(stepChart, labels, value, stepGoal);
                    stepChart.setXLabels(
                            AxisRenderer.LabelPosition.NONE)
                            .setYLabels(
                                    AxisRenderer.LabelPosition.NONE);
                    stepChart.show();

                    enableButtonsDelayed();
                } else {
                    loadIntradayData(start, end);
                }
                break;
            }
            case 1:
            case 2:
            case 3: {
                loadPhysiologicalData(period, start, end);
                break;
            }
        }
    }

    /**
     * Requests per-user summary records for the range and draws them by period. The payload is
     * converted to JSON text, then walked as user id, then summary type, whose value is itself a
     * JSON string of records under arbitrary keys. The records are sorted by time before
     * bucketing.
     */
    private void loadPhysiologicalData(int period, String start, String end) {
        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {
            @Override

            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override

            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> list = new ArrayList<>();
                // A positive status and a non-empty payload are both required. Otherwise the
                // placeholder is drawn.
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    noDataText.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        // The summary-type field holds JSON as a string, so getString is followed
                        // by a second parse. A missing user id or type key throws JSONException,
                        // which leaves the list empty and draws zero bars with the no-data text
                        // hidden.
                        jsonObject = new JSONObject(jsonObject.getJSONObject(userInfo.getUserId())
                                .getString(waCareCore.getSharePreferencesModel().getActivitiesSummaryType()));
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // A value that is not a JSON object makes getJSONObject throw. That
                            // ends the loop through the catch and keeps the records read so far.
                            if (jsonObject.getJSONObject(key) != null) {
                                Type type = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                list.add(new Gson().fromJson(jsonObject.getJSONObject(key).toString(), type));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // org.json gives no key order, so the records are sorted by their time
                    // strings. Fixed-width timestamps sort by text in date order. In the monthly
                    // view a later record for the same day overwrites an earlier one.
                    Collections.sort(list, new Comparator<TaiPhysiologicalDataModel>() {
                        @Override
                        public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {
                            return o1.getTime().compareTo(o2.getTime());
                        }
                    });
                    switch (period) {
                        case 1: {
                            // Seven buckets indexed by getDayOfWeekFromString, and the values are
                            // summed. The try wraps the whole loop, so one unparsable time stops
                            // all later records from being counted.
                            float[] steps = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f};
                            try {
                                for (TaiPhysiologicalDataModel data : list) {
                                    steps[waCareCore.getDayOfWeekFromString(data.getTime(), "yyyy-MM-dd'T'HH:mm")] += data.getPhysiologicaValue().getActivitiesSummary();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            familyChart.drawStepBarChart(stepChart, weekendLabels, steps, stepGoal);
                            break;
                        }
                        case 2: {
                            // end is the month's last day in UTC; read back in local time it
                            // gives the month's length.
                            int daysInMonth = dayLabels.length;
                            try {
                                daysInMonth = Integer.parseInt(waCareCore.convertTimeZone(end, "yyyy-MM-dd'T'HH:mm:ss", "dd"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            float[] steps = new float[daysInMonth];
                            String[] monthLabels = new String[daysInMonth];
                            // Odd days are labelled and even days left blank, for example "1", "",
                            // "3" up to the month's length.
                            for (int i = 0; i < daysInMonth; i++) {
                                monthLabels[i] = (i + 1) % 2 == 0 ? "" : String.valueOf(i + 1);
                            }
                            for (TaiPhysiologicalDataModel data : list) {
                                try {
                                    // The local day of the month picks the slot, so a record on
                                    // day 15 goes to steps[14]. The value is assigned, not added.
                                    // Each record has its own try, so a bad time skips only that
                                    // record.
                                    steps[Integer.parseInt(waCareCore.convertTimeZone(data.getTime(),
                                            "yyyy-MM-dd'T'HH:mm:ss",
                                            "dd")) - 1] = data.getPhysiologicaValue().getActivitiesSummary();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            familyChart.drawStepBarChart(stepChart, monthLabels, steps, stepGoal);
                            break;
                        }
                        case 3: {
                            // Each month's bar is an average per record: a month with records of
                            // 6000, 9000 and 3000 steps sums to 18000 and is drawn as 18000 / 3 =
                            // 6000.
                            int[] stepsCount = new int[12];
                            float[] steps = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
                            try {
                                for (TaiPhysiologicalDataModel data : list) {
                                    stepsCount[Integer.parseInt(waCareCore.convertTimeZone(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM")) - 1]++;
                                    steps[Integer.parseInt(waCareCore.convertTimeZone(data.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM")) - 1] += data.getPhysiologicaValue().getActivitiesSummary();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            for (int s = 0; s < 12; s++) {
                                // A month with no records, or a zero sum, stays 0, so the division
                                // only runs with a non-zero count.
                                steps[s] = steps[s] != 0 && stepsCount[s] != 0 ? steps[s] / stepsCount[s] : 0;
                            }
                            familyChart.drawStepBarChart(stepChart, yearLabels, steps, stepGoal);
                            break;
                        }
                    }
                } else {
                    String[] labels = new String[]{""};
                    float[] zeroValue = new float[]{0f};
                    noDataText.setVisibility(View.VISIBLE);
                    familyChart.drawStepBarChart(stepChart, labels, zeroValue, stepGoal);
                    stepChart.setXLabels(
                            AxisRenderer.LabelPosition.NONE)
                            .setYLabels(
                                    AxisRenderer.LabelPosition.NONE);
                    stepChart.show();
                }
                // Runs after both the data branch and the placeholder branch, so the controls come
                // back whatever the payload held.
                enableButtonsDelayed();
            }

            @Override

            public void onError(Throwable e) {
                // On failure the controls are re-enabled and the chart keeps whatever
                // stepChart.reset left.
                enableButtonsDelayed();
                Log.d("TorviZoRepository", "onError: " + e);
            }

            @Override

            public void onComplete() {
            }
        };
        Log.d("FitbitDataRepository", "getDatePhysiologicalData startTime: " + start);
        Log.d("FitbitDataRepository", "getDatePhysiologicalData endTime: " + end);
        // The request's user id and summary type are the same keys onNext uses to walk the
        // payload.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(observer, userInfo.getUserId(), waCareCore.getSharePreferencesModel().getActivitiesSummaryType(), "", start, end, true, false);
    }

    /**
     * Loads the user, the step goal, the daily start and end, and the data source. A non-numeric
     * step goal makes Integer.valueOf throw NumberFormatException.
     */
    private void readIntentData() {
        if (null != (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()))) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
            stepGoal = Integer.valueOf(userInfo.getStepGoal());
        }
        // Without a start-time extra, the start is today's local midnight passed through
        // formatUtcString. The end is then derived from the start with getEndOfDay.
        dailyStartTime = waCareCore.isNotEmpty(getIntent().getStringExtra(waCareCore.getExtraTagModel().getStartTimeTag())) ? getIntent().getStringExtra(waCareCore.getExtraTagModel().getStartTimeTag()) : waCareCore.formatUtcString(WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        dailyEndTime = waCareCore.getEndOfDay(dailyStartTime, "yyyy-MM-dd'T'HH:mm:ss");
        // Order of choice: the intent's device extra, then, when the shown user is the signed-in
        // client, the stored device preference with "firstTime" as default, and otherwise
        // "Fitbit". The last two branches read userInfo, which must then be non-null.
        chartMode = waCareCore.isNotEmpty(getIntent().getStringExtra(waCareCore.getExtraTagModel().getMainDeviceTag())) ? getIntent().getStringExtra(waCareCore.getExtraTagModel().getMainDeviceTag()) : userInfo.getUserId().equals(waCareCore.getClientModel().getClientID()) ? getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getString(waCareCore.getSharePreferencesModel().getUsingDevice(), "firstTime") : "Fitbit";
        // A stored Google Fit value is swapped for the Tai Google Fit value, and any other value
        // passes through unchanged.
        chartMode = chartMode.equals(waCareCore.getSharePreferencesModel().getGoogleFit()) ? waCareCore.getSharePreferencesModel().getTaiGoogleFit() : chartMode;
        Log.d("FamilyChartActivity", "getIntentData: " + chartMode);
    }

    /**
     * Requests hourly step records for the user and data source, then adds them into 24 hourly
     * slots. For example, records at 08:05 with 120 steps and 08:40 with 300 give steps[8] = 420.
     */
    private void loadIntradayData(String start, String end) {
        ApiObserver<HttpResult<ActivitiesIntradayStepsModel>> observer = new ApiObserver<HttpResult<ActivitiesIntradayStepsModel>>() {
            @Override

            public void onSubscribe(Disposable d) {

                // The application context is passed here, while loadPhysiologicalData passes the
                // activity.
                new NetworkUtil().showOfflineToastAndDispose(getApplicationContext(), d);
            }

            @Override

            public void onNext(HttpResult<ActivitiesIntradayStepsModel> value) {
                float[] steps = new float[24];
                // The payload and its data list must be non-null for this check. An empty list or
                // a non-positive status draws the placeholder.
                if (value.getStatusCode() > 0 && value.getPayLoad().getData().size() > 0) {
                    noDataText.setVisibility(View.GONE);
                    setIntradaySteps(value.getPayLoad().getData());
                    Collections.sort(intradayStepsModel.getData(), new Comparator<ActivitiesIntradayStepsModel.TorviZo>() {
                        @Override
                        public int compare(ActivitiesIntradayStepsModel.TorviZo o1, ActivitiesIntradayStepsModel.TorviZo o2) {
                            return o1.getIntradayTime().compareTo(o2.getIntradayTime());
                        }
                    });
                    for (int i = 0; i < intradayStepsModel.getData().size(); i++) {
                        try {
                            // formatDateLabel with "HH" yields the hour 00 to 23, which indexes
                            // the 24 slots. A ParseException skips only that record.
                            steps[Integer.parseInt(waCareCore.formatDateLabel(intradayStepsModel.getData().get(i).getIntradayTime(),
                                    "yyyy-MM-dd'T'HH:mm:ss", false, false, "HH", false))] +=
                                    intradayStepsModel.getData().get(i).getIntradayValue();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Hourly bars are drawn with drawBarChart, which takes no step goal, unlike
                    // the other views.
                    familyChart.drawBarChart(stepChart, hourLabels, steps);
                } else {
                    String[] labels = new String[]{""};
                    float[] value2 = new float[]{0f};
                    noDataText.setVisibility(View.VISIBLE);
                    familyChart.drawStepBarChart(stepChart, labels, value2, stepGoal);
                    stepChart.setXLabels(AxisRenderer.LabelPosition.NONE)
                            .setYLabels(AxisRenderer.LabelPosition.NONE);
                    stepChart.show();
                }
                enableButtonsDelayed();
            }

            @Override

            public void onError(Throwable e) {
                Log.d("TorviZoRepository", "onError: " + e);
                enableButtonsDelayed();
            }

            @Override

            public void onComplete() {
            }
        };
        Log.d("TorviZoRepository", "getZhunApiDataLogActivity dailyStartTime: " + start);
        Log.d("TorviZoRepository", "getZhunApiDataLogActivity dailyEndTime: " + end);
        TorviZoRepository.getInstance().fetchActivitiesData(observer, waCareCore.getClientModel().getClientID(), userInfo.getUserId(), activitiesIntradayTag, chartMode, start, end);
    }

    /**
     * Formats the label per period: day as yyyy/MM/dd, week as yyyy/MM/dd-MM/dd, month as yyyy/MM
     * and year as yyyy. Any exception is logged and the label keeps its previous text.
     */
    private void updateDateLabel(TextView dateLabelText, int period, String startTime, String endTime) {
        try {
            NullChecks.requireNonNull(dateLabelText);
            NullChecks.requireNonNull(period);
            NullChecks.requireNonNull(startTime);
            NullChecks.requireNonNull(endTime);

            Log.d("FamilyChartActivity", "initCalendar startTime: " + startTime);
            Log.d("FamilyChartActivity", "initCalendar endTime: " + endTime);

            // Today's date is kept only when period is outside 0 to 3.
            String label = WaCareCore.getFormattedNow("yyyy-MM-dd");

            switch (period) {
                case 0: // 日
                    label = WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd");
                    break;
                case 1: // 週
                    label = WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd")
                            + "-"
                            + WaCareCore.convertDateFormat(endTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
                    break;
                case 2: // 月
                    label = WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM");
                    break;
                case 3: // 年
                    label = WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy");
                    break;
            }

            dateLabelText.setText(label);

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("FamilyChartAndShareActivityLargePicture", "initCalendar error", e);
        }
    }


    /**
     * The label is updated before drawChart starts its request, so it shows the new range while
     * the data loads.
     */
    private void reloadChart(String startTime, String endTime) {
        // 顯示 loading 狀態
        showLoadingOnUiThread();

        // 更新標題
        updateDateLabel(dateLabel, chartPeriod, startTime, endTime);

        // 重新繪圖
        drawChart(chartPeriod, startTime, endTime);
    }

    /**
     * At start the ranges are set to the day read from the intent, or today when it is blank. An
     * empty or "firstTime" mode shows the placeholder,
     * and any other mode loads today's hourly data.
     */
    private void loadInitialData() {
        // Locks the controls before anything is drawn. Both the placeholder branch and the
        // observers end in enableButtonsDelayed.
        showLoadingOnUiThread();
        // dailyStartTime is in UTC; updateAllRanges takes the local day.
        String day = waCareCore.toLocalDay(dailyStartTime);
        updateAllRanges(day + "T00:00:00", day + "T23:59:59");
        updateDateLabel(dateLabel, chartPeriod, dailyStartTime, dailyEndTime);
        // An empty mode is treated like "firstTime" here, though drawChart checks only for
        // "firstTime".
        if (chartMode.equals("firstTime") || waCareCore.isEmptyString(chartMode)) {
            String[] labels = new String[]{""};
            float[] value = new float[]{0f};
            noDataText.setVisibility(View.VISIBLE);
            familyChart.drawStepBarChart(stepChart, labels, value, stepGoal);
            stepChart.setXLabels(
                    AxisRenderer.LabelPosition.NONE)
                    .setYLabels(
                            AxisRenderer.LabelPosition.NONE);
            stepChart.show();

            enableButtonsDelayed();
        } else {
            // Uses the daily bounds rebuilt by updateAllRanges, not the raw intent value.
            loadIntradayData(dailyStartTime, dailyEndTime);
        }
    }

    /**
     * Disables the tabs, arrows and date label, and shows the progress bar, so no new request
     * starts while one is pending. The zoom-out button stays active, so the user can always leave.
     */
    private void showLoadingState() {
        dailyTab.setEnabled(false);
        weeklyTab.setEnabled(false);
        monthlyTab.setEnabled(false);
        yearlyTab.setEnabled(false);
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);
        dateLabel.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
    }
}
