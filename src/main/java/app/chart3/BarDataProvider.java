/*
 * Exposes bar data and the bar drawing flags that a renderer reads from its chart.
 */
package app.chart3;

import app.chartdata.BarData;

public interface BarDataProvider extends ChartDataProvider {

  BarData getBarData();

  boolean isDrawBarShadowEnabled();

  boolean isDrawValueAboveBarEnabled();

  boolean isHighlightFullBarEnabled();
}
