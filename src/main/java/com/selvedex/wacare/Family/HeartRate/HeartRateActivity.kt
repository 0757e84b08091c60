/*
 * Shows a heart-rate web page in a WebView built at runtime, after putting the user's identity and
 * a one-day time window into its cookies. onCreate runs initData for the screen size, stored user
 * and page URL, then readIntentExtras for the start time and which family member is viewed, then
 * initPresenter, which also builds the WebView. That order matters because the presenter and the
 * cookie builder both read userInfoModel and pvtHomePath. The page talks back through JavaScript
 * alerts that carry JSON, and a finish event closes the activity. A non-empty access token from
 * onAuthHeaderUpdated is saved to the local user record and the core client, and then the cookies
 * are synced again.
 */
package com.selvedex.wacare.Family.HeartRate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import base.AppInjectBaseActivity
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.FunctionalClass.CookieModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel
import app.display2.DeviceDao
import app.display2.UserInfoDao
import family.share.AuthListener
import family.share.FamilySharePresenter
import family.share.Interactor
import app.db.friend.FamilyFriendDao
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_family_webview.*
import app.net.NetworkUtil
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.family3.CookieHelper
import app.family3.ErrorUtil
import app.webview.FontWebViewClient

class HeartRateActivity : AppInjectBaseActivity(), AuthListener, EasyPermissions.PermissionCallbacks {
    @Inject
    lateinit var waCareCore: WaCareCore
    @Inject
    lateinit var userInfoDAO: UserInfoDao
    @Inject
    lateinit var mDeviceDAO: DeviceDao
    @Inject
    lateinit var familyFriendDao: FamilyFriendDao

    private lateinit var mContext: Context
    private lateinit var myWebView: WebView
    private lateinit var mPresenter: FamilySharePresenter
    private var userInfoSQLiteModel: UserInfoSQLiteModel? = null
    private var userId: String? = null
    private var familyId: String? = null
    private var userInfoModel: UserInfoModel? = null
    /**
     * Shared by every cookie build: readIntentExtras fills the times, and loadWebPage sets urlPath
     * just before each build.
     */
    private val cookieModel = CookieModel()
    /**
     * Set in initData; because it is lateinit, reading it before initData runs throws.
     */
    private lateinit var pvtHomePath: String

    // <editor-fold ContentMode="Controller">
    private fun loadWebPage() {
        // Records the current page path and then syncs cookies built from the core, user info and
        // this model into the WebView for that path. It runs from initWebView and again after a
        // token update.
        this.cookieModel.urlPath = this.pvtHomePath
        CookieHelper.syncCookies(
            this,
            this.myWebView,
            this.pvtHomePath,
            CookieHelper.buildCookies(this.waCareCore, this.userInfoModel, this.cookieModel)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(Url: String) {
        // Clearing the container first means a repeat call replaces the WebView instead of
        // stacking a second one.
        this.flWebivewMain.removeAllViews()
        val mparam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        this.myWebView = WebView(this.mContext)
        this.myWebView.layoutParams = mparam
        this.flWebivewMain.addView(this.myWebView)
        // Each load goes to the network rather than the cache.
        this.myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        this.myWebView.settings.javaScriptEnabled = true
        this.myWebView.settings.databaseEnabled = false
        // Cookies are synced before loadUrl below, so the first request already carries them.
        loadWebPage()
        this.myWebView.requestFocus()
        // A fixed desktop-browser user agent with an ON_WEBVIEW marker added at the end.
        this.myWebView.settings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
        this.myWebView.webViewClient = object : FontWebViewClient(mContext) {
            override fun onPageStarted(
                webview: WebView,
                url: String,
                icon: Bitmap?
            ) {
                // Raises the progress bar in its parent's drawing order before it is made visible.
                this@HeartRateActivity.pbWebivew.bringToFront()
                this@HeartRateActivity.showProgress()

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@HeartRateActivity.hideProgress()
            }
        }
        this.myWebView.loadUrl(Url)// 载入网页
        this.myWebView.webChromeClient = object : WebChromeClient() {
            // The alert text is read as JSON into a WebViewResultModel through PvtDataTypeToken.
            // COMMON_FINISH is the only eventType acted on; other events fall through to the
            // confirm.
            override fun onJsAlert(
                view: WebView,
                url: String, message: String, result: JsResult
            ): Boolean {
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        // Building a JSONObject first means text that is not a JSON object throws
                        // JSONException here, which is caught and printed.
                        val jsonObject = JSONObject(message)
                        val gson = Gson()
                        val mWebViewResultModel: WebViewResultModel<*> =
                            gson.fromJson(jsonObject.toString(), PvtDataTypeToken().type)
                        if (CommonHelper.isNotBlank(mWebViewResultModel.eventType)) {
                            when (mWebViewResultModel.eventType) {
                                OnJsAlertVariable.CommonWeb.COMMON_FINISH.alertName -> {
                                    this@HeartRateActivity.finish()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // The alert is confirmed on every path (blank, bad JSON, unknown event), so the
                // page's alert() returns. Returning true keeps WebView from showing its own
                // dialog.
                result.confirm()
                return true
            }
        }
    }

    // </editor-fold>

    // <editor-fold ContentMode="Controller">
    private fun readIntentExtras() {
        // If the extra is absent, toString() on the null result stores the text "null".
        this.cookieModel.startTime =
            this.intent?.getStringExtra(this.waCareCore.extraTagModel.startTimeTag).toString()

        // The end time is the start plus one calendar day in UTC. A start at 10:00 gives an end at
        // 10:00 on the next day.
        val calStartTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calStartTime.time = this.waCareCore.parseIsoDate(
            this.intent.getStringExtra(this.waCareCore.extraTagModel.startTimeTag)
        )
        calStartTime.add(Calendar.DATE, 1)
        this.cookieModel.endTime = this.waCareCore.formatIsoDate(calStartTime.time)

        // A passed user with a non-empty userId is the member being viewed. Its id becomes
        // familyId and its userId is swapped for the signed-in user's. For example, passed "B"
        // with own "A" gives familyId B and userId A.
        if (this.intent.getSerializableExtra(this.waCareCore.extraTagModel.userInfoTag) != null) {
            val mUserInfoModel=
                this.intent.getSerializableExtra(this.waCareCore.extraTagModel.userInfoTag) as (UserInfoModel)
            if (mUserInfoModel.userId.isNotEmpty()){
                this.familyId = mUserInfoModel.userId
                mUserInfoModel.userId = this.userId
                mUserInfoModel.familyId = this.familyId
                this.userInfoModel=  mUserInfoModel
            }else
                createDefaultUserInfo()
        } else
            createDefaultUserInfo()
    }

    /**
     * Viewing oneself, so familyId equals userId. The nickname comes from the stored record, or
     * from the client name when there is no record.
     */
    private fun createDefaultUserInfo() {
        this.familyId = this.userId


        val mUserInfoModel = UserInfoModel()
        mUserInfoModel.userNickName = (this.userInfoSQLiteModel?.userNickName
            ?: this.waCareCore.clientModel.clientName)
        mUserInfoModel.userId = this.userId
        mUserInfoModel.familyId = this.familyId
        this.userInfoModel = mUserInfoModel
    }

    // </editor-fold>

//     <editor-fold defaultstate="collapsed" desc="接口方法实现">

    fun showProgress() {
        // runOnUiThread allows calls from a background thread; on the main thread it runs at once.
        this.runOnUiThread {
            CommonHelper.setVisibleFlag(this.pbWebivew, true)
        }
    }

    fun hideProgress() {
        this.runOnUiThread {
            CommonHelper.setVisibleFlag(this.pbWebivew, false)
        }
    }

    /**
     * Asks the presenter for "PVT" data for the viewed member. It does nothing while familyId is
     * still null, which is the case before readIntentExtras.
     */
    override fun onAuthRequired() {
        val currentFamilyId = this.familyId
        if (currentFamilyId != null) {
            this.mPresenter.queryPhysiologicalData(
                currentFamilyId,
                "PVT"
            )
        }
    }

    /**
     * Acts only when a disposable is given, handing it with the context to NetworkUtil on the UI
     * thread.
     */
    fun showLoading(disposable: Disposable?) {
        if (disposable != null) {
            this.runOnUiThread {
                NetworkUtil().showOfflineToastAndDispose(this.mContext, disposable)
            }
        }
    }

    override fun onError(throwable: Throwable?, methodName: String?) {
        ErrorUtil.logThrowableWithTag(this.packageName, methodName, throwable)
    }

    /**
     * Checks storage write permission itself, whatever set of permissions this callback reports.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.hasPermissions(
                this@HeartRateActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            onAuthRequired()
        }

    }

    override fun onAuthHeaderUpdated(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {
        // Only a non-empty token is stored, in both the local record and the core client. The
        // cookies are re-synced either way.
        if (waCareApiAuthHeaderModel.access_token.isNotEmpty()) {
            this.userInfoSQLiteModel?.usertoken = waCareApiAuthHeaderModel.access_token
            this.waCareCore.clientModel.access_token = waCareApiAuthHeaderModel.access_token
            this.userInfoDAO.update(this.userInfoSQLiteModel)
        }
        this@HeartRateActivity.runOnUiThread {
            // The rebuild picks up the new token through waCareCore.
            loadWebPage()
        }
    }

//     </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="父类方法重写">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_family_webview)
        // initData must come first: readIntentExtras needs userId, and initPresenter needs
        // userInfoModel and pvtHomePath.
        initData()
        //讀取傳遞過來的參數
        this.readIntentExtras()
        // 初始化presenter
        this.initPresenter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when a permission was permanently denied. HtmlCompat
        // turns the string resources into plain text for the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this@HeartRateActivity, perms)) {
            AppSettingsDialog.Builder(this@HeartRateActivity)
                .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                .setTitle(
                    HtmlCompat.fromHtml(
                        this@HeartRateActivity.getString(R.string.familyMMOGroupMap_Dialog_title),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                .setPositiveButton(
                    HtmlCompat.fromHtml(
                        this@HeartRateActivity.getString(R.string.familyMMOGroupMap_Dialog_comfirm),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                .setNegativeButton(
                    HtmlCompat.fromHtml(
                        this@HeartRateActivity.getString(R.string.familyMMOGroupMap_Dialog_canncel),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
                .build()
                .show()
        }
    }
// </editor-fold>

    // <editor-fold ContentMode="Controller">
    private fun initData() {
        this.mContext = this@HeartRateActivity
        // Container height is the screen height times 768/800, multiplied before the integer
        // division: 1600 gives 1536.
        this.flWebivewMain.layoutParams.height = this.mDeviceDAO.loadDevice().screenHeight * 768 / 800
        this.userInfoSQLiteModel = this.userInfoDAO.getUserInfo()
        // Falls back to the client ID when no user is stored locally.
        this.userId = this.userInfoSQLiteModel?.uid ?: this.waCareCore.clientModel.clientID
        // The page URL is the web base path, then the language code, then the heart-rate path,
        // joined with no separators.
        this.pvtHomePath = this.waCareCore.apiPathModel.newWebViewUrl + this.waCareCore.languageCode +
                this.waCareCore.apiPathModel.heartRateWeb
    }

    private fun initPresenter() {
        // The presenter receives userInfoModel, so readIntentExtras must already have run.
        this.mPresenter = FamilySharePresenter(
            mContext = this.mContext,
            waCareCore = this.waCareCore,
            userInfo = this.userInfoModel,
            viewListener = this@HeartRateActivity,
            mInteractor = Interactor())

        // The WebView is built only after the presenter, so callbacks from the page can reach
        // mPresenter.
        this@HeartRateActivity.initWebView(this@HeartRateActivity.pvtHomePath)
    }

//     </editor-fold>
}
