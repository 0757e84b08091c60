/*
 * Connects the four annotated fields of the single-reading row holder to views found by id, and
 * nulls them on unbind so the holder no longer refers to the row's views.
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

public class BSBluetoothViewHolder_ViewBinding implements Unbinder {
  private BSBluetoothViewHolder target;

  /**
   * Lookups fail fast with an exception that names the field when an id is missing from the row or
   * the view found there has another type.
   */
  @UiThread
  public BSBluetoothViewHolder_ViewBinding(BSBluetoothViewHolder target, View source) {
    this.target = target;

    target.tvbsbluetoothDevice = Utils.findRequiredViewAsType(source, R.id.tv_bsbluetoothDevice, "field 'tvbsbluetoothDevice'", AppCompatTextView.class);
    target.tvbsbluetoothTime = Utils.findRequiredViewAsType(source, R.id.tv_bsbluetoothTime, "field 'tvbsbluetoothTime'", AppCompatTextView.class);
    target.tvBsbluetoothValue = Utils.findRequiredViewAsType(source, R.id.tv_bsbluetoothValue, "field 'tvBsbluetoothValue'", AppCompatTextView.class);
    target.llbsbluetoothItem = Utils.findRequiredViewAsType(source, R.id.ll_bsbluetoothItem, "field 'llbsbluetoothItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BSBluetoothViewHolder target = this.target;
    // The first call clears target, so a repeated unbind hits this check and throws
    // IllegalStateException rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbsbluetoothDevice = null;
    target.tvbsbluetoothTime = null;
    target.tvBsbluetoothValue = null;
    target.llbsbluetoothItem = null;
  }
}
