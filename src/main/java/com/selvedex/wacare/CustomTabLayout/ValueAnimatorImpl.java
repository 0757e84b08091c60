/*
 * Backs TabAnimator with Android's ValueAnimator. A single animator instance is created with the
 * object: the setters configure it, start runs it, and the getters read its current state.
 * Listener and update registrations are wrapped in Android listener types that call the
 * argument-free backend callbacks.
 */
package com.selvedex.wacare.CustomTabLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class ValueAnimatorImpl extends TabAnimator.AnimatorImpl {
    final ValueAnimator animator = new ValueAnimator();

    ValueAnimatorImpl() {
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public float getFraction() {
        // Returns the fraction ValueAnimator used for its most recent frame.
        return animator.getAnimatedFraction();
    }

    @Override
    public int getValue() {
        // The animated value comes back boxed, and the cast unboxes it as an Integer, which
        // matches values configured through setIntValues.
        return (int) animator.getAnimatedValue();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setDuration(int duration) {
        // Widens the int milliseconds to the long that ValueAnimator takes.
        animator.setDuration((long) duration);
    }

    @Override
    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    @Override
    public void setIntValues(int from, int to) {
        animator.setIntValues(from, to);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void addListener(final AnimatorEventListener listener) {
        // The adapter leaves repeat events unforwarded. On cancel, ValueAnimator reports
        // onAnimationCancel and then onAnimationEnd, so the listener receives both.
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onAnimationStart();
                    }
                });
    }

    @Override
    public void addUpdateListener(final UpdateCallback listener) {
        // Each frame is relayed without the ValueAnimator argument; the receiver reads the value
        // through getValue or getFraction instead.
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        listener.onAnimationUpdate();
                    }
                });
    }

    @Override
    public void start() {
        animator.start();
    }
}
