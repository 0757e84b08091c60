package com.selvedex.wacare.VideoWebRtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * Signaling channel of a call room: joins the room, exchanges the session descriptions and ICE
 * candidates, and relays data messages between the two sides.
 */
public interface SignalingClient {

    class RoomConnectionParameters {
        public final String roomUrl;
        public final String roomId;
        public final boolean loopback;
        public final String urlParameters;

        public RoomConnectionParameters(String roomUrl, String roomId, boolean loopback, String urlParameters) {
            this.roomUrl = roomUrl;
            this.roomId = roomId;
            this.loopback = loopback;
            this.urlParameters = urlParameters;
        }
    }

    class SignalingParameters {
        public final boolean initiator;
        public final String clientId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;
        /** The channel these parameters came from; the peer connection relays its data over it. */
        public final SignalingClient channel;

        public SignalingParameters(boolean initiator, String clientId, SessionDescription offerSdp,
                                   List<IceCandidate> iceCandidates, SignalingClient channel) {
            this.initiator = initiator;
            this.clientId = clientId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
            this.channel = channel;
        }
    }

    interface SignalingEvents {
        void onSignalingParams(SignalingParameters params);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidates(IceCandidate[] candidates);

        void onRemoteHangup();

        void onChannelClosed();
    }

    interface DataReceiver {
        void onData(String data);
    }

    void connectToRoom(RoomConnectionParameters params);

    void sendOffer(SessionDescription sdp);

    void sendAnswer(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    void sendData(String data);

    void setDataReceiver(DataReceiver receiver);

    void disconnect();
}
