// Stand-in for the Samsung Health Data SDK's HealthDataStore, which no registry serves: connects at once to
// an empty local store (no Samsung Health app is involved) and keeps which data types the user allowed.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class HealthDataStore {
    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final ConnectionListener listener;
    final Set<HealthPermissionManager.PermissionKey> granted = new HashSet<>();

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        new Handler(Looper.getMainLooper()).post(listener::onConnected);
    }

    public void disconnectService() {
        listener.onDisconnected();
    }
}
