/*
 * Hosts a caregiver web page in a WebView and turns the page's JavaScript alert messages into
 * native actions. onCreate sizes the container, works out the user id and home URL, builds
 * userInfo from the intent or from defaults, then creates the presenter and loads the page. Each
 * alert carries JSON that Gson parses into an event type plus data; recognised events close the
 * screen, ask the presenter for a token or storage permission, open dialogs or start another
 * activity. Dialog callbacks pass results back through presenter.runJsThenClick, and a refreshed
 * token is pushed into the page's cookies through loadHomePage.
 */
package com.selvedex.wacare.Family.CaregiverActivity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import app.db.friend.FamilyFriendDao
import app.dialog.AddListDialogFragment
import app.dialog.BoardDialogFragment
import app.dialog.DeleteDialogFragment
import app.dialog.QuestionnaireListener
import app.display2.DeviceDao
import app.display2.UserInfoDao
import app.family3.CookieHelper
import app.family3.ErrorUtil
import app.webview.FontWebViewClient
import base.AppInjectBaseActivity
import app.net.NetworkUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity
import com.selvedex.wacare.Family.FunctionalClass.CookieModel
import com.selvedex.wacare.Family.Model.CareGiverModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.CaregiverWeb
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.CommonWeb
import com.selvedex.wacare.MainPage.Model.StaticVariable.CareGiverType
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel
import family.share.AuthListener
import family.share.FamilySharePresenter
import family.share.Interactor
import io.reactivex.disposables.Disposable
import java.io.Serializable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_family_webview.*
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class CaregiverActivity : AppInjectBaseActivity(), AuthListener, EasyPermissions.PermissionCallbacks, QuestionnaireListener, DeleteDialogFragment.Listener {
    @Inject
    lateinit var dataHelper: FamilyFriendDao
    @Inject
    lateinit var userInfoDAO: UserInfoDao
    @Inject
    lateinit var deviceDAO: DeviceDao

    @Inject
    lateinit var waCareCore: WaCareCore

    /**
     * Created in initPresenterAndWebView before the page loads, so the alert handlers and dialog
     * callbacks that call it can rely on it being set.
     */
    private lateinit var presenter: FamilySharePresenter
    private lateinit var context: Context
    /**
     * Set once in initState; it is both the first URL loaded and the URL the back key compares
     * against to decide whether to close the screen.
     */
    private lateinit var homeUrl: String
    /**
     * Replaced by each loadWebView call, which destroys the previous instance first; isInitialized
     * guards cover the time before the first load.
     */
    private lateinit var webView: WebView

    private var localUserInfo: UserInfoSQLiteModel? = null
    /**
     * Falls back to the client id when no local user record exists, so it has a value whenever the
     * client model supplies one.
     */
    private var userId: String? = null
    /**
     * The id of the person whose data is shown: taken from the intent's userInfo, or the current
     * user's own id by default; onAuthRequired queries with it.
     */
    private var familyId: String? = null
    private var userInfo: UserInfoModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_webview)

        // Order matters: initState sets userId and homeUrl, initUserInfo needs userId, and the
        // presenter and WebView need both userInfo and homeUrl.
        initState()
        initUserInfo()
        initPresenterAndWebView()
    }

    private fun initState() {
        context = this
        val height = deviceDAO.loadDevice().screenHeight
        //先设定webView的高度
        flWebivewMain.layoutParams.height = height * 768 / 800

        //取出存在手机内部的token
        localUserInfo = userInfoDAO.getUserInfo()
        // 避免 userId 為空值
        userId = localUserInfo?.uid ?: waCareCore.clientModel.clientID
        // 預設 home url
        homeUrl = waCareCore.apiPathModel.newWebViewUrl +
                waCareCore.languageCode +
                waCareCore.apiPathModel.careGiverWebHome
    }

    private fun initUserInfo() {
        val serializable: Serializable? = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag)
        if (serializable != null) {
            //直接把userInfo拿出來放進model
            val userInfo = serializable as UserInfoModel
            val userInfoId = userInfo.userId
            // An empty id is treated like a missing extra and falls through to the defaults.
            // Otherwise the passed id becomes familyId and userId is overwritten with the current
            // user's, so the model holds both the viewer and the person viewed.
            if (userInfoId.isNotEmpty()) {
                familyId = userInfo.userId
                userInfo.userId = userId
                userInfo.familyId = familyId
                this.userInfo = userInfo
                return
            }
        }
        createDefaultUserInfo()
    }

    private fun initPresenterAndWebView() {

        presenter = FamilySharePresenter(context, waCareCore, userInfo, this, Interactor())

        loadWebView(homeUrl)
    }

    private fun createDefaultUserInfo() {
        // Without a usable extra the user views their own data: familyId equals userId, and the
        // nickname comes from the local record or the client name.
        familyId = userId

        userInfo = UserInfoModel().also {
            it.userNickName = localUserInfo?.userNickName ?: waCareCore.clientModel.clientName
            it.userId = userId
            it.familyId = familyId
        }
    }

    private fun showIncompleteDialog() =
            BoardDialogFragment.newInstance(
                    true,
                    R.string.careDailyAdd_textView_dialogIncompletedTitle,
                    R.string.careDailyAdd_textView_dialogIncompletedContent,
                    R.string.careDailyAdd_textView_btnIncompletedOK
            ).show(supportFragmentManager, packageName)

    private fun showDeleteDialog(pKey: String) =
            DeleteDialogFragment.newInstance(
                    pKey,
                    R.string.careDailyAdd_textView_dialogIncompletedTitle,
                    R.string.careDailyDetail_textview_dialogDeleteContent,
                    R.string.careDailyDetail_textview_btnDelete,
                    R.string.careDailyDetail_textview_btnCancel,
                    0
            ).show(supportFragmentManager, packageName)

    /**
     * Only builds a CookieModel for homeUrl and syncs cookies built from waCareCore and userInfo
     * into the WebView; it does not call loadUrl, and it returns the CookieModel.
     */
    private fun loadHomePage() =
            CookieModel().apply {
                urlPath = homeUrl
            }.also {
                CookieHelper.syncCookies(
                        this,
                        webView,
                        homeUrl,
                        CookieHelper.buildCookies(waCareCore, userInfo, it)
                )
            }

    private fun showQuestionnaireDialog(caregiverTypeKey: String?, questionnaireList: List<QuestionnaireModel>?) {
        // A null or empty key shows nothing, which also makes the non-null assertion below hold.
        if (!TextUtils.isEmpty(caregiverTypeKey)) {
            // 依 web 回傳的 key 取得照顧者類型
            val caregiverType = CareGiverType.fromValue(caregiverTypeKey!!)

            val dialog: AddListDialogFragment = AddListDialogFragment().run {
                // The page's own list wins when it has entries; a null or empty list is rebuilt
                // from the string resources for that caregiver type.
                val list = if (questionnaireList.isNullOrEmpty()) {
                    createQuestionnaireList(caregiverType)
                } else {
                    questionnaireList
                }
                newInstance(
                        packageName,
                        getQuestionnaireTitle(caregiverType),
                        this@CaregiverActivity.getString(R.string.careDailyDetail_textview_btnDelete),
                        this@CaregiverActivity.getString(R.string.careDailyDetail_textview_btnCancel),
                        list)
            }

            // 觸發彈窗
            dialog.show(supportFragmentManager, "dialog")
        }
    }

    private fun getQuestionnaireTitle(caregiverType: CareGiverType) =
            getString(QuestionnaireResource.findByType(caregiverType).titleId)

    private fun createQuestionnaireList(caregiverType: CareGiverType) =
            ArrayList<QuestionnaireModel>().apply {
                val contentIds = QuestionnaireResource.findByType(caregiverType).contentId

                // Numbering starts at 1, so a three-item string array gives QuestionnaireModel
                // indexes 1, 2 and 3.
                resources.getStringArray(contentIds).forEachIndexed { index, content ->
                    add(QuestionnaireModel(content, caregiverType.value, index + 1))
                }
            }


    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(url: String) {

        // Clearing the container and destroying the old WebView before building a new one keeps
        // only one WebView attached.
        flWebivewMain.removeAllViews()
        if (::webView.isInitialized) {
            webView.destroy()
        }

        webView = WebView(context)
        webView.apply {
            this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            flWebivewMain.addView(this)

            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptEnabled = true
            settings.databaseEnabled = false
            // Cookies are synced before loadUrl so that the first request for the page already
            // carries them.
            loadHomePage()
            requestFocus()
            webViewClient = object : FontWebViewClient(context) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    onPageLoadFinished()
                }

                override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
                    pbWebivew.bringToFront()
                    showProgressBar()
                }
            }


            // A desktop browser string with ON_WEBVIEW appended, sent with every request from this
            // WebView.
            settings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
            loadUrl(url)
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

                    if (CommonHelper.isNotBlank(message)) {
                        try {
                            // The alert text must be a JSON object; anything else throws
                            // JSONException, which is logged, and the alert is still confirmed
                            // below.
                            val messageJsonObject = JSONObject(message)
                            val gson = Gson()
                            val result = gson.fromJson<WebViewResultModel<WebViewRequestModel<List<CareGiverModel>>>>(
                                    messageJsonObject.toString(),
                                    CaregiverWebResultTypeToken().type
                            )
                            // A blank or unrecognised eventType matches no branch and does
                            // nothing.
                            if (CommonHelper.isNotBlank(result.eventType)) {
                                when (result.eventType) {
                                    CommonWeb.COMMON_FINISH.alertName -> finish()
                                    CommonWeb.COMMON_ASKTOKEN.alertName ->
                                        presenter.requestAccessToken(localUserInfo)
                                    CommonWeb.COMMON_SHARE.alertName ->
                                        presenter.requestStoragePermission(this@CaregiverActivity)
                                    CaregiverWeb.CAREGIVER_QUESTION.alertName -> {
                                        // Alerts without a data payload are ignored here and in
                                        // the delete branch.
                                        result.data?.let { data ->
                                            showQuestionnaireDialog(data.caregiverType, data.questionnaireList)
                                        }
                                    }
                                    CaregiverWeb.CAREGIVER_REMIND.alertName -> showIncompleteDialog()
                                    CaregiverWeb.CAREGIVER_DELETE.alertName -> {
                                        result.data?.pKey?.let { showDeleteDialog(it) }
                                    }
                                    CaregiverWeb.CAREGIVER_FORUM.alertName -> {
                                        val intent = Intent(context, FenmeViaThemeActivity::class.java)
                                        intent.putExtra("healthTUNGHospital", "Caregiver")
                                        startActivity(intent)
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                        }

                    }
                    // Confirming and returning true tells the WebView the alert was handled, so no
                    // native alert box is shown and the page's script continues.
                    result.confirm()
                    return true
                }
            }
        }
    }


    override fun onDestroy() {
        if (::webView.isInitialized) {
            flWebivewMain.removeAllViews()
            webView.destroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the home URL closes the screen; elsewhere it steps back in history, and when
            // there is no history it rebuilds the WebView on the home URL. Every key press returns
            // false.
            val url = webView.url
            if (url == homeUrl) {
                finish()
            } else {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    loadWebView(homeUrl)
                }
            }
        }
        return false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    /**
     * app 授權刷新
     */
    override fun onAuthHeaderUpdated(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {

        //更新token
        if (waCareApiAuthHeaderModel.access_token.isNotEmpty()) {
            // The new token is written to the local record, the shared client model and storage,
            // so later cookies and requests use it. An empty token skips this, but cookies are
            // still resynced.
            localUserInfo?.usertoken = waCareApiAuthHeaderModel.access_token
            waCareCore.clientModel.access_token = waCareApiAuthHeaderModel.access_token
            userInfoDAO.update(localUserInfo)
        }

        //refresh首頁
        runOnUiThread { loadHomePage() }
    }

    /**
     * A null disposable is ignored; otherwise the offline toast is shown and the disposable
     * released on the UI thread.
     */
    fun onDisposable(disposable: Disposable?) {
        disposable?.let {
            runOnUiThread { NetworkUtil().showOfflineToastAndDispose(context, it) }
        }
    }

    /**
     * Also reached after storage permission is granted; with no familyId nothing is queried.
     */
    override fun onAuthRequired() {
        familyId?.let {
            presenter.queryPhysiologicalData(it, "Caregiver")
        }
    }

    /**
     * Called from onPageFinished, hiding the progress bar that onPageStarted showed.
     */
    fun onPageLoadFinished() {
        runOnUiThread { CommonHelper.setVisibleFlag(pbWebivew, false) }
    }

    fun showProgressBar() {
        runOnUiThread { CommonHelper.setVisibleFlag(pbWebivew, true) }
    }

    override fun logError(throwable: Throwable?, tag: String?) {
        ErrorUtil.logThrowableWithTag(packageName, tag, throwable)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Checks write-storage permission directly instead of looking at which permissions were
        // granted in this request.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onAuthRequired()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial opens the app-settings dialog; an ordinary denial does nothing.
        // The HTML string resources are converted to plain text for the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_title), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .setPositiveButton(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .setNegativeButton(HtmlCompat.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_canncel), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    .build()
                    .show()
        }
    }

    /**
     * The list is serialized to JSON, null included, and passed with the answer variable name and
     * click name to presenter.runJsThenClick.
     */
    override fun onQuestionnaireLoaded(questionnaireList: List<QuestionnaireModel>?) {
        presenter.runJsThenClick(webView,
                CaregiverWeb.CAREGIVER_VAR_ANSWER.alertName,
                Gson().toJson(questionnaireList),
                CaregiverWeb.CAREGIVER_CLICK_ANSWER.alertName)
    }

    override fun onDeleteConfirmed(dialog: DeleteDialogFragment?, pKey: String?, position: Int) {
        pKey?.let {
            // The key is wrapped in single quotes, unlike the questionnaire JSON; a null key sends
            // nothing.
            presenter.runJsThenClick(webView,
                    CaregiverWeb.CAREGIVER_VAR_DELETE_KEY.alertName,
                    "'$it'",
                    CaregiverWeb.CAREGIVER_CLICK_DELETE_KEY.alertName)
        }
    }
}
