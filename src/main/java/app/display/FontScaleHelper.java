package app.display;

import android.content.Context;

public class FontScaleHelper{
    /**
     * This default of 3 stays in use until init is called.
     */
    private static float scaledDensity = 3f;
    private static boolean initialized = false;

    /** Stores the scaled density of the given context. */
    public static void init(Context context) {
        initialized = true;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }
}
