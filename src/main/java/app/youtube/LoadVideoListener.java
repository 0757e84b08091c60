/*
 * Player listener used by bindVideo: on ready it attaches a PlayerClickHelper and starts playback
 * at second zero. A second later a DelayedClickThread clicks the helper's view. Unlike
 * CueVideoListener, it reports no player states.
 */
package app.youtube;

import android.content.Context;
import android.view.View;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import org.jetbrains.annotations.NotNull;

class LoadVideoListener extends AbstractYouTubePlayerListener {
    final ArticleVideoLoader loader;
    /**
     * DelayedClickThread reads this context and casts it to Activity to post its click.
     */
    final Context context;
    final WaCareCore waCareCore;
    final String videoId;
    final View customPlayerUi;
    final YouTubePlayerView videoView;
    final YouTubePlayer youTubePlayer;
    final int index;

    LoadVideoListener(ArticleVideoLoader loader, Context context, WaCareCore waCareCore, String videoId, View customPlayerUi, YouTubePlayerView videoView, YouTubePlayer youTubePlayer, int index) {
        this.loader = loader;
        this.context = context;
        this.waCareCore = waCareCore;
        this.videoId = videoId;
        this.customPlayerUi = customPlayerUi;
        this.videoView = videoView;
        this.youTubePlayer = youTubePlayer;
        this.index = index;
    }

    /**
     * loadVideo starts playback, unlike cueVideo. The thread is started only after the helper is
     * registered, so its one-second delayed click targets an attached helper.
     */
    @Override
    public void onReady() {
        super.onReady();
        PlayerClickHelper playerClickHelper = new PlayerClickHelper(
                context, waCareCore, videoId, customPlayerUi, videoView, youTubePlayer, index
        );
        youTubePlayer.addListener(playerClickHelper);
        videoView.addFullScreenListener(playerClickHelper);
        youTubePlayer.loadVideo(videoId, 0);

        new DelayedClickThread(this, playerClickHelper).start();
    }

    /**
     * Left empty on purpose in effect: no PLAYING reports are uploaded for videos bound through
     * bindVideo.
     */
    @Override
    public void onStateChange(@NotNull PlayerConstants.PlayerState state) {
    }

}
