package com.selvedex.wacare.Family.chatroom.familyGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
import app.family3.FamilyUtil;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.Security.HybridCipher;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

/** A family group's chat room, opened as the chat tab's row opens it: members' messages show and are kept; what the user types is sent with the group's keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyGroupChatRoomActivityTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    private static String b64(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    private static KeyPair pair(String algorithm, int size) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(size);
        return generator.generateKeyPair();
    }

    /** What the stand-in server holds as the last message from me to the group. */
    private static String posted(WaCareCore core, String group) throws Exception {
        URL at = new URL(API.origin() + new URL(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi()
                + "Message/" + core.getClientModel().getClientID() + "/" + group).getPath());
        try (InputStream in = at.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void membersMessagesShowAndAreKeptWhatIsTypedIsSentAndABlankOneIsNot() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String me = core.getClientModel().getClientID();

        KeyPair rsa = pair("RSA", 2048), ecc = pair("EC", 256);
        GroupListProfile walkers = new GroupListProfile();
        walkers.setFamilyGroupId("g-1");
        walkers.setGroupName("Walkers");
        walkers.setGroupPublicRsaKey(b64(rsa.getPublic().getEncoded()));
        walkers.setGroupPrivateRsaKey(b64(rsa.getPrivate().getEncoded()));
        walkers.setGroupPublicEccKey(b64(ecc.getPublic().getEncoded()));
        walkers.setGroupPrivateEccKey(b64(ecc.getPrivate().getEncoded()));
        new FamilyUtil(core).updateGroupProfile(core, walkers);
        // Two members' messages, sealed with the group's keys, in my copy of the group's room.
        for (int i = 1; i <= 2; i++) {
            ChatMessageModel said = new ChatMessageModel();
            said.setSenderId("member-" + i);
            said.setName("Member " + i);
            said.setText("Walk at " + (6 + i));
            said.setViewType(core.getMessageTypeModel().getVIEW_TYPE_TEXT());
            said.setSendDateTime("2026-01-0" + i + " 10:00:00");
            ChatMessageModel sealed = new ChatMessageModel();
            sealed.setEncryptModel(HybridCipher.encrypt(new Gson().toJson(said), walkers.getGroupPublicRsaKey(), walkers.getGroupPrivateEccKey()));
            Message message = new Message();
            message.setMsgType("GroupMessage");
            message.setSenderId("member-" + i);
            message.setCreateTime(said.getSendDateTime());
            message.setContent(sealed);
            FirebaseDatabase.getInstance().getReference("WaCarePro/Chat/" + me + "/Data/g-1/Messages/m" + i).setValue(message);
        }

        // As the chat tab's row for the group opens the room.
        Intent open = new Intent(core, FamilyGroupChatRoomActivity.class).putExtra(core.getExtraTagModel().getGroupModelTag(), walkers);
        FamilyGroupChatRoomActivity room = Robolectric.buildActivity(FamilyGroupChatRoomActivity.class, open).setup().get();
        RecyclerView list = room.findViewById(R.id.familyChatRoomRecyclerView);
        // The room's database work runs on background threads, as on a device.
        for (int wait = 0; wait < 100 && list.getAdapter().getItemCount() < 2; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Walk at 8", ChatDataBase.getInstance(core).messageDao().getLatestMessage("g-1").getContent().getText());

        EditText input = room.findViewById(R.id.familyChatRoomMessage);
        input.setText(" ");
        room.findViewById(R.id.familyChatRoomSend).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String before = posted(core, "g-1");
        assertFalse(before, before.contains("MyMessage"));
        for (String text : new String[]{"I'll come", "Bring water"}) {
            input.setText(text);
            room.findViewById(R.id.familyChatRoomSend).performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            String sent = posted(core, "g-1");
            assertTrue(sent.contains("\"MyMessage\"") && !sent.equals(before));
            before = sent;
        }
        for (int wait = 0; wait < 100 && list.getAdapter().getItemCount() < 4; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The room shows what the table keeps; my own messages take the sender's row type.
        java.util.List<String> mine = new java.util.ArrayList<>();
        for (Message kept : ((adapter.ChatMessageAdapter) list.getAdapter()).getCurrentList())
            if (kept.getViewHolderType() == 1) mine.add(kept.getContent().getText());
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(mine.toString(), mine.size() == 2 && mine.containsAll(java.util.Arrays.asList("I'll come", "Bring water")));
        StartApp.save(room, new File("target/jobs/group-room.png"));
    }
}
