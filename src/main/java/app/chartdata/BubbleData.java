package app.chartdata;

import java.util.List;

import app.chart4.IBubbleDataSet;

/**
 * The data sets of a Bubble chart.
 */
public class BubbleData extends ChartData<IBubbleDataSet> {

    public BubbleData() {
        super();
    }

    public BubbleData(List<IBubbleDataSet> dataSets) {
        super(dataSets);
    }
}
