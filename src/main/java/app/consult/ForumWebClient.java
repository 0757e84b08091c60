/*
 * WebView client for the question header: http and https links go to an external viewer, and a
 * finished page schedules ScrollToPositionTask after 200 ms to hide the frame layout and scroll
 * the list to the stored position and offset.
 */
package app.consult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.webview.FontWebViewClient;

class ForumWebClient extends FontWebViewClient {
    final RecyclerView recyclerView;
    final FrameLayout layout;
    final LinearLayoutManager layoutManager;
    final int position;
    final int offset;
    final Context context;

    /**
     * The first context goes to the superclass; the second is kept to start link intents.
     */
    ForumWebClient(Context context, RecyclerView recyclerview, FrameLayout layout, LinearLayoutManager layoutManager, int position, int offset, Context context1) {
        super(context);
        this.recyclerView = recyclerview;
        this.layout = layout;
        this.layoutManager = layoutManager;
        this.position = position;
        this.offset = offset;
        this.context = context1;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is overridden by returning true, so the WebView never navigates itself;
        // non-http schemes are simply dropped.
        if (url.startsWith("http") || url.startsWith("https")) {
            Intent goToGoogle = new Intent(Intent.ACTION_VIEW);
            goToGoogle.setData(Uri.parse(url));
            context.startActivity(goToGoogle);
            return true;
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        recyclerView.postDelayed(new ScrollToPositionTask(this), 200L);
        super.onPageFinished(view, url);
    }
}
