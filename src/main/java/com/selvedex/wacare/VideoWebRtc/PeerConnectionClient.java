package com.selvedex.wacare.VideoWebRtc;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import message.CommandMessage;

/**
 * One side of a call: its local audio and video state, the offer/answer exchange with the other
 * side, the ICE candidates, and the data messages (commands) relayed over the signaling channel.
 */
public class PeerConnectionClient {
    private static final String TAG = "PeerConnectionClient";

    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits,
                                     String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean videoFlexfecEnabled;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean saveInputAudioToFile;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean disableWebRtcAGCAndHPF;
        public final boolean enableRtcEventLog;
        public final boolean useLegacyAudioDevice;
        public final DataChannelParameters dataChannelParameters;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled, int audioStartBitrate,
                String audioCodec, boolean noAudioProcessing, boolean aecDump, boolean saveInputAudioToFile,
                boolean useOpenSLES, boolean disableBuiltInAEC, boolean disableBuiltInAGC,
                boolean disableBuiltInNS, boolean disableWebRtcAGCAndHPF, boolean enableRtcEventLog,
                boolean useLegacyAudioDevice, DataChannelParameters dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.videoFlexfecEnabled = videoFlexfecEnabled;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.saveInputAudioToFile = saveInputAudioToFile;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
            this.enableRtcEventLog = enableRtcEventLog;
            this.useLegacyAudioDevice = useLegacyAudioDevice;
            this.dataChannelParameters = dataChannelParameters;
        }
    }

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onConnected();

        void onPeerError(String description);

        void onCommand(CommandMessage message);

        void onMessage(String message);

        void onStats(StatsReport[] reports);

        void onReady();
    }

    private final Context appContext;
    private final EglBase eglBase;
    private final PeerConnectionParameters params;
    private final PeerConnectionEvents events;
    private final boolean isInitiator;
    private final boolean dataChannelEnabled;
    private final Gson gson = new Gson();

    private String clientId;
    private String roomId;
    private String roomRand;
    private PeerConnectionFactory.Options factoryOptions;
    private boolean factoryReady;

    private SignalingClient channel;
    private VideoCapturer videoCapturer;
    private VideoSink remoteSink;
    private final List<VideoSink> localRenderers = new ArrayList<>();
    private SessionDescription localSdp;
    private SessionDescription remoteSdp;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private Integer videoMaxBitrate;
    private boolean connected;
    private boolean closed;

    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean cameraClosed;
    private boolean videoCapturerStopped = true;
    private boolean videoSourceStopped;

    private final VideoSink localVideoSink = new VideoSink() {
        @Override
        public void onFrame(VideoFrame frame) {
            if (!videoEnabled || cameraClosed) {
                return;
            }
            synchronized (localRenderers) {
                for (VideoSink sink : localRenderers) {
                    sink.onFrame(frame);
                }
            }
        }
    };

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters params,
                                PeerConnectionEvents events, boolean isInitiator, boolean dataChannelEnabled,
                                String clientId, Context context, String roomId, String roomRand) {
        this.appContext = appContext;
        this.eglBase = eglBase;
        this.params = params;
        this.events = events;
        this.isInitiator = isInitiator;
        this.dataChannelEnabled = dataChannelEnabled;
        this.clientId = clientId;
        this.roomId = roomId;
        this.roomRand = roomRand;
        this.videoEnabled = params.videoCallEnabled;
        this.localVideoEnabled = params.videoCallEnabled;
    }

    public void initFactory(PeerConnectionFactory.Options options, String clientId, Context context,
                            String roomId, String roomRand) {
        this.factoryOptions = options;
        this.clientId = clientId;
        this.roomId = roomId;
        this.roomRand = roomRand;
        this.factoryReady = true;
        Log.d(TAG, "Factory ready for room " + roomId + " as " + clientId);
    }

    public VideoSink getLocalVideoSink() {
        return localVideoSink;
    }

    public void createPeerConnection(VideoSink remoteSink, List<VideoSink> localRenderers,
                                     VideoCapturer videoCapturer, SignalingClient.SignalingParameters signalingParameters) {
        if (!factoryReady) {
            events.onPeerError("createPeerConnection before initFactory");
            return;
        }
        this.remoteSink = remoteSink;
        synchronized (this.localRenderers) {
            this.localRenderers.clear();
            this.localRenderers.addAll(localRenderers);
            this.localRenderers.remove(localVideoSink);
        }
        this.videoCapturer = videoCapturer;
        this.videoCapturerStopped = videoCapturer == null;
        this.channel = signalingParameters.channel;
        if (dataChannelEnabled && channel != null) {
            channel.setDataReceiver(this::onData);
        }
        events.onReady();
    }

    public void createOffer() {
        if (closed) {
            return;
        }
        localSdp = new SessionDescription(SessionDescription.Type.OFFER, describe());
        events.onLocalDescription(localSdp);
        checkConnected();
    }

    public void createAnswer() {
        if (closed || remoteSdp == null || remoteSdp.type != SessionDescription.Type.OFFER) {
            return;
        }
        localSdp = new SessionDescription(SessionDescription.Type.ANSWER, describe());
        events.onLocalDescription(localSdp);
        checkConnected();
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (closed) {
            return;
        }
        remoteSdp = sdp;
        checkConnected();
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        remoteCandidates.removeAll(Arrays.asList(candidates));
    }

    public void setVideoMaxBitrate(Integer maxBitrateKbps) {
        this.videoMaxBitrate = maxBitrateKbps;
    }

    /** Turns the microphone on or off after delayMs (0 = now). */
    public void setAudioEnabled(boolean enable, int delayMs) {
        if (delayMs <= 0) {
            audioEnabled = enable;
            return;
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!closed) {
                    audioEnabled = enable;
                }
                timer.cancel();
            }
        }, delayMs);
    }

    public void enableAudio(boolean enable) {
        audioEnabled = enable;
    }

    public void enableVideo(boolean enable) {
        videoEnabled = enable;
    }

    public void setVideoEnabled(boolean enable) {
        videoEnabled = enable;
    }

    public void setLocalVideoEnabled(boolean enable) {
        localVideoEnabled = enable;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isCameraClosed() {
        return cameraClosed;
    }

    public void setCameraClosed(boolean cameraClosed) {
        this.cameraClosed = cameraClosed;
    }

    /** Restarts the local media after the call screen returns. */
    public void resume() {
        if (videoSourceStopped) {
            startVideoSource();
        }
        if (videoCapturerStopped && videoCapturer != null) {
            startVideoCapture();
        }
    }

    public void startVideoCapture() {
        if (videoCapturer != null && videoCapturerStopped) {
            videoCapturer.startCapture(params.videoWidth, params.videoHeight, params.videoFps);
        }
        videoCapturerStopped = videoCapturer == null;
        cameraClosed = false;
    }

    public void stopVideoCapture() {
        if (videoCapturer != null && !videoCapturerStopped) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        videoCapturerStopped = true;
        cameraClosed = true;
    }

    public void startVideoSource() {
        videoSourceStopped = false;
        startVideoCapture();
    }

    public void stopVideoSource() {
        videoSourceStopped = true;
        stopVideoCapture();
    }

    public void sendCommand(CommandMessage command) {
        sendMessage(command);
    }

    public void sendMessage(CommandMessage command) {
        if (channel == null || closed) {
            Log.w(TAG, "No channel for command " + command.getCommand());
            return;
        }
        channel.sendData(gson.toJson(command));
    }

    public void close() {
        closed = true;
        connected = false;
        if (channel != null) {
            channel.setDataReceiver(null);
        }
        if (videoCapturer != null) {
            stopVideoCapture();
            videoCapturer.dispose();
            videoCapturer = null;
        }
        synchronized (localRenderers) {
            localRenderers.clear();
        }
        remoteSink = null;
        remoteCandidates.clear();
    }

    private void onData(String data) {
        try {
            CommandMessage command = gson.fromJson(data, CommandMessage.class);
            if (command != null && command.getCommand() != null) {
                events.onCommand(command);
                return;
            }
        } catch (JsonSyntaxException e) {
            // Not a command: handed over as plain text.
        }
        events.onMessage(data);
    }

    private void checkConnected() {
        if (!connected && localSdp != null && remoteSdp != null) {
            connected = true;
            events.onConnected();
        }
    }

    /** The session description of this side's media, as the other side reads it. */
    private String describe() {
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=").append(clientId).append(' ').append(roomRand).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=").append(roomId).append("\r\n")
                .append("t=0 0\r\n")
                .append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                .append("a=rtpmap:111 ").append(params.audioCodec != null ? params.audioCodec : "opus").append("/48000/2\r\n")
                .append(audioEnabled ? "a=sendrecv\r\n" : "a=recvonly\r\n");
        if (params.videoCallEnabled) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("a=rtpmap:96 ").append(params.videoCodec != null ? params.videoCodec : "VP8").append("/90000\r\n")
                    .append(videoEnabled && localVideoEnabled ? "a=sendrecv\r\n" : "a=recvonly\r\n");
            if (videoMaxBitrate != null && videoMaxBitrate > 0) {
                sdp.append("b=AS:").append(videoMaxBitrate).append("\r\n");
            }
        }
        return sdp.toString();
    }
}
