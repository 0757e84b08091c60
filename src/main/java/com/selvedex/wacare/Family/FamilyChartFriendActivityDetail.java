/*
 * Shows a single bar chart of fixed hourly step values, with a back button and a zoom button that
 * opens the enlarged chart screen. onCreate finds the views, wires the buttons and then draws the
 * chart.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.util.BarChartView;

public class FamilyChartFriendActivityDetail extends AppCompatActivity {
    private ImageView backButton;
    private ImageView zoomButton;
    private BarChartView stepChart;
    private FamilyChartAndShareChart chartModel;
    private Context context;
    private WaCareCore appCore;
    /**
     * Twenty-four hourly labels from 6AM through 5AM; only every sixth hour and the last bar carry
     * text, and the rest stay blank.
     */
    private final String[] stepLabels = {
            "6AM", "", "", "", "", "",
            "12PM", "", "", "", "", "",
            "6PM", "", "", "", "", "",
            "12AM", "", "", "", "", "5AM"
    };
    /**
     * One value per label, in the same order, so both arrays must keep the same length.
     */
    private final float[] stepValues = {
            10000, 6000, 12000, 6500, 7000, 6800,
            11000, 10000, 6000, 12000, 6500, 0,
            6800, 0, 10000, 6000, 12000, 6500,
            7000, 6800, 11000, 6500, 7000, 7000
    };
    private void initViews() {
        stepChart = findViewById(R.id.myOneStepCountChart);
        backButton = findViewById(R.id.myOneStepCountChatBack);
        zoomButton = findViewById(R.id.activityDetail_zoomChart);
        context = this;
    }

    private void setupChart() {
        chartModel = new FamilyChartAndShareChart(context);
        // The bars are drawn against a fixed goal of 10000.
        chartModel.drawStepBarChart(stepChart, stepLabels, stepValues, 10000);
    }

    private void setListeners() {
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opened without extras, unlike the list screen, which passes the user info and
                // main device.
                intent.setClass(context, FamilyChartAndShareActivityLargePicture.class);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences preferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean ifOpenScreenshot = preferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE is set when the screenshot preference is on, which blocks screenshots of
        // this window.
        if (ifOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_onestepcount_chart);
        initViews();
        setListeners();
        setupChart();
    }
}
