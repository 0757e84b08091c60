package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.util.HashMap;

import app.notification3.NotificationBuilder;
import util.Optional;

/**
 * Account ("user") notices, sent by the app itself: the title and text come from the message's
 * body args (the app name and the message text when missing); the tap opens the app.
 */
public class UserNotifier {
    private final Context context;
    private final WaCareCore core;

    public UserNotifier(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    public NotificationModel buildNotification(int eventCode, NotificationModel message, LinearLayout buttonLayout,
                                               BubbleLayout bubbleLayout) {
        HashMap<String, Object> argMap = Optional.ofNullable(message.getContent())
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>());
        String text = Optional.ofNullable(message.getContent()).map(ChatMessageModel::getText).orElse("");

        message.setDirect("BroadcastAndShowNotify");
        message.setNotifyTitle(Optional.ofNullable(NotificationBuilder.getMapString(argMap, "title", null)).orElse(context.getString(R.string.app_name)));
        message.setNotifyContent(Optional.ofNullable(NotificationBuilder.getMapString(argMap, "body", null)).orElse(text));

        Intent intent = new Intent(context, message.isAppInBackground() ? WaCareInitActivity.class : WaCareMainActivity.class);
        if (message.isAppInBackground()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "user");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        message.setNotifyIntent(intent);
        return message;
    }
}
