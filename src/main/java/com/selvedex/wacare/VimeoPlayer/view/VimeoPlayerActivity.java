package com.selvedex.wacare.VimeoPlayer.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.R;

/**
 * Fullscreen player for one video. The screen that starts it passes its own player view, whose
 * base URL the fullscreen player reuses.
 */
public class VimeoPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_VIDEO_ID = "videoId";
    public static final String EXTRA_VIDEO_SOURCE = "videoSource";
    public static final String EXTRA_BASE_URL = "baseUrl";
    public static final String REQUEST_ORIENTATION_LANDSCAPE = "REQUEST_ORIENTATION_LANDSCAPE";

    private VimeoPlayerView playerView;

    public static Intent createIntent(Context context, String orientation, VimeoPlayerView playerView,
                                      String videoId, String videoSource) {
        Intent intent = new Intent(context, VimeoPlayerActivity.class);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_VIDEO_SOURCE, videoSource);
        intent.putExtra(EXTRA_BASE_URL, playerView == null ? null : playerView.getBaseUrl());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (REQUEST_ORIENTATION_LANDSCAPE.equals(getIntent().getStringExtra(EXTRA_ORIENTATION))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_vimeo_player);
        playerView = findViewById(R.id.vimeoPlayerFullView);
        int videoId;
        try {
            videoId = Integer.parseInt(String.valueOf(getIntent().getStringExtra(EXTRA_VIDEO_ID)).trim());
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        String baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);
        playerView.initialize(true, videoId, baseUrl == null ? getString(R.string.dynamicLinks) : baseUrl);
        playerView.setFullscreenClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        if (playerView != null) playerView.onDestroy();
        super.onDestroy();
    }
}
