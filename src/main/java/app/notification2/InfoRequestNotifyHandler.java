/*
 * Builds notifications for health-info request (code 7) and GPS location request (code 2) events,
 * and can wire a chat bubble click for them. handleRequestEvent resolves sender and receiver
 * nicknames, taking message fields first and additional body args second. It then formats a
 * request string whose wording depends on direction and on whether the chat is a family group.
 * showRequestNotify and buildMessageIntent put that text in the title and attach an Intent aimed
 * at the main screen's message index. bindRequestClick then adds a FamilyNavigator listener when
 * chat views are present. Other codes return the message unchanged.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.util.HashMap;

import app.notification.FamilyNavigator;
import util.Optional;

import static app.notification3.NotificationBuilder.getMapString;

public class InfoRequestNotifyHandler {

    private Context context;
    private WaCareCore core;

    private String shareDataKey = "shareData";

    public InfoRequestNotifyHandler(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    public NotificationModel handleRequestEvent(int eventCode, NotificationModel message, LinearLayout linearLayout, TextView messageTextView, BubbleLayout bubbleLayout, boolean isFamilyGroup, Intent intent) {
        // Chat-room binding is possible only when both the layout and the bubble are non-null. The
        // message TextView is not part of this check.
        boolean isShowInChatroom = CommonHelper.isNotNull(linearLayout) && CommonHelper.isNotNull(bubbleLayout);

        String finalMessage;
        String senderId = message.getSenderId();
        String senderName;
        HashMap<String, Object> argMap;
        String receiverName;

        // Missing content or body args fall back to an empty map, so the nickname lookups below
        // need no null checks.
        argMap = Optional.ofNullable(message)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>())
        ;

        senderName = Optional.ofNullable(message).map(NotificationModel::getSenderNickName).orElse("");
        // A blank nickname on the message falls back to the value getMapString derives from the
        // senderNickName entry.
        if (CommonHelper.isBlank(senderName)) {
            senderName = getMapString(argMap, "senderNickName", null);
        }

        receiverName = Optional.ofNullable(message).map(NotificationModel::getReceiverNickName).orElse("");
        if (CommonHelper.isBlank(receiverName)) {
            receiverName = getMapString(argMap, "receiverNickName", null);
        }

        switch (eventCode) {
            // health info request
            case 7:
                // In a family group an incoming request formats with an empty name. In a
                // one-to-one chat it names the sender. An outgoing request names the receiver in
                // both cases.
                if (isFamilyGroup)
                    finalMessage = message.isFromOther() ? context.getString(R.string.chatroom_textView_itemRequireInfoFromOther, "") : context.getString(R.string.chatroom_textView_itemRequireInfoFromMe, receiverName);
                else
                    finalMessage = message.isFromOther() ? context.getString(R.string.chatroom_textView_itemRequireInfoFromOther, senderName) : context.getString(R.string.chatroom_textView_itemRequireInfoFromMe, receiverName);

                // The title is filled and the intent attached before the icon is set on the same
                // message.
                showRequestNotify(finalMessage, message, intent, senderId, eventCode);
                message.setEventIconResource(R.drawable.notify_health_info);
                break;

            // GPS location request
            case 2:
                if (isFamilyGroup)
                    finalMessage = message.isFromOther() ? context.getString(R.string.chatroom_textView_itemRequireGPSFromOther, "") : context.getString(R.string.chatroom_textView_itemRequireGPSFromMe, receiverName);
                else
                    finalMessage = message.isFromOther() ? context.getString(R.string.chatroom_textView_itemRequireGPSFromOther, senderName) : context.getString(R.string.chatroom_textView_itemRequireGPSFromMe, receiverName);

                showRequestNotify(finalMessage, message, intent, senderId, eventCode);
                message.setEventIconResource(R.drawable.notify_location);
                break;

            default :
                String errorMsg = "The event code " + eventCode + " dose not defined";
                // Unknown codes return before bindRequestClick, so no listener is installed for
                // them.
                return message;
        }

        bindRequestClick(message, linearLayout, bubbleLayout, eventCode, isShowInChatroom);

        return message;
    }

    /**
     * Content is cleared, so the whole request text appears in the title.
     */
    private void showRequestNotify(String notifyTitle, NotificationModel message, Intent intent, String senderId, int eventCode) {
        message.setNotifyTitle(notifyTitle);
        message.setNotifyContent("");
        buildMessageIntent(message, intent, senderId, eventCode);
    }

    private void buildMessageIntent(NotificationModel message, Intent intent, String senderId, int eventCode) {
        // In the background the init activity is started in a new task with CLEAR_TOP. In the
        // foreground the main activity is targeted.
        if (message.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else {
            intent.setClass(context, WaCareMainActivity.class);
        }

        UserInfoModel userInfoModel = new UserInfoModel();
        // The user info passed to the target screen describes the sender: id, nickname and
        // picture.
        userInfoModel.setUserId(senderId);
        userInfoModel.setUserNickName(message.getSenderNickName());
        userInfoModel.setUserPicUri(message.getSenderPicUri());

        // The fragment index is the main screen's message index supplied by the core.
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "message");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        message.setNotifyIntent(intent);
    }

    /**
     * Each request code gets its own FamilyNavigator listener. Both return early when there are no
     * chat views.
     */
    private void bindRequestClick(NotificationModel message, LinearLayout linearLayout, BubbleLayout bubbleLayout, int eventCode, boolean isShowInChatroom) {
        View.OnClickListener onClickListener;

        switch (eventCode) {
            // GPS location request
            case 2:
                if (!isShowInChatroom) {
                    return;
                }

                // A new navigator is created on every call, and the listener is set on the bubble,
                // not on the layout.
                onClickListener = new FamilyNavigator(context, core).createLocationListener(message);
                bubbleLayout.setOnClickListener(onClickListener);
                break;

            // health info request
            case 7:
                if (!isShowInChatroom)
                    return;

                onClickListener = new FamilyNavigator(context, core).createInfoListener(message);
                bubbleLayout.setOnClickListener(onClickListener);
                break;

            default :
                break;
        }
    }

}
