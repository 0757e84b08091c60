/*
 * Shows the incoming voice call screen as a dialog fragment and hands each user action to the
 * hosting activity through CallEventListener. onAttach stores the host as the listener, so the
 * host must implement that interface. onCreateView then registers the fragment with CallManager,
 * finds the views, and wires the reject, answer, mic and speaker taps to listener calls. It also
 * fills in the caller's picture and nickname from the CallModel given to the constructor. When
 * that call was accepted from a notification, the answer tap is replayed at once, so the screen
 * answers without waiting for the user.
 */
package app.videocall.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import websocket.CallEventListener;

import call.CallManager;

import util.Optional;

/**
 * 语音电话等待接听
 */
@SuppressLint("ValidFragment")
public class VoiceCallReceiveWaitingFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Application object, cast from the context in initContext.
     */
    private WaCareCore core;
    /**
     * Set only by the one-argument constructor; after the no-argument constructor it stays null
     * and the caller fields show empty text.
     */
    private CallModel call;

    private AppCompatImageView micToggle;
    private AppCompatImageView speakerToggle;
    private FrameLayout answerButton;
    private FrameLayout rejectButton;
    private CircleImageView picture;
    private TextView waitingText;
    private TextView nameText;
    /**
     * The host context cast to CallEventListener; a host that does not implement it makes
     * initContext throw ClassCastException.
     */
    private CallEventListener listener;
    private Context context;

    public VoiceCallReceiveWaitingFragment() {
    }

    @SuppressLint("ValidFragment")
    public VoiceCallReceiveWaitingFragment(CallModel call) {
        this.call = call;
    }

    /**
     * Must run before onCreateView, because every click handler and bindCallerInfo read listener
     * and context.
     */
    private void initContext(Context context) {
        this.listener = (CallEventListener) context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.context = context;
    }

    /**
     * Writes to picture and nameText, so it runs only after the views are found; a null call gives
     * an empty picture uri and an empty name.
     */
    private void bindCallerInfo() {
        WaCareCore.loadImageWithGlide(
                context,
                Optional.ofNullable(call).map(CallModel::getSenderPicUri).orElse(""),
                picture,
                null
        );
        nameText.setText(Optional.ofNullable(call).map(CallModel::getSenderNickName).orElse(""));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 判断，如果当前系统的SDK版本小于23的话，则调用该初始化方法
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // From API 23 on, onAttach(Context) runs initContext instead, so this branch covers
            // only older versions.
            this.initContext(activity);
        }
    }

    /*
     * onAttach(Context) is not called on pre API 23 versions of Android and onAttach(Activity) is deprecated
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext(context);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // 注册当前页面
        CallManager.getInstance().registerFragment(this);

        // 设置 view
        View view = inflater.inflate(R.layout.voice_call_receive_waiting, container, false);

        this.rejectButton = (FrameLayout) view.findViewById(R.id.voiceCallReceiveWaitingReject);
        this.answerButton = (FrameLayout) view.findViewById(R.id.voiceCallReceiveWaitingAnswer);
        this.picture = (CircleImageView) view.findViewById(R.id.voiceCallReceiveWaitingPic);
        this.waitingText = (TextView) view.findViewById(R.id.populaceWaitingTx);
        this.nameText = (TextView) view.findViewById(R.id.voiceCallReceiveWaitingName);
        this.micToggle = (AppCompatImageView) view.findViewById(R.id.voiceCallReceiveWaitingToggleMic);
        this.speakerToggle = (AppCompatImageView) view.findViewById(R.id.voiceCallReceiveWaitingSpeaker);
        waitingText.setText(R.string.videoChat_textView_fromCalling);

        // 添加点击事件
        this.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so a second tap cannot send another reject while the call is
                // being ended.
                rejectButton.setEnabled(false);
                VoiceCallReceiveWaitingFragment.this.listener.sendRejectRequest();
                VoiceCallReceiveWaitingFragment.this.listener.endCallAndFinish();
            }
        });

        this.micToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen from isMicOff as read after the toggle, so it follows the
                // listener's state rather than counting taps: true shows the gray_on drawable,
                // false the gray_off one.
                VoiceCallReceiveWaitingFragment.this.listener.toggleMic();
                if (VoiceCallReceiveWaitingFragment.this.listener.isMicOff())
                    VoiceCallReceiveWaitingFragment.this.micToggle.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_on);
                else
                    VoiceCallReceiveWaitingFragment.this.micToggle.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_off);
            }
        });

        this.speakerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the mic: toggle first, then show gray_on when isSpeakerOn reports
                // true and gray_off otherwise.
                VoiceCallReceiveWaitingFragment.this.listener.toggleSpeaker();

                if (VoiceCallReceiveWaitingFragment.this.listener.isSpeakerOn())
                    VoiceCallReceiveWaitingFragment.this.speakerToggle.setImageResource(R.drawable.video_chat_lens_mute_circle_gray_on);
                else
                    VoiceCallReceiveWaitingFragment.this.speakerToggle.setImageResource(R.drawable.video_chat_lens_mute_circle_gray_off);
            }
        });

        this.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts first, then asks the host to release this waiting UI.
                VoiceCallReceiveWaitingFragment.this.listener.sendAcceptRequest();
                VoiceCallReceiveWaitingFragment.this.listener.releaseCallUi();
            }
        });

        // 加载资料
        bindCallerInfo();

        // 从通知接听时直接接听
        if (call != null && VoiceCallReceiveWaitingFragment.this.call.isFromNotificationAccept()) {
            // Runs only after the answer listener is attached; before that point performClick
            // would find no handler and the call would not be accepted.
            answerButton.performClick();
        }

        return view;
    }
}
