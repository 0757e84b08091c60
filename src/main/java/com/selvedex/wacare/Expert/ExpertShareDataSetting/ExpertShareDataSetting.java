/*
 * Lets the user pick which health data items are shared with the expert passed in the "expertInfo"
 * extra. onCreate builds the header rows and three lists: profile info, expert-suggested lights
 * and remaining lights. It then requests the share settings for the consult id. The settings
 * response is handled on a background executor, which collects the granted types and then takes
 * light summaries from the cache or loads them; list updates are posted to the UI thread. Agree
 * opens a confirmation dialog whose OK button puts settings and lights, and a positive put result
 * returns the selection through submitAndFinish.
 */
package com.selvedex.wacare.Expert.ExpertShareDataSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.AlbumAdapter;
import app.family.adapter.VisibleStatusAdapter;

import app.callback.AlbumView;
import app.callback.VisibleStatusView;

import app.chart.holder.SharePermissionViewHolder;

import app.dialog.ShareOrgDialogFragment;

import app.display2.LightSummaryDao;

import app.family3.ErrorUtil;

import app.net.NetworkUtil;

import app.sharing.AlbumGrantUpdater;
import app.sharing.FamilyFriendListCallback;
import app.sharing.LightSummaryErrorView;
import app.sharing.LightSummaryView;
import app.sharing.ShareIntentUtil;
import app.sharing.ShareModelUtil;
import app.sharing.ShareSettingView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.ViewHolder.InvitationCodeAddFriendHeader;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;
import util.Optional;
import stream.ListStream;

public class ExpertShareDataSetting extends AppInjectBaseActivity implements VisibleStatusView, FamilyFriendListCallback,
        LightSummaryErrorView, LightSummaryView, ShareSettingView, AlbumView {

    /**
     * Shared core object supplying the client's id, name and picture and the screen height; it is
     * never assigned here, so it must be non-null before initFields runs.
     */
    protected WaCareCore waCare;
    protected SharedPreferences prefs;
    /**
     * Light summary store: handleShareResult reads it before falling back to a load, and it is
     * passed to the load and put calls.
     */
    protected LightSummaryDao summaryCache;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.ll_expertShareHeader)
    LinearLayout llExpertShareHeader;
    @BindView(R.id.ll_expertShareFooter)
    LinearLayout llExpertShareFooter;
    @BindView(R.id.ll_expertShareDataAlbum)
    LinearLayout llExpertShareDataAlbum;
    @BindView(R.id.ll_expertShareDataLight)
    LinearLayout llExpertShareDataLight;
    @BindView(R.id.suggestionShareLightsTitleLayout)
    LinearLayout suggestionShareLightsTitleLayout;
    @BindView(R.id.rv_expertShareDataAlbum)
    RecyclerView rvExpertShareDataAlbum;
    @BindView(R.id.rv_expertShareDataInfo)
    RecyclerView rvExpertShareDataInfo;
    @BindView(R.id.rv_expertShareDataLight)
    RecyclerView rvExpertShareDataLight;
    @BindView(R.id.suggestionShareLightsRecyclerView)
    RecyclerView suggestionShareLightsRecyclerView;
    @BindView(R.id.tv_expertShareDemand)
    AppCompatTextView tvExpertShareDemand;
    @BindView(R.id.tv_expertShareAgree)
    AppCompatTextView tvExpertShareAgree;
    /**
     * Built by setupInvitationHeader and filled by bindExpertHeader, so it must exist before
     * readIntentData runs.
     */
    private InvitationCodeAddFriendHeader invitationHeader;
    /**
     * "Select all" header rows; a click on either checkbox selects or clears every row of the
     * matching adapter.
     */
    private SharePermissionViewHolder suggestionItem, lightItem;

    private Context context;
    /**
     * infoAdapter holds profile items, suggestionAdapter the lights named in statusLights,
     * lightAdapter the remaining lights (or every light while statusLights is null).
     */
    private VisibleStatusAdapter infoAdapter, suggestionAdapter, lightAdapter;
    private AlbumAdapter albumAdapter;
    /**
     * consultId and categoryId come from the expert and default to ""; onAgreeClick does nothing
     * unless both are non-blank.
     */
    private String consultId, clientId, categoryId;
    private Expert expert;
    private OrganizationModel organization;
    /**
     * Grant types marked as granted in the share-settings response; it starts empty and is passed
     * to every ShareModelUtil builder.
     */
    private List<String> grantTypes;
    /**
     * Set when the dialog's OK is pressed; submitAndFinish serialises whatever it holds at that
     * time into the result intent.
     */
    private List<VisibleStatusModel> selectedModels;
    /**
     * Stays null until onShareTypesLoaded; while null, applyLightSummaries puts every light in the
     * light list and leaves the suggestion list untouched.
     */
    private ArrayList<String> statusLights = null;

    /**
     * Called only after a successful settings put. The result is set before either branch, so the
     * caller gets it even when the organization dialog is shown instead of finishing.
     */
    private void submitAndFinish() {
        Intent statusIntent = new Intent();
        if (CommonHelper.isNotEmptyCollection(selectedModels)){
            statusIntent.putExtra("solreRoDataTag",new Gson().toJson(selectedModels));
        }
        setResult(RESULT_OK, statusIntent);
        if(!CommonHelper.isNull(organization)){
            showOrganizationDialog();
        } else {
            finish();
        }
    }

    /**
     * Reads the checkbox after the click has toggled it, then applies that state to every row;
     * with no rows, only the header box changes.
     */
    private void onLightCheckChanged(View view) {
        boolean checked = lightItem.getCheckBox().isChecked();
        if (CommonHelper.isNotNull(lightAdapter)) {
            if (CommonHelper.isNotEmptyCollection(lightAdapter.getStatuses())){
                if (checked) {
                    lightAdapter.selectAll();
                } else {
                    lightAdapter.deselectAll();
                }
            }
        }
    }

    /**
     * Forwards a row tap to the checkbox so it toggles and runs onLightCheckChanged, the same path
     * as tapping the box itself.
     */
    private void onLightRowClick(View view) {
        lightItem.getCheckBox().performClick();
    }

    /**
     * Same as onLightCheckChanged, but for the suggestion header and adapter.
     */
    private void onSuggestionCheckChanged(View view) {
        boolean checked = suggestionItem.getCheckBox().isChecked();
        if (CommonHelper.isNotNull(suggestionAdapter)) {
            if (CommonHelper.isNotEmptyCollection(suggestionAdapter.getStatuses())){
                if (checked) {
                    suggestionAdapter.selectAll();
                } else {
                    suggestionAdapter.deselectAll();
                }
            }
        }
    }

    private void onSuggestionRowClick(View view) {
        suggestionItem.getCheckBox().performClick();
    }

    /**
     * Leaves without sharing and without calling setResult: either shows the organization dialog
     * or finishes.
     */
    private void onDemandClick(View view) {
        if (!CommonHelper.isNull(organization)) {
            showOrganizationDialog();
        } else {
            finish();
        }
    }

    /**
     * Joins the local names of checked items from all three lists, each prefixed with "、". For
     * example, checked A and B give "、A、B", which case 1 of the dialog trims to "A、B". An empty
     * string means nothing is checked, so mode 2 (revoke all) is chosen.
     */
    private void onAgreeClick(View view) {
        if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
            if (CommonHelper.isNotNull(lightAdapter) && CommonHelper.isNotNull(infoAdapter)) {
                String lightList = "";
                for (VisibleStatusModel status : infoAdapter.getStatuses()) {
                    if (status.isCheck()) {
                        lightList = lightList + "、" + status.getStatusLightLocal();
                    }
                }
                for (VisibleStatusModel status : suggestionAdapter.getStatuses()) {
                    if (status.isCheck()) {
                        lightList = lightList + "、" + status.getStatusLightLocal();
                    }
                }
                for (VisibleStatusModel status : lightAdapter.getStatuses()) {
                    if (status.isCheck()) {
                        lightList = lightList + "、" + status.getStatusLightLocal();
                    }
                }
                // 1 = confirm the listed items, 2 = revoke every grant.
                int showDialog;
                if (lightList.equals("")) {
                    showDialog = 2;
                } else {
                    showDialog = 1;
                }
                showShareConfirmDialog(showDialog, lightList);
            }
        }
    }

    private void showSuggestionTitle() {
        suggestionShareLightsTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early if context is still null, before initFields. Otherwise it posts to the UI
     * thread, so background callbacks can call it.
     */
    public void showMessage(@Nullable String message) {
        if(CommonHelper.isNull(context)) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> showToast(message));
    }

    private void showToast(String text) {
        // String.valueOf turns a null message into the text "null" rather than throwing.
        CommonHelper.showToast(context, String.valueOf(text), Toast.LENGTH_SHORT);
    }

    /**
     * Membership is a substring test on the list's text form: for [a1, b2] the text is "[a1, b2]",
     * and any statusLight found inside it counts as listed. These four predicates differ only in
     * which filter call uses them.
     */
    private boolean excludeFromStatusLights(VisibleStatusModel status) {
        return !statusLights.toString().contains((status.getStatusLight()));
    }

    private boolean excludeFromStatusLightsSuggestion(VisibleStatusModel status) {
        return !statusLights.toString().contains((status.getStatusLight()));
    }

    /**
     * Inverse of excludeFromStatusLights; it sends a light to the suggestion list.
     */
    private boolean includeInStatusLights(VisibleStatusModel status) {
        return statusLights.toString().contains((status.getStatusLight()));
    }

    private boolean includeInStatusLightsSuggestion(VisibleStatusModel status) {
        return statusLights.toString().contains((status.getStatusLight()));
    }

    /**
     * Runs on the UI thread via showLightSummaries. Both lists are built from the same summaries
     * and differ only in the tag passed. The light section is shown only when the "Family" list is
     * non-empty. The call always ends by hiding the progress bar.
     */
    private void applyLightSummaries(ArrayList<LightSummaryModel> summaries) {
        refreshInfoItems();
        List<VisibleStatusModel> suggestionStatuses = ShareModelUtil.buildVisibleStatuses(context, summaries, false, false, grantTypes, "SuggestionShare");
        List<VisibleStatusModel> statuses = ShareModelUtil.buildVisibleStatuses(context, summaries, false, false, grantTypes, "Family");
        CommonHelper.setVisibleFlag(llExpertShareDataLight, CommonHelper.isNotEmptyCollection(statuses));
        if (CommonHelper.isNotNull(lightAdapter)) {
            if (statusLights != null) {
                // Each header checkbox is computed from the same filtered list its adapter
                // receives, so the header reflects the rows actually shown.
                updateLightCheckAll(ListStream.of(statuses).filter(it -> excludeFromStatusLights(it)).toList());
                lightAdapter.updateStatuses(ListStream.of(statuses).filter(it -> excludeFromStatusLightsSuggestion(it)).toList());
                updateSuggestionCheckAll(ListStream.of(suggestionStatuses).filter(it -> includeInStatusLights(it)).toList());
                suggestionAdapter.updateStatuses(ListStream.of(suggestionStatuses).filter(it -> includeInStatusLightsSuggestion(it)).toList());
                // isFirst defaults to false; when true, every suggestion is pre-checked along with
                // its header box.
                boolean isFirst = getIntent().getBooleanExtra("isFirst", false);
                if(isFirst) {
                    suggestionItem.getCheckBox().setChecked(true);
                    suggestionAdapter.selectAll();
                }
            } else {
                // Without statusLights there is no split, so every light goes to the light list.
                updateLightCheckAll(statuses);
                lightAdapter.updateStatuses(statuses);
            }
        }
        stopLoading();
    }

    /**
     * Fills the header with the expert's name and picture (empty when the expert is null) beside
     * the signed-in client's own picture and name.
     */
    private void bindExpertHeader(final Expert expert) {
        CommonHelper.setVisibilitySafe(invitationHeader.getFriendInfoLayout(), View.VISIBLE);
        CommonHelper.setVisibilitySafe(invitationHeader.getLlHeader(), View.VISIBLE);
        CommonHelper.setTextAsync(invitationHeader.getAddFriendButton(), getString(R.string.shareDataSetting_textView_content2));
        CommonHelper.setTextAsync(invitationHeader.getFriendNameText(), Optional.ofNullable(expert)
                .map(Expert::getConsultName).orElse(""));
        CommonHelper.loadAvatar(context, Optional.ofNullable(expert)
                .map(Expert::getConsultPic).orElse(""), invitationHeader.getFriendAvatar(), null);
        CommonHelper.loadAvatar(context, waCare.getClientModel().getUserPicUri(),
                invitationHeader.getUserAvatar(), null);
        CommonHelper.setTextAsync(invitationHeader.getUserNameText(),
                waCare.getClientModel().getClientName());
    }

    /**
     * A model counts as checked only when getIsCheck yields true; a null model falls to the false
     * default.
     */
    private static boolean isLightChecked(VisibleStatusModel it) {
        return Optional.ofNullable(it)
                .map(VisibleStatusModel::getIsCheck)
                .orElse(false);
    }

    private static boolean isSuggestionChecked(VisibleStatusModel it) {
        return Optional.ofNullable(it)
                .map(VisibleStatusModel::getIsCheck)
                .orElse(false);
    }

    /**
     * Mode 1 asks for confirmation of the listed items and mode 2 asks to revoke all; any other
     * value leaves the layout's default texts. The dialog is not cancelable, so only its two
     * buttons close it.
     */
    private void showShareConfirmDialog(int use, String content) {
        LayoutInflater li = LayoutInflater.from(this);
        View shareDataAlertView = li.inflate(R.layout.share_data_alert, null);
        Dialog shareDataAlert = new Dialog(ExpertShareDataSetting.this, R.style.Dialog_Fullscreen_Transparent);
        AppCompatTextView shareCancel = shareDataAlertView.findViewById(R.id.shareDataClose);
        AppCompatTextView shareOk = shareDataAlertView.findViewById(R.id.shareDataOk);
        AppCompatTextView shareTitle = shareDataAlertView.findViewById(R.id.shareTitle);
        AppCompatTextView shareContent = shareDataAlertView.findViewById(R.id.shareContent);

        shareCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Cancelling tells the expert detail screen not to refresh when it resumes.
                ExpertDetailActivity.Companion.updateRefreshOnResume(false);
                shareDataAlert.cancel();
            }
        });

        switch (use) {
            case 1:
                // drop the leading separator
                String lightList = content.substring(1);
                shareTitle.setText("確認分享");
                // Content shows the expert's consult and category names and the trimmed item list,
                // each in its own colour.
                shareContent.setText(Html.fromHtml("再次確認是否<br>授權分享健康數據給 <font color=\""+ContextCompat.getColor(this, R.color.waCare_000000)+
                        "\">"+expert.getConsultName()+"</font> <font color=\""+ContextCompat.getColor(this, R.color.waCareOrange)+
                        "\">"+expert.getCategoryName()+"</font>：<br><font color=\""+ContextCompat.getColor(this, R.color.waCare_000000)+"\">" +lightList+"</font>"));
                break;
            case 2:
                shareTitle.setText("取消授權");
                shareContent.setText("取消授權所有健康數據");
                shareOk.setText("確認");
                break;
            default:
                break;
        }

        // First puts share settings for all three lists, keyed by client, consult and category. It
        // then rebuilds selectedModels from the suggestion and light lists only and puts those as
        // share lights. Finally it flags the detail screen to refresh on resume.
        shareOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                selectedModels = new ArrayList<>();
                selectedModels.addAll(infoAdapter.getStatuses());
                selectedModels.addAll(suggestionAdapter.getStatuses());
                selectedModels.addAll(lightAdapter.getStatuses());
                List<ShareSettingDataModel> lightEntries = ShareModelUtil.buildShareSettings(selectedModels, clientId,consultId,categoryId);
                AlbumGrantUpdater.putShareSettings(ExpertShareDataSetting.this, lightEntries, null);
                selectedModels = null;
                selectedModels = new ArrayList<>();
                selectedModels.addAll(suggestionAdapter.getStatuses());
                selectedModels.addAll(lightAdapter.getStatuses());
                List<VisibleStatusModel> shareList = ShareModelUtil.prepareShareList(selectedModels);
                AlbumGrantUpdater.putShareLights(ExpertShareDataSetting.this, shareList, summaryCache, clientId, context);
                ExpertDetailActivity.Companion.updateRefreshOnResume(true);
                shareDataAlert.cancel();
            }
        });

        shareDataAlert.setContentView(shareDataAlertView);
        // Blocks back and outside taps, so the user must choose cancel or OK.
        shareDataAlert.setCancelable(false);
        shareDataAlert.show();
    }

    /**
     * Shows the organization dialog over this activity; this call does not finish it.
     */
    private void showOrganizationDialog() {
        ShareOrgDialogFragment.Companion.newInstance(organization).show(getSupportFragmentManager(), "");
    }

    /**
     * Posts to the UI thread because handleShareResult calls this from the background executor.
     */
    private void showLightSummaries(ArrayList<LightSummaryModel> cachedSummaries) {
        runOnUiThread(() -> applyLightSummaries(cachedSummaries));
    }

    private void bindExpertInfo(Expert expert) {
        runOnUiThread(() -> bindExpertHeader(expert));
    }

    /**
     * Header is checked only when every status is checked: 3 of 3 checks it, 2 of 3 clears it. An
     * empty or null list leaves the header as it is.
     */
    private void updateLightCheckAll(List<VisibleStatusModel> statuses) {
        if (CommonHelper.isNotEmptyCollection(statuses)) {
            if (CommonHelper.isNotNull(lightItem)) {
                boolean allChecked = statuses.size() == ListStream.of(statuses)
                        .filter(it -> isLightChecked(it))
                        .toList().size();
                CommonHelper.setCheckedSafe(lightItem.getCheckBox(), allChecked);
            }
        }
    }

    /**
     * Rebuilds the profile items from the current grantTypes on every summary apply, replacing the
     * adapter's previous rows.
     */
    private void refreshInfoItems() {
        if (CommonHelper.isNotNull(infoAdapter)) {
            ArrayList<VisibleStatusModel> statuses = new ArrayList<>();
            ShareModelUtil.addProfile(statuses, grantTypes, context);
            infoAdapter.updateStatuses(statuses);
        }
    }

    /**
     * Same rule as updateLightCheckAll, applied to the suggestion header.
     */
    private void updateSuggestionCheckAll(List<VisibleStatusModel> statuses) {
        if (CommonHelper.isNotEmptyCollection(statuses)) {
            if (CommonHelper.isNotNull(suggestionItem)) {
                boolean allChecked = statuses.size() == ListStream.of(statuses)
                        .filter(it -> isSuggestionChecked(it))
                        .toList().size();
                CommonHelper.setCheckedSafe(suggestionItem.getCheckBox(),allChecked);
            }
        }
    }

    /**
     * Replaces the container's content with a fresh header row. The icon comes from the light
     * title model, or a default drawable when that is null. It must run before bindClickListeners,
     * which wires lightItem only if it exists.
     */
    private void setupLightHeader() {
        llExpertShareDataLight.removeAllViews();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.add_friend_share, null);
        lightItem = new SharePermissionViewHolder(itemView, waCare);
        VisibleStatusModel lightTitle = ShareModelUtil.createLightTitle(context);

        {
            CommonHelper.setVisibilitySafe(lightItem.getIconView(), View.VISIBLE);
            CommonHelper.setTextWithColor(lightItem.getTitleView(), "您已開啟的健康數據",
                    R.color.waCare_898989);
            CommonHelper.setImageRes(lightItem.getIconView(),
                    Optional.ofNullable(lightTitle)
                            .map(VisibleStatusModel::getIconImage)
                            .orElse(R.drawable.ic_star_lightbulb_normal_30x30));
        }

        llExpertShareDataLight.addView(itemView);
    }

    /**
     * Like setupLightHeader, but also shows the check layout and uses the "expert suggestion"
     * title.
     */
    private void setupSuggestionHeader() {
        suggestionShareLightsTitleLayout.removeAllViews();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.add_friend_share, null);
        suggestionItem = new SharePermissionViewHolder(itemView, waCare);
        VisibleStatusModel lightTitle = ShareModelUtil.createLightTitle(context);

        {
            CommonHelper.setVisibilitySafe(suggestionItem.getIconView(), View.VISIBLE);
            CommonHelper.setVisibilitySafe(suggestionItem.getCheckLayout(), View.VISIBLE);
            CommonHelper.setTextWithColor(suggestionItem.getTitleView(), "專家建議",
                    R.color.waCare_898989);
            CommonHelper.setImageRes(suggestionItem.getIconView(),
                    Optional.ofNullable(lightTitle)
                            .map(VisibleStatusModel::getIconImage)
                            .orElse(R.drawable.ic_star_lightbulb_normal_30x30));
        }
        suggestionShareLightsTitleLayout.addView(itemView);
    }

    /**
     * Sets context to this activity, which showMessage and onSubscribe test for null. grantTypes
     * starts empty so the builders get a list before any settings arrive.
     */
    private void initFields() {
        context = this;
        grantTypes = new ArrayList<>();
        clientId = waCare.getClientModel().getClientID();
    }

    /**
     * The expert extra is required: without it the call logs and finishes, and onCreate still runs
     * its remaining steps. A missing organization leaves the field null, so submit and demand
     * simply finish. Either cast throws if its extra holds another type.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        Serializable expertData = intent.getSerializableExtra("expertInfo");
        Serializable organizationData = intent.getSerializableExtra("organizationCode");
        if (CommonHelper.isNotNull(expertData)) {
            expert = (Expert) expertData;
            organization = (OrganizationModel) organizationData;
            new CommonHelper().logMessage("ExpertShareDataSetting","getIntentData"
                    +" expert:"+(new Gson().toJson(expert)),Log.VERBOSE);
            consultId = Optional.ofNullable(expert)
                    .map(Expert::getConsultId).orElse("");
            categoryId = Optional.ofNullable(expert)
                    .map(Expert::getCategoryId).orElse("");
            bindExpertInfo(expert);
        } else {
            new CommonHelper().logMessage("ExpertShareDataSetting","getIntentData expert error:",Log.INFO);
            finish();
        }
    }

    /**
     * Album list with a vertical layout; the adapter gets this activity as its AlbumView callback.
     */
    private void initAlbumList() {
        rvExpertShareDataAlbum.setHasFixedSize(false);
        rvExpertShareDataAlbum.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        albumAdapter = new AlbumAdapter(context, this);
        rvExpertShareDataAlbum.setAdapter(albumAdapter);
    }

    /**
     * Inflates the expert/user header into its container, replacing any earlier one, and keeps the
     * holder for bindExpertHeader.
     */
    private void setupInvitationHeader() {
        llExpertShareHeader.removeAllViews();
        final View itemView = getLayoutInflater()
                .inflate(R.layout.login_invitation_code_addfriend_header, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        invitationHeader = new InvitationCodeAddFriendHeader(itemView, waCare);
        llExpertShareHeader.addView(itemView);
    }

    private void initInfoList() {
        rvExpertShareDataInfo.setHasFixedSize(false);
        rvExpertShareDataInfo.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        infoAdapter = new VisibleStatusAdapter(context, false, this);
        rvExpertShareDataInfo.setAdapter(infoAdapter);
    }

    private void initLightLists() {
        rvExpertShareDataLight.setHasFixedSize(false);
        rvExpertShareDataLight.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        lightAdapter = new VisibleStatusAdapter(context, false, this);
        rvExpertShareDataLight.setAdapter(lightAdapter);

        suggestionShareLightsRecyclerView.setHasFixedSize(false);
        suggestionShareLightsRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        suggestionAdapter = new VisibleStatusAdapter(context, true, this);
        suggestionShareLightsRecyclerView.setAdapter(suggestionAdapter);
    }

    private void setupViews() {
        // Footer takes 100/800 of screen height, for example 1600 px gives 200 px. Multiplying
        // first keeps integer division from truncating 100/800 to 0.
        int footerHeight = waCare.loadScreenInfo().getScreenHeight() * 100 / 800;
        llExpertShareFooter.getLayoutParams().height = footerHeight;
        initLightLists();
        initInfoList();
        initAlbumList();
        // Needs consultId, so it must follow readIntentData. The response comes back through
        // onShareSettingsLoaded.
        AlbumGrantUpdater.loadShareSettings(this, consultId);
    }

    @Override
    public void showAlbums2(List<MyAlbumPayLoad> albumPayLoadList) {
    }

    private void hideProgress() {
        CommonHelper.setVisibilitySafe(pbLoading, View.GONE);
    }

    /**
     * Hides the progress bar, then restores the share text and shows the error on the UI thread.
     */
    @Override
    public void onLightError(Throwable e, AppCompatTextView shareText) {
        stopLoading();
        runOnUiThread(() -> handleShareError(shareText, e));
    }

    /**
     * A null or empty result only hides the progress bar, so the spinner does not stay up.
     */
    @Override
    public void onLightSummariesLoaded(List<LightSummaryModel> solidLightSummaryList) {
        if (CommonHelper.isNotEmptyCollection(solidLightSummaryList)) {
            showLightSummaries(new ArrayList<>(solidLightSummaryList));
        } else {
            stopLoading();
        }
    }

    @Override
    public void onLightLoaded(HttpResult response, AppCompatTextView shareText, List<VisibleStatusModel> visibleStatuses) {

    }

    /**
     * Re-enables the share text first so the user can retry. An HttpException's error body is
     * parsed as an HttpResult to show a status-specific message; other errors get a generic toast.
     * Any failure while parsing is logged and not rethrown.
     */
    private void handleShareError(AppCompatTextView shareText, Throwable e) {
        if (CommonHelper.isNotNull(shareText)){
            shareText.setEnabled(true);
            shareText.setBackground(getDrawable(R.drawable.selectable_item_ripple_white_bg_orange));
        }
        try {
            if (e instanceof HttpException) {
                HttpException ex = (HttpException) e;
                HttpResult result = new Gson().fromJson(ex
                                .response()
                                .errorBody()
                                .string(),
                        HttpResult.class);
                ShareIntentUtil.showAddFriendError(this.context, result.getStatusCode());
            } else {
                this.showMessage(getString(R.string.familyAddFriendNewFriend_toast_errorAddFriend));
            }
        } catch (Exception runtimeException) {
            ErrorUtil.logError(runtimeException);
        }
    }

    /**
     * Agree is wrapped so repeated taps are suppressed. Header rows are wired only if they were
     * built.
     */
    public void bindClickListeners() {
        tvExpertShareDemand.setOnClickListener(this::onDemandClick);
        ClickGuard.preventRepeatedClick(tvExpertShareAgree, this::onAgreeClick);

        if (CommonHelper.isNotNull(lightItem)) {
            lightItem.getCheckBox()
                    .setOnClickListener(this::onLightCheckChanged);
            lightItem.getPermissionItemList()
                    .setOnClickListener(this::onLightRowClick);
        }

        if (CommonHelper.isNotNull(suggestionItem)) {
            suggestionItem.getCheckBox().setOnClickListener(this::onSuggestionCheckChanged);
            suggestionItem.getPermissionItemList().setOnClickListener(this::onSuggestionRowClick);
        }
    }

    /**
     * Safe to call from any thread because the view change is posted to the UI thread.
     */
    public void stopLoading() {
        runOnUiThread(() -> hideProgress());
    }

    @Override
    public void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> response, List<VisibleStatusModel> visibleList) {
        new CommonHelper().logMessage("ExpertShareDataSetting","onPutFinishShareLight: "
                +(new Gson().toJson(response)), Log.INFO);
    }

    /**
     * Logs the failure with its type label and hides the progress bar.
     */
    @Override
    public void onErrorMessage(Throwable e, String exerciseType) {
        new CommonHelper().logMessage("ExpertShareDataSetting",
                exerciseType+" onError: "+e, Log.INFO);
        stopLoading();
    }

    /**
     * Does nothing before initFields has set context. Otherwise it hands each new subscription to
     * NetworkUtil on the UI thread.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        if (CommonHelper.isNull(context)) {
            return;
        }
        runOnUiThread(() -> bindDisposable(disposable));
    }

    private void bindDisposable(final Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    @Override
    public void onShareSettingsLoaded(HttpResult<List<ShareSettingDataModel>> response) {
        //權限設定回應
        Runnable taskOffMainThread = () -> handleShareResult(response);
        BackgroundExecutor background = new BackgroundExecutor();
        background.getExecutor().execute(taskOffMainThread);
    }

    /**
     * Keeps the grant type of each entry whose isGrant is true. A null or empty payload keeps the
     * previous grantTypes, which starts empty. Cached summaries are shown directly; otherwise a
     * load is started, and its result comes back through onLightSummariesLoaded.
     */
    private void handleShareResult(HttpResult<List<ShareSettingDataModel>> response) {
        if (CommonHelper.isNotNull(response) && CommonHelper.isNotEmptyCollection(response.getPayLoad())) {
            grantTypes = ListStream.of(response.getPayLoad())
                    .filter(ShareSettingDataModel::getIsGrant)
                    .map(ShareSettingDataModel::getGrantType)
                    .toList();
        }
        ArrayList<LightSummaryModel> cachedSummaries = summaryCache.getLightSummaries();
        if (CommonHelper.isNotEmptyCollection(cachedSummaries)) {
            showLightSummaries(cachedSummaries);
        } else {
            AlbumGrantUpdater.loadLightSummaries(this, waCare, summaryCache, context);
        }
    }

    /**
     * Only a status code above zero proceeds to submitAndFinish. Any other code leaves the screen
     * open with the dialog already closed.
     */
    @Override
    public void onPutFinishShareSetting(HttpResult response, GetRsaKeyModel getRsaKeyModel) {
        if(response.getStatusCode()>0) {
            runOnUiThread(() -> submitAndFinish());
        }
    }

    @Override
    public void onRsaKeyLoaded(HttpResult<GetRsaKeyModel> response, AppCompatTextView shareText, List<VisibleStatusModel> visibleList) {

    }

    /**
     * Order matters: both header rows must exist before readIntentData fills one and
     * bindClickListeners wires the rest, and readIntentData must set consultId before setupViews
     * requests settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_share_data_setting);
        ButterKnife.bind(this);
        initFields();
        setupInvitationHeader();
        setupLightHeader();
        setupSuggestionHeader();
        readIntentData();
        setupViews();
        bindClickListeners();
    }

    /**
     * Adapter callback after rows change, used to resync the matching header checkbox.
     */
    @Override
    public void showVisibleStatuses(List<VisibleStatusModel> models, boolean isSuggestion) {
        if (isSuggestion) {
            updateSuggestionCheckAll(models);
        } else {
            updateLightCheckAll(models);
        }
    }

    @Override
    public void onShareTypesLoaded(ArrayList<String> statusLight) {
        statusLights = statusLight;
        runOnUiThread(() -> showSuggestionTitle());
    }
}
