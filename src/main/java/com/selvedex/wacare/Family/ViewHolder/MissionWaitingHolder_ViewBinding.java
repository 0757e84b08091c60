/*
 * Binds the ten view fields of a MissionWaitingHolder, including the agree and disagree text
 * views, to views looked up by id in a row's root view, and clears them again. The constructor
 * uses ButterKnife's Utils.findRequiredViewAsType for each id and assigns the result directly to
 * the holder's fields. unbind nulls those fields and releases the holder. The expected order is
 * construction, then a single unbind, because a second unbind throws IllegalStateException.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class MissionWaitingHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, and so it doubles as the record of
     * whether bindings are live.
     */
    private MissionWaitingHolder holder;

    public MissionWaitingHolder_ViewBinding(MissionWaitingHolder holder, View view) {
        this.holder = holder;
        // The description string appears in the exception thrown when the id is missing from the
        // inflated layout, which turns a layout mismatch into an immediate failure naming the
        // field.
        holder.flMissionItemSpace0 = Utils.findRequiredViewAsType(view,
                R.id.fl_missionItemSpace0, "field 'flMissionItemSpace0'", FrameLayout.class);
        holder.civMissionItemFamilyPic = Utils.findRequiredViewAsType(view,
                R.id.civ_missionItemFamilyPic, "field 'civMissionItemFamilyPic'", CircleImageView.class);
        holder.tvMissionItemFriendName = Utils.findRequiredViewAsType(view,
                R.id.tv_missionItemFriendName, "field 'tvMissionItemFriendName'", AppCompatTextView.class);
        holder.flMissionItemSpace1 = Utils.findRequiredViewAsType(view,
                R.id.fl_missionItemSpace1, "field 'flMissionItemSpace1'", FrameLayout.class);
        holder.tvMissionItemTitle = Utils.findRequiredViewAsType(view,
                R.id.tv_missionItemTitle, "field 'tvMissionItemTitle'", AppCompatTextView.class);
        holder.tvMissionItemContent = Utils.findRequiredViewAsType(view,
                R.id.tv_missionItemContent, "field 'tvMissionItemContent'", AppCompatTextView.class);
        holder.flMissionItemSpace2 = Utils.findRequiredViewAsType(view,
                R.id.fl_missionItemSpace2, "field 'flMissionItemSpace2'", FrameLayout.class);
        holder.tvMissionItemDisagree = Utils.findRequiredViewAsType(view,
                R.id.tv_missionItemDisagree, "field 'tvMissionItemDisagree'", AppCompatTextView.class);
        holder.tvMissionItemAgree = Utils.findRequiredViewAsType(view,
                R.id.tv_missionItemAgree, "field 'tvMissionItemAgree'", AppCompatTextView.class);
        holder.flMissionItemSpace3 = Utils.findRequiredViewAsType(view,
                R.id.fl_missionItemSpace3, "field 'flMissionItemSpace3'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The field is nulled before the views are cleared, so the check above rejects any later
        // call.
        MissionWaitingHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Mirrors the ten assignments in the constructor, and the two lists must stay in step when
        // a field is added or removed.
        holder.flMissionItemSpace0 = null;
        holder.civMissionItemFamilyPic = null;
        holder.tvMissionItemFriendName = null;
        holder.flMissionItemSpace1 = null;
        holder.tvMissionItemTitle = null;
        holder.tvMissionItemContent = null;
        holder.flMissionItemSpace2 = null;
        holder.tvMissionItemDisagree = null;
        holder.tvMissionItemAgree = null;
        holder.flMissionItemSpace3 = null;
    }
}
