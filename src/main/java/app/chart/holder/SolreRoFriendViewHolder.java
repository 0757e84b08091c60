/*
 * Binds one selectable friend row: a checkbox, the friend's name, a round picture and the row
 * layout, each looked up by id once at construction. The constructor fixes the row's height from
 * the screen height read through DeviceDao.loadDevice(), so rows share one exact height on a given
 * device. equals, hashCode and toString cover the four views in the order row, checkbox, name,
 * picture, after the base holder's own equality and hash.
 */
package app.chart.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import app.display2.DeviceDao;

public class SolreRoFriendViewHolder extends RecyclerView.ViewHolder {
    private CircleImageView familyPic;
    private LinearLayout groupThisItem;
    private final CheckBox cbFamilyAddFriendAddGroup;
    private TextView friendName;

    /**
     * group_this_item must exist and already carry layout params, since its params are written
     * below; a 1600-pixel screen gives 1600 * 3 / 40 = 120, set as an exact height rather than the
     * minimum the chat room rows use.
     */
    public SolreRoFriendViewHolder(View view, DeviceDao deviceDao) {
        super(view);
        cbFamilyAddFriendAddGroup = (CheckBox) view.findViewById(R.id.cb_FamilyAddFriendAddGroupAdapter);
        groupThisItem = (LinearLayout) view.findViewById(R.id.group_this_item);
        friendName = (TextView) view.findViewById(R.id.friendName);
        familyPic = (CircleImageView) view.findViewById(R.id.family_pic);

        // Row height is 3/40 of the screen height.
        groupThisItem.getLayoutParams().height = deviceDao.loadDevice().getScreenHeight() * 3 / 40;
    }

    /**
     * equals calls this on the other object, so a subclass overriding it can refuse to equal a
     * plain SolreRoFriendViewHolder.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SolreRoFriendViewHolder;
    }

    public CircleImageView getFamilyPic() {
        return this.familyPic;
    }

    /**
     * Each view is compared with its own equals, so two holders match only when their views are
     * the same objects or their classes report them equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SolreRoFriendViewHolder)) {
            return false;
        }
        SolreRoFriendViewHolder solreRoFriendViewHolder = (SolreRoFriendViewHolder) obj;
        if (!solreRoFriendViewHolder.canEqual(this)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LinearLayout groupThisItem = getGroupThisItem();
        LinearLayout otherGroupThisItem = solreRoFriendViewHolder.getGroupThisItem();
        if (groupThisItem == null ? otherGroupThisItem != null : !groupThisItem.equals(otherGroupThisItem)) {
            return false;
        }
        CheckBox cbFamilyAddFriendAddGroup = getCbFamilyAddFriendAddGroup();
        CheckBox otherCbFamilyAddFriendAddGroup = solreRoFriendViewHolder.getCbFamilyAddFriendAddGroup();
        if (cbFamilyAddFriendAddGroup == null ? otherCbFamilyAddFriendAddGroup != null : !cbFamilyAddFriendAddGroup.equals(otherCbFamilyAddFriendAddGroup)) {
            return false;
        }
        TextView friendName = getFriendName();
        TextView otherFriendName = solreRoFriendViewHolder.getFriendName();
        if (friendName == null ? otherFriendName != null : !friendName.equals(otherFriendName)) {
            return false;
        }
        CircleImageView familyPic = getFamilyPic();
        CircleImageView otherFamilyPic = solreRoFriendViewHolder.getFamilyPic();
        if (familyPic == null) {
            if (otherFamilyPic != null) {
                return false;
            }
        } else if (!familyPic.equals(otherFamilyPic)) {
            return false;
        }
        return true;
    }

    public TextView getFriendName() {
        return this.friendName;
    }

    public CheckBox getCbFamilyAddFriendAddGroup() {
        return this.cbFamilyAddFriendAddGroup;
    }

    public LinearLayout getGroupThisItem() {
        return this.groupThisItem;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        LinearLayout groupThisItem = getGroupThisItem();
        // The order row, checkbox, name, picture mirrors equals, so holders that compare equal
        // also hash equal; a null view adds 43 in place of its hash.
        int hashCode2 = (hashCode * 59) + (groupThisItem == null ? 43 : groupThisItem.hashCode());
        CheckBox cbFamilyAddFriendAddGroup = getCbFamilyAddFriendAddGroup();
        int hashCode3 = (hashCode2 * 59) + (cbFamilyAddFriendAddGroup == null ? 43 : cbFamilyAddFriendAddGroup.hashCode());
        TextView friendName = getFriendName();
        int hashCode4 = (hashCode3 * 59) + (friendName == null ? 43 : friendName.hashCode());
        CircleImageView familyPic = getFamilyPic();
        return (hashCode4 * 59) + (familyPic != null ? familyPic.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "SolreRoFriendViewHolder(group_this_item=" + getGroupThisItem() + ", cbFamilyAddFriendAddGroup=" + getCbFamilyAddFriendAddGroup() + ", friendName=" + getFriendName() + ", family_pic=" + getFamilyPic() + ")";
    }
}
