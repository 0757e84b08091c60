package com.selvedex.wacare.MPAndroidChart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one data set, sorted by x, with their label and value bounds.
 */
public abstract class DataSet<T extends Entry> {

    /**
     * Which entry a lookup by x takes when no entry has that exact x.
     */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> entries;
    protected float yMax = -Float.MAX_VALUE;
    protected float yMin = Float.MAX_VALUE;
    protected float xMax = -Float.MAX_VALUE;
    protected float xMin = Float.MAX_VALUE;
    private String label;

    public DataSet(List<T> entries, String label) {
        this.label = label;
        this.entries = entries == null ? new ArrayList<T>() : entries;
        calcMinMax();
    }

    public void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (T e : entries) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        xMin = Math.min(xMin, e.getX());
        xMax = Math.max(xMax, e.getX());
        yMin = Math.min(yMin, e.getY());
        yMax = Math.max(yMax, e.getY());
    }

    public int getEntryCount() { return entries.size(); }
    public List<T> getEntries() { return entries; }

    public void setEntries(List<T> entries) {
        this.entries = entries;
        calcMinMax();
    }

    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public T getEntryForIndex(int index) { return entries.get(index); }
    public int getEntryIndex(T e) { return entries.indexOf(e); }

    public boolean addEntry(T e) {
        if (e == null) return false;
        calcMinMax(e);
        return entries.add(e);
    }

    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? entries.get(index) : null;
    }

    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    /**
     * Binary search over the x-sorted entries; among entries of equal x the one whose y is
     * closest to closestToY wins (unless closestToY is NaN).
     */
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (entries.isEmpty()) return -1;
        int low = 0;
        int high = entries.size() - 1;
        int closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = entries.get(m).getX() - xValue;
            float d2 = entries.get(m + 1).getX() - xValue;
            if (Math.abs(d2) <= Math.abs(d1)) {
                low = m + 1;
            } else {
                high = m;
            }
            closest = high;
        }
        float closestX = entries.get(closest).getX();
        if (rounding == Rounding.UP) {
            if (closestX < xValue && closest < entries.size() - 1) ++closest;
        } else if (rounding == Rounding.DOWN) {
            if (closestX > xValue && closest > 0) --closest;
        }
        if (!Float.isNaN(closestToY)) {
            while (closest > 0 && entries.get(closest - 1).getX() == closestX) closest--;
            float closestYValue = entries.get(closest).getY();
            int closestYIndex = closest;
            while (++closest < entries.size()) {
                Entry value = entries.get(closest);
                if (value.getX() != closestX) break;
                if (Math.abs(value.getY() - closestToY) < Math.abs(closestYValue - closestToY)) {
                    closestYValue = value.getY();
                    closestYIndex = closest;
                }
            }
            closest = closestYIndex;
        }
        return closest;
    }

    public List<T> getEntriesForXValue(float xValue) {
        List<T> result = new ArrayList<>();
        for (T e : entries) {
            if (e.getX() == xValue) result.add(e);
        }
        return result;
    }
}
