package app.family.friend;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching the family list: only confirmed family friends, matched anywhere in the nickname, in name order. */
@RunWith(RobolectricTestRunner.class)
public class FriendListRepositoryTest {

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

    private static FamilyFriend friend(String id, String nickname, int viewType, boolean friendShip) {
        FamilyFriend friend = new FamilyFriend();
        friend.setFamilyId(id);
        friend.setNickname(nickname);
        friend.setViewType(viewType);
        friend.setIsFriendShip(friendShip);
        return friend;
    }

    private static List<String> names(LiveData<PagedList<FamilyFriend>> live) {
        List<PagedList<FamilyFriend>> seen = new ArrayList<>();
        live.observeForever(seen::add);
        List<String> names = new ArrayList<>();
        for (FamilyFriend friend : seen.get(seen.size() - 1)) {
            names.add(friend.getNickname());
        }
        return names;
    }

    @Test
    public void searchListsMatchingFamilyFriendsByName() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FamilyFriendDao dao = FamilyFriendDataBase.getInstance(core).getFamilyFriendDao();
        dao.clear();
        dao.insert(friend("u1", "Dan", 4, true), friend("u2", "Ann", 4, true), friend("u3", "Bob", 4, true),
                friend("u4", "Anna", 4, false), friend("u5", "Hannah", 3, true));
        FriendListRepository repository = new FriendListRepository(dao, core);

        assertEquals(List.of("Ann", "Dan"), names(repository.searchFriends("an")));
        assertEquals(List.of("Ann", "Bob", "Dan"), names(repository.searchFriends(" ")));
    }
}
