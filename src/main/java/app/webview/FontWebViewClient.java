/*
 * WebView client that answers requests for two hosted Noto Sans TC font files from the app's
 * bundled assets and passes every other request to the default handling. On an SSL certificate
 * error it shows a dialog whose cancel button cancels the pending load.
 */
package app.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.ContextThemeWrapper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.IOException;
import java.io.InputStream;

public class FontWebViewClient extends WebViewClient {

    private Context context;

    public FontWebViewClient(Context context1) {
        context = context1;
    }

    /**
     * The handler stays pending until the user presses 取消, which calls cancel; nothing here calls
     * proceed, so the page never loads past the error.
     */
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

    // 以 assets 內建字型回應網路字型請求
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Matching is by exact URL string, so a URL with a query string or a different weight goes
        // to the network instead. The WebView calls this method on a background thread, which is
        // why opening an asset here is permitted.
        if(request.getUrl().toString().equals("https://fonts.gstatic.com/ea/notosanstc/v1/NotoSansTC-Regular.woff2")) {
            try {
                AssetManager assetManager = WaCareCore.getAppContext().getAssets();
                InputStream input = assetManager.open("NotoSansTC-Regular.woff2");
                return new WebResourceResponse("font/woff2", "utf-8", input);
            } catch (IOException e) {
                e.printStackTrace();
                // If the asset cannot be opened, the WebView receives a font response with no data
                // instead of the network copy.
                return new WebResourceResponse("font/woff2", "utf-8", null);
            }
        }else if(request.getUrl().toString().equals("https://fonts.gstatic.com/ea/notosanstc/v1/NotoSansTC-Medium.woff2")){
            try {
                AssetManager assetManager = WaCareCore.getAppContext().getAssets();
                InputStream input = assetManager.open("NotoSansTC-Medium.woff2");
                return new WebResourceResponse("font/woff2", "utf-8", input);
            } catch (IOException e) {
                e.printStackTrace();
                return new WebResourceResponse("font/woff2", "utf-8", null);
            }
        } else{
            // Returning the default result lets the WebView fetch all other resources normally.
            return super.shouldInterceptRequest(view, request);
        }
    }

}
