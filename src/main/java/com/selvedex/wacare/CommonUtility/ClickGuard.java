package com.selvedex.wacare.CommonUtility;

import android.os.SystemClock;
import android.view.View;

/** Click listeners that ignore a second click arriving within a second of the one they handled. */
public final class ClickGuard {
    private static final long MIN_INTERVAL_MS = 1000L;

    private ClickGuard() {
    }

    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickAt;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClickAt != 0 && now - lastClickAt < MIN_INTERVAL_MS) return;
                lastClickAt = now;
                listener.onClick(v);
            }
        });
    }
}
