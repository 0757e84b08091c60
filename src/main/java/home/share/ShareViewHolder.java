/*
 * Holds the views of one share list row and is used by both the friend and group adapters. The
 * constructor looks up the row layout, the invite and invited buttons, the name and the avatar by
 * id, then sizes the row to a fraction of the screen height. equals, hashCode and toString are
 * built from these five view references. A canEqual check keeps equality symmetric across
 * subclasses.
 */
package home.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class ShareViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row container whose height is set in the constructor.
     */
    public LinearLayout addFamilyFromLayout;
    public TextView inviteButton;   //邀請按鈕
    /**
     * Shown in place of inviteButton once the item is shared; the adapters keep exactly one of the
     * two visible.
     */
    public TextView hasInvitedButton;
    public TextView tvName; //名字
    public ImageView ivHead;

    public ShareViewHolder(View itemView) {
        super(itemView);
        this.addFamilyFromLayout = (LinearLayout) itemView.findViewById(R.id.addFamilyFromLayout);
        this.inviteButton = (TextView) itemView.findViewById(R.id.inviteButton);
        this.hasInvitedButton = (TextView) itemView.findViewById(R.id.hasInvitedButton);
        this.tvName = itemView.findViewById(R.id.tvName);
        this.ivHead = itemView.findViewById(R.id.ivHead);
        // Row height is 3/40 of the screen height, multiplied before dividing so integer division
        // loses less: a screenHeight of 1600 gives 4800 / 40 = 120.
        this.addFamilyFromLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
    }

    /**
     * Lets a subclass refuse equality with a plain ShareViewHolder, so a.equals(b) and b.equals(a)
     * agree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ShareViewHolder;
    }

    public LinearLayout getAddFamilyFromLayout() {
        return addFamilyFromLayout;
    }

    public TextView getHasInvitedButton() {
        return hasInvitedButton;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShareViewHolder)) return false;
        final ShareViewHolder other = (ShareViewHolder) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        final Object this$addFamilyFromLayout = this.getAddFamilyFromLayout();
        final Object other$addFamilyFromLayout = other.getAddFamilyFromLayout();
        if (this$addFamilyFromLayout == null ? other$addFamilyFromLayout != null : !this$addFamilyFromLayout.equals(other$addFamilyFromLayout))
            return false;
        final Object this$inviteButton = this.getInviteButton();
        final Object other$inviteButton = other.getInviteButton();
        if (this$inviteButton == null ? other$inviteButton != null : !this$inviteButton.equals(other$inviteButton))
            return false;
        final Object this$hasInviteButton = this.getHasInvitedButton();
        final Object other$hasInviteButton = other.getHasInvitedButton();
        if (this$hasInviteButton == null ? other$hasInviteButton != null : !this$hasInviteButton.equals(other$hasInviteButton))
            return false;
        final Object this$tvName = this.getTvName();
        final Object other$tvName = other.getTvName();
        if (this$tvName == null ? other$tvName != null : !this$tvName.equals(other$tvName))
            return false;
        final Object this$ivHead = this.getIvHead();
        final Object other$ivHead = other.getIvHead();
        if (this$ivHead == null ? other$ivHead != null : !this$ivHead.equals(other$ivHead))
            return false;
        return true;
    }

    public TextView getInviteButton() {
        return inviteButton;
    }

    public ImageView getIvHead() {
        return ivHead;
    }

    public TextView getTvName() {
        return tvName;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + its hash, with 43 standing for null; for example,
        // starting from h, a null first field gives h * 59 + 43.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $addFamilyFromLayout = this.getAddFamilyFromLayout();
        result = result * PRIME + ($addFamilyFromLayout == null ? 43 : $addFamilyFromLayout.hashCode());
        final Object $inviteButton = this.getInviteButton();
        result = result * PRIME + ($inviteButton == null ? 43 : $inviteButton.hashCode());
        final Object $hasInviteButton = this.getHasInvitedButton();
        result = result * PRIME + ($hasInviteButton == null ? 43 : $hasInviteButton.hashCode());
        final Object $tvName = this.getTvName();
        result = result * PRIME + ($tvName == null ? 43 : $tvName.hashCode());
        final Object $ivHead = this.getIvHead();
        result = result * PRIME + ($ivHead == null ? 43 : $ivHead.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HomeShareViewHolder(addFamilyFromLayout=" + this.getAddFamilyFromLayout() + ", inviteButton=" + this.getInviteButton() + ", hasInviteButton=" + this.getHasInvitedButton() + ", tvName=" + this.getTvName() + ", ivHead=" + this.getIvHead() + ")";
    }
}
