package app.chart.format;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

import java.text.DecimalFormat;

import app.zoom.ZoomMatrix;

/**
 * Formatter for Entry values with a fixed number of decimal digits.
 */
public class DecimalEntryFormatter implements EntryValueFormatter {

    /**
     * Decimalformat for formatting
     */
    protected DecimalFormat decimalFormat;

    /**
     * Decimal digits
     */
    protected int decimalDigits;

    public DecimalEntryFormatter(int digits) {
        setDecimalDigits(digits);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ZoomMatrix viewPortHandler) {
        // Only value is used. entry, dataSetIndex and viewPortHandler do not affect the output.
        return decimalFormat.format(value);
    }

    /**
     * Set up the formatter with a specific number of digits.
     */
    public void setDecimalDigits(int digits) {
        // Rebuilds the pattern on every call. For example, 3 gives "###,###,###,##0.000", and 0 or
        // less gives no fraction part.
        this.decimalDigits = digits;

        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0) b.append(".");
            b.append("0");
        }
        this.decimalFormat = new DecimalFormat("###,###,###,##0" + b.toString());
    }
}
