/*
 * ButterKnife view binding for the location activity. The constructor looks up each required view
 * in the inflated layout by id and assigns it to the matching activity field. unbind sets the
 * fields back to null, and the binding can be cleared only once.
 */
package com.selvedex.wacare.Family.Location;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

import org.osmdroid.views.MapView;

public class FamilyFriendLocation_ViewBinding implements Unbinder {
  private FamilyFriendLocation target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from the layout or has a different
   * view type, so the layout must contain all ten views. The quoted field names appear only in
   * that error message.
   */
  public FamilyFriendLocation_ViewBinding(FamilyFriendLocation target, View source) {
    this.target = target;

    target.familyLocationMapBack = Utils.findRequiredViewAsType(source, R.id.familyLocationMapBack, "field 'familyLocationMapBack'", AppCompatImageView.class);
    target.addFamilyTitle = Utils.findRequiredViewAsType(source, R.id.addFamilyTitle, "field 'addFamilyTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.flLockpremission = Utils.findRequiredViewAsType(source, R.id.fl_lockpremission, "field 'flLockpremission'", FrameLayout.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'tvRequest'", TextView.class);
    target.vsShare = Utils.findRequiredViewAsType(source, R.id.vs_share, "field 'vsShare'", ViewSwitcher.class);
    target.llNoShare = Utils.findRequiredViewAsType(source, R.id.ll_noShare, "field 'llNoShare'", LinearLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.familyLocationMapRefresh = Utils.findRequiredViewAsType(source, R.id.familyLocationMapRefresh, "field 'familyLocationMapRefresh'", AppCompatImageView.class);
    target.familyLocationMapMenu = Utils.findRequiredViewAsType(source, R.id.familyLocationMapMenu, "field 'familyLocationMapMenu'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FamilyFriendLocation target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views.
    target.familyLocationMapBack = null;
    target.addFamilyTitle = null;
    target.mapView = null;
    target.flLockpremission = null;
    target.tvRequest = null;
    target.vsShare = null;
    target.llNoShare = null;
    target.pbLoading = null;
    target.familyLocationMapRefresh = null;
    target.familyLocationMapMenu = null;
  }
}
