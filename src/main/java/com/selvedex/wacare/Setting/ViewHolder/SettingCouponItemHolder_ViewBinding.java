/*
 * Connects each view field of a coupon list item holder to its view in an inflated item layout,
 * and later disconnects them. The constructor looks up all twenty views by id in `source` and
 * stores each one straight into the holder's fields. `unbind` sets those same twenty fields back
 * to null. Each binding object must be created once per holder and unbound at most once.
 */
package com.selvedex.wacare.Setting.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

/**
 * Binds by assigning directly to the holder's fields, so those fields must be visible from this
 * package.
 */
public class SettingCouponItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null on unbind, so a second unbind can be detected.
   */
  private SettingCouponItemHolder target;

  /**
   * `source` must be the item's root view, or a view containing every id below. A missing view, or
   * one of the wrong type, makes ButterKnife throw while the holder is being built.
   */
  public SettingCouponItemHolder_ViewBinding(SettingCouponItemHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in ButterKnife's error message when the lookup fails.
    target.flSpaceStart = Utils.findRequiredViewAsType(source, R.id.fl_spaceStart, "field 'flSpaceStart'", FrameLayout.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", AppCompatTextView.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tv_discount_value, "field 'tvDiscountValue'", AppCompatTextView.class);
    target.tvAvailableEndTime = Utils.findRequiredViewAsType(source, R.id.tv_available_end_time, "field 'tvAvailableEndTime'", AppCompatTextView.class);
    target.ivExpandArrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'ivExpandArrow'", AppCompatImageView.class);
    target.linExpandDetailTrigger = Utils.findRequiredViewAsType(source, R.id.lin_expand_detail_trigger, "field 'linExpandDetailTrigger'", LinearLayout.class);
    // The avatar is the app's own `CircleImageView`, so the layout must use that class and not a
    // plain `ImageView`.
    target.ivExpertAvatar = Utils.findRequiredViewAsType(source, R.id.iv_expert_avatar, "field 'ivExpertAvatar'", CircleImageView.class);
    target.tvExpertCategory = Utils.findRequiredViewAsType(source, R.id.tv_expert_category, "field 'tvExpertCategory'", AppCompatTextView.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", AppCompatTextView.class);
    target.linCouponCondition = Utils.findRequiredViewAsType(source, R.id.lin_coupon_condition, "field 'linCouponCondition'", LinearLayout.class);
    target.tvCouponDescribe = Utils.findRequiredViewAsType(source, R.id.tv_coupon_describe, "field 'tvCouponDescribe'", AppCompatTextView.class);
    target.linExpandDetailContent = Utils.findRequiredViewAsType(source, R.id.lin_expand_detail_content, "field 'linExpandDetailContent'", LinearLayout.class);
    target.tvRemoveCoupon = Utils.findRequiredViewAsType(source, R.id.tv_remove_coupon, "field 'tvRemoveCoupon'", AppCompatTextView.class);
    target.linRemoveContent = Utils.findRequiredViewAsType(source, R.id.lin_remove_content, "field 'linRemoveContent'", LinearLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.cbCouponCheck = Utils.findRequiredViewAsType(source, R.id.cb_couponCheck, "field 'cbCouponCheck'", CheckBox.class);
    target.flSpaceEnd = Utils.findRequiredViewAsType(source, R.id.fl_spaceEnd, "field 'flSpaceEnd'", FrameLayout.class);
    target.flCouponMain = Utils.findRequiredViewAsType(source, R.id.fl_couponMain, "field 'flCouponMain'", FrameLayout.class);
    target.tvCouponNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_couponNotAvailable, "field 'tvCouponNotAvailable'", AppCompatTextView.class);
    target.linUsing = Utils.findRequiredViewAsType(source, R.id.lin_using, "field 'linUsing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingCouponItemHolder target = this.target;
    // A second call fails here instead of quietly nulling fields on a holder that may already be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so this object keeps no link to the
    // holder's views.
    this.target = null;

    // Nulling every field lets the views be garbage-collected even while the holder object lives
    // on.
    target.flSpaceStart = null;
    target.tvCouponName = null;
    target.tvDiscountValue = null;
    target.tvAvailableEndTime = null;
    target.ivExpandArrow = null;
    target.linExpandDetailTrigger = null;
    target.ivExpertAvatar = null;
    target.tvExpertCategory = null;
    target.tvExpertName = null;
    target.linCouponCondition = null;
    target.tvCouponDescribe = null;
    target.linExpandDetailContent = null;
    target.tvRemoveCoupon = null;
    target.linRemoveContent = null;
    target.linContent = null;
    target.cbCouponCheck = null;
    target.flSpaceEnd = null;
    target.flCouponMain = null;
    target.tvCouponNotAvailable = null;
    target.linUsing = null;
  }
}
