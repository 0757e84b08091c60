/*
 * Shows one family member's blood sugar readings for a single day: a line chart sits in a list
 * header, with the day's readings listed below it. onCreate wires the views, reads the chosen
 * reading and user from the intent, derives the day's start and end times, and then requests that
 * day's history. The response fills the list in descending sortType order and the chart in
 * ascending order. The zoom button passes the user and the day's start time to a larger chart
 * screen. Both intent extras must be present, because the title, the time range and the request
 * all read them.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;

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

import app.family.adapter.BloodSugarDetailAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class FamilyChartAndShareBloodSugarDetail extends AppCompatActivity {

    private TextView titleView;
    private FrameLayout chartContainer;
    private LineChartView chartView;
    private View headerView;
    private ImageView backButton, zoomChartButton;
    private RecyclerView recyclerView;
    private BloodSugarDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FamilyChartAndShareChart chart;
    private Context context;
    private UserInfoModel userInfo;
    private WaCareCore waCareCore;
    private TaiPhysiologicalDataModel bloodSugarData;
    /**
     * Both start empty and are filled by setTitleAndDateRange; they bound the history request and
     * startTime is also handed to the zoomed chart screen.
     */
    private String startTime = "", endTime = "";

    /**
     * The reading's timestamp is cut to its date, so a reading taken at 08:30:00 yields a title
     * and range covering its whole day; startTime is that date at T00:00:00 run through the
     * timezone conversion, and endTime is derived from startTime, so startTime must be set first.
     */
    private void setTitleAndDateRange() {
        String changeTimeFormat = WaCareCore.convertDateFormat(bloodSugarData.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        titleView.setText(getResources().getString(R.string.familyChartFriendBloodSugar_TextView_bloodSugar, userInfo.getUserNickName(), changeTimeFormat));
        startTime = waCareCore.convertTimezoneFormat(changeTimeFormat + "T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        endTime = waCareCore.getEndOfDay(startTime, "yyyy-MM-dd'T'HH:mm:ss");
    }

    private void initViews() {
        // The header is inflated without a parent, which drops the root's layout params, so
        // full-width, wrap-content RecyclerView params are set before the header is given to the
        // adapter.
        headerView = getLayoutInflater().inflate(R.layout.my_bloodsugar_chart_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.myBloodSugarRecyclerView);
        backButton = findViewById(R.id.myBloodSugarBack);
        // The chart, its container and the zoom button are looked up in the header rather than the
        // activity, since the header is not yet in the activity's view hierarchy.
        chartView = headerView.findViewById(R.id.myBloodSugarChart);
        chartView.bringToFront();
        chartContainer = headerView.findViewById(R.id.headerbloodsugarchart);
        zoomChartButton = headerView.findViewById(R.id.myBloodSugarZoomChart);
        // The stored context is later used by the adapter, the chart and the network callbacks.
        context = this;
    }

    /**
     * Each extra is cast only when present; a missing one leaves its field null, while later steps
     * dereference both.
     */
    private void readIntentExtras() {
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getChartAndShareDataTag()) != null) {
            bloodSugarData = (TaiPhysiologicalDataModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getChartAndShareDataTag());
        }
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }
    }

    private void loadBloodSugarData() {

        observer.ApiObserver apiObserver = new observer.ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> valueObjectHttpResult) {
                List<TaiPhysiologicalDataModel> response = new ArrayList<>();
                // Nothing is shown unless the status code is positive and the payload has at least
                // one entry; otherwise the list and chart stay empty.
                if (valueObjectHttpResult.getStatusCode() > 0 && valueObjectHttpResult.getPayLoad().size() > 0) {
                    JSONObject jsonObject;
                    try {
                        Gson gson = new Gson();
                        // The Gson payload is serialized and reparsed with org.json; the readings
                        // sit under the user's id, then under the blood sugar type key, whose
                        // value is read as a string and parsed into a JSON array.
                        jsonObject = new JSONObject(gson.toJson(valueObjectHttpResult.getPayLoad()));
                        JSONObject userObject = jsonObject.getJSONObject(userInfo.getUserId());
                        JSONArray bloodSugarDataArray = new JSONArray(userObject.getString(waCareCore.getSharePreferencesModel().getBloodSugarType()));
                        // Descending by sortType for the list
                        response = new Gson().fromJson(bloodSugarDataArray.toString(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                        }.getType());
                        Collections.sort(response, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel order1, TaiPhysiologicalDataModel order2) {
                                return Integer.compare(order2.sortType(), order1.sortType());
                            }
                        });
                        adapter.addItems(response);
                        // Ascending by sortType for the chart
                        Collections.sort(response, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel order1, TaiPhysiologicalDataModel order2) {
                                return Integer.compare(order1.sortType(), order2.sortType());
                            }
                        });
                        List<String> dataTypeList = new ArrayList<>();
                        List<Float> valueList = new ArrayList<>();
                        // Builds two parallel lists, one label from each reading's time type and
                        // one value; each blood sugar is truncated to an int before becoming a
                        // float, so 105.7 plots as 105.0.
                        for (int i = 0; i < response.size(); i++) {
                            dataTypeList.add(i, waCareCore.getBloodSugarLabel(response.get(i).getTimeType()));
                            valueList.add(i, (float) response.get(i).getPhysiologicaValue().getBloodSugar().intValue());
                        }
                        // Both lists go in together so they stay index-aligned, and the arrays
                        // below are sized after this call, so they match whatever the lists hold
                        // afterwards.
                        waCareCore.removeDuplicatesLast(dataTypeList, valueList);
                        String[] tempArray = new String[dataTypeList.size()];
                        tempArray = dataTypeList.toArray(tempArray);
                        float[] valueArray = new float[valueList.size()];
                        int i = 0;
                        // Unboxes into the primitive array the chart takes; a null entry would
                        // become NaN instead of throwing.
                        for (Float f : valueList) {
                            valueArray[i++] = (f != null ? f : Float.NaN);
                        }
                        // The chart object comes from setupRecyclerView, which runs before the
                        // request is made.
                        chart.drawSingleBloodChart(chartView, tempArray, valueArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        // The request covers the user's blood sugar history from startTime to endTime, so
        // setTitleAndDateRange must have run before this call.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(apiObserver, userInfo.getUserId(), waCareCore.getSharePreferencesModel().getBloodSugarType(), "", startTime, endTime, false, false);
    }

    private void setupContent() {
        // Multiplying before dividing in integer math gives, for a screen height of 1920, a header
        // chart 768 pixels tall.
        chartContainer.getLayoutParams().height = WaCareMainActivity.screenHeight * 2 / 5;
        // The adapter and chart must exist before a response can arrive, and the time range must
        // be set before the request, which fixes this order.
        setupRecyclerView();
        setTitleAndDateRange();
        loadBloodSugarData();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zoomChartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The larger chart screen receives only the user and the day's start time, not the
                // readings already loaded here.
                Intent intent = new Intent();
                intent.setClass(context, FamilyChartAndShareBloodSugarLargePicture.class);
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.putExtra(waCareCore.getExtraTagModel().getStartTimeTag(), startTime);
                startActivity(intent);
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new BloodSugarDetailAdapter(context, headerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        chart = new FamilyChartAndShareChart(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to WaCareCore, which supplies the extra tags, preference
        // keys and helpers used throughout this screen.
        waCareCore = (WaCareCore) getApplicationContext();
        Boolean isOpenScreenshot = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the screenshot preference is on, FLAG_SECURE keeps the window out of screenshots
        // and non-secure displays.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_and_share_blood_sugar_detail);
        // initViews and readIntentExtras must both precede setupContent, which sizes the header's
        // chart container, hands the header to the adapter and reads both extras.
        initViews();
        readIntentExtras();
        setupContent();
        setListeners();
    }
}
