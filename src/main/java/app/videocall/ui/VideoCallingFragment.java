/*
 * Shows the controls of a running video call along with a call timer. Each onCreateView creates a
 * fresh Timer whose task, after a one-second delay and then once a second, posts to the UI thread
 * and writes CallManager's call time into callTimeView. stopTimer cancels it on hang-up, before
 * moveToBack when overlay permission is held, and in onDestroy. The buttons act on CallManager's
 * peerConnectionClient and on the CallEventListener the host context must implement: they switch
 * the video filter, turn the local camera off or on and tell the peer, toggle the microphone,
 * switch cameras and end the call. enableCamera and disableCamera let other code set the camera
 * state and its icons.
 */
package app.videocall.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import java.util.Timer;
import java.util.TimerTask;

import websocket.CallEventListener;
import message.CommandMessage;

import org.webrtc.VideoProcess;

import call.CallManager;

public class VideoCallingFragment extends androidx.fragment.app.DialogFragment {

  private CallEventListener listener;

  private AppCompatImageView encryptedSwitch;
  private AppCompatImageView videoSwitch;
  private AppCompatImageView changeCameraButton;
  private AppCompatImageView zoomButton;
  private FrameLayout rejectButton;
  private LinearLayout finishConsultLayout;
  private TextView callTimeView;
  /**
   * Timer and task exist only between startTimer and stopTimer, which nulls both; a cancelled
   * Timer cannot schedule again, so a new one is made for each start.
   */
  private TimerTask timerTask;
  private Timer timer;

  private TextView timeTextView,timeTextView2;
  private AppCompatImageView closeFinishConsultButton,voiceSwitchImage;
  private LinearLayout voiceSwitchLayout;

  /**
   * set 懸浮視窗
   */
  private void onZoomClick(View view) {
    requestOverlayPermission();
  }

  private void bindListener(Context context) {
    this.listener = (CallEventListener) context;
  }

  /**
   * 計時
   */
  private void startTimer() {
    // run executes on the Timer's own thread, so the TextView update is posted with runOnUiThread.
    timerTask = new TimerTask() {
      @Override
      public void run() {
        getActivity().runOnUiThread(new Runnable() {
          public void run() {
            if (CallManager.getInstance() != null) {
              String callTime = String.valueOf(CallManager.getInstance().getCallTime());
              callTimeView.setText(callTime);
            }
          }
        });
      }
    };
    // First tick after 1000 ms, then every 1000 ms; timer must be a live Timer here, because
    // scheduling on a cancelled one throws IllegalStateException.
    timer.schedule(timerTask, 1000, 1000);
  }

  private void stopTimer() {
    // The null checks let stopTimer run when nothing was started or it has already run, as happens
    // in onCreateView and onDestroy.
    if (timerTask != null) {
      timerTask.cancel();
    }
    if (timer != null) {
      timer.cancel();
    }
    timerTask = null;
    timer = null;
  }

  private void onRejectClick(View view) {
    // The timer stops before endCall and endCallAndFinish run.
    stopTimer();
    listener.endCall();
    listener.endCallAndFinish();
  }

  /**
   * 切換前後鏡頭
   */

  private void onChangeCameraClick(View view) {
    listener.switchCamera();
  }

  /**
   * open camera
   */
  public void enableCamera() {
    // Requires the view to exist, since the icons below are changed; the filter and camera-switch
    // buttons are shown only while the camera is on.
    CallManager.getInstance().peerConnectionClient.startVideoSource();
    CallManager.getInstance().peerConnectionClient.setVideoEnabled(true);
    CallManager.getInstance().peerConnectionClient.setCameraClosed(false);
    encryptedSwitch.setVisibility(View.VISIBLE);
    changeCameraButton.setVisibility(View.VISIBLE);
    videoSwitch.setImageResource(R.drawable.video_chat_lens_circle_white_off);
    listener.setLocalMuted(true);
  }

  /**
   * close camera
   */
  public void disableCamera() {
    CallManager.getInstance().peerConnectionClient.stopVideoSource();
    CallManager.getInstance().peerConnectionClient.setVideoEnabled(false);
    CallManager.getInstance().peerConnectionClient.setCameraClosed(true);
    encryptedSwitch.setVisibility(View.INVISIBLE);
    changeCameraButton.setVisibility(View.INVISIBLE);
    videoSwitch.setImageResource(R.drawable.video_chat_lens_circle_white_on);
    listener.setLocalMuted(false);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      bindListener(activity);
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onAttach(Context context) {
    super.onAttach(context);
    bindListener(context);
  }

  /**
   * init 控制元件
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    CallManager.getInstance().setCurrentFragment(this);

    // Any Timer left from an earlier view is cancelled before a new one is made, so two timers
    // never update the same screen.
    stopTimer();
    timer = new Timer();

    View view = inflater.inflate(R.layout.video_calling, container, false);
    encryptedSwitch = view.findViewById(R.id.videoCallingEncryptedSwitch);//切換濾鏡
    videoSwitch = view.findViewById(R.id.videoCallingVideoSwitch);//開關影像
    rejectButton = view.findViewById(R.id.videoCallingReject);//結束通話
    changeCameraButton = view.findViewById(R.id.videoCallingChangeCamera);//切換前後鏡頭
    zoomButton = view.findViewById(R.id.videoCallingZoom);//縮小視訊
    callTimeView = view.findViewById(R.id.videoCallingTime);//通話時間
    finishConsultLayout = view.findViewById(R.id.finishConsultLayout);//問診時的結束視訊布局
    closeFinishConsultButton = view.findViewById(R.id.closeFinishConsultLayout);//問診結束時的關閉Icon
    voiceSwitchImage = view.findViewById(R.id.voiceSwitchImg);//問診時的語音開關圖
    voiceSwitchLayout = view.findViewById(R.id.voiceSwitch);//問診時的語音開關Icon
    timeTextView = view.findViewById(R.id.timeTx);//問診時的通話時間
    timeTextView2 = view.findViewById(R.id.timeTx2);//問診時的通話時間
    zoomButton.setVisibility(View.GONE);
    timeTextView.setVisibility(View.GONE);
    timeTextView2.setVisibility(View.GONE);
    //濾鏡
    encryptedSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // ORIGINAL switches to GLASS, and any other mode goes back to ORIGINAL, with the icon
        // changing to match.
        if (VideoProcess.getMode() == VideoProcess.Mode.ORIGINAL) {
          encryptedSwitch.setImageResource(R.drawable.video_chat_lens_encrypted_on);
          VideoProcess.setMode(VideoProcess.Mode.GLASS);
        } else {
          encryptedSwitch.setImageResource(R.drawable.video_chat_lens_encrypted_off);
          VideoProcess.setMode(VideoProcess.Mode.ORIGINAL);
        }
      }
    });

    //開關自己及對方的鏡頭
    videoSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The branch is chosen by peerConnectionClient.isCameraClosed(), and the command string
        // set below is sent to the peer through peerConnectionClient.
        CommandMessage command = new CommandMessage();
        String message;
        if (!CallManager.getInstance().peerConnectionClient.isCameraClosed()){
          CallManager.getInstance().peerConnectionClient.stopVideoSource();
          CallManager.getInstance().peerConnectionClient.setVideoEnabled(false);//close local camera
          encryptedSwitch.setVisibility(View.INVISIBLE);
          changeCameraButton.setVisibility(View.INVISIBLE);//close changeCamera
          videoSwitch.setImageResource(R.drawable.video_chat_lens_circle_white_on);
          listener.setLocalMuted(false);
          message="closeCamerae";
        }else {
          CallManager.getInstance().peerConnectionClient.startVideoSource();
          CallManager.getInstance().peerConnectionClient.setVideoEnabled(true);//open local camera
          encryptedSwitch.setVisibility(View.VISIBLE);
          changeCameraButton.setVisibility(View.VISIBLE);
          videoSwitch.setImageResource(R.drawable.video_chat_lens_circle_white_off);
          listener.setLocalMuted(true);
          message="openCamera";
        }
        command.setCommand(message);
        CallManager.getInstance().peerConnectionClient.sendMessage(command);
      }
    });

    //問診模式下語音開關
    voiceSwitchLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The icon is picked from voiceEnabled as read before toggleMic runs.
        if (CallManager.getInstance().voiceEnabled)
          voiceSwitchImage.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_on);
        else
          voiceSwitchImage.setImageResource(R.drawable.video_chat_lens_mute_circle_white_off);

        listener.toggleMic();
      }
    });

    rejectButton.setOnClickListener(this::onRejectClick);
    changeCameraButton.setOnClickListener(this::onChangeCameraClick);
    zoomButton.setOnClickListener(this::onZoomClick);
    // Started last, after callTimeView is found, since each tick writes to it.
    startTimer();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // No more ticks once the fragment is destroyed.
    stopTimer();
  }

  /**
   * 判斷是否開啟懸浮視窗，若未開啟就導向開啟設定
   * 若已開啟就執行懸浮視窗
   */
  public void requestOverlayPermission() {
    // Below API 23, nothing happens and moveToBack is not called.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Without overlay permission, a toast is shown and the system overlay settings for this
      // package open with request code 101, while the timer keeps running; with it, the timer
      // stops before moveToBack.
      if (Settings.canDrawOverlays(getActivity()) == false) {
        Intent intentT =
            new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getActivity().getApplicationContext().getPackageName()));
        CommonHelper.showToast(getActivity(),getString(R.string.expertDetail_textView_overlayPermission),Toast.LENGTH_SHORT);
        startActivityForResult(intentT,101);
      } else {
        stopTimer();
        listener.moveToBack();
      }
    }
  }
}
