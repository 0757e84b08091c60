/*
 * Static helper that assigns the given core object straight into the share activity's public
 * field.
 */
package app.expert3;

import com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class ShareVideoActivityBinder {
    public static void injectCore(ShareLiveVideoActivity activity, WaCareCore core) {
        activity.waCareCore = core;
    }
}
