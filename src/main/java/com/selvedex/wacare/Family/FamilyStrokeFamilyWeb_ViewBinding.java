/*
 * Fills the view fields of a FamilyStrokeFamilyWeb instance from a view tree, and later clears
 * them. The constructor looks up each field's view by resource id under the source view and casts
 * it to the field's declared type, so the target holds live references as soon as construction
 * ends. unbind undoes this once: it drops the stored target and sets every bound field back to
 * null.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyStrokeFamilyWeb_ViewBinding implements Unbinder {
  private FamilyStrokeFamilyWeb target;

  /**
   * Precondition: source must contain a view of the matching widget type for each id below.
   * findRequiredViewAsType throws rather than returning null, so a layout without
   * lin_shadow_bottom fails here instead of at first use. The quoted field names only label that
   * error.
   */
  public FamilyStrokeFamilyWeb_ViewBinding(FamilyStrokeFamilyWeb target, View source) {
    this.target = target;

    target.ivFamilyStrokeMainBack = Utils.findRequiredViewAsType(source, R.id.iv_FamilyStrokeMainBack, "field 'ivFamilyStrokeMainBack'", ImageView.class);
    target.flFamilyStrokeMainToolBar = Utils.findRequiredViewAsType(source, R.id.fl_FamilyStrokeMainToolBar, "field 'flFamilyStrokeMainToolBar'", FrameLayout.class);
    target.flFamilyStrokeMainWeb = Utils.findRequiredViewAsType(source, R.id.fl_FamilyStrokeMainWeb, "field 'flFamilyStrokeMainWeb'", FrameLayout.class);
    target.flFamilyStrokeMainShare = Utils.findRequiredViewAsType(source, R.id.fl_FamilyStrokeMainShare, "field 'flFamilyStrokeMainShare'", FrameLayout.class);
    target.pbFamilyStrokeMain = Utils.findRequiredViewAsType(source, R.id.pb_FamilyStrokeMain, "field 'pbFamilyStrokeMain'", ProgressBar.class);
    target.ivAddStrokeData = Utils.findRequiredViewAsType(source, R.id.iv_addStrokeData, "field 'ivAddStrokeData'", ImageView.class);
    target.tvFamilyStrokeMainShare = Utils.findRequiredViewAsType(source, R.id.tv_FamilyStrokeMainShare, "field 'tvFamilyStrokeMainShare'", TextView.class);
    target.linShadowBottom = Utils.findRequiredViewAsType(source, R.id.lin_shadow_bottom, "field 'linShadowBottom'", LinearLayout.class);
    target.vsAddORCancel = Utils.findRequiredViewAsType(source, R.id.vs_addORCancel, "field 'vsAddORCancel'", ViewSwitcher.class);
    target.tvFamilyStrokeMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_FamilyStrokeMainTitle, "field 'tvFamilyStrokeMainTitle'", TextView.class);
    target.tvCanncel = Utils.findRequiredViewAsType(source, R.id.tv_canncel, "field 'tvCanncel'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // second unbind finds null and throws instead of running again.
    FamilyStrokeFamilyWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor assigns needs a matching line here, or the target keeps a
    // reference to the old view tree.
    target.ivFamilyStrokeMainBack = null;
    target.flFamilyStrokeMainToolBar = null;
    target.flFamilyStrokeMainWeb = null;
    target.flFamilyStrokeMainShare = null;
    target.pbFamilyStrokeMain = null;
    target.ivAddStrokeData = null;
    target.tvFamilyStrokeMainShare = null;
    target.linShadowBottom = null;
    target.vsAddORCancel = null;
    target.tvFamilyStrokeMainTitle = null;
    target.tvCanncel = null;
    target.rootView = null;
  }
}
