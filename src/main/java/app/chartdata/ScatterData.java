package app.chartdata;

import java.util.List;

import app.chart4.ILineScatterCandleRadarDataSet;

/**
 * The data sets of a Scatter chart.
 */
public class ScatterData extends ChartData<ILineScatterCandleRadarDataSet> {

    public ScatterData() {
        super();
    }

    public ScatterData(List<ILineScatterCandleRadarDataSet> dataSets) {
        super(dataSets);
    }
}
