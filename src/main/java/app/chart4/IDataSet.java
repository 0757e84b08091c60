/*
 * Base contract for chart data sets, generic over the entry type. It covers lookups of entries by
 * x value, index or identity, the y bounds, and the styling that renderers and legends read: value
 * text, form shape and size, colours, highlighting and axis side. Only setValueFormatter and
 * setRange are declared as setters; every other member is a query.
 */
package app.chart4;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import app.chart.format.EntryValueFormatter;
import utils.MPPointF;

import com.selvedex.wacare.MPAndroidChart.components.Legend;
import com.selvedex.wacare.MPAndroidChart.components.YAxis;
import com.selvedex.wacare.MPAndroidChart.data.DataSet;
import com.selvedex.wacare.MPAndroidChart.data.Entry;

import java.util.List;

/**
 * Base interface for chart data sets.
 */
public interface IDataSet<T extends Entry> {
    T getEntryForXValue(float x, float closestToY);
    /**
     * Variant of the lookup above that also takes a DataSet.Rounding mode for matching the x
     * value.
     */
    T getEntryForXValue(float x, float closestToY, DataSet.Rounding rounding);
    T getEntryForIndex(int x);
    int getEntryIndex(T e);
    List<Integer> getEntryXValues();
    List<T> getEntriesForXValue(float xValue);
    int getEntryCount();
    float getYMax();
    float getYMin();
    float getFormSizeRaw();
    EntryValueFormatter getValueFormatter();
    void setValueFormatter(EntryValueFormatter formatter);
    int getEntryCountAt(int value);
    float getFormLineWidth();
    DashPathEffect getFormLineDashEffect();
    Legend.LegendForm getForm();
    float getValueTextSize();
    Typeface getValueTypeface();
    boolean isHighlightEnabled();
    boolean isDrawValuesEnabled();
    boolean isDrawIconsEnabled();
    boolean isFormEnabled();
    boolean isVisible();
    float getHighlightLineWidth();
    YAxis.AxisDependency getAxisDependency();
    MPPointF getOffsetPoint();
    String getLabel();
    void setRange(float from, float to);
    float getFormSize();
    int getColor();
    int getColorAt(int index);
}
