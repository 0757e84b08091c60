package com.selvedex.wacare.VideoWebRtc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Signaling straight to the other side over TCP when the room id is an address ("host[:port]"),
 * one JSON message a line.
 */
public class DirectRTCClient extends JsonSignalingClient {
    private static final String TAG = "DirectRTCClient";
    private static final int DEFAULT_PORT = 8888;

    public static final Pattern roomIdPattern = Pattern.compile(
            "^((?:\\d{1,3}\\.){3}\\d{1,3}|\\[[0-9a-fA-F:]+\\]|localhost)(?::(\\d+))?$");

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile boolean closed;
    private PrintWriter out;

    public DirectRTCClient(SignalingEvents events) {
        super(events);
    }

    @Override
    public void connectToRoom(RoomConnectionParameters params) {
        this.roomId = params.roomId;
        Matcher matcher = roomIdPattern.matcher(params.roomId);
        if (!matcher.matches()) {
            Log.e(TAG, "Not an address: " + params.roomId);
            events.onChannelClosed();
            return;
        }
        String host = matcher.group(1).replace("[", "").replace("]", "");
        int port = matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : DEFAULT_PORT;
        new Thread(() -> read(host, port), TAG).start();
    }

    private void read(String host, int port) {
        try (Socket s = new Socket(host, port)) {
            socket = s;
            if (closed) {
                s.close();
            }
            out = new PrintWriter(s.getOutputStream(), true);
            sendJoin();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                onText(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "Direct connection to " + host + ":" + port + " failed", e);
        }
        out = null;
        events.onChannelClosed();
    }

    @Override
    protected void send(String text) {
        executor.execute(() -> {
            PrintWriter writer = out;
            if (writer != null) {
                writer.println(text);
            }
        });
    }

    @Override
    public void disconnect() {
        sendBye();
        closed = true;
        executor.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        });
        executor.shutdown();
    }
}
