/*
 * Shows one day of health "lights" for the signed-in user: a header with the user's profile and
 * status balls, a date selector, and a list of health items. onResume, the pull-to-refresh and
 * every date change call fetchFamilyData, which passes this activity as the callback to FamilyApi.
 * showHeartRateList ranks each light, caches the result in FamilyFriendDao when the day shown is
 * today, and hands it to loadHealthItemList. That builds and sorts the items on a background
 * executor and returns them through showHealthItems, which updates the adapter on the UI thread
 * and, if a HeartRate item is present, asks for intraday heart rate for showHeartRateMinute. The
 * calendar and selectedDate are kept in step by updateDateLabel, and the identity flag is stored
 * in SharedPreferences; location features go through a beginner screen, then a permission request,
 * then onPermissionsGranted or onPermissionsDenied.
 */
package com.selvedex.wacare.Family.FamilyChartAndShareMain

import app.family.adapter.FamilyHeaderAdapter
import app.family.adapter.MyHealthAdapter
import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppInjectBaseActivity
import callback.DateLabelFormatter
import callback.StringTranslator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.BackgroundExecutor
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.ClickGuard
import com.selvedex.wacare.Family.Airpollution
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity
import com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit
import com.selvedex.wacare.Family.SolreRoSearch.SolreRoList
import com.selvedex.wacare.Family.Location.FamilyLocation
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel
import com.selvedex.wacare.Family.Model.HealthItem
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel
import com.selvedex.wacare.Family.Model.ICTaiModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Family.NoviceTask.FamilyChartAndShareAirPollutionNoviceTask
import com.selvedex.wacare.Family.NoviceTask.FamilyChartAndShareLocationNotiveTask
import com.selvedex.wacare.Family.weatherList.WeatherListActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.MyJobService.MyJobService
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.SpringView.container.AliFooter
import com.selvedex.wacare.SpringView.container.AliHeader
import com.selvedex.wacare.SpringView.widget.SpringView
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import app.display2.LightSummaryDao
import app.display2.PhysiologicalLevelDao
import app.display2.UserInfoDao
import app.dialog.CancerDialogFragment
import app.dialog.DatePickerFragment
import app.dialog.GeneralDialogFragment
import app.db.friend.FamilyFriendDao
import app.chart.holder.FamilyChartHeaderViewHolder
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import app.callback.HeartRateView
import app.callback.ShareCallback
import app.base.BaseCallback
import base.BaseView
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.net.NetworkUtil
import app.family3.ErrorUtil
import app.family3.FamilyApi
import app.family3.FamilyUtil
import app.family3.SpaceItemDecoration

/**
 * Acts as the listener for the date picker, both dialog types, EasyPermissions and the network
 * view callbacks, so the results of those components come back into this activity.
 */
class FamilyChartAndShareMain :
    AppInjectBaseActivity(),
    StringTranslator,
    ShareCallback,
    HeartRateView,
    EasyPermissions.PermissionCallbacks,
    CancerDialogFragment.CancerDialogListener,
    GeneralDialogFragment.OnButtonClickListener,
    DatePickerFragment.OnDateSetListener,
    BaseView,
    BaseCallback {

    /**
     * These request codes tell permission results and activity results apart; the permission and
     * result handlers also use the literal codes 10, 99 and 199.
     */
    companion object {
        private const val TAG = "FamilyChartAndShareMain"
        private const val REQUEST_STORAGE_LOCATION = 4
        private const val REQUEST_FINE_LOCATION = 6
        private const val REQUEST_AIR_POLLUTION_TASK = 7
        private const val REQUEST_LOCATION_TASK = 8
        private const val REQUEST_PERSONAL_INFO = 9
    }

    /**
     * The injected members are read from onCreate onward, starting with applyScreenshotFlag and
     * userInfoDAO in loadUserInfo, so they must already be set when super.onCreate returns.
     */
    @Inject lateinit var waCareCore: WaCareCore
    @Inject lateinit var userInfoDAO: UserInfoDao
    @Inject lateinit var lightSummaryDAO: LightSummaryDao
    @Inject lateinit var familyDao: FamilyFriendDao

    private var lightAdapter: MyHealthAdapter? = null
    private var statusBallAdapter: FamilyHeaderAdapter? = null

    /**
     * Holds the day as "yyyy-MM-dd". It is empty until initData runs updateDateLabel, and
     * loadHealthItemList builds no items while it is blank.
     */
    private var selectedDate: String = ""

    /**
     * The calendar decides which day is shown; the buttons and the date picker change it, and
     * updateDateLabel derives selectedDate from it.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Set to this in loadUserInfo; before that it is null, and the calls guarded by context?.let
     * do nothing.
     */
    private var context: Context? = null

    private var userInfo = UserInfoSQLiteModel()

    /**
     * Read from SharedPreferences at start, set to true after the identity dialog is confirmed,
     * and given to MyHealthAdapter as its feature flag.
     */
    private var identityChecked = false

    /**
     * Lazy, so the helper is created on first use, after the activity exists.
     */
    private val beginnerMission by lazy { FamilyUtil(this) }

    private var infoLayout: FamilyChartHeaderViewHolder? = null

    /**
     * The order matters: loadUserInfo sets context, userInfo and the identity flag that the header
     * and adapters read. initData then sets selectedDate before setupLightList uses it, and
     * setupListeners needs infoLayout from setupInfoLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonHelper.applyScreenshotFlag(this, waCareCore)
        setContentView(R.layout.activity_family_chart_and_share_main)
        loadUserInfo()
        setupInfoLayout()
        initData()
        setupListeners()
    }

    /**
     * Reloads on every resume, including the first launch and each return from a screen opened
     * here.
     */
    public override fun onResume() {
        super.onResume()
        fetchFamilyData()
    }

    /**
     * context must be set before loadIdentityFlag, which reads SharedPreferences through it; with
     * the order reversed the flag would stay false.
     */
    private fun loadUserInfo() {
        userInfo = userInfoDAO.userInfo
        context = this
        loadIdentityFlag()
    }

    /**
     * Clears the container first, so running this again replaces the header instead of stacking a
     * second one. The user info is bound and the icon adapter attached before the view is added.
     */
    private fun setupInfoLayout() {
        findViewById<LinearLayout>(R.id.llShareMainInfo).removeAllViews()
        val inflater = layoutInflater
        infoLayout = FamilyChartHeaderViewHolder(inflater, findViewById<LinearLayout>(R.id.llShareMainInfo))
        refreshUserInfo(false)
        setupAddFriendIcons()
        infoLayout?.let { findViewById<LinearLayout>(R.id.llShareMainInfo).addView(it.itemView) }
    }

    /**
     * Icon names and drawables come from two resource arrays, and the adapter receives both
     * together with the current user model.
     */
    private fun setupAddFriendIcons() {
        val icons = ArrayList(resources.getStringArray(R.array.familyChartAndShareMain_textView_addFriendIconName).asList())
        val iconArray = resources.obtainTypedArray(R.array.familyChartAndShareMain_drawable_iconImages)
        statusBallAdapter = FamilyHeaderAdapter(context ?: this, icons, iconArray, buildUserInfoModel(false))
        infoLayout?.headerRecyclerView?.adapter = statusBallAdapter
    }

    /**
     * Each field falls back to a fresh DAO read when the cached userInfo field is null. For
     * example, with refresh false and a null nickname, the nickname is read again from userInfoDAO
     * while uid and picture come from the cache.
     */
    private fun buildUserInfoModel(refresh: Boolean): UserInfoModel {
        if (refresh) {
            userInfo = userInfoDAO.userInfo
        }
        val uid = userInfo.uid ?: userInfoDAO.userInfo.uid
        val nick = userInfo.userNickName ?: userInfoDAO.userInfo.userNickName
        val pic = userInfo.userPicUri ?: userInfoDAO.userInfo.userPicUri
        return UserInfoModel().apply {
            userId = uid
            userNickName = nick
            userPicUri = pic
        }
    }

    /**
     * Binds the same model to the header and to the status-ball adapter, so both show the same
     * identity.
     */
    private fun refreshUserInfo(refresh: Boolean) {
        val model = buildUserInfoModel(refresh)
        infoLayout?.bindUserInfo(model)
        statusBallAdapter?.setUserInfo(model)
    }

    private fun initData() {
        updateDateLabel()
        setupLightList()
    }

    /**
     * The adapter starts empty with the start time of selectedDate. The status balls cached for
     * this user in familyDao are loaded at once, so the list has content before the network result
     * arrives.
     */
    private fun setupLightList() {
        findViewById<RecyclerView>(R.id.rvShareMainLight).apply {
            setHasFixedSize(false)
            val layoutManager = LinearLayoutManager(this@FamilyChartAndShareMain.context)
            this.layoutManager = layoutManager
        }
        lightAdapter = MyHealthAdapter(
            ArrayList(),
            this,
            waCareCore.getTimeZoneModelForDay(selectedDate, "yyyy-MM-dd'T'HH:mm:ss").startTime,
            this,
            identityChecked,
            familyDao,
            beginnerMission
        )
        findViewById<RecyclerView>(R.id.rvShareMainLight).adapter = lightAdapter
        val spacing = SpaceItemDecoration(CommonHelper.systemDpToPx(1), Color.parseColor("#EFEFEF"), 0, true)
        findViewById<RecyclerView>(R.id.rvShareMainLight).addItemDecoration(spacing)
        // With no stored uid, the client ID is used, the same fallback fetchFamilyData uses.
        val uid = userInfo.uid ?: waCareCore.getClientModel().clientID
        val statusBall = familyDao.findById(uid).statusBallObject
        loadHealthItemList(statusBall ?: JSONObject())
    }

    private fun setupListeners() {
        findViewById<LinearLayout>(R.id.llShareMainBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tvShareMainLightEdit).setOnClickListener {
            val intent = Intent().apply { setClass(it.context, SolreRoList::class.java) }
            startActivity(intent)
        }
        infoLayout?.let { binding ->
            ClickGuard.preventRepeatedClick(binding.calendarText) {
                DatePickerFragment.newInstance(TAG, null, System.currentTimeMillis(), calendar).show(supportFragmentManager, TAG)
            }
            // The calendar must change before updateDateLabel, and the label before
            // fetchFamilyData, because the fetch reads selectedDate.
            ClickGuard.preventRepeatedClick(binding.minusCalendarButton) {
                calendar.add(Calendar.DATE, -1)
                updateDateLabel()
                fetchFamilyData()
            }
            ClickGuard.preventRepeatedClick(binding.addCalendarButton) {
                calendar.add(Calendar.DATE, 1)
                updateDateLabel()
                fetchFamilyData()
            }
            // Opened for a result; REQUEST_PERSONAL_INFO makes onActivityResult re-read the user
            // from the DAO and rebind the header.
            ClickGuard.preventRepeatedClick(binding.myInfoLayout) {
                val intent = Intent().apply { setClass(it.context, FamilyInputInfoPersonalInformationEdit::class.java) }
                startActivityForResult(intent, REQUEST_PERSONAL_INFO)
            }
        }
        findViewById<SpringView>(R.id.spvShareMainRefresh).apply {
            setType(SpringView.Type.FOLLOW)
            setListener(object : SpringView.OnFreshListener {
                // The reload starts after one second; the header spinner is closed by
                // onRequestFinished once the request ends.
                override fun onRefresh() {
                    Handler().postDelayed({ fetchFamilyData() }, 1000)
                }
                // Paging is not loaded here; the footer is only closed after one second.
                override fun onLoadmore() {
                    Handler().postDelayed({ this@FamilyChartAndShareMain.findViewById<SpringView>(R.id.spvShareMainRefresh).onFinishFreshAndLoad() }, 1000)
                }
            })
            setHeader(AliHeader(this@FamilyChartAndShareMain, true))
            setFooter(AliFooter(this@FamilyChartAndShareMain, false))
        }
    }

    /**
     * month is zero-based, so it is shown plus one: month 0 and day 5 become "01" and "05".
     * DAY_OF_WEEK minus one gives 0 for Sunday up to 6 for Saturday. updateDateLabel then rebuilds
     * the label and selectedDate from the calendar again.
     */
    override fun onDateSet(view: DatePickerFragment, year: Int, month: Int, day: Int) {
        calendar.set(year, month, day)
        val y = year.toString()
        val m = String.format(Locale.getDefault(), "%02d", month + 1)
        val d = String.format(Locale.getDefault(), "%02d", day)
        val weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1
        infoLayout?.calendarText?.text = DateLabelFormatter.format(y, m, d, weekday, waCareCore)
        selectedDate = "$y-$m-$d"
        updateDateLabel()
        fetchFamilyData()
    }

    /**
     * Asks the user to confirm identity before sharing; onPositiveClicked later reads the light
     * type back from the dialog's "id" argument.
     */
    override fun onShareText(lightType: String) {
        val dialog = GeneralDialogFragment.newInstance(
            lightType,
            R.string.cancerNews_TextView_dialogTitleIdentity,
            R.string.cancerNews_TextView_dialogCintentIdentity,
            0,
            getString(R.string.cancerNews_TextView_dialogBtnYes),
            getString(R.string.cancerNews_TextView_dialogBtnNo),
            R.color.waCare_f08327,
            R.color.waCare_f08327,
            true,
            false
        )
        dialog.show(supportFragmentManager, "dialog")
    }

    override fun onShareImage(lightType: String) {
        val dialog = CancerDialogFragment.newInstance(lightType, "message", getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText), getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText))
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Requests levels for one user only, falling back to the client ID, for selectedDate.
     */
    private fun fetchFamilyData() {
        showProgress()
        val target = userInfo.uid ?: waCareCore.getClientModel().clientID
        val friends = ArrayList<String>().apply { add(target) }
        FamilyApi(context, waCareCore).getPhysiologicalLevelData(this, friends, selectedDate)
    }

    /**
     * Posted to the UI thread, so it can be called from any thread.
     */
    fun showProgress() {
        runOnUiThread { findViewById<ProgressBar>(R.id.pbShareMainLoading).visibility = View.VISIBLE }
    }

    /**
     * Hides the progress bar and closes the pull-to-refresh header; it runs after errors and after
     * every showHeartRateList call.
     */
    override fun onRequestFinished() {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.pbShareMainLoading).visibility = View.GONE
            findViewById<SpringView>(R.id.spvShareMainRefresh).onFinishFreshAndLoad()
        }
    }

    /**
     * Each new subscription is handed to NetworkUtil with the context on the UI thread; nothing
     * happens while context is null.
     */
    override fun onSubscribe(d: Disposable) {
        runOnUiThread { context?.let { NetworkUtil().showOfflineToastAndDispose(it, d) } }
    }

    /**
     * Errors are only logged at level 4 and the loading state is cleared; the user sees no
     * message.
     */
    override fun onError(error: Throwable, tag: String) {
        CommonHelper().logMessage(TAG, "$tag onError: $error", 4)
        onRequestFinished()
    }

    fun showMessage(message: String?) {
        context?.let { runOnUiThread { CommonHelper.showToast(it, message, Toast.LENGTH_SHORT) } }
    }

    /**
     * Called from the background executor in loadHealthItemList; handleHealthItems moves the
     * adapter update to the UI thread.
     */
    fun showHealthItems(healthItems: List<HealthItem>) {
        handleHealthItems(healthItems)
    }

    override fun showHeartRateResult(payload: HttpResult<JsonObject>, physiologicalCode: String) {
        TODO("not implemented")
    }

    /**
     * A statusCode above zero means success. The payload is keyed by user id, and only the
     * client's own id is read here. If that key is missing, statusObj stays empty and the list is
     * rebuilt from an empty object.
     */
    override fun showHeartRateList(payload: HttpResult<JsonObject>) {
        try {
            val statusCode = payload.statusCode
            val targetId = waCareCore.getClientModel().clientID
            val payloadJson = JSONObject(Gson().toJson(payload.payLoad ?: JsonObject()))
            var statusObj = JSONObject()
            if (statusCode > 0) {
                if (payloadJson.has(targetId)) {
                    // The stored level table maps a physiological code to a priority and is read
                    // once per response.
                    val levelDao = PhysiologicalLevelDao(context)
                    val levelJson = JSONObject(levelDao.loadLevel())
                    statusObj = payloadJson.getJSONObject(targetId)
                    var total = 0
                    val statusList = ArrayList<FamilyStatusBallModel>()
                    val keys = statusObj.keys()
                    while (keys.hasNext()) {
                        val type = keys.next()
                        // Null entries are skipped, so they add neither a model nor a priority.
                        if (statusObj.isNull(type)) continue
                        val model = Gson().fromJson(statusObj.getJSONObject(type).toString(), FamilyStatusBallModel::class.java)
                        model.physiologicalType = type
                        val code = model.physiologicalCode
                        val level = model.physiologicaLevel
                        // Only lights with real data contribute a priority
                        val priority = if (CommonHelper.isBlank(code) || code == "NO_DATA" || code == "NON_GRANT" || code == "INVISIBLE") {
                            0
                        } else {
                            CommonHelper.getJsonInt(levelJson, code, level)
                        }
                        model.priority = priority
                        total += priority
                        statusList.add(model)
                    }

                    // Cache the status balls only when today's data is shown
                    val todayStr = waCareCore.formatUtcDate(Date(), "yyyy/MM/dd HH:mm:ss")
                    // The UTC timestamp for now is reformatted to "yyyy-MM-dd" and compared with
                    // selectedDate, so browsing a past day never overwrites the cached balls.
                    if (waCareCore.formatDate(todayStr, "yyyy-MM-dd") == selectedDate) {
                        familyDao.findById(targetId)?.let { friend ->
                            friend.statusBallModelList = beginnerMission.filterStatusBalls(context, statusList)
                            friend.statusBallObject = statusObj
                            friend.totalTaiPhysiologicalLevel = total
                            // The friend row is written back with the filtered balls, the raw
                            // object and the summed level.
                            familyDao.insert(friend)
                        }
                    }
                }
                // Runs even when the user id is missing, so the list is cleared rather than left
                // showing the previous day.
                loadHealthItemList(statusObj)
            } else {
                showMessage(getString(R.string.myHealthHistoryFragment_textView_taiDataError))
            }
        } catch (e: Exception) {
            // Any parse or lookup error is only logged; onRequestFinished below still runs,
            // because it is outside the try.
            ErrorUtil.logExceptionWithTag(TAG, "GET_TAI_DATA: ", e)
        }
        onRequestFinished()
    }

    /**
     * Confirming sets and saves the identity flag and turns on the adapter feature. The light type
     * then decides the next step: "TUNGHealth" checks the "Cancer" summary, any other type checks
     * "Chart". If that summary is picked, the news or case screen opens for the client ID; if not,
     * the image dialog is shown.
     */
    override fun onPositiveClicked(dialog: GeneralDialogFragment) {
        if (CommonHelper.isNotNull(dialog)) {
            identityChecked = true
            lightAdapter?.setFeatureEnabled(true)
            saveIdentityFlag()
            val lightType = dialog.arguments?.getString("id") ?: ""
            if (lightType.isNotBlank()) {
                val key = if (lightType == "TUNGHealth") "Cancer" else "Chart"
                val isPicked = lightSummaryDAO.findByLightType(key)?.visibleStatusModel?.isPick ?: false
                if (isPicked) {
                    val cancerIntent = Intent()
                    context?.let { ctx ->
                        cancerIntent.setClass(ctx, if (lightType == "TUNGHealth") CancerNewsActivity::class.java else CancerCaseActivity::class.java)
                        cancerIntent.putExtra(waCareCore.getExtraTagModel().userId, waCareCore.getClientModel().clientID)
                        startActivity(cancerIntent)
                    }
                } else {
                    onShareImage(lightType)
                }
            }
            // The dialog is dismissed in every branch once it is non-null, including a blank light
            // type.
            dialog.dismiss()
        }
    }

    override fun onNegativeClicked(dialog: GeneralDialogFragment) {
        if (CommonHelper.isNotNull(dialog)) dialog.dismiss()
    }

    override fun onDialogConfirmed(dialog: CancerDialogFragment) {
        if (CommonHelper.isNotNull(dialog)) dialog.dismiss()
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied get
     * called for these request codes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Each branch checks again for every permission it needs, because this callback can come when
     * only some of a multi-permission request was granted. When GPS is off, a toast is shown and
     * the location settings screen opens instead of the feature. Unknown codes return without
     * starting anything.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        val intent: Intent
        when (requestCode) {
            REQUEST_STORAGE_LOCATION -> {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) return
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = Intent().apply { setClass(this@FamilyChartAndShareMain, FamilyLocation::class.java) }
                } else {
                    Toast.makeText(this, resources.getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show()
                    intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                }
            }
            REQUEST_FINE_LOCATION -> {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) return
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Schedules the periodic location job with the arguments 900 and 300 before
                    // opening the air-pollution screen.
                    waCareCore.schedulePeriodicWork(MyJobService::class.java, "LocationJob", 900, 300)
                    intent = Intent().apply { setClass(this@FamilyChartAndShareMain, Airpollution::class.java) }
                } else {
                    Toast.makeText(this, resources.getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show()
                    intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                }
            }
            10 -> {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) return
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    waCareCore.schedulePeriodicWork(MyJobService::class.java, "LocationJob", 900, 300)
                    intent = Intent().apply {
                        // If context is null, the return here leaves onPermissionsGranted without
                        // starting any activity.
                        setClass(context ?: return, WeatherListActivity::class.java)
                        putExtra(waCareCore.getExtraTagModel().userId, waCareCore.getClientModel().clientID)
                        putExtra(waCareCore.getExtraTagModel().taskDateTimeTag, waCareCore.getTimeZoneModelForDay(selectedDate, "yyyy-MM-dd'T'HH:mm:ss").startTime)
                    }
                } else {
                    showMessage(getString(R.string.familyChartAndShareMain_Toast_noGetLoaction))
                    intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                }
            }
            else -> return
        }
        startActivity(intent)
    }

    /**
     * A permanent denial shows a settings dialog with a rationale. A plain denial for storage and
     * location scrolls to the top and shows the location beginner screen, unless both are now
     * held. A plain denial for fine location shows the air-pollution beginner screen while the
     * permission is still missing. Code 10 only reacts to a permanent denial.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val dialog: AppSettingsDialog.Builder
        when {
            requestCode == REQUEST_STORAGE_LOCATION -> {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    dialog = AppSettingsDialog.Builder(this).setRationale(R.string.familyMMOGroupMap_Dialog_permissionMessage)
                } else {
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) return
                    findViewById<RecyclerView>(R.id.rvShareMainLight)?.let {
                        it.smoothScrollToPosition(0)
                        showLocationNovice()
                    }
                    return
                }
            }
            requestCode == REQUEST_FINE_LOCATION -> {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    dialog = AppSettingsDialog.Builder(this).setRationale(R.string.familyMMOGroupMap_Dialog_message)
                } else {
                    if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) showAirPollutionNovice()
                    return
                }
            }
            requestCode == 10 -> {
                dialog = if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    AppSettingsDialog.Builder(this).setRationale(R.string.familyMMOGroupMap_Dialog_message)
                } else return
            }
            else -> return
        }
        // The title and button texts go through translate before the settings dialog is built.
        dialog.setTitle(translate(getString(R.string.familyMMOGroupMap_Dialog_title)))
            .setPositiveButton(translate(getString(R.string.familyMMOGroupMap_Dialog_comfirm)))
            .setNegativeButton(translate(getString(R.string.familyMMOGroupMap_Dialog_canncel)))
            .build()
            .show()
    }

    /**
     * Runs on a background executor. Each non-null entry is parsed into a TaiDataResultModel and
     * skipped when its code is "INVISIBLE", when no light summary exists for its type, or while
     * selectedDate is blank. If the object is null, an empty list is still delivered.
     */
    private fun loadHealthItemList(statusBallObject: JSONObject) {
        BackgroundExecutor().executor().execute {
            var healthItems: MutableList<HealthItem> = ArrayList()
            if (!CommonHelper.isNull(statusBallObject)) {
                try {
                    val keys = statusBallObject.keys()
                    while (keys.hasNext()) {
                        val type = keys.next()
                        if (statusBallObject.isNull(type)) continue
                        val json = statusBallObject.getJSONObject(type).toString()
                        val ball = Gson().fromJson<TaiDataResultModel<ICTaiModel?>>(json, object : TypeToken<TaiDataResultModel<ICTaiModel?>>() {}.type)
                        ball.physiologicalType = type
                        val hidden = ball.physiologicalCode == "INVISIBLE"
                        val exists = lightSummaryDAO.existsByLightType(ball.physiologicalType)
                        if (!hidden && exists && CommonHelper.isNotBlank(selectedDate)) {
                            val empty = HealthItem()
                            context?.let { ctx ->
                                val healthItem = beginnerMission.buildHealthItem(ctx, empty, ball, false, selectedDate)
                                // Inserting at index 0 reverses the key order; the sort below sets
                                // the final order, and because it is stable, equal orders keep
                                // that reversed order.
                                healthItems.add(0, healthItem)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A JSON error stops reading the remaining keys, but the items built so far
                    // are still ordered and shown.
                    e.printStackTrace()
                }
                // Lights without a stored order go to the end
                for (item in healthItems) {
                    // For example, stored orders 2, none and 1 give 2, 999 and 1, which sort to 1,
                    // 2 and 999.
                    item.order = lightSummaryDAO.findByLightType(item.healthItemType)?.visibleStatusModel?.order ?: 999
                }
                healthItems = healthItems.sortedWith(compareBy { it.order }).toMutableList()
            }
            showHealthItems(healthItems)
        }
    }

    /**
     * The adapter is updated on the UI thread. A HeartRate item triggers an intraday request for
     * the client ID, which is passed as both ids, for selectedDate.
     */
    private fun handleHealthItems(healthItems: List<HealthItem>) {
        lightAdapter?.let { adapter ->
            runOnUiThread { adapter.updateItems(healthItems) }
        }
        val hasHeartRate = healthItems.any { it.healthItemType == "HeartRate" }
        if (hasHeartRate) {
            FamilyApi(context, waCareCore).getHeartRateIntraday(
                this,
                waCareCore.getClientModel().clientID,
                waCareCore.getClientModel().clientID,
                selectedDate
            )
        }
    }

    /**
     * Only the last sample is used. A null model, an empty list or a null last entry leaves the
     * list unchanged. An existing HeartRate item is updated in place; if there is none, a new one
     * with order 10 is appended at the end without re-sorting.
     */
    override fun showHeartRateMinute(model: HeartRateMinuteModel?) {
        lightAdapter?.let { adapter ->
            runOnUiThread {
                val items = adapter.healthItems
                val hasHeart = items.any { it.healthItemType == "HeartRate" }
                // Latest sample is the last entry; a day without samples changes nothing
                val data = model?.torviZo?.lastOrNull() ?: return@runOnUiThread
                val rate = data?.rateValue
                val time = data?.rateTime
                val item = if (hasHeart) items.first { it.healthItemType == "HeartRate" } else HealthItem()
                item.healthItemDisplayText = "心率"
                item.healthItemType = "HeartRate"
                item.healthLevel = 0
                item.healthPhysiologicalCode = "HeartRate"
                item.healthShowType = 2
                item.helathValue1 = "${rate}次/分"
                // The sample time is parsed as ISO and shown as "yyyy-MM-dd HH:mm".
                item.helathValue2 = waCareCore.formatDate(waCareCore.parseIsoDate(time.toString()), "yyyy-MM-dd HH:mm")
                item.isSender = false
                if (!hasHeart) {
                    item.order = 10
                    items.add(item)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Derives selectedDate and the header label from the calendar: month index 8 becomes "09", and
     * a Sunday gives weekday 0. It also passes the adapter the new day's start time, so its
     * time-based content follows the date.
     */
    fun updateDateLabel() {
        val y = calendar.get(Calendar.YEAR).toString()
        val m = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1)
        val d = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH))
        selectedDate = "$y-$m-$d"
        val weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1
        infoLayout?.calendarText?.text = DateLabelFormatter.format(y, m, d, weekday, waCareCore)
        lightAdapter?.setStartTime(waCareCore.getTimeZoneModelForDay(selectedDate, "yyyy-MM-dd'T'HH:mm:ss").startTime)
    }

    /**
     * Runs only while beginner mission 6 is not finished, and a null isFinish counts as
     * unfinished. Its OK result makes onActivityResult request fine location.
     */
    private fun showAirPollutionNovice() {
        val ctx = context ?: return
        if (!(beginnerMission.getBeginnerMission(ctx, 6).isFinish ?: false)) {
            findViewById<RecyclerView>(R.id.rvShareMainLight).smoothScrollToPosition(0)
            val options = ActivityOptions.makeCustomAnimation(ctx, R.anim.fade_in, R.anim.fade_out)
            val intent = Intent().apply { setClass(this@FamilyChartAndShareMain, FamilyChartAndShareAirPollutionNoviceTask::class.java) }
            ActivityCompat.startActivityForResult(this, intent, REQUEST_AIR_POLLUTION_TASK, options.toBundle())
        }
    }

    /**
     * Same pattern for beginner mission 5; its OK result leads to the storage and location request
     * handled under REQUEST_STORAGE_LOCATION.
     */
    private fun showLocationNovice() {
        if (!(beginnerMission.getBeginnerMission(context, 5).isFinish ?: false)) {
            val options = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out)
            if (CommonHelper.isNotNull(options)) {
                val intent = Intent().apply { setClass(this@FamilyChartAndShareMain, FamilyChartAndShareLocationNotiveTask::class.java) }
                ActivityCompat.startActivityForResult(this, intent, REQUEST_LOCATION_TASK, options.toBundle())
            }
        }
    }

    /**
     * Only RESULT_OK is handled. The beginner screens continue into permission requests, whose
     * answers come back through onRequestPermissionsResult. Codes 99 and 199 open the news and
     * case screens for the client ID.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val intent = Intent().apply { putExtra(waCareCore.getExtraTagModel().userId, waCareCore.getClientModel().clientID) }
            when (requestCode) {
                REQUEST_AIR_POLLUTION_TASK -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_FINE_LOCATION)
                REQUEST_LOCATION_TASK -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_STORAGE_LOCATION)
                99 -> {
                    intent.setClass(this, CancerNewsActivity::class.java)
                    startActivity(intent)
                }
                199 -> {
                    intent.setClass(this, CancerCaseActivity::class.java)
                    startActivity(intent)
                }
                REQUEST_PERSONAL_INFO -> refreshUserInfo(true)
            }
        }
    }

    /**
     * Stored in the "Notification" preferences under the key from SharePreferencesModel; it reads
     * false when context is still null or the key is absent.
     */
    fun loadIdentityFlag() {
        val prefs = context?.getSharedPreferences("Notification", MODE_PRIVATE)
        identityChecked = prefs?.getBoolean(waCareCore.getSharePreferencesModel().identityCheck, false) ?: false
    }

    /**
     * apply() writes the change asynchronously; the in-memory identityChecked has already been set
     * by the caller.
     */
    fun saveIdentityFlag() {
        val prefs = getSharedPreferences("Notification", MODE_PRIVATE)
        val editor = prefs.edit().apply { putBoolean(waCareCore.getSharePreferencesModel().identityCheck, identityChecked) }
        editor.apply()
    }
}
