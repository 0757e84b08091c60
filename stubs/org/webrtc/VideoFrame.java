// Stand-in for WebRTC's VideoFrame, which no registry serves (nor its native library): a reference-counted frame; only its counting is kept.
package org.webrtc;

import java.util.concurrent.atomic.AtomicInteger;

public class VideoFrame {
    private final AtomicInteger refCount = new AtomicInteger(1);

    public void retain() {
        refCount.incrementAndGet();
    }

    public void release() {
        refCount.decrementAndGet();
    }
}
