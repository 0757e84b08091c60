package app.chartdata;

import java.util.ArrayList;

import app.chart4.IBarLineScatterCandleBubbleDataSet;

/**
 * The data of a chart that draws line, bar, scatter, candle and bubble data together: each kind
 * is kept apart and all of their data sets are the chart's data sets.
 */
public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet<?>> {

    private LineData lineData;
    private BarData barData;
    private ScatterData scatterData;
    private CandleData candleData;
    private BubbleData bubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) { lineData = data; notifyDataChanged(); }
    public void setData(BarData data) { barData = data; notifyDataChanged(); }
    public void setData(ScatterData data) { scatterData = data; notifyDataChanged(); }
    public void setData(CandleData data) { candleData = data; notifyDataChanged(); }
    public void setData(BubbleData data) { bubbleData = data; notifyDataChanged(); }

    public LineData getLineData() { return lineData; }
    public BarData getBarData() { return barData; }
    public ScatterData getScatterData() { return scatterData; }
    public CandleData getCandleData() { return candleData; }
    public BubbleData getBubbleData() { return bubbleData; }

    @Override
    public void notifyDataChanged() {
        dataSets = new ArrayList<>();
        for (ChartData<?> data : new ChartData<?>[]{lineData, barData, scatterData, candleData, bubbleData}) {
            if (data == null) continue;
            for (Object set : data.getDataSets()) dataSets.add((IBarLineScatterCandleBubbleDataSet<?>) set);
        }
        super.notifyDataChanged();
    }
}
