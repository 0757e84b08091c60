/*
 * Shows the tasks that this client sent to one designee for a given day: a completion percentage,
 * an animated progress bar, a hint text and a sorted list. When the day is today, it also lets the
 * sender post a new task. onCreate reads the intent into clientId, designeeId and taskDateTime,
 * then builds the task dialog and the pull-to-refresh. onResume calls loadTasks, which rebuilds
 * the adapter from the server response. A submitted dialog leads to onTaskSubmitted and sendTask,
 * which insert the created task into the current adapter. Activity results for photos, sent
 * history and surveys are passed on to the same dialog.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.dialog.TaskDialogFragment;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

import app.family.adapter.FamilyTaskReceiverAdapter;

import app.family.task.TaskRepository;

import app.family3.ErrorUtil;
import app.family3.MissionUtil;

import app.sort.TaskFinishComparator;

public class FamilyMissionSenderList extends AppCompatActivity implements TaskDialogFragment.TaskDialogListener {

    /**
     * Set to this in initData and used by the observers, the adapter, the dialog and the header
     * and footer; onCreate always runs before onResume's first loadTasks, so it is set by then.
     */
    private Context context;

    //region UI宣告
    private ImageView ivBack;
    private TextView tvToolbar; //標題
    private TextView tvProgress; //進度百分比
    private TextView tvMissionHint; //進度鼓勵
    private TextView tvItemFooterNewMission; //點擊開啟發佈新任務
    private ProgressBar progressBar;
    private RecyclerView recyclerMissions; //任務清單
    private FamilyTaskReceiverAdapter adapter;

    private FrameLayout fraToolbar; //title bar
    private FrameLayout fraScrollBody; //詳細內容
    private LinearLayout linProgress; //進度
    private SpringView springView; //可上下滑動的Wrap
    //Dialog
    private TaskDialogFragment taskDialog;

    //endregion

    private WaCareCore waCareCore;
    /**
     * clientId always comes from the signed-in client model, never from the intent; designeeId
     * always comes from the intent's user id extra.
     */
    private String clientId = ""; //sender id
    private String designeeId = ""; //receiver id
    private String userName = "";
    /**
     * Holds the day being shown in yyyy-MM-dd'T'HH:mm:ss form. It drives the toolbar title, the
     * today check, the server query and the adapter.
     */
    private String taskDateTime = "";//任務時間，開啟與選擇日期的專用
    /**
     * index and pageSize are not changed anywhere in this class, so every load, including
     * pull-to-refresh, requests index 0 with page size 40.
     */
    private int index = 0;
    private int pageSize = 40;

    private int missionFinishedPercentage = 0;

    private int allTaskSum = 0;
    /**
     * As a boxed Integer it can be null, unlike allTaskSum which starts at 0. It stays null until
     * the intent's full branch or a successful load sets it.
     */
    private Integer unAcceptedTaskSum = null;

    //region CallBack區域

    //onResume()
    private void loadTasks(String clientId, String designeeId, int index, int pageSize, String taskDateTime) {
        // A fresh observer is built for each call. It closes the refresh animation in onSubscribe,
        // onNext and onError, so the spinner closes on success and on failure alike.
        ApiObserver<TaskListModel> loadTaskListObserver = new ApiObserver<TaskListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onNext(TaskListModel getTaskListModel) {

                springView.onFinishFreshAndLoad();

                //region 賦予值
                ArrayList<TaskGetInfoModel> loadTasks = getTaskListModel.getTaskListModel();
                // MissionUtil computes the percentage from the server's percentage model on every
                // load; the same model supplies the waiting and total counts stored next.
                int finishPercentage = new MissionUtil().calculatePercentage(getTaskListModel.getGetTaskPercentageModel());
                unAcceptedTaskSum = getTaskListModel.getGetTaskPercentageModel().getWaitingTaskSum();
                allTaskSum = getTaskListModel.getGetTaskPercentageModel().getAllTaskSum();
                //進度
                tvProgress.setText(finishPercentage + "%");
                //鼓勵訊息
                new MissionUtil().setMissionHintText(tvMissionHint, finishPercentage, getTaskListModel.getGetTaskPercentageModel().getWaitingTaskSum(), allTaskSum, 1);
                //圓弧進度動畫
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, finishPercentage);
                // Animates from 0 to finishPercentage over one second on every load, so a refresh
                // at 60% replays the bar from 0 up to 60 rather than leaving it in place.
                anim.setDuration(1000);
                progressBar.startAnimation(anim);

                // Sorted in place with TaskFinishComparator before the adapter receives the list,
                // so rows appear in the comparator's order, not the server's.
                Collections.sort(loadTasks, new TaskFinishComparator());

                //任務清單
                adapter = new FamilyTaskReceiverAdapter(context, taskDateTime, loadTasks);
                //recyclerview佈局管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // A new adapter and layout manager are set on every successful load, replacing the
                // whole list; sendTask inserts into whichever adapter the latest load created.
                recyclerMissions.setLayoutManager(linearLayoutManager);
                recyclerMissions.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable e) {
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onComplete() {

            }
        };

        // designeeId is passed before clientId here, the reverse of this method's own parameter
        // order.
        TaskRepository.getInstance().loadTaskListWithPercentage(loadTaskListObserver, designeeId, clientId, index, pageSize, taskDateTime, false);
    }

    /**
     * Posts the task. Only on a positive result code with non-null data does it copy the server's
     * task id into the display model and insert that model into the list.
     */
    private void sendTask(TaskPostInfoModel taskPostInfoModel, TaskGetInfoModel taskGetInfoModel) {
        ApiObserver<HttpResult<TaskPostInfoModel>> sendTaskObserver = new ApiObserver<HttpResult<TaskPostInfoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<TaskPostInfoModel> taskPostInfoHttpResult) {

                // A code of 0 or less, or null data, adds nothing and shows no message; only an
                // error delivered to onError produces the toast.
                if(taskPostInfoHttpResult.getCode() > 0) {
                    if (taskPostInfoHttpResult.getData() != null) {
                        // If no load has finished yet, adapter is null, so the task exists on the
                        // server but shows only after the next loadTasks (onResume or
                        // pull-to-refresh).
                        String taskId = taskPostInfoHttpResult.getData().getTaskId();
                        //更新清單
                        if (adapter != null) {
                            taskGetInfoModel.setTaskId(taskId);
                            // The display time is the current local time, formatted and passed
                            // through convertTimezoneFormat with identical input and output
                            // patterns, not a time returned by the server.
                            taskGetInfoModel.setTaskDateTime(waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));
                            // Inserted at adapter position 1; the list then scrolls to position 0
                            // so the top rows are in view.
                            adapter.addTask(taskGetInfoModel,1);
                            recyclerMissions.scrollToPosition(0);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only errors delivered to onError reach this toast; the list is left unchanged.
                Toast.makeText(context, "Task could not be sent", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };

        TaskRepository.getInstance().postTask(sendTaskObserver, taskPostInfoModel, false);
    }

    //onCreate()
    private void initViews() {
        // All lookups assume the family_mission_sender_detail layout set in onCreate. A missing id
        // gives null here and fails later, when initData uses that view.
        tvToolbar = findViewById(R.id.tv_toolbar);
        tvProgress = findViewById(R.id.tv_progress);
        tvMissionHint = findViewById(R.id.tv_mission_hint);
        tvItemFooterNewMission = findViewById(R.id.tv_item_footer_new_mission);
        ivBack = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.progress_bar);
        fraToolbar = findViewById(R.id.fra_toolbar);
        fraScrollBody = findViewById(R.id.fra_scroll_body);
        linProgress = findViewById(R.id.linProgress);

        recyclerMissions = findViewById(R.id.recycler_missions);
        springView = (SpringView) findViewById(R.id.springview);
    }

    //onCreate();
    private void initData() {
        // context is set first because the dialog, header and footer below need it. The dialog is
        // built only after the ids are read, so it receives this screen's clientId and designeeId.
        context = this;

        //region getIntentData
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId()) != null && getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserName()) != null && getIntent().getIntExtra(waCareCore.getExtraTagModel().getMissionFinishedPercentageTag(), 0) != -1 && getIntent().getIntExtra(waCareCore.getExtraTagModel().getMissionAllTaskSumTag(), -1) != -1) {
            // Reached only when the user id and name strings are present, the percentage extra
            // (default 0) is not -1, and the all-task-sum extra (default -1) is present and not
            // -1; this branch also copies the name, percentage and counts.
            clientId = waCareCore.getClientModel().getClientID();
            designeeId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
            userName = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserName());
            missionFinishedPercentage = getIntent().getIntExtra(waCareCore.getExtraTagModel().getMissionFinishedPercentageTag(), 0);
            unAcceptedTaskSum = getIntent().getIntExtra(waCareCore.getExtraTagModel().getMissionUnAcceptedTaskSumTag(), 0);
            allTaskSum = getIntent().getIntExtra(waCareCore.getExtraTagModel().getMissionAllTaskSumTag(), 0);
        } else {
            // Otherwise only the two ids are set, and allTaskSum and unAcceptedTaskSum keep 0 and
            // null until the first load.
            clientId = waCareCore.getClientModel().getClientID();
            designeeId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
        }

        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag()) != null) {
            taskDateTime = getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag());
        }else {
            // With no date extra, the page shows today and uses the start time of today's range
            // from WaCareCore.
            taskDateTime = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();
        }
        //endregion


        String showDate = WaCareCore.convertDateFormat(taskDateTime,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd");
        // The title shows only the yyyy-MM-dd part of taskDateTime, followed by two spaces and the
        // mission label.
        tvToolbar.setText(showDate + "  " + getString(R.string.familyMissionMain_textView_mission));
        //如果不是今天的日期，把發布任務的pannel閉起來
        boolean isToday = waCareCore.isTodayDate(taskDateTime);
        // For today, the new-task footer is shown and the scroll body gets weight 54. For other
        // days, the footer is GONE and the body gets weight 59 instead.
        if (isToday) {
            tvItemFooterNewMission.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams fraScrollBodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 54);
            fraScrollBody.setLayoutParams(fraScrollBodyParams);
        } else {
            tvItemFooterNewMission.setVisibility(View.GONE);
            LinearLayout.LayoutParams fraScrollBodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 59);
            fraScrollBody.setLayoutParams(fraScrollBodyParams);
        }

        // Sized from screen height. On a 1600 px tall screen the progress row is 1600*3/80 = 60 px
        // and the hint's minimum height is 1600/10 = 160 px; integer division drops any remainder.
        linProgress.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 80;
        //鼓勵文字
        tvMissionHint.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 1 / 10);

        //region 頁面初始化
        taskDialog = TaskDialogFragment.newInstance("sendTask", 0, 0, 0, getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionSend), getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionCancel), R.color.waCareOrange, R.color.waCareOrange,clientId,designeeId, Boolean.FALSE);

        //endregion

        //springview
        springView.setType(SpringView.Type.FOLLOW);
        // Pulling down calls loadTasks again with the same fixed index and page size. Pulling up
        // only closes the footer after one second, so no further page is loaded.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A 0 ms postDelayed still defers the reload to a later turn of the current
                // thread's message queue instead of running it inside the listener call.
                new Handler().postDelayed(() -> reloadTasks(), 0);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(() -> finishFreshAndLoad(), 1000);
            }

            private void reloadTasks() {
                loadTasks(clientId, designeeId, index,pageSize, taskDateTime);
            }

            private void finishFreshAndLoad() {
                springView.onFinishFreshAndLoad();
            }
        });

        springView.setHeader(new AliHeader(context, true));
        springView.setFooter(new AliFooter(context, false));

    }

    //endRegion

    //onCreate()--setListeners()
    private void onBackClicked(View view) {
        finish();
    }

    //onCreate()--setListeners()
    private void onNewMissionClicked(View view) {

        // Any exception from showing the dialog is logged under the tag and swallowed, so a failed
        // show does not crash the activity.
        try {

            //如果dialog沒有在顯示就顯示dialog
            if (CommonHelper.isDialogNotShowing(taskDialog)) {
                // Guarded by CommonHelper.isDialogNotShowing, so a tap while the same dialog
                // instance is already up does not call show again.
                taskDialog.show(getSupportFragmentManager(), "dialog");
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyTaskSenderList", "FamilyMissionSenderList: ", e);
        }

    }

    /**
     * Runs after initViews so both views exist: the back arrow finishes the activity, and the
     * footer opens the task dialog.
     */
    private void setListeners() {
        ivBack.setOnClickListener(view -> onBackClicked(view));
        tvItemFooterNewMission.setOnClickListener(view -> onNewMissionClicked(view));
    }

    //region Lifecycle區域
    @Override
    public void onCancelled(TaskDialogFragment dialog) {
    }

    /**
     * Results from screens opened by the dialog come back to this activity and are handed to the
     * same taskDialog instance; any result other than RESULT_OK is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // Request 102 forwards only when the data carries a "MEDIA_FILES" list; null data is
            // logged verbosely instead.
            case 102:
                if (data != null) {
                    if (data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                        taskDialog.onPhotosSelected(data, this);
                    }
                } else {
                    new CommonHelper().logMessage("===FamilyTaskSenderList", "onActivityResult data is null", Log.VERBOSE);
                }
                break;
            // Requests 103 and 104 need a serializable extra under the sent-history or survey tag.
            // Without it, or with null data, nothing is forwarded.
            case 103: {
                if (data != null) {
                    if (data.getSerializableExtra(waCareCore.getExtraTagModel().getTaskSentHistoryModelTag()) != null) {
                        taskDialog.onSentHistoryResult(data, FamilyMissionSenderList.this);
                    }
                }

            }
            break;
            case 104:
                if (data != null) {
                    if (data.getSerializableExtra(waCareCore.getExtraTagModel().getTaskSearchSurveyTag()) != null) {
                        new CommonHelper().logMessage("===FamilyTaskSenderList", "getSurveySelectResult", Log.VERBOSE);
                        taskDialog.onSurveySelected(data, FamilyMissionSenderList.this);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting the application context to WaCareCore must come first, since every later step
        // reads tags, preferences or screen info from it.
        waCareCore = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean openScreenshot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), Boolean.FALSE);
        // When the stored preference is true, FLAG_SECURE blocks screenshots of this window; a
        // missing preference defaults to false.
        if (openScreenshot) {
            //防螢幕截圖
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_mission_sender_detail);

        // Order matters: the layout must be set before initViews looks up views, initViews must
        // run before initData writes to them, and setListeners comes last.
        initViews();
        initData();
        setListeners();

    }

    /**
     * onResume：啟動時呼叫該方法
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first after onCreate and each return from another
        // screen, so the list, counts and percentage are fetched again each time.
        loadTasks(clientId, designeeId, index, pageSize,taskDateTime);
    }

    //endRegion

    //region Implement區域

    //TaskDialogListener(TaskDialogFragment)
    @Override
    public void onTaskSubmitted(TaskDialogFragment dialog, TaskPostInfoModel taskPostInfoModel, TaskGetInfoModel taskGetInfoModel) {
        // The dialog is cancelled before the null check, so it closes even when either model is
        // null and nothing is posted.
        dialog.getDialog().cancel();

        if (taskPostInfoModel != null && taskGetInfoModel != null) {
            sendTask(taskPostInfoModel, taskGetInfoModel);
        }

    }
    //endregion

}
