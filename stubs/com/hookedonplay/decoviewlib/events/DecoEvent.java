// Stand-in for DecoView's DecoEvent, which no registry serves: shows the rings or moves one ring to a
// position, after a delay.
package com.hookedonplay.decoviewlib.events;

import android.view.animation.Interpolator;

public class DecoEvent {
    public enum EventType {
        EVENT_MOVE, EVENT_SHOW, EVENT_HIDE
    }

    private final EventType eventType;
    private final boolean show;
    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;
    private final Interpolator interpolator;

    private DecoEvent(Builder builder) {
        eventType = builder.eventType;
        show = builder.show;
        endPosition = builder.endPosition;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        interpolator = builder.interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public EventType getEventType() {
        return eventType;
    }

    public boolean getShow() {
        return show;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final EventType eventType;
        private boolean show = true;
        private float endPosition;
        private int index = -1;
        private long delay;
        private long duration = -1;
        private Interpolator interpolator;

        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
        }

        public Builder(float endPosition) {
            this.eventType = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
