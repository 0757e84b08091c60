package com.selvedex.wacare.CommonUtility;

public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference) {
        return requireNonNull(reference);
    }

    public static <T> T requireNonNullWithMessage(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
