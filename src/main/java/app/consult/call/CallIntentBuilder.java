/*
 * Resolves each call option from either extras on the launch intent or the default shared
 * preferences, with string resources giving the keys and the fallback values. startCall drives the
 * whole flow. It reads the options through readBoolean, readInt and readString, or parses them by
 * hand for size, frame rate and bitrates. It then looks up the room server named by the CallModel,
 * and only if validateUrl accepts that server's location does it build the outgoing intent and
 * start a service. hasIntentExtra picks the source for most options, but width, height, frame rate
 * and both bitrates fall back to preferences when the intent gives zero.
 */
package app.consult.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;
import com.selvedex.wacare.VideoWebRtc.Consult.CallConsultService;
import com.selvedex.wacare.VideoWebRtc.Populace.CallPopulaceService;

/**
 * Collects call settings from the launch intent or from shared preferences, then starts
 * CallConsultService (a consult call) or CallPopulaceService (a family call) with them as extras.
 */
public class CallIntentBuilder {
    /**
     * Used to resolve string resources, build the error dialog and start the service.
     */
    private Context context;
    /**
     * The launch intent: read for option extras only when hasIntentExtra is true, but always read
     * for isFromNotificationAccept. It is shadowed by a local outgoing intent inside startCall.
     */
    private Intent intent;
    private SharedPreferences preferences;
    /**
     * These preference keys are resolved once here and are used only by the options that startCall
     * parses by hand (size, frame rate and bitrates). The other options resolve their keys on each
     * read.
     */
    private String resolutionKey;
    private String fpsKey;
    private String audioBitrateKey;
    private String audioBitrateValueKey;
    private String maxVideoBitrateKey;
    private String maxVideoBitrateValueKey;

    public CallIntentBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.resolutionKey = context.getString(R.string.pref_resolution_key);
        this.fpsKey = context.getString(R.string.pref_fps_key);
        this.audioBitrateKey = context.getString(R.string.pref_startaudiobitrate_key);
        this.audioBitrateValueKey = context.getString(R.string.pref_startaudiobitratevalue_key);
        this.maxVideoBitrateKey = context.getString(R.string.pref_maxvideobitrate_key);
        this.maxVideoBitrateValueKey = context.getString(R.string.pref_maxvideobitratevalue_key);
    }

    // Reads from the launch intent when hasIntentExtra is set, otherwise from shared preferences.
    private boolean readBoolean(int key, String extraKey, int defaultId, boolean hasIntentExtra) {
        // The default is a string resource, so Boolean.parseBoolean turns any text other than
        // "true" (in any case) into false.
        boolean flag = Boolean.parseBoolean(context.getString(defaultId));
        if (hasIntentExtra) {
            // The resource default is used only when the launch intent has no extra under this
            // key.
            boolean value = intent.getBooleanExtra(extraKey, flag);
            return value;
        } else {
            String k = context.getString(key);
            boolean value = preferences.getBoolean(k, flag);
            return value;
        }
    }

    /**
     * Works like readBoolean, except that preferences hold numbers as text. The stored string is
     * parsed, and if it is not a valid number, the default parsed at the start is returned. The
     * intent path expects a real int extra.
     */
    private int readInt(int key, String extraKey, int defaultId, boolean hasIntentExtra) {
        // The default resource must itself parse as an int; otherwise NumberFormatException
        // escapes on both paths.
        int number = Integer.parseInt(context.getString(defaultId));
        if (hasIntentExtra) {
            int value = intent.getIntExtra(extraKey, number);
            return value;
        } else {
            String k = context.getString(key);
            String value = preferences.getString(k, context.getString(defaultId));
            try {
                number = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // keep the default value
            }

            return number;
        }
    }

    /**
     * An extra that is missing or null falls back to the resource default. On the preferences path
     * the same default is passed to getString.
     */
    private String readString(int key, String extraKey, int defaultId, boolean hasIntentExtra) {
        String value = context.getString(defaultId);
        if (hasIntentExtra) {
            String text = intent.getStringExtra(extraKey);
            if (text != null) {
                value = text;
            }

            return value;
        } else {
            String k = context.getString(key);
            value = preferences.getString(k, context.getString(defaultId));
            return value;
        }
    }

    private boolean validateUrl(String url) {
        if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {

            AlertDialog dialog = (new AlertDialog.Builder(context))
                    .setTitle(context.getText(R.string.invalid_url_title))
                    .setMessage(context.getString(R.string.invalid_url_text, url))
                    .setCancelable(false)
                    .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing is all the button does; no call is retried.
                            dialog.cancel();
                        }
                    }).create();
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * hasIntentExtra selects the option source. cmdLineArgs and runtimeType are only copied into
     * extras. callModel supplies the room server id, the room id and suffix, and the consult id
     * that picks the service class, and it is also sent whole as JSON.
     */
    public void startCall(boolean cmdLineArgs, boolean hasIntentExtra, int runtimeType, CallModel callModel) {
        boolean videoCallEnabled = readBoolean(R.string.pref_videocall_key, "org.appspot.apprtc.VIDEO_CALL",
                R.string.pref_videocall_default, hasIntentExtra);
        boolean screencaptureEnabled = readBoolean(R.string.pref_screencapture_key,
                "org.appspot.apprtc.SCREENCAPTURE", R.string.pref_screencapture_default, hasIntentExtra);
        boolean useCamera2 = this.readBoolean(R.string.pref_camera2_key, "org.appspot.apprtc.CAMERA2", R.string.pref_camera2_default, hasIntentExtra);
        // Despite its name, resolution holds the video codec option read under the codec key, and
        // it is sent as VIDEOCODEC. The actual frame size is handled separately below.
        String resolution = readString(R.string.pref_videocodec_key, "org.appspot.apprtc.VIDEOCODEC",
                R.string.pref_videocodec_default, hasIntentExtra);
        String audioCodec = readString(R.string.pref_audiocodec_key, "org.appspot.apprtc.AUDIOCODEC",
                R.string.pref_audiocodec_default, hasIntentExtra);
        boolean hwCodecAcceleration = readBoolean(R.string.pref_hwcodec_key, "org.appspot.apprtc.HWCODEC",
                R.string.pref_hwcodec_default, hasIntentExtra);
        boolean captureToTexture = readBoolean(R.string.pref_capturetotexture_key, "org.appspot.apprtc.CAPTURETOTEXTURE",
                R.string.pref_capturetotexture_default, hasIntentExtra);
        boolean flexfecEnabled = this.readBoolean(R.string.pref_flexfec_key, "org.appspot.apprtc.FLEXFEC",
                R.string.pref_flexfec_default, hasIntentExtra);
        boolean noAudioProcessing = readBoolean(R.string.pref_noaudioprocessing_key, "org.appspot.apprtc.NOAUDIOPROCESSING",
                R.string.pref_noaudioprocessing_default, hasIntentExtra);
        boolean aecDump = readBoolean(R.string.pref_aecdump_key, "org.appspot.apprtc.AECDUMP",
                R.string.pref_aecdump_default, hasIntentExtra);
        boolean useOpenSLES = readBoolean(R.string.pref_opensles_key, "org.appspot.apprtc.OPENSLES",
                R.string.pref_opensles_default, hasIntentExtra);
        boolean disableBuiltInAEC = readBoolean(R.string.pref_disable_built_in_aec_key, "org.appspot.apprtc.DISABLE_BUILT_IN_AEC",
                R.string.pref_disable_built_in_aec_default, hasIntentExtra);
        boolean disableBuiltInAGC = readBoolean(R.string.pref_disable_built_in_agc_key, "org.appspot.apprtc.DISABLE_BUILT_IN_AGC",
                R.string.pref_disable_built_in_agc_default, hasIntentExtra);
        boolean disableBuiltInNS = readBoolean(R.string.pref_disable_built_in_ns_key, "org.appspot.apprtc.DISABLE_BUILT_IN_NS",
                R.string.pref_disable_built_in_ns_default, hasIntentExtra);
        boolean disableWebRtcAGCAndHPF = readBoolean(R.string.pref_disable_webrtc_agc_and_hpf_key, "org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL",
                R.string.pref_disable_webrtc_agc_and_hpf_default, hasIntentExtra);
        // Zero means unset. Intent values are kept whenever at least one of the two is nonzero.
        int videoWidth = 0;
        int videoHeight = 0;
        if (hasIntentExtra) {
            videoWidth = intent.getIntExtra("org.appspot.apprtc.VIDEO_WIDTH", 0);
            videoHeight = intent.getIntExtra("org.appspot.apprtc.VIDEO_HEIGHT", 0);
        }

        // Falls back to the preferred resolution only when both are zero. For example, "1280 x
        // 720" splits on runs of spaces and x into "1280" and "720", giving 1280 and 720. A value
        // that does not split into exactly two parts, or that has a non-numeric part, leaves both
        // at 0.
        if (videoWidth == 0 && videoHeight == 0) {
            String resolutionString = this.preferences.getString(this.resolutionKey, context.getString(R.string.pref_resolution_default));
            String[] dimensions = resolutionString.split("[ x]+");
            if (dimensions.length == 2) {
                try {
                    videoWidth = Integer.parseInt(dimensions[0]);
                    videoHeight = Integer.parseInt(dimensions[1]);
                } catch (NumberFormatException e) {
                    // Both are reset together, so a valid width is never paired with a failed
                    // height.
                    videoWidth = 0;
                    videoHeight = 0;
                }

            }
        }
        // A zero frame rate from the intent, or no intent source at all, falls through to the
        // preference.
        int videoFps = 0;
        if (hasIntentExtra) {
            videoFps = intent.getIntExtra("org.appspot.apprtc.VIDEO_FPS", 0);
        }

        // Only the first of exactly two parts is used. For example, "30 fps" splits into "30" and
        // "fps", giving 30. A single word or a non-numeric first part leaves 0.
        if (videoFps == 0) {
            String fpsString = this.preferences.getString(this.fpsKey, context.getString(R.string.pref_fps_default));
            String[] fpsValues = fpsString.split("[ x]+");
            if (fpsValues.length == 2) {
                try {
                    videoFps = Integer.parseInt(fpsValues[0]);
                } catch (NumberFormatException e) {
                    videoFps = 0;
                }

            }
        }
        boolean captureQualitySlider = readBoolean(R.string.pref_capturequalityslider_key,
                "org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER", R.string.pref_capturequalityslider_default, hasIntentExtra);
        // Same zero-means-unset rule as the frame size, applied to the intent's video start
        // bitrate.
        int videoStartBitrate = 0;
        if (hasIntentExtra) {
            videoStartBitrate = intent.getIntExtra("org.appspot.apprtc.VIDEO_BITRATE", 0);
        }

        // The numeric value preference is consulted only when the bitrate type differs from its
        // default. For example, a non-default type with value "1700" gives 1700; a default type
        // leaves 0.
        if (videoStartBitrate == 0) {
            String bitrateTypeDefault = context.getString(R.string.pref_maxvideobitrate_default);
            String bitrateType = this.preferences.getString(this.maxVideoBitrateKey, bitrateTypeDefault);
            if (!bitrateType.equals(bitrateTypeDefault)) {
                String bitrateValue = this.preferences.getString(this.maxVideoBitrateValueKey, context.getString(R.string.pref_maxvideobitratevalue_default));
                // Unlike readInt, this parse has no fallback, so a non-numeric stored value throws
                // here.
                videoStartBitrate = Integer.parseInt(bitrateValue);
            }
        }

        int audioStartBitrate = 0;
        if (hasIntentExtra) {
            audioStartBitrate = intent.getIntExtra("org.appspot.apprtc.AUDIO_BITRATE", 0);
        }

        // The same two-step rule applies to the audio start bitrate: a non-default type enables
        // the separate value preference.
        if (audioStartBitrate == 0) {
            String bitrateTypeDefault = context.getString(R.string.pref_startaudiobitrate_default);
            String bitrateType = this.preferences.getString(this.audioBitrateKey, bitrateTypeDefault);
            if (!bitrateType.equals(bitrateTypeDefault)) {
                String bitrateValue = this.preferences.getString(this.audioBitrateValueKey, context.getString(R.string.pref_startaudiobitratevalue_default));
                audioStartBitrate = Integer.parseInt(bitrateValue);
            }
        }

        boolean displayHud = readBoolean(R.string.pref_displayhud_key, "org.appspot.apprtc.DISPLAY_HUD",
                R.string.pref_displayhud_default, hasIntentExtra);
        boolean tracing = readBoolean(R.string.pref_tracing_key, "org.appspot.apprtc.TRACING", R.string.pref_tracing_default, hasIntentExtra);
        boolean rtcEventLogEnabled = readBoolean(R.string.pref_enable_rtceventlog_key, "org.appspot.apprtc.ENABLE_RTCEVENTLOG",
                R.string.pref_enable_rtceventlog_default, hasIntentExtra);
        boolean useLegacyAudioDevice = readBoolean(R.string.pref_use_legacy_audio_device_key, "org.appspot.apprtc.USE_LEGACY_AUDIO_DEVICE",
                R.string.pref_use_legacy_audio_device_default, hasIntentExtra);
        boolean dataChannelEnabled = readBoolean(R.string.pref_enable_datachannel_key, "org.appspot.apprtc.DATA_CHANNEL_ENABLED",
                R.string.pref_enable_datachannel_default, hasIntentExtra);
        boolean ordered = readBoolean(R.string.pref_ordered_key, "org.appspot.apprtc.ORDERED", R.string.pref_ordered_default, hasIntentExtra);
        boolean negotiated = readBoolean(R.string.pref_negotiated_key, "org.appspot.apprtc.NEGOTIATED", R.string.pref_negotiated_default, hasIntentExtra);
        // These data channel settings are read every time but are sent only when the data channel
        // is enabled.
        int maxRetrMs = readInt(R.string.pref_max_retransmit_time_ms_key, "org.appspot.apprtc.MAX_RETRANSMITS_MS",
                R.string.pref_max_retransmit_time_ms_default, hasIntentExtra);
        int maxRetr = readInt(R.string.pref_max_retransmits_key, "org.appspot.apprtc.MAX_RETRANSMITS",
                R.string.pref_max_retransmits_default, hasIntentExtra);
        int dataId = readInt(R.string.pref_data_id_key, "org.appspot.apprtc.ID", R.string.pref_data_id_default, hasIntentExtra);
        String protocol = readString(R.string.pref_data_protocol_key, "org.appspot.apprtc.PROTOCOL", R.string.pref_data_protocol_default, hasIntentExtra);
        // The room server record is found by the id held in callModel, and its location string is
        // the server URL given to the service.
        RoomServer roomServer = RoomServerDataBase.getInstance(context).roomServerDao().findByServerId(callModel.getRoomServer());

        // If the URL is rejected, no intent is created and no service starts. The dialog is the
        // only visible result.
        if (this.validateUrl(roomServer.getRoomServerLocation())) {
            Uri uri = Uri.parse(roomServer.getRoomServerLocation());
            // This local intent hides the field. From here on, this.intent is the launch intent
            // and intent is the outgoing one.
            // A consult call (with a consult id) runs in CallConsultService, a family call in CallPopulaceService.
            Intent intent = new Intent(context, callModel.getConsultId() != null ? CallConsultService.class : CallPopulaceService.class);
            intent.setData(uri);
            // The random suffix is appended only when it is non-null and non-empty. For example,
            // room "abc" with suffix "12" gives "abc12", and with suffix "" gives "abc".
            String roomID = (callModel.getRoomRand() != null && !callModel.getRoomRand().equals("")) ? callModel.getRoomId() + callModel.getRoomRand() : callModel.getRoomId();
            intent.putExtra("org.appspot.apprtc.ROOMID", roomID);
            intent.putExtra("org.appspot.apprtc.VIDEO_CALL", videoCallEnabled);
            intent.putExtra("org.appspot.apprtc.SCREENCAPTURE", screencaptureEnabled);
            intent.putExtra("org.appspot.apprtc.CAMERA2", useCamera2);
            intent.putExtra("org.appspot.apprtc.VIDEO_WIDTH", videoWidth);
            intent.putExtra("org.appspot.apprtc.VIDEO_HEIGHT", videoHeight);
            intent.putExtra("org.appspot.apprtc.VIDEO_FPS", videoFps);
            intent.putExtra("org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER", captureQualitySlider);
            intent.putExtra("org.appspot.apprtc.VIDEO_BITRATE", videoStartBitrate);
            intent.putExtra("org.appspot.apprtc.VIDEOCODEC", resolution);
            intent.putExtra("org.appspot.apprtc.HWCODEC", hwCodecAcceleration);
            intent.putExtra("org.appspot.apprtc.CAPTURETOTEXTURE", captureToTexture);
            intent.putExtra("org.appspot.apprtc.FLEXFEC", flexfecEnabled);
            intent.putExtra("org.appspot.apprtc.NOAUDIOPROCESSING", noAudioProcessing);
            intent.putExtra("org.appspot.apprtc.AECDUMP", aecDump);
            // Input audio saving is always requested, whatever the settings say.
            intent.putExtra("org.appspot.apprtc.SAVE_INPUT_AUDIO_TO_FILE", true);
            intent.putExtra("org.appspot.apprtc.OPENSLES", useOpenSLES);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AEC", disableBuiltInAEC);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AGC", disableBuiltInAGC);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_NS", disableBuiltInNS);
            intent.putExtra("org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL", disableWebRtcAGCAndHPF);
            intent.putExtra("org.appspot.apprtc.AUDIO_BITRATE", audioStartBitrate);
            intent.putExtra("org.appspot.apprtc.AUDIOCODEC", audioCodec);
            intent.putExtra("org.appspot.apprtc.DISPLAY_HUD", displayHud);
            intent.putExtra("org.appspot.apprtc.TRACING", tracing);
            intent.putExtra("org.appspot.apprtc.ENABLE_RTCEVENTLOG", rtcEventLogEnabled);
            // Passed through unchanged from the caller.
            intent.putExtra("org.appspot.apprtc.CMDLINE", cmdLineArgs);
            intent.putExtra("org.appspot.apprtc.RUNTIME", runtimeType);
            intent.putExtra("org.appspot.apprtc.USE_LEGACY_AUDIO_DEVICE", useLegacyAudioDevice);
            intent.putExtra("org.appspot.apprtc.DATA_CHANNEL_ENABLED", dataChannelEnabled);
            // When the data channel is disabled these keys are left off, so the service sees them
            // as absent rather than as defaults.
            if (dataChannelEnabled) {
                intent.putExtra("org.appspot.apprtc.ORDERED", ordered);
                intent.putExtra("org.appspot.apprtc.MAX_RETRANSMITS_MS", maxRetrMs);
                intent.putExtra("org.appspot.apprtc.MAX_RETRANSMITS", maxRetr);
                intent.putExtra("org.appspot.apprtc.PROTOCOL", protocol);
                intent.putExtra("org.appspot.apprtc.NEGOTIATED", negotiated);
                intent.putExtra("org.appspot.apprtc.ID", dataId);
            }

            // Forward optional file-related extras from the launch intent.
            if (hasIntentExtra) {
                String videoFileAsCamera;
                // Each file extra is copied only if the launch intent has it, so absent keys stay
                // absent on the outgoing intent.
                if (this.intent.hasExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA")) {
                    videoFileAsCamera = this.intent.getStringExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA");
                    intent.putExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA", videoFileAsCamera);
                }

                if (this.intent.hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE")) {
                    // The String variable declared for the camera file is reused here for the
                    // remote video output file name.
                    videoFileAsCamera = this.intent.getStringExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE");
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE", videoFileAsCamera);
                }

                if (this.intent.hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH")) {
                    // The 0 default is never used, because hasExtra was checked first.
                    int videoOutWidth = this.intent.getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", 0);
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", videoOutWidth);
                }

                if (this.intent.hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT")) {
                    int videoOutHeight = this.intent.getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", 0);
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", videoOutHeight);
                }
            }
            // A call accepted from its notification is answered on its screen, without ringing again.
            callModel.setFromNotificationAccept(this.intent.getBooleanExtra("isFromNotificationAccept", false));
            // The flag was stored on callModel first, so the JSON in TYPE_OBJECT below carries the
            // same value as this extra.
            intent.putExtra("isFromNotificationAccept", callModel.isFromNotificationAccept());
            //客服資料
            intent.putExtra("org.appspot.apprtc.TYPE_OBJECT", new Gson().toJson(callModel));

            // These keys come from CallConsultService but are set on both service types. Each
            // start marks the intent as initial and not floating.
            intent.putExtra(CallConsultService.initialExtra, true);
            intent.putExtra(CallConsultService.floatingExtra, false);
            // The service is started, not bound; the builder keeps no handle to it.
            context.startService(intent);

        }
    }

}
