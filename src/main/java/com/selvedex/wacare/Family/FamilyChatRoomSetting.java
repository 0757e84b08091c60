/*
 * Settings screen for one family chat, opened either for a single friend (start type 1) or for a
 * group (start type 2), as read from the intent in loadExtras. onCreate wires things in a fixed
 * order: the application object and the friend DAO first, then the views, then the intent data,
 * because loadExtras reads all three. The name field drives the save button. Saving sends a rename
 * request through FamilyService; on success the local friend row or group profile is updated and
 * the caller gets result value 2. Removing a friend or leaving a group goes through FamilyApi with
 * this activity as listener, and openPage closes the screen with result value 3 for codes 363 and
 * 373.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.callback.ActivityLauncher;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChangeNicknameModel;
import com.selvedex.wacare.Family.Model.UpdateGroupNameModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyApi;
import app.family3.FamilyUtil;
import app.api2.FamilyService;
import app.rx.bind.TextViewTextChanges;
import rxscheduler.MainThreadScheduler;

import io.reactivex.disposables.Disposable;

import util.Optional;

/**
 * Implements ActivityLauncher itself, so the FamilyApi calls made here can report back to openPage
 * through resultListener.
 */
public class FamilyChatRoomSetting extends AppCompatActivity implements View.OnClickListener, ActivityLauncher {
    private WaCareCore waCareCore;
    private Context context;

    private ImageView backButton;
    private TextView toolbarTitle;
    private AppCompatTextView storeButton;
    private ViewSwitcher storeSwitcher;
    private TextView deleteButton;
    private EditText chatRoomNameEdit;
    private Switch concernSwitch, notifySwitch;

    private LinearLayout notificationLayout,careContentLayout;

    private GroupListProfile groupProfile;
    private UserInfoModel userInfo;

    private FamilyFriendDao friendDao;
    /**
     * friendUserId and groupId start empty and are filled only on the matching start type, so each
     * stays empty on the other path.
     */
    private String friendUserId = "" , nickname,groupId = "";
    private ActivityLauncher resultListener;
    /**
     * Stays 0 when the extra is missing; loadExtras, save, delete and the notify switch then match
     * no case and do nothing.
     */
    private int activityStartType = 0;
    /**
     * Captured when save is pressed and read again in updateNickname's success callback to write
     * the local name, so it must still hold the value that was sent.
     */
    private String editedName = "";
    /**
     * Subscription to the name field's text changes, created in observeNameInput and disposed in
     * onDestroy.
     */
    private Disposable nameInputDisposable;
    private void bindViews() {
        backButton = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.tvToolBar);
        storeButton = findViewById(R.id.tvStore);
        storeSwitcher = findViewById(R.id.vsStore);
        deleteButton = findViewById(R.id.tvDelete);
        chatRoomNameEdit = findViewById(R.id.etChatRoomName);
        concernSwitch = findViewById(R.id.swConcern);
        notifySwitch  = findViewById(R.id.swNotify);
        notificationLayout = findViewById(R.id.notification);
        careContentLayout = findViewById(R.id.linCareContent);
    }

    /**
     * Fills the screen from the intent; it needs waCareCore, friendDao and the bound views, which
     * onCreate sets before calling it.
     */
    private void loadExtras() {
        Intent intent = getIntent();
        activityStartType = intent.getIntExtra("activityStartTypeExtra", 0);

        switch (activityStartType) {
            case 1:
                // The friend branch runs only when a UserInfoModel extra is present. The friend
                // row is then looked up locally; a missing row gives an empty title and name,
                // concern off and notify on.
                if ((UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
                    userInfo = new UserInfoModel();
                    userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
                    friendUserId = userInfo.getUserId();
                    nickname = Optional.ofNullable(friendDao.findById(friendUserId)).map(FamilyFriend::getNickname).orElse("");
                    deleteButton.setText(getString(R.string.familyChatRoomSetting_textView_deleteFriend));

                    FamilyFriend friend = friendDao.findById(userInfo.getUserId());
                    toolbarTitle.setText(getString(R.string.familyChatRoomSetting_textView_toolbar,
                            Optional.ofNullable(friend)
                                    .map(FamilyFriend::getNickname)
                                    .orElse("")));
                    chatRoomNameEdit.setText(Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
                    chatRoomNameEdit.setHint(Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
                    // Moves the cursor to the end of the prefilled name.
                    chatRoomNameEdit.setSelection(chatRoomNameEdit.getText().length());
                    concernSwitch.setChecked(
                            CommonHelper.optionalBoolean(friend == null ? null : friend.getIsConcern()).orElse(false));
                    notifySwitch.setChecked(
                            CommonHelper.optionalBoolean(friend == null ? null : friend.getIsNotify()).orElse(true));

                }
                break;
            case 2:
                // Group branch: shows the notification row, hides the care section, and takes the
                // notify flag from the locally stored group profile rather than from the intent
                // extra.
                if(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getGroupModelTag()) != null){
                 notificationLayout.setVisibility(View.VISIBLE);
                    groupProfile = new GroupListProfile();
                    groupProfile = (GroupListProfile) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getGroupModelTag());
                    groupId = groupProfile.getFamilyGroupId();
                    GroupListProfile profile = new FamilyUtil(context).findGroupProfile(context,groupId);
                    groupProfile.setNotify(profile.isNotify());

                    String groupName = groupProfile.getGroupName();
                    toolbarTitle.setText(groupName);
                    deleteButton.setText(getString(R.string.familyChatRoomSetting_textView_exitGroup));
                    careContentLayout.setVisibility(View.GONE);
                    chatRoomNameEdit.setText(groupName);
                    chatRoomNameEdit.setHint(groupName);
                    chatRoomNameEdit.setSelection(chatRoomNameEdit.getText().length());
                    // A null notify flag is shown as off.
                    notifySwitch.setChecked(waCareCore.isNullBoolean(groupProfile.isNotify())? false : groupProfile.isNotify());
                }

                break;
            default:
                break;
        }
    }

    private void initPlaceholder() {
    }

    /**
     * Enables or disables the save button and swaps its background drawable to match.
     */
    private void updateSaveButton(boolean ready) {
        CommonHelper.setViewEnabled(storeButton, ready);
        CommonHelper.setBackgroundRes(
                storeButton,
                ready
                        ? R.drawable.selectable_item_ripple_white_bg_orange
                        : R.drawable.selectable_item_ripple_white_bg_gray
        );
    }
    // 刪除好友確認對話框相關
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        // Bound to the positive button, which carries the cancel label, so it only closes the
        // dialog.
        dialogInterface.cancel();
    }

    private void onConfirmDeleteFriend(DialogInterface dialogInterface, int i) {
        // Bound to the negative button, which carries the delete label; it asks FamilyApi to
        // delete the friend, with this activity as the result listener.
        new FamilyApi(context, waCareCore).deleteFriend(this, resultListener, userInfo.getUserId());
    }

    private void styleFriendDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // -2 is DialogInterface.BUTTON_NEGATIVE (the delete action here), tinted red; -1 is
        // BUTTON_POSITIVE (cancel), tinted orange. This runs from the show listener, so the
        // buttons already exist when it is called.
        Button cancelButton = dialog.getButton(-2);
        cancelButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));

        Button followButton = dialog.getButton(-1);
        followButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }
// 退出聊天室相關
    private void onConfirmDeleteGroup(DialogInterface dialogInterface, int i) {

        // Confirming the exit passes groupId to FamilyApi.getFriendDetail, with this activity as
        // the result listener.
        new FamilyApi(context, waCareCore).getFriendDetail(resultListener, groupId);

    }
    private static void dismissCancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
    private void styleGroupDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // Same colouring as the friend dialog: negative (confirm) red, positive (cancel) orange.
        Button cancelButton = dialog.getButton(-2);
        cancelButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));

        Button followButton = dialog.getButton(-1);
        followButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }
    private void onNameTextChanged(CharSequence text) {
        // A name of only spaces keeps save disabled; for example, "  " trims to length 0.
        updateSaveButton(text.toString().trim().length() > 0);
    }

    private void observeNameInput() {
        // Each text change is delivered on the main thread before it touches the button, since
        // view updates must happen there.
        nameInputDisposable =
                TextViewTextChanges.textChanges(chatRoomNameEdit)
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(this::onNameTextChanged);
    }

    private void setClickListeners() {
        // All five controls share onClick, which tells them apart by object identity.
        backButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        concernSwitch.setOnClickListener(this);
        notifySwitch.setOnClickListener(this);
    }
    // 修改暱稱
    private void updateNickname(ChangeNicknameModel changeNicknameModel) {
        ApiObserver<HttpResult<ChangeNicknameModel>> apiObserver = new ApiObserver<HttpResult<ChangeNicknameModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                // Each subscription is handed to NetworkUtil together with the context as soon as
                // the request starts.
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult<ChangeNicknameModel> changeNicknameModelHttpResult) {
                // Status codes above zero count as success. The new name is then written to the
                // local friend row, and the caller gets result value 2 before the screen closes.
                if (changeNicknameModelHttpResult.getStatusCode() > 0) {
                    friendDao.updateName(userInfo.getUserId(), editedName);
                    Intent backIntent = new Intent();
                    backIntent.putExtra(waCareCore.getExtraTagModel().getChatRoomSettingOnActivityResult(), 2);
                    setResult(RESULT_OK, backIntent);
                    finish();
                } else {
                    // On failure the screen stays open and the save ViewSwitcher moves to its next
                    // child.
                    storeSwitcher.showNext();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().updateFamilyNickname(apiObserver, changeNicknameModel, false);
    }

    /**
     * Renames a group on the server through FamilyService.updateUserStatus, with familyId as the
     * group id. A status above zero writes the new name to the local group profile, returns result
     * value 2 and finishes; otherwise the server message is toasted.
     */
    private void updateGroupName(String familyId,UpdateGroupNameModel updateGroupNameModel) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult httpResult) {
                if (httpResult.getStatusCode() > 0) {
                    // Only the id and the name are set on this profile before it is handed to
                    // FamilyUtil.updateGroupProfile.
                    GroupListProfile groupListProfile=new GroupListProfile();
                    groupListProfile.setFamilyGroupId(familyId);
                    groupListProfile.setGroupName(updateGroupNameModel.getGroupName());

                    FamilyUtil familyUtil = new FamilyUtil(context);
                    familyUtil.updateGroupProfile(context,groupListProfile);

                    Intent backIntent = new Intent();
                    backIntent.putExtra(waCareCore.getExtraTagModel().getChatRoomSettingOnActivityResult(), 2);
                    setResult(RESULT_OK, backIntent);
                    finish();
                } else {
                    Toast.makeText(context, httpResult.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().updateUserStatus(apiObserver, familyId, updateGroupNameModel, false);
    }
    /**
     * Called by FamilyApi through resultListener. Only codes 363 and 373 are acted on: they close
     * the screen with result value 3, which the caller can tell apart from a rename (2). Other
     * codes leave the screen open.
     */
    @Override
    public void openPage(Activity activity, String className, int resultCode) {
        Intent backIntent = new Intent();
        switch (resultCode) {
            case 363:
            case 373:
                backIntent.putExtra(waCareCore.getExtraTagModel().getChatRoomSettingOnActivityResult(), 3);
                setResult(RESULT_OK, backIntent);
                finish();

                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(storeButton)) {
            // The raw text is sent untrimmed, although the save button only checks the trimmed
            // length.
            editedName = chatRoomNameEdit.getText().toString();
            switch (this.activityStartType){
                case 1:
                    // For a friend, userId carries this client's ID and familyId carries the
                    // friend's ID.
                    friendUserId = userInfo.getUserId();
                    ChangeNicknameModel changeNicknameModel = new ChangeNicknameModel();
                    changeNicknameModel.setUserId(waCareCore.getClientModel().getClientID());
                    changeNicknameModel.setFamilyId(friendUserId);
                    changeNicknameModel.setNickname(editedName);
                    updateNickname(changeNicknameModel);
                    break;
                case 2:
                    UpdateGroupNameModel updateGroupNameModel = new UpdateGroupNameModel();
                    updateGroupNameModel.setGroupName(editedName);
                    updateGroupNameModel.setUserId(waCareCore.getClientModel().getClientID());
                   updateGroupName(groupId,updateGroupNameModel);
                    break;
            }



        } else if (view.equals(deleteButton)) {
            // Both dialogs put cancel on the positive button and the destructive action on the
            // negative button.
            switch (this.activityStartType) {
                case 1:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle(Html.fromHtml("<font color=\'#F08327\'>" + getResources().getString(R.string.familyChatRoomSetting_textView_deleteDialogTitle) + "</font>"))
                            .setMessage(getString(R.string.familyChatRoomSetting_textView_deleteDialogContent))
                            .setPositiveButton(getString(R.string.settingConnect_textView_cancel), FamilyChatRoomSetting::dismissDialog)
                            .setNegativeButton(getString(R.string.settingConnect_dialog_delete), this::onConfirmDeleteFriend);
                    AlertDialog createdDeleteFriendAlert = builder.create();
                    createdDeleteFriendAlert.setOnShowListener(dialog -> styleFriendDialogButtons(createdDeleteFriendAlert, dialog));
                    createdDeleteFriendAlert.show();
                    break;
                case 2:
                        AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this)
                                .setTitle(Html.fromHtml("<font color=\'#F08327\'>" + getResources().getString(R.string.familyChatRoomSetting_textView_deleteDialogTitle) + "</font>"))
                                .setMessage(getString(R.string.familyChatRoomSetting_textView_deleteGroupDialogContent))
                                .setPositiveButton(getString(R.string.settingConnect_textView_cancel), FamilyChatRoomSetting::dismissCancelDialog)
                                .setNegativeButton(getString(R.string.settingConnect_dialog_confirm), this::onConfirmDeleteGroup);
                        AlertDialog createdDeleteGroupAlert = exitBuilder.create();
                        createdDeleteGroupAlert.setOnShowListener(dialog -> styleGroupDialogButtons(createdDeleteGroupAlert, dialog));
                        createdDeleteGroupAlert.show();


                    break;
                default:
                    break;
            }



        } else if (view.equals(concernSwitch)) {
            // Sends the concern change to the server for friendUserId, which is empty unless the
            // screen was opened for a friend.
            new FamilyApi(context, waCareCore).updateConcern(friendUserId, resultListener);
        } else if (view.equals(notifySwitch)) {
            // The switch has already toggled when its click listener runs, so isChecked is the new
            // state. Type 1 writes it to the friend row and type 2 to the local group profile; no
            // server call is made.
            boolean isChecked = notifySwitch.isChecked();
            switch (this.activityStartType){
                case 1:
                    friendDao.updateStatus(friendUserId,isChecked);
                    break;
                case 2:
                    GroupListProfile groupListProfile=new GroupListProfile();
                    groupListProfile.setFamilyGroupId(groupId);
                    groupListProfile.setNotify(isChecked);

                    FamilyUtil familyUtil = new FamilyUtil(context);
                    familyUtil.updateGroupProfile(context,groupListProfile);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen relies on WaCareCore for extra tags, preference keys and the client ID.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        if (sp.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            // When the stored flag is true, FLAG_SECURE keeps this window out of screenshots and
            // screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_chatroom_setting);
        context = FamilyChatRoomSetting.this;
        friendDao = FamilyFriendDataBase.getInstance(getApplicationContext()).getFamilyFriendDao();
        // The activity acts as its own ActivityLauncher, so results of its FamilyApi calls land in
        // openPage.
        resultListener = this;
        // Views must exist before loadExtras fills them, and observeNameInput starts only after
        // the name field has been prefilled.
        bindViews();
        loadExtras();
        setClickListeners();
        initPlaceholder();
        observeNameInput();
    }

    @Override
    protected void onDestroy() {
        // Ends the name-field subscription before the activity is torn down.
        CommonHelper.disposeSafely(nameInputDisposable);
        super.onDestroy();
    }

}
