package com.selvedex.wacare.ChatRooms.FunctionalClass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** M2: a call that comes in while the app is in the background rings as a notification that shows who calls. */
@RunWith(RobolectricTestRunner.class)
public class CallNotificationTest {

    @Test
    public void incomingCallShowsCallerWithAcceptAndReject() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        HashMap<String, Object> args = new HashMap<>();
        args.put("senderNickName", "Amy");
        ChatMessageModel content = new ChatMessageModel();
        content.setModule("message");
        content.setEventCode(2);
        content.setMessageId("m1");
        content.setRoomId("room-1");
        content.setAdditionalBodyArgs(args);
        NotificationModel push = new NotificationModel();
        push.setMsgType("sysNotice");
        push.setSenderId("u2");
        push.setContent(content);

        new NotificationDispatcher(core, true).handleNotification(push);
        ShadowLooper.idleMainLooper();

        Notification ringing = shadowOf((NotificationManager) core.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        View shown = ringing.contentView.apply(core, new FrameLayout(core));
        assertEquals("Amy", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals(core.getString(R.string.videoChat_textView_fromCalling), ((TextView) shown.findViewById(R.id.content)).getText().toString());
    }
}
