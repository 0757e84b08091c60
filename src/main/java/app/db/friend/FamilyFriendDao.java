/*
 * Declares the data access for FamilyFriend records: single, varargs and bulk inserts, three
 * Android paging DataSource.Factory queries plus one filtered by a name keyword, list queries by
 * group, offset, id list or all rows, a single lookup by id, per-field and whole-profile updates,
 * and deletes. The default methods at the end add no logic of their own. Each forwards to findById
 * or deleteById, so an implementation supplies only the abstract methods, and those aliases behave
 * exactly as the methods they call.
 */
package app.db.friend;

import androidx.paging.DataSource;

import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.List;
import androidx.paging.DataSource;

public interface FamilyFriendDao {

    void insertAll(List<FamilyFriend> list);

    DataSource.Factory<Integer, FamilyFriend> queryAllPaged();

    DataSource.Factory<Integer, FamilyFriend> queryPagedByName(String keyword);

    /**
     * isEmergency is passed as a String here, while the update methods take it as a boolean or
     * Boolean.
     */
    List<FamilyFriend> queryByGroup(String isEmergency);

    void deleteById(String  id);
    void clear();

    void insert(FamilyFriend... familyFriends);

    int getCount();

    DataSource.Factory<Integer, FamilyFriend> queryAllPagedFactory();

    List<FamilyFriend> queryRange(int offset);

    List<FamilyFriend> queryByIds(List<String> ids);

    FamilyFriend findById(String userId);

    DataSource.Factory<Integer, FamilyFriend> queryPaged();

    void updateStatus(String userId, boolean hasLogin);

    void updateContact(String userId, String email, String phone);

    void updateName(String userId, String name);

    void updateRelation(String userId, Integer isRelation);

    void updateFavorite(String userId, Boolean isFavorite);

    void updateDetails(String userId, String name, String nickname, String phone, String email);

    List<FamilyFriend> queryAll();

    void updateNickname(String id, String nickname);

    void updateProfile(String id, String name, boolean isEmergency, String nickname, String phone, String email, String imageName, int rank, boolean isFavorite);

    void updateEmergencyFlag(String id, boolean isEmergency);


    public void updateRank(String id, Integer rank, Boolean isEmergency);

    void updateKeys(String id, String privateRsaKey, String publicRsaKey, String publicEccKey, String privateEccKey);

    /** The friend with this user id; the names below are the ones the screens call it by. */
    default FamilyFriend getFriendById(String userId) {
        return findById(userId);
    }

    default FamilyFriend findByFamilyId(String userId) {
        return findById(userId);
    }

    default FamilyFriend getFriend(String userId) {
        return findById(userId);
    }

    default FamilyFriend getByUserId(String userId) {
        return findById(userId);
    }

    /**
     * Alias that forwards the id unchanged to deleteById.
     */
    default void deleteByFamilyId(String userId) {
        deleteById(userId);
    }
}
