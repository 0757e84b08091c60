/*
 * Turns numeric chart x-axis positions into labels from a caller-supplied string array.
 */
package com.selvedex.wacare.Family;

import app.chart.AxisBase;
import app.chart.format.AxisValueFormatter;

/**
 *圖表橫軸轉文字用
 */
public class StringAxisFormatter implements AxisValueFormatter {
    private String[] mValues;

    public StringAxisFormatter(String[] values)
    {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 reads mValues[2]. Any value at or past the array
        // length throws an ArrayIndexOutOfBoundsException.
        return mValues[(int) value];
    }
}
