/*
 * Shows a web page chosen by the intent extra activityStartTypeExtra inside a WebView created at
 * runtime. onCreate applies FLAG_SECURE from the stored screenshot flag and binds views with
 * ButterKnife. readIntentExtras then sets pageType, and buildPageUrl maps it to a toolbar title
 * and a URL before loadWebPage fills the container with a fresh WebView. The progress bar is
 * visible while a page loads, and onDestroy detaches and destroys the WebView.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.webview.SslErrorWebViewClient;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class SettingLaw extends Activity {
    private Context context;

    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    @BindView(R.id.pb_web_loading)
    ProgressBar pbWebLoading;

    @BindView(R.id.fra_web_contain)
    FrameLayout fraWebContent;

    private WebView webView;

    private String pageType = "Law";
    private String pageUrl = "";
    private String language = "";

    private WaCareCore waCareCore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();

        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_law);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        context = SettingLaw.this;

        readIntentExtras();

        buildPageUrl();
    }

    private void readIntentExtras() {
        // Only a non-null, non-empty extra replaces the default pageType.
        boolean gotIntentExtraValue = getIntent().getStringExtra("activityStartTypeExtra") != null &&
                !getIntent().getStringExtra("activityStartTypeExtra").equals("");
        if (gotIntentExtraValue) {
            pageType = getIntent().getStringExtra("activityStartTypeExtra");
        }
    }

    private void buildPageUrl() {
        language = waCareCore.getLocaleCode();
        new StringBuilder().append("clientLang: ").append(language);

        // Any value other than the three cases, including the default "Law", leaves pageUrl empty
        // and the toolbar text as set by the layout.
        switch (pageType) {
            case "termOfService":
                tvToolbar.setText(getString(R.string.settingLaw_textView_termOfService));
                // For pageType "privacyPolicy" and language "en", the URL is the Firebase host
                // followed by "/getAnnouncement?page=privacyPolicy&lang=en".
                pageUrl = waCareCore.getApiPathModel().getFirebaseHostUrl() + String.format("/getAnnouncement?page=%1$s&lang=%2$s", pageType, language);
                break;
            case "privacyPolicy":
                tvToolbar.setText(getString(R.string.settingLaw_textView_privacyPolicy));
                pageUrl = waCareCore.getApiPathModel().getFirebaseHostUrl() + String.format("/getAnnouncement?page=%1$s&lang=%2$s", pageType, language);
                break;

            case "waHelper":
                tvToolbar.setText(getString(R.string.settingMain_textView_help));
                pageUrl = waCareCore.getApiPathModel().getWacareOfficialHost() + waCareCore.getApiPathModel().getWaHelperPath();
                break;
        }

        loadWebPage(pageUrl);
    }

    public void loadWebPage(String url_str) {

        // Any earlier content is removed first, so the container holds only the new WebView.
        fraWebContent.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built with the application context and added by code instead of being
        // declared in the layout.
        webView = new WebView(this.getApplicationContext());
        webView.setLayoutParams(params);

        fraWebContent.addView(webView);

        // Pages are fetched without the cache on every load, JavaScript is allowed, and database
        // storage is turned off.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        webView.setWebViewClient(new SslErrorWebViewClient(this) {
            @Override
            public void onPageFinished(WebView webview, String url) {
                new StringBuilder().append("onPageFinished url:").append(url.toString());

                pbWebLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Brought to the front because the WebView is added to the same frame afterwards
                // and would otherwise cover the bar.
                pbWebLoading.bringToFront();
                pbWebLoading.setVisibility(View.VISIBLE);
            }
        });

        // A fixed desktop-style user-agent ending in ON_WEBVIEW is sent in place of the WebView
        // default.
        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW";
        webView.getSettings().setUserAgentString(userAgent);
        webView.loadUrl(url_str);
    }

    /**
     * Bound through SettingLaw_ViewBinding, which calls this method for taps on the back icon.
     */
    @OnClick(R.id.iv_toolbar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy, and the field is cleared so it
        // cannot be used again.
        if (webView != null) {
            fraWebContent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
