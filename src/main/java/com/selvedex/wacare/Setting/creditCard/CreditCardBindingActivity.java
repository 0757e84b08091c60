/*
 * Shows a card-binding web page in a `WebView` created at runtime and reads the page's result from
 * a JavaScript alert. `onCreate` may block screenshots, binds views, then `startCtbcBinding`
 * builds a URL from the API host, base path, stored user id and token. `connectWebView` adds the
 * `WebView` to `fraContent` and loads that URL. A JSON alert is parsed into
 * `HttpResult<CreditCardInfo>`. The page and all web storage and cookies are then wiped, a success
 * toast or `SettingCreditCardFail` follows, and the activity finishes with `RESULT_OK`. Non-JSON
 * alert text is shown as a toast and the page stays open.
 */
package com.selvedex.wacare.Setting.creditCard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.ExceptionCode;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.Setting.SettingCreditCardFail;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.family3.ErrorUtil;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.display2.UserInfoDao;

import app.webview.FontWebViewClient;

public class CreditCardBindingActivity extends AppInjectBaseActivity {
  private Context context;
  private WaCareCore waCareCore;
  private WebView webView;
  /**
   * Bound by ButterKnife in `onCreate`; they are null before `ButterKnife.bind` runs.
   */
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.fra_toolbar) FrameLayout fraToolbar;
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.fra_content) FrameLayout fraContent;

  /**
   * The default instance can be replaced through `CreditCardBindingInjector.injectGson`.
   */
  protected Gson gson = new Gson();

  // Hides the access token before the URL goes to the log.
  private static String maskAccessToken(String url) {
    // Replaces everything up to the next `&`. For example, `...Card?access_token=abc&x=1` becomes
    // `...Card?access_token=***&x=1`, and a null URL stays null.
    return url == null ? null : url.replaceAll("access_token=[^&]*", "access_token=***");
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void connectWebView(@NotNull String webUrl) {
    new CommonHelper().logMessage(
        "===CreditCardBindingActivity", "connectWebView weburl:" + maskAccessToken(webUrl), 2);
    // A blank URL returns before any `WebView` exists, so `webView` stays null and `onDestroy`
    // skips its cleanup.
    if (CommonHelper.isBlank(webUrl)) return;

    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    // Uses `context`, which `onCreate` sets before `startCtbcBinding` calls this method.
    webView = new WebView(context);

    webView.setLayoutParams(layoutParams);
    fraContent.addView(webView);
    // With no HTTP cache and no database storage, each load fetches the page fresh.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDatabaseEnabled(false);

    webView.requestFocus();
    // The progress bar is shown, and raised to the front, when each page starts, then hidden when
    // it finishes.
    webView.setWebViewClient(new FontWebViewClient(context) {
      @Override
      public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
      }
    });
    // Sends a desktop-style user agent with `/ON_WEBVIEW` appended.
    webView.getSettings()
        .setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36" + "/ON_WEBVIEW");
    webView.loadUrl(webUrl);
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
          // With no message, the alert is confirmed and the activity stays open.
          if (message == null) {
            return confirmJsResult(result);
          }

          // Throws JSONException when the alert text is not JSON.
          new JSONObject(message);
          final HttpResult httpResult =
              gson.fromJson(message, new TypeToken<HttpResult<CreditCardInfo>>() {
              }.getType());

          new CommonHelper().logMessage(
              "===CreditCardBindingActivity", "httpResult:" + gson.toJson(httpResult), 2);

          // Teardown happens before the status check, so a failed binding also closes the page.
          // `WebStorage` and `CookieManager` are process-wide, so this clears data for every
          // `WebView` in the app. Setting `webView` to null makes `onDestroy` skip its cleanup.
          webView.destroy();
          webView.setVisibility(View.GONE);
          CreditCardBindingActivity.this.progressBar.setVisibility(View.GONE);

          WebStorage.getInstance().deleteAllData();
          CookieManager.getInstance().removeAllCookie();
          webView = null;
          // A null result, or a status of 0 or below (for example -1), throws. The exception is
          // caught below and opens the failure screen; a status of 1 reaches the success toast.
          if (!CommonHelper.isNotNull(httpResult) || httpResult.getStatusCode() <= 0) {
            throw new WaCareNullPointerException(ExceptionCode.CREDIT_CARD_BINDING_FAIL);
          }

          CommonHelper.showToast(context,
              getString(R.string.creditCardList_textView_itemSettingSuccess), Toast.LENGTH_SHORT);
        } catch (Exception exception) {
          ErrorUtil.logError(exception);

          // Non-JSON text is shown to the user as is, and the method returns without finishing.
          if (exception instanceof JSONException) {
            CommonHelper.showToast(context, message, Toast.LENGTH_SHORT);
            return confirmJsResult(result);
          }

          // Any other exception opens the failure screen, then falls through to finish with
          // `RESULT_OK`, so the caller gets the same result code as on success.
          Intent intent = new Intent(CreditCardBindingActivity.this, SettingCreditCardFail.class);
          startActivity(intent);
        }

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

        // Returning true marks the alert as handled, so the `WebView` shows no dialog of its own.
        return confirmJsResult(result);
      }
    });
  }

  private void startCtbcBinding() {
    // Toolbar height is 3/40 of the screen height in integer math; a 1600 px screen gives 4800 /
    // 40 = 120 px.
    fraToolbar.getLayoutParams().height =
        waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;

    UserInfoSQLiteModel userInfo = new UserInfoDao(this.context.getApplicationContext()).getUserInfo();
    String wacareHost = waCareCore.getApiPathModel().getHost();
    String wacareBasePath = waCareCore.getApiPathModel().getKunProApi();
    // Produces host + basePath + `Payment/<fixed segment>/<uid>/Card?access_token=<token>`.
    String ctbcPath = wacareHost + wacareBasePath +
        String.format("Payment/%1$s/%2$s/Card?access_token=%3$s",
            "CTBC", userInfo.getUid(), userInfo.getUsertoken());

    new CommonHelper().logMessage("===CreditCardBindingActivity", "CTBCSubPath:" + maskAccessToken(ctbcPath), 2);
    // Both checks test the same string. The format text always adds characters, so the path is
    // never blank and the `WebView` is started.
    boolean isStartWebView = CommonHelper.isNotBlank(ctbcPath) && CommonHelper.isNotBlank(ctbcPath);
    new CommonHelper().logMessage("===CreditCardBindingActivity", "isStartWebView:" + isStartWebView, 2);
    if (isStartWebView)
      connectWebView(ctbcPath);
  }

  private boolean confirmJsResult(@NotNull JsResult result) {
    if (result != null)
      result.confirm();

    return true;
  }

  /**
   * Order matters: the window flag is set before content, views are bound before `context` and
   * `startCtbcBinding` use them.
   */
  @SuppressWarnings("ConstantConditions")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The application object must be a `WaCareCore`, otherwise this cast throws.
    waCareCore = (WaCareCore) CreditCardBindingActivity.this.getApplicationContext();
    SharedPreferences sharedPreferences =
        getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(),
            Context.MODE_PRIVATE);
    boolean isOpenScreenshot =
        sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),
            false);
    // `FLAG_SECURE` blocks screenshots and blanks the window in the recent-apps view.
    if (isOpenScreenshot) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
          WindowManager.LayoutParams.FLAG_SECURE);
    }

    setContentView(R.layout.activity_credit_card_binding);
    ButterKnife.bind(this);
    context = this;

    startCtbcBinding();
  }

  @Override
  protected void onDestroy() {
    // Only a `WebView` not already torn down by the alert handler is cleaned here. It is detached
    // from its parent before `destroy`.
    if (webView != null) {
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.clearCache(true);
      webView.clearHistory();
      webView.clearFormData();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
      webView = null;
    }

    super.onDestroy();
  }

  /**
   * Back finishes without `setResult`, so the caller receives `RESULT_CANCELED`. A click on the
   * content frame does nothing.
   */
  @OnClick({ R.id.iv_back, R.id.fra_content }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.fra_content:
        break;
      default:
        break;
    }
  }
}
