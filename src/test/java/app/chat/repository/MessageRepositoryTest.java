package app.chat.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.google.firebase.database.FirebaseDatabase;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.message.dao.MessageDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Chat messages stored in the local room database and listed, newest first, for one room. */
@RunWith(RobolectricTestRunner.class)
public class MessageRepositoryTest {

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

    private static Message message(String room, String localKey, String createTime, String text) {
        Message message = new Message();
        message.setChatRoomId(room);
        message.setRoomMessageLocalKey(localKey);
        message.setMessageKey("k" + localKey);
        message.setCreateTime(createTime);
        ChatMessageModel content = new ChatMessageModel();
        content.setText(text);
        message.setContent(content);
        return message;
    }

    @Test
    public void storedMessagesAreListedNewestFirstPerRoomAndReplacedByLocalKey() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ChatDataBase db = ChatDataBase.getInstance(core);
        MessageDao dao = db.getMessageDao();
        dao.deleteAll();
        dao.insertMessages(message("r1", "a", "1700000000100", "first"),
                message("r1", "c", "1700000000300", "third"),
                message("r2", "x", "1700000000400", "other room"));
        List<Message> more = new ArrayList<>();
        more.add(message("r1", "b", "1700000000200", "second"));
        more.add(message("r1", "a", "1700000000100", "first, edited"));
        dao.insertList(more);

        MessageRepository repository = new MessageRepository(core, dao, db.getChatRoomDao(),
                FamilyFriendDataBase.getInstance(core).getFamilyFriendDao(),
                ExpertDataBase.getInstance(core).getExpertCategoryDao(),
                FirebaseDatabase.getInstance().getReference());
        LiveData<PagedList<Message>> live = repository.getMessageLiveData("r1", "u1");
        List<PagedList<Message>> seen = new ArrayList<>();
        live.observeForever(seen::add);
        ShadowLooper.idleMainLooper();

        PagedList<Message> list = seen.get(seen.size() - 1);
        assertEquals(3, list.size());
        assertEquals("third", list.get(0).getContent().getText());
        assertEquals("second", list.get(1).getContent().getText());
        assertEquals("first, edited", list.get(2).getContent().getText());
        assertEquals("kc", dao.getLatestMessage("r1").getMessageKey());
        assertEquals("ka", dao.getFirstMessage("r1").getMessageKey());
        // the room's list is built once and handed out again
        assertSame(live, repository.getMessageLiveData("r1", "u2"));
    }
}
