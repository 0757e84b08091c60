/*
 * Finds the three views that CancerNewsActivity marks with BindView inside the given source view
 * and assigns them to its fields; the lookup fails if any view is missing or has the wrong type.
 * unbind clears the fields once.
 */
package com.selvedex.wacare.Family.CancerNews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class CancerNewsActivity_ViewBinding implements Unbinder {
  private CancerNewsActivity target;

  public CancerNewsActivity_ViewBinding(CancerNewsActivity target, View source) {
    this.target = target;

    target.pbCancerNews = Utils.findRequiredViewAsType(source, R.id.pb_cancerNews, "field 'pbCancerNews'", ProgressBar.class);
    target.flCancerNewsMain = Utils.findRequiredViewAsType(source, R.id.fl_cancerNewsMain, "field 'flCancerNewsMain'", FrameLayout.class);
    target.flCancerNewsRootview = Utils.findRequiredViewAsType(source, R.id.fl_cancerNewsRootview, "field 'flCancerNewsRootview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CancerNewsActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's progress helpers see a null pbCancerNews and return early.
    target.pbCancerNews = null;
    target.flCancerNewsMain = null;
    target.flCancerNewsRootview = null;
  }
}
