/*
 * Butterknife binding for SettingCanvas that looks up each annotated view in the inflated layout
 * and assigns it to the activity's fields. The constructor does all the lookups, and each required
 * view must be found with the right type. unbind sets every field to null and can run only once
 * per binding.
 */
package com.selvedex.wacare.Setting.SettingCanvas;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingCanvas_ViewBinding implements Unbinder {
  private SettingCanvas target;

  /**
   * Each lookup throws if the id is absent or the view has a different type, so a layout change
   * breaks this step at bind time.
   */
  public SettingCanvas_ViewBinding(SettingCanvas target, View source) {
    this.target = target;

    target.ivCanvasBack = Utils.findRequiredViewAsType(source, R.id.iv_canvasBack, "field 'ivCanvasBack'", AppCompatImageView.class);
    target.tvCanvasComplete = Utils.findRequiredViewAsType(source, R.id.tv_canvasComplete, "field 'tvCanvasComplete'", TextView.class);
    target.flCanvasSign = Utils.findRequiredViewAsType(source, R.id.fl_canvasSign, "field 'flCanvasSign'", FrameLayout.class);
    target.tvCanvasClear = Utils.findRequiredViewAsType(source, R.id.tv_canvasClear, "field 'tvCanvasClear'", TextView.class);
    target.flCanvasTitle = Utils.findRequiredViewAsType(source, R.id.fl_canvasTitle, "field 'flCanvasTitle'", FrameLayout.class);
    target.tvCanvasHint = Utils.findRequiredViewAsType(source, R.id.tv_canvasHint, "field 'tvCanvasHint'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SettingCanvas target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    target.ivCanvasBack = null;
    target.tvCanvasComplete = null;
    target.flCanvasSign = null;
    target.tvCanvasClear = null;
    target.flCanvasTitle = null;
    target.tvCanvasHint = null;
    target.pbLoading = null;
  }
}
