/*
 * Binds the eleven view fields of a FamilyStrokeMyWeb instance to views found in a layout, and
 * releases them later. Construction resolves each resource id under the source view, casts the
 * result to the field's type and writes it into the target. unbind clears the target reference
 * first and then nulls each bound field, so it can succeed only once per binding.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyStrokeMyWeb_ViewBinding implements Unbinder {
  private FamilyStrokeMyWeb target;

  /**
   * Every id below must resolve to a view of the stated class under source. A missing view or a
   * wrong type makes findRequiredViewAsType throw, with the quoted field name in the message.
   */
  public FamilyStrokeMyWeb_ViewBinding(FamilyStrokeMyWeb target, View source) {
    this.target = target;

    target.ivFamilyStrokeMainBack = Utils.findRequiredViewAsType(source, R.id.iv_FamilyStrokeMainBack, "field 'ivFamilyStrokeMainBack'", ImageView.class);
    target.flFamilyStrokeMainToolBar = Utils.findRequiredViewAsType(source, R.id.fl_FamilyStrokeMainToolBar, "field 'flFamilyStrokeMainToolBar'", FrameLayout.class);
    target.flFamilyStrokeMainWeb = Utils.findRequiredViewAsType(source, R.id.fl_FamilyStrokeMainWeb, "field 'flFamilyStrokeMainWeb'", FrameLayout.class);
    target.flFamilyStrokeMainShare = Utils.findRequiredViewAsType(source, R.id.fl_FamilyStrokeMainShare, "field 'flFamilyStrokeMainShare'", FrameLayout.class);
    target.pbFamilyStrokeMain = Utils.findRequiredViewAsType(source, R.id.pb_FamilyStrokeMain, "field 'pbFamilyStrokeMain'", ProgressBar.class);
    target.ivAddStrokeData = Utils.findRequiredViewAsType(source, R.id.iv_addStrokeData, "field 'ivAddStrokeData'", ImageView.class);
    target.tvFamilyStrokeMainShare = Utils.findRequiredViewAsType(source, R.id.tv_FamilyStrokeMainShare, "field 'tvFamilyStrokeMainShare'", TextView.class);
    target.vsAddORCancel = Utils.findRequiredViewAsType(source, R.id.vs_addORCancel, "field 'vsAddORCancel'", ViewSwitcher.class);
    target.tvFamilyStrokeMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_FamilyStrokeMainTitle, "field 'tvFamilyStrokeMainTitle'", TextView.class);
    target.tvCanncel = Utils.findRequiredViewAsType(source, R.id.tv_canncel, "field 'tvCanncel'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FamilyStrokeMyWeb target = this.target;
    // The first call sets target to null, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor, one for one; a field bound there but left out here
    // would keep its old view alive.
    target.ivFamilyStrokeMainBack = null;
    target.flFamilyStrokeMainToolBar = null;
    target.flFamilyStrokeMainWeb = null;
    target.flFamilyStrokeMainShare = null;
    target.pbFamilyStrokeMain = null;
    target.ivAddStrokeData = null;
    target.tvFamilyStrokeMainShare = null;
    target.vsAddORCancel = null;
    target.tvFamilyStrokeMainTitle = null;
    target.tvCanncel = null;
    target.rootView = null;
  }
}
