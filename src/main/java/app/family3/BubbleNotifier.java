package app.family3;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.R;

/**
 * Shows a notification's title and content in a chat-room bubble. The views are null when the
 * notification is built for the system tray; the model is then returned as it came.
 */
public class BubbleNotifier {

    public static NotificationModel show(NotificationModel model, Context context,
                                         AppCompatTextView title, AppCompatTextView content) {
        if (title != null) {
            title.setText(model.getNotifyTitle());
        }
        if (content != null) {
            String text = model.getNotifyContent();
            content.setText(text);
            content.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return model;
    }

    /** A video-call event: the video icon, then the bubble text. */
    public static NotificationModel decorateVideoCall(NotificationModel model, Context context,
                                                      AppCompatTextView title, AppCompatTextView content) {
        model.setEventIconResource(R.drawable.notify_video_on);
        return show(model, context, title, content);
    }

    /** A voice-call event: the phone icon, then the bubble text. */
    public static NotificationModel decorateVoiceCall(NotificationModel model, Context context,
                                                      AppCompatTextView title, AppCompatTextView content) {
        model.setEventIconResource(R.drawable.notify_phone_on);
        return show(model, context, title, content);
    }
}
