/*
 * Holds shared interpolator instances and an integer blending helper for tab animations.
 */
package com.selvedex.wacare.CustomTabLayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class TabAnimationHelper {
    static final Interpolator linearInterpolator = new LinearInterpolator();
    static final Interpolator customInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();


    //Interpolates between the start and end values
    static int interpolate(int start, int end, float fraction) {
        // Rounds the scaled distance and adds it to start: start 0, end 100, fraction 0.25 gives
        // 25; start 100, end 40, fraction 0.5 gives 100 + round(-30) = 70.
        return start + Math.round(fraction * (end - start));
    }
}
