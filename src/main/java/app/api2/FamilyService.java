/*
 * Wraps the family, invite, call, GPS and weekly education endpoints as RxJava requests; each
 * public method builds a Retrofit call, sets its threads and subscribes the caller's Observer, so
 * nothing is returned and results arrive only through that observer. Most calls go through
 * familyApi; some add a map step that decrypts, fills article flags, builds friend lists or saves
 * visible statuses locally before the observer sees the result. Two flows zip a pair of requests
 * and fail with ApiException unless both status codes are positive. GPS upload and group creation
 * encrypt their payload with HybridCipher before sending. In the methods that take a boolean
 * isMainThread, true delivers results on an io thread and false on the Android main thread.
 */
package app.api2;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChangeNicknameModel;
import com.selvedex.wacare.Family.Model.FamilyCreateGroup;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.FamilyPhysiologicalLevelAndLikeModel;
import com.selvedex.wacare.Family.Model.FamilyUidListModel;
import com.selvedex.wacare.Family.Model.GroupInviteModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.ListRequestModel;
import com.selvedex.wacare.Family.Model.MenstruationModel;
import com.selvedex.wacare.Family.Model.PersonalGPSModel;
import com.selvedex.wacare.Family.Model.StartCallModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UpdateGroupNameModel;
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.Model.WebCheckListModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.Security.HybridCipher;
import com.selvedex.wacare.Security.KeyPairFactory;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import api.AccountApi;

import channel.ChannelNameBuilder;
import app.display2.LightSummaryDao;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import tai.TaiApi;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import stream.ListStream;

public class FamilyService {
    /**
     * Built with true as the second argument of buildRetrofit; familyApi, chatApi and gpsApi are
     * all created from this instance.
     */
    private Retrofit secureRetrofit;
    /**
     * Same base URL as secureRetrofit but built with false; only plainFamilyApi is created from
     * it.
     */
    private Retrofit plainRetrofit;
    /**
     * Carries most of the requests in this class, including the encrypted upload and group
     * creation calls.
     */
    private FamilyApi familyApi;
    private AccountApi chatApi;
    /**
     * Used for the physiological level summary in fetchGpsForGroup and the activity ranking in
     * getUserGpsList.
     */
    private TaiApi gpsApi;
    /**
     * Same interface as familyApi but bound to plainRetrofit; sendFamilyLikes is the only method
     * that uses it.
     */
    private FamilyApi plainFamilyApi;

    /**
     * Holder idiom: the JVM creates the instance once, the first time getInstance touches this
     * class. The constructor is still public, so code that calls new gets separate objects, each
     * with its own pair of Retrofit instances.
     */
    private static class InstanceHolder {
        private static final FamilyService instance = new FamilyService();
    }

    /**
     * Reads the host and API path from the core singleton's path model, so that model must be set
     * before the first instance is built; both Retrofit objects get the same base URL, host
     * followed by path.
     */
    public FamilyService() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        secureRetrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true);
        plainRetrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), false);
        familyApi = secureRetrofit.create(FamilyApi.class);
        chatApi = secureRetrofit.create(AccountApi.class);
        gpsApi = secureRetrofit.create(TaiApi.class);
        plainFamilyApi = plainRetrofit.create(FamilyApi.class);
    }

    public static FamilyService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends familyApi.deleteGroup with userId. The threading pattern used by most methods below:
     * the request is subscribed on io, and observeOn picks io when isMainThread is true and the
     * Android main thread when it is false.
     */
    public void getUserInfo(Observer apiObserver, String userId, boolean isMainThread) {
        familyApi
                .deleteGroup(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Calls finishPhoneCall with the three strings in order; the String named isMainThread is only
     * the second request argument and picks no thread. With no observeOn step, callbacks are not
     * moved to the main thread.
     */
    public void updateFamilyGroup(Observer apiObserver, String updateGroupId, String isMainThread, String myUserId) {
        familyApi
                .finishPhoneCall(updateGroupId, isMainThread, myUserId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Passes groupId, memberId and myUserId to finishVideoCall; as above there is no observeOn, so
     * callers that touch views must switch threads themselves.
     */
    public void removeFamilyMember(Observer apiObserver, String groupId, String memberId, String myUserId) {
        familyApi
                .finishVideoCall(groupId, memberId , myUserId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends cancelPhoneCall and always observes on io, so the observer never runs on the main
     * thread here.
     */
    public void leaveFamilyGroup(Observer apiObserver, String myUserId, String groupId, String leaveId) {
        familyApi
                .cancelPhoneCall(myUserId,groupId,leaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends cancelVideoCall; the String named isMainThread is the third request argument, and
     * results are always observed on io.
     */
    public void getFamilyGroupInfo(Observer apiObserver, String myUserId, String groupId, String isMainThread) {
        familyApi
                .cancelVideoCall(myUserId,groupId,isMainThread)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends rejectPhoneCall with userId, groupId and inviteId; results are always observed on io.
     */
    public void acceptFamilyInvite(Observer apiObserver, String userId, String groupId, String inviteId) {
        familyApi
                .rejectPhoneCall(userId,groupId,inviteId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends rejectVideoCall with the same three arguments as the method above; results are always
     * observed on io.
     */
    public void rejectFamilyInvite(Observer apiObserver, String userId, String groupId, String inviteId) {
        familyApi
                .rejectVideoCall(userId,groupId,inviteId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Issues the same getShareSettings request as getShareSettings further down, with memberId as
     * its argument.
     */
    public void getFamilyMemberDetail(Observer apiObserver, String memberId, boolean isMainThread) {
        familyApi
                .getShareSettings(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * The only request sent through plainFamilyApi, the Retrofit instance built with false.
     */
    public void sendFamilyLikes(Observer apiObserver, FamilyLikesModel familyLikesModel, boolean isMainThread) {
        plainFamilyApi
                .updateFamilyLike(familyLikesModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends getFamilyMainLike for myUid with the usual thread choice.
     */
    public void getFriendPosition(Observer apiObserver, String myUid, boolean isMainThread) {
        familyApi
                .getFamilyMainLike(myUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Language and country codes come from the application object at call time; the map step sits
     * after subscribeOn, so the flag filling runs on the io thread before results are handed to
     * the observing thread.
     */
    public void getWeeklyEducationList(Observer apiObserver, String userId, String fromDate, String toDate, WaCareCore application, String deviceType, boolean isMainThread) {
        familyApi
                .getWeeklyEducationHistory(userId, fromDate, toDate, application.getLanguageCode(), application.getCountryCode(), deviceType)
                .subscribeOn(Schedulers.io())
                .map(result -> applyWeeklyEducationHistoryStatus(application, result))
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * For each article key, reads the map stored under the same key in the model's content and
     * copies two Boolean values whose column names come from the application's response column
     * settings. Example: articles {"a1"}, content {"a1": {finishedColumn: true, readColumn:
     * false}} sets isFinish true and isRead false on "a1". The data must be a WeeklyEducationModel
     * and every article key must have a Map in content, otherwise a cast or null error is thrown,
     * which map turns into onError; a missing column just sets null.
     */
    private static HttpResult applyWeeklyEducationHistoryStatus(WaCareCore application, HttpResult inputResult) {
        WeeklyEducationModel weeklyEducationModel = (WeeklyEducationModel) inputResult.getData();
        Map<String, WebCheckListModel> webCheckList = weeklyEducationModel.getArticleMap();
        for (Map.Entry<String, WebCheckListModel> entry : webCheckList.entrySet()) {
            entry.getValue().setIsFinish((Boolean) ((Map) weeklyEducationModel.getContent()
                    .get(entry.getKey())).get(application.getApiResponseColumn().getIsICVideoFinished()));
            entry.getValue().setIsRead((Boolean) ((Map) weeklyEducationModel.getContent()
                    .get(entry.getKey())).get(application.getApiResponseColumn().getIsICVideoRead()));
        }
        // Logs the whole updated article map with priority 2 under the tag shown.
        new CommonHelper().logMessage("===PersonalService", "getWeeklyEducationList: " + webCheckList.toString(), 2);
        // Stores back the same map that was read and updated above, so the model holds the changed
        // entries even if its getter had handed out a copy.
        weeklyEducationModel.setArticleMap(webCheckList);
        return inputResult;
    }
    /**
     * When data is present it is cast to EncryptModel, decrypted with the app's own key and parsed
     * by Gson into PersonalGPSModel; with null data the observer receives an empty
     * PersonalGPSModel instead of null. A new HttpResult carries over only the code and message,
     * and a decryption or JSON error is thrown into onError.
     */
    private static HttpResult<PersonalGPSModel> decryptPersonalGps(WaCareCore application, HttpResult inputResult) {
        PersonalGPSModel decryptPersonalGps = new PersonalGPSModel();
        if (inputResult.getData() != null) {
            String tInfo = application.decryptWithOwnKey((EncryptModel) inputResult.getData()).getPlainText();
            decryptPersonalGps = new Gson().fromJson(tInfo, PersonalGPSModel.class);
        }
        HttpResult<PersonalGPSModel> result = new HttpResult<>();
        result.setStatusCode(inputResult.getCode());
        result.setMessage(inputResult.getMessage());
        result.setData(decryptPersonalGps);
        return result;
    }
    public void reverseGeocode(Observer apiObserver, Double latitude, Double longitude,
                               boolean isMainThread) {
        // The coordinates are joined with Double.toString. A null latitude or longitude becomes
        // the text "null", and very small values use exponent form, for example 1.0E-5. The
        // absolute URL (the reverseGeocodeUrl setting) is fetched through familyApi.getByUrl.
        String url = WaCareCore.getInstance().getApiPathModel().getReverseGeocodeUrl() + "?lat=" + latitude + "&lon=" + longitude + "&format=jsonv2";
        // The absolute URL is requested as is, and the response reaches the observer without any
        // map step.
        familyApi
                .getByUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Fetches one week's education content for the given timestamp, using the application's
     * language and country codes, then fills the read and finished flags on the io thread.
     */
    public void loadWeeklyEducation(Observer apiObserver, String userId, WaCareCore application, String timestamp, boolean isMainThread) {
        familyApi
                .getWeeklyEducation(userId, application.getLanguageCode(), application.getCountryCode(), timestamp)
                .subscribeOn(Schedulers.io())
                .map(result -> applyArticleVideoStatus(application, result))
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Same flag copying as applyWeeklyEducationHistoryStatus, but typed and without logging.
     * getData() must not be null, and each article key needs a Map in content; a failure here
     * surfaces as onError.
     */
    private static HttpResult<WeeklyEducationModel> applyArticleVideoStatus(WaCareCore application, HttpResult<WeeklyEducationModel> inputResult) {
        Map<String, WebCheckListModel> webCheckList = inputResult.getData().getArticleMap();
        for (Map.Entry<String, WebCheckListModel> entry : webCheckList.entrySet()) {
            entry.getValue().setIsFinish((Boolean) ((Map) inputResult.getData().getContent()
                    .get(entry.getKey())).get(application.getApiResponseColumn().getIsICVideoFinished()));
            entry.getValue().setIsRead((Boolean) ((Map) inputResult.getData().getContent()
                    .get(entry.getKey())).get(application.getApiResponseColumn().getIsICVideoRead()));
        }
        inputResult.getData().setArticleMap(webCheckList);
        return inputResult;
    }

    /**
     * Sends the same getIcWeeklyNotEnough request as requestWeeklyEducation, with type passed
     * through unchanged.
     */
    public void triggerWeeklyEducationNotEnough(Observer apiObserver, String type, boolean isMainThread) {
        familyApi
                .getIcWeeklyNotEnough(type)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * deviceType travels alongside the model as a separate request argument.
     */
    public void saveWeeklyEducation(Observer apiObserver, WeeklyEducationModel weeklyEducationModel, String deviceType, boolean isMainThread) {
        familyApi
                .updateWeeklyEducation(weeklyEducationModel, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Both uids pass through CommonHelper.normalizeValue before the request. isMainThread is a
     * Boolean here, so a null value throws NullPointerException when the ternary unboxes it,
     * before the chain is subscribed.
     */
    public void updateFriendStatus(Observer apiObserver, String myUid, String friendUid, Boolean isMainThread) {
        familyApi
                .getStatusLightAttributes(CommonHelper.normalizeValue(myUid), CommonHelper.normalizeValue(friendUid))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends updateGroup with userId and the group name model.
     */
    public void updateUserStatus(Observer apiObserver, String userId, UpdateGroupNameModel updateGroupNameModel, boolean isMainThread) {
        familyApi
                .updateGroup(userId,updateGroupNameModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * After the server returns, each status in the list is also saved locally. map runs on
     * whatever thread emits the response (io), not on the main thread. The save happens only when
     * the request emits a result, and the result's code is not checked first.
     */
    public void notifyVisibleStatus(Observer apiObserver, List<VisibleStatusModel> visibleStatusModelList, String userId,
                                    LightSummaryDao lightSummaryDao, Context applicationContext, boolean isMainThread) {
        familyApi
                .updateVisibleStatus(userId, visibleStatusModelList)
                .map(response -> notifyVisibleStatuses(visibleStatusModelList, applicationContext, lightSummaryDao, response))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Saves nothing when CommonHelper reports the list as empty; otherwise saves each model in
     * list order and returns the server response unchanged, so the observer still sees the
     * original HttpResult.
     */
    private static HttpResult notifyVisibleStatuses(List<VisibleStatusModel> visibleStatusModelList, Context applicationContext, LightSummaryDao lightSummaryDao, HttpResult response) {
        if (CommonHelper.isNotEmptyCollection(visibleStatusModelList)) {
            ListStream.of(visibleStatusModelList).forEach(visibleStatusModel -> sendVisibleStatus(applicationContext, lightSummaryDao, visibleStatusModel));
        }
        return response;
    }
    /**
     * A new FamilyUtil is built per status model, each bound to the same application context.
     */
    private static void sendVisibleStatus(Context applicationContext, LightSummaryDao lightSummaryDao, VisibleStatusModel visibleStatusModel) {
        new FamilyUtil(applicationContext).saveVisibleStatus(lightSummaryDao, visibleStatusModel);
    }

    /**
     * Sends recommendFamilyToGroup with the three uids in the order given.
     */
    public void getFamilyInviteDetail(Observer apiObserver, String userUid, String groupUid, String groupFriendsUid, boolean isMainThread) {
        familyApi
                .recommendFamilyToGroup(userUid, groupUid, groupFriendsUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the member list and the three coordinates to getFacilities; the doubles are
     * primitives, so no null can reach the request.
     */
    public void uploadLocations(Observer apiObserver, List<String> groupMembers, double latitude, double longitude, double altitude, boolean isMainThread) {
        familyApi
                .getFacilities(groupMembers, latitude, longitude, altitude)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends getRecommendedStatusLights for userUid.
     */
    public void getUserCallStatus(Observer apiObserver, String userUid, boolean isMainThread) {
        familyApi
                .getRecommendedStatusLights(userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends recommendStatusLight with familyId and lightId.
     */
    public void recommendStatusLight(Observer apiObserver, String familyId, String lightId, boolean isMainThread) {
        familyApi
                .recommendStatusLight(familyId, lightId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * The language string is passed to getStatusLightAttributesJson as given.
     */
    public void getFamilyRecord(Observer apiObserver, String language, boolean isMainThread) {
        familyApi
                .getStatusLightAttributesJson(language)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /** Asks the server to prepare the weekly education again (the not-enough request). */
    public void requestWeeklyEducation(Observer apiObserver, String type, boolean isMainThread) {
        familyApi
                .getIcWeeklyNotEnough(type)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Builds a one-entry body, for example myUserId "u1" gives {"userId": "u1"}, and sends it to
     * updateInvitationCode; a null id is stored as a null value.
     */
    public void getUserFamilyInfo(Observer apiObserver, String myUserId, boolean isMainThread) {
        Map<String, String> familyContactSettingModelMap = new HashMap<>();
        familyContactSettingModelMap.put("userId",myUserId);
        familyApi
                .updateInvitationCode(familyContactSettingModelMap)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * getRoomServer takes no arguments; only the thread choice comes from the caller.
     */
    public void getAllFamilyFriends(Observer apiObserver, boolean isMainThread) {
        familyApi
                .getRoomServer()
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * BooleanUtils.isTrue turns a null isVisible into false despite the NotNull annotation. The
     * value goes in the position that getFamilyFriendList fills with getIsPrevious, with order,
     * limit and sort left null and the type fixed to "FRIEND".
     */
    public void setFamilyFriendVisible(Observer apiObserver, String myUid, @NotNull Boolean isVisible, WaCareCore application, boolean isMainThread) {
        familyApi
                .getFamilyFriends(myUid, BooleanUtils.isTrue(isVisible), null, null, "FRIEND", null)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends validateInvitationCode with userId.
     */
    public void getFamilyLikes(Observer apiObserver, String userId, boolean isMainThread) {
        familyApi
                .validateInvitationCode(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Fetches the friend list for myUid and turns it into an invited list through buildInvitedList
     * on the io thread.
     */
    public void getInvitedList(Observer apiObserver, String myUid, boolean isMainThread, Context applicationContext) {
        familyApi
                .getFamilyFriendsByUrl(myUid)
                .map(result -> buildInvitedList(applicationContext, result))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Builds profiles, using the arguments 3 and true, only when the page exists and holds a
     * non-empty list; otherwise the invited list stays unset. The raw page is always stored as the
     * new invited list, even when it is null. Data that is not a PageModel throws
     * ClassCastException, which becomes onError.
     */
    private static FamilyListResponseModel buildInvitedList(Context applicationContext, HttpResult response) {
        FamilyListResponseModel familyListResponseModel = new FamilyListResponseModel();
        if (CommonHelper.isNotNull(response.getData())
                && CommonHelper.isNotEmptyCollection((Collection) ((PageModel) response.getData()).getData())) {
            FamilyUtil invitedIdListModelHttpResult = new FamilyUtil(applicationContext);
            FamilyUidListModel familyFriendListModel =
                    invitedIdListModelHttpResult.buildFamilyUidList((List) ((PageModel) response.getData()).getData(),
                            3,
                            applicationContext,
                            true);
            familyListResponseModel.setFamilyInvitedList(familyFriendListModel.getFamilyProfileList());
        }
        familyListResponseModel.setFamilyNewInvitedList((PageModel) response.getData());
        return familyListResponseModel;
    }

    /**
     * Sends checkIsFamily with myUid and groupUid.
     */
    public void updateFamilyAlias(Observer apiObserver, String myUid, String groupUid, boolean isMainThread) {
        familyApi
                .checkIsFamily(myUid, groupUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Unlike most methods here, this takes no isMainThread flag, and Schedulers.io() is used at every
     * step.
     */
    public void createGroupInvite(Observer apiObserver, InviteModel inviteModel) {
        // Sends the same acceptFamilyInvite request as acceptInviteWithKey.
        familyApi
                .acceptFamilyInvite(inviteModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends myUid and the deleteMembers list, unchanged, through the familyApi call shown.
     */
    public void deleteFamilyMembers(Observer apiObserver, String myUid, List<String> deleteMembers, boolean isMainThread) {
        familyApi
                .inviteFacebookFriends(myUid, deleteMembers)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * groupUid is passed before userUid in this request, the reverse of this method's parameter
     * order.
     */
    public void updateFamilyVisibility(Observer apiObserver, String userUid, String groupUid, String groupFriendsUid, boolean isMainThread) {
        familyApi
                .inviteFamily(groupUid, userUid, groupFriendsUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends addFamilyConcern with myUid and groupUid.
     */
    public void cancelInvite(Observer apiObserver, String myUid, String groupUid, boolean isMainThread) {
        familyApi
                .addFamilyConcern(myUid, groupUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends requestHealthData with userUid and groupUid.
     */
    public void setFamilyVisible(Observer apiObserver, String userUid, String groupUid, boolean isMainThread) {
        familyApi
                .requestHealthData(userUid, groupUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the nickname model as given.
     */
    public void updateFamilyNickname(Observer apiObserver, ChangeNicknameModel changeNicknameModel, boolean isMainThread) {
        familyApi
                .changeFamilyNickname(changeNicknameModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the menstruation model as given.
     */
    public void saveMenstruation(Observer apiObserver, MenstruationModel menstruationModel, boolean isMainThread) {
        familyApi
                .addMenstruation(menstruationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * The date strings are passed through without parsing or checking.
     */
    public void getMenstruationRecords(Observer apiObserver, String myUid, String fromDate, String toDate, boolean isMainThread) {
        familyApi
                .getMenstruations(myUid, fromDate, toDate)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * page and offset go straight into the request; each response is decrypted into a
     * PersonalGPSModel on the io thread before delivery.
     */
    public void getPersonalGps(Observer apiObserver, String userId, int page, int offset, WaCareCore application, boolean isMainThread) {
        familyApi
                .getGpsRecords(userId, page, offset)
                .map(result -> decryptPersonalGps(application, result))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Observable.just(true) only triggers the flatMap. The first subscribeOn, closest to the
     * source, makes just emit on a computation thread, so the inner requests are built there; the
     * later subscribeOn(io) does not move it. Each inner request subscribes on io by itself.
     */
    public void getGroupGps(Observer apiObserver, List<String> groupMembers, TimeZoneModel timeZoneModel, boolean isMainThread) {
        Observable.just(true)
                .subscribeOn(Schedulers.computation())
                .flatMap(isTrue -> fetchGpsForGroup(groupMembers, timeZoneModel, isTrue))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Both requests start at once because each has its own subscribeOn(io), and zip pairs their
     * first results. timeZoneModel must be non-null, because its getters run while the flatMap
     * builds the requests; a null throws there and reaches onError.
     */
    private ObservableSource fetchGpsForGroup(List<String> groupMembers, TimeZoneModel timeZoneModel, Boolean isTrue) {
        return Observable.zip(
                gpsApi.getFamilyPhysiologicalLevelSummary(groupMembers, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), timeZoneModel.getTimeZone())
                        .subscribeOn(Schedulers.io()),
                familyApi.getFamilyLikes(groupMembers)
                        .subscribeOn(Schedulers.io()),
                (result1, result2) -> combinePersonalGps(result1, result2));
    }
    /**
     * Both codes must be above zero. Example: codes 1 and 0 throw ApiException carrying
     * response1's code 1 and message, because the status is always built from the first response
     * even when only the second failed. Throwing inside the zip function sends the error to
     * onError.
     */
    private static FamilyPhysiologicalLevelAndLikeModel combinePersonalGps(HttpResult response1, HttpResult response2) throws ApiException {
        boolean statusCheck = response1.getCode() > 0 && response2.getCode() > 0;
        if (!statusCheck) {
            throw new ApiException(new Status(response1.getCode(), response1.getMessage()));
        }
        FamilyPhysiologicalLevelAndLikeModel familyPhysiologicalLevelAndLikeModel = new FamilyPhysiologicalLevelAndLikeModel();
        familyPhysiologicalLevelAndLikeModel.setPhysiologicalLevelDataResult(response1);
        familyPhysiologicalLevelAndLikeModel.setFamilyLikesResult(response2);
        return familyPhysiologicalLevelAndLikeModel;
    }

    /**
     * Sends getFamilyCount with myUid and groupUid.
     */
    public void getFamilyCount(Observer apiObserver, String myUid, String groupUid, boolean isMainThread) {
        familyApi
                .getFamilyCount(myUid, groupUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * The same request is also one half of the zip in fetchFamilyFriends.
     */
    public void getVisibleStatus(Observer apiObserver, String userUid, String groupUid, boolean isMainThread) {
        familyApi
                .getVisibleStatus(userUid, groupUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * This method has no isMainThread flag and always uses AndroidSchedulers.mainThread() in the E step.
     */
    public void getUserGpsList(Observer apiObserver, List<String> groupMembers) {
        // Sends the member list to the ranking endpoint on gpsApi.
        gpsApi
                .getGroupActivityRanking(groupMembers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    public void getFamilyFriendList(Observer apiObserver, ListRequestModel listRequestModel,
                                    boolean isMainThread, final Context applicationContext) {
        // The cast runs on the calling thread before anything is subscribed, so a context whose
        // application object is not WaCareCore throws ClassCastException straight to the caller
        // instead of to the observer.
        WaCareCore application = (WaCareCore) applicationContext.getApplicationContext();
        familyApi
                .getFamilyFriends(listRequestModel.getUserId(),
                        listRequestModel.getIsPrevious(),
                        listRequestModel.getOrder(),
                        listRequestModel.getLimit(),
                        "FRIEND",
                        listRequestModel.getSort())
                .map(familyListResponseModelHttpResult -> buildFamilyFriendList(applicationContext, application, familyListResponseModelHttpResult))
                .doOnError(throwable -> logFamilyFriendError(throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Builds the user's own profile and saves it locally first, then reads the page. Example: own
     * id "me" and page ids ["a", "b"] give the uid list ["me", "a", "b"] and a profile list of the
     * page's profiles followed by "me". The page is not null-checked: null data throws after the
     * local save has already happened.
     */
    private static FamilyListResponseModel buildFamilyFriendList(final Context applicationContext, WaCareCore application, HttpResult response) {
        FamilyListResponseModel familyListResponseModel = new FamilyListResponseModel();
        List<String> uidList = new ArrayList<>();
        FamilyFriend myFamilyFriend = new FamilyUtil(applicationContext).buildMyFamilyFriend(application);
        uidList.add(myFamilyFriend.getFamilyId());
        new FamilyUtil(applicationContext).saveFamilyFriend(applicationContext, myFamilyFriend);

        FamilyUtil familyFriendListModelHttpResult = new FamilyUtil(applicationContext);
        // The arguments 4 and false are passed to buildFamilyUidList here, where the invited lists
        // pass 3 and true.
        FamilyUidListModel familyFriendListModel = familyFriendListModelHttpResult.buildFamilyUidList((List) ((PageModel) response.getData()).getData(), 4, applicationContext, false);

        // Adds to the list that getFamilyProfileList returns, so that list must be modifiable.
        familyFriendListModel.getFamilyProfileList().add(myFamilyFriend);
        uidList.addAll(familyFriendListModel.getFamilyUidList());
        familyListResponseModel.setMyProfile(myFamilyFriend);
        familyListResponseModel.setFamilyFriendList(familyFriendListModel.getFamilyProfileList());
        familyListResponseModel.setFamilyUidList(uidList);
        familyListResponseModel.setFamilyNewFriendList((PageModel) response.getData());

        return familyListResponseModel;
    }
    /**
     * Only logs; doOnError passes the same error on to the observer's onError afterwards.
     */
    private static void logFamilyFriendError(Throwable throwable) {
        ErrorUtil.logThrowableWithTag("===PersonalService",
                "getFamilyFriendList doOnError: ", throwable);
    }
    /**
     * Same request shape as getFamilyFriendList but with type "HAS_INVITED", and no own profile is
     * built or saved.
     */
    public void getHasInvitedList(Observer apiObserver, ListRequestModel listRequestModel,
                                  boolean isMainThread, final Context applicationContext) {
        familyApi
                .getFamilyFriends(listRequestModel.getUserId(),
                        listRequestModel.getIsPrevious(),
                        listRequestModel.getOrder(),
                        listRequestModel.getLimit(),
                        "HAS_INVITED",
                        listRequestModel.getSort())
                .map(result -> buildHasInvitedList(applicationContext, result))
                .doOnError(throwable -> logHasInvitedError(throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Does the same work as buildInvitedList: profiles are built only for a non-null, non-empty
     * page, and the raw page is always stored.
     */
    private static FamilyListResponseModel buildHasInvitedList(Context applicationContext, HttpResult result) {
        FamilyListResponseModel familyListResponseModel = new FamilyListResponseModel();
        if (CommonHelper.isNotNull(result.getData())
                && CommonHelper.isNotEmptyCollection((Collection) ((PageModel) result.getData()).getData())) {
            FamilyUtil invitedIdListModelHttpResult = new FamilyUtil(applicationContext);
            FamilyUidListModel familyFriendListModel =
                    invitedIdListModelHttpResult.buildFamilyUidList((List) ((PageModel) result.getData()).getData(),
                            3,
                            applicationContext,
                            true);
            familyListResponseModel.setFamilyInvitedList(familyFriendListModel.getFamilyProfileList());
        }
        familyListResponseModel.setFamilyNewInvitedList((PageModel) result.getData());
        return familyListResponseModel;
    }
    /**
     * Logs only; the error continues to the observer.
     */
    private static void logHasInvitedError(Throwable throwable) {
        ErrorUtil.logThrowableWithTag("===PersonalService",
                "getHasInvitedList doOnError: ", throwable);
    }

    public void getFamilyUidList(Observer apiObserver, String myUid, boolean isMainThread, Context applicationContext) {
        // The cast runs synchronously on the calling thread, so a mismatched application class
        // throws to the caller before the request starts.
        WaCareCore application = (WaCareCore) applicationContext.getApplicationContext();
        familyApi
                .getFamilyFriendsByUrl(myUid)
                .map(result -> buildFamilyUidList(applicationContext, result))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Unlike buildFamilyFriendList, adds no own profile and saves nothing locally; the uid list is
     * a new ArrayList filled from the page's ids. A null page throws, which becomes onError.
     */
    private static FamilyListResponseModel buildFamilyUidList(final Context applicationContext, HttpResult response) {
        FamilyListResponseModel familyListResponseModel = new FamilyListResponseModel();
        List<String> uidList = new ArrayList<>();

        FamilyUtil familyFriendListModelHttpResult = new FamilyUtil(applicationContext);
        FamilyUidListModel familyFriendListModel = familyFriendListModelHttpResult.buildFamilyUidList((List) ((PageModel) response.getData()).getData(), 4, applicationContext, false);
        uidList.addAll(familyFriendListModel.getFamilyUidList());
        familyListResponseModel.setFamilyFriendList(familyFriendListModel.getFamilyProfileList());
        familyListResponseModel.setFamilyUidList(uidList);
        familyListResponseModel.setFamilyNewFriendList((PageModel) response.getData());

        return familyListResponseModel;
    }

    /**
     * Sends recommendFamily with the three uids in the order given.
     */
    public void getGroupMembers(Observer apiObserver, String userUid, String groupUid, String groupFriendsUid, boolean isMainThread) {
        familyApi
                .recommendFamily(userUid, groupUid, groupFriendsUid)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    public void uploadUserGps(Observer apiObserver, UserGpsHistoryModel userGpsHistoryModel, WaCareCore application, String myPrivateKeyStr, String myPublicKeyStr, boolean isMainThread) {
        // The Gson call in just runs right away on the calling thread. uploadGpsHistory receives
        // this JSON but encrypts its own Gson serialization of the same model.
        Observable.just(new GsonBuilder().create().toJson(userGpsHistoryModel))
                .flatMap(json -> uploadGpsHistory(userGpsHistoryModel, myPrivateKeyStr, myPublicKeyStr, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Wraps the user id and the HybridCipher output, built from the given private and public key
     * strings, in one EncryptionModel. It runs inside flatMap, so an exception from encryption
     * reaches onError instead of the caller.
     */
    private ObservableSource uploadGpsHistory(UserGpsHistoryModel userGpsHistoryModel, String myPrivateKeyStr, String myPublicKeyStr, String json) {
        EncryptionModel encryptionModel = new EncryptionModel();
        encryptionModel.setUserId(userGpsHistoryModel.getUserId());
        EncryptModel encryptModel;
        encryptModel = HybridCipher.encrypt(new Gson().toJson(userGpsHistoryModel), myPrivateKeyStr, myPublicKeyStr);
        encryptionModel.setEncryptModel(encryptModel);
        return familyApi
                .uploadGps(encryptionModel)
                .map(result -> stripResultPayload(result))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
    /**
     * Copies only the code and message, so the observer always receives null data after a GPS
     * upload.
     */
    private static HttpResult stripResultPayload(HttpResult inputResult) {
        HttpResult result = new HttpResult<>();
        result.setStatusCode(inputResult.getCode());
        result.setMessage(inputResult.getMessage());
        return result;
    }

    /**
     * Sends userUid and the timestamp with the fixed values 0 and 30 as the second and third
     * request arguments.
     */
    public void getGpsHistory(Observer apiObserver, String userUid, String timestamp, boolean isMainThread) {
        familyApi
                .getGroupMembers(userUid, 0, 30, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    public void startGroupCall(Observer apiObserver, String userUid, String groupUid,
                               String status, WaCareCore application,
                               LightSummaryDao lightSummaryDao, Context applicationContext, boolean isMainThread) {
        // As in getGroupGps, the computation subscribeOn decides where just emits, so
        // fetchFamilyFriends builds its two requests on a computation thread; the zipped result is
        // a List from combineFamilyList.
        Observable.just(true)
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .flatMap(isTrue -> fetchFamilyFriends(status, userUid, groupUid, applicationContext, lightSummaryDao, application, isTrue))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Any Throwable thrown while the two requests are being built is handed to Observable.s instead of
     * escaping this method. The status argument arrives here as summaryUid and is passed to
     * getStatusLightSummary.
     */
    private ObservableSource fetchFamilyFriends(String summaryUid, String userUid, String groupUid, Context applicationContext, LightSummaryDao lightSummaryDao, WaCareCore application, Boolean isTrue) {
        try {
            ObservableSource familyFriend = familyApi
                    .getStatusLightSummary(summaryUid)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io());

            ObservableSource visibleStatus = familyApi
                    .getVisibleStatus(userUid, groupUid)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io());
            // zip waits for one result from each request; a request that completes without
            // emitting completes the zip with no onNext.
            return Observable.zip(familyFriend,
                    visibleStatus,
                    (result1, result2) -> combineFamilyList(applicationContext, lightSummaryDao, application,
                            (HttpResult) result1, (HttpResult) result2));
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }
    /**
     * Both codes must be positive; otherwise ApiException carries the first response's code and
     * message. Both data values are cast to ArrayList, so a List of another class throws
     * ClassCastException into onError, while null passes the cast.
     */
    private static List combineFamilyList(Context applicationContext, LightSummaryDao lightSummaryDao, WaCareCore application,
                                          HttpResult response,
                                          HttpResult response2) throws ApiException {
        boolean statusCheck = response.getCode() > 0 && response2.getCode() > 0;
        if (!statusCheck) {
            throw new ApiException(new Status(response.getCode(), response.getMessage()));
        }
        FamilyUtil familyUtil = new FamilyUtil(applicationContext);
        return familyUtil.buildLightSummaries((ArrayList) response.getData(), (ArrayList) response2.getData(),
                lightSummaryDao, applicationContext, application);
    }

    /**
     * Builds a channel name locally, sends it with startPhoneCall, then writes that same name into
     * the response.
     */
    public void startVideoCall(Observer apiObserver, String userUid, String groupUid, Context applicationContext,
                               boolean isMainThread) {
        Observable.just(true)
                .flatMap(isTrue -> startCall(applicationContext, userUid, groupUid, isTrue))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * The channel name is built in flatMap on the io thread, once per subscription, and sent as
     * the third request argument.
     */
    private ObservableSource startCall(Context applicationContext, String userUid, String groupUid,
                                  Boolean isTrue) {
        ChannelNameBuilder channelNameBuilder = new ChannelNameBuilder();
        String roomServer = channelNameBuilder.build(applicationContext);
        return familyApi
                .startPhoneCall(userUid, groupUid,roomServer)
                .map(result ->setRoomServerForStart(roomServer, result))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
    /**
     * Overwrites whatever roomServer the server returned with the locally built name; null data
     * throws, which becomes onError.
     */
    private static HttpResult<StartCallModel> setRoomServerForStart(String roomServer, HttpResult<StartCallModel> inputResult) {
        inputResult.getData().setRoomServer(roomServer);
        return inputResult;
    }

    /**
     * Same flow as startVideoCall, but the request sent is familyApi.startVideoCall.
     */
    public void startVoiceCall(Observer apiObserver, String userUid, String groupUid, Context applicationContext,
                               boolean isMainThread) {
        Observable.just(true)
                .flatMap(isTrue -> joinCall(applicationContext, userUid, groupUid, isTrue))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Builds a fresh channel name per subscription and passes it as the third argument of
     * startVideoCall.
     */
    private ObservableSource joinCall(Context applicationContext, String userUid, String groupUid,
                                Boolean isTrue) {
        ChannelNameBuilder channelNameBuilder = new ChannelNameBuilder();
        String roomServer = channelNameBuilder.build(applicationContext);
        return familyApi
                .startVideoCall(userUid, groupUid,roomServer)
                .map(result ->setRoomServerForJoin(roomServer, result))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
    /**
     * Replaces the returned roomServer with the locally built one; the response data must be
     * non-null.
     */
    private static HttpResult<StartCallModel> setRoomServerForJoin(String roomServer,
                                                                   HttpResult<StartCallModel> inputResult) {
        inputResult.getData().setRoomServer(roomServer);
        return inputResult;
    }

    /**
     * Sends deleteFamily with familyId.
     */
    public void deleteFamily(Observer apiObserver, String familyId, boolean isMainThread) {
        familyApi
                .deleteFamily(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends getGroupDetail with groupId.
     */
    public void getGroupDetail(Observer apiObserver, String groupId, boolean isMainThread) {
        familyApi
                .getGroupDetail(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends getUserRecord with userId.
     */
    public void getUserRecord(Observer apiObserver, String userId, boolean isMainThread) {
        familyApi
                .getUserRecord(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends getUserSummary with userId.
     */
    public void getUserSummary(Observer apiObserver, String userId, boolean isMainThread) {
        familyApi
                .getUserSummary(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends groupId and the list parameter named deleteMembers, unchanged, through the familyApi
     * call shown.
     */
    public void updateGroupMembers(Observer apiObserver, String groupId, List<String> deleteMembers, boolean isMainThread) {
        familyApi
                .addFacebookRelationships(groupId, deleteMembers)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends groupId and the list, unchanged, to inviteFriendsByPhone.
     */
    public void removeGroupMembers(Observer apiObserver, String groupId, List<String> deleteMembers, boolean isMainThread) {
        familyApi
                .inviteFriendsByPhone(groupId, deleteMembers)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * The request takes myUid first, then the invited list, then groupId.
     */
    public void requestGroupGps(Observer apiObserver, String groupId, List<String> invitedList, String myUid, boolean isMainThread) {
        familyApi
                .inviteToGroup(myUid, invitedList, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the invite model to rejectFamilyInvite.
     */
    public void updateGroupInvite(Observer apiObserver, InviteModel inviteModel, boolean isMainThread) {
        familyApi
                .rejectFamilyInvite(inviteModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    public void createFamilyGroup(Observer apiObserver, FamilyCreateGroup familyCreateGroup,
                                  WaCareCore application, boolean isMainThread) {
        // The JSON in just is built immediately on the calling thread; createGroupEncrypted
        // serializes the model again for encryption.
        Observable.just(new GsonBuilder().create().toJson(familyCreateGroup))
                .flatMap(json -> createGroupEncrypted(application, familyCreateGroup, json))
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
    /**
     * Generates a new key set on every call, wraps each key pair as a JSON object with
     * privateKeyStr and publicKeyStr, and converts each one through buildEncryptModelFromServer.
     * The group payload is encrypted with the client's server public key and its own ECC private
     * key. It runs inside flatMap on io, so a JSONException or encryption error reaches onError.
     */
    private ObservableSource createGroupEncrypted(WaCareCore application, FamilyCreateGroup familyCreateGroup, String json) throws JSONException {
        EncryptionModel encryptionModel = new EncryptionModel();
        encryptionModel.setUserId(application.getClientModel().getClientID());
        KeyPairFactory keyPairFactory = new KeyPairFactory();
        RsaKeyPair rsaKeyPair = keyPairFactory.generateKeys();
        JSONObject rsaObject = new JSONObject();
        rsaObject.put("privateKeyStr", rsaKeyPair.getMyPrivateKeyStr());
        rsaObject.put("publicKeyStr", rsaKeyPair.getMyPublicKeyStr());
        encryptionModel.setUserRsaKeyPair(application.buildEncryptModelFromServer(rsaObject.toString()));

        JSONObject EccObject = new JSONObject();
        EccObject.put("privateKeyStr", rsaKeyPair.getMyEccPrivateKeyStr());
        EccObject.put("publicKeyStr", rsaKeyPair.getMyEccPublicKeyStr());
        encryptionModel.setUserEccKeyPair(application.buildEncryptModelFromServer(EccObject.toString()));

        EncryptModel encryptModel;
        encryptModel = HybridCipher.encrypt(new Gson().toJson(familyCreateGroup),
                application.getClientModel().getMyServerPublicStrKey(),
                application.getClientModel().getMyEccPrivateStrKey());
        encryptionModel.setEncryptModel(encryptModel);
        return familyApi.createGroup(encryptionModel)
                .map(response -> createGroupEncryptedResult(application, response))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
    /**
     * With non-null data, decrypts it with the app's own key and parses a GroupInviteModel; with
     * null data the observer gets an empty model. Only the code and message are copied from the
     * server result.
     */
    private static HttpResult<GroupInviteModel> createGroupEncryptedResult(WaCareCore application,
                                                                           HttpResult inputResult) {
        GroupInviteModel groupInviteModel = new GroupInviteModel();
        if (inputResult.getData() != null) {
            String tInfo = application.decryptWithOwnKey((EncryptModel) inputResult.getData()).getPlainText();
            groupInviteModel = new Gson().fromJson(tInfo, GroupInviteModel.class);
        }
        HttpResult<GroupInviteModel> result = new HttpResult<>();
        result.setStatusCode(inputResult.getCode());
        result.setMessage(inputResult.getMessage());
        result.setData(groupInviteModel);
        return result;
    }

    /**
     * Sends getShareSettings with familyId.
     */
    public void getShareSettings(Observer apiObserver, String familyId, boolean isMainThread) {
        familyApi
                .getShareSettings(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Sends the whole settings list in one request.
     */
    public void updateShareSettings(Observer apiObserver, List<ShareSettingDataModel> shareSettings, boolean isMainThread) {
        familyApi
                .updateShareSettings(shareSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Passes the share type and the isExpert flag as given.
     */
    public void getGranteeIds(Observer apiObserver, String shareType, boolean isExpert, boolean isMainThread) {
        familyApi
                .getGranteeIds(shareType, isExpert)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }

    /**
     * Same acceptFamilyInvite request as createGroupInvite, but the observer's thread follows
     * isMainThread.
     */
    public void acceptInviteWithKey(Observer apiObserver, InviteModel inviteModel, boolean isMainThread) {
        familyApi
                .acceptFamilyInvite(inviteModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
}
