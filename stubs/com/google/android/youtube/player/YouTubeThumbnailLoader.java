// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader, which no registry serves: no
// thumbnail can be fetched here, so a video's thumbnail is reported as unavailable.
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {
    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    public enum ErrorReason {
        NETWORK_ERROR, UNKNOWN
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(String videoId) {
        view.post(() -> {
            if (!released && listener != null) listener.onThumbnailError(view, ErrorReason.NETWORK_ERROR);
        });
    }

    public void release() {
        released = true;
    }
}
