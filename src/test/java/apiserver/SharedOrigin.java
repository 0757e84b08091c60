package apiserver;

import java.io.IOException;

/**
 * Starts a test class's stand-in API server on the origin that an earlier test class in this JVM already set:
 * the app's API clients are singletons that keep the first origin they were built with.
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
}
