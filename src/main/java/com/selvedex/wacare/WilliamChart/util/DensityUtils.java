package com.selvedex.wacare.WilliamChart.util;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    // Density-independent pixels to pixels on this device's screen.
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
