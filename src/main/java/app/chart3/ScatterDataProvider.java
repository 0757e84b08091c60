/*
 * Gives renderers scatter chart data on top of ChartDataProvider.
 */
package app.chart3;

import app.chartdata.ScatterData;

public interface ScatterDataProvider extends ChartDataProvider {

  ScatterData getScatterData();
}
