package app.chartdata;

import java.util.ArrayList;
import java.util.List;

import app.chart4.IDataSet;

/**
 * The data sets that one chart draws, with the y bounds over all of them.
 */
public class BaseChartData<T extends IDataSet<?>> {

    protected float yMax = -Float.MAX_VALUE;
    protected float yMin = Float.MAX_VALUE;
    protected List<T> dataSets;

    public BaseChartData() {
        dataSets = new ArrayList<>();
    }

    public BaseChartData(List<T> sets) {
        dataSets = sets == null ? new ArrayList<T>() : sets;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) continue;
            yMax = Math.max(yMax, set.getYMax());
            yMin = Math.min(yMin, set.getYMin());
        }
    }

    public int getDataSetCount() { return dataSets.size(); }
    public List<T> getDataSets() { return dataSets; }
    public float getYMax() { return yMax; }
    public float getYMin() { return yMin; }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d == null) return;
        dataSets.add(d);
        calcMinMax();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }
}
