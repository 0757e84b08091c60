/*
 * Wraps FontWebViewClient for the payment WebView. It keeps the activity and overrides page start
 * and finish with empty bodies, so the base versions of those two callbacks never run.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import app.webview.FontWebViewClient;

class PaymentWebViewClient extends FontWebViewClient {

    final ExpertDetailVideoPaymentActivity activity ;

    PaymentWebViewClient(ExpertDetailVideoPaymentActivity activity, Context context) {
        super(context);
                this.activity = activity ;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
