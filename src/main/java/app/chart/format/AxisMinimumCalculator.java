/*
 * Chooses a y value for a line data set: zero, or the chart's lowest or highest y when all of the
 * chart's data stays on one side of zero.
 */
package app.chart.format;

import app.chartdata.BaseChartData;

import app.chart3.LineDataProvider;
import app.chart4.ILineDataSet;

public class AxisMinimumCalculator implements AxisMinimumProvider {
    @Override
    public float getAxisMinimum(ILineDataSet dataSet, LineDataProvider dataProvider) {
        float yChartMax = dataProvider.getYChartMax();
        float yChartMin = dataProvider.getYChartMin();


        BaseChartData lineData = dataProvider.getLineData();

        float formSize = dataSet.getFormLineWidth();

        float axisMinimum = 0.0f;

        // otherwise zero or one of the chart's y bounds, depending on the signs of the data
        if (!(formSize > 0.0f) || !(dataSet.getYMax() < 0.0f)) {
            float max = lineData.getYMax() > 0.0f ? 0.0f : yChartMax;
            float min = lineData.getYMin() < 0.0f ? 0.0f : yChartMin;
            // Example: a data set max of 5 with a chart data min of 2 gives yChartMin, and a chart
            // data min of -3 gives 0. A data set entirely below zero gets yChartMax unless the
            // chart holds positive values.
            axisMinimum = dataSet.getYMax() >= 0.0f ? min : max;
        }
        return axisMinimum;
    }
}
