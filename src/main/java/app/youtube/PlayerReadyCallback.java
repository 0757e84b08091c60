/*
 * Tells the caller that an article's player is ready and has a video cued.
 */
package app.youtube;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

import org.jetbrains.annotations.NotNull;

public interface PlayerReadyCallback {
    void onPlayerReady(@NotNull YouTubePlayer readyPlayer);
}
