/*
 * Checks connectivity through ConnectivityManager's active network. When the device is offline,
 * each reporting method disposes an in-flight RxJava Disposable and reports the failure in its own
 * way: a toast posted through the Activity's UI thread, an immediate toast plus a LoginCancelView
 * callback, a thrown WaCareNullPointerException, or a returned message string. Each reporting
 * method leaves the disposable alone when a network is connected, and the message method then
 * returns an empty string. Only isNetworkAvailable is static; the others need an instance.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.WaCareInitEvent;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.R;

import app.login.callback.LoginCancelView;
import io.reactivex.disposables.Disposable;

public class NetworkUtil {

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //noinspection deprecation
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }

        return true;
    }


    private static void showInternetFailToast(Context context) {
        CommonHelper.showToast(context, context.getString(R.string.internet_fail), Toast.LENGTH_SHORT);
    }

    /**
     * The toast is posted through Activity.runOnUiThread, so this may be called off the main
     * thread, but the context must be an Activity. Any exception from the cast, post or dispose is
     * caught and logged rather than rethrown.
     */
    public void showOfflineToastAndDispose(Context context, Disposable disposable) {
        boolean isNetworkAvailable = isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            try {
                ((Activity) context).runOnUiThread(() -> showInternetFailToast(context));
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            } catch (Exception ex) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage("===NetworkUtil", "checkInternetAndShowToast error:" + ex, 4);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Toast.makeText is called directly, so this must run on a thread with a Looper, such as the
     * main thread. The cancel callback fires only after the subscription has been disposed.
     */
    public void showOfflineToastAndCallback(Context context,Disposable disposable, LoginCancelView loginCancelView) {
        boolean isNetworkAvailable = isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            Toast.makeText(context, context.getString(R.string.internet_fail), Toast.LENGTH_SHORT).show();
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            loginCancelView.onLoginCancelled();
        }
    }


    /**
     * When offline this always ends in the throw, so the caller's flow stops here. A failure
     * during disposal is logged and does not prevent the throw.
     */
    public void throwIfOffline(Context context, Disposable disposable) {
        boolean isNetworkAvailable = isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            try {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            } catch (Exception ex) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage("===NetworkUtil", "checkInternetAndShowToast error:" + ex, 4);
                ex.printStackTrace();
            }
            throw new WaCareNullPointerException(WaCareInitEvent.NETWORK_ERROR);
        }
    }

    /**
     * An empty return means online. A non-empty return is the localized offline text, and the
     * subscription has already been disposed.
     */
    public String getOfflineMessage(Context context, Disposable disposable) {
        boolean isNetworkAvailable = isNetworkAvailable(context);
        String message = "";
        if (!isNetworkAvailable) {
            message = context.getString(R.string.internet_fail);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }

        }
        return message;
    }
}
