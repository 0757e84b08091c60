package com.selvedex.wacare;

/**
 * Build settings; the Maven build has no Android plugin to generate this class.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
