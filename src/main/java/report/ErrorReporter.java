package report;

import android.content.Context;

import app.family3.ErrorUtil;
import com.selvedex.wacare.CommonUtility.CommonHelper;

/** Records an error of the start path in the log, and tells the user when asked to. */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public void report(Context context, Throwable throwable, boolean notifyUser) {
        if (throwable == null) {
            return;
        }
        ErrorUtil.logThrowableWithTag(TAG, String.valueOf(context), throwable);
        if (notifyUser) {
            CommonHelper.showToastAsync(context, throwable.getMessage());
        }
    }
}
