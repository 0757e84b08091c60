/*
 * Shows one conversation's messages in a list so the user can select some and either copy them to
 * the clipboard as text or pass them to MyEmotionPost as the content of a new post. onCreate picks
 * the conversation from one of three intent extras (a family user, a family group or an expert),
 * sets the title from the injected stores, gets a ChatRoomViewModel from the injected factory and
 * observes its paged message LiveData. Each emitted page goes to onMessagesLoaded, which builds
 * the RecyclerView and adapter the first time and then submits the list. On copy, the adapter's
 * selected messages are sorted by creation time, formatted one by one and joined with newlines.
 * initViews dereferences the injected DAOs and factory, so they must be assigned before onCreate
 * reaches it.
 */
package com.selvedex.wacare.Family.chatroom.ChatRoomCopy;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyMap;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setTextAsync;
import static com.selvedex.wacare.CommonUtility.CommonHelper.showToast;
import static com.selvedex.wacare.CommonUtility.CommonHelper.toSafeString;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import adapter.ChatMessageAdapter;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callback.ChatInputView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertSingleCallback;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import app.base.BaseCallback;
import base.BaseView;

import app.expert4.ExpertDao;

import app.db.friend.FamilyFriendDao;

import app.familygroup.GroupProfileStore;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import app.notification3.NotificationBuilder;

import org.jetbrains.annotations.Nullable;

import androidx.paging.PagedList;

import app.display2.UserInfoDao;

import chatroom.viewmodel.ChatRoomViewModel;
import util.Optional;
import stream.ListStream;
import java.util.stream.Collectors;

/**
 * Implements the chat input and base callbacks so the shared ChatMessageAdapter can be reused
 * here; most input-related callbacks are empty because this page only selects messages.
 */
public class ChatRoomCopyActivity extends AppInjectBaseActivity implements BaseCallback, BaseView, ChatInputView, ExpertSingleCallback {

    @BindView(R.id.family_chatroom_back_page)
    ImageView familyChatroomBackPage;

    @BindView(R.id.tv_title_name)
    AppCompatTextView tvTitleName;

    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;

    //下方含其他按鈕的整個Layout
    @BindView(R.id.ll_chatRoomCopyFooter)
    LinearLayout llChatRoomCopyFooter;

    @BindView(R.id.familyChatRoomRecyclerView)
    RecyclerView familyChatRoomRecyclerView;

    //Loading Icon
    @BindView(R.id.pb_chat_room)
    ProgressBar pbChatRoom;

    //取消與複製
    @BindView(R.id.tv_chatRoomCancel)
    AppCompatTextView tvChatRoomCancel;

    @BindView(R.id.tv_chatRoomCopy)
    AppCompatTextView tvChatRoomCopy;

    private Context context;

    protected WaCareCore waCareCore;

    protected ViewModelProvider.Factory viewModelFactory;

    protected UserInfoDao userInfoDao;

    private UserInfoModel userInfoModel;

    protected FamilyFriendDao familyFriendDao;

    private GroupListProfile groupProfile;

    protected GroupProfileStore groupProfileStore;

    private Expert expert;

    protected ExpertDao expertDao;

    /**
     * Set by the scroll listener in setupRecyclerView: true when the list cannot scroll any
     * further toward the bottom of the screen.
     */
    private boolean isAtBottom = false;

    private String clientId;

    private String nickName;

    private String userPicUri;

    private String userId;

    private String groupId;

    private String consultId;

    /**
     * One of "Personal_Family", "Group_Family" or "Personal_Pro", set in readIntentExtras and
     * passed to the adapter in setupRecyclerView.
     */
    private String chatType;

    /**
     * Starts empty so the equals checks in initViews and onViewClicked work when the extra is
     * absent; only "CareNoteChatRoom" switches the button to the add-to-care-note mode.
     */
    private String activityType = "";


    // View Model
    private ChatRoomViewModel viewModel;


    private ChatMessageAdapter familyMessageAdapter;

    private LinearLayoutManager layoutManager;


    //===========================Override Method===========================

    @Override
    public void setMessageText(String text) {
        // 複製訊息功能為選取訊息，所以沒有輸入欄，即使拿到資料也不會顯示
    }

    @Override
    public void onMessageSelected(Message message) {
        // 此頁不送出訊息
    }

    /**
     * Posted with runOnUiThread so the button's clickable state and background change on the main
     * thread whichever thread calls this.
     */
    @Override
    public void setSendEnabled(boolean enabled) {
        // 只需要restore element enabled就好，搭配 runOnUiThread()
        runOnUiThread(() -> setCopyButtonEnabled(enabled));
    }

    @Override
    public void hideKeyboard() {
        // 此頁是選取訊息並按下按鈕後finish()，沒有EditText，所以不用收鍵盤
    }

    /**
     * Passing null selects the smoothScrollToPosition branch of scrollToBottom; passing the layout
     * manager jumps to position 0 at once.
     */
    @Override
    public void setLoading(boolean loading) {
        // loading 時平滑捲到底部，否則直接跳到底部
        if (loading) {
            scrollToBottom(null);
        } else {
            scrollToBottom(layoutManager);
        }
    }

    public void hideProgress() {
        // 取消 spinner/progress UI
        runOnUiThread(() -> hideProgressBar());
    }

    @Override
    public void clearMessageBoxFocus(View messageBox) {
        // 此頁沒有EditText未實作
    }

    /**
     * LiveData observer for the message pages: the adapter is created on the first emission, or
     * again if the list view or adapter is null, and every later page is only submitted; any
     * exception is logged, not rethrown.
     */
    public void onMessagesLoaded(PagedList<Message> resource) {
        hideProgress();

        try {
            // Validate RecyclerView
            boolean needRecreate = isNull(familyChatRoomRecyclerView) || isNull(familyMessageAdapter);
            if (needRecreate) {
                setupRecyclerView();
            }

            if (isNull(familyMessageAdapter)) return;

            runOnUiThread(() -> {
                applyMessages(resource);
            });

        } catch (Exception e) {
            new CommonHelper().log("===ChatRoomCopyActivity", "e:" + e, 4);
        }
    }

    public void onError(@Nullable String message) {
        runOnUiThread(() -> showErrorToast(message));
    }

    @Override
    public void setMaxLength(int len) {
        // 此頁沒有輸入欄
    }
    //===========================End Override Method===========================


    //===========================Override===========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the application object directly, so waCareCore is set here whether or not the
        // injector has already assigned it.
        this.waCareCore = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(
                waCareCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);

        boolean enableCaptureScreen = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored flag is true, FLAG_SECURE is set, which keeps the window's content out
        // of screenshots and screen recordings; an unset key reads as false.
        if (enableCaptureScreen) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_chat_room_copy);
        // Must follow setContentView so the ids exist; binds the annotated fields and the three
        // click targets through ChatRoomCopyActivity_ViewBinding.
        ButterKnife.bind(this);

        initContext();
        // readIntentExtras must run before initViews, which reads the ids and activityType it
        // sets.
        readIntentExtras();
        initViews();
    }

    /**
     * The back key is redirected to the back button's click, which reaches onViewClicked and calls
     * finish(); super.onKeyDown is not called for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                familyChatroomBackPage.performClick();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    //===========================End Override===========================


    //===========================Init===========================
    // 保存 Context
    private void initContext() {
        this.context = this;
    }

    /**
     * The extras are checked in order user, group, expert, and the first one present sets its id
     * and chatType. If none is present, finish() is called but onCreate still runs initViews:
     * every id is blank, so the title is "" and no LiveData is observed.
     */
    private void readIntentExtras() {
        this.clientId = waCareCore.getClientModel().getClientID();
        if (isNotNull(getIntent().getSerializableExtra("userInfoExtra"))) {
            this.userInfoModel = (UserInfoModel) getIntent().getSerializableExtra("userInfoExtra");
            this.userId = this.userInfoModel.getUserId();
            this.chatType = "Personal_Family";

        } else if (isNotNull(getIntent().getSerializableExtra("groupModelExtra"))) {
            this.groupProfile = (GroupListProfile) getIntent().getSerializableExtra("groupModelExtra");
            this.groupId = this.groupProfile.getFamilyGroupId();
            this.chatType = "Group_Family";

        } else if (isNotNull(getIntent().getSerializableExtra("expertInfo"))) {
            this.expert = (Expert) getIntent().getSerializableExtra("expertInfo");
            this.consultId = this.expert.getConsultId();
            this.chatType = "Personal_Pro";
        } else {
            finish();
        }

        if (isNotNull(getIntent().getSerializableExtra("activityType"))) {
            // Presence is tested with getSerializableExtra, but the value is read with
            // getStringExtra.
            this.activityType = getIntent().getStringExtra("activityType");
        }
    }

    private void initViews() {
        String title = "";
        if (isNotBlank(this.userId)) {
            // The locally stored nickname wins over the one in the intent model. orElse evaluates
            // its argument before the lookup result is checked, so userInfoModel is read even when
            // the friend is found.
            title = Optional.ofNullable(this.familyFriendDao.findById(this.userId)).map(FamilyFriend::getNickname)
                    .orElse(this.userInfoModel.getUserNickName());
        } else if (isNotBlank(this.groupId)) {
            title = Optional.ofNullable(this.groupProfileStore.findProfile(this.groupId))
                    .map(GroupListProfile::getGroupName)
                    .orElse(this.groupProfile.getGroupName());

        } else if (isNotBlank(this.consultId)) {
            title = Optional.ofNullable(this.expertDao.findById(this.consultId)).map(Expert::getConsultName)
                    .orElse("");
        }
        // Only one branch above matches, because readIntentExtras sets exactly one of userId,
        // groupId or consultId.
        setTextAsync(tvTitleName, title);

        //取得取消與複製名稱
        String buttonTitle = (this.activityType.equals("CareNoteChatRoom")) ? getString(R.string.chatroomRecord_textView_addToCarenote) : getString(R.string.chatroomRecord_textView_copy);
        // The button reads "add to care note" only when activityType is "CareNoteChatRoom",
        // otherwise "copy".
        setTextAsync(tvChatRoomCopy, buttonTitle);

        // When no local user record exists, nickName and userPicUri stay null.
        UserInfoSQLiteModel infoSQLiteModel = this.userInfoDao.getUserInfo();
        if (isNotNull(infoSQLiteModel)) {
            this.nickName = toSafeString(infoSQLiteModel.getUserNickName());
            this.userPicUri = waCareCore.getClientModel().getUserPicUri();
        }

        //將ToolBar高度設定為裝置高度的7.5%
        fraToolbar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;

        // The toolbar height set just above uses integer arithmetic: a 1920-pixel screen gives
        // 1920 * 3 / 40 = 144 pixels.
        try {
            // The ViewModel is scoped to this activity and built by the injected factory. If this
            // fails, a toast is shown and viewModel stays null; the exception this then causes in
            // initLiveDataObserve is caught and logged there.
            this.viewModel = ViewModelProviders.of(
                    this,
                    this.viewModelFactory).
                    get(ChatRoomViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            onError("error in initial viewModel:" + e);
        }

        // observe MessageLiveData
        initLiveDataObserve();
    }

    /**
     * Chooses the same id, in the same order, as readIntentExtras and passes the matching chat
     * type to getMessage. Observing with this activity as the LifecycleOwner ties delivery to its
     * lifecycle. Each new PagedList goes to onMessagesLoaded.
     */
    private void initLiveDataObserve() {
        try {
            NullChecks.requireNonNull(viewModel);
            // 依聊天類型取得訊息 LiveData
            LiveData<PagedList<Message>> messages;
            if (isNotBlank(this.userId)) {
                messages = this.viewModel.getMessage(this.userId, "Personal_Family");
            } else if (isNotBlank(this.groupId)) {
                messages = this.viewModel.getMessage(this.groupId, "Group_Family");
            } else if (isNotBlank(this.consultId)) {
                messages = this.viewModel.getMessage(this.consultId, "Personal_Pro");
            } else {
                messages = null;
            }

            if (isNotNull(messages)) {
                messages.observe(this, this::onMessagesLoaded);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().log("===ChatRoomCopyActivity", "initLiveDataObserve onError: " + e, 4);
        }
    }

    //===========================End Init===========================


    //===========================Helper===========================
    private void setCopyButtonEnabled(boolean enabled) {
        // Disabling only turns off clickability and swaps the background; the view stays visible.
        tvChatRoomCopy.setClickable(enabled);
        tvChatRoomCopy.setBackgroundResource(enabled
                ? R.drawable.ripple_gray_bg_orange_radius_all
                : R.drawable.button_rounded_gray);
    }

    // 有些change需要在 Main Thread 發生
    private void hideProgressBar() {
        pbChatRoom.setVisibility(View.GONE);
    }

    // 依建立時間排序
    private static int compareEntries(Map.Entry<Integer, Message> a, Map.Entry<Integer, Message> b) {
        // 比較訊息的建立時間
        String leftTime = Optional.ofNullable(a).map(Map.Entry::getValue)
                .map(Message::getCreateTime)
                .orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
        String rightTime = Optional.ofNullable(b).map(Map.Entry::getValue)
                .map(Message::getCreateTime)
                .orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
        // Compares the createTime strings lexicographically, which matches time order only while
        // every value uses the same fixed-width layout. An entry with no message or no time takes
        // the current time, so it sorts after every earlier message.
        return leftTime.compareTo(rightTime);
    }

    // 方法引用
    private static FamilyFriend findFriendById(String id, FamilyFriendDao dao) {
        // Wraps the DAO call so it can be used inside the Optional.map lambda in formatEntry; the
        // same holds for findExpertById below.
        return dao.findById(id);
    }

    // 方法引用
    private static Expert findExpertById(String id, ExpertDao dao) {
        return dao.findById(id);
    }

    // 將一則訊息轉為「暱稱\t時間\n內容」
    private String formatEntry(Map.Entry<Integer, Message> entry) {
        Message msgSQL = entry.getValue();

        // A missing message or content gives an empty sender id, which is then passed to the store
        // lookups below.
        String senderId = Optional.ofNullable(msgSQL)
                .map(Message::getContent)
                .map(ChatMessageModel::getSenderId)
                .orElse("");
        String senderNickName = Optional.ofNullable(msgSQL)
                .map(Message::getNickName)
                .orElse("");

        // 暱稱顯示順序 from Message > Family > Expert > client name
        if (isBlank(senderNickName)) {
            // Because orElse evaluates its arguments eagerly, the expert lookup and getClientName
            // run even when a friend nickname is found; a null DAO skips only its own lookup.
            senderNickName = Optional.ofNullable(this.familyFriendDao).map(familyFriendDao -> findFriendById(senderId, familyFriendDao))
                    .map(FamilyFriend::getNickname).orElse(
                            Optional.ofNullable(this.expertDao).map(expertDao -> findExpertById(senderId, expertDao))
                                    .map(Expert::getConsultName).orElse(
                                            waCareCore.getClientModel().getClientName()));
        }

        // 先取出附加參數中的文字
        String messageText = Optional.ofNullable(NotificationBuilder.getMapString(Optional.ofNullable(msgSQL)
                .map(Message::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>()), "sendMessageToConsult", null)).orElse("");
        // 訊息本文
        String customText = Optional.ofNullable(msgSQL)
                .map(Message::getContent)
                .map(ChatMessageModel::getText)
                .orElse("");
        // A non-blank text body replaces the "sendMessageToConsult" value taken from the
        // additional arguments; if both are absent, the text is "".
        if (isNotBlank(customText)) {
            messageText = customText;
        }

        try {
            String formattedMessage = senderNickName + "\t" + WaCareCore.formatDateTime(msgSQL.getCreateTime(), "noSecond") + "\n" + messageText;
            return formattedMessage;
        } catch (ParseException e) {
            e.printStackTrace();
            // If the time cannot be parsed it is dropped, leaving the nickname, a tab, a newline
            // and the text.
            String formattedMessage = senderNickName + "\t" + "\n" + messageText;
            return formattedMessage;
        }
    }

    /**
     * With the reversed layout, position 0 is the newest message at the bottom, so scrolling to 0
     * after each submit keeps the latest message in view.
     */
    private void applyMessages(PagedList<Message> res) {
        familyMessageAdapter.submitList(res);
        scrollToBottom(layoutManager);
    }

    private void showErrorToast(String error) {
        pbChatRoom.setVisibility(View.GONE);
        // String.valueOf turns a null message into the text "null", so a toast is still shown.
        showToast(context, String.valueOf(error), 0);
    }



    /**
     * The parameter shadows the field of the same name: null selects an animated scroll, a manager
     * selects an immediate jump with offset 0. Both target position 0, because reverseLayout puts
     * it at the bottom.
     */
    private void scrollToBottom(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            if (familyMessageAdapter != null) {
                int lastIndex = 0; //desc 的最底部就是 position 0
                familyChatRoomRecyclerView.smoothScrollToPosition(lastIndex);
            }
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Builds the adapter with the chat type and this activity as its callbacks, then wires the
     * list. Called from onMessagesLoaded whenever the list view or adapter is null.
     */
    private void setupRecyclerView() {
        familyMessageAdapter = new ChatMessageAdapter(
                userInfoModel
                , null
                , null
                , context
                , this
                , this
                , waCareCore.isKeywordEnabled()
                , getLifecycle()
                , this
                , true
                , chatType
        );


        // 監聽 數據變化
        familyMessageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (positionStart == 0 && familyMessageAdapter.getItemCount() != 0) {
                    isNull(familyMessageAdapter.getFirstMessage());
                }
            }
        });

        // 初始化
        NullChecks.requireNonNull(familyChatRoomRecyclerView);
        // reverseLayout is true, so position 0 is drawn at the bottom and later positions stack
        // upward above it.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        familyChatRoomRecyclerView.setLayoutManager(layoutManager);
        familyChatRoomRecyclerView.setHasFixedSize(true);
        // Turns off change animations. If the animator is null or is not a SimpleItemAnimator, the
        // exception is caught and animations are removed completely.
        try {
            ((SimpleItemAnimator) familyChatRoomRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            familyChatRoomRecyclerView.setItemAnimator(null);
        }
        familyChatRoomRecyclerView.setAdapter(familyMessageAdapter);
        // 監聽 滑動狀態
        familyChatRoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once nothing lies further down on screen, which
                // makes isAtBottom true.
                ChatRoomCopyActivity.this.isAtBottom = !recyclerView.canScrollVertically(1);
            }
        });
    }
    //===========================End Helper===========================


    //===========================Click===========================
    @OnClick({R.id.family_chatroom_back_page, R.id.tv_chatRoomCancel, R.id.tv_chatRoomCopy})
    public void onViewClicked(View view) {
        // The copy branch needs a non-empty selection. With no adapter or an empty map it returns
        // and the activity stays open; otherwise it builds the text, hands it off and finishes.
        switch (view.getId()) {
            case R.id.tv_chatRoomCopy:
                //複製
                Map<Integer, Message> selectedMessage = Optional.ofNullable(this.familyMessageAdapter).map(ChatMessageAdapter::getSelectedMessages)
                        .orElse(new HashMap<Integer, Message>());
                if (isNotEmptyMap(selectedMessage)) {
                    // The selection map's keys are not used for order; entries are sorted by
                    // createTime. For example, messages at keys 5 and 2 where key 2 is older give
                    // "<entry for 2>\n<entry for 5>".
                    String content = ListStream.ofMap(selectedMessage)
                            .sorted((left, right) ->
                                    compareEntries(left, right))
                            .map((messageSQLEntry) ->
                                    ChatRoomCopyActivity.this.formatEntry(messageSQLEntry))
                            .collect(Collectors.joining("\n"));

                    // In care-note mode the text goes to MyEmotionPost with consultId, which is
                    // null for family chats, instead of to the clipboard.
                    if (this.activityType.equals("CareNoteChatRoom")) {
                        Intent intent = new Intent();
                        intent.setClass(this.context, MyEmotionPost.class);

                        intent.putExtra("fromType", "INSERT");
                        intent.putExtra("emotionPostExpertTag", this.consultId);
                        intent.putExtra("emotionPostContentTag", content);
                        startActivityForResult(intent, 2);
                    } else {
                        waCareCore.copyToClipboard(content, getString(R.string.homeHealthNews_textView_toastCopy), context);
                    }
                    // finish() runs right after both hand-offs, so the activity closes whether the
                    // text went to the clipboard or to the new post.
                    finish();
                    break;
                }
                else {
                    return;
                }
            case R.id.family_chatroom_back_page:
            case R.id.tv_chatRoomCancel:
                finish();
                break;
        }
    }
    //===========================End Click===========================
}
