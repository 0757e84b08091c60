/*
 * Receives the series on each animation frame; ChartAnimator ignores the returned boolean.
 */
package app.chart5;

import java.util.ArrayList;

import chartmodel.ChartSeries;

public interface ChartUpdateListener {
    public boolean onChartUpdate(ArrayList<ChartSeries> series);
}
