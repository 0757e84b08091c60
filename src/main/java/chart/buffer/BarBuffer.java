/*
 * Turns each entry of a bar data set into four floats (left, top, right, bottom) appended to the
 * shared buffer: one rectangle per plain entry, or one per value of a stacked entry. phaseX limits
 * how many entries are read, phaseY scales heights, and inverted swaps which edge holds the value.
 * After writing, feed rewinds index, so the next feed overwrites from the start and callers must
 * read buffer before feeding again.
 */
package chart.buffer;

import app.chart4.IBarChartDataSet;

import com.selvedex.wacare.MPAndroidChart.data.BarEntry;

public class BarBuffer extends AbstractBuffer<IBarChartDataSet> {
    protected int dataSetIndex = 0;
    protected int dataSetCount;
    protected boolean inverted = false;
    protected float barWidth = 1f;
    protected boolean containsStacks ;

    public BarBuffer(int size, int dataSetCount,boolean containsStacks) {
        super(size);
        this.dataSetCount =dataSetCount;
        this.containsStacks = containsStacks;
    }

    /**
     * Writes four consecutive slots and advances index by 4; the buffer needs room for four floats
     * per rectangle, or an ArrayIndexOutOfBoundsException is thrown.
     */
    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(IBarChartDataSet data) {
        // The loop runs while i < size, so fractional sizes round up: 9 entries at phaseX 0.5 give
        // 4.5, and indices 0 to 4 are read.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = this.barWidth / 2f;

        for (int i = 0; (float)i < size; ++i) {
            BarEntry e = data.getEntryForIndex(i);
            if (e != null) {
                float x = e.getX();
                float y = e.getY();
                float[] vals = e.getYVals();
                float left;
                float top;
                float right;
                float bottom;
                // For a plain bar, a positive y gives top = y and bottom = 0, and a negative y
                // gives top = 0 and bottom = y; a y of zero gives a flat bar at 0.
                if (!this.containsStacks || vals == null) {
                    left = x - barWidthHalf;
                    right = x + barWidthHalf;
                    if (this.inverted) {
                        bottom = y >= 0.0F ? y : 0.0F;
                        top = !(y <= 0.0F) ? 0.0F : y;
                    } else {
                        top = y >= 0.0F ? y : 0.0F;
                        bottom = !(y <= 0.0F) ? 0.0F : y;
                    }

                    // Only the edge away from zero is scaled, so the bar grows from the baseline:
                    // y = 4 with phaseY 0.5 gives top 2 and bottom 0.
                    if (top > 0.0F) {
                        top *= this.phaseY;
                    } else {
                        bottom *= this.phaseY;
                    }

                    this.addBar(left, top, right, bottom);
                } else {
                    // posY is the running top of the positive stack, so vals {2, 3} give the
                    // segments 0 to 2 and 2 to 5.
                    float posY = 0.0F;
                    // Negative segments start at the negated e.getNegativeSum() and grow upward by each value's
                    // magnitude.
                    float negY = -e.getNegativeSum();

                    for(int k = 0; k < vals.length; ++k) {
                        float value = vals[k];
                        float y2;
                        if (value == 0.0F && (posY == 0.0F || negY == 0.0F)) {
                            // a zero value that overlaps a non-zero bar gets no height
                            y = value;
                            y2 = value;
                        } else if (value >= 0.0F) {
                            y2 = posY;
                            posY += value;
                            y = posY;
                        } else {
                            y2 = negY;
                            y = negY + Math.abs(value);
                            negY += Math.abs(value);
                        }

                        // Each segment's larger end becomes top and its smaller end becomes
                        // bottom, swapped when inverted; both ends are scaled because stacked
                        // segments need not start at zero.
                        left = x - barWidthHalf;
                        right = x + barWidthHalf;
                        if (this.inverted) {
                            bottom = y2 >= y ? y2 : y;
                            top = !(y2 <= y) ? y : y2;
                        } else {
                            top = y2 >= y ? y2 : y;
                            bottom = !(y2 <= y) ? y : y2;
                        }

                        top *= this.phaseY;
                        bottom *= this.phaseY;
                        this.addBar(left, top, right, bottom);
                    }
                }
            }
        }

        this.reset();
    }

    /**
     * Sets the width centred on each entry's x: with width 0.8 and x = 3, left is 2.6 and right is
     * 3.4. It takes effect on the next feed.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
