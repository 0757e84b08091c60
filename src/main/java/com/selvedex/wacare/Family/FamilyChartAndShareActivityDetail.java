/*
 * Shows one family member's step activity for a single day. The day's total steps, distance and
 * level come from the record passed in the launching Intent, and an hourly bar chart is filled
 * from intraday samples fetched over the network. onCreate runs a fixed sequence: it looks up the
 * views, reads the Intent extras, lets initData derive the day window and fill the texts, and lets
 * setListener wire the back and zoom buttons. The fetch's observer sums samples into 24 hourly
 * totals using the fields set by initData. Its subscription is kept so onDestroy can dispose it.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.ActivitiesIntradayStepsModel;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.util.BarChartView;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import torvizo.TorviZoRepository;

/**
 * 活動
 */
public class FamilyChartAndShareActivityDetail extends AppCompatActivity {

    /**
     * One label per hour for the 24 bars, with a name on every sixth hour and on index 23, the
     * last hour. The length must match the 24-slot array built in the observer.
     */
    private final String[] xLabel = {"0AM", "", "", "", "", "", "6AM", "", "", "", "", "",
            "12PM", "", "", "", "", "", "18PM", "", "", "", "", "23PM"};
    private ImageView ivFamilyChartAndShareActivityDetailZoomChart, ivFamilyChartAndShareActivityDetailBack;
    private Context context;
    private BarChartView bcvFamilyShareStepCount;
    private WaCareCore waCareCore;
    private TaiPhysiologicalDataModel mainDeviceDate;
    private UserInfoModel selectMember;
    private TextView tvTitle, tvStepCount, tvFamilyChartAndShareActivityChartDetailStepDistance,
            tvFamilyChartAndShareActivityChartDetailStepLevel;
    private FamilyChartAndShareChart chart;
    private ProgressBar pbFamilyActivityStepCount;
    /**
     * Rebuilt on each response by setIntradayData to hold the de-duplicated samples, which the
     * observer then sorts and sums per hour.
     */
    private ActivitiesIntradayStepsModel activitiesIntradaySteps;
    /**
     * Kept from onSubscribe so onDestroy can cancel a request that is still running when the
     * screen closes.
     */
    private Disposable stepsDisposable;
    /**
     * Filled in initData from the passed record's time. startTime and endTime bound the fetch, and
     * each sample is compared against dayStart so only that day is kept.
     */
    private String startTime = "", dayStart = "", endTime = "";
    private String userName = "", deviceType = "";


    private void initView() {
        context = FamilyChartAndShareActivityDetail.this;
        bcvFamilyShareStepCount = findViewById(R.id.myOneStepCountChart);
        ivFamilyChartAndShareActivityDetailBack = findViewById(R.id.myOneStepCountChatBack);
        ivFamilyChartAndShareActivityDetailZoomChart = findViewById(R.id.activityDetail_zoomChart);
        tvTitle = findViewById(R.id.title);
        tvStepCount = findViewById(R.id.stepCount);
        tvFamilyChartAndShareActivityChartDetailStepDistance = findViewById(R.id.stepDistance);
        tvFamilyChartAndShareActivityChartDetailStepLevel = findViewById(R.id.stepLevel);
        pbFamilyActivityStepCount = findViewById(R.id.pb_family_activity_stepcount);
    }

    /**
     * Both extras are needed downstream, because initData and the fetch read mainDeviceDate and
     * selectMember without null checks. A launch missing either extra leaves that field null.
     */
    private void getIntentData() {

        //physiologicalDataModel 資料
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getChartAndShareDataTag()) != null) {
            mainDeviceDate = (TaiPhysiologicalDataModel) getIntent().getSerializableExtra(
                    waCareCore.getExtraTagModel().getChartAndShareDataTag());
        }

        //UserInfoModel 資料
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            selectMember = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }

    }

    private void getZhunApiDataLogActivity() {

        Log.d("getZhunApiDataLogActivity: ", "getZhunApiDataLogActivity: " + selectMember.getUserId());

        // Observer for the intraday steps request. onNext turns the samples into 24 hourly sums
        // and draws them, and the progress bar is hidden on both success and error.
        ApiObserver gActivitiesApi = new ApiObserver<HttpResult<ActivitiesIntradayStepsModel>>() {
            @Override
            public void onNext(HttpResult<ActivitiesIntradayStepsModel> activitiesIntradayStepsModelHttpResult) {
                // The index is the hour of day, 0 to 23. Hours with no samples stay at zero, so an
                // empty payload still draws a flat chart.
                float[] stepCountData = new float[24];

                if (activitiesIntradayStepsModelHttpResult.getPayLoad().getData().size() > 0) {
                    // Repeated samples are dropped first so they are not added twice. Duplicates
                    // are judged by TorviZo's equals and hashCode. The set loses the original
                    // order, which is why the sort follows.
                    setIntradayData(activitiesIntradayStepsModelHttpResult.getPayLoad().getData());
                    // Orders the de-duplicated samples ascending by their intraday time before
                    // they are summed.
                    Collections.sort(activitiesIntradaySteps.getData(), new Comparator<ActivitiesIntradayStepsModel.TorviZo>() {
                        @Override
                        public int compare(ActivitiesIntradayStepsModel.TorviZo lhs, ActivitiesIntradayStepsModel.TorviZo rhs) {
                            return lhs.getIntradayTime().compareTo(rhs.getIntradayTime());
                        }
                    });

                    for (ActivitiesIntradayStepsModel.TorviZo zhunIntradayData : activitiesIntradaySteps.getData()) {
                        try {
                            // Samples that fall on a different day from dayStart are skipped, so
                            // only the shown day is counted.
                            if (waCareCore.isSameDay(zhunIntradayData.getIntradayTime(), "yyyy-MM-dd'T'HH:mm:ss", dayStart, false)) {
                                //計算Hour
                                String hour = waCareCore.formatDateLabel(zhunIntradayData.getIntradayTime(), "yyyy-MM-dd'T'HH:mm:ss", false, false, "HH", false);
                                // The HH string is parsed into the bucket index and the sample's
                                // value is added. For example, samples at 14:05 and 14:40 with 300
                                // and 200 steps give stepCountData[14] = 500.
                                stepCountData[Integer.parseInt(hour)] = stepCountData[Integer.parseInt(hour)] + zhunIntradayData.getIntradayValue();
                            }
                        } catch (ParseException e) {
                            // A timestamp that cannot be parsed drops only that one sample, and
                            // the loop goes on with the rest.
                            e.printStackTrace();
                        }
                    }
                }
                //長條圖
                chart.drawBarChart(bcvFamilyShareStepCount, xLabel, stepCountData);
                pbFamilyActivityStepCount.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("onError getZhunApi", "onError getZhunApiDataLogActivity: " + e);
                pbFamilyActivityStepCount.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Saved for onDestroy before the subscription is handed to NetworkUtil.
                stepsDisposable = d;
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(getApplicationContext(), d);

            }
        };

        // Must run after initData, because deviceType, startTime and endTime are all set there.
        // The client id, the member id and the stored intraday type complete the query.
        TorviZoRepository.getInstance().fetchActivitiesData(gActivitiesApi, waCareCore.getClientModel().getClientID(), selectMember.getUserId()
                , waCareCore.getSharePreferencesModel().getActivitiesIntradaystepsType(), deviceType, startTime, endTime);
    }

    /**
     * Derives the day window and device type from the passed record, fills the summary texts and
     * the level indicator, then starts the fetch.
     */
    private void initData() {
        //取得主設備類型，若無就預設fitbit
        deviceType = mainDeviceDate.getPhysiologicaValue().getServiceType() != null ? mainDeviceDate.getPhysiologicaValue().getServiceType() : "Fitbit";

        startTime = mainDeviceDate.getTime();
        // endTime is the end of the day that contains startTime, so the fetch covers the span from
        // the record's time to that day's end.
        endTime = waCareCore.getEndOfDay(startTime, "yyyy-MM-dd'T'HH:mm:ss");
        // The source and target patterns are identical, so dayStart is startTime run through
        // convertDateFormat for the same-day check.
        dayStart = WaCareCore.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        Log.d("initView: ", "initView: " + dayStart);
        //tvTitle
        tvTitle.setText(getResources().getString(R.string.familyChartAndShareActivityDetail_TextView_titleActivity, selectMember.getUserNickName(), userName));
        //textView 上面內容文字
        tvStepCount.setText(getResources().getString(R.string.familyChartAndShareActivityDetail_textView_stepUnit,
                String.valueOf(mainDeviceDate.getPhysiologicaValue().getActivitiesSummary())));
        tvFamilyChartAndShareActivityChartDetailStepDistance.setText(getResources().getString(R.string.familyChartAndShareActivityDetail_textView_distanceUnit,
                String.valueOf(mainDeviceDate.getPhysiologicaValue().getDistanceDetail())));

        // The plain texts set just above are replaced here by HTML-rendered ones. Steps are cut to
        // an int and distance to two decimals, so a summary of 1234.7 shows 1234 and a distance of
        // 3.456 shows 3.46. The flagged fromHtml exists only from API 24, so older devices use the
        // single-argument form with the same texts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvStepCount.setText(Html.fromHtml(getResources().getString(R.string.familyChartAndShareActivityDetail_textView_stepUnit,
                    String.valueOf((int) mainDeviceDate.getPhysiologicaValue().getActivitiesSummary())), Html.FROM_HTML_MODE_LEGACY));
            tvFamilyChartAndShareActivityChartDetailStepDistance.setText(Html.fromHtml(getResources().getString(R.string.familyChartAndShareActivityDetail_textView_distanceUnit,
                    String.valueOf(new DecimalFormat("0.00").format(mainDeviceDate.getPhysiologicaValue().getDistanceDetail()))), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvStepCount.setText(Html.fromHtml(getResources().getString(R.string.familyChartAndShareActivityDetail_textView_stepUnit,
                    String.valueOf((int) mainDeviceDate.getPhysiologicaValue().getActivitiesSummary()))));
            tvFamilyChartAndShareActivityChartDetailStepDistance.setText(Html.fromHtml(getResources().getString(R.string.familyChartAndShareActivityDetail_textView_distanceUnit,
                    String.valueOf(new DecimalFormat("0.00").format(mainDeviceDate.getPhysiologicaValue().getDistanceDetail())))));
        }
        //設定level燈號
        FamilyUtil util = new FamilyUtil(context);
        // FamilyUtil styles the level text view from the record's physiological code and level.
        util.setStatusBallStyle(context, mainDeviceDate.getPhysiologicalCode(), mainDeviceDate.getPhysiologicaLevel(), tvFamilyChartAndShareActivityChartDetailStepLevel, false);

        //呼叫init
        chart = new FamilyChartAndShareChart(context);

        //撈資料
        getZhunApiDataLogActivity();
    }

    /**
     * Opens the enlarged chart screen, passing the member, startTime and the resolved device type.
     */
    private void ivZoomChartClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyChartAndShareActivityLargePicture.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), selectMember);
        intent.putExtra(waCareCore.getExtraTagModel().getStartTimeTag(), startTime);
        intent.putExtra(waCareCore.getExtraTagModel().getMainDeviceTag(), deviceType);
        startActivity(intent);
    }

    private void ivBackClick(View v) {
        finish();
    }

    //去除重複的data
    private void setIntradayData(ArrayList<ActivitiesIntradayStepsModel.TorviZo> data) {
        // Hash-based de-duplication. A fresh model is created on each call, and the unique samples
        // are added to its data list.
        Set<ActivitiesIntradayStepsModel.TorviZo> s = new HashSet<>(data);
        activitiesIntradaySteps = new ActivitiesIntradayStepsModel();
        activitiesIntradaySteps.getData().addAll(s);
    }

    private void setListener() {
        ivFamilyChartAndShareActivityDetailZoomChart.setOnClickListener(v -> ivZoomChartClick(v));
        ivFamilyChartAndShareActivityDetailBack.setOnClickListener(v -> ivBackClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to WaCareCore, which supplies the preference keys, extra
        // tags and date helpers used throughout this screen.
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored screenshot setting is true, FLAG_SECURE is set so the window's content
        // cannot be captured in screenshots.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Order matters: the layout must be set before initView looks up the views, and the extras
        // must be read before initData uses them.
        setContentView(R.layout.my_onestepcount_chart);
        initView();
        getIntentData();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending response from reaching the views of a destroyed screen.
        if (stepsDisposable != null && !stepsDisposable.isDisposed()) {
            stepsDisposable.dispose();
        }
        super.onDestroy();
    }


}
