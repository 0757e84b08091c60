package com.selvedex.wacare.CommonUtility;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Formats an amount in its currency, e.g. 1200 TWD as "NT$1,200". */
public final class MoneyFormatter {
    private MoneyFormatter() {
    }

    /** The amount alone, grouped, e.g. 1200 as "1,200", for texts that add the currency themselves. */
    public static String format(Number amount) {
        double value = amount == null ? 0d : amount.doubleValue();
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMaximumFractionDigits(value == Math.rint(value) ? 0 : 2);
        return format.format(value);
    }

    public static String format(Number amount, String currencyCode) {
        double value = amount == null ? 0d : amount.doubleValue();
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            Currency currency = Currency.getInstance(currencyCode == null ? "TWD" : currencyCode.trim().toUpperCase(Locale.ROOT));
            format.setCurrency(currency);
            format.setMaximumFractionDigits(value == Math.rint(value) ? 0 : currency.getDefaultFractionDigits());
        } catch (IllegalArgumentException e) {
            NumberFormat plain = NumberFormat.getNumberInstance(Locale.getDefault());
            return (currencyCode == null ? "" : currencyCode + " ") + plain.format(value);
        }
        return format.format(value);
    }
}
