/*
 * Lets the user make their location history private or share it with chosen family members, then
 * sends that choice as share settings. onCreate applies the screenshot preference, binds views,
 * shows the title extra, sizes the layout from screen height and calls
 * AlbumGrantUpdater.loadShareSetting for GPS_HISTORY. Friend ids given to onFriendIdsLoaded are
 * resolved to local FamilyFriend rows and decide shareType and the radio choice. Picking friends
 * sends familyFriends as JSON to SolreRoFriend and reads the result back under request code 2.
 * Saving builds settings from familyFriends and finishes at once when there is nothing to send, or
 * otherwise when onPutFinishShareSetting is called.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.sharing.AlbumGrantUpdater;
import app.sharing.FamilyFriendCallback;
import app.sharing.FamilyFriendListCallback;
import app.sharing.ShareModelUtil;

import java.util.stream.Collectors;
import stream.ListStream;
import util.Optional;

/**
 * Two values are shared by the methods below: familyFriends, the friend list with per-friend
 * isCheck flags, and shareType. The radio group and the load callback write shareType, while the
 * load callback and the picker result replace familyFriends.
 */
public class LocationPermmision extends AppCompatActivity implements FamilyFriendCallback, FamilyFriendListCallback {
    @BindView(R.id.tv_EditBack)
    TextView tvEditBack;

    @BindView(R.id.tv_EditTitle)
    TextView tvEditTitle;

    @BindView(R.id.rb_EditPrivate)
    RadioButton rbEditPrivate;

    @BindView(R.id.rb_EditPecific)
    RadioButton rbEditPecific;


    @BindView(R.id.rg_EditPermission)
    RadioGroup rgEditPermission;

    @BindView(R.id.ll_special)
    LinearLayout llSpecial;

    @BindView(R.id.fl_space)
    FrameLayout flSpace;

    @BindView(R.id.tv_EditSave)
    TextView tvEditSave;

    @BindView(R.id.ll_save)
    LinearLayout llSave;

    @BindView(R.id.ll_EditMain)
    LinearLayout llEditMain;

    @BindView(R.id.ll_locationPermissionTitle)
    LinearLayout llLocationPermissionTitle;

    @BindView(R.id.ll_locationPermissionShareType)
    LinearLayout llLocationPermissionShareType;
    @BindView(R.id.tv_locationPermissionFamilyName)
    AppCompatTextView tvLocationPermissionFamilyName;
    @BindView(R.id.ll_locationPermissionFamilyList)
    LinearLayout llLocationPermissionFamilyList;

    private WaCareCore waCareCore;
    private Context context;

    private FamilyFriendDao familyFriendRepository;

    private List<FamilyFriend> familyFriends;
    /**
     * Starts empty, which matches neither "SHARE" nor "PRIVATE": updatePermissionView treats it as
     * private, while saveShareSettings leaves every isCheck flag as it is.
     */
    private String shareType = "";

    private String clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) this.getApplicationContext();

        // region ========設定截圖========
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // A missing preference reads as false, so screenshots stay allowed; when true, FLAG_SECURE
        // is set before setContentView attaches any content.
        boolean isOpenScreenshot = sharedPreferences.getBoolean(
                waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // 設置視窗為安全模式，不允許截圖
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // endregion ========設定截圖========

        setContentView(R.layout.activity_location_permmision);
        ButterKnife.bind(this);

        // initFields runs first because the later steps and the callbacks use the context, list,
        // DAO and client id it sets.
        initFields();
        showTitle();
        adjustLayoutHeights();
        bindListeners();
    }

    private void initFields() {
        context = this;
        familyFriends = new ArrayList<>();
        familyFriendRepository = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        clientId = waCareCore.getClientModel().getClientID();
    }

    private void showTitle() {
        // The title extra is optional; when isNotEmpty rejects it, the layout's own title text
        // stays.
        if (waCareCore.isNotEmpty(getIntent().getStringExtra(waCareCore.getExtraTagModel().getTitleName()))) {
            String title = getIntent().getStringExtra(waCareCore.getExtraTagModel().getTitleName());
            tvEditTitle.setText(title);
        }
    }

    /**
     * 設定畫面元件大小
     */
    private void adjustLayoutHeights() {
        // Sizes are integer fractions of screen height: a height of 2000 gives minimum heights 550
        // and 600 and fixed heights 50 and 150, and a height of 1999 truncates to 549, 599, 49 and
        // 149.
        llSpecial.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 11 / 40);
        llEditMain.setMinimumHeight(3 * waCareCore.loadScreenInfo().getScreenHeight() / 10);
        flSpace.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        llSave.getLayoutParams().height = 3 * waCareCore.loadScreenInfo().getScreenHeight() / 40;
        // This activity is passed as the receiver, and it implements both callback interfaces.
        AlbumGrantUpdater.loadShareSetting(this, "GPS_HISTORY", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 matches onFamilyPickClick. A null result intent becomes an empty string,
        // so a pick that returns no data leaves familyFriends and the name label untouched.
        if (requestCode == 2) {
            // 取得聯絡人列表
            String friendListJson = Optional.ofNullable(data)
                    .map(intent -> intent.getStringExtra(waCareCore.getExtraTagModel().getFriendList()))
                    .orElse("");
            if (CommonHelper.isNotBlank(friendListJson)) {
                // The returned list replaces familyFriends entirely, so a later save uses the
                // picker's isCheck flags; shareType is not changed here.
                familyFriends = new Gson().fromJson(friendListJson, new TypeToken<List<FamilyFriend>>() {}.getType());
                if (CommonHelper.isNotEmptyCollection(familyFriends)) {
                    // A null isCheck counts as unchecked. With X checked, Y unchecked and Z
                    // checked, the label reads "X、Z"; a null nickname adds an empty piece.
                    List<FamilyFriend> checkedFamilies = ListStream.of(familyFriends)
                            .filter(f -> CommonHelper.isNotNull(f.getIsCheck()) && f.getIsCheck())
                            .toList();
                    if (CommonHelper.isNotEmptyCollection(checkedFamilies)) {
                        String familiesNickname = ListStream.of(checkedFamilies)
                                .map(f -> Optional.ofNullable(f.getNickname()).orElse(""))
                                .collect(Collectors.joining("、"));
                        CommonHelper.setTextAsync(tvLocationPermissionFamilyName, familiesNickname);
                        CommonHelper.setVisibilitySafe(tvLocationPermissionFamilyName, View.VISIBLE);
                        // Returning skips the clearing below, which runs when the list is empty or
                        // no friend is checked.
                        return;
                    }
                }

                CommonHelper.setTextAsync(tvLocationPermissionFamilyName, "");
                CommonHelper.setVisibilitySafe(tvLocationPermissionFamilyName, View.GONE);
            }
        }
    }

    @Override
    public void onPutFinishShareSetting(HttpResult getPublicRSAKeyResult, GetRsaKeyModel getRsaKeyModel) {
        // runOnUiThread puts finish on the main thread whatever thread calls this; neither result
        // argument is inspected.
        runOnUiThread(() -> finish());
    }

    @Override
    public void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> resultResult,
                                      List<VisibleStatusModel> visibleStatusModels) {
    }

    @Override
    public void onFriendIdsLoaded(HttpResult<List<String>> resultResult, boolean isFreeFamily) {
        // handleFamilyResponse changes views, so it is posted to the main thread; isFreeFamily is
        // not used.
        runOnUiThread(() -> handleFamilyResponse(resultResult));
    }

    @Override
    public void onError(Throwable e, String message) {
        // Errors are only logged; shareType and the views keep their current state.
        new CommonHelper().logMessage("===LocationPermmision", message + " onError: " + e, 4);
    }

    @Override
    public void onDisposable(Disposable disposable) {
        // context is set in initFields, so a null context means initialisation has not run and
        // nothing is shown.
        if (CommonHelper.isNull(context)) return;
        runOnUiThread(() -> showErrorDialog(disposable));
    }

    private void showErrorDialog(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    private void handleFamilyResponse(HttpResult resultResult) {
        // Only a positive status code updates shareType and the label; otherwise shareType keeps
        // its value, but updatePermissionView still runs and syncs the radio group to it.
        if (resultResult.getStatusCode() > 0) {
            if (CommonHelper.isNotEmptyCollection((Collection<?>) resultResult.getPayLoad())) {

                // The payload is used as a list of friend ids and looked up in the local database;
                // a null DAO yields an empty list.
                familyFriends = Optional.ofNullable(familyFriendRepository)
                        .map(dao -> dao.queryByIds((List<String>) resultResult.getPayLoad()))
                        .orElse(new ArrayList<>());

                // Every loaded friend is marked checked, so the picker opened by onFamilyPickClick
                // receives them as already selected.
                ListStream.of(familyFriends).forEach(f -> f.setIsCheck(true));

                String familiesNickname = ListStream.of(familyFriends)
                        .map(FamilyFriend::getNickname)
                        .collect(Collectors.joining("、"));

                // For ids resolving to X and Y, the label shows "X、Y" and shareType becomes
                // "SHARE"; an empty lookup joins to an empty string and falls back to "PRIVATE".
                if (CommonHelper.isNotBlank(familiesNickname)) {
                    CommonHelper.setVisibilitySafe(tvLocationPermissionFamilyName, View.VISIBLE);
                    CommonHelper.setTextAsync(tvLocationPermissionFamilyName, familiesNickname);
                    shareType = "SHARE";
                } else {
                    CommonHelper.setVisibilitySafe(tvLocationPermissionFamilyName, View.GONE);
                    shareType = "PRIVATE";
                }
            } else {
                CommonHelper.setVisibilitySafe(tvLocationPermissionFamilyName, View.GONE);
                shareType = "PRIVATE";
            }
        }

        updatePermissionView();
    }

    private void saveShareSettings() {
        List shareSettingData = new ArrayList<>();
        if (CommonHelper.isNotEmptyCollection(familyFriends)) {

            // Private mode keeps the friends but clears every flag, so they are still passed
            // below, each with isCheck false.
            if (shareType.equals("PRIVATE")) {
                ListStream.of(familyFriends).forEach(f -> f.setIsCheck(false));
            }

            // Only a null isCheck is dropped, so friends flagged false are passed along with the
            // checked ones.
            List<FamilyFriend> checkedFriends = ListStream.of(familyFriends)
                    .filter(f -> CommonHelper.isNotNull(f.getIsCheck()))
                    .toList();
            shareSettingData.addAll(ShareModelUtil.buildFriendShareSettings("GPS_HISTORY", clientId, checkedFriends));
        }

        new StringBuilder().append("putShareSettingData: ").append(new Gson().toJson(shareSettingData));

        // When settings exist, the activity stays open and finish is left to
        // onPutFinishShareSetting. When none exist, for example with an empty familyFriends, it
        // closes at once without sending anything.
        if (CommonHelper.isNotEmptyCollection(shareSettingData)) {
            AlbumGrantUpdater.putShareSettings(this, shareSettingData, null);
        }else {
            finish();
        }
    }

    private void updatePermissionView() {
        // RadioGroup.check fires the listener from bindListeners when the selection changes, which
        // sets shareType to the same value and shows or hides the share-type row.
        if (shareType.equals("SHARE")) {
            rgEditPermission.check(R.id.rb_EditPecific);
            tvLocationPermissionFamilyName.setVisibility(View.VISIBLE);
        } else {
            rgEditPermission.check(R.id.rb_EditPrivate);
            tvLocationPermissionFamilyName.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        tvEditBack.setOnClickListener(this::onBackClick);
        tvEditSave.setOnClickListener(this::onSaveClick);
        rgEditPermission.setOnCheckedChangeListener(this::onPermissionChanged);

        // The list row forwards to the title row with performClick, so both open the picker
        // through the same ClickGuard.
        ClickGuard.preventRepeatedClick(llLocationPermissionTitle, this::onFamilyPickClick);
        llLocationPermissionFamilyList.setOnClickListener(this::onFamilyListClick);
    }

    private void onBackClick(View v) { finish(); }

    private void onSaveClick(View v) { saveShareSettings(); }

    private void onPermissionChanged(RadioGroup group, int checkedId) {
        // Only shareType and the share-type row change here; friend flags stay as they are until
        // saveShareSettings clears them for "PRIVATE".
        if (checkedId == R.id.rb_EditPecific) {
            shareType = "SHARE";
            llLocationPermissionShareType.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_EditPrivate) {
            shareType = "PRIVATE";
            llLocationPermissionShareType.setVisibility(View.GONE);
        }
    }

    private void onFamilyPickClick(View v) {
        Intent intent = new Intent(context, SolreRoFriend.class);
        // The current list and its isCheck flags go out as JSON, and onActivityResult reads the
        // answer under the same extra key.
        intent.putExtra(waCareCore.getExtraTagModel().getFriendList(), new Gson().toJson(familyFriends));
        intent.putExtra(this.waCareCore.getExtraTagModel().getTitleName(), getString(R.string.mapFriend_textView_toolbarSpecificObjectLocationSetting));
        // Request code 2 must match the check in onActivityResult, or the picked friends are
        // ignored.
        startActivityForResult(intent, 2);
    }

    private void onFamilyListClick(View v) {
        llLocationPermissionTitle.performClick();
    }
}
