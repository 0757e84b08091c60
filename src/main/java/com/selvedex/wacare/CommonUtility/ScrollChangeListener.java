package com.selvedex.wacare.CommonUtility;

/**
 * Told of each scroll of a ScrollViewExt.
 */
public interface ScrollChangeListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY);
}
