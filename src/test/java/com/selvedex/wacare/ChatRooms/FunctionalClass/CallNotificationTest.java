package com.selvedex.wacare.ChatRooms.FunctionalClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.MainPage.WaCareInitActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An incoming family call while the app is in the background: its notification shows the caller, accept opens that call, reject dismisses it. */
@RunWith(RobolectricTestRunner.class)
public class CallNotificationTest {

    private static NotificationModel call(String caller, String room) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("senderNickName", caller);
        args.put("senderPhotoUrl", "");
        ChatMessageModel content = new ChatMessageModel();
        content.setModule("message");
        content.setEventCode(2);
        content.setSenderId("id-" + caller);
        content.setRoomId(room);
        content.setOtherUser("rs-1");
        content.setAdditionalBodyArgs(args);
        NotificationModel model = new NotificationModel();
        model.setMsgType("sysNotice");
        model.setSenderId("id-" + caller);
        model.setContent(content);
        return model;
    }

    /** The call notification's view, as the status bar shows it. */
    private static View shown(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(9);
        assertNotNull("no call notification", notification);
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @Test
    public void acceptOpensTheCallThatRangAndRejectDismissesIt() throws Exception {
        // Signed in: the start keeps the call servers that a call is placed on.
        SharedOrigin.store("/KunApi/Call/RoomServer", "{\"data\":[{\"RoomServerId\":\"rs-1\",\"RoomServerName\":\"one\","
                + "\"RoomServerLocation\":\"" + API.origin() + "/room\"}]}");
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened
        }
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();

        new NotificationDispatcher(core, true).handleNotification(call("Amy", "room-1"));
        ShadowLooper.idleMainLooper();
        View view = shown(core);
        assertEquals("Amy", String.valueOf(((TextView) view.findViewById(R.id.title)).getText()));
        view.findViewById(R.id.LawAgreeAccept).performClick();
        Intent accept = shadowOf(core).getNextStartedActivity();
        assertEquals(CallAcceptNotificationActivity.class.getName(), accept.getComponent().getClassName());
        Robolectric.buildActivity(CallAcceptNotificationActivity.class, accept).create();
        Intent opened = shadowOf(core).getNextStartedActivity();
        Intent callService = opened != null ? opened : shadowOf(core).getNextStartedService();
        assertEquals("room-1", new Gson().fromJson(callService.getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel.class).getRoomId());
        NotificationManager manager = (NotificationManager) core.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(9));

        // A second caller, and one whose push names no room: no call to answer.
        new NotificationDispatcher(core, true).handleNotification(call("Ben", ""));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(manager).getNotification(9));
        new NotificationDispatcher(core, true).handleNotification(call("Ben", "room-2"));
        ShadowLooper.idleMainLooper();
        view = shown(core);
        assertEquals("Ben", String.valueOf(((TextView) view.findViewById(R.id.title)).getText()));
        view.findViewById(R.id.lawAgreeReject).performClick();
        Intent reject = shadowOf(core).getNextStartedActivity();
        assertEquals(CallRejectNotificationActivity.class.getName(), reject.getComponent().getClassName());
        assertEquals("room-2", new Gson().fromJson(reject.getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel.class).getRoomId());
        Robolectric.buildActivity(CallRejectNotificationActivity.class, reject).create();
        assertNull(shadowOf(manager).getNotification(9));
    }
}
