/*
 * Connects the three view fields of WaHereMessageActivity to views in the inflated layout by id,
 * and clears them again on unbind. The constructor fills the fields, and unbind sets them to null
 * so the activity no longer holds the views.
 */
package com.selvedex.wacare.Message;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class WaHereMessageActivity_ViewBinding implements Unbinder {
  private WaHereMessageActivity target;

  /**
   * Each lookup uses ButterKnife's required-view helper, which throws if the id is missing from
   * source or the view is not of the given class.
   */
  public WaHereMessageActivity_ViewBinding(WaHereMessageActivity target, View source) {
    this.target = target;

    target.flMessageMain = Utils.findRequiredViewAsType(source, R.id.fl_MessageMain, "field 'flMessageMain'", FrameLayout.class);
    target.ivWaHereMessageHome = Utils.findRequiredViewAsType(source, R.id.iv_waHereMessageHome, "field 'ivWaHereMessageHome'", AppCompatImageView.class);
    target.tvWaHereMessageHome = Utils.findRequiredViewAsType(source, R.id.tv_waHereMessageHome, "field 'tvWaHereMessageHome'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    WaHereMessageActivity target = this.target;
    // Clearing target before the fields are reset makes a second unbind call fail with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMessageMain = null;
    target.ivWaHereMessageHome = null;
    target.tvWaHereMessageHome = null;
  }
}
