package com.selvedex.wacare.SpringView.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.selvedex.wacare.SpringView.container.SpringIndicator;

/**
 * Pull-to-refresh container: pulling its content down past the header's height asks the listener to
 * refresh, pushing it up past the footer's height asks it to load more. onFinishFreshAndLoad() puts
 * the content back.
 */
public class SpringView extends FrameLayout {

    /** FOLLOW: header and footer move along with the content. */
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DRAG_RATE = 0.5f;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private SpringIndicator header;
    private SpringIndicator footer;
    private boolean enable = true;
    private boolean busy;
    private float downY;
    private float lastY;
    private float offset;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHeader(SpringIndicator header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(SpringIndicator footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends a refresh or load-more: the indicators go back to their resting state. */
    public void onFinishFreshAndLoad() {
        busy = false;
        if (header != null) header.setState(SpringIndicator.STATE_PULL);
        if (footer != null) footer.setState(SpringIndicator.STATE_PULL);
        animateTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (header != null) header.layout(0, -header.getMeasuredHeight(), right - left, 0);
        if (footer != null) footer.layout(0, height, right - left, height + footer.getMeasuredHeight());
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || busy) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    View content = content();
                    if (dy > 0 && header != null && (content == null || !content.canScrollVertically(-1))) {
                        dragging = true;
                    } else if (dy < 0 && footer != null && (content == null || !content.canScrollVertically(1))) {
                        dragging = true;
                    }
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || busy) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if (offset > 0 && header == null || offset < 0 && footer == null) offset = 0;
                applyOffset();
                updateStates();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void updateStates() {
        if (header != null && offset > 0) {
            header.setState(offset >= header.getHeight() ? SpringIndicator.STATE_RELEASE : SpringIndicator.STATE_PULL);
        }
        if (footer != null && offset < 0) {
            footer.setState(-offset >= footer.getHeight() ? SpringIndicator.STATE_RELEASE : SpringIndicator.STATE_PULL);
        }
    }

    private void release() {
        if (header != null && offset > 0 && offset >= header.getHeight()) {
            busy = true;
            header.setState(SpringIndicator.STATE_LOADING);
            animateTo(header.getHeight());
            if (listener != null) listener.onRefresh();
        } else if (footer != null && offset < 0 && -offset >= footer.getHeight()) {
            busy = true;
            footer.setState(SpringIndicator.STATE_LOADING);
            animateTo(-footer.getHeight());
            if (listener != null) listener.onLoadmore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private void applyOffset() {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (type == Type.FOLLOW) {
            if (header != null) header.setTranslationY(Math.max(offset, 0));
            if (footer != null) footer.setTranslationY(Math.min(offset, 0));
        }
    }
}
