/*
 * Wraps a task web API behind two Retrofit clients and gives screens one method per request, each
 * of which subscribes the caller's ApiObserver. Both clients use the same base URL, the host plus
 * a path taken from WaCareCore's API path model. They differ only in the boolean passed to
 * RetrofitFactory.buildRetrofit. Most public methods run the call on the io scheduler and deliver
 * results on io when their trailing boolean is true, or on the Android main thread when it is
 * false. Two methods zip a task-list request with a percentage request into one TaskListModel, and
 * loadFriendList saves each returned item as a beginner mission before the observer sees the
 * response.
 */
package app.family.task;

import android.content.Context;


import observer.ApiObserver;
import io.reactivex.Observable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.FamilyMissionMemoUpdateModel;
import com.selvedex.wacare.Family.Model.GetListOptionsModel;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;

import rxscheduler.MainThreadScheduler;
import schedulers.RxSchedulers;
import stream.ListStream;
import retrofit2.Retrofit;

import app.family3.FamilyUtil;

/**
 * The constructor is public, so code can build instances besides the shared one; each instance
 * builds its own pair of Retrofit clients.
 */
public class TaskRepository {
    private Retrofit retrofit;
    /**
     * Client built with buildRetrofit(..., false); every request method except
     * loadProgressSummary, loadProgressDetail and uploadFamilyInfo goes through it.
     */
    private TaskApi service;

    private Retrofit retrofitAlt;
    /**
     * Client built with buildRetrofit(..., true); only loadProgressSummary, loadProgressDetail and
     * uploadFamilyInfo use it.
     */
    private TaskApi serviceAlt;

    /**
     * Holder idiom: the JVM initializes this nested class, and so runs the constructor, once, on
     * the first getInstance call, even if several threads call it at the same time.
     */
    private static class SingletonHolder {
        private static final TaskRepository INSTANCE = new TaskRepository();
    }

    public static TaskRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads WaCareCore.getInstance() and its API path model, so the core must be set up with host
     * and path before the first getInstance call or first direct construction.
     */
    public TaskRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();

        WaCareCore waCareCore = WaCareCore.getInstance();
        retrofit = retrofitFactory.buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunApiNew(), false);
        service = retrofit.create(TaskApi.class);

        this.retrofitAlt = retrofitFactory.buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunApiNew(), true);
        this.serviceAlt = this.retrofitAlt.create(TaskApi.class);
    }

    /**
     * Emits a single TRUE so the work can be built inside flatMap, which passes it on as isFamily.
     * Note the argument order: caregiver goes before patientId here, and fetchTaskListByPeriodAlt
     * swaps them back when it calls the API. The doOnError hook runs before the observer's onError
     * gets a failure from either request or from the combine step. The last observeOn sets the
     * delivery thread: io when i is true, main thread otherwise.
     */
    public void loadTaskListWithPercentage(final ApiObserver apiObserver, final String patientId, final String caregiver, final int pageNode, final int pageSize, final String sort, boolean i) {
        Observable.just(Boolean.TRUE).subscribeOn(RxSchedulers.computation()).unsubscribeOn(RxSchedulers.io()).flatMap(isFamily -> this.fetchTaskListByPeriodAlt(caregiver, patientId, pageNode, pageSize, sort, isFamily)).doOnError(throwable -> this.logTaskError((Throwable) throwable)).doOnComplete(() -> this.onTaskEnd()).subscribeOn(RxSchedulers.io()).observeOn(i ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    private static void logTaskError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("doOnError: ");
        sb.append(throwable.getMessage());
    }

    private static void onTaskEnd() {
    }

    /**
     * Merges the two zipped responses; both HttpResults must be non-null since their status codes
     * are read right away. Trace: task code -13 and percentage code 2 pass, and the result holds
     * only the percentage model. Task code 0 and percentage code 5 throw an ApiException with
     * status 400 and message "errorCode1:0,errorCode2:5". The exception is thrown inside zip's
     * function, so it reaches the subscriber as onError.
     */
    private static TaskListModel combineTaskListAlt(HttpResult taskResult, HttpResult percentageResult) throws ApiException {
        boolean success;
        // A -13 status on the task list still counts as success; the list is then left unset
        if ((taskResult.getStatusCode() > 0 || taskResult.getStatusCode() == -13) && percentageResult.getStatusCode() > 0) {
            success = true;
        } else {
            success = false;
        }

        StringBuilder statusLog = new StringBuilder();
        statusLog.append("isStatusCodeSuccess: ");
        statusLog.append(success);
        if (!success) {
            throw new ApiException(new Status(400, "errorCode1:" + Integer.toString(taskResult.getStatusCode()) + ",errorCode2:" + percentageResult.getStatusCode()));
        } else {
            TaskListModel taskListModel = new TaskListModel();
            if (taskResult.getStatusCode() != -13) {
                // When the code is not -13, the task payload must be a TaskListModel, or the cast
                // throws ClassCastException, which also flows to onError.
                taskListModel.setTaskListModel(((TaskListModel)taskResult.getPayLoad()).getTaskListModel());
            }

            // The percentage payload must be a GetTaskPercentageModel; this field is set on every
            // success path, including the -13 case.
            taskListModel.setGetTaskPercentageModel((GetTaskPercentageModel)percentageResult.getPayLoad());
            StringBuilder modelLog = new StringBuilder();
            modelLog.append("taskListModel: ");
            modelLog.append(new Gson().toJson(taskListModel));
            return taskListModel;
        }
    }

    /**
     * zip subscribes to both requests on io and waits for one item from each before calling
     * combineTaskListAlt. If either request errors, the zipped stream errors and the other request
     * is disposed. The sort argument is passed to getSpecifiedFinishedPercentage as its third
     * parameter. The try/catch turns anything thrown while building the observables into an error
     * Observable, so the outer flatMap reports it rather than throwing.
     */
    private Observable fetchTaskListByPeriodAlt(String caregiver, String patientId, int pageNode, int pageSize, String sort, Boolean isFamily) {
        try {
            return Observable.zip(this.service.listDesigneeTasks(patientId, caregiver, pageNode, pageSize, sort).doOnError((Throwable throwable) -> {
               logFamilyError(throwable);
            }).observeOn(MainThreadScheduler.mainThread()).subscribeOn(RxSchedulers.io()).unsubscribeOn(RxSchedulers.io()), this.service.getSpecifiedFinishedPercentage(patientId, caregiver, sort).doOnError(throwable -> this.logFamilyErrorSecondary(throwable)).observeOn(MainThreadScheduler.mainThread()).subscribeOn(RxSchedulers.io()).unsubscribeOn(RxSchedulers.io()), (taskResult, percentageResult) -> combineTaskListAlt(taskResult, percentageResult));
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    private static void logFamilyError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("familyFriendList doOnError : ");
        sb.append(throwable.getMessage());
    }

    private static void logFamilyErrorSecondary(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("familyFriendList doOnError : ");
        sb.append(throwable.getMessage());
    }

    /**
     * Paged call on the alternate client; monthly affects only which scheduler delivers the
     * result.
     */
    public void loadProgressSummary(final ApiObserver apiObserver, String userId, int page, int pageSize, String startDate, boolean monthly) {
        this.serviceAlt.getDesigneeTaskSum(userId, page, pageSize, startDate).subscribeOn(RxSchedulers.io()).observeOn(monthly ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Same shape as loadProgressSummary but calls listDesigneeAllTasks on the alternate client.
     */
    public void loadProgressDetail(final ApiObserver apiObserver, String userId, int page, int pageSize, String startDate, boolean monthly) {
        this.serviceAlt.listDesigneeAllTasks(userId, page, pageSize, startDate).subscribeOn(RxSchedulers.io()).observeOn(monthly ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * request must be non-null because its getters are read before the call is made. The eleven
     * values go to listUserAssignments in this order, with getDistinct in the third slot, where
     * loadTaskFilter passes getIsToday.
     */
    public void loadFilteredTasks(final ApiObserver apiObserver, String userId, RequestFilterModel request, boolean flag) {
        this.service.listUserAssignments(userId, request.getFields(), request.getDistinct(), request.getAfter(), request.getBefore(), request.getSince(), request.getUntil(), request.getOrder(), request.getSort(), request.getPrevious(), request.getLimit()).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Sends taskId to the syncTasks endpoint; flag picks io or main-thread delivery, as in the
     * other one-shot calls below.
     */
    public void loadTaskById(final ApiObserver apiObserver, String taskId, boolean flag) {
        this.service.syncTasks(taskId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Calls createTour with userId first and taskId second, the reverse of this method's parameter
     * order.
     */
    public void loadTaskDetails(final ApiObserver apiObserver, String taskId, String userId, boolean flag) {
        this.service.createTour(userId, taskId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Sends taskId to the acceptTask endpoint.
     */
    public void loadTaskStatus(final ApiObserver apiObserver, String taskId, boolean flag) {
        this.service.acceptTask(taskId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Sends taskId to the rejectTask endpoint.
     */
    public void loadTaskHistory(final ApiObserver apiObserver, String taskId, boolean flag) {
        this.service.rejectTask(taskId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Posts taskInfo to createAssignment; updateTask below sends the same model type to
     * updateAssignment.
     */
    public void postTask(final ApiObserver apiObserver, TaskPostInfoModel taskInfo, boolean flag) {
        this.service.createAssignment(taskInfo).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    public void updateTask(final ApiObserver apiObserver, TaskPostInfoModel taskInfo, boolean flag) {
        this.service.updateAssignment(taskInfo).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Uses the alternate client to send the memo update model to updateDesignee.
     */
    public void uploadFamilyInfo(final ApiObserver apiObserver, FamilyMissionMemoUpdateModel updateData, boolean flag) {
        this.serviceAlt.updateDesignee(updateData).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Passes userId to the deleteTaskAssignment endpoint.
     */
    public void loadUserTasks(final ApiObserver apiObserver, String userId, boolean flag) {
        this.service.deleteTaskAssignment(userId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Passes userId to the finishTask endpoint.
     */
    public void loadTaskSummary(final ApiObserver apiObserver, String userId, boolean flag) {
        this.service.finishTask(userId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Calls isTourFinishedIds with userId and memberId in that order.
     */
    public void loadMemberTasks(final ApiObserver apiObserver, String userId, String memberId, boolean flag) {
        this.service.isTourFinishedIds(userId, memberId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * The map step comes before observeOn, so addBeginnerMissions runs on the io thread and local
     * saves happen off the main thread whatever flag is. The HttpResult reaches the observer
     * unchanged after the saves; an exception thrown while saving turns into onError.
     */
    public void loadFriendList(final ApiObserver apiObserver, String xAccessToken, final WaCareCore waCareCore, final Context context, List<String> familyInfo, boolean flag) {
        this.service.isTourFinishedList(xAccessToken, familyInfo).map(result -> addBeginnerMissions(waCareCore, context, result)).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Saves nothing unless CommonHelper reports the payload as a non-empty collection. Each
     * element must be a TaskGetInfoModel; the cast is checked only as forEach visits each element.
     */
    private static HttpResult addBeginnerMissions(WaCareCore wacarecore, Context context, HttpResult result) {
        if (CommonHelper.isNotEmptyCollection((Collection<?>)result.getPayLoad())) {
            ListStream.of((Iterable<TaskGetInfoModel>)result.getPayLoad()).forEach(model -> addBeginnerMission(wacarecore, context, model));
        }

        return result;
    }

    /**
     * Copies designee id, task id and finish flag from the response item into a new mission model,
     * then saves it through a new FamilyUtil built for this call.
     */
    private static void addBeginnerMission(WaCareCore waCareCore, Context context, TaskGetInfoModel user) {
        HomeBeginnerMissionModel item = new HomeBeginnerMissionModel();
        item.setDesigneeId(user.getDesigneeId());
        item.setTaskId(user.getTaskId());
        item.setIsFinish(user.getIsFinish());

        try {
            // updateTime is set only for a non-blank taskDateTime, converted by convertTimeZone
            // with the same pattern for input and output. When parsing throws, the stack trace is
            // printed and the mission is still saved, without updateTime.
            if (CommonHelper.isNotBlank(user.getTaskDateTime())) {
                item.setUpdateTime(waCareCore.convertTimeZone(user.getTaskDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        FamilyUtil FU = new FamilyUtil(context);
        FU.saveHomeBeginnerMission(context, item);
    }

    /**
     * Calls getSpecifiedFinishedPercentage with specificUserId, xAccessToken and patientId in that
     * order; fetchTaskListByPeriodAlt fills the same three slots with patientId, caregiver and
     * sort.
     */
    public void loadFamilyMembers(final ApiObserver apiObserver, String xAccessToken, String specificUserId, String patientId, boolean flag) {
        this.service.getSpecifiedFinishedPercentage(specificUserId, xAccessToken, patientId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Like loadFilteredTasks, but calls listTaskHistory and sends getIsToday where that method
     * sends getDistinct.
     */
    public void loadTaskFilter(final ApiObserver apiObserver, String userId, RequestFilterModel request, boolean flag) {
        this.service.listTaskHistory(userId, request.getFields(), request.getIsToday(), request.getAfter(), request.getBefore(), request.getSince(), request.getUntil(), request.getOrder(), request.getSort(), request.getPrevious(), request.getLimit()).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Calls getDesigneeFinishedPercentage with userId and familyId.
     */
    public void loadTaskCount(final ApiObserver apiObserver, String userId, String familyId, boolean flag) {
        this.service.getDesigneeFinishedPercentage(userId, familyId).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Paged call to listFollowedAssignments.
     */
    public void loadTaskPage(final ApiObserver apiObserver, String userId, int page, int pageSize, boolean flag) {
        this.service.listFollowedAssignments(userId, page, pageSize).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * request must be non-null; its fields, task type and limit go to listSystemTasks.
     */
    public void loadListOptions(final ApiObserver apiObserver, GetListOptionsModel request, boolean flag) {
        service.listSystemTasks(request.getFields(), request.getTaskType(), request.getLimit()).subscribeOn(RxSchedulers.io()).observeOn(flag ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Calls listAllDesigneeTasksByAssignment directly, with startDate in the fifth slot.
     * fetchTaskListByPeriod fills that slot with sort.
     */
    public void loadTasksPaged(final ApiObserver apiObserver, String userId, String patientId, int page, int pageSize, String startDate, boolean i) {
        this.service.listAllDesigneeTasksByAssignment(userId, patientId, page, pageSize, startDate).subscribeOn(RxSchedulers.io()).observeOn(i ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    /**
     * Same pipeline as loadTaskListWithPercentage, but it passes patientId first and goes through
     * fetchTaskListByPeriod, whose combine step does not accept the -13 task status.
     */
    public void loadTasksWithPercentage(final ApiObserver apiObserver, final String patientId, final String caregiver, final int pageNode, final int pageSize, final String sort, boolean i) {
        Observable.just(Boolean.TRUE).subscribeOn(RxSchedulers.computation()).unsubscribeOn(RxSchedulers.io()).flatMap(isFamily -> this.fetchTaskListByPeriod(patientId, caregiver, pageNode, pageSize, sort, isFamily)).doOnError(throwable -> this.logTaskLoadError((Throwable) throwable)).doOnComplete(() -> this.onTaskLoadComplete()).subscribeOn(RxSchedulers.io()).observeOn(i ? RxSchedulers.io() : MainThreadScheduler.mainThread()).unsubscribeOn(RxSchedulers.io()).subscribe(apiObserver);
    }

    private static void logTaskLoadError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("doOnError: ");
        sb.append(throwable.getMessage());
    }

    private static void onTaskLoadComplete() {
    }

    /**
     * Zips listAllDesigneeTasksByAssignment with getFinishedPercentage, both subscribed on io, and
     * merges the pair with combineTaskList. If either side fails, the zipped stream fails.
     * Build-time throws become an error Observable, as in fetchTaskListByPeriodAlt.
     */
    private Observable fetchTaskListByPeriod(String patientId, String caregiver, int pageNode, int pageSize, String sort, Boolean isFamily) {
        try {
            return Observable.zip(this.service.listAllDesigneeTasksByAssignment(patientId, caregiver, pageNode, pageSize, sort).doOnError((Throwable throwable) -> {
                logFriendListError(throwable);
            }).observeOn(MainThreadScheduler.mainThread()).subscribeOn(RxSchedulers.io()).unsubscribeOn(RxSchedulers.io()), this.service.getFinishedPercentage(patientId, caregiver).doOnError((Throwable throwable) -> {
                logFriendListErrorSecondary(throwable);
            }).observeOn(MainThreadScheduler.mainThread()).subscribeOn(RxSchedulers.io()).unsubscribeOn(RxSchedulers.io()), (taskResult, percentageResult) -> combineTaskList(taskResult, percentageResult));
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    /**
     * Stricter than combineTaskListAlt: both status codes must be above zero. Trace: task code 1
     * and percentage code -1 throw an ApiException with message "errorCode1:1,errorCode2:-1". Task
     * code -13 fails here too, and its code goes into errorCode1.
     */
    private static TaskListModel combineTaskList(HttpResult taskResult, HttpResult percentageResult) throws ApiException {
        boolean success = taskResult.getStatusCode() > 0 && percentageResult.getStatusCode() > 0;
        StringBuilder statusLog = new StringBuilder();
        statusLog.append("isStatusCodeSuccess: ");
        statusLog.append(success);
        if (!success) {
            throw new ApiException(new Status(400, "errorCode1:" + Integer.toString(taskResult.getStatusCode()) + ",errorCode2:" + percentageResult.getStatusCode()));
        } else {
            TaskListModel taskListModel = new TaskListModel();
            // On success the task payload must be a TaskListModel; only its inner list is copied
            // into the new result model, beside the percentage payload.
            taskListModel.setTaskListModel(((TaskListModel)taskResult.getPayLoad()).getTaskListModel());
            taskListModel.setGetTaskPercentageModel((GetTaskPercentageModel)percentageResult.getPayLoad());
            StringBuilder modelLog = new StringBuilder();
            modelLog.append("taskListModel: ");
            modelLog.append(new Gson().toJson(taskListModel));
            return taskListModel;
        }
    }

    private static void logFriendListErrorSecondary(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("familyFriendList doOnError : ");
        sb.append(throwable.getMessage());
    }

    private static void logFriendListError(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("familyFriendList doOnError : ");
        sb.append(throwable.getMessage());
    }
}
