package app.chat.repository;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.google.firebase.database.FirebaseDatabase;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import chatroom.dao.ChatRoomDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat tab's room lists: family rooms and consult rooms apart, newest first, and the unread list. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRepositoryTest {

    private static final String FAMILY_A = "a0000000000000000000000000000001";
    private static final String FAMILY_B = "b0000000000000000000000000000002";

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

    private static ChatRoom room(String userId, String createTime, boolean read) {
        ChatRoom room = new ChatRoom();
        room.setUserId(userId);
        room.setCreateTime(createTime);
        room.setIsRead(read);
        return room;
    }

    private static List<String> ids(LiveData<PagedList<ChatRoom>> live) {
        List<PagedList<ChatRoom>> seen = new ArrayList<>();
        live.observeForever(seen::add);
        List<String> ids = new ArrayList<>();
        for (ChatRoom room : seen.get(seen.size() - 1)) {
            ids.add(room.getUserId());
        }
        return ids;
    }

    @Test
    public void roomsAreListedByKindNewestFirstAndReadOnesLeaveTheUnreadList() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ChatDataBase db = ChatDataBase.getInstance(core);
        ChatRoomDao dao = db.getChatRoomDao();
        dao.deleteAll();
        dao.insertAll(room(FAMILY_A, "2023-01-01 10:00", false), room("consult7", "2023-01-03 10:00", false),
                room(FAMILY_B, "2023-01-02 10:00", false));
        ChatRoomRepository repository = new ChatRoomRepository(dao, db.getMessageDao(),
                FamilyFriendDataBase.getInstance(core).getFamilyFriendDao(),
                ExpertDataBase.getInstance(core).getExpertCategoryDao(),
                FamilyGroupDataBase.Companion.getInstance(core).getFamilyGroupDao(),
                FirebaseDatabase.getInstance().getReference());

        assertEquals(List.of(FAMILY_B, FAMILY_A), ids(repository.getChatRoomsByType("me", "friend")));
        assertEquals(List.of("consult7"), ids(repository.getChatRoomsByType("me", "consult")));
        assertEquals(List.of("consult7", FAMILY_B, FAMILY_A), ids(repository.getChatRoomsByType("me", "")));

        dao.updateIsRead(FAMILY_B, true);
        // a new message in a room replaces the stored row and marks it unread again
        dao.insertAll(room(FAMILY_A, "2023-01-04 10:00", false));
        List<String> unread = ids(repository.getChatRooms("me"));
        assertEquals(java.util.Set.of(FAMILY_A, "consult7"), new java.util.HashSet<>(unread));
        assertEquals(FAMILY_A, ids(repository.getChatRoomsByType("me", "all")).get(0));
    }
}
