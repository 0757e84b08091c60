package com.selvedex.wacare.Family;

import com.selvedex.wacare.MainPage.WaCareCore;

/** Injects the shared {@link WaCareCore} into an {@link Airpollution} instance. */
public final class AirpollutionCoreBinder {
    /**
     * A null target throws NullPointerException, and a null source stores null.
     */
    public static void bindCore(Airpollution target, WaCareCore source) {
        target.waCareCore = source;
    }
}
