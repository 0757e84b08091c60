package app.youtube;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;

import org.jetbrains.annotations.NotNull;

/**
 * Drives the custom player controls of an article video: tapping the panel shows or hides the
 * controls, the play button plays or pauses, the full-screen button toggles full screen and turns
 * the activity to landscape while it lasts.
 */
class PlayerClickHelper extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener {
    private final Context context;
    private final YouTubePlayerView videoView;
    private final YouTubePlayer youTubePlayer;
    private final View panel;
    private final View controls;
    private final ImageView playPauseButton;
    private final ImageView fullScreenButton;
    private boolean playing = false;

    PlayerClickHelper(Context context, WaCareCore waCareCore, String videoId, View customPlayerUi,
                      YouTubePlayerView videoView, YouTubePlayer youTubePlayer, int index) {
        this.context = context;
        this.videoView = videoView;
        this.youTubePlayer = youTubePlayer;
        panel = customPlayerUi.findViewById(R.id.youtube_panel);
        controls = customPlayerUi.findViewById(R.id.youtube_controls);
        playPauseButton = customPlayerUi.findViewById(R.id.youtube_play_pause);
        fullScreenButton = customPlayerUi.findViewById(R.id.youtube_full_screen);
        panel.setOnClickListener(v -> controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        playPauseButton.setOnClickListener(v -> {
            if (playing) {
                this.youTubePlayer.pause();
            } else {
                this.youTubePlayer.play();
            }
        });
        fullScreenButton.setOnClickListener(v -> this.videoView.toggleFullScreen());
    }

    /**
     * The view a delayed click is sent to once the video starts: the panel, so the controls hide.
     */
    View getClickView() {
        return panel;
    }

    @Override
    public void onStateChange(@NotNull PlayerConstants.PlayerState state) {
        playing = state == PlayerConstants.PlayerState.PLAYING;
        playPauseButton.setImageResource(playing ? R.drawable.ic_youtube_pause : R.drawable.ic_youtube_play);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
