/*
 * Wraps family, sharing and health-data requests for the screens. Each public method builds an
 * anonymous ApiObserver and hands it to a getInstance() service or repository, so results arrive
 * later through that observer's callbacks instead of as return values. Most successful responses
 * are serialized with Gson and passed to ActivityLauncher.openPage with a fixed request code.
 * Health readings go to a HeartRateView and sharing data to a ShareSettingListener, and
 * getVisibleStatus can chain into getShareSettings. Some callbacks also bring the local friend
 * table in line through the shared FamilyFriendDao. The intraday and daily-level methods first
 * turn a date into a whole-day window reformatted through WaCareCore.
 */
package app.family3;

import android.app.Activity;
import android.content.Context;

import app.callback.ActivityLauncher;
import app.callback.HeartRateView;

import app.family.task.TaskRepository;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit;
import com.selvedex.wacare.Family.Model.ChangeNicknameModel;
import com.selvedex.wacare.Family.Model.GroupInviteModel;
import com.selvedex.wacare.Family.Model.GroupListModel;
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.ThirdPartyInviteFriendModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.Model.FamilyMissionMemoUpdateModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.family.ShareSettingListener;

import app.api2.FamilyService;

import torvizo.TorviZoRepository;

import tai.TaiService;

public class FamilyApi {
    /**
     * Used for the NetworkUtil subscription handling and to look up the friend database.
     */
    private Context context;
    /**
     * Supplies the signed-in client ID sent with many requests, the date helpers, and the response
     * column name read by updateConcern.
     */
    private WaCareCore core;
    /**
     * Local friend table. It is updated only inside success callbacks (deleteById,
     * updateEmergencyFlag, updateName), after the server call has returned a value.
     */
    private FamilyFriendDao friendDao;

    public FamilyApi(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
        // The DAO is fetched once here and reused by every callback of this instance.
        this.friendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
    }

    public void deleteFriend(Activity activity, ActivityLauncher launcher, String friendId) {
        // onNext does not check the status code. Any delivered value deletes the local row and
        // then opens the page with request code 373.
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                new StringBuilder().append("刪除好友: ").append(new Gson().toJson(value));
                try{
                    // The row is deleted before the page opens. If the delete throws, the page is
                    // not opened and the exception is only printed.
                    friendDao.deleteById(friendId);
                    launcher.openPage(activity, new Gson().toJson(value), 373);
                }catch (Exception ex){
                    ex.printStackTrace();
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
        // friendId is sent to FamilyService.deleteFamily with a false flag.
        FamilyService.getInstance().deleteFamily(observer, friendId, false);
    }

    public void getFriendDetail(ActivityLauncher launcher, String friendId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                try{
                    // A null first argument is passed to openPage here. Only deleteFriend supplies
                    // an Activity.
                    launcher.openPage(null, new Gson().toJson(value), 363);
                }catch (Exception ex){
                    new StringBuilder().append("onError: ").append(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // friendId is sent to FamilyService.getUserInfo, and the reply opens request code 363.
        FamilyService.getInstance().getUserInfo(observer, friendId, false);
    }

    public void getFriendList(ActivityLauncher launcher) {
        ApiObserver<HttpResult<PageModel<List<FamilyFriend>>>> observer = new ApiObserver<HttpResult<PageModel<List<FamilyFriend>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<FamilyFriend>>> value) {
                try{
                    new StringBuilder().append("取得親友列表: ").append(new Gson().toJson(value));
                    // Request code 360 is also used by getGroupUserInfo.
                    launcher.openPage(null,  new Gson().toJson(value), 360);
                }catch (Exception ex){
                    new StringBuilder().append("onError: ").append(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: 取得親友列表").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        // The request carries only the signed-in client ID from core, plus the core itself.
        FamilyService.getInstance().setFamilyFriendVisible(observer, core.getClientModel().getClientID(), false, core, false);
    }

    public void recommendFriendToGroup(ActivityLauncher launcher, String groupId, String clientId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                new StringBuilder().append("推薦好友至群組: ").append(new Gson().toJson(value));
                // No status check or try/catch here. An exception from openPage propagates out of
                // onNext.
                launcher.openPage(null, new Gson().toJson(value), 374);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Sends the group, the signed-in client ID and the target clientId, in that order.
        FamilyService.getInstance().getFamilyInviteDetail(observer, groupId, core.getClientModel().getClientID(), clientId, false);
    }

    public void getPatchHealthStatus(Activity activity, String clientId){
        ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>> observer = new ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<PatchHealthStatusModel>> value) {
                // The payload is handed over only when statusCode > 0 and the payload is non-null.
                // Otherwise the screen gets no callback.
                if (value.getStatusCode() > 0 && value.getPayLoad() != null){
                    ((FamilyInputInfoPersonalInformationEdit) activity).onHealthStatusLoaded(value.getPayLoad());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: 取得病史列表").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().fetchHealthContacts(observer, context, core, clientId, false);
    }

    public void getHeartRateIntraday(HeartRateView view, String clientID, String userUID, String date){
        TimeZoneModel timeZoneModel = new TimeZoneModel();
        // The date is expected as "yyyy-MM-dd". For a date D the window is "DT00:00:00" to
        // "DT23:59:59", parsed with the matching pattern below.
        String startTime = date + "T" + "00:00:00";
        String endTime = date + "T" + "23:59:59";

        try {
            //時間轉換成UTC時間 Start
            timeZoneModel.setStartTime(core.formatDate(core.formatUtcDate(core.parseDate(startTime,"yyyy-MM-dd'T'HH:mm:ss"),"yyyy/MM/dd HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss"));
            timeZoneModel.setEndTime(core.formatDate(core.formatUtcDate(core.parseDate(endTime,"yyyy-MM-dd'T'HH:mm:ss"),"yyyy/MM/dd HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss"));
            timeZoneModel.setTimeZone(WaCareCore.getTimeZoneOffsetHours());
            //時間轉換成UTC時間 End
        } catch (Exception e){e.printStackTrace();}

        ApiObserver<HttpResult<HeartRateMinuteModel>> observer = new ApiObserver<HttpResult<HeartRateMinuteModel>>() {

            // Unlike most methods here, the subscription is neither passed to NetworkUtil nor
            // stored, so there is no offline handling for this call.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HeartRateMinuteModel> value) {
                // Only value is null-checked; getPayLoad() and getTorviZo() must be non-null. An
                // empty list shows nothing.
                if (CommonHelper.isNotNull(value) && value.getPayLoad().getTorviZo().size() > 0){
                    view.showHeartRateMinute(value.getPayLoad());
                }
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };
        // The two fixed strings select the data kind and source on the repository side, and the
        // converted start and end bounds go with them.
        TorviZoRepository.getInstance().fetchHeartRateData(observer, clientID, userUID, "HeartRateIntraday", "Samsung", timeZoneModel.getStartTime(),timeZoneModel.getEndTime());
    }

    /**
     * 僅取得當天量測的生理資訊等級
     * @param clientIdList List<String> 用戶id清單
     * @param date String 日期
     */
    public void getPhysiologicalLevelData(HeartRateView view, List<String> clientIdList, String date) {
        // Builds the same whole-day window as getHeartRateIntraday, with the same fallback when
        // conversion fails.
        TimeZoneModel timeZoneModel = new TimeZoneModel();
        String startTime = date + "T" + "00:00:00";
        String endTime = date + "T" + "23:59:59";

        try {
            //時間轉換成UTC時間 Start
            timeZoneModel.setStartTime(core.formatDate(core.formatUtcDate(core.parseDate(startTime,"yyyy-MM-dd'T'HH:mm:ss"),"yyyy/MM/dd HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss"));
            timeZoneModel.setEndTime(core.formatDate(core.formatUtcDate(core.parseDate(endTime,"yyyy-MM-dd'T'HH:mm:ss"),"yyyy/MM/dd HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss"));
            timeZoneModel.setTimeZone(WaCareCore.getTimeZoneOffsetHours());
            //時間轉換成UTC時間 End
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the converted window as JSON at level 2 before the request is sent.
        new CommonHelper().logMessage("===FamilyAPI", "apiGetPhysiologicalLevelData: " + new Gson().toJson(timeZoneModel), 2);

        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is handed to the view, which can then cancel the request, for
                // example when it is destroyed.
                view.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                // The whole HttpResult is passed on unchecked. The view must handle non-positive
                // status codes and empty payloads itself.
                view.showHeartRateList(value);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the view together with a fixed description string.
                view.handleError(e, "apiGetPhysiologicalLevelData onError: 依日期、UID取得當天最新的生理資訊等級: ");
            }

            @Override
            public void onComplete() {
            }
        };
        // All client IDs go in one summary request with the converted window.
        TaiService.getInstance().getFamilyPhysiologicalLevelSummary(observer, clientIdList, timeZoneModel, true);
    }

    /**
     * 僅取得當天量測的生理資訊等級
     * @param clients List<String> 用戶id清單
     * @param date String 日期
     */
    public void getPhysiologicalLevelDataByZone(HeartRateView view, List<String> clients, String date) {
        //取得當地時間與UTC時間相差的時區 Start
        TimeZoneModel timeZoneModel = new TimeZoneModel();
        String startTime = date + "T" + "00:00:00";
        String endTime = date + "T" + "23:59:59";

        try {
            //時間轉換成UTC時間 Start
            timeZoneModel.setStartTime(core.formatDate(core.formatUtcDate(core.parseDate(startTime,"yyyy-MM-dd'T'HH:mm:ss"),"yyyy/MM/dd HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss"));
            timeZoneModel.setEndTime(core.formatDate(core.formatUtcDate(core.parseDate(endTime,"yyyy-MM-dd'T'HH:mm:ss"),"yyyy/MM/dd HH:mm:ss"),"yyyy-MM-dd'T'HH:mm:ss"));

            timeZoneModel.setTimeZone(WaCareCore.getTimeZoneOffsetHours());
            //時間轉換成UTC時間 End
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log message reuses the tag and prefix of getPhysiologicalLevelData, so the two calls
        // look the same in the log.
        new CommonHelper().logMessage("===FamilyAPI", "apiGetPhysiologicalLevelData: " + new Gson().toJson(timeZoneModel), 2);

        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                view.showHeartRateList(value);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        };
        TaiService.getInstance().getFamilyPhysiologicalLevel(observer, clients, timeZoneModel, true);
    }

    public void recommendFriend(ActivityLauncher launcher, String groupId, String clientId) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                new StringBuilder().append("推薦好友: ").append(new Gson().toJson(value));
                // Uses request code 374, the same as recommendFriendToGroup.
                launcher.openPage(null, new Gson().toJson(value), 374);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Argument order: groupId, the given clientId, then the signed-in client ID.
        FamilyService.getInstance().getGroupMembers(observer, groupId, clientId, core.getClientModel().getClientID(), false);
    }

    /**
     * The caller chooses the request code, so one observer shape can serve several pages.
     */
    public void updateTaskRecord(ActivityLauncher launcher, FamilyMissionMemoUpdateModel model, final int requestCode) {
        ApiObserver<HttpResult<TaskGetInfoModel>> observer = new ApiObserver<HttpResult<TaskGetInfoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaskGetInfoModel> value) {
                try{
                    launcher.openPage(null,  new Gson().toJson(value), requestCode);
                }catch (Exception ex){
                    new StringBuilder().append("onError: 更新任務記事").append(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: 更新任務記事").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        // Sends the memo model to TaskRepository.uploadFamilyInfo with a false flag.
        TaskRepository.getInstance().uploadFamilyInfo(observer, model,false);
    }

    public void updateConcern(final String clientId, ActivityLauncher launcher) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                new StringBuilder().append("關心親友: ").append(new Gson().toJson(value));
                try {
                    // The payload's toString() must be valid JSON. Only JSONException is caught,
                    // so a null payload makes getPayLoad().toString() throw out of onNext.
                    JSONObject jsonObject = new JSONObject(value.getPayLoad().toString());
                    // With a null launcher the response is parsed but nothing else happens: the
                    // local flag is not updated and completeMission3 is not called.
                    if (launcher != null){
                        // The key name comes from core's response-column mapping. A missing key or
                        // a non-boolean value raises JSONException and skips the update.
                        boolean concern = jsonObject.getBoolean(core.getApiResponseColumn().getConcern());
                        // The local emergency flag is updated before the page opens, so the page
                        // reads the new value.
                        friendDao.updateEmergencyFlag(clientId, concern);
                        // Unlike most callbacks, the page receives value.toString() instead of
                        // Gson JSON.
                        launcher.openPage(null, value.toString(), 372);
                        // Runs only after the DAO update and the page open have returned without
                        // throwing.
                        core.completeMission3();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Sends the signed-in client ID and the target clientId to FamilyService.cancelInvite.
        FamilyService.getInstance().cancelInvite(observer, core.getClientModel().getClientID(), clientId, true);
    }

    public void inviteFbFriend(ActivityLauncher launcher, String clientId) {
        // The single clientId is wrapped in a one-element list because the service call takes a
        // list.
        List<String> clientIds = new ArrayList<>();
        clientIds.add(clientId);
        ApiObserver<HttpResult<ThirdPartyInviteFriendModel>> observer = new ApiObserver<HttpResult<ThirdPartyInviteFriendModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ThirdPartyInviteFriendModel> value) {
                new StringBuilder().append("寄送FB好友邀請: ").append(new Gson().toJson(value));
                try{
                    launcher.openPage(null,  new Gson().toJson(value), 376);
                }catch (Exception ex){
                    new StringBuilder().append("onError: ").append(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // The list is sent with the signed-in client ID, and the reply opens request code 376.
        FamilyService.getInstance().deleteFamilyMembers(observer, core.getClientModel().getClientID(), clientIds, false);
    }

    public void getGroupMembers(ActivityLauncher launcher, String groupId) {
        ApiObserver<HttpResult<ArrayList<GroupListModel.PayLoad>>> observer = new ApiObserver<HttpResult<ArrayList<GroupListModel.PayLoad>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<GroupListModel.PayLoad>> value) {
                // The page opens only when statusCode > 0 and the list has at least one member. An
                // empty group produces no callback, and a null payload would throw here.
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0){
                    try{
                        launcher.openPage(null,  new Gson().toJson(value), 362);
                    }catch (Exception ex){
                        new StringBuilder().append("onError: 取得群組成員列表").append(ex.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // The request carries groupId and the signed-in client ID, and no offline handling is
        // attached in onSubscribe.
        FamilyService.getInstance().getGpsHistory(observer, groupId, core.getClientModel().getClientID(), false);
    }

    /**
     * friendVisibleStatus is not used in the request. It is only carried through to the listener,
     * so both lists arrive together.
     */
    public void getShareSettings(ArrayList<VisibleStatusModel> friendVisibleStatus, String clientId, ShareSettingListener listener){
        ApiObserver<HttpResult<ArrayList<ShareSettingDataModel>>> observer = new ApiObserver<HttpResult<ArrayList<ShareSettingDataModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<ShareSettingDataModel>> value) {
                // When statusCode <= 0 the listener is not called at all, neither
                // onShareSettingsLoaded nor onError.
                if (value.getStatusCode() > 0){
                    listener.onShareSettingsLoaded(friendVisibleStatus, value.getPayLoad());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported with the tag "getShareSettings onError" so the listener can
                // tell which step failed.
                listener.onError(e, "getShareSettings onError");
            }

            @Override
            public void onComplete() {
            }
        };
        // Requests the member detail for clientId with a true flag.
        FamilyService.getInstance().getFamilyMemberDetail(observer, clientId, true);
    }

    /**
     * 依據 clientId 與 clientId_B 取得時間區間的生理資訊
     * @param clientId String
     * @param startDate String
     * @param endDate String
     * @param type String
     */
    public void getPhysiologicalInfo(HeartRateView heartRateView, String clientId, final String userId, String startDate, String endDate, String type, boolean firstLogin) {
        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {

            @Override
            public void onSubscribe(Disposable d) {
                heartRateView.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                // userId is passed along so the view can match the result to the user it asked
                // for, since several requests may be pending.
                heartRateView.showHeartRateResult(value, userId);
            }

            @Override
            public void onError(Throwable e) {
                // Reuses the error description of getPhysiologicalLevelData.
                heartRateView.handleError(e, "apiGetPhysiologicalLevelData onError: 依日期、UID取得當天最新的生理資訊等級: ");
            }

            @Override
            public void onComplete() {
            }
        };
        // Dates and type are passed through unchanged, with no whole-day or timezone conversion,
        // unlike the daily-level methods.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(observer, clientId, userId, startDate, endDate, type, firstLogin, true);
    }

    public void getVisibleStatus(String groupId, final String clientId, ShareSettingListener listener){
        ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>> observer = new ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<VisibleStatusModel>> value) {
                if (value.getStatusCode() > 0){
                    // When groupId equals clientId the visible status is delivered directly.
                    // Otherwise a second request, getShareSettings, runs, and the listener gets
                    // both lists only after it succeeds.
                    if (groupId.equals(clientId)){
                        listener.onVisibleStatusLoaded(value.getPayLoad());
                    }else {
                        // If this second call returns statusCode <= 0, the listener gets nothing
                        // for the whole chain.
                        getShareSettings(value.getPayLoad(), clientId, listener);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e, "getVisibleStatus onError");
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().getVisibleStatus(observer, groupId, clientId, true);
    }

    /**
     * 依據id取得一般資訊
     */
    public void getGroupUserInfo(ActivityLauncher launcher, ArrayList<String> clientIds) {
        ApiObserver<HttpResult<UserInfoListModel>> observer = new ApiObserver<HttpResult<UserInfoListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<UserInfoListModel> value) {
                // The page opens only when statusCode > 0 and getUserInfoList() is non-empty. An
                // empty list is silent.
                if (value.getStatusCode() > 0 && value.getPayLoad().getUserInfoList().size() > 0){
                    try{
                        // Request code 360 is also used by getFriendList.
                        launcher.openPage(null,  new Gson().toJson(value), 360);
                    }catch (Exception ex){
                        new StringBuilder().append("onError: 取得群組成員列表").append(ex.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        // The whole ID list goes to UserInfoRepository.fetchFamilyByList in one request.
        UserInfoRepository.getInstance().fetchFamilyByList(observer, clientIds, false);
    }

    public void inviteToGroup(ActivityLauncher launcher, String groupId, List<String> clientIds) {
        ApiObserver<HttpResult<GroupInviteModel>> observer = new ApiObserver<HttpResult<GroupInviteModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<GroupInviteModel> value) {
                try{
                    // No status check here; any delivered value opens request code 359.
                    launcher.openPage(null,  new Gson().toJson(value), 359);
                }catch (Exception ex){
                    new StringBuilder().append("onError: ").append(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Sends groupId, the invited client IDs and the signed-in client ID to
        // FamilyService.requestGroupGps.
        FamilyService.getInstance().requestGroupGps(observer, groupId, clientIds, core.getClientModel().getClientID(), false);
    }

    /**
     * 新增/更新家人暱稱
     * @param changeNicknameModel 家人資訊
     */
    public void changeNickname(ChangeNicknameModel changeNicknameModel, ActivityLauncher launcher) {
        ApiObserver<HttpResult<ChangeNicknameModel>> observer = new ApiObserver<HttpResult<ChangeNicknameModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ChangeNicknameModel> result) {
                if (result.getStatusCode() > 0){
                    // The local name is taken from the request model, not the response, and is
                    // written only when statusCode > 0.
                    friendDao.updateName(changeNicknameModel.getFamilyId(), changeNicknameModel.getNickname());
                    // Like updateConcern, this passes result.toString() instead of Gson JSON.
                    launcher.openPage(null, result.toString(), 361);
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
        // The same model that feeds the local update above is sent to the server.
        FamilyService.getInstance().updateFamilyNickname(observer, changeNicknameModel, true);
    }
}
