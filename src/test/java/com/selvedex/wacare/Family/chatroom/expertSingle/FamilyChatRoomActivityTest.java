package com.selvedex.wacare.Family.chatroom.expertSingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ChatMessageAdapter;
import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import app.display2.UserInfoDao;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.Security.HybridCipher;

import java.io.File;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** A family chat room, opened as the chat tab's row opens it: the friend's messages show and are kept; what the user types is sent and shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyChatRoomActivityTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    private static String b64(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** What the stand-in server holds as the last message from me to the friend. */
    private static String posted(WaCareCore core, String me, String friend) throws Exception {
        URL at = new URL(API.origin() + new URL(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi()
                + "Message/" + me + "/" + friend).getPath());
        try (java.io.InputStream in = at.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Waits until the room's list holds rows rows: the room's database work runs on background threads, as on a device. */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        for (int wait = 0; wait < 100 && list.getAdapter().getItemCount() < rows; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lays the list out on a phone-sized screen, so its adapter binds the rows that fit. */
    private static void layOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1500, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
    }

    /** Waits until a laid-out row of the list shows the text, and returns the views that show it. */
    private static java.util.ArrayList<android.view.View> waitForText(RecyclerView list, String text) throws InterruptedException {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        for (int wait = 0; wait < 100 && found.isEmpty(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            layOut(list);
            list.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        }
        return found;
    }

    /** Opens the room with the friend Amy, as the chat tab's row for her opens it, and waits until it shows rows rows. */
    private static FamilyChatRoomActivity openRoom(WaCareCore core, String amy, int rows) throws InterruptedException {
        UserInfoModel who = new UserInfoModel();
        who.setUserId(amy);
        who.setUserNickName("Amy");
        FamilyChatRoomActivity room = Robolectric.buildActivity(FamilyChatRoomActivity.class,
                new Intent(core, FamilyChatRoomActivity.class).putExtra(core.getExtraTagModel().getUserInfoTag(), who)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitForRows(room.findViewById(R.id.familyChatRoomRecyclerView), rows);
        return room;
    }

    @Test
    public void theFriendsTwoMessagesShowAndAreKeptWhatIsTypedIsSentAndABlankOneIsNot() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String me = core.getClientModel().getClientID();
        String myPublicRsa = new UserInfoDao(core).getUserInfo().getMyPublicRsaKey();

        // Amy is a friend with her own keys; the server writes what she sends into my copy of our room.
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256);
        KeyPair amyEcc = ec.generateKeyPair();
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        FamilyFriend amy = new FamilyFriend();
        amy.setFamilyId("amy-1");
        amy.setNickname("Amy");
        amy.setFamilyPublicEccKey(b64(amyEcc.getPublic().getEncoded()));
        amy.setFamilyPublicRsaKey(b64(rsa.generateKeyPair().getPublic().getEncoded()));
        FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().insert(amy);
        for (int i = 1; i <= 2; i++) {
            ChatMessageModel said = new ChatMessageModel();
            said.setSenderId("amy-1");
            said.setText("Hello " + i);
            said.setViewType(core.getMessageTypeModel().getVIEW_TYPE_TEXT());
            said.setSendDateTime("2026-01-0" + i + " 10:00:00");
            ChatMessageModel sealed = new ChatMessageModel();
            sealed.setEncryptModel(HybridCipher.encrypt(new Gson().toJson(said), myPublicRsa, b64(amyEcc.getPrivate().getEncoded())));
            Message message = new Message();
            message.setMsgType("OneToOneMessage");
            message.setSenderId("amy-1");
            message.setCreateTime(said.getSendDateTime());
            message.setContent(sealed);
            FirebaseDatabase.getInstance().getReference("WaCarePro/Chat/" + me + "/Data/amy-1/Messages/m" + i).setValue(message);
        }

        FamilyChatRoomActivity room = openRoom(core, "amy-1", 2);
        RecyclerView list = room.findViewById(R.id.familyChatRoomRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, ChatDataBase.getInstance(core).messageDao().countMessages("amy-1", "m1"));
        assertEquals("Hello 2", ChatDataBase.getInstance(core).messageDao().getLatestMessage("amy-1").getContent().getText());

        EditText input = room.findViewById(R.id.familyChatRoomMessage);
        input.setText("   ");
        room.findViewById(R.id.familyChatRoomSend).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String before = posted(core, me, "amy-1");
        assertFalse(before, before.contains("MyMessage"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Each message reaches the server sealed, the friend's copy and mine; the server puts mine in our room.
        for (String text : new String[]{"Hi Amy", "See you at six"}) {
            input.setText(text);
            room.findViewById(R.id.familyChatRoomSend).performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals("", input.getText().toString());
            String sent = posted(core, me, "amy-1");
            assertTrue(sent.contains("\"MyMessage\"") && !sent.equals(before));
            before = sent;
        }
        waitForRows(list, 4);
        // The room shows what the table keeps.
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (Message kept : ((ChatMessageAdapter) list.getAdapter()).getCurrentList()) shown.add(kept.getContent().getText());
        assertEquals(4, shown.size());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Hello 1", "Hello 2", "Hi Amy", "See you at six")));
        StartApp.save(room, new File("target/jobs/family-room.png"));
    }
    /** In an expert's room a blank message is refused; a typed one is sealed with the expert's key, posted, kept and shown. */
    @Test
    public void theExpertRoomSendsATypedMessageAndNotABlankOne() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String me = core.getClientModel().getClientID();
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256);
        SharedOrigin.store("/KunApi/Security/RSA/User/pro-1/Public", "[{\"userId\":\"pro-1\",\"publicRsa\":\""
                + b64(rsa.generateKeyPair().getPublic().getEncoded()) + "\",\"publicEcc\":\"" + b64(ec.generateKeyPair().getPublic().getEncoded()) + "\"}]");
        com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert pro = new com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert();
        pro.setConsultId("pro-1");
        pro.setConsultName("Dr. Lin");
        ExpertChatRoomActivity room = Robolectric.buildActivity(ExpertChatRoomActivity.class,
                new Intent(core, ExpertChatRoomActivity.class).putExtra("expertInfo", pro)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView list = room.findViewById(R.id.familyChatRoomRecyclerView);
        EditText input = room.findViewById(R.id.familyChatRoomMessage);
        input.setText("  ");
        room.findViewById(R.id.familyChatRoomSend).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String before = posted(core, me, "pro-1");
        assertFalse(before, before.contains("MyMessage"));
        for (String text : new String[]{"My knee hurts", "Since Monday"}) {
            input.setText(text);
            room.findViewById(R.id.familyChatRoomSend).performClick();
            // The send button takes a next tap only after the main looper's next turn (ButterKnife's debounce).
            ShadowLooper.idleMainLooper();
            for (int wait = 0; wait < 100 && posted(core, me, "pro-1").equals(before); wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            String sent = posted(core, me, "pro-1");
            assertTrue(sent, sent.contains("\"MyMessage\"") && !sent.equals(before));
            before = sent;
        }
        waitForRows(list, 2);
        // The room shows what the table keeps (its paged read of the room's rows).
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (Message kept : ((ChatMessageAdapter) list.getAdapter()).getCurrentList()) shown.add(kept.getContent().getText());
        assertTrue(shown.toString(), shown.size() == 2 && shown.containsAll(java.util.Arrays.asList("My knee hurts", "Since Monday")));
        assertTrue(shown.contains(ChatDataBase.getInstance(core).messageDao().getLatestMessage("pro-1").getContent().getText()));
        StartApp.save(room, new File("target/jobs/expert-room.png"));
    }

    /** The expert room's 預約諮詢 opens the appointment screen, whose date, time and length (each with its word) are picked
     *  in their dialogs (confirmed by 確定); the appointment made is handed back to the room. */
    @Test
    public void anAppointmentIsPickedAndHandedBackToTheExpertRoom() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert pro = new com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert();
        pro.setConsultId("pro-1");
        ExpertChatRoomActivity room = Robolectric.buildActivity(ExpertChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpertChatRoomActivity.class).putExtra("expertInfo", pro)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        room.findViewById(R.id.reservationLayout).performClick();
        android.app.Activity appointment = StartApp.open(org.robolectric.Shadows.shadowOf(room).getNextStartedActivity());
        for (int id : new int[]{R.id.settingDate, R.id.settingTime, R.id.settingHowLongTime}) {
            TextView field = appointment.findViewById(id);
            field.performClick();
            TextView ok = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.appointmentOk);
            assertTrue(field.getHint().length() > 0 && ok.getText().length() > 0);
            ok.performClick();
        }
        StartApp.save(appointment, new File("target/jobs/appointment.png"));
        appointment.findViewById(R.id.sendAppointment).performClick();
        String made = org.robolectric.Shadows.shadowOf(appointment).getResultIntent().getStringExtra("appintmentTx");
        assertTrue(made, made.contains(((TextView) appointment.findViewById(R.id.settingTime)).getText()));
    }

    /** Taps the entry of the room's function menu that is named name. */
    private static void tapFunction(android.app.Activity room, String name) {
        room.findViewById(R.id.iv_function_list).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView menu = room.findViewById(R.id.rv_function_dashboard);
        menu.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1000);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        menu.findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View entry = found.get(0);
        while (!entry.hasOnClickListeners()) entry = (android.view.View) entry.getParent();
        entry.performClick();
    }

    /** The room's settings rename the friend; a group room's members entry lists the group's members, and its care-note entry opens the group's notebook. */
    @Test
    public void roomSettingsRenameTheFriendAndAGroupListsItsMembers() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FamilyFriend amy = new FamilyFriend();
        amy.setFamilyId("amy-2");
        amy.setNickname("Amy");
        FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().insert(amy);
        FamilyChatRoomActivity room = openRoom(core, "amy-2", 0);
        tapFunction(room, core.getString(R.string.chatRoomFunction_textView_setting));
        android.app.Activity settings = Robolectric.buildActivity(com.selvedex.wacare.Family.FamilyChatRoomSetting.class,
                org.robolectric.Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditText name = settings.findViewById(R.id.etChatRoomName);
        assertEquals("Amy", name.getText().toString());
        name.setText("Aunt Amy");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StartApp.save(settings, new File("target/jobs/room-settings.png"));
        settings.findViewById(R.id.tvStore).performClick();
        for (int wait = 0; wait < 50 && !settings.isFinishing(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Aunt Amy", FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().findById("amy-2").getNickname());

        SharedOrigin.store("/KunApi/Personal/Group/Member/List/g-2", "[{\"userId\":\"amy-2\",\"familyStatus\":\"FRIEND\"},{\"userId\":\"bob-2\",\"familyStatus\":\"FRIEND\"}]");
        SharedOrigin.store("/KunApi/User/Info/Basic/List", "{\"userInfoList\":[{\"userId\":\"amy-2\",\"userNickName\":\"Aunt Amy\",\"userPicUri\":\"\"},"
                + "{\"userId\":\"bob-2\",\"userNickName\":\"Bob\",\"userPicUri\":\"\"}]}");
        com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile walkers = new com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile();
        walkers.setFamilyGroupId("g-2");
        walkers.setGroupName("Walkers");
        new app.family3.FamilyUtil(core).updateGroupProfile(core, walkers);
        android.app.Activity group = Robolectric.buildActivity(com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity.class,
                new Intent().putExtra(core.getExtraTagModel().getGroupModelTag(), walkers)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        tapFunction(group, core.getString(R.string.chatRoomFunction_textView_careNote));
        Intent notebook = org.robolectric.Shadows.shadowOf(group).getNextStartedActivity();
        assertEquals(com.selvedex.wacare.Family.FamilyMemoMain.class.getName(), notebook.getComponent().getClassName());
        assertEquals("g-2", notebook.getStringExtra("familyId"));
        tapFunction(group, core.getString(R.string.chatRoomFunction_textView_groupMember));
        android.app.Activity members = Robolectric.buildActivity(com.selvedex.wacare.Family.FamilyGroupChatRoomMember.class,
                org.robolectric.Shadows.shadowOf(group).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.mRecyclerView);
        java.util.ArrayList<android.view.View> bob = waitForText(list, "Bob");
        StartApp.save(members, new File("target/jobs/group-members.png"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, bob.size());
    }

    /** The friend's message that comes without a send time still shows its text. */
    @Test
    public void aFriendsMessageWithoutASendTimeShowsItsText() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ChatMessageModel said = new ChatMessageModel();
        said.setSenderId("amy-4");
        said.setText("Lunch at noon");
        said.setRoomMessageLocalKey("amy-4m1");
        said.setViewType(core.getMessageTypeModel().getVIEW_TYPE_TEXT());
        Message message = new Message();
        message.setChatRoomId("amy-4");
        message.setMessageKey("m1");
        message.setRoomMessageLocalKey("amy-4m1");
        message.setSenderId("amy-4");
        message.setViewHolderType(2);
        message.setCreateTime("2026-01-01T10:00:00");
        message.setContent(said);
        ChatDataBase.getInstance(core).messageDao().insertMessages(message);
        FamilyChatRoomActivity room = openRoom(core, "amy-4", 1);
        assertEquals(1, waitForText(room.findViewById(R.id.familyChatRoomRecyclerView), "Lunch at noon").size());
    }

    /** In a family room the menu on a message opens the copy screen, which lists that message's text to pick. */
    @Test
    public void aMessagesMenuOpensTheCopyScreenWithItsText() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ChatMessageModel said = new ChatMessageModel();
        said.setSenderId("amy-3");
        said.setText("Bring the umbrella");
        said.setSendDateTime("2026-01-01 10:00:00");
        said.setRoomMessageLocalKey("amy-3m1");
        said.setViewType(core.getMessageTypeModel().getVIEW_TYPE_TEXT());
        Message message = new Message();
        message.setChatRoomId("amy-3");
        message.setMessageKey("m1");
        message.setRoomMessageLocalKey("amy-3m1");
        message.setSenderId("amy-3");
        message.setViewHolderType(2);
        message.setCreateTime("2026-01-01 10:00:00");
        message.setContent(said);
        ChatDataBase.getInstance(core).messageDao().insertMessages(message);
        FamilyChatRoomActivity room = openRoom(core, "amy-3", 1);
        RecyclerView list = room.findViewById(R.id.familyChatRoomRecyclerView);
        for (int wait = 0; wait < 100 && (list.findViewById(R.id.iv_chatMessageMore) == null || !list.findViewById(R.id.iv_chatMessageMore).hasOnClickListeners()); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            layOut(list);
        }
        while (org.robolectric.Shadows.shadowOf(room).getNextStartedActivity() != null) ShadowLooper.idleMainLooper();
        list.findViewById(R.id.iv_chatMessageMore).performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity.class.getName(), opened.getComponent().getClassName());
        android.app.Activity copy = Robolectric.buildActivity(com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity.class,
                opened).setup().get();
        RecyclerView picked = copy.findViewById(R.id.familyChatRoomRecyclerView);
        java.util.ArrayList<android.view.View> text = waitForText(picked, "Bring the umbrella");
        StartApp.save(copy, new File("target/jobs/copy-message.png"));
        assertEquals(1, text.size());
        // Its cancel shows with its word and leaves the screen.
        android.widget.TextView cancel = copy.findViewById(R.id.tv_chatRoomCancel);
        assertTrue(cancel.isShown() && cancel.getHeight() > 0);
        assertEquals(copy.getString(R.string.careDailyDetail_textview_btnCancel), cancel.getText().toString());
        cancel.performClick();
        // ButterKnife takes the next tap only once the main looper has turned.
        ShadowLooper.idleMainLooper();
        assertTrue(copy.isFinishing());
    }
}
