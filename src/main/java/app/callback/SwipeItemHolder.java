package app.callback;

/**
 * A list item holder that reacts when a drag or swipe picks it up and when it is let go.
 */
public interface SwipeItemHolder {
    void onSwipeSelect();

    void onSwipeClear();
}
