/*
 * Holds the state shared by chart axes: bounds and range, the entries array that labels are read
 * from, label count and granularity, grid and axis line styling, limit lines and a value
 * formatter. calculate derives the bounds from the data limits plus spaceMin and spaceMax, unless
 * setAxisMinimum or setAxisMaximum has marked a bound as custom, in which case that bound is kept.
 * Labels come from getFormattedLabel, which formats entries through getValueFormatter, and
 * getLongestLabel runs every entry through that same path. The public entries, entryCount and
 * decimalDigits fields are never assigned in this class; they start empty and zero.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import app.chart.format.AxisValueFormatter;
import app.chart.format.DecimalAxisFormatter;

import app.zoom.ChartUtils;

import com.selvedex.wacare.MPAndroidChart.components.LimitLine;

import java.util.ArrayList;
import java.util.List;

/**
 * base class of axes
 */
public abstract class AxisBase extends ComponentBase {

    // 公開與保護字段
    protected boolean axisMaximumCustom, axisMinimumCustom;
    /**
     * axisRange always holds the absolute difference of the two bounds and is recomputed by both
     * setters and by calculate.
     */
    public float axisMinimum, axisMaximum, axisRange;
    public int entryCount, decimalDigits;
    /**
     * Both arrays start empty, so label lookups work before any values exist; on an empty array
     * getLongestLabel returns an empty string.
     */
    public float[] entries = new float[]{}, centeredEntries = new float[]{};

    // 保護字段
    protected boolean granularityEnabled = false, drawGridLines = true, drawAxisLine = true;
    protected boolean drawLabels = true, centerAxisLabels = false, drawLimitLines = false;
    protected boolean showOnlyMinMax = false;
    protected float granularity = 1.0f, spaceMin = 0.f, spaceMax = 0.f;
    protected AxisValueFormatter valueFormatter;
    protected List<LimitLine> limitLines;

    // 私有字段
    private List<LabelEntry> labelEntries;
    /**
     * Stays within 2 to 25 whenever it is set through setLabelCount.
     */
    private int labelCount = 6;
    private int axisLineColor = Color.GRAY, gridColor = Color.GRAY;
    private float axisLineWidth = 1f, gridLineWidth = 1f;
    private android.graphics.DashPathEffect axisLineDashPath = null, gridDashPath = null;

    /**
     * 默认构造函数
     */
    public AxisBase() {
        // Converts dp to pixels, replacing the raw 5f offsets inherited from ComponentBase with
        // 5dp in pixels.
        this.textSize = ChartUtils.convertDpToPixel(10f);
        this.xOffset = ChartUtils.convertDpToPixel(5f);
        this.yOffset = ChartUtils.convertDpToPixel(5f);
        this.limitLines = new ArrayList<>();
        this.labelEntries = new ArrayList<>();
    }

    // 公开方法
    public boolean isDrawGridLines() { return drawGridLines; }
    public boolean isDrawLabels() { return drawLabels; }
    public boolean isDrawLimitLines() { return drawLimitLines; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public boolean isShowOnlyMinMax() { return showOnlyMinMax; }

    public void clearLimitLines() { limitLines.clear(); }

    /**
     * Marks the minimum as custom so calculate keeps it. The range uses whatever maximum is
     * current, for example min 0 with max 100 gives a range of 100.
     */
    public void setAxisMinimum(float min) {
        this.axisMinimumCustom = true;
        this.axisMinimum = min;
        this.axisRange = Math.abs(min - axisMaximum);
    }

    public void setAxisMaximum(float max) {
        this.axisMaximumCustom = true;
        this.axisMaximum = max;
        this.axisRange = Math.abs(axisMinimum - max);
    }

    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }
    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }
    public void setDrawLimitLines(boolean enabled) { this.drawLimitLines = enabled; }

    /**
     * Clamps the count, so 30 becomes 25 and 1 becomes 2, and always turns granularity off.
     */
    public void setLabelCount(int count) {
        if (count > 25) count = 25;
        if (count < 2) count = 2;

        this.labelCount = count;
        this.granularityEnabled = false;
    }

    /**
     * Order matters: setLabelCount resets granularityEnabled to false, so the force flag must be
     * applied after that call.
     */
    public void setLabelCountForce(int count, boolean force) {
        setLabelCount(count);
        this.granularityEnabled = force;
    }

    public void setSpaceMax(float spaceMax) { this.spaceMax = spaceMax; }
    public void setSpaceMin(float spaceMin) { this.spaceMin = spaceMin; }

    /**
     * A null argument falls back to a decimal formatter that uses the current decimalDigits.
     */
    public void setValueFormatter(AxisValueFormatter formatter) {
        this.valueFormatter = (formatter == null)
                ? new DecimalAxisFormatter(decimalDigits)
                : formatter;
    }

    public void addLimitLine(LimitLine l) {
        limitLines.add(l);
        limitLines.size();
    }

    /**
     * 根據數據範圍計算軸的最小值、最大值和範圍；範圍為 0 時上下各擴展 1。
     */
    public void calculate(float dataMin, float dataMax) {
        // A custom bound ignores the spaceMin or spaceMax padding.
        float min = axisMinimumCustom ? axisMinimum : dataMin - spaceMin;
        float max = axisMaximumCustom ? axisMaximum : dataMax + spaceMax;

        // A zero span is widened by one on each side. For example, dataMin = dataMax = 5 with no
        // spacing gives min 4, max 6 and range 2. This also applies when both custom bounds are
        // equal.
        if (Math.abs(max - min) == 0.0f) {
            max += 1.0f;
            min -= 1.0f;
        }

        this.axisMinimum = min;
        this.axisMaximum = max;
        this.axisRange = Math.abs(max - min);
    }
    public void enableGridDashedLine(float dashLength, float dashSpaceLength, float dashPhase) {
        gridDashPath = new android.graphics.DashPathEffect(new float[]{dashLength, dashSpaceLength}, dashPhase);
    }

    // Getter 和 Setter 方法
    public void enableAxisLineDashedLine(float dashLength, float dashSpaceLength, float dashPhase) {
        axisLineDashPath = new android.graphics.DashPathEffect(
                new float[]{dashLength, dashSpaceLength}, dashPhase);
    }

    /**
     * Centering is reported only when there are entries to center.
     */
    public boolean isCenterAxisLabels() { return centerAxisLabels && entryCount > 0; }
    public int getAxisLineColor() { return axisLineColor; }
    public DashPathEffect getGridDashPathEffect() { return gridDashPath; }
    public float getAxisLineWidth() { return axisLineWidth; }

    /**
     * An out-of-range index yields an empty string instead of throwing.
     */
    public String getFormattedLabel(int index) {
        return (index >= 0 && index < entries.length)
                ? getValueFormatter().getFormattedValue(entries[index], this)
                : "";
    }

    public float getGranularity() { return granularity; }
    public int getGridColor() { return gridColor; }
    public DashPathEffect getAxisLineDashPathEffect() { return axisLineDashPath; }
    public float getGridLineWidth() { return gridLineWidth; }
    public int getLabelCount() { return labelCount; }
    public List<LimitLine> getLimitLines() { return limitLines; }
    public List<LabelEntry> getLabelEntries() { return labelEntries; }
    public boolean isDrawAxisLine() { return drawAxisLine; }

    /**
     * Keeps the first label of the greatest length, because a tie does not replace it.
     */
    public String getLongestLabel() {
        String longest = "";

        for (int i = 0; i < entries.length; i++) {
            String text = getFormattedLabel(i);

            if (text != null && longest.length() < text.length())
                longest = text;
        }

        return longest;
    }

    /**
     * The decimal formatter is rebuilt only when it is missing or its digit count differs from
     * decimalDigits. For example, a change from 1 to 2 digits creates a new formatter. A formatter
     * of any other type is kept whatever decimalDigits is.
     */
    public AxisValueFormatter getValueFormatter() {
        if (valueFormatter == null || (valueFormatter instanceof DecimalAxisFormatter &&
                ((DecimalAxisFormatter) valueFormatter).getDecimalDigits() != decimalDigits))
            valueFormatter = new DecimalAxisFormatter(decimalDigits);

        return valueFormatter;
    }
}
