package com.selvedex.wacare.CommonUtility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView placed inside a ScrollView: while a finger is on it, the parents may not take the
 * gesture, so the page itself scrolls.
 */
public class ScrollableWebViewInScrollView extends WebView {

    public ScrollableWebViewInScrollView(Context context) {
        super(context);
    }

    public ScrollableWebViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebViewInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
