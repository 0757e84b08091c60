package app.chartdata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chart4.ICandleDataSet;

/**
 * The candle data sets of a candle chart.
 */
public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData() {
        super();
    }

    public CandleData(ICandleDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public CandleData(List<ICandleDataSet> dataSets) {
        super(dataSets);
    }
}
