/*
 * Supplies TabAnimator instances: create() asks the shared factory, which wraps a fresh
 * ValueAnimatorImpl in a new TabAnimator, so each call returns an independent animator.
 */
package com.selvedex.wacare.CustomTabLayout;

class AnimatorProvider {

    private static interface Marker {
    }

    private static class MarkerImpl implements Marker {
    }

    private static final Marker marker = new MarkerImpl();

    static TabAnimator create() {
        return factory.createAnimator();
    }

    static final TabAnimator.AnimatorFactory factory =
            new TabAnimator.AnimatorFactory() {
                @Override
                public TabAnimator createAnimator() {
                    return new TabAnimator(new ValueAnimatorImpl());
                }
            };

}
