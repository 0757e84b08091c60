package com.selvedex.wacare.Home.HomeRecommand;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Injector providing methods to inject fields of {@link HomeRecommendActivity}.
 */
public final class HomeRecommendInjector {



    //== METHOD ========================================================================================================

    public static void setWaCareCore(final HomeRecommendActivity activity, final WaCareCore waCareCore) {
        // onCreate replaces this value with the application object cast to WaCareCore.
        activity.waCareCore = waCareCore;
    }

}
