/*
 * Shows a blood sugar web page in a WebView, either for the logged-in user or for a family member
 * passed in the intent, and links that page to native code. onCreate must size the container and
 * resolve the logged-in id and home URL first, then build the shown user model, and only then
 * create the presenter and load the page. Each page that finishes loading on the home origin
 * receives the token, user id and name through page JavaScript, and its update element is clicked.
 * The page talks back through JavaScript alerts carrying JSON events that close the screen or open
 * a time dialog. Time choices and refreshed auth tokens are pushed back into the page the same
 * way.
 */
package com.selvedex.wacare.Family.FamilyBloodSugar

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.text.HtmlCompat

import base.AppInjectBaseActivity

import app.bloodsugar.BloodSugarTimeDialog
import app.bloodsugar.ErrorHandler

import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

import app.display2.DeviceDao
import app.display2.UserInfoDao

import app.db.friend.FamilyFriendDao

import family.share.AuthListener
import family.share.FamilySharePresenter
import family.share.Interactor

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_family_webview.*

import app.family3.ErrorUtil

import app.net.NetworkUtil

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import app.webview.FontWebViewClient

class FamilyBloodSugarActivity : AppInjectBaseActivity(), AuthListener, EasyPermissions.PermissionCallbacks, ErrorHandler {
    companion object
    /**
     * Created only after userInfoModel is known, and used for every JavaScript variable write,
     * element click and data query on the page.
     */
    private lateinit var mPresenter: FamilySharePresenter
    @Inject
    lateinit var waCareCore: WaCareCore
    @Inject
    lateinit var userInfoDAO: UserInfoDao

    @Inject
    lateinit var mDeviceDAO: DeviceDao

    @Inject
    lateinit var appSettings: FamilyFriendDao

    private var timeDialog: BloodSugarTimeDialog? = null
    private lateinit var myWebView: WebView

    private lateinit var mContext: Context
    private var userInfoSQLiteModel: UserInfoSQLiteModel? = null
    /**
     * Used in three ways: as the URL to load, as the origin that must match before user data is
     * sent, and as an exact string that the back key compares against.
     */
    private lateinit var bloodSugarHomePath: String
    private var userInfoModel: UserInfoModel? = null
    /**
     * Id of the person whose data is shown: the family member from the intent, or the logged-in
     * user's own id.
     */
    private var familyId: String? = null
    /**
     * Logged-in user's id, taken from the stored user row or, when there is none, from the client
     * model.
     */
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_webview)
        initViews()
        createTimeDialog()
        loadUserInfoFromIntent()
        initPresenterAndLoad()
    }

    private fun initViews() {
        mContext = this
        val screenHeight = mDeviceDAO.loadDevice().screenHeight
        // Integer arithmetic multiplies before dividing, so a screen height of 1600 gives 1600 *
        // 768 / 800 = 1536.
        flWebivewMain.layoutParams.height = screenHeight * 768 / 800
        userInfoSQLiteModel = userInfoDAO.getUserInfo()
        userId = userInfoSQLiteModel?.uid ?: waCareCore.clientModel.clientID
        // The three parts are joined with no separator, so each part must carry its own slashes.
        bloodSugarHomePath = "${waCareCore.apiPathModel.newWebViewUrl}${waCareCore.languageCode}${waCareCore.apiPathModel.bloodSugarWebHome}"
    }

    private fun initPresenterAndLoad() {
        mPresenter = FamilySharePresenter(mContext, waCareCore, userInfoModel, this, Interactor())
        loadWebPage(bloodSugarHomePath)
    }

    private fun createTimeDialog() {
        timeDialog = BloodSugarTimeDialog().newInstance()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebPage(mPath: String) {
        // Any earlier WebView is removed and destroyed, so every load starts with a new view and
        // none of the old page state.
        flWebivewMain.removeAllViews()
        if (::myWebView.isInitialized) myWebView.destroy()
        val mParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        myWebView = WebView(mContext)
        myWebView.layoutParams = mParams
        flWebivewMain.addView(myWebView)
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.databaseEnabled = false
        myWebView.requestFocus()
        myWebView.settings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
        myWebView.webViewClient = object : FontWebViewClient(mContext) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Raises the progress bar so it is drawn over the newly added WebView while the
                // page loads.
                pbWebivew.bringToFront()
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
                // Runs after every finished load, so in-page navigation and reloads get the user
                // data again.
                sendUserDataToWeb()
            }
        }
        myWebView.loadUrl(mPath)
        // The web page reports its events through JavaScript alerts carrying a JSON message
        myWebView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                // A blank message is not parsed. Unknown event types are ignored, and a message
                // that is not a JSON object is only logged.
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        val msgObj = JSONObject(message)

                        val gson = Gson()
                        val model: WebViewResultModel<String> = gson.fromJson(msgObj.toString(), WebViewResultTypeToken().type)
                        if (CommonHelper.isNotBlank(model.eventType)) {
                            when (model.eventType) {
                                OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_HOME.alertName -> finish()
                                OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_SELECTOR.alertName -> showTimeDialog()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                // The alert is always confirmed and true is returned, so the WebView shows no
                // native dialog and the page's script continues.
                result.confirm()
                return true
            }
        }

    }

    private fun loadUserInfoFromIntent() {
        // A non-empty id in the passed model means a family member is being viewed: their id
        // becomes familyId, and the model's userId is replaced with the logged-in id set in
        // initViews.
        if (intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) != null) {
            val model = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel
            val userId = model.userId
            if (userId.isNotEmpty()) {
                familyId = model.userId

                model.userId = this.userId
                model.familyId = familyId
                userInfoModel = model
            } else {
                createDefaultUserInfo()
            }
        } else {
            createDefaultUserInfo()
        }

    }

    private fun createDefaultUserInfo() {
        // With no family member, the user's own id also serves as familyId, so the screen shows
        // their own data.
        familyId = userId
        val model = UserInfoModel()
        model.userNickName = userInfoSQLiteModel?.userNickName ?: waCareCore.clientModel.clientName
        model.userId = userId
        model.familyId = familyId
        userInfoModel = model
    }

    // Passes the login token and the shown user to the page, then triggers its refresh
    private fun sendUserDataToWeb() {
        // Nothing is sent when the current page's scheme, host or port differs from the home URL.
        if (!isSameOriginAsHome(myWebView.url)) return
        val token = userInfoSQLiteModel?.usertoken ?: waCareCore.clientModel.access_token
        val userID = userInfoModel?.userId ?: waCareCore.clientModel.clientID
        val name = userInfoModel?.userNickName ?: waCareCore.clientModel.clientName

        mPresenter.runJsVariable(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_TOKEN.alertName, toJsStringLiteral(token))
        mPresenter.runJsVariable(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_USERID.alertName, toJsStringLiteral(userID))
        mPresenter.runJsVariable(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_NAME.alertName, toJsStringLiteral(name))
        mPresenter.clickWebElement(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_CLICK_UPDATE.alertName)
    }

    private fun isSameOriginAsHome(url: String?): Boolean {
        if (url == null) return false
        val page = Uri.parse(url)
        val home = Uri.parse(bloodSugarHomePath)
        return page.scheme != null && page.host != null &&
                page.scheme.equals(home.scheme, ignoreCase = true) &&
                page.host.equals(home.host, ignoreCase = true) &&
                page.port == home.port
    }

    override fun onDestroy() {
        if (::myWebView.isInitialized) {
            flWebivewMain.removeAllViews()
            myWebView.destroy()
        }
        super.onDestroy()
    }

    // Wraps a value in single quotes, escaping characters that would end the JavaScript string
    private fun toJsStringLiteral(value: String?): String {
        // Backslashes are escaped before quotes so that the backslash added for a quote is not
        // doubled. O'Neil becomes 'O\'Neil', and a null value becomes 'null'.
        val escaped = value.toString().replace("\\", "\\\\").replace("'", "\\'")
        return "'$escaped'"
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Whatever permissions the callback carries, the query runs only if write-storage
        // permission is now held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            onAuthRequired()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A settings dialog appears only when a permission is permanently denied; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_title), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .setPositiveButton(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .setNegativeButton(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_canncel), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .build()
                    .show()
    }

    fun showProgress() {
        runOnUiThread { showProgressBar() }
    }

    fun hideProgress() {
        runOnUiThread { hideProgressBar() }
    }

    override fun onAuthHeaderUpdated(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {

        // A non-empty token is saved to the stored user row and the client model. The page is
        // refreshed on the UI thread even when the token is empty, using whatever token is already
        // held.
        if (waCareApiAuthHeaderModel.access_token.isNotEmpty()) {
            userInfoSQLiteModel?.usertoken = waCareApiAuthHeaderModel.access_token
            waCareCore.clientModel.access_token = waCareApiAuthHeaderModel.access_token
            userInfoDAO.update(userInfoSQLiteModel)
        }
        runOnUiThread { sendUserDataToWeb() }
    }

    override fun onAuthRequired() {
        // Asks the presenter for the shown person's blood sugar data, and does nothing while
        // familyId is null.
        familyId?.let {
            mPresenter.queryPhysiologicalData(it, "BloodSugar")
        }
    }

    override fun onError(e: Throwable?, message: String?) {
        ErrorUtil.logThrowableWithTag(packageName, message, e)
    }

    override fun onSubscribe(d: Disposable?) {
        // Each subscription is handed to NetworkUtil on the UI thread.
        d?.let { runOnUiThread { NetworkUtil().showOfflineToastAndDispose(mContext, d) } }
    }

    // Back goes to the previous page, reloads the home page when there is none, and closes on the home page
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        val itemBack = KeyEvent.KEYCODE_BACK

        if (keyCode == itemBack) {
            val url = myWebView.url

            // Only an exact match with the home URL closes the screen. Otherwise WebView history
            // is used, and when there is none the home page is rebuilt from scratch.
            if (url == bloodSugarHomePath) {
                finish()
            } else if (myWebView.canGoBack()) {
                myWebView.goBack()
            } else {
                loadWebPage(bloodSugarHomePath)
            }
        }
        return false
    }

    override fun onTimeOptionSelected(position: Int) {
        // Selections that arrive while the dialog is not showing are ignored.
        val dialogIsShowing = timeDialog?.dialog?.isShowing

        if (dialogIsShowing == true) {
            val currentTimeOptions = resources.getStringArray(R.array.familyChartAndShareBloodSugar_textView_English)
            // The position indexes the time-option string array. The chosen label is written to
            // the page's time variable, the time element is clicked, and then the dialog closes.
            val categoryName = currentTimeOptions[position]
            mPresenter.runJsThenClick(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_TIME.alertName, "'$categoryName'", OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_CLICK_TIME.alertName)
            timeDialog?.dismiss()
        }
    }

    private fun showProgressBar() {
        CommonHelper.setVisibleFlag(pbWebivew, true)
    }

    private fun showTimeDialog() {
        timeDialog?.show(supportFragmentManager, packageName)
    }

    private fun hideProgressBar() {
        CommonHelper.setVisibleFlag(pbWebivew, false)
    }

}
