package com.selvedex.wacare.WilliamChart.util;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

import app.chart5.ChartUpdateListener;

/**
 * Null-safe defaults for the chart animator's collaborators.
 */
public final class ChartUtils {

    private ChartUtils() {
    }

    /** A null listener becomes one that ignores updates. */
    public static ChartUpdateListener adapt(ChartUpdateListener listener) {
        return listener != null ? listener : series -> false;
    }

    /** A null interpolator becomes a linear one. */
    public static TimeInterpolator adapt(TimeInterpolator interpolator) {
        return interpolator != null ? interpolator : new LinearInterpolator();
    }
}
