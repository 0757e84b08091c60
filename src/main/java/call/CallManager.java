package call;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;
import com.selvedex.wacare.VideoWebRtc.AppRTCAudioManager;
import com.selvedex.wacare.VideoWebRtc.DirectRTCClient;
import com.selvedex.wacare.VideoWebRtc.PeerConnectionClient;
import com.selvedex.wacare.VideoWebRtc.Populace.CallPopulaceActivity;
import com.selvedex.wacare.VideoWebRtc.SignalingClient;
import com.selvedex.wacare.VideoWebRtc.WebSocketRTCClient;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import message.CommandMessage;

/**
 * Runs one family (populace) call: signaling to the room server, the peer connection, the
 * renderers, the audio route, the call timer and the fragment the call screen shows.
 */
public class CallManager implements SignalingClient.SignalingEvents, PeerConnectionClient.PeerConnectionEvents {
    private static final String TAG = "CallManager";
    private static CallManager instance;

    public PeerConnectionClient peerConnectionClient;
    public final CallSession callSession = new CallSession();
    public AudioRouter audioRouter;
    public boolean localVideoOff;
    public boolean remoteVideoOff;
    public boolean micOn = true;
    public boolean voiceEnabled = true;
    public boolean swappedFeeds;

    private final Context context;
    private final CallModel callModel;
    private final EglBase eglBase = EglBase.create();
    private final ProxyVideoSink localProxy = new ProxyVideoSink();
    private final ProxyVideoSink remoteProxy = new ProxyVideoSink();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SignalingClient signalingClient;
    private SignalingClient.SignalingParameters signalingParams;
    private AppRTCAudioManager audioManager;
    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullRenderer;
    private Fragment currentFragment;
    private boolean answerPending;
    private long callStartMs;
    private long callEndMs;

    public static CallManager getInstance() {
        return instance;
    }

    /** Starts a call for callModel and joins its room; initiator is the calling side. */
    public static CallManager start(Context context, CallModel callModel, boolean initiator, boolean videoCall) {
        if (instance != null) {
            instance.release();
        }
        instance = new CallManager(context.getApplicationContext(), callModel, initiator, videoCall);
        return instance;
    }

    private CallManager(Context context, CallModel callModel, boolean initiator, boolean videoCall) {
        this.context = context;
        this.callModel = callModel;
        this.localVideoOff = !videoCall;
        this.audioRouter = new AudioRouter((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        PeerConnectionClient.PeerConnectionParameters params = new PeerConnectionClient.PeerConnectionParameters(
                videoCall, false, false, 0, 0, 0, 0, "VP8", true, false, 0, "OPUS",
                false, false, false, false, false, false, false, false, false, false,
                new PeerConnectionClient.DataChannelParameters(true, -1, -1, "", false, -1));
        peerConnectionClient = new PeerConnectionClient(context, eglBase, params, this, initiator, true,
                callModel.getCallerId(), context, callModel.getRoomId(), callModel.getRoomRand());
        peerConnectionClient.initFactory(new PeerConnectionFactory.Options(), callModel.getCallerId(), context,
                callModel.getRoomId(), callModel.getRoomRand());

        String roomId = callModel.getRoomId();
        if (roomId != null && DirectRTCClient.roomIdPattern.matcher(roomId).matches()) {
            signalingClient = new DirectRTCClient(this);
        } else {
            RoomServer roomServer = RoomServerDataBase.getDatabase(context).roomServerDao()
                    .findByServerId(callModel.getRoomServer());
            if (roomServer == null) {
                Log.e(TAG, "No room server " + callModel.getRoomServer());
                return;
            }
            signalingClient = new WebSocketRTCClient(this, roomServer.getRoomServerLocation(),
                    roomServer.getRoomSeverCertificate());
        }
        signalingClient.connectToRoom(new SignalingClient.RoomConnectionParameters(
                callModel.getRoomServer(), roomId, false, null));
        audioManager = AppRTCAudioManager.create(context);
    }

    public void attachRenderers(SurfaceViewRenderer pipRenderer, SurfaceViewRenderer fullRenderer) {
        this.pipRenderer = pipRenderer;
        this.fullRenderer = fullRenderer;
        pipRenderer.init(eglBase.getEglBaseContext(), (RendererCommon.RendererEvents) null);
        pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        fullRenderer.init(eglBase.getEglBaseContext(), (RendererCommon.RendererEvents) null);
        fullRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        pipRenderer.setZOrderMediaOverlay(true);
        setSwappedFeeds(swappedFeeds);
    }

    /** true shows the local video full screen and the remote one in the pip view. */
    public void setSwappedFeeds(boolean swapped) {
        swappedFeeds = swapped;
        localProxy.setTarget(swapped ? fullRenderer : pipRenderer);
        remoteProxy.setTarget(swapped ? pipRenderer : fullRenderer);
        if (pipRenderer != null) {
            pipRenderer.setMirror(!swapped);
        }
        if (fullRenderer != null) {
            fullRenderer.setMirror(swapped);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public void registerFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public void setFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /** Sets the local video off state to videoOff, so passing !localVideoOff flips it. */
    public void setVideoEnabled(boolean videoOff) {
        localVideoOff = videoOff;
        if (peerConnectionClient != null) {
            peerConnectionClient.setVideoEnabled(!videoOff);
        }
    }

    public void stopVideoCapture() {
        if (peerConnectionClient != null) {
            peerConnectionClient.stopVideoCapture();
        }
    }

    public String getSessionId() {
        return callModel.getRoomId();
    }

    /** Time since the call connected, as mm:ss; 00:00 before it connects. */
    public String getCallTime() {
        long seconds = callStartMs == 0 ? 0
                : ((callEndMs != 0 ? callEndMs : SystemClock.elapsedRealtime()) - callStartMs) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void stopTimer() {
        if (callStartMs != 0 && callEndMs == 0) {
            callEndMs = SystemClock.elapsedRealtime();
        }
    }

    /** Ends the call for both sides. */
    public void hangUp() {
        stopTimer();
        release();
    }

    /** Closes the signaling, the peer connection, the renderers and the audio route. */
    public void release() {
        if (instance == this) {
            instance = null;
        }
        localProxy.setTarget(null);
        remoteProxy.setTarget(null);
        if (signalingClient != null) {
            signalingClient.disconnect();
            signalingClient = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        if (pipRenderer != null) {
            pipRenderer.release();
            pipRenderer = null;
        }
        if (fullRenderer != null) {
            fullRenderer.release();
            fullRenderer = null;
        }
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        eglBase.release();
    }

    @Override
    public void onSignalingParams(SignalingClient.SignalingParameters params) {
        signalingParams = params;
        if (peerConnectionClient == null) {
            return;
        }
        List<VideoSink> localSinks = new ArrayList<>();
        localSinks.add(localProxy);
        peerConnectionClient.createPeerConnection(remoteProxy, localSinks, null, params);
        if (params.offerSdp != null) {
            onRemoteDescription(params.offerSdp);
        }
        if (params.iceCandidates != null) {
            for (IceCandidate candidate : params.iceCandidates) {
                peerConnectionClient.addRemoteIceCandidate(candidate);
            }
        }
    }

    @Override
    public void onRemoteDescription(SessionDescription sdp) {
        if (peerConnectionClient == null) {
            return;
        }
        peerConnectionClient.setRemoteDescription(sdp);
        if (sdp.type == SessionDescription.Type.OFFER && answerPending) {
            answerPending = false;
            peerConnectionClient.createAnswer();
        }
    }

    @Override
    public void onRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnectionClient != null) {
            peerConnectionClient.addRemoteIceCandidate(candidate);
        }
    }

    @Override
    public void onRemoteIceCandidates(IceCandidate[] candidates) {
        if (peerConnectionClient != null) {
            peerConnectionClient.removeRemoteIceCandidates(candidates);
        }
    }

    @Override
    public void onRemoteHangup() {
        stopTimer();
        onActivity(CallPopulaceActivity::endCallAndFinish);
    }

    @Override
    public void onChannelClosed() {
        Log.d(TAG, "Signaling channel closed");
    }

    @Override
    public void onLocalDescription(SessionDescription sdp) {
        if (signalingClient == null) {
            return;
        }
        if (sdp.type == SessionDescription.Type.OFFER) {
            signalingClient.sendOffer(sdp);
        } else {
            signalingClient.sendAnswer(sdp);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        if (signalingClient != null) {
            signalingClient.sendLocalIceCandidate(candidate);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        if (signalingClient != null) {
            signalingClient.sendLocalIceCandidateRemovals(candidates);
        }
    }

    @Override
    public void onConnected() {
        callStartMs = SystemClock.elapsedRealtime();
        callEndMs = 0;
    }

    @Override
    public void onPeerError(String description) {
        Log.e(TAG, "Peer connection error: " + description);
    }

    @Override
    public void onCommand(CommandMessage message) {
        switch (String.valueOf(message.getCommand())) {
            case "voiceToVideo":
                onActivity(activity -> activity.onCallAnswered(true, true));
                break;
            case "closeCamerae":
                remoteVideoOff = true;
                onActivity(activity -> activity.setRemoteMuted(false));
                break;
            case "openCamera":
                remoteVideoOff = false;
                onActivity(activity -> activity.setRemoteMuted(true));
                break;
            default:
                Log.w(TAG, "Unknown command " + message.getCommand());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, "Message: " + message);
    }

    @Override
    public void onStats(StatsReport[] reports) {
    }

    @Override
    public void onReady() {
        Log.d(TAG, "Peer connection ready, initiator=" + (signalingParams != null && signalingParams.initiator));
    }

    private interface ActivityAction {
        void run(CallPopulaceActivity activity);
    }

    private void onActivity(ActivityAction action) {
        mainHandler.post(() -> {
            CallPopulaceActivity activity = CallPopulaceActivity.getInstance();
            if (activity != null) {
                action.run(activity);
            }
        });
    }

    /** The call's media controls as the call screens use them. */
    public class CallSession {

        public void setAudioMuted(boolean muted) {
            micOn = !muted;
            voiceEnabled = !muted;
            if (peerConnectionClient != null) {
                peerConnectionClient.enableAudio(!muted);
            }
        }

        public void setVideoMuted(boolean muted) {
            setVideoEnabled(muted);
        }

        public void sendOffer() {
            if (peerConnectionClient != null) {
                peerConnectionClient.createOffer();
            }
        }

        /** Answers the offer now, or as soon as it arrives. */
        public void sendAnswer() {
            if (peerConnectionClient == null) {
                return;
            }
            answerPending = true;
            peerConnectionClient.createAnswer();
        }

        /** Turns the local camera on before a voice call becomes a video call. */
        public void prepareVideoSwitch() {
            if (peerConnectionClient != null) {
                peerConnectionClient.startVideoSource();
                peerConnectionClient.setCameraClosed(false);
            }
            setVideoEnabled(false);
        }

        public void sendCommand(CommandMessage command) {
            if (peerConnectionClient != null) {
                peerConnectionClient.sendCommand(command);
            }
        }
    }

    /** Speaker (communication mode) or earpiece (normal mode) for the call's audio. */
    public static class AudioRouter {
        public final AudioManager audioManager;

        AudioRouter(AudioManager audioManager) {
            this.audioManager = audioManager;
        }

        public void switchToCommunicationMode() {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        }

        public void switchToNormalMode() {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private static class ProxyVideoSink implements VideoSink {
        private VideoSink target;

        synchronized void setTarget(VideoSink target) {
            this.target = target;
        }

        @Override
        public synchronized void onFrame(VideoFrame frame) {
            if (target != null) {
                target.onFrame(frame);
            }
        }
    }
}
