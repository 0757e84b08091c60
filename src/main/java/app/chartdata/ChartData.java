package app.chartdata;

import java.util.List;

import app.chart4.IDataSet;

/**
 * Chart data drawn against x and y axes.
 */
public class ChartData<T extends IDataSet<?>> extends BaseChartData<T> {

    public ChartData() {
        super();
    }

    public ChartData(List<T> sets) {
        super(sets);
    }
}
