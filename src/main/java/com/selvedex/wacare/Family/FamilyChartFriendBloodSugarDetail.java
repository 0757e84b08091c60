/*
 * Shows a seven-day blood sugar line chart inside a header row at the top of a RecyclerView, with
 * a back button and a button that opens the chart full size. onCreate may turn on FLAG_SECURE from
 * a stored preference, sets the layout, then runs initHeaderViews, setupRecyclerView and
 * setupListeners in that order, because the later two use the views the first one looks up. The
 * chart is drawn from the weekday labels and values held in the two array fields.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.BloodSugarDetailAdapter;
import app.family3.SpaceItemDecoration;

import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

public class FamilyChartFriendBloodSugarDetail extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ImageView backButton, zoomChartButton;
    private BloodSugarDetailAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private WaCareCore appCore;
    private FamilyChartAndShareChart chart;
    private LineChartView bloodSugarChart;
    private View headerView;
    private FrameLayout chartContainer;
    private Context context;

    // 血糖圖表資料（7 天：0~6 對應星期日到星期六）
    private final String[] weekdayLabels = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * One value per entry of weekdayLabels, matched by index, so both arrays must keep the same
     * length of seven.
     */
    private float[] bloodSugarValues = {78f, 72f, 79f, 88f, 72f, 74f, 89f};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Activity.MODE_PRIVATE);
        // The preference defaults to false, so FLAG_SECURE (no screenshots, hidden in recent apps)
        // is set only when the stored value is true.
        if (sp.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_friend_blood_sugar_detail);
        // initHeaderViews must run first; the next two calls dereference the fields it fills.
        initHeaderViews();
        setupRecyclerView();
        setupListeners();
    }

    private void initHeaderViews() {
        // The header is inflated without a parent, so the root's XML layout params are dropped;
        // the full-width, wrap-content params set below let the RecyclerView lay it out as a row.
        headerView = getLayoutInflater().inflate(R.layout.my_bloodsugar_chart_header, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        recyclerView = findViewById(R.id.myBloodSugarRecyclerView);
        backButton = findViewById(R.id.myBloodSugarBack);
        bloodSugarChart = headerView.findViewById(R.id.myBloodSugarChart);
        chartContainer = headerView.findViewById(R.id.headerbloodsugarchart);
        zoomChartButton = headerView.findViewById(R.id.myBloodSugarZoomChart);
        context = this;
    }

    private void setupRecyclerView() {
        // Chart area is two fifths of the screen height, multiplied before dividing so integer
        // truncation happens once: 1999 * 2 / 5 = 3998 / 5 = 799.
        chartContainer.getLayoutParams().height = WaCareMainActivity.screenHeight * 2 / 5;
        // The adapter shows headerView at position 0, above the list.
        adapter = new BloodSugarDetailAdapter(context, headerView);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
        // 初始化血糖圖表資料（7 天）
        chart = new FamilyChartAndShareChart(context);
        // Drawn into the chart view that lives inside headerView, so it appears as the list's
        // first row.
        chart.drawSingleBloodChart(
                bloodSugarChart,
                weekdayLabels,
                bloodSugarValues
        );
    }

    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        zoomChartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The large chart screen is started with no extras.
                Intent intent = new Intent();
                // 啟動新 Activity 顯示大圖表
                intent.setClass(FamilyChartFriendBloodSugarDetail.this, FamilyChartAndShareBloodSugarLargePicture.class);
                startActivity(intent);
            }
        });
    }
}
