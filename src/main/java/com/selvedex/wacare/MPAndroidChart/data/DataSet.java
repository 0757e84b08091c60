package com.selvedex.wacare.MPAndroidChart.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.selvedex.wacare.MPAndroidChart.components.Legend;
import com.selvedex.wacare.MPAndroidChart.components.YAxis;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.DecimalEntryFormatter;
import app.chart.format.EntryValueFormatter;
import app.chart4.IDataSet;
import app.zoom.ChartUtils;
import utils.MPPointF;

/**
 * The entries of one data set, sorted by x, with their label and value bounds.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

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
    protected List<Integer> colors = new ArrayList<>();
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    protected boolean visible = true;
    protected boolean highlightEnabled = true;
    protected boolean drawValues = true;
    protected boolean drawIcons = true;
    protected EntryValueFormatter valueFormatter;
    protected Typeface valueTypeface;
    protected float valueTextSize = 17f;
    protected Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    protected float formSize = Float.NaN;
    protected float formLineWidth = Float.NaN;
    protected DashPathEffect formLineDashEffect = null;
    protected float highlightLineWidth = 0.5f;
    protected MPPointF iconsOffset = new MPPointF();

    public DataSet(List<T> entries, String label) {
        this.label = label;
        this.entries = entries == null ? new ArrayList<T>() : entries;
        colors.add(Color.rgb(140, 234, 255));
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

    @Override
    public List<Integer> getEntryXValues() {
        List<Integer> xs = new ArrayList<>();
        for (T e : entries) xs.add((int) e.getX());
        return xs;
    }

    @Override
    public int getEntryCountAt(int value) {
        return getEntriesForXValue(value).size();
    }

    /**
     * Recomputes the y bounds over the entries whose x lies between from and to.
     */
    @Override
    public void setRange(float from, float to) {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        float xMinAll = xMin;
        float xMaxAll = xMax;
        for (T e : entries) {
            if (e.getX() < from || e.getX() > to) continue;
            calcMinMax(e);
        }
        xMin = xMinAll;
        xMax = xMaxAll;
    }

    @Override
    public int getColor() { return colors.get(0); }

    @Override
    public int getColorAt(int index) { return colors.get(index % colors.size()); }

    public List<Integer> getColors() { return colors; }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    @Override
    public EntryValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new DecimalEntryFormatter(1);
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(EntryValueFormatter formatter) { valueFormatter = formatter; }

    @Override
    public float getFormSizeRaw() { return formSize; }

    @Override
    public float getFormSize() { return Float.isNaN(formSize) ? formSize : ChartUtils.convertDpToPixel(formSize); }

    public void setFormSize(float size) { formSize = size; }

    @Override
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float width) { formLineWidth = width; }

    @Override
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }

    @Override
    public Legend.LegendForm getForm() { return form; }

    public void setForm(Legend.LegendForm form) { this.form = form; }

    @Override
    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = ChartUtils.convertDpToPixel(size); }

    @Override
    public Typeface getValueTypeface() { return valueTypeface; }

    public void setValueTypeface(Typeface tf) { valueTypeface = tf; }

    @Override
    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override
    public boolean isDrawIconsEnabled() { return drawIcons; }

    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }

    @Override
    public boolean isFormEnabled() { return form != Legend.LegendForm.NONE; }

    @Override
    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    @Override
    public float getHighlightLineWidth() { return highlightLineWidth; }

    public void setHighlightLineWidth(float width) { highlightLineWidth = ChartUtils.convertDpToPixel(width); }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    @Override
    public MPPointF getOffsetPoint() { return iconsOffset; }
}
