package com.selvedex.wacare.Family.chatroom.familyGroup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ChatInputView;
import app.db.friend.FamilyFriendDao;
import app.display2.UserInfoDao;
import app.expert4.ExpertDao;
import app.family.adapter.ChatRoomFunctionAdapter;
import adapter.ChatMessageAdapter;
import app.family3.ChatRoomUtil;
import app.message.dao.MessageDao;
import base.AppInjectBaseActivity;
import butterknife.ButterKnife;
import chatroom.dao.ChatRoomDao;
import chatroom.viewmodel.ChatRoomViewModel;
import app.base.BaseCallback;
import base.BaseView;
import androidx.paging.PagedList;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.ChatRoomFunDashboardModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertSingleCallback;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import app.familygroup.GroupProfileStore;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;


import java.util.ArrayList;
import java.util.List;

/**
 * Chat of a family group. The group comes in the group-model extra; messages of the room
 * "Group_Family" with the group's id are observed and new ones are sent encrypted with the group
 * keys through ChatRoomUtil.
 */
public class FamilyGroupChatRoomActivity extends AppInjectBaseActivity implements BaseCallback, BaseView, ChatInputView, ExpertSingleCallback {

    static final String CHAT_TYPE = "Group_Family";
    static final int REQUEST_PICK_IMAGE = 301;

    AppCompatTextView tvOtherName;
    ImageView familyChatroomBackPage;
    ImageView ivVideo;
    ImageView ivAudio;
    FrameLayout fraToolbar;
    ScrollView scroll;
    AppCompatImageView ivFunctionList;
    AppCompatImageView ivFunctionClose;
    ViewSwitcher vsFunctionPic;
    AppCompatImageView ivAlbum;
    EmojiconEditText familyChatRoomMessage;
    ImageView familyChatRoomSend;
    ImageView familyChatRoomAudioRecord;
    LinearLayout linChatInputContent;
    RecyclerView rvFunctionDashboard;
    DecoView decoProgress;
    CircleImageView ivAudioMicBt;
    LinearLayout linRecordButton;
    AppCompatTextView tvRecordingDuration;
    LinearLayout linRecordContent;
    LinearLayout familyChatroomInputLinearLayout;
    RecyclerView familyChatRoomRecyclerView;
    ProgressBar mChatRoomProgressBar;
    FrameLayout fraNewMessageHint;
    LinearLayout llFamilyChatRoomSend;
    AppCompatImageView ivChatRoomEmoji;
    RelativeLayout rootView;

    ChatRoomDao chatMessageAdapter;
    ExpertDao chatRoomMediaHelper;
    ViewModelProvider.Factory viewModelFactory;
    FamilyFriendDao chatRoomScrollHelper;
    GroupProfileStore chatRoomAudioHelper;
    Gson gson;
    Context context;
    FirebaseAuth firebaseAuth;
    DatabaseReference databaseReference;
    FirebaseUser firebaseUser;
    StorageReference storageReference;
    MessageDao chatRoomDataSource;
    SharedPreferences preferences;
    SharedPreferences cachePreferences;
    WaCareCore waCareCore;

    private GroupListProfile groupProfile;
    private String groupId;
    private ChatMessageAdapter familyMessageAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (waCareCore == null) waCareCore = (WaCareCore) getApplicationContext();
        if (context == null) context = this;
        SharedPreferences setting = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (setting.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_group_chat_room);
        ButterKnife.bind(this);

        groupProfile = (GroupListProfile) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getGroupModelTag());
        if (groupProfile == null || CommonHelper.isBlank(groupProfile.getFamilyGroupId())) {
            finish();
            return;
        }
        groupId = groupProfile.getFamilyGroupId();
        tvOtherName.setText(CommonHelper.toSafeString(groupProfile.getGroupName()));
        fraToolbar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        setupFunctionDashboard();
        setupRecyclerView();
        observeMessages();
    }

    private void setupFunctionDashboard() {
        int[] icons = {R.drawable.chat_room_alarm_off, R.drawable.chat_room_encyclopedia_off, R.drawable.chat_room_memo,
                R.drawable.chatroom_keyboard_group_normal_50x50, R.drawable.ic_system_setting_normal_50x50};
        int[] names = {R.string.chatRoomFunction_textView_notify, R.string.chatRoomFunction_textView_keyword, R.string.chatRoomFunction_textView_careNote,
                R.string.chatRoomFunction_textView_groupMember, R.string.chatRoomFunction_textView_setting};
        rvFunctionDashboard.setLayoutManager(new GridLayoutManager(this, 4));
        rvFunctionDashboard.setAdapter(new ChatRoomFunctionAdapter(this, dashboardItems(icons, names), groupId, groupProfile.getGroupName(), "group"));
        rvFunctionDashboard.setVisibility(View.GONE);
    }

    List<ChatRoomFunDashboardModel> dashboardItems(int[] icons, int[] names) {
        List<ChatRoomFunDashboardModel> items = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            ChatRoomFunDashboardModel item = new ChatRoomFunDashboardModel();
            item.setIconResource(icons[i]);
            item.setIconName(getString(names[i]));
            items.add(item);
        }
        return items;
    }

    private void setupRecyclerView() {
        familyMessageAdapter = new ChatMessageAdapter(null, groupProfile, null, this, this, this,
                waCareCore.isKeywordEnabled(), getLifecycle(), this, false, CHAT_TYPE);
        // Reversed, so position 0 (the newest message) sits at the bottom.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        familyChatRoomRecyclerView.setLayoutManager(layoutManager);
        familyChatRoomRecyclerView.setAdapter(familyMessageAdapter);
        familyChatRoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) fraNewMessageHint.setVisibility(View.GONE);
            }
        });
    }

    private void observeMessages() {
        try {
            ChatRoomViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatRoomViewModel.class);
            LiveData<PagedList<Message>> messages = viewModel.getMessage(groupId, CHAT_TYPE);
            messages.observe(this, this::onMessagesLoaded);
            // The room's messages in the remote database, both sides', are kept in the local table that the list shows.
            viewModel.getMessages(waCareCore.getClientModel().getClientID(), groupId, CHAT_TYPE).observe(this, stored -> { });
        } catch (Exception e) {
            onError(String.valueOf(e.getMessage()));
        }
    }

    public void onMessagesLoaded(PagedList<Message> resource) {
        hideProgress();
        familyMessageAdapter.submitList(resource);
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            fraNewMessageHint.setVisibility(View.VISIBLE);
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    private void sendTextMessage() {
        String text = familyChatRoomMessage.getText() == null ? "" : familyChatRoomMessage.getText().toString().trim();
        if (CommonHelper.isBlank(text)) return;
        ChatMessageModel chatMessage = new ChatMessageModel(waCareCore.getClientModel().getClientID(), text,
                waCareCore.getClientModel().getClientName(), waCareCore.getClientModel().getUserPicUri(), "", 0.0,
                WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"), waCareCore.getMessageTypeModel().getVIEW_TYPE_TEXT(),
                CommonHelper.currentTimeToken(), "Sending");
        sendChatMessage(chatMessage);
        familyChatRoomMessage.setText("");
    }

    private void sendChatMessage(ChatMessageModel chatMessage) {
        // The group's stored keys, as its notifications decrypt; blank ones make ChatRoomUtil fetch the group's key pair first.
        new ChatRoomUtil().sendMessage(this, new NotificationModel(chatMessage), groupId, "Message", "GroupMessage",
                CHAT_TYPE, groupProfile.getGroupPublicRsaKey(), new UserInfoDao(getApplicationContext()).getUserInfo().getMyPublicRsaKey(),
                groupProfile.getGroupPrivateEccKey());
    }

    private void toggleFunctionDashboard(boolean show) {
        rvFunctionDashboard.setVisibility(show ? View.VISIBLE : View.GONE);
        if ((vsFunctionPic.getDisplayedChild() == 0) == show) vsFunctionPic.showNext();
    }

    private void toggleRecordPanel() {
        boolean recording = linRecordContent.getVisibility() == View.VISIBLE;
        linRecordContent.setVisibility(recording ? View.GONE : View.VISIBLE);
        linChatInputContent.setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.family_chatroom_back_page) {
            finish();
        } else if (id == R.id.fra_new_message_hint) {
            fraNewMessageHint.setVisibility(View.GONE);
            familyChatRoomRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.iv_function_list) {
            toggleFunctionDashboard(true);
        } else if (id == R.id.iv_function_close) {
            toggleFunctionDashboard(false);
        } else if (id == R.id.iv_album) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        } else if (id == R.id.familyChatRoomSend) {
            sendTextMessage();
        } else if (id == R.id.familyChatRoomAudioRecord) {
            toggleRecordPanel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    private void uploadImage(Uri uri) {
        String path = "ChatImages/" + groupId + "/" + CommonHelper.currentTimeToken() + ".jpg";
        storageReference.child(path).putFile(uri).addOnSuccessListener(snapshot -> {
            ChatMessageModel chatMessage = new ChatMessageModel(waCareCore.getClientModel().getClientID(), "",
                    waCareCore.getClientModel().getClientName(), waCareCore.getClientModel().getUserPicUri(), path, 0.0,
                    WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"), waCareCore.getMessageTypeModel().getVIEW_TYPE_IMG(),
                    CommonHelper.currentTimeToken(), "Sending");
            sendChatMessage(chatMessage);
        }).addOnFailureListener(e -> onError(String.valueOf(e.getMessage())));
    }

    @Override
    public void onMessageSelected(Message message) {
        Intent intent = new Intent(this, ChatRoomCopyActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getGroupModelTag(), groupProfile);
        startActivity(intent);
    }

    @Override
    public void setMessageText(String message) {
        runOnUiThread(() -> familyChatRoomMessage.setText(message));
    }

    @Override
    public void setSendEnabled(boolean enable) {
        runOnUiThread(() -> familyChatRoomSend.setEnabled(enable));
    }

    @Override
    public void hideKeyboard() {
        CommonHelper.hideKeyboard(this);
    }

    @Override
    public void setLoading(boolean loading) {
        runOnUiThread(() -> mChatRoomProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE));
    }

    @Override
    public void clearMessageBoxFocus(View messageBox) {
        messageBox.clearFocus();
    }

    @Override
    public void setMaxLength(int lines) {
        familyChatRoomMessage.setMaxLines(lines);
    }

    public void hideProgress() {
        runOnUiThread(() -> mChatRoomProgressBar.setVisibility(View.GONE));
    }

    public void onError(String message) {
        runOnUiThread(() -> {
            mChatRoomProgressBar.setVisibility(View.GONE);
            CommonHelper.showToast(this, String.valueOf(message), 0);
        });
    }
}
