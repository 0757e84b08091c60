/*
 * Opens a URI string in whatever app handles ACTION_VIEW, started from the given activity. If
 * anything in the try block throws, the exception is not passed on to the caller. Examples are the
 * null checks failing, or startActivity finding no handler and throwing ActivityNotFoundException.
 * Instead, a payment-URL error toast is shown using the application context, and the exception is
 * logged.
 */
package linepay2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family3.ErrorUtil;

public class LinePayViewUtil {
    public static void launchUri(final Activity activity, final String uriString) {
        try {
            Uri uri = Uri.parse(NullChecks.requireNonNull(uriString));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            NullChecks.requireNonNull(activity).startActivity(intent);
        } catch (Exception ex) {
            CommonHelper.showToastAsync(WaCareCore.getAppContext(), WaCareCore.getAppContext().getString(R.string.linePayFragment_TextView_paymentUrlError));
            ErrorUtil.logExceptionWithTag("===LinePayUtilViewUtil", "launchUri:", ex);
        }
    }
}
