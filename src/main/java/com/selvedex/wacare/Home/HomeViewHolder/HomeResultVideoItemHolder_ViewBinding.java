/*
 * Connects each view field of the video row holder to its view in the row layout and can later
 * null those fields. The target reference is the only state; it is set on construction and cleared
 * on the first unbind, which makes the binding single-use.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HomeResultVideoItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null exactly between construction and the first unbind call.
   */
  private HomeResultVideoItemHolder target;

  /**
   * Seven required lookups run in order; if any id is missing from source or the found view cannot
   * be cast to the requested class, construction throws and the fields assigned before that point
   * stay set on the holder.
   */
  public HomeResultVideoItemHolder_ViewBinding(HomeResultVideoItemHolder target, View source) {
    this.target = target;

    target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_playerView, "field 'youtubePlayerView'", AppCompatImageView.class);
    target.tvHomeResultVideoItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_homeResultVideoItemTitle, "field 'tvHomeResultVideoItemTitle'", AppCompatTextView.class);
    target.tvHomeResultVideoItemContent = Utils.findRequiredViewAsType(source, R.id.tv_homeResultVideoItemContent, "field 'tvHomeResultVideoItemContent'", AppCompatTextView.class);
    target.llHomeResultVideoItem = Utils.findRequiredViewAsType(source, R.id.ll_homeResultVideoItem, "field 'llHomeResultVideoItem'", LinearLayout.class);
    target.flTopSpace = Utils.findRequiredViewAsType(source, R.id.fl_topSpace, "field 'flTopSpace'", FrameLayout.class);
    target.flBottomSpace = Utils.findRequiredViewAsType(source, R.id.fl_bottomSpace, "field 'flBottomSpace'", FrameLayout.class);
    target.flVideoItem = Utils.findRequiredViewAsType(source, R.id.fl_videoItem, "field 'flVideoItem'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before nulling the views means a repeated call
    // throws at the check below rather than touching the holder again.
    HomeResultVideoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youtubePlayerView = null;
    target.tvHomeResultVideoItemTitle = null;
    target.tvHomeResultVideoItemContent = null;
    target.llHomeResultVideoItem = null;
    target.flTopSpace = null;
    target.flBottomSpace = null;
    target.flVideoItem = null;
  }
}
