package app.chart.format;

import app.chart.AxisBase;

/**
 * Implementations turn a float value on an axis into its label text.
 */
public interface AxisValueFormatter {
    /**
     * Formats a value of the given axis.
     *
     * @param value the value to be formatted
     */
    String getFormattedValue(float value, AxisBase axis);
}
