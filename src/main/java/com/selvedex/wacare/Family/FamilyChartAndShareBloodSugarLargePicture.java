/*
 * Shows one family member's blood sugar history as a full-screen line chart, with day, week, month
 * and year tabs, arrow buttons, a date picker and a spinner that filters the aggregated views.
 * onCreate runs initViews, readIntentExtras, loadInitialData and setupListeners in that order, and
 * all later navigation goes through the shared tabIndex, the four start/end range pairs, the
 * calendar field and selectedType. Every load first disables the controls, then asks TaiService
 * for the range, turns the JSON payload into label and value arrays and hands them to
 * FamilyChartAndShareChart. The controls come back two seconds after a response or an error.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

import app.dialog.DatePickerFragment;

import app.family3.ErrorUtil;

import observer.ApiObserver;

import rxview.ViewClicks;

import tai.TaiService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DatePickerFragment.OnDateSetListener so that the picker opened from the date label
 * reports back through onDateSet.
 */
public class FamilyChartAndShareBloodSugarLargePicture extends AppCompatActivity implements DatePickerFragment.OnDateSetListener {

    private ImageView zoomOutButton, nextButton, previousButton;
    private FrameLayout dailyFrame, weeklyFrame, monthlyFrame, yearlyFrame;
    private LineChartView chartView;
    private TextView dateLabel, noDataText;
    private Context context;
    private WaCareCore waCareCore;
    private LinearLayout chartContainer;
    private UserInfoModel userInfo;
    private FamilyChartAndShareChart chart;
    /**
     * The date that the arrow buttons and the picker move. It starts at the current time when the
     * activity is built, and only shiftCalendar and onDateSet change it; readIntentExtras does not
     * set it from the start-time extra.
     */
    final Calendar calendar = Calendar.getInstance();

    private Spinner spinner;
    private String[] englishItems;
    /**
     * The English spinner item sent as the type filter for week, month and year queries. The day
     * query always sends an empty string instead.
     */
    private String selectedType = "";

    /**
     * Each range string uses the pattern yyyy-MM-dd'T'HH:mm:ss. They start empty and are filled by
     * readIntentExtras and loadInitialData before the first load.
     */
    private String dayStart = "", dayEnd = "";
    private String weekStart = "", weekEnd = "";
    private String monthStart = "", monthEnd = "";
    private String yearStart = "", yearEnd = "";

    /**
     * The x labels and values of the last aggregated response. Each week, month or year response
     * replaces them.
     */
    private String[] xLabels;
    private float[] values;
    private int tabIndex = 0; //0: 日, 1: 週, 2: 月, 3: 年

    /**
     * One label per day of the current month, with odd days numbered and even days blank; for a
     * 30-day month this gives "1", "", "3", …, "29", "".
     */
    private String[] dayLabels;
    /*------------------------------------------------------------------------------------------------
     * onCreate
     *-----------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = ((WaCareCore) this.getApplicationContext());
        // Both the preference file name and the screenshot key come from the shared preferences
        // model on the application object.
        SharedPreferences sharedPreferences = this.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0);
        if (sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),false)) {
            // FLAG_SECURE stops screenshots of this window while the stored screenshot flag is
            // true.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }


        setContentView(R.layout.activity_family_chart_and_share_blood_sugar_large_picture);

        // The order matters: loadInitialData needs the views from initViews and the
        // dayStart/dayEnd pair from readIntentExtras. Listeners are attached last, so no
        // navigation can happen before the ranges exist.
        initViews();
        readIntentExtras();
        loadInitialData();
        setupListeners();

    }
    /*------------------------------------------------------------------------------------------------
     * 初始化 View 與 Chart
     *-----------------------------------------------------------------------------------------------*/
    private void initViews() {
        zoomOutButton = findViewById(R.id.zoomOut);
        dailyFrame = findViewById(R.id.familyChartAndShareActivityDailyFrameLayout);
        weeklyFrame = findViewById(R.id.familyChartAndShareActivityWeeklyFrameLayout);
        monthlyFrame = findViewById(R.id.familyChartAndShareActivityMonthlyFrameLayout);
        yearlyFrame = findViewById(R.id.familyChartAndShareActivityYearlyFrameLayout);
        noDataText = findViewById(R.id.tv_noData);
        chartView = findViewById(R.id.myBloodPressureZoomChart);
        spinner = findViewById(R.id.spinner);
        chartContainer = findViewById(R.id.myBloodPressureZoomChartLinearLayout);
        previousButton = findViewById(R.id.note_previousBt);
        nextButton = findViewById(R.id.note_nextBt);
        dateLabel = findViewById(R.id.timeText);

        // Scales a 60-pixel button against an 800x480 baseline. For example, a screen height of
        // 1600 gives 120 and a width of 1080 gives 135; integer division drops any remainder.
        zoomOutButton.getLayoutParams().height = (60 * waCareCore.loadScreenInfo().getScreenHeight() / 800);
        zoomOutButton.getLayoutParams().width = (60 * waCareCore.loadScreenInfo().getScreenWidth() / 480);

        context = this;

        // 設定 spinner 資料
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.familyChartAndShareBloodSugar_textView_adapter, R.layout.spinner_item);
        spinner.setAdapter(adapter);
        // Read by the same position as the displayed spinner array, so the two arrays must line up
        // item for item.
        englishItems = getResources().getStringArray(R.array.familyChartAndShareBloodSugar_textView_English);

        chart = new FamilyChartAndShareChart(context);
        dayLabels = new String[waCareCore.getDaysInCurrentMonth()];
        for (int i = 0; i < waCareCore.getDaysInCurrentMonth(); i++) {
            // A label is blank when i + 1 is even, so only odd day numbers are printed.
            dayLabels[i] = (i + 1) % 2 == 0 ? "" : String.valueOf(i + 1);
        }
    }

    /*------------------------------------------------------------------------------------------------
     * 直接讀取 intent extras
     *-----------------------------------------------------------------------------------------------*/
    private void readIntentExtras() {
        // userInfo stays null when the extra is absent. Both loaders call userInfo.getUserId(), so
        // this extra is required before any data loads.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }
        String startTimeExtra = getIntent().getStringExtra(waCareCore.getExtraTagModel().getStartTimeTag());
        if (startTimeExtra != null) {
            // A caller-supplied start is used exactly as given, without going through
            // convertTimeZone.
            dayStart = startTimeExtra;
        }else{
            // With no extra, the start is built from today's local date at midnight and passed
            // through convertTimeZone. If parsing fails, dayStart keeps the unconverted string.
            dayStart = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            try {
                dayStart =  waCareCore.convertTimeZone(dayStart, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // dayEnd is always derived from whichever dayStart was chosen above.
        dayEnd = waCareCore.getEndOfDay(dayStart, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /*------------------------------------------------------------------------------------------------
     * 事件綁定
     *-----------------------------------------------------------------------------------------------*/
    private void setupListeners() {

        // 縮小圖表返回
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both arrows and the date label go through applyDate, which rebuilds every range pair and
        // reloads only the current tab.
        previousButton.setOnClickListener(this::moveBackward);
        nextButton.setOnClickListener(this::moveForward);
        dateLabel.setOnClickListener(this::showDatePicker);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position indexes englishItems, so the filter value is the English
                // string and not the displayed text.
                selectedType = englishItems[parent.getSelectedItemPosition()];
                // The day tab ignores the filter, so a change there only stores selectedType. On
                // other tabs the chart is cleared and reloaded with that tab's range; for example,
                // tabIndex 2 reloads monthStart to monthEnd.
                if (tabIndex != 0) {
                    chartView.reset();
                    loadAggregatedData(tabIndex,
                            tabIndex == 1 ? weekStart : tabIndex == 2 ? monthStart : yearStart,
                            tabIndex == 1 ? weekEnd : tabIndex == 2 ? monthEnd : yearEnd);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 每個 tab 的點擊在 3 秒內只處理第一次
        addDisposable(ViewClicks.clicks(dailyFrame).throttleFirst(3L, TimeUnit.SECONDS).subscribe(this::selectDayTab));

        // Each tab subscription goes into compositeDisposable and is cleared in onDestroy.
        addDisposable(ViewClicks.clicks(weeklyFrame).throttleFirst(3L, TimeUnit.SECONDS).subscribe(this::selectWeekTab));

        addDisposable(ViewClicks.clicks(monthlyFrame).throttleFirst(3L, TimeUnit.SECONDS).subscribe(this::selectMonthTab));

        addDisposable(ViewClicks.clicks(yearlyFrame).throttleFirst(3L, TimeUnit.SECONDS).subscribe(this::selectYearTab));
    }

    /**
     * 選擇「年」tab
     */
    private void selectYearTab(Object o) {
        // The click event parameter is ignored. tabIndex is set first because later shiftCalendar
        // and applyDate calls read the field to choose the step and the range. The steps are:
        // disable the controls, relabel, highlight this frame in orange with button-text colour,
        // clear the other three frames, show the filter spinner, then load the year range.
        tabIndex = 3;
        disableControlsOnUiThread();
        updateDateLabel(dateLabel, tabIndex, yearStart, yearEnd);
        // 更新 UI
        yearlyFrame.setBackgroundResource(R.color.waCareOrange);
        ((TextView) yearlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));

        weeklyFrame.setBackgroundResource(0);
        ((TextView) weeklyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        monthlyFrame.setBackgroundResource(0);
        ((TextView) monthlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        dailyFrame.setBackgroundResource(0);
        ((TextView) dailyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        spinner.setVisibility(View.VISIBLE);
        loadChartData(tabIndex, yearStart, yearEnd);
    }
    /**
     * 選擇「月」tab
     */
    private void selectMonthTab(Object o) {
        // Same sequence as the year tab, but for tab 2 with monthStart and monthEnd.
        tabIndex = 2;
        disableControlsOnUiThread();
        updateDateLabel(dateLabel, tabIndex, monthStart, monthEnd);
        // 更新 UI
        monthlyFrame.setBackgroundResource(R.color.waCareOrange);
        ((TextView) monthlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));

        weeklyFrame.setBackgroundResource(0);
        ((TextView) weeklyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        dailyFrame.setBackgroundResource(0);
        ((TextView) dailyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        yearlyFrame.setBackgroundResource(0);
        ((TextView) yearlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        spinner.setVisibility(View.VISIBLE);
        loadChartData(tabIndex, monthStart, monthEnd);
    }
    /**
     * 選擇「週」tab
     */
    private void selectWeekTab(Object o) {
        // Same sequence as the year tab, but for tab 1 with weekStart and weekEnd.
        tabIndex = 1;
        disableControlsOnUiThread();
        updateDateLabel(dateLabel, tabIndex, weekStart, weekEnd);
        // 更新 UI
        weeklyFrame.setBackgroundResource(R.color.waCareOrange);
        ((TextView) weeklyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));

        dailyFrame.setBackgroundResource(0);
        ((TextView) dailyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        monthlyFrame.setBackgroundResource(0);
        ((TextView) monthlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        yearlyFrame.setBackgroundResource(0);
        ((TextView) yearlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        spinner.setVisibility(View.VISIBLE);
        loadChartData(tabIndex, weekStart, weekEnd);
    }
    /**
     * 選擇「日」tab
     */
    private void selectDayTab(Object o) {
        // Same sequence with tab 0, except that the spinner is hidden and selectedType is cleared.
        // After returning to another tab, aggregated queries send an empty filter until the
        // spinner reports a new selection.
        tabIndex = 0;
        disableControlsOnUiThread();
        updateDateLabel(dateLabel, tabIndex, dayStart, dayEnd);
        // 更新 UI
        dailyFrame.setBackgroundResource(R.color.waCareOrange);
        ((TextView) dailyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));

        weeklyFrame.setBackgroundResource(0);
        ((TextView) weeklyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        monthlyFrame.setBackgroundResource(0);
        ((TextView) monthlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        yearlyFrame.setBackgroundResource(0);
        ((TextView) yearlyFrame.getChildAt(0)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        spinner.setVisibility(View.INVISIBLE);
        selectedType = "";
        loadChartData(tabIndex, dayStart, dayEnd);
    }
    /*------------------------------------------------------------------------------------------------
     * 資料邏輯
     *-----------------------------------------------------------------------------------------------*/
    private void loadInitialData() {

        // Controls stay disabled until the first day response or error triggers
        // enableControlsDelayed.
        disableControlsOnUiThread();
        // With a start-time extra, dayStart and dayEnd stay as read, and only the week, month and
        // year ranges are rebuilt around that day. Without it, updateRanges(null, null) falls back
        // to today and rebuilds all four ranges, including the day range.
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getStartTimeTag()) != null) {
            // dayStart is in UTC; the ranges are built from its local day.
            String day = waCareCore.toLocalDay(dayStart);
            updateWeekRange(day + "T00:00:00", day + "T23:59:59");
            updateMonthRange(day + "T00:00:00", day + "T23:59:59");
            updateYearRange(day + "T00:00:00", day + "T23:59:59");
        } else {
            updateRanges(null,null);
        }
        updateDateLabel(dateLabel, tabIndex, dayStart, dayEnd);
        // Calls loadDayData directly instead of loadChartData, so the chart is not reset before
        // this first draw.
        loadDayData();
    }

    private void disableControlsOnUiThread() {
        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread, so callers need not know which thread they are on.
        runOnUiThread(() -> disableControls());
    }

    /**
     * Disables the same eight controls that enableControlsDelayed turns back on. This blocks
     * overlapping loads while a request is in flight.
     */
    private void disableControls() {
        dailyFrame.setEnabled(false);
        weeklyFrame.setEnabled(false);
        monthlyFrame.setEnabled(false);
        yearlyFrame.setEnabled(false);
        spinner.setEnabled(false);
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);
        dateLabel.setEnabled(false);
    }
    /**
     * Moves the calendar one step for the current tab, then passes its date to applyDate.
     * Calendar.MONTH is zero-based, hence the + 1. For example, 5 March 2024 on the month tab
     * becomes 5 April, so applyDate receives "2024", "04", "05".
     */
    private void moveForward(View v) {
        shiftCalendar(true, tabIndex);
        applyDate(String.valueOf(calendar.get(Calendar.YEAR)),
                String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1),
                String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    }

    private void moveBackward(View v) {
        shiftCalendar(false, tabIndex);
        applyDate(String.valueOf(calendar.get(Calendar.YEAR)),
                String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1),
                String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
    }

    private void showDatePicker(View v) {
        // The picker opens on the current calendar date and also receives the current time in
        // milliseconds. The chosen date returns through onDateSet.
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance("BSLargePicture", null, System.currentTimeMillis(), calendar);
        datePickerFragment.show(getSupportFragmentManager(), "BSLargePicture");
    }

    /**
     * The steps are day ±1, week ±7 days, month ±1 and year ±1; any other tabIndex leaves the
     * calendar unchanged. Calendar.add clamps the day of month, so 31 January plus one month
     * becomes the last day of February.
     */
    private void shiftCalendar(boolean forward, int tabIndex) {
        switch (tabIndex) {
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, forward ? 1 : -1);
                break;
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, forward ? 7 : -7);
                break;
            case 2:
                calendar.add(Calendar.MONTH, forward ? 1 : -1);
                break;
            case 3:
                calendar.add(Calendar.YEAR, forward ? 1 : -1);
                break;
        }
    }

    /**
     * Builds a yyyy-MM-dd string and rebuilds all four ranges from it, so switching tabs
     * afterwards stays on the same date. It then loads only the current tab's pair. For example,
     * "2024", "04", "05" becomes "2024-04-05T00:00:00" to "2024-04-05T23:59:59" before the ranges
     * are derived. An unknown tab returns without loading.
     */
    private void applyDate(String year, String month, String day) {
        String selected = year + "-" + month + "-" + day;
        updateRanges(selected + "T00:00:00", selected + "T23:59:59");

        String start = null, end = null;
        switch (tabIndex) {
            case 0:
                start = dayStart;
                end = dayEnd;
                break;
            case 1:
                start = weekStart;
                end = weekEnd;
                break;
            case 2:
                start = monthStart;
                end = monthEnd;
                break;
            case 3:
                start = yearStart;
                end = yearEnd;
                break;
            default:
                return;
        }
        loadChartForRange(start, end);
    }

    /**
     * Disables the controls, updates the label and loads the data, in that order, for an already
     * computed range.
     */
    private void loadChartForRange(String start, String end) {
        disableControlsOnUiThread();
        updateDateLabel(dateLabel, tabIndex, start, end);
        loadChartData(tabIndex, start, end);
    }


    private void updateRanges(String nowStart, String nowEnd) {
        // If either bound is null or blank, both fall back to today's local date from midnight to
        // 23:59:59.
        if (!CommonHelper.isNotBlank(nowStart) || !CommonHelper.isNotBlank(nowEnd)) {
            nowStart = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            nowEnd = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
        }
        // All four ranges are derived from the same single day, so each one brackets that day.
        updateDayRange(nowStart,nowEnd);
        updateWeekRange(nowStart,nowEnd);
        updateMonthRange(nowStart,nowEnd);
        updateYearRange(nowStart,nowEnd);
    }

    /**
     * Both bounds pass through convertTimeZone with the same input and output pattern. If the
     * start fails to parse, neither field changes. If only the end fails, dayStart is already
     * updated and dayEnd keeps its old value.
     */
    private void updateDayRange(String nowStart, String nowEnd) {
        try {
            dayStart = waCareCore.convertTimeZone(nowStart, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
            dayEnd = waCareCore.convertTimeZone(nowEnd, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The week bounds are the first day of the week containing nowStart and the last day of the
     * week containing nowEnd. Each is rebuilt through parseSlashDate and formatIsoDate, and unlike
     * the day and year ranges, none of them goes through convertTimeZone.
     */
    private void updateWeekRange(String nowStart, String nowEnd) {
        try {
            weekStart = waCareCore.formatIsoDate(
                    waCareCore.parseSlashDate(
                            waCareCore.getFirstDayOfWeek(waCareCore.parseDate(nowStart, "yyyy-MM-dd'T'HH:mm:ss"))
                    )
            );
            weekEnd = waCareCore.formatIsoDate(
                    waCareCore.parseSlashDate(
                            waCareCore.getLastDayOfWeek(waCareCore.parseDate(nowEnd, "yyyy-MM-dd'T'HH:mm:ss"))
                    )
            );
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The month bounds are the first day of nowStart's month and the last day of nowEnd's month.
     * They are built with the same parse and format chain as the week range.
     */
    private void updateMonthRange(String nowStart, String nowEnd) {
        try {
            monthStart = waCareCore.formatIsoDate(
                    waCareCore.parseSlashDate(
                            waCareCore.getFirstDayOfMonth(
                                    waCareCore.parseDate(nowStart, "yyyy-MM-dd'T'HH:mm:ss")
                            )
                    )
            );
            monthEnd = waCareCore.formatIsoDate(
                    waCareCore.parseSlashDate(
                            waCareCore.getLastDayOfMonth(
                                    waCareCore.parseDate(nowEnd, "yyyy-MM-dd'T'HH:mm:ss")
                            )
                    )
            );
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * The year bounds come from getYearStart and getYearEnd and then pass through convertTimeZone,
     * as the day range does.
     */
    private void updateYearRange(String nowStart, String nowEnd) {
        try {
            yearStart = waCareCore.convertTimeZone(
                    waCareCore.getYearStart(
                            waCareCore.parseDate(nowStart, "yyyy-MM-dd'T'HH:mm:ss")
                    ), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"
            );
            yearEnd = waCareCore.convertTimeZone(
                    waCareCore.getYearEnd(
                            waCareCore.parseDate(nowEnd, "yyyy-MM-dd'T'HH:mm:ss")
                    ),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"
            );
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the label from the range strings according to the tab. For example, a week from
     * "2024-03-03T00:00:00" to "2024-03-09T23:59:59" gives "2024/03/03-03/09", a month gives
     * "2024/03" and a year gives "2024". Any exception is logged with the tag BSLargePicture, and
     * the label keeps its previous text.
     */
    private void updateDateLabel(TextView dateText, int tabIndex, String start, String end) {
        try {
            NullChecks.requireNonNull(dateText);
            NullChecks.requireNonNull(tabIndex);
            NullChecks.requireNonNull(start);
            NullChecks.requireNonNull(end);

            String label;
            String now = WaCareCore.getFormattedNow("yyyy-MM-dd");
            switch (tabIndex) {
                case 0:
                    label = WaCareCore.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd");
                    break;
                case 1:
                    label = WaCareCore.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd") + "-" +
                            WaCareCore.convertDateFormat(end, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
                    break;
                case 2:
                    label = WaCareCore.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM");
                    break;
                case 3:
                    label = WaCareCore.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ss","yyyy");
                    break;
                default:
                    // For an unknown tab, the label falls back to today's date in yyyy-MM-dd form.
                    label = now;
            }
            dateText.setText(label);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("BSLargePicture", "initCalendar error", e);
        }
    }


    /**
     * Fetches readings for dayStart to dayEnd with an empty type filter. Each reading becomes one
     * chart point labelled by its time slot from getBloodSugarLabel, in sortType order. The
     * controls are re-enabled from onNext or onError, not from onComplete.
     */
    private void loadDayData() {
        // 線上資料直接回來更新一次
        ApiObserver<HttpResult<JsonObject>> accountsListObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription's Disposable goes to NetworkUtil.showOfflineToastAndDispose and
                // is not added to compositeDisposable.
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                String[] day = null;
                float[] data = null;
                // Data is drawn only for a positive status code and a non-empty payload; anything
                // else takes the no-data branch below.
                if (value.getStatusCode() > 0 && (value.getPayLoad().size() > 0)) {
                    // 有資料回來就將無資料string隱藏
                    noDataText.setVisibility(View.GONE);
                    try {
                        JsonObject payLoad = value.getPayLoad();
                        // The Gson JsonObject is re-serialised into org.json so it can be walked
                        // by user id and then by the blood sugar type key.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(payLoad));
                        JSONObject jsonObject2 = jsonObject.getJSONObject(userInfo.getUserId());
                        // JSONArray陣列
                        JSONArray jsonArray = new JSONArray(jsonObject2.getString(waCareCore.getSharePreferencesModel().getBloodSugarType()));

                        Gson son = new Gson();
                        Type type = new TypeToken<List<TaiPhysiologicalDataModel>>() {
                        }.getType();
                        List<TaiPhysiologicalDataModel> bloodSugarInfoList = son.fromJson(jsonArray.toString(), type);

                        Collections.sort(bloodSugarInfoList, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel lhs, TaiPhysiologicalDataModel rhs) {

                                // Sorts the readings in ascending sortType order, so the x axis
                                // follows that order rather than arrival order.
                                return Integer.compare(lhs.sortType(), rhs.sortType());
                            }
                        });//用來排序

                        List<String> labels = new ArrayList<>(); // 時段
                        List<Float> saveI4 = new ArrayList<>(); // 血糖
                        for (int i = 0; i < bloodSugarInfoList.size(); i++) {
                            labels.add(i, waCareCore.getBloodSugarLabel(bloodSugarInfoList.get(i).getTimeType()));
                            saveI4.add(i, (float) bloodSugarInfoList.get(i).getPhysiologicaValue().getBloodSugar());
                        }

                        // 去除重複
                        waCareCore.removeDuplicatesLast(labels, saveI4);

                        day = new String[labels.size()];
                        labels.toArray(day);

                        data = new float[saveI4.size()];
                        int i = 0;
                        for (Float f : saveI4) {
                            // A null Float becomes NaN rather than 0, so a missing value is not
                            // charted as a zero reading.
                            data[i++] = (f != null ? f : Float.NaN);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The no-data case still draws a single blank point with value 0, so the chart
                    // is replaced instead of keeping old lines.
                    day= new String[]{""};
                    data= new float[]{0};
                    noDataText.setVisibility(View.VISIBLE);
                }
                // 開始繪製圖表
                chart.drawSingleBloodChart(chartView, day, data);
                // Y labels are hidden after every day draw, with or without data.
                chartView.setYLabels( AxisRenderer.LabelPosition.NONE);
                enableControlsDelayed();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                enableControlsDelayed();
            }
        };
        // The two boolean flags are false here and true for aggregated queries; the type filter is
        // the empty string.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                accountsListObserver,
                userInfo.getUserId(),
                waCareCore.getSharePreferencesModel().getBloodSugarType(),
                "",dayStart,
                dayEnd,
                false,
                false);
    }

    /**
     * Does nothing when chartView is null. Otherwise it clears the chart before any request. For
     * tab 0 the start and end arguments are ignored, and loadDayData reads dayStart and dayEnd
     * itself.
     */
    private void loadChartData(int tab, String start, String end) {
        if (CommonHelper.isNull(chartView)) {
            return;
        }
        chartView.reset();
        switch (tab) {
            case 0:
                loadDayData();
                break;
            case 1:
            case 2:
            case 3:
                loadAggregatedData(tab, start, end);
                break;
        }
    }

    /**
     * Fetches one aggregated reading per period for the given range and the current selectedType,
     * and places each reading into a fixed slot: 7 for a week, one per day for a month, 12 for a
     * year. Slots without a reading stay 0.
     */
    private void loadAggregatedData(int tab, String start, String end) {
        ApiObserver<HttpResult<JsonObject>> bloodSugarListObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> total = new ArrayList<>();
                if (value.getStatusCode() > 0 && (value.getPayLoad().size() > 0)) {
                    // 有資料回來就將無資料string隱藏
                    noDataText.setVisibility(View.GONE);
                    try {
                        JsonObject payLoad = value.getPayLoad();
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(payLoad));
                        // Here the value under the type key is a JSON object whose entries are
                        // each one reading, unlike the array in the day response.
                        JSONObject jsonObject2 = jsonObject.getJSONObject(userInfo.getUserId());
                        JSONObject jsonArray = new JSONObject(jsonObject2.getString(waCareCore.getSharePreferencesModel().getBloodSugarType()));

                        Iterator<String> data = jsonArray.keys();
                        String keys;
                        JSONObject jsonArray1;
                        while (data.hasNext()){
                            keys = data.next();
                            jsonArray1 = jsonArray.getJSONObject(keys);
                            if (jsonArray1 != null){
                                Type type = new TypeToken<TaiPhysiologicalDataModel>() {}.getType();
                                TaiPhysiologicalDataModel taiPhysiologicalDataModel = new Gson().fromJson(jsonArray.getJSONObject(keys).toString(), type);
                                total.add(taiPhysiologicalDataModel);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<Float> list1 = new ArrayList<>();
                    try {
                        switch (tab) {
                            case 1:
                                // The readings are sorted by comparing their time strings, which
                                // for a fixed-width date pattern matches time order. Later
                                // readings in a shared slot therefore overwrite earlier ones.
                                Collections.sort(total, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {
                                        return o1.getTime().compareTo(o2.getTime());
                                    }
                                });
                                for (int i = 0; i < total.size(); i++) {
                                    list.add(i, waCareCore.formatDateLabel(total.get(i).getTime(), "yyyy-MM-dd'T'HH:mm", false, false, "MM/dd", false));
                                    list1.add(i, (float) total.get(i).getPhysiologicaValue().getBloodSugar());
                                }
                                // The week axis uses seven labels from resources, and each
                                // reading's slot comes from getDayOfWeekFromString on its time.
                                xLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
                                values = new float[7];
                                for (TaiPhysiologicalDataModel modelTime : total) {
                                    //這裡使用了 for-each 迴圈（增強型 for 迴圈），
                                    // A foreach loop
                                    values[waCareCore.getDayOfWeekFromString(modelTime.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] = modelTime.getPhysiologicaValue().getBloodSugar();
                                }
                                break;
                            case 2:
                                Collections.sort(total, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {
                                        return o1.getTime().compareTo(o2.getTime());
                                    }
                                });
                                // The slot count is the day-of-month of the range end. With
                                // monthEnd "2024-02-29T23:59:59" this gives 29 slots and labels
                                // "1", "", "3", …, "29".
                                int daysInMonth = Integer.parseInt(waCareCore.formatDateTimeString(end, "yyyy-MM-dd'T'HH:mm:ss", "dd"));
                                xLabels = new String[daysInMonth];
                                for (int d = 0; d < daysInMonth; d++) {
                                    xLabels[d] = (d + 1) % 2 == 0 ? "" : String.valueOf(d + 1);
                                }
                                values = new float[daysInMonth];
                                // The day of month minus one gives the slot, so the 1st goes to
                                // index 0 and the 15th to index 14. The array length comes from
                                // the last day of the requested month, read each time this runs.
                                for (TaiPhysiologicalDataModel modelTime : total) {
                                    //這裡使用了 for-each 迴圈（增強型 for 迴圈），
                                    // A foreach loop
                                    values[Integer.parseInt(waCareCore.formatDateTimeString(modelTime.getTime(),"yyyy-MM-dd'T'HH:mm:ss", "dd")) - 1] = modelTime.getPhysiologicaValue().getBloodSugar();
                                }
                                break;
                            case 3:
                                Collections.sort(total, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {
                                        return o1.getTime().compareTo(o2.getTime());
                                    }
                                });
                                // The year axis uses twelve labels from resources. The slot is the
                                // reading's month minus one, so a July reading ("07") goes to
                                // index 6.
                                xLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_year);
                                values = new float[12];
                                for (TaiPhysiologicalDataModel modelTime : total) {
                                    //這裡使用了 for-each 迴圈（增強型 for 迴圈），
                                    // A foreach loop
                                    values[Integer.valueOf(waCareCore.formatDateTimeString(modelTime.getTime(),"yyyy-MM-dd'T'HH:mm:ss", "MM")) - 1] = modelTime.getPhysiologicaValue().getBloodSugar();
                                }
                                break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // On the data path the Y labels are left as drawn; only the no-data path below
                    // hides them.
                    chart.drawSingleBloodChart(chartView, xLabels, values);
                } else {
                    xLabels = new String[]{""};
                    values = new float[]{0};
                    noDataText.setVisibility(View.VISIBLE);
                    chart.drawSingleBloodChart(chartView, xLabels, values);
                    chartView.setYLabels(AxisRenderer.LabelPosition.NONE);
                }
                enableControlsDelayed();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                enableControlsDelayed();
            }
        };
        // The filter sent is selectedType, read when the request is made, together with the
        // caller's start and end.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                bloodSugarListObserver,
                userInfo.getUserId(),
                waCareCore.getSharePreferencesModel().getBloodSugarType(),
                selectedType, start, end,
                true,
                false);
    }

    // 2 秒後重新啟用所有控制項
    private void enableControlsDelayed() {
        // A background thread sleeps for two seconds and then re-enables all eight controls on the
        // UI thread. Combined with the disable step before each load, the controls stay off from
        // the request until two seconds after its response or error. If the sleep is interrupted,
        // they are re-enabled at once.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dailyFrame.setEnabled(true);
                        weeklyFrame.setEnabled(true);
                        monthlyFrame.setEnabled(true);
                        yearlyFrame.setEnabled(true);
                        spinner.setEnabled(true);
                        nextButton.setEnabled(true);
                        previousButton.setEnabled(true);
                        dateLabel.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * 設定日曆返回值
     */
    @Override
    public void onDateSet(DatePickerFragment view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, like Calendar's, so it is set on the calendar as is
        // and padded with + 1 for applyDate. The calendar is kept in sync so the arrow buttons
        // continue from the picked date.
        calendar.set(year, month, dayOfMonth);
        applyDate(String.valueOf(year),
                String.format(Locale.getDefault(), "%02d", month + 1),
                String.format(Locale.getDefault(), "%02d", dayOfMonth));
    }

    /**
     * Holds the tab click subscriptions added in setupListeners.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        // Any subscription added here lives until onDestroy clears the container.
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Clearing the subscriptions before super.onDestroy stops the throttled tab clicks from
        // reaching the activity once it is destroyed.
        compositeDisposable.clear();
        super.onDestroy();
    }

}
