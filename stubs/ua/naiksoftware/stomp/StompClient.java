// Stand-in for the STOMP client library's (ua.naiksoftware.stomp) StompClient, which no registry serves:
// a small STOMP 1.2 client over OkHttp's WebSocket (connect, subscribe to topics, send, disconnect).
// Heart-beats are not sent, so none are asked for.
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private final String uri;
    private final Map<String, String> handshakeHeaders;
    private final OkHttpClient okHttpClient;
    private final PublishSubject<LifecycleEvent> lifecycle = PublishSubject.create();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private WebSocket webSocket;
    private volatile boolean connected;

    StompClient(String uri, Map<String, String> handshakeHeaders, OkHttpClient okHttpClient) {
        this.uri = uri;
        this.handshakeHeaders = handshakeHeaders;
        this.okHttpClient = okHttpClient;
    }

    public StompClient withClientHeartbeat(int ms) {
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        Request.Builder request = new Request.Builder().url(uri);
        for (Map.Entry<String, String> header : handshakeHeaders.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        webSocket = okHttpClient.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                Map<String, String> headers = new LinkedHashMap<>(handshakeHeaders);
                headers.put("accept-version", "1.2,1.1");
                headers.put("heart-beat", "0,0");
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage frame = StompMessage.parse(text);
                if ("CONNECTED".equals(frame.getCommand())) {
                    connected = true;
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
                } else if ("MESSAGE".equals(frame.getCommand())) {
                    messages.onNext(frame);
                } else if ("ERROR".equals(frame.getCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(frame.findHeader("message"))));
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
            }
        });
    }

    public Flowable<StompMessage> topic(final String destination) {
        return messages.toFlowable(BackpressureStrategy.BUFFER)
                .filter(message -> destination.equals(message.findHeader("destination")))
                .doOnSubscribe(s -> subscribe(destination))
                .doOnCancel(() -> unsubscribe(destination));
    }

    public Completable send(final String destination, final String data) {
        return Completable.fromAction(() -> {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("destination", destination);
            headers.put("content-type", "application/json;charset=UTF-8");
            if (!connected || !webSocket.send(new StompMessage("SEND", headers, data).compile())) {
                throw new IllegalStateException("Not connected");
            }
        });
    }

    public void disconnect() {
        connected = false;
        if (webSocket != null) {
            webSocket.send(new StompMessage("DISCONNECT", new LinkedHashMap<String, String>(), null).compile());
            webSocket.close(1000, null);
        }
    }

    private void subscribe(String destination) {
        String id = String.valueOf(ids.incrementAndGet());
        subscriptions.put(destination, id);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", id);
        headers.put("destination", destination);
        if (webSocket != null) webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    private void unsubscribe(String destination) {
        String id = subscriptions.remove(destination);
        if (id == null || webSocket == null) return;
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", id);
        webSocket.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
    }
}
