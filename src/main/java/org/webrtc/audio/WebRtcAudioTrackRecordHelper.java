/*
 * Holds one process-wide playback callback and one recording callback in static fields. Each
 * getter returns whichever listener was last set, and setting a new one replaces the old. The
 * nested interfaces define start, stop and init events, plus a per-buffer data event that passes a
 * length and a mute flag with each ByteBuffer.
 */
package org.webrtc.audio;

import java.nio.ByteBuffer;

public class WebRtcAudioTrackRecordHelper {

    /**
     * Both callbacks stay null until a setter runs, so callers of the getters must handle null.
     */
    private static WebRtcAudioRecordCallback webRtcAudioRecordCallback = null;
    private static WebRtcAudioTrackCallback webRtcAudioTrackCallback = null;

    public static WebRtcAudioRecordCallback getWebRtcAudioRecordCallback() {
        return webRtcAudioRecordCallback;
    }

    public static WebRtcAudioTrackCallback getWebRtcAudioTrackCallback() {
        return webRtcAudioTrackCallback;
    }

    public static void setWebRtcAudioRecordCallback(WebRtcAudioRecordCallback webRtcAudioRecordCallback) {
        WebRtcAudioTrackRecordHelper.webRtcAudioRecordCallback = webRtcAudioRecordCallback;
    }

    public static void setWebRtcAudioTrackCallback(WebRtcAudioTrackCallback webRtcAudioTrackCallback) {
        WebRtcAudioTrackRecordHelper.webRtcAudioTrackCallback = webRtcAudioTrackCallback;
    }

    public interface WebRtcAudioTrackCallback {
        void onWebRtcAudioTrackStart();
        void onWebRtcAudioTrackStop();
        void onWebRtcAudioTrackInit(int sampleRate, int channels, int bytesPerFrame, int framesInBuffer, int mode, int  bufferSizeInBytes);
        void onWebRtcAudioTracking(ByteBuffer byteBuffer, int length, boolean mute);
    }

    public interface WebRtcAudioRecordCallback {
        void onWebRtcAudioRecordStart();
        void onWebRtcAudioRecordStop();
        void onWebRtcAudioRecordInit(int sampleRate, int channels, int bytesPerFrame, int framesInBuffer, int audioSource,  int  bufferSizeInBytes, int bufferSize);
        void onWebRtcAudioRecording(ByteBuffer byteBuffer, int length, boolean mute);
    }
}
