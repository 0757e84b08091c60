package com.selvedex.wacare.VideoWebRtc;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts the device audio into communication mode for the length of a call and picks the output:
 * a wired headset when one is plugged in, else the speaker phone. close() restores the mode,
 * speaker and microphone state found at create().
 */
public class AppRTCAudioManager {

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioDeviceListener {
        void onAudioDevicesChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private final int savedMode;
    private final boolean savedSpeakerOn;
    private final boolean savedMicMute;
    private AudioDeviceListener listener;
    private AudioDevice selectedDevice = AudioDevice.NONE;

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedMode = audioManager.getMode();
        savedSpeakerOn = audioManager.isSpeakerphoneOn();
        savedMicMute = audioManager.isMicrophoneMute();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
    }

    /** Sets the listener and reports the device chosen now. */
    public void setListener(AudioDeviceListener listener) {
        this.listener = listener;
        updateAudioDevice();
    }

    public void updateAudioDevice() {
        Set<AudioDevice> available = new HashSet<>();
        available.add(AudioDevice.SPEAKER_PHONE);
        available.add(AudioDevice.EARPIECE);
        if (audioManager.isWiredHeadsetOn()) {
            available.add(AudioDevice.WIRED_HEADSET);
        }
        if (audioManager.isBluetoothScoOn()) {
            available.add(AudioDevice.BLUETOOTH);
        }
        AudioDevice device = available.contains(AudioDevice.WIRED_HEADSET) ? AudioDevice.WIRED_HEADSET
                : available.contains(AudioDevice.BLUETOOTH) ? AudioDevice.BLUETOOTH : AudioDevice.SPEAKER_PHONE;
        selectAudioDevice(device);
        if (listener != null) {
            listener.onAudioDevicesChanged(selectedDevice, available);
        }
    }

    public void selectAudioDevice(AudioDevice device) {
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        selectedDevice = device;
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedDevice;
    }

    public void close() {
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
        audioManager.setMicrophoneMute(savedMicMute);
        audioManager.setMode(savedMode);
        listener = null;
    }
}
