// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves: hands the app
// a player that plays nothing but reports loading, loaded, started and playing as the real one does.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private static class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private long startedAt = -1;
        private int startMillis;

        public void setShowFullscreenButton(boolean show) {
        }

        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        public void loadVideo(String videoId) {
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
            play();
        }

        public void loadVideo(String videoId, int timeMillis) {
            startMillis = timeMillis;
            loadVideo(videoId);
        }

        public void play() {
            if (startedAt >= 0) return;
            startedAt = SystemClock.uptimeMillis();
            if (stateListener != null) stateListener.onVideoStarted();
            if (playbackListener != null) playbackListener.onPlaying();
        }

        public void release() {
            if (startedAt >= 0 && playbackListener != null) playbackListener.onStopped();
            startedAt = -1;
        }

        public int getCurrentTimeMillis() {
            return startedAt < 0 ? startMillis : startMillis + (int) (SystemClock.uptimeMillis() - startedAt);
        }
    }
}
