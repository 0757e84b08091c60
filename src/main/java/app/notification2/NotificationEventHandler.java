/*
 * Turns a numeric notification event code and its NotificationModel into a ready-to-show
 * notification. buildNotification picks title text from string resources, fills the caller's
 * launch Intent with extras and usually a target activity, and decides through setIsNotify whether
 * the notification should appear. Call-related codes also set a direct mode; the broadcast-mode
 * ones get a broadcast URL and pass through BubbleNotifier, and most call codes attach a
 * ChatRoomNotifier click listener to a bubble view when one is supplied. Chat-message codes read
 * mute flags from local expert, friend or group stores, then check the "Notification" preferences
 * so a message for the room currently open is suppressed. The model passed in, or the one
 * BubbleNotifier returns, is mutated and returned.
 */
package app.notification2;

import app.chat.NotifyKeyValues;
import app.db.friend.FamilyFriendDao;
import app.family3.BubbleNotifier;
import app.family3.FamilyUtil;
import app.notification.ChatRoomNotifier;
import util.Optional;
import app.display2.UserInfoDao;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.ChatRooms.Model.NotifyKeyModel;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

/**
 * Holds a Context and a WaCareCore and builds per-event notification models; it keeps no per-call
 * state, so one instance can serve many events as long as its context stays valid.
 */
public class NotificationEventHandler {
    /**
     * Used for string and color resources, system services, shared preferences and the
     * application-context database lookups in the chat and group branches.
     */
    private Context context;
    /**
     * Supplies the intent extra keys, the message fragment index, and the sender and receiver
     * nickname column names that call titles are built from.
     */
    private WaCareCore waCareCore;

    public NotificationEventHandler(Context context, WaCareCore waCareCore){
        this.context = context;
        this.waCareCore = waCareCore;
    }

    /**
     * Stored into the model through setDirect by the broadcast-mode call cases; every one of those
     * cases also sets the broadcast URL "webrtc.message".
     */
    public static String broadcastDirect = "Broadcast";
    /**
     * Stored into the model by the call cases that launch WaCareInitActivity through the notify
     * intent rather than a broadcast URL.
     */
    public static String activityDirect = "Activity";

    /**
     * Splits a count of seconds into hours, minutes and seconds with integer division and
     * remainder, joined by colons without zero padding. Example: 3725 gives 3725/3600 = 1 hour,
     * 3725%3600 = 125 and 125/60 = 2 minutes, 3725%60 = 5 seconds, so "1:2:5". A negative input
     * yields negative parts, and hours are not capped at 24.
     */
    public static String formatDuration(int time){
        int intTime = time;
        int hour,min,sec;
        hour = intTime/3600;
        min = intTime%3600/60;
        sec = intTime%60;
        // Each part is appended as a plain int, so single-digit values stay one character; callers
        // that need "01:02:05" style must pad it themselves.
        StringBuffer timer = new StringBuffer()
                .append(hour).append(":")
                .append(min).append(":")
                .append(sec);
        return timer.toString();
    }

    /**
     * Lint cannot check the format arguments against the string resources here, because the
     * arguments are built at runtime (NotifyKeyValues output, nicknames, durations), so the
     * format-match warning is suppressed for the whole method.
     */
    @SuppressLint("StringFormatMatches")
    public NotificationModel buildNotification(int eventCode, AppCompatTextView textViewTitle, AppCompatTextView textViewContent, NotificationModel model, LinearLayout layoutButtonContainer, BubbleLayout bubbleLayout, Intent intent){
        // An empty user info object, attached only in the group-message branch, so the receiving
        // activity still finds something under the user info extra key.
        UserInfoModel emptyUSerInfoModel = new UserInfoModel();
        // Collects the nickname column names for the call-title cases; it is created fresh on each
        // call, so entries never pile up between events.
        NotifyKeyModel notifyKeyModel = new NotifyKeyModel();
        // These three values are read through Optional so a null model or null fields become "".
        // Only the default branch tolerates a null model, because every other case calls methods
        // on model directly.
        String senderId = Optional.ofNullable(model).map(NotificationModel::getSenderId).orElse("");
        String senderNickName = Optional.ofNullable(model).map(NotificationModel::getSenderNickName).orElse("");
        String groupName = Optional.ofNullable(model).map(NotificationModel::getGroupName).orElse("");

        // The orange title color, orange rounded background and "check" text are applied only when
        // both views are given, and before the switch, so each case starts from this styling. The
        // call cases pass the same views to BubbleNotifier afterwards.
        if(textViewTitle != null && textViewContent != null) {
            textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
            textViewContent.setBackgroundResource(R.drawable.bg_orange_rounded);
            textViewContent.setText(R.string.familyChatRoom_textView_notificationCheck);
        }

        // Each case returns from inside its own block, so no case falls through into another; the
        // chat codes 1, 23, 24 and 25 deliberately share one block.
        switch (eventCode){
            case 2:{
                int resId = R.string.waCareFirebaseMessagingService_textView_audioCallingFromOther;
                // The "FromOther" string is the default and is swapped for the "FromMe" variant
                // when the event was not sent by someone else; every call case uses this same
                // pattern.
                if(!model.isFromOther()){
                    resId = R.string.waCareFirebaseMessagingService_textView_audioCallingFromMe;
                }
                // The receiver and sender nickname column names are handed to NotifyKeyValues
                // along with isFromOther and the model's title map; its result supplies the
                // arguments for the chosen format string.
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                // The nickname comes from the raw additional body args under "senderNickName", not
                // from model.getSenderNickName(); a value there that is not a String makes this
                // cast throw ClassCastException.
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                // The user info and the message fragment index let WaCareInitActivity open on the
                // message tab for this sender when the notification is tapped.
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setEventIconResource(R.drawable.notify_phone_on);
                model.setNotifyIntent(intent);
                model.setDirect(activityDirect);
                model.setIntentButtonContentResource(R.string.waCareFirebaseMessagingService_textView_missCallback);
                // The bubble listener is wired only when both the button container and the bubble
                // are non-null, so callers that build a notification without on-screen views skip
                // this step.
                if(layoutButtonContainer != null && bubbleLayout != null){

                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);

                    // This case and codes 16, 15, 9 and 8 take the room-close listener from
                    // ChatRoomNotifier, while codes 4, 11 and 12 take the room-open listener.
                    View.OnClickListener listener = notifier.createRoomCloseListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                return model;
            }
            case 4:{
                int resId = R.string.waCareFirebaseMessagingService_textView_videoCallingFromOther;
                if(!model.isFromOther()){
                    resId = R.string.waCareFirebaseMessagingService_textView_videoCallingFromMe;
                }
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setEventIconResource(R.drawable.notify_video_on);
                model.setNotifyIntent(intent);
                model.setDirect(activityDirect);
                model.setIntentButtonContentResource(R.string.waCareFirebaseMessagingService_textView_missCallback);
                if(layoutButtonContainer != null && bubbleLayout != null){

                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    // Same title, intent and extras as code 2, but with the video icon and the
                    // room-open listener.
                    View.OnClickListener listener = notifier.createRoomOpenListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                return model;
            }
            case 11:{
                int resId = R.string.chatroom_textView_itemCancelVideoFromOther;
                if(!model.isFromOther()){
                    resId = R.string.chatroom_textView_itemCancelVideoFromMe;
                }
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setNotifyIntent(intent);
                // A broadcast URL is set for this and the other broadcast-mode cases so the model
                // carries the target broadcast alongside the intent.
                model.setBroadcastUrl("webrtc.message");

                // BubbleNotifier returns the model used from here on; the direct mode, the
                // listener and the returned value all apply to that returned object, not
                // necessarily to the one passed in.
                model = BubbleNotifier.decorateVideoCall(model,context,textViewTitle,textViewContent);
                model.setDirect(broadcastDirect);
                if(layoutButtonContainer != null && bubbleLayout != null){
                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    View.OnClickListener listener = notifier.createRoomOpenListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(9);//移除push
                return model;
            }
            case 12:{
                int resId = R.string.chatroom_textView_itemRefuseVideoFromOther;
                if(!model.isFromOther()){
                    resId = R.string.chatroom_textView_itemRefuseVideoFromMe;
                }
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setNotifyIntent(intent);
                model.setBroadcastUrl("webrtc.message");

                // Unlike code 11, the listener is created before setDirect runs here, so the model
                // handed to createRoomOpenListener does not yet have its direct mode set at that
                // point.
                model = BubbleNotifier.decorateVideoCall(model,context,textViewTitle,textViewContent);
                if(layoutButtonContainer != null && bubbleLayout != null){
                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    View.OnClickListener listener = notifier.createRoomOpenListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                model.setDirect(broadcastDirect);
                return model;
            }
            case 13:{
                int resId = R.string.waCareFirebaseMessagingService_textView_rejectAudioCallFromOther;
                if(!model.isFromOther()){
                    resId = R.string.waCareFirebaseMessagingService_textView_rejectAudioCallFromMe;
                }
                // This reject case formats its string with the model's sender nickname ("" when
                // absent) instead of NotifyKeyValues output, and attaches no bubble listener.
                applyTitle(model, String.format(context.getString(resId), senderNickName));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setNotifyIntent(intent);
                model.setBroadcastUrl("webrtc.message");

                model = BubbleNotifier.decorateVideoCall(model,context,textViewTitle,textViewContent);
                model.setDirect(broadcastDirect);
                return model;
            }
            case 14:{
                int resId = R.string.waCareFirebaseMessagingService_textView_rejectAudioCallFromOther;
                if(!model.isFromOther()){
                    resId = R.string.waCareFirebaseMessagingService_textView_rejectAudioCallFromMe;
                }
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                // Same strings as code 13, but the title comes from NotifyKeyValues. The intent is
                // not given a target class here, so it keeps whatever component the caller set,
                // and the user info carries only a nickname, with no user id.
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserNickName(model.getSenderNickName());

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setNotifyIntent(intent);
                model.setBroadcastUrl("webrtc.message");

                model = BubbleNotifier.decorateVideoCall(model,context,textViewTitle,textViewContent);
                model.setDirect(broadcastDirect);
                return model;
            }
            case 16:{
                int resId = R.string.chatroom_textView_itemEndVideoFromOther;
                if(!model.isFromOther()){
                    resId = R.string.chatroom_textView_itemEndVideoFromMe;
                }
                // callTime is taken as a string, defaulting to "0" when the key is missing; the
                // fractional part is dropped by splitting on "." before parsing. Example: 125000.0
                // becomes "125000.0", then "125000", then 125000.0. A non-numeric value throws
                // NumberFormatException.
                double duration = Double.parseDouble((model.getTitleMap().containsKey("callTime") ? String.valueOf(model.getTitleMap().get("callTime")) : "0").split("\\.")[0]);
                // The cast binds before the division, so the double is truncated to int and then
                // integer-divided by 1000. Example: 125000 gives 125 seconds, formatted as
                // "0:2:5". getString with arguments formats the resource directly.
                String endContent = context.getString(resId, formatDuration((int) duration/1000));
                applyTitle(model, endContent);
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName(model.getSenderNickName());
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setEventIconResource(R.drawable.notify_video_on);
                model.setNotifyIntent(intent);
                model.setDirect(activityDirect);
                if(layoutButtonContainer != null && bubbleLayout != null){

                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    View.OnClickListener listener = notifier.createRoomCloseListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                return model;
            }
            case 15:{
                int resId = R.string.chatroom_textView_itemEndCallFromOther;
                if(!model.isFromOther()){
                    resId = R.string.chatroom_textView_itemEndCallFromMe;
                }
                // Here the callTime string is parsed whole, without the split used for code 16;
                // "125000.0" and "125000" both parse to 125000.0, and the later int cast and /1000
                // truncate the same way.
                double duration = Double.parseDouble(model.getTitleMap().containsKey("callTime") ? String.valueOf(model.getTitleMap().get("callTime")) : "0");
                String endContent = context.getString(resId, formatDuration((int) duration/1000));
                applyTitle(model, endContent);
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName(model.getSenderNickName());
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setEventIconResource(R.drawable.notify_phone_on);
                model.setNotifyIntent(intent);
                model.setDirect(activityDirect);
                if(layoutButtonContainer != null && bubbleLayout != null){

                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    View.OnClickListener listener = notifier.createRoomCloseListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                return model;
            }
            case 9:{
                int resId = R.string.chatroom_textView_itemRefuseCallFromOther;
                if(!model.isFromOther()){
                    resId = R.string.chatroom_textView_itemitemRefuseCallFromMe;
                }
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setNotifyIntent(intent);
                model.setBroadcastUrl("webrtc.message");

                // Codes 9 and 8 use the voice-call decoration, while codes 11 to 14 use the
                // video-call one; both return the model that the rest of the case works on.
                model = BubbleNotifier.decorateVoiceCall(model,context,textViewTitle,textViewContent);
                if(layoutButtonContainer != null && bubbleLayout != null){
                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    View.OnClickListener listener = notifier.createRoomCloseListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                model.setDirect(broadcastDirect);
                return model;
            }
            case 8:{
                int resId = R.string.chatroom_textView_itemCancelCallFromOther;
                if(!model.isFromOther()){
                    resId = R.string.chatroom_textView_itemCancelCallFromMe;
                }
                notifyKeyModel.getKeyListFromMe().add(waCareCore.getApiResponseColumn().getReceiverNickName());
                notifyKeyModel.getKeyListFromOther().add(waCareCore.getApiResponseColumn().getSenderNickName());
                applyTitle(model, String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(model.isFromOther(),model.getTitleMap(),notifyKeyModel)));
                intent.setClass(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                model.setNotifyIntent(intent);
                model.setBroadcastUrl("webrtc.message");

                model = BubbleNotifier.decorateVoiceCall(model,context,textViewTitle,textViewContent);
                if(layoutButtonContainer != null && bubbleLayout != null){

                    ChatRoomNotifier notifier = new ChatRoomNotifier(context,waCareCore);
                    View.OnClickListener listener = notifier.createRoomCloseListener(model, eventCode);
                    bubbleLayout.setOnClickListener(listener);
                }
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(9);//移除push
                model.setDirect(broadcastDirect);
                return model;
            }
            // Chat messages
            case 1:
            case 23:
            case 24:
            case 25:{
                // String.valueOf turns a missing "senderUserType" into the text "null", which
                // matches no case and reaches the default log branch, leaving the intent class and
                // the mute flag untouched.
                String senderUserType = String.valueOf(model.getContent().getAdditionalBodyArgs().get("senderUserType"));
                // Route to the expert or family chat room by the sender's type
                switch (senderUserType){
                    case "Broadcast_Pro":
                    case "Personal_Pro":{
                        Expert expertInfo = new Expert();
                        expertInfo.setConsultIdNotNull(model.getSenderId());
                        // While the app is in the background the tap opens WaCareInitActivity, and
                        // the expert chat room otherwise; the expert extra carries only the sender
                        // id as its consult id.
                        intent.setClass(context, model.isAppInBackground() ? WaCareInitActivity.class : ExpertChatRoomActivity.class);
                        intent.putExtra("expertInfo", expertInfo);
                        Expert expert = ExpertDataBase.getInstance(context.getApplicationContext()).expertDao().findById(model.getSenderId());
                        // An expert with no stored record counts as not muted, so notifications
                        // default to on.
                        model.setIsNotify(Optional.ofNullable(expert).map(Expert::isNotify).orElse(Boolean.TRUE));
                        break;
                    }
                    case "Personal_Family":
                    case "Broadcast_Family":{
                        // Same background rule as the expert branch, but targeting the family chat
                        // room.
                        intent.setClass(context, model.isAppInBackground() ? WaCareInitActivity.class : FamilyChatRoomActivity.class);
                        FamilyFriendDao friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).familyFriendDao();
                        // When the DAO or the friend record is missing, an empty FamilyFriend is
                        // used, whose flag is then read in the next step; a missing flag falls
                        // back to TRUE.
                        FamilyFriend familyFriend = Optional.ofNullable(friendDao)
                            .map(dao -> findFamilyFriend(senderId, dao))
                            .orElse(new FamilyFriend());
                        model.setIsNotify(Optional.ofNullable(familyFriend).map(FamilyFriend::getIsNotify).orElse(Boolean.TRUE));
                        break;
                    }
                    default:{
                        new CommonHelper().logMessage("MessageModuleEvent", "MESSAGE_NORMAL no match type:"+senderUserType, 4);
                    }
                }
                // For codes 23 to 25 both title and content come from the body args; a missing
                // "message" key makes toString throw NullPointerException. Code 1 sets only the
                // title, using the model's sender nickname.
                if(eventCode == 23 || eventCode == 24 || eventCode == 25){
                    model.setNotifyTitle(
                            context.getString(R.string.waCareFirebaseMessagingService_textView_message
                                    ,model.getContent().getAdditionalBodyArgs().get("senderNickName")));
                    model.setNotifyContent(model.getContent().getAdditionalBodyArgs().get("message").toString());
                }else{
                    applyTitle(model, context.getString(R.string.waCareFirebaseMessagingService_textView_message, senderNickName));
                }

                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(model.getSenderId());
                userInfoModel.setUserNickName((String)model.getContent().getAdditionalBodyArgs().get("senderNickName"));

                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                // The module name and the event code travel with the intent so the opened screen
                // can tell which kind of notification launched it.
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyModuleTag(), "message");
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                model.setNotifyIntent(intent);
                // CUR_CHAT_ROOM_ID in the "Notification" preferences holds the id of the chat room
                // open on screen, "" when none; toSafeString keeps the comparisons below working
                // on a String.
                SharedPreferences preferences = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
                String currentRoomId = CommonHelper.toSafeString(preferences.getString("CUR_CHAT_ROOM_ID", ""));
                // In the background the mute flag from the expert or friend lookup is kept as is,
                // and the open-room check is skipped.
                if(model.isAppInBackground()){
                    return model;
                }
                // In the foreground the stored mute flag is overwritten: the notification shows
                // unless the open room id equals the sender id or the current user's own uid.
                // Example: open room "u42" and sender "u42" give isDisableNotify true, so isNotify
                // becomes false.
                boolean isDisableNotify = currentRoomId.equals(model.getSenderId()) || currentRoomId.equals(new UserInfoDao(context.getApplicationContext()).getUserInfo().getUid());
                // The last argument of logMessage is a log level passed through unchanged to
                // CommonHelper.
                new CommonHelper().logMessage("MessageModuleEvent", "isDisableNotify:" + isDisableNotify, 2);
                model.setIsNotify(!isDisableNotify);
                return model;
            }
            case 6:{
                // Both the sender nickname and the group name come from the null-safe values read
                // at the top, so absent fields appear as "".
                applyTitle(model, context.getString(R.string.waCareFirebaseMessagingService_textView_groupMessageFromOther, senderNickName, groupName));
                if(model.isAppInBackground()){
                    intent.setClass(context, WaCareInitActivity.class);
                    // setFlags replaces any flags the caller put on the intent, and CLEAR_TOP is
                    // then added, so the background launch starts a new task for
                    // WaCareInitActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    intent.setClass(context, FamilyGroupChatRoomActivity.class);
                }
                // The group profile extra carries only the group id and name, which is what the
                // group chat room needs to open the right conversation.
                GroupListProfile profile = new GroupListProfile();
                profile.setFamilyGroupId(model.getGroupId());
                profile.setGroupName(model.getGroupName());
                intent.putExtra(waCareCore.getExtraTagModel().getGroupModelTag(), profile);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyModuleTag(), "message");
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), emptyUSerInfoModel);
                model.setNotifyIntent(intent);

                FamilyUtil familyUtil = new FamilyUtil(context);
                GroupListProfile familyGroupProfile = familyUtil.findGroupProfile(context.getApplicationContext(), model.getGroupId());
                // A stored group with a null flag counts as muted (false), the reverse of the chat
                // branch's default. When no profile is found, the model keeps whatever isNotify it
                // already had.
                if(familyGroupProfile != null)model.setIsNotify(CommonHelper.isNull(familyGroupProfile.isNotify()) ? false : familyGroupProfile.isNotify());

                // A muted group returns before the open-room check, so the preferences are read
                // only for groups that are allowed to notify.
                if(!model.getIsNotify()){
                    return model;
                }
                SharedPreferences preferencesGroup = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
                String currentRoomGroup = CommonHelper.toSafeString(preferencesGroup.getString("CUR_CHAT_ROOM_ID", ""));
                if(model.isAppInBackground()){
                    return model;
                }
                // In the foreground a group message is suppressed only while that same group's
                // room is open. Example: open room id "g7" and group id "g7" give isNotify false.
                model.setIsNotify(!currentRoomGroup.equals(model.getGroupId()));
                return model;
            }
            // Unknown event codes return the model untouched apart from the view styling done
            // before the switch; a null model is returned as null.
            default:{
                new StringBuilder().append("The event code ").append(eventCode).append(" dose not defined");
                return model;
            }
        }
    }

    /**
     * Looks up the friend row whose id is the sender id; it is kept as a static helper so the
     * Optional map step above can call it with the DAO.
     */
    private static FamilyFriend findFamilyFriend(String senderId, FamilyFriendDao familyFriendDao) {
        return familyFriendDao.findById(senderId);
    }

    /**
     * Writes the given text as the model's notification title only; neither view nor notification
     * content is changed here.
     */
    private void applyTitle(NotificationModel model, String textViewContent) {
        model.setNotifyTitle(textViewContent);
    }

}
