/*
 * Shows one day's family mission progress as a donut chart above a list, which two header tabs
 * switch between a three-column grid and a vertical list. On resume, on pull-to-refresh and on an
 * openPage call with request code 1, fetchTodayProgress loads each member's progress and keeps the
 * current client's own row as totals in taskPercentageModel. It then chains to loadBeginnerTasks,
 * which writes beginner mission states to the local store, puts a combined summary row first and
 * may rebuild the grid. That step in turn chains to fetchFinishedPercentage, which animates the
 * chart. Alongside this chain, fetchMissionList builds the linear adapter and binds the tab
 * listeners, and the taskList field is shared by all these callbacks.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.FamilyMissionAdapter;
import app.family.adapter.TaskListAdapter;

import app.callback.ActivityLauncher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.SyncInfoModel;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.data.mission.BeginnerMissionDao;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

import app.family3.MissionUtil;

import app.net.NetworkUtil;

import observer.ApiObserver;

import reddot.RedDotDao;

import app.family.task.TaskRepository;

import util.Optional;

/**
 * Hosts the screen and acts as its own ActivityLauncher, so adapters given this instance can call
 * openPage back to reload counts.
 */
public class FamilyMissionMain extends AppCompatActivity implements ActivityLauncher {
    private Context context;
    private WaCareCore waCareCore;
    private View headerView;
    private ImageView backButton;
    private TextView tvTodayProgress, tvOverview, tvPercentage, tvNone, tvToolbarTitle;
    private ProgressBar progressBar;
    private RecyclerView missionRecycler;
    private SpringView springView;
    private DecoView decoTotalProgress;
    private LinearLayout headerContent;
    /**
     * Grid adapter, replaced by a new TaskListAdapter each time the grid is built from taskList;
     * openPage compares it by identity with the recycler's adapter to tell which mode is showing.
     */
    TaskListAdapter missionAdapter;
    private BeginnerMissionDao localTaskDao;
    /**
     * Linear adapter from the last usable fetchMissionList response; it is null until one arrives,
     * and showLinearMode leaves the list untouched while it is null.
     */
    private FamilyMissionAdapter beginnerAdapter;
    /**
     * pageIndex and pageSize are passed unchanged to every list request; refreshDelayMillis is the
     * 200 ms pause before the spinner hides after fetchMissionList answers.
     */
    private int pageIndex = 0, pageSize = 50, refreshDelayMillis = 200;
    /**
     * Start of the shown day in the pattern yyyy-MM-dd'T'HH:mm:ss, set once by readIntentData and
     * sent with every request.
     */
    private String taskDateTime = "";
    /**
     * Whole percent for the chart, first read from the intent extra (0 when absent) and later
     * replaced by the server figure in fetchFinishedPercentage.
     */
    private int finishedPercentage = 0;
    /**
     * Server totals for the current client, rebuilt by fetchTodayProgress and added into the
     * summary row by buildLocalSummaryModel; null until the first successful progress list.
     */
    private GetTaskPercentageModel taskPercentageModel;
    /**
     * Rows for the grid: written by fetchTodayProgress, given a summary row at index 0 by
     * loadBeginnerTasks, and read by showGridMode.
     */
    private ArrayList<TaskGetInfoModel> taskList = new ArrayList<>();
    /**
     * Grid spacing, created in loadBeginnerTasks when the grid is built; every add is preceded by
     * a remove so it is not applied twice.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Set to this in onCreate and handed to FamilyMissionAdapter as its launcher.
     */
    private ActivityLauncher listener = null;
    /**
     * Index returned by addSeries for the orange series; later chart events target it so only that
     * arc moves.
     */
    private int chartSeriesIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences;
        waCareCore = (WaCareCore) getApplicationContext();
        sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Read from the preference file named by the app's preference model; a missing key gives
        // false.
        Boolean isOpenScreenshot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if(isOpenScreenshot){
            // FLAG_SECURE makes Android treat the window content as secure, blocking screenshots
            // and display on non-secure screens; it is set before setContentView and only when the
            // preference is on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_mission_main);
        this.context = this;
        listener = this;
        // Order matters: initViews binds the views, readIntentData then sets the toolbar title and
        // finishedPercentage, and setupViews uses that percentage for the first chart animation.
        initViews();
        readIntentData();
        setupViews();

        // A ParseException while syncing the local mission data is printed and swallowed, so the
        // screen still opens.
        try {
            //<同步 local task data>
            SyncInfoModel syncInfoModel = new MissionUtil().syncMissionDate(context, new MissionUtil().getSyncIDMission());
            new StringBuilder().append("syncInfoDAOModel: ").append(new Gson().toJson(syncInfoModel));
            //</同步 local task data>
        }catch (ParseException e) {
            new StringBuilder().append("updateMissionSyncData: ").append(e.getMessage().toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        new StringBuilder().append("onResume: trigger taskDateTime:").append(taskDateTime);
        //<初始化 data>
        taskList = null;
        taskList = new ArrayList<>();
        missionRecycler.removeItemDecoration(itemDecoration);
        //</初始化 data>
        tvTodayProgress.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_left);
        tvTodayProgress.setTextColor(ContextCompat.getColor(context, R.color.waCareWhite));
        tvOverview.setBackgroundResource(R.drawable.ripple_white_bg_white_radius_right);
        tvOverview.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
        // Passing true lets the chain through loadBeginnerTasks rebuild the grid adapter;
        // fetchMissionList runs at the same time and only prepares the linear adapter.
        fetchTodayProgress(waCareCore.getClientModel().getClientID(), pageIndex, pageSize, taskDateTime,true);
        fetchMissionList(waCareCore.getClientModel().getClientID(), pageIndex, pageSize, taskDateTime);
    }

    private void initViews() {
        this.context = this;
        //<inflate header layout>
        headerView = getLayoutInflater().inflate(R.layout.family_mission_main_header,null);
        //</inflate header layout>

        //<initialize View>
        backButton = findViewById(R.id.imgBtn_back);
        missionRecycler = findViewById(R.id.recycler_mission);
        progressBar = findViewById(R.id.pb_page_load);
        tvNone = findViewById(R.id.tv_none);
        tvToolbarTitle = findViewById(R.id.tv_toolbar);

        headerContent = headerView.findViewById(R.id.lin_header_content);
        tvTodayProgress = headerView.findViewById(R.id.tv_today_progress);
        tvPercentage = headerView.findViewById(R.id.tv_percentage);
        tvOverview = headerView.findViewById(R.id.tv_overview);
        decoTotalProgress = headerView.findViewById(R.id.deco_total_progress);
        springView = findViewById(R.id.missionSpringview);
        //</initialize View>
    }

    /**
     * 讀取頁面資料
     */
    private void readIntentData() {
        // Extra keys come from the app's tag model; with no percentage extra the chart animates to
        // 0.
        finishedPercentage = getIntent().getIntExtra(waCareCore.getExtraTagModel().getMissionFinishedPercentageTag(), 0);
        if(getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag()) != null){
            this.taskDateTime = getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag());

            new StringBuilder().append("getIntentData taskDateTime: ").append(this.taskDateTime);
        } else{
            // Without a date extra the screen shows today, using the start time of today's range
            // in the same pattern.
            this.taskDateTime = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();
        }
        // The title reformats taskDateTime to yyyy-MM-dd, then adds two spaces and the mission
        // label.
        tvToolbarTitle.setText(waCareCore.convertDateFormat(this.taskDateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd") + "  " + getString(R.string.familyMissionMain_textView_mission));
    }

    private void setupViews() {
        //<set Click Listener>
        backButton.setOnClickListener((v)-> onBackClick(v));
        //</set Click Listener>

        //<set Header Content Height>
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        int displayPercent = 36;
        int displayHeight = 80;
        // Multiplying before dividing keeps integer precision: on a 1920-pixel-high screen the
        // header gets 1920 * 36 / 80 = 864 pixels, 45 percent of the height.
        params.height = waCareCore.loadScreenInfo().getScreenHeight() * displayPercent / displayHeight;
        //</set Header Content Height>

        //<set Chart>
        tvPercentage.setText("");
        // Gray track series filled to 100 of 100, hidden until the show event below reveals it.
        decoTotalProgress.addSeries(new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0f, 100f, 100f)
                .setInitialVisibility(false)
                .setLineWidth(32f)
                .build());

        // Orange progress series on the same 0 to 100 range, starting empty; its position is the
        // shown percentage.
        final SeriesItem seriesItem = new SeriesItem.Builder(ContextCompat.getColor(context, R.color.waCareOrange))
                .setRange(0f, 100f, 0f)
                .setLineWidth(32f)
                .build();

        seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {

            @Override
            public void onSeriesItemDisplayProgress(float currentPosition) {
            }

            @Override
            public void onSeriesItemAnimationProgress(float seriesPosition, float currentPosition) {
                // Maps the animated position to a fraction of the range: with range 0 to 100 and
                // position 42.4 it gives 0.424.
                float percentFilled = ((currentPosition - seriesItem.getMinValue()) / (seriesItem.getMaxValue() - seriesItem.getMinValue()));
                // Formats to a whole percent and then strips the percent sign, so 0.424 is shown
                // as 42.
                tvPercentage.setText(String.format("%.0f%%", percentFilled * 100f).replace("%",""));
            }
        });
        this.chartSeriesIndex = decoTotalProgress.addSeries(seriesItem);

        // Reveals both series over one second with no delay.
        decoTotalProgress.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0)
                .setDuration(1000)
                .build());

        // Moves the orange arc to the intent's percentage after a one-second delay, which is when
        // the show animation above finishes.
        decoTotalProgress.addEvent(new DecoEvent.Builder(this.finishedPercentage)
                .setIndex(this.chartSeriesIndex)
                .setDelay(1000)
                .build());
        //</set Chart>

        //<Fresh Load>
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then runs the same reset and both fetches as onResume.
                new Handler().postDelayed(()-> refreshData(), 1000);
            }

            @Override
            public void onLoadmore() {
                // Load more fetches nothing; it only closes the footer after one second.
                new Handler().postDelayed(()-> finishLoadMore(),1000);
            }

            private void refreshData() { //刷新 data
                //<初始化 data>
                taskList = null;
                taskList = new ArrayList<>();
                // Same reset as onResume, so the rebuilt grid gets a single decoration.
                missionRecycler.removeItemDecoration(itemDecoration);
                //</初始化 data>
                fetchTodayProgress(waCareCore.getClientModel().getClientID(), pageIndex, pageSize, taskDateTime, true);
                fetchMissionList(waCareCore.getClientModel().getClientID(), pageIndex, pageSize, taskDateTime);
                tvTodayProgress.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_left);
                tvTodayProgress.setTextColor(ContextCompat.getColor(context, R.color.waCareWhite));
                tvOverview.setBackgroundResource(R.drawable.ripple_white_bg_white_radius_right);
                tvOverview.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
            }

            private void finishLoadMore() { //完成 更新 data

                springView.onFinishFreshAndLoad();
            }
        });
        //<set SpringView Style>
        AliHeader header = new AliHeader(this, true);
        springView.setHeader(header);
        AliFooter footer = new AliFooter(this, false);
        springView.setFooter(footer);
        //</set SpringView Style>
    }

    /**
     * 返回鍵 click Event
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void openPage(Activity currentActivity, String destinationActivityName, int requestCode) {
        // Request code 1 reloads the counts and the summary. The grid is rebuilt only while it is
        // shown, so the linear list and its adapter stay in place.
        if(requestCode == 1){
            //<初始化 data>
            taskList = null;
            taskList = new ArrayList<>();
            missionRecycler.removeItemDecoration(itemDecoration);
            //</初始化 data>
            fetchTodayProgress(waCareCore.getClientModel().getClientID(), pageIndex, pageSize, taskDateTime, missionRecycler.getAdapter() == missionAdapter);
        }
    }

    /**
     * 取得 任務總覽列表
     */
    public void fetchMissionList(String assignmentID, int pageIndex, int pageSize, String taskDateTime) {
        // Each call builds its own observer; the response sets beginnerAdapter, binds the tabs and
        // shows the list, and both onNext and onError close the refresh header.
        ApiObserver apiObserver = new ApiObserver<HttpResult<TaskListModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult<TaskListModel> response) {
                int statusCode = response.getStatusCode();
                // This local list shadows the taskList field, so the linear adapter's rows are
                // kept apart from the grid's rows.
                ArrayList<TaskGetInfoModel> taskList = new ArrayList<>();

                // Any positive status is success; -13 means no tasks and still gets an adapter
                // over an empty list; other codes leave the adapter, listeners and spinner as they
                // were.
                if(statusCode > 0){
                    //<Success>
                    taskList = response.getPayLoad().getTaskListModel();
                    // A success with a null list sets nothing up, so the spinner stays and
                    // beginnerAdapter keeps its old value.
                    if(taskList != null) {
                        FamilyMissionAdapter missionAdapter = new FamilyMissionAdapter(taskList, context, taskDateTime, listener, headerView);
                        beginnerAdapter = missionAdapter;

                        // Tab listeners are bound only once a linear adapter exists, so taps
                        // before the first usable response do nothing.
                        bindTabClickListeners();

                        new Handler().postDelayed(()-> showListAfterLoad(), refreshDelayMillis);
                    }
                    //</Success>
                } else if(statusCode == -13){
                    //<Empty>
                    FamilyMissionAdapter missionAdapter = new FamilyMissionAdapter(taskList, context, taskDateTime, listener, headerView);
                    beginnerAdapter = missionAdapter;

                    bindTabClickListeners();

                    new Handler().postDelayed(()-> showListAfterEmpty(), refreshDelayMillis);
                    //</Empty>
                }

                // Closes the refresh header for every status code; onError closes it as well.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On a failed request the spinner is hidden and the list shown anyway, with
                // whatever adapter it already holds.
                showListAfterLoad();
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onComplete() {
            }

            private void showListAfterLoad() {
                progressBar.setVisibility(View.GONE);
                missionRecycler.setVisibility(View.VISIBLE);
            }

            private void showListAfterEmpty() {
                progressBar.setVisibility(View.GONE);
                missionRecycler.setVisibility(View.VISIBLE);
            }
        };

        TaskRepository.getInstance().loadProgressDetail(apiObserver, assignmentID, pageIndex, pageSize, taskDateTime,  false);
    }

    /**
     * Selects the right tab and shows beginnerAdapter as a vertical list; the tab styling changes
     * even when no linear adapter exists yet.
     */
    private void showLinearMode(View view) {
        tvTodayProgress.setBackgroundResource(R.drawable.ripple_white_bg_white_radius_left);
        tvTodayProgress.setTextColor(ContextCompat.getColor(view.getContext(), R.color.waCareOrange));
        tvOverview.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_right);
        tvOverview.setTextColor(ContextCompat.getColor(view.getContext(), R.color.waCareWhite));
        if (beginnerAdapter != null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Removes the grid spacing so list rows get no grid offsets.
            missionRecycler.removeItemDecoration(itemDecoration);
            missionRecycler.setLayoutManager(linearLayoutManager);
            missionRecycler.setAdapter(beginnerAdapter);
        }
    }

    /**
     * Builds a fresh grid adapter from the current taskList on each tap, so switching back picks
     * up rows written since the last build.
     */
    private void showGridMode(View view) {
        tvTodayProgress.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_left);
        tvTodayProgress.setTextColor(ContextCompat.getColor(view.getContext(), R.color.waCareWhite));
        tvOverview.setBackgroundResource(R.drawable.ripple_white_bg_white_radius_right);
        tvOverview.setTextColor(ContextCompat.getColor(view.getContext(), R.color.waCareOrange));
        missionAdapter = new TaskListAdapter(taskList, FamilyMissionMain.this, taskDateTime, headerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer positions span all three columns; every other position takes
                // one cell, so tasks lay out three per row.
                return (missionAdapter.isHeaderPosition(position) || missionAdapter.isFooterPosition(position)) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // Removing first keeps a single copy of the decoration when the grid tab is tapped
        // repeatedly; the decoration itself is the one created in loadBeginnerTasks.
        missionRecycler.removeItemDecoration(itemDecoration);
        missionRecycler.addItemDecoration(itemDecoration);
        missionRecycler.setLayoutManager(gridLayoutManager);
        missionRecycler.setAdapter(missionAdapter);
    }

    /**
     * The left tab (tvTodayProgress) shows the grid and the right tab (tvOverview) the list;
     * binding again on each response replaces the earlier listeners.
     */
    private void bindTabClickListeners() {
        tvTodayProgress.setOnClickListener((view)-> showGridMode(view));
        tvOverview.setOnClickListener((view)-> showLinearMode(view));
    }

    /* logic to run api starts here */
    /**
     * 取得 新手任務 並更新本地完成狀態
     */
    public void loadBeginnerTasks(String assignmentID, boolean isCallingImmediately) {
        // Beginner mission IDs come from a string resource array; its first two entries are also
        // matched to red dots below.
        String[] missionIdArray = getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID);

        String taskIdList = "";
        for(String beginnerMissionID : missionIdArray){
            taskIdList = taskIdList + beginnerMissionID + ",";
        }
        // Trims the trailing comma, so IDs A and B give "A,B," and then "A,B"; the array needs at
        // least one ID, since an empty one makes the end index -1.
        taskIdList = taskIdList.substring(0, taskIdList.length() - 1);
        new StringBuilder().append("taskIdList: ").append(taskIdList);

        ApiObserver apiObserver = new ApiObserver<HttpResult<ArrayList<TaskGetInfoModel>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult<ArrayList<TaskGetInfoModel>> response) {
                // Server state of the requested beginner tasks; a null payload skips the local
                // update, but the summary row is still added.
                ArrayList<TaskGetInfoModel> taskGetInfoModelList = response.getPayLoad();
                new StringBuilder().append("taskGetInfoModelList: ").append(new Gson().toJson(taskGetInfoModelList));

                BeginnerMissionDao localTaskDao = new BeginnerMissionDao(getApplicationContext());
                if(taskGetInfoModelList != null){
                    for(TaskGetInfoModel taskGetInfoModel : taskGetInfoModelList){
                        String taskID = taskGetInfoModel.getTaskId();
                        String finishDate = null;
                        try {
                            // Uses the task's own date time, with the current UTC time as the
                            // orElse fallback; if conversion throws, finishDate stays null and is
                            // still written.
                            String finishStrDate = Optional.of(taskGetInfoModel).map((m)->m.getTaskDateTime()).orElse(waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"));
                            finishDate = waCareCore.convertTimeZone(finishStrDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                        }catch (ParseException parseException){
                            parseException.printStackTrace();
                        }
                        boolean isFinish = taskGetInfoModel.getIsFinish();
                        // Records each task's finished flag and date in the local beginner mission
                        // store, which buildLocalSummaryModel counts below.
                        localTaskDao.updateFinished(taskID, isFinish, finishDate);

                        //<更新 RedDot>
                        ArrayList<String> missionIdList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)));
                        ArrayList<String> redDotIdList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.settingMain_textView_redDotId)));
                        boolean isPersonProfileRedDot = taskID.equals(missionIdList.get(0)) && isFinish;
                        boolean isEmergencyRedDot = taskID.equals(missionIdList.get(1)) && isFinish;
                        boolean isRedDotUpdated = false;
                        // Only a finished task clears a red dot, and the else-if lets one task
                        // clear at most one.
                        if(isPersonProfileRedDot){
                            isRedDotUpdated = new RedDotDao(context).markFinished(redDotIdList.get(0));
                            new StringBuilder().append("isPersonProfileRedDotUpdated: ").append(isRedDotUpdated);
                        } else if(isEmergencyRedDot){
                            isRedDotUpdated = new RedDotDao(context).markFinished(redDotIdList.get(1));
                            new StringBuilder().append("isEmergencyRedDotUpdated: ").append(isRedDotUpdated);
                        }
                        //</更新 RedDot>
                    }
                }
                // The summary row goes first in the grid and is built after the local store
                // update, so its counts include this response.
                taskList.add(0, buildLocalSummaryModel());
                new StringBuilder().append("onNext: ").append(new Gson().toJson(taskList));

                if(taskList.size() == 0){
                    progressBar.setVisibility(View.GONE);
                    tvNone.setVisibility(View.VISIBLE);
                }

                // The grid is rebuilt only when the caller asks; openPage passes false while the
                // linear list is showing, so that list stays in place.
                if(isCallingImmediately){
                    missionAdapter = new TaskListAdapter(taskList, FamilyMissionMain.this, taskDateTime, headerView);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (missionAdapter.isHeaderPosition(position) || missionAdapter.isFooterPosition(position)) ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });
                    missionRecycler.setLayoutManager(gridLayoutManager);
                    // A new decoration replaces the field; each caller of this chain has already
                    // removed the old one from the recycler.
                    itemDecoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                            // Spacing scales with screen height: on a 1920-pixel screen each task
                            // cell gets 12 pixels left and right and 24 top and bottom, while
                            // header and footer get none.
                            int space_h = waCareCore.loadScreenInfo().getScreenHeight() * 1 / 160;
                            int space_v = waCareCore.loadScreenInfo().getScreenHeight() * 1 / 80;
                            boolean isMember = missionAdapter.isHeaderPosition(position) || missionAdapter.isFooterPosition(position);
                            if(isMember){
                                outRect.set(0, 0, 0, 0);
                            } else {
                                outRect.set(space_h, space_v, space_h, space_v);
                            }
                        }
                    };
                    missionRecycler.addItemDecoration(itemDecoration);
                    missionRecycler.setAdapter(missionAdapter);
                }
                // The chart is updated last, whether or not the grid was rebuilt.
                fetchFinishedPercentage(waCareCore.getClientModel().getClientID(), taskDateTime);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request ends the chain here, so neither the summary row nor the chart
                // percentage is updated.
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        TaskRepository.getInstance().loadMemberTasks(apiObserver, assignmentID, taskIdList,false);
    }

    /**
     * 取得本地 新手任務 Model
     * @return
     */
    private TaskGetInfoModel buildLocalSummaryModel() {
        ArrayList<TaskGetInfoModel> localBeginnerMissionList = new ArrayList<>();
        ArrayList<TaskGetInfoModel> taskGetInfoModelList = new ArrayList<>();
        TaskGetInfoModel taskGetInfoModel = new TaskGetInfoModel();

        localTaskDao = new BeginnerMissionDao(context.getApplicationContext());

        Gson gson = new GsonBuilder().serializeNulls().create();
        int allBeginnerTask = localTaskDao.countAll();
        new StringBuilder().append("getLocalBeginnerMission allBeginnerTask: ").append(localTaskDao.countAll());
        // Local counts are read only when the store has rows; otherwise the model keeps its
        // starting counts and gets no assignment ID.
        if (allBeginnerTask > 0) {
            new StringBuilder().append("getFinishedCount: ").append(localTaskDao.countFinishedToday());
            new StringBuilder().append("allBeginnerTask: ").append(localTaskDao.countVisibleToday());
            int taskSum = localTaskDao.countFinishedToday();
            taskGetInfoModel.setM_allFinishedTaskCount(taskSum);
            taskGetInfoModel.setM_allTaskCount(localTaskDao.countVisibleToday());
            taskGetInfoModel.setAssignmentId(waCareCore.getClientModel().getClientID());
        }else {
            new StringBuilder().append("getLocalBeginnerMission initBeginnerMission ").append(allBeginnerTask);
        }

        // Before the first successful progress list there are no server totals, so zeros are used
        // and the row shows local counts only.
        if(taskPercentageModel == null){
            taskPercentageModel = new GetTaskPercentageModel();
            taskPercentageModel.setAllTaskSum(0);
            taskPercentageModel.setFinishedTaskSum(0);
            taskPercentageModel.setWaitingTaskSum(0);
        }

        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===FamilyMissionMain", "myTaskPercentageModel.getAllTaskSum():" + taskPercentageModel.getAllTaskSum(), 2);
        commonHelper.logMessage("===FamilyMissionMain", "myTaskPercentageModel.getWaitingTaskSum():" + taskPercentageModel.getWaitingTaskSum(), 2);
        commonHelper.logMessage("===FamilyMissionMain", "myTaskPercentageModel.getFinishedTaskSum():" + taskPercentageModel.getFinishedTaskSum(), 2);

        commonHelper.logMessage("===FamilyMissionMain", "taskItem.getM_allTaskCount():" + taskGetInfoModel.getM_allTaskCount(), 2);
        commonHelper.logMessage("===FamilyMissionMain", "taskItem.getM_allTaskCount():" + taskGetInfoModel.getM_allTaskCount(), 2);
        commonHelper.logMessage("===FamilyMissionMain", "taskItem.getM_allWaittingTaskCount():" + taskGetInfoModel.getM_allWaittingTaskCount(), 2);
        commonHelper.logMessage("===FamilyMissionMain", "taskItem.getM_allFinishedTaskCount():" + taskGetInfoModel.getM_allFinishedTaskCount(), 2);

        commonHelper.logMessage("===FamilyMissionMain", "新手任務.getCount():" + taskGetInfoModel.getM_allFinishedTaskCount(), 2);
        // Sums local and server counts: 2 of 5 beginner tasks finished plus server totals of 3 of
        // 10 gives 5 finished of 15; the waiting count receives only the server's waiting sum on
        // top of the model's own.
        taskGetInfoModel.setM_allTaskCount(taskGetInfoModel.getM_allTaskCount() + taskPercentageModel.getAllTaskSum());
        taskGetInfoModel.setM_allWaittingTaskCount(taskGetInfoModel.getM_allWaittingTaskCount() + taskPercentageModel.getWaitingTaskSum());
        taskGetInfoModel.setM_allFinishedTaskCount(taskGetInfoModel.getM_allFinishedTaskCount() + taskPercentageModel.getFinishedTaskSum());

        return taskGetInfoModel;
    }

    /**
     * 圖表顯示-依會員
     * 取得 圖表數值百分比
     */
    public void fetchFinishedPercentage(String assignmentID, String taskDateTime) {
        // Fetches the day's task counts for the client and animates the orange arc to the
        // percentage MissionUtil computes from them.
        ApiObserver apiObserver = new ApiObserver<HttpResult<GetTaskPercentageModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult<GetTaskPercentageModel> response) {
                int statusCode = response.getStatusCode();
                // Only status 1 counts as success here, while the list requests accept any
                // positive status; other codes and a null payload leave the chart as it is.
                if(statusCode == 1){
                    //<Success>
                    new StringBuilder().append("getFinishedPercentage Success: ").append(new Gson().toJson(response));

                    if(response.getPayLoad() != null){
                        // This local model shadows the field, so the totals kept for the summary
                        // row are not replaced.
                        GetTaskPercentageModel taskPercentageModel = response.getPayLoad();
                        MissionUtil missionUtil = new MissionUtil();
                        finishedPercentage = missionUtil.calculatePercentage(taskPercentageModel);
                        new StringBuilder().append("finishedPercentage: ").append(finishedPercentage);

                        // Animates linearly from the arc's current position after a one-second
                        // delay; the series listener updates the percentage text as it moves.
                        decoTotalProgress.addEvent(new DecoEvent.Builder(finishedPercentage)
                                .setIndex(chartSeriesIndex)
                                .setDelay(1000)
                                .setInterpolator(new LinearInterpolator())
                                .build());
                    }
                    //</Success>
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };

        TaskRepository.getInstance().loadTaskCount(apiObserver, assignmentID, taskDateTime,  false);
    }

    /**
     * 圖表顯示-依會員
     * 取得圖表資料
     * @param assignmentID
     */
    public void fetchTodayProgress(String assignmentID, int pageIndex, int pageSize, String taskDateTime, boolean isCallingMemberTask){
        // Loads each member's progress for the day, pulls out the current client's row as totals,
        // and then, for every response received, calls loadBeginnerTasks with isCallingMemberTask
        // passed through.
        new StringBuilder().append("apiTodayProgressList taskDateTime:").append(taskDateTime);
        ApiObserver apiObserver = new ApiObserver<HttpResult<TaskListModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult<TaskListModel> response) {
                ArrayList<TaskGetInfoModel> taskList = new ArrayList<>();
                new StringBuilder().append("onNext apiTodayProgressList: ").append(new Gson().toJson(response));
                int statusCode = response.getStatusCode();
                if(statusCode > 0) {
                    //<Success>
                    if(response.getPayLoad().getTaskListModel() != null){
                        ArrayList<TaskGetInfoModel> taskListModel = response.getPayLoad().getTaskListModel();

                        // Totals are reset to zero on each successful list, so when the client has
                        // no row the summary adds nothing from the server.
                        taskPercentageModel = new GetTaskPercentageModel();
                        taskPercentageModel.setAllTaskSum(0);
                        taskPercentageModel.setFinishedTaskSum(0);
                        taskPercentageModel.setWaitingTaskSum(0);

                        int needRemoveTaskItem = -1;
                        int i = 0;
                        for(TaskGetInfoModel taskItem : taskListModel){
                            // If several rows match the client ID, the last one sets the totals
                            // and is the one removed.
                            if(taskItem.getAssignmentId().equals(waCareCore.getClientModel().getClientID())){
                                taskPercentageModel.setAllTaskSum(taskItem.getM_allTaskCount());
                                taskPercentageModel.setFinishedTaskSum(taskItem.getM_allFinishedTaskCount());
                                taskPercentageModel.setWaitingTaskSum(taskItem.getM_allWaittingTaskCount());
                                needRemoveTaskItem = i;
                            }
                            i++;
                        }

                        // Removal waits until after the loop, because removing from the list
                        // inside the for-each would throw ConcurrentModificationException.
                        if(needRemoveTaskItem != -1){
                            taskListModel.remove(needRemoveTaskItem);
                        }

                        FamilyMissionMain.this.taskList = new ArrayList<>();
                        // The field now refers to the server's list minus the client's row;
                        // loadBeginnerTasks adds the summary row to it next.
                        FamilyMissionMain.this.taskList = taskListModel;
                    }
                    //</Success>
                } else if(statusCode == -3) {
                    //<Check Error> token異常, error異常
                    CommonHelper commonHelper = new CommonHelper();
                    // Status -3 is shown to the user with its code; the other error codes keep
                    // whatever rows the field already held.
                    commonHelper.showToast(FamilyMissionMain.this, "Authorization Fail\n Error Code: "+ statusCode, Toast.LENGTH_SHORT);
                    //</Check Error>
                }else if(statusCode == -13) {
                    // -13 means there are no member rows, so the grid will hold just the summary
                    // row.
                    FamilyMissionMain.this.taskList = new ArrayList<>();
                }else {
                    //<Check Error> token異常, error異常
                    new StringBuilder().append("Error Code: ").append(statusCode).append("\nChatRoomModel:").append(response.getMessage());
                    //</Check Error>
                }
                // Runs for every status code, so the local beginner sync, the summary row and the
                // chart refresh still happen after an error code.
                loadBeginnerTasks(waCareCore.getClientModel().getClientID(), isCallingMemberTask);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request stops here, since loadBeginnerTasks is not called, so the grid
                // and chart are not refreshed.
                new StringBuilder().append("onError: apiTodayProgressList").append(e);
            }

            @Override
            public void onComplete() {
            }
        };

        TaskRepository.getInstance().loadProgressSummary(apiObserver, assignmentID, pageIndex, pageSize, taskDateTime,  false);
    }
}
