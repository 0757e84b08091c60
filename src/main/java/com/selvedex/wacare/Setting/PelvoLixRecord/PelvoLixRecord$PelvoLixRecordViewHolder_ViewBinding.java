/*
 * Connects the record screen's header view holder to its layout. The constructor finds the
 * required header LinearLayout by id in the source view and stores it in the holder, and unbind
 * clears it again.
 */
package com.selvedex.wacare.Setting.PelvoLixRecord;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class PelvoLixRecord$PelvoLixRecordViewHolder_ViewBinding implements Unbinder {
  private PelvoLixRecord.PelvoLixRecordViewHolder target;

  public PelvoLixRecord$PelvoLixRecordViewHolder_ViewBinding(
      PelvoLixRecord.PelvoLixRecordViewHolder target, View source) {
    this.target = target;

    target.llBankRecordHeader = Utils.findRequiredViewAsType(source, R.id.ll_bankRecordHeader, "field 'llBankRecordHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PelvoLixRecord.PelvoLixRecordViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBankRecordHeader = null;
  }
}
