/*
 * Feeds a paged list of chat messages into a RecyclerView. It picks one of four row layouts per
 * message and binds text, image, audio, article and system-event content through ChatRoomUtil.
 * getItemViewType and onCreateViewHolder map view types 1 to 4 to holder classes, and
 * onBindViewHolder casts the holder back using the message's own view-holder type before calling
 * the matching bind method. The userInfo, consultExpert and familyGroup fields, checked in that
 * order, decide whose name and photo a row shows and where an avatar tap leads. Audio rows share
 * one MediaPlayer and a one-second Timer countdown, and both are released when the supplied
 * Lifecycle reaches ON_DESTROY.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.FamilyService;
import androidx.paging.PagedListAdapter;
import app.callback.ChatInputView;
import app.db.friend.FamilyFriendDao;
import app.net.NetworkUtil;
import observer.ApiObserver;
import app.family3.ChatRoomUtil;
import app.family3.ErrorUtil;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Family.ChatMeViewHolder;
import com.selvedex.wacare.Family.ChatOtherViewHolder2;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.MyChatViewHolder;
import com.selvedex.wacare.Family.OtherChatViewHolder;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertSingleCallback;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import util.Optional;

/**
 * Also serves as the PlayerReadyCallback handed to ArticleVideoLoader, so the YouTube player it
 * receives can later be driven through seekVideo.
 */
public class ChatMessageAdapter  extends PagedListAdapter<Message, RecyclerView.ViewHolder>
    implements PlayerReadyCallback
{
    /**
     * Application object cast from the context; it supplies the message type constants, the client
     * id, extra tags and the emptiness checks used throughout binding.
     */
    private WaCareCore waCareApp;
    private ChatInputView chatCallback;
    private Context context;
    Activity activity;
    /**
     * Tag passed to CommonHelper.logMessage for every log line written by this adapter.
     */
    String logTag = "===FamilyMessageAdapter";
    private int playbackPosition = 0;
    /**
     * Chat context: a one-to-one user, a consulted expert or a family group. Binding and avatar
     * taps test them in the order userInfo, consultExpert, familyGroup, so the first non-null one
     * wins.
     */
    private UserInfoModel userInfo = null;
    private GroupListProfile familyGroup = null;
    private Expert consultExpert = null;
    /**
     * Local database access used by the event-row binders to look up a sender's nickname by sender
     * id.
     */
    private FamilyFriendDao friendDao;
    private Lifecycle lifecycle;
    /**
     * When true, a message's keyword content replaces its normal content wherever that keyword
     * content has text and a view type; it can be changed later through setKeywordEnabled.
     */
    private boolean keywordEnabled = false;
    /**
     * Fixed at construction; it turns on the per-row copy checkboxes and hides the more-menu icons
     * on text rows.
     */
    private boolean selectionMode = false;
    /**
     * Passed to bindSenderInfo for rows of types 2 to 4; type 1 rows pass a fixed label instead.
     */
    private String sourceTag;//傳入conversation的來源

    /**
     * Messages ticked in selection mode, keyed by the adapter position they had when bound. The
     * checkbox handlers add or remove entries and enable sending only while the map is non-empty.
     * A rebind re-checks a box whenever its position is a key here.
     */
    private Map<Integer, Message> selectedMessages = new HashMap<>();

    /**
     * Single player shared by every audio row; created lazily in playAudio, then released and
     * nulled by releaseAudioPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True while a clip counts as playing; the countdown task stops updating and resets the
     * display once it turns false.
     */
    boolean audioPlaying = false;
    /**
     * Set to the current time in onPrepared and cleared to 0 when the countdown resets.
     */
    long playbackStartTime = 0;
    long currentTime = 0;
    double elapsedTime = 0;
    /**
     * Countdown value in the units of the audio duration; each timer tick subtracts 1000, and the
     * ticks come once per second.
     */
    int remainingSeconds = 0;
    /**
     * Player delivered through onPlayerReady; it stays null until then, which makes seekVideo do
     * nothing.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Receives message taps through onMessageSelected and audio progress changes through
     * updateMessage.
     */
    private ExpertSingleCallback expertSingleCallback;


    /**
     * Stores the collaborators and registers a lifecycle observer that frees the audio player on
     * ON_DESTROY. Passing a null lifecycle skips the observer.
     */
    public ChatMessageAdapter(
            UserInfoModel userInfo,
            GroupListProfile familyGroup,
            Expert expert,
            Context con,
            Activity activity,
            ChatInputView callback,
            boolean keywordEnabled,
            Lifecycle lifecycle,
            ExpertSingleCallback expertSingleCallback,
            boolean selectionMode,
            String sourceTag
    )
    {
        // DIFF_CALLBACK lets the paged list work out which rows changed when a new list arrives.
        super(DIFF_CALLBACK);
        this.context = con;
        this.friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        this.activity = activity;

        // The application context must be the app's core Application subclass, since it is cast
        // directly.
        this.waCareApp = (WaCareCore) context.getApplicationContext();
        this.chatCallback = callback;
        this.userInfo = userInfo;
        this.familyGroup = familyGroup;
        this.consultExpert = expert;
        this.keywordEnabled = keywordEnabled;
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            // Only ON_DESTROY is acted on; it cancels the countdown and frees the MediaPlayer.
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    releaseAudioPlayer();
                }
            });
        }
        this.expertSingleCallback = expertSingleCallback;
        this.selectionMode = selectionMode;
        this.sourceTag = sourceTag;
    }

    /**
     * Two messages are the same row when their room-message local keys match, and unchanged when
     * Message.equals says so; the lint suppression covers this equals-based content check.
     */
    public static final DiffUtil.ItemCallback<Message> DIFF_CALLBACK = new DiffUtil.ItemCallback<Message>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(Message oldItem, Message newItem) {
            //內容完全相等的判斷
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Message oldItem, Message newItem) {
            //以本地鍵值判斷是否為同一則訊息
            return oldItem.getRoomMessageLocalKey().equals(newItem.getRoomMessageLocalKey());
        }
    };

    /**
     * Delegates to a new ArticleVideoLoader, passing this adapter as the player-ready callback
     * along with the views and the lifecycle; the value 20 is forwarded as is.
     */
    private void loadArticleView(ViewSwitcher vs, AppCompatImageView iv, YouTubePlayerView playerView, HealthArticleModel articleModel) {
        new ArticleVideoLoader().bindArticleVideo(
                this, articleModel, context, waCareApp,
                playerView, vs, iv, lifecycle, 20);
    }

    /**
     * Binds a view type 1 row. It picks the content to show, sets the article card, more icon and
     * copy checkbox visibility, then branches on view type to the matching ChatRoomUtil binder. It
     * ends by writing the formatted create time and the sender info. The binders get true as the
     * own-side flag here.
     */
    private void bindTextHolder(ChatMeViewHolder viewHolder, int position) {
        try {
            Message messageSingle = getItem(position);

            ChatMessageModel displayContent;
            // Keyword content wins only when keyword mode is on and that content has non-empty
            // text and a non-null view type. For example, a keyword hit with text and a text type
            // is shown instead of the stored content, while one with empty text falls back to
            // getContent.
            if (keywordEnabled
                    && CommonHelper.isNotNull(messageSingle)
                    && CommonHelper.isNotNull(messageSingle.getKeyWordContent())
                    && CommonHelper.isNotEmpty(messageSingle.getKeyWordContent().getText())
                    && CommonHelper.isNotNull(messageSingle.getKeyWordContent().getViewType())
            ) {
                displayContent = messageSingle.getKeyWordContent();
            } else {
                // Optional keeps a null message from throwing; with no content either way the
                // method returns before touching the row.
                displayContent = Optional.ofNullable(messageSingle).map(Message::getContent).orElse(null);
            }
            if (displayContent == null) {
                return;
            }
            ChatRoomUtil chatRoomUtil = new ChatRoomUtil();
            //首先處理Article顯示
            if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_ARTICLE()
                    && displayContent.getHealthArticleModel() != null) {
                //單獨處理Article單卡顯示
                viewHolder.getLlChatRoomArticleView().setVisibility(View.VISIBLE);
            } else {
                // The card is hidden on every other row because holders are recycled; a card left
                // visible from an earlier article row would otherwise remain.
                viewHolder.getLlChatRoomArticleView().setVisibility(View.GONE);
            }

            // The more icon appears only on text rows outside selection mode. In selection mode,
            // non-text rows keep the checkbox INVISIBLE rather than GONE, so the space it takes
            // stays reserved.
            boolean showMenu =
                    displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_TEXT()
                    && !selectionMode;
            CommonHelper.setVisible(viewHolder.getIvChatMessageMore(), showMenu);
            if (selectionMode) {
                CommonHelper.setVisibility(viewHolder.getCbCopyCheck(), displayContent.getViewType() ==
                        waCareApp.getMessageTypeModel().getVIEW_TYPE_TEXT() ? View.VISIBLE : View.INVISIBLE);
            } else {
                CommonHelper.setVisibility(viewHolder.getCbCopyCheck(), View.GONE);
            }

            if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_TEXT()) {
                chatRoomUtil.bindTextMessage(
                        viewHolder.getMyMessage(), viewHolder.getMyChatMessageView(),
                        viewHolder.getMyImageView(), viewHolder.getMyAudioLayout(),
                        viewHolder.getUrlLayout(), viewHolder.getUrlCover(),
                        viewHolder.getUrlTitle(), viewHolder.getUrlDomainName(),
                        displayContent, true, keywordEnabled,
                        context);

                if (selectionMode) {
                    // Clearing the old listener first stops the setChecked call below from firing
                    // a listener left by an earlier binding of this recycled holder. That listener
                    // would add or remove an entry under the older position.
                    viewHolder.getCbCopyCheck().setOnCheckedChangeListener(null);
                    viewHolder.getCbCopyCheck().setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                        onTextCheckedChanged(position, buttonView, isChecked);
                    });
                    // The box state is restored from selectedMessages because a recycled checkbox
                    // keeps whatever state the last bound row left.
                    if (selectedMessages != null && selectedMessages.containsKey(position)) {
                        viewHolder.getCbCopyCheck().setChecked(true);
                    } else {
                        viewHolder.getCbCopyCheck().setChecked(false);
                    }
                } else {
                    // Outside selection mode the more icon hides the keyboard and passes this
                    // message to expertSingleCallback.
                    viewHolder.getIvChatMessageMore().setOnClickListener(v -> onTextClicked(v, messageSingle));
                }


            } else if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_IMG()) {
                // The image URI is read from the Message rather than from displayContent, so
                // keyword content does not change which image loads. The last argument is false
                // here and true on type 2 rows.
                chatRoomUtil.bindImageMessage(
                        context, viewHolder.getMyChatMessageView(),
                        viewHolder.getMyMessage(), viewHolder.getMyImageView(),
                        viewHolder.getPbImage(), viewHolder.getFraImageContent(),
                        viewHolder.getMyAudioLayout(), viewHolder.itemView,
                        messageSingle, getItem(position).getImageUri(),
                        chatCallback, messageSingle.isNeedScrollToBottom(), false
                );

            } else if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_AUDIO()) {

                // The true flag marks the own side; type 2 rows pass false to the same binder.
                chatRoomUtil.bindAudioMessage(
                        viewHolder.getMyMessage(), viewHolder.getMyChatMessageView(),
                        viewHolder.getMyImageView(), viewHolder.getMyAudioLayout(),
                        viewHolder.getMyAudioDuration(), messageSingle,
                        viewHolder.getPbProgress(), viewHolder.getMyAudioPlayButton(),
                        true);

                // Playback is wired only when the content carries an address in its image-url
                // field, which bindAudioControls uses as the clip source.
                if (CommonHelper.isNotEmpty(displayContent.getImageUrl())) {
                    bindAudioControls(
                            viewHolder.getMyAudioPlayButton(), viewHolder.getMyAudioLayout(),
                            viewHolder.getMyAudioDuration(), viewHolder.getPbProgress(),
                            displayContent, position, false);
                }

            } else if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_ARTICLE()
                    && displayContent.getHealthArticleModel() != null) {

                // Article rows bind title and text first, then hand the view switcher, picture
                // view and player view to loadArticleView.
                chatRoomUtil.bindArticleMessage(
                        viewHolder.getMyMessage(), viewHolder.getMyChatMessageView(),
                        viewHolder.getMyImageView(), viewHolder.getMyAudioLayout(),
                        displayContent, viewHolder.getLlChatRoomArticleView(),
                        viewHolder.getTvAiArticleTitle(), viewHolder.getTvAiArticleContent(), true, keywordEnabled, context);
                loadArticleView(
                        viewHolder.getVsYoutubeVideo(),
                        viewHolder.getIvArticlePic(),
                        viewHolder.getYoutubePlayerView(),
                        Optional.ofNullable(displayContent.getHealthArticleModel()).orElse(new HealthArticleModel())
                );

            } else {
                // Any other view type, including an article type without an article model, falls
                // back to plain text binding.
                chatRoomUtil.bindTextMessage(
                        viewHolder.getMyMessage(), viewHolder.getMyChatMessageView(),
                        viewHolder.getMyImageView(), viewHolder.getMyAudioLayout(),
                        viewHolder.getUrlLayout(), viewHolder.getUrlCover(),
                        viewHolder.getUrlTitle(), viewHolder.getUrlDomainName(),
                        displayContent, true, keywordEnabled, context);
            }

            // The send time is always rebuilt from the message's create time in the fullTime
            // format before the sender info is bound. A ParseException thrown anywhere in the try
            // block is caught below, logged, and ends the binding early.
            displayContent.setSendDateTime(WaCareCore.formatDateTime(getItem(position).getCreateTime(),
                    "fullTime"));
            // Own rows pass null for the name and avatar slots and supply only the time view, with
            // a fixed source label in place of sourceTag.
            chatRoomUtil.bindSenderInfo(
                    context, null, null, null, viewHolder.getMyTime(),
                    null, displayContent, messageSingle.getIsRead(),
                    "Personal_Family");

        } catch (ParseException e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Checking stores the current item under its position, and unchecking removes it. Sending is
     * enabled exactly while at least one entry remains, so ticking positions 3 and 5 and then
     * unticking 3 still leaves sending on.
     */
    private void onTextCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedMessages.put(position, getItem(position));
        } else {
            selectedMessages.remove(position);
        }

        chatCallback.setSendEnabled(CommonHelper.isNotEmptyMap(selectedMessages));
    }

    /**
     * Hides the soft keyboard when the input callback exists, then reports the message to
     * expertSingleCallback, which must be non-null.
     */
    private void onTextClicked(View view, Message message) {
        if (CommonHelper.isNotNull(chatCallback)) {
            chatCallback.hideKeyboard();
        }
        expertSingleCallback.onMessageSelected(message);
    }

    /**
     * Same selection bookkeeping as onTextCheckedChanged, used by type 2 rows. All handlers write
     * to the one selectedMessages map, so selections from different row types add up.
     */
    private void onImageCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedMessages.put(position, getItem(position));
        } else {
            selectedMessages.remove(position);
        }

        chatCallback.setSendEnabled(CommonHelper.isNotEmptyMap(selectedMessages));
    }

    /**
     * Click handler for the more icon on type 2 text rows; it uses the same keyboard-then-callback
     * sequence as onTextClicked.
     */
    private void onImageClicked(View view, Message message) {
        if (CommonHelper.isNotNull(chatCallback)) {
            chatCallback.hideKeyboard();
        }
        expertSingleCallback.onMessageSelected(message);
    }

    /**
     * Chooses the avatar destination by chat context. A one-to-one chat opens the known user
     * directly, and an expert chat opens the expert detail. A group chat builds a UserInfoModel
     * from the tapped message's sender id, name and photo and sends it through openUserProfile,
     * which asks the server first. With no context set, the tap does nothing.
     */
    private void onTextAvatarClicked(ChatMessageModel chatContent, View view) {
        if (CommonHelper.isNotNull(userInfo)) {
            openProfileOrExpert(view.getContext(), userInfo, null, true);
        } else if (CommonHelper.isNotNull(consultExpert)) {
            openProfileOrExpert(view.getContext(), null, consultExpert, true);
        } else if (CommonHelper.isNotNull(familyGroup)) {
            UserInfoModel otherUser = new UserInfoModel();
            otherUser.setUserId(chatContent.getSenderId());
            otherUser.setUserNickName(chatContent.getName());
            otherUser.setUserPicUri(chatContent.getPhotoUrl());
            openProfileOrExpert(view.getContext(), otherUser, null, false);
        }
    }

    /**
     * Used by type 3 event rows whose more icon is shown; same keyboard-then-callback sequence as
     * the other click handlers.
     */
    private void onAudioClicked(View view, Message message) {
        if (CommonHelper.isNotNull(chatCallback)) {
            chatCallback.hideKeyboard();
        }
        expertSingleCallback.onMessageSelected(message);
    }

    /**
     * Selection bookkeeping for type 3 rows, identical to the other checked-change handlers.
     */
    private void onAudioCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedMessages.put(position, getItem(position));
        } else {
            selectedMessages.remove(position);
        }

        chatCallback.setSendEnabled(CommonHelper.isNotEmptyMap(selectedMessages));
    }

    /**
     * Avatar handler for type 4 rows, with the same decision order as onTextAvatarClicked.
     * chatContent is the model after bindConsultHolder filled in the fallback name and photo, so
     * group lookups use those values.
     */
    private void onConsultAvatarClicked(ChatMessageModel chatContent, View view) {
        if (CommonHelper.isNotNull(userInfo)) {
            openProfileOrExpert(view.getContext(), userInfo, null, true);
        } else if (CommonHelper.isNotNull(consultExpert)) {
            openProfileOrExpert(view.getContext(), null, consultExpert, true);
        } else if (CommonHelper.isNotNull(familyGroup)) {
            UserInfoModel otherUser = new UserInfoModel();
            otherUser.setUserId(chatContent.getSenderId());
            otherUser.setUserNickName(chatContent.getName());
            otherUser.setUserPicUri(chatContent.getPhotoUrl());
            openProfileOrExpert(view.getContext(), otherUser, null, false);
        }
    }

    /**
     * Click handler for the more icon on type 4 rows.
     */
    private void onConsultClicked(View view, Message message) {
        if (CommonHelper.isNotNull(chatCallback)) {
            chatCallback.hideKeyboard();
        }
        expertSingleCallback.onMessageSelected(message);
    }

    /**
     * Selection bookkeeping for type 4 rows.
     */
    private void onConsultCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedMessages.put(position, getItem(position));
        } else {
            selectedMessages.remove(position);
        }

        chatCallback.setSendEnabled(CommonHelper.isNotEmptyMap(selectedMessages));
    }

    /**
     * Binds a view type 2 row, the other-side counterpart of bindTextHolder. The binders get false
     * as the own-side flag, the sender name and avatar views are filled, sourceTag is passed
     * through, and an avatar click listener is added. Audio controls are wired here without the
     * URL check used on type 1 rows.
     */
    private void bindImageHolder(ChatOtherViewHolder2 viewHolder, int position) {
        try {
            Message messageSingle = getItem(position);

            ChatMessageModel displayContent;
            // Same keyword-over-content rule as in bindTextHolder.
            if (keywordEnabled
                    && CommonHelper.isNotNull(messageSingle)
                    && CommonHelper.isNotNull(messageSingle.getKeyWordContent())
                    && CommonHelper.isNotEmpty(messageSingle.getKeyWordContent().getText())
                    && CommonHelper.isNotNull(messageSingle.getKeyWordContent().getViewType())
            ) {
                displayContent = messageSingle.getKeyWordContent();
            } else {
                displayContent = Optional.ofNullable(messageSingle).map(Message::getContent).orElse(null);
            }
            if (displayContent == null) {
                return;
            }

            if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_ARTICLE()
                    && displayContent.getHealthArticleModel() != null) {
                //單獨處理Article單卡顯示
                viewHolder.getLlChatRoomArticleView().setVisibility(View.VISIBLE);
            } else {
                // Hidden on non-article rows for the same recycling reason as on type 1 rows.
                viewHolder.getLlChatRoomArticleView().setVisibility(View.GONE);
            }

            ChatRoomUtil chatRoomUtil = new ChatRoomUtil();
            // A missing send time is filled from createTime here, so text, media and sender info
            // are still bound.
            if (displayContent.getSendDateTime() == null) {
                displayContent.setSendDateTime(WaCareCore.formatDateTime(getItem(position).getCreateTime(),
                        "fullTime"));
            }

            boolean showMenu =
                    displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_TEXT()
                            && !selectionMode;
            // Same more-icon and checkbox visibility rules as type 1 rows.
            CommonHelper.setVisible(viewHolder.getIvChatMessageMore(), showMenu);
            if (selectionMode) {
                CommonHelper.setVisibility(viewHolder.getCbCopyCheck(), displayContent.getViewType() ==
                        waCareApp.getMessageTypeModel().getVIEW_TYPE_TEXT() ? View.VISIBLE : View.INVISIBLE);
            } else {
                CommonHelper.setVisibility(viewHolder.getCbCopyCheck(), View.GONE);
            }

            if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_TEXT()) {
                chatRoomUtil.bindTextMessage(
                        viewHolder.getOtherMessage(), viewHolder.getOtherChatMessageView(),
                        viewHolder.getOtherImageView(), viewHolder.getOtherAudioLayout(),
                        viewHolder.getUrlLayout(), viewHolder.getUrlCover(),
                        viewHolder.getUrlTitle(), viewHolder.getUrlDomainName(),
                        displayContent, false, keywordEnabled,
                        context);

                // Same clear-listener, set-listener, restore-state order as type 1 rows, routed to
                // onImageCheckedChanged.
                if (selectionMode) {
                    viewHolder.getCbCopyCheck().setOnCheckedChangeListener(null);
                    viewHolder.getCbCopyCheck().setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                        onImageCheckedChanged(position, buttonView, isChecked);
                    });
                    if (selectedMessages != null && selectedMessages.containsKey(position)) {
                        viewHolder.getCbCopyCheck().setChecked(true);
                    } else {
                        viewHolder.getCbCopyCheck().setChecked(false);
                    }
                } else {
                    viewHolder.getIvChatMessageMore().setOnClickListener(v -> onImageClicked(v, messageSingle));
                }

            } else if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_IMG()) {
                // The final true distinguishes these rows from type 1, which pass false to
                // bindImageMessage.
                chatRoomUtil.bindImageMessage(
                        context, viewHolder.getOtherChatMessageView(),
                        viewHolder.getOtherMessage(), viewHolder.getOtherImageView(),
                        viewHolder.getPbImage(), viewHolder.getFraImageContent(),
                        viewHolder.getOtherAudioLayout(), viewHolder.itemView,
                        messageSingle, getItem(position).getImageUri(),
                        chatCallback, messageSingle.isNeedScrollToBottom(), true
                );
            } else if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_AUDIO()) {

                chatRoomUtil.bindAudioMessage(
                        viewHolder.getOtherMessage(), viewHolder.getOtherChatMessageView(),
                        viewHolder.getOtherImageView(), viewHolder.getOtherAudioLayout(),
                        viewHolder.getOtherAudioDuration(), messageSingle,
                        viewHolder.getPbProgressView(), viewHolder.getOtherAudioPlayButton(),
                        false);

                // bindAudioControls itself wires playback only for addresses with the expected
                // storage prefix.
                bindAudioControls(
                        viewHolder.getOtherAudioPlayButton(), viewHolder.getOtherAudioLayout(),
                        viewHolder.getOtherAudioDuration(), viewHolder.getPbProgressView(),
                        displayContent, position, true);


            } else if (displayContent.getViewType() == waCareApp.getMessageTypeModel().getVIEW_TYPE_ARTICLE()
                    && displayContent.getHealthArticleModel() != null) {

                chatRoomUtil.bindArticleMessage(
                        viewHolder.getOtherMessage(), viewHolder.getOtherChatMessageView(),
                        viewHolder.getOtherImageView(), viewHolder.getOtherAudioLayout(),
                        displayContent, viewHolder.getLlChatRoomArticleView(),
                        viewHolder.getTvAiArticleTitle(), viewHolder.getTvAiArticleContent(), false, keywordEnabled, context);
                loadArticleView(
                        viewHolder.getVsYoutubeVideo(),
                        viewHolder.getIvArticlePic(),
                        viewHolder.getYoutubePlayerView(),
                        Optional.ofNullable(displayContent.getHealthArticleModel()).orElse(new HealthArticleModel())
                );
            } else {
                chatRoomUtil.bindTextMessage(
                        viewHolder.getOtherMessage(), viewHolder.getOtherChatMessageView(),
                        viewHolder.getOtherImageView(), viewHolder.getOtherAudioLayout(),
                        viewHolder.getUrlLayout(), viewHolder.getUrlCover(),
                        viewHolder.getUrlTitle(), viewHolder.getUrlDomainName(),
                        displayContent, false, keywordEnabled,
                        context);
            }

            // Overwrites the time filled earlier, so the row always shows the create time in the
            // fullTime format.
            displayContent.setSendDateTime(WaCareCore.formatDateTime(getItem(position).getCreateTime(),
                    "fullTime"));
            // Other-side rows pass the name and avatar views plus sourceTag, so the sender's
            // identity is drawn.
            chatRoomUtil.bindSenderInfo(
                    context, viewHolder.getOtherName(), viewHolder.getOtherHead(),
                    null, viewHolder.getOtherTime(), null, displayContent,
                    messageSingle.getIsRead(), sourceTag);

            // Set after the sender info is bound. The listener captures displayContent, so a tap
            // uses the sender id, name and photo of the content actually shown, which may be
            // keyword content.
            viewHolder.getOtherHead().setOnClickListener(v -> onTextAvatarClicked(displayContent, v));
        } catch (ParseException e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * 綁定事件訊息（自己一方）的 ViewHolder
     *
     * @param viewHolder
     * @param position
     */
    private void bindAudioHolder(MyChatViewHolder viewHolder, int position) {
        // Builds the event row for view type 3. Nothing here reads keywordEnabled; the row's
        // content comes straight from the message.
        Message messageSingle = getItem(position);
        ChatMessageModel chatContent = messageSingle.getContent();

        String senderId = messageSingle.getSenderId();

        // Height is reset to WRAP_CONTENT on every bind, because the same holder may have been
        // collapsed to 0 at the end of an earlier binding.
        ViewGroup.LayoutParams param = viewHolder.getRootView().getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.getRootView().setLayoutParams(param);

        try {
            // Looks up the sender's nickname in the local friend table, giving an empty string
            // when no row matches.
            String sicName = String.valueOf(Optional.ofNullable(friendDao.findById(chatContent.getSenderId())).map(FamilyFriend::getNickname).orElse(""));
            //將附加參數的值轉為字串
            Map map = messageSingle.getContent().getAdditionalBodyArgs();
            // Every value in the additional body args is rewritten in place as a String. A Long 42
            // becomes "42", a Double 1.5 becomes "1.5", a String stays as it is, and anything
            // else, such as a nested map, becomes its Gson JSON text. The String[] conversion
            // below relies on this, since toArray into a String array fails on any non-String
            // value.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry.getValue() instanceof Long) {
                    map.put(entry.getKey(), Long.toString((Long) entry.getValue()));
                } else if (entry.getValue() instanceof Double) {
                    map.put(entry.getKey(), Double.toString((Double) entry.getValue()));
                } else if (entry.getValue() instanceof String) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    map.put(entry.getKey(), new Gson().toJson(entry.getValue()));
                }
            }
            // The more icon and, in selection mode, a visible checkbox appear only for events with
            // code 2 from the consult module. A null content model counts as code 0 and module "",
            // so it never qualifies.
            boolean showMenu = Optional.ofNullable(chatContent).map(ChatMessageModel::getEventCode).orElse(0) == 2
                    && Optional.ofNullable(chatContent).map(ChatMessageModel::getModule).orElse("").equals("consult");
            CommonHelper.setVisibility(viewHolder.getIvChatMessageMore(), showMenu ? View.VISIBLE : View.GONE);
            if (showMenu) {
                viewHolder.getIvChatMessageMore().setOnClickListener(v -> onAudioClicked(v, messageSingle));
            }
            // Checkbox wiring follows the same clear-listener, set-listener, restore-state order
            // as the text rows.
            if (selectionMode) {
                CommonHelper.setVisibility(viewHolder.getCbCopyCheck(), showMenu ? View.VISIBLE : View.INVISIBLE);
                viewHolder.getCbCopyCheck().setOnCheckedChangeListener(null);
                viewHolder.getCbCopyCheck().setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                    onAudioCheckedChanged(position, buttonView, isChecked);
                });
                if (selectedMessages != null && selectedMessages.containsKey(position)) {
                    viewHolder.getCbCopyCheck().setChecked(true);
                } else {
                    viewHolder.getCbCopyCheck().setChecked(false);
                }
            } else {
                CommonHelper.setVisibility(viewHolder.getCbCopyCheck(), View.GONE);
            }

            // The title map and title array both come from the converted args; the array follows
            // the map's own iteration order.
            messageSingle.setTitleMap(map);
            messageSingle.setTitleArray((String[]) map.values().toArray(new String[map.size()]));
            // This nickname is overwritten below in one-to-one and expert chats, and kept
            // otherwise.
            chatContent.setName(sicName);

            chatContent.setSendDateTime(WaCareCore.formatDateTime(getItem(position).getCreateTime(),
                    "fullTime"));

            // Fills display identity and conversation fields by chat context. A one-to-one chat
            // uses the user's photo, name and id with group false. A group chat keeps the
            // looked-up name, marks the message as group and stores the group name and id. An
            // expert chat uses the expert's picture, name and id.
            if (CommonHelper.isNotNull(userInfo)) {
                chatContent.setPhotoUrl(userInfo.getUserPicUri());
                chatContent.setName(userInfo.getUserNickName());
                getItem(position).setGroup(false);
                getItem(position).setNickName(userInfo.getUserNickName());
                getItem(position).setOppositeId(userInfo.getUserId());
            } else if (!CommonHelper.isNotNull(consultExpert)) {
                if (CommonHelper.isNotNull(familyGroup)) {
                    chatContent.setPhotoUrl(chatContent.getPhotoUrl());
                    chatContent.setName(chatContent.getName());
                    getItem(position).setGroup(true);
                    getItem(position).setNickName(familyGroup.getGroupName());
                    getItem(position).setGroupId(familyGroup.getFamilyGroupId());
                }
            } else {
                chatContent.setPhotoUrl(consultExpert.getConsultPic());
                chatContent.setName(consultExpert.getConsultName());
                getItem(position).setGroup(false);
                getItem(position).setNickName(consultExpert.getConsultName());
                getItem(position).setOppositeId(consultExpert.getConsultId());

            }

            // A diagnostic text built from the message type, module and event code is written into
            // the message view first. If bindSystemNotice leaves the text unchanged, the row is
            // collapsed below.
            String msg = "訊息類型:" + getItem(position).getMsgType() + ",事件模組:"
                    + getItem(position).getContent().getModule() + ", 事件編號:" + chatContent.getEventCode();

            viewHolder.getMyMessage().setText(msg);

            // True when the message came from someone other than the signed-in client, compared by
            // client id.
            boolean otherSender = !senderId.equals(waCareApp.getClientModel().getClientID());


            ChatRoomUtil chatRoomUtil = new ChatRoomUtil();
            // Own event rows pass null for the image count, image view and image layout, which
            // type 4 rows supply.
            chatRoomUtil.bindSystemNotice(messageSingle,
                    viewHolder.getMyNormalEvent(),
                    viewHolder.getEventIcon(),
                    viewHolder.getMyMessage(),
                    viewHolder.getIntentButton(),
                    viewHolder.getTvSystemAnnounce(),
                    viewHolder.getLinBubble(),
                    viewHolder.getChatMessageView(),
                    viewHolder.getRequestPositive(),
                    viewHolder.getUrlLayout(),
                    viewHolder.getUrlCover(),
                    viewHolder.getUrlTitle(),
                    viewHolder.getUrlDomainName(),
                    otherSender,
                    null, null, null,
                    context);

            // Own event rows pass sourceTag but no name or avatar views, only the time view.
            new ChatRoomUtil().bindSenderInfo(
                    context, null, null, null, viewHolder.getMyTime(),
                    null, chatContent, messageSingle.getIsRead(),
                    sourceTag);

            //將空白內容變成0的高度
            if (viewHolder.getMyMessage().getText().toString().equals(msg)) {
                // Zero height hides the row while keeping it in the list; the WRAP_CONTENT reset
                // at the top undoes this when the holder is reused.
                ViewGroup.LayoutParams param2 = viewHolder.getRootView().getLayoutParams();
                param2.height = 0;
                viewHolder.getRootView().setLayoutParams(param2);
            }
        } catch (ParseException e) {
            ErrorUtil.logError(e);
        }

    }

    /**
     * 綁定事件訊息（對方或顧問）的 ViewHolder
     *
     * @param viewHolder
     * @param position
     */

    private void bindConsultHolder(OtherChatViewHolder viewHolder, int position) {
        // Builds the event row for view type 4 and any other type, the other-side counterpart of
        // bindAudioHolder. It uses the same arg conversion, menu rule and identity filling, and
        // adds name, avatar and image views plus an avatar click listener. It works on
        // messageSingle directly instead of calling getItem again.
        new CommonHelper().logMessage(logTag, "configureViewHolder4", 2);
        Message messageSingle = getItem(position);
        ChatMessageModel chatContent = messageSingle.getContent();

        String senderId = messageSingle.getSenderId();
        ViewGroup.LayoutParams param = viewHolder.getRootView().getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.getRootView().setLayoutParams(param);

        try {
            // Nickname from the local friend table, or an empty string when the sender id has no
            // row.
            String sicName = Optional.ofNullable(friendDao.findById(chatContent.getSenderId())).map(FamilyFriend::getNickname).orElse("");
            //將附加參數的值轉為字串
            Map map = messageSingle.getContent().getAdditionalBodyArgs();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry.getValue() instanceof Long) {
                    map.put(entry.getKey(), Long.toString((Long) entry.getValue()));
                } else if (entry.getValue() instanceof Double) {
                    map.put(entry.getKey(), Double.toString((Double) entry.getValue()));
                } else if (entry.getValue() instanceof String) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    map.put(entry.getKey(), new Gson().toJson(entry.getValue()));
                }
            }

            // Same code-2 consult rule as type 3 rows.
            boolean showMenu = Optional.ofNullable(chatContent).map(ChatMessageModel::getEventCode).orElse(0) == 2
                    && Optional.ofNullable(chatContent).map(ChatMessageModel::getModule).orElse("").equals("consult");
            CommonHelper.setVisibility(viewHolder.getMoreIcon(), showMenu ? View.VISIBLE : View.GONE);
            if (showMenu) {
                viewHolder.getMoreIcon().setOnClickListener(v -> onConsultClicked(v, messageSingle));
            }
            if (selectionMode) {
                CommonHelper.setVisibility(viewHolder.getCopyCheck(), showMenu ? View.VISIBLE : View.INVISIBLE);
                viewHolder.getCopyCheck().setOnCheckedChangeListener(null);
                viewHolder.getCopyCheck().setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                    onConsultCheckedChanged(position, buttonView, isChecked);
                });
                if (selectedMessages != null && selectedMessages.containsKey(position)) {
                    viewHolder.getCopyCheck().setChecked(true);
                } else {
                    viewHolder.getCopyCheck().setChecked(false);
                }
            } else {
                CommonHelper.setVisibility(viewHolder.getCopyCheck(), View.GONE);
            }
            messageSingle.setTitleMap(map);
            messageSingle.setTitleArray((String[]) map.values().toArray(new String[map.size()]));
            chatContent.setName(sicName);

            chatContent.setSendDateTime(WaCareCore.formatDateTime(messageSingle.getCreateTime(),
                    "fullTime"));

            if (CommonHelper.isNotNull(userInfo)) {
                chatContent.setPhotoUrl(userInfo.getUserPicUri());
                chatContent.setName(userInfo.getUserNickName());
                messageSingle.setGroup(false);
                messageSingle.setNickName(userInfo.getUserNickName());
                messageSingle.setOppositeId(userInfo.getUserId());
            } else if (!CommonHelper.isNotNull(consultExpert)) {
                if (CommonHelper.isNotNull(familyGroup)) {
                    //沒有頭像或暱稱時，改用附加參數中的發話人資料
                    String photoUrl = waCareApp.isNotEmpty(chatContent.getPhotoUrl()) ? chatContent.getPhotoUrl()
                            : chatContent.getAdditionalBodyArgs() != null
                            && chatContent.getAdditionalBodyArgs().containsKey("senderPhotoUrl")
                            ? String.valueOf(chatContent.getAdditionalBodyArgs().get("senderPhotoUrl")) : "";
                    String userName = waCareApp.isNotEmpty(chatContent.getName()) ? chatContent.getName()
                            : chatContent.getAdditionalBodyArgs() != null
                            && chatContent.getAdditionalBodyArgs().containsKey("senderNickName")
                            ? String.valueOf(chatContent.getAdditionalBodyArgs().get("senderNickName")) : "";
                    // Example: with an empty photo URL and args holding senderPhotoUrl "p.png",
                    // the row uses "p.png"; with neither, the photo becomes an empty string. The
                    // name was just set from the friend table, so the senderNickName fallback
                    // applies when that lookup gave an empty string. Because the args were already
                    // converted, both values are Strings.
                    chatContent.setPhotoUrl(photoUrl);
                    chatContent.setName(userName);
                    messageSingle.setGroup(true);
                    messageSingle.setNickName(familyGroup.getGroupName());
                    messageSingle.setGroupId(familyGroup.getFamilyGroupId());
                }
            } else {
                chatContent.setPhotoUrl(consultExpert.getConsultPic());
                chatContent.setName(consultExpert.getConsultName());
                messageSingle.setGroup(false);
                messageSingle.setNickName(consultExpert.getConsultName());
                messageSingle.setOppositeId(consultExpert.getConsultId());
            }

            String msg = "訊息類型:" + messageSingle.getMsgType() + ",事件模組:"
                    + messageSingle.getContent().getModule() + ", 事件編號:" + chatContent.getEventCode();

            viewHolder.getOtherMessage().setText(msg);

            // Same sender comparison as on type 3 rows.
            boolean otherSender = !senderId.equals(waCareApp.getClientModel().getClientID());


            ChatRoomUtil chatRoomUtil = new ChatRoomUtil();
            // Type 4 rows also pass the image count, image view and image layout to
            // bindSystemNotice.
            chatRoomUtil.bindSystemNotice(messageSingle,
                    viewHolder.getNormalEventLayout(),
                    viewHolder.getEventIcon(),
                    viewHolder.getOtherMessage(),
                    viewHolder.getIntentButton(),
                    viewHolder.getSystemAnnounce(),
                    viewHolder.getBubbleContainer(),
                    viewHolder.getChatMessageView(),
                    viewHolder.getRequestPositive(),
                    viewHolder.getUrlLayout(),
                    viewHolder.getUrlCover(),
                    viewHolder.getUrlTitle(),
                    viewHolder.getUrlDomainName(),
                    otherSender,
                    viewHolder.getOtherImageNumber(),
                    viewHolder.getOtherImageView(),
                    viewHolder.getOtherImageViewLayout(),
                    context);

            new ChatRoomUtil().bindSenderInfo(
                    context, viewHolder.getOtherName(), viewHolder.getOtherHead(),
                    null, viewHolder.getOtherTime(), null, chatContent,
                    messageSingle.getIsRead(), sourceTag);
            //將空白內容變成0的高度
            if (viewHolder.getOtherMessage().getText().toString().equals(msg)) {
                // Collapses the row to zero height under the same rule as type 3 rows.
                ViewGroup.LayoutParams param2 = viewHolder.getRootView().getLayoutParams();
                param2.height = 0;
                viewHolder.getRootView().setLayoutParams(param2);
            }
            // Captures chatContent after the fallback name and photo were applied.
            viewHolder.getOtherHead().setOnClickListener(v -> onConsultAvatarClicked(chatContent, v));
        } catch (ParseException e) {
            ErrorUtil.logError(e);
        }

    }

    /**
     * Asks the family service about the relation with otherUser, sending the signed-in client id,
     * the other user's id and true. A response with a positive status code and an isFamily flag
     * opens a screen. When the flag is true, that is the health information screen under the
     * user-info extra tag; otherwise it is the share-data settings screen under "familyInfo".
     * Errors are only logged.
     */
    private void openUserProfile(UserInfoModel otherUser) {
        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> result) {
                // Both checks must pass; a status code of 0 or below, or a payload without
                // isFamily, leaves the user on the chat.
                if (result.getStatusCode() > 0
                        && result.getPayLoad().has("isFamily")) {
                    Intent intent;
                    String tag;
                    if (result.getPayLoad().get("isFamily").getAsBoolean()) {
                        intent = new Intent();
                        intent.setClass(context, FamilyInformationHealthActivity.class);
                        tag = waCareApp.getExtraTagModel().getUserInfoTag();
                    } else {
                        intent = new Intent();
                        intent.setClass(context, FamilyShareDataSetting.class);
                        tag = "familyInfo";
                    }
                    intent.putExtra(tag, otherUser);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage(logTag, "onError:" + e, 4);
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };

        // Reached only from group-chat avatar taps, through openProfileOrExpert with isFamily
        // false.
        FamilyService.getInstance().updateFamilyAlias(
                apiObserver, waCareApp.getClientModel().getClientID(), otherUser.getUserId(), true);
    }

    /**
     * With isFamily true, a non-null user opens the health information screen; otherwise a
     * non-null expert opens the expert detail screen under "expertInfo", and when both are null
     * nothing happens. With isFamily false the decision goes to the server through
     * openUserProfile, which needs a non-null otherUser.
     */
    private void openProfileOrExpert(Context context, UserInfoModel otherUser, Expert expert, boolean isFamily) {
        if (isFamily) {
            if (CommonHelper.isNotNull(otherUser)) {
                Intent intent = new Intent();
                intent.setClass(context, FamilyInformationHealthActivity.class);
                intent.putExtra(waCareApp.getExtraTagModel().getUserInfoTag(), otherUser);
                context.startActivity(intent);
            } else if (CommonHelper.isNotNull(expert)) {
                Intent it = new Intent();
                it.setClass(context, ExpertDetailActivity.class);
                it.putExtra("expertInfo", expert);
                context.startActivity(it);
            }
        } else {
            openUserProfile(otherUser);
        }
    }

    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        // A null player is rejected through NullChecks before it is stored for seekVideo.
        NullChecks.requireNonNull(youTubePlayer);
        this.youTubePlayer = youTubePlayer;
    }

    /**
     * Wires playback for an audio row. The clip address comes from the content's image-url field
     * and must begin with the fixed cloud-storage prefix checked below; other addresses only log a
     * message and set no click handler. The start value is the audio duration passed through
     * roundToSecondMillis. The playing state is read from the Message at this position, and a
     * missing item counts as not playing.
     */
    public void bindAudioControls(
            ImageView btnPlayerView,
            LinearLayout audioLayout,
            TextView durationView,
            ProgressBar progressBar,
            ChatMessageModel audioChatModel,
            int position,
            boolean other) {

        String audio_dummy = audioChatModel.getImageUrl();
        if (audio_dummy.startsWith("https://firebasestorage")) {
            int startPosition = new ChatRoomUtil().roundToSecondMillis(audioChatModel.getAudioDuration());
            setupAudioClick(
                    audio_dummy,
                    btnPlayerView,
                    audioLayout,
                    durationView,
                    progressBar,
                    startPosition,
                    position,
                    Optional.ofNullable(getItem(position)).map(Message::isAudioPlaying).orElse(Boolean.FALSE));
        } else {
            new CommonHelper().logMessage(logTag, "onBindViewHolder: not located in Cloud Storage!", 4);
        }
    }

    private void setupAudioClick(String mAudioUrl, ImageView imageViewPlay,
                         LinearLayout audio, TextView tv,
                         ProgressBar progressBar,
                         int startPosition, int position, boolean playing) {
        // Each click calls playAudio with values captured at bind time, including playing. A later
        // change to the message's playing flag reaches the click only after the row is bound again
        // and this listener is replaced.
        audio.setOnClickListener((View view) -> {
            playAudio(progressBar, imageViewPlay, position, playing, startPosition, mAudioUrl, view);
        });

    }

    /**
     * 播放或停止語音訊息
     *
     * @param position
     * @param playing
     * @param duration
     * @param url
     * @param view
     */

    private void playAudio(
            ProgressBar progressBar,
            ImageView imageViewPlay,
            int position,
            boolean playing,
            int duration,
            String url,
            View view) {
        // The spinner replaces the play icon at once; onPrepared, the IOException path and the
        // stop branch each swap them back.
        progressBar.setVisibility(View.VISIBLE);
        imageViewPlay.setVisibility(View.INVISIBLE);

        ChatRoomUtil chatRoomUtil = new ChatRoomUtil();


        // Fetched now, so the completion listener and the countdown task keep updating this
        // clicked message object.
        Message audioMessage = getItem(position);

        // One MediaPlayer serves every audio row. A clip that is still playing is stopped, and an
        // existing player is reset first, because setDataSource is only accepted in the Idle state. The reset in
        // onCompletion and in the stop branch below keeps the same rule.
        if (mediaPlayer == null) {
            new CommonHelper().logMessage(logTag, "初始化 mediaPlayer", 2);
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                new CommonHelper().logMessage(logTag, "播放其他則語音訊息，則需先停止 mediaPlayer", 2);
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                new CommonHelper().logMessage(logTag, "已初始化過 mediaPlayer", 2);
                mediaPlayer.reset();
            }

        }

        // Attributes are applied on every call, after the reset and before a data source is set.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();
        mediaPlayer.setAudioAttributes(audioAttributes);


        new CommonHelper().logMessage(logTag, "播放其他則語音訊息，則需先停止 mediaPlayer" + playing, 2);
        // playing comes from the row's state at bind time: false starts this clip, and true stops
        // the shared player.
        if (!playing) {
            //設定旗標
            audioPlaying = !audioPlaying;
            playbackPosition = duration;

            try {
                // An empty URL skips preparation entirely.
                if (waCareApp.isNotEmpty(url)) {
                    mediaPlayer.setDataSource(
                            context,
                            Uri.parse(url)
                    );
                    // When the clip ends, the message is marked not playing and its timer text is
                    // reset to the full length formatted by formatDuration. The callback is told,
                    // and the player is stopped and reset to Idle for the next setDataSource.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mPlayer) {
                            audioMessage.setAudioPlaying(false);
                            String remainTime = chatRoomUtil.formatDuration(duration);
                            audioMessage.setAudioPlayingTimer(remainTime);
                            notifyAudioProgress(audioMessage, position);
                            mPlayer.stop();
                            mPlayer.reset();
                            audioPlaying = false;
                        }
                    });
                    // Returning false marks the error as unhandled, which under MediaPlayer's
                    // contract leads to OnCompletionListener being called, so an error resets the
                    // row like a normal finish.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mPlayer, int what, int extra) {
                            return false;
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mPlayer) {
                            // can call start() method
                            progressBar.setVisibility(View.GONE);
                            // Playback starts only once preparation finishes; the spinner is
                            // hidden and the icon switches to the pause image.
                            imageViewPlay.setVisibility(View.VISIBLE);
                            imageViewPlay.setImageResource(R.drawable.audio_pause_orange);
                            mPlayer.start();
                            mPlayer.getDuration();
                            audioPlaying = true;
                            playbackStartTime = System.currentTimeMillis();

                            // Any earlier timer and task are cancelled before a new Timer is made,
                            // so only one countdown runs. Without this, quick replays would leave
                            // old tasks also decrementing remainingSeconds.
                            if (playbackTimer != null) {
                                playbackTimer.cancel();
                            }
                            Timer t = new Timer();
                            playbackTimer = t;
                            System.currentTimeMillis();
                            // The countdown starts from the duration passed to playAudio, the
                            // start value set up in bindAudioControls.
                            remainingSeconds = duration;


                            if (timerTask != null) {
                                timerTask.cancel();
                                timerTask = null;
                            }

                            //每秒更新一次剩餘播放時間
                            timerTask = new TimerTask() {
                                // Runs on the UI thread. It marks the message playing, sets its
                                // timer text from remainingSeconds passed through
                                // roundToSecondMillis and formatDuration, then pushes the message
                                // to the callback. A negative count only clears audioPlaying.
                                private void updateAudioProgress(Message audioMessage, ChatRoomUtil chatRoomUtil, int position) {
                                    if (remainingSeconds < 0) {
                                        //播放結束
                                        audioPlaying = false;
                                        return;
                                    }
                                    audioMessage.setAudioPlaying(true);

                                    int round = chatRoomUtil.roundToSecondMillis(remainingSeconds);

                                    String remainTime = chatRoomUtil.formatDuration(round);
                                    audioMessage.setAudioPlayingTimer(remainTime);
                                    notifyAudioProgress(audioMessage, position);
                                }

                                // Runs on the UI thread when the countdown ends or playback stops.
                                // The first call cancels the task, clears the timing fields, shows
                                // "00:00" and pushes the message. A later call finds timerTask
                                // null and only clears audioPlaying, so the reset happens once per
                                // task.
                                private void resetAudioPlayback(Message audioMessage, int position) {

                                    audioPlaying = false;
                                    if (timerTask == null) {
                                        return;
                                    }
                                    timerTask.cancel();
                                    timerTask = null;
                                    //結束時，將記時顯示為[0]
                                    currentTime = System.currentTimeMillis();
                                    elapsedTime = currentTime - playbackStartTime;
                                    currentTime = 0;
                                    playbackStartTime = 0;
                                    remainingSeconds = 0;

                                    audioMessage.setAudioPlaying(false);
                                    audioMessage.setAudioPlayingTimer("00:00");

                                    notifyAudioProgress(audioMessage, position);
                                }

                                @Override
                                public void run() {
                                    new CommonHelper().logMessage(logTag, "timerTask執行:" + remainingSeconds, 2);

                                    remainingSeconds = remainingSeconds - 1000;

                                    if (audioPlaying && remainingSeconds > 0) {
                                        android.os.Message msg = new android.os.Message();
                                        msg.what = 1;
                                        playbackHandler.handleMessage(msg);
                                        Activity activity = ChatMessageAdapter.this.activity;
                                        activity.runOnUiThread(() -> {
                                            updateAudioProgress(audioMessage, chatRoomUtil, position);
                                        });
                                    } else {
                                        Activity activity = ChatMessageAdapter.this.activity;
                                        activity.runOnUiThread(() -> {
                                            resetAudioPlayback(audioMessage, position);
                                        });
                                    }


                                }
                            };
                            // Delay 0 and period 1000 give the first tick at once and one per
                            // second after that.
                            t.schedule(
                                    timerTask, 0, 1000
                            );
                        }
                    });
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        }
                    });
                    // Preparation is asynchronous and the rest happens in onPrepared, so playAudio
                    // returns before any sound starts.
                    mediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                // A bad data source clears the playing flag and restores the play icon; no
                // countdown has started at this point.
                ErrorUtil.logError(e);
                audioPlaying = false;
                progressBar.setVisibility(View.GONE);
                imageViewPlay.setVisibility(View.VISIBLE);
            }

        } else {
            //設定旗標
            audioPlaying = false;
            // Stopping resets the player to Idle so the next playAudio can set a new source. The
            // countdown is not cancelled here; its next tick sees audioPlaying false and goes to
            // resetAudioPlayback.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                CommonHelper.showToast(this.context, "mediaPlayer is null", Toast.LENGTH_SHORT);
            }

            progressBar.setVisibility(View.GONE);
            imageViewPlay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the live map, not a copy, so callers see later selections and any change they make
     * affects this adapter.
     */
    public Map<Integer, Message> getSelectedMessages() {
        return selectedMessages;
    }

    /**
     * Requires at least one item; on a paged list the first entry may be a null placeholder.
     */
    public Message getFirstMessage() {
        return getItem(0);
    }

    /**
     * Sends the changed audio message to expertSingleCallback.updateMessage; called from the
     * completion listener and from the countdown.
     */
    public void notifyAudioProgress(Message audioMessage, int position) {
        expertSingleCallback.updateMessage(audioMessage);
    }

    /**
     * Current countdown task and its Timer. Both are replaced in each onPrepared and cleared by
     * resetAudioPlayback or releaseAudioPlayer.
     */
    TimerTask timerTask;
    Timer playbackTimer;

    /**
     * Called on ON_DESTROY. It cancels the countdown and its timer before releasing the player,
     * and nulls each field, so a later playAudio builds a fresh MediaPlayer instead of touching a
     * released one.
     */
    private void releaseAudioPlayer() {
        audioPlaying = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called directly from the countdown task with what set to 1; it recomputes elapsedTime from
     * playbackStartTime.
     */
    Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            currentTime = System.currentTimeMillis();
            elapsedTime = currentTime - playbackStartTime;

            if (msg.what == 1 && !(elapsedTime < 100d)) {
                double elapsed = elapsedTime;
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Uses the view-holder type stored on the message; a null item, such as a paged-list
        // placeholder, gets 4 and so the type 4 layout.
        Message messageSingle = getItem(position);
        return Optional.ofNullable(messageSingle).map(Message::getViewHolderType).orElse(4);
    }

    /**
     * Records the position on the message and sets an item click that clears the input focus. It
     * then branches on the message's own view-holder type to the bind method for the holder class
     * that onCreateViewHolder built for that type. Types other than 1 to 3 all go to
     * bindConsultHolder, matching the default layout. Null items are skipped, and any exception,
     * including a failed holder cast, is logged instead of crashing the list.
     */
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        try {
            Message messageSingle = getItem(position);
            if (messageSingle != null) {
                messageSingle.setPosition(position);

                int displayType = messageSingle.getViewHolderType();
                //按下任一則訊息時，清除輸入框焦點
                holder.itemView.setOnClickListener(this::onItemClicked);
                switch (displayType) {
                    case 1:
                        bindTextHolder((ChatMeViewHolder) holder, position);
                        break;
                    case 2:
                        bindImageHolder((ChatOtherViewHolder2) holder, position);
                        break;
                    case 3:
                        bindAudioHolder((MyChatViewHolder) holder, position);
                        break;
                    default:
                        bindConsultHolder((OtherChatViewHolder) holder, position);
                        break;
                }
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    private void onItemClicked(View view) {
        chatCallback.clearMessageBoxFocus(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder creation also pushes a maximum length of 4 to the input callback.
        int edt_limit_max = 4;
        chatCallback.setMaxLength(edt_limit_max);
        RecyclerView.ViewHolder viewHolder = null;

        //透過不同型態的viewHolder，綁定不同類型
        LayoutInflater
                inflater =
                LayoutInflater.from(parent.getContext());

        // Types 1 to 3 get their own layouts, while 4 and any unknown type share chat4_item, so
        // the casts in onBindViewHolder match the holder built for every type.
        switch (viewType) {
            case 1:
                View view_me_chat = inflater.inflate(R.layout.chat1_item, parent, false);
                viewHolder = new ChatMeViewHolder(view_me_chat, parent.getContext());
                break;
            case 2:
                View view_other2_chat = inflater.inflate(R.layout.chat2_item, parent, false);
                viewHolder = new ChatOtherViewHolder2(view_other2_chat, parent.getContext());
                break;
            case 3:
                View view_my_audio_chat = inflater.inflate(R.layout.chat3_item, parent, false);
                viewHolder = new MyChatViewHolder(view_my_audio_chat, waCareApp);

                break;
            case 4:
            default:
                View item_chat = inflater.inflate(R.layout.chat4_item, parent, false);
                viewHolder = new OtherChatViewHolder(item_chat, waCareApp);
                break;
        }
        return viewHolder;
    }

    //在adapter設定keyword flag
    public void setKeywordEnabled(boolean enabled) {
        // Takes effect for rows bound afterwards; rows already on screen keep their content until
        // they are bound again.
        this.keywordEnabled = enabled;
    }

    /**
     * Does nothing until onPlayerReady has supplied a player, or when the video id is empty;
     * otherwise ArticleVideoLoader loads that video on the stored player with the given speed
     * value.
     */
    public void seekVideo(String youtubeVideoId, float playbackSpeed) {
        if (CommonHelper.isNotNull(youTubePlayer) && CommonHelper.isNotEmpty(youtubeVideoId))
            new ArticleVideoLoader().loadVideoAtTime(youTubePlayer, youtubeVideoId, playbackSpeed);
    }
}
