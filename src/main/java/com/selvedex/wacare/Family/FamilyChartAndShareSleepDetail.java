/*
 * Shows one family member's single sleep record: a title with nickname and date, a summary of
 * minutes asleep, time range and wake counts, and a minute-by-minute stage chart. onCreate must
 * bind views, read the Intent's record and user, and only then derive the query window, because
 * setupData and showSleepSummary dereference both objects and write into the views. setupData
 * fills the summary and starts an RxJava request; the observer deduplicates and expands the
 * returned entries, sorts them by time, and turns them into the parallel label and level arrays
 * drawn by the chart helper. The zoom button hands the same user, start time and device to a
 * larger chart screen.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.SleepMinuteModel;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import torvizo.TorviZoRepository;

/**
 * 單次睡眠詳細資料與圖表介面
 */

public class FamilyChartAndShareSleepDetail extends AppCompatActivity {

    /**
     * startTime and endTime bound the sleep query; sleepDate is the title's date text; mainDevice
     * is first read from preferences and then reassigned in setupData from the record's service
     * type.
     */
    private String startTime = "", endTime = "", sleepDate = "", mainDevice = "";
    private TextView titleView, timeView, timePeriodView,  qualityView, awakeView, restlessView, wakeTimeView, levelView;
    private LineChart sleepChart;
    private LinearLayout paddingLayout, scrollLayout;
    private Context context;
    private WaCareCore mCore;
    private ImageView zoomButton, chartBackButton;
    private ProgressBar loadingBar;
    /**
     * Kept so onDestroy can cancel a request still in flight once the screen closes.
     */
    private Disposable sleepDataDisposable;

    private FamilyChartAndShareChart chart;

    /**
     * Parallel arrays rebuilt on each response: index i holds the formatted time and the numeric
     * stage of the i-th sorted entry.
     */
    private String[] timeLabels;
    private float[] sleepLevels;

    private SleepMinuteModel sleepMinuteModel;
    // 使用者資訊資料模型
    private UserInfoModel userInfo;
    // 生理資料
    private TaiPhysiologicalDataModel physiologicalData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCore = (WaCareCore) getApplicationContext();
        SharedPreferences shareWaCare = getSharedPreferences(mCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // When the stored preference is true, FLAG_SECURE is set, which keeps screenshots and
        // recent-apps previews from showing this window's content.
        boolean isOpenScreenshot  = shareWaCare.getBoolean(mCore.getSharePreferencesModel().getIsOpenScreenshot(),false);
        if (isOpenScreenshot){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.my_onesleep_chart);

        // initViews has to run before setupData, which writes into the views and creates the
        // chart, and readIntentExtras has to run before it too, since setupData reads
        // physiologicalData and userInfo without null checks.
        initViews();
        loadMainDevice();
        readIntentExtras();
        setupData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later callbacks from touching views of a destroyed activity; the null
        // check covers the case where onSubscribe never ran.
        if (sleepDataDisposable != null && !sleepDataDisposable.isDisposed()) {
            sleepDataDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initViews() {
        paddingLayout = (LinearLayout) findViewById(R.id.linearpadding);
        timeView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_time);
        timePeriodView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_timePeriod);
        qualityView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_quarity);
        awakeView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_awake);
        restlessView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_restless);
        wakeTimeView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_waketime);
        levelView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_level);
        titleView = (TextView) findViewById(R.id.tv_FamilyChartAndShareSleepDetail_title);
        sleepChart = (LineChart) findViewById(R.id.mysleepchart);
        chartBackButton = (ImageView) findViewById(R.id.myOneSleepChartBack);
        scrollLayout = (LinearLayout) findViewById(R.id.oneSleepScroViewLayout);
        zoomButton = (ImageView) findViewById(R.id.myOneSleepDetailzoomChart);
        // 依螢幕高度調整圖表區域的高度
        scrollLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 27 / 40;


        scrollLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 27 / 40;

        context = FamilyChartAndShareSleepDetail.this;
        loadingBar = findViewById(R.id.loading_bar);
    }

    private void readIntentExtras() {
        // Each extra is assigned only when present, so a missing extra leaves its field null and
        // the first dereference in setupData fails.
        if(getIntent().getSerializableExtra(mCore.getExtraTagModel().getChartAndShareDataTag()) != null){
            physiologicalData = (TaiPhysiologicalDataModel) getIntent().getSerializableExtra(mCore.getExtraTagModel().getChartAndShareDataTag());
        }
        if (getIntent().getSerializableExtra(mCore.getExtraTagModel().getUserInfoTag()) != null){
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(mCore.getExtraTagModel().getUserInfoTag());
        }
    }

    private void requestSleepData() {
        ApiObserver<HttpResult<SleepMinuteModel>> sleepDataObserver = new ApiObserver<HttpResult<SleepMinuteModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Stored before anything else so onDestroy can dispose the request even if it
                // never emits.
                sleepDataDisposable = d;
                NetworkUtil nutwork = new NetworkUtil();
                nutwork.showOfflineToastAndDispose(getApplicationContext() , d);
            }

            @Override
            public void onNext(HttpResult<SleepMinuteModel> sleepMinuteModelHttpResult) {
                // An empty list leaves the chart untouched; onComplete still hides the loading
                // bar.
                if (sleepMinuteModelHttpResult.getPayLoad().getTorviZo().size() > 0) {
                    fillTorviZo(sleepMinuteModelHttpResult.getPayLoad().getTorviZo());
                    ArrayList<SleepMinuteModel.TorviZo> shortSleepLevels = new ArrayList<>();
                    for (SleepMinuteModel.TorviZo item : sleepMinuteModel.getTorviZo()) {
                        // Each entry is repeated once per whole minute of its duration and the
                        // copies are appended to the deduplicated list, so an entry of 180 seconds
                        // ends up 4 times (the original plus 3 copies), while one under 60 seconds
                        // gets no copies.
                        int duration = item.getSleepSeconds() / 60;
                        while (duration > 0) {
                            shortSleepLevels.add(item);
                            duration--;
                        }
                    }

                    sleepMinuteModel.getTorviZo().addAll(shortSleepLevels);

                    // 按時間順序排序
                    Collections.sort(sleepMinuteModel.getTorviZo(), new Comparator<SleepMinuteModel.TorviZo>() {
                        @Override
                        public int compare(SleepMinuteModel.TorviZo detail1, SleepMinuteModel.TorviZo detail2) {
                            return detail1.getSleepDateTime().compareTo(detail2.getSleepDateTime());
                        }
                    });


                    timeLabels = new String[sleepMinuteModel.getTorviZo().size()];
                    sleepLevels = new float[sleepMinuteModel.getTorviZo().size()];

                    for (int i = 0; i < sleepMinuteModel.getTorviZo().size(); i++) {
                        try {
                            timeLabels[i] = mCore.formatTime(sleepMinuteModel.getTorviZo().get(i).getSleepDateTime());
                            sleepLevels[i] = sleepLevelValue(sleepMinuteModel.getTorviZo().get(i).getSleepLevel(), sleepMinuteModel.getTorviZo().get(i).getSleepSeconds());
                        } catch (ParseException e) {
                            e.printStackTrace();

                            new StringBuilder().append("ParseException: ").append(e.toString());
                        }
                    }

                    chart.setupLimitLineChart(sleepChart, timeLabels, sleepLevels);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                // Only the spinner is hidden on failure; the summary text stays and the chart is
                // left empty.
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                loadingBar.setVisibility(View.GONE);
            }
        };


        new StringBuilder().append("onClick startTime: ").append(startTime);
        new StringBuilder().append("onClick endTime: ").append(endTime);
        new StringBuilder().append("onClick mainDevice: ").append(mainDevice);

        // The request is keyed by client ID, the member's user ID, the minute-level sleep type
        // from preferences, the device and the start/end window set in setupData.
        TorviZoRepository.getInstance().fetchSleepData(sleepDataObserver,
                mCore.getClientModel().getClientID(), userInfo.getUserId(),
                mCore.getSharePreferencesModel().getSleepMinuteType(),
                mainDevice, startTime, endTime);
    }

    private void setupData() {
        // A null service type falls back to a fixed device name, so the query always has a device
        // value.
        mainDevice = physiologicalData.getPhysiologicaValue().getServiceType() != null ? physiologicalData.getPhysiologicaValue().getServiceType(): "Fitbit";
        startTime = physiologicalData.getTime();
        // The end of the window is derived from startTime with the given pattern, so both bounds
        // come from the one record.
        endTime = mCore.getEndOfDay(startTime, "yyyy-MM-dd'T'HH:mm:ss");
        // The title's date is the record's day, read as UTC and shown in local time.
        try {
            sleepDate = mCore.formatDateLabel(startTime, "yyyy-MM-dd'T'HH:mm", true, true, "yyyy/MM/dd", false);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        showSleepSummary();
        FamilyUtil familyUtil = new FamilyUtil(context);
        // Integer.valueOf throws NumberFormatException if the record's level is not a plain
        // integer string.
        familyUtil.setStatusBallStyle(context, physiologicalData.getPhysiologicalCode(), Integer.valueOf(physiologicalData.getPhysiologicaLevel()), levelView, false);

        // The chart helper is created before requestSleepData, because the response handler draws
        // through it.
        chart = new FamilyChartAndShareChart(context);
        requestSleepData();
    }

    private void showSleepSummary() {
        // The title is set before the null check, so it shows even when the summary details are
        // missing.
        titleView.setText(getResources().getString(R.string.familyChartAndShareSleepDetail_textView_sleep, userInfo.getUserNickName(), sleepDate));
        if (physiologicalData.getPhysiologicaValue().getSleepSummaryDetail() == null) {
            hideDetailViews();
            return;
        }

        int timing = physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getMinutesAsleep();

        // Example: 437 minutes asleep gives hours = 7 and minutes = 437 - 420 = 17.
        int hours = timing / 60;
        int minutes = timing - (hours * 60);

        int currentApiVersion = Build.VERSION.SDK_INT;
        // From API 24 Html.fromHtml takes a flag argument (0 is the legacy mode) and the
        // one-argument form is deprecated, so both paths render the same string.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.N) {
            timeView.setText(Html.fromHtml(getResources().getString(R.string.familyChartAndShareSleepAdapter_TextView_sleepTiming, hours, minutes), 0));
        } else {
            timeView.setText(Html.fromHtml(getResources().getString(R.string.familyChartAndShareSleepAdapter_TextView_sleepTiming, hours, minutes)));
        }
        timePeriodView.setText(mCore.getTimeRangeString(physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getStartTime(), physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getTimeInBed()));

        // Counts are shown only when the record has no REM minutes or no REM count; a record with
        // both nonzero hides the four detail views.
        if (physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getRemMinute() == 0 || physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getRemCount() == 0){
            int lightCount = physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getWakeCount();
            int restlessCount = physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getLightCount();
            // Example: 20 wake minutes plus 35 light minutes show as 55 minutes awake; the cast
            // drops any fraction of the sum.
            int totalMinutesAwake = (int) (physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getWakeMinute() + physiologicalData.getPhysiologicaValue().getSleepSummaryDetail().getLightMinute());
            if (currentApiVersion >= android.os.Build.VERSION_CODES.N) {
                awakeView.setText(Html.fromHtml(getString(R.string.familyChartAndShareSleepDetail_textView_awake, lightCount), Html.FROM_HTML_MODE_LEGACY));
                restlessView.setText(Html.fromHtml(getString(R.string.familyChartAndShareSleepDetail_textView_timerestless, restlessCount), Html.FROM_HTML_MODE_LEGACY));
                wakeTimeView.setText(Html.fromHtml(getString(R.string.familyChartAndShareSleepDetail_textView_minutesAwake, totalMinutesAwake), Html.FROM_HTML_MODE_LEGACY));
            } else {
                awakeView.setText(Html.fromHtml(getString(R.string.familyChartAndShareSleepDetail_textView_awake, lightCount)));
                restlessView.setText(Html.fromHtml(getString(R.string.familyChartAndShareSleepDetail_textView_timerestless, restlessCount)));
                wakeTimeView.setText(Html.fromHtml(getString(R.string.familyChartAndShareSleepDetail_textView_minutesAwake, totalMinutesAwake)));
            }
        }else {
            hideDetailViews();
        }
    }

    private void hideDetailViews() {
        // INVISIBLE keeps each view's space in the layout, so the chart below does not shift up as
        // it would with GONE.
        qualityView.setVisibility(View.INVISIBLE);
        awakeView.setVisibility(View.INVISIBLE);
        restlessView.setVisibility(View.INVISIBLE);
        wakeTimeView.setVisibility(View.INVISIBLE);
        paddingLayout.setVisibility(View.INVISIBLE);
    }


    private float sleepLevelValue(String level, int duration) {
        // Maps a stage name to its chart row: light and restless are 1, rem is 2, wake and awake
        // are 3, and asleep, deep and any other name are 0. A null level makes the string switch
        // throw NullPointerException.
        switch (level) {
            case "light":
            case "restless":
                return 1;
            case "rem":
               return 2;
            case "wake":
            case "awake":
                return 3;
            case "asleep":
            case "deep":
            default:
               return 0;
        }
    }

    private void loadMainDevice() {
        SharedPreferences shareWaCare = getSharedPreferences(mCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // "firstTime" is returned when no device has been stored under the key.
        mainDevice = shareWaCare.getString(mCore.getSharePreferencesModel().getUsingDevice(),"firstTime");
    }

    /**
     * Removes duplicates through equals and hashCode of TorviZo and builds a fresh model. The
     * list order is lost, and the caller sorts it again.
     */
    private void fillTorviZo(ArrayList<SleepMinuteModel.TorviZo> sleepHeartRatesList) {
        Set uniquePhysiologicaList = new HashSet(sleepHeartRatesList);
        sleepMinuteModel = new SleepMinuteModel();
        sleepMinuteModel.getTorviZo().addAll(uniquePhysiologicaList);
    }

    private void setListeners() {
        chartBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity triggers onDestroy, which disposes any pending sleep
                // request.
                finish();
            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the user, the start time and the device go to the large-chart screen; the
                // chart arrays built here are not passed along.
                Intent zoomChartIntent = new Intent();
                zoomChartIntent.setClass(context, FamilyChartAndShareSleepLargePicture.class);
                zoomChartIntent.putExtra(mCore.getExtraTagModel().getUserInfoTag(), userInfo);
                zoomChartIntent.putExtra(mCore.getExtraTagModel().getStartTimeTag(), startTime);
                zoomChartIntent.putExtra(mCore.getExtraTagModel().getMainDeviceTag(), mainDevice);

                new StringBuilder().append("onClick mainDevice: ").append(mainDevice);
                new StringBuilder().append("onClick startTime: ").append(startTime);

                startActivity(zoomChartIntent);
            }
        });
    }
}
