package app.callback;

import android.content.Intent;

/**
 * Receives the result of a screen started for a result, as Activity.onActivityResult does.
 */
public interface ActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
