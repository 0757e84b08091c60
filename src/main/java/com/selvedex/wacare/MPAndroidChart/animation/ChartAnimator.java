package com.selvedex.wacare.MPAndroidChart.animation;

import android.animation.ValueAnimator;

/**
 * The drawing phases of a chart's animation: 1 draws everything, 0.5 the first half.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> phaseX = (float) a.getAnimatedValue());
        if (listener != null) animator.addUpdateListener(listener);
        animator.start();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> phaseY = (float) a.getAnimatedValue());
        if (listener != null) animator.addUpdateListener(listener);
        animator.start();
    }

    public float getPhaseX() { return phaseX; }
    public float getPhaseY() { return phaseY; }
    public void setPhaseX(float phase) { phaseX = phase; }
    public void setPhaseY(float phase) { phaseY = phase; }
}
