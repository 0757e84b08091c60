/*
 * Shows a web page for the signed-in user or a family member inside a WebView and links it to
 * native screens. onCreate must run initUrlAndUid, initUserInfo and initPresenterAndLoad in that
 * order, because the user setup reads uid and the page callbacks use the presenter. After each
 * page load finishes, the page receives token, user and family values as JavaScript variables,
 * followed by a click on its update element. The page talks back through alert() calls that carry
 * JSON. An openReturnIndicator event asks the presenter for visibility statuses, and the listener
 * callbacks then open a revisit screen or show a dialog, reopening the returnIndicatorEnabled
 * gate.
 */
package com.selvedex.wacare.Family.ManHealth

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import base.AppInjectBaseActivity

import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.FamilyRevisit.RevisitActivity
import com.selvedex.wacare.Family.FamilyRevisit.RevisitFriend
import com.selvedex.wacare.Family.SolreRoSearch.SolreRoList
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.Model.ShareSettingDataModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Family.Model.VisibleStatusModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.BloodSugarWeb
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.CommonWeb
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

import family.share.FamilySharePresenter
import family.share.Interactor
import app.family.ShareSettingListener

import family.share.AuthListener

import app.webview.FontWebViewClient

import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_family_webview.*

import org.json.JSONException
import org.json.JSONObject

class ManHealth : AppInjectBaseActivity(), ShareSettingListener, AuthListener {

    /**
     * Gate for openReturnIndicator requests: false while a presenter request is pending, true
     * again once a result or an error arrives.
     */
    private var returnIndicatorEnabled = true

    lateinit var waCareCore: WaCareCore

    private lateinit var mPresenter: FamilySharePresenter

    private lateinit var myWebView: WebView

    private lateinit var pvtHomePath: String

    private var userInfoModel: UserInfoModel? = null

    /**
     * Set to this in onCreate and dereferenced with !! when building the presenter and intents.
     */
    private var context: Context? = null

    private var sqliteUserInfo: UserInfoSQLiteModel? = null

    private var uid: String? = null

    /**
     * Id of the user whose data is shown; it equals uid when the signed-in user views their own
     * page.
     */
    private var familyId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_webview)
        context = this

        initUrlAndUid()
        initUserInfo()
        initPresenterAndLoad()
    }

    /**
     * Reopens the request gate so that a failed request does not block later openReturnIndicator
     * events.
     */
    override fun onError(t: Throwable?, msg: String?) {
        returnIndicatorEnabled = true
    }

    override fun onSubscribe(d: Disposable?) {

    }

    override fun onAuthRequired() {

    }

    override fun onAuthHeaderUpdated(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {

    }

    private fun initUrlAndUid() {
        // The URL is the web base path, then the language code, then the man-health page path,
        // joined with no separators added.
        pvtHomePath = waCareCore.apiPathModel.newWebViewUrl + waCareCore.languageCode + waCareCore.apiPathModel.manHealthWeb
        // Uses the stored SQLite uid when one is present and otherwise the client ID.
        uid = sqliteUserInfo?.uid ?: waCareCore.clientModel.clientID
    }

    private fun initUserInfo() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = waCareCore.parseIsoDate(intent.getStringExtra(waCareCore.extraTagModel.startTimeTag))
        calendar.add(Calendar.DATE, 1)

        // A passed-in user means a family member's page is being viewed
        if (intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) != null) {
            val userInfoModel = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel
            if (userInfoModel.userId.isNotEmpty()) {
                // The passed user is the viewed member, so their id becomes familyId, and userId
                // is overwritten with the viewer's uid. Example: passed userId "B" with uid "A"
                // gives userId "A" and familyId "B", so pushWebParams later sends isFamily true.
                familyId = userInfoModel.userId

                userInfoModel.userId = uid
                userInfoModel.familyId = familyId
                this.userInfoModel = userInfoModel
            } else {
                initDefaultUserInfo()
            }
        } else {
            initDefaultUserInfo()
        }
    }

    private fun initPresenterAndLoad() {
        // Built before loadWebView because onPageFinished calls pushWebParams, which uses
        // mPresenter.
        mPresenter = FamilySharePresenter(context!!, waCareCore, userInfoModel, this, Interactor())

        loadWebView(pvtHomePath)
    }

    private fun initDefaultUserInfo() {
        // Own-page case: familyId equals uid, so pushWebParams sends isFamily false.
        this.familyId = uid

        this.userInfoModel = UserInfoModel()
        this.userInfoModel!!.userNickName = if (sqliteUserInfo?.userNickName != null) sqliteUserInfo?.userNickName else waCareCore.clientModel.clientName
        this.userInfoModel!!.userId = this.uid
        this.userInfoModel!!.familyId = this.familyId
    }

    private fun showProgressBar() {
        CommonHelper.setVisibleFlag(pbWebivew, true)
    }

    private fun hideProgressBar() {
        CommonHelper.setVisibleFlag(pbWebivew, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(url: String) {
        // Clears any earlier WebView so that the frame holds exactly one.
        flWebivewMain.removeAllViews()
        val linearParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val frameParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        this.myWebView = WebView(this)
        myWebView.layoutParams = linearParams
        flWebivewMain.layoutParams = frameParams
        this.flWebivewMain.addView(myWebView)
        // With caching off, each load fetches the page from the network.
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.databaseEnabled = false
        myWebView.requestFocus()
        // The two pieces join so that the agent ends in "/ON_WEBVIEW".
        myWebView.settings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON" +
                "_WEBVIEW"

        myWebView.webViewClient = object : FontWebViewClient(this@ManHealth) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Raises the progress bar in its parent's drawing order before it is shown.
                pbWebivew.bringToFront()
                onLoadStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs on every finished load, including navigations inside the page, so each page
                // gets the values again.
                pushWebParams()
                onLoadFinished()
            }
        }

        myWebView.loadUrl(url)
        // The page reports events to the app through JavaScript alerts carrying JSON
        myWebView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        // Parsing to JSONObject first means non-JSON text throws the JSONException
                        // caught below; the normalized string is then passed to Gson.
                        val msgObj = JSONObject(message)
                        val model: WebViewResultModel<WebViewRequestModel<List<PvtCsvDataModel>>> = Gson().fromJson(msgObj.toString(), PvtCsvResultTypeToken().type)

                        if (CommonHelper.isNotBlank(model.eventType)) {
                            when (model.eventType) {
                                CommonWeb.COMMON_FINISH.alertName -> this@ManHealth.finish()
                                "openReturnIndicator" -> {
                                    // Blocks repeat requests while one is pending; the flag is set
                                    // back in onVisibleStatusLoaded, onShareSettingsLoaded and onError.
                                    if (returnIndicatorEnabled) {
                                        returnIndicatorEnabled = false
                                        requestVisibleStatus()
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Confirming and returning true consumes the alert: no native dialog appears, and
                // the page's alert() call returns. Blank or unparsable messages are confirmed as
                // well.
                result.confirm()
                return true
            }
        }
    }

    fun onLoadFinished() {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread {
            hideProgressBar()
        }
    }

    fun onLoadStarted() {
        runOnUiThread {
            showProgressBar()
        }
    }

    // Hands the user and family values to the page as JavaScript variables, then triggers its update
    private fun pushWebParams() {
        // Null-safe equals: two nulls count as equal, which gives false.
        val isFamily = !familyId.equals(uid)
        val usertoken: String? = sqliteUserInfo?.usertoken ?: waCareCore.clientModel.access_token
        val userId = userInfoModel?.userId ?: waCareCore.clientModel.clientID
        val userName = userInfoModel?.userNickName ?: waCareCore.clientModel.clientName

        // String values go through jsStringLiteral so that they arrive as quoted JavaScript
        // strings, while isFamily is passed as a bare true/false literal.
        mPresenter.runJsVariable(myWebView, BloodSugarWeb.BlOODSUGAR_TOKEN.alertName, jsStringLiteral(usertoken))
        mPresenter.runJsVariable(myWebView, BloodSugarWeb.BlOODSUGAR_USERID.alertName, jsStringLiteral(userId))
        mPresenter.runJsVariable(myWebView, BloodSugarWeb.BlOODSUGAR_NAME.alertName, jsStringLiteral(userName))

        mPresenter.runJsVariable(myWebView, "familyId", jsStringLiteral(familyId))
        mPresenter.runJsVariable(myWebView, "familyName", jsStringLiteral(userName))
        mPresenter.runJsVariable(myWebView, "isFamily", isFamily.toString())

        // Clicked last so that the page reads the variables only after all of them are set.
        mPresenter.clickWebElement(myWebView, BloodSugarWeb.BlOODSUGAR_CLICK_UPDATE.alertName)
    }

    private fun jsStringLiteral(value: String?): String {
        // JSONObject.quote escapes quotes, backslashes and control characters and wraps the result
        // in double quotes; for example, a"b becomes "a\"b". U+2028 and U+2029 are legal inside
        // JSON strings but are line terminators in older JavaScript, so they are escaped too. A
        // null value becomes the string "null".
        return JSONObject.quote(value.toString())
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is forwarded to the page's back element. super.onKeyDown is never
            // called, so no key reaches the base activity's handling here.
            mPresenter.clickWebElement(myWebView, "man-health-back-buttom")
        }
        return false
    }

    override fun onVisibleStatusLoaded(visibleStatusList: ArrayList<VisibleStatusModel>) {
        // first throws NoSuchElementException when no ReturnVisit entry exists. Comparing with ==
        // true treats a null flag as false.
        if (visibleStatusList.first { "ReturnVisit" == it.statusLight }.statusActivated == true) {
            if (visibleStatusList.first { "ReturnVisit" == it.statusLight }.isPick == true) {
                val intent = Intent()
                intent.setClass(context!!, RevisitActivity::class.java)
                intent.putExtra(waCareCore.extraTagModel.userInfoTag, userInfoModel)
                // The extra passes userInfoModel as prepared in initUserInfo, with the viewer as
                // userId and the viewed member as familyId.
                this@ManHealth.startActivity(intent)
                returnIndicatorEnabled = true
                return
            }
        }
        runOnUiThread {
            // The dialog is built on the main thread.
            showOpenLightAlert()
        }
        returnIndicatorEnabled = true
    }

    fun requestVisibleStatus() {
        // Null ids are sent as empty strings, and this activity receives the results.
        mPresenter.requestManHealth(familyId ?: "", waCareCore.clientModel?.clientID
                ?: "", this)
    }

    override fun onShareSettingsLoaded(visibleStatusList: ArrayList<VisibleStatusModel>,
                                       visibleStatusFamilyList: ArrayList<ShareSettingDataModel>) {
        if (visibleStatusList.first { "ReturnVisit" == it.statusLight }.statusActivated == true) {
            if (visibleStatusList.first { "ReturnVisit" == it.statusLight }.isPick == true) {
                // All four checks must pass: ReturnVisit activated, picked, granted in the family
                // list, and shared with type "SHARE". A null shareType becomes "" and fails the
                // check.
                if (visibleStatusFamilyList.first { "ReturnVisit" == it.grantType }.isGrant == true) {
                    if (visibleStatusList.first { "ReturnVisit" == it.statusLight }.shareType.orEmpty() == "SHARE") {
                        val intent = Intent()
                        // Unlike the RevisitActivity path, this model puts the viewed member's
                        // familyId in userId and carries that member's nickname and picture.
                        val userInfoModel = UserInfoModel().apply {
                            userId = this@ManHealth.familyId
                            userNickName = this@ManHealth.userInfoModel?.userNickName
                            userPicUri = this@ManHealth.userInfoModel?.userPicUri
                        }
                        intent.setClass(context!!, RevisitFriend::class.java)
                        intent.putExtra(waCareCore.extraTagModel.userInfoTag, userInfoModel)
                        this@ManHealth.startActivity(intent)
                        returnIndicatorEnabled = true
                        return
                    }
                }
            }
        }
        runOnUiThread {
            showOpenFamilyLightAlert()
        }
        returnIndicatorEnabled = true
    }

    private fun showOpenFamilyLightAlert() {
        val openFamilyLightAlertView = LayoutInflater.from(this).inflate(R.layout.open_family_light_alert, null)

        val openFamilyLightAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)

        val lightOpenOK = openFamilyLightAlertView.findViewById<AppCompatTextView>(R.id.lightOpenOk)

        lightOpenOK.setOnClickListener { openFamilyLightAlertDialog.dismiss() }

        openFamilyLightAlertDialog.setContentView(openFamilyLightAlertView)
        // The dialog cannot be cancelled, so only the OK button closes it.
        openFamilyLightAlertDialog.setCancelable(false)
        openFamilyLightAlertDialog.show()
    }

    private fun showOpenLightAlert() {
        val openLightAlertView = LayoutInflater.from(this).inflate(R.layout.open_light_alert, null)

        val openLightAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)

        val lightOpenOK = openLightAlertView.findViewById<AppCompatTextView>(R.id.lightOpenOk)
        val lightOpenCancel = openLightAlertView.findViewById<AppCompatTextView>(R.id.lightOpenCancel)

        // OK opens the SolreRoList screen and then closes the dialog; Cancel only closes it.
        lightOpenOK.setOnClickListener {
            val intent = Intent()
            intent.setClass(it.context, SolreRoList::class.java)
            this@ManHealth.startActivity(intent)
            openLightAlertDialog.dismiss()
        }
        lightOpenCancel.setOnClickListener {
            openLightAlertDialog.dismiss()
        }

        openLightAlertDialog.setContentView(openLightAlertView)
        openLightAlertDialog.setCancelable(false)
        openLightAlertDialog.show()
    }
}
