/*
 * Confirms a web login. It reads a captcha and optional video-routing extras from the launching
 * intent, then on the login button sends the captcha and the current client id through
 * WebLoginPresenter. The presenter answers through the LifecycleListener callbacks, and each one
 * hops to the UI thread: onEnter means success, onExit an expired QR code, and onReset an error.
 * On success, the activity opens a package or player screen with the video model as JSON if all
 * four routing extras are present; otherwise it just finishes.
 */
package com.selvedex.wacare.Login.WebLogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.weblogin.LifecycleListener
import app.weblogin.WebLoginInteractor
import app.weblogin.WebLoginPresenter
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class WebLoginActivity : AppCompatActivity(), LifecycleListener {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * These "" defaults are replaced in readIntentExtras by getStringExtra results, which are null
     * for any key the intent lacks.
     */
    private var captcha: String? = ""
    private var consultId: String? = ""
    private var categoryId: String? = ""
    private var expertVideoId: String? = ""
    private var videoSource: String? = ""
    private var userCode: String? = ""
    private var goPayment: String? = ""

    private var app: WaCareCore? = null
    /**
     * One model is reused across clicks; onLoginClick overwrites both fields before each submit.
     */
    private var qrCodeModel: QRCodeCaptchaModel = QRCodeCaptchaModel()

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
    private fun onLoginClick(activity: WebLoginActivity, view: View){

        // The overlay stays visible until handleLoginError hides it or the activity finishes.
        var pb = activity.findCachedView(R.id.pb_loading_image) as FrameLayout?
        pb?.let { it.visibility = View.VISIBLE }
        qrCodeModel.captcha = captcha
        // This is null if clientModel is unset; the non-null assertion on app holds because
        // onCreate sets app before any click.
        qrCodeModel.userId = activity.app?.clientModel?.clientID
        presenter.submitCaptcha(qrCodeModel, this.app!!)
    }
    private fun onCloseClick(activity: WebLoginActivity, view: View){
        activity.finish()
    }
    /**
     * Built during construction with this activity as its listener, so presenter results arrive in
     * onEnter, onExit and onReset.
     */
    private val presenter: WebLoginPresenter = WebLoginPresenter(WebLoginInteractor(), this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.web_login)

        // The cast throws ClassCastException if the application context is not a WaCareCore.
        app = applicationContext as WaCareCore

        val loginBt = findCachedView(R.id.loginBt) as AppCompatTextView?
        loginBt?.let { it.setOnClickListener {view-> onLoginClick(this, view) } }

        val closeBt = findCachedView(R.id.closeWebLogin) as AppCompatImageView?
        closeBt?.let { it.setOnClickListener { view -> onCloseClick(this, view) } }

        // read values from intent
        readIntentExtras()

    }

    fun readIntentExtras(){
        captcha = intent.getStringExtra("captcha")
        consultId = intent.getStringExtra("consultId")
        categoryId = intent.getStringExtra("categoryId")
        // Keys are case-sensitive: ExpertVideoId and VideoSource are capitalized, unlike the other
        // keys.
        expertVideoId = intent.getStringExtra("ExpertVideoId")
        videoSource = intent.getStringExtra("VideoSource")
        userCode = intent.getStringExtra("userCode")
        goPayment = intent.getStringExtra("goPayment")
    }
    override fun onEnter() {
        // Presenter callbacks may come from another thread; runOnUiThread posts the handler, or
        // runs it at once when already on the UI thread.
        runOnUiThread { handleLoginSuccess() }
    }

    override fun onExit() {
        runOnUiThread { handleQrExpired() }
    }

    override fun onReset() {
        runOnUiThread { handleLoginError() }
    }

    private fun handleLoginSuccess() {
        Toast.makeText(this, "登入成功", Toast.LENGTH_SHORT).show()

        // Any missing or empty routing extra means a plain login, and the screen closes without
        // navigating. Example: an intent with only captcha and consultId finishes at the
        // categoryId check.
        if (consultId.isNullOrEmpty()) { finish(); return }
        if (categoryId.isNullOrEmpty()) { finish(); return  }
        if (expertVideoId.isNullOrEmpty()) { finish(); return  }
        if (videoSource.isNullOrEmpty()) { finish(); return  }

        var intent:Intent
        var gson:Gson
        var model: ChannelExpertVideoModel

        // "Package" and "LivePackage" open ExpertDetailVideoPackageActivity, and any other
        // non-empty source opens VimeoPlayerActivity2. Apart from the target, both branches put
        // the same extras and model.
        when(videoSource) {
            "Package", "LivePackage" -> {
                intent = Intent(this, ExpertDetailVideoPackageActivity::class.java)
                model = ChannelExpertVideoModel()
                model.consultId = consultId
                model.categoryId = categoryId
                model.videoId = expertVideoId
                intent.putExtra("userCode", userCode)
                intent.putExtra("goPayment", goPayment)
                intent.putExtra("isFromDeepLink", true)
                gson = Gson()
            }
            else -> {
                intent = Intent(this, VimeoPlayerActivity2::class.java)
                model = ChannelExpertVideoModel()
                model.consultId = consultId
                model.categoryId = categoryId
                model.videoId = expertVideoId
                intent.putExtra("userCode", userCode)
                intent.putExtra("goPayment", goPayment)
                intent.putExtra("isFromDeepLink", true)
                gson = Gson()
            }
        }

        // The receiver gets the model as a JSON string under channelVideoItem, so it must parse it
        // with matching field names. userCode and goPayment are passed even when null.
        val channelItem = gson.toJson(model)
        intent.putExtra("channelVideoItem", channelItem)
        startActivity(intent)

        // Finishing after startActivity keeps back navigation from the video screen from returning
        // to this login screen.
        finish()
    }

    /**
     * Hides the overlay shown by onLoginClick and keeps the activity open, unlike the success and
     * expiry outcomes.
     */
    private fun handleLoginError() {
        val pb = findCachedView(R.id.pb_loading_image) as FrameLayout?
        pb?.let { it.visibility = View.GONE }
        Toast.makeText(this, "登入錯誤", Toast.LENGTH_SHORT).show()
    }

    private fun handleQrExpired() {
        Toast.makeText(this, "QR CODE 過期", Toast.LENGTH_SHORT).show()
        // The overlay is left as is because the activity is closing.
        finish()
    }
}
