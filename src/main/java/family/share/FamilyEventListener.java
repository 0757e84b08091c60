/*
 * Callbacks for family events, each delivering one non-null model: a broadcast rule or an album
 * photo.
 */
package family.share;

import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.BroadcastRuleModel;

import org.jetbrains.annotations.NotNull;

public interface FamilyEventListener {
    void onBroadcastRule(@NotNull BroadcastRuleModel broadcastRuleModel);
    void onAlbumPhoto(@NotNull AlbumPhotoModel albumPhotoModel);
}
