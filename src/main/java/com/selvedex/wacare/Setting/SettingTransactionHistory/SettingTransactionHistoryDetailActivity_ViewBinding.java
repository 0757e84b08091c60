/*
 * Connects the activity's view fields to the inflated layout, wires the back button, and clears
 * everything again on unbind. The constructor looks up each id in source; ButterKnife throws if a
 * required view is missing or has the wrong type. Back clicks go through a debouncing listener to
 * onViewClicked. unbind works once: it clears target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Holds the target and the back view so that unbind can release both.
 */
public class SettingTransactionHistoryDetailActivity_ViewBinding implements Unbinder {
  private SettingTransactionHistoryDetailActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the target's ivBack field
   * has been cleared.
   */
  private View ivBackView;

  public SettingTransactionHistoryDetailActivity_ViewBinding(
      final SettingTransactionHistoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining field is found and cast in one call; the lookups are independent, so their
    // order does not matter.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", AppCompatTextView.class);
    target.tvConsultPeriod = Utils.findRequiredViewAsType(source, R.id.tv_consult_period, "field 'tvConsultPeriod'", AppCompatTextView.class);
    target.tvTransId = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tvTransId'", AppCompatTextView.class);
    target.tvConsultFeePerMin = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_per_min, "field 'tvConsultFeePerMin'", AppCompatTextView.class);
    target.tvConsultTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_consult_total_time, "field 'tvConsultTotalTime'", AppCompatTextView.class);
    target.tvSubtotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_subtotal_amount, "field 'tvSubtotalAmount'", AppCompatTextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", AppCompatTextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", AppCompatTextView.class);
    target.tvConsultMemo = Utils.findRequiredViewAsType(source, R.id.tv_consult_memo, "field 'tvConsultMemo'", AppCompatTextView.class);
    target.linCouponAmount = Utils.findRequiredViewAsType(source, R.id.lin_coupon_amount, "field 'linCouponAmount'", FrameLayout.class);
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", AppCompatTextView.class);
    target.outImageLayout = Utils.findRequiredViewAsType(source, R.id.outImageLayout, "field 'outImageLayout'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", AppCompatImageView.class);
    target.receiptTitleTx = Utils.findRequiredViewAsType(source, R.id.receiptTitleTx, "field 'receiptTitleTx'", AppCompatTextView.class);
    target.rceiptConsultTitle = Utils.findRequiredViewAsType(source, R.id.rceiptConsultTitle, "field 'rceiptConsultTitle'", AppCompatTextView.class);
    target.trLoading = Utils.findRequiredViewAsType(source, R.id.trLoading, "field 'trLoading'", FrameLayout.class);
    target.rceiptConsultLayout = Utils.findRequiredViewAsType(source, R.id.rceiptConsultLayout, "field 'rceiptConsultLayout'", FrameLayout.class);
    target.transactionSource = Utils.findRequiredViewAsType(source, R.id.transactionSource, "field 'transactionSource'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SettingTransactionHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before any field is touched.
    this.target = null;

    target.ivBack = null;
    target.tvCategoryName = null;
    target.tvConsultPeriod = null;
    target.tvTransId = null;
    target.tvConsultFeePerMin = null;
    target.tvConsultTotalTime = null;
    target.tvSubtotalAmount = null;
    target.tvCouponAmount = null;
    target.tvTotalAmount = null;
    target.tvConsultMemo = null;
    target.linCouponAmount = null;
    target.payName = null;
    target.outImageLayout = null;
    target.share = null;
    target.receiptTitleTx = null;
    target.rceiptConsultTitle = null;
    target.trLoading = null;
    target.rceiptConsultLayout = null;
    target.transactionSource = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
