package com.selvedex.wacare.MPAndroidChart.data;

import android.graphics.Color;

import java.util.List;

import app.chart4.IPieDataSet;
import app.zoom.ChartUtils;

/**
 * The slices of a pie chart: spacing, selection shift and where labels and values are placed.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace = 0f;
    private float shift = 18f;
    private float minAngleForSlices = 0f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private boolean usingSliceColorAsValueLineColor = false;
    private int valueLineColor = Color.BLACK;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private boolean valueLineVariableLength = true;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public float getSliceSpace() { return sliceSpace; }

    /**
     * Space between slices in dp, kept between 0 and 20.
     */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = ChartUtils.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp)));
    }

    @Override
    public float getSelectionShift() { return shift; }
    public void setSelectionShift(float shiftDp) { shift = ChartUtils.convertDpToPixel(shiftDp); }

    /**
     * The largest slice's share of the total, 0 with no data.
     */
    @Override
    public float getMaxValueFraction() {
        float total = 0f, max = 0f;
        for (PieEntry e : getEntries()) {
            total += Math.abs(e.getValue());
            max = Math.max(max, Math.abs(e.getValue()));
        }
        return total == 0f ? 0f : max / total;
    }

    @Override
    public float getMinAngleForSlices() { return minAngleForSlices; }
    public void setMinAngleForSlices(float angle) { minAngleForSlices = angle; }

    @Override
    public int getValueLineColor() { return valueLineColor; }
    public void setValueLineColor(int color) { valueLineColor = color; }

    @Override
    public boolean isUsingSliceColorForValueLine() { return usingSliceColorAsValueLineColor; }
    public void setUsingSliceColorAsValueLineColor(boolean using) { usingSliceColorAsValueLineColor = using; }

    @Override
    public ValuePosition getXValuePosition() { return xValuePosition; }
    public void setXValuePosition(ValuePosition position) { xValuePosition = position; }

    @Override
    public float getValueLinePart1Length() { return valueLinePart1Length; }
    public void setValueLinePart1Length(float length) { valueLinePart1Length = length; }

    @Override
    public float getValueLinePart2Length() { return valueLinePart2Length; }
    public void setValueLinePart2Length(float length) { valueLinePart2Length = length; }

    @Override
    public ValuePosition getYValuePosition() { return yValuePosition; }
    public void setYValuePosition(ValuePosition position) { yValuePosition = position; }

    @Override
    public boolean isValueLineVariableLength() { return valueLineVariableLength; }
    public void setValueLineVariableLength(boolean variable) { valueLineVariableLength = variable; }
}
