/*
 * Binds the views of a FamilyLocation screen with ButterKnife. The constructor looks up each
 * required view in source by resource id, casts it to the field's type and stores it on the
 * target. Unbind clears those fields again. The layout holding every one of these ids must already
 * be inflated, because findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.selvedex.wacare.Family.Location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

import org.osmdroid.views.MapView;

public class FamilyLocation_ViewBinding implements Unbinder {
  private FamilyLocation target;

  public FamilyLocation_ViewBinding(FamilyLocation target, View source) {
    this.target = target;

    // The quoted field text appears only in the error message that is thrown when the lookup
    // fails.
    target.backGround = Utils.findRequiredViewAsType(source, R.id.backGround, "field 'backGround'", LinearLayout.class);
    target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", LinearLayout.class);
    target.tvSendShare = Utils.findRequiredViewAsType(source, R.id.tv_sendShare, "field 'tvSendShare'", TextView.class);
    target.familyLocationMapBack = Utils.findRequiredViewAsType(source, R.id.familyLocationMapBack, "field 'familyLocationMapBack'", AppCompatImageView.class);
    target.addFamilyTitle = Utils.findRequiredViewAsType(source, R.id.addFamilyTitle, "field 'addFamilyTitle'", TextView.class);
    // The resource id is mapview in lower case, while the field is mapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.ivNowCenter = Utils.findRequiredViewAsType(source, R.id.iv_nowCenter, "field 'ivNowCenter'", AppCompatImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.familyLocationMapRefresh = Utils.findRequiredViewAsType(source, R.id.familyLocationMapRefresh, "field 'familyLocationMapRefresh'", AppCompatImageView.class);
    target.familyLocationMapMenu = Utils.findRequiredViewAsType(source, R.id.familyLocationMapMenu, "field 'familyLocationMapMenu'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FamilyLocation target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the screen's references to its views, so they are not held
    // after teardown.
    target.backGround = null;
    target.flShare = null;
    target.tvSendShare = null;
    target.familyLocationMapBack = null;
    target.addFamilyTitle = null;
    target.mapView = null;
    target.ivNowCenter = null;
    target.pbLoading = null;
    target.familyLocationMapRefresh = null;
    target.familyLocationMapMenu = null;
  }
}
