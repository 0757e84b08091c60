/*
 * Lets the user edit how one health-light summary passed in the launching intent is shared:
 * whether its status is active, and whether it stays private or goes to chosen family friends and
 * experts. onCreate reads the model, starts loading the current recipients, sizes the layout from
 * the screen height and wires the listeners. Loading results and network replies come back through
 * the implemented callback interfaces and are applied on the UI thread. The fields familyFriends,
 * experts and shareType hold the working selection: the picker screens replace them through
 * onActivityResult, and the save path reads them. On save, per-recipient share settings are posted
 * first when sharing is chosen, then the visible status is posted, and the activity closes with
 * RESULT_OK once that post reports a positive code.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertActivity;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.dialog.GeneralDialogFragment;

import app.display2.LightSummaryDao;

import app.expert4.ExpertDao;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import java.util.stream.Collectors;
import util.Optional;
import stream.ListStream;

import app.net.NetworkUtil;

import org.jetbrains.annotations.NotNull;

import app.sharing.AlbumGrantUpdater;
import app.sharing.FamilyFriendCallback;
import app.sharing.FamilyFriendListCallback;
import app.sharing.FamilyFriendView;
import app.sharing.ShareModelUtil;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;

/**
 * @name SolreRoEdit
 * @description 健康燈設定頁面
 **/
public class SolreRoEdit extends AppInjectBaseActivity implements GeneralDialogFragment.OnButtonClickListener, FamilyFriendListCallback, FamilyFriendView, FamilyFriendCallback {

    /**
     * Read once from the core client model in initData and passed to the friend-list load, the
     * share-setting builders and the share-light post.
     */
    private String clientId;
    /**
     * Set to this in initData; onSubscribe treats null as not yet initialised and ignores the
     * subscription.
     */
    private Context context;
    /**
     * Starts as an empty model and is replaced by the intent extra only when that extra exists, so
     * setupLayout still has a non-null object even when the screen is closing.
     */
    private LightSummaryModel lightSummary;
    /**
     * Working family selection, filled from the local store, the network, share-setting ids or the
     * picker's JSON reply; it is replaced wholesale each time, never merged.
     */
    private List<FamilyFriend> familyFriends;
    /**
     * Working expert selection, filled from share-setting ids or the picker's JSON reply and
     * replaced wholesale each time.
     */
    private List<Expert> experts;
    /**
     * Current share choice, taken from the model or defaulted to PRIVATE; null until setupLayout
     * runs, then rewritten by the radio group and by both save steps.
     */
    private String shareType;
    @BindView(R.id.fl_grayBar)
    FrameLayout flGrayBar;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ll_remove)
    LinearLayout llRemove;
    @BindView(R.id.sw_permission)
    SwitchCompat swPermission;
    @BindView(R.id.rb_solreRoEditPecific)
    RadioButton rbSolreRoEditPecific;
    @BindView(R.id.rb_solreRoEditPrivate)
    RadioButton rbSolreRoEditPrivate;
    @BindView(R.id.ll_solreRoEditShareType)
    LinearLayout llSolreRoEditShareType;
    @BindView(R.id.rg_solreRoEditPermission)
    RadioGroup rgSolreRoEditPermission;
    @BindView(R.id.fl_space)
    FrameLayout flSpace;
    @BindView(R.id.fl_space2)
    FrameLayout flSpace2;
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;
    @BindView(R.id.ll_solreRoEditFamilyList)
    LinearLayout llSolreRoEditFamilyList;
    @BindView(R.id.ll_solreRoEditExpertList)
    LinearLayout llSolreRoEditExpertList;
    @BindView(R.id.fl_bottomSpace)
    FrameLayout flBottomSpace;
    @BindView(R.id.ll_solreRoExpertTitle)
    LinearLayout llSolreRoExpertTitle;
    @BindView(R.id.ll_headTitle)
    LinearLayout llHeadTitle;
    @BindView(R.id.tv_solreRoEditTitle)
    TextView tvSolreRoEditTitle;
    @BindView(R.id.tv_solreRoEditContent)
    TextView tvSolreRoEditContent;
    @BindView(R.id.tv_solreRoEditFamilyName)
    AppCompatTextView tvSolreRoEditFamilyName;
    @BindView(R.id.tv_solreRoEditExpertName)
    AppCompatTextView tvSolreRoEditExpertName;
    @BindView(R.id.ll_solreRoEditMain)
    LinearLayout llSolreRoEditMain;
    @BindView(R.id.ll_solreRoFamilyTitle)
    LinearLayout llSolreRoFamilyTitle;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_solreRoEditPhysiaclType)
    TextView tvSolreRoEditPhysiaclType;
    @BindView(R.id.tv_solreRoEditSave)
    TextView tvSolreRoEditSave;
    @BindView(R.id.tv_solreRoEditRemove)
    TextView tvSolreRoEditRemove;
    @BindView(R.id.tv_solreRoEditBack)
    TextView tvSolreRoEditBack;
    /**
     * Read in onCreate right after super.onCreate, so it must already be set by then; it supplies
     * preference keys, intent extra keys, the client id and the screen size.
     */
    protected WaCareCore waCareCore;
    protected LightSummaryDao shareSettingPresenter;
    /**
     * The family and expert stores are wrapped in Optional before most reads, so a missing store
     * yields an empty list.
     */
    protected FamilyFriendDao familyFriendRepo;
    protected ExpertDao expertRepo;

    @Override
    public void onSubscribe(Disposable disposable) {
        // A subscription that arrives before initData has run is ignored.
        if (isNull(context)) {
            return;
        }
        // Posted to the UI thread because the subscription callback may arrive on another thread.
        runOnUiThread(() -> showLoadingDialog(disposable));
    }

    @Override
    public void onError(Throwable throwable, String className) {
        // Errors are only logged at level 4; no view state is reset.
        new CommonHelper().logMessage("===SolreRoEdit", className + " onError: " + throwable, 4);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored boolean is true (false if absent), FLAG_SECURE is set so the window
        // content is excluded from screenshots.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_light_edit);
        ButterKnife.bind(this);
        // Order matters: initData creates the lists, loadIntentData replaces the model that
        // setupLayout reads, and listeners are bound last so the initial setChecked and check
        // calls do not fire the change handlers; setupLayout still runs after loadIntentData has
        // called finish.
        initData();
        loadIntentData();
        setupLayout();
        bindListeners();
    }

    private void initData() {
        context = this;
        clientId = waCareCore.getClientModel().getClientID();
        lightSummary = new LightSummaryModel();
        familyFriends = new ArrayList<>();
        experts = new ArrayList<>();
    }

    /**
     * The extra is read twice, and the second read is assigned to lightSummary inside the
     * condition, so the model is only replaced when the extra exists; the page continues only if
     * it also carries a visible-status model, otherwise the activity finishes.
     */
    private void loadIntentData() {
        // 獲取數據模型
        if (isNotNull(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getSolreRoDataTag())) && isNotNull((lightSummary = (LightSummaryModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getSolreRoDataTag())).getVisibleStatusModel())) {
            // A missing visible status or share type counts as PRIVATE, which takes the
            // share-setting branch below.
            String shareType = Optional.ofNullable(lightSummary.getVisibleStatusModel())
                    .map(visibleStatusModel -> visibleStatusModel.getShareType())
                    .orElse("PRIVATE");
            switch (shareType) {
                case "PUBLIC":
                    // PUBLIC: family friends come from the local store first; only when that store
                    // is missing or empty is the list requested from the network with this
                    // activity as callback.
                    List<FamilyFriend> familyFriendsList = Optional.ofNullable(familyFriendRepo)
                            .map(dao -> dao.queryAll())
                            .orElse(new ArrayList<>());
                    if (isNotEmptyCollection(familyFriendsList)) {
                        showFamilyFriends(familyFriendsList);
                    } else {
                        AlbumGrantUpdater.getFamilyFriendList(this, clientId, waCareCore);
                    }
                    break;
                case "PRIVATE":
                case "SHARE":
                    // PRIVATE and SHARE request the current recipients for this light type twice,
                    // differing only in the boolean flag; onFriendIdsLoaded receives an
                    // isExpertList flag and routes each answer to the expert or family branch of
                    // showPermissionType.
                    String lightType = lightSummary.getLightType();
                    AlbumGrantUpdater.loadShareSetting(this, lightType, true);
                    AlbumGrantUpdater.loadShareSetting(this, lightType, false);
                    break;
                // Any other share type loads no recipients.
                default:
                    break;
            }
            // 判斷是否從健康燈搜尋過來
            if (isNotBlank(getIntent().getStringExtra(waCareCore.getExtraTagModel().getActivityType())) && getIntent().getStringExtra(waCareCore.getExtraTagModel().getActivityType()).equals("SolreRoSearch")) {
                tvSolreRoEditRemove.setVisibility(View.GONE);
                lightSummary.getVisibleStatusModel().setStatusActivated(true);
                lightSummary.getVisibleStatusModel().setIsPick(true);
            }
        } else {
            // 沒拿取到數據，直接返回上頁
            finish();
        }
    }

    @Override
    public void onFamilyFriendsLoaded(@NotNull final HttpResult<PageModel<List<FamilyFriend>>> result) {
        runOnUiThread(() -> {
            // Only a positive code with a non-empty page of friends updates the view; any other
            // reply leaves the family label unchanged.
            if (result.getCode() > 0 && isNotNull(result.getData()) && isNotEmptyCollection(result.getData().getData())) {
                showFamilyFriends(result.getData().getData());
            }
        });
    }

    @Override
    public void onFriendIdsLoaded(final HttpResult<List<String>> result, boolean isExpertList) {
        // Switches to the UI thread because showPermissionType touches views.
        runOnUiThread(() -> showPermissionType(result, isExpertList));
    }

    @Override
    public void onPutFinishShareSetting(HttpResult result, GetRsaKeyModel getRsaKeyModel) {
        // Share-setting replies are only logged; leaving the screen depends on
        // onPutFinishShareLight.
        new CommonHelper().logMessage("===SolreRoEdit", "onPutFinishShareSetting: " + new Gson().toJson(result), 4);
    }

    @Override
    public void onPutFinishShareLight(final HttpResult<ArrayList<VisibleStatusModel>> result, List<VisibleStatusModel> visibleStatusRequestList) {
        runOnUiThread(() -> finishWithResult(result));
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
        // Only closes the dialog; the light's status is left unchanged.
        dialogFragment.dismiss();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialogFragment) {
        // Deactivation is saved through saveVisibleStatus, so shareType is also recomputed from
        // the current selections before the post; the dialog is not dismissed here.
        if (isNotNull(lightSummary.getVisibleStatusModel())) {
            lightSummary.getVisibleStatusModel().setIsPick(false);
            lightSummary.getVisibleStatusModel().setStatusActivated(false);
            saveVisibleStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 3 match openFamilyList and openExpertList. resultCode is not
        // checked, so any return that carries a non-blank JSON extra replaces the working list.
        switch (requestCode) {
            case 2:
                String friendListJson = Optional.ofNullable(data)
                        .map(intent -> getFriendListExtra(intent))
                        .orElse("");
                // No intent or a blank extra keeps the previous list and label.
                if (!isNotBlank(friendListJson)) {
                    return;
                }
                // The parsed list replaces familyFriends wholesale, including unchecked entries,
                // which shareLightSummary still sends when their check state is non-null.
                familyFriends = new Gson().fromJson(friendListJson, new TypeToken<List<FamilyFriend>>() {
                }.getType());
                if (isNotEmptyCollection(familyFriends)) {
                    List<FamilyFriend> checkedFamilies = ListStream.of(familyFriends)
                            .filter(SolreRoEdit::isCheckedFriend)
                            .toList();
                    if (isNotEmptyCollection(checkedFamilies)) {
                        // Example: A checked, B unchecked and C with a null check state give the
                        // label text A; several names are joined with 、 and a null nickname
                        // becomes an empty string.
                        String nicknames = ListStream.of(checkedFamilies)
                                .map(SolreRoEdit::getFriendNickname)
                                .collect(Collectors.joining("、"));
                        CommonHelper.setTextAsync(tvSolreRoEditFamilyName, nicknames);
                        CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.VISIBLE);
                    } else {
                        CommonHelper.setTextAsync(tvSolreRoEditFamilyName, "");
                        CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.GONE);
                    }
                } else {
                    CommonHelper.setTextAsync(tvSolreRoEditFamilyName, "");
                    CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.GONE);
                }
                break;
            case 3:
                String extraJson = Optional.ofNullable(data)
                        .map(intent -> getConsultListExtra(intent))
                        .orElse("");
                if (!isNotBlank(extraJson)) {
                    return;
                }
                // Experts follow the same rules as the family branch above, with consult names
                // shown in the label.
                experts = new Gson().fromJson(extraJson, new TypeToken<List<Expert>>() {
                }.getType());
                if (isNotEmptyCollection(experts)) {
                    List<Expert> checkedExperts = ListStream.of(experts)
                            .filter(SolreRoEdit::isCheckedExpert)
                            .toList();
                    if (isNotEmptyCollection(checkedExperts)) {
                        String nicknames = ListStream.of(checkedExperts)
                                .map(SolreRoEdit::getExpertName)
                                .collect(Collectors.joining("、"));
                        CommonHelper.setTextAsync(tvSolreRoEditExpertName, nicknames);
                        CommonHelper.setVisibilitySafe(tvSolreRoEditExpertName, View.VISIBLE);
                    } else {
                        CommonHelper.setTextAsync(tvSolreRoEditExpertName, "");
                        CommonHelper.setVisibilitySafe(tvSolreRoEditExpertName, View.GONE);
                    }
                } else {
                    CommonHelper.setTextAsync(tvSolreRoEditExpertName, "");
                    CommonHelper.setVisibilitySafe(tvSolreRoEditExpertName, View.GONE);
                }
                break;
        }
    }

    /**
     * 保存健康燈分享計劃
     */
    private void saveVisibleStatus() {
        // Skipped when there is no visible-status model or shareType is blank, in which case the
        // model is posted with its existing type.
        if (isNotNull(lightSummary.getVisibleStatusModel()) && isNotBlank(shareType)) {
            // 非 PRIVATE 時，依是否有勾選親友或專家決定為 SHARE 或 PRIVATE
            List<FamilyFriend> selectedFamilies = ListStream.of(familyFriends)
                    .filter(SolreRoEdit::isFriendSelected)
                    .toList();
            List<Expert> selectedExperts = ListStream.of(experts)
                    .filter(SolreRoEdit::isExpertSelected)
                    .toList();
            // Only non-PRIVATE types are re-evaluated: PUBLIC or SHARE with at least one checked
            // friend or expert becomes SHARE, otherwise PRIVATE; for example, PUBLIC with nothing
            // checked is saved as PRIVATE.
            if (!shareType.equals("PRIVATE")) {
                shareType = (isNotEmptyCollection(selectedFamilies) || isNotEmptyCollection(selectedExperts)) ? "SHARE" : "PRIVATE";
            }
            lightSummary.getVisibleStatusModel().setShareType(shareType);
        }
        // The visible status is sent as a single-element list.
        ArrayList<VisibleStatusModel> visibleStatus = new ArrayList<>();
        // 加入分享狀態
        visibleStatus.add(lightSummary.getVisibleStatusModel());
        // 保存分享狀態
        AlbumGrantUpdater.putShareLights(this, visibleStatus, shareSettingPresenter, clientId,context);
    }

    /**
     * 開啟家屬清單
     */
    private void openFamilyList(final View view) {
        Intent intent = new Intent(context, SolreRoFriend.class);

        // The current selection goes out as JSON so the picker can show existing checks; it
        // returns under the same extra key, which onActivityResult case 2 reads.
        intent.putExtra(waCareCore.getExtraTagModel().getFriendList(), new Gson().toJson(familyFriends));

        intent.putExtra(waCareCore.getExtraTagModel().getTitleName(), lightSummary.getHead());
        // Request code 2 selects the family branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * 開啟專家清單
     */
    private void openExpertList(final View view) {
        Intent intent = new Intent(context, SolreRoExpertActivity.class);
        // Same round trip as the family list, using the consult-list key and request code 3.
        intent.putExtra(waCareCore.getExtraTagModel().getConsultList(), new Gson().toJson(experts));
        intent.putExtra(waCareCore.getExtraTagModel().getTitleName(), lightSummary.getHead());
        startActivityForResult(intent, 3);
    }

    /**
     * 儲存健康燈資訊
     */
    private void onSaveClick(final View view) {
        // For SHARE, per-recipient settings are posted first. shareLightSummary may reset
        // shareType to PRIVATE when nothing is sent, and saveVisibleStatus then stores that type.
        if (shareType.equals("SHARE")) {
            shareLightSummary();
        }
        saveVisibleStatus();
    }

    /**
     * 分享健康燈資訊
     */
    private void shareLightSummary() {
        //分享健康燈資訊
        List shareList = new ArrayList<>();
        // Experts with a true or false check state are included and only null states are left out;
        // for example, A true, B false and C null send settings for A and B.
        if (isNotEmptyCollection(experts)) {
            String lightType = Optional.ofNullable(lightSummary)
                    .map(lightSummaryModel -> lightSummaryModel.getLightType())
                    .orElse("");
            List<Expert> checkedExperts = ListStream.of(experts)
                    .filter(SolreRoEdit::hasExpertCheckState)
                    .toList();
            List expertShares = ShareModelUtil.buildExpertShareSettings(
                    lightType,
                    clientId,
                    checkedExperts);
            shareList.addAll(expertShares);
        }
        // Family friends use the same non-null check-state rule and are added after the experts.
        if (isNotEmptyCollection(familyFriends)) {
            String lightType = Optional.ofNullable(lightSummary)
                    .map(lightSummaryModel -> lightSummaryModel.getLightType())
                    .orElse("");
            List<FamilyFriend> checkedFamilies = ListStream.of(familyFriends)
                    .filter(SolreRoEdit::hasFriendCheckState)
                    .toList();
            List familyShares = ShareModelUtil.buildFriendShareSettings(
                    lightType,
                    clientId,
                    checkedFamilies);
            shareList.addAll(familyShares);
        }
        // With nothing to send, the choice falls back to PRIVATE so the visible status saved next
        // matches.
        if (isNotEmptyCollection(shareList)) {
            AlbumGrantUpdater.putShareSettings(this, shareList, null);
        } else {
            shareType = "PRIVATE";
        }
    }

    /**
     * 切換健康燈分享權限
     */
    private void onPermissionChanged(final RadioGroup radioGroup, int selectedPermission) {
        // Any other id leaves shareType and the share panel unchanged.
        switch (selectedPermission) {
            case R.id.rb_solreRoEditPecific:
                shareType = "SHARE";
                llSolreRoEditShareType.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_solreRoEditPrivate:
                shareType = "PRIVATE";
                llSolreRoEditShareType.setVisibility(View.GONE);
                break;
        }
    }

    private void updatePermissionView() {
        // shareType must be non-null here, because a switch on a null String throws; setupLayout
        // sets it before calling. SHARE and PUBLIC both select the specific-people option, and any
        // other value selects private.
        switch (shareType) {
            case "SHARE":
            case "PUBLIC":
                rgSolreRoEditPermission.check(R.id.rb_solreRoEditPecific);
                llSolreRoEditShareType.setVisibility(View.VISIBLE);
                break;
            case "PRIVATE":
            default:
                rgSolreRoEditPermission.check(R.id.rb_solreRoEditPrivate);
                llSolreRoEditShareType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 點選家屬清單
     */
    private void onFamilyListClick(final View view) {
        // Forwards to the title row so the handler ClickGuard attached there opens the picker.
        llSolreRoFamilyTitle.performClick();
    }

    /**
     * 點選專家清單
     */
    private void onExpertListClick(final View view) {
        // Same forwarding, for the expert title row.
        llSolreRoExpertTitle.performClick();
    }

    /**
     * 刪除健康燈
     */
    private void onRemoveClick(final View view) {
        showDeleteDialog();
    }

    /**
     * 返回鍵
     */
    private void onBackClick(final View view) {
        finish();
    }

    private static boolean isCheckedFriend(FamilyFriend friend) {
        // A null check state counts as unchecked; the null test comes first so the second operand
        // never reads a null value.
        return isNotNull(friend.getIsCheck()) && friend.getIsCheck();
    }

    private static String getFriendNickname(FamilyFriend friend) {
        // A null nickname becomes empty so the joined label does not contain the text null.
        return Optional.ofNullable(friend.getNickname()).orElse("");
    }

    private static boolean isCheckedExpert(Expert expert) {
        return isNotNull(expert.isCheck()) && expert.isCheck();
    }

    private static String getExpertName(Expert expert) {
        // A null consult name becomes empty for the same joining reason.
        return Optional.ofNullable(expert.getConsultName()).orElse("");
    }

    private void setupLayout() {
        //動態設定
        tvSolreRoEditTitle.setText(lightSummary.getHead());
        tvSolreRoEditPhysiaclType.setText(lightSummary.getHead());
        tvSolreRoEditContent.setText(lightSummary.getContent());
        // Heights are fractions of the screen height, multiplied before dividing to keep integer
        // precision. With a height of 1600: this row is 360, the content minimum 120, save, remove
        // and title rows 120, the head 280, the spacers 40 and 20, and the bottom space 106. They
        // are set in onCreate before the first layout pass.
        llSpecial.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 180 / 800;
        tvSolreRoEditContent.setMinHeight(waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40);
        flSpace.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        llSave.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        flSpace2.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 80;
        llRemove.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        llHeadTitle.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        llHead.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 7 / 40;
        flGrayBar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        flBottomSpace.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 53 / 800;

        // A null availability flag counts as false and hides both expert rows.
        boolean availableToExpert = Optional.ofNullable(lightSummary)
                .map(lightSummaryModel -> lightSummaryModel.getAvailableToExpert())
                .orElse(false);
        int visibility = availableToExpert ? View.VISIBLE : View.GONE;
        CommonHelper.setVisibilitySafe(llSolreRoExpertTitle, visibility);
        CommonHelper.setVisibilitySafe(llSolreRoEditExpertList, visibility);
        if (isNotNull(lightSummary.getVisibleStatusModel())) {
            // A blank share type defaults to PRIVATE, matching the default in loadIntentData.
            shareType = isNotBlank(lightSummary.getVisibleStatusModel().getShareType()) ? lightSummary.getVisibleStatusModel().getShareType() : "PRIVATE";
            boolean statusActivated = Optional.ofNullable(lightSummary.getVisibleStatusModel())
                    .map(visibleStatusModel -> visibleStatusModel.getStatusActivated())
                    .orElse(false);
            // Set before bindListeners, so onPermissionSwitchChanged does not run for this initial
            // value.
            swPermission.setChecked(statusActivated);
        } else {
            // Without a visible-status model the screen closes, shareType stays null and the radio
            // group is left unset.
            finish();
            return;
        }
        updatePermissionView();
    }

    private String getFriendListExtra(Intent intent) {
        // Uses the same key that openFamilyList uses to send the list.
        return intent.getStringExtra(waCareCore.getExtraTagModel().getFriendList());
    }

    private String getConsultListExtra(Intent intent) {
        return intent.getStringExtra(waCareCore.getExtraTagModel().getConsultList());
    }

    private static boolean isFriendSelected(FamilyFriend friend) {
        // Same test as isCheckedFriend; used when saving to decide between SHARE and PRIVATE.
        return isNotNull(friend.getIsCheck()) && friend.getIsCheck();
    }

    private static boolean isExpertSelected(Expert expert) {
        return isNotNull(expert.isCheck()) && expert.isCheck();
    }

    // 只要有勾選狀態（不論是否勾選）就列入分享設定
    private static boolean hasExpertCheckState(Expert expert) {
        // Only a null check state excludes an expert; false is sent as well.
        return isNotNull(expert.isCheck());
    }

    private static boolean hasFriendCheckState(FamilyFriend friend) {
        // Same rule for family friends: only a null check state is excluded.
        return isNotNull(friend.getIsCheck());
    }

    /**
     * The family and expert title rows go through ClickGuard, while their list rows only forward
     * clicks to them, so both rows of each pair open the same picker.
     */
    private void bindListeners() {
        tvSolreRoEditBack.setOnClickListener(this::onBackClick);
        swPermission.setOnCheckedChangeListener(this::onPermissionSwitchChanged);
        tvSolreRoEditSave.setOnClickListener(this::onSaveClick);
        rgSolreRoEditPermission.setOnCheckedChangeListener(this::onPermissionChanged);
        ClickGuard.preventRepeatedClick(llSolreRoFamilyTitle, this::openFamilyList);
        llSolreRoEditFamilyList.setOnClickListener(this::onFamilyListClick);
        ClickGuard.preventRepeatedClick(llSolreRoExpertTitle, this::openExpertList);
        llSolreRoEditExpertList.setOnClickListener(this::onExpertListClick);
        tvSolreRoEditRemove.setOnClickListener(this::onRemoveClick);
    }

    // 權限開關改變
    private void onPermissionSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Picked and activated always move together with the switch.
        if (lightSummary.getVisibleStatusModel() != null) {
            lightSummary.getVisibleStatusModel().setIsPick(isChecked);
            lightSummary.getVisibleStatusModel().setStatusActivated(isChecked);
        }
    }

    private void showLoadingDialog(Disposable disposable) {
        // Hands the subscription to NetworkUtil.showOfflineToastAndDispose.
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    /**
     * 顯示刪除健康燈警告框
     */
    private void showDeleteDialog() {
        // Button clicks from this dialog are handled by this activity's onPositiveClicked and
        // onNegativeClicked.
        GeneralDialogFragment.newInstance("deleteDialog", R.string.solreRoEdit_AlertDialog_remind, R.string.solreRoEdit_AlertDialog_deleteDialogContent, 0, getString(R.string.solreRoEdit_AlertDialog_cancel), getString(R.string.solreRoEdit_AlertDialog_remove), R.color.waCareOrange, R.color.waCareRed, true, false).show(getSupportFragmentManager(), "dialog");
    }

    private void showFamilyFriends(List<FamilyFriend> familyFriendList) {
        // A null or empty list hides the label and keeps the previous familyFriends.
        if (isNotEmptyCollection(familyFriendList)) {
            CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.VISIBLE);
            // Status-ball data is cleared on every friend before the list is kept. It is therefore
            // not part of the JSON passed to SolreRoFriend. Here all nicknames are shown, not
            // only checked ones.
            ListStream.of(familyFriendList)
                    .forEach(SolreRoEdit::clearFriendStatus);

            // The cleared list becomes the working selection, with check flags kept as they
            // arrived.
            familyFriends = familyFriendList;
            String nicknames = ListStream.of(familyFriends)
                    .map(FamilyFriend::getNickname)
                    .collect(Collectors.joining("、"));
            CommonHelper.setTextAsync(tvSolreRoEditFamilyName, nicknames);
        } else {
            CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.GONE);
        }
    }

    private static void clearFriendStatus(FamilyFriend friend) {
        // Only the two status-ball fields are dropped; the check flag is untouched.
        friend.setStatusBallModelList(null);
        friend.setStatusBallObject(null);
    }

    private void showPermissionType(HttpResult<List<String>> result, boolean isExpertList) {
        // A non-positive code changes neither list nor label.
        if (result.getCode() > 0) {
            String shareToDesc;
            if (isExpertList) {
                if (isNotEmptyCollection(result.getData())) {
                    new StringBuilder()
                            .append("onGetPermissionType : ")
                            .append(new Gson().toJson(result.getData()))
                            .toString();
                    new StringBuilder()
                            .append("onGetPermissionType getFavoriteExpertList: ")
                            .append(new Gson().toJson(expertRepo.getFavoriteExpertList("9998887776660")))
                            .toString();
                    // The returned ids are resolved against the local expert store, with an empty
                    // list if the store is absent; every resolved expert is then marked checked so
                    // the picker and the save path treat it as selected.
                    experts = Optional.ofNullable(expertRepo)
                            .map(dao -> filterExperts(result, dao))
                            .orElse(new ArrayList<>());
                    new StringBuilder().append("onGetPermissionType: ").append(new Gson().toJson(experts)).toString();
                    ListStream.of(experts).forEach(SolreRoEdit::checkExpert);

                    shareToDesc = ListStream.of(experts)
                            .map(Expert::getConsultName)
                            .collect(Collectors.joining("、"));
                    // A blank joined name, or an empty id list, hides the expert label.
                    if (isNotBlank(shareToDesc)) {
                        CommonHelper.setVisibilitySafe(tvSolreRoEditExpertName, View.VISIBLE);
                        CommonHelper.setTextAsync(tvSolreRoEditExpertName, shareToDesc);
                        return;
                    }
                }
                CommonHelper.setVisibilitySafe(tvSolreRoEditExpertName, View.GONE);
            } else {
                if (isNotEmptyCollection(result.getData())) {
                    // Family ids are resolved and marked checked the same way, through the family
                    // store.
                    familyFriends = Optional.ofNullable(familyFriendRepo)
                            .map(dao -> filterFriends(result, dao))
                            .orElse(new ArrayList<>());
                    ListStream.of(familyFriends).forEach(SolreRoEdit::checkFriend);

                    shareToDesc = ListStream.of(familyFriends)
                            .map(FamilyFriend::getNickname)
                            .collect(Collectors.joining("、"));
                    if (isNotBlank(shareToDesc)) {
                        CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.VISIBLE);
                        CommonHelper.setTextAsync(tvSolreRoEditFamilyName, shareToDesc);
                        return;
                    }
                }
                CommonHelper.setVisibilitySafe(tvSolreRoEditFamilyName, View.GONE);
            }
        }
    }

    private static List filterExperts(HttpResult result, ExpertDao expertDao) {
        // The result data is cast raw and used as the id list for the query.
        return expertDao.queryByIds((List) result.getData());
    }

    private static void checkExpert(Expert expert) {
        expert.setCheck(true);
    }

    private static List filterFriends(HttpResult result, FamilyFriendDao familyFriendDao) {
        return familyFriendDao.queryByIds((List) result.getData());
    }

    private static void checkFriend(FamilyFriend familyFriend) {
        familyFriend.setIsCheck(true);
    }

    private void finishWithResult(HttpResult result) {
        // On a non-positive code the screen stays open.
        if (result.getCode() > 0) {
            Intent intent = new Intent();
            // Returns RESULT_OK with an empty intent.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
