/*
 * A one-method callback that takes an event name, an integer status and an optional payload.
 */
package com.selvedex.wacare.Home.HomeFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeEventListener {
    void handleResult(@NotNull String eventName, int likeStatus, @Nullable String payload);
}
