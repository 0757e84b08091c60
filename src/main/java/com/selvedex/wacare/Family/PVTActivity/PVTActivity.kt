/*
 * Shows a web-based PVT page in a WebView sized to part of the screen, and feeds it cookies built
 * from the signed-in client and from the family member whose data is shown. onCreate must run
 * initFields before parseIntentUserInfo, because the latter reads clientId. Both must run before
 * initPresenter, which captures familyUserInfo and then builds the WebView. The page talks back
 * through JavaScript alerts that carry JSON. onJsAlert turns each event into finishing, a token
 * request, a storage-permission share flow, or a confirm dialog whose answer returns through
 * onDeleteConfirmed. Token updates from the presenter rewrite the stored token and resync the
 * cookies.
 */
package com.selvedex.wacare.Family.PVTActivity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.text.HtmlCompat

import base.AppInjectBaseActivity

import app.net.NetworkUtil

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.FunctionalClass.CookieModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.CommonWeb
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.PVTWeb
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

import app.dialog.DeleteDialogFragment

import app.webview.FontWebViewClient

import app.family3.CookieHelper
import app.family3.ErrorUtil

import app.display2.DeviceDao
import app.display2.UserInfoDao

import app.db.friend.FamilyFriendDao

import family.share.AuthListener
import family.share.FamilySharePresenter
import family.share.Interactor

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class PVTActivity : AppInjectBaseActivity(),
                    AuthListener,
                    EasyPermissions.PermissionCallbacks,
                    DeleteDialogFragment.Listener {

    private lateinit var mContext: Context
    /**
     * Home page URL, built from the web base path, the current language code and the PVT home
     * path; back navigation compares the live URL against it exactly.
     */
    private lateinit var pvtHomePath: String

    @Inject
    lateinit var userInfoDAO: UserInfoDao
    @Inject
    lateinit var mDeviceDAO: DeviceDao

    /**
     * Replaced on each initWebView call, which first destroys the previous instance; isInitialized
     * guards the first call.
     */
    private lateinit var myWebView: WebView
    @Inject
    lateinit var dataStore: FamilyFriendDao

    @Inject
    lateinit var waCareCore: WaCareCore

    private lateinit var mPresenter: FamilySharePresenter
    /**
     * Model passed to the presenter and to the cookies: userId holds the signed-in client's id,
     * while familyId names whose data is shown.
     */
    private var familyUserInfo: UserInfoModel? = null
    private var clientId: String? = null
    /**
     * Id whose data is queried; it equals clientId when no friend was passed in.
     */
    private var familyId: String? = null
    /**
     * Null when no local row exists; names and ids then fall back to waCareCore.clientModel.
     */
    private var localUserInfo: UserInfoSQLiteModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_webview)
        initFields()
        parseIntentUserInfo()
        initPresenter()
    }

    /*
     * parse the account username from the extra of the intent
     * if the data is not active, copy the default data from client object.
     * */
    private fun parseIntentUserInfo() {
        // A friend passed in the intent is shown under that friend's id; with no friend, or with
        // an empty id, the user views their own data.
        if (intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) != null) {
            //get the given friend's data
            familyUserInfo = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel
            familyId = familyUserInfo!!.userId

            if (familyId!!.isNotEmpty()) {
                // Swaps the ids so the friend's id moves to familyId and userId becomes the
                // viewer: friend "f1" viewed by client "c9" gives userId c9 and familyId f1.
                familyUserInfo!!.userId = clientId //replace id with client id
                familyUserInfo!!.familyId = familyId
            }
            else {
                initDefaultUserInfo()
            }
        }
        else {
            initDefaultUserInfo()
        }
    }

    private fun initDefaultUserInfo() {
        familyId = clientId
        // Prefers the locally stored nickname and falls back to the client model's name.
        val name = localUserInfo?.userNickName ?: waCareCore.clientModel.clientName
        //user self
        familyUserInfo = UserInfoModel()
        familyUserInfo!!.userNickName = name
        familyUserInfo!!.userId = clientId
        familyUserInfo!!.familyId = familyId
    }

    private fun initFields() {
        mContext = this
        //change webview size
        val screenHeight = mDeviceDAO.loadDevice().screenHeight
        val flLayout = findViewById<FrameLayout>(R.id.flWebivewMain)
        // Sets the web area to 768/800 of the screen height; multiplying first keeps integer
        // precision, so 1600 gives 1228800 / 800 = 1536 px.
        flLayout.layoutParams.height = screenHeight * 768/800
        localUserInfo = userInfoDAO.getUserInfo()
        // Must be set before parseIntentUserInfo reads it.
        clientId = localUserInfo?.uid ?: waCareCore.clientModel.clientID
        pvtHomePath = waCareCore.apiPathModel.newWebViewUrl + waCareCore.getLanguageCode() + waCareCore.apiPathModel.pvtWebHome
    }

    private fun initPresenter() {
        mPresenter = FamilySharePresenter(mContext,
                                          waCareCore,
                                          familyUserInfo,
                                          this@PVTActivity,
                                          Interactor())
        initWebView(pvtHomePath)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        val flLayout = findViewById<FrameLayout>(R.id.flWebivewMain)
        // Clears the frame so a rebuild never stacks two WebViews.
        flLayout.removeAllViews()
        if (::myWebView.isInitialized) myWebView.destroy()

        // Create webview
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        myWebView = WebView(mContext)
        myWebView.layoutParams = params
        flLayout.addView(myWebView)

        // Init webview
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.databaseEnabled = false

        // Cookies are synced here, before loadUrl, so the first request already carries them.
        loadWebPage() //update the web cookies

        myWebView.requestFocus()
        myWebView.settings.userAgentString =
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"

        myWebView.webViewClient = object : FontWebViewClient(mContext) {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the progress bar shown in onPageStarted.
                onPageFinished2()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Brought to the front on each page start, then shown until onPageFinished hides
                // it.
                findViewById<ProgressBar>(R.id.pbWebivew).bringToFront()
                showProgressBar()
            }
        }
        myWebView.loadUrl(url)
        myWebView.webChromeClient = object : WebChromeClient() {
            // Each non-blank alert is treated as a JSON event; messages that are not JSON or do
            // not match the model are only logged.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        // Parsing with JSONObject first rejects non-JSON text with a JSONException
                        // before Gson runs.
                        val jsonObject = JSONObject(message)
                        val gson = Gson()
                        // PvtCsvTypeToken supplies the full generic type, so the nested data
                        // deserializes into typed models.
                        val webViewModel = gson.fromJson(jsonObject.toString(),
                                                         PvtCsvTypeToken().type) as WebViewResultModel<*>

                        if (CommonHelper.isNotBlank(webViewModel.eventType)) {
                            // Unknown event types match no branch and are ignored.
                            when (webViewModel.eventType) {
                                CommonWeb.COMMON_FINISH.alertName -> finish()
                                CommonWeb.COMMON_ASKTOKEN.alertName -> mPresenter.requestAccessToken(localUserInfo)
                                CommonWeb.COMMON_SHARE.alertName -> mPresenter.requestStoragePermission(this@PVTActivity)
                                PVTWeb.PVT_REMIND.alertName -> showAlertDialog(null, true)
                                // Delete needs the record key from the payload; the user's answer
                                // comes back with that key through onDeleteConfirmed.
                                PVTWeb.PVT_DELETE.alertName -> showAlertDialog((webViewModel.data as WebViewRequestModel<*>).pKey, false)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                    }

                }

                // The alert is confirmed in every case and true is returned, so no native alert
                // dialog appears and the page's script resumes.
                result.confirm()
                return true
            }
        }
    }

    private fun showAlertDialog(pKey: String?, isExit: Boolean) {
        // isExit selects the leave-test wording; otherwise the delete-result wording is used.
        val content = if (isExit) R.string.pvtTesting_textView_alertContent else R.string.pvtTestingResult_textView_alertContent
        val btnConfirm = if (isExit) R.string.pvtTesting_textView_btnLeave else R.string.pvtTestingResult_textView_btnConfirm
        val btnCancel = if (isExit) R.string.pvtTesting_textView_btnCancel else R.string.pvtTestingResult_textView_btnCancel

        val dialog = DeleteDialogFragment.newInstance(
                pKey, R.string.pvtTestingResult_textView_alertTitle, content, btnConfirm, btnCancel, if (isExit) 1 else 0)
        dialog.show(supportFragmentManager, packageName)
    }

    override fun onAuthHeaderUpdated(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {
        // An empty token skips the update, but the cookies are still resynced below.
        if (waCareApiAuthHeaderModel.access_token.isNotEmpty()) {
            //refresh the local / default data
            localUserInfo?.usertoken = waCareApiAuthHeaderModel.access_token
            waCareCore.clientModel.access_token = waCareApiAuthHeaderModel.access_token
            //update to db
            userInfoDAO.update(localUserInfo)
        }
        // The callback may arrive off the main thread, and WebView work must run on it.
        runOnUiThread { loadWebPage() }
    }

    /**
     * Rebuilds cookies for pvtHomePath from the current family model and core state and syncs them
     * into myWebView; it does not reload the page.
     */
    private fun loadWebPage() {
        val cookieModel = CookieModel()
        cookieModel.urlPath = pvtHomePath
        CookieHelper.syncCookies(this,
                                 myWebView,
                                 pvtHomePath,
                                 CookieHelper.buildCookies(waCareCore,
                                                           familyUserInfo,
                                                           cookieModel))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled in this order: leave at home, ask before leaving the exam page, step
        // back in history, otherwise rebuild at the home page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                myWebView.url == pvtHomePath -> finish()
                myWebView.url?.endsWith("pvt-exam", ignoreCase = true) == true -> showAlertDialog(null, true)
                myWebView.canGoBack() -> myWebView.goBack()
                else -> initWebView(pvtHomePath)
            }

        }
        // Returns false for every key, back included, without calling super.
        return false
    }

    override fun onDeleteConfirmed(dialog: DeleteDialogFragment?, pKey: String?, dialogType: Int) {
        when {
            // A blank key on a delete dialog does nothing.
            dialogType == 0 && CommonHelper.isNotBlank(pKey) ->
                mPresenter.runJsThenClick(myWebView,
                                          PVTWeb.PVT_VAR_DELETEDATA.alertName,
                                          "'$pKey'",
                                          PVTWeb.PVT_CLICK_DELETEDATA.alertName)
            dialogType == 1 -> {
                dialog?.dismiss()
                // Rebuilding the WebView at home leaves the exam page and drops its history.
                initWebView(pvtHomePath)
            }
        }
    }

    fun onPageFinished2() {
        runOnUiThread { CommonHelper.setVisibleFlag(findViewById<ProgressBar>(R.id.pbWebivew), false) }
    }

    fun showProgressBar() {
        runOnUiThread { CommonHelper.setVisibleFlag(findViewById<ProgressBar>(R.id.pbWebivew), true) }
    }

    override fun logError(e: Throwable?, tag: String?) {
        ErrorUtil.logThrowableWithTag(packageName, tag, e)
    }

    override fun onAuthRequired() {
        if (familyId != null) {
            // Requests this member's data with the "PVT" type; when familyId is null nothing
            // happens.
            mPresenter.queryPhysiologicalData(familyId!!, "PVT")
        }
    }

    override fun onSubscribe(disposable: Disposable?) {
        if (disposable != null) {
            // Runs on the UI thread with the activity context; a null disposable is ignored.
            runOnUiThread { NetworkUtil().showOfflineToastAndDispose(mContext, disposable) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    //handle the permission granted
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Checks the storage permission itself, whatever the requestCode, before continuing the
        // share flow started by COMMON_SHARE.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onAuthRequired()
        }
    }

    //handle the permission if the user always denied
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanently denied permission opens the settings dialog; a plain denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_title), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .setPositiveButton(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .setNegativeButton(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_canncel), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .build()
                    .show()
    }
}
