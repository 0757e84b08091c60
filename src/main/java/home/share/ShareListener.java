/*
 * Callbacks for the share lists: the friend and group adapters report successful shares here, and
 * onFamilyIdSelected passes a chosen id.
 */
package home.share;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

public interface ShareListener {
    void onFriendShared(FamilyFriend friend);
    void onGroupShared(GroupListProfile group);
    void onFamilyIdSelected(String id);
}
