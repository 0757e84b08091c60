/*
 * Connects the activity's view fields to the inflated layout and the close icon's click to
 * onViewClicked, then undoes that on unbind. Each lookup is a required one, so the source view
 * must already contain every id. unbind may run only once.
 */
package com.selvedex.wacare.Expert.fenmeViaThemeDetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.ArticleEditor.Editor;
import com.selvedex.wacare.R;

public class FenmeViaThemeDetail_ViewBinding implements Unbinder {
  private FenmeViaThemeDetail target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View closeView;

  public FenmeViaThemeDetail_ViewBinding(final FenmeViaThemeDetail target, View source) {
    this.target = target;

    View view;
    target.ivThemeDetailImage = Utils.findRequiredViewAsType(source, R.id.iv_themeDetailImage, "field 'ivThemeDetailImage'", AppCompatImageView.class);
    // Looked up as a plain View first because the same view is both stored in a field and given
    // the click listener. The description string appears in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_themeDetailClose, "field 'ivThemeDetailClose' and method 'onViewClicked'");
    target.ivThemeDetailClose = Utils.castView(view, R.id.iv_themeDetailClose, "field 'ivThemeDetailClose'", AppCompatImageView.class);
    closeView = view;
    // The debouncing listener collapses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThemeDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_themeDetailTitle, "field 'tvThemeDetailTitle'", AppCompatTextView.class);
    target.tvThemeDetailSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_themeDetailSubtitle, "field 'tvThemeDetailSubtitle'", AppCompatTextView.class);
    target.flThemeDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.fl_themeDetailTopLayout, "field 'flThemeDetailTopLayout'", FrameLayout.class);
    target.tvThemeDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_themeDetailDate, "field 'tvThemeDetailDate'", AppCompatTextView.class);
    target.edThemeDetailEditor = Utils.findRequiredViewAsType(source, R.id.ed_themeDetailEditor, "field 'edThemeDetailEditor'", Editor.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.fenmeViaThemSubscribeTx = Utils.findRequiredViewAsType(source, R.id.fenmeViaThemSubscribeTx, "field 'fenmeViaThemSubscribeTx'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FenmeViaThemeDetail target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThemeDetailImage = null;
    target.ivThemeDetailClose = null;
    target.tvThemeDetailTitle = null;
    target.tvThemeDetailSubtitle = null;
    target.flThemeDetailTopLayout = null;
    target.tvThemeDetailDate = null;
    target.edThemeDetailEditor = null;
    target.pbLoading = null;
    target.fenmeViaThemSubscribeTx = null;

    // Detaching the listener drops its reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
