// Stand-in for WebRTC's VideoCapturer, which no registry serves (nor its native library): a source of video frames.
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
