/*
 * Presenter for the family share-data setting screen. It starts requests through
 * AlbumGrantUpdater, passing itself as the callback, and implements the matching callback
 * interfaces. Those callbacks filter or reshape each result and forward it to FamilyShareView. It
 * also inflates the header rows for album and light sharing, and computes whether every item in a
 * list is checked so the header checkbox can match. When share settings arrive it goes on to load
 * light summaries, using the DAO cache first.
 */
package com.selvedex.wacare.Family.FamilyShareDataSetting;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setImageRes;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setTextWithColor;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setVisibilitySafe;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.ViewHolder.InvitationCodeAddFriendHeader;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import app.chart.holder.SharePermissionViewHolder;
import app.display2.LightSummaryDao;
import app.family3.ErrorUtil;
import app.sharing.AddFriendView;
import app.sharing.AlbumGrantUpdater;
import app.sharing.AlbumGrantView;
import app.sharing.ApiResultView;
import app.sharing.FamilyFriendListCallback;
import app.sharing.LightSummaryErrorView;
import app.sharing.LightSummaryView;
import app.sharing.ShareIntentUtil;
import app.sharing.ShareModelUtil;
import app.sharing.ShareSettingView;

import family.view.FamilyShareView;

import io.reactivex.disposables.Disposable;

import util.Optional;
import stream.ListStream;

import retrofit2.HttpException;

public class FamilyShareDataSettingPresenter implements FamilyFriendListCallback, ShareSettingView, LightSummaryView, AlbumGrantView, AddFriendView, ApiResultView, LightSummaryErrorView {
    private WaCareCore core;
    /**
     * May be null; loadLightSummary checks for that before using it.
     */
    private LightSummaryDao summarySource;
    private FamilyShareView view;
    private Context context;

    public FamilyShareDataSettingPresenter(LightSummaryDao summarySource, WaCareCore core, Context context, FamilyShareView view) {
        this.summarySource = summarySource;
        this.core = core;
        this.context = context;
        this.view = view;
    }

    /**
     * Marks the album checked only if its id is among the shared ids, e.g. shared [a1, a2] marks
     * a2 checked and a3 unchecked.
     */
    private static void markAlbumChecked(List<String> sharedAlbumIds, MyAlbumPayLoad payLoad) {
        payLoad.setCheck(sharedAlbumIds.contains(payLoad.getAlbumId()));
    }

    /**
     * A null item counts as unchecked rather than failing.
     */
    private static boolean isAlbumChecked(MyAlbumPayLoad item) {
        return Optional.ofNullable(item)
            .map(MyAlbumPayLoad::isCheck)
            .orElse(false);
    }

    /**
     * Counts checked items and compares that with the list size, so 3 of 4 checked gives false and
     * 4 of 4 gives true. An empty list or a null holder leaves the checkbox as it is.
     */
    private void refreshAlbumAllChecked(List<MyAlbumPayLoad> list, final SharePermissionViewHolder holder) {
        if (isNotEmptyCollection(list) && isNotNull(holder)) {
            boolean check = ListStream.of(list)
                .filter(FamilyShareDataSettingPresenter::isAlbumChecked)
                .toList()
                .size() == list.size();
            this.view.setCheckBoxState(holder.getCheckBox(), check);
        }
    }

    private static boolean isVisibleChecked(VisibleStatusModel item) {
        return Optional.ofNullable(item)
            .map(VisibleStatusModel::getIsCheck)
            .orElse(false);
    }

    /**
     * Same rule as refreshAlbumAllChecked, applied to light visibility items.
     */
    private void refreshVisibleAllChecked(List<VisibleStatusModel> list, final SharePermissionViewHolder holder) {
        if (isNotEmptyCollection(list) && isNotNull(holder)) {
            boolean check = ListStream.of(list)
                .filter(FamilyShareDataSettingPresenter::isVisibleChecked)
                .toList()
                .size() == list.size();
            this.view.setCheckBoxState(holder.getCheckBox(), check);
        }
    }

    /**
     * Clears the layout first, so repeated calls leave a single header.
     */
    InvitationCodeAddFriendHeader inflateInvitationHeader(LinearLayout headerLayout) {
        headerLayout.removeAllViews();

        //取得邀請碼加好友的Header
        View headerView = LayoutInflater.from(context).inflate(R.layout.login_invitation_code_addfriend_header, null);
        // The view is inflated with no parent, so layout params are set here to fill the width and
        // wrap the height.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        InvitationCodeAddFriendHeader headerHolder = new InvitationCodeAddFriendHeader(headerView, core);
        headerLayout.addView(headerView);
        return headerHolder;
    }

    @Override
    public void onFriendInfoLoaded(HttpResult<FamilyAddFriendNewFriendInfo> result) {
        // Shows nothing when the status code is 0 or below, or when the payload has no user info.
        if (result.getStatusCode() > 0 && isNotNull(result.getPayLoad().getUserInfo())) {
            view.showUserInfo(result.getPayLoad().getUserInfo());
        }
    }

    @Override
    public void onErrorMessage(Throwable e, String message) {
        view.showFailure(e, message);
    }

    /**
     * Shows the error on the text view, then tries to read a status code from an HTTP error body.
     * The code stays -1 if the throwable is not an HttpException or if reading or parsing fails.
     * showAddFriendError runs in every case.
     */
    @Override
    public void onLightError(Throwable throwable, AppCompatTextView textView) {
        view.showError(throwable, textView);

        int code = -1;
        try {

            if (throwable instanceof HttpException) {
                // 從HttpException取出error body，並parse出錯誤代碼
                HttpException exception = (HttpException) throwable;
                // Parses the error body as an HttpResult, the same shape as successful responses,
                // and takes its status code.
                String errorMessage = exception.response().errorBody().string();
                Gson gson = new Gson();
                HttpResult httpResult = gson.fromJson(errorMessage, HttpResult.class);
                code = httpResult.getStatusCode();
            }

        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        ShareIntentUtil.showAddFriendError(this.context, code);
    }

    @Override
    public void onLightSummariesLoaded(List<LightSummaryModel> list) {
        // An empty list shows nothing, so any earlier summaries stay on screen.
        if (isNotEmptyCollection(list)) {
            view.showLightSummaries(list);
        }
    }

    @Override
    public void onGrantLoaded(FamilyListResponseModel responseModel) {
        // Starts as an empty list, so showAlbums runs even when there is no album data.
        List<MyAlbumPayLoad> albums = new ArrayList<>();
        if (isNotNull(responseModel.getMyAlbumList())
            && isNotEmptyCollection(responseModel.getMyAlbumList().getAlbumData())) {

            // Collects the ids of the albums already shared, so each album in the user's own list
            // can be flagged.
            List<String> sharedAlbumIds = ListStream.of(responseModel.getMyShareAlbumList())
                .map(MyAlbumPayLoad::getAlbumId)
                .toList();

            // peek changes the payload objects in place, and those same objects are passed to the
            // view.
            albums = ListStream.of(responseModel.getMyAlbumList().getAlbumData())
                .peek(item -> markAlbumChecked(sharedAlbumIds, item))
                .toList();
        }
        view.showAlbums(albums);
    }

    @Override
    public void onApiResult(HttpResult result) {
        // Logs the whole result as JSON at verbose level before passing it to showFriendList.
        CommonHelper helper = new CommonHelper();
        helper.logMessage("FamilyShareDataSettingPresenter", "onPutAlbumList: " + new Gson().toJson(result), Log.VERBOSE);
        view.showFriendList(result);
    }

    @Override
    public void onLightLoaded(HttpResult result, AppCompatTextView textView, List<VisibleStatusModel> visibleStatusModelList) {
        view.showVisibleStatusDialog(result, textView, visibleStatusModelList);
    }

    void showShareSetting(String shareType,
                          List<VisibleStatusModel> visibleStatusModelList,
                          AppCompatTextView textView,
                          String hashedId, String tokenId) {
        AlbumGrantUpdater.loadVisibleStatus(this, visibleStatusModelList, textView, hashedId, tokenId);
    }

    void applyGrantVisibility(List<VisibleStatusModel> modelList, AppCompatTextView textView, InviteModel inviteModel) {
        AlbumGrantUpdater.acceptInvite(this, modelList, textView, inviteModel);
    }

    void sendAlbumGrants(List<AlbumGrantModel> grants) {
        AlbumGrantUpdater.updateAlbumGrants(this, grants);
    }

    /**
     * The check-all evaluation runs on BackgroundExecutor's executor, not on the calling thread.
     */
    void checkAllAlbums(List<MyAlbumPayLoad> list, SharePermissionViewHolder holder) {
        Runnable runnableAlbum = () -> this.refreshAlbumAllChecked(list, holder);
        BackgroundExecutor executor = new BackgroundExecutor();
        executor.getExecutor().execute(runnableAlbum);
    }

    @Override
    public void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> result, List<VisibleStatusModel> visibleStatusModelList) {

        CommonHelper helper = new CommonHelper();
        // Only logs the result; nothing from it reaches the view.
        helper.logMessage("FamilyShareDataSettingPresenter", "onPutFinishShareLight: " + new Gson().toJson(result), Log.VERBOSE);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Passes each subscription to the view, which then holds it.
        view.addDisposable(d);
    }

    /**
     * Runs on the executor, like checkAllAlbums, for the light visibility list.
     */
    void refreshVisibleCheck(List<VisibleStatusModel> list, SharePermissionViewHolder holder) {
        Runnable runnableLight = () -> this.refreshVisibleAllChecked(list, holder);
        BackgroundExecutor executor = new BackgroundExecutor();
        executor.getExecutor().execute(runnableLight);
    }

    void sendShareSettings(List<VisibleStatusModel> visibleStatusModelList,
                           List<VisibleStatusModel> albumShareList,
                           final GetRsaKeyModel getRsaKeyModel,
                           String tokenId,
                           String hashedId) {
        // Stops only when both ids are blank. With tokenId "" and hashedId "h1" the requests are
        // still sent.
        if (isBlank(tokenId) && isBlank(hashedId)) {
            return;
        }
        // Two requests go out one after the other: the share settings built from the visibility
        // list with the RSA key, and then the share lights built from albumShareList with tokenId.
        AlbumGrantUpdater.putShareSettings(this, ShareModelUtil.buildShareSettings(visibleStatusModelList,
            tokenId,
            hashedId,
            null), getRsaKeyModel);
        AlbumGrantUpdater.putShareLights(this, ShareModelUtil.prepareShareList(albumShareList), this.summarySource, tokenId, this.context);
    }

    @Override
    public void onShareSettingsLoaded(HttpResult<List<ShareSettingDataModel>> result) {
        if (isNotNull(result) && isNotEmptyCollection(result.getPayLoad())) {
            // Keeps the grant types of granted entries only, e.g. entries with isGrant true,
            // false, true give two names.
            List<String> grantTypes = ListStream.of(result.getPayLoad())
                .filter(ShareSettingDataModel::getIsGrant)
                .map(ShareSettingDataModel::getGrantType)
                .toList();
            this.view.showNames(grantTypes);
        }
        // The light summary load runs even when the result is null or empty.
        this.loadLightSummary();
    }

    /**
     * Builds the header row for album sharing from the payload that ShareModelUtil creates. The
     * gray images icon is used when no payload is available.
     */
    SharePermissionViewHolder inflateAlbumShareItem(LinearLayout shareHeader) {
        shareHeader.removeAllViews();

        //取得分享page header的view
        final View headerView = LayoutInflater.from(context).inflate(R.layout.add_friend_share, null);
        SharePermissionViewHolder headerHolder = new SharePermissionViewHolder(headerView, this.core);
        // The title uses this payload's album name, shown in the gray 898989 color.
        MyAlbumPayLoad model = ShareModelUtil.createAlbumPayload(this.context);
        setVisibilitySafe(headerHolder.getIconView(), View.VISIBLE);
        setTextWithColor(headerHolder.getTitleView(), model.getAlbumName(), R.color.waCare_898989);
        setImageRes(headerHolder.getIconView(),
            Optional.ofNullable(model)
            .map(MyAlbumPayLoad::getIconImage)
            .orElse(R.drawable.ic_social_images_gray_30x30));
        shareHeader.addView(headerView);
        return headerHolder;
    }

    @Override
    public void onPutFinishShareSetting(HttpResult result, GetRsaKeyModel getRsaKeyModel) {
        CommonHelper helper = new CommonHelper();
        helper.logMessage("FamilyShareDataSettingPresenter", "onPutFinishShareSetting: " + new Gson().toJson(result), Log.VERBOSE);
        this.view.showRsaKey(result, getRsaKeyModel);
    }

    /**
     * Builds the header row for light sharing. The title falls back to an empty string and the
     * icon to the lightbulb when no model is available.
     */
    SharePermissionViewHolder inflateLightShareItem(LinearLayout lightHeader) {
        lightHeader.removeAllViews();
        //取得分享page header的view
        final View headerView = LayoutInflater.from(context).inflate(R.layout.add_friend_share, null);
        SharePermissionViewHolder headerHolder = new SharePermissionViewHolder(headerView, this.core);
        VisibleStatusModel model = ShareModelUtil.createLightTitle(this.context);
        setVisibilitySafe(headerHolder.getIconView(), View.VISIBLE);
        setTextWithColor(headerHolder.getTitleView(), Optional.ofNullable(model)
            .map(VisibleStatusModel::getStatusLightLocal)
            .orElse(""), R.color.waCare_898989);
        setImageRes(headerHolder.getIconView(),
            Optional.ofNullable(model)
                .map(VisibleStatusModel::getIconImage)
                .orElse(R.drawable.ic_star_lightbulb_normal_30x30));
        lightHeader.addView(headerView);
        return headerHolder;
    }

    void sendGrantRequest(String tokenId, String hashedId, Integer grantType) {
        // Needs both ids to be non-blank, which is stricter than sendShareSettings. Only hashedId
        // is sent.
        if (!isBlank(tokenId) && !isBlank(hashedId)) {
            AlbumGrantUpdater.loadShareSettings(this, hashedId);
        }
    }

    void sendAlbumShare(List<String> albumIds, String hashedId, Boolean isShare) {
        // Looks up album shares for the current client ID and the given hashedId.
        AlbumGrantUpdater.loadAlbumShares(this, core.getClientModel().getClientID(), hashedId);
    }

    /**
     * Cached summaries from summarySource are shown directly. The load through AlbumGrantUpdater
     * runs only when the cache is empty. The guard returns whenever summarySource is null.
     */
    void loadLightSummary() {
        if (isNull(this.summarySource)) {
            return;
        }
        // The DAO contents act as a cache; a non-empty result skips the AlbumGrantUpdater load.
        ArrayList<LightSummaryModel> summaryModelList = this.summarySource.loadAll();
        if (isNotEmptyCollection(summaryModelList)) {
            view.showLightSummaries(summaryModelList);
        } else {
            AlbumGrantUpdater.loadLightSummaries(this, this.core, this.summarySource, this.context);
        }
    }

    @Override
    public void onShareTypesLoaded(ArrayList<String> sourceList) {

    }

    void sendShareRequest(String shareType, String tokenId, String hashedId, String targetName, String targetEmail) {
        AlbumGrantUpdater.loadFriendInfo(this, shareType, tokenId, hashedId, targetName, targetEmail);
    }

    @Override
    public void onRsaKeyLoaded(HttpResult<GetRsaKeyModel> result, AppCompatTextView textView, List<VisibleStatusModel> visibleStatusModelList) {
        // Forwards the RSA key result together with the text view and list it was requested with.
        this.view.showVisibleStatus(result, textView, visibleStatusModelList);
    }
}
