package app.notification2;

import android.content.Context;
import android.content.Intent;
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

import app.notification.AlbumClickFactory;
import app.notification3.NotificationBuilder;
import util.Optional;

/**
 * Album ("album" module) notices: the tap opens the family tab for the sender with the album id;
 * in a chat room the bubble opens the album itself.
 */
public class PersonalNoticeBinder {
    private final Context context;
    private final WaCareCore core;

    public PersonalNoticeBinder(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    public NotificationModel bindNotice(int eventCode, NotificationModel message, LinearLayout buttonLayout,
                                        BubbleLayout bubbleLayout, Intent intent) {
        HashMap<String, Object> argMap = Optional.ofNullable(message)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>());
        String senderName = CommonHelper.isNotBlank(message.getSenderNickName())
                ? message.getSenderNickName()
                : Optional.ofNullable(NotificationBuilder.getMapString(argMap, "senderNickName", null)).orElse("");

        message.setDirect("BroadcastAndShowNotify");
        message.setBroadcastUrl("family.newfamily");
        message.setNotifyTitle(context.getString(R.string.notice_textView_album, senderName));
        message.setNotifyContent("");

        if (message.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(context, WaCareMainActivity.class);
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(message.getSenderId());
        userInfoModel.setUserNickName(senderName);
        userInfoModel.setAlbumId(message.getAlbumId());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "album");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        message.setNotifyIntent(intent);

        if (buttonLayout != null && bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new AlbumClickFactory(context, core).createAlbumClickListener(message));
        }
        return message;
    }
}
