/*
 * Binds the five annotated views of HomeRecommendActivity by looking up each id in a source view,
 * and clears them again on unbind. The target is kept between the two calls, and clearing can
 * happen only once.
 */
package com.selvedex.wacare.Home.HomeRecommand;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class HomeRecommendActivity_ViewBinding implements Unbinder {
  private HomeRecommendActivity target;

  public HomeRecommendActivity_ViewBinding(HomeRecommendActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source or the view is of another class, so
    // the layout must provide all five views.
    target.homeRecommendBack = Utils.findRequiredViewAsType(source, R.id.home_recommendBack, "field 'homeRecommendBack'", AppCompatImageView.class);
    target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_playerView, "field 'youtubePlayerView'", YouTubePlayerView.class);
    target.rvHomeRecomend = Utils.findRequiredViewAsType(source, R.id.rv_homeRecomend, "field 'rvHomeRecomend'", RecyclerView.class);
    target.pbHomeRecomendLoading = Utils.findRequiredViewAsType(source, R.id.pb_homeRecomendLoading, "field 'pbHomeRecomendLoading'", ProgressBar.class);
    target.flHomeRecommendTitle = Utils.findRequiredViewAsType(source, R.id.fl_homeRecommendTitle, "field 'flHomeRecommendTitle'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeRecommendActivity target = this.target;
    // A repeat unbind throws because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the check above rejects any later
    // call.
    this.target = null;

    target.homeRecommendBack = null;
    target.youtubePlayerView = null;
    target.rvHomeRecomend = null;
    target.pbHomeRecomendLoading = null;
    target.flHomeRecommendTitle = null;
  }
}
