package app.chartdata;

import java.util.List;

import app.chart4.IBarChartDataSet;

/**
 * The data sets of a Bar chart.
 */
public class BarData extends ChartData<IBarChartDataSet> {

    public BarData() {
        super();
    }

    public BarData(List<IBarChartDataSet> dataSets) {
        super(dataSets);
    }
}
