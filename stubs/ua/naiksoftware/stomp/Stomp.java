// Stand-in for the STOMP client library's (ua.naiksoftware.stomp) Stomp factory, which no registry serves.
package ua.naiksoftware.stomp;

import java.util.Map;

import okhttp3.OkHttpClient;

public class Stomp {
    public enum ConnectionProvider {
        OKHTTP
    }

    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders,
                                   OkHttpClient okHttpClient) {
        return new StompClient(uri, connectHttpHeaders, okHttpClient);
    }
}
