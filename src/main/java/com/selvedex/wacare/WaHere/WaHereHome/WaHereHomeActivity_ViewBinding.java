/*
 * Pairs each view field of WaHereHomeActivity with its layout id. The constructor looks up all six
 * views in the given source view and stores them in the activity's fields. unbind nulls those
 * fields again and can run only once per binding.
 */
package com.selvedex.wacare.WaHere.WaHereHome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class WaHereHomeActivity_ViewBinding implements Unbinder {
  private WaHereHomeActivity target;

  public WaHereHomeActivity_ViewBinding(WaHereHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing from source
    // or the view has another type. The quoted field name is used in that error message.
    target.flWaHereHomeExpert = Utils.findRequiredViewAsType(source, R.id.fl_waHereHomeExpert, "field 'flWaHereHomeExpert'", FrameLayout.class);
    target.flWaHereHomeForum = Utils.findRequiredViewAsType(source, R.id.fl_waHereHomeForum, "field 'flWaHereHomeForum'", FrameLayout.class);
    target.flWaHereHomeMessage = Utils.findRequiredViewAsType(source, R.id.fl_waHereHomeMessage, "field 'flWaHereHomeMessage'", FrameLayout.class);
    target.ivWaHereHomeSearch = Utils.findRequiredViewAsType(source, R.id.iv_waHereHomeSearch, "field 'ivWaHereHomeSearch'", AppCompatImageView.class);
    target.llWaHereHomeFacebook = Utils.findRequiredViewAsType(source, R.id.ll_waHereHomeFacebook, "field 'llWaHereHomeFacebook'", LinearLayout.class);
    target.ivWaHereHomeSetting = Utils.findRequiredViewAsType(source, R.id.iv_waHereHomeSetting, "field 'ivWaHereHomeSetting'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WaHereHomeActivity target = this.target;
    // After the first unbind the stored target is null, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity afterwards.
    this.target = null;

    target.flWaHereHomeExpert = null;
    target.flWaHereHomeForum = null;
    target.flWaHereHomeMessage = null;
    target.ivWaHereHomeSearch = null;
    target.llWaHereHomeFacebook = null;
    target.ivWaHereHomeSetting = null;
  }
}
