/*
 * Binds the tv_retry view of a SettingCreditCardFail into its tvRetry field and forwards its
 * clicks to onViewClicked. unbind, allowed once, clears the field and detaches the listener.
 */
package com.selvedex.wacare.Setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingCreditCardFail_ViewBinding implements Unbinder {
  private SettingCreditCardFail target;

  private View retryView;

  public SettingCreditCardFail_ViewBinding(SettingCreditCardFail target, View source) {
    this.target = target;

    View view;
    // This throws if the layout has no tv_retry view, naming both the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    retryView = view;
    // The debouncing listener drops a click that comes in while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingCreditCardFail target = this.target;
    // Calling unbind again after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;

  }
}
