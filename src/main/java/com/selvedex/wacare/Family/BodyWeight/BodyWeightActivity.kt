/*
 * Shows a body-weight web page in a WebView built at runtime, feeds it the user's identity and
 * reacts to what the page reports back. onCreate builds the URL and the signed-in id, decides from
 * the Intent whether a family member or the user is shown, then loads the page. Every finished
 * page load runs pushUserVariables, which sets JS globals and clicks an update element. The page
 * answers through JS alerts carrying JSON: an eventType either closes the activity or opens a date
 * picker that chains into a time picker, whose result is written back into the page.
 */
package com.selvedex.wacare.Family.BodyWeight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.dialog.DatePickerFragment
import app.dialog.TimePickerDialogFragment
import app.webview.FontWebViewClient
import base.AppInjectBaseActivity
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.BackgroundExecutor
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.TimeZoneModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel
import kotlinx.android.synthetic.main.activity_family_webview.*
import util.Optional
import java.text.ParseException
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class BodyWeightActivity : AppInjectBaseActivity(), DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {

    private var activityContext: Context? = null
    /**
     * Read in onCreate through initUrlAndUserId, so it must already be injected when onCreate
     * runs.
     */
    @Inject
    lateinit var waCareCore: WaCareCore
    /**
     * Replaced by a new WebView on each initWebView call; the JS helpers and onKeyDown need
     * initWebView to have run first.
     */
    private lateinit var myWebView: WebView
    /**
     * Filled by resolveUserInfoFromIntent or createUserInfoFromLocal; its id and nickname go to
     * the page in pushUserVariables.
     */
    private var userInfoModel: UserInfoModel? = null
    /**
     * Ranges rebuilt by updateWeekRange and updateMonthRange from calWeek and calMonth.
     */
    private var weekTimeZone: TimeZoneModel? = null
    private var monthTimeZone: TimeZoneModel? = null

    private val logTag = "BodyWeightActivity"

    /**
     * While this is null, token, id and name fall back to waCareCore.clientModel.
     */
    private var sqliteUserInfo: UserInfoSQLiteModel? = null

    private var selectedHour: Int? = null
    private var selectedMinute: Int? = null

    // 家庭成員代號
    private var familyId: String? = null
    /**
     * The signed-in user's id; it equals familyId when the user's own data is shown, which makes
     * isFamily false.
     */
    private var userId: String? = null
    private lateinit var pvtHomePath: String
    private val calToday: Calendar = Calendar.getInstance()
    private val calWeek: Calendar = Calendar.getInstance()
    private val calMonth: Calendar = Calendar.getInstance()
    /**
     * Holds the date and then the time picked for a new entry, and presets both pickers.
     */
    private val calAdd: Calendar = Calendar.getInstance()
    private var lastText = ""
    /**
     * Set to "<date>T00:00:00" in onDateSet; onTimeSet then replaces the part after "T" with the
     * chosen time.
     */
    private var bodyWeightDateTime = ""
    private var selectedDate = ""

    /**
     * The order matters: userId must exist before resolveUserInfoFromIntent copies it into the
     * model, and the page loads last so its finish callback sees the resolved model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_webview)

        activityContext = this
        initUrlAndUserId()
        resolveUserInfoFromIntent()
        loadHomePage()
    }

    /**
     * Runs on every onPageFinished, so each page load inside the WebView receives the variables
     * again.
     */
    private fun pushUserVariables() {
        // isFamily is true only when a family member's id came in through the Intent; null-safe
        // equals treats two nulls as equal.
        val isFamily = !familyId.equals(userId)
        val token = sqliteUserInfo?.usertoken ?: waCareCore.clientModel.access_token
        val userIdValue = userInfoModel?.userId ?: waCareCore.clientModel.clientID
        val nickName = userInfoModel?.userNickName ?: waCareCore.clientModel.clientName
        // Strings are wrapped in quotes so they become JS string literals; the name, which the user
        // types, is quoted and escaped by JSONObject.quote. isFamily is left bare so it stays a boolean.
        runJsSetVariable(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_TOKEN.alertName, "'$token'")
        runJsSetVariable(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_USERID.alertName, "'$userIdValue'")
        runJsSetVariable(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_NAME.alertName, JSONObject.quote("$nickName"))
        runJsSetVariable(myWebView, "familyId", "'$familyId'")
        runJsSetVariable(myWebView, "familyName", JSONObject.quote("$nickName"))
        runJsSetVariable(myWebView, "isFamily", "$isFamily")

        // It is posted after the six assignments on the same thread, so the page's update handler
        // sees them already set.
        runJsClick(myWebView, OnJsAlertVariable.BloodSugarWeb.BlOODSUGAR_CLICK_UPDATE.alertName)
    }

    /**
     * It clears the frame first, so only the newly created WebView stays in it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(path: String) {
        flWebivewMain.removeAllViews()
        val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        val flParam = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        this.myWebView = WebView(this)
        this.myWebView.layoutParams = param
        flWebivewMain.layoutParams = flParam
        flWebivewMain.addView(this.myWebView)
        // Every load fetches from the network instead of the WebView cache.
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.databaseEnabled = false
        myWebView.requestFocus()
        myWebView.settings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
        myWebView.webViewClient = object : FontWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pushUserVariables()
            }

            // It raises the progress bar above the WebView whenever a load starts.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                val p : ProgressBar = findViewById(R.id.pbWebivew)
                p.bringToFront()
            }
        }
        myWebView.loadUrl(path)
        //Web Listen JS Alert
        this.myWebView.webChromeClient = object : WebChromeClient() {
            // Each alert message is read as JSON, checked by JSONObject and then mapped by Gson
            // through WebViewResultTypeToken. Both COMMON_FINISH and goIndicatorHome close the
            // activity, showTimeSelector starts the date-then-time picker chain, and other event
            // types are ignored. A message that is not JSON is logged by the JSONException
            // handler.
            override fun onJsAlert(view: WebView, url: String, message: String, result: android.webkit.JsResult): Boolean {

                if (CommonHelper.isNotBlank(message)) {
                    try {
                        val json = JSONObject(message)
                        val gsonBuilderPurchaseWidgetResult = Gson()
                        val webViewResultModel = gsonBuilderPurchaseWidgetResult.fromJson<WebViewResultModel<*>>(json.toString(), WebViewResultTypeToken().type)
                        if (CommonHelper.isNotBlank(webViewResultModel.eventType)) {
                            if (webViewResultModel.eventType == OnJsAlertVariable.CommonWeb.COMMON_FINISH.alertName) {
                                finish()
                            }else if (webViewResultModel.eventType == "showTimeSelector") {
                                showDatePickerDialog()
                            }else if (webViewResultModel.eventType == "goIndicatorHome") {
                                finish()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Confirming and returning true stops the default alert dialog and lets the page
                // script continue.
                result.confirm()
                return true
            }
        }
    }
    /**
     * Back becomes a click on the page's goIndicatorHome element. The activity closes only through
     * the alert handler when the page sends back a finishing event, and super.onKeyDown is not
     * called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runJsClick(myWebView,"goIndicatorHome")
        }
        return false
    }

    private fun showDatePickerDialog() {
        // The "addCalendar" id sends the picked date to the add branch of onDateSet.
        val datePickerFragment = DatePickerFragment.newInstance("addCalendar", null, System.currentTimeMillis(), calAdd)
        datePickerFragment.show(supportFragmentManager, logTag)
    }

    private fun resolveUserInfoFromIntent() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val dateSelect = waCareCore.parseIsoDate(this.intent.getStringExtra(waCareCore.extraTagModel.startTimeTag))
        calendar.time = dateSelect
        calendar.add(Calendar.DATE, 1)
        // If the extra has a non-empty userId, that id becomes familyId and the model's userId is
        // overwritten with the signed-in id. Otherwise the user's own data is used.
        if (this.intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) != null) {
            userInfoModel = this.intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel
            if (userInfoModel!!.userId.isNotEmpty()) {
                familyId = userInfoModel!!.userId
                userInfoModel!!.userId = userId
                userInfoModel!!.familyId = familyId
                return
            }
        }
        createUserInfoFromLocal()
    }

    /**
     * Sets familyId to userId, so the page is told the user is viewing their own data.
     */
    private fun createUserInfoFromLocal() {
        familyId = userId
        val model = UserInfoModel()
        model.userNickName = sqliteUserInfo?.userNickName ?: waCareCore.clientModel.clientName
        model.userId = userId
        model.familyId = familyId
        userInfoModel = model
    }

    private fun initUrlAndUserId() {
        // The URL is base path + language code + body-weight path.
        pvtHomePath = waCareCore.apiPathModel.newWebViewUrl + this.waCareCore.languageCode + waCareCore.apiPathModel.bodyWeight
        userId = sqliteUserInfo?.uid ?: waCareCore.clientModel.clientID
    }

    private fun loadHomePage() {
        initWebView(pvtHomePath)
    }

    override fun onDateSet(view: DatePickerFragment?, year: Int, month: Int, day: Int) {
        // The picker's "id" argument picks the branch; a missing argument gives "dayCalendar",
        // which matches no branch and leaves everything unchanged.
        val from = Optional.ofNullable(view!!.arguments)
                .map { x -> x!!.getString("id", "dayCalendar") }
                .orElse("dayCalendar")
        val bpMeasureTimeOptionsValues = resources
                .getStringArray(R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues)
        if (from != null) {
            when (from) {
                "weekCalendar" -> {
                    calWeek.set(year, month + 1, day)
                    updateWeekRange()
                }
                "monthCalendar" -> {
                    calMonth.set(year, month + 1, day)
                    updateMonthRange()
                }
                "addCalendar" -> {
                    // calAdd keeps the raw month, but the text is one-based and padded: month 0
                    // and day 7 give "-01-07" and "...-01-07T00:00:00". The time picker opens
                    // next.
                    calAdd.set(year, month, day)
                    val selectYear = year.toString()
                    val selectMth = String.format(Locale.getDefault(),"%02d", month+1)
                    val selectDay = String.format(Locale.getDefault(),"%02d", day)
                    selectedDate = "$selectYear-$selectMth-$selectDay"
                    bodyWeightDateTime = "$selectYear-$selectMth-${selectDay}T00:00:00"
                    try {
                        showTimePicker()

                    } catch (e: java.text.ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Hour 9 and minute 5 become "09:05", turning bodyWeightDateTime into "<date>T09:05:00". The
     * page gets a different value, the formatUtcString conversion of "selectedDate 09:05", as its
     * bodyWeightDateTime global.
     */
    override fun onTimeSet(view: TimePickerDialogFragment?, hourOfDay: Int, minute: Int) {
        calAdd.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calAdd.set(Calendar.MINUTE, minute)
        selectedHour = hourOfDay
        selectedMinute = minute
        val setHour = String.format("%02d", selectedHour)
        val setMiute = String.format("%02d", selectedMinute)
        val setTime = "$setHour:$setMiute"
        val startDateParts = bodyWeightDateTime.split("T".toRegex())
        bodyWeightDateTime = "${startDateParts[0]}T$setTime:00"
        myWebView.loadUrl("javascript: var bodyWeightDateTime = '${waCareCore.formatUtcString("$selectedDate $setTime","yyyy-MM-dd HH:mm","yyyy-MM-dd'T'HH:mm:ss.sss")}'")
        // The escaped \$ reaches the page as a literal $ selector call, which then clicks
        // #changeDateTime.
        myWebView.loadUrl("javascript: \$(\"#changeDateTime\").click()")
    }

    /**
     * It declares a global with var, so value must already be a valid JS literal, quoted as
     * pushUserVariables does.
     */
    fun runJsSetVariable(webView: WebView, varKey: String, value: String) {
        val r = Runnable {
            val cmd = "javascript: var $varKey = $value"
            webView.loadUrl(cmd)
        }
        // A WebView takes calls on its own (the main) thread only; posted there, they also run in order.
        val executor = BackgroundExecutor()
        executor.mainThread().execute(r)
    }

    fun runJsClick(webView: WebView, pressBottomKey: String) {
        // If the page has no element with this id, getElementById returns null and the script
        // throws in the page without a click.
        val r = Runnable { webView.loadUrl("javascript: document.getElementById(\"$pressBottomKey\").click()") }
        val executor = BackgroundExecutor()
        executor.mainThread().execute(r)
    }

    /**
     * The calendar's day becomes start and end strings at 00:00:00 and 23:59:59, passed with -7
     * for "week" or -30 for "month". Any other type returns null. Example: MONTH 2 and day 9 give
     * "-03-09". The local calMonth string hides the calendar field of the same name.
     */
    private fun buildTimeZoneModel(calendar: Calendar, type: String): TimeZoneModel? {
        val calYear = calendar[Calendar.YEAR].toString()
        val calMonth = String.format("%02d", calendar[Calendar.MONTH] + 1)
        val calDay = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
        return when (type) {
            "week" -> {
                waCareCore.getTimeZoneModelOffset("$calYear-$calMonth-${calDay}T00:00:00", "$calYear-$calMonth-${calDay}T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -7)
            }
            "month" -> {
                waCareCore.getTimeZoneModelOffset("$calYear-$calMonth-${calDay}T00:00:00", "$calYear-$calMonth-${calDay}T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -30)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Rebuilds weekTimeZone from calWeek and formats its bounds; a null model passes null on to
     * convertDateFormat.
     */
    private fun updateWeekRange() {
        weekTimeZone = buildTimeZoneModel(calWeek, "week")
        val startTime = WaCareCore.convertDateFormat(weekTimeZone?.startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd")
        val endTime = WaCareCore.convertDateFormat(weekTimeZone?.endTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd")
    }

    private fun updateMonthRange() {
        monthTimeZone = buildTimeZoneModel(calMonth, "month")
        val startTime = WaCareCore.convertDateFormat(monthTimeZone?.startTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd")
        val endTime = WaCareCore.convertDateFormat(monthTimeZone?.endTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd")
    }
    private fun showTimePicker() {
        // Opens preset from calAdd, so the date just picked shows in the time dialog.
        val timePickerFragment = TimePickerDialogFragment.newInstance(this.logTag, true, calAdd)
        timePickerFragment.show(supportFragmentManager, this.logTag)
    }
}
