package com.selvedex.wacare.MPAndroidChart.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import app.chart.ComponentBase;
import app.zoom.ChartUtils;

/**
 * A horizontal or vertical line at a fixed value of an axis, with an optional label.
 */
public class LimitLine extends ComponentBase {

    private float limit = 0f;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;
    private String label = "";
    private DashPathEffect dashPathEffect = null;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    /**
     * Width in dp, kept between 0.2 and 12, stored in pixels.
     */
    public void setLineWidth(float width) {
        if (width < 0.2f) width = 0.2f;
        if (width > 12.0f) width = 12.0f;
        lineWidth = ChartUtils.convertDpToPixel(width);
    }

    public float getLineWidth() { return lineWidth; }
    public void setLineColor(int color) { lineColor = color; }
    public int getLineColor() { return lineColor; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() { dashPathEffect = null; }
    public boolean isDashedLineEnabled() { return dashPathEffect != null; }
    public DashPathEffect getDashPathEffect() { return dashPathEffect; }
    public void setTextStyle(Paint.Style style) { this.textStyle = style; }
    public Paint.Style getTextStyle() { return textStyle; }
    public void setLabelPosition(LimitLabelPosition pos) { labelPosition = pos; }
    public LimitLabelPosition getLabelPosition() { return labelPosition; }
    public void setLabel(String label) { this.label = label; }
    public String getLabel() { return label; }
}
