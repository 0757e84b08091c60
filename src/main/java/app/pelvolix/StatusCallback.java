package app.pelvolix;

import app.base.BaseCallback;

/**
 * Shows a status line to the user; the rest comes from BaseCallback.
 */
public interface StatusCallback extends BaseCallback {
    void onStatusMessage(String message);
}
