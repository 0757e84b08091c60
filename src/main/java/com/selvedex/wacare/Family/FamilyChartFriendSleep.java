/*
 * Shows one family member's sleep: a header with a stacked bar chart of the current week, split
 * into deep, light, REM and wake hours per weekday, plus the sleep goal, above a paged history
 * list. onCreate reads the member's UserInfoModel from the intent, then setupViews sizes views,
 * builds the adapter, computes the week range and fires fetchSleepGoal and loadSleepSummary.
 * fetchSleepGoal calls loadSleepChart on both success and error, so the chart is requested only
 * after the goal is known. Scrolling to the end requests further history pages, with lastPkey as
 * the cursor and isLoadingPage and noMoreData stopping duplicate or pointless requests.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import app.family.adapter.SleepHistoryAdapter;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.HealthTargetModel.HealthTarget;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.util.StackBarChartView;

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
import util.Optional;

import tai.TaiService;

/**
 * 朋友睡眠詳細資訊 Activity，繼承自 AppCompatActivity
 */
public class FamilyChartFriendSleep extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ImageView backButton, zoomButton;
    private SleepHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private WaCareCore appCore;
    private FamilyChartAndShareChart chart;
    private StackBarChartView sleepChart;
    private FrameLayout chartContainer;
    private View headerView;
    private LinearLayout goalLayout;
    private TextView goalText, emptyText, titleText, connectDeviceText;
    /**
     * Goal in minutes; the default 480 is 8 hours, since 480 / 60 = 8.
     */
    private int sleepGoal;
    private UserInfoModel userInfo;
    private String[] weekdayLabels;
    private float[][] chartData;
    private Context context;
    private FrameLayout setGoalFrame, emptyContainer;
    private TimeZoneModel timeZone;
    /**
     * -1 means no history page has loaded yet; afterwards it holds the pkey of the oldest row
     * shown and is sent as the cursor for the next page.
     */
    private long lastPkey = -1;
    private int lastVisiblePosition;
    /**
     * Sent as the page size of every history request.
     */
    private int pageSize = 394;
    /**
     * Stays true for the first page and is set to false by the first scroll-triggered load; passed
     * with every history request.
     */
    private boolean hasMore = true;
    /**
     * mainDevice stays empty until the first history page supplies the newest record's service
     * type.
     */
    private String hours, minutes, mainDevice;
    /**
     * Set once a page comes back empty or with a failed status; from then on scrolling requests
     * nothing.
     */
    private boolean noMoreData;
    /**
     * True while a page requested by scrolling has not yet returned.
     */
    private boolean isLoadingPage;

    /**
     * 構造方法，初始化變數
     */
    public FamilyChartFriendSleep() {
        // Defaults are set before onCreate, so userInfo is never null even when the intent carries
        // no member.
        sleepGoal = 480;
        noMoreData = false;
        userInfo = new UserInfoModel();
        mainDevice = "";
    }

    /**
     * 初始化header views
     */
    private void initHeaderViews() {
        // Inflated without a parent, so layout params are set explicitly for the RecyclerView to
        // treat it as a full-width row.
        headerView = getLayoutInflater().inflate(R.layout.my_sleep_chart_header, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        headerView.setLayoutParams(params);
        setGoalFrame = headerView.findViewById(R.id.my_stepcount_setGoalframelayout);
        chartContainer = headerView.findViewById(R.id.headersleepchart);
        goalLayout = headerView.findViewById(R.id.headerSleepGoal);
        sleepChart = headerView.findViewById(R.id.mysleepchart);
        goalText = headerView.findViewById(R.id.mySleepGoal);
        zoomButton = headerView.findViewById(R.id.zoomimage);
        emptyText = headerView.findViewById(R.id.tv_sleepEmpty);
        // From here on views are looked up in the activity layout rather than the header, so this
        // must run after setContentView.
        connectDeviceText = findViewById(R.id.tv_toConnectDevice);
        titleText = findViewById(R.id.title);
        recyclerView = findViewById(R.id.mySleepChartRecyclerView);
        backButton = findViewById(R.id.mySleepChatBack);
        emptyContainer = findViewById(R.id.fl_toConnectDevice);
        context = this;
        // Column labels for the chart, which plots seven weekday columns.
        weekdayLabels = getResources().getStringArray(
                R.array.familyChartAndShareActivity_TextView_weekend
        );
    }

    /**
     * 獲取睡眠目標資料
     */
    private void fetchSleepGoal() {
        ApiObserver<HttpResult<ArrayList<HealthTarget>>> healthTargetObserver = new ApiObserver<HttpResult<ArrayList<HealthTarget>>>() {
            /**
             * 儲存睡眠目標
             *
             * @param healthTarget 健康目標
             */
            @Override
            public void onNext(HttpResult<ArrayList<HealthTarget>> healthTarget) {
                String goal;
                // On a failed status or empty payload only the text shows 8 h 0 min; sleepGoal
                // keeps its current value (480 from the constructor).
                if (healthTarget.getStatusCode() <= 0 || healthTarget.getPayLoad().size() <= 0) {
                    goal = getResources().getString(
                            R.string.familyChartAndShareSleep_TextView_sleepTiming,
                            "8",
                            "0"
                    );
                } else {
                    // Takes the first target whose type equals the sleep type; with none, a new
                    // HealthTarget is used and a null target value gives 480.
                    HealthTarget goalData = ListStream.of(healthTarget.getPayLoad())
                            .filter(data -> matchesSleepTarget(data))
                            .findFirst()
                            .orElse(new HealthTarget());
                    sleepGoal = goalData.getTargetValue() != null
                            ? Integer.valueOf(goalData.getTargetValue())
                            : 480;
                    // Splits minutes into hours and remainder, e.g. 450 gives hours "7" and
                    // minutes 450 - 7 * 60 = 30.
                    hours = String.valueOf(sleepGoal / 60);
                    minutes = String.valueOf(sleepGoal - Integer.valueOf(hours) * 60);
                    goal = getResources().getString(
                            R.string.familyChartAndShareSleep_TextView_sleepTiming,
                            hours,
                            minutes
                    );
                }
                goalText.setText(goal);
                // Stored on userInfo, the same object the adapter holds, and read by
                // loadSleepChart, which is why the chart is loaded after this.
                userInfo.setSleepGoal(sleepGoal);
                loadSleepChart();
            }

            /**
             * 判斷是否為睡眠目標
             *
             * @param data 健康目標資料
             *
             * @return 是否為睡眠目標
             */
            private boolean matchesSleepTarget(HealthTarget data) {
                return data.getTargetType().equals(
                        appCore.getSharePreferencesModel().getTargetTypeSleep()
                );
            }

            /**
             * 訂閱成功回呼
             *
             * @param d 一次性的消耗性資源（可用於 dispose 取消）
             */
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes to NetworkUtil, which the summary observer treats as
                // possibly disposing it.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            /**
             * 完成回呼
             */
            @Override
            public void onComplete() {
            }

            /**
             * 錯誤回呼
             *
             * @param e 錯誤
             */
            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                // On failure the chart still loads, using whatever goal userInfo already holds.
                loadSleepChart();
            }
        };
        UserInfoRepository.getInstance().queryMemberStatus(
                healthTargetObserver,
                appCore.getClientModel().getClientID(),
                userInfo.getUserId(),
                appCore.getSharePreferencesModel().getTargetTypeSleep(),
                false
        );
    }

    /**
     * 讀取intent 資料
     */
    private void readIntentData() {
        // The intent value replaces the default model only when present; otherwise the empty model
        // from the constructor stays.
        if (getIntent().getSerializableExtra(
                appCore.getExtraTagModel().getUserInfoTag()
        ) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(
                    appCore.getExtraTagModel().getUserInfoTag()
            );
        }
        new StringBuilder().append("getIntentData: ").append(userInfo.getUserId());
        new StringBuilder().append("getIntentData: ").append(userInfo.getUserNickName());
    }

    /**
     * 載入睡眠摘要
     */
    private void loadSleepSummary() {
        ApiObserver<HttpResult<JsonObject>> sleepHistoryObserver = new ApiObserver<HttpResult<JsonObject>>() {
            /**
             * 儲存睡眠摘要
             *
             * @param sleepSummary 睡眠摘要
             */
            @Override
            public void onNext(HttpResult<JsonObject> sleepSummary) {
                // Cleared on every response so the next scroll to the end can request another
                // page.
                isLoadingPage = false;
                List<TaiPhysiologicalDataModel> taiPhysiologicalDataList = new ArrayList();
                if (sleepSummary.getStatusCode() <= 0 || sleepSummary.getPayLoad().size() <= 0) {
                    // The empty view appears only when the very first page has nothing; a later
                    // empty page just ends paging.
                    if (lastPkey == -1) {
                        emptyContainer.setVisibility(View.VISIBLE);
                    }
                    noMoreData = true;
                    return;
                }
                emptyContainer.setVisibility(View.GONE);
                try {
                    // The payload is converted to org.json to walk it: an object keyed by user id,
                    // whose sleep-summary-type entry is JSON text holding an object of records
                    // under arbitrary keys.
                    JSONObject value = new JSONObject(new Gson().toJson(
                            sleepSummary.getPayLoad()
                    ));
                    JSONObject deviceJson = new JSONObject(
                            value.getJSONObject(userInfo.getUserId())
                                    .getString(appCore.getSharePreferencesModel()
                                            .getSleepSummaryType())
                    );
                    // Key order is not defined, so the records are sorted below.
                    Iterator keys = deviceJson.keys();
                    while (keys.hasNext()) {
                        JSONObject eachData = deviceJson.getJSONObject(
                                keys.next().toString()
                        );
                        if (eachData != null) {
                            Type type = new TypeToken<TaiPhysiologicalDataModel>() {
                            }.getType();
                            taiPhysiologicalDataList.add(
                                    new Gson().fromJson(eachData.toString(), type)
                            );
                        }
                    }
                    // Operands are swapped, so the order is newest first and the last element is
                    // the oldest.
                    Collections.sort(taiPhysiologicalDataList, new Comparator<TaiPhysiologicalDataModel>() {
                        @Override
                        public int compare(TaiPhysiologicalDataModel firstModel, TaiPhysiologicalDataModel secondModel) {
                            return secondModel.getTime().compareTo(firstModel.getTime());
                        }
                    });
                    // Appended before the empty check, so an empty page adds nothing but is still
                    // passed to the adapter.
                    adapter.addData(taiPhysiologicalDataList);
                    if (taiPhysiologicalDataList.isEmpty()) {
                        if (lastPkey == -1) {
                            emptyContainer.setVisibility(View.VISIBLE);
                        }
                        noMoreData = true;
                        return;
                    }
                    // mainDevice is taken only from the newest record of the first page.
                    if (lastPkey == -1 && taiPhysiologicalDataList.get(0).getPhysiologicaValue() != null) {
                        mainDevice = taiPhysiologicalDataList.get(0)
                                .getPhysiologicaValue()
                                .getServiceType();
                    }
                    // The oldest record's pkey becomes the cursor for the next page.
                    lastPkey = taiPhysiologicalDataList.get(
                            taiPhysiologicalDataList.size() - 1
                    ).getPkey();
                } catch (JSONException e) {
                    // On a JSON error the page is dropped, lastPkey stays the same and
                    // isLoadingPage is already cleared, so a later scroll asks for the same page
                    // again.
                    e.printStackTrace();
                }
            }

            /**
             * 訂閱成功回呼
             *
             * @param d 一次性的消耗性資源（可用於 dispose 取消）
             */
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
                // A subscription disposed here never reaches onNext or onError, so the flag must
                // be cleared now or paging would stay locked.
                if (d.isDisposed()) {
                    isLoadingPage = false;
                }
            }

            /**
             * 完成回呼
             */
            @Override
            public void onComplete() {
            }

            /**
             * 錯誤回呼
             *
             * @param e 錯誤
             */
            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                // noMoreData is left unchanged, so scrolling to the end again retries the same
                // cursor.
                isLoadingPage = false;
            }
        };
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(
                sleepHistoryObserver,
                userInfo.getUserId(),
                appCore.getSharePreferencesModel().getSleepSummaryType(),
                lastPkey,
                pageSize,
                hasMore,
                "",
                true,
                ""
        );
    }

    /**
     * 載入睡眠圖表
     */
    private void loadSleepChart() {
        ApiObserver<HttpResult<JsonObject>> sleepChartObserver = new ApiObserver<HttpResult<JsonObject>>() {
            /**
             * 儲存睡眠圖表
             *
             * @param sleepSummary 睡眠摘要
             */
            @Override
            public void onNext(HttpResult<JsonObject> sleepSummary) {
                List<TaiPhysiologicalDataModel> sleepChartDataList = new ArrayList();
                // A fresh 4 x 7 grid on every response: rows are deep, light, REM and wake;
                // columns are weekday indexes. Days without data stay 0.
                chartData = new float[4][7];
                if (sleepSummary.getStatusCode() > 0 && sleepSummary.getPayLoad().size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    try {
                        JSONObject value = new JSONObject(new Gson().toJson(
                                sleepSummary.getPayLoad()
                        ));
                        JSONObject deviceJson = new JSONObject(
                                value.getJSONObject(userInfo.getUserId())
                                        .getString(appCore.getSharePreferencesModel()
                                                .getSleepSummaryType())
                        );
                        Iterator keys = deviceJson.keys();
                        while (keys.hasNext()) {
                            JSONObject data = deviceJson.getJSONObject(
                                    keys.next().toString()
                            );
                            if (data != null) {
                                Type type = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                sleepChartDataList.add(
                                        new Gson().fromJson(data.toString(), type)
                                );
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        for (TaiPhysiologicalDataModel sleepData : sleepChartDataList) {
                            if (sleepData.getPhysiologicaValue() != null
                                    && sleepData.getPhysiologicaValue().getSleepSummaryDetail() != null) {
                                // Minutes are summed as hours per weekday, e.g. two records on the
                                // same day with 90 and 30 deep minutes give 1.5 + 0.5 = 2.0.
                                chartData[0][appCore.getDayOfWeekFromString(
                                        sleepData.getTime(),
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                )] += sleepData.getPhysiologicaValue()
                                        .getSleepSummaryDetail()
                                        .getDeepMinute() / 60f;
                                chartData[1][appCore.getDayOfWeekFromString(
                                        sleepData.getTime(),
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                )] += sleepData.getPhysiologicaValue()
                                        .getSleepSummaryDetail()
                                        .getLightMinute() / 60f;
                                chartData[2][appCore.getDayOfWeekFromString(
                                        sleepData.getTime(),
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                )] += sleepData.getPhysiologicaValue()
                                        .getSleepSummaryDetail()
                                        .getRemMinute() / 60f;
                                chartData[3][appCore.getDayOfWeekFromString(
                                        sleepData.getTime(),
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                )] += sleepData.getPhysiologicaValue()
                                        .getSleepSummaryDetail()
                                        .getWakeMinute() / 60f;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The chart is still drawn below, with all bars at zero.
                    emptyText.setVisibility(View.VISIBLE);
                }
                // Uses the goal stored on userInfo, or 8 when getSleepGoal returns null.
                chart.drawSleepStackChart(
                        sleepChart,
                        weekdayLabels,
                        chartData,
                        Optional.ofNullable(userInfo.getSleepGoal()).orElse(8)
                );
            }

            /**
             * 訂閱成功回呼
             *
             * @param d 一次性的消耗性資源（可用於 dispose 取消）
             */
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            /**
             * 完成回呼
             */
            @Override
            public void onComplete() {
            }

            /**
             * 錯誤回呼
             *
             * @param e 錯誤
             */
            @Override
            public void onError(Throwable e) {
                // On error the chart is not redrawn.
                new StringBuilder().append("onError: ").append(e);
            }
        };
        // Limited to the week range from initTimeZone, so timeZone must be set before this runs.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                sleepChartObserver,
                userInfo.getUserId(),
                appCore.getSharePreferencesModel().getSleepSummaryType(),
                "",
                timeZone.getStartTime(),
                timeZone.getEndTime(),
                true,
                false
        );
    }

    /**
     * 初始化時區
     */
    private void initTimeZone() {
        timeZone = new TimeZoneModel();
        // The week range uses the same date pattern that loadSleepChart uses to parse record
        // times.
        timeZone = appCore.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * 設置views
     */
    private void setupViews() {
        // Chart area is 2/5 and goal row 1/8 of screen height, e.g. 1600 gives 640 and 200; the
        // empty view below gets 1600 * 9 / 25 = 576.
        chartContainer.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight() * 2 / 5;
        goalLayout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight() / 8;
        chart = new FamilyChartAndShareChart(this);
        emptyContainer.getLayoutParams().height = WaCareMainActivity.screenHeight * 9 / 25;
        titleText.setText(getResources().getString(
                R.string.familyChartAndShareSleepDetail_textView_sleep,
                userInfo.getUserNickName(),
                ""
        ));
        // The goal setter is hidden and the goal row disabled, so the goal is shown but not
        // editable here.
        setGoalFrame.setVisibility(View.INVISIBLE);
        goalLayout.setEnabled(false);
        connectDeviceText.setText(getResources().getString(
                R.string.familyChartAndShareBloodPressureDetail_TextView_cheerFriend
        ));
        connectDeviceText.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
        // The adapter must exist before the loads, because their responses call adapter.addData;
        // initTimeZone must come before fetchSleepGoal, which leads to loadSleepChart reading
        // timeZone.
        setupAdapter();
        initTimeZone();
        fetchSleepGoal();
        loadSleepSummary();
    }

    /**
     * 設置監聽器
     */
    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * 點擊事件回呼
             *
             * @param view 視圖（被點擊的視圖）
             */
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            /**
             * 點擊事件回呼
             *
             * @param view 視圖（被點擊的視圖）
             */
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, FamilyChartAndShareSleepLargePicture.class);
                intent.putExtra(appCore.getExtraTagModel().getUserInfoTag(), userInfo);
                // mainDevice is still empty if the first history page has not arrived yet.
                intent.putExtra(appCore.getExtraTagModel().getMainDeviceTag(), mainDevice);
                startActivity(intent);
            }
        });
        emptyContainer.setOnClickListener(new View.OnClickListener() {
            /**
             * 點擊事件回呼
             *
             * @param view 視圖（被點擊的視圖）
             */
            @Override
            public void onClick(View view) {
                // Opens the chat room with the member shown on this screen.
                Intent intent = new Intent();
                intent.putExtra(appCore.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.setClass(context, FamilyChatRoomActivity.class);
                context.startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滾動狀態改變回呼
             *
             * @param recyclerView 滾動的視圖
             * @param newState 新狀態
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            /**
             * 滾動回呼
             *
             * @param recyclerView 滾動的視圖
             * @param dx 相對於水平移動的距離
             * @param dy 相對於垂直移動的距離
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last laid-out child of the list is the one at the bottom edge.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(
                        recyclerView.getLayoutManager().getChildCount() - 1
                );
                int lastChildBottom = lastChildView.getBottom();
                int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                lastVisiblePosition = recyclerView.getLayoutManager()
                        .getPosition(lastChildView);
                // Continues only when the last child's bottom exactly meets the list's inner
                // bottom, it is the final item, and its position is above 8, so lists of nine rows
                // or fewer never page. For example, with 20 items and position 19 fully shown, a
                // load starts.
                if (lastChildBottom != recyclerViewBottom
                        || lastVisiblePosition != recyclerView.getLayoutManager().getItemCount() - 1
                        || lastVisiblePosition <= 8) {
                    return;
                }
                hasMore = false;
                // Starts a request only when more data may exist and none is already in flight.
                if (!noMoreData && !isLoadingPage) {
                    isLoadingPage = true;
                    loadSleepSummary();
                }
            }
        });
    }

    /**
     * 設置adapter
     */
    private void setupAdapter() {
        adapter = new SleepHistoryAdapter(this, headerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shares this userInfo instance, so the later setSleepGoal is visible to it.
        adapter.setUserInfo(userInfo);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 監聽activity回傳資料
     *
     * @param requestCode 識別符，用來辨識請求
     * @param resultCode 回應狀態，有成功與失敗
     * @param data 前一個activity帶過來的資料
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK hides the empty view and loads the next page from the current lastPkey; any
        // other result shows the empty view.
        if (resultCode == RESULT_OK) {
            emptyContainer.setVisibility(View.GONE);
            loadSleepSummary();
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 監聽activity啟動，初始化相關設定
     *
     * @param savedInstanceState 儲存資料物件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(
                appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE
        );
        // The preference defaults to false, so FLAG_SECURE is set only when the stored value is
        // true.
        if (sharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(),
                false
        )) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
        setContentView(R.layout.my_sleep_chart);
        // Views must be found before the intent is read, and the member must be read before
        // setupViews, which uses the user id and nickname.
        initHeaderViews();
        readIntentData();
        setupViews();
        setupListeners();
    }
}
