/*
 * Links the annotated fields of ExpertVideoChatQuestionHistoryActivity to views in an inflated
 * layout and routes the back button's clicks to onViewClicked; unbind clears all of it again. The
 * constructor needs the layout to exist already, since each lookup is required and throws when its
 * id is missing or the view has another type.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertVideoChatQuestionHistoryActivity_ViewBinding implements Unbinder {
  private ExpertVideoChatQuestionHistoryActivity target;

  /**
   * Keeps the back button so unbind can still remove its click listener after the target's fields
   * are nulled.
   */
  private View view;

  public ExpertVideoChatQuestionHistoryActivity_ViewBinding(
      final ExpertVideoChatQuestionHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    this.view = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat taps, so one double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ExpertVideoChatQuestionHistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyHint = null;
    target.ivBack = null;
    target.fraToolbar = null;
    target.rvQuestion = null;
    target.pbLoading = null;

    view.setOnClickListener(null);
    view = null;
  }
}
