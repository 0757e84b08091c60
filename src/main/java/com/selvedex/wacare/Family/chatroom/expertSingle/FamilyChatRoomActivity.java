package com.selvedex.wacare.Family.chatroom.expertSingle;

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
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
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
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import app.consult.call.CallIntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with a family friend. The friend comes in the user-info extra; messages of the
 * room "Personal_Family" with that friend's id are observed and new ones are sent encrypted
 * through ChatRoomUtil.
 */
public class FamilyChatRoomActivity extends AppInjectBaseActivity implements BaseCallback, BaseView, ChatInputView, ExpertSingleCallback {

    static final String CHAT_TYPE = "Personal_Family";
    static final int REQUEST_PICK_IMAGE = 301;

    AppCompatTextView tvOtherName;
    ImageView ivBackPage;
    ImageView ivVideo;
    ImageView ivAudio;
    FrameLayout fraToolbar;
    ScrollView scroll;
    AppCompatImageView ivFunctionList;
    AppCompatImageView ivFunctionClose;
    ViewSwitcher vsFunctionPic;
    AppCompatImageView ivAlbum;
    EmojiconEditText etMessageInput;
    ImageView familyChatRoomSend;
    ImageView ivAudioRecord;
    LinearLayout linChatInputContent;
    RecyclerView rvFunctionDashBoard;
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

    ChatRoomDao chatRoomRepository;
    ExpertDao chatDataHelper;
    ViewModelProvider.Factory viewModelFactory;
    FamilyFriendDao friendStore;
    Gson gson;
    Context context;
    FirebaseAuth firebaseAuth;
    DatabaseReference databaseReference;
    FirebaseUser myFirebaseUser;
    StorageReference storageReference;
    MessageDao messageRepository;
    SharedPreferences settingsPreferences;
    SharedPreferences preferences;
    UserInfoDao userInfoLocal;
    WaCareCore core;

    private UserInfoModel userInfoModel;
    private String userId;
    private ChatMessageAdapter familyMessageAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (core == null) core = (WaCareCore) getApplicationContext();
        if (context == null) context = this;
        SharedPreferences setting = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (setting.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chat_room);
        ButterKnife.bind(this);

        userInfoModel = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
        if (userInfoModel == null || CommonHelper.isBlank(userInfoModel.getUserId())) {
            finish();
            return;
        }
        userId = userInfoModel.getUserId();
        tvOtherName.setText(CommonHelper.toSafeString(userInfoModel.getUserNickName()));
        fraToolbar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        setupFunctionDashboard();
        setupRecyclerView();
        observeMessages();
    }

    private void setupFunctionDashboard() {
        int[] icons = {R.drawable.chat_room_alarm_off, R.drawable.chat_room_encyclopedia_off, R.drawable.chat_room_memo,
                R.drawable.chatroom_keyboard_healthindicator_normal_50x50, R.drawable.ic_chatroom_keyboard_share_normal_50x50,
                R.drawable.chat_room_profile, R.drawable.ic_system_setting_normal_50x50};
        int[] names = {R.string.chatRoomFunction_textView_notify, R.string.chatRoomFunction_textView_keyword, R.string.chatRoomFunction_textView_careNote,
                R.string.chatRoomFunction_textView_health, R.string.chatRoomFunction_textView_share,
                R.string.chatRoomFunction_textView_profile, R.string.chatRoomFunction_textView_setting};
        rvFunctionDashBoard.setLayoutManager(new GridLayoutManager(this, 4));
        rvFunctionDashBoard.setAdapter(new ChatRoomFunctionAdapter(this, dashboardItems(icons, names), userInfoModel, null, "family"));
        rvFunctionDashBoard.setVisibility(View.GONE);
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
        familyMessageAdapter = new ChatMessageAdapter(userInfoModel, null, null, this, this, this,
                core.isKeywordEnabled(), getLifecycle(), this, false, CHAT_TYPE);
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
            LiveData<PagedList<Message>> messages = viewModel.getMessage(userId, CHAT_TYPE);
            messages.observe(this, this::onMessagesLoaded);
            // The room's messages in the remote database, both sides', are kept in the local table that the list shows.
            viewModel.getMessages(core.getClientModel().getClientID(), userId, CHAT_TYPE).observe(this, stored -> { });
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
        String text = etMessageInput.getText() == null ? "" : etMessageInput.getText().toString().trim();
        if (CommonHelper.isBlank(text)) return;
        ChatMessageModel chatMessage = new ChatMessageModel(core.getClientModel().getClientID(), text,
                core.getClientModel().getClientName(), core.getClientModel().getUserPicUri(), "", 0.0,
                WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"), core.getMessageTypeModel().getVIEW_TYPE_TEXT(),
                CommonHelper.currentTimeToken(), "Sending");
        sendChatMessage(chatMessage);
        etMessageInput.setText("");
    }

    private void sendChatMessage(ChatMessageModel chatMessage) {
        // The friend's stored key, as the health news screen sends; without one ChatRoomUtil fetches the key pair first.
        FamilyFriend friend = FamilyFriendDataBase.getInstance(this).getFamilyFriendDao().findById(userId);
        new ChatRoomUtil().sendMessage(this, new NotificationModel(chatMessage), userId, "Message", "OneToOneMessage",
                CHAT_TYPE, friend == null ? null : friend.getFamilyPublicRsaKey(), userInfoLocal.getUserInfo().getMyPublicRsaKey(), null);
    }

    private void startCall(String callType) {
        CallModel callModel = new CallModel();
        callModel.setCallType(callType);
        callModel.setModule(CHAT_TYPE);
        callModel.setUserId(core.getClientModel().getClientID());
        callModel.setCallerId(core.getClientModel().getClientID());
        callModel.setCalleeId(userId);
        callModel.setSenderNickName(core.getClientModel().getClientName());
        callModel.setSenderPicUri(core.getClientModel().getUserPicUri());
        new CallIntentBuilder(this, getIntent()).startCall(false, false, 0, callModel);
    }

    private void toggleFunctionDashboard(boolean show) {
        rvFunctionDashBoard.setVisibility(show ? View.VISIBLE : View.GONE);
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
        } else if (id == R.id.iv_video) {
            startCall(CallModel.CALL_TYPE_VIDEO);
        } else if (id == R.id.iv_audio) {
            startCall(CallModel.CALL_TYPE_PHONE);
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
        String path = "ChatImages/" + userId + "/" + CommonHelper.currentTimeToken() + ".jpg";
        storageReference.child(path).putFile(uri).addOnSuccessListener(snapshot -> {
            ChatMessageModel chatMessage = new ChatMessageModel(core.getClientModel().getClientID(), "",
                    core.getClientModel().getClientName(), core.getClientModel().getUserPicUri(), path, 0.0,
                    WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"), core.getMessageTypeModel().getVIEW_TYPE_IMG(),
                    CommonHelper.currentTimeToken(), "Sending");
            sendChatMessage(chatMessage);
        }).addOnFailureListener(e -> onError(String.valueOf(e.getMessage())));
    }

    @Override
    public void onMessageSelected(Message message) {
        Intent intent = new Intent(this, ChatRoomCopyActivity.class);
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        startActivity(intent);
    }

    @Override
    public void setMessageText(String message) {
        runOnUiThread(() -> etMessageInput.setText(message));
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
        etMessageInput.setMaxLines(lines);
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
