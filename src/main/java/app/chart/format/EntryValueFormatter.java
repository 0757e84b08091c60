package app.chart.format;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

import app.zoom.ZoomMatrix;

/**
 * Implementations turn an entry's float value into display text.
 */
public interface EntryValueFormatter {
    /**
     * Formats a value of the given entry.
     */
    String getFormattedValue(float value, Entry entry, int pos, ZoomMatrix viewPortHandler);
}
