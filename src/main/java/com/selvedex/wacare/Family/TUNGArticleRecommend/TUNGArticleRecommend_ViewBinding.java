/*
 * Looks up the activity's four bound views by ID in a root view, stores them in its fields, and
 * clears those fields on unbind.
 */
package com.selvedex.wacare.Family.TUNGArticleRecommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class TUNGArticleRecommend_ViewBinding implements Unbinder {
  private TUNGArticleRecommend target;

  public TUNGArticleRecommend_ViewBinding(TUNGArticleRecommend target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, and the quoted field
    // name appears in the error. So the layout must contain all four views.
    target.homeRecommendBack = Utils.findRequiredViewAsType(source, R.id.home_recommendBack, "field 'homeRecommendBack'", AppCompatImageView.class);
    target.rvHomeRecomend = Utils.findRequiredViewAsType(source, R.id.rv_homeRecomend, "field 'rvHomeRecomend'", RecyclerView.class);
    target.pbHomeRecomendLoading = Utils.findRequiredViewAsType(source, R.id.pb_homeRecomendLoading, "field 'pbHomeRecomendLoading'", ProgressBar.class);
    target.flHomeRecommendTitle = Utils.findRequiredViewAsType(source, R.id.fl_homeRecommendTitle, "field 'flHomeRecommendTitle'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TUNGArticleRecommend target = this.target;
    // Unbind works only once. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields means this binding no longer holds the activity once
    // unbind returns.
    this.target = null;

    target.homeRecommendBack = null;
    target.rvHomeRecomend = null;
    target.pbHomeRecomendLoading = null;
    target.flHomeRecommendTitle = null;
  }
}
