/*
 * Binds six views of the blood pressure chart layout into fields of FamilyChartFriendBloodPressure
 * and clears them again. The constructor looks up each id in the given root view and casts it to
 * the field's type. unbind() then drops the stored target and sets every bound field back to null,
 * so the screen holds no view references afterwards. The two calls are meant to run once each, in
 * that order.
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

public class FamilyChartFriendBloodPressure_ViewBinding implements Unbinder {
  /**
   * Holds the screen whose fields were filled; it is null once unbind() has run, and the null
   * check in unbind() relies on that.
   */
  private FamilyChartFriendBloodPressure target;

  public FamilyChartFriendBloodPressure_ViewBinding(FamilyChartFriendBloodPressure target,
      View source) {
    this.target = target;

    // Each lookup is a required one: if the id is missing from source or the view has a different
    // type, ButterKnife throws and its message names the field from the quoted description.
    target.ivFriendBloodPressureBack = Utils.findRequiredViewAsType(source, R.id.iv_friendBloodPressure_Back, "field 'ivFriendBloodPressureBack'", ImageView.class);
    target.tvFriendBloodPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_friendBloodPressure_Title, "field 'tvFriendBloodPressureTitle'", TextView.class);
    target.spFriendBloodPressure = Utils.findRequiredViewAsType(source, R.id.sp_friendBloodPressure, "field 'spFriendBloodPressure'", Spinner.class);
    target.friendBloodPressureRecyclerView = Utils.findRequiredViewAsType(source, R.id.friendBloodPressureRecyclerView, "field 'friendBloodPressureRecyclerView'", RecyclerView.class);
    target.flToBuildData = Utils.findRequiredViewAsType(source, R.id.fl_toBuildData, "field 'flToBuildData'", FrameLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FamilyChartFriendBloodPressure target = this.target;
    // A second unbind() fails here instead of silently nulling fields on a screen that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so an exception while nulling them still leaves
    // this binding counted as unbound.
    this.target = null;

    target.ivFriendBloodPressureBack = null;
    target.tvFriendBloodPressureTitle = null;
    target.spFriendBloodPressure = null;
    target.friendBloodPressureRecyclerView = null;
    target.flToBuildData = null;
    target.pbLoading = null;
  }
}
