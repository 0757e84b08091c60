// Stand-in for WebRTC's VideoFrameDrawer, which no registry serves (nor its native library): only its YuvUploader, which holds no GL textures here.
package org.webrtc;

public class VideoFrameDrawer {
    static class YuvUploader {
    }
}
