/*
 * Plays the YouTube video whose id comes in the launching intent, starting at a given time, and on
 * back returns the id and the current position with RESULT_OK. onCreate may set FLAG_SECURE from a
 * stored preference, binds the views and then reads the extras; without an id the activity
 * finishes at once. The player view initialises asynchronously. onInitializationSuccess loads the
 * video, schedules play() one second later and then stores the player that onKeyDown and onDestroy
 * rely on.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

/** Plays a YouTube video and returns the playback position when the user presses back. */
public class YoutubeLandscape extends YouTubeBaseActivity
		implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener,
		YouTubePlayer.PlaybackEventListener {
	/**
	 * Holds this same instance as a Context. bindActivityContext sets it before the extras are
	 * read, because initPlayerView and the delayed play step both use it.
	 */
	private Context activity;

	@BindView(R.id.youtube_player_view)
	YouTubePlayerView youTubePlayerView;

	private WaCareCore waCareCore;

	/**
	 * Start position in milliseconds from the intent. It is read as a float, cast to int when the
	 * video loads, and is 0 when the extra is absent.
	 */
	private float startMillis = 0;
	private String videoId;
	private YouTubePlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		waCareCore = (WaCareCore) getApplicationContext();
		SharedPreferences preferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(),
				MODE_PRIVATE);
		// FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
		if (preferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		setContentView(R.layout.activity_family_qrcode_web_view);
		// bind must follow setContentView, since it looks up youTubePlayerView in the inflated
		// layout.
		ButterKnife.bind(this);
		bindActivityContext();
		readIntentExtras();
	}

	private void readIntentExtras() {
		// The same extra key that brings the video id in is used by onKeyDown to send it back.
		if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getPathName()) != null) {
			videoId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getPathName());
			startMillis = getIntent().getFloatExtra(waCareCore.getExtraTagModel().getTimeMillis(), 0);
			initPlayerView();
		} else {
			finish();
		}
	}

	private void initPlayerView() {
		// The result arrives asynchronously in onInitializationSuccess or in
		// onInitializationFailure, which has an empty body here.
		youTubePlayerView.initialize(CommonHelper.getGoogleApiKey(activity), this);
	}

	public void bindActivityContext() {
		this.activity = this;
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
	}

	/**
	 * These playback and state callbacks have empty bodies. They exist because
	 * onInitializationSuccess registers this activity as both listeners.
	 */
	@Override
	public void onSeekTo(int newPositionMillis) {
	}

	@Override
	public void onAdStarted() {
	}

	@Override
	public void onBuffering(boolean isBuffering) {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onPlaying() {
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onLoaded(String loadedVideoId) {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onVideoEnded() {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// player is set only after initialization, so the position is missing if back
			// comes first.
			if (CommonHelper.isNotNull(this.player)) {
				intent.putExtra(waCareCore.getExtraTagModel().getTimeMillis(), this.player.getCurrentTimeMillis());
			}
			// The id is returned on every back press, whether or not a position is included.
			intent.putExtra(waCareCore.getExtraTagModel().getPathName(), videoId);
			setResult(Activity.RESULT_OK, intent);

			finish();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// release frees the player's resources. Clearing the field makes the delayed play step see
		// null and do nothing if it runs after destruction.
		if (this.player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		player.setShowFullscreenButton(false);
		player.setPlayerStateChangeListener(this);
		player.setPlaybackEventListener(this);
		// On a restored player nothing is loaded.
		if (!wasRestored) {
			try {
				// The start offset is in milliseconds; for example, a startMillis of 12500.7
				// becomes 12500.
				player.loadVideo(videoId, (int) startMillis);
			} catch (Exception e) {
				player.loadVideo(videoId, (int) startMillis);
			}
			// Start playback on the UI thread after a short delay
			new Thread() {
				@Override
				public void run() {
					try {
						sleep(1000);
						((Activity) activity).runOnUiThread(() -> {
							if (YoutubeLandscape.this.player != null) {
								YoutubeLandscape.this.player.play();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		// Stored last, for restored players as well, so that onKeyDown and onDestroy can reach it.
		this.player = player;
	}
}
