package com.selvedex.wacare.SpringView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: pulling its content down past the header's height asks the listener
 * to refresh, pulling it up past the footer's height asks it to load more. The header or footer
 * stays shown until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    public enum Type { FOLLOW, OVERLAP }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DAMPING = 0.5f;

    private final int touchSlop;
    private final int indicatorHeight;
    private OnFreshListener listener;
    private Type type = Type.FOLLOW;
    private boolean enable = true;
    private boolean busy;
    private View header;
    private View footer;
    private float downY;
    private float offset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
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

    public void setHeader(View header) {
        this.header = replaceIndicator(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = replaceIndicator(this.footer, footer, Gravity.BOTTOM);
    }

    private View replaceIndicator(View old, View indicator, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
            addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        }
        return indicator;
    }

    /** Ends a refresh or load-more: the content springs back and the indicators hide. */
    public void onFinishFreshAndLoad() {
        busy = false;
        offset = 0;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
        hide(header);
        hide(footer);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getContent();
        if (!enable || busy || content == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            return (dy > touchSlop && header != null && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && footer != null && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (!enable || busy || content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = (event.getY() - downY) * DAMPING;
                if (offset > 0 && header == null || offset < 0 && footer == null) {
                    offset = 0;
                }
                if (type == Type.FOLLOW) {
                    content.setTranslationY(offset);
                }
                if (header != null) header.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
                if (footer != null) footer.setVisibility(offset < 0 ? View.VISIBLE : View.GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(content);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release(View content) {
        if (offset >= indicatorHeight && listener != null) {
            busy = true;
            content.setTranslationY(type == Type.FOLLOW ? indicatorHeight : 0);
            listener.onRefresh();
        } else if (-offset >= indicatorHeight && listener != null) {
            busy = true;
            content.setTranslationY(type == Type.FOLLOW ? -indicatorHeight : 0);
            listener.onLoadmore();
        } else {
            onFinishFreshAndLoad();
        }
    }
}
