// Stand-in for WebRTC's EglBase, which no registry serves (nor its native library): the shared EGL context; the stand-in holds no GL state.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    Context getEglBaseContext();

    void release();

    static EglBase create() {
        final Context context = new Context() {
        };
        return new EglBase() {
            public Context getEglBaseContext() {
                return context;
            }

            public void release() {
            }
        };
    }
}
