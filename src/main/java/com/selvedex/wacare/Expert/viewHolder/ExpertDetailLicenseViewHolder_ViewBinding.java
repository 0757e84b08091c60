/*
 * Connects an ExpertDetailLicenseViewHolder to its row view: the constructor finds the three
 * license views by id, casts each to its widget type and stores it in the holder, and unbind
 * clears those fields again.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertDetailLicenseViewHolder_ViewBinding implements Unbinder {
  private ExpertDetailLicenseViewHolder target;

  public ExpertDetailLicenseViewHolder_ViewBinding(ExpertDetailLicenseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes the constructor
    // fail with a message naming the field.
    target.tvExpertLicenseName = Utils.findRequiredViewAsType(source, R.id.tv_expertLicenseName, "field 'tvExpertLicenseName'", AppCompatTextView.class);
    target.tvExpertLicenseReview = Utils.findRequiredViewAsType(source, R.id.tv_expertLicenseReview, "field 'tvExpertLicenseReview'", AppCompatTextView.class);
    target.ivExpertLicenseCheck = Utils.findRequiredViewAsType(source, R.id.iv_expertLicenseCheck, "field 'ivExpertLicenseCheck'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ExpertDetailLicenseViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding is cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpertLicenseName = null;
    target.tvExpertLicenseReview = null;
    target.ivExpertLicenseCheck = null;
  }
}
