package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web pages that ask for the app's web font get it from the app's assets. */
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
}
