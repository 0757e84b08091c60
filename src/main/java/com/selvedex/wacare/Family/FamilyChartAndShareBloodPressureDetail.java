/*
 * Shows one family member's blood pressure readings for the day of the record passed in the
 * launching Intent, as a list plus a systolic and diastolic line chart. The chart, its frame and
 * the zoom button sit in a separately inflated header view that is handed to the list adapter.
 * setChartPage runs in order: it sizes the header frame, creates the adapter and chart, derives
 * the day window in setTitle, then requests the history. The request's observer fills both the
 * list and the chart. The zoom button opens an enlarged chart for the same member.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.BloodPressureAdapter;
import app.net.NetworkUtil;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

/**
 * 血壓詳細頁
 */
public class FamilyChartAndShareBloodPressureDetail extends AppCompatActivity {

    private FamilyChartAndShareChart chart;
    private RecyclerView myBloodPressureRecyclerView;
    private LineChartView myBloodPressureLineChart;
    private RecyclerView.LayoutManager layoutManager;
    private BloodPressureAdapter bloodPressureAdapter;
    private TaiPhysiologicalDataModel bpDateModel;
    private UserInfoModel selectMember;
    private Context context;
    private TextView tvTitle;
    private ImageView ivMyBloodPressureBack, ivMyBloodPressureZoomChart;
    private FrameLayout frameLayout;
    /**
     * Header inflated in initView and handed to the adapter. It holds the chart, its frame and the
     * zoom button.
     */
    private View mHeaderView;
    /**
     * Day window set by setTitle and used as the range of the history request.
     */
    private String startTime = "", endTime = "";
    private WaCareCore waCareCore;

    /**
     * 塞入title
     */
    private void setTitle() {

        // The record's timestamp is reduced to its date, which appears in the title and seeds the
        // day window.
        String time = WaCareCore.convertDateFormat(bpDateModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        tvTitle.setText(getResources().getString(R.string.familyChartFriendBloodPressure_TextView_bloodPressure, selectMember.getUserNickName(), time));

        // Midnight of that date is built as a string and passed through convertTimezoneFormat, and
        // endTime is the end of that same day.
        String time1 = time + "T00:00:00";
        startTime = waCareCore.convertTimezoneFormat(time1, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        endTime = waCareCore.getEndOfDay(startTime, "yyyy-MM-dd'T'HH:mm:ss");

    }

    private void initView() {
        context = this;
        // Inflated with no parent, so no container supplies layout params. The params set below
        // give it full width and content height as a list row.
        mHeaderView = getLayoutInflater().inflate(R.layout.my_bloodpressure_chart_detail_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        tvTitle = findViewById(R.id.title);
        mHeaderView.setLayoutParams(layoutParams);
        // These views are looked up in the header rather than the activity layout, because the
        // header is not part of the content view.
        myBloodPressureLineChart = mHeaderView.findViewById(R.id.myBloodPressure);
        frameLayout = mHeaderView.findViewById(R.id.headerbloodpressurechart);
        ivMyBloodPressureZoomChart = mHeaderView.findViewById(R.id.myBloodPressureZoomChart);
        myBloodPressureRecyclerView = findViewById(R.id.myBloodPressureRecyclerView);
        ivMyBloodPressureBack = findViewById(R.id.myBloodPressureBack);
    }

    private void loadBloodPressureData() {
        // Observer for the day's history. Results are used only when the status code is positive
        // and the payload is non-empty; otherwise nothing is drawn.
        ApiObserver gbpApi = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> bloodPressureModelHttpResult) {
                ArrayList<TaiPhysiologicalDataModel> bloodPressureData = new ArrayList<>();

                if (bloodPressureModelHttpResult.getStatusCode() > 0) {
                    if (bloodPressureModelHttpResult.getPayLoad().size() > 0) {
                        try {
                            // The Gson payload is written out and reparsed with org.json so it can
                            // be walked by key. The first key is the member's id, then the blood
                            // pressure type, whose value is read as a string and parsed as a JSON
                            // array before Gson maps it to records.
                            JSONObject jsonDataObj = new JSONObject(new Gson().toJson(bloodPressureModelHttpResult.getPayLoad()));
                            JSONObject myBloodPressureObj = jsonDataObj.getJSONObject(selectMember.getUserId());
                            JSONArray myBloodPressure = new JSONArray(myBloodPressureObj.getString(waCareCore.getSharePreferencesModel().getBloodPressureType()));
                            Gson gson = new Gson();
                            bloodPressureData = gson.fromJson(myBloodPressure.toString(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                            }.getType());

                            // The list receives the records in descending sortType order, while
                            // the chart uses the ascending order set by the second sort.
                            Collections.sort(bloodPressureData, new Comparator<TaiPhysiologicalDataModel>() {
                                @Override
                                public int compare(TaiPhysiologicalDataModel lhs, TaiPhysiologicalDataModel rhs) {
                                    return Integer.compare(rhs.sortType(), lhs.sortType());
                                }
                            });

                            bloodPressureAdapter.addItems(bloodPressureData);
                            // Re-sorted ascending so chart points run from lowest to highest
                            // sortType, left to right.
                            Collections.sort(bloodPressureData, new Comparator<TaiPhysiologicalDataModel>() {
                                @Override
                                public int compare(TaiPhysiologicalDataModel lhs, TaiPhysiologicalDataModel rhs) {
                                    return Integer.compare(lhs.sortType(), rhs.sortType());
                                }
                            });

                            ArrayList<String> bloodSugarDataDate = new ArrayList<>();
                            ArrayList<Float> dataSystolicBloodPressure = new ArrayList<>();
                            ArrayList<Float> dataDiastolicBloodPressure = new ArrayList<>();
                            // Builds three parallel lists with one entry per record at the same
                            // index. Values are truncated to whole numbers, so a reading of 120.6
                            // is plotted as 120.
                            for (int i = 0; i < bloodPressureData.size(); i++) {
                                bloodSugarDataDate.add(i, waCareCore.getBloodSugarLabel(bloodPressureData.get(i).getTimeType()));
                                dataSystolicBloodPressure.add(i, (float) bloodPressureData.get(i).getPhysiologicaValue().getSystolicBloodPressure().intValue());
                                dataDiastolicBloodPressure.add(i, (float) bloodPressureData.get(i).getPhysiologicaValue().getDiastolicBloodPressure().intValue());
                            }
                            waCareCore.removeDuplicatesThree(bloodSugarDataDate, dataSystolicBloodPressure, dataDiastolicBloodPressure);

                            String[] dataLabelSystolicDataLabel = new String[bloodSugarDataDate.size()];
                            dataLabelSystolicDataLabel = bloodSugarDataDate.toArray(dataLabelSystolicDataLabel);
                            // Row 0 holds systolic values and row 1 diastolic values, both sized
                            // from the systolic list. A null entry becomes NaN rather than zero.
                            float[][] systolicAndDiastolic = new float[2][dataSystolicBloodPressure.size()];
                            for (int i = 0; i < dataSystolicBloodPressure.size(); i++) {

                                systolicAndDiastolic[0][i] = dataSystolicBloodPressure.get(i) != null ? dataSystolicBloodPressure.get(i) : Float.NaN;
                                systolicAndDiastolic[1][i] = dataDiastolicBloodPressure.get(i) != null ? dataDiastolicBloodPressure.get(i) : Float.NaN;
                            }

                            //折線圖
                            chart.drawBloodPressureChart(myBloodPressureLineChart, dataLabelSystolicDataLabel, systolicAndDiastolic);

                        } catch (JSONException e) {
                            // A missing key, such as no entry for this member's id, lands here, so
                            // this response updates neither the list nor the chart.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the screen keeps whatever it already shows.
                Log.d("onError: ", "onError: " + e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to NetworkUtil and is not stored in a field.
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }
        };

        // Needs startTime and endTime, so it must run after setTitle.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(gbpApi, selectMember.getUserId()
                , waCareCore.getSharePreferencesModel().getBloodPressureType()
                , ""
                , startTime
                , endTime
                , false
                , false);
    }

    /**
     * Both extras are needed, because setTitle and the request read bpDateModel and selectMember
     * without null checks.
     */
    private void getIntentData() {
        //physiologicalDataModel 資料
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getChartAndShareDataTag()) != null) {
            bpDateModel = (TaiPhysiologicalDataModel) getIntent().getSerializableExtra(
                    waCareCore.getExtraTagModel().getChartAndShareDataTag());
        }

        //UserInfoModel 資料
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            selectMember = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }

    }

    private void setChartPage() {
        //將size套上去
        int heightScreenTwoThirds = WaCareMainActivity.screenHeight * 2 / 5;
        // The header frame gets two fifths of the screen height. Multiplying before dividing keeps
        // integer division from losing precision, so a 2000 px screen gives 800 px.
        frameLayout.getLayoutParams().height = heightScreenTwoThirds;

        // The adapter and chart are created first because the request's observer uses both, and
        // setTitle comes next because the request reads its times.
        setupRecycler();

        //塞title
        setTitle();

        //撈取過去log檔記錄
        loadBloodPressureData();

    }

    private void setListener() {
        ivMyBloodPressureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The enlarged chart screen receives only the member, not the day window.
        ivMyBloodPressureZoomChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, FamilyChartAndShareBloodPressureLargePicture.class);
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), selectMember);
                startActivity(intent);
            }
        });
    }

    private void setupRecycler() {

        // The adapter receives the header view built in initView, so initView must run before
        // this.
        bloodPressureAdapter = new BloodPressureAdapter(context, mHeaderView);
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // re-measuring itself.
        myBloodPressureRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(FamilyChartAndShareBloodPressureDetail.this); //row
        myBloodPressureRecyclerView.setLayoutManager(layoutManager);

        myBloodPressureRecyclerView.setAdapter(bloodPressureAdapter);

        //lineChart setting
        chart = new FamilyChartAndShareChart(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored screenshot setting is true, the window is marked secure so its content
        // cannot be captured.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // initView needs this content view, and setChartPage needs the extras read by
        // getIntentData.
        setContentView(R.layout.activity_family_chart_and_share_blood_pressure_detail);
        initView();
        getIntentData();
        setChartPage();
        setListener();
    }

}
