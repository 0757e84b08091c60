package com.selvedex.wacare.WilliamChart.tooltip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small view inflated from a layout that a chart view shows over a touched value.
 */
public class Tooltip extends RelativeLayout {

    /** TOP_TOP: the tooltip's bottom edge sits on the touched point, so it covers the area above it. */
    public enum Alignment {
        TOP_TOP
    }

    private final TextView valueView;
    private Alignment verticalAlignment;
    private int width = LayoutParams.WRAP_CONTENT;
    private int height = LayoutParams.WRAP_CONTENT;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;

    public Tooltip(Context context, int layoutId, int valueViewId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        valueView = findViewById(valueViewId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        verticalAlignment = alignment;
    }

    /** Size in pixels. */
    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimator;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return exitAnimator;
    }

    /** Shows text over the point (x, y) of chart, adding the tooltip to chart the first time. */
    public void show(ViewGroup chart, float x, float y, String text) {
        if (valueView != null) valueView.setText(text);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = width > 0 ? width : getMeasuredWidth();
        int h = height > 0 ? height : getMeasuredHeight();
        LayoutParams params = new LayoutParams(w, h);
        params.leftMargin = (int) Math.max(0, Math.min(x - w / 2f, chart.getWidth() - w));
        params.topMargin = (int) Math.max(0, verticalAlignment == Alignment.TOP_TOP ? y - h : y - h / 2f);
        if (getParent() == null) chart.addView(this, params);
        else setLayoutParams(params);
        if (enterAnimator != null) enterAnimator.start();
    }

    public void dismiss() {
        if (getParent() == null) return;
        if (exitAnimator != null) exitAnimator.start();
        else ((ViewGroup) getParent()).removeView(this);
    }
}
