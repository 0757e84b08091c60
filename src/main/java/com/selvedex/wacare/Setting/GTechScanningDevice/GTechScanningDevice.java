/*
 * Hosts a web page for managing Gtech devices and connects it to the device sync service. onCreate
 * builds the home and edit URLs, creates the presenter and loads the home page into a WebView
 * created at runtime. Each time the home page finishes loading, the presenter fetches the user's
 * devices, and onDeviceListReceived injects them back into the page as JSON. The page reports back
 * by raising JavaScript alerts whose text is JSON, which the chrome client parses to either patch
 * edited devices or close the screen. The presenter, webView and homeUrl are shared by these
 * steps, so they must be set before the first page load.
 */
package com.selvedex.wacare.Setting.GTechScanningDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;

import app.webview.FontWebViewClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GTechScanningDevice extends AppCompatActivity implements GTechScanningView {

    private String TAG = "GTechScanningDevice";

    @BindView(R.id.fl_gtechDeviceMain)
    FrameLayout flGtechDeviceMain;
    private Context context;

    private WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private String homeUrl;
    private String editUrl;
    private GTechScanningPresenter presenter;
    private WaCareCore waCareCore;

    /**
     * Starts a device fetch only when the finished page is the home page, compared
     * case-insensitively. An empty URL or any other page, such as the edit page, does nothing.
     */
    private void onPageLoaded(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equalsIgnoreCase(homeUrl)) {
            presenter.requestGTechSync();
            return;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(final String url) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created in code and added to the bound FrameLayout, so ButterKnife
        // binding must have run before this method.
        webView = new WebView(context);
        webView.setLayoutParams(params);
        flGtechDeviceMain.addView(webView);
        // Caching and the database API are turned off. JavaScript is on because the page both
        // receives the injected device list and reports events through alert().
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner, then checks whether the page that just finished is the home
                // page; onPageStarted brings the spinner above the WebView, which was added later
                // to the same frame.
                progressBar.setVisibility(View.GONE);
                onPageLoaded(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

        });
        // Replaces the default user agent with a fixed string before the first load, so the first
        // request already carries it.
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        JSONObject object = new JSONObject(message);
                        WebViewResultModel<List<UserDeviceSyncModel>> webViewResultModel = new
                                Gson().fromJson(object.toString(),
                                new TypeToken<WebViewResultModel<List<UserDeviceSyncModel>>>() {
                                }.getType());
                        if (CommonHelper.isNotBlank(webViewResultModel.getEventType())) {
                            switch (webViewResultModel.getEventType()) {
                                case "editDeviceName":
                                    // Together these checks make an empty or missing data list
                                    // send no patch requests.
                                    if (CommonHelper.isNotEmptyCollection(webViewResultModel.getData())) {
                                        if (webViewResultModel.getData().size() > 0) {
                                            presenter.postDeviceList(webViewResultModel.getData());
                                        }
                                    }
                                    break;
                                case "backApp":
                                    finish();
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Confirming the result and returning true marks the alert as handled, so no
                // native dialog is shown and the page's alert() call returns.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Each URL is the common web-view base joined with a page path. homeUrl must exist before
     * initPresenter, because the first load, the page-finished check and the back-key check all
     * compare against it.
     */
    private void initUrls() {
        homeUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getGTechWebHome();
        editUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getGTechWebEdit();
    }

    private void initPresenter() {
        presenter = new GTechScanningPresenter(this, new UserDeviceSyncRequester(), context);
        setupWebView(homeUrl);
    }

    private void sendDeviceList(List<UserDeviceSyncModel> deviceSyncModels) {
        // Serialises the devices to a JSON array; for example, two devices become "[{...},{...}]".
        // The presenter defines this as the page variable deviceList and then clicks the
        // initDeviceList element.
        presenter.injectDeviceList(webView, "deviceList", new Gson().toJson(deviceSyncModels), "initDeviceList");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored screenshot preference is true, FLAG_SECURE is set on the window before
        // any content is shown, which keeps the screen out of screenshots. A missing preference
        // defaults to false.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel()
                        .getAllSharePerference(),
                Context.MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel()
                .getIsOpenScreenshot(), false);
        if (isOpenScreenshot == true) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Order matters here. The layout must be set before ButterKnife binds views, context must
        // be set before the presenter and WebView use it, and the URLs must be built before the
        // presenter loads the home page.
        setContentView(R.layout.activity_gtech_scanning_device);
        ButterKnife.bind(this);
        context = this;
        initUrls();
        initPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the home page closes the activity, and back on the edit page steps back in the
        // WebView's history. On any other page, back does nothing here, and the method returns
        // false in every branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (webView.getUrl().equals(homeUrl)) {
                    finish();
                    return false;
                } else if (webView.getUrl().equals(editUrl)) {
                    webView.goBack();
                }
            }
        }
        return false;
    }

    @Override
    public void onDeviceListReceived(final List<UserDeviceSyncModel> deviceList) {
        // A null list, or a WebView that was never created, skips the injection. The work is
        // posted with runOnUiThread so that the WebView is driven from the main thread, whichever
        // thread the request callback arrives on.
        if (deviceList == null || webView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendDeviceList(deviceList);
            }
        });
    }

    /**
     * Messages that the application's isNotEmpty treats as empty show no toast.
     */
    private void showToast(final String errorMessage) {
        if (waCareCore.isNotEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }
}
