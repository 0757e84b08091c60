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
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import android.widget.EditText;
import com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import app.consult.call.CallIntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Leave-message chat with an expert. The expert comes in the "expertInfo" extra; messages of the
 * room "Personal_Pro" with the consult id are observed and new ones are sent encrypted through
 * ChatRoomUtil. An appointment set on ConsultAppointmentActivity is sent as a message.
 */
public class ExpertChatRoomActivity extends AppInjectBaseActivity implements BaseCallback, BaseView, ChatInputView, ExpertSingleCallback {

    static final String CHAT_TYPE = "Personal_Pro";
    static final int REQUEST_APPOINTMENT = 302;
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
    EditText etMessageInput;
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
    AppCompatTextView customerservice;
    FrameLayout reservationLayout;
    AppCompatTextView tvExpertChatRoomMessage;

    ChatRoomDao chatMessageAdapter;
    ExpertDao chatRoomMediaHelper;
    ViewModelProvider.Factory viewModelFactory;
    FamilyFriendDao chatRoomScrollHelper;
    Gson gson;
    Context context;
    FirebaseAuth firebaseAuth;
    DatabaseReference databaseReference;
    FirebaseUser firebaseUser;
    StorageReference storageReference;
    MessageDao chatRoomDataSource;
    SharedPreferences preferences;
    SharedPreferences cachePreferences;
    UserInfoDao chatRoomEmojiHelper;
    WaCareCore waCareCore;

    private Expert expert;
    private String consultId;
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
        setContentView(R.layout.activity_expert_chat_room);
        ButterKnife.bind(this);

        expert = (Expert) getIntent().getSerializableExtra("expertInfo");
        if (expert == null || CommonHelper.isBlank(expert.getConsultId())) {
            finish();
            return;
        }
        consultId = expert.getConsultId();
        tvOtherName.setText(CommonHelper.toSafeString(expert.getConsultName()));
        tvExpertChatRoomMessage.setText(getString(R.string.expertChatRoom_textView_leaveMessageHint, CommonHelper.toSafeString(expert.getConsultName())));
        fraToolbar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        setupFunctionDashboard();
        setupRecyclerView();
        observeMessages();
        // A consult's call that the consult server has started (the expert's profile hands it in) begins here.
        CallModel started = (CallModel) getIntent().getSerializableExtra("callModel");
        if (started != null) new CallIntentBuilder(this, getIntent()).startCall(false, true, 0, started);
    }

    private void setupFunctionDashboard() {
        int[] icons = {R.drawable.chat_room_alarm_off, R.drawable.chat_room_encyclopedia_off, R.drawable.chat_room_memo, R.drawable.ic_calendar};
        int[] names = {R.string.chatRoomFunction_textView_notify, R.string.chatRoomFunction_textView_keyword,
                R.string.chatRoomFunction_textView_careNote, R.string.chatRoomFunction_textView_appointment};
        rvFunctionDashBoard.setLayoutManager(new GridLayoutManager(this, 4));
        rvFunctionDashBoard.setAdapter(new ChatRoomFunctionAdapter(this, dashboardItems(icons, names), consultId, expert.getConsultName(), "expert"));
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
        familyMessageAdapter = new ChatMessageAdapter(null, null, expert, this, this, this,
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
            LiveData<PagedList<Message>> messages = viewModel.getMessage(consultId, CHAT_TYPE);
            messages.observe(this, this::onMessagesLoaded);
            // The room's messages in the remote database, both sides', are kept in the local table that the list shows.
            viewModel.getMessages(waCareCore.getClientModel().getClientID(), consultId, CHAT_TYPE).observe(this, stored -> { });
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
        sendText(etMessageInput.getText() == null ? "" : etMessageInput.getText().toString().trim());
        etMessageInput.setText("");
    }

    private void sendText(String text) {
        if (CommonHelper.isBlank(text)) return;
        ChatMessageModel chatMessage = new ChatMessageModel(waCareCore.getClientModel().getClientID(), text,
                waCareCore.getClientModel().getClientName(), waCareCore.getClientModel().getUserPicUri(), "", 0.0,
                WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"), waCareCore.getMessageTypeModel().getVIEW_TYPE_TEXT(),
                CommonHelper.currentTimeToken(), "Sending");
        sendChatMessage(chatMessage);
    }

    private void sendChatMessage(ChatMessageModel chatMessage) {
        // A blank receiver key makes ChatRoomUtil fetch the expert's key pair before sending.
        new ChatRoomUtil().sendMessage(this, new NotificationModel(chatMessage), consultId, "Message", "OneToOneMessage",
                CHAT_TYPE, null, chatRoomEmojiHelper.getUserInfo().getMyPublicRsaKey(), null);
    }

    private void startCall(String callType) {
        CallModel callModel = new CallModel();
        callModel.setCallType(callType);
        callModel.setModule(CHAT_TYPE);
        callModel.setUserId(waCareCore.getClientModel().getClientID());
        callModel.setCallerId(waCareCore.getClientModel().getClientID());
        callModel.setCalleeId(consultId);
        callModel.setConsultId(consultId);
        callModel.setSenderNickName(waCareCore.getClientModel().getClientName());
        callModel.setSenderPicUri(waCareCore.getClientModel().getUserPicUri());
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
        } else if (id == R.id.tv_title_name) {
            Intent intent = new Intent(this, ExpertDetailActivity.class);
            intent.putExtra("expertInfo", expert);
            startActivity(intent);
        } else if (id == R.id.reservationLayout) {
            startActivityForResult(new Intent(this, ConsultAppointmentActivity.class), REQUEST_APPOINTMENT);
        } else if (id == R.id.customerservice) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.example/customer-service")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        } else if (requestCode == REQUEST_APPOINTMENT && resultCode == RESULT_OK && data != null) {
            sendText(CommonHelper.toSafeString(data.getStringExtra("appintmentTx")));
        }
    }

    private void uploadImage(Uri uri) {
        String path = "ChatImages/" + consultId + "/" + CommonHelper.currentTimeToken() + ".jpg";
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
        intent.putExtra("expertInfo", expert);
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
