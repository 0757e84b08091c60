/*
 * Static entry points that link one MissionView callback to one repository call each. Every
 * observer gives its subscription to view.addDisposable, so the view holds all pending requests.
 * It passes each reply to a typed on* callback unchanged, without checking status. Failures go to
 * view.onApiError along with a string naming the call. Most calls use TaskRepository.
 * getFriendTimeZones instead goes through UserInfoRepository.
 */
package app.family3;

import app.family.task.TaskRepository;

import api.UserInfoRepository;

import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MissionRequests {

    /**
     * Passes userId, the page numbers and the status filter unchanged to loadProgressDetail with
     * flag false. The view receives the raw result.
     */
    public static void getTaskList(MissionView view, String userId, int page, int sizeInPage, String status){

        ApiObserver<HttpResult<TaskListModel>> observer = new ApiObserver<HttpResult<TaskListModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The view holds the subscription, so it can cancel requests still in flight.
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult<TaskListModel> networkApiResult) {
                view.onTaskList(networkApiResult);
            }

            @Override
            public void onError(Throwable e) {
                // This tag string is the only thing that tells the view which request failed,
                // since all calls share onApiError.
                view.onApiError(e,"getTaskList");
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadProgressDetail(observer, userId, page, sizeInPage, status,false);
    }
    /**
     * Sends nowDate as given to loadTaskCount with flag true. The view gets the raw finished and
     * total counts.
     */
    public static void getFinishedPercentage(MissionView view, String userId, String nowDate) {
        ApiObserver<HttpResult<GetTaskPercentageModel>> observer = new ApiObserver<HttpResult<GetTaskPercentageModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult<GetTaskPercentageModel> networkApiResult) {
                view.onFinishedPercentage(networkApiResult);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e,"getFinishedPercentage");
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskCount(observer, userId, nowDate,true);
    }

    /**
     * Sends userId and nowDate to loadMemberTasks with flag true. The view gets the reply as a
     * list of task models.
     */
    public static void getBeginnerFinishedMissions(MissionView view, String userId, String nowDate) {

        ApiObserver<HttpResult<ArrayList<TaskGetInfoModel>>> observer = new ApiObserver<HttpResult<ArrayList<TaskGetInfoModel>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult<ArrayList<TaskGetInfoModel>> networkApiResult) {
                view.onBeginnerFinishedList(networkApiResult);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e, "apiGetBeginnerMissionFinishedList");
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadMemberTasks(observer, userId, nowDate,true);
    }


    /**
     * The only call here that goes through UserInfoRepository. It passes the whole friendIds list,
     * and the reply is a paged list of user settings.
     */
    public static void getFriendTimeZones(MissionView view, String userId, List<String> friendIds){
        ApiObserver<HttpResult<PageModel<List<UserSettingModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<UserSettingModel>>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<UserSettingModel>>> networkApiResult) {
                view.onFriendTimeZones(networkApiResult);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e,"getFriendTimeZone");
            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().updateFamilyMembers(observer, userId, friendIds, true);
    }

    /**
     * taskGetInfoModel must be non-null, because getTaskId is called on it before the request
     * starts. The same model and position are handed back with the reply.
     */
    public static void acceptMission(MissionView view, TaskGetInfoModel taskGetInfoModel, int position) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                // The position is echoed back unchanged, so the view can match the reply to the
                // list row that started it.
                view.onAcceptMission(networkApiResult,taskGetInfoModel,position);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e,"apiAcceptMission");
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskStatus(observer, taskGetInfoModel.getTaskId(),true);
    }

    /**
     * Mirrors acceptMission, but uses loadTaskHistory and reports through onRejectMission with the
     * same echoed model and position.
     */
    public static void rejectMission(MissionView view, TaskGetInfoModel taskGetInfoModel, int position) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                view.onRejectMission(networkApiResult, taskGetInfoModel, position);
            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e,"apiRejectMission");
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskHistory(observer, taskGetInfoModel.getTaskId(),true);
    }

    /**
     * Unlike FamilyMissionApi.patchMissionFinished, this does no status filtering. The view
     * receives every reply, including ones whose status is not 1.
     */
    public static void patchMissionFinished(MissionView view, String missionId) {
        ApiObserver<HttpResult<JSONObject>> observer = new ApiObserver<HttpResult<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ;view.addDisposable(disposable);
            }

            @Override
            public void onNext(HttpResult<JSONObject> networkApiResult) {
                view.onPatchMissionFinished(networkApiResult);

            }

            @Override
            public void onError(Throwable e) {
                view.onApiError(e,"apiPatchMissionFinished");
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskSummary(observer, missionId, false);

    }


}
