/*
 * Gives renderers candle chart data on top of ChartDataProvider.
 */
package app.chart3;

import app.chartdata.CandleData;

public interface CandleDataProvider extends ChartDataProvider {

  CandleData getCandleData();
}
