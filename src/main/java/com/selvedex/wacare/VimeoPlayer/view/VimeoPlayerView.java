package com.selvedex.wacare.VimeoPlayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import app.events.OverlayEventListener;
import tracks.TextTrack;

/**
 * Plays one Vimeo video in an embedded web player, with a fullscreen button in the lower right
 * corner. The player host comes from the vimeoPlayerHost setting; the page is loaded with the
 * app's link domain as its base URL, which domain-restricted videos check.
 */
public class VimeoPlayerView extends FrameLayout {
    private final WebView webView;
    private final AppCompatImageView fullscreenButton;
    private final List<OverlayEventListener> listeners = new ArrayList<>();
    private int videoId;
    private String baseUrl;

    public VimeoPlayerView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                for (OverlayEventListener listener : new ArrayList<>(listeners)) {
                    listener.applyEffects("text/html", 1f, new TextTrack[0]);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    for (OverlayEventListener listener : new ArrayList<>(listeners)) {
                        listener.reset();
                    }
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenButton = new AppCompatImageView(context);
        fullscreenButton.setImageResource(R.drawable.ic_vimeo_fullscreen);
        fullscreenButton.setVisibility(View.GONE);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Loads the player for videoId. With autoPlay false the video waits for the user's tap.
     */
    public void initialize(boolean autoPlay, int videoId, String baseUrl) {
        this.videoId = videoId;
        this.baseUrl = baseUrl;
        String src = getContext().getString(R.string.vimeoPlayerHost) + "/video/" + videoId
                + "?autoplay=" + (autoPlay ? 1 : 0);
        String html = "<html><body style=\"margin:0;background:#000\">"
                + "<iframe src=\"" + src + "\" width=\"100%\" height=\"100%\" frameborder=\"0\""
                + " allow=\"autoplay; fullscreen\" allowfullscreen></iframe></body></html>";
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
        fullscreenButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void addEventListener(OverlayEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public int getVideoId() {
        return videoId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Stops playback: the page stops loading and its media is paused. */
    public void stop() {
        webView.stopLoading();
        webView.onPause();
    }

    public void onDestroy() {
        listeners.clear();
        webView.stopLoading();
        removeView(webView);
        webView.destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (OverlayEventListener listener : new ArrayList<>(listeners)) {
            listener.resize(w, h);
        }
    }
}
