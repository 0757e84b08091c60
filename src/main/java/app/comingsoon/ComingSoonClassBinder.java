package app.comingsoon;

import com.selvedex.wacare.Expert.ComingSoonClass.ComingSoonClassActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Static setter for a field of {@link ComingSoonClassActivity}.
 */
public final class ComingSoonClassBinder {
    /**
     * Writes target.waCare directly, so that field must stay accessible from this package.
     */
    public static void setCore(ComingSoonClassActivity target, WaCareCore val) {
        target.waCare = val;
    }
}
