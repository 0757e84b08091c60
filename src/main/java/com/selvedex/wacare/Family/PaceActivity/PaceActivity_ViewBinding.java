/*
 * Binds PaceActivity's three annotated view fields and clears them again in the ButterKnife
 * pattern.
 */
package com.selvedex.wacare.Family.PaceActivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class PaceActivity_ViewBinding implements Unbinder {
  private PaceActivity target;

  /**
   * Looks up each view by id in the source and assigns it to the matching field. A missing view or
   * wrong type fails at bind time, not later.
   */
  public PaceActivity_ViewBinding(PaceActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.flPaceMain = Utils.findRequiredViewAsType(source, R.id.fl_paceMain, "field 'flPaceMain'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PaceActivity target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.flPaceMain = null;
    target.rootView = null;
  }
}
