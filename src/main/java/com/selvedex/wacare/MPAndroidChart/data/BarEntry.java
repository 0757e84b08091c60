package com.selvedex.wacare.MPAndroidChart.data;

/**
 * A bar's entry: one y value, or stacked values whose sum is the y value.
 */
public class BarEntry extends Entry {

    private float[] yVals;
    private float negativeSum;
    private float positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
        calcPosNegSum();
    }

    public float[] getYVals() { return yVals; }

    public boolean isStacked() { return yVals != null; }

    public float getNegativeSum() { return negativeSum; }

    public float getPositiveSum() { return positiveSum; }

    private void calcPosNegSum() {
        negativeSum = 0f;
        positiveSum = 0f;
        for (float f : yVals) {
            if (f <= 0f) negativeSum += Math.abs(f);
            else positiveSum += f;
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) for (float f : vals) sum += f;
        return sum;
    }
}
