/*
 * Takes the embedded payment page's outcome from JavaScript alert(). The alert text is parsed as
 * an HttpResult, then the WebView is torn down and all web storage and cookies are cleared. The
 * activity is then moved to success, the expired-card dialog or failure, through its
 * package-visible fields.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

class PaymentWebChromeClient extends WebChromeClient {

    final ExpertDetailVideoPaymentActivity activity ;

    PaymentWebChromeClient(ExpertDetailVideoPaymentActivity activity) {
        this.activity = activity ;
    }
    /**
     * A null message is just acknowledged. A positive status succeeds; -48 shows a message,
     * unlocks the form and opens the expired-card dialog. Any other status, or any exception,
     * shows failure and closes the screen.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            if (message == null) {
                return activity.confirmJsResult(result);
            }

            // Parsed as a raw HttpResult, so the payload is turned back into JSON to read it as a
            // Transaction.
            HttpResult<Transaction> payment = new Gson().fromJson(message, HttpResult.class);
            activity.webView.destroy();
            activity.webView.setVisibility(View.GONE);
            WebStorage.getInstance().deleteAllData();

            CookieManager.getInstance().removeAllCookie();

            activity.webView = null;
            if (CommonHelper.isNotNull(payment) && payment.getStatusCode() > 0) {
                Transaction transaction = new Gson().fromJson(new Gson().toJson(payment.getPayLoad()), Transaction.class);
                activity.onPaymentSucceeded(transaction);
            } else if (CommonHelper.isNotNull(payment) && payment.getStatusCode() == -48) {
                activity.showMessage("該卡有效期已過，請重新綁卡", Toast.LENGTH_LONG);
                activity.progressBar.setVisibility(View.GONE);
                activity.tvBillingSubmit.setEnabled(CommonHelper.isNotNull(activity.consultHistory)
                        && activity.paymentReady );
                activity.showCreditCardExpired();
            } else {
                activity.showMessage(activity.getString(R.string.expertDetailVideoPayment_textView_toastFail), Toast.LENGTH_SHORT);
                activity.progressBar.setVisibility(View.GONE);
                activity.tvBillingSubmit.setEnabled(CommonHelper.isNotNull(activity.consultHistory) && activity.paymentReady );
                activity.finish();
            }


        } catch (Exception ignored) {
            activity.finish();
        }
        return activity.confirmJsResult(result);
    }

}
