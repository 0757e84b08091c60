package com.selvedex.wacare.WilliamChart.util;

import java.util.Objects;

public final class ConversionUtils {

    private ConversionUtils() {
    }

    /** Returns value, throwing NullPointerException when it is null. */
    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }
}
