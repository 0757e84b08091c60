/*
 * Shows a single line chart drawn from fixed in-class data, placed as the only row of a
 * RecyclerView, with a back button and a zoom button. onCreate looks up the views, sizes the chart
 * container, installs an adapter whose only row is the inflated header, and has
 * FamilyChartAndShareChart draw two series of seven values against seven labels. The zoom button
 * starts FamilyChartAndShareBloodPressureLargePicture with no extras, and the back button finishes
 * the activity.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

public class FamilyChartFriendBloodPressureDetail extends AppCompatActivity {
    private WaCareCore app;
    private View headerView;
    private FrameLayout chartContainer;
    private ImageView zoomButton;
    private LineChartView lineChart;
    private RecyclerView.LayoutManager layoutManager;
    private  Context context;
    private RecyclerView recyclerView;
    private FamilyChartAndShareChart chartModel;

    /**
     * Each of the two rows has exactly as many values as weekdayLabels has entries, one value per
     * label.
     */
    private float[][] chartValues = new float[][] {
            {120, 123, 123, 120,140, 123, 100},
            {70, 80, 86, 89,87, 88, 84}
    };

    private final String[] weekdayLabels = {"日", "一","二","三","四","五","六"};
    private ImageView backButton ;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        // When the stored boolean is true, the window gets FLAG_SECURE before its content is set,
        // which keeps it out of screenshots and non-secure displays.
        if(getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_friend_blood_pressure_detail);
        // findViews must run before setupChart, because setupChart uses the header, chart
        // container, line chart and recycler view that findViews looks up.
        findViews();
        setupChart();
        bindListeners();
    }
    private void findViews() {
        // Inflated with no parent, so full-width and wrap-content RecyclerView params are set by
        // hand before the header is used as a row.
        headerView = getLayoutInflater().inflate(R.layout.my_bloodpressure_chart_detail_header, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        recyclerView = findViewById(R.id.myBloodPressureRecyclerView);
        lineChart = headerView.findViewById(R.id.myBloodPressure);
        chartContainer = headerView.findViewById(R.id.headerbloodpressurechart);
        zoomButton = headerView.findViewById(R.id.myBloodPressureZoomChart);
        backButton = findViewById(R.id.myBloodPressureBack);
        context = this;
    }

    private void setupChart() {
        // Uses the screen height stored on WaCareMainActivity. For 1920 pixels, the container gets
        // 1920*2/5 = 768.
        chartContainer.getLayoutParams().height = WaCareMainActivity.screenHeight * 2 / 5;
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // getItemCount returns 1, so onCreateViewHolder builds the single holder around the
        // existing header view, and onBindViewHolder has nothing to fill in.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(headerView) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        chartModel = new FamilyChartAndShareChart(context);
        // Draws the fixed values against the seven labels onto the line chart found inside the
        // header.
        chartModel.drawBloodPressureChart(lineChart, weekdayLabels  , chartValues);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, FamilyChartAndShareBloodPressureLargePicture.class);
                startActivity(intent);
            }
        });
    }


}
