/*
 * Fetches family physiological records, turns them into a CSV file and shares it, and also drives
 * a WebView by injecting JavaScript. queryPhysiologicalData passes this presenter as the receiver
 * of the API response, and showHeartRateResult then picks a parser by category code. It builds the
 * CSV with FamilyUtil on the calling thread and shares it on a background executor. Token,
 * subscription and error callbacks go straight to viewListener. The WebView helpers post their
 * work to the view's own thread before calling loadUrl.
 */
package family.share

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callback.HeartRateView
import app.family.ShareSettingListener
import app.family3.FamilyApi
import app.family3.FamilyUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.ApiCallback
import com.selvedex.wacare.CommonUtility.BackgroundExecutor
import com.selvedex.wacare.CommonUtility.TokenHelper
import com.selvedex.wacare.Family.Model.CSVDataModel
import com.selvedex.wacare.Family.Model.CareGiverModel
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Login.Model.AccessTokenModel
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * userInfo may be null, and then the shared CSV and its subject use an empty user name.
 */
class FamilySharePresenter(
    private val mContext: Context,
    private val waCareCore: WaCareCore,
    private val userInfo: UserInfoModel?,
    // UI 層監聽
    private val viewListener: AuthListener,
    private val mInteractor: Interactor
): HeartRateView,
    ApiCallback{

    // 取得AccessToken
    fun requestAccessToken(model: UserInfoSQLiteModel?) {
        val body = AccessTokenModel()
        // The model's credentials are used only when it carries both a uid and a userkey;
        // otherwise the app's client credentials are sent as a pair.
        val uid = model?.uid
        val userKey = model?.userkey
        // Both values must be non-null; if only one is present, the app's client ID and secret are
        // sent instead.
        if (uid != null && userKey != null) {
            body.client_id = uid
            body.client_secret = userKey
        } else {
            body.client_id = waCareCore.clientModel.getClientID()
            body.client_secret = waCareCore.clientModel.getClientSecret()
        }
        // The grant type is the same whichever pair of credentials was chosen.
        body.grant_type = "client_credentials"
        // The presenter is passed as the callback, so a token arrives through onAuthTokenReceived
        // below.
        TokenHelper.requestAccessToken(this, body)
    }

    // 取得生理資訊詳細資料API
    fun queryPhysiologicalData(familyId: String, physiologicalType: String) {
        // The pattern has no zone or milliseconds, so both bounds are device-local wall-clock
        // times.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()

        // 本月最後一天 23:59:59
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DATE)
        // Called in June, dateTo is June 30 at 23:59:59.
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        val dateTo = dateFormat.format(calendar.time)

        // 取去年同一個月的第一天
        calendar.add(Calendar.MONTH, -12)
        // Moving back 12 months from the month's last day can clamp it (Feb 29 becomes Feb 28),
        // but day 1 is set right after. Called in June, dateFrom is June 1 of the previous year at
        // 00:00:00, a window of thirteen calendar months.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        val dateFrom = dateFormat.format(calendar.time)

        // A new FamilyApi is built for every query.
        FamilyApi(mContext, waCareCore)
            .getPhysiologicalInfo(this, familyId, physiologicalType, null, dateFrom, dateTo, false)
    }

    /**
     * The token header goes to the view unchanged.
     */
    override fun onAuthTokenReceived(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {
        viewListener.onAuthHeaderUpdated(waCareApiAuthHeaderModel)
    }

    /**
     * The view receives the Disposable, so it can cancel the request.
     */
    override fun onSubscribe(d: Disposable?) {
        viewListener.onSubscribe(d)
    }

    /**
     * apiPath is forwarded so the view can tell which call failed.
     */
    override fun onError(e: Throwable?, apiPath: String?) {
        viewListener.onError(e, apiPath)
    }

    // 取得健康管理顯示開關API
    fun requestManHealth(familyId: String, userId: String, manHealthListener: ShareSettingListener) {
        // The caller's listener receives the result directly, and the presenter does not handle
        // it.
        FamilyApi(mContext, waCareCore).getVisibleStatus(userId, familyId, manHealthListener)
    }

    // API Response
    override fun showHeartRateList(result: HttpResult<JsonObject>) {
        // 無使用
        TODO("not implemented")
    }

    // PVT 資料解析用 TypeToken
    class PvtCsvListToken: TypeToken<MutableList<TaiDataResultModel<PvtCsvDataModel>>>()

    // 分享遠端時將 API response 解析成 CSV Data Class
    private fun parsePvtCsvData(physiologicalLevelObj: JsonObject): List<PvtCsvDataModel>{
        val gson = Gson()
        var tempList: List<TaiDataResultModel<PvtCsvDataModel>> = ArrayList()
        val dataList: MutableList<PvtCsvDataModel> = ArrayList()
        /**
         * The payload is read as a two-level object whose inner values are JSON arrays of
         * TaiDataResultModel entries.
         */
        for ((_, value) in physiologicalLevelObj.entrySet()) {
            for (level in value.asJsonObject.entrySet()) {
                val measureObj = level.value
                val json: String = measureObj.toString()
                // Gson needs the TypeToken subclass to keep the generic element type; a plain List
                // class would yield untyped maps.
                tempList = gson.fromJson(json, PvtCsvListToken().type)
            }
        }
        /**
         * An empty or absent payload gives an empty list, so the CSV is built with no rows.
         */
        if (tempList.isNotEmpty()) {
            for (data in tempList) {
                // A record without pvtSummary is still added, but it gets no record time.
                data.physiologicaValue.pvtSummary?.let {
                    it.recordTime = data.userLocalDateTime
                }
                dataList.add(data.physiologicaValue)
            }
        }
        return dataList
    }

    // 心律-API Response
    override fun showHeartRateMinute(heartRateMinuteModel: HeartRateMinuteModel?) {
        // 無使用
    }

    // API Response: 依生理類別產生 CSV 並分享
    override fun showHeartRateResult(result: HttpResult<JsonObject>, physiologicalCode: String) {

        val fileName: String
        val csvList: List<Any>
        val title: Int
        val content: Int

        val info: UserInfoModel? = userInfo

        // Codes are matched exactly. Any code other than "PVT" or "Caregiver" returns without
        // building or sharing a file.
        when (physiologicalCode) {
            "PVT" -> {
                fileName = mContext.getString(R.string.pvtTesting_textView_CSVFileName)
                csvList = parsePvtCsvData(result.payLoad)
                title = R.string.pvtTesting_textView_shareCSVTitle
                content = R.string.pvtTesting_textView_shareCSVContentMy
            }
            "Caregiver" -> {
                fileName = mContext.getString(R.string.careDailyDetail_textView_CSVFileName)
                csvList = parseCareGivers(result.payLoad)
                title = R.string.careDailyDetail_textView_shareCSVTitle
                content = R.string.careDailyDetail_textView_shareCSVContentMy
            }
            else -> {
                return
            }
        }

        // Because csvList is List<Any>, sendCsvShare runs with T as Any.
        val categoryList = csvList
        sendCsvShare(fileName, info, categoryList, title, content)
    }

    // 產生 CSV 檔並於背景分享
    private fun <T> sendCsvShare(fileName: String, info: UserInfoModel?, categoryList: List<T>, title: Int, content: Int) {
        val data = CSVDataModel<T>()
        data.fileName = fileName
        data.dataModel = categoryList
        val model = info
        // A null info or nickname gives an empty name in both the CSV and the subject.
        val userName = model?.userNickName ?: ""
        val familyUtil = FamilyUtil(mContext)
        // The file is written synchronously here, so it exists before the share runnable is
        // queued.
        val filePath = familyUtil.generateCsvFile(mContext, data, waCareCore, userName)
        // The title resource is a format string that takes the user name as its argument.
        val subject = mContext.getString(title, userName)
        val str = mContext.getString(content)
        val runnable = Runnable {
            shareFile(this, filePath, subject, str)
        }
        // A new BackgroundExecutor is created for every share.
        val executor = BackgroundExecutor().executor()
        executor.execute(runnable)
    }

    // Caregiver 資料解析用 TypeToken
    class CareGiverListToken: TypeToken<MutableList<TaiDataResultModel<CareGiverModel>>>()

    // 分享遠端時將 API response 解析成 CSV Data Class
    private fun parseCareGivers(physiologicalLevelObj: JsonObject): List<CareGiverModel> {
        val gson = Gson()
        var tempList: List<TaiDataResultModel<CareGiverModel>> = ArrayList()
        val dataList: MutableList<CareGiverModel> = ArrayList()
        for ((_, value) in physiologicalLevelObj.entrySet()) {
            for (level in value.asJsonObject.entrySet()) {
                val measureObj = level.value
                val json: String = measureObj.toString()
                tempList = gson.fromJson(json, CareGiverListToken().type)
            }
        }
        if (tempList.isNotEmpty()) {
            for (data in tempList) {
                // Unlike PVT, the time is copied onto the record itself rather than onto a nested
                // summary.
                data.physiologicaValue.userLocalDateTime = data.userLocalDateTime
                dataList.add(data.physiologicaValue)
            }
        }
        return dataList
    }

    // CSV檔分享
    private fun shareFile(presenter: FamilySharePresenter, fileName: String?, subject: String, content: String) {
        val familyUtil = FamilyUtil(presenter.mContext)
        // The file is shared with the MIME type "application/csv".
        familyUtil.shareFile(presenter.mContext, "application/csv", fileName, subject, content)
    }

    //region 取得分享遠端所需的permission
    fun requestStoragePermission(activity: Activity) {
        // If the permission is already granted, the view is told to go on. Otherwise the system
        // dialog opens with request code 5, and its answer goes to the activity's
        // onRequestPermissionsResult, not to this presenter.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            viewListener.onAuthRequired()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
        }
    }
    //endregion

    private fun setJsVariable(webView: WebView, varKey: String, value: String) {
        // value is inserted verbatim as a JavaScript expression, so a string must carry its own
        // quotes. For example, varKey "token" with value "\"abc\"" gives javascript: var token =
        // "abc".
        val js = "javascript: var $varKey = $value"
        webView.loadUrl(js)
    }

    fun runJsVariable(webView: WebView, varKey: String, value: String) {
        // Posting queues the load on the WebView's thread, so callers on other threads never touch
        // the view directly.
        Runnable { setJsVariable(webView, varKey, value) }.also {
            webView.post(it)
        }
    }

    private fun clickElement(webView: WebView, pressBottomKey: String) {
        // The id is wrapped in double quotes inside the script, so an id containing a double quote
        // breaks the statement.
        val js = "javascript: document.getElementById(\"$pressBottomKey\").click()"
        webView.loadUrl(js)
    }

    fun clickWebElement(webView: WebView, pressBottomKey: String) {
        Runnable { clickElement(webView, pressBottomKey) }.also {
                webView.post(it)
            }
    }

    private fun setVarAndClickElement(webView: WebView, varKey: String, value: String, pressBottomKey: String) {
        val js = "javascript: var $varKey = $value"
        // The variable is assigned before the click, in one runnable, so the click handler can
        // read it.
        webView.loadUrl(js)
        val jsClick = "javascript: document.getElementById(\"$pressBottomKey\").click()"
        webView.loadUrl(jsClick)
    }

    /**
     * Both loads run in a single posted runnable, which keeps their order.
     */
    fun runJsThenClick(webView: WebView, varKey: String, value: String, pressBottomKey: String) {
        Runnable { setVarAndClickElement(webView, varKey, value, pressBottomKey) }.also {
                webView.post(it)
            }
    }

    companion object
}
