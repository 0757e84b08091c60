package app.sharing;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import album.AlbumRepository;
import api.UserInfoRepository;
import app.api2.FamilyService;
import app.display2.LightSummaryDao;
import base.BaseView;
import io.reactivex.disposables.Disposable;
import observer.ApiObserver;

/**
 * Requests of the share screens: who may see which data, light visibility, album grants. Each
 * reply goes to the screen's callback on the main thread; errors go to the screen's showError.
 */
public final class AlbumGrantUpdater {

    private static final int ALBUM_LIMIT = 100;

    private AlbumGrantUpdater() {
    }

    private static <T> ApiObserver<T> observer(BaseView view, String tag, Consumer<T> onNext, Consumer<Throwable> onError) {
        return new ApiObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }

            @Override
            public void onNext(T value) {
                onNext.accept(value);
            }

            @Override
            public void onError(Throwable e) {
                if (onError != null) onError.accept(e);
                else view.showError(e, tag);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /** The user's family friends, to pick whom to share with. */
    public static void getFamilyFriendList(FamilyFriendView view, String userId, WaCareCore core) {
        ApiObserver<HttpResult<PageModel<List<FamilyFriend>>>> o = observer(view, "getFamilyFriendList", view::onFamilyFriendsLoaded, null);
        FamilyService.getInstance().setFamilyFriendVisible(o, userId, true, core, false);
    }

    /** Ids of the family members (isExpertList false) or experts (true) that shareType is shared with. */
    public static void loadShareSetting(FamilyFriendCallback callback, String shareType, boolean isExpertList) {
        ApiObserver<HttpResult<List<String>>> o = new ApiObserver<HttpResult<List<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onDisposable(d);
            }

            @Override
            public void onNext(HttpResult<List<String>> result) {
                callback.onFriendIdsLoaded(result, isExpertList);
            }

            @Override
            public void onError(Throwable e) {
                callback.showError(e, "loadShareSetting");
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().getGranteeIds(o, shareType, isExpertList, false);
    }

    /** Saves who may see what; the key the caller holds goes back with the reply. */
    public static void putShareSettings(FamilyFriendListCallback callback, List<ShareSettingDataModel> shareSettings, GetRsaKeyModel rsaKeyModel) {
        ApiObserver<HttpResult> o = observer(callback, "putShareSettings",
                result -> callback.onPutFinishShareSetting(result, rsaKeyModel),
                e -> callback.onErrorMessage(e, "putShareSettings"));
        FamilyService.getInstance().updateShareSettings(o, shareSettings, false);
    }

    /** Saves the visibility of the lights and keeps the sent models in the local summaries. */
    public static void putShareLights(FamilyFriendListCallback callback, List<VisibleStatusModel> statuses, LightSummaryDao summaryDao,
                                      String userId, Context context) {
        ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>> o = observer(callback, "putShareLights",
                result -> callback.onPutFinishShareLight(result, statuses),
                e -> callback.onErrorMessage(e, "putShareLights"));
        FamilyService.getInstance().notifyVisibleStatus(o, statuses, userId, summaryDao, context.getApplicationContext(), false);
    }

    /** The share settings between the user and one family member or expert. */
    public static void loadShareSettings(ShareSettingView view, String familyId) {
        ApiObserver<HttpResult<List<ShareSettingDataModel>>> o = observer(view, "loadShareSettings", view::onShareSettingsLoaded, null);
        FamilyService.getInstance().getShareSettings(o, familyId, false);
    }

    /** The light summaries from the server, also stored in summaryDao. */
    public static void loadLightSummaries(LightSummaryView view, WaCareCore core, LightSummaryDao summaryDao, Context context) {
        ApiObserver<List<LightSummaryModel>> o = observer(view, "loadLightSummaries", view::onLightSummariesLoaded, null);
        String clientId = core.getClientModel().getClientID();
        FamilyService.getInstance().startGroupCall(o, clientId, clientId, core.getLocaleCode(), core, summaryDao, context, false);
    }

    public static void updateAlbumGrants(ApiResultView view, List<AlbumGrantModel> grants) {
        ApiObserver<HttpResult> o = observer(view, "updateAlbumGrants", view::onApiResult, null);
        AlbumRepository.getInstance().updateGrant(o, grants, false);
    }

    /** The user's albums, those already shared with familyId, and the share settings with familyId. */
    public static void loadAlbumShares(AlbumGrantView view, String userId, String familyId) {
        ApiObserver<FamilyListResponseModel> o = observer(view, "loadAlbumShares", model -> {
            ApiObserver<HttpResult<List<ShareSettingDataModel>>> settings = observer(view, "loadAlbumShares", result -> {
                if (result.getPayLoad() != null) model.setShareSettingDataList(new ArrayList<>(result.getPayLoad()));
                view.onGrantLoaded(model);
            }, e -> view.onGrantLoaded(model));
            FamilyService.getInstance().getShareSettings(settings, familyId, false);
        }, null);
        AlbumRepository.getInstance().loadAlbumWithShares(o, userId, familyId, ALBUM_LIMIT, false);
    }

    /** The visibility the user gives familyId, shown in a dialog under textView. */
    public static void loadVisibleStatus(LightSummaryErrorView view, List<VisibleStatusModel> statuses, AppCompatTextView textView,
                                         String userId, String familyId) {
        ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>> o = observer(view, "loadVisibleStatus",
                result -> view.onLightLoaded(result, textView, statuses), e -> view.onLightError(e, textView));
        FamilyService.getInstance().getVisibleStatus(o, userId, familyId, false);
    }

    /** Accepts a family invite; the reply carries the keys of the new family member. */
    public static void acceptInvite(LightSummaryErrorView view, List<VisibleStatusModel> statuses, AppCompatTextView textView, InviteModel inviteModel) {
        ApiObserver<HttpResult<GetRsaKeyModel>> o = observer(view, "acceptInvite",
                result -> view.onRsaKeyLoaded(result, textView, statuses), e -> view.onLightError(e, textView));
        FamilyService.getInstance().acceptInviteWithKey(o, inviteModel, false);
    }

    /** A user's basic data, found by id, phone, invitation code or QR code. */
    public static void loadFriendInfo(AddFriendView view, String userId, String nativeCode, String phone, String invitationCode, String qrCode) {
        ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>> o = observer(view, "loadFriendInfo", view::onFriendInfoLoaded, null);
        UserInfoRepository.getInstance().addFamilyFriendWithNote(o, userId, nativeCode, phone, invitationCode, qrCode, false);
    }
}
