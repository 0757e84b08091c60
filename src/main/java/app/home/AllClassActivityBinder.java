/*
 * Injects a WaCareCore into an AllClassActivity by writing the activity's waCareCore field
 * directly.
 */
package app.home;

import com.selvedex.wacare.Home.AllClass.AllClassActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class AllClassActivityBinder {
    public static void setCore(AllClassActivity activity, WaCareCore core) {
        activity.waCareCore = core;
    }
}
