package listener;

import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

/**
 * Told which family member was picked in a list, and at which position.
 */
public interface FamilySelectionListener {
    void onFamilySelected(int position, FamilyFriend familyFriend);
}
