package app.font;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    // Density-independent pixels to pixels on the context's display.
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
