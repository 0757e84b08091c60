package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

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

import app.family3.BubbleNotifier;
import app.notification.MissionNavigator;
import app.notification3.NotificationBuilder;
import util.Optional;

/**
 * Task ("task" module) notices. The tap opens the main activity, which picks the mission list from
 * the event code and isFromOther; in a chat room the bubble opens the same list directly.
 */
public class GroupNoticeBinder {
    private final Context context;
    private final WaCareCore core;

    public GroupNoticeBinder(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    public NotificationModel bindNotice(int eventCode, AppCompatTextView titleView, AppCompatTextView contentView,
                                        NotificationModel message, LinearLayout buttonLayout, BubbleLayout bubbleLayout,
                                        Intent intent) {
        HashMap<String, Object> argMap = Optional.ofNullable(message)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>());
        String senderName = CommonHelper.isNotBlank(message.getSenderNickName())
                ? message.getSenderNickName()
                : Optional.ofNullable(NotificationBuilder.getMapString(argMap, "senderNickName", null)).orElse("");

        message.setDirect("BroadcastAndShowNotify");
        message.setBroadcastUrl("family.newfamily");
        message.setNotifyTitle(context.getString(R.string.notice_textView_task, senderName));
        message.setNotifyContent("");

        if (message.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(context, WaCareMainActivity.class);
        }
        // The main activity reads the user id as the list owner (sender list) or the assignment id
        // (receiver list), the same ids MissionNavigator uses.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(message.isFromOther() ? message.getSenderId() : message.getReceiverId());
        userInfoModel.setUserNickName(senderName);
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getIsFromOtherTag(), message.isFromOther());
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "task");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        message.setNotifyIntent(intent);

        if (bubbleLayout != null) {
            MissionNavigator navigator = new MissionNavigator(context, core);
            // Same mapping as the main activity: code 1 swaps the lists.
            bubbleLayout.setOnClickListener(eventCode == 1
                    ? navigator.createOpenReverseListener(message)
                    : navigator.createOpenFromOtherListener(message));
        }
        return BubbleNotifier.show(message, context, titleView, contentView);
    }
}
