/*
 * Callback that opens the named activity page with a request code.
 */
package app.callback;

import android.app.Activity;

public interface ActivityLauncher {

    void openPage(Activity activity, String destinationActivity, int requestCode);
}
