package com.selvedex.wacare.VideoWebRtc;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Signaling over a WebSocket to the family's room server (its location and certificate come from
 * the stored RoomServer). The room is joined as soon as the socket opens.
 */
public class WebSocketRTCClient extends JsonSignalingClient {
    private static final String TAG = "WebSocketRTCClient";

    private final String serverUrl;
    private final String certificate;
    private final OkHttpClient httpClient = new OkHttpClient();
    private WebSocket webSocket;

    public WebSocketRTCClient(SignalingEvents events, String serverUrl, String certificate) {
        super(events);
        this.serverUrl = serverUrl;
        this.certificate = certificate;
    }

    @Override
    public void connectToRoom(RoomConnectionParameters params) {
        this.roomId = params.roomId;
        Request request = new Request.Builder().url(serverUrl).build();
        OkHttpClient client = httpClient;
        if (certificate != null && !certificate.isEmpty()) {
            try {
                client = clientTrusting(certificate);
            } catch (GeneralSecurityException | IOException e) {
                Log.e(TAG, "Room server certificate unusable", e);
                events.onChannelClosed();
                return;
            }
        }
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                sendJoin();
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                onText(text);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                events.onChannelClosed();
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.e(TAG, "Room server " + serverUrl + " failed", t);
                events.onChannelClosed();
            }
        });
    }

    private OkHttpClient clientTrusting(String pem) throws GeneralSecurityException, IOException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("room", factory.generateCertificate(
                new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8))));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] {trustManager}, null);
        return httpClient.newBuilder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
    }

    @Override
    protected void send(String text) {
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    @Override
    public void disconnect() {
        if (webSocket != null) {
            sendBye();
            webSocket.close(1000, "bye");
            webSocket = null;
        }
    }
}
