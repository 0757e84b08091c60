package app.pelvolix;

import app.base.BaseCallback;

/**
 * Declares no members of its own; everything comes from BaseCallback.
 */
public interface StatusCallback extends BaseCallback {
}
