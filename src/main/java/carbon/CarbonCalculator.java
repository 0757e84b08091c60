package carbon;

import java.text.DecimalFormat;

/** Text forms of carbon-footprint figures. */
public final class CarbonCalculator {

    private CarbonCalculator() {
    }

    /** Kilograms with at most two decimals, e.g. 1.5 or 0.37. */
    public static String format(double kilograms) {
        return new DecimalFormat("0.##").format(kilograms);
    }
}
