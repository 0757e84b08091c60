/*
 * Holds per-instance capture settings (camera API flag, processing toggle, rotation, frame
 * callback) with plain accessors, plus one static front-camera flag shared by all instances.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvConverterHelper {
    /**
     * Static, so one flag is shared by every instance; it stays true until setIsFrontCamera
     * changes it.
     */
    private static boolean isFrontCamera = true;
    private boolean isCamera2;
    private boolean process;
    private int rotation;
    private FrameCallBack frameCallBack;

    public static boolean getIsFrontCamera() {
        return isFrontCamera;
    }

    public static void setIsFrontCamera(boolean isFrontCamera) {
        YuvConverterHelper.isFrontCamera = isFrontCamera;
    }

    public FrameCallBack getFrameCallBack() {
        return frameCallBack;
    }

    public boolean getIsCamera2() {
        return isCamera2;
    }

    public boolean getProcess() {
        return process;
    }

    public int getRotation() {
        return rotation;
    }

    public void setFrameCallBack(FrameCallBack frameCallBack) {
        this.frameCallBack = frameCallBack;
    }

    public void setIsCamera2(boolean camera2) {
        isCamera2 = camera2;
    }

    public void setProcess(boolean process) {
        this.process = process;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Camera lifecycle notifications plus two frame overloads, a ByteBuffer with an isCamera2 flag
     * or a byte array, matching the two input forms VideoProcess accepts.
     */
    public interface FrameCallBack {
        /**
         * Called to notify that camera are opening.
         */
        void onCameraOpening();

        /**
         * Called when camera err.
         */
        void onCameraError(String err);

        /**
         * Called when camera is disconnected.
         */
        void onCameraDisconnected();

        /**
         * Called when camera is closed.
         */
        void onCameraClosed();

        /**
         * Called when a frame is captured.
         */
        void onFrameCaptured(int width, int height, int rotation, ByteBuffer byteBuffer, boolean isCamera2);

        void onFrameCaptured(int width, int height, int rotation, byte[] data);

    }
}
