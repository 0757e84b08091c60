/*
 * Binds the eleven view fields of a MissionBeginnerHolder to views looked up by id inside a row's
 * root view, and later clears them. The constructor resolves each id with ButterKnife's
 * Utils.findRequiredViewAsType and writes the result straight into the holder's package-visible
 * fields. unbind nulls the same fields and drops the holder reference. The expected order is
 * constructor first, then unbind at most once, since a second unbind throws IllegalStateException.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class MissionBeginnerHolder_ViewBinding implements Unbinder {
    /**
     * Acts as the bound flag as well as the target: non-null from construction until the first
     * unbind, null afterwards.
     */
    private MissionBeginnerHolder holder;

    public MissionBeginnerHolder_ViewBinding(MissionBeginnerHolder holder, View view) {
        this.holder = holder;
        // The quoted description names the field in the exception that findRequiredViewAsType
        // raises when the id is absent from the layout, so a layout change that drops an id fails
        // here at bind time.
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
        holder.tvVideo = Utils.findRequiredViewAsType(view,
                R.id.tv_video, "field 'tvVideo'", AppCompatTextView.class);
        holder.tvMissionItemPickUp = Utils.findRequiredViewAsType(view,
                R.id.tv_missionItemPickUp, "field 'tvMissionItemPickUp'", AppCompatTextView.class);
        holder.flMissionItemSpace3 = Utils.findRequiredViewAsType(view,
                R.id.fl_missionItemSpace3, "field 'flMissionItemSpace3'", FrameLayout.class);
        holder.llMissionBeginnerMain = Utils.findRequiredViewAsType(view,
                R.id.ll_missionBeginnerMain, "field 'llMissionBeginnerMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local, checking it and nulling the field before clearing means a repeated
        // unbind fails immediately instead of silently clearing an already cleared holder.
        MissionBeginnerHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // The list matches the constructor's assignments one for one, so a field added there must
        // also be nulled here.
        holder.flMissionItemSpace0 = null;
        holder.civMissionItemFamilyPic = null;
        holder.tvMissionItemFriendName = null;
        holder.flMissionItemSpace1 = null;
        holder.tvMissionItemTitle = null;
        holder.tvMissionItemContent = null;
        holder.flMissionItemSpace2 = null;
        holder.tvVideo = null;
        holder.tvMissionItemPickUp = null;
        holder.flMissionItemSpace3 = null;
        holder.llMissionBeginnerMain = null;
    }
}
