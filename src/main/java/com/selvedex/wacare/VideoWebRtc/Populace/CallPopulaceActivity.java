/*
 * Runs the screen for one call, shown over the lock screen. onCreate reads the call as JSON from
 * the intent extras and builds every waiting and calling fragment up front. It then checks camera,
 * microphone and, on API 31 and above, Bluetooth permissions before attaching the two video
 * renderers to the shared CallManager singleton. On a first launch it rings, then picks a fragment
 * and a signalling step (offer or answer) from two things: whether the local client is the caller,
 * and whether the event code is 4 or 2. Otherwise it re-adds the fragment CallManager already
 * holds. CallManager then drives the screen through the CallEventListener callbacks, which swap
 * fragments, stop ringing, update the no-video overlays or send FamilyService requests.
 */
package com.selvedex.wacare.VideoWebRtc.Populace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api2.FamilyService;
import app.videocall.ui.PopulaceVideoCallReceiveWaitingFragment;
import app.videocall.ui.VideoCallSendWaitingFragment;
import app.videocall.ui.VideoCallingFragment;
import app.videocall.ui.VoiceCallReceiveWaitingFragment;
import app.videocall.ui.VoiceCallSendWaitingFragment;
import app.videocall.ui.VoiceCallingFragment;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import websocket.CallEventListener;

import observer.ApiObserver;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoProcess;
import org.webrtc.YuvConverterHelper;

import call.CallManager;

import pub.devrel.easypermissions.EasyPermissions;

import websocket.StompSocketClient;

public class CallPopulaceActivity extends FragmentActivity
        implements CallEventListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this object, so an
     * older activity being destroyed after a newer one was created leaves the newer one reachable.
     */
    private static CallPopulaceActivity instance;
    /**
     * Both renderers go to CallManager.attachRenderers once permissions are granted. A tap on this
     * one toggles local video, and a tap on the full-screen one toggles the remote overlay.
     */
    private SurfaceViewRenderer pipVideoView;
    private SurfaceViewRenderer fullscreenVideoView;
    private WaCareCore waCareApp;
    private FragmentManager fragmentManager;
    /**
     * Begun once in onCreate and committed by exactly one of checkPermissionsAndStart,
     * onPermissionsGranted or dispatchCallByEvent. A transaction commits only once, so
     * onCallAnswered and releaseCallUi begin a fresh one.
     */
    private FragmentTransaction fragmentTransaction;
    private Context context;
    /**
     * Non-null only while a ringtone is set up. Each place that releases it also stops vibration
     * and then nulls it, so the release runs once.
     */
    private SoundPool soundPool;
    /**
     * Read from the intent. True starts a new call with ringing and signalling. False re-adds
     * CallManager's current fragment for a call already under way.
     */
    private boolean firstIntent = false;
    private LinearLayout pipLayout;
    private TextView noVideoText;
    private TextView pipNoVideoText;
    private LinearLayout pipNoVideoLayout;
    private LinearLayout noVideoLayout;
    private FrameLayout noVideoFrame;
    /**
     * When true, updateNoVideoViews makes the matching no-video overlay invisible. Which overlay
     * that is depends on CallManager.localVideoOff.
     */
    private boolean localMuted = false;
    private boolean remoteMuted = false;

    /**
     * Built once in bindViews from the same callModel. dispatchCallByEvent adds one of the four
     * waiting fragments, onCallAnswered swaps in videoFragment and releaseCallUi swaps in
     * waitingFragment.
     */
    private VoiceCallReceiveWaitingFragment busyFragment;
    private VideoCallingFragment videoFragment;
    private PopulaceVideoCallReceiveWaitingFragment callerFragment;
    private VideoCallSendWaitingFragment calleeFragment;
    private VoiceCallingFragment waitingFragment;
    private VoiceCallSendWaitingFragment hangupFragment;

    private CallModel callModel;
    /**
     * Only flipped by toggleMic and toggleSpeaker and read back through isMicOff and isSpeakerOn.
     * No method here changes audio routing from them.
     */
    private boolean micOff = false;
    private boolean speakerOn = false;
    /**
     * Fetched lazily by startVibration. stopVibration skips cancel when it was never fetched.
     */
    private Vibrator vibrator = null;
    /**
     * When true, startVibration does nothing. bindViews copies it into callModel so each fragment
     * receives it.
     */
    private Boolean fromNotificationAccept = false;

    /**
     * Missing permissions are requested with code 999 and the method returns. onPermissionsGranted
     * repeats the remaining steps once the grant arrives. Views, the transaction and callModel
     * must already be set up, because this runs last in onCreate.
     */
    private void checkPermissionsAndStart() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        // From API 31 (S) Bluetooth connect is a runtime permission, so it joins the request. The
        // check below treats it as granted on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        }

        boolean ok = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED);

        if (!ok) {
            ActivityCompat.requestPermissions(this, perms, 999);
            return;
        }

        // Without a CallManager there is no session or fragment to show, so the screen closes
        // before anything is added.
        if (CallManager.getInstance() == null) {
            finish();
            return;
        } else {
            CallManager.getInstance().attachRenderers(pipVideoView, fullscreenVideoView);
        }

        // Only a first launch rings and signals. A re-entry shows whatever fragment CallManager
        // kept, so the call resumes without a new offer or answer.
        if (firstIntent) {
            playRingtone();
            dispatchCallByEvent();
        } else {
            fragmentTransaction.add(R.id.wrapper, CallManager.getInstance().getCurrentFragment());
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }

    /**
     * Holds the most recently created activity until it is destroyed, and is null otherwise.
     */
    public static CallPopulaceActivity getInstance() {
        return instance;
    }

    /**
     * Must run before bindViews, which writes into callModel and passes it to every fragment
     * constructor. Both boolean extras default to false when absent.
     */
    private void readIntentExtras() {
        callModel = new Gson().fromJson(getIntent().getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel.class);
        firstIntent = getIntent().getBooleanExtra("org.appspot.apprtc.FIRST_INTENT", false);
        fromNotificationAccept = getIntent().getBooleanExtra("isFromNotificationAccept", false);
    }

    private void bindViews() {
        pipVideoView = findViewById(R.id.pip_video_view);
        fullscreenVideoView = findViewById(R.id.fullscreen_video_view);
        pipLayout = findViewById(R.id.pipFrameLayout);
        noVideoText = findViewById(R.id.noVideoTx);
        pipNoVideoText = findViewById(R.id.pipNoVideoTx);
        pipNoVideoLayout = findViewById(R.id.pipNoVideoLayout);
        noVideoLayout = findViewById(R.id.noVideoLayout);
        noVideoFrame = findViewById(R.id.hiddenLayout);

        // Stored on the model before the fragments below are built, so each one sees the flag.
        callModel.setFromNotificationAccept(fromNotificationAccept);

        videoFragment = new VideoCallingFragment();
        callerFragment = new PopulaceVideoCallReceiveWaitingFragment(callModel);
        calleeFragment = new VideoCallSendWaitingFragment(callModel);
        waitingFragment = new VoiceCallingFragment(callModel);
        hangupFragment = new VoiceCallSendWaitingFragment(callModel);
        busyFragment = new VoiceCallReceiveWaitingFragment((callModel));
    }

    /**
     * Passes the negation of localVideoOff, so for example localVideoOff true leads to
     * setVideoEnabled(true). The overlays are then refreshed from the new state.
     */
    private void onPipClick(View v) {
        if (CallManager.getInstance() != null) {
            CallManager.getInstance().setVideoEnabled(!CallManager.getInstance().localVideoOff);
            updateNoVideoViews();
        }
    }

    /**
     * Acts only for event code 4. While remoteVideoOff is true, a tap hides the current fragment,
     * hides the overlay frame and clears the flag. Otherwise it shows both and sets the flag, so
     * taps alternate. Each call begins its own transaction, independent of the field one.
     */
    private void toggleRemoteVideo() {
        if (CallManager.getInstance().remoteVideoOff && callModel.getEventCode() == 4) {
            fragmentManager.beginTransaction().hide(CallManager.getInstance().getCurrentFragment()).commit();
            noVideoFrame.setVisibility(View.GONE);
            CallManager.getInstance().remoteVideoOff = false;
        } else if (callModel.getEventCode() == 4) {
            fragmentManager.beginTransaction().show(CallManager.getInstance().getCurrentFragment()).commit();
            noVideoFrame.setVisibility(View.VISIBLE);
            CallManager.getInstance().remoteVideoOff = true;
        }
    }

    private void onFullscreenClick(View v) {
        // Click listeners already run on the main thread, where runOnUiThread runs the action at
        // once.
        runOnUiThread(() -> {
            toggleRemoteVideo();
        });
    }

    /**
     * Four branches on two tests: whether the caller id equals this client's id, and whether the
     * event code is 4 or 2. Code 4 mutes audio and video and sends an offer. Code 2 unmutes both
     * and sends an answer. Only the caller-side branches stop the call timer. For example, the
     * caller with code 2 gets hangupFragment, a stopped timer, unmuted media and sendAnswer. Any
     * other event code adds no fragment and leaves the onCreate transaction uncommitted.
     */
    private void dispatchCallByEvent() {
        if (callModel.getCallerId().equals(waCareApp.getClientModel().getClientID()) &&
                callModel.getEventCode() == 4) {
            fragmentTransaction.add(R.id.wrapper, calleeFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            stopCallTimer();
            // The fragment is already committed at this point. If CallManager or its session is
            // gone, the activity finishes instead of signalling.
            if (CallManager.getInstance() == null || CallManager.getInstance().callSession == null)
                finish();
            else {
                CallManager.getInstance().callSession.setAudioMuted(true);
                CallManager.getInstance().callSession.setVideoMuted(true);
                CallManager.getInstance().callSession.sendOffer();
            }
        } else if (!callModel.getCallerId().equals(waCareApp.getClientModel().getClientID()) && callModel.getEventCode() == 4) {
            fragmentTransaction.add(R.id.wrapper, callerFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            if (CallManager.getInstance() == null || CallManager.getInstance().callSession == null)
                finish();
            else {
                CallManager.getInstance().callSession.setAudioMuted(true);
                CallManager.getInstance().callSession.setVideoMuted(true);
                CallManager.getInstance().callSession.sendOffer();
            }
        } else if (callModel.getCallerId().equals(waCareApp.getClientModel().getClientID()) &&
                callModel.getEventCode() == 2) {
            fragmentTransaction.add(R.id.wrapper, hangupFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            stopCallTimer();
            if (CallManager.getInstance() == null || CallManager.getInstance().callSession == null)
                finish();
            else {
                CallManager.getInstance().callSession.setAudioMuted(false);
                CallManager.getInstance().callSession.setVideoMuted(false);
                CallManager.getInstance().callSession.sendAnswer();
            }
        } else if (!callModel.getCallerId().equals(waCareApp.getClientModel().getClientID()) &&
                callModel.getEventCode() == 2) {
            fragmentTransaction.add(R.id.wrapper, busyFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            if (CallManager.getInstance() == null || CallManager.getInstance().callSession == null)
                finish();
            else {
                CallManager.getInstance().callSession.setAudioMuted(false);
                CallManager.getInstance().callSession.setVideoMuted(false);
                CallManager.getInstance().callSession.sendAnswer();
            }
        }
    }

    /**
     * Posted through runOnUiThread so callers on any thread can refresh the views. When the local
     * camera is off, the large overlay reports your own camera and follows localMuted, while the
     * small one follows remoteMuted. Otherwise the text reports the other side and the two roles
     * swap. Example: localVideoOff false, remoteMuted true and localMuted false leave
     * noVideoLayout invisible and pipNoVideoLayout visible.
     */
    private void updateNoVideoViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CallManager.getInstance().localVideoOff) {

                    //靜態字串
                    noVideoText.setText(getString(R.string.videoChatVideoTalking_textView_itemYourCameraClose));

                    if (localMuted)
                        noVideoLayout.setVisibility(View.INVISIBLE);
                    else
                        noVideoLayout.setVisibility(View.VISIBLE);
                    if (remoteMuted)
                        pipNoVideoLayout.setVisibility(View.INVISIBLE);
                    else
                        pipNoVideoLayout.setVisibility(View.VISIBLE);
                } else {

                    //靜態字串
                    noVideoText.setText(getString(R.string.videoChatVideoTalking_textView_itemOtherSideCameraClose));

                    if (remoteMuted)
                        noVideoLayout.setVisibility(View.INVISIBLE);
                    else
                        noVideoLayout.setVisibility(View.VISIBLE);
                    if (localMuted)
                        pipNoVideoLayout.setVisibility(View.INVISIBLE);
                    else
                        pipNoVideoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setClickListeners() {
        pipVideoView.setOnClickListener(v -> onPipClick(v));
        fullscreenVideoView.setOnClickListener(v -> onFullscreenClick(v));
    }

    /**
     * With repeat index 0 the whole pattern loops (500 ms pause, 500 ms vibration) until cancel is
     * called. API 26 and above use VibrationEffect, older versions the long[] overload. Both paths
     * skip when the call was accepted from a notification.
     */
    private void startVibration() {
        long[] pattern = {500, 500};
        if (vibrator == null) vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !fromNotificationAccept) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
        } else if (!fromNotificationAccept) {
            vibrator.vibrate(pattern, 0);
        }
    }

    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Calls CallManager without a null check; hangUpIfActive is the variant that tolerates its
     * absence.
     */
    @Override
    public void endCall() {
        CallManager.getInstance().hangUp();
    }

    @Override
    public void hangUpIfActive() {
        if (CallManager.getInstance() != null) {
            CallManager.getInstance().hangUp();
        }
    }

    @Override
    public void stopCallTimer() {
        if (CallManager.getInstance() != null) CallManager.getInstance().stopTimer();
    }

    @Override
    public void toggleMic() {
        micOff = !micOff;
    }

    /**
     * Sends acceptFamilyInvite with callee id, caller id and an empty string. The observer's
     * callbacks are empty, so neither the reply nor an error changes anything here.
     */
    @Override
    public void sendAcceptRequest() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().acceptFamilyInvite(observer,
                callModel.getCalleeId(),
                callModel.getCallerId(),
                "");
    }

    @Override
    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public void toggleSpeaker() {
        speakerOn = !speakerOn;
    }

    @Override
    public boolean isMicOff() {
        return micOff;
    }

    @Override
    public void onCallStarted() {
    }

    @Override
    public void onCallConnected() {
    }

    /**
     * Sends leaveFamilyGroup with the same three arguments. onNext reads the status code but does
     * nothing with it.
     */
    @Override
    public void sendEndRequest() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                httpResult.getStatusCode();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().leaveFamilyGroup(observer,
                callModel.getCalleeId(),
                callModel.getCallerId(),
                "");
    }

    /**
     * Sent only while CallManager exists, because the session id comes from it. The empty observer
     * takes no action on the reply.
     */
    @Override
    public void sendCancelRequest() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        if (CallManager.getInstance() != null)
            FamilyService.getInstance().removeFamilyMember(observer,
                    callModel.getCalleeId(),
                    callModel.getCallerId(),
                    CallManager.getInstance().getSessionId());
    }

    /**
     * EasyPermissions calls this with the granted subset. The body rechecks every required
     * permission, so a partial grant does nothing. Code 999 matches the request in
     * checkPermissionsAndStart. After a full grant it repeats that method's start steps.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 999
                && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
                && EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_CONNECT))
        ) {
            if (CallManager.getInstance() == null) {
                finish();
                return;
            } else {
                CallManager.getInstance().attachRenderers(pipVideoView, fullscreenVideoView);
            }

            if (firstIntent) {
                playRingtone();
                dispatchCallByEvent();
            } else {
                fragmentTransaction.add(R.id.wrapper, CallManager.getInstance().getCurrentFragment());
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Capture is stopped before the shared front-camera flag is flipped. Then CallManager's
     * current localVideoOff value is passed to setVideoEnabled.
     */
    @Override
    public void switchCamera() {
        if (CallManager.getInstance() != null) {
            CallManager.getInstance().stopVideoCapture();
            YuvConverterHelper.setIsFrontCamera(!YuvConverterHelper.getIsFrontCamera());
            CallManager.getInstance().setVideoEnabled(CallManager.getInstance().localVideoOff);
        }
    }

    /**
     * The order matters. Window flags are set before setContentView, and the transaction and
     * instance before readIntentExtras. Then come bindViews, which needs callModel,
     * setClickListeners, which needs the views, and finally checkPermissionsAndStart, which needs
     * all of them.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 27 and above use the activity methods plus a keyguard dismiss request. Older
        // versions use the equivalent window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            km.requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        waCareApp = ((WaCareCore) getApplicationContext());
        SharedPreferences pref = getSharedPreferences(
                waCareApp.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Defaults to true when the preference is absent, so screenshots and screen recording are
        // blocked unless the setting was turned off.
        boolean security = pref.getBoolean(waCareApp.getSharePreferencesModel().getIsOpenSecurityWord(), true);

        if (security) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Repeats the lock-screen setup. Only the pre-27 path also adds keep-screen-on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
        }

        setContentView(R.layout.activity_call);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        VideoProcess.setMode(VideoProcess.Mode.GLASS);

        context = this;
        instance = this;

        readIntentExtras();
        bindViews();
        setClickListeners();
        checkPermissionsAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
        // Vibration is stopped only inside this check, together with the ringtone release.
        if (soundPool != null) {
            soundPool.release();
            stopVibration();
            soundPool = null;
        }
    }

    /**
     * Back is not passed to super, so the default handling that would finish the activity never
     * starts. All other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK != keyCode && KeyEvent.KEYCODE_HOME != keyCode) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    /**
     * Logs the raw results, then hands them to EasyPermissions, which calls onPermissionsGranted
     * or onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonHelper helper = new CommonHelper();
        helper.logMessage("===CallPopulaceActivity", "onRequestPermissionsResult grantResults:"+Arrays.toString(grantResults),2);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void setLocalMuted(boolean muted) {
        localMuted = muted;
        updateNoVideoViews();
    }

    /**
     * Stops ringing first. While the call window is floating, CallManager just receives a new
     * VideoCallingFragment and this activity's views are left untouched. Otherwise videoFragment
     * replaces the waiting fragment and both overlay flags start true. A video call with the
     * camera open clears remoteMuted, and one with it closed clears localMuted. A voice call keeps
     * both overlays hidden.
     */
    @Override
    public void onCallAnswered(boolean isVideoCall, boolean videoOnOpened) {
        if (soundPool != null) {
            soundPool.release();
            stopVibration();
            soundPool = null;
        }

        if (CallPopulaceService.isFloating)
            CallManager.getInstance().setFragment(new VideoCallingFragment());
        else {
            fragmentManager = null;
            fragmentTransaction = null;
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.wrapper, videoFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            localMuted = true;
            remoteMuted = true;

            if (isVideoCall && videoOnOpened) {
                // The one-second wait runs on a worker thread so the main thread is not blocked.
                // The camera call is passed back to the main thread. An interrupt is logged and
                // the call runs at once.
                Thread t = new Thread() {
                    private void enableCameraWithDelay() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(() -> videoFragment.enableCamera());
                    }

                    @Override
                    public void run() {
                        enableCameraWithDelay();
                    }
                };
                t.start();
                remoteMuted = false;
            } else if (isVideoCall && !videoOnOpened) {
                Thread t = new Thread() {

                    private void disableCameraWithDelay() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(() -> videoFragment.disableCamera());
                    }

                    @Override
                    public void run() {
                        disableCameraWithDelay();
                    }
                };
                t.start();
                localMuted = false;
            }
            updateNoVideoViews();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pipLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Any denial sends a reject, releases the call, disconnects the socket and finishes. The toast
     * is shown afterwards from the finishing activity.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        CommonHelper helper = new CommonHelper();
        helper.logMessage("===CallPopulaceActivity", "onPermissionsDenied requestCode:"+requestCode,2);
        sendRejectRequest();
        endCallAndFinish();

        //靜態字串
        CommonHelper.showToast(this, getString(R.string.familyChatRoomActivity_Alert_permissionMessage), 1);
    }

    @Override
    public void onCallEnded() {
    }

    @Override
    public void moveToBack() {
        moveTaskToBack(true);
    }

    /**
     * Sends rejectFamilyInvite with callee id, caller id and an empty string. The empty observer
     * ignores the outcome.
     */
    @Override
    public void sendRejectRequest() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().rejectFamilyInvite(observer,
                callModel.getCalleeId(),
                callModel.getCallerId(),
                "");
    }

    /**
     * The caller hears waitring on the voice-call stream and the callee hears ring on the ring
     * stream. A loop value of -1 repeats the sound until soundPool is released. Playback waits for
     * the load-complete callback, because playing before the sample loads has no effect.
     */
    public void playRingtone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callModel.getCallerId().equals(waCareApp.getClientModel().getClientID())) {
                    soundPool = new SoundPool(10, AudioManager.STREAM_VOICE_CALL, 5);
                    int soundId = soundPool.load(context, R.raw.waitring, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool,
                                                   int sampleId, int status) {
                            soundPool.play(soundId, 1, 1, 0, -1, 1);
                            if (!callModel.getCallerId().equals(waCareApp.getClientModel().getClientID())) {
                                startVibration();
                            }
                        }
                    });
                } else {
                    // In this callee branch the test inside the listener holds, so vibration
                    // starts once the sound has loaded, unless the call was accepted from a
                    // notification.
                    soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
                    int soundId = soundPool.load(context, R.raw.ring, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool,
                                                   int sampleId, int status) {
                            soundPool.play(soundId, 1, 1, 0, -1, 1);
                            if (!callModel.getCallerId().equals(waCareApp.getClientModel().getClientID())) {
                                startVibration();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCallBusy() {
    }

    /**
     * Releases CallManager when present. Then it disconnects the client returned by
     * StompSocketClient's initialize(null) whenever that is non-null, before closing the screen.
     */
    @Override
    public void endCallAndFinish() {
        if (CallManager.getInstance() != null) CallManager.getInstance().release();
        if (StompSocketClient.Companion.initialize(null) != null)
            StompSocketClient.Companion.initialize(null).disconnect();
        finish();
    }

    /**
     * Like setLocalMuted, it stores the flag and refreshes both overlays.
     */
    public void setRemoteMuted(boolean muted) {
        remoteMuted = muted;
        updateNoVideoViews();
    }

    /**
     * Stops ringing. While floating, it hands CallManager a new VoiceCallingFragment. Otherwise it
     * replaces the content with waitingFragment, clears both overlay flags so each overlay is
     * visible again, and shows the picture-in-picture area.
     */
    @Override
    public void releaseCallUi() {
        if (soundPool != null) {
            soundPool.release();
            stopVibration();
            soundPool = null;
        }

        if (CallPopulaceService.isFloating)
            CallManager.getInstance().setFragment(new VoiceCallingFragment(callModel));
        else {
            fragmentManager = null;
            fragmentTransaction = null;
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.wrapper, waitingFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();

            localMuted = false;
            remoteMuted = false;
            updateNoVideoViews();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pipLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Sends updateFamilyGroup with callee id, caller id and the session id, only while CallManager
     * exists. The empty observer ignores the reply.
     */
    @Override
    public void sendCallRequest() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        if (CallManager.getInstance() != null)
            FamilyService.getInstance().updateFamilyGroup(observer, callModel.getCalleeId(),
                    callModel.getCallerId(), CallManager.getInstance().getSessionId());
    }

    /**
     * Sends getFamilyGroupInfo with callee id, caller id and an empty string. onNext reads the
     * status code without using it.
     */
    @Override
    public void sendHangupRequest() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                httpResult.getStatusCode();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().getFamilyGroupInfo(observer, callModel.getCalleeId(),
                callModel.getCallerId(), "");
    }
}
