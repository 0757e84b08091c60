package apiserver;

import java.io.IOException;

/**
 * One stand-in API server for every test class in the JVM: the app's API singletons (SecurityRepository,
 * KunAuthService, OAuthClient ...) keep the origin they first saw, so a server per class would leave them
 * pointing at a stopped one. It stops when the JVM exits.
 */
public final class SharedApiServer {
    private static ApiServer api;

    private SharedApiServer() {
    }

    /** Starts the server on first use, points wacare.api.origin at it and returns that origin. */
    public static synchronized String origin() throws IOException {
        if (api == null) {
            api = new ApiServer();
            api.start(0);
            ApiServer started = api;
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
        }
        System.setProperty("wacare.api.origin", api.origin());
        return api.origin();
    }
}
