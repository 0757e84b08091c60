/*
 * Player listener used for article cards; it prepares the player without starting playback. It
 * holds every value needed to build a PlayerClickHelper once the player is ready. It also calls
 * back into the owning ArticleVideoLoader so that plays are uploaded against the article id.
 */
package app.youtube;

import android.content.Context;
import android.view.View;

import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import org.jetbrains.annotations.NotNull;

/**
 * On ready it attaches click handling and cues the video; it stays registered, so each later
 * PLAYING state is reported.
 */
class CueVideoListener extends AbstractYouTubePlayerListener {
    /**
     * The loader is kept so that reportPlaying runs in its context.
     */
    final ArticleVideoLoader loader;
    final Context context;
    final WaCareCore waCareCore;
    final String videoId;
    final View customPlayerUi;
    final YouTubePlayerView videoView;
    final YouTubePlayer youTubePlayer;
    final int index;
    final PlayerReadyCallback playerReadyCallback;
    final String articleId;

    CueVideoListener(ArticleVideoLoader loader, Context context, WaCareCore waCareCore, String videoId, View customPlayerUi, YouTubePlayerView videoView, YouTubePlayer youTubePlayer, int index, PlayerReadyCallback playerReadyCallback, String articleId) {
        this.loader = loader;
        this.context = context;
        this.waCareCore = waCareCore;
        this.videoId = videoId;
        this.customPlayerUi = customPlayerUi;
        this.videoView = videoView;
        this.youTubePlayer = youTubePlayer;
        this.index = index;
        this.playerReadyCallback = playerReadyCallback;
        this.articleId = articleId;
    }

    /**
     * The click helper is attached before cueing, so it already receives player events when the
     * video is cued. The ready callback fires last, so the caller gets a player that already has a
     * cued video.
     */
    @Override
    public void onReady() {
        super.onReady();

        PlayerClickHelper playerClickHelper = new PlayerClickHelper(
                context, waCareCore, videoId, customPlayerUi, videoView, youTubePlayer, index
        );
        youTubePlayer.addListener(playerClickHelper);
        videoView.addFullScreenListener(playerClickHelper);
        youTubePlayer.cueVideo(videoId, 0);

        playerReadyCallback.onPlayerReady(youTubePlayer);

    }

    /**
     * The state is compared as its string name; a pause followed by a resume yields a second
     * upload for the same article.
     */
    @Override
    public void onStateChange(@NotNull PlayerConstants.PlayerState state) {
        String playString = StaticVariable.stateToString(state);

        if (playString.equals("PLAYING")) {
            loader.reportPlaying(context, articleId);
        }
    }
}
