package com.selvedex.wacare.Family;

import apiserver.ApiServer;

import java.io.IOException;

/**
 * Starts the stand-in API server for a test class. The app's services keep the origin they were
 * first built with for the whole JVM, so a server started earlier in the run is followed on its port.
 */
final class FamilyTestApi {

    private FamilyTestApi() {
    }

    static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        String before = System.getProperty("wacare.api.origin");
        int port = 0;
        if (before != null && before.startsWith("http://127.0.0.1:")) {
            port = Integer.parseInt(before.substring(before.lastIndexOf(':') + 1));
        }
        try {
            api.start(port);
        } catch (IOException taken) {
            api.start(0);
        }
        System.setProperty("wacare.api.origin", api.origin());
        return api;
    }
}
