package chartmodel;

import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * An ordered list of items drawn together by a chart view.
 */
public abstract class ChartSeries {

    private final ArrayList<ChartItem> items = new ArrayList<>();
    private float alpha = 1f;

    protected ChartSeries() {
    }

    /** labels and values must be index-aligned. */
    protected ChartSeries(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) addItem(new ChartItem(labels[i], values[i]));
    }

    public void addItem(ChartItem item) {
        item.offset = items.size();
        items.add(item);
    }

    public ArrayList<ChartItem> getItems() { return items; }
    public ChartItem getItem(int index) { return items.get(index); }
    public int getItemCount() { return items.size(); }
    public int getPointCount() { return items.size(); }
    public float getAlpha() { return alpha; }

    /** The current on-screen position of each item, as {x, y} pairs. */
    public float[][] getBaseValues() {
        float[][] out = new float[items.size()][2];
        for (int i = 0; i < out.length; i++) {
            out[i][0] = items.get(i).getX();
            out[i][1] = items.get(i).getY();
        }
        return out;
    }

    /** Fades the whole series in, starting after delay * count ms. */
    public ValueAnimator createAnimator(int delay, int count) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay((long) delay * count);
        animator.addUpdateListener(a -> alpha = (float) a.getAnimatedValue());
        return animator;
    }
}
