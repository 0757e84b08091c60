/*
 * Converts notebook events into notifications: a new notebook (1), a comment (2), a group comment
 * (3) and a new group notebook (4). handleNotebookEvent resolves sender and group names with
 * fallbacks to the additional body args and marks the message for broadcast. It formats the title
 * text, and showNotify and buildNotifyIntent then set the title, an empty content, the note icon
 * and a launch Intent. When chat views are supplied, bindNotebookClick afterwards replaces the
 * title with a bubble label and attaches a MemoNavigator click listener. That makes the call order
 * matter for the final title.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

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

import app.notification.MemoNavigator;
import util.Optional;

import static app.notification3.NotificationBuilder.getMapString;

/*
NotebookNotifyHandler:
處理 notebook 相關通知建立與點擊導向細節。
*/
public class NotebookNotifyHandler {

    private Context context;
    private WaCareCore core;

    public NotebookNotifyHandler(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    //根據事件碼將對應的訊息設定推播資訊
    public NotificationModel handleNotebookEvent(int eventCode, NotificationModel message, LinearLayout linearLayout, BubbleLayout bubbleLayout, Intent intent) {
        String senderName;
        String groupName;
        HashMap<String, Object> argMap;

        // Missing content or body args fall back to an empty map.
        argMap = Optional.ofNullable(message)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>())
        ;

        // message must be non-null here, since its getters are called directly. A blank nickname
        // falls back to the senderNickName entry.
        senderName = CommonHelper.isNotBlank(message.getSenderNickName())
                ? message.getSenderNickName()
                : getMapString(argMap, "senderNickName", null);

        // A blank group name falls back to getMapString on the args map with groupName and
        // groupId.
        groupName = CommonHelper.isNotBlank(message.getGroupName())
                ? message.getGroupName()
                : getMapString(argMap, "groupName", "groupId");

        // The direct and broadcast target are set before the switch, so unknown codes keep them
        // too.
        message.setDirect("BroadcastAndShowNotify");
        message.setBroadcastUrl("family.newfamily");

        switch (eventCode) {
            // new notebook
            case 1:
                // Codes 1 and 2 format only the sender name. Codes 3 and 4 also insert the group
                // name.
                String content1Text = context.getString(R.string.waCareFirebaseMessagingService_textView_notebookFromOther, senderName);
                showNotify(content1Text, message, intent, eventCode);
                // Codes 1 and 4 are new notebooks (isComment false), while 2 and 3 are comments.
                bindNotebookClick(message, linearLayout, false, bubbleLayout);
                break;

            // new notebook comment
            case 2:
                String content2Text = context.getString(R.string.waCareFirebaseMessagingService_textView_notebookCommentFromOther, senderName);
                showNotify(content2Text, message, intent, eventCode);
                bindNotebookClick(message, linearLayout, true, bubbleLayout);
                break;

            // new notebook comment in a group
            case 3:
                String content3Text = context.getString(R.string.waCareFirebaseMessagingService_textView_notebookCommentGroupFromOther, senderName, groupName);
                showNotify(content3Text, message, intent, eventCode);
                bindNotebookClick(message, linearLayout, true, bubbleLayout);
                break;

            // new notebook in a group
            case 4:
                String content4Text = context.getString(R.string.waCareFirebaseMessagingService_textView_notebookGroupFromOther, senderName, groupName);
                showNotify(content4Text, message, intent, eventCode);
                bindNotebookClick(message, linearLayout, false, bubbleLayout);
                break;

            default :
                String errorMsg = "The event code " + eventCode + " dose not defined";
                // Unknown codes still return the message, with broadcast fields set but no title,
                // icon or intent.
                break;
        }

        return message;
    }

    private void showNotify(String notifyTitle, NotificationModel message, Intent intent, int eventCode) {
        message.setNotifyTitle(notifyTitle);
        message.setNotifyContent("");
        buildNotifyIntent(message, intent, eventCode);
    }

    /**
     * Only user info and fragment index extras are added, with no module or event-code extras. A
     * null sender nickname becomes an empty string.
     */
    private void buildNotifyIntent(NotificationModel message, Intent intent, int eventCode) {
        if (message.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else {
            intent.setClass(context, WaCareMainActivity.class);
        }

        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(message.getSenderId());
        userInfoModel.setUserNickName(Optional.ofNullable(message.getSenderNickName()).orElse(""));

        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());

        // The icon is set here, so every matched code gets the note icon.
        message.setEventIconResource(R.drawable.notify_note);
        message.setNotifyIntent(intent);
    }

    private void bindNotebookClick(NotificationModel message, LinearLayout linearLayout, boolean isComment, BubbleLayout bubbleLayout) {
        View.OnClickListener onClickListener;
        String buttonText;

        // Without both chat views the title keeps the notification text built by showNotify.
        if (linearLayout == null || bubbleLayout == null) {
            return;
        }

        if (isComment) {
            if (message.isFromOther())
                buttonText = context.getString(R.string.chatroom_textView_itemReplyNotebookGroupFromOther);
            else
                buttonText = context.getString(R.string.chatroom_textView_itemReplyNotebookGroupFromMe);
        }
        else {
            if (message.isFromOther())
                buttonText = context.getString(R.string.chatroom_textView_itemBuildNotebookGroupFromOther);
            else
                buttonText = context.getString(R.string.chatroom_textView_itemBuildNotebookGroupFromMe);
        }

        // Overwrites the title set by showNotify, so messages shown in a chat carry the bubble
        // label instead of the notification text.
        message.setNotifyTitle(buttonText);

        // A new MemoNavigator is created per call, and its listener goes on the bubble.
        onClickListener = new MemoNavigator(this.context, core).createMemoListener(message);
        bubbleLayout.setOnClickListener(onClickListener);
    }

}
