/*
 * Gives renderers line chart data on top of ChartDataProvider.
 */
package app.chart3;

import app.chartdata.LineData;

public interface LineDataProvider extends ChartDataProvider {

  LineData getLineData();
}
