/*
 * Wires each annotated field of the two-reading row holder to its view inside the row, and clears
 * those fields again on unbind. The constructor does every lookup at once, and unbind may run only
 * once per binding.
 */
package com.selvedex.wacare.CommonUtility.DialogFragmentGenerator.DialogFragmentViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class BPBluetoothViewHolder_ViewBinding implements Unbinder {
  private BPBluetoothViewHolder target;

  /**
   * Each lookup searches source by id and throws if the view is absent or has the wrong type. The
   * message names the field, so a row layout missing any of the five ids fails when binding rather
   * than later.
   */
  @UiThread
  public BPBluetoothViewHolder_ViewBinding(BPBluetoothViewHolder target, View source) {
    this.target = target;

    target.tvBpbluetoothDevice = Utils.findRequiredViewAsType(source, R.id.tv_bpbluetoothDevice, "field 'tvBpbluetoothDevice'", AppCompatTextView.class);
    target.tvBpbluetoothTime = Utils.findRequiredViewAsType(source, R.id.tv_bpbluetoothTime, "field 'tvBpbluetoothTime'", AppCompatTextView.class);
    target.tvBpbluetoothSystolic = Utils.findRequiredViewAsType(source, R.id.tv_bpbluetoothSystolic, "field 'tvBpbluetoothSystolic'", AppCompatTextView.class);
    target.tvBpbluetoothDiastolic = Utils.findRequiredViewAsType(source, R.id.tv_bpbluetoothDiastolic, "field 'tvBpbluetoothDiastolic'", AppCompatTextView.class);
    target.llBpbluetoothItem = Utils.findRequiredViewAsType(source, R.id.ll_bpbluetoothItem, "field 'llBpbluetoothItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BPBluetoothViewHolder target = this.target;
    // Target is read and then nulled before the fields are cleared, so a second unbind throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBpbluetoothDevice = null;
    target.tvBpbluetoothTime = null;
    target.tvBpbluetoothSystolic = null;
    target.tvBpbluetoothDiastolic = null;
    target.llBpbluetoothItem = null;
  }
}
