/*
 * Fills and clears the view fields of a MissionAcceptHolder. ButterKnife.bind in that holder's
 * constructor finds this class by name and runs its constructor. The constructor looks up thirteen
 * views in the row layout by id and assigns each to the matching field, and unbind reverses this
 * by setting the same fields to null. The holder's resizing code relies on every field being set
 * here, so these lookups and the holder's @BindView fields correspond one to one.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class MissionAcceptHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private MissionAcceptHolder target;

  public MissionAcceptHolder_ViewBinding(MissionAcceptHolder target, View source) {
    this.target = target;

    // Each lookup throws if a view is missing or has another class, so a layout lacking any of
    // these ids fails at bind time instead of later with a null field.
    target.flMissionItemSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_missionItemSpace0, "field 'flMissionItemSpace0'", FrameLayout.class);
    target.civMissionItemFamilyPic = Utils.findRequiredViewAsType(source, R.id.civ_missionItemFamilyPic, "field 'civMissionItemFamilyPic'", CircleImageView.class);
    target.tvMissionItemFriendName = Utils.findRequiredViewAsType(source, R.id.tv_missionItemFriendName, "field 'tvMissionItemFriendName'", AppCompatTextView.class);
    target.flMissionItemSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_missionItemSpace1, "field 'flMissionItemSpace1'", FrameLayout.class);
    target.tvMissionItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_missionItemTitle, "field 'tvMissionItemTitle'", AppCompatTextView.class);
    target.tvMissionItemContent = Utils.findRequiredViewAsType(source, R.id.tv_missionItemContent, "field 'tvMissionItemContent'", AppCompatTextView.class);
    target.flMissionItemSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_missionItemSpace2, "field 'flMissionItemSpace2'", FrameLayout.class);
    // The class argument must be the view's class or a superclass of it, or the cast inside the
    // lookup fails.
    target.decoHistoryProgress = Utils.findRequiredViewAsType(source, R.id.deco_history_progress, "field 'decoHistoryProgress'", DecoView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", AppCompatTextView.class);
    target.cbMissionItemCheck = Utils.findRequiredViewAsType(source, R.id.cb_missionItemCheck, "field 'cbMissionItemCheck'", AppCompatCheckBox.class);
    target.flMissionItemSpace3 = Utils.findRequiredViewAsType(source, R.id.fl_missionItemSpace3, "field 'flMissionItemSpace3'", FrameLayout.class);
    target.llMissionItem = Utils.findRequiredViewAsType(source, R.id.ll_missionItem, "field 'llMissionItem'", LinearLayout.class);
    target.flMissionAcceptDeco = Utils.findRequiredViewAsType(source, R.id.fl_missionAcceptDeco, "field 'flMissionAcceptDeco'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    MissionAcceptHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be garbage collected even if the holder
    // outlives them.
    target.flMissionItemSpace0 = null;
    target.civMissionItemFamilyPic = null;
    target.tvMissionItemFriendName = null;
    target.flMissionItemSpace1 = null;
    target.tvMissionItemTitle = null;
    target.tvMissionItemContent = null;
    target.flMissionItemSpace2 = null;
    target.decoHistoryProgress = null;
    target.tvPercentage = null;
    target.cbMissionItemCheck = null;
    target.flMissionItemSpace3 = null;
    target.llMissionItem = null;
    target.flMissionAcceptDeco = null;
  }
}
