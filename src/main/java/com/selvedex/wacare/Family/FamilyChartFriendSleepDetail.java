/*
 * Shows one friend's sleep detail screen. onCreate turns on FLAG_SECURE when the screenshot
 * preference is set, then inflates the layout. It then calls initViews, setListeners and bindChart
 * in that order. initViews fills every view field and reads the date and title extras that
 * bindChart later puts into the header and passes to the shared line-chart helper. The chart
 * series comes from two fixed seven-entry arrays.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class FamilyChartFriendSleepDetail extends AppCompatActivity {

    private WaCareCore core;
    private TextView timeText;
    private TextView timePeriodText;
    private TextView qualityText;
    private TextView awakeText;
    private TextView restlessText;
    private TextView wakeTimeText;
    private LinearLayout paddingLayout;
    private TextView levelText;
    private TextView titleText;
    private LineChart sleepChart;
    private ImageView chartBack;
    private LinearLayout scrollLayout;
    private ImageView zoomButton;

    private Context context;
    private String titleName;
    /**
     * Seven labels, matched by index with sleepValues. This class never changes either array, so
     * setupLimitLineChart always gets seven empty labels.
     */
    private final String[] dayLabels = new String[]{"", "", "", "", "", "", ""};
    /**
     * Seven zero values. Nothing here writes them, so the chart is drawn from zeros.
     */
    private final float[] sleepValues = {0, 0, 0, 0, 0, 0, 0f};
    private FamilyChartAndShareChart shareChart;
    private String userAccount = "sampleuser";
    private String deviceSource = "Fitbit";
    private String dataType = "SleepMinute";
    /**
     * initViews overwrites this with the SleepDate extra. If the extra is absent, getStringExtra
     * gives null and the title shows the text "null".
     */
    private String sleepDate = "2017-10-13";
    private String recordId = "00000000-0000-0000-0000-000000000000";
    private int selectedIndex = 0;
    private int dataCount = 0;
    private int pageState = 0;

    private void initViews() {
        paddingLayout = (LinearLayout) findViewById(R.id.linearpadding);
        timeText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_time);
        timePeriodText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_timePeriod);
        qualityText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_quarity);
        awakeText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_awake);
        restlessText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_restless);
        wakeTimeText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_waketime);
        levelText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_level);
        titleText = (TextView) findViewById(R.id.tv_FamilyChartFriendSleepDetail_title);
        sleepChart = (LineChart) findViewById(R.id.mysleepchart);
        chartBack = (ImageView) findViewById(R.id.myOneSleepChatBack);
        scrollLayout = (LinearLayout) findViewById(R.id.oneSleepScroViewLayout);
        zoomButton = (ImageView) findViewById(R.id.myOneSleepDetailzoomChart);
        // Integer math multiplies before dividing, so a 1600 px screen gives 1600 * 27 / 40 = 1080
        // px rather than truncating 27/40 to zero.
        scrollLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 27 / 40;
        scrollLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 27 / 40;
        // Kept so the anonymous zoom listener and bindChart can use the activity as a Context.
        context = this;

        Intent sleepDetailIntent = getIntent();
        sleepDate = sleepDetailIntent.getStringExtra("SleepDate");
        titleName = sleepDetailIntent.getStringExtra("titleName");
    }

    private void bindChart() {
        // The title is the name, a tab, the localized sleep label, then the date string.
        titleText.setText(titleName + "\t" + getResources().getString(R.string.familyChartFriendSleepDetail_textView_sleep) + sleepDate);
        shareChart = new FamilyChartAndShareChart(context);
        shareChart.setupLimitLineChart(sleepChart, dayLabels, sleepValues);
    }

    private void setListeners() {
        chartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The large-picture screen is started with no extras, so this date and these
                // values are not passed to it.
                intent.setClass(context, FamilyChartAndShareSleepLargePicture.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        // Both the preference file name and the key come from the core's preference model. Mode 0
        // is MODE_PRIVATE.
        SharedPreferences setting = getSharedPreferences(
                core.getSharePreferencesModel().getAllSharePerference(), 0);
        Boolean isOpenScreenshot = setting.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(),
                false);
        // The flag is set before setContentView. It blocks screenshots and blanks the recent-apps
        // preview. The default is false, so the window stays normal when the key is absent.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_onesleep_chart);
        // Must run first, because setListeners and bindChart dereference the fields it assigns.
        initViews();
        setListeners();
        bindChart();
    }
}
