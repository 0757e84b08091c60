package app.family3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;
import app.display2.UserInfoDao;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's family record and the family groups, saved and read back through their DAOs. */
@RunWith(RobolectricTestRunner.class)
public class FamilyUtilTest {

    private static FamilyFriend friend(String id, String nickname, String pic) {
        FamilyFriend friend = new FamilyFriend();
        friend.setFamilyId(id);
        friend.setNickname(nickname);
        friend.setUserPicUri(pic);
        friend.setViewType(4);
        friend.setIsFriendShip(true);
        return friend;
    }

    @Test
    public void ownFamilyRecordIsInsertedThenUpdatedKeepingKeysAndOthersAreNotWritten() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("me01");
        new UserInfoDao(core).clear();
        new UserInfoDao(core).insert(user);
        FamilyUtil util = new FamilyUtil(core);
        FamilyFriendDao dao = FamilyFriendDataBase.getInstance(core).getFamilyFriendDao();
        dao.clear();

        util.saveFamilyFriend(core, friend("someoneElse", "Bob", "b.png"));
        assertNull(dao.findById("someoneElse"));

        FamilyFriend mine = friend("me01", "Ann", "a.png");
        mine.setFamilyPublicRsaKey("rsaPub");
        util.saveFamilyFriend(core, mine);
        util.saveFamilyFriend(core, friend("me01", "Annie", "a2.png"));

        assertEquals(1, dao.getCount());
        FamilyFriend stored = dao.findById("me01");
        assertEquals("Annie", stored.getNickname());
        assertEquals("a2.png", stored.getUserPicUri());
        assertEquals("rsaPub", stored.getFamilyPublicRsaKey());
        assertEquals(1, dao.queryAll().size());
    }

    @Test
    public void groupProfileIsMergedFieldByFieldOverTheStoredOne() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FamilyUtil util = new FamilyUtil(core);
        GroupListProfile first = new GroupListProfile();
        first.setFamilyGroupId("g7");
        first.setGroupName("Home");
        first.setGroupPublicRsaKey("pub");
        first.setGroupPrivateRsaKey("priv");
        util.updateGroupProfile(core, first);

        GroupListProfile change = new GroupListProfile();
        change.setFamilyGroupId("g7");
        change.setGroupName("Our home");
        change.setNotify(false);
        util.updateGroupProfile(core, change);

        GroupListProfile stored = util.findGroupProfile(core, "g7");
        assertEquals("Our home", stored.getGroupName());
        assertEquals("pub", stored.getGroupPublicRsaKey());
        assertEquals("priv", stored.getGroupPrivateRsaKey());
        assertFalse(stored.isNotify());
        // no id: nothing written, and an unknown group reads back as an empty profile
        util.updateGroupProfile(core, new GroupListProfile());
        assertEquals("", util.findGroupProfile(core, "nope").getFamilyGroupId());
    }
}
