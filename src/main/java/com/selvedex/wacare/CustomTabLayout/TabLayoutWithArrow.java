package com.selvedex.wacare.CustomTabLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that marks the selected tab with a small arrow at its bottom edge, drawn in the
 * indicator colour and slid to the new tab when the selection changes.
 */
public class TabLayoutWithArrow extends TabLayout implements TabLayout.OnTabSelectedListener {
    private static final int ARROW_ANIMATION_DURATION = 300;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    private final int arrowSize;
    private int arrowCenterX = -1;
    private TabAnimator arrowAnimator;

    public TabLayoutWithArrow(Context context) {
        this(context, null);
    }

    public TabLayoutWithArrow(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public TabLayoutWithArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowSize = Math.round(6 * getResources().getDisplayMetrics().density);
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout,
                defStyleAttr, com.google.android.material.R.style.Widget_Design_TabLayout);
        arrowPaint.setColor(a.getColor(com.google.android.material.R.styleable.TabLayout_tabIndicatorColor, Color.TRANSPARENT));
        a.recycle();
        arrowPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        addOnTabSelectedListener(this);
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        super.setSelectedTabIndicatorColor(color);
        // TabLayout's constructor sets the colour before this class's fields exist.
        if (arrowPaint != null) {
            arrowPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (arrowAnimator == null || !arrowAnimator.isRunning()) {
            arrowCenterX = tabCenterX(getSelectedTabPosition());
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        int target = tabCenterX(tab.getPosition());
        if (arrowCenterX < 0 || target < 0) {
            arrowCenterX = target;
            invalidate();
            return;
        }
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
        arrowAnimator = AnimatorProvider.create();
        arrowAnimator.setIntValues(arrowCenterX, target);
        arrowAnimator.setDuration(ARROW_ANIMATION_DURATION);
        arrowAnimator.setInterpolator(TabAnimationHelper.decelerateInterpolator);
        arrowAnimator.addUpdateListener(animator -> {
            arrowCenterX = animator.getValue();
            invalidate();
        });
        arrowAnimator.start();
    }

    @Override
    public void onTabUnselected(Tab tab) {
    }

    @Override
    public void onTabReselected(Tab tab) {
    }

    /**
     * Centre of the tab view at position, in this view's content coordinates; -1 when there is no
     * such tab view yet.
     */
    private int tabCenterX(int position) {
        if (position < 0 || getChildCount() == 0) {
            return -1;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (position >= strip.getChildCount()) {
            return -1;
        }
        View tabView = strip.getChildAt(position);
        return strip.getLeft() + tabView.getLeft() + tabView.getWidth() / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (arrowCenterX < 0) {
            return;
        }
        int bottom = getHeight();
        arrowPath.reset();
        arrowPath.moveTo(arrowCenterX - arrowSize, bottom);
        arrowPath.lineTo(arrowCenterX + arrowSize, bottom);
        arrowPath.lineTo(arrowCenterX, bottom - arrowSize);
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }
}
