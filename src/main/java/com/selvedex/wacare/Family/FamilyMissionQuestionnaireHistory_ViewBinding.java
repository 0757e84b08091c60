/*
 * Connects the activity's fields and click handlers to the views of an inflated layout, and
 * releases them on unbind. The constructor looks up each required view by id and casts it into the
 * matching field on the target. Clicks on ivBack and tvShare go through debouncing listeners to
 * onViewClicked. unbind nulls the fields and detaches both listeners.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyMissionQuestionnaireHistory_ViewBinding implements Unbinder {
  private FamilyMissionQuestionnaireHistory target;

  /**
   * Both click views are kept so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewTvShare;

  public FamilyMissionQuestionnaireHistory_ViewBinding(final FamilyMissionQuestionnaireHistory target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view is reported by what
    // needed it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.mLayout, "field 'mLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FamilyMissionQuestionnaireHistory target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvShare = null;
    target.fraToolbar = null;
    target.mLayout = null;
    target.progressBar = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
