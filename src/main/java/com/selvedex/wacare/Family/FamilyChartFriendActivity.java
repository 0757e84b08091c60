/*
 * Shows a family member's step data: a header with a weekly step bar chart and the member's step
 * goal, above a paged list of activity-summary history entries. onCreate reads the member from the
 * launching intent. initView then sizes the header and requests the step goal and the first
 * history page. The chart request is made only from the goal response, so the chart is drawn with
 * the goal already known. History pages are appended to ChartAndShareAdapter as the user scrolls
 * to the bottom. startid, ifLastPage and pageLoading are shared between the scroll listener and
 * the page callback so that only one page request runs at a time.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.ChartAndShareAdapter;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.BuildConfig;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.util.BarChartView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.net.NetworkUtil;

import observer.ApiObserver;

import org.json.JSONException;
import org.json.JSONObject;

import stream.ListStream;

import tai.TaiService;

public class FamilyChartFriendActivity extends AppCompatActivity {
    private BarChartView mystepcountchart;
    private View             headView;
    private ImageView        zoomimage;
    private FamilyChartAndShareChart chartAndShareChart;
    /**
     * Day labels for the bar chart, read from a string array in getViewsId and paired with
     * weekSteps by index.
     */
    private String[] weekDays;                                                                                //接收bar表資料;
    /**
     * Step totals for day indexes 0 to 6, starting at zero; UpdateChart only ever adds to them.
     */
    private float[] weekSteps={0,0,0,0,0,0,0};                                                                                                    //接資料用;
    private RecyclerView     myStepCountChartRecyclerView;
    private ImageView        myStepCountChatBack;
    private ChartAndShareAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView         mystepcountGoal;
    private TextView         title;
    private List< TaiPhysiologicalDataModel >       tai;
    private FrameLayout      headerstepchart;
    private LinearLayout     headerstepgoal;
    private FrameLayout      my_stepcount_setGoalframelayout;
    /**
     * Step goal as text; it stays "10000" unless the goal response carries a matching target
     * value, and it is parsed with Integer.valueOf whenever the chart is drawn.
     */
    private String           setGoal="10000";
    /**
     * Paging cursor: -1 requests the first (newest) page, and afterwards it holds the pkey of the
     * oldest entry received so far.
     */
    private long             startid=-1;
    private int              limit=394;
    /**
     * True only for the first history request; the scroll listener clears it before further pages
     * are loaded.
     */
    private boolean          firstSetGoal=true;
    private int lastVisibleItem;
    /**
     * Set when a page comes back empty or without data; once true, scrolling no longer requests
     * pages.
     */
    private boolean          ifLastPage=false;
    /**
     * True while a scroll-triggered page request is pending; it is checked together with
     * ifLastPage before another page is requested.
     */
    private boolean          pageLoading=false;
    private FrameLayout      fl_toConnectDevice;
    private TextView         tv_toConnectDevice;
    private TextView         tv_stepCountEmpty;

    private TimeZoneModel timeZoneModel;

    /**
     * Member whose data is shown; getData replaces it with the intent extra when there is one,
     * otherwise it stays an empty model.
     */
    private UserInfoModel leanCloudUserInfoModel = new UserInfoModel();
    private WaCareCore waCareCore;
    private Context context;
    /**
     * Service type of the newest history entry, forwarded to the enlarged chart screen; it stays
     * empty until the first page supplies one.
     */
    private String mainDevice = "";


    /**
     * Header views are looked up on headView rather than on the activity, because the header is
     * handed to the adapter as a list row and is not in the content layout.
     */
    private void getViewsId(){
        headView = getLayoutInflater().inflate(R.layout.my_stepcount_chart_header ,null);
        // The header is inflated without a parent, so full-width RecyclerView layout params are
        // set on it explicitly.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);

        myStepCountChatBack = findViewById(R.id.myStepCountChatBack);
        title               = findViewById(R.id.title);
        myStepCountChartRecyclerView=findViewById(R.id.myStepCountChartRecyclerView);
        fl_toConnectDevice                 =findViewById(R.id.fl_toConnectDevice);
        tv_toConnectDevice                 =findViewById(R.id.tv_toConnectDevice);
        tv_stepCountEmpty=headView.findViewById(R.id.tv_stepCountEmpty);
        mystepcountchart             = headView.findViewById(R.id.mystepcountchart);                                                    //取得ID;


        headerstepchart = headView.findViewById(R.id.headerstepchart);

        zoomimage  =headView.findViewById(R.id.zoomimage);

        headerstepgoal=headView.findViewById(R.id.headerstepgoal);

        mystepcountGoal=headView.findViewById(R.id.mystepcountGoal);

        my_stepcount_setGoalframelayout=headView.findViewById(R.id.my_stepcount_setGoalframelayout);

        weekDays       = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);

        context = this;



    }
    /**
     * Fetches the member's health targets and picks the first one whose type equals the step
     * target type. If no target matches, an empty target with a null value falls back to "10000".
     * If the response is empty or unsuccessful, the current setGoal is shown instead. In both
     * cases onNext then calls UpdateChart, so if this request fails the weekly chart is never
     * requested.
     */
    private void STEPGOAL(){
        ApiObserver<HttpResult< ArrayList< HealthTargetModel.HealthTarget> >> healthTargetObserver = new ApiObserver<HttpResult< ArrayList< HealthTargetModel.HealthTarget> >>() {
            @Override
            public void onNext(HttpResult< ArrayList< HealthTargetModel.HealthTarget> > healthTargetHttpResult) {
                if (healthTargetHttpResult.getStatus() > 0 && healthTargetHttpResult.getData().size() > 0) {
                    HealthTargetModel.HealthTarget healthTarget;
                    healthTarget = ListStream.of(healthTargetHttpResult.getData()).filter(this :: matchesStepTarget).findFirst().orElse(new HealthTargetModel.HealthTarget());
                    setGoal = healthTarget.getTargetValue() != null ? healthTarget.getTargetValue() : "10000";
                    mystepcountGoal.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_stepCountValue, setGoal));
                    leanCloudUserInfoModel.setStepGoal(setGoal);
                    adapter.setUserInfo(leanCloudUserInfoModel);
                } else {
                    mystepcountGoal.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_stepCountValue, setGoal));
                    leanCloudUserInfoModel.setStepGoal(setGoal);
                }
                UpdateChart();
            }

            private boolean matchesStepTarget(HealthTargetModel.HealthTarget target) {
                return target.getTargetType().equals(waCareCore.getSharePreferencesModel().getTargetTypeStep());
            }

            @Override
            public void onError(Throwable e) {
                if (BuildConfig.DEBUG) Log.e("", "onError: " + e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The shared network helper may show an offline message and dispose the
                // subscription before the request runs.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };
        UserInfoRepository.getInstance().queryMemberStatus(healthTargetObserver, waCareCore.getClientModel().getClientID(), leanCloudUserInfoModel.getUserId(), waCareCore.getSharePreferencesModel().getTargetTypeStep(), false);
    }


    /**
     * Must run before initView, which uses the member's id and nickname for the title and every
     * request.
     */
    private void getData(){

        if(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null){

            leanCloudUserInfoModel = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());

        }
    }

    /**
     * Requests one page of activity-summary history after startid and appends it to the list. In
     * the response the member id maps to a JSON string, and that string maps arbitrary keys to
     * entries; each entry becomes a TaiPhysiologicalDataModel.
     */
    private void initialEvaView(){
        ApiObserver<HttpResult<JsonObject>> taiSummaryObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                tai =new ArrayList<>();
                pageLoading=false;
                try {
                    if (httpResult.getStatus()>0&&httpResult.getData().size()>0){
                        fl_toConnectDevice.setVisibility(View.GONE);
                        // The Gson object is re-serialized so that org.json can walk it; a missing
                        // member id or summary type throws a JSONException, which is caught below.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(httpResult.getData()));
                        JSONObject watchTaiLogs = new JSONObject(jsonObject.getJSONObject(leanCloudUserInfoModel.getUserId()).getString(waCareCore.getSharePreferencesModel().getActivitiesSummaryType()));
                        Iterator<String> keys =  watchTaiLogs.keys();
                        while (keys.hasNext()){
                            String key = keys.next();

                            if(watchTaiLogs.getJSONObject(key) != null){
                                Type todocompetedBeanType=new TypeToken<TaiPhysiologicalDataModel>(){}.getType();
                                TaiPhysiologicalDataModel taiPhysiologicalDataModel = new Gson().fromJson(watchTaiLogs.getJSONObject(key).toString(), todocompetedBeanType );
                                tai.add(taiPhysiologicalDataModel);
                            }
                        }
                        // Newest first: comparing t1 to t reverses the natural order of the time
                        // values.
                        Collections.sort(tai, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel t, TaiPhysiologicalDataModel t1) {
                                return t1.getTime().compareTo(t.getTime());
                            }
                        });
                        adapter.addItems(tai);
                        // Only the first page (startid still -1) sets mainDevice, and it takes the
                        // value from that page's newest entry.
                        if (startid == -1 && !tai.isEmpty() && tai.get(0).getPhysiologicaValue() != null) {
                            mainDevice = tai.get(0).getPhysiologicaValue().getServiceType();
                        }
                        // The next request continues after the oldest entry of this page; a page
                        // without entries ends paging.
                        if (tai.isEmpty()) ifLastPage=true;
                        else startid=tai.get(tai.size()-1).getPkey();
                        tai=null;
                    }else{
                        // When the first page has no data, the connect prompt is shown; on later
                        // pages, paging simply stops.
                        if (startid == -1){
                            fl_toConnectDevice.setVisibility(View.VISIBLE);
                        }
                        ifLastPage=true;
                    }

                } catch (JSONException e) {
                    // A malformed response leaves startid and ifLastPage unchanged, so a later
                    // scroll requests the same page again.
                    e.printStackTrace();

                }
                adapter.setUserInfo(leanCloudUserInfoModel);
            }

            @Override
            public void onError(Throwable e) {
                if(BuildConfig.DEBUG) Log.e("", "onError: "+e );
                // Clearing the flag lets the next scroll to the bottom retry the page.
                pageLoading=false;

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
                // If the helper disposed the request, onNext never runs to clear the flag, so it
                // is cleared here.
                if (d.isDisposed()) pageLoading=false;
            }

        };
        TaiService taiService = TaiService.getInstance();
        taiService.getFamilyOnePhysiologicalLevelHistoryPage(taiSummaryObserver, leanCloudUserInfoModel.getUserId(),waCareCore.getSharePreferencesModel().getActivitiesSummaryType(),startid,limit,firstSetGoal,"" , true, "");

    }

    /**
     * Fetches day-level history for the current week range and adds each entry's activity summary
     * into weekSteps by its day index, then draws the bar chart against setGoal. Entries without a
     * value, or with an unparsable time, are skipped, and indexes outside 0 to 6 match no case.
     * For example, entries of 3000 and 2500 that both map to index 2 leave weekSteps[2] at 5500.
     */
    private void UpdateChart(){

        ApiObserver<HttpResult<JsonObject>> chartAndShareObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                tai =new ArrayList<>();
                if (httpResult.getStatus()>0&&httpResult.getData().size()>0){
                    tv_stepCountEmpty.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(httpResult.getData()));
                        JSONObject watchTaiLogs = new JSONObject(jsonObject.getJSONObject(leanCloudUserInfoModel.getUserId()).getString(waCareCore.getSharePreferencesModel().getActivitiesSummaryType()));

                        Iterator<String> keys =  watchTaiLogs.keys();
                        while (keys.hasNext()){
                            String key = keys.next();

                            if(watchTaiLogs.getJSONObject(key) != null){
                                Type todocompetedBeanType=new TypeToken<TaiPhysiologicalDataModel>(){}.getType();
                                TaiPhysiologicalDataModel taiPhysiologicalDataModel = new Gson().fromJson(watchTaiLogs.getJSONObject(key).toString(), todocompetedBeanType );

                                tai.add(taiPhysiologicalDataModel);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for(TaiPhysiologicalDataModel data:tai){
                        if (data.getPhysiologicaValue() == null) continue;
                        float walk=      data.getPhysiologicaValue().getActivitiesSummary();
                        data.getPhysiologicaValue().getDistanceDetail();
                        try {
                            // The pattern must match the one used for the week range in
                            // getTimeZone.
                            int dayInWeek =  waCareCore.getDayOfWeekIndex(data.getTime(),"yyyy-MM-dd'T'HH:mm:ss");
                            switch (dayInWeek){
                                case 0:
                                    weekSteps[0]+=walk;
                                    break;
                                case 1:
                                    weekSteps[1]+=walk;
                                    break;
                                case 2:
                                    weekSteps[2]+=walk;
                                    break;
                                case 3:
                                    weekSteps[3]+=walk;
                                    break;
                                case 4:
                                    weekSteps[4]+=walk;
                                    break;
                                case 5:
                                    weekSteps[5]+=walk;
                                    break;
                                case 6:
                                    weekSteps[6]+=walk;
                                    break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    chartAndShareChart.drawStepBarChart(mystepcountchart, weekDays, weekSteps ,Integer.valueOf(setGoal));

                }else{
                    // With no data the chart is still drawn from whatever weekSteps holds, which
                    // is all zeros on the first call.
                    tv_stepCountEmpty.setVisibility(View.VISIBLE);
                    chartAndShareChart.drawStepBarChart(mystepcountchart, weekDays, weekSteps ,Integer.valueOf(setGoal));
                }
            }

            @Override
            public void onError(Throwable e) {
                if(BuildConfig.DEBUG) Log.e("", "onError: "+e );
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

        };
        TaiService taiService = TaiService.getInstance();
        taiService.getFamilyOnePhysiologicalDateLevelHistory( chartAndShareObserver ,  leanCloudUserInfoModel.getUserId(),  waCareCore.getSharePreferencesModel().getActivitiesSummaryType() ,"" , timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), true, false);
    }

    /**
     * Takes the week's start and end times from the application core, in the same pattern used to
     * parse entry times; UpdateChart reads them, so this must run before STEPGOAL.
     */
    private void getTimeZone(){
        timeZoneModel = new TimeZoneModel();
        timeZoneModel =  waCareCore.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
    }
    /**
     * The order matters: setRVLayout creates the adapter before either request whose callbacks use
     * it, and getTimeZone sets the week range before STEPGOAL leads to UpdateChart.
     */
    private void initView(){
        // The chart gets two fifths of the screen height and the goal row one eighth; on a
        // 2000-pixel screen that is 800 and 250.
        headerstepchart.getLayoutParams().height= waCareCore.loadScreenInfo().getScreenHeight()*2/5;
        headerstepgoal.getLayoutParams().height= waCareCore.loadScreenInfo().getScreenHeight()/8;
        title.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_titleActivity, leanCloudUserInfoModel.getUserNickName()));

        chartAndShareChart=new FamilyChartAndShareChart(context);
        // The prompt height is 288/800 of the screen height, for example 360 on a 1000-pixel
        // screen.
        fl_toConnectDevice.getLayoutParams().height = WaCareMainActivity.screenHeight*288/800 ;
        // The goal-setting control is hidden and the goal row disabled, so the member's goal is
        // shown read-only.
        my_stepcount_setGoalframelayout.setVisibility(View.INVISIBLE);
        headerstepgoal.setEnabled(false);
        setRVLayout();

        getTimeZone();

        STEPGOAL();
        initialEvaView();

        tv_toConnectDevice.setText(getResources().getString(R.string.familyChartAndShareBloodPressureDetail_TextView_cheerFriend));
        tv_toConnectDevice.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
    }
    private void setAction() {
        myStepCountChatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        zoomimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, FamilyChartAndShareActivityLargePicture.class);
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), leanCloudUserInfoModel);
                // Empty until the first history page has arrived.
                intent.putExtra(waCareCore.getExtraTagModel().getMainDeviceTag(), mainDevice);
                startActivity(intent);
            }
        });
        fl_toConnectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), leanCloudUserInfoModel);
                intent.setClass(context, FamilyChatRoomActivity.class);
                context.startActivity(intent);
            }
        });
        myStepCountChartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In this vertical layout, the last laid-out child is the lowest row currently on
                // screen.
                View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastVisibleItemBottom = lastVisibleView.getBottom();
                int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                lastVisibleItem=recyclerView.getLayoutManager().getPosition(lastVisibleView);
                // load the next page once the last item is fully shown
                if (lastVisibleItemBottom == recyclerViewBottom&& lastVisibleItem==recyclerView.getLayoutManager().getItemCount()-1&&lastVisibleItem>8) {
                    // Every history request after the first is sent with firstSetGoal false.
                    firstSetGoal=false;
                    if (!ifLastPage&&!pageLoading){

                        // The flag is set before the request so that further scroll events do not
                        // start a second one; the page callbacks clear it.
                        pageLoading=true;
                        initialEvaView();
                    }

                }
            }
        });
    }

    /**
     * The adapter receives headView, so the chart header scrolls as part of the list; the user
     * info is set before the adapter is attached.
     */
    private void  setRVLayout(){
        adapter= new ChartAndShareAdapter(FamilyChartFriendActivity.this, headView);
        myStepCountChartRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        myStepCountChartRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter.setUserInfo(leanCloudUserInfoModel);
        myStepCountChartRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK hides the prompt and requests history again from the current startid; any
        // other result shows the prompt.
        if (resultCode == RESULT_OK) {
            fl_toConnectDevice.setVisibility(View.GONE);
            initialEvaView();
        } else {
            fl_toConnectDevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the screenshot preference is on, FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        SharedPreferences preferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean ifOpenScreenshot = preferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (ifOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.my_stepcount_chart);                                                                          //設定layout;
        // getViewsId runs first because the later steps use its views, and getData runs before
        // initView so the requests use the member from the intent.
        getViewsId();
        getData();
        initView();
        setAction();
    }

}
