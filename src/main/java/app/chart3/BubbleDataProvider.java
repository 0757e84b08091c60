/*
 * Gives renderers bubble chart data on top of ChartDataProvider.
 */
package app.chart3;

import app.chartdata.BubbleData;

public interface BubbleDataProvider extends ChartDataProvider {

  BubbleData getBubbleData();
}
