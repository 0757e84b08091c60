/*
 * Assigns the given LightSummaryDao to a MyHealthFragment's lightSummaryDAO field from outside the
 * fragment.
 */
package com.selvedex.wacare.Family;

import app.display2.LightSummaryDao;

public final class MyHealthFragmentInjector {
    public static void injectHealthPresenter(MyHealthFragment instance, LightSummaryDao healthPresenter) {
        instance.lightSummaryDAO = healthPresenter;
    }
}
