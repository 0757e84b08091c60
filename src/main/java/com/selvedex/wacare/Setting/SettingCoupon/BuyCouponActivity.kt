/*
 * Shows a purchase page inside a WebView, with a back button that closes the screen.
 */
package com.selvedex.wacare.Setting.SettingCoupon

import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import base.AppInjectBaseActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import app.notification3.HomeNoticeHelper

class BuyCouponActivity : AppInjectBaseActivity() {
  /**
   * Must be assigned before onCreate reaches setupWebView, or the first access throws.
   */
  lateinit var waCareCore: WaCareCore
  private var webView: WebView? = null

  /**
   * Builds the WebView on the UI thread and passes HomeNoticeHelper the layout's container and
   * loading bar, an address joined from the host, the API prefix and the purchase form path, and
   * the client's access token as the post data.
   */
  private fun setupWebView() {
    runOnUiThread {
      webView = WebView(this)
      val fraScrollBody = findViewById<FrameLayout>(R.id.fraScrollBody)
      val loadingBar = findViewById<ProgressBar>(R.id.loading)
      val postUrl = "${waCareCore.getApiPathModel()?.getHost()}" +
          "${waCareCore.getApiPathModel()?.getKunProApi()}" +
          "${waCareCore.getApiPathModel()?.getPurchaseFormPath()}"
      val postData = waCareCore.getClientModel()?.getAccess_token()
      HomeNoticeHelper.setupWebView(
        this@BuyCouponActivity,
        fraScrollBody,
        webView,
        loadingBar,
        postUrl,
        postData
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.buy_coupon_activity)
    val back = findViewById<AppCompatImageView>(R.id.iv_back)
    back?.setOnClickListener { finish() }
    setupWebView()
  }
}
