package app.zoom;

import java.text.DecimalFormat;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

import app.chart.AxisBase;
import app.chart.format.AxisValueFormatter;
import app.chart.format.EntryValueFormatter;

/**
 * Formats a value as a percentage with one decimal, e.g. "42.5 %".
 */
public class PercentFormatter implements EntryValueFormatter, AxisValueFormatter {

    private final DecimalFormat format;

    public PercentFormatter() {
        format = new DecimalFormat("###,###,##0.0");
    }

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int pos, ZoomMatrix viewPortHandler) {
        return format.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + " %";
    }
}
