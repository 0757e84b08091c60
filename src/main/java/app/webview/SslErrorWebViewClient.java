/*
 * WebView client that keeps navigation out of the WebView by handing each link the page follows to
 * an external app. It answers SSL certificate errors with a dialog whose cancel button cancels the
 * load.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.ContextThemeWrapper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.selvedex.wacare.R;

public class SslErrorWebViewClient extends WebViewClient {

    private Context context;

    public SslErrorWebViewClient(Context context1) {
        context = context1;
    }

    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, SslError sslError) {
        sslError.getCertificate();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.myDialog));
        builder.setTitle("SSL 憑證錯誤");
        builder.setMessage("無法驗證伺服器SSL憑證，無法開啟此頁面。");
        builder.setNegativeButton("取消", (dialog, which) -> {
            handler.cancel();
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog_new -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#F08327"));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#F08327"));
        });
        dialog.show();
    }

    /**
     * Returning true tells the WebView not to load the URL itself, so every link opens through
     * ACTION_VIEW in another app. FLAG_ACTIVITY_NEW_TASK is set because view.getContext() need not
     * be an Activity.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(request.getUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can handle this link; leave the page as it is.
        }
        return true;
    }

}
