/*
 * Puts an animation backend behind the small API that tab code calls. Each getter and setter
 * forwards straight to the AnimatorImpl given at construction, so the wrapper keeps no animation
 * state of its own. The listener methods turn the backend's argument-free callbacks into callbacks
 * that receive this TabAnimator. Callers can therefore read getValue or getFraction from the same
 * object they registered on.
 */
package com.selvedex.wacare.CustomTabLayout;

import android.view.animation.Interpolator;

class TabAnimator {

    /**
     * Called for each animation frame with the wrapper, so the listener can read the current value
     * or fraction from it.
     */
    interface AnimatorUpdateListener {
        void onAnimationUpdate(TabAnimator animator);
    }

    interface AnimatorListener {
        void onAnimationStart(TabAnimator animator);

        void onAnimationCancel(TabAnimator animator);

        void onAnimationEnd(TabAnimator animator);
    }

    /**
     * Lets code get an animator without naming the backend class; AnimatorProvider supplies the
     * implementation.
     */
    interface AnimatorFactory {
        TabAnimator createAnimator();
    }

    /**
     * Does nothing on every callback, so a caller can subclass it and override only the events it
     * needs.
     */
    static class EmptyAnimatorListener implements AnimatorListener {
        @Override
        public void onAnimationStart(TabAnimator animator) {
        }

        @Override
        public void onAnimationCancel(TabAnimator animator) {
        }

        @Override
        public void onAnimationEnd(TabAnimator animator) {
        }
    }

    /**
     * Backend contract. Its callbacks carry no arguments, and TabAnimator supplies itself as the
     * argument when it relays them.
     */
    abstract static class AnimatorImpl {
        interface AnimatorEventListener {
            void onAnimationStart();

            void onAnimationCancel();

            void onAnimationEnd();
        }

        interface UpdateCallback {
            void onAnimationUpdate();
        }

        abstract void addListener(AnimatorEventListener eventListener);

        abstract void addUpdateListener(UpdateCallback updateCallback);

        abstract void cancel();

        abstract float getFraction();

        abstract int getValue();

        abstract long getDuration();

        abstract boolean isRunning();

        abstract void setDuration(int duration);

        abstract void setFloatValues(float from, float to);

        abstract void setIntValues(int from, int to);

        abstract void setInterpolator(Interpolator interpolator);

        abstract void start();
    }

    /**
     * Fixed at construction; every public method below delegates to it.
     */
    private final AnimatorImpl impl;

    TabAnimator(AnimatorImpl impl) {
        this.impl = impl;
    }

    public void cancel() {
        impl.cancel();
    }

    public float getFraction() {
        return impl.getFraction();
    }

    public int getValue() {
        return impl.getValue();
    }

    public long getDuration() {
        return impl.getDuration();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setDuration(int duration) {
        impl.setDuration(duration);
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    public void addListener(final AnimatorListener listener) {
        // Each non-null listener gets its own adapter that forwards start, cancel and end with
        // TabAnimator.this as the argument; a null listener is handed to the backend as null.
        if (listener != null) {
            impl.addListener(
                    new AnimatorImpl.AnimatorEventListener() {
                        @Override
                        public void onAnimationStart() {
                            listener.onAnimationStart(TabAnimator.this);
                        }

                        @Override
                        public void onAnimationCancel() {
                            listener.onAnimationCancel(TabAnimator.this);
                        }

                        @Override
                        public void onAnimationEnd() {
                            listener.onAnimationEnd(TabAnimator.this);
                        }
                    });
        } else {
            impl.addListener(null);
        }
    }


    public void addUpdateListener(final AnimatorUpdateListener listener) {
        // Same adapter scheme as addListener, but for per-frame updates; a null listener is passed
        // through unchanged.
        if (listener != null) {
            impl.addUpdateListener(new AnimatorImpl.UpdateCallback() {
                @Override
                public void onAnimationUpdate() {
                    listener.onAnimationUpdate(TabAnimator.this);
                }
            });
        } else {
            impl.addUpdateListener(null);
        }
    }

    public void start() {
        impl.start();
    }

}
