/*
 * Shows one user's task list for a single day, either the signed-in user's own or a family
 * member's named in the launching intent, and hands task actions to a MissionPresenter. onCreate
 * resolves the current user, the day and the user id, builds the presenter, titles the screen,
 * shows the add button only for today and starts the list empty. Each onResume then works out
 * which day to request, shifting it into the family member's time zone when one is stored, and
 * asks the presenter to load. Presenter callbacks that change views post that work with
 * runOnUiThread, while the others route straight back into the presenter. Permission results for
 * request codes 4 and 6 open location-based screens or the app settings, and activity results 102
 * to 104 go to the send-task dialog.
 */
package com.selvedex.wacare.Family.MissionClass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.MissionAdapter;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Airpollution;
import com.selvedex.wacare.Family.Location.FamilyLocation;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SpringView.widget.SpringView;

import app.dialog.TaskDialogFragment;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import family.mission.MissionPresenter;
import family.mission.MissionView;

import util.Optional;

import app.net.NetworkUtil;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.family3.MissionUtils;
import app.family3.MissionViewUtil;
import app.family3.SpaceItemDecoration;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

public class MissionActivity extends AppInjectBaseActivity implements MissionView, EasyPermissions.PermissionCallbacks {
    /**
     * Set through MissionActivityInjector. familyRepository and locationModel must be in place
     * before onCreate reaches initCurrentUser and initIntentData, which dereference them.
     */
    protected FamilyFriendDao locationModel;
    protected UserInfoDao familyRepository;
    protected DeviceDao taskModel;

    /**
     * onCreate overwrites this with the application context cast to WaCareCore, so that value is
     * the one the rest of the activity uses.
     */
    protected WaCareCore waCareCore;

    @BindView(R.id.iv_missionAdd)
    AppCompatImageView ivMissionAdd;
    @BindView(R.id.tv_missionTitle)
    AppCompatTextView tvMissionTitle;
    @BindView(R.id.tv_missionHint)
    AppCompatTextView tvMissionHint;
    @BindView(R.id.pb_missionTask)
    ProgressBar pbMissionTask;
    @BindView(R.id.tv_missionProgress)
    AppCompatTextView tvMissionProgress;
    @BindView(R.id.rv_missionList)
    RecyclerView rvMissionList;
    @BindView(R.id.sv_mission)
    SpringView svMission;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * The signed-in user from familyRepository; its uid becomes currentUid and is the default for
     * userId.
     */
    private UserInfoSQLiteModel currentUser;

    /**
     * userId is whose tasks are shown and currentUid is the signed-in user; when they differ,
     * checkTaskDateAndLoad moves the day into the other user's time zone.
     */
    private String userId;
    private String currentUid;
    /**
     * The day to load, in yyyy-MM-dd'T'HH:mm:ss form. It is set in initIntentData and rewritten by
     * checkTaskDateAndLoad when another user's tasks are shown.
     */
    private String taskDateTime;
    private MissionAdapter missionAdapter;
    private MissionPresenter presenter;
    private Context context;
    /**
     * Created in onCreate; onActivityResult hands photo, sent-history and survey results to it.
     */
    private TaskDialogFragment sendTaskDialog;

    /**
     * context must be set before initIntentData passes it to MissionPresenter. onProgressDialog
     * returns early while context is still null.
     */
    private void initCurrentUser() {
        context = MissionActivity.this;
        currentUser = familyRepository.getUserInfo();
    }


    //================================================================================================
    private void initIntentData() {
        Intent intent = getIntent();

        // Without a task-date extra, the day falls back to the start of today as given by
        // getTodayTimeZone.
        taskDateTime = Optional.ofNullable(intent.getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag()))
            .orElse(waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime());

        // Without a user-id extra, the activity shows the signed-in user's own tasks.
        userId = Optional.ofNullable(intent.getStringExtra(waCareCore.getExtraTagModel().getUserId()))
            .orElse(currentUser.getUid());

        currentUid = currentUser.getUid();

        // Built only after currentUid and userId are both resolved, since the presenter takes them
        // as constructor arguments.
        presenter = new MissionPresenter(context, waCareCore, locationModel, MissionActivity.this, currentUid, userId);

        new StringBuilder().append("getIntentData userId: ").append(userId);
        new StringBuilder().append("getIntentData taskDateTime: ").append(taskDateTime);
    }

    private void checkTaskDateAndLoad() {
        String date = WaCareCore.convertDateFormat(taskDateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        // Only for another user's tasks is the time replaced and shifted to that user's zone. For
        // the signed-in user, the stored taskDateTime is loaded unchanged.
        if (!userId.equals(currentUser.getUid())) {
            // get share user zone time
            Calendar calendar = Calendar.getInstance();
            // Keeps the day and appends the device's current time, each part zero-padded. At
            // 9:05:07 local time the value ends in T09:05:07.
            taskDateTime = date +
                "T" +
                String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY)) +
                ":" +
                String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE)) +
                ":" +
                String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.SECOND));

            // A missing friend record or a missing zone both give null here, which the blank check
            // below treats alike.
            String timeZone = Optional.ofNullable(locationModel.findById(userId))
                .map(FamilyFriend::getTimeZone)
                .orElse(null);

            new StringBuilder().append("initView getFamilyModelByUid: ").append(new Gson().toJson(locationModel.findById(userId)));
            new StringBuilder().append("initView timeZone: ").append(timeZone);


            // Without a time zone the day cannot be shifted, so loadUserTasks is called instead of
            // loadTaskList and the method returns.
            if (CommonHelper.isBlank(timeZone)) {
                presenter.loadUserTasks();
                return;
            }

            // The friend's local day is taken from the current moment. That day's T00:00:00 is
            // then passed through convertDateZone with the same zone to become the requested
            // taskDateTime. Because the field stays rewritten, the next onResume starts from this
            // value.
            date = waCareCore.convertDateZone(taskDateTime, timeZone,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

            taskDateTime = waCareCore.convertDateZone(date + "T00:00:00", timeZone,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss");

            new StringBuilder().append("initView not equal taskDateTime: ").append(taskDateTime);
        } else {
            new StringBuilder().append("initView taskDateTime: ").append(taskDateTime);
        }
        presenter.loadTaskList(taskDateTime);
    }

    private void initSendTaskDialog() {
        // Built with the current userId and currentUid, the send and cancel labels, and the orange
        // colour for both buttons.
        sendTaskDialog = TaskDialogFragment.newInstance("sendTask", 0, 0, 0,
            getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionSend),
            getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionCancel),
            R.color.waCareOrange, R.color.waCareOrange, userId, currentUid, false);
    }

    /**
     * Does nothing while rvMissionList is null, as it is after the view binding has been cleared.
     */
    private void setupMissionList(ArrayList<TaskGetInfoModel> mission) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        if (CommonHelper.isNotNull(rvMissionList)) {
            missionAdapter = null;
            // The adapter captures taskDateTime as it stands at this moment, together with the
            // beginner mission URLs from MissionUtils.
            missionAdapter = new MissionAdapter(mission, context, taskDateTime,
                MissionActivity.this, waCareCore, locationModel, MissionUtils.getBeginnerMissionUrls(context));
            rvMissionList.setAdapter(missionAdapter);
            rvMissionList.setLayoutManager(mLayoutManager);
            rvMissionList.addItemDecoration(new SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0));

        }
    }

    private void initTitleAndAddButton() {
        String date = WaCareCore.convertDateFormat(taskDateTime, "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd");
        CommonHelper.setTextAsync(tvMissionTitle, getString(R.string.familyMissionMain_textView_missionTitle, date));

        // The add button appears only when waCareCore.isToday accepts taskDateTime. Otherwise it
        // is GONE and takes no layout space.
        boolean today = waCareCore.isToday(taskDateTime);

        int visibility = today ? View.VISIBLE : View.GONE;

        CommonHelper.setVisibilitySafe(ivMissionAdd, visibility);

        // Starting with an empty adapter lets onTaskListLoaded swap the missions in place instead
        // of building a new list.
        setupMissionList(new ArrayList<>());
    }

    /**
     * If the list was never set up, the update is dropped.
     */
    private void updateTaskItem(TaskGetInfoModel mission, Integer sendMissionTag) {
        if (CommonHelper.isNotNull(missionAdapter)) {
            missionAdapter.updateStatusAndMoveToTop(mission, 0, sendMissionTag);
        }
    }

    private void hideLoading() {
        CommonHelper.setVisibleFlag(pbLoading, false);
    }

    private void showProgressDialog(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    private void removeTaskAt(int index) {
        if (CommonHelper.isNotNull(missionAdapter)) {
            missionAdapter.removeAt(index);
        }
    }

    private void scrollListToTop() {
        if (CommonHelper.isNotNull(rvMissionList)) {
            rvMissionList.scrollToPosition(0);
        }
    }

    private void updateTaskProgress(int status, GetTaskPercentageModel data, int allTaskSum) {
        // Both counts default to 0 when data is null, so the hint still renders. The progress
        // animation uses the separate allTaskSum argument, not the one inside data.
        MissionViewUtil.setMissionHintText(tvMissionHint, status,
            Optional.ofNullable(data).map(GetTaskPercentageModel::getWaitingTaskSum).orElse(0),
            Optional.ofNullable(data).map(GetTaskPercentageModel::getAllTaskSum).orElse(0),
            1);

        MissionViewUtil.animateProgressText(allTaskSum, status, tvMissionProgress, pbMissionTask);
    }

    /**
     * Reached on the UI thread through showTaskList. It replaces the adapter's missions when an
     * adapter exists and otherwise builds the list.
     */
    private void onTaskListLoaded(ArrayList<TaskGetInfoModel> mission) {
        if (CommonHelper.isNotNull(missionAdapter)) {
            missionAdapter.setMissions(mission);
        } else {
            setupMissionList(mission);
        }

        // onLoadingHidden posts hideLoading with runOnUiThread, which runs it at once because this
        // code is already on the UI thread.
        onLoadingHidden();
        if (CommonHelper.isNotNull(svMission)) {
            svMission.onFinishFreshAndLoad();
        }
    }

    //================================================================================================
    @Override
    public void onError(Throwable T, String message) {
        // Errors are only logged at INFO; the screen shows nothing.
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===" + MissionActivity.class.getSimpleName(), message + " onError: " + T, Log.INFO);
    }

    @Override
    public void showMission(TaskGetInfoModel mission, int missionPosition) {
        // The activity does no work here and calls the presenter on whichever thread reported the
        // mission.
        presenter.acceptMission(mission, missionPosition);
    }

    @Override
    public void showAcceptResult(int missionPosition) {
        // Removes the accepted task's row on the UI thread.
        runOnUiThread(() -> removeTaskAt(missionPosition));
    }

    @Override
    public void showEmpty() {
        runOnUiThread(this::scrollListToTop);
    }

    @Override
    public void onLoadingHidden() {
        runOnUiThread(this::hideLoading);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions can report a grant while other permissions in the same request were
        // denied, so each case re-checks everything it needs before acting.
        switch (requestCode) {
            case 6:
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return;
                }
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                Intent intent;
                // With GPS off, a toast is shown and the system location settings open instead of
                // the target screen.
                if (!enabled) {
                    Toast.makeText(this, getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClass(MissionActivity.this, Airpollution.class);
                }
                startActivity(intent);
                break;
            // Code 4 needs both storage and fine-location permission, then follows the same GPS
            // check as code 6 but opens FamilyLocation.
            case 4:
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return;
                }
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Intent polluntionIntent;
                if (!isGpsEnabled) {
                    Toast.makeText(this, getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                    polluntionIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                } else {
                    polluntionIntent = new Intent();
                    // The UserInfoModel passed to FamilyLocation describes the signed-in client
                    // from waCareCore's client model and travels under the user-info extra tag.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.setUserId(waCareCore.getClientModel().getClientID());
                    userInfoModel.setUserNickName(waCareCore.getClientModel().getClientName());
                    userInfoModel.setUserPicUri(waCareCore.getClientModel().getUserPicUri());
                    polluntionIntent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                    polluntionIntent.setClass(MissionActivity.this, FamilyLocation.class);
                }

                startActivity(polluntionIntent);
                break;

        }
    }

    @Override
    public void onProgressDialog(Disposable disposable) {
        // context is null until initCurrentUser runs in onCreate, so an earlier call is ignored.
        if (CommonHelper.isNull(context)) {
            return;
        }
        runOnUiThread(() -> showProgressDialog(disposable));
    }

    @Override
    public void showTaskList(ArrayList<TaskGetInfoModel> mission) {
        runOnUiThread(() -> onTaskListLoaded(mission));
    }

    @Override
    public void showError(String message) {
        // Passes the message to presenter.loadTaskDetail; nothing is displayed here.
        presenter.loadTaskDetail(message);
    }

    @Override
    public void showTaskStatus(int position, TaskGetInfoModel mission, int missionPosition) {
        // Finishes the task, then updates the percentage with a second argument of 1 for the given
        // position; showProgress uses 2 instead.
        presenter.finishTask(mission, missionPosition);
        presenter.updatePercentage(position, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
                if (data == null) {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("===" + MissionActivity.class.getSimpleName(), "onActivityResult data is null", Log.VERBOSE);
                    break;
                }
                // Picked media arrive as a Uri list under MEDIA_FILES. The dialog receives the
                // whole intent only when that list is present.
                List<Uri> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");

                if (mediaFiles != null) {
                    sendTaskDialog.onPhotosSelected(data, context);
                }
                break;
            case 103:
                if (data == null) {
                    break;
                }
                // Only an intent that carries the sent-history extra is handed to the dialog.
                if (data.getSerializableExtra(waCareCore.getExtraTagModel().getTaskSentHistoryModelTag()) != null) {
                    sendTaskDialog.onSentHistoryResult(data, context);
                }
                break;
            case 104:
                if (data == null) {
                    break;
                }

                // Only an intent that carries the survey extra is logged and handed to the dialog.
                if (data.getSerializableExtra(waCareCore.getExtraTagModel().getTaskSearchSurveyTag()) != null) {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage("===" + MissionActivity.class.getSimpleName(), "getSurveySelectResult", Log.VERBOSE);

                    sendTaskDialog.onSurveySelected(data, context);
                }
                break;
        }
    }

    @OnClick(R.id.iv_missionBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_missionBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();


        SharedPreferences preferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreen = preferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        //判斷隱私權設定頁面禁止截圖
        if (isOpenScreen) {
            // FLAG_SECURE also hides the window contents in the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_mission);
        // ButterKnife.bind fills the @BindView fields, so it must follow setContentView and come
        // before initTitleAndAddButton touches those views.
        ButterKnife.bind(this);
        // Order matters: the user must be known before the intent defaults use its uid, and userId
        // must be set before the dialog is built with it.
        initCurrentUser();
        initIntentData();
        initTitleAndAddButton();
        initSendTaskDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start, so returning to the screen reloads the
        // day's tasks.
        checkTaskDateAndLoad();
    }

    @Override
    public void showPercentage(GetTaskPercentageModel data, int allTaskSum, int status) {
        runOnUiThread(() -> updateTaskProgress(status, data, allTaskSum)
        );
    }

    @Override
    public void showAcceptedTask(TaskGetInfoModel mission, int missionPosition, Integer sendMissionTag) {
        runOnUiThread(() -> updateTaskItem(mission, sendMissionTag));
    }

    @Override
    public void showProgress(int status) {
        // Asks the presenter to recompute the percentage with a second argument of 2.
        presenter.updatePercentage(status, 2);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 6:
                // Only a permanent denial opens the AppSettingsDialog that leads to the app's
                // system settings; an ordinary denial returns quietly.
                if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    return;
                }

                new AppSettingsDialog.Builder(MissionActivity.this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                    .build().show();

                break;
            // Same flow as code 6, but with the permission-message rationale text.
            case 4:
                if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    return;
                }

                new AppSettingsDialog.Builder(MissionActivity.this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_permissionMessage)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                    .build().show();

                break;
        }
    }
}
