/*
 * Stores one static FrameCallBack shared process-wide; setFrameCallBack replaces it, and
 * getFrameCallBack returns null until it is first set.
 */
package org.webrtc;

public class CameraSessionHelper {
    private static YuvConverterHelper.FrameCallBack frameCallBack;

    public static YuvConverterHelper.FrameCallBack getFrameCallBack() {
        return frameCallBack;
    }

    public static void setFrameCallBack(YuvConverterHelper.FrameCallBack frameCallBack) {
        CameraSessionHelper.frameCallBack = frameCallBack;
    }
}
