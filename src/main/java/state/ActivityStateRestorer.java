package state;

import android.app.Activity;
import android.os.Bundle;

/** Keeps an activity's title across re-creation; Android itself resets it to the manifest label. */
public final class ActivityStateRestorer {
    private static final String KEY_TITLE = "state.ActivityStateRestorer.title";

    private ActivityStateRestorer() {
    }

    public static void restore(Activity activity, Bundle state) {
        // On first creation there is no saved state.
        if (state != null && state.containsKey(KEY_TITLE)) {
            activity.setTitle(state.getCharSequence(KEY_TITLE));
        }
    }

    public static void save(Activity activity, Bundle state) {
        state.putCharSequence(KEY_TITLE, activity.getTitle());
    }
}
