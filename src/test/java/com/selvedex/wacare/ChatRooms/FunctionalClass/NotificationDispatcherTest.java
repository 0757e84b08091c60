package com.selvedex.wacare.ChatRooms.FunctionalClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;

import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An incoming push, as FireBaseActivityService hands it over, routed by module to its notifier and posted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDispatcherTest {

    private static NotificationModel push(String module, int eventCode, HashMap<String, Object> args) {
        ChatMessageModel content = new ChatMessageModel();
        content.setModule(module);
        content.setEventCode(eventCode);
        content.setMessageId("m1");
        content.setAdditionalBodyArgs(args);
        NotificationModel model = new NotificationModel();
        model.setMsgType("sysNotice");
        model.setSenderId("u2");
        model.setContent(content);
        return model;
    }

    @Test
    public void healthEventFromFamilyPostsTitledNotificationOpeningHomeTab() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        HashMap<String, Object> args = new HashMap<>();
        args.put("senderNickName", "Amy");

        // foreground: the dispatcher's flag is the "in background" value the service samples
        new NotificationDispatcher(core, false).handleNotification(push("tai", 1, args));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) core.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertTrue(posted.size() >= 1);
        Notification notification = posted.get(0);
        assertEquals(core.getString(com.selvedex.wacare.R.string.waCareFirebaseMessagingService_textView_bsGoodFromOther, "Amy"),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WaCareMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(core.getMainFragmentIndexModel().getHomeIndex(),
                opened.getIntExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), -1));
        assertEquals(1, opened.getIntExtra(core.getExtraTagModel().getNotifyEventCodeTag(), -1));

        // the same event is broadcast to the family screens
        List<Intent> broadcasts = shadowOf(core).getBroadcastIntents();
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals("family.newfamily", broadcast.getAction());
        assertEquals("u2", broadcast.getStringExtra("senderId"));
        assertEquals("tai", broadcast.getStringExtra("module"));
    }

    @Test
    public void badExamResultWithoutExamIdIsStillPostedOpeningHomeTab() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        HashMap<String, Object> args = new HashMap<>();
        args.put("senderNickName", "Amy");

        new NotificationDispatcher(core, false).handleNotification(push("tai", 29, args));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) core.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertTrue(posted.size() >= 1);
        Notification notification = posted.get(0);
        assertEquals(core.getString(com.selvedex.wacare.R.string.waCareFirebaseMessagingService_textView_examBadFromOther, "", "Amy"),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(core.getMainFragmentIndexModel().getHomeIndex(),
                shadowOf(notification.contentIntent).getSavedIntent().getIntExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), -1));
    }

    @Test
    public void groupNoteIsPostedUnlessTheGroupIsMutedButAlwaysBroadcast() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        GroupListProfile muted = new GroupListProfile();
        muted.setFamilyGroupId("g1");
        muted.setGroupName("Walkers");
        muted.setNotify(false);
        new FamilyUtil(core).updateGroupProfile(core, muted);
        NotificationManager manager = (NotificationManager) core.getSystemService(Context.NOTIFICATION_SERVICE);

        HashMap<String, Object> args = new HashMap<>();
        args.put("senderNickName", "Amy");
        args.put("groupName", "Walkers");
        args.put("groupIdV2", "g1");
        new NotificationDispatcher(core, false).handleNotification(push("note", 4, args));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        List<Intent> broadcasts = shadowOf(core).getBroadcastIntents();
        assertEquals("note", broadcasts.get(broadcasts.size() - 1).getStringExtra("module"));

        args.put("groupIdV2", "g2");
        new NotificationDispatcher(core, false).handleNotification(push("note", 4, args));
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(core.getString(com.selvedex.wacare.R.string.waCareFirebaseMessagingService_textView_notebookGroupFromOther, "Amy", "Walkers"),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(core.getMainFragmentIndexModel().getMessageIndex(),
                shadowOf(notification.contentIntent).getSavedIntent().getIntExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), -1));
    }

    @Test
    public void friendRequestIsKeptAsAnInvitationAndShownOnlyWhenTheAppIsInTheBackground() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FamilyFriendDao friends = FamilyFriendDataBase.getInstance(core).getFamilyFriendDao();
        friends.clear();
        NotificationManager manager = (NotificationManager) core.getSystemService(Context.NOTIFICATION_SERVICE);
        HashMap<String, Object> args = new HashMap<>();
        args.put("senderNickName", "Carol");

        new NotificationDispatcher(core, false).handleNotification(push("family", 2, args));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        List<Intent> broadcasts = shadowOf(core).getBroadcastIntents();
        assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("eventCode", -1));

        new NotificationDispatcher(core, true).handleNotification(push("family", 2, args));
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(core.getString(com.selvedex.wacare.R.string.waCareFirebaseMessagingService_textView_friendRequireFromOther, "Carol"),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WaCareInitActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(core.getMainFragmentIndexModel().getFamilyIndex(),
                opened.getIntExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), -1));

        FamilyFriend invited = friends.findById("u2");
        assertEquals("Carol", invited.getNickname());
        assertEquals(3, invited.getViewType());
        assertEquals(1, friends.getCount());
    }
}
