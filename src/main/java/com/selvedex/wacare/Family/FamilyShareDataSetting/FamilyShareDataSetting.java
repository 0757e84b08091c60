/*
 * Screen where the user picks which basic data, light data and albums to share with a family
 * contact, then agrees or saves. onCreate binds the views and builds the presenter and section
 * headers. It then reads the Intent to get the mode (startType) and the contact, and asks the
 * presenter to fill the three lists. Replies come back through the FamilyShareView,
 * VisibleStatusView and AlbumView callbacks, which update the adapters and the two flags
 * agreePending and hasAgreeResult. The page closes with a result only when both flags are true, so
 * either reply may arrive first.
 */
package com.selvedex.wacare.Family.FamilyShareDataSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.AlbumAdapter;
import app.family.adapter.VisibleStatusAdapter;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.AlbumView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyAddNewFriend;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.ViewHolder.InvitationCodeAddFriendHeader;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.display2.LightSummaryDao;

import app.family3.SpaceItemDecoration;

import app.chart.holder.SharePermissionViewHolder;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.net.NetworkUtil;

import org.jetbrains.annotations.Nullable;

import app.sharing.ShareIntentUtil;
import app.sharing.ShareModelUtil;

import family.view.FamilyShareView;
import app.callback.VisibleStatusView;

import util.Optional;

/**
 * The activity implements all three view callback interfaces itself, and it is passed as the
 * listener to the presenter and to every adapter.
 */
public class FamilyShareDataSetting extends AppInjectBaseActivity implements FamilyShareView, VisibleStatusView, AlbumView {
    private static final String TAG = "FamilyShareDataSetting";
    protected WaCareCore waCareCore;

    private String familyId;
    /**
     * Mode read from activityStartTypeExtra, 0 when absent: 0, 1 and 3 show the agree button, 2
     * shows the save button, and 3 also starts from a login token; finishWithResult returns
     * something different for each.
     */
    private int startType;
    private String clientId;
    private Context context;

    protected LightSummaryDao dataManager;
    @BindView(R.id.tv_expertShareDemand)
    AppCompatTextView tvExpertShareDemand;
    @BindView(R.id.tv_expertShareAgree)
    AppCompatTextView tvExpertShareAgree;
    @BindView(R.id.ll_expertShareFooter)
    LinearLayout llExpertShareFooter;
    @BindView(R.id.ll_expertShareHeader)
    LinearLayout llExpertShareHeader;

    @BindView(R.id.rv_expertShareDataInfo)
    RecyclerView rvExpertShareDataInfo;
    @BindView(R.id.rv_expertShareDataLight)
    RecyclerView rvExpertShareDataLight;
    @BindView(R.id.rv_expertShareDataAlbum)
    RecyclerView rvExpertShareDataAlbum;

    @BindView(R.id.ll_expertShareDataLight)
    LinearLayout llExpertShareDataLight;
    @BindView(R.id.ll_expertShareDataAlbum)
    LinearLayout llExpertShareDataAlbum;


    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Taken from the deletePosition extra (0 when absent) and returned unchanged in the result for
     * start types 0 and 1.
     */
    private Integer deletePosition;

    /**
     * Key payload from the last showRsaKey reply; it goes back to the caller for start types 0 and
     * 1 when not null.
     */
    private GetRsaKeyModel rsaKeyModel;
    private WaCareApiToken apiToken;

    private UserInfoModel userInfo;
    private VisibleStatusAdapter infoAdapter;      // 基礎資料
    private AlbumAdapter albumAdapter;        // 相簿
    private VisibleStatusAdapter lightAdapter;    // 簡式資料
    /**
     * Rebuilt on every agree click as the info statuses followed by the light statuses; for start
     * type 2 its JSON is put into the result.
     */
    private List<VisibleStatusModel> visibleStatuses;   // 基礎資料及簡式資料
    private List<AlbumGrantModel> albumGrants;        // 相簿
    private FamilyShareDataSettingPresenter presenter;
    private InvitationCodeAddFriendHeader invitationHeader;
    private SharePermissionViewHolder lightSection;
    private SharePermissionViewHolder albumSection;
    /**
     * Light-type codes used to build the info and light lists; setupViews sets the defaults in
     * agree modes and showNames replaces them.
     */
    private List<String> friendCodes;
    // 兩組設定皆完成後才關閉頁面
    private boolean agreePending = false;
    /**
     * Set by an empty album grant list or by a positive status from showFriendList, while
     * agreePending is set by an empty status list or a positive showRsaKey reply; showFailure
     * clears both.
     */
    private boolean hasAgreeResult = false;

    /**
     * 建立對應方法初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_share_data_setting);
        ButterKnife.bind(this);
        // Must run before readIntentData, which may already call the presenter.
        initFields();//初始化
        // A finish() called in here only schedules the close, so setupViews and bindClickListeners
        // still run afterwards.
        readIntentData();//讀取傳遞過來的資料
        // Depends on startType and familyId read just above.
        setupViews();//建立view
        bindClickListeners();//綁定監聽事件
    }

    /**
     * 聯絡人資料更新及顯示
     */
    private void bindUserHeader() {
        // familyId is replaced by the one on userInfo; after showUserInfo that value is the
        // friend's user id.
        familyId = userInfo.getFamilyId();
        CommonHelper.setVisibilitySafe(invitationHeader.getFriendInfoLayout(), View.VISIBLE);
        CommonHelper.setVisibilitySafe(invitationHeader.getAddFriendButton(), View.GONE);
        CommonHelper.setTextAsync(invitationHeader.getAgreeButton(), getString(R.string.loginInvitationcode_textView_agree));
        CommonHelper.setTextAsync(invitationHeader.getTitleText(), getString(R.string.addfriend_textView_toolbarAddFreind));
        CommonHelper.setTextAsync(invitationHeader.getFriendNameText(), userInfo.getUserNickName());  //對方暱稱
        CommonHelper.loadAvatar(this.context, userInfo.getUserPicUri(), invitationHeader.getFriendAvatar(), null); //對方頭像
        CommonHelper.loadAvatar(this.context, waCareCore.getClientModel().getUserPicUri(), invitationHeader.getUserAvatar(), null); // 用戶頭像
        CommonHelper.setTextAsync(invitationHeader.getUserNameText(), waCareCore.getClientModel().getClientName()); //用戶暱稱
    }

    /**
     * 初始化欄位資料
     */
    private void initFields() {
        this.context = this;
        // An empty model is created first, so showUserInfo has an object to write into even when
        // the Intent carried no contact.
        this.userInfo = new UserInfoModel();
        this.friendCodes = new ArrayList<>();
        this.clientId = waCareCore.getClientModel().getClientID();
        this.presenter = new FamilyShareDataSettingPresenter(dataManager, waCareCore, this.context, this);
        // bindClickListeners wires lightSection and albumSection only if the inflate calls below
        // return non-null.
        invitationHeader = presenter.inflateInvitationHeader(llExpertShareHeader);// 聯絡人資料顯示

        lightSection = presenter.inflateLightShareItem(llExpertShareDataLight);     //簡式資料
        albumSection = presenter.inflateAlbumShareItem(llExpertShareDataAlbum);    // 相簿
    }

    protected SharedPreferences sharedPreferences;

    /**
     * 透過Intent讀取傳遞過來的參數資料
     */
    private void readIntentData() {
        Intent startIntent = getIntent();

        // The contact is converted to UserInfoModel by writing it to JSON and reading it back, so
        // only fields with matching names carry over.
        Serializable userInfoData = startIntent.getSerializableExtra("familyInfo");
        UserInfoModel expert;
        Gson gson = new Gson();
        this.startType = startIntent.getIntExtra("activityStartTypeExtra", 0);
        this.deletePosition = startIntent.getIntExtra("deletePosition", 0);

        // Start type 3 needs a token with a non-null payload; with one, the invite flow starts and
        // this method returns. Without one, a toast is shown, the preview home screen is started
        // and the page finishes.
        if (startType == 3) {
            if (getIntent().getSerializableExtra("waCareRequestToken") != null
                    && ((WaCareApiToken) getIntent().getSerializableExtra("waCareRequestToken")).getPayLoad() != null) {
                apiToken = (WaCareApiToken) getIntent().getSerializableExtra("waCareRequestToken");
                startAddFriendIfInvited();
                return;
            }
            Toast.makeText(this, "Token 傳值為空", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(this, PreviewHomeActivity.class);
            this.startActivity(intent);
        } else if (CommonHelper.isNotNull(userInfoData)) {
            // 基礎用戶資料(UserInfoModel)
            expert = gson.fromJson(gson.toJson(userInfoData), new TypeToken<UserInfoModel>() {
            }.getType());
            new CommonHelper().logMessage(TAG, "getIntentData expert:" + new Gson().toJson(expert), 2);
            this.userInfo = expert;

            // Falls back to an empty string when the converted model is null, so the blank check
            // below treats it as missing.
            familyId = Optional.ofNullable(this.userInfo).map(UserInfoModel::getFamilyId).orElse("");

            // The header is drawn straight from the Intent only if no reload was requested and
            // both avatar and nickname are present. Otherwise the contact is fetched again by
            // familyId, and with no familyId the page finishes.
            if (!startIntent.getBooleanExtra("isReloadUserData", false)
                    && !CommonHelper.isBlank(expert.getUserPicUri())
                    && !CommonHelper.isBlank(expert.getUserNickName())) { //用戶資料完整則直接顯示
                updateHeaderOnUiThread();
                return;
            }
            if (CommonHelper.isNotBlank(familyId)) { //重新取得用戶資料
                presenter.sendShareRequest(familyId, null, null, null, null);
                return;
            }
        } else {
            new CommonHelper().logMessage(TAG, "getIntentData expert error:", 4);
        }
        finish();
    }

    /**
     * 初始化RecyclerView相關資料
     */
    private void setupViews() {
        // The footer height is 100/800 of the screen height from loadScreenInfo, in integer math:
        // a height of 1600 gives 1600 * 100 / 800 = 200.
        int screenWidth = waCareCore.loadScreenInfo().getScreenHeight();

        ViewGroup.LayoutParams layoutParams = llExpertShareFooter.getLayoutParams();
        layoutParams.height = screenWidth * 100 / 800;
        initLightList();//初始化簡式資料
        initInfoList();//基礎資料
        initAlbumList();//相簿

        // Agree modes start the light list from the default light types and load light summaries.
        // Save mode (2) requests the album share state for familyId instead. The grant request is
        // sent in both modes.
        if (startType != 2) {//同意
            CommonHelper.setTextAsync(tvExpertShareAgree, getString(R.string.shareData_textView_buttonAgree));
            this.friendCodes = ShareModelUtil.getDefaultLightTypes();
            presenter.loadLightSummary();
        } else {
            CommonHelper.setTextAsync(tvExpertShareAgree, getString(R.string.shareDataSetting_textView_btnSave));//儲存
            presenter.sendAlbumShare(null, familyId, false);
        }
        presenter.sendGrantRequest(clientId, familyId, null);
    }

    /**
     * 綁定監聽
     */
    public void bindClickListeners() {
        // The demand button only leaves the page. The agree button is wrapped by ClickGuard
        // because each click sends share requests.
        tvExpertShareDemand.setOnClickListener(view -> onDemandClick(view));
        ClickGuard.preventRepeatedClick(tvExpertShareAgree, view -> onAgreeClick(view));

        if (CommonHelper.isNotNull(lightSection)) {
            lightSection.getCheckBox().setOnClickListener(view -> onLightCheckChanged(view));
            lightSection.getPermissionItemList().setOnClickListener(view -> onLightRowClick(view));
        }
        if (CommonHelper.isNotNull(albumSection)) {
            albumSection.getCheckBox().setOnClickListener(view -> onAlbumCheckChanged(view));
            albumSection.getPermissionItemList().setOnClickListener(view -> onAlbumRowClick(view));
        }
    }

    /**
     * Tapping the row calls performClick on its checkbox, so the checkbox toggles and
     * onAlbumCheckChanged runs as for a direct tap.
     */
    private void onAlbumRowClick(View view) {
        albumSection.getCheckBox().performClick();
    }

    /**
     * Selects or deselects all albums to match the new checkbox state; nothing happens while the
     * adapter has no albums.
     */
    private void onAlbumCheckChanged(View view) {
        boolean checked = albumSection.getCheckBox().isChecked();
        if (CommonHelper.isNotNull(albumAdapter) && CommonHelper.isNotEmptyCollection(albumAdapter.getAlbums()))
            if (checked)
                albumAdapter.selectAll();
            else
                albumAdapter.deselectAll();
    }

    private void onLightRowClick(View view) {
        lightSection.getCheckBox().performClick();
    }

    /**
     * Same as onAlbumCheckChanged, but for the light status list.
     */
    private void onLightCheckChanged(View view) {
        boolean checked = lightSection.getCheckBox().isChecked();
        if (CommonHelper.isNotNull(lightAdapter) && CommonHelper.isNotEmptyCollection(lightAdapter.getStatuses()))
            if (checked)
                lightAdapter.selectAll();
            else
                lightAdapter.deselectAll();
    }

    /**
     * Runs only when a familyId exists and all three adapters are present. Album grants are built
     * from the adapter's albums for this client and family.
     */
    private void onAgreeClick(View view) {
        if (CommonHelper.isNotBlank(familyId)
                && CommonHelper.isNotNull(lightAdapter) && CommonHelper.isNotNull(infoAdapter)
                && CommonHelper.isNotNull(albumAdapter)) {
            showProgress();
            this.visibleStatuses = new ArrayList<>();

            visibleStatuses.addAll(infoAdapter.getStatuses());
            visibleStatuses.addAll(lightAdapter.getStatuses());
            albumGrants = ShareModelUtil.buildAlbumGrantsFromPayloads(albumAdapter.getAlbums(), clientId, familyId);

            // Agree modes send the statuses through loadAlbumWithStatus and save mode sends them
            // directly. An empty status list counts as done at once by setting agreePending. Any
            // other start type sends nothing here.
            switch (startType) {
                case 0:
                case 1:
                case 3:
                    if (CommonHelper.isNotEmptyCollection(visibleStatuses)) {
                        loadAlbumWithStatus("", visibleStatuses, tvExpertShareAgree);
                    } else {
                        agreePending = true;
                    }
                    break;
                case 2:
                    if (CommonHelper.isNotEmptyCollection(visibleStatuses))
                        presenter.sendShareSettings(visibleStatuses, lightAdapter.getStatuses(), null, clientId, familyId);
                    else
                        agreePending = true;
                    break;
            }
            // An empty grant list counts as done at once. Example: statuses present and no grants
            // leaves agreePending false and hasAgreeResult true, so the page waits for showRsaKey
            // to report a positive status.
            if (CommonHelper.isNotEmptyCollection(albumGrants)) {
                presenter.sendAlbumGrants(albumGrants);
            } else
                hasAgreeResult = true;
            // Both parts are already done here only when neither list needed sending.
            if (agreePending && hasAgreeResult)
                finishShareOnUiThread();
        }
    }

    /**
     * Clears the saved invite code before leaving. In start type 3 it opens the add-friend page
     * under request code 10, handled in onActivityResult; other modes just finish.
     */
    private void onDemandClick(View view) {
        CommonHelper.saveFriendInviteCode(null);

        if (startType == 3) {
            Intent intent = new Intent();
            intent.putExtra("waCareRequestToken", apiToken);
            intent.setClass(this.context, FamilyAddNewFriend.class);
            startActivityForResult(intent, 10);
        } else {
            finish();
        }
    }

    private void initLightList() {
        rvExpertShareDataLight.setHasFixedSize(false);
        rvExpertShareDataLight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The info and light lists both use VisibleStatusAdapter; only the info list gets a
        // divider decoration.
        this.lightAdapter = new VisibleStatusAdapter(this.context, false, FamilyShareDataSetting.this);
        rvExpertShareDataLight.setAdapter(lightAdapter);
    }

    private void initInfoList() {
        rvExpertShareDataInfo.setHasFixedSize(false);
        rvExpertShareDataInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        this.infoAdapter = new VisibleStatusAdapter(this.context, false, FamilyShareDataSetting.this);
        rvExpertShareDataInfo.setAdapter(infoAdapter);
        rvExpertShareDataInfo.addItemDecoration(new SpaceItemDecoration(1, getResources().getColor(R.color.waCare_efefef), 0, true, 20, 20));
    }

    private void initAlbumList() {
        rvExpertShareDataAlbum.setHasFixedSize(false);
        rvExpertShareDataAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        this.albumAdapter = new AlbumAdapter(this.context, FamilyShareDataSetting.this);
        rvExpertShareDataAlbum.setAdapter(albumAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through the demand button so it takes the same exit path. false is
        // returned for every key, so no key is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tvExpertShareDemand.performClick();
        }

        return false;
    }

    @Override
    public void showNames(List<String> names) {
        // These codes take effect the next time showLightList rebuilds the info and light lists.
        this.friendCodes = names;
    }

    @Override
    public void showUserInfo(FamilyAddFriendNewFriendInfo.UserInfo userInfo) {
        // The friend's user id is stored as familyId; bindUserHeader then copies it into the
        // familyId field.
        this.userInfo.setFamilyId(userInfo.getUserId());
        this.userInfo.setUserPicUri(userInfo.getUserPicUri());
        this.userInfo.setUserNickName(userInfo.getUserNickName());
        updateHeaderOnUiThread();
    }

    @Override
    public void showLightSummaries(List<LightSummaryModel> models) {
        // List building and adapter updates are posted to the UI thread.
        runOnUiThread(() -> showLightList(models));
    }

    @Override
    public void setCheckBoxState(AppCompatCheckBox checkBox, boolean isAllShared) {
        Runnable r = () ->
                CommonHelper.setCheckedSafe(checkBox, isAllShared);
        new BackgroundExecutor().getExecutor().execute(r);
    }

    @Override
    public void showError(Throwable throwable, AppCompatTextView levelName) {
        // Hides progress and re-enables the given button so the user can try again.
        hideProgress();
        runOnUiThread(() -> enableButtonOnError(levelName));
    }

    private void updateHeaderOnUiThread() {
        runOnUiThread(() -> bindUserHeader());
    }

    private void finishShareOnUiThread() {
        runOnUiThread(() -> finishWithResult());
    }

    /**
     * Rebuilds the info list from the profile and GPS history entries that ShareModelUtil adds
     * based on friendCodes.
     */
    private void refreshInfoAdapter() {
        if (CommonHelper.isNotNull(infoAdapter)) {
            ArrayList<VisibleStatusModel> infoList = new ArrayList<>();
            ShareModelUtil.addProfile(infoList, friendCodes, context);
            ShareModelUtil.addGpsHistory(infoList, friendCodes, context);
            infoAdapter.updateStatuses(infoList);
        }
    }

    private void showLightList(List<LightSummaryModel> lightSummaries) {
        // The info list is refreshed together with the light list, so both use the same
        // friendCodes.
        refreshInfoAdapter();
        List<VisibleStatusModel> lightList = ShareModelUtil.buildVisibleStatuses(context, lightSummaries, false, false, friendCodes, "Family");
        // The light section is hidden when no statuses result. The list is passed to
        // presenter.refreshVisibleCheck with lightSection before the adapter receives it.
        CommonHelper.setVisibleFlag(llExpertShareDataLight, CommonHelper.isNotEmptyCollection(lightList));
        presenter.refreshVisibleCheck(lightList, lightSection);
        if (CommonHelper.isNotNull(lightAdapter))
            lightAdapter.updateStatuses(lightList);

        hideProgress();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Skipped while context is null, which is before initFields runs. Otherwise the disposable
        // goes to NetworkUtil.showOfflineToastAndDispose on the UI thread.
        if (CommonHelper.isNull(context)) return;

        runOnUiThread(() -> addDisposable2(disposable));
    }

    private void addDisposable2(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    @Override
    public void showFailure(Throwable throwable, String message) {
        new CommonHelper().logMessage(TAG, message + " onError: "
                + throwable, 4);
        // Clearing both flags means a later agree click has to complete both parts again before
        // the page finishes.
        agreePending = false;
        hasAgreeResult = false;
        hideProgress();
    }

    @Override
    public void showFriendList(HttpResult familiesInfo) {
        // A positive status code marks the grant part done; zero or negative clears it, and the
        // page stays open.
        if (familiesInfo.getStatusCode() > 0)
            hasAgreeResult = true;
        else
            hasAgreeResult = false;
        if (agreePending && hasAgreeResult)
            finishShareOnUiThread();
    }

    @Override
    public void showRsaKey(HttpResult hr, GetRsaKeyModel payLoad) {
        // Stored even when the reply failed. A positive status code marks the status part done.
        this.rsaKeyModel = payLoad;
        if (hr.getStatusCode() > 0)
            agreePending = true;
        else
            agreePending = false;

        if (agreePending && hasAgreeResult)
            finishShareOnUiThread();
    }

    @Override
    public void showAlbums(List<MyAlbumPayLoad> payLoads) {
        Runnable r = () ->
                showAlbumList(payLoads);
        new BackgroundExecutor().getExecutor().execute(r);
    }

    private void showAlbumList(List<MyAlbumPayLoad> payLoads) {
        // The album section shows only when payloads exist; an empty list hides it and leaves the
        // adapter's previous albums in place.
        CommonHelper.setVisibleFlag(llExpertShareDataAlbum, CommonHelper.isNotEmptyCollection(payLoads));
        if (CommonHelper.isNotEmptyCollection(payLoads)) {
            presenter.checkAllAlbums(payLoads, albumSection);
            albumAdapter.setAlbums(payLoads);
        }
    }


    @Override
    public void showAlbums2(List<MyAlbumPayLoad> payLoads) {
        // Ignored while the presenter does not yet exist.
        if (CommonHelper.isNull(presenter)) return;
        presenter.checkAllAlbums(payLoads, albumSection);
    }

    public void loadAlbumWithStatus(String familyId, List<VisibleStatusModel> VisibleStatuses, AppCompatTextView tvShowLevel) {
        runOnUiThread(() -> loadAlbumData(tvShowLevel, VisibleStatuses, familyId));
    }

    /**
     * The familyId parameter is only passed as the first argument to showShareSetting; the checks
     * and the invite use the familyId field.
     */
    private void loadAlbumData(AppCompatTextView tvShowLevel, List<VisibleStatusModel> VisibleStatuses, String familyId) {
        // The button is disabled while the request runs. It is re-enabled here only when there is
        // no familyId; otherwise showVisibleStatus, handleShareResult or showError re-enables it.
        setButtonState(tvShowLevel, false);
        if (CommonHelper.isNotBlank(this.familyId)) {
            // Start type 1 applies the statuses as an invite of the current client to this family.
            // Other modes go through showShareSetting, which gets an empty first familyId from
            // onAgreeClick.
            if (startType == 1) {
                InviteModel inviteModel = new InviteModel();
                inviteModel.setFamilyId(this.familyId);
                inviteModel.setUserId(waCareCore.getClientModel().getClientID());
                presenter.applyGrantVisibility(VisibleStatuses, tvShowLevel, inviteModel);
            } else
                presenter.showShareSetting(familyId, VisibleStatuses, tvShowLevel, clientId, this.familyId);
        } else {
            setButtonState(tvShowLevel, true);
        }
    }

    @Override
    public void showVisibleStatus(HttpResult<GetRsaKeyModel> hr, AppCompatTextView tvShowLevel, List<VisibleStatusModel> VisibleStatuses) {
        // Only a positive status sends the settings, together with the returned key payload. The
        // button is re-enabled and progress hidden in every case.
        if (hr.getStatusCode() > 0) {
            presenter.sendShareSettings(VisibleStatuses, VisibleStatuses, hr.getPayLoad(), clientId, familyId);
        }
        if (CommonHelper.isNotNull(tvShowLevel)) {
            runOnUiThread(() -> enableButton(tvShowLevel));
        }
        hideProgress();
    }

    @Override
    public void showVisibleStatuses(List<VisibleStatusModel> VisibleStatuses, boolean isCheck) {
        if (CommonHelper.isNull(presenter)) return;
        presenter.refreshVisibleCheck(VisibleStatuses, lightSection);
    }

    @Override
    public void showVisibleStatusDialog(HttpResult hr, AppCompatTextView tvShowLevel, List<VisibleStatusModel> VisibleStatuses) {
        runOnUiThread(() -> handleShareResult(tvShowLevel, hr, VisibleStatuses));
    }

    /**
     * A positive status sends the settings with no key payload; otherwise ShareIntentUtil shows
     * the add-friend error for the status code.
     */
    private void handleShareResult(AppCompatTextView tvShowLevel, HttpResult hr, List<VisibleStatusModel> infoStatuses) {
        setButtonState(tvShowLevel, true);
        if (hr.getStatusCode() > 0) {
            presenter.sendShareSettings(infoStatuses, infoStatuses, null, clientId, familyId);
        } else {
            ShareIntentUtil.showAddFriendError(this.context, hr.getStatusCode());
        }

        hideProgress();
    }

    /**
     * An enabled button gets the orange ripple background and a disabled one gets the grey rounded
     * background.
     */
    private void setButtonState(AppCompatTextView button, boolean enabled) {
        CommonHelper.setViewEnabled(button, enabled);
        CommonHelper.setBackgroundRes(button, enabled ? R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_898989_rounded);
    }

    private void enableButton(AppCompatTextView button) {
        setButtonState(button, true);
    }

    private void enableButtonOnError(AppCompatTextView button) {
        setButtonState(button, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 10, whatever resultCode is, starts the main init screen with
        // NEW_TASK and CLEAR_TOP, the token and the TYPE_MAIN_ACTIVITY start type.
        if (requestCode == 10) {
            Intent intent = new Intent();
            intent.setClass(this.context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("waCareRequestToken", apiToken);
            intent.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");
            startActivity(intent);
        }
    }

    private void startAddFriendIfInvited() {
        // Reads the invite code saved under FriendInviteCode, so sharedPreferences must be
        // assigned before this runs. With no code, the add-friend page opens under request 10; the
        // share request with the code is sent in both cases.
        String invitationCode = this.sharedPreferences.getString("FriendInviteCode", null);

        if (CommonHelper.isBlank(invitationCode)) {
            Intent intent = new Intent();
            intent.putExtra("waCareRequestToken", apiToken);
            intent.setClass(this.context, FamilyAddNewFriend.class);
            startActivityForResult(intent, 10);
        }
        presenter.sendShareRequest(null, null, null, invitationCode, null);
    }

    /**
     * Types 0 and 1 return deletePosition and the key model. Type 2 returns the statuses and
     * checked albums as JSON under solreRoDataTag and albumDataTag. Type 3 clears the invite code
     * and opens the add-friend page without returning a result. Any other type returns without
     * closing.
     */
    private void finishWithResult() {//新增成功
        Intent intent = new Intent();

        switch (startType) {
            case 0:
            case 1:
                showMessage(getString(R.string.familyAddFriendNewFriend_toast_successAddFriend));
                intent.putExtra("deletePosition", deletePosition);
                if (CommonHelper.isNotNull(rsaKeyModel))
                    intent.putExtra("getRsaKeyModel", rsaKeyModel);
                break;
            case 2:
                if (CommonHelper.isNotEmptyCollection(visibleStatuses))
                    intent.putExtra("solreRoDataTag", new Gson().toJson(visibleStatuses));
                if (CommonHelper.isNotNull(albumAdapter)) // Albums
                    intent.putExtra("albumDataTag", new Gson().toJson(albumAdapter.getCheckedAlbums()));
                break;
            case 3:
                showMessage(getString(R.string.familyAddFriendNewFriend_toast_successAddFriend));
                CommonHelper.saveFriendInviteCode(null);
                Intent intent2 = new Intent();
                intent2.putExtra("waCareRequestToken", apiToken);
                intent2.setClass(this.context, FamilyAddNewFriend.class);
                startActivityForResult(intent2, 10);
                return;
            default:
                return;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * context is this activity, so the cast holds; nothing is shown before initFields sets it.
     */
    public void showMessage(@Nullable String content) {
        if (CommonHelper.isNull(context)) return;
        ((Activity) context).runOnUiThread(() -> this.showToast(content));
    }

    private void showToast(String content) {
        // String.valueOf turns a null content into the text "null" instead of failing.
        CommonHelper.showToast(this.context, String.valueOf(content), Toast.LENGTH_SHORT);
    }

    /**
     * Posts to the UI thread, so it can be called from any callback.
     */
    public void hideProgress() {
        runOnUiThread(() -> hideLoading());
    }

    private void hideLoading() {
        CommonHelper.setVisibilitySafe(pbLoading, View.GONE);
    }

    /**
     * Like hideProgress, the change is posted to the UI thread.
     */
    public void showProgress() {
        runOnUiThread(() -> showLoading());
    }

    private void showLoading() {
        CommonHelper.setVisibilitySafe(pbLoading, View.VISIBLE);
    }
}
