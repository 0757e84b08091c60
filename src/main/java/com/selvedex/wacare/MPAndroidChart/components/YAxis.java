package com.selvedex.wacare.MPAndroidChart.components;

import android.graphics.Color;

import app.chart.AxisBase;

/**
 * The chart's left or right value axis.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean inverted = false;
    private boolean drawZeroLine = false;
    private int zeroLineColor = Color.GRAY;
    private float spacePercentTop = 10f;
    private float spacePercentBottom = 10f;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        super();
        this.axisDependency = position;
        this.yOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }
    public YAxisLabelPosition getLabelPosition() { return position; }
    public void setPosition(YAxisLabelPosition pos) { position = pos; }
    public boolean isInverted() { return inverted; }
    public void setInverted(boolean enabled) { inverted = enabled; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public int getZeroLineColor() { return zeroLineColor; }
    public void setZeroLineColor(int color) { zeroLineColor = color; }
    public float getSpaceTop() { return spacePercentTop; }
    public void setSpaceTop(float percent) { spacePercentTop = percent; }
    public float getSpaceBottom() { return spacePercentBottom; }
    public void setSpaceBottom(float percent) { spacePercentBottom = percent; }

    /**
     * Whether labels and lines are drawn outside the chart on this side.
     */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabels() && position == YAxisLabelPosition.OUTSIDE_CHART;
    }
}
