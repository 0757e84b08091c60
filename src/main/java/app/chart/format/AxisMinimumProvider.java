package app.chart.format;

import app.chart3.LineDataProvider;
import app.chart4.ILineDataSet;

/**
 * Calculates a y value for a line data set from the chart's data.
 */
public interface AxisMinimumProvider {

    /**
     * dataSet supplies its own y max and form line width. dataProvider supplies chart-wide bounds.
     */
    float getAxisMinimum(ILineDataSet dataSet, LineDataProvider dataProvider);
}
