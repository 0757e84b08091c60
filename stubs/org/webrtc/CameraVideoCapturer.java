// Stand-in for WebRTC's CameraVideoCapturer, which no registry serves (nor its native library): a camera's VideoCapturer and its event callbacks.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraOpening(String cameraName);

        void onCameraClosed();
    }
}
