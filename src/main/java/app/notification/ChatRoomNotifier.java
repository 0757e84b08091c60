/*
 * Creates click listeners that each broadcast a "message.room" intent through the stored context,
 * with eventCode 100 from the open listener and 200 from the close listener.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;

public class ChatRoomNotifier {

    private final Context context;
    private final WaCareCore core;

    public ChatRoomNotifier(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    private void sendRoomOpenEvent(View view) {
        final Intent intent = new Intent("message.room");
        // Receivers registered for "message.room" tell open from close only by this code, so the
        // two methods must keep 100 and 200 distinct.
        intent.putExtra("eventCode", 100);
        context.sendBroadcast(intent);
    }

    private void sendRoomCloseEvent(View view) {
        final Intent intent = new Intent("message.room");
        intent.putExtra("eventCode", 200);
        context.sendBroadcast(intent);
    }

    public View.OnClickListener createRoomOpenListener(NotificationModel notification, int position) {
        return view -> {
            sendRoomOpenEvent(view);
        };
    }

    public View.OnClickListener createRoomCloseListener(NotificationModel notification, int position) {
        return view -> {
            sendRoomCloseEvent(view);
        };
    }
}
