/*
 * Binds the activity's progress bar and two frame layouts from the inflated view by resource id; a
 * missing view or wrong type raises an error naming the field. unbind clears them and may run only
 * once, since a second call finds the target already cleared and throws.
 */
package com.selvedex.wacare.Family.CancerNews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class CancerCaseActivity_ViewBinding implements Unbinder {
  private CancerCaseActivity target;

  public CancerCaseActivity_ViewBinding(CancerCaseActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message.
    target.pbCancerCase = Utils.findRequiredViewAsType(source, R.id.pb_cancerCase, "field 'pbCancerCase'", ProgressBar.class);
    target.flCancerCaseMain = Utils.findRequiredViewAsType(source, R.id.fl_cancerCaseMain, "field 'flCancerCaseMain'", FrameLayout.class);
    target.flCancerCaseRootview = Utils.findRequiredViewAsType(source, R.id.fl_cancerCaseRootview, "field 'flCancerCaseRootview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CancerCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbCancerCase = null;
    target.flCancerCaseMain = null;
    target.flCancerCaseRootview = null;
  }
}
