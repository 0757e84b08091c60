package com.selvedex.wacare.WacareWiKi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.webview.SslErrorWebViewClient;

/** Shows the WaCare wiki entry named by the "wikiId" extra. */
public class WacareWiKiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SslErrorWebViewClient(this));
        setContentView(webView);
        String wikiId = getIntent().getStringExtra("wikiId");
        webView.loadUrl(WaCareCore.getInstance().getApiPathModel().getWacareOfficialHost() + "/wiki/" + (wikiId == null ? "" : wikiId));
    }
}
