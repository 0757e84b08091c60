/*
 * Runs one WebRTC consult call, either voice or video, and keeps the current run in a static
 * instance that other screens read through getInstance. start builds the manager, and initCall
 * reads the call settings from intent extras, creates the peer connection client and picks a
 * signaling client; the UI later calls initRenderers and startConnection. Signaling callbacks
 * drive the offer and answer on the peer client, and peer callbacks send local descriptions and
 * ICE candidates back through signaling. Two proxy sinks route local and remote video to the
 * picture-in-picture and full renderers. disconnect and finishCall tear everything down, close the
 * call activity and stop the call service.
 */
package app.consult.call;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import observer.ApiObserver;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;
import com.selvedex.wacare.VideoWebRtc.AppRTCAudioManager;
import com.selvedex.wacare.VideoWebRtc.Consult.CallConsultActivity;
import com.selvedex.wacare.VideoWebRtc.Consult.CallConsultService;
import com.selvedex.wacare.VideoWebRtc.DirectRTCClient;
import com.selvedex.wacare.VideoWebRtc.Model.ClientConsultInfoModel;
import com.selvedex.wacare.VideoWebRtc.PeerConnectionClient;
import com.selvedex.wacare.VideoWebRtc.SignalingClient;
import com.selvedex.wacare.VideoWebRtc.WebSocketRTCClient;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WebSocket.Model.OperationCreateModel;

import api.ConsultApi;

import io.reactivex.disposables.Disposable;

import message.CommandMessage;

import websocket.StompSocketClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.FileVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.YuvConverterHelper;

/**
 * Runs a consult call: signaling, peer connection, renderers and audio.
 */
public class ConsultCallManager implements SignalingClient.SignalingEvents,

        PeerConnectionClient.PeerConnectionEvents,

        View.OnClickListener
{
    /**
     * Set by start and again at the end of initCall, and cleared by disconnect and finishCall, so
     * getInstance returns null once a call has ended or failed to initialise.
     */
    private static ConsultCallManager instance;

    private static final String TAG = "WebRTCConsultManager";

    public PeerConnectionClient peerClient;
    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullRenderer;
    /**
     * True when remote video is drawn on the full renderer and local video on the
     * picture-in-picture one; false reverses this, as setSwappedFeeds shows.
     */
    public boolean swappedFeeds;
    private EglBase eglBase;
    /**
     * The proxies exist before any renderer does, so the peer client can be handed stable sinks
     * whose targets are swapped or cleared later.
     */
    private final ProxyVideoSink localProxy = new ProxyVideoSink();
    private final ProxyVideoSink remoteProxy = new ProxyVideoSink();
    public AppRTCAudioManager audioManager = null;
    /**
     * Filled in initCall in this order: the optional file renderer, localProxy, then the peer
     * client's local video sink; the list goes to createPeerConnection.
     */
    private final List<VideoSink> renderSinks = new ArrayList<VideoSink>();



    // Controls
    public boolean localVideoEnabled = true;

    private boolean startOnConnect = true;
    private Long pendingTimeoutMs = 0L;
    private int maxPending =20;

    private boolean cmdLineMode;
    public boolean enableVideo = true;



    private SignalingClient signalingClient;

    private boolean connected;
     private SignalingClient.SignalingParameters signalingParams;
    private PeerConnectionClient.PeerConnectionParameters peerParams;


    private boolean isInitiator = false;

    private Context context;

    private VideoFileRenderer fileRenderer;
    private Intent callIntent;
    private WaCareCore core;
    private SignalingClient.RoomConnectionParameters roomConnectionParams;

    private CallModel callModel;

    private int attempts =0;

    private CountDownTimer timeoutTimer = null;

    /**
     * Taken in startConnection and used only to work out the connection delays that are logged.
     */
    private long callStartTimeMs = 0;



    /**
     * Stays empty until fetchConsultInfo receives a reply.
     */
    private String consultEndTimeString ="";

    /**
     * Starts false and is set by fetchConsultInfo from the call count in the reply.
     */
    private Boolean firstCall;

    private Long timeoutSeconds;

   private Boolean ready;
   private Boolean previewVisible;

   private Fragment fragment;
    /**
     * Null before start, after teardown, and after an initCall that finished early.
     */
    public static ConsultCallManager getInstance() {
        return instance;
    }
    /**
     * The only way to build a manager; the new object becomes the static instance before initCall
     * runs, so initCall's own callbacks can already find it.
     */
    public static void start(Context context, Intent intent, CallModel callModel, boolean initiator){
        ConsultCallManager manager = new ConsultCallManager();

        instance = manager;
        manager.initCall(context,intent,callModel,initiator);
    }

    /**
     * Private so that start is the only way in; these defaults hold until fetchConsultInfo or the
     * setters change them.
     */
    private ConsultCallManager() {
        this.firstCall = false;
        this.timeoutSeconds = 30L;
        this.ready = false;
        this.previewVisible = false;
        this.fragment = null;
    }
    public Fragment getFragment() {
        return fragment;
    }

    public Boolean isPreviewVisible() {
        return previewVisible;
    }

    /**
     * Does nothing until initCall has created a peer client, and again after disconnect has
     * cleared it.
     */
    public void stopVideoSource(){
        if (peerClient != null) {
            peerClient.stopVideoSource();
        }
    }

    /**
     * The flag flips only while a peer client exists, so a tap after disconnect leaves
     * localVideoEnabled unchanged; true becomes false and disables local video.
     */
    public void toggleCamera() {
        if (peerClient != null) {
            localVideoEnabled = !localVideoEnabled;
            peerClient.setVideoEnabled(localVideoEnabled);
        }

    }





    /**
     * Only logs the selected device and the set of available ones; it is reached through the
     * listener that startConnection registers.
     */
    private void onAudioDevicesChanged(
            final AppRTCAudioManager.AudioDevice audioDevice, final Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
        Log.d(TAG, "onAudioManagerDevicesChanged: " + availableAudioDevices + ", "
                + "selected: " + audioDevice);
    }



    private boolean useCamera2() {
        // The Camera2 API is used only when the device supports it and the intent extra allows it;
        // a missing extra counts as true.
        return Camera2Enumerator.isSupported(this.context) && this.callIntent.getBooleanExtra("org.appspot.apprtc.CAMERA2", true);
    }

    /**
     * Builds a room status message from the call model and the current client id, and sends it
     * only when StompSocketClient.Companion.initialize(null) returns a client; otherwise nothing
     * is sent.
     */
    public void sendOperation(String operation, String status){
        OperationCreateModel operationCreateModel = new OperationCreateModel();
        operationCreateModel.setCallType("Create");
        operationCreateModel.setConsultId(callModel.getConsultId());
        operationCreateModel.setUserId(core.getClientModel().getClientID());
        operationCreateModel.setRoomId(callModel.getRoomId());
        operationCreateModel.setOperation(operation);
        operationCreateModel.setStatus(status);
        if (StompSocketClient.Companion.initialize(null) != null) {
            StompSocketClient.Companion.initialize(null).sendRoomCreateStatus(operationCreateModel);
        }

    }

    /**
     * Runs from onConnected after signaling reports a connection. It returns early if the peer
     * client has already been cleared by a teardown.
     */
    private void onCallConnected() {
        long delta = System.currentTimeMillis() - this.callStartTimeMs;
        Log.d("CallConsultActivity.this", "Call connected: delay=" + delta + "ms");


        PeerConnectionClient peerC = this.peerClient;

        if (peerC == null) {
            return;
        }
        peerC.setAudioEnabled(true,1000);
        // false sends remote video to the picture-in-picture renderer and local video to the full
        // one.
        setSwappedFeeds(false);

       // Only "Phone" and "Video" reach the call activity; any other call type skips the screen
       // update but still fetches consult info.
       switch (callModel.getCallType()){
           case "Phone":
            CallConsultActivity.getInstance().onCallReady();
               break;
           case "Video":
               CallConsultActivity.getInstance().onVideoReady(false , false);


               break;
        }




        fetchConsultInfo();

    }

    /**
     * Read with a default of false; createVideoCapturer uses it both to pick the Camera1 mode and
     * to allow Camera2.
     */
    private boolean captureToTexture() {
        return this.callIntent.getBooleanExtra("org.appspot.apprtc.CAPTURETOTEXTURE", false);
    }

    /**
     * Reads every call setting from callIntent and creates the EGL context, peer client and
     * signaling client, but opens no connection; startConnection does that later. A missing room
     * URI or an empty room id ends the call through finishCall before any client is created.
     */
    private void initCall(Context context,Intent callIntent, CallModel callModel, boolean isInitiator) {
         this.context =context;
         this.callModel = callModel;
         this.core = WaCareCore.getInstance();
         this.isInitiator = isInitiator;
        this.callIntent = callIntent;
        this.eglBase = EglBase.create();

        String saveRemoteVideoToFile = this.callIntent.getStringExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE");
        if (saveRemoteVideoToFile != null) {
            int videoOutWidth = this.callIntent.getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", 0);
            int videoOutHeight = this.callIntent.getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", 0);

            try {
                // Frames are written at the width and height from the extras, which default to 0
                // when absent; an IOException becomes a RuntimeException, which aborts the start.
                this.fileRenderer = new VideoFileRenderer(saveRemoteVideoToFile, videoOutWidth, videoOutHeight, this.eglBase.getEglBaseContext());
                this.renderSinks.add(this.fileRenderer);
            } catch (IOException e) {
                throw new RuntimeException("Failed to open video file for output: " + saveRemoteVideoToFile, e);
            }
        }

        // The renderers do not exist yet, so both proxy targets become null and frames are dropped
        // until initRenderers applies the flag again.
        this.setSwappedFeeds(true);
        this.renderSinks.add(this.localProxy);




        Intent intent = this.callIntent;
        Uri roomUri = intent.getData();
        if (roomUri == null) {

            // finishCall clears instance, so the instance that start just set is gone and
            // getInstance returns null.
            finishCall(false);
            return;
        }

        String roomId = intent.getStringExtra("org.appspot.apprtc.ROOMID");
        Log.d(TAG, "Room ID: " + roomId);
        if (roomId == null || roomId.length() == 0) {

            finishCall(false);
            return;
        }
        boolean loopback = intent.getBooleanExtra("org.appspot.apprtc.LOOPBACK", false);
        boolean tracing = intent.getBooleanExtra("org.appspot.apprtc.TRACING", false);
        int videoWidth = intent.getIntExtra("org.appspot.apprtc.VIDEO_WIDTH", 0);
        int videoHeight = intent.getIntExtra("org.appspot.apprtc.VIDEO_HEIGHT", 0);
        PeerConnectionClient.DataChannelParameters dataChannelParameters = null;
        if (intent.getBooleanExtra("org.appspot.apprtc.DATA_CHANNEL_ENABLED", false)) {
            // The data channel is configured only when DATA_CHANNEL_ENABLED is true; absent
            // numeric extras fall back to -1 and ordered delivery defaults to true.
            dataChannelParameters = new PeerConnectionClient.DataChannelParameters(intent.getBooleanExtra("org.appspot.apprtc.ORDERED", true), intent.getIntExtra("org.appspot.apprtc.MAX_RETRANSMITS_MS", -1), intent.getIntExtra("org.appspot.apprtc.MAX_RETRANSMITS", -1), intent.getStringExtra("org.appspot.apprtc.PROTOCOL"), intent.getBooleanExtra("org.appspot.apprtc.NEGOTIATED", false), intent.getIntExtra("org.appspot.apprtc.ID", -1));
        }
       // Each media setting has its own extra with a default; for example a missing VIDEO_CALL
       // extra means video is on, and a missing VIDEO_FPS or VIDEO_BITRATE is 0.
       peerParams = new PeerConnectionClient.PeerConnectionParameters(intent.getBooleanExtra("org.appspot.apprtc.VIDEO_CALL", true), loopback, tracing, videoWidth, videoHeight, intent.getIntExtra("org.appspot.apprtc.VIDEO_FPS", 0), intent.getIntExtra("org.appspot.apprtc.VIDEO_BITRATE", 0), intent.getStringExtra("org.appspot.apprtc.VIDEOCODEC"), false, intent.getBooleanExtra("org.appspot.apprtc.FLEXFEC", false), intent.getIntExtra("org.appspot.apprtc.AUDIO_BITRATE", 0), intent.getStringExtra("org.appspot.apprtc.AUDIOCODEC"), intent.getBooleanExtra("org.appspot.apprtc.NOAUDIOPROCESSING", false), intent.getBooleanExtra("org.appspot.apprtc.AECDUMP", false), intent.getBooleanExtra("org.appspot.apprtc.SAVE_INPUT_AUDIO_TO_FILE", false), intent.getBooleanExtra("org.appspot.apprtc.OPENSLES", false), intent.getBooleanExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AEC", false), intent.getBooleanExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AGC", false), intent.getBooleanExtra("org.appspot.apprtc.DISABLE_BUILT_IN_NS", false), intent.getBooleanExtra("org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL", false), intent.getBooleanExtra("org.appspot.apprtc.ENABLE_RTCEVENTLOG", false), intent.getBooleanExtra("org.appspot.apprtc.USE_LEGACY_AUDIO_DEVICE", false), dataChannelParameters);
        this.cmdLineMode = intent.getBooleanExtra("org.appspot.apprtc.CMDLINE", false);
        int runTimeMs = intent.getIntExtra("org.appspot.apprtc.RUNTIME", 0);

        // Created before the signaling client so that it can be handed to createPeerConnection
        // once the signaling parameters arrive.
        this.peerClient =new PeerConnectionClient(context.getApplicationContext(), eglBase,peerParams,this,isInitiator,true, core.getClientModel().getClientID(), context,callModel.getRoomId(),callModel.getRoomRand());


        // Create the connection client: DirectRTCClient if the room id matches its pattern,
        // otherwise WebSocketRTCClient.

        Log.d("TW", "VIDEO_FILE: '" + intent.getStringExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA") + "'");


        RoomServerDataBase roomServerDataBase = RoomServerDataBase.getDatabase(context);
        // The room server record is looked up by the call model's server id; its location and
        // certificate are used only by the WebSocket branch below.
        RoomServer roomServer = roomServerDataBase.roomServerDao().findByServerId(callModel.getRoomServer());

        if (!loopback && DirectRTCClient.roomIdPattern.matcher(roomId).matches()) {
            this.signalingClient = new DirectRTCClient(this);
        } else {
            String serverSock = roomServer.getRoomServerLocation();
            String certSock = roomServer.getRoomSeverCertificate();
            this.signalingClient = new WebSocketRTCClient(this, serverSock , certSock);
        }
        String urlParameters = intent.getStringExtra("org.appspot.apprtc.URLPARAMETERS");

        roomConnectionParams = new SignalingClient.RoomConnectionParameters(roomUri.toString(), roomId, loopback, urlParameters);

        // Only in command-line mode with a positive RUNTIME is the call ended automatically; for
        // example RUNTIME 60000 posts disconnect(false) one minute later on the looper of the
        // calling thread.
        if (this.cmdLineMode && runTimeMs > 0) {
            Handler delayedDisconnectHandler = new Handler();

            delayedDisconnectHandler.postDelayed(new Runnable() {
                public void run() {
                    disconnect(false);
                }
            }, (long)runTimeMs);
        }

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        if (loopback) {
            // In the WebRTC library a mask of 0 ignores no network adapter types, which lets a
            // loopback call use every interface.
            options.networkIgnoreMask = 0;
        }

        this.peerClient.initFactory(options, core.getClientModel().getClientID(), context,callModel.getRoomId(),callModel.getRoomRand());
        // This is added after initFactory, so the peer client is already set up when its local
        // sink is taken.
        this.renderSinks.add(this.peerClient.getLocalVideoSink());

        // Sets the same object that start assigned, so it is live again after a successful
        // initialisation.
        instance = this;

    }

    /**
     * Two passes over the device names: the first returns the first front-facing camera that
     * yields a capturer, the second tries the others. Null comes back only when no camera gives a
     * capturer, including when the list is empty.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        String[] deviceNames = enumerator.getDeviceNames();
        Logging.d("WebRTCConsultManager", "Looking for front facing cameras.");
        String deviceName;
        int index;
        String[] names = deviceNames;
        int count = deviceNames.length;

        for(index = 0; index < count; ++index) {
            deviceName = names[index];
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d("WebRTCConsultManager", "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, (CameraVideoCapturer.CameraEventsHandler)null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        Logging.d("WebRTCConsultManager", "Looking for other cameras.");
        names = deviceNames;
        count = deviceNames.length;

        for(index = 0; index < count; ++index) {
            deviceName = names[index];
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d("WebRTCConsultManager", "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, (CameraVideoCapturer.CameraEventsHandler)null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * A VIDEO_FILE_AS_CAMERA path takes priority over any camera, and a file that cannot be opened
     * gives null. With Camera2 chosen but capture to texture off, the result is null and no camera
     * is tried.
     */
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;
        String videoFileAsCamera = this.callIntent.getStringExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA");
        if (videoFileAsCamera != null) {
            try {
                videoCapturer = new FileVideoCapturer(videoFileAsCamera);
            } catch (IOException e) {
                return null;
            }
        } else {
            CameraEnumerator enumerator;
            if (this.useCamera2()) {
                if (!this.captureToTexture()) {
                    return null;
                }

                Logging.d("WebRTCConsultManager", "Creating capturer using camera2 API.");
                enumerator = new Camera2Enumerator(this.context);
            } else {
                Logging.d("WebRTCConsultManager", "Creating capturer using camera1 API.");
                enumerator = new Camera1Enumerator(this.captureToTexture());
            }

            videoCapturer = this.createCameraCapturer(enumerator);
        }

        // Both branches return videoCapturer unchanged, including null.
        return videoCapturer == null ? null: videoCapturer;

    }


    /**
     * Must run before video is shown: both renderers share the manager's EGL context, so eglBase
     * must still exist, which holds from initCall until finishCall.
     */
    public void initRenderers(SurfaceViewRenderer pipRenderer, SurfaceViewRenderer fullRenderer) {
        this.fullRenderer = fullRenderer;
        this.pipRenderer = pipRenderer;

        pipRenderer.init(this.eglBase.getEglBaseContext(), (RendererCommon.RendererEvents)null);
        pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        fullRenderer.init(this.eglBase.getEglBaseContext(), (RendererCommon.RendererEvents)null);
        fullRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);


        // Puts the picture-in-picture surface above the full one when they overlap.
        pipRenderer.setZOrderMediaOverlay(true);
        pipRenderer.setEnableHardwareScaler(true);
        fullRenderer.setEnableHardwareScaler(true);

        // Applies the stored swappedFeeds again now that real renderers exist, so the proxies
        // point at them instead of null.
        this.setSwappedFeeds(this.swappedFeeds);
    }

//切換

    public void setSwappedFeeds(boolean isSwappedFeeds) {
        // Example: with swappedFeeds true and a front camera, remote goes to the full renderer and
        // local to the pip renderer, full is mirrored and pip is not. With a back camera, full is
        // then set back to unmirrored.
        Logging.d("WebRTCConsultManager", "setSwappedFeeds: " + isSwappedFeeds);
        this.swappedFeeds = isSwappedFeeds;
        this.remoteProxy.setTarget((VideoSink)(isSwappedFeeds ? this.fullRenderer: this.pipRenderer));
        this.localProxy.setTarget((VideoSink)(isSwappedFeeds ? this.pipRenderer: this.fullRenderer));
        if (this.fullRenderer != null) {
            this.fullRenderer.setMirror(isSwappedFeeds);
        }

        if (this.pipRenderer != null) {
            this.pipRenderer.setMirror(!isSwappedFeeds);
        }

        //front
        boolean isMirror =false;
        // The second pass overrides the mirroring done above, based on which camera is in use.
        // When swapped and the full renderer is null, it mirrors the pip renderer instead.
        if (YuvConverterHelper.getIsFrontCamera()) {
            isMirror = true;
            if(isSwappedFeeds){
                if (this.fullRenderer != null) {
                    this.fullRenderer.setMirror(isMirror);
                } else if (this.pipRenderer != null) {
                    this.pipRenderer.setMirror(isMirror);
                }
            }else {
                if (this.pipRenderer != null) {
                    this.pipRenderer.setMirror(isMirror);
                }
            }

        }else {
            isMirror = false;
            if(isSwappedFeeds){
                if (this.fullRenderer != null) {
                    this.fullRenderer.setMirror(isMirror);
                } else if (this.pipRenderer != null) {
                    this.pipRenderer.setMirror(isMirror);
                }
            }else {
                if (this.pipRenderer != null) {
                    this.pipRenderer.setMirror(isMirror);
                }
            }
        }

    }

    /**
     * Returns quietly when no signaling client exists, which is the case after initCall ended
     * early or after disconnect. Otherwise it records the start time, asks signaling to join the
     * room and creates the audio manager.
     */
    public void startConnection() {
        if(this.signalingClient == null){
            return;
        }
                this.callStartTimeMs = System.currentTimeMillis();
                // Start room connection.
                this.signalingClient.connectToRoom(this.roomConnectionParams);

                // Create the audio manager.
                this.audioManager = AppRTCAudioManager.create(this.context.getApplicationContext());

                // Listen for audio device changes.
                this.audioManager.setListener(new AppRTCAudioManager.AudioDeviceListener() {
                    @Override
                    public void onAudioDevicesChanged(AppRTCAudioManager.AudioDevice device, Set<AppRTCAudioManager.AudioDevice> devices) {
                        // Hands the change to the outer method, which only logs it.
                        ConsultCallManager.this.onAudioDevicesChanged(device, devices);

                    }
                });


    }






    /**
     * Forwards frames to a target that can change at any time; onFrame and setTarget use the same
     * lock, so once setTarget returns, no later frame reaches the old target.
     */
    private static class ProxyVideoSink implements VideoSink {
        private VideoSink target;

        /**
         * A frame that arrives while the target is null is logged and dropped.
         */
        public synchronized void onFrame(VideoFrame frame) {
            if (this.target == null) {
                Logging.d("WebRTCConsultManager", "Dropping frame in proxy because target is null.");
            } else {
                this.target.onFrame(frame);
            }
        }

        public synchronized void setTarget(VideoSink target) {
            this.target = target;
        }
    }

    // Disconnect from remote resources, dispose of local resources, and exit.



    public void disconnect(Boolean completed) {

        // Clearing the proxy targets first means frames still arriving are dropped instead of
        // being drawn into renderers that are being released below.
        instance = null;
        this.localProxy.setTarget(null);
        this.remoteProxy.setTarget(null);

        if (this.signalingClient != null) {
            // The signaling client is closed before the peer client, and the field is nulled so
            // startConnection and the ICE callbacks become no-ops.
            this.signalingClient.disconnect();
        }
        this.signalingClient = null;
        if (this.pipRenderer != null) {
            this.pipRenderer.release();
            this.pipRenderer = null;
        }
        if (this.fileRenderer != null) {
            this.fileRenderer.release();
            this.fileRenderer = null;
        }
        if (this.fullRenderer != null) {
            this.fullRenderer.release();
            this.fullRenderer = null;
        }
        if (this.peerClient != null) {
            this.peerClient.close();
            this.peerClient = null;
        }
        if (this.audioManager != null) {
            this.audioManager.close();
            this.audioManager = null;
        }
            // Runs last, after the renderers are released, because finishCall releases the EGL
            // context they were built on.
            finishCall(completed);

    }



    /**
     * Can be reached directly from initCall, before any client exists, or at the end of
     * disconnect. The null checks make a second call harmless, and the call service is stopped
     * each time.
     */
    public void finishCall(Boolean completed){
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (CallConsultActivity.getInstance() != null) {
            CallConsultActivity.getInstance().finish();
        }
        instance = null;

        Intent serviceIntent = new Intent(context, CallConsultService.class);
        context.stopService(serviceIntent);




    }


    // -----------------Implementation of SignalingClient.SignalingEvents --------------------

    @Override
    public void onConnected() {
        // connected is set and onCallConnected runs; delta is computed but not used here.
        long delta = System.currentTimeMillis() - this.callStartTimeMs;
        this.connected = true;

        this.onCallConnected();
    }


    /**
     * Called once signaling has joined the room. It builds the peer connection with a camera
     * capturer only for video calls, then either creates an offer as initiator or applies the
     * offer and candidates it received.
     */
    @Override
    public void onSignalingParams(SignalingClient.SignalingParameters params) {
       long delta = System.currentTimeMillis() - this.callStartTimeMs;
        this.signalingParams = params;

        VideoCapturer videoCapturer = peerParams.videoCallEnabled ? this.createVideoCapturer() : null;

        // remoteProxy is passed first, followed by the renderSinks list built in initCall.
        peerClient.createPeerConnection(remoteProxy, renderSinks,videoCapturer, signalingParams);
        // A peer error during creation disconnects the call, which clears peerClient.
        if (this.peerClient == null) {
            return;
        }


        if (this.signalingParams.initiator) {

            peerClient.createOffer();
        } else {
            if (params.offerSdp != null) {
                // The remote offer has to be set before createAnswer, because an answer is
                // produced against the remote description.
                this.peerClient.setRemoteDescription(params.offerSdp);
                this.peerClient.createAnswer();

            }

            // Candidates that came with the room parameters are added only after the offer has
            // been handled.
            if (params.iceCandidates != null) {
                Iterator candidateIterator = params.iceCandidates.iterator();

                while (candidateIterator.hasNext()) {
                    IceCandidate iceCandidate = (IceCandidate) candidateIterator.next();
                    this.peerClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }

    }



    /**
     * Relies on onSignalingParams having stored signalingParams first. The non-initiator answers
     * every remote description it receives, while the initiator only applies it.
     */
    @Override
    public void onRemoteDescription(SessionDescription sdp) {

       long delta = System.currentTimeMillis() - this.callStartTimeMs;
        PeerConnectionClient peerConnectionClient = this.peerClient;

        if (peerConnectionClient == null) {
            return;
        }
        peerClient.setRemoteDescription(sdp);

        if (!this.signalingParams.initiator) {
            peerClient.createAnswer();

        }



    }

    /**
     * Drops the candidate when the peer client has already been cleared by a teardown.
     */
    @Override
    public void onRemoteIceCandidate(IceCandidate candidate) {
        PeerConnectionClient peerConnectionClient = this.peerClient;
        if (peerConnectionClient == null) {
            return;
        }
        peerClient.addRemoteIceCandidate(candidate);


    }

    /**
     * The array is passed to removeRemoteIceCandidates, and it is ignored once the peer client is
     * gone.
     */
    @Override
    public void onRemoteIceCandidates(IceCandidate[] candidates) {
        PeerConnectionClient peerConnectionClient = this.peerClient;
        if (peerConnectionClient == null) {
            return;
        }
      peerClient.removeRemoteIceCandidates(candidates);

    }

    /**
     * A remote hangup ends the call as not completed.
     */
    @Override
    public void onRemoteHangup() {
        disconnect(false);

    }

    /**
     * Only tells the call activity, if it still exists; the call itself is not torn down here.
     */
    @Override
    public void onChannelClosed() {
        if (CallConsultActivity.getInstance() != null) {
            CallConsultActivity.getInstance().onSocketClosed();
        }
    }




    //api fetch consult End time 約診結束時間
    private void fetchConsultInfo(){
       // Started by onCallConnected. Only onNext does anything: it stores the end time and sets
       // firstCall when the call count is at most 1, so counts 0 and 1 give true and 2 gives
       // false. Errors are ignored and the fields keep their defaults.
       ApiObserver<HttpResult<ClientConsultInfoModel>> observer = new ApiObserver<HttpResult<ClientConsultInfoModel>>(){
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(HttpResult<ClientConsultInfoModel> result) {

               consultEndTimeString = result.getPayLoad().getConsultEndTimeString();
                int count =result.getPayLoad().getCallCount();
                firstCall = count <=1;

           }
           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onComplete() {

           }
       };
       // Asks for the consult, client and room ids of the current call; the final Boolean.TRUE is
       // passed through as is.
       ConsultApi.getInstance().getConsultInfo(observer, callModel.getConsultId(), core.getClientModel().getClientID(), callModel.getRoomId(), Boolean.TRUE);

    }


    // Sends the local description to the signaling server as offer or answer.
    @Override
    public void onLocalDescription(SessionDescription offerSdp) {

        // Whether this is an offer or an answer follows signalingParams.initiator, the same flag
        // that picked createOffer or createAnswer.
        long delta = System.currentTimeMillis() - this.callStartTimeMs;

        if (this.signalingClient != null) {
            if (signalingParams.initiator) {
                signalingClient.sendOffer(offerSdp);
            } else {
                signalingClient.sendAnswer(offerSdp);
            }
        }

        // A VIDEO_BITRATE of 0, the default when the extra is absent, leaves the peer client's
        // bitrate unchanged.
        if (peerParams.videoMaxBitrate > 0) {
            Log.d(TAG, "Set video maximum bitrate: " + peerParams.videoMaxBitrate);
            peerClient.setVideoMaxBitrate(peerParams.videoMaxBitrate);
        }
    }


    /**
     * Local candidates are sent to the peer through signaling; after disconnect they are dropped.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
        if (this.signalingClient == null) {
            return;
        }
        signalingClient.sendLocalIceCandidate(candidate);
    }

    /**
     * Removals are dropped in the same way once signaling is gone.
     */
    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        if (this.signalingClient == null) {
            return;
        }
        signalingClient.sendLocalIceCandidateRemovals(candidates);

    }


    /**
     * Any peer error ends the call as not completed. When this happens during
     * createPeerConnection, onSignalingParams sees a null peerClient and stops.
     */
    @Override
    public void onPeerError(String description) {
        Log.e(TAG, "Peer connection error: " + description);
        disconnect(false);

    }


    /**
     * Remote commands change the call screen and turn local video on or off; command strings other
     * than these three are ignored.
     */
    @Override
    public void onCommand(CommandMessage message) {

        // "voiceToVideo" turns a voice call into video, and "closeCamerae" and "openCamera" update
        // the ready state and local video to match.
        switch (message.getCommand()){
            case "voiceToVideo":
                CallConsultActivity.getInstance().onVideoReady(true,false);
                this.peerClient.setLocalVideoEnabled(true);
                break;
            case "closeCamerae":
                CallConsultActivity.getInstance().onReadyStateChanged(false);
                this.peerClient.setLocalVideoEnabled(false);
                break;
            case "openCamera":
                CallConsultActivity.getInstance().onReadyStateChanged(true);
                this.peerClient.setLocalVideoEnabled(true);
                break;
            default:
                break;


        }


    }

    /**
     * Stats reports, plain messages and ready events are accepted and ignored.
     */
    @Override
    public void onStats(StatsReport[] reports) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * ready starts false, and only callers of setReady change it.
     */
    public Boolean getReady() {
        return ready;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPreviewVisible(Boolean previewVisible) {
        this.previewVisible = previewVisible;
    }
}
