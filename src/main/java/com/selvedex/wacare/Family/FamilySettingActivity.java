/*
 * Runs the settings screen for one family member: it reads the member from an Intent extra and a
 * DAO, shows name, avatar and the concern switch, then fills the "shared data" section. onCreate
 * runs initFields, loadFamilyFriendFromIntent, bindClickListeners and bindFamilyInfo in that
 * order, and bindFamilyInfo starts the album-grant load whose result comes back through
 * onGrantLoaded. From there the work moves to a background executor (loadShareSettingData), back
 * to the UI thread (showLightSummary, openAlbumSelect), and ends in updateShareSettingViews.
 * onActivityResult also reaches updateShareSettingViews, using JSON lists returned by
 * FamilyShareDataSetting. albumPayloads and shareGrantTypes are shared between those paths, and
 * rename, concern and delete requests go to FamilyApi with this activity as the ActivityLauncher.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import app.family3.ErrorUtil;
import app.family3.FamilyApi;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.ActivityLauncher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.ChangeNicknameModel;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.display2.LightSummaryDao;

import java.util.stream.Collectors;

import app.net.NetworkUtil;

import org.jetbrains.annotations.Nullable;

import app.sharing.AlbumGrantUpdater;
import app.sharing.AlbumGrantView;
import app.sharing.LightSummaryView;
import app.sharing.ShareModelUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.bind.TextViewTextChanges;
import util.Optional;
import stream.ListStream;

/**
 * Acts as its own launcher callback (openPage) and as the view for light-summary and album-grant
 * results, so every async path in this class ends in one of its own methods.
 */
public class FamilySettingActivity
    extends AppInjectBaseActivity
    implements ActivityLauncher, LightSummaryView, AlbumGrantView {

  private static final String TAG = "FamilySettingActivity";
  /**
   * Tags the FamilyShareDataSetting launch so onActivityResult can tell its result apart from any
   * other request code.
   */
  private static final int ACTIVITY_REQUEST_FAMILY_SHARE_DATA = 101;

  @BindView(R.id.iv_familySettingBack)
  ImageView ivFamilySettingBack;

  @BindView(R.id.fl_familySettingToolbar)
  FrameLayout flFamilySettingToolbar;

  @BindView(R.id.civ_familySettingHead)
  CircleImageView civFamilySettingHead;

  @BindView(R.id.tv_familySettingName)
  AppCompatTextView tvFamilySettingName;

  @BindView(R.id.ll_familySettingInfo)
  LinearLayout llFamilySettingInfo;

  @BindView(R.id.sw_familySettingConcern)
  SwitchCompat swFamilySettingConcern;

  @BindView(R.id.ll_familySettingCare)
  LinearLayout llFamilySettingCare;

  @BindView(R.id.tv_familySettingDelete)
  AppCompatTextView tvFamilySettingDelete;

  @BindView(R.id.iv_familySettingEdit)
  AppCompatImageView ivFamilySettingEdit;

  @BindView(R.id.iv_familySettingHeart)
  AppCompatImageView ivFamilySettingHeart;

  @BindView(R.id.tv_familySettingShareType)
  AppCompatTextView tvFamilySettingShareType;

  @BindView(R.id.ll_familySettingShareContent)
  LinearLayout llFamilySettingShareContent;

  @BindView(R.id.ll_familySettingSharePersonal)
  LinearLayout llFamilySettingSharePersonal;

  @BindView(R.id.ll_familySettingShareLocation)
  LinearLayout llFamilySettingShareLocation;

  @BindView(R.id.tv_familySettingShareLight)
  AppCompatTextView tvFamilySettingShareLight;

  @BindView(R.id.ll_familySettingShareLight)
  LinearLayout llFamilySettingShareLight;

  @BindView(R.id.tv_familySettingShareAlbum)
  AppCompatTextView tvFamilySettingShareAlbum;

  @BindView(R.id.ll_familySettingShareAlbum)
  LinearLayout llFamilySettingShareAlbum;

  private Context activityContext;
  /**
   * Always this activity; it is the callback handed to each FamilyApi call, so openPage receives
   * their outcomes.
   */
  private ActivityLauncher presenter;
  private FamilyFriend familyFriend;
  /**
   * Replaced wholesale by loadShareSettingData (background thread) or onActivityResult, and read
   * by updateShareSettingViews on the UI thread.
   */
  private List<MyAlbumPayLoad> albumPayloads;
  /**
   * Grant types whose isGrant flag is set, fed to ShareModelUtil.buildVisibleStatuses; it stays
   * the empty list from initFields when a response has no share-setting entries.
   */
  private List<String> shareGrantTypes;
  /**
   * The member's user id from the intent extra, used as the DAO key and as the target of the
   * nickname, concern and delete requests.
   */
  private String familyId;
  /**
   * Nickname from the intent at launch; onBackClick compares the current name against it to decide
   * whether to report a change.
   */
  private String originalNickname;
  /**
   * Assigned in onCreate before loadFamilyFriendFromIntent, which needs it to read the extra tag.
   */
  protected WaCareCore waCareCore;

  protected FamilyFriendDao familyFriendDao;

  protected LightSummaryDao lightDataManager;

  // Click listeners
  private void bindClickListeners() {
    // Each handler goes through ClickGuard.preventRepeatedClick; the concern switch uses the same
    // click path as the rows, and onConcernToggle never reads its checked state.
    ClickGuard.preventRepeatedClick(ivFamilySettingBack, this::onBackClick);
    ClickGuard.preventRepeatedClick(swFamilySettingConcern, this::onConcernToggle);
    ClickGuard.preventRepeatedClick(llFamilySettingInfo, this::onInfoClick);
    ClickGuard.preventRepeatedClick(llFamilySettingShareContent, this::onShareContentClick);
    ClickGuard.preventRepeatedClick(tvFamilySettingDelete, this::onDeleteClick);
  }

  // Init
  private void loadFamilyFriendFromIntent() {
    // Without the user-info extra the screen finishes and familyFriend stays null, which is what
    // makes onCreate stop before binding views.
    if (CommonHelper.isNotNull(
        getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()))) {
      UserInfoModel userInfoModel =
          (UserInfoModel)
              Optional.ofNullable(getIntent())
                  .map(this::getUserInfoExtra)
                  .orElse(new ArrayList<>());

      familyId = userInfoModel.getUserId();

      util.Optional<FamilyFriend> friendOpt =
          Optional.ofNullable(familyFriendDao).map(dao -> dao.findById(familyId));

      // A missing DAO falls back to a new empty FamilyFriend, so on this path familyFriend is
      // never null.
      familyFriend = friendOpt.orElse(new FamilyFriend());
      // Taken from the intent model, not from the DAO record, so the comparison in onBackClick is
      // against what the caller passed in.
      originalNickname = userInfoModel.getUserNickName();
    } else {
      finish();
    }
  }

  private void loadShareSetting() {
    // Starts the asynchronous album-share load for the signed-in client and this member, passing
    // this activity as the callback view.
    AlbumGrantUpdater.loadAlbumShares(
        this, waCareCore.getClientModel().getClientID(), familyId);
  }

  /**
   * Runs before anything loads, so the two lists are empty rather than null when
   * buildVisibleStatuses or updateShareSettingViews first read them.
   */
  private void initFields() {
    activityContext = this;
    presenter = this;
    albumPayloads = new ArrayList<>();
    shareGrantTypes = new ArrayList<>();
  }

  private void bindFamilyInfo() {
    CommonHelper.setTextAsync(tvFamilySettingName, familyFriend.getNickname());
    WaCareCore.loadImageWithGlide(
        activityContext, familyFriend.getUserPicUri(), civFamilySettingHead, null);
    // A null isConcern value shows the switch as off.
    swFamilySettingConcern.setChecked(
        CommonHelper.optionalBoolean(familyFriend.getIsConcern()).orElse(false).booleanValue());

    // The share section loads only after the basic info is bound, so that section fills in later
    // than the header.
    loadShareSetting();
  }

  // Navigation
  private void openAlbumSelect(ArrayList<LightSummaryModel> lightSummaryModels) {
    // Turns the light summaries into status rows, marking them against shareGrantTypes; the two
    // true flags and the "Family" label are passed through unchanged.
    List<VisibleStatusModel> statusModels =
        ShareModelUtil.buildVisibleStatuses(
            activityContext, lightSummaryModels, true, true, shareGrantTypes, "Family");

    updateShareSettings(statusModels);
  }

  private void openShareDataSetting() {
    // The request model carries the signed-in client's id as the user id and the member's
    // familyId, nickname and picture.
    UserInfoModel userInfoModel = new UserInfoModel();
    userInfoModel.setUserId(waCareCore.getClientModel().getClientID());
    userInfoModel.setFamilyId(familyFriend.getFamilyId());
    userInfoModel.setUserNickName(familyFriend.getNickname());
    userInfoModel.setUserPicUri(familyFriend.getUserPicUri());

    Intent intent = new Intent(activityContext, FamilyShareDataSetting.class);
    intent.putExtra("familyInfo", userInfoModel);
    intent.putExtra("activityStartTypeExtra", 2);

    // The edited lists come back in onActivityResult under ACTIVITY_REQUEST_FAMILY_SHARE_DATA.
    startActivityForResult(intent, ACTIVITY_REQUEST_FAMILY_SHARE_DATA);
  }

  @Override
  public void openPage(Activity activity, String destination, int resultCode) {
    // The body runs on the UI thread, so it can finish the activity or change the name view no
    // matter which thread calls it; result codes other than the two cases below are ignored.
    runOnUiThread(
        () -> {
          Intent intent = new Intent();
          switch (resultCode) {
            // Returns RESULT_OK with value 3 under the chat-room-setting result key, then closes
            // this screen.
            case 373:
              intent.putExtra(
                  FamilySettingActivity.this
                      .waCareCore
                      .getExtraTagModel()
                      .getChatRoomSettingOnActivityResult(),
                  3);

              FamilySettingActivity.this.setResult(Activity.RESULT_OK, intent);
              FamilySettingActivity.this.finish();
              break;
            case 361:
              // Re-reads the name that onNicknameConfirm already stored on familyFriend before
              // sending the request.
              String nickname = familyFriend.getNickname();
              CommonHelper.setTextAsync(tvFamilySettingName, nickname);
              break;
          }
        });
  }

  // Dialogs
  private void showDeleteDialog() {
    // The positive button only cancels, while the negative button carries the delete action
    // through onDeleteFamilyConfirm.
    AlertDialog alertDialog =
        new AlertDialog.Builder(this)
            .setTitle(
                Html.fromHtml(
                    "<font color='#F08327'>"
                        + getResources().getString(R.string.familyChatRoomSetting_textView_deleteDialogTitle)
                        + "</font>"))
            .setMessage(getString(R.string.familyChatRoomSetting_textView_deleteDialogContent))
            .setPositiveButton(
                getString(R.string.settingConnect_textView_cancel),
                (dialog, which) -> dialog.cancel())
            .setNegativeButton(
                getString(R.string.settingConnect_dialog_delete),
                (dialog, which) -> onDeleteFamilyConfirm(dialog, which))
            .create();

    // getButton only returns the buttons once the dialog is shown, so the colours are applied in
    // the show listener.
    alertDialog.setOnShowListener(
        dialog -> {
          Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
          Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

          negativeButton.setTextColor(
              ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
          positiveButton.setTextColor(
              ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        });
    alertDialog.show();
  }

  private void showChangeNicknameDialog() {
    // Skips showing a dialog while the activity is finishing, since its window is going away.
    if (isFinishing()) return;

    View dialogView =
        LayoutInflater.from(activityContext)
            .inflate(R.layout.family_setting_change_name_dialog, null);
    AppCompatEditText etDialogUserName =
        dialogView.findViewById(R.id.et_settingDialogName);

    // Prefills the current name and puts the cursor at its end, so editing starts after the
    // existing text.
    CommonHelper.setEditText(etDialogUserName, familyFriend.getNickname());
    etDialogUserName.setHint(familyFriend.getNickname());
    etDialogUserName.setSelection(familyFriend.getNickname().length());

    AlertDialog dialog =
        new AlertDialog.Builder(activityContext)
            .setView(dialogView)
            .setCancelable(false)
            .setPositiveButton(
                R.string.familyMMOSettingRename_TextView_dialogBtnConfirm,
                (d, which) -> onNicknameConfirm(etDialogUserName, d, which))
            .setNegativeButton(R.string.familyMMOSettingRename_TextView_dialogBtnCancel, (d, which) -> onNicknameCancel(d, which))
            .create();

    // Wires live validation so the confirm button is enabled only while the text is not blank.
    bindNicknameValidation(etDialogUserName, dialog);

    dialog.show();
  }

  // Security screen
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the application object to be a WaCareCore, because every later step reads
    // configuration through it.
    waCareCore = (WaCareCore) getApplicationContext();
    SharedPreferences preferences =
        getSharedPreferences(
            waCareCore.getSharePreferencesModel().getAllSharePerference(),
            MODE_PRIVATE);
    // The screenshot preference defaults to false; when it is true, FLAG_SECURE blocks screenshots
    // and screen recording of this window.
    boolean isScreenOn =
        preferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
    if (isScreenOn) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.family_setting);
    // Must follow setContentView, because the bindings look the views up in the inflated layout.
    ButterKnife.bind(this);
    initFields();
    loadFamilyFriendFromIntent();
    // familyFriend is null only when loadFamilyFriendFromIntent called finish(), so listeners and
    // loading are skipped for a closing screen.
    if (familyFriend == null) return;
    bindClickListeners();
    bindFamilyInfo();
  }

  // Activity result callback
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    new CommonHelper().logMessage(TAG, "requestCode:" + requestCode + ", resultCode:" + resultCode, 2);
    // Cancelled or failed results leave the share section as it was.
    if (resultCode != Activity.RESULT_OK) return;
    if (requestCode == ACTIVITY_REQUEST_FAMILY_SHARE_DATA) {
      Gson gson = new Gson();
      // TypeToken keeps the element type, so Gson builds lists of the model classes instead of
      // generic maps.
      Type solreRoModelListType = new TypeToken<List<VisibleStatusModel>>() {}.getType();
      Type albumModelListType = new TypeToken<List<MyAlbumPayLoad>>() {}.getType();

      String solreRoData =
          Optional.ofNullable(data)
              .map(FamilySettingActivity::getSolreRoExtra)
              .orElse(null);
      String mBAlbumData =
          Optional.ofNullable(data)
              .map(FamilySettingActivity::getAlbumExtra)
              .orElse(null);

      List<VisibleStatusModel> visibleStatusModels = new ArrayList<>();

      // A blank status string gives an empty status list; a blank album string keeps the albums
      // already loaded.
      if (CommonHelper.isNotBlank(solreRoData)) {
        visibleStatusModels = (List<VisibleStatusModel>) gson.fromJson(solreRoData, solreRoModelListType);
      }
      if (CommonHelper.isNotBlank(mBAlbumData)) {
        albumPayloads = (List<MyAlbumPayLoad>) gson.fromJson(mBAlbumData, albumModelListType);
      }
      // Refreshes the views using this result's statuses together with the current albumPayloads.
      updateShareSettings(visibleStatusModels);
    }
  }

  // OnError
  @Override
  public void onError(Throwable throwable, String message) {
    new CommonHelper().logMessage(TAG, message + " onError: " + throwable, 4);
  }

  /**
   * Hands each subscription to NetworkUtil.showOfflineToastAndDispose; no field in this class
   * keeps the Disposable.
   */
  private void addDisposable(Disposable disposable) {
    new NetworkUtil().showOfflineToastAndDispose(activityContext, disposable);
  }

  @Override
  public void onSubscribe(Disposable disposable) {
    // Ignores subscriptions reported before initFields has set the context.
    if (CommonHelper.isNull(activityContext)) return;

    runOnUiThread(() -> addDisposable(disposable));
  }

  // FamilyShareDataSetting results
  private void updateShareSettings(List<VisibleStatusModel> visibleStatusModels) {
    // runOnUiThread runs the update at once on the UI thread and posts it from any other thread,
    // so callers on the background executor are covered.
    runOnUiThread(
        () -> updateShareSettingViews(visibleStatusModels));
  }

  /**
   * Example: BASIC_DATA_SHARE checked, GPS_HISTORY unchecked, two other checked types with local
   * names A and B, no albums → personal row shown, location row hidden, light row reads "A、B",
   * album row hidden, hint hidden. With nothing checked and no albums, every row is hidden and the
   * hint shows.
   */
  private void updateShareSettingViews(List<VisibleStatusModel> visibleStatusModels) {
    // hasStatusData： visibleStatusModels 有資料
    // hasAlbumData：   albumPayloads 有相簿
    boolean hasStatusData = CommonHelper.isNotEmptyCollection(visibleStatusModels);
    boolean hasAlbumData  = CommonHelper.isNotEmptyCollection(albumPayloads);

    if (hasStatusData || hasAlbumData) {
      String lightNames = "";   // 照護紀錄
      String albumNames = "";   // 相簿名稱
      boolean isShowPersonalData = false;   // 基本資料是否有勾選？
      boolean isShowGpsData      = false;   // GPS 紀錄是否有勾選？

      if (CommonHelper.isNotEmptyCollection(visibleStatusModels)) {
        // 過濾全部check
        List<String> checkedList = ListStream.of(visibleStatusModels)
            .filter(FamilySettingActivity::isChecked)
            .map(VisibleStatusModel::getStatusLight)
            .toList();

        // These two types have their own rows and are matched against the status types of the
        // checked items.
        isShowPersonalData = checkedList.contains("BASIC_DATA_SHARE");
        // Built only from checked items, so an unchecked entry of either type hides its row.
        isShowGpsData      = checkedList.contains("GPS_HISTORY");

        // 顯示各個功能是否被勾選
        CommonHelper.setVisibleFlag(llFamilySettingSharePersonal, isShowPersonalData);
        CommonHelper.setVisibleFlag(llFamilySettingShareLocation,   isShowGpsData);

        // 照護紀錄
        lightNames = ListStream.of(visibleStatusModels)
            .filter(FamilySettingActivity::isOtherLightChecked)
            .map(VisibleStatusModel::getStatusLightLocal)
            .collect(Collectors.joining("、"));

        // The light row shows only when at least one checked type other than the two dedicated
        // ones exists.
        CommonHelper.setVisibleFlag(llFamilySettingShareLight, CommonHelper.isNotBlank(lightNames));
        if (CommonHelper.isNotBlank(lightNames)) {
          CommonHelper.setTextAsync(tvFamilySettingShareLight, lightNames);
        }
      } else {
        // Reached when only album data exists, so the three status rows are hidden and only the
        // album row can show.
        CommonHelper.setVisibilitySafe(llFamilySettingSharePersonal, View.GONE);
        CommonHelper.setVisibilitySafe(llFamilySettingShareLocation,   View.GONE);
        CommonHelper.setVisibilitySafe(llFamilySettingShareLight,      View.GONE);
      }

      // 顯示相簿
      if (CommonHelper.isNotEmptyCollection(albumPayloads)) {
        albumNames = ListStream.of(albumPayloads)
            .map(MyAlbumPayLoad::getAlbumName)
            .collect(Collectors.joining("、"));
        CommonHelper.setVisibilitySafe(llFamilySettingShareAlbum, View.VISIBLE);
        CommonHelper.setTextAsync(tvFamilySettingShareAlbum, albumNames);
      } else {
        CommonHelper.setVisibilitySafe(llFamilySettingShareAlbum, View.GONE);
      }

      // 顯示沒有勾選提示
      CommonHelper.setVisibleFlag(tvFamilySettingShareType,
          !isShowPersonalData && !isShowGpsData
              && !CommonHelper.isNotBlank(lightNames)
              && !CommonHelper.isNotBlank(albumNames));
    } else {
      // visibleStatusModels、albumPayloads 沒資料
      CommonHelper.setVisibilitySafe(llFamilySettingSharePersonal, View.GONE);
      // Neither list has data, so all rows are hidden and only the "nothing shared" hint remains.
      CommonHelper.setVisibilitySafe(llFamilySettingShareLocation,   View.GONE);
      CommonHelper.setVisibilitySafe(llFamilySettingShareLight,      View.GONE);
      CommonHelper.setVisibilitySafe(llFamilySettingShareAlbum,      View.GONE);
      CommonHelper.setVisibilitySafe(tvFamilySettingShareType,        View.VISIBLE);
    }
  }

  // ChangeNickname
  private void onNicknameConfirm(
      AppCompatEditText etDialogUserName, DialogInterface dialog, int which) {
    // Blank input sends no request, but the dialog is still dismissed below.
    if (CommonHelper.isNotBlank(String.valueOf(etDialogUserName.getText()))) {
      String newNickname = String.valueOf(etDialogUserName.getText());
      ChangeNicknameModel nicknameModel = new ChangeNicknameModel();
      nicknameModel.setUserId(waCareCore.getClientModel().getClientID());
      nicknameModel.setFamilyId(familyId);
      nicknameModel.setNickname(newNickname);
      // The local name changes right away, before the request finishes, so onBackClick and
      // openPage case 361 see the new name.
      familyFriend.setNickname(newNickname);

      new FamilyApi(activityContext, waCareCore).changeNickname(nicknameModel, this.presenter);
    }
    dialog.dismiss();
  }

  private static void onNicknameCancel(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  // Share setting callbacks
  @Override
  public void onLightSummariesLoaded(List<LightSummaryModel> summaries) {
    // An empty or null summary list does nothing; otherwise it is copied into the ArrayList that
    // showLightSummary expects.
    if (CommonHelper.isNotEmptyCollection(summaries)) {
      showLightSummary(new ArrayList<>(summaries));
    }
  }

  @Override
  public void onGrantLoaded(FamilyListResponseModel response) {
    // Moves to the background executor because loadShareSettingData reads local storage through
    // lightDataManager.
    Runnable bgTask = () -> loadShareSettingData(response);
    new BackgroundExecutor().getExecutor().execute(bgTask);
  }

  private void loadShareSettingData(FamilyListResponseModel response) {
    // shareGrantTypes is replaced only when the response has share entries; otherwise it keeps its
    // earlier value.
    if (CommonHelper.isNotNull(response) && CommonHelper.isNotEmptyCollection(response.getShareSettingDataList())) {
      shareGrantTypes = ListStream.of(response.getShareSettingDataList())
          .filter(ShareSettingDataModel::getIsGrant)
          .map(ShareSettingDataModel::getGrantType)
          .toList();
    }
    // Albums are always replaced, and a null response or album list gives an empty list.
    albumPayloads = Optional.ofNullable(response)
        .map(FamilyListResponseModel::getMyShareAlbumList)
        .orElse(new ArrayList<>());

    // Cached summaries are used when present; otherwise AlbumGrantUpdater is asked to load them.
    ArrayList<LightSummaryModel> lightSummaries = lightDataManager.loadAll();
    if (CommonHelper.isNotEmptyCollection(lightSummaries)) {
      showLightSummary(lightSummaries);
    } else {
      AlbumGrantUpdater.loadLightSummaries(this, waCareCore, lightDataManager, activityContext);
    }
  }

  private void showLightSummary(ArrayList<LightSummaryModel> lightSummaries) {
    // Hops back to the UI thread, since this is called from the background task.
    runOnUiThread(
        () -> openAlbumSelect(lightSummaries));
  }

  // OnAction
  private void onBackClick(View view) {
    // A null familyFriend counts as an empty name, which differs from any non-empty original and
    // so still sets a result.
    String newNickname = Optional.ofNullable(familyFriend).map(FamilyFriend::getNickname).orElse("");
    // Only a changed name sets RESULT_OK with value 2; otherwise finish() returns the default
    // RESULT_CANCELED.
    if (!newNickname.equals(originalNickname)) {
      Intent intent = new Intent();
      intent.putExtra(
          waCareCore.getExtraTagModel().getChatRoomSettingOnActivityResult(),
          2);
      setResult(Activity.RESULT_OK, intent);
    }
    finish();
  }

  private void onInfoClick(View view) {
    showChangeNicknameDialog();
  }

  private void onDeleteClick(View view) {
    showDeleteDialog();
  }

  private void onShareContentClick(View view) {
    openShareDataSetting();
  }

  private static boolean isChecked(VisibleStatusModel model) {
    // A null isCheck counts as unchecked.
    return Optional.ofNullable(model.getIsCheck()).orElse(false);
  }

  private static boolean isOtherLightChecked(VisibleStatusModel model) {
    // True only for checked entries whose type is neither of the two dedicated rows, so a checked
    // entry with a null type (read as "") counts as an other light.
    return Optional.ofNullable(model.getIsCheck()).orElse(false)
            && !Optional.ofNullable(model).map(VisibleStatusModel::getStatusLight).orElse("").equals("BASIC_DATA_SHARE")
            && !Optional.ofNullable(model).map(VisibleStatusModel::getStatusLight).orElse("").equals("GPS_HISTORY");
  }

  private Serializable getUserInfoExtra(Intent intent) {
    // Reads the same extra whose presence loadFamilyFriendFromIntent checks first.
    return intent.getSerializableExtra(
        waCareCore.getExtraTagModel().getUserInfoTag());
  }

  /**
   * The key holding the status-list JSON in the FamilySettingActivity result.
   */
  private static String getSolreRoExtra(Intent intent) {
    return intent.getStringExtra("solreRoDataTag");
  }

  /**
   * The key holding the album-list JSON in the same result.
   */
  private static String getAlbumExtra(Intent intent) {
    return intent.getStringExtra("albumDataTag");
  }

  private void onConcernToggle(View view) {
    // Sends only familyId and the callback; the switch's state is not part of the request.
    new FamilyApi(activityContext, waCareCore).updateConcern(familyId, presenter);
  }

  private void onDeleteFamilyConfirm(DialogInterface dialog, int which) {
    // Runs only from the delete button of the confirmation dialog.
    new FamilyApi(activityContext, waCareCore).deleteFriend(this, this.presenter, familyId);
  }

  private void bindNicknameValidation(
      AppCompatEditText etDialogUserName, AlertDialog dialogActionOK) {
    // Any exception from the checks or the subscription is logged and swallowed, leaving the
    // dialog without live validation.
    try {
      NullChecks.requireNonNull(etDialogUserName);
      NullChecks.requireNonNull(dialogActionOK);
      addDisposable(
          TextViewTextChanges.textChanges(etDialogUserName)
              .subscribeOn(AndroidSchedulers.mainThread())
              .subscribe(textEdited -> updateConfirmButton(dialogActionOK, textEdited)));
    } catch (Exception e) {
      ErrorUtil.logError(e);
    }
  }

  private void updateConfirmButton(AlertDialog dialogActionOK, CharSequence textEdited) {
    // Example: "  " is blank, so the button is disabled and grey; "abc" enables it and turns it
    // orange.
    boolean isTextEdited = CommonHelper.isNotBlank(String.valueOf(textEdited));
    int tvTextSettingUserNameDialog =
        isTextEdited ? R.color.waCareOrange : R.color.waCare_898989;
    int okButtonTextColor =
        ResourcesCompat.getColor(getResources(), tvTextSettingUserNameDialog, null);

    dialogActionOK.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isTextEdited);
    dialogActionOK.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okButtonTextColor);
  }
}
