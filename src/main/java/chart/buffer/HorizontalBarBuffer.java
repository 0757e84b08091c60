/*
 * Computes the same value ranges as BarBuffer but stores them rotated for horizontal bars: the
 * value edges go into the left and right slots, and the span of x ± half the width goes into the
 * top and bottom slots. phaseX and phaseY, inversion and the rewind after feed behave as in the
 * parent.
 */
package chart.buffer;

import app.chart4.IBarChartDataSet;

import com.selvedex.wacare.MPAndroidChart.data.BarEntry;

public class HorizontalBarBuffer extends BarBuffer {
    public HorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarChartDataSet data) {
        // As in the parent, the count is rounded up by the i < size test, so 9 entries at phaseX
        // 0.5 read 5.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = this.barWidth / 2f;

        for (int i = 0; (float) i < size; ++i) {
            BarEntry e = data.getEntryForIndex(i);
            if (e != null) {
                float x = e.getX();
                float y = e.getY();
                float[] vals = e.getYVals();
                float left;
                float top;
                float right;
                float bottom;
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

                    if (top > 0.0F) {
                        top *= this.phaseY;
                    } else {
                        bottom *= this.phaseY;
                    }

                    // Slots are filled as (bottom, right, top, left). For y = 3, x = 1 and width
                    // 0.5 this stores (0, 1.25, 3, 0.75).
                    this.addBar(bottom, right, top, left);
                } else {
                    float posY = 0.0F;
                    // If getNegativeSum() returns 5 for vals {-2, -3}, negY starts at -5 and the
                    // segments are -5 to -3, then -3 to 0.
                    float negY = -e.getNegativeSum();

                    for(int k = 0; k < vals.length; ++k) {
                        float value = vals[k];
                        float y2;
                        // Zero values take this branch too, so each adds a zero-length segment at
                        // the current positive total and still writes four floats.
                        if ( value >= 0.0F) {
                            y2 = posY;
                            posY += value;
                            y = posY;
                        } else {
                            y2 = negY;
                            y = negY + Math.abs(value);
                            negY += Math.abs(value);
                        }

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
                        this.addBar(bottom, right, top, left);
                    }
                }
            }
        }

        this.reset();
    }
}
