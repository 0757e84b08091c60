package com.selvedex.wacare.MPAndroidChart.components;

import app.chart.ComponentBase;
import app.zoom.ChartUtils;

/**
 * The chart's legend: the form drawn beside each data set's label.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendForm shape = LegendForm.SQUARE;
    private float formSize = 8f;
    private float formLineWidth = 3f;

    public Legend() {
        this.textSize = ChartUtils.convertDpToPixel(10f);
        this.xOffset = ChartUtils.convertDpToPixel(5f);
        this.yOffset = ChartUtils.convertDpToPixel(3f);
    }

    public LegendForm getForm() { return shape; }
    public void setForm(LegendForm shape) { this.shape = shape; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { formSize = size; }
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float size) { formLineWidth = size; }
}
