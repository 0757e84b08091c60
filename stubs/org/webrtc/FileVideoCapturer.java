// Stand-in for WebRTC's FileVideoCapturer, which no registry serves (nor its native library): a capturer reading frames from a .y4m file; it checks the file is there and sends no frames.
package org.webrtc;

import java.io.File;
import java.io.IOException;

public class FileVideoCapturer implements VideoCapturer {
    public FileVideoCapturer(String inputFile) throws IOException {
        if (!new File(inputFile).isFile()) throw new IOException("Could not open video file: " + inputFile);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
    }
}
