/*
 * Binds the view fields and click handlers of SettingCreditCardMain to an inflated layout, and
 * clears them again. The constructor looks up required views by id and casts them to their field
 * types. Clicks on the back icon, payment selector, coupon entry and add-card view go through
 * debouncing listeners to onViewClicked. unbind may run only once: it drops the target, nulls the
 * bound fields and detaches all four listeners.
 */
package com.selvedex.wacare.Setting.SettingCreditCard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingCreditCardMain_ViewBinding implements Unbinder {
  private SettingCreditCardMain target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View ivBackView;

  private View paySelectLayoutView;

  private View buyCouponLayoutView;

  private View addCardLayoutView;

  @UiThread
  public SettingCreditCardMain_ViewBinding(final SettingCreditCardMain target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description names the
    // field and method in its error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Rapid repeat clicks are dropped by DebouncingOnClickListener, so a double tap on back
    // finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", AppCompatTextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.paySelectLayout, "field 'paySelectLayout' and method 'onViewClicked'");
    target.paySelectLayout = Utils.castView(view, R.id.paySelectLayout, "field 'paySelectLayout'", FrameLayout.class);
    paySelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyCouponLayout, "field 'buyCouponLayout' and method 'onViewClicked'");
    target.buyCouponLayout = Utils.castView(view, R.id.buyCouponLayout, "field 'buyCouponLayout'", TextView.class);
    buyCouponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // addCardLayout has no field in the activity, so only its view is stored, for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.addCardLayout, "method 'onViewClicked'");
    addCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCreditCardMain target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // addCardLayout has no field to clear here; its listener is removed below along with the other
    // three.
    target.ivBack = null;
    target.payName = null;
    target.pbLoading = null;
    target.paySelectLayout = null;
    target.buyCouponLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    paySelectLayoutView.setOnClickListener(null);
    paySelectLayoutView = null;
    buyCouponLayoutView.setOnClickListener(null);
    buyCouponLayoutView = null;
    addCardLayoutView.setOnClickListener(null);
    addCardLayoutView = null;
  }
}
