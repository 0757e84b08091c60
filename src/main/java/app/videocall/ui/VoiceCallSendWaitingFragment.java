/*
 * Shows the outgoing voice call screen while the callee has not yet answered, as a dialog fragment
 * driven by the hosting activity through CallEventListener. initContext, run from onAttach, stores
 * the host as the listener and opens the friend DAO. onCreateView then registers the fragment with
 * CallManager, finds the views, and wires the zoom, cancel, mic and speaker taps to listener
 * calls. Last, it fills in the callee's picture and nickname from the stored friend row whose id
 * is the call's callee id.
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

import app.db.friend.FamilyFriendDao;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import websocket.CallEventListener;

import call.CallManager;

import util.Optional;

/**
 * 语音电话等待对方接听
 */
@SuppressLint("ValidFragment")
public class VoiceCallSendWaitingFragment extends androidx.fragment.app.DialogFragment
{
    private WaCareCore core;

    /**
     * Source of the callee's picture and nickname, looked up by callee id.
     */
    private FamilyFriendDao friendDao;

    private AppCompatImageView zoomButton;
    private AppCompatImageView micToggle;
    private AppCompatImageView speakerToggle;
    private FrameLayout rejectButton;
    private CircleImageView picture;
    private TextView nameText;
    private CallEventListener listener;
    /**
     * Set only by the one-argument constructor; when it is null, the friend lookup runs with an
     * empty id.
     */
    private CallModel call;
    private Context context;

    public VoiceCallSendWaitingFragment() {
    }

    @SuppressLint("ValidFragment")
    public VoiceCallSendWaitingFragment(CallModel call)
    {
        this.call = call;
    }

    /**
     * Runs during attach, before onCreateView, so listener, friendDao and context are ready for
     * the click handlers and bindFriendInfo.
     */
    private void initContext(Context context) {
        this.listener = (CallEventListener) context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.friendDao = FamilyFriendDataBase
                .getInstance(context)
                .getFamilyFriendDao();
        this.context = context;
    }

    /**
     * Called at the end of onCreateView because it writes to picture and nameText.
     */
    private void bindFriendInfo() {
        // A callee id without a stored friend row shows no picture and no name.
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
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // 判断，如果当前系统的SDK版本小于23的话，则调用该初始化方法
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
        {
            // From API 23 on, the Context overload initializes instead, so this branch covers only
            // older versions.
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

        // 设置 view
        View view = inflater.inflate(R.layout.voice_call_send_waiting, container, false);

        this.zoomButton = (AppCompatImageView) view.findViewById(R.id.voiceCallSendWaitingZoom);
        this.picture = (CircleImageView) view.findViewById(R.id.voiceCallSendWaitingPic);
        this.rejectButton = (FrameLayout) view.findViewById(R.id.voiceCallSendWaitingReject);
        this.nameText = (TextView) view.findViewById(R.id.voiceCallSendWaitingName);
        this.micToggle = (AppCompatImageView) view.findViewById(R.id.voiceCallSendWaitingToggleMic);
        this.speakerToggle = (AppCompatImageView) view.findViewById(R.id.voiceCallSendWaitingSpeaker);

        this.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the call state alone and only asks the host to move to the back.
                listener.moveToBack();
            }
        });

        this.rejectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Disabled first so a repeated tap cannot send a second cancel while the call is
                // ending.
                rejectButton.setEnabled(false);
                // The calling side sends a cancel, where the incoming screen sends a reject, and
                // then ends the call and finishes.
                VoiceCallSendWaitingFragment.this.listener.sendCancelRequest();
                VoiceCallSendWaitingFragment.this.listener.endCallAndFinish();
            }
        });

        this.micToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows the state read after the toggle: isMicOff true shows gray_on,
                // false shows gray_off.
                listener.toggleMic();
                if (listener.isMicOff())
                    micToggle.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_on);
                else
                    micToggle.setImageResource(R.drawable.video_chat_lens_audio_input_circle_gray_off);
            }
        });

        this.speakerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the mic: toggle, then choose gray_on when isSpeakerOn is true.
                listener.toggleSpeaker();

                if (listener.isSpeakerOn())
                    speakerToggle.setImageResource(R.drawable.video_chat_lens_mute_circle_gray_on);
                else
                    speakerToggle.setImageResource(R.drawable.video_chat_lens_mute_circle_gray_off);
            }
        });

        // Runs last, after every view it writes to has been found.
        bindFriendInfo();

        return view;
    }
}
