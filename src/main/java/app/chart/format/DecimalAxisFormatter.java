/*
 * Formats axis values with thousands grouping and a fixed number of decimals set once in the
 * constructor.
 */
package app.chart.format;

import app.chart.AxisBase;

import java.text.DecimalFormat;

public class DecimalAxisFormatter implements AxisValueFormatter {
    protected DecimalFormat decimalFormat;
    protected int decimalDigits;

    public DecimalAxisFormatter(int digits) {
        this.decimalDigits = digits;
        StringBuffer b = new StringBuffer();
        // With digits 2 the pattern becomes ###,###,###,##0.00, so 1234.5 prints as 1,234.50; with
        // zero or fewer digits no point is added and values print as whole numbers.
        for (int i = 0; i < digits; i++) {
            if (i == 0) b.append(".");
            b.append("0");
        }
        this.decimalFormat = new DecimalFormat("###,###,###,##0" + b.toString());
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return decimalFormat.format(value);
    }

    /**
     * Returns the number of decimal digits this formatter uses.
     */
    public int getDecimalDigits() {
        return decimalDigits;
    }
}
