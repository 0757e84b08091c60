// Stand-in for WebRTC's PeerConnectionFactory, which no registry serves (nor its native library): the factory's options.
package org.webrtc;

public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }
}
