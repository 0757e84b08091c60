/*
 * Drives the family mission screen by issuing requests through MissionRequests and pushing the
 * results to a MissionView. The usual chain is loadUserTasks, then onFriendTimeZones, which stores
 * the user's time zone and calls loadTaskList. That sends the percentage and task-list requests,
 * answered in onFinishedPercentage and onTaskList. When the listed user is the signed-in client,
 * onTaskList defers display to loadBeginnerMissions, and onBeginnerFinishedList merges the
 * beginner tasks into taskList before showing it. The callbacks share taskList and percentage, so
 * the request methods must run before the callbacks that read them.
 */
package family.mission;

import android.content.Context;
import android.content.res.Resources;

import app.data.mission.BeginnerMissionDao;
import app.db.friend.FamilyFriendDao;
import app.family3.MissionRequests;
import app.family3.MissionUtils;
import app.sort.TaskFinishComparator;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.Optional;
import stream.ListStream;

import org.json.JSONObject;

/**
 * Implements the request-callback interface app.family3.MissionView while holding a
 * family.mission.MissionView for the screen; these are two different types that share a simple
 * name.
 */
public class MissionPresenter implements app.family3.MissionView {

    private Context context;
    private WaCareCore core;
    private FamilyFriendDao userSettings;
    private MissionView view;
    private String userId;
    private String familyId;
    /**
     * Assigned only in onTaskList; onBeginnerFinishedList then adds to this same list.
     */
    private ArrayList<TaskGetInfoModel> taskList;

    /**
     * Set by onFinishedPercentage and read later by updatePercentage.
     */
    private GetTaskPercentageModel percentage;

    public MissionPresenter(Context context, WaCareCore core, FamilyFriendDao userSettings, MissionView view
            , String userId, String familyId) {
        this.context = context;
        this.core = core;
        this.userSettings = userSettings;
        this.view = view;
        this.userId = userId;
        this.familyId = familyId;
    }

    @Override
    public void onApiError(Throwable exception, String logMessage) {
        this.view.onError(exception, logMessage);
    }

    public void acceptMission(TaskGetInfoModel thisTaskGetModel, int position) {
        // A null model or a blank task id sends no request.
        if (CommonHelper.isNotNull(thisTaskGetModel) && CommonHelper.isNotBlank(thisTaskGetModel.getTaskId())) {
            MissionRequests.acceptMission(this, thisTaskGetModel, position);
        }
    }

    @Override
    public void onBeginnerFinishedList(HttpResult<ArrayList<TaskGetInfoModel>> result) {
        ArrayList<TaskGetInfoModel> taskGetInfoModelList = result.getPayLoad();
        new StringBuilder().append("taskGetInfoModelList: ").append(new Gson().toJson(taskGetInfoModelList));

        // Each returned beginner task's finished flag and time are written to the local DAO before
        // the visible beginner tasks are read below.
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context);
        if (taskGetInfoModelList != null && !taskGetInfoModelList.isEmpty()) {
            for (TaskGetInfoModel taskGetInfo : taskGetInfoModelList) {
                beginnerMissionDao.updateFinished(taskGetInfo.getTaskId(), taskGetInfo.getIsFinish(), taskGetInfo.getTaskDateTime());
            }
        }
        // Beginner tasks are inserted at the front, but the sort that follows decides the final
        // order using TaskFinishComparator.
        taskList.addAll(0, MissionUtils.getVisibleTasks(context));
        Collections.sort(taskList, new TaskFinishComparator());
        new StringBuilder().append("getBeginnerMissionFinished: ").append(new Gson().toJson(taskList));
        view.showTaskList(taskList);
    }

    @Override
    public void onFriendTimeZones(HttpResult<PageModel<List<UserSettingModel>>> result) {
        // Only the first setting is used, and both its user id and time zone must be non-blank
        // before the time zone is stored through updateNickname and the task list is requested
        // with it.
        if (CommonHelper.isNotNull(result.getPayLoad()) && CommonHelper.isNotEmptyCollection(result.getPayLoad().getData()) && result.getPayLoad().getData().size() > 0) {
            UserSettingModel userSettingModel = ListStream.of(
                    result.getPayLoad().getData()).findFirst().orElse(new UserSettingModel());
            String tuid = Optional.ofNullable(userSettingModel).map(UserSettingModel::getUserId).orElse("");
            String taskTimeZone = Optional.ofNullable(userSettingModel).map(UserSettingModel::getTimeZone).orElse("");
            if (CommonHelper.isNotBlank(tuid) && CommonHelper.isNotBlank(taskTimeZone)) {
                userSettings.updateNickname(tuid, taskTimeZone);
                loadTaskList(taskTimeZone);
            }
        }
    }

    @Override
    public void onAcceptMission(HttpResult response, TaskGetInfoModel thisTaskGetModel, Integer position) {
        new CommonHelper().logMessage("===MissionPresenter", "apiAcceptMission result:" + new Gson().toJson(response), 2);
        new CommonHelper().logMessage("===MissionPresenter", "apiAcceptMission thisTaskGetModel:" + new Gson().toJson(thisTaskGetModel), 2);
        // A positive status code counts as success; a task still WAITING_NEW_TASK gets its title,
        // content and flags copied back from the Tmp fields before the view shows it at the same
        // position, with 0 as the earlier percentage.
        if (response.getStatusCode() > 0) {
            String content = Optional.ofNullable(thisTaskGetModel).map(TaskGetInfoModel::getTaskContent).orElse("");
            String thisTaskId = Optional.ofNullable(thisTaskGetModel).map(TaskGetInfoModel::getTaskId).orElse("");
            if (thisTaskGetModel.getTaskStatus().equals("WAITING_NEW_TASK")) {
                //把原本暫存的值都放回去
                thisTaskGetModel.setTaskTitle(thisTaskGetModel.getTaskTitleTmp());
                thisTaskGetModel.setTaskContent(thisTaskGetModel.getTaskContentTmp());
                thisTaskGetModel.setIsDuplicate(thisTaskGetModel.getIsDuplicateTmp());
                thisTaskGetModel.setPhotoRequired(thisTaskGetModel.isPhotoRequiredTmp());
                thisTaskGetModel.setFollowing(thisTaskGetModel.isFollowingTmp());
                thisTaskGetModel.setTaskPhotoList(thisTaskGetModel.getTaskPhotoListTmp());
            }

            view.showAcceptedTask(thisTaskGetModel, 0, position);
        }
    }

    @Override
    public void onPatchMissionFinished(HttpResult<JSONObject> result) {
        // Only status 1 is considered; no state or view changes follow from this callback.
        if (result.getStatusCode() == 1) {
            new StringBuilder().append("patchMissionFinished: ").append(new Gson().toJson(result));
        }
    }

    @Override
    public void onFinishedPercentage(HttpResult<GetTaskPercentageModel> result) {
        new StringBuilder().append("getPercentageFinished: ").append(new Gson().toJson(result));
        // Requires status 1 and a payload; the current percentage is computed by MissionUtils, and
        // the earlier percentage is passed as 0.
        if (result.getStatusCode() == 1 && CommonHelper.isNotNull(result.getPayLoad())) {
            percentage = Optional.ofNullable(result.getPayLoad()).orElse(new GetTaskPercentageModel());
            int currentFinishedPercentage = MissionUtils.calculateFinishedPercentage(percentage);
            new StringBuilder().append("recalculatePercentage: ").append(new Gson().toJson(percentage));
            view.showPercentage(percentage, 0, currentFinishedPercentage);
        }
    }

    public void finishTask(TaskGetInfoModel thisTaskGetModel, int position) {
        if (CommonHelper.isNotNull(thisTaskGetModel) && CommonHelper.isNotBlank(thisTaskGetModel.getTaskId())) {
            MissionRequests.acceptMission(this, thisTaskGetModel, position);
        }
    }

    public void loadBeginnerMissions() {
        Resources resources = context.getResources();
        // Joins the resource ids with commas and trims the trailing one, e.g. {"a","b"} gives
        // "a,b," and then "a,b".
        String[] beginnerTaskId = resources.getStringArray(R.array.familyMissionMain_textView_beginnerMissionID);
        String taskIdList = "";
        for (String aBeginnerTaskId : beginnerTaskId) {
            taskIdList += aBeginnerTaskId + ",";
        }
        taskIdList = taskIdList.substring(0, taskIdList.length() - 1);

        new StringBuilder().append("taskIdList: ").append(taskIdList);

        MissionRequests.getBeginnerFinishedMissions(this, userId, taskIdList);
    }

    public void loadUserTasks() {
        // Requests time zones for this one user only, so the callback's first entry is that user's
        // setting.
        if (!CommonHelper.isBlank(familyId) && !CommonHelper.isBlank(userId)) {
            List<String> idList = new ArrayList<>();
            idList.add(userId);

            MissionRequests.getFriendTimeZones(this, familyId, idList);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        view.onProgressDialog(disposable);
    }

    public void loadTaskList(String timeZone) {
        if (!CommonHelper.isBlank(familyId) && !CommonHelper.isBlank(userId)) {
            // The two requests are independent, so their callbacks may arrive in either order; the
            // task list asks for page 0 with size 50.
            MissionRequests.getFinishedPercentage(this, familyId, timeZone);
            MissionRequests.getTaskList(this, familyId, 0, 50, timeZone);
        }
    }

    @Override
    public void onTaskList(HttpResult<TaskListModel> result) {
        new StringBuilder().append("getTaskDesigneeListFinished: ").append(new Gson().toJson(result));
        // Status 1 with tasks, or -13 treated as an empty list, both reset taskList; for the
        // signed-in client, display waits for the beginner-mission callback. Any other status
        // leaves the view unchanged.
        if (result.getStatusCode() == 1
                && CommonHelper.isNotEmptyCollection(result.getPayLoad().getTaskListModel())) {
            taskList = Optional.ofNullable(result).map(HttpResult::getPayLoad).map(TaskListModel::getTaskListModel).orElse(new ArrayList<>());
            if (userId.equals(core.getClientModel().getClientID())) {
                loadBeginnerMissions();
                return;
            } else {
                Collections.sort(taskList, new TaskFinishComparator());
            }
            view.showTaskList(taskList);
        } else if (result.getStatusCode() == -13) {
            taskList = new ArrayList<>();
            if (userId.equals(core.getClientModel().getClientID())) {
                loadBeginnerMissions();
                return;
            }
            view.showTaskList(new ArrayList<>());
        }

    }

    public void loadTaskDetail(String taskId) {
        if (CommonHelper.isNotBlank(taskId)) {
            // Only sends patchMissionFinished; its callback makes no view changes.
            MissionRequests.patchMissionFinished(this, taskId);
        }
    }

    public void updatePercentage(int finishedNum, int unFinishedNum) {
        // The counts go to MissionUtils.countCheckedTaskProgress, then the before and current
        // values are read from percentage, each falling back to 0 while percentage is still null.
        MissionUtils.countCheckedTaskProgress(percentage
                , finishedNum, unFinishedNum);
        view.showPercentage(percentage
                , Optional.ofNullable(percentage).map(GetTaskPercentageModel::getBeforeFinishedPercentage).orElse(0)
                , Optional.ofNullable(percentage).map(GetTaskPercentageModel::getCurrentFinishedPercentage).orElse(0));
    }

    @Override
    public void onRejectMission(HttpResult response, TaskGetInfoModel thisTaskGetModel, Integer position) {
        // A positive status only tells the view which position was handled; no task data is
        // passed.
        if (response.getStatusCode() > 0) {
            view.showAcceptResult(position);
        }
    }

}
