/*
 * Looks up the YouTube player view in a source view and stores it in YoutubeLandscape's field,
 * then clears that field on unbind. The lookup throws if the view is absent or is not a
 * YouTubePlayerView, and a second unbind throws IllegalStateException.
 */
package com.selvedex.wacare.Family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.selvedex.wacare.R;

public class YoutubeLandscape_ViewBinding implements Unbinder {
  private YoutubeLandscape target;

  public YoutubeLandscape_ViewBinding(YoutubeLandscape target, View source) {
    this.target = target;

    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    YoutubeLandscape target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youTubePlayerView = null;
  }
}
