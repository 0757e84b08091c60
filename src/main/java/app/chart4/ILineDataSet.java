/*
 * Read contract for line data sets on top of the line and radar base. It adds the drawing mode and
 * cubic intensity, circle radii, per-index circle colours with their count, the hole colour, line
 * and fill flags, an AxisMinimumProvider fill formatter and a dash path effect.
 */
package app.chart4;

import android.graphics.DashPathEffect;

import app.chart.format.AxisMinimumProvider;

import com.selvedex.wacare.MPAndroidChart.data.Entry;
import com.selvedex.wacare.MPAndroidChart.data.LineDataSet;

/**
 * Line (chart) data set.
 */
public interface ILineDataSet extends ILineRadarDataSet<Entry> {

    // MARK: getter
    LineDataSet.Mode getMode();
    boolean isDrawCubic();
    float getCubicIntensity();
    float getCircleRadius();
    float getCircleHoleRadius();
    int getCircleColor(int index);
    int getCircleColorCount();
    int getHoleColor();
    boolean isDrawLineEnabled();
    boolean isDrawFilled();
    AxisMinimumProvider getFillFormatter();
    DashPathEffect getDashPathEffect();

    @Deprecated
    boolean isDrawSteppedEnabled();

}
