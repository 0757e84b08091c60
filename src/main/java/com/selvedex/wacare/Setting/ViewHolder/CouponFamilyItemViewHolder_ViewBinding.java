/*
 * Assigns and clears the four view fields of a CouponFamilyItemViewHolder. The constructor looks
 * each ID up in the source view and stores the typed result on the target. unbind() nulls the same
 * fields and drops the target, and it can succeed only once per binding.
 */
package com.selvedex.wacare.Setting.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class CouponFamilyItemViewHolder_ViewBinding implements Unbinder {
  private CouponFamilyItemViewHolder target;

  public CouponFamilyItemViewHolder_ViewBinding(CouponFamilyItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is of another type, naming the
    // field in its message, so a layout missing one of these IDs fails here rather than later.
    target.ivCouponFamilyHead = Utils.findRequiredViewAsType(source, R.id.iv_couponFamilyHead, "field 'ivCouponFamilyHead'", CircleImageView.class);
    target.tvCouponFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_couponFamilyName, "field 'tvCouponFamilyName'", AppCompatTextView.class);
    target.rbCouponFamilyButton = Utils.findRequiredViewAsType(source, R.id.rb_couponFamilyButton, "field 'rbCouponFamilyButton'", AppCompatRadioButton.class);
    target.llCouponFamilyItem = Utils.findRequiredViewAsType(source, R.id.ll_couponFamilyItem, "field 'llCouponFamilyItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponFamilyItemViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the holder once the fields
    // are cleared.
    this.target = null;

    target.ivCouponFamilyHead = null;
    target.tvCouponFamilyName = null;
    target.rbCouponFamilyButton = null;
    target.llCouponFamilyItem = null;
  }
}
