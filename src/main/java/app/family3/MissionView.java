/*
 * Callbacks that MissionRequests invokes with raw HttpResult replies. Accept and reject also
 * receive the task model and list position they were started with. Errors arrive through
 * onApiError, which comes from BaseView.
 */
package app.family3;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface MissionView extends BaseView {
    void onRejectMission(HttpResult body, TaskGetInfoModel taskGetInfoModel, Integer position) ;
    void onAcceptMission(HttpResult body, TaskGetInfoModel taskGetInfoModel, Integer position) ;
    void onPatchMissionFinished(HttpResult<JSONObject> body);
    void onFinishedPercentage(HttpResult<GetTaskPercentageModel> body);
     void onBeginnerFinishedList(HttpResult<ArrayList<TaskGetInfoModel>> body);
     void onFriendTimeZones(HttpResult<PageModel<List<UserSettingModel>>> networkApiResult);
     void onTaskList(HttpResult<TaskListModel> body);

    /**
     * Receives the subscription of every request MissionRequests starts, so the implementer owns
     * their lifetime.
     */
    void addDisposable(Disposable disposable);
}
