/*
 * Callback that reports a failure as a numeric status and a non-null message.
 */
package app.expert.video2;

import org.jetbrains.annotations.NotNull;

public interface ErrorCallback {
    void onError(int status, @NotNull String message);
}
