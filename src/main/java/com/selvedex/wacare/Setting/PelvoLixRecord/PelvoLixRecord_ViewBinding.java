/*
 * Connects the record activity to its layout. The constructor looks up four required views by id
 * in the source view: the back icon, the list, the confirm text and the progress bar. It assigns
 * each to the matching activity field, and unbind sets them back to null. findRequiredViewAsType
 * throws, with a message naming the field, when a view is missing or has another type.
 */
package com.selvedex.wacare.Setting.PelvoLixRecord;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class PelvoLixRecord_ViewBinding implements Unbinder {
  private PelvoLixRecord target;

  public PelvoLixRecord_ViewBinding(PelvoLixRecord target, View source) {
    this.target = target;

    target.ivBankRecordBack = Utils.findRequiredViewAsType(source, R.id.iv_bankRecordBack, "field 'ivBankRecordBack'", AppCompatImageView.class);
    target.rvBankRecord = Utils.findRequiredViewAsType(source, R.id.rv_bankRecord, "field 'rvBankRecord'", RecyclerView.class);
    target.tvBankRecordComfirm = Utils.findRequiredViewAsType(source, R.id.tv_bankRecordComfirm, "field 'tvBankRecordComfirm'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PelvoLixRecord target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankRecordBack = null;
    target.rvBankRecord = null;
    target.tvBankRecordComfirm = null;
    target.pbLoading = null;
  }
}
