package lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Registry of the live activities: each is attached once created and released when destroyed. */
public final class ActivityLifecycleHelper {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityLifecycleHelper() {
    }

    public static void attach(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void release(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
