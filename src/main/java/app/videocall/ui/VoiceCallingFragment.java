/*
 * Shows the connected voice call screen: a running call time, the other party's picture and name,
 * and controls for mic, speaker, switching to video, moving to the back and hanging up.
 * onCreateView registers the fragment with CallManager and starts a one-second java.util.Timer
 * whose task posts the CallManager call time onto the UI thread. It then wires the controls and
 * forces the mic on, and the speaker into communication mode, when the listener reports them off
 * and on. The timer is shared state: cancelTimer stops it on hang-up, on the switch to video,
 * before a new one starts and in onDestroy. Mic taps go through CallEventListener, while speaker
 * taps drive CallManager's audio router directly.
 */
package app.videocall.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.db.friend.FamilyFriendDao;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import java.util.Timer;
import java.util.TimerTask;

import websocket.CallEventListener;
import message.CommandMessage;

import call.CallManager;

import util.Optional;

/**
 * 语音通话中
 */
@SuppressLint("ValidFragment")
public class VoiceCallingFragment extends androidx.fragment.app.DialogFragment
{
    private WaCareCore core;

    private FamilyFriendDao friendDao;

    /**
     * The timer and its task are both non-null only from onCreateView until cancelTimer runs.
     */
    private Timer timer;
    private TimerTask timerTask;
    private AppCompatImageView zoomButton;
    private AppCompatImageView micToggle;
    private AppCompatImageView speakerToggle;
    private AppCompatImageView videoSwitch;
    private FrameLayout rejectButton;
    private TextView timeText;
    private CircleImageView picture;
    private TextView nameText;
    private CallEventListener listener;
    /**
     * Set only by the one-argument constructor; a null value sends bindCallInfo to the friend
     * lookup with an empty id.
     */
    private CallModel call;
    private Context context;

    public VoiceCallingFragment() {
    }

    @SuppressLint("ValidFragment")
    public VoiceCallingFragment(CallModel model)
    {
        this.call = model;
    }

    /**
     * Cancels and clears both the task and the timer. The null checks let this run from
     * onCreateView, reject, the video switch and onDestroy, in any order and more than once.
     */
    private void cancelTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timerTask = null;
        this.timer = null;
    }

    /**
     * Runs during attach, so listener, friendDao and context are set before onCreateView uses
     * them.
     */
    private void initContext(Context context) {
        this.listener = (CallEventListener) context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.context = context;
        this.friendDao = FamilyFriendDataBase
                .getInstance(context)
                .getFamilyFriendDao();
    }

    private void bindCallInfo() {
        // A null or empty sender nickname falls back to the stored friend for the callee id.
        // Otherwise the sender fields on the call are shown.
        if (this.call == null || this.call.getSenderNickName() == null ||
            this.call.getSenderNickName().equals("")) {
            // A null call gives an empty id for the lookup.
            FamilyFriend friend = this.friendDao.findById(Optional.ofNullable(call).map(CallModel::getCalleeId).orElse(""));
            WaCareCore.loadImageWithGlide(
                    context,
                    Optional.ofNullable(friend)
                            .map(FamilyFriend::getUserPicUri)
                            .orElse(""),
                    picture,
                    null
            );
            nameText.setText(Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
        } else {
            // Reached only with a non-null call whose sender nickname is non-empty.
            WaCareCore.loadImageWithGlide(
                    context,
                    Optional.ofNullable(call)
                            .map(CallModel::getSenderPicUri)
                            .orElse(""),
                    picture,
                    null
            );
            nameText.setText(Optional.ofNullable(call)
                    .map(CallModel::getSenderNickName)
                    .orElse(""));
        }
    }

    /**
     * Requires this.timer to be set first; onCreateView creates it just before calling this.
     */
    private void startTimer() {
        this.timerTask = new TimerTask() {
            @Override
            public void run()
            {
                // Timer tasks run on the timer's own background thread, so the view update is
                // posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // 时间显示
                        if (CallManager.getInstance() != null)
                            timeText.setText(String.valueOf(CallManager.getInstance().getCallTime()));
                    }
                });
            }
        };
        // The first tick comes after one second, then one every second. timeText is assigned later
        // in onCreateView and is first read on that first tick. The value shown is getCallTime as
        // returned, with no formatting.
        this.timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Sets only the icon and reads micToggle, so it must be called after onCreateView has found
     * the views.
     */
    public void showMicOn()
    {
        micToggle.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_on);
    }

    /**
     * Sets only the icon, not the audio route; it needs speakerToggle, which is found in
     * onCreateView.
     */
    public void showSpeakerMuteOn()
    {
        speakerToggle.setImageResource(R.drawable.video_chat_lens_mute_circle_gray_on);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // 判断，如果当前系统的SDK版本小于23的话，则调用该初始化方法
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
        {
            // Runs only below API 23; newer versions initialize through onAttach(Context).
            this.initContext(activity);
        }
    }

    /*
     * onAttach(Context) is not called on pre API 23 versions of Android and onAttach(Activity) is deprecated
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.initContext(context);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        // 注册当前页面
        CallManager.getInstance().registerFragment(this);

        // 实例化
        this.cancelTimer();
        // Any earlier timer was cancelled just above, so recreating the view never leaves two
        // timers updating the time.
        this.timer = new java.util.Timer();
        startTimer();

        // 设置 view
        View view = inflater.inflate(R.layout.voice_calling, container, false);

        this.zoomButton = (AppCompatImageView) view.findViewById(R.id.voiceCallingZoom);
        this.micToggle = (AppCompatImageView) view.findViewById(R.id.voiceCallingToggleMic);
        this.speakerToggle = (AppCompatImageView) view.findViewById(R.id.voiceCallingReceiverSpeaker);
        this.videoSwitch = (AppCompatImageView) view.findViewById(R.id.voiceCallingVideoSwitch);
        this.rejectButton = (FrameLayout) view.findViewById(R.id.voiceCallingReject);
        this.timeText = (TextView) view.findViewById(R.id.voiceCallingTime);
        this.picture = (CircleImageView) view.findViewById(R.id.voiceCallingPic);
        this.nameText = (TextView) view.findViewById(R.id.voiceCallingName);

        this.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.moveToBack();
            }
        });

        this.micToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 麦克风点击事件
                if (CallManager.getInstance().micOn)
                    micToggle.setImageResource(
                        R.drawable.video_chat_lens_audio_input_circle_gray_on
                    );
                else
                    micToggle.setImageResource(
                        R.drawable.video_chat_lens_audio_input_circle_gray_off
                    );
                // The icon above is picked from micOn as read before this toggle; moving this call
                // first would base the icon on the new state instead.
                VoiceCallingFragment.this.listener.toggleMic();
            }
        });

        this.speakerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only MODE_NORMAL and MODE_IN_COMMUNICATION are handled; in any other mode a tap
                // changes neither the route nor the icon.
                switch (CallManager.getInstance().audioRouter.audioManager.getMode())
                {
                    case AudioManager.MODE_NORMAL:
                        // Normal mode switches to communication mode and shows gray_on;
                        // communication mode switches back and shows gray_off.
                        CallManager.getInstance().audioRouter.switchToCommunicationMode();
                        speakerToggle.setImageResource(
                                R.drawable.video_chat_lens_mute_circle_gray_on
                        );
                        break;
                    case AudioManager.MODE_IN_COMMUNICATION:
                        CallManager.getInstance().audioRouter.switchToNormalMode();
                        speakerToggle.setImageResource(
                                R.drawable.video_chat_lens_mute_circle_gray_off
                        );
                        break;
                }
            }
        });

        this.videoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopped first so the task no longer posts time updates to this view during and
                // after the switch. Then the session is prepared, the voiceToVideo command is
                // sent, and the host is asked to show video through onCallAnswered(true, true).
                VoiceCallingFragment.this.cancelTimer();
                CallManager.getInstance().callSession.prepareVideoSwitch();
                // 发送语音转视频命令
                CommandMessage command = new CommandMessage();
                command.setCommand("voiceToVideo");
                CallManager.getInstance().callSession.sendCommand(command);

                // 转到视频通话页面
                listener.onCallAnswered(true, true);
            }
        });

        this.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Cancelled first so no tick posts to the view while the call ends and the host
                // finishes.
                VoiceCallingFragment.this.cancelTimer();
                VoiceCallingFragment.this.listener.endCall();
                VoiceCallingFragment.this.listener.endCallAndFinish();
            }
        });

        // Brings the mic on when the screen opens: if the listener reports it off, one toggle
        // turns it on and the icon shows that.
        if (listener.isMicOff()) {
            listener.toggleMic();
            showMicOn();
        }

        // When the listener reports the speaker on, the audio router moves to communication mode
        // and the icon is set to gray_on, the same pair the speaker tap uses for that mode.
        if (listener.isSpeakerOn()) {
            CallManager.getInstance().audioRouter.switchToCommunicationMode();
            showSpeakerMuteOn();
        }

        // Fills in the picture and name last, after the views are found.
        bindCallInfo();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the timer thread so its task cannot post updates after the fragment is destroyed.
        this.cancelTimer();
    }
}
