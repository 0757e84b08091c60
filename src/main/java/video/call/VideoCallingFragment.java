/*
 * A call-screen dialog that sends some button actions straight to ConsultCallManager's peer client
 * or to VideoProcess, and the rest to callbacks on the host CallControlListener. onAttach binds
 * the host before onCreateView runs; onCreateView registers the fragment with the manager, binds
 * the views and starts a one-second Timer. Each tick runs on the UI thread, shows elapsed time as
 * mm:ss, counts down the cancel hint during the first 30 seconds and asks the host to confirm
 * payment at 30. onDestroy stops the timer, and setTemporaryConsultVisible lets other code swap
 * between the hint and the reject button.
 */
package video.call;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.consult.call.ConsultCallManager;

import com.selvedex.wacare.R;

import java.util.Timer;
import java.util.TimerTask;

import callcontrol.CallControlListener;
import message.CommandMessage;

import org.webrtc.VideoProcess;

import websocket.StompSocketClient;

/**
 * Dialog shown during a consult call. It counts elapsed seconds and passes each button action to
 * the host, which must implement CallControlListener.
 */
public class VideoCallingFragment extends DialogFragment {
    private AppCompatImageView encryptedSwitch, videoSwitch, rejectButton;
    private LinearLayout changeCameraLayout, voiceSwitchLayout, closeFinishConsultLayout, finishConsultButton, leaveTemporarilyButton, retryConsultButton;
    private Context context;
    /**
     * Set in bindActivity during attach and used by most button handlers; it is null until the
     * fragment is attached.
     */
    private CallControlListener callActivity;
    /**
     * Timer and countdownTask are created together and cleared together in cancelTimers.
     */
    private Timer timer;
    private TimerTask countdownTask;
    private AppCompatImageView voiceSwitchImage;
    private AppCompatTextView temporaryConsultHint, exitConsultText, countDownText;
    private FrameLayout finishConsultLayout;
    private int elapsedSeconds = 0; // 已經經過的秒數

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConsultCallManager.getInstance().setFragment(this);
        // If the view is created again, this stops the old timer so two tasks don't tick at once;
        // elapsedSeconds is not reset, so the count carries on.
        cancelTimers();
        timer = new Timer();
        View view = inflater.inflate(R.layout.video_consult_calling, container, false);
        encryptedSwitch = view.findViewById(R.id.videoCallingEncryptedSwitch);
        videoSwitch = view.findViewById(R.id.videoCallingVideoSwitch);
        rejectButton = view.findViewById(R.id.videoCallingReject);
        changeCameraLayout = view.findViewById(R.id.videoCallingChangeCamera);
        finishConsultLayout = view.findViewById(R.id.finishConsultLayout);
        voiceSwitchImage = view.findViewById(R.id.voiceSwitchImg);
        voiceSwitchLayout = view.findViewById(R.id.voiceSwitch);
        exitConsultText = view.findViewById(R.id.exitConsultContent);
        countDownText = view.findViewById(R.id.countDownTx);
        closeFinishConsultLayout = view.findViewById(R.id.closeFinishConsultLayout);
        finishConsultButton = view.findViewById(R.id.finishConsult);
        leaveTemporarilyButton = view.findViewById(R.id.leaveTemporarilyConsult);
        retryConsultButton = view.findViewById(R.id.retryConsult);
        temporaryConsultHint = view.findViewById(R.id.temporaryConsultHint);

        // 依目前影像模式顯示加密圖示
        if (VideoProcess.getMode() == VideoProcess.Mode.ORIGINAL) {
            encryptedSwitch.setImageResource(R.drawable.video_chat_lens_encrypted_off);
        } else {
            encryptedSwitch.setImageResource(R.drawable.video_chat_lens_encrypted_on);
        }

        encryptedSwitch.setOnClickListener(this::toggleEncryption);
        videoSwitch.setOnClickListener(this::toggleCamera);
        voiceSwitchLayout.setOnClickListener(this::toggleMute);

        rejectButton.setOnClickListener(this::showFinishConsult);
        closeFinishConsultLayout.setOnClickListener(this::hideFinishConsult);
        // The retryConsult button runs finishConsult, which disconnects and hangs up, while the
        // finishConsult button runs hideFinishConsultAndFinish.
        retryConsultButton.setOnClickListener(this::finishConsult);
        leaveTemporarilyButton.setOnClickListener(this::leaveTemporarily);
        finishConsultButton.setOnClickListener(this::hideFinishConsultAndFinish);
        temporaryConsultHint.setOnClickListener(this::showTemporaryConsultHint);
        changeCameraLayout.setOnClickListener(this::switchCamera);

        // Started only after every view is bound, because each tick writes countDownText,
        // temporaryConsultHint and rejectButton.
        startCountdown();

        return view;
    }

    // 切換影像加密模式
    private void toggleEncryption(View v) {
        // The icon and the mode change together, so the icon always matches VideoProcess's current
        // mode.
        if (VideoProcess.getMode() == VideoProcess.Mode.ORIGINAL) {
            encryptedSwitch.setImageResource(R.drawable.video_chat_lens_encrypted_on);
            VideoProcess.setMode(VideoProcess.Mode.GLASS);
        } else {
            encryptedSwitch.setImageResource(R.drawable.video_chat_lens_encrypted_off);
            VideoProcess.setMode(VideoProcess.Mode.ORIGINAL);
        }
    }

    // 切換打開/關閉鏡頭
    private void toggleCamera(View v) {
        CommandMessage msg = new CommandMessage();
        // When the camera is open, capture stops, video is disabled, the encryption and
        // flip-camera controls and the local preview are hidden, and "closeCamerae" is queued to
        // the peer; the opposite branch reverses each step and queues "openCamera".
        if (ConsultCallManager.getInstance() != null && !ConsultCallManager.getInstance().peerClient.isCameraClosed()) {
            ConsultCallManager.getInstance().peerClient.stopVideoCapture();
            ConsultCallManager.getInstance().peerClient.setVideoEnabled(false);
            encryptedSwitch.setVisibility(View.INVISIBLE);
            changeCameraLayout.setVisibility(View.INVISIBLE);
            videoSwitch.setImageResource(R.drawable.video_chat_lens_circle_white_on);
            callActivity.setPreviewVisibility(false);
            msg.setCommand("closeCamerae");
        } else if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().peerClient.startVideoCapture();
            ConsultCallManager.getInstance().peerClient.setVideoEnabled(true);
            encryptedSwitch.setVisibility(View.VISIBLE);
            changeCameraLayout.setVisibility(View.VISIBLE);
            videoSwitch.setImageResource(R.drawable.video_chat_lens_circle_white_off);
            callActivity.setPreviewVisibility(true);
            msg.setCommand("openCamera");
        } else {
            // Without a manager nothing changes and no command is sent.
            return;
        }
        // The command is sent only after the local state has changed.
        ConsultCallManager.getInstance().peerClient.sendCommand(msg);

    }

    // 切換mute(靜音)功能
    private void toggleMute(View v) {

        if (ConsultCallManager.getInstance() != null) {
            // The icon is chosen from localVideoEnabled as read before callActivity.onToggleCamera()
            // runs.
            if (ConsultCallManager.getInstance().localVideoEnabled) {
                voiceSwitchImage.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_on);
            } else {
                voiceSwitchImage.setImageResource(R.drawable.video_chat_lens_mute_circle_white_off);
            }
            callActivity.onToggleCamera();
        }
    }

    // 顯示結束諮詢畫面
    private void showFinishConsult(View v) {
        finishConsultLayout.setVisibility(View.VISIBLE);
    }

    // 隱藏結束諮詢畫面
    private void hideFinishConsult(View v) {
        finishConsultLayout.setVisibility(View.GONE);
    }

    // 結束諮詢
    private void finishConsult(View v) {
        // Disconnects the socket only when initialize(null) yields a client, then hangs up in
        // either case.
        if (StompSocketClient.Companion.initialize(null) != null) {
            StompSocketClient.Companion.initialize(null).disconnect();
        }
        callActivity.onHangUp();
    }

    // 暫時離開
    private void leaveTemporarily(View v) {
        // The host hears onTemporaryLeave first, then onHangUp.
        callActivity.onTemporaryLeave();
        callActivity.onHangUp();
    }

    // 隱藏結束諮詢並完成
    private void hideFinishConsultAndFinish(View v) {
        // The confirmation panel is hidden before the host is asked to end the consult.
        finishConsultLayout.setVisibility(View.GONE);
        callActivity.onRequestEndConsult();
    }

    // 點擊提示文字時取消本次諮詢
    private void showTemporaryConsultHint(View v) {

        callActivity.onCancelPayment();
    }

    // 切換鏡頭
    private void switchCamera(View v) {
        callActivity.onFlipCamera();
    }

    // 綁定 Activity
    private void bindActivity(Context context) {
        // Throws ClassCastException if the host does not implement CallControlListener.
        this.callActivity = (CallControlListener) context;
        this.context = context;
    }

    // 開始倒計時
    private void startCountdown() {
        countdownTask = new TimerTask() {
            private void b() {

                // elapsedSeconds is shown before it is incremented, so the first tick, one second
                // in, shows 00:00, and a value of 75 shows 01:15.
                countDownText.setText(String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
                // While the hint is visible, elapsed 12 shows a 18-second countdown; at exactly 30
                // onConfirmPayment fires once and the hint stays; on the next tick, 31, the hint
                // is hidden and the reject button appears. A hidden hint skips all three branches.
                if (elapsedSeconds == 30 && temporaryConsultHint.getVisibility() == View.VISIBLE) {
                    callActivity.onConfirmPayment();
                } else if (elapsedSeconds < 30 && temporaryConsultHint.getVisibility() == View.VISIBLE) {
                    int remainingTime = 30 - elapsedSeconds;
                    temporaryConsultHint.setText(remainingTime + "秒內可取消本次諮詢");
                } else if (temporaryConsultHint.getVisibility() == View.VISIBLE) {
                    temporaryConsultHint.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                }
                elapsedSeconds++;
            }

            @Override
            public void run() {
                // A detached fragment skips the tick; since the increment lives in b, the counter
                // does not advance either.
                if (getActivity() == null) return;
                // Timer runs tasks on its own thread, so view updates are posted to the UI thread.
                getActivity().runOnUiThread(this::b);
            }
        };

        // The first run comes after 1000 ms, then every 1000 ms; java.util.Timer schedules with
        // fixed delay, so ticks can drift later.
        timer.schedule(countdownTask, 1000, 1000);

    }

    // 取消定時器
    private void cancelTimers() {
        // A cancelled Timer cannot schedule again, which is why onCreateView creates a new one
        // after calling this.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        countdownTask = null;
        timer = null;
    }

    /**
     * true shows the hint and hides the reject button, and false does the reverse; the views are
     * null before onCreateView, so calling this earlier throws NullPointerException.
     */
    public void setTemporaryConsultVisible(boolean i) {
        if (i) {
            temporaryConsultHint.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.GONE);
        } else {
            temporaryConsultHint.setVisibility(View.GONE);
            rejectButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the host is bound here as well; onAttach(Context) binds on every version,
        // so the same host may simply be assigned twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            bindActivity(activity);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        bindActivity(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the task no longer posts updates after the fragment is destroyed.
        cancelTimers();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues removal of this fragment before super.show queues its add, so an attached
            // instance is taken off first; any exception is printed, and the dialog is then not
            // shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
