package app.videocall.callback;

import android.graphics.Bitmap;

/**
 * Callbacks that a video call raises toward its screen: frames, camera state, status and hang-up.
 */
public interface VideoCallListener {

  /**
   * Receive frames.
   */
  void onFrame(Bitmap bitmap);

  /**
   * Tell camera is off or on.
   */
  void onCameraToggled(boolean enable);

  /**
   * Display status message.
   */
  void onStatus(String message);

  /**
   * Hang up.
   */
  void onHangUp();
}
