/*
 * Presenter for the family list screen. Its load and post methods call FamilyMMOApi with itself as
 * the callback, and the callback methods write results into FamilyFriendDao and drive
 * FamilyMMOView. A list load goes from FamilyFriend rows to getPhysiologicalLevelData. That
 * callback stores TAI and like data, then requests friend time zones and ends the loading state.
 * Most DAO writes happen only when the result's status code is greater than zero.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import app.net.NetworkUtil;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyMMOMainLikeResponseModel;
import com.selvedex.wacare.Family.Model.FamilyPhysiologicalLevelAndLikeModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.Optional;
import stream.ListStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.friend.FamilyFriendDao;
import app.display2.PhysiologicalLevelDao;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

public class FamilyMMOPresenter implements FamilyMMOApi.FamilyMMOCallback {
    private FamilyMMOView view;
    private FamilyMMOApi model;
    private FamilyFriendDao dataSource;
    private WaCareCore wacareCore;
    private Context context;

    public FamilyMMOPresenter(@NotNull FamilyMMOView view,
                              @NotNull FamilyMMOApi familyMMOModel,
                              @NotNull FamilyFriendDao familyRepository,
                              @NotNull Context context,
                              @NotNull WaCareCore core) {
        this.view = view;
        model = familyMMOModel;
        dataSource = familyRepository;
        this.context = context;
        this.wacareCore = core;
    }

    /**
     * Writes each user's time zone through updateNickname, keyed by the user id from the setting
     * model.
     */
    private void saveUserTimeZone(UserSettingModel userSettingModel) {
        dataSource.updateNickname(userSettingModel.getUserId(),
                userSettingModel.getTimeZone());
    }

    private static FamilyFriend findFamilyFriend(String familyUid, FamilyFriendDao dao) {
        return dao.findById(familyUid);
    }

    /**
     * 取得 FamilyFriend 資料
     */
    private void addFamilyFriend(List familyFriends, String familyUid) {
        // Takes the row the DAO returns and falls back to a fresh FamilyFriend when there is no
        // DAO; a blank family id is then filled with the requested uid. The fallback object is
        // built even when the lookup succeeds.
        FamilyFriend result = Optional.ofNullable(dataSource)
                .map(dao -> findFamilyFriend(familyUid, dao))
                .orElse(new FamilyFriend());

        if (CommonHelper.isBlank(result.getFamilyId()))
            result.setFamilyId(familyUid);
        familyFriends.add(result);
    }

    @Override
    public void onFamilyLikePosted(@NotNull HttpResult familyLikesResult, @NotNull FamilyLikesModel familyLikes) {
        // A positive status code marks the liked family as favourite in the DAO; zero or negative
        // codes change nothing.
        int likeStatusCode = familyLikesResult.getStatusCode();
        if (likeStatusCode > 0) {
            dataSource.updateFavorite(familyLikes.getFamilyId(), true);
        }
    }

    @Override
    public void showError(Throwable e, String errorMsg) {
        view.onError(e, errorMsg);
    }

    @Override
    public void onFamilyLikeLoaded(@NotNull FamilyMMOMainLikeResponseModel familyMMOMainLikeResponseModel) {

        // Each entry of the likeSum object maps a family uid to its like count, so {"u1": 3} calls
        // updateRelation("u1", 3).
        if (familyMMOMainLikeResponseModel.getStatusCode() > 0) {
            Iterator<Map.Entry<String, JsonElement>> iterator = familyMMOMainLikeResponseModel.getPayLoad()
                    .getLikeSum().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> pair = iterator.next();
                String familyUid = pair.getKey();
                int count = pair.getValue().getAsInt();
                dataSource.updateRelation(familyUid, count);
            }
        }
    }

    @Override
    public void onConcernPosted(@NotNull HttpResult result, @NotNull String concernUserId) {
        new StringBuilder().append("onPostFamilyConcernFinish: ").append(result);
        new StringBuilder().append("onPostFamilyConcernFinish concernUserId: ").append(concernUserId);

        // On success the payload is parsed again as JSON, and the boolean under the column name
        // from the core's response-column model becomes the friend's emergency flag before
        // completeMission3 runs. A missing or non-boolean field raises JSONException, which is
        // printed and skips both steps.
        try {
            if (result.getStatusCode() > 0) {
                JSONObject jsonObject = new JSONObject(result.getPayLoad().toString());
                String concernSwitch = wacareCore.getApiResponseColumn().getConcern();
                boolean hasConcern = jsonObject.getBoolean(concernSwitch);
                this.dataSource.updateEmergencyFlag(concernUserId, hasConcern);
                new StringBuilder().append("onPostFamilyConcernFinish getCount: ").append(this.dataSource.getCount());
                wacareCore.completeMission3();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewFamilyAdded(@NotNull HttpResult<FamilyFriend> result, @NotNull String familyUid) {
        // Wraps the single new uid in a list, so showFriendList receives a one-element uid list.
        if (result.getStatusCode() > 0) {
            ArrayList<String> familyUidList = new ArrayList<>();
            familyUidList.add(familyUid);
            view.showFriendList(result, familyUidList);
        }
    }

    @Override
    public void onFamilyInviteRejected(@NotNull HttpResult rejectResult, @NotNull InviteModel invite) {
        // Deletes the rejected family's local row only after the server reports success.
        if (rejectResult.getStatusCode() > 0) {
            dataSource.deleteById(invite.getFamilyId());
        }
    }

    /**
     * ============ Presenter API  Callback Events ============
     */

    @Override
     public void onUserInfoWithTaiLevelLoaded(@NotNull UserInfoWithTaiLevelModel data) {
        // The loaded data itself is not read here; the view just redraws.
        view.refreshList();
    }

    @Override
    public void onSubscribe(Disposable d) {
        view.onSubscribe(d);
    }

    /**
     * 向 Server 回報拒絕連動好友拿回傳結果
     */
    void requestFamilyShare(@NotNull String familyId) {
        // Nothing is sent when the API model is null; otherwise the invite carries the family id
        // and this client's id.
        if (CommonHelper.isNotNull(model)) {
            InviteModel invite = new InviteModel();
            invite.setFamilyId(familyId);
            invite.setUserId(wacareCore.getClientModel().getClientID());
            model.rejectFamilyInvite(invite, this);
        }
    }

    void loadFamilyMembers() {
        if (CommonHelper.isNotNull(model)) {
            // Requests like data for this client with this presenter as the callback; nothing
            // happens if the model is null.
            model.fetchFamilyLike(wacareCore.getClientModel().getClientID(), this);
        }
    }


    /**
     * 向 Server 回報關注家人
     */
    public void loadFamilyMemberData(@NotNull String familyUid) {
        if (CommonHelper.isNotNull(model)) model.postFamilyConcern(wacareCore.getClientModel().getClientID(), familyUid, this);
    }

    /**
     * Server 回報拍手後的按讚。
     */
    public void postFamilyLike(@NotNull FamilyLikesModel familyLikes) {
        if (CommonHelper.isNotNull(model)) model.postFamilyLike(familyLikes, this);
    }

    /**
     * 取最新的好友 TAI , 點讚 等資料並儲存在DB中
     */
    void loadUserTaiLevel(String familyId) {
        if (CommonHelper.isNotNull(model)) {
            model.getNewAddFamily(familyId, dataSource, wacareCore, this);
        }
    }

    /**
     * 取得家庭資料，為了顯示在畫面上
     */
    void loadFamilyFriends(List<String> familyUidList) {
        // The time zone must exist, the model must be set and the uid list must be non-empty;
        // otherwise the view is told the request finished, so its loading state ends. Friend
        // objects come from the local DB, one per uid in list order, before the physiological
        // request.
        TimeZoneModel commonTimeZoneModel = wacareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
        if (CommonHelper.isNotNull(commonTimeZoneModel) &&
                CommonHelper.isNotNull(model) &&
                CommonHelper.isNotEmptyCollection(familyUidList)) {
            List<FamilyFriend> familyFriend = new ArrayList<>();

            ListStream.of(familyUidList)
                    .forEach(familyUid -> addFamilyFriend(familyFriend, familyUid));

            model.getPhysiologicalLevelData(familyUidList, familyFriend, commonTimeZoneModel, this);
        } else {
            view.onRequestFinished();
        }
    }

    /**
     * 取使用者與 TAI 等級資料
     */
    void loadUserInfo(String languageCode) {

        // Returns silently without a client id, context or DAO. languageCode must not be null,
        // since equals is called on it.
        if (CommonHelper.isBlank(wacareCore.getClientModel().getClientID()) || CommonHelper.isNull(context) ||
                CommonHelper.isNull(dataSource)) return;

        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context);
        String currentLanguageCode = wacareCore.getLanguageCode();

        // Cached data is shown only when the level table has rows, the language is unchanged and
        // the network is available. For example, a switch from en to zh forces removeFriend and a
        // fresh fetch in the new language.
        boolean useCache = physiologicalLevelDao.count() > 0 &&
                languageCode.equals(currentLanguageCode) &&
                NetworkUtil.isNetworkAvailable(context);

        if (useCache) {
            // 顯示上次資料
            view.refreshList();
        } else {
            view.removeFriend(currentLanguageCode);
            model.getUserInfoWithTaiLevel(wacareCore.getClientModel().getClientID(), context, dataSource, currentLanguageCode, this);
        }
    }

    /**
     * 更新資料到 DB
     * 取回時區
     */
    @Override
    public void onPhysiologicalLevelLoaded(@NotNull FamilyPhysiologicalLevelAndLikeModel result, @NotNull List<String> familyUidList, List<FamilyFriend> familyFriendList) {
        // TAI and like data are stored only when both results succeed, and a JSON error is logged.
        // Time zones are requested and the loading state ended in every case.
        if (result.getFamilyLikesResult().getStatusCode() > 0
                && result.getPhysiologicalLevelDataResult().getStatusCode() > 0) {
            try {
                FamilyUtil familyUtil = new FamilyUtil(context);
                JSONObject responseJson = new JSONObject(result.getPhysiologicalLevelDataResult().getPayLoad().toString());
                familyUtil.updateTaiAndLikeFamily(context, responseJson,
                        familyUidList, result.getFamilyLikesResult().getPayLoad(), familyFriendList);
            } catch (JSONException e) {
                ErrorUtil.logError(e);
            }
        }

        // 取得好友時區
        if (CommonHelper.isNotNull(model))
            model.getFriendTimeZone(wacareCore.getClientModel().getClientID(),
                    familyUidList, this);

        // 停止 loading 動畫
        view.onRequestFinished();
    }

    /**
     * 檢查時區並儲存到 DB
     */
    @Override
    public void onFriendTimeZoneLoaded(@NotNull HttpResult<PageModel<List<UserSettingModel>>> timezoneResult) {
        // Needs a payload with a non-empty data list and a DAO; each UserSettingModel is then
        // saved through saveUserTimeZone.
        if (CommonHelper.isNotNull(timezoneResult.getPayLoad())
                && CommonHelper.isNotEmptyCollection(timezoneResult.getPayLoad().getData())
                && CommonHelper.isNotNull(dataSource)) {
            ListStream.of(timezoneResult.getPayLoad().getData())
                    .forEach(this::saveUserTimeZone);
        }
    }

    /**
     * 顯示好友 UI 前，取得好友生理年齡與時區。
     */
    @Override
    public void onFamilyListLoaded(@NotNull FamilyListResponseModel familyListResponse) {
        List<String> familyUidList = familyListResponse.getFamilyUidList();
        new CommonHelper().logMessage("FamilyMMOPresenter", "---familyUidList>> size:" + familyUidList.size() + ", List:" + familyUidList.toString(), Log.VERBOSE);
        List<FamilyFriend> familyFriendList = familyListResponse.getFamilyFriendList();

        TimeZoneModel commonTimeZoneModel = wacareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
        // The empty state is shown before the check, even when the physiological request follows.
        // The rest mirrors loadFamilyFriends but uses the friend list from the response instead of
        // the DB.
        view.showEmptyState();
        if (CommonHelper.isNotNull(commonTimeZoneModel) &&
                CommonHelper.isNotNull(model) &&
                CommonHelper.isNotEmptyCollection(familyUidList)) {
            model.getPhysiologicalLevelData(familyUidList, familyFriendList, commonTimeZoneModel, this);
        } else {
            view.onRequestFinished();
        }
    }
}
