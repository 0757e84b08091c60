/*
 * Runs the screen for a video consult call. onCreate reads the call model and a first-launch flag
 * from the intent, binds the two video renderers and their placeholders, and hands the renderers
 * to the ConsultCallManager singleton, finishing at once if that singleton is absent. Call-control
 * and socket callbacks then go either to the manager (camera, readiness, preview, hang-up) or to
 * StompSocketClient (payment, temporary leave, end-consult requests). Readiness, preview and
 * swapped-feed state live on the manager, and updateVideoVisibility reads them to show or hide the
 * no-video placeholders. The fragment transaction begun in onCreate is committed at most once, and
 * onVideoReady begins its own.
 */
package com.selvedex.wacare.VideoWebRtc.Consult;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.UserCallResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import org.jetbrains.annotations.NotNull;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoProcess;
import org.webrtc.YuvConverterHelper;

import callcontrol.CallControlListener;
import app.consult.call.ConsultCallManager;
import video.call.VideoCallingFragment;

import websocket.StompSocketClient;
import websocket.CallEventListener;

/**
 * Activity where the actual video call is happening
 */
public class CallConsultActivity extends FragmentActivity
        implements CallControlListener, CallEventListener {
    /**
     * Holds the most recently created activity; it is null until onCreate has run, and again once
     * that activity is destroyed.
     */
    private static CallConsultActivity instance;

    /**
     * Kept so the upload thread started in onDestroy has a Context to pass on.
     */
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Single-use transaction begun in onCreate and committed by resumeVideoCall or by onCreate's
     * else branch, so neither may run a second time on it.
     */
    private FragmentTransaction fragmentTransaction;
    private SurfaceViewRenderer pipVideoView;
    private SurfaceViewRenderer fullscreenVideoView;
    private LinearLayout pipFrameLayout;
    private FrameLayout hiddenLayout;
    private CallModel callModel;
    private TextView noVideoText;
    private LinearLayout noVideoLayout;
    private TextView pipNoVideoText;
    private LinearLayout pipNoVideoLayout;
    private boolean firstIntent = false;
    /**
     * Holds the same application object as appCore; onDestroy uses this one and endCall uses
     * appCore.
     */
    private WaCareCore waCareCore;
    private WaCareCore appCore;
    /**
     * Created anew in bindViews on every onCreate; resumeVideoCall adds it, onVideoReady swaps it
     * in and updateTemporaryConsult forwards to it.
     */
    private VideoCallingFragment videoCallingFragment;

    /**
     * May return null before any onCreate has run or after the latest activity is destroyed, so
     * callers must check.
     */
    public static CallConsultActivity getInstance() {
        return instance != null ? instance : null;
    }

    /**
     * If the TYPE_OBJECT extra is absent, Gson returns null and callModel stays null; firstIntent
     * defaults to false.
     */
    private void readIntentExtras() {
        callModel = new Gson().fromJson(getIntent().getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel.class);
        firstIntent = getIntent().getBooleanExtra("org.appspot.apprtc.FIRST_INTENT", false);
    }

    private void bindViews() {
        // Register ui buttons
        pipVideoView = findViewById(R.id.pip_video_view);
        fullscreenVideoView = findViewById(R.id.fullscreen_video_view);
        pipFrameLayout = findViewById(R.id.pipFrameLayout);
        noVideoText = findViewById(R.id.noVideoTx);
        pipNoVideoText = findViewById(R.id.pipNoVideoTx);

        pipNoVideoLayout = findViewById(R.id.pipNoVideoLayout);
        noVideoLayout = findViewById(R.id.noVideoLayout);
        hiddenLayout = findViewById(R.id.hiddenLayout);

        videoCallingFragment = new VideoCallingFragment();
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch; its only exit is the
     * paymentError view, whose listener ends the call and then cancels the dialog. It must run on
     * the UI thread, which showPaymentError ensures.
     */
    private void showPaymentErrorDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View reserveCancelError = inflater.inflate(R.layout.user_confirm_payment_rror_alert, null);

        final Dialog dlgCancelRsvError = new Dialog(this, R.style.Dialog_Fullscreen);
        AppCompatTextView cancelError = reserveCancelError.findViewById(R.id.paymentError);
        TextView cancelContent = reserveCancelError.findViewById(R.id.paymentErrorContent);
        cancelContent.setText("付款失敗");
        cancelError.setOnClickListener(new PaymentErrorClickListener(this, dlgCancelRsvError));
        dlgCancelRsvError.setContentView(reserveCancelError);
        dlgCancelRsvError.setCancelable(false);
        dlgCancelRsvError.show();
    }

    /***
     * Set visibility of temporary consult text
     * @param consultState state is true if consult is temporary
     */
    private void updateTemporaryConsult(boolean consultState) {
        // Called only through onTemporaryConsultChanged, which posts it to the UI thread.
        videoCallingFragment.setTemporaryConsultVisible(consultState);
    }

    /***
     * Resume video
     */
    private void resumeVideoCall() {
        // Only the "Video" call type adds the fragment and starts the connection; for any other
        // type nothing happens and the onCreate transaction is left uncommitted.
        if (callModel.getCallType().equals("Video")) {
            fragmentTransaction.add(R.id.content_call, videoCallingFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();

            startConnection();

            // Media is re-enabled and resumed only when both the manager and its peer client
            // exist; if either is missing the activity closes instead.
            if (ConsultCallManager.getInstance() != null
                    && ConsultCallManager.getInstance().peerClient != null) {
                ConsultCallManager.getInstance().peerClient.enableVideo(true);
                ConsultCallManager.getInstance().peerClient.enableAudio(true);
                ConsultCallManager.getInstance().peerClient.resume();
            } else {
                finish();
            }
        }
    }

    /**
     * Updates the no-video placeholders of the main and the pip view
     */
    private void updateVideoVisibility() {
        // Posted to the UI thread because the readiness and preview callbacks that call this may
        // arrive on other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ConsultCallManager.getInstance() != null) {
                    // Swapping decides which flag drives which placeholder: when swapped, the main
                    // placeholder follows ready and the pip one follows previewVisible; when not
                    // swapped it is the reverse. For example, unswapped with previewVisible false
                    // and ready true shows the main placeholder and hides the pip one.
                    if (ConsultCallManager.getInstance().swappedFeeds) {
                        noVideoText.setText(getString(R.string.videoChatVideoTalking_textView_itemYourCameraClose));
                        if (ConsultCallManager.getInstance().getReady()) {
                            noVideoLayout.setVisibility(View.INVISIBLE);
                        } else {
                            noVideoLayout.setVisibility(View.VISIBLE);
                        }

                        if (ConsultCallManager.getInstance().isPreviewVisible()) {
                            pipNoVideoLayout.setVisibility(View.INVISIBLE);
                        } else {
                            pipNoVideoLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noVideoText.setText(getString(R.string.videoChatVideoTalking_textView_itemOtherSideCameraClose));
                        if (ConsultCallManager.getInstance().isPreviewVisible()) {
                            noVideoLayout.setVisibility(View.INVISIBLE);
                        } else {
                            noVideoLayout.setVisibility(View.VISIBLE);
                        }

                        if (ConsultCallManager.getInstance().getReady()) {
                            pipNoVideoLayout.setVisibility(View.INVISIBLE);
                        } else {
                            pipNoVideoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Set listeners for clicking on media views
     */
    private void setupClickListeners() {
        // A tap on the pip view flips swappedFeeds and then refreshes both placeholders, since
        // their roles swap with it.
        pipVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConsultCallManager.getInstance() != null) {
                    ConsultCallManager.getInstance().setSwappedFeeds(
                            !ConsultCallManager.getInstance().swappedFeeds);
                    updateVideoVisibility();
                }
            }
        });
        // Tapping the full-screen view toggles the manager's enableVideo flag. When it is true,
        // the manager fragment is hidden, hiddenLayout is set GONE and the flag becomes false; the
        // next tap reverses all three.
        fullscreenVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConsultCallManager.getInstance() != null && ConsultCallManager.getInstance().enableVideo) {
                    fragmentManager.beginTransaction().hide(ConsultCallManager.getInstance().getFragment()).commit();
                    hiddenLayout.setVisibility(View.GONE);
                    ConsultCallManager.getInstance().enableVideo = false;
                } else if (ConsultCallManager.getInstance() != null) {
                    fragmentManager.beginTransaction().show(ConsultCallManager.getInstance().getFragment()).commit();
                    hiddenLayout.setVisibility(View.VISIBLE);
                    ConsultCallManager.getInstance().enableVideo = true;
                }
            }
        });
    }

    /***
     * Connection state listeners
     */

    @Override
    public void onPublisherJoined() {
    }

    @Override
    public void onWebClientJoined() {
    }

    @Override
    public void onPublisherRemoteJoined() {
    }

    public void onCallReady() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) this.getApplicationContext();
        // The preference file name and key both come from the app's SharePreferencesModel, and the
        // flag defaults to false; when it is set, FLAG_SECURE keeps the window out of screenshots
        // and non-secure displays.
        if (getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_call);

        fragmentManager = getSupportFragmentManager();
        // This transaction is committed further down, in exactly one of the firstIntent branches.
        fragmentTransaction = fragmentManager.beginTransaction();

        this.context = this;

        VideoProcess.setMode(VideoProcess.Mode.ORIGINAL);
        // Keeps the display on for as long as the call window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        waCareCore = (WaCareCore) this.getApplicationContext();
        // Set before the manager check below, so getInstance returns this activity even when it
        // finishes right away.
        instance = this;

        readIntentExtras();

        bindViews();

        // With no manager there is no call to show, so the activity closes and returns before any
        // click listener is attached.
        if (ConsultCallManager.getInstance() == null) {
            finish();
            return;
        } else {
            ConsultCallManager.getInstance().initRenderers(pipVideoView, fullscreenVideoView);
        }

        // A first launch resumes the video path with videoCallingFragment; otherwise the manager's
        // own fragment is attached and the pip frame is shown.
        if (firstIntent) {
            resumeVideoCall();
        } else {
            fragmentTransaction.add(R.id.content_call, ConsultCallManager.getInstance().getFragment());
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            // runOnUiThread runs this at once here, because onCreate is already on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pipFrameLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        setupClickListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if this is still the stored activity, so a newer activity's reference is
        // not wiped out.
        if (instance == this) {
            instance = null;
        }
        // The audio and call record uploads run on a background thread, off the UI thread, after
        // the activity is already destroyed.
        Thread t = new Thread() {
            @Override
            public void run() {
                waCareCore.uploadAudioRecords(context);
                waCareCore.uploadCallRecords(context);
            }
        };
        t.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the Activity's default handling of key presses
        // in onKeyDown is skipped.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onHangUp() {
        //this is call hang up gesture
        endCall();
        finish();
    }

    /**
     * Don't go back on back press, switch to background instead
     **/
    @Override
    public void moveToBackground() {
        moveTaskToBack(true);
    }

    @Override
    public void endCall() {
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().disconnect(false);
        }
        // After the manager disconnects, a consult notification is started for the current client
        // ID, and then the activity closes.
        appCore.startConsultNotification(appCore.getClientModel().getClientID(), this);
        finish();

    }

    // Open camera
    @Override
    public void onOpenCamera() {
        // Does the same as onToggleCamera: both toggle the manager's camera.
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().toggleCamera();
        }
    }

    @Override
    public void onToggleCamera() {
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().toggleCamera();
        }
    }

    /***
     * Flip camera
     */
    @Override
    public void onFlipCamera() {
        if (ConsultCallManager.getInstance() != null) {
            // The video source is stopped before the front-camera flag is flipped, and the
            // unchanged swappedFeeds value is then passed back, so the swap state stays as it was.
            ConsultCallManager.getInstance().stopVideoSource();
            boolean isVideoFrontCamera = YuvConverterHelper.getIsFrontCamera();
            YuvConverterHelper.setIsFrontCamera(!isVideoFrontCamera);
            ConsultCallManager.getInstance().setSwappedFeeds(ConsultCallManager.getInstance().swappedFeeds);
        }
    }

    @Override
    public void onPaymentFailed() {
        // Each initialize(this) call goes back through StompSocketClient; the socket is
        // disconnected before the error dialog is shown.
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).disconnect();
        }

        showPaymentError();
    }

    /***
     * Sends temporary leave message
     */
    @Override
    public void onTemporaryLeave() {
        // The temporary-leave message carries the callModel read from the intent.
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).sendTemporaryLeave(callModel);
        }
    }

    /***
     * Sends start consult
     */
    public void sendStartConsult() {
        if (ConsultCallManager.getInstance() != null) {
            StompSocketClient.Companion.initialize(this).sendStartConsult(callModel);
        }
    }

    /***
     * Requests the end of the consult
     */
    @Override
    public void onRequestEndConsult() {
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).sendUserRequestEndConsult(callModel);
        }
        // The toast is shown whether or not a socket client was available to send the request.
        Toast.makeText(this, "已通知對方結束諮詢", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMessage(@NotNull String message) {

    }

    /***
     * Cancels the payment and hangs up
     */
    @Override
    public void onCancelPayment() {
        // The cancel message is sent before disconnect so it goes out while the connection is
        // still open; endCall then disconnects the manager and finishes the activity.
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).sendUserCancelPayment(callModel);
            StompSocketClient.Companion.initialize(this).disconnect();
        }
        endCall();
        finish();
    }

    @Override
    public void showPaymentError() {
        // Dialog building is posted to the UI thread because payment callbacks may come from
        // socket threads.
        runOnUiThread(this::showPaymentErrorDialog);
    }

    /***
     * Send confirm, this means user has confirmed the payment
     */
    @Override
    public void onConfirmPayment() {
        if (StompSocketClient.Companion.initialize(this) != null) {
            StompSocketClient.Companion.initialize(this).sendUserConfirmPayment(callModel);
        }
    }

    /**
     * Update preview visibility
     * @param controledPreviewState sets local preview visibility state
     */
    public void setPreviewVisibility(boolean controledPreviewState) {
        // The flag is stored on the manager and the placeholders refresh afterwards; without a
        // manager the refresh does nothing.
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().setPreviewVisible(controledPreviewState);
        }
        updateVideoVisibility();
    }

    /**
     * Update state when video or audio is ready
     * @param controledReadyState sets if participant is ready
     */
    @Override
    public void onReadyStateChanged(boolean controledReadyState) {
        // Same pattern as setPreviewVisibility, but for the ready flag that updateVideoVisibility
        // also reads.
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().setReady(controledReadyState);
        }
        updateVideoVisibility();
    }

    /**
     * When Video is ready to be shown; replaces the call fragment and marks
     * preview and participant as ready
     */
    @Override
    public void onVideoReady(boolean previewVisible, boolean ready) {
        fragmentManager = null;
        fragmentTransaction = null;

        // A new transaction is needed because the onCreate one may already be committed. replace
        // removes whatever sits in content_call, such as the manager's fragment on a non-first
        // launch, and puts videoCallingFragment there.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_call, videoCallingFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().setReady(true);
            ConsultCallManager.getInstance().setPreviewVisible(true);
        }
        updateVideoVisibility();

        // The pip frame is made visible here, as in the non-first-launch branch of onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pipFrameLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onReconnected() {
    }

    /**
     * Fixed answer: this screen never reports itself as waiting; isBusy likewise always returns
     * false.
     */
    @Override
    public boolean isWaiting() {
        return false;
    }

    @Override
    public void onSocketClosed() {
    };

    @Override
    public void onWebAuthorizeResult(WsWebAuthorizeResult intwResult) {
    }

    @Override
    public void onTransactionUpdated(@NotNull Transaction transaction) {}

    @Override
    public void onCallTimeout() {}

    @Override
    public void onConsultFinished() {}

    @Override
    public boolean isBusy() {
        return false;
    };

    @Override
    public void onCallStarted() {
    }

    @Override
    public void onConsultStarted() {
    }

    @Override
    public void startConnection() {
        // Delegates to the manager and does nothing when there is none; resumeVideoCall calls this
        // right after committing the fragment.
        if (ConsultCallManager.getInstance() != null) {
            ConsultCallManager.getInstance().startConnection();
        }
    };

    @Override
    public void onCallRejected() {
    }

    @Override
    public void onUserCallAccepted(@NotNull UserCallResponseModel userCallResponseModel) {
    }

    @Override
    public void onCallUpdated(@NotNull CallModel callModel) {
    }

    @Override
    public void onUserCallResponse(@NotNull UserCallResponseModel userCallResponseModel) {
    }

    @Override
    public void onCallReceived(@NotNull CallModel callModel) {
    }

    @Override
    public void onNotification(@NotNull String text) {

    }

    @Override
    public void onTemporaryConsultChanged(boolean visible) {
        // Posted to the UI thread, since the change reaches the fragment's views.
        runOnUiThread(() -> updateTemporaryConsult(visible));
    }
}
