/*
 * Shows one day's mission list for a family member, with a completion percentage, a progress bar
 * and a hint, and lets the signed-in user send a new mission when viewing their own list for
 * today. onCreate reads the task and date passed in the intent, and each onResume sizes the layout
 * and starts two requests through the repositories: one for the sender's profile and one for the
 * paged task list. When the listed member is the signed-in user, the task callbacks hand off to
 * loadBeginnerMissions. That method syncs finished flags into the local BeginnerMissionDao, merges
 * today's local beginner tasks into taskList and adds their counts to the shared finishedTaskSum
 * and allTaskSum before the adapter is built. Adapter scroll callbacks, the send dialog and
 * permission results then adjust those same sums or open further screens.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import app.callback.ScrollCallback;

import app.login.callback.LoginCancelView;

import app.family.task.TaskRepository;

import app.family.adapter.FamilyMissionDetailReceiverAdapter;

import app.data.mission.BeginnerMissionDao;

import app.sort.TaskFinishComparator;

import app.family3.MissionUtil;

import observer.ApiObserver;

import java.util.stream.Collectors;
import stream.ListStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Location.FamilyLocation;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.dialog.TaskDialogFragment;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own ScrollCallback for the adapter, listener for the send dialog, LoginCancelView
 * for the task request and EasyPermissions receiver, so all those callbacks read and write the
 * same fields below.
 */
public class FamilyMissionReceiverList extends AppCompatActivity implements
        ScrollCallback,
        TaskDialogFragment.TaskDialogListener,
        LoginCancelView,
        EasyPermissions.PermissionCallbacks {

    private ImageView backImage;
    private ImageView userPicView;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private LinearLayout hintContentLayout;
    private LinearLayout headContentLayout;
    private FrameLayout scrollBodyLayout;
    private TextView toolbarTitle;
    private TextView senderText;
    private TextView progressText;
    private TextView missionHintText;
    private TextView newMissionButton;
    private DecoView historyProgressView;
    private RecyclerView missionRecycler;
    private FamilyMissionDetailReceiverAdapter missionAdapter;
    private TaskDialogFragment sendTaskDialog;
    private Context context;
    private WaCareCore app;
    private SpringView springView;
    /**
     * Set to this activity in onCreate and handed to NetworkUtil.showOfflineToastAndCallback in
     * loadDesigneeTaskList; this activity's onLoginCancelled builds the list from local data only.
     */
    private LoginCancelView loadingCallback;
    private Map<String, String> beginnerVideoUrls; // 初級任務影片網址

    /**
     * Page used for the first load from initLayout; a pull-to-refresh reloads page 0 with 50 items
     * instead.
     */
    private int pageIndex = 0, pageSize = 30;
    /**
     * All start empty: assignmentId stays empty when the intent carries no task, and taskDateTime
     * falls back to the start of today in readIntentData.
     */
    private String assignmentId = "", senderNickName = "", clientId = "", taskDateTime = "";
    private TaskGetInfoModel taskModel = new TaskGetInfoModel();
    /**
     * Replaced, not appended, by each task response; the beginner path prepends local tasks into
     * it, so it must already hold the server list when loadBeginnerMissions runs.
     */
    private ArrayList<TaskGetInfoModel> taskList;
    /**
     * Kept as doubles so finishedTaskSum / allTaskSum is a fractional ratio; the percentage code
     * below returns 0 when allTaskSum is 0 instead of dividing by zero.
     */
    private double finishedTaskSum = 0, allTaskSum = 0;
    /**
     * Null means no waiting count is known; only the own-task branch of loadTaskListByAssignment
     * sets it, and onPageSelected decrements it only when it is not null.
     */
    private Integer waitingTaskSum = null;

    /**
     * Set to this activity in findViews and passed to each adapter built here as its
     * ScrollCallback, which leads to onPageScrolled and onPageSelected.
     */
    private ScrollCallback itemListener = null;

    /**
     * Built once from onCreate after readIntentData, so it receives the assignmentId and clientId
     * read from the intent; later reassignments of those fields do not reach this dialog instance.
     */
    private void initSendTaskDialog() {
        sendTaskDialog = TaskDialogFragment.newInstance(
                "sendTask", 0, 0, 0,
                getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionSend),
                getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionCancel),
                R.color.waCareOrange, R.color.waCareOrange, assignmentId, clientId, false);
    }

    /**
     * Runs on every onResume, so returning to this screen resizes the header, rebuilds the video
     * map, resets the refresh listener and issues the sender and task requests again.
     */
    private void initLayout() {
        context = this;
        app = (WaCareCore) getApplicationContext();
        // progress layout
        progressLayout.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 3 / 80;

        // sender info
        hintContentLayout.setMinimumHeight(app.loadScreenInfo().getScreenHeight() * 1 / 10);
        // Sizes come from integer arithmetic on the screen height: on a 1920-pixel screen the
        // progress row is 1920*3/80 = 72 px, and the header height and hint minimum are 1920/10 =
        // 192 px.
        headContentLayout.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 1 / 10;

        initBeginnerVideoMap();

        // set new mission button visibility
        boolean isShow = assignmentId.equals(app.getClientModel().getClientID()) && app.isTodayDate(taskDateTime);
        // The send button appears only when the viewed assignment belongs to the signed-in client
        // and taskDateTime is today.
        newMissionButton.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // 設定recyclerView 高度(剩餘高度)
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, isShow ? 54 : 59);
        // The list area takes layout weight 54 when the button is shown and 59 when it is gone,
        // sharing the space the fixed-height rows leave.
        scrollBodyLayout.setLayoutParams(p);

        // springView
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks loadTaskListByAssignment for page 0 with 50 items of the
                // assignment's member, which re-derives the sums and rebuilds the adapter.
                new Handler().postDelayed(() -> loadTaskListByAssignment(assignmentId, clientId, 0, 50), 0);
            }

            @Override
            public void onLoadmore() {
                // Loading more fetches nothing; it only closes the footer after one second.
                new Handler().postDelayed(() -> springView.onFinishFreshAndLoad(), 1000);
            }
        });
        springView.setHeader(new AliHeader(context, true));
        springView.setFooter(new AliFooter(context, false));

        // Sender info and the task list are requested in parallel; the task load passes the
        // signed-in client as requester and assignmentId as the member whose tasks are listed.
        loadSenderInfo(assignmentId, userPicView, senderText);
        loadDesigneeTaskList(app.getClientModel().getClientID(), assignmentId, pageIndex, pageSize);
    }

    private void bindClickListeners() {
        backImage.setOnClickListener(v -> onBackClicked(v));
        newMissionButton.setOnClickListener(v -> onSendTaskClicked(v));
    }

    private void findViews() {
        // The scroll listener must be set here, before any adapter is created in the request
        // callbacks.
        itemListener = this;

        backImage = (ImageView) findViewById(R.id.iv_back);
        userPicView = (ImageView) findViewById(R.id.iv_userPic);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressLayout = (LinearLayout) findViewById(R.id.linProgress);
        hintContentLayout = (LinearLayout) findViewById(R.id.linHintContent);
        headContentLayout = (LinearLayout) findViewById(R.id.linHeadContent);
        scrollBodyLayout = (FrameLayout) findViewById(R.id.fra_scroll_body);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        senderText = (TextView) findViewById(R.id.tv_sender);
        progressText = (TextView) findViewById(R.id.tv_progress);
        missionHintText = (TextView) findViewById(R.id.tv_mission_hint);
        newMissionButton = (TextView) findViewById(R.id.tv_item_footer_new_mission);
        historyProgressView = (DecoView) findViewById(R.id.deco_history_progress);
        missionRecycler = (RecyclerView) findViewById(R.id.recycler_missions);
        springView = (SpringView) findViewById(R.id.springview);
    }

    /**
     * Depends on app having been set in onCreate, since the extra keys come from
     * app.getExtraTagModel(); also needs the views from findViews for the title.
     */
    private void readIntentData() {
        if (getIntent().getSerializableExtra(app.getExtraTagModel().getTaskTag()) != null) {
            taskModel = (TaskGetInfoModel) getIntent().getSerializableExtra(app.getExtraTagModel().getTaskTag());
            assignmentId = taskModel.getAssignmentId();
            clientId = app.getClientModel().getClientID();
            new StringBuilder().append("get Intent assignmentId:").append(assignmentId);
        }

        if (getIntent().getStringExtra(app.getExtraTagModel().getTaskDateTimeTag()) != null) {
            taskDateTime = getIntent().getStringExtra(app.getExtraTagModel().getTaskDateTimeTag());
            new StringBuilder().append("getIntentData taskDateTime: ").append(taskDateTime);
        } else {
            // With no date extra the screen shows today, using the start time of today's range in
            // the same pattern the title conversion expects.
            taskDateTime = app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();
        }

        // The toolbar keeps only the date part: a value in yyyy-MM-dd'T'HH:mm:ss becomes
        // yyyy-MM-dd, followed by two spaces and the mission label.
        String title = WaCareCore.convertDateFormat(taskDateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        toolbarTitle.setText(title + "  " + getString(R.string.familyMissionMain_textView_mission));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The dialog reports back through onTaskSubmitted or onCancelled, which this activity
     * implements.
     */
    private void onSendTaskClicked(View view) {
        sendTaskDialog.show(getSupportFragmentManager(), "dialog");
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===FamilyMissionReceiverList", "sendTaskDialogFragment show", 2);
    }

    /**
     * Pairs the two string arrays by index, so the URL array must be at least as long as the name
     * array or get(i) throws; a repeated name keeps the URL of its last occurrence.
     */
    private void initBeginnerVideoMap() {
        beginnerVideoUrls = new HashMap<>();
        ArrayList<String> taskIdList = new ArrayList<>(Arrays
                .asList(getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionName)));
        final ArrayList<String> beginnerVideoUrlList = new ArrayList<>(Arrays
                .asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerVideoUrl)));
        for (int i = 0; i < taskIdList.size(); i++) {
            beginnerVideoUrls.put(taskIdList.get(i), beginnerVideoUrlList.get(i));
        }
    }

    /**
     * Returns false for the three special beginner task ids, which getLocalBeginnerTasks leaves
     * out; every other id counts as regular.
     */
    private static boolean isRegularTask(TaskGetInfoModel model) {
        return !model.getTaskId().equals("taskAlbum") &&
                !model.getTaskId().equals("taskMMOFamilyList") &&
                !model.getTaskId().equals("taskFirstClick");
    }

    /**
     * Returns today's displayable local beginner tasks, or an empty list when the DAO reports no
     * current rows.
     */
    private ArrayList<TaskGetInfoModel> getLocalBeginnerTasks() {
        BeginnerMissionDao missionDao = new BeginnerMissionDao(getApplicationContext());
        ArrayList<TaskGetInfoModel> localBeginnerMissionTaskLists = new ArrayList<>();
        ArrayList<TaskGetInfoModel> todayTasks = new ArrayList<>();
        if(missionDao.countCurrent() > 0) {
            // The DAO rows become TaskGetInfoModel objects through a Gson round trip with nulls
            // kept, so fields are matched by their JSON names.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsons = gson.toJson(missionDao.listAll());
            localBeginnerMissionTaskLists = gson.fromJson(jsons,
                    new TypeToken<List<TaskGetInfoModel>>(){}.getType());

            CommonHelper commonHelper = new CommonHelper();

            commonHelper.logMessage("===FamilyMissionReceiverList", "localBeginnerMissionTaskLists-beginner: \n" +
                    new Gson().toJson(localBeginnerMissionTaskLists) + "\n------------\n\n"
                    , 2);

            List<TaskGetInfoModel> filtered = ListStream.of(localBeginnerMissionTaskLists)
                    .filter(s -> isRegularTask(s))
                    .collect(Collectors.toList());

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date today = null;
            try {
                // Today is parsed back from a formatted string so it carries no time part and
                // compares by date alone.
                today = formatter.parse(WaCareCore.getFormattedNow("yyyy-MM-dd"));
                for (TaskGetInfoModel model : filtered) {
                    // A task is kept when it is unfinished, has no update time, or was updated
                    // today or later; only finished tasks updated before today drop out.
                    // DateFormat.parse reads the leading yyyy-MM-dd of the update time and ignores
                    // any trailing time text.
                    if (!model.getIsFinish() || app.isEmptyString(model.getUpdateTime()) ||
                            !(formatter.parse(model.getUpdateTime()).compareTo(today)<0)) {
                        todayTasks.add(model);
                    }
                }
            } catch (ParseException e) {
                // A parse failure ends the loop, so tasks added before the bad entry stay in
                // todayTasks and the remaining ones are not checked.
                e.printStackTrace();
            }

        } else
            new StringBuilder().append("no task: \n").append(taskList.toString());

        return todayTasks;
    }

    /**
     * Posts the new task. On a positive status with a payload, the display model gets the server
     * task id and the current time, is inserted at the top of the existing adapter, and the list
     * scrolls to it. A non-positive status, an error or no adapter yet leaves the list unchanged.
     */
    private void sendTask(TaskPostInfoModel taskModel, final TaskGetInfoModel getInfoModel) {
        new StringBuilder().append("getTaskListByDesigneeAndFinishedPercentage start!").append(new Gson().toJson(taskModel));

        ApiObserver apiObserver = new ApiObserver<HttpResult<TaskPostInfoModel>>(){
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<TaskPostInfoModel> result) {
                new StringBuilder().append("apiSendTask result: ").append(new Gson().toJson(result));

                if (result.getStatusCode() > 0) {
                    Gson gsonFmt = new Gson();

                    if (result.getPayLoad() != null) {
                        String taskId = result.getPayLoad().getTaskId();

                        if (missionAdapter != null) {
                            getInfoModel.setTaskId(taskId);
                            getInfoModel.setTaskDateTime(app.convertTimezoneFormat(
                                    WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"),
                                    "yyyy-MM-dd'T'HH:mm:ss",
                                    "yyyy-MM-dd'T'HH:mm:ss"));
                            missionAdapter.addTaskAtTop(getInfoModel, 0);
                            missionRecycler.scrollToPosition(0);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("apiSendTask onError: ").append(e);
            }

            @Override
            public void onComplete() {}
        };

        TaskRepository.getInstance().postTask(apiObserver, taskModel, false);
    }

    /**
     * Must run after taskList and the sums hold the server values, because its callback prepends
     * local tasks to taskList and adds local counts onto the sums rather than replacing them.
     */
    public void loadBeginnerMissions(String memberId) {
        // 初級任務ID清單
        String[] beginnerMissionList = getResources()
                .getStringArray(R.array.familyMissionMain_textView_beginnerMissionList);

        String taskIdList = "";
        for (String s : beginnerMissionList) {
            taskIdList += s + ",";
        }
        // Drops the trailing comma: ids a and b build a,b, and then a,b. The array must not be
        // empty, since an empty string makes substring(0, -1) throw.
        taskIdList = taskIdList.substring(0, taskIdList.length() - 1);

        new StringBuilder().append("taskIdList: ").append(taskIdList);

        ApiObserver apiObserver = new ApiObserver<HttpResult<ArrayList<TaskGetInfoModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<TaskGetInfoModel>> result) {
                ArrayList<TaskGetInfoModel> taskGetInfoModelList = result.getPayLoad();
                new StringBuilder().append("taskGetInfoModelList: ").append(new Gson().toJson(taskGetInfoModelList));


                BeginnerMissionDao missionDao = new BeginnerMissionDao(getApplicationContext());
                // Each returned task's finished flag and time are written into the DAO before
                // local tasks and counts are read, so those reflect this response; a null payload
                // skips the update but local tasks are still merged.
                if(taskGetInfoModelList!=null)
                for (TaskGetInfoModel taskGetInfoModel : taskGetInfoModelList) {
                    missionDao.updateFinished(taskGetInfoModel.getTaskId(), taskGetInfoModel.getIsFinish(), taskGetInfoModel.getTaskDateTime());
                }

                // Local beginner tasks go in at index 0 of the server list; the sort below settles
                // the final order.
                taskList.addAll(0, getLocalBeginnerTasks());
                double finishedCountBeginner = missionDao.countFinishedToday(); // 本機任務計算
                double allCountBeginner = missionDao.countVisibleToday();
                new StringBuilder().append("onNext finishedCountBeginner: ").append(finishedCountBeginner);
                new StringBuilder().append("onNext allCountBeginner: ").append(allCountBeginner);

                // Adds to the server sums set by the caller: for example 2 of 5 server tasks plus
                // 1 of 3 local ones gives 3 of 8.
                finishedTaskSum = finishedTaskSum + finishedCountBeginner;
                allTaskSum = allTaskSum + allCountBeginner;

                senderText.setText(Html.fromHtml("<font color='#000000'><b>" + senderNickName + " </b>" +
                        getString(R.string.familyMissionDetail_textView_myselfReceiverHint) + "</font>"));
                // The hint counts local beginner tasks still open, here 3 - 1 = 2, before
                // MissionUtil is called with the overall numbers.
                missionHintText.setText(getString(R.string.familyMissionDetail_textView_myselfHint, (int) (allCountBeginner - finishedCountBeginner)));

                // Continuing the example, 3 / 8 = 0.375, times 100 is 37.5, which Math.round makes
                // 38.
                int finishedPercentage = (int) Math.round(((allTaskSum == 0 ) ? 0 : finishedTaskSum / allTaskSum) * 100);
                new StringBuilder().append("apiGetBeginnerMissionFinishedList finishedTaskSum:")
                        .append(finishedTaskSum).append(",allTaskSum:")
                        .append(allTaskSum).append(",完成度: ")
                        .append(finishedPercentage);
                progressText.setText(finishedPercentage + "%");

                new MissionUtil().setMissionHintText(missionHintText, finishedPercentage, waitingTaskSum, (int) allTaskSum, 2);

                ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, 0, finishedPercentage);
                animation.setDuration(1000);
                progressBar.startAnimation(animation);

                Collections.sort(taskList, new TaskFinishComparator());

                // A new adapter replaces any previous one on each load, taking the sorted
                // taskList, the day and the video map.
                missionAdapter = new FamilyMissionDetailReceiverAdapter(taskList, context, taskDateTime, itemListener, beginnerVideoUrls);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                missionRecycler.setLayoutManager(layoutManager);
                missionRecycler.setAdapter(missionAdapter);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("apiGetBeginnerMissionFinishedList onError: ").append(e);
            }

            @Override
            public void onComplete() {}
        };

        TaskRepository.getInstance().loadMemberTasks(apiObserver, memberId, taskIdList, false);
    }

    /**
     * memberId is the member whose tasks are listed and clientId the requester; only
     * pull-to-refresh calls this.
     */
    private void loadTaskListByAssignment(String memberId, String clientId, int pageIndex, int pageSize) {
        ApiObserver apiObserver = new ApiObserver<TaskListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
                // The refresh header is closed as soon as the request subscribes, and again on a
                // result or an error.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onNext(TaskListModel taskListModel) {
                springView.onFinishFreshAndLoad();
                new StringBuilder().append("onNext getTaskListByAssignmentAndFinishedPercentage: ").append(new Gson().toJson(taskListModel.getTaskListModel()));

                // Replaces the list before the branch, so the own-task branch's beginner load
                // prepends onto fresh data.
                taskList = taskListModel.getTaskListModel();

                // 本尊任務才查詢初級任務
                if (memberId.equals(app.getClientModel().getClientID())) {
                    // For the signed-in user's own list, the server totals, including the waiting
                    // count, are the base to which loadBeginnerMissions adds local counts.
                    finishedTaskSum = taskListModel.getGetTaskPercentageModel().getFinishedTaskSum();
                    allTaskSum = taskListModel.getGetTaskPercentageModel().getAllTaskSum();
                    waitingTaskSum = taskListModel.getGetTaskPercentageModel().getWaitingTaskSum();
                    // 查詢初級任務
                    loadBeginnerMissions(app.getClientModel().getClientID());
                } else {
                    finishedTaskSum = taskListModel.getGetTaskPercentageModel().getFinishedTaskSum();
                    allTaskSum = taskListModel.getGetTaskPercentageModel().getAllTaskSum();
                    // For another member's list the percentage comes from MissionUtil on the
                    // server model, and no local tasks are merged.
                    int finishedPercentage = new MissionUtil().calculatePercentage(taskListModel.getGetTaskPercentageModel());// 完成度
                    progressText.setText(finishedPercentage + "%");

                    new MissionUtil().setMissionHintText(missionHintText, finishedPercentage,
                            taskListModel.getGetTaskPercentageModel().getWaitingTaskSum(),
                            (int) allTaskSum, 2);

                    ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, 0, finishedPercentage);
                    animation.setDuration(1000);
                    progressBar.startAnimation(animation);

                    Collections.sort(taskList, new TaskFinishComparator());

                    missionAdapter = new FamilyMissionDetailReceiverAdapter(taskList, context,
                            taskDateTime, itemListener, beginnerVideoUrls);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    missionRecycler.setLayoutManager(layoutManager);
                    missionRecycler.setAdapter(missionAdapter);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("getTaskListByAssignmentAndFinishedPercentage onError: ").append(e);
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onComplete() {}
        };

        TaskRepository.getInstance().loadTasksWithPercentage(apiObserver, clientId, memberId, pageIndex, pageSize, taskDateTime, false);
    }

    /**
     * First load from initLayout, with clientId as requester and memberId as the assignment's
     * member. Unlike the refresh path, sums are counted from the returned list itself, not taken
     * from a server percentage model.
     */
    private void loadDesigneeTaskList(String clientId, String memberId, int pageIndex, int pageSize) {
        ApiObserver apiObserver = new ApiObserver<HttpResult<TaskListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // loadingCallback is this activity, whose onLoginCancelled shows a list built from
                // local beginner tasks alone.
                new NetworkUtil().showOfflineToastAndCallback(context, d, loadingCallback);
            }

            @Override
            public void onNext(HttpResult<TaskListModel> result) {
                new StringBuilder().append("apiGetDesigneeList result: ").append(new Gson().toJson(result));

                if (result.getStatusCode() > 0) {
                    if (result.getPayLoad().getTaskListModel() != null) {
                        taskList = result.getPayLoad().getTaskListModel();

                        // 設定完成度
                        if (result.getPayLoad().getTaskListModel().size() > 0) {
                            finishedTaskSum = 0;
                            // For example, four returned tasks with one finished set allTaskSum to
                            // 4 and finishedTaskSum to 1.
                            allTaskSum = result.getPayLoad().getTaskListModel().size();

                            ListStream.of(result.getPayLoad().getTaskListModel()).forEach(s -> {
                                if ( s.getIsFinish())
                                    finishedTaskSum++;
                            });
                            new StringBuilder().append("詳細任務 finishedTaskSum: ")
                                    .append(finishedTaskSum)
                                    .append(",allTaskSum:")
                                    .append(allTaskSum);
                            // For the signed-in user's own list the beginner load finishes the
                            // screen and this method returns, so the rendering below runs only for
                            // another member's list.
                            if (memberId.equals(app.getClientModel().getClientID())) {
                                loadBeginnerMissions(app.getClientModel().getClientID());
                                return;
                            } else {
                                new StringBuilder().append("詳細任務非自己任務 finishedTaskSum: ")
                                        .append(finishedTaskSum)
                                        .append(",allTaskSum:")
                                        .append(allTaskSum);
                            }
                        } else if (memberId.equals(app.getClientModel().getClientID())) {
                            // An empty own list still shows the local beginner missions, as -13 does.
                            loadBeginnerMissions(app.getClientModel().getClientID());
                            return;
                        }

                        // With 1 of 4 finished this is 0.25 * 100 = 25 percent; waitingTaskSum is
                        // passed as it stands, null unless an earlier refresh set it.
                        int finishedPercentage = (int) Math.round(((allTaskSum == 0 ) ? 0 : finishedTaskSum / allTaskSum) * 100);
                        progressText.setText(finishedPercentage + "%");

                        new MissionUtil().setMissionHintText(missionHintText, finishedPercentage, waitingTaskSum, (int) allTaskSum, 2);

                        ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, 0, finishedPercentage);
                        animation.setDuration(1000);
                        progressBar.startAnimation(animation);

                        Collections.sort(taskList, new TaskFinishComparator());

                        missionAdapter = new FamilyMissionDetailReceiverAdapter(taskList, context,
                                taskDateTime, itemListener, beginnerVideoUrls);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        missionRecycler.setLayoutManager(layoutManager);
                        missionRecycler.setAdapter(missionAdapter);
                    }
                } else {
                    // Only status -13 is handled among non-positive codes; any other leaves the
                    // screen as it is.
                    switch (result.getStatusCode()) {
                        case -13: {
                            // -13 is treated as no tasks: the signed-in user still gets local
                            // beginner missions on zeroed sums, while for another member the
                            // screen is closed with finish().
                            taskList = new ArrayList<>();
                            finishedTaskSum = 0;
                            allTaskSum = 0;

                            if (memberId.equals(app.getClientModel().getClientID())) {
                                loadBeginnerMissions(app.getClientModel().getClientID());
                            } else {
                                finish();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("apiGetDesigneeList onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };

        TaskRepository.getInstance().loadTasksPaged(apiObserver, clientId, memberId, pageIndex, pageSize, taskDateTime, false);
    }

    /**
     * Requests the profile of a single user id; on a positive status with at least one entry, the
     * first entry's nickname and picture fill senderText and userImage. senderNickName stays empty
     * until then, and the beginner path also writes senderText, so the text shown comes from
     * whichever response arrives last.
     */
    public void loadSenderInfo(String userId, ImageView userImage, TextView senderText) {
        ArrayList<String> userIds = new ArrayList<String>();
        userIds.add(userId);

        ApiObserver apiObserver = new ApiObserver<HttpResult<UserInfoListModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<UserInfoListModel> result) {
                try {
                    if (result.getStatusCode() > 0) {
                        if (result.getPayLoad().getUserInfoList() != null &&
                                result.getPayLoad().getUserInfoList().size() > 0) {
                            String userPicUri = result.getPayLoad().getUserInfoList().get(0).getUserPicUri();
                            senderNickName = result.getPayLoad().getUserInfoList().get(0).getUserNickName();
                            senderText.setText(Html.fromHtml("<font color='#000000'><b>" + senderNickName + " </b>" +
                                    FamilyMissionReceiverList.this.getString(R.string.familyMissionDetail_textView_receiverHint) + "</font>"));
                            WaCareCore.loadImageWithGlide(context, userPicUri, userImage, null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the payload is printed and the header is left as
                    // it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onComplete() { }
        };

        UserInfoRepository.getInstance().fetchFamilyByList(apiObserver, userIds, false);
    }

    /**
     * Called through ScrollCallback; MissionUtil works out the updated finished sum and the before
     * and after percentages for the finish-count type, and the progress text, bar and hint move
     * between those two percentages.
     */
    @Override
    public void onPageScrolled(int position) {
        int type = new MissionUtil().getFINISH_COUNT_TYPE();
        Map<String, Number> map = new MissionUtil().buildPercentageMap(finishedTaskSum, allTaskSum, position, type);
        // Only finishedTaskSum is written back; allTaskSum stays unchanged for this type.
        finishedTaskSum = (Double) map.get(new MissionUtil().getFinishedTaskSumKey());
        int nowFinishedPercentage = (Integer) map.get(new MissionUtil().getPreFinishedPercentageKey());
        int nextFinishedPercentage = (Integer) map.get(new MissionUtil().getCurFinishedPercentageKey());
        new MissionUtil().animateProgress(nowFinishedPercentage, nextFinishedPercentage, progressText, progressBar);
        new MissionUtil().setMissionHintText(missionHintText, nextFinishedPercentage, waitingTaskSum, (int) allTaskSum, 2);
    }

    @Override
    public void onPageReset() {
        missionRecycler.scrollToPosition(0);
    }

    /**
     * Uses the accept-count type. The percentage map is built from the sums before allTaskSum
     * grows by position, so these lines must keep this order.
     */
    @Override
    public void onPageSelected(int position) {
        int type = new MissionUtil().getACCEPT_COUNT_TYPE();
        Map<String, Number> map = new MissionUtil().buildPercentageMap(finishedTaskSum, allTaskSum, position, type);
        allTaskSum = allTaskSum + position;
        finishedTaskSum = (Double) map.get(new MissionUtil().getFinishedTaskSumKey());
        // A null waiting count stays null rather than being decremented.
        if (waitingTaskSum != null)
            waitingTaskSum = waitingTaskSum - 1;
        int nowFinishedPercentage = (Integer) map.get(new MissionUtil().getPreFinishedPercentageKey());
        int nextFinishedPercentage = (Integer) map.get(new MissionUtil().getCurFinishedPercentageKey());
        new MissionUtil().animateProgress(nowFinishedPercentage, nextFinishedPercentage, progressText, progressBar);
        new MissionUtil().setMissionHintText(missionHintText, nextFinishedPercentage, waitingTaskSum, (int) allTaskSum, 2);
    }

    @Override
    public void onCancelled(TaskDialogFragment taskDialogFragmentModel) {

    }

    /**
     * The dialog is closed first, and the task is sent only when both the post model and the
     * display model are present.
     */
    @Override
    public void onTaskSubmitted(final TaskDialogFragment taskDialogFragmentModel, TaskPostInfoModel taskInfoModel,
                                TaskGetInfoModel taskGetInfoModel) {
        taskDialogFragmentModel.getDialog().cancel();
        if (taskInfoModel != null && taskGetInfoModel != null) {
            sendTask(taskInfoModel, taskGetInfoModel);
        }
    }

    /**
     * As the LoginCancelView given to the task request, this builds the screen from local data
     * without any request: a toast, local beginner counts as the whole sums, and local beginner
     * tasks as the whole list.
     */
    @Override
    public void onLoginCancelled() {
        Toast.makeText(context, context.getString(R.string.internet_fail), Toast.LENGTH_SHORT).show();
        BeginnerMissionDao missionDao = new BeginnerMissionDao(getApplicationContext());
        // On this offline path, taskList and the sums start empty; today's local beginner counts
        // are added to the sums, and the local tasks are shown in taskList.
        taskList = new ArrayList<>();
        finishedTaskSum = 0;
        allTaskSum = 0;
        double finishedCountBeginner = missionDao.countFinishedToday(); // 本機任務計算
        double allCountBeginner = missionDao.countVisibleToday();
        finishedTaskSum = finishedTaskSum + finishedCountBeginner;
        allTaskSum = allTaskSum + allCountBeginner;

        senderText.setText(Html.fromHtml("<font color='#000000'><b>" + senderNickName + " </b>" +
                getString(R.string.familyMissionDetail_textView_myselfReceiverHint) + "</font>"));
        // The hint shows the local open count, for example 5 visible and 2 finished gives 3.
        missionHintText.setText(getString(R.string.familyMissionDetail_textView_myselfHint, (int) (allCountBeginner - finishedCountBeginner)));

        taskList.addAll(0, getLocalBeginnerTasks());
        Collections.sort(taskList, new TaskFinishComparator());
        missionAdapter = new FamilyMissionDetailReceiverAdapter(taskList, context, taskDateTime,
                itemListener, this.beginnerVideoUrls);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        missionRecycler.setLayoutManager(layoutManager);
        missionRecycler.setAdapter(missionAdapter);
    }

    /**
     * Non-OK results are ignored; codes 102, 103 and 104 each forward the whole result intent to
     * sendTaskDialog, for selected media, a sent-history pick and a survey pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 102: {
                if (data != null) {
                    // The MEDIA_FILES list is only checked for presence here; the dialog reads the
                    // intent itself.
                    ArrayList<Uri> mSelected = data.getParcelableArrayListExtra("MEDIA_FILES");
                    if (mSelected != null) {
                        sendTaskDialog.onPhotosSelected(data, this);
                    }
                } else {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("===FamilyMissionReceiverList", "onActivityResult data is null", 2);
                }
                break;
            }

            case 103: {
                // Forwarded only when the result carries the sent-history extra, and likewise the
                // survey extra for 104.
                if (data != null && data.getSerializableExtra(app.getExtraTagModel().getTaskSentHistoryModelTag()) != null) {
                    sendTaskDialog.onSentHistoryResult(data, this);
                }
                break;
            }

            case 104: {
                if (data != null && data.getSerializableExtra(app.getExtraTagModel().getTaskSearchSurveyTag()) != null) {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("===FamilyMissionReceiverList", "getSurveySelectResult", 2);
                    sendTaskDialog.onSurveySelected(data, this);
                }
                break;
            }
        }
    }

    /**
     * For codes 6 and 4 a settings dialog is shown only when some permission was permanently
     * denied; a plain denial returns quietly. The two codes differ only in rationale text.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == 6) {
            if (!EasyPermissions.somePermissionPermanentlyDenied(this, list)) return;
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))));
            builder.build().show();
        } else if (requestCode == 4) {
            if (!EasyPermissions.somePermissionPermanentlyDenied(this, list)) return;
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_permissionMessage)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))));
            builder.build().show();
        }
    }

    /**
     * Code 4 needs both storage and location, code 6 only location; if a required one is still
     * missing nothing happens. With GPS off, either code shows a toast and opens location settings
     * instead of the target screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 4) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return;

            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))
                return;

            LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Intent intent = null;

            if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(FamilyMissionReceiverList.this,
                        getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction),
                        Toast.LENGTH_SHORT).show();
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            } else {
                intent = new Intent();

                // FamilyLocation receives the signed-in user's id, nickname and picture as a
                // UserInfoModel extra.
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.setUserId(app.getClientModel().getClientID());
                userInfo.setUserNickName(app.getClientModel().getClientName());
                userInfo.setUserPicUri(app.getClientModel().getUserPicUri());

                intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfo);
                intent.setClass(this, FamilyLocation.class);
            }

            startActivity(intent);
        } else if (requestCode == 6) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))
                return;

            LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Intent intent = null;

            if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(FamilyMissionReceiverList.this,
                        getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction),
                        Toast.LENGTH_SHORT).show();
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            } else {
                // Airpollution gets the signed-in client's name and id as the userName and
                // friendUserId extras.
                intent = new Intent();
                intent.setClass(this, Airpollution.class);
                intent.putExtra("userName", app.getClientModel().getClientName());
                intent.putExtra("friendUserId", app.getClientModel().getClientID());
            }

            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing results to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Order matters here: app is set before readIntentData reads extra keys, views are found
     * before readIntentData sets the title, and the dialog is built after the ids are read. Data
     * loading waits until onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (WaCareCore) getApplicationContext();

        // FLAG_SECURE when the screenshot setting is on
        boolean isScreenshot = false;
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), 0);
        // Mode 0 is Context.MODE_PRIVATE; a missing key reads as false, so the flag is not set by
        // default.
        if (sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), isScreenshot))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.family_mission_receiver_detail);
        context = this;
        loadingCallback = this;

        findViews();
        readIntentData();
        initSendTaskDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLayout must follow findViews and readIntentData from onCreate because it uses the
        // views, assignmentId and taskDateTime.
        initLayout();
        bindClickListeners();
    }
}
