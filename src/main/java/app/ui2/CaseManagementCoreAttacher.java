/*
 * Assigns the given core object to the activity's waCareCore field, replacing any value already
 * there.
 */
package app.ui2;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.CaseManagementCodeEntrance.CaseManagementCodeEntranceActivity;

public final class CaseManagementCoreAttacher {

    public static void attachCore(CaseManagementCodeEntranceActivity activity, WaCareCore core) {
        activity.waCareCore = core;
    }
}
