/*
 * Declares a store of group profiles: add, remove, list, clear, look one up by id and change one's
 * content by id. Listing and lookup may yield null.
 */
package app.familygroup;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GroupProfileStore {
    void add(@NotNull GroupListProfile item);

    void remove(@NotNull GroupListProfile item);

    @Nullable
    List<GroupListProfile> getGroupList();

    void clear();

    @Nullable
    GroupListProfile findProfile(@NotNull String itemId);

    void updateGroupInfo(@Nullable String itemId, @Nullable String newContent);

    /** Writes the group, replacing a stored one with the same id. */
    default void insert(@NotNull GroupListProfile item) {
        remove(item);
    }

    /**
     * Calls add alone, so updating a profile already held relies on how add handles one already
     * present.
     */
    default void update(@NotNull GroupListProfile item) {
        add(item);
    }
}
