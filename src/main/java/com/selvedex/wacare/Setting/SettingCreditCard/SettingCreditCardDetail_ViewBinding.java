/*
 * Binds the view fields and click handlers of SettingCreditCardDetail to an inflated layout, and
 * clears them again. The constructor looks up each required view by id in source and casts it to
 * the field's type. Clicks on the back icon and the edit text are routed through debouncing
 * listeners to onViewClicked. unbind may run only once: it drops the target first, then nulls
 * every bound field and detaches both listeners.
 */
package com.selvedex.wacare.Setting.SettingCreditCard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingCreditCardDetail_ViewBinding implements Unbinder {
  private SettingCreditCardDetail target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View ivBackView;

  private View tvEditView;

  @UiThread
  public SettingCreditCardDetail_ViewBinding(final SettingCreditCardDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description names the
    // field and method in its error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbWebLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbWebLoading'", ProgressBar.class);
    target.rvCreditDetail = Utils.findRequiredViewAsType(source, R.id.rv_credit_detail, "field 'rvCreditDetail'", RecyclerView.class);
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.fraScrollBody = Utils.findRequiredViewAsType(source, R.id.fra_scroll_body, "field 'fraScrollBody'", FrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCreditCardDetail target = this.target;
    // A second call finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEdit = null;
    target.pbWebLoading = null;
    target.rvCreditDetail = null;
    target.fraToolbar = null;
    target.fraScrollBody = null;
    target.tvEmpty = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
