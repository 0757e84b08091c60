/*
 * CoordinatorLayout behavior that slides its child off the bottom while the user scrolls content
 * by touch and slides it back when scrolling the other way. onStartNestedScroll measures the slide
 * distance and accepts only vertical scrolls. onNestedPreScroll then picks hide or show from the
 * scroll direction and the child's visibility. A shared isAnimating flag blocks a new animation
 * while one is running. Cancelling either animation starts the opposite one.
 */
package com.selvedex.wacare.Family.FunctionalClass;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class BottomBarBehavior  extends CoordinatorLayout.Behavior<View>  {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Distance from the child's top to the parent's bottom, e.g. parent height 1920 and child y
     * 1776 give 144. It stays 0 until measured.
     */
    private float offset;
    /**
     * Set when an animation starts and cleared when hide or show finishes, so scroll events
     * arriving mid-animation are ignored.
     */
    private boolean isAnimating;

    public BottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the child down by offset over 500 ms. At the end it becomes INVISIBLE rather than
     * GONE, which is the state onNestedPreScroll checks before showing.
     */
    private void hide(final View target) {
        ViewPropertyAnimator animator = target.animate().translationY(offset).setInterpolator(interpolator).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.INVISIBLE);
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                show(target);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Makes the child visible as the slide starts, so it is seen moving back to translation 0.
     */
    private void show(final View target) {
        ViewPropertyAnimator animator = target.animate().translationY(0).
                setInterpolator(interpolator).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hide(target);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void  onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        //只處理手指觸控造成的捲動
        if (type == ViewCompat.TYPE_TOUCH) {
            // Only scroll steps larger than 20 pixels in either direction react. The visibility
            // check stops a hide from being repeated on a hidden bar.
            if (dy > 20 && !isAnimating && child.getVisibility() == View.VISIBLE) {
                hide(child);
            } else if (dy < -20 && !isAnimating && child.getVisibility() == View.INVISIBLE) {
                show(child);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Measures only while the child is visible and offset is still 0, so the first measurement
        // is kept for all later scrolls.
        if (child.getVisibility()==View.VISIBLE && offset == 0) {
            offset = coordinatorLayout.getHeight() - (child.getY());
        }
        // Accepting only vertical nested scrolls means onNestedPreScroll is never called for
        // horizontal ones.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
