package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's web page clients: web fonts come from the app's assets; a page whose certificate fails is not loaded. */
@RunWith(RobolectricTestRunner.class)
public class FontWebViewClientTest {

    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void webFontsComeFromTheAssets() throws Exception {
        FontWebViewClient client = new FontWebViewClient(RuntimeEnvironment.getApplication());
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"Regular", "Medium"}) {
            WebResourceResponse font = client.shouldInterceptRequest(page, get("https://fonts.gstatic.com/ea/notosanstc/v1/NotoSansTC-" + name + ".woff2"));
            assertEquals("font/woff2", font.getMimeType());
            assertTrue(font.getData().read() >= 0);
        }
    }

    /** A page served with a certificate that fails the check (here an expired one) is not loaded, whichever button of the dialog the user taps. */
    @Test
    public void pageWithAFailedCertificateIsNotLoaded() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        for (WebViewClient client : new WebViewClient[] {new SslErrorWebViewClient(screen), new FontWebViewClient(screen)}) {
            for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                StringBuilder answer = new StringBuilder();
                SslErrorHandler handler = new SslErrorHandler() {
                    @Override public void proceed() { answer.append("proceed"); }
                    @Override public void cancel() { answer.append("cancel"); }
                };
                client.onReceivedSslError(new WebView(screen), handler, new SslError(SslError.SSL_EXPIRED,
                        new SslCertificate("127.0.0.1", "127.0.0.1", "2020-01-01", "2021-01-01"), "https://127.0.0.1/page"));
                ShadowLooper.idleMainLooper();
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                if (dialog.getButton(button).getVisibility() == View.VISIBLE) dialog.getButton(button).performClick();
                ShadowLooper.idleMainLooper();
                assertFalse(client.getClass().getSimpleName() + " loaded the page", answer.toString().contains("proceed"));
            }
        }
    }
}
