/*
 * Runs family-mission requests through the TaskRepository singleton and hands each server reply to
 * an ActivityLauncher as JSON. Every public method builds its own anonymous ApiObserver, then
 * starts the matching repository call with a final flag of false. Five of the observers give the
 * new subscription and the constructor's Context to NetworkUtil.showOfflineToastAndDispose.
 * Results reach the caller only through ActivityLauncher.openPage: a null first argument, the
 * reply serialized with a fresh Gson, and a number that differs per method. Failures in onError
 * never reach the launcher, so a failed call opens nothing.
 */
package app.family3;

import android.content.Context;

import app.callback.ActivityLauncher;

import app.family.task.TaskRepository;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class FamilyMissionApi {
    private WaCareCore waCareCore;
    /**
     * Read only by the onSubscribe handlers of getFollowedMissions, deleteFriend, postTourMission,
     * patchMissionFinished and updateTask, which pass it on to NetworkUtil.
     */
    private Context context;

    /**
     * Both values are stored as given. Nothing is called on them until a request method
     * subscribes.
     */
    public FamilyMissionApi(Context context, WaCareCore waCareCore) {
        this.context = context;
        this.waCareCore = waCareCore;
    }

    /**
     * Loads one page of a friend's tasks by passing friendId, pageNumber and pageSize unchanged to
     * loadTaskPage. The whole reply is forwarded with code 205, whatever its status code.
     */
    public void getFollowedMissions(ActivityLauncher activityLauncher, String friendId, int pageNumber, int pageSize) {
        new StringBuilder().append("apiGetFollowedMission assignmentId:").append(friendId);
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Runs when the repository subscribes, before any result arrives. The disposable
                // goes to NetworkUtil together with the stored context.
                NetworkUtil networkUtil=new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                try {
                    new StringBuilder().append("apiGetFollowedMission onNext: ").append(new Gson().toJson(networkApiResult));
                    // The full HttpResult, status and message included, is serialized, not just
                    // its payload. The try block means an exception from Gson or openPage does not
                    // reach onError.
                    activityLauncher.openPage(null, new Gson().toJson(networkApiResult), 205);
                } catch (Exception e) {
                    new StringBuilder().append("onError: ").append(e.getMessage());
                }
            }

            // Only a local string is built here, so the launcher is never told about the failure.
            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // The trailing false is passed by every call in this class, while MissionRequests passes
        // true for several of the same loaders.
        TaskRepository.getInstance().loadTaskPage(observer, friendId, pageNumber, pageSize, false);
    }

    /**
     * Sends missionId to loadTaskHistory. It opens a page with code 201 only when the reply's
     * status code is positive.
     */
    public void rejectMission(ActivityLauncher activityLauncher, String missionId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            // Unlike most methods here, this observer does no offline check and keeps no reference
            // to the subscription.
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                // A status of zero or below is dropped silently. For example, a status of -1 opens
                // no page and calls no other callback.
                if(networkApiResult.getStatusCode()>0){
                    try {
                        activityLauncher.openPage(null, new Gson().toJson(networkApiResult), 201);
                    } catch (Exception e) {
                        new StringBuilder().append("onError: ").append(e.getMessage().toString());
                    }           }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskHistory(observer, missionId,false);
    }

    /**
     * Sends missionId to loadTaskStatus and uses the same positive-status gate as rejectMission,
     * but with code 200.
     */
    public void acceptFriend(ActivityLauncher activityLauncher, String missionId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                if(networkApiResult.getStatusCode()>0){
                    try {
                        activityLauncher.openPage(null, new Gson().toJson(networkApiResult), 200);
                    } catch (Exception e) {
                        new StringBuilder().append("onError: ").append(e.getMessage().toString());
                    }                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskStatus(observer, missionId,false);
    }

    /**
     * Sends friendId to loadUserTasks. Every reply is forwarded with code 203, without checking
     * its status.
     */
    public void deleteFriend(ActivityLauncher activityLauncher, String friendId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                NetworkUtil networkUtil=new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                try {
                    activityLauncher.openPage(null, new Gson().toJson(networkApiResult), 203);
                } catch (Exception e) {
                    new StringBuilder().append("onError: ").append(e.getMessage().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: 刪除好友").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadUserTasks(observer, friendId,false);
    }

    /**
     * Takes no launcher, so the caller gets no result. The observer's branches only build local
     * strings, and the request is effectively fire-and-forget.
     */
    public void postTourMission(String missionID, String friendId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                NetworkUtil networkUtil=new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult networkApiResult) {
                if(networkApiResult.getStatusCode()>0){
                    new StringBuilder().append("API_POST_MISSION_TOUR: ").append(" Success").append(networkApiResult);

                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("apiPostTourMission onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // The mission id comes before the friend id here, which is the reverse of this method's
        // parameter order.
        TaskRepository.getInstance().loadTaskDetails(observer, missionID, friendId,false);
    }

    /**
     * Sends missionId to loadTaskSummary. This gate is stricter than rejectMission's: only a
     * status of exactly 1 opens the page (code 202), so a status of 2 is ignored here but would
     * pass there.
     */
    public void patchMissionFinished(ActivityLauncher activityLauncher, String missionId) {
        ApiObserver<HttpResult<JSONObject>> observer = new ApiObserver<HttpResult<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                NetworkUtil networkUtil=new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<JSONObject> networkApiResult) {
                if (networkApiResult.getStatusCode() == 1) {
                    try {
                        activityLauncher.openPage(null, new Gson().toJson(networkApiResult), 202);
                    } catch (Exception e) {
                        new StringBuilder().append("onError: ").append(e.getMessage().toString());
                    }
                } else {
                    new StringBuilder().append("onNext errorCode: ").append(networkApiResult.getStatusCode()).append("\t,errorMessage:")
                            .append(networkApiResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().loadTaskSummary(observer, missionId,false);
    }

    /**
     * Sends the edited task model to TaskRepository.updateTask. The reply, typed as a
     * TaskGetInfoModel result, is forwarded with code 204 whatever its status.
     */
    public void updateTask(ActivityLauncher activityLauncher, TaskPostInfoModel preUpdateTaskDetail, int position) {

        ApiObserver<HttpResult<TaskGetInfoModel>> observer = new ApiObserver<HttpResult<TaskGetInfoModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                NetworkUtil networkUtil=new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<TaskGetInfoModel> networkApiResult) {
                try {
                    new StringBuilder().append("onNext apiUpdateTask: ").append(new Gson().toJson(networkApiResult));
                    activityLauncher.openPage(null, new Gson().toJson(networkApiResult), 204);
                } catch (Exception e) {
                    new StringBuilder().append("onError: ").append(e.getMessage().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRepository.getInstance().updateTask(observer, preUpdateTaskDetail,false);
    }
}
