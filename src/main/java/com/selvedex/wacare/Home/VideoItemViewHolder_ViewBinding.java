/*
 * Copies each view of a video row into the matching field of a VideoItemViewHolder, and later
 * clears those fields again. The constructor does all lookups against the given row view; unbind
 * drops the references and can run only once per binding.
 */
package com.selvedex.wacare.Home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.selvedex.wacare.R;

public class VideoItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private VideoItemViewHolder target;

  public VideoItemViewHolder_ViewBinding(VideoItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.iv_playerView = Utils.findRequiredViewAsType(source, R.id.iv_playerView, "field 'iv_playerView'", YouTubeThumbnailView.class);
    target.cvVideoView = Utils.findRequiredViewAsType(source, R.id.cv_videoView, "field 'cvVideoView'", CardView.class);
    target.tvVideoItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_videoItemTitle, "field 'tvVideoItemTitle'", AppCompatTextView.class);
    target.tvArticleItemContent = Utils.findRequiredViewAsType(source, R.id.tv_articleItemContent, "field 'tvArticleItemContent'", AppCompatTextView.class);
    target.llVideoItem = Utils.findRequiredViewAsType(source, R.id.ll_videoItem, "field 'llVideoItem'", LinearLayout.class);
    target.flVideoItem = Utils.findRequiredViewAsType(source, R.id.fl_videoItem, "field 'flVideoItem'", FrameLayout.class);
    target.flSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_space0, "field 'flSpace0'", FrameLayout.class);
    target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoItemViewHolder target = this.target;
    // A second unbind call lands here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing its row views.
    target.iv_playerView = null;
    target.cvVideoView = null;
    target.tvVideoItemTitle = null;
    target.tvArticleItemContent = null;
    target.llVideoItem = null;
    target.flVideoItem = null;
    target.flSpace0 = null;
    target.flSpace1 = null;
  }
}
