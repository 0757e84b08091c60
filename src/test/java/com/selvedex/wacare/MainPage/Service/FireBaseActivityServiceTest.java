package com.selvedex.wacare.MainPage.Service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Pushes as Firebase delivers them to the app's messaging service: each kind posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseActivityServiceTest {

    private static RemoteMessage push(String module, int eventCode, String sender, String args) {
        Bundle data = new Bundle();
        data.putString("notification", "{\"msgType\":\"sysNotice\",\"senderId\":\"" + sender + "\"}");
        data.putString("msgType", "sysNotice");
        data.putString("senderId", sender);
        data.putString("content", "{\"module\":\"" + module + "\",\"eventCode\":" + eventCode + ",\"messageId\":\"m-" + sender
                + "\",\"additionalBodyArgs\":" + args + "}");
        return new RemoteMessage(data);
    }

    /** The titles of the notifications posted once the service's background work has posted {@code count}. */
    private static List<String> titles(int count) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (int wait = 0; wait < 100 && titles.size() < count; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            titles.clear();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            }
        }
        return titles;
    }

    @Test
    public void aLikeAndAFamilyNotePostTheirNotificationsAndAPushWithoutOneIsDropped() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FireBaseActivityService service = Robolectric.buildService(FireBaseActivityService.class).create().get();

        service.onMessageReceived(new RemoteMessage(new Bundle()));
        service.onMessageReceived(push("tai", 1, "u2", "{\"senderNickName\":\"Amy\"}"));
        // A second push arrives once the first one has rung: its own notification and the shared slot 0.
        titles(2);
        service.onMessageReceived(push("note", 4, "u3", "{\"senderNickName\":\"Ben\",\"groupName\":\"Walkers\",\"groupIdV2\":\"g9\"}"));

        // Each push posts its notification, and the latest one also takes the shared slot 0.
        assertEquals(new TreeSet<>(Arrays.asList(core.getString(R.string.waCareFirebaseMessagingService_textView_bsGoodFromOther, "Amy"),
                core.getString(R.string.waCareFirebaseMessagingService_textView_notebookGroupFromOther, "Ben", "Walkers"))), new TreeSet<>(titles(3)));
    }

    @Test
    public void aPushNamesItsSenderToTheFamilyScreens() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FireBaseActivityService service = Robolectric.buildService(FireBaseActivityService.class).create().get();
        // The sender comes beside the notification, which names only its receiver.
        Bundle data = new Bundle();
        data.putString("notification", "{\"msgType\":\"sysNotice\",\"receiverId\":\"me-1\"}");
        data.putString("msgType", "sysNotice");
        data.putString("senderId", "u4");
        data.putString("content", "{\"module\":\"tai\",\"eventCode\":1,\"messageId\":\"m-u4\",\"additionalBodyArgs\":{\"senderNickName\":\"Dan\"}}");
        service.onMessageReceived(new RemoteMessage(data));
        // It rings (its own notification and the shared slot 0) and is broadcast.
        titles(2);

        Intent broadcast = null;
        for (int wait = 0; wait < 100 && broadcast == null; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Intent sent : shadowOf(core).getBroadcastIntents()) {
                if ("family.newfamily".equals(sent.getAction())) broadcast = sent;
            }
        }
        assertEquals("u4", broadcast.getStringExtra("senderId"));
    }
}
