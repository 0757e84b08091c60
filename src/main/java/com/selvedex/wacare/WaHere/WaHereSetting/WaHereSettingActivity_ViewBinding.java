/*
 * Pairs each view field of WaHereSettingActivity with its layout id. The constructor finds all
 * seven views in the source view and assigns them to the activity's fields. unbind clears them and
 * forgets the activity, and a second unbind on the same binding throws.
 */
package com.selvedex.wacare.WaHere.WaHereSetting;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class WaHereSettingActivity_ViewBinding implements Unbinder {
  private WaHereSettingActivity target;

  public WaHereSettingActivity_ViewBinding(WaHereSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated layout or the found view is not the
    // expected class. The activity's click listeners therefore never see a null field after a
    // successful bind.
    target.flWaHereSettingLaw = Utils.findRequiredViewAsType(source, R.id.fl_waHereSettingLaw, "field 'flWaHereSettingLaw'", FrameLayout.class);
    target.flWaHereSettingPrivate = Utils.findRequiredViewAsType(source, R.id.fl_waHereSettingPrivate, "field 'flWaHereSettingPrivate'", FrameLayout.class);
    target.flWaHereSettingTransaction = Utils.findRequiredViewAsType(source, R.id.fl_waHereSettingTransaction, "field 'flWaHereSettingTransaction'", FrameLayout.class);
    target.flWaHereSettingBillboard = Utils.findRequiredViewAsType(source, R.id.fl_waHereSettingBillboard, "field 'flWaHereSettingBillboard'", FrameLayout.class);
    target.flWaHereSettingEndApp = Utils.findRequiredViewAsType(source, R.id.fl_waHereSettingEndApp, "field 'flWaHereSettingEndApp'", FrameLayout.class);
    target.ivWaHereSettingBack = Utils.findRequiredViewAsType(source, R.id.iv_waHereSettingBack, "field 'ivWaHereSettingBack'", AppCompatImageView.class);
    target.tvWaHereSettingBack = Utils.findRequiredViewAsType(source, R.id.tv_waHereSettingBack, "field 'tvWaHereSettingBack'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    WaHereSettingActivity target = this.target;
    // The target reference is the marker of whether unbind already ran; a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity. Any use of them after unbind would
    // then fail with a NullPointerException.
    target.flWaHereSettingLaw = null;
    target.flWaHereSettingPrivate = null;
    target.flWaHereSettingTransaction = null;
    target.flWaHereSettingBillboard = null;
    target.flWaHereSettingEndApp = null;
    target.ivWaHereSettingBack = null;
    target.tvWaHereSettingBack = null;
  }
}
