package apiserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts a test class's stand-in API server on the origin that an earlier test class in this JVM already set
 * (the app's API clients are singletons that keep the first origin they were built with), and seeds it.
 */
public final class SharedOrigin {
    private SharedOrigin() {
    }

    public static String start(ApiServer api) throws IOException {
        String origin = System.getProperty("wacare.api.origin");
        api.start(origin == null ? 0 : Integer.parseInt(origin.substring(origin.lastIndexOf(':') + 1)));
        System.setProperty("wacare.api.origin", api.origin());
        return api.origin();
    }

    /** Stores json at path (PUT), or removes what is stored there (json null: DELETE). */
    public static void store(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wacare.api.origin") + path).openConnection();
        c.setRequestMethod(json == null ? "DELETE" : "PUT");
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) throw new IOException(path + ": " + c.getResponseCode());
        c.disconnect();
    }
}
