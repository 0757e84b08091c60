// Stand-in for android-youtube-player's YouTubePlayerView, which no registry serves: holds the custom
// player UI and hands out a player that plays nothing here (no web player runs) but reports ready,
// cued, playing and paused to its listeners as the real one does.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new CopyOnWriteArraySet<>();
    private Player player;
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflateCustomPlayerUI(int layoutId) {
        removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        player = new Player();
        final Player ready = player;
        post(() -> {
            initListener.onInitSuccess(ready);
            ready.state(null);
        });
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    /** Flips between full screen and the embedded size and tells the full-screen listeners. */
    public void toggleFullScreen() {
        fullScreen = !fullScreen;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            if (fullScreen) listener.onYouTubePlayerEnterFullScreen();
            else listener.onYouTubePlayerExitFullScreen();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (player != null) player.listeners.clear();
        player = null;
    }

    private static class Player implements YouTubePlayer {
        final Set<YouTubePlayerListener> listeners = new CopyOnWriteArraySet<>();

        /** Tells the listeners a state; null means the player became ready. */
        void state(PlayerConstants.PlayerState state) {
            List<YouTubePlayerListener> now = new ArrayList<>(listeners);
            for (YouTubePlayerListener listener : now) {
                if (state == null) listener.onReady();
                else listener.onStateChange(state);
            }
        }

        public void loadVideo(String videoId, float startSeconds) {
            for (YouTubePlayerListener listener : listeners) listener.onVideoId(videoId);
            state(PlayerConstants.PlayerState.PLAYING);
        }

        public void cueVideo(String videoId, float startSeconds) {
            for (YouTubePlayerListener listener : listeners) listener.onVideoId(videoId);
            state(PlayerConstants.PlayerState.VIDEO_CUED);
        }

        public void play() {
            state(PlayerConstants.PlayerState.PLAYING);
        }

        public void pause() {
            state(PlayerConstants.PlayerState.PAUSED);
        }

        public boolean addListener(YouTubePlayerListener listener) {
            return listeners.add(listener);
        }

        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }
    }
}
