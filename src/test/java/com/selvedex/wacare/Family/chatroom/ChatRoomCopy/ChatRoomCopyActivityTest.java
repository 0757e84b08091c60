package com.selvedex.wacare.Family.chatroom.ChatRoomCopy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import app.message.dao.MessageDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The chat-room copy screen gets its view model from the app's injector and lists the room's stored messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomCopyActivityTest {

    @Before
    public void runArchTasksInline() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
    }

    @After
    public void restore() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void theScreenListsTheFriendsStoredMessages() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        MessageDao dao = ChatDataBase.getInstance(core).getMessageDao();
        dao.deleteAll();
        Message message = new Message();
        message.setChatRoomId("friend-1");
        message.setRoomMessageLocalKey("a");
        message.setMessageKey("ka");
        message.setCreateTime("1700000000100");
        ChatMessageModel content = new ChatMessageModel();
        content.setText("hello");
        message.setContent(content);
        dao.insertMessages(message);
        UserInfoModel friend = new UserInfoModel();
        friend.setUserId("friend-1");

        ChatRoomCopyActivity screen = Robolectric.buildActivity(ChatRoomCopyActivity.class,
                new Intent(core, ChatRoomCopyActivity.class).putExtra("userInfoExtra", friend)).create().start().resume().get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, screen.familyChatRoomRecyclerView.getAdapter().getItemCount());
    }
}
