package app.message.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDaoTest {

    private static Message message(String room, String key, String time, boolean read) {
        Message message = new Message();
        message.setChatRoomId(room);
        message.setMessageKey(key);
        message.setCreateTime(time);
        message.setIsRead(read);
        message.setRoomMessageLocalKey(room + "-" + key);
        return message;
    }

    @Test
    public void chatMessagesAreCachedPerRoomAndReadBackByTimeAndReadMark() {
        MessageDao dao = ChatDataBase.getInstance(RuntimeEnvironment.getApplication()).messageDao();
        dao.insertList(Arrays.asList(
                message("r1", "k2", "2024-03-05T10:00:00", true),
                message("r1", "k1", "2024-03-05T09:00:00", true),
                message("r1", "k3", "2024-03-05T11:00:00", false)));
        dao.insertMessages(message("r2", "k9", "2024-03-06T09:00:00", true));

        assertEquals("k1", dao.getFirstMessage("r1").getMessageKey());
        assertEquals("k3", dao.getLatestMessage("r1").getMessageKey());
        assertEquals("k2", dao.getLastReadMessage("r1").getMessageKey());
        assertEquals(1, dao.countMessages("r1", "k2"));
        assertEquals(0, dao.countMessages("r2", "k2"));

        dao.deleteByLocalKey("r1-k3");
        assertEquals("k2", dao.getLatestMessage("r1").getMessageKey());
        dao.deleteAll();
        assertNull(dao.getLatestMessage("r2"));
    }
}
