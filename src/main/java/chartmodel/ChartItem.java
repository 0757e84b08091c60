package chartmodel;

import android.animation.ValueAnimator;
import android.graphics.Color;

/**
 * One labelled value of a series and where the chart places it on screen (x, y in pixels).
 */
public class ChartItem {

    private final String label;
    private final float value;
    int offset;
    private float x;
    private float y;
    private int color = Color.BLACK;
    private float alpha = 1f;

    public ChartItem(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() { return label; }
    public float getValue() { return value; }
    public float getX() { return x; }
    public float getY() { return y; }
    public int getColor() { return color; }
    public float getAlpha() { return alpha; }

    /** Index of the item inside its series. */
    public int getOffset() { return offset; }

    public ChartItem setColor(int color) {
        this.color = color;
        return this;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Moves the item from (x0, y0) to (x1, y1) while the animator runs. */
    public ValueAnimator createMoveAnimator(final float x0, final float y0, final float x1, final float y1) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            setPosition(x0 + (x1 - x0) * f, y0 + (y1 - y0) * f);
        });
        setPosition(x0, y0);
        return animator;
    }

    /** Fades the item in, starting after delay * index ms. */
    public ValueAnimator createAnimator(int delay, int index) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay((long) delay * index);
        animator.addUpdateListener(a -> alpha = (float) a.getAnimatedValue());
        return animator;
    }
}
