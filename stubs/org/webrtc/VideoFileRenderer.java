// Stand-in for WebRTC's VideoFileRenderer, which no registry serves (nor its native library): would write received frames to a file; with no encoder here it writes none.
package org.webrtc;

import java.io.IOException;

public class VideoFileRenderer implements VideoSink {
    public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight, EglBase.Context sharedContext)
            throws IOException {
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    public void release() {
    }
}
