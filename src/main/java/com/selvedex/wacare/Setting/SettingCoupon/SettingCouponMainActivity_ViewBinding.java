/*
 * Binds the activity's layout views to its fields and sends clicks on four of them to
 * onViewClicked. The constructor looks up each view by id in source. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is missing or the type does not match. It keeps each
 * clickable view in its own field so unbind can detach the listeners later. unbind nulls every
 * bound field on the activity and every stored view, and works only once.
 */
package com.selvedex.wacare.Setting.SettingCoupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class SettingCouponMainActivity_ViewBinding implements Unbinder {
  private SettingCouponMainActivity target;

  private View ivBackView;

  private View linCouponBuyView;

  private View linCouponGiftView;

  private View couponCodeUsingView;

  /**
   * The description strings appear only in the exception message when a lookup or cast fails.
   */
  public SettingCouponMainActivity_ViewBinding(final SettingCouponMainActivity target,
      View source) {
    this.target = target;

    View view;
    // The view found here is both cast into the field and kept in ivBackView, because unbind needs
    // it after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    // Views without a click handler use findRequiredViewAsType, which does the lookup and cast in
    // one step and needs no stored reference.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", AppCompatTextView.class);
    target.fraScrollBody = Utils.findRequiredViewAsType(source, R.id.fra_scroll_body, "field 'fraScrollBody'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_coupon_buy, "field 'linCouponBuy' and method 'onViewClicked'");
    target.linCouponBuy = Utils.castView(view, R.id.lin_coupon_buy, "field 'linCouponBuy'", LinearLayout.class);
    linCouponBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_coupon_gift, "field 'linCouponGift' and method 'onViewClicked'");
    target.linCouponGift = Utils.castView(view, R.id.lin_coupon_gift, "field 'linCouponGift'", LinearLayout.class);
    linCouponGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.kvAnim = Utils.findRequiredViewAsType(source, R.id.kv_anim, "field 'kvAnim'", KonfettiView.class);
    target.etCouponCode = Utils.findRequiredViewAsType(source, R.id.etCouponCode, "field 'etCouponCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.couponCodeUsing, "field 'couponCodeUsing' and method 'onViewClicked'");
    target.couponCodeUsing = Utils.castView(view, R.id.couponCodeUsing, "field 'couponCodeUsing'", AppCompatTextView.class);
    couponCodeUsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingCouponMainActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed activity drop its view references.
    target.ivBack = null;
    target.fraToolbar = null;
    target.rvCoupon = null;
    target.pbLoading = null;
    target.tvEmpty = null;
    target.fraScrollBody = null;
    target.linCouponBuy = null;
    target.linCouponGift = null;
    target.kvAnim = null;
    target.etCouponCode = null;
    target.couponCodeUsing = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which in turn
    // hold target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    linCouponBuyView.setOnClickListener(null);
    linCouponBuyView = null;
    linCouponGiftView.setOnClickListener(null);
    linCouponGiftView = null;
    couponCodeUsingView.setOnClickListener(null);
    couponCodeUsingView = null;
  }
}
