/*
 * Binds the four views of `CreditCardBindingActivity` and sends clicks on the back image and the
 * content frame to its `onViewClicked`. Each click goes through ButterKnife's debouncing listener.
 * `unbind` nulls the fields, removes both listeners, and throws if called twice.
 */
package com.selvedex.wacare.Setting.creditCard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class CreditCardBindingActivity_ViewBinding implements Unbinder {
  private CreditCardBindingActivity target;

  /**
   * Kept so `unbind` can remove the click listeners it installed.
   */
  private View ivBackView;
  private View fraContentView;

  public CreditCardBindingActivity_ViewBinding(final CreditCardBindingActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and then cast, because the raw view also needs a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fra_content, "field 'fraContent' and method 'onViewClicked'");
    target.fraContent = Utils.castView(view, R.id.fra_content, "field 'fraContent'", FrameLayout.class);
    fraContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.fraToolbar = null;
    target.progressBar = null;
    target.fraContent = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    fraContentView.setOnClickListener(null);
    fraContentView = null;
  }
}
