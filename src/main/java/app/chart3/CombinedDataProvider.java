/*
 * Joins all five per-type providers so one chart can serve every renderer.
 */
package app.chart3;

import app.chartdata.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider, CandleDataProvider, ScatterDataProvider {

  CombinedData getCombinedData();
}
