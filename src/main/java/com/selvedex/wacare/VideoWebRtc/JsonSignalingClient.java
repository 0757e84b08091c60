package com.selvedex.wacare.VideoWebRtc;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * The room messages shared by the WebSocket and direct signaling clients, as JSON objects with a
 * "type": join, params, offer, answer, candidate, remove-candidates, data and bye.
 */
abstract class JsonSignalingClient implements SignalingClient {
    private static final String TAG = "JsonSignalingClient";

    protected final SignalingEvents events;
    private DataReceiver dataReceiver;
    protected String roomId;

    JsonSignalingClient(SignalingEvents events) {
        this.events = events;
    }

    /** Sends one message over the open connection; dropped when none is open. */
    protected abstract void send(String text);

    protected void sendJoin() {
        JSONObject json = new JSONObject();
        put(json, "type", "join");
        put(json, "roomId", roomId);
        send(json.toString());
    }

    protected void onText(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String type = json.optString("type");
            switch (type) {
                case "params":
                    events.onSignalingParams(new SignalingParameters(json.optBoolean("initiator"),
                            json.optString("clientId", null), null, null, this));
                    break;
                case "offer":
                    events.onRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, json.getString("sdp")));
                    break;
                case "answer":
                    events.onRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, json.getString("sdp")));
                    break;
                case "candidate":
                    events.onRemoteIceCandidate(toCandidate(json));
                    break;
                case "remove-candidates":
                    JSONArray array = json.getJSONArray("candidates");
                    IceCandidate[] candidates = new IceCandidate[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        candidates[i] = toCandidate(array.getJSONObject(i));
                    }
                    events.onRemoteIceCandidates(candidates);
                    break;
                case "data":
                    if (dataReceiver != null) {
                        dataReceiver.onData(json.getString("data"));
                    }
                    break;
                case "bye":
                    events.onRemoteHangup();
                    break;
                default:
                    Log.w(TAG, "Unexpected message: " + text);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Bad message: " + text, e);
        }
    }

    @Override
    public void sendOffer(SessionDescription sdp) {
        sendDescription("offer", sdp);
    }

    @Override
    public void sendAnswer(SessionDescription sdp) {
        sendDescription("answer", sdp);
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        JSONObject json = toJson(candidate);
        put(json, "type", "candidate");
        send(json.toString());
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        JSONArray array = new JSONArray();
        for (IceCandidate candidate : candidates) {
            array.put(toJson(candidate));
        }
        JSONObject json = new JSONObject();
        put(json, "type", "remove-candidates");
        put(json, "candidates", array);
        send(json.toString());
    }

    @Override
    public void sendData(String data) {
        JSONObject json = new JSONObject();
        put(json, "type", "data");
        put(json, "data", data);
        send(json.toString());
    }

    @Override
    public void setDataReceiver(DataReceiver receiver) {
        this.dataReceiver = receiver;
    }

    protected void sendBye() {
        JSONObject json = new JSONObject();
        put(json, "type", "bye");
        send(json.toString());
    }

    private void sendDescription(String type, SessionDescription sdp) {
        JSONObject json = new JSONObject();
        put(json, "type", type);
        put(json, "sdp", sdp.description);
        send(json.toString());
    }

    private static JSONObject toJson(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        put(json, "id", candidate.sdpMid);
        put(json, "label", candidate.sdpMLineIndex);
        put(json, "candidate", candidate.sdp);
        return json;
    }

    private static IceCandidate toCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
