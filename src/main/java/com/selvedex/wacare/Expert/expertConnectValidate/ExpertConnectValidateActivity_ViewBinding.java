/*
 * Binds ExpertConnectValidateActivity's view fields to views found under a given root view, and
 * routes clicks on the close icon to the activity's onViewClicked. The constructor looks up each
 * id and casts the view to the field's type. unbind reverses this by nulling the same fields and
 * detaching the click listener, and it may run only once per binding.
 */
package com.selvedex.wacare.Expert.expertConnectValidate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.CommonUtility.ScrollableWebViewInScrollView;
import com.selvedex.wacare.R;

public class ExpertConnectValidateActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which marks this binding as cleared.
   */
  private ExpertConnectValidateActivity target;

  /**
   * Keeps the close view so that unbind can still remove its click listener after the activity
   * field has been nulled.
   */
  private View viewIvClose;

  public ExpertConnectValidateActivity_ViewBinding(final ExpertConnectValidateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a click that follows another before the debounce resets, so
    // rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each remaining view is looked up and cast in one step; a view of the wrong type throws with
    // the field name in the message.
    target.ivSteps = Utils.findRequiredViewAsType(source, R.id.iv_steps, "field 'ivSteps'", AppCompatImageView.class);
    target.linSteps = Utils.findRequiredViewAsType(source, R.id.lin_steps, "field 'linSteps'", LinearLayout.class);
    target.ivMainGraph = Utils.findRequiredViewAsType(source, R.id.iv_main_graph, "field 'ivMainGraph'", AppCompatImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", AppCompatTextView.class);
    target.fraScrollBody = Utils.findRequiredViewAsType(source, R.id.fra_scroll_body, "field 'fraScrollBody'", LinearLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvStepPhoneValidate = Utils.findRequiredViewAsType(source, R.id.tv_step_phone_validate, "field 'tvStepPhoneValidate'", AppCompatTextView.class);
    target.tvStepFinishValidate = Utils.findRequiredViewAsType(source, R.id.tv_step_finish_validate, "field 'tvStepFinishValidate'", AppCompatTextView.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'tvHintInfo'", AppCompatTextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", ScrollableWebViewInScrollView.class);
    target.fraWebViewContent = Utils.findRequiredViewAsType(source, R.id.fra_web_view_content, "field 'fraWebViewContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExpertConnectValidateActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivSteps = null;
    target.linSteps = null;
    target.ivMainGraph = null;
    target.tvConfirm = null;
    target.fraScrollBody = null;
    target.pbLoading = null;
    target.tvStepPhoneValidate = null;
    target.tvStepFinishValidate = null;
    target.tvHintInfo = null;
    target.wvContent = null;
    target.fraWebViewContent = null;

    // The listener is removed through the saved view because target.ivClose is already null at
    // this point.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
