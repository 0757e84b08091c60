/*
 * Wraps family-related network requests so a screen receives every outcome through one callback
 * interface instead of return values. Each method builds an ApiObserver and hands it to
 * FamilyService or UserInfoRepository. That observer's onNext passes the response to a matching
 * FamilyMMOCallback method, sometimes paired with an argument the caller supplied. Its onError
 * calls showError with a tag naming the request, and its onSubscribe passes the Disposable back to
 * the callback. The class keeps no fields, so each call is independent of the others.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.content.Context;

import observer.ApiObserver;

import base.BaseView;

import api.UserInfoRepository;

import app.api2.FamilyService;
import app.db.friend.FamilyFriendDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.FamilyMMOMainLikeResponseModel;
import com.selvedex.wacare.Family.Model.FamilyPhysiologicalLevelAndLikeModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.ListRequestModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless: each method only builds an observer and starts one request, so a single instance can
 * serve any number of calls.
 */
public class FamilyMMOApi {

    /**
     * Implemented by the screen; besides these result methods it must supply BaseView's showError
     * and onSubscribe, which the observers here call on failure and on subscription.
     */
    public interface FamilyMMOCallback extends BaseView {

        /**
         * Receives the model that was sent along with the reply, so the screen can match the reply
         * to the like it posted.
         */
        void onFamilyLikePosted(@NotNull HttpResult t, @NotNull FamilyLikesModel model);

        void onFamilyLikeLoaded(@NotNull FamilyMMOMainLikeResponseModel model);

        /**
         * postFamilyConcern passes its role argument in this second position.
         */
        void onConcernPosted(@NotNull HttpResult t, @NotNull String uid);

        /**
         * uid is the same value that was given to getNewAddFamily.
         */
        void onNewFamilyAdded(@NotNull HttpResult<FamilyFriend> t, @NotNull String uid);

        void onFamilyInviteRejected(@NotNull HttpResult t, @NotNull InviteModel model);

        void onUserInfoWithTaiLevelLoaded(@NotNull UserInfoWithTaiLevelModel model);

        /**
         * concerned and friends are the lists given to getPhysiologicalLevelData; friends is not
         * annotated and may be null.
         */
        void onPhysiologicalLevelLoaded(@NotNull FamilyPhysiologicalLevelAndLikeModel model,
                                        @NotNull List<String> concerned,
                                        List<FamilyFriend> friends);

        /**
         * Shared by getFamilyInviteListByUrl, getFamilyInvitedList, getFamilyList and
         * getFamilyListByUrl, so this call alone does not tell the screen which request answered.
         */
        void onFamilyListLoaded(@NotNull FamilyListResponseModel model);

        void onFriendTimeZoneLoaded(@NotNull HttpResult<PageModel<List<UserSettingModel>>> httpResult);
    }

    /**
     * Requests data for uid through FamilyService.getFriendPosition and delivers the parsed like
     * model to onFamilyLikeLoaded.
     */
    public void fetchFamilyLike(@NotNull String uid, @NotNull FamilyMMOCallback callback) {
        ApiObserver<FamilyMMOMainLikeResponseModel> o = new ApiObserver<FamilyMMOMainLikeResponseModel>() {
            @Override
            public void onNext(FamilyMMOMainLikeResponseModel response) {
                callback.onFamilyLikeLoaded(response);
            }

            // Completion is ignored here and in every observer below; results arrive only through
            // onNext, so a stream that completes without a value reaches the callback with neither
            // data nor error.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // The tag only labels the failing request for showError; each method uses its own
                // tag.
                callback.showError(e, "---apiGetFamilyLike");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Forwarding the Disposable gives the view the handle it needs to cancel this
                // request.
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().getFriendPosition
                (o, uid, true);
    }

    /**
     * Sends uid and role through FamilyService.cancelInvite; the reply goes to onConcernPosted
     * together with role.
     */
    public void postFamilyConcern(@NotNull String uid,
                                  @NotNull String role,
                                  @NotNull FamilyMMOCallback callback) {

        ApiObserver<HttpResult> o = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult t) {
                callback.onConcernPosted(t, role);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---apiPostFamilyConcern");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().cancelInvite(o, uid, role, true);
    }

    public void postFamilyLike(FamilyLikesModel apiModel, @NotNull FamilyMMOCallback callback) {
        ApiObserver<HttpResult> o = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult t) {
                callback.onFamilyLikePosted(t, apiModel);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---apiPostFamilyLike");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().sendFamilyLikes(o, apiModel, true);
    }

    /**
     * Package-private, so only classes in this package can call it; inviteModel is sent through
     * updateGroupInvite and returned with the reply.
     */
    void rejectFamilyInvite(@NotNull InviteModel inviteModel,
                            @NotNull FamilyMMOCallback callback) {
        ApiObserver<HttpResult> o = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult t) {
                callback.onFamilyInviteRejected(t, inviteModel);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---apiRejectInvite");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().updateGroupInvite(o, inviteModel, true);
    }

    /**
     * Loads a list from a caller-given url through getInvitedList; the Context is forwarded to
     * FamilyService unchanged.
     */
    public void getFamilyInviteListByUrl(@NotNull String url,
                                         @NotNull Context context,
                                         @NotNull FamilyMMOCallback callback) {

        ApiObserver<FamilyListResponseModel> o = new ApiObserver<FamilyListResponseModel>() {
            @Override
            public void onNext(FamilyListResponseModel result) {
                callback.onFamilyListLoaded(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---getFamilyInviteListByUrl");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().getInvitedList(o, url, true, context);
    }

    /**
     * Same result path as the url variant, but the request is described by listRequestModel and
     * sent through getHasInvitedList.
     */
    public void getFamilyInvitedList(ListRequestModel listRequestModel,
                                     @NotNull Context context,
                                     @NotNull FamilyMMOCallback callback) {

        ApiObserver<FamilyListResponseModel> o = new ApiObserver<FamilyListResponseModel>() {
            @Override
            public void onNext(FamilyListResponseModel result) {
                callback.onFamilyListLoaded(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---getFamilyInvitedList");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().getHasInvitedList(o, listRequestModel, true, context);


    }

    /**
     * Sends listRequestModel through getFamilyFriendList and reports the list through
     * onFamilyListLoaded.
     */
    public void getFamilyList(@NotNull ListRequestModel listRequestModel,
                              @NotNull Context context,
                              @NotNull FamilyMMOCallback callback) {
        ApiObserver<FamilyListResponseModel> o = new ApiObserver<FamilyListResponseModel>() {
            @Override
            public void onNext(FamilyListResponseModel result) {
                callback.onFamilyListLoaded(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Unlike most tags in this class, this one and the next two have no leading
                // dashes.
                callback.showError(e, "getFamilyList");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().getFamilyFriendList(o, listRequestModel, true, context);
    }


    /**
     * Loads a list from a caller-given url through getFamilyUidList.
     */
    public void getFamilyListByUrl(@NotNull String url,
                                   @NotNull Context context,
                                   @NotNull FamilyMMOCallback callback) {

        ApiObserver<FamilyListResponseModel> o = new ApiObserver<FamilyListResponseModel>() {
            @Override
            public void onNext(FamilyListResponseModel result) {
                callback.onFamilyListLoaded(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "getFamilyListUrl");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        FamilyService.getInstance().getFamilyUidList(o, url, true, context);
    }


    /**
     * Sends account and list through UserInfoRepository.updateFamilyMembers; the result, a paged
     * list of UserSettingModel wrapped in HttpResult, reaches onFriendTimeZoneLoaded without
     * unwrapping.
     */
    public void getFriendTimeZone(@NotNull String account, List<String> list, @NotNull FamilyMMOCallback callback) {

        ApiObserver<HttpResult<PageModel<List<UserSettingModel>>>> o = new ApiObserver<HttpResult<PageModel<List<UserSettingModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<UserSettingModel>>> result) {
                callback.onFriendTimeZoneLoaded(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---getFriendTimeZone");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        UserInfoRepository.getInstance()
                .updateFamilyMembers(o, account, list, true);
    }


    /**
     * Hands the DAO, WaCareCore and uid to addFamilyFriend; the resulting FamilyFriend arrives
     * wrapped in HttpResult, paired with the same uid.
     */
    public void getNewAddFamily(@NotNull String uid,
                                @NotNull FamilyFriendDao familyFriendDao,
                                @NotNull WaCareCore waCareCore,
                                @NotNull FamilyMMOCallback callback) {

        ApiObserver<HttpResult<FamilyFriend>> o = new ApiObserver<HttpResult<FamilyFriend>>() {
            @Override
            public void onNext(HttpResult<FamilyFriend> result) {
                callback.onNewFamilyAdded(result, uid);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---getNewAddFamily");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        UserInfoRepository.getInstance()
                .addFamilyFriend(o, familyFriendDao, waCareCore, uid, true);
    }


    /**
     * Requests level data for a group of uids with a time zone, then returns the result together
     * with the caller's uid and friend lists.
     */
    public void getPhysiologicalLevelData(@NotNull List<String> uids,
                                          List<FamilyFriend> friends,
                                          @NotNull TimeZoneModel timeZoneModel,
                                          @NotNull FamilyMMOCallback callback) {
        // When CommonHelper reports uids empty, no observer is built and no request starts, so the
        // callback receives no call at all; callers waiting on onPhysiologicalLevelLoaded must
        // allow for that.
        if (CommonHelper.isEmptyCollection(uids)) return;


        ApiObserver<FamilyPhysiologicalLevelAndLikeModel> o = new ApiObserver<FamilyPhysiologicalLevelAndLikeModel>() {
            @Override
            public void onNext(FamilyPhysiologicalLevelAndLikeModel result) {
                // The caller's uids and friends lists travel with the result, so the screen can
                // line the returned data up with its members.
                callback.onPhysiologicalLevelLoaded(result, uids, friends);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "getPhysiologicalLevelData");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        // The request goes to getGroupGps with the uid list and the time zone.
        FamilyService.getInstance().getGroupGps(o, uids, timeZoneModel, true);
    }

    /**
     * Forwards account, the DAO, latestTimestamp and context to loadUserInfoWithLevel; the
     * callback receives the combined model.
     */
    public void getUserInfoWithTaiLevel(@NotNull String account,
                                        @NotNull Context context,
                                        @NotNull FamilyFriendDao familyFriendDao,
                                        @NotNull String latestTimestamp,
                                        @NotNull FamilyMMOCallback callback) {

        ApiObserver<UserInfoWithTaiLevelModel> o = new ApiObserver<UserInfoWithTaiLevelModel>() {
            @Override
            public void onNext(UserInfoWithTaiLevelModel result) {
                callback.onUserInfoWithTaiLevelLoaded(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "---getUserInfoWithTaiLevelAPI");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }
        };

        UserInfoRepository.getInstance()
                .loadUserInfoWithLevel(o, context, familyFriendDao, account, latestTimestamp, true);
    }
}
