// Stand-in for WebRTC's Camera2Enumerator, which no registry serves (nor its native library): the camera2 enumerator; without WebRTC's capture engine it is not supported.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(true);
    }

    public static boolean isSupported(Context context) {
        return false;
    }
}
