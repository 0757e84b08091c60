/*
 * Handles alerts raised by the HTML checkout page that loadCheckoutHtml loads. The alert text is
 * parsed as an HttpResult, the activity's WebView is destroyed, and all web storage and cookies
 * are cleared. A status code above zero opens ExpertDetailActivity with the activity's transaction
 * and expert; any other outcome calls showCheckoutFailure.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

class JsAlertChromeClient extends WebChromeClient {
    /**
     * Read and written directly: its gson, webView, progressBar, transaction and expert fields.
     */
    final ExpertVideoCheckoutWebActivity checkoutActivity;

    JsAlertChromeClient(ExpertVideoCheckoutWebActivity checkoutActivity) {
        this.checkoutActivity = checkoutActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            // A null message confirms the alert without closing the page.
            if (null == message) {
                return checkoutActivity.confirmJsResult(result);
            }
            final HttpResult httpResult = checkoutActivity.gson.fromJson(message, HttpResult.class);
            new CommonHelper().logMessage("===ExpertVideoCheckoutWebActivity", "httpResult:" + checkoutActivity.gson.toJson(httpResult), 2);
            checkoutActivity.webView.destroy();
            checkoutActivity.webView.setVisibility(View.GONE);
            checkoutActivity.progressBar.setVisibility(View.GONE);
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookie();
            checkoutActivity.webView = null;
            // A status of 2 succeeds; 0, a null result, or a parse failure thrown above all reach
            // showCheckoutFailure.
            if (CommonHelper.isNotNull(httpResult) && httpResult.getStatusCode() > 0) {
                checkoutActivity.showToast(checkoutActivity.getString(R.string.expertVideoCheckoutWeb_textView_checkoutSuccess));
                Intent intent = new Intent(checkoutActivity, ExpertDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("transactionModel", checkoutActivity.transaction);
                intent.putExtra("expertInfo", checkoutActivity.expert);
                checkoutActivity.startActivity(intent);
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            checkoutActivity.showCheckoutFailure();
        }
        // Finishes on both paths and always reports the alert as handled.
        checkoutActivity.finish();
        return checkoutActivity.confirmJsResult(result);
    }
}
