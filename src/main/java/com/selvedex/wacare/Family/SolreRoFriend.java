/*
 * Shows the family friends a user can pick, with some of them already selected, in one of two
 * modes. The mode depends on whether a light tag arrives in the intent. Without a tag, confirming
 * returns the selected friends as JSON to the caller. With a tag, confirming first rewrites the
 * light's share type through putShareLights and then pushes per-friend share settings; the screen
 * closes only after a positive status in onPutFinishShareSetting, or at once if there is nothing
 * to send. Friends are read from the local friend store and are fetched over the network only when
 * that store is empty. Network results come back through the implemented callbacks and are moved
 * to the UI thread before they touch views.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.SolreRoFriendAdapter;
import app.family3.SpaceItemDecoration;
import app.display2.DeviceDao;
import app.display2.LightSummaryDao;
import app.db.friend.FamilyFriendDao;
import app.net.NetworkUtil;
import app.sharing.AlbumGrantUpdater;
import app.sharing.FamilyFriendCallback;
import app.sharing.FamilyFriendListCallback;
import app.sharing.FamilyFriendView;
import app.sharing.LightSummaryView;
import app.sharing.ShareModelUtil;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;
import util.Optional;

/**
 * onCreate must run its steps in this order: bind views, initialise fields, read extras, load
 * data, then attach listeners. friendList holds the preselected friends until confirm, when it is
 * replaced by the adapter's current selection.
 */
public class SolreRoFriend extends AppInjectBaseActivity implements FamilyFriendView, FamilyFriendCallback, LightSummaryView, FamilyFriendListCallback {

    private Context context;
    private String lightDataTag;
    private List<FamilyFriend> friendList;
    private String userId;
    private String clientId;
    private LightSummaryModel lightSummary;
    private SolreRoFriendAdapter friendAdapter;

    @BindView(R.id.solreRoTitle)
    AppCompatTextView solreRoTitle;
    @BindView(R.id.tv_solreRoFriendBack)
    AppCompatTextView tvSolreRoFriendBack;
    @BindView(R.id.rv_solreRoFriend)
    RecyclerView rvSolreRoFriend;
    @BindView(R.id.tv_solreRoFriendComfirm)
    AppCompatTextView tvSolreRoFriendComfirm;
    @BindView(R.id.tv_solreRoNoFriend)
    AppCompatTextView tvSolreRoNoFriend;

    /**
     * These four stores are not assigned in this class. waCareCore is used on the first line after
     * super.onCreate, so it must already be non-null at that point.
     */
    protected WaCareCore waCareCore;
    protected FamilyFriendDao friendStore;
    protected LightSummaryDao lightDataStore;
    protected DeviceDao shareStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window gets FLAG_SECURE only when the stored boolean preference is true. The
        // preference defaults to false, so the flag stays off when the key is absent.
        SharedPreferences myPreference = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (myPreference.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_light_friend);

        // Must run before readIntentExtras, which writes to solreRoTitle.
        ButterKnife.bind(this);

        initFields();
        readIntentExtras();
        loadInitialData();
        setListeners();
    }

    // region Initialization

    private void initFields() {
        // lightSummary starts as an empty model here, but readIntentExtras may replace it with the
        // store's result, which can be null.
        context = this;
        lightSummary = new LightSummaryModel();
        friendList = new ArrayList<>();
        clientId = waCareCore.getClientModel().getClientID();
    }

    private void readIntentExtras() {
        // The friend-list extra is JSON of FamilyFriend objects. When it is present, the friends
        // whose ids it holds are preselected later in updateFriendList.
        if (CommonHelper.isNotBlank(getIntent().getStringExtra(waCareCore.getExtraTagModel().getFriendList())))
            friendList = new Gson().fromJson(getIntent().getStringExtra(waCareCore.getExtraTagModel().getFriendList()), new TypeToken<List<FamilyFriend>>() {
            }.getType());
        if (CommonHelper.isNotBlank(getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId())))
            userId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
        if (CommonHelper.isNotBlank(getIntent().getStringExtra(waCareCore.getExtraTagModel().getSolreRoDataTag()))) {
            lightDataTag = getIntent().getStringExtra(waCareCore.getExtraTagModel().getSolreRoDataTag());

            // A non-blank tag switches the screen into share mode. In that mode loadInitialData
            // does not load friends itself.
            AlbumGrantUpdater.loadShareSetting(this, lightDataTag, false);

            lightSummary = lightDataStore.findByLightType(lightDataTag);
            // When the cached summary is missing or has no visible-status model, a fresh list is
            // requested. onLightSummariesLoaded then picks the entry whose status light equals the
            // tag.
            if (CommonHelper.isNull(lightSummary) || CommonHelper.isNull(lightSummary.getVisibleStatusModel()))
                AlbumGrantUpdater.loadLightSummaries(this, waCareCore, lightDataStore, context);
        }
        // If the intent has no title extra, the title falls back to an empty string. The format
        // string is still applied, so the label is never left unset.
        String titleName = Optional.ofNullable(getIntent())
                .map(this::getTitleFromIntent)
                .orElse("");
        solreRoTitle.setText(getString(R.string.solreRoFriend_TextView_titleName, titleName));
    }

    private void loadInitialData() {
        setupRecyclerView();
        // Friends load immediately only in picker mode. In share mode, loadFriends runs from
        // onFriendListResult once the friend ids arrive.
        if (CommonHelper.isBlank(lightDataTag))
            loadFriends();
    }

    // endregion

    // region UI Setup

    private void setupRecyclerView() {
        rvSolreRoFriend.setHasFixedSize(true);
        rvSolreRoFriend.setItemAnimator(new DefaultItemAnimator());
        rvSolreRoFriend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created before any data arrives. updateFriendList drops results that come
        // in while it is still null.
        friendAdapter = new SolreRoFriendAdapter(context);
        rvSolreRoFriend.setAdapter(friendAdapter);
        rvSolreRoFriend.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
    }

    private void loadFriends() {
        // The local store is tried first. The network call runs only when the store returns an
        // empty or null list, and its result arrives in onFamilyFriendsLoaded.
        List<FamilyFriend> friends = friendStore.queryAll();
        if (CommonHelper.isNotEmptyCollection(friends))
            postFriendList(friends);
        else
            AlbumGrantUpdater.getFamilyFriendList(this, clientId, waCareCore);
    }

    // endregion

    // region Event Handling

    private void setListeners() {
        tvSolreRoFriendBack.setOnClickListener(this::onBackClick);
        // The confirm label goes through ClickGuard, so rapid taps do not start the save or return
        // path twice. The back label is attached directly.
        ClickGuard.preventRepeatedClick(tvSolreRoFriendComfirm, this::onConfirmClick);
    }

    private void onBackClick(View v) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void onConfirmClick(View v) {
        if (CommonHelper.isNull(friendAdapter)) return;
        // This replaces the preselected list with what the user has ticked. Both the share type in
        // updateShareSettings and the per-friend settings in shareLightToFriends are then derived
        // from this list.
        friendList = friendAdapter.getSelectedFriends();
        if (CommonHelper.isNotBlank(lightDataTag)) {
            // updateShareSettings runs first, but it does not wait for its network call.
            // Completion of the screen depends only on the share-settings result.
            updateShareSettings();
            shareLightToFriends();
        } else {
            Intent intent = new Intent();
            // The selection goes back under the same extra key this screen reads, so a caller can
            // pass it in again to restore the ticks.
            intent.putExtra(waCareCore.getExtraTagModel().getFriendList(), new Gson().toJson(friendAdapter.getSelectedFriends()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // endregion

    // region Helper Methods

    private String getTitleFromIntent(Intent intent) {
        return intent.getStringExtra(waCareCore.getExtraTagModel().getTitleName());
    }

    private void postFriendList(List<FamilyFriend> list) {
        // Network callbacks can arrive off the main thread, so the adapter update is always posted
        // to the UI thread.
        runOnUiThread(() -> updateFriendList(list));
    }

    private void updateFriendList(List<FamilyFriend> list) {
        if (CommonHelper.isNotEmptyCollection(list)) {
            if (CommonHelper.isNotNull(friendAdapter)) {
                // Keys and status data are stripped from each friend before the list reaches the
                // adapter. The selection returned as JSON on confirm therefore never carries them.
                ListStream.of(list).forEach(SolreRoFriend::clearSensitiveFields);
                List<String> alreadySelectedIds = ListStream.of(friendList).map(FamilyFriend::getFamilyId).toList();
                // The preselected ids are the family ids from friendList plus userId when one was
                // passed. For example, friends A and B plus userId C give the set [A, B, C].
                if (CommonHelper.isNotBlank(userId)) alreadySelectedIds.add(userId);

                friendAdapter.setFriendsWithSelection(list, alreadySelectedIds);
            }
        } else
            CommonHelper.setVisibilitySafe(tvSolreRoNoFriend, 0);
    }

    private void shareLightToFriends() {
        List shareModels = new ArrayList<>();
        // The filter uses isFriendChecked, which keeps any friend whose check flag is non-null,
        // including false. It therefore differs from isFriendSelected. The light type falls back
        // to an empty string when lightSummary is null.
        if (CommonHelper.isNotEmptyCollection(friendList))
            shareModels.addAll(ShareModelUtil.buildFriendShareSettings(Optional.ofNullable(lightSummary).map(LightSummaryModel::getLightType).orElse(""), clientId, ListStream.of(friendList)
                    .filter(SolreRoFriend::isFriendChecked).toList()));
        if (CommonHelper.isNotEmptyCollection(shareModels)) {
            // After this call, finishing waits for onPutFinishShareSetting. With no models to
            // send, the screen closes at once with RESULT_OK.
            AlbumGrantUpdater.putShareSettings(this, shareModels, null);
        } else
            finishWithResult();
    }

    private void updateShareSettings() {
        // Nothing happens without a summary that has a visible-status model, for example when the
        // tag's summary is still loading. Null Boolean flags below count as false.
        if (CommonHelper.isNotNull(lightSummary) && CommonHelper.isNotNull(lightSummary.getVisibleStatusModel())) {
            VisibleStatusModel visibleStatus = lightSummary.getVisibleStatusModel();

            boolean isSharedAndActive = !Optional.ofNullable(lightSummary)
                    .map(LightSummaryModel::getVisibleStatusModel)
                    .map(VisibleStatusModel::getShareType)
                    .orElse("")
                    .equals("PRIVATE") &&
                    Optional.ofNullable(visibleStatus.getStatusActivated()).orElse(false) &&
                    Optional.ofNullable(visibleStatus.getIsPick()).orElse(false);

            // A shared light that is already active and picked needs no update
            if (isSharedAndActive) return;

            // At least one friend must have a check flag that is true. For example, flags [true,
            // false] give SHARE, while [false, null] give PRIVATE.
            boolean hasSelectedFriend = CommonHelper.isNotEmptyCollection(
                    ListStream.of(friendList)
                            .filter(SolreRoFriend::isFriendSelected)
                            .toList());

            lightSummary.getVisibleStatusModel().setShareType(hasSelectedFriend ? "SHARE" : "PRIVATE");
            // The pick and activated flags are only ever set to true here. A switch to PRIVATE
            // leaves their current values in place.
            if (hasSelectedFriend) {
                lightSummary.getVisibleStatusModel().setIsPick(true);
                lightSummary.getVisibleStatusModel().setStatusActivated(true);
            }
            ArrayList<VisibleStatusModel> statusList = new ArrayList<>();
            statusList.add(lightSummary.getVisibleStatusModel());
            // The whole modified status model is sent as a one-element list, together with the
            // store and client id.
            AlbumGrantUpdater.putShareLights(this, statusList, lightDataStore, clientId, context);
        }
    }

    private static void clearSensitiveFields(FamilyFriend friend) {
        friend.setFamilyPublicEccKey(null);
        friend.setFamilyPublicRsaKey(null);
        friend.setStatusBallModelList(null);
        friend.setStatusBallObject(null);
    }

    private static boolean isFriendChecked(FamilyFriend f) {
        return CommonHelper.isNotNull(f.getIsCheck());
    }

    private static boolean isFriendSelected(FamilyFriend f) {
        // A null check flag counts as not selected, so the unboxing never sees null.
        return CommonHelper.isNotNull(f.getIsCheck()) && f.getIsCheck();
    }

    private static List filterFriendList(HttpResult<List<String>> result, FamilyFriendDao dao) {
        // This keeps only locally stored friends whose ids appear in the server payload.
        return dao.queryByIds(result.getPayLoad());
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private boolean matchesLightTag(LightSummaryModel model) {
        // A model with no visible status or no status light maps to an empty string, so it never
        // matches a non-blank tag.
        return Optional.ofNullable(model)
                .map(LightSummaryModel::getVisibleStatusModel)
                .map(VisibleStatusModel::getStatusLight)
                .orElse("")
                .equals(lightDataTag);
    }

    // endregion

    // region View Interface Implementations

    @Override
    public void onLightSummariesLoaded(List<LightSummaryModel> list) {
        // An empty or null list leaves lightSummary unchanged. A non-empty list with no match
        // replaces it with a blank model, which updateShareSettings then skips.
        if (CommonHelper.isNotEmptyCollection(list))
            lightSummary = ListStream.of(list)
                    .filter(this::matchesLightTag)
                    .findFirst()
                    .orElse(new LightSummaryModel());
    }

    @Override
    public void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> shareLight_OutputModel, List<VisibleStatusModel> returnLight) {
        CommonHelper commonHelper = new CommonHelper();
        // The share-light result is only logged, and the screen does not wait for it.
        commonHelper.logMessage("===SolreRoFriend", "onPutFinishShareLight: " + new Gson().toJson(shareLight_OutputModel), 2);
    }

    @Override
    public void onDisposable(Disposable disposable) {
        // context is null until initFields runs, so a disposable that arrives earlier is ignored.
        if (CommonHelper.isNull(context)) return;
        runOnUiThread(() -> showDialog(disposable));
    }

    private void showDialog(Disposable disposable) {
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.showOfflineToastAndDispose(context, disposable);
    }

    @Override
    public void onFriendIdsLoaded(HttpResult<List<String>> list, boolean isSucess) {
        // The isSucess flag is not used. Success is judged in onFriendListResult from the status
        // code and payload.
        runOnUiThread(() -> onFriendListResult(list));
    }

    private void onFriendListResult(HttpResult<List<String>> result) {
        // Only a positive status with a non-empty id list replaces friendList. loadFriends runs in
        // every case, so the list always shows, though possibly with no preselection.
        if (result.getStatusCode() > 0 && CommonHelper.isNotEmptyCollection(result.getPayLoad()))
            friendList = Optional.ofNullable(friendStore).map(s -> filterFriendList(result, s)).orElse(new ArrayList<>());
        loadFriends();
    }

    @Override
    public void onError(Throwable error, String endPoint) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===SolreRoFriend", endPoint + " onError: " + error, 4);
        // Only a failure of this endpoint shows the no-friend label. Errors from other endpoints
        // are just logged.
        if (endPoint.equals("getPersonalFamilyList"))
            CommonHelper.setVisibilitySafe(tvSolreRoNoFriend, 0);
    }

    @Override
    public void onPutFinishShareSetting(HttpResult PhysiologicalPseudo_ReturnModel, GetRsaKeyModel getRsaKeyModel) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===SolreRoFriend", "onPutFinishShareSetting: " + new Gson().toJson(PhysiologicalPseudo_ReturnModel), 2);
        runOnUiThread(() -> onShareSettingResult(PhysiologicalPseudo_ReturnModel));
    }

    private void onShareSettingResult(HttpResult result) {
        // A status of zero or below keeps the screen open, so the user can confirm again.
        if (result.getStatusCode() > 0)
            finishWithResult();
    }

    @Override
    public void onFamilyFriendsLoaded(HttpResult<PageModel<List<FamilyFriend>>> result) {
        // A null anywhere along result, payload or page data becomes null. updateFriendList then
        // shows the no-friend label.
        List<FamilyFriend> data = Optional.ofNullable(result)
                .map(HttpResult::getPayLoad)
                .map(PageModel::getData)
                .orElse(null);
        postFriendList(data);
    }

    // endregion
}
