// Stand-in for WebRTC's VideoSink, which no registry serves (nor its native library): receives video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
