/*
 * Fills a NotificationModel for one of three event codes and returns that same model. Codes 4 and
 * 13 only mark it as a broadcast with a fixed action string and an empty intent. Code 8 writes an
 * end-of-call title with the duration, an intent opening WaCareInitActivity on the message tab for
 * the sender, an icon, and optionally a bubble click listener. Any other code returns the model
 * untouched.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import app.notification.ChatRoomNotifier;

import app.notification2.NotificationEventHandler;


import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;

import java.util.HashMap;

import util.Optional;

public class NotificationBuilder {
    private Context context;
    private WaCareCore waCareCore;

    public NotificationBuilder(Context context, WaCareCore waCareCore) {
        this.context = context;
        this.waCareCore = waCareCore;
    }

    /**
     * notifyModel must be non-null for all three handled codes; the two bubble arguments may be
     * null.
     */
    public NotificationModel buildNotification(int eventCode, NotificationModel notifyModel, LinearLayout clBubble, BubbleLayout bubbleLayout) {
        Intent intent = new Intent();
        UserInfoModel userInfoModel = new UserInfoModel();
        switch (eventCode) {
            case 4:
                notifyModel.setBroadcastUrl("consult.service");
                notifyModel.setDirect("Broadcast");
                intent = new Intent();
                notifyModel.setNotifyIntent(intent);
                break;
            case 8:
                // Missing content or additional args fall back to an empty map rather than
                // failing.
                HashMap<String, Object> additionalArgs = Optional.ofNullable(notifyModel).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>());

                int notificationContentId = notifyModel.isFromOther() ? R.string.chatroom_textView_itemEndCallFromOther : R.string.chatroom_textView_itemEndCallFromMe;
                // Fully qualified because that class shares this class's simple name.
                String callTime = app.notification3.NotificationBuilder.getMapString(additionalArgs, "callTime", null);
                // callTime is divided by 1000 after truncation: "65432.0" parses to 65432.0, casts
                // to 65432 and divides to 65; a blank value is replaced by "0", giving 0.
                String str_second = NotificationEventHandler.formatDuration(((int) (Double.parseDouble(CommonHelper.isNotBlank(callTime) ? callTime : "0")) / 1000));
                notifyModel.setNotifyTitle(String.format(context.getString(notificationContentId), str_second));
                notifyModel.setNotifyContent("");
                intent.setClass(context, WaCareInitActivity.class);
                userInfoModel.setUserId(notifyModel.getSenderId());
                userInfoModel.setUserNickName(notifyModel.getSenderNickName());
                // Extra keys and the tab index come from the core's tag and index models, so the
                // receiving activity must read them with the same keys.
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getMessageIndex());
                notifyModel.setEventIconResource(R.drawable.notify_phone_on);
                notifyModel.setNotifyIntent(intent);
                notifyModel.setDirect("DoNothing");
                // The listener is attached only when both bubble views exist.
                if (clBubble != null && bubbleLayout != null)
                    bubbleLayout.setOnClickListener(new ChatRoomNotifier(context, waCareCore).createRoomCloseListener(notifyModel, eventCode));
                break;
            case 13:
                notifyModel.setBroadcastUrl("consult.expert.detail");
                notifyModel.setDirect("Broadcast");
                intent = new Intent();
                notifyModel.setNotifyIntent(intent);
                break;
        }
        return notifyModel;
    }
}
