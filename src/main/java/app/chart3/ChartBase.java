/*
 * Declares the Y range, data, visible count and highlight distance a chart exposes.
 */
package app.chart3;

import app.chartdata.BaseChartData;

public interface ChartBase {

  float getYChartMax();

  float getYChartMin();

  BaseChartData getData();

  int getMaxVisibleCount();

  float getMaxHighlightDistance();
}
