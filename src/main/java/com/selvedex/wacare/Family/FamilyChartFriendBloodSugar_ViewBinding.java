/*
 * Looks up six views by id under a given root view and stores them into the matching fields of a
 * FamilyChartFriendBloodSugar, then clears those fields again in unbind. The constructor does the
 * binding, and unbind may be called only once after it.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartFriendBloodSugar_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private FamilyChartFriendBloodSugar target;

  public FamilyChartFriendBloodSugar_ViewBinding(FamilyChartFriendBloodSugar target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the quoted field when the id is
    // absent under source, so each of these ids must exist in the layout.
    target.ivFriendBloodSugarBack = Utils.findRequiredViewAsType(source, R.id.iv_friendBloodSugar_Back, "field 'ivFriendBloodSugarBack'", ImageView.class);
    target.tvFriendBloodSugarTitle = Utils.findRequiredViewAsType(source, R.id.tv_friendBloodSugar_Title, "field 'tvFriendBloodSugarTitle'", TextView.class);
    target.spFriendBloodSugar = Utils.findRequiredViewAsType(source, R.id.sp_friendBloodSugar, "field 'spFriendBloodSugar'", Spinner.class);
    target.friendBloodSugarRecyclerView = Utils.findRequiredViewAsType(source, R.id.friendBloodSugarRecyclerView, "field 'friendBloodSugarRecyclerView'", RecyclerView.class);
    target.flToBuildData = Utils.findRequiredViewAsType(source, R.id.fl_toBuildData, "field 'flToBuildData'", FrameLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FamilyChartFriendBloodSugar target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the target no longer holds views of its old layout.
    target.ivFriendBloodSugarBack = null;
    target.tvFriendBloodSugarTitle = null;
    target.spFriendBloodSugar = null;
    target.friendBloodSugarRecyclerView = null;
    target.flToBuildData = null;
    target.pbLoading = null;
  }
}
