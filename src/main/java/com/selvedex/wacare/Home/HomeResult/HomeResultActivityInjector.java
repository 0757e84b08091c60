/*
 * Sets a HomeResultActivity's waCareCore field from outside the class through package access.
 */
package com.selvedex.wacare.Home.HomeResult;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class HomeResultActivityInjector {
    public static void setCore(HomeResultActivity activity, WaCareCore waCareCore) {
        activity.waCareCore = waCareCore;
    }
}
