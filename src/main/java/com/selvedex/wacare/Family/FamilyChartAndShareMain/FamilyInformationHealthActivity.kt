/*
 * Shows one family member's physiological status lights for a single day as a list, under a header
 * with the member's name, picture, shortcut icons and a date selector. At startup the activity
 * reads the member from the intent, fills a missing name or picture from the local friend table,
 * builds the header and list, and draws a first list from the cached status object. On each
 * resume, date change or pull-to-refresh it asks the server for that date's levels, and
 * showHeartRateList rebuilds the items on a background executor. Items are ordered by per-light
 * display settings, which are fetched into visibleStatusMap whenever that map is still empty.
 */
package com.selvedex.wacare.Family.FamilyChartAndShareMain

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.family.adapter.FamilyHeaderAdapter
import app.family.adapter.FamilyHealthAdapter
import app.api2.FamilyService
import base.AppInjectBaseActivity
import app.base.BaseCallback
import base.BaseView
import butterknife.ButterKnife
import app.callback.HeartRateView
import app.callback.ShareCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selvedex.wacare.CommonUtility.BackgroundExecutor
import com.selvedex.wacare.CommonUtility.ClickGuard
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity
import com.selvedex.wacare.Family.FamilyInformationActivity
import com.selvedex.wacare.Family.FamilySettingActivity
import com.selvedex.wacare.Family.SolreRoRecommend.SolreRoRecommend
import com.selvedex.wacare.Family.Location.FamilyFriendLocation
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel
import com.selvedex.wacare.Family.Model.HealthItem
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel
import com.selvedex.wacare.Family.Model.ICTaiModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Family.Model.VisibleStatusModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.MainPage.WaCareMainActivity
import com.selvedex.wacare.R
import com.selvedex.wacare.SpringView.container.AliFooter
import com.selvedex.wacare.SpringView.container.AliHeader
import com.selvedex.wacare.SpringView.widget.SpringView
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import app.dialog.DatePickerFragment
import app.dialog.GeneralDialogFragment
import app.db.friend.FamilyFriendDao
import app.family3.ErrorUtil
import app.family3.FamilyApi
import app.family3.FamilyUtil
import app.family3.SpaceItemDecoration
import app.chart.holder.FamilyChartHeaderViewHolder
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import app.display2.LightSummaryDao
import app.display2.PhysiologicalLevelDao
import util.Optional
import stream.ListStream
import app.net.NetworkUtil
import observer.ApiObserver
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import callback.DateLabelFormatter
import callback.StringTranslator

/**
 * Serves as the callback for the level request, the identity dialog, the date picker and the
 * storage permission results, so all of them report back into the same fields.
 */
class FamilyInformationHealthActivity : AppInjectBaseActivity(), BaseCallback,
    GeneralDialogFragment.OnButtonClickListener, HeartRateView, ShareCallback, BaseView,
    StringTranslator, DatePickerFragment.OnDateSetListener,
    EasyPermissions.PermissionCallbacks {

    @Inject lateinit var waCareCore: WaCareCore
    @Inject lateinit var familyDao: FamilyFriendDao
    @Inject lateinit var lightSummaryDAO: LightSummaryDao

    private var context: Context? = null
    private var userId: String? = null
    private var healthInfoLayout: FamilyChartHeaderViewHolder? = null
    /**
     * Read from the "Notification" preferences, set to true once the identity dialog is confirmed,
     * and handed to the health adapter.
     */
    private var identityChecked = false
    private var healthItemAdapter: FamilyHealthAdapter? = null
    /**
     * Keyed by statusLight and matched against each item's healthItemType when sorting; it is
     * filled by the settings callback and read from the background executor in updateHealthItems.
     */
    private var visibleStatusMap: MutableMap<String, VisibleStatusModel>? = null
    private var iconAdapter: FamilyHeaderAdapter? = null
    /**
     * Holds the selected day as yyyy-MM-dd. While it is empty, getHealthItemList adds no items and
     * requestTaiData falls back to today.
     */
    private var healthDataDate = ""
    private var mUserInfoModel = UserInfoModel()
    /**
     * Starts at the current moment and is moved only by the day buttons and the date picker;
     * updateDateText derives every date string from it.
     */
    private val calendar = Calendar.getInstance()
    private val familyUtil by lazy { FamilyUtil(this) }

    /**
     * The order matters. setupInfoLayout must create the header before setupViews writes the date
     * into it, and setupListeners attaches the header listeners only if that header exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonHelper.applyScreenshotFlag(this, waCareCore)
        setContentView(R.layout.activity_family_information_health)

        ButterKnife.bind(this)
        initFields()
        loadUserInfo()
        setupInfoLayout()
        setupViews()
        setupListeners()
    }

    // ==================== 初始化 ====================

    private fun initFields() {
        // context must be set before loadIdentityCheck, because that method reads preferences
        // through it and yields false while it is null.
        context = this
        mUserInfoModel = UserInfoModel()
        visibleStatusMap = ConcurrentHashMap()
        loadIdentityCheck()
    }

    private fun loadUserInfo() {
        // The cast throws if the intent carries no UserInfoModel under this tag.
        mUserInfoModel = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel
        userId = mUserInfoModel.userId

        // A missing picture or nickname is taken from the local friend record, and stays empty
        // when no record exists.
        if (mUserInfoModel.userPicUri.isEmpty()) {
            mUserInfoModel.userPicUri = familyDao.findById(userId)?.userPicUri ?: ""
        }
        if (mUserInfoModel.userNickName.isEmpty()) {
            mUserInfoModel.userNickName = familyDao.findById(userId)?.nickname ?: ""
        }
    }

    /** 依 calendar 更新日期文字、查詢日期與 adapter 的起始時間 */
    fun updateDateText() {
        val year = calendar.get(Calendar.YEAR).toString()
        val month = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1)
        val day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DATE))
        healthDataDate = "$year-$month-$day"

        val weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1
        healthInfoLayout?.calendarText?.text = DateLabelFormatter.format(year, month, day, weekday, waCareCore)
        healthItemAdapter?.setStartTime(
            waCareCore.getTimeZoneModelForDay(healthDataDate, "yyyy-MM-dd'T'HH:mm:ss").startTime)
    }

    /** 向伺服器取得所選日期（未選時為今天）的生理燈號資料 */
    private fun requestTaiData() {
        showLoading()
        val userList = ArrayList<String>().apply {
            userId?.let { add(it) }
        }
        val userQuery = if (healthDataDate.isEmpty()) WaCareCore.getFormattedNow("yyyy-MM-dd") else healthDataDate
        FamilyApi(context, waCareCore).getPhysiologicalLevelData(this, userList, userQuery)
    }

    /**
     * The container is cleared first so that only one header view is ever added. refreshUserInfo
     * runs without updating adapters because none exist yet.
     */
    private fun setupInfoLayout() {
        findViewById<LinearLayout>(R.id.llFamilyInfoHealthInfo).removeAllViews()
        healthInfoLayout = FamilyChartHeaderViewHolder(layoutInflater, findViewById(R.id.llFamilyInfoHealthInfo))
        refreshUserInfo(false)

        val iconArray = resources.getStringArray(R.array.familyInformationHealthActivity_textView_familyInformationIconName)
        val iconNames = ArrayList(iconArray.toList())
        val iconImages = resources.obtainTypedArray(R.array.familyInformationHealthActivity_drawable_familyInformationIconImages)

        iconAdapter = FamilyHeaderAdapter(context ?: this, iconNames, iconImages, mUserInfoModel)
        healthInfoLayout?.headerRecyclerView?.adapter = iconAdapter
        healthInfoLayout?.let { findViewById<LinearLayout>(R.id.llFamilyInfoHealthInfo).addView(it.itemView) }
    }

    /**
     * When an id is present, the nickname and picture always come from the friend table and become
     * empty if no record is found; otherwise the model's own values are kept. updateAdapters is
     * false during setup and true after the settings screen reports a change.
     */
    private fun refreshUserInfo(updateAdapters: Boolean) {
        val id = mUserInfoModel.userId.orEmpty()
        val nickname: String
        val picUri: String

        if (id.isEmpty()) {
            nickname = mUserInfoModel.userNickName.orEmpty()
            picUri = mUserInfoModel.userPicUri.orEmpty()
        } else {
            nickname = familyDao.findById(id)?.nickname.orEmpty()
            picUri = familyDao.findById(id)?.userPicUri.orEmpty()
        }

        mUserInfoModel.userNickName = nickname
        mUserInfoModel.userPicUri = picUri

        healthInfoLayout?.bindUserInfo(mUserInfoModel)
        if (updateAdapters) {
            healthItemAdapter?.setUserInfo(mUserInfoModel)
            iconAdapter?.setUserInfo(mUserInfoModel)
        }
    }

    /**
     * The adapter starts empty, with a start time taken from healthDataDate, so updateDateText
     * must run before this method. The cached status object, or an empty one, then produces the
     * first list before any network reply arrives.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvFamilyInfoHealth).setHasFixedSize(false)
        context?.let { ctx ->
            val manager = LinearLayoutManager(ctx)
            findViewById<RecyclerView>(R.id.rvFamilyInfoHealth).layoutManager = manager
            val startTime = waCareCore.getTimeZoneModelForDay(healthDataDate, "yyyy-MM-dd'T'HH:mm:ss").startTime
            healthItemAdapter = FamilyHealthAdapter(
                ArrayList(), ctx, startTime, this, identityChecked, familyDao, mUserInfoModel, familyUtil
            )
            findViewById<RecyclerView>(R.id.rvFamilyInfoHealth).adapter = healthItemAdapter
            findViewById<RecyclerView>(R.id.rvFamilyInfoHealth).addItemDecoration(
                SpaceItemDecoration(CommonHelper.systemDpToPx(1), Color.parseColor("#EFEFEF"), 0, true)
            )
        }

        val statusBallObject = familyDao.findById(mUserInfoModel.userId)?.statusBallObject
        getHealthItemList(statusBallObject ?: JSONObject())
    }

    private fun setupViews() {
        // The share/recommend bar is one tenth of the screen height, for example 1920 px gives 192
        // px.
        findViewById<LinearLayout>(R.id.llFamilyInfoHealthShareRecommend).layoutParams.height =
            waCareCore.loadScreenInfo().screenHeight / 10

        updateDateText()
        setupRecyclerView()
    }

    private fun setupListeners() {
        val activity = this

        findViewById<LinearLayout>(R.id.llFamilyInfoHealthBack).setOnClickListener {
            activity.finish()
        }

        ClickGuard.preventRepeatedClick(findViewById<AppCompatTextView>(R.id.tvFamilyInfoHealthSendShare)) {
            activity.startActivity(Intent().apply {
                putExtra(waCareCore.extraTagModel.userInfoTag, activity.mUserInfoModel)
                setClass(it.context, SolreRoRecommend::class.java)
            })
        }

        ClickGuard.preventRepeatedClick(findViewById<LinearLayout>(R.id.llFamilyInfoHealthSetting)) {
            // Request code 5 is the only one onActivityResult acts on; it can report a changed
            // profile or a removed member.
            activity.startActivityForResult(Intent().apply {
                putExtra(waCareCore.extraTagModel.userInfoTag, activity.mUserInfoModel)
                setClass(it.context, FamilySettingActivity::class.java)
            }, 5)
        }

        activity.healthInfoLayout?.let { layout ->
            ClickGuard.preventRepeatedClick(layout.calendarText) {
                DatePickerFragment.newInstance(TAG, null, System.currentTimeMillis(), activity.calendar)
                    .show(activity.supportFragmentManager, TAG)
            }
            ClickGuard.preventRepeatedClick(layout.minusCalendarButton) {
                // The day buttons shift the calendar by one day, rebuild the date text and start
                // time, and then refetch that day's levels.
                activity.calendar.add(Calendar.DATE, -1)
                activity.updateDateText()
                activity.requestTaiData()
            }
            ClickGuard.preventRepeatedClick(layout.addCalendarButton) {
                activity.calendar.add(Calendar.DATE, 1)
                activity.updateDateText()
                activity.requestTaiData()
            }
            ClickGuard.preventRepeatedClick(layout.myInfoLayout) {
                activity.startActivityForResult(Intent().apply {
                    putExtra(waCareCore.extraTagModel.userInfoTag, activity.mUserInfoModel)
                    setClass(it.context, FamilyInformationActivity::class.java)
                }, REQUEST_CODE_FAMILY_INFORMATION)
            }
        }

        findViewById<SpringView>(R.id.spvFamilyInfoHealth).apply {
            setType(SpringView.Type.FOLLOW)
            setListener(object : SpringView.OnFreshListener {
                override fun onRefresh() {
                    // Refresh waits one second before refetching. The spring animation is closed
                    // by hideLoading once the reply or the error arrives.
                    Handler().postDelayed({ activity.requestTaiData() }, 1000)
                }
                override fun onLoadmore() {
                    // Loading more has nothing to fetch, so it only closes the footer after one
                    // second.
                    Handler().postDelayed({ activity.findViewById<SpringView>(R.id.spvFamilyInfoHealth).onFinishFreshAndLoad() }, 1000)
                }
            })
            setHeader(AliHeader(activity, true))
            setFooter(AliFooter(activity, false))
        }
    }

    fun loadIdentityCheck() {
        // Yields false when context is null or the key has never been saved.
        identityChecked = context
            ?.getSharedPreferences("Notification", Context.MODE_PRIVATE)
            ?.getBoolean(waCareCore.sharePreferencesModel.identityCheck, false) ?: false
    }

    fun saveIdentityCheck() {
        // Writes to the same preferences file and key that loadIdentityCheck reads, so
        // confirmation persists across launches.
        getSharedPreferences("Notification", Context.MODE_PRIVATE).edit()
            .putBoolean(waCareCore.sharePreferencesModel.identityCheck, identityChecked)
            .apply()
    }

    /**
     * Fills visibleStatusMap keyed by statusLight, then sorts the given items again. Entries with
     * a null statusLight are dropped. Without any settings the items are shown in their given order.
     */
    private fun fetchVisibleStatus(clientId: String, userIdValue: String, healthItems: List<HealthItem>) {
        // Every outcome ends in updateList, so the items still appear, in their given order, when
        // the settings call fails or returns nothing.
        val observer = object : ApiObserver<HttpResult<List<VisibleStatusModel>>> {
            override fun onSubscribe(d: Disposable) {
                NetworkUtil().showOfflineToastAndDispose(context ?: this@FamilyInformationHealthActivity, d)
            }

            override fun onNext(result: HttpResult<List<VisibleStatusModel>>) {
                // A positive statusCode counts as success; anything else falls through to the
                // unsorted list.
                if (result.statusCode > 0) {
                    visibleStatusMap?.let { map ->
                        result.getPayLoad().forEach { model ->
                            model.statusLight?.let { map[it] = model }
                        }
                        // If entries were stored, updateHealthItems now sees a non-empty map and
                        // sorts instead of fetching again.
                        if (map.isEmpty()) runOnUiThread { healthItemAdapter?.updateList(healthItems) }
                        else updateHealthItems(healthItems)
                    }
                } else {
                    runOnUiThread { healthItemAdapter?.updateList(healthItems) }
                }
            }

            override fun onError(e: Throwable) {
                Log.d(TAG, "onError: $e")
                runOnUiThread { healthItemAdapter?.updateList(healthItems) }
            }

            override fun onComplete() {}
        }
        FamilyService.getInstance().getFamilyCount(observer, clientId, userIdValue, true)
    }

    /**
     * Has two paths. With settings loaded, each item gets the order of its light, or 999 if the
     * light has no setting, and the sorted list is shown. Without settings, the settings are
     * fetched first and this method is re-entered from the callback. Example: settings A=2 and B=1
     * plus an unset item C give the order B, A, C.
     */
    private fun updateHealthItems(healthItems: List<HealthItem>) {
        if (CommonHelper.isNotEmptyMap(visibleStatusMap)) {
            // 沒有顯示設定的項目排在最後
            healthItems.map { item ->
                visibleStatusMap?.let { map ->
                    item.order = map[item.healthItemType]?.order ?: 999
                }
            }
            // Sorts by order ascending using compareHealthItemOrder.
            val sorted = ListStream.of(healthItems).sorted { item1, item2 -> compareHealthItemOrder(item1, item2) }.toList()
            runOnUiThread { healthItemAdapter?.updateList(sorted) }
        } else {
            userId?.let {
                fetchVisibleStatus(waCareCore.clientModel.clientID, it, healthItems)
            }
        }
    }

    /**
     * Runs on a background executor. Each key of the status object is a light type whose value is
     * parsed into a TaiDataResultModel. A light is skipped when its code is INVISIBLE or
     * NON_GRANT, when lightSummaryDAO has no such type, or when no date is set. On a JSONException
     * the stack trace is printed and no list is shown for this round.
     */
    private fun getHealthItemList(statusBallObj: JSONObject) {
        BackgroundExecutor().executor().execute {
            val healthItems = ArrayList<HealthItem>()
            // When CommonHelper.isNull reports the object, an empty list goes straight to sorting.
            if (CommonHelper.isNull(statusBallObj)) {
                showHealthItems(healthItems)
            } else {
                try {
                    statusBallObj.keys().forEach { lightId ->
                        val model = Gson().fromJson<TaiDataResultModel<ICTaiModel>>(
                            statusBallObj.getJSONObject(lightId).toString(),
                            TaiDataResultTypeToken().type
                        )
                        model.physiologicalType = lightId
                        val isInvisible = model.physiologicalCode == "INVISIBLE"
                        val isNotGranted = model.physiologicalCode == "NON_GRANT"
                        val exists = lightSummaryDAO.existsByLightType(model.physiologicalType)

                        if (!isInvisible && !isNotGranted && exists && healthDataDate.isNotEmpty()) {
                            val item = familyUtil.buildHealthItem(
                                context ?: this@FamilyInformationHealthActivity, HealthItem(), model, false, healthDataDate
                            )
                            // Inserting at the front reverses the key order; the later sort by
                            // order decides the final positions.
                            healthItems.add(0, item)
                        }
                    }
                    showHealthItems(healthItems)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun showHealthItems(healthItemList: List<HealthItem>) {
        updateHealthItems(healthItemList)
    }

    /**
     * Fetches fresh levels on every resume, including the first one right after onCreate.
     */
    override fun onResume() {
        super.onResume()
        requestTaiData()
    }

    /**
     * Only results from the settings screen are handled. A code of 2 reloads the name and picture
     * into the header and both adapters. A code of 3 returns to the main screen's family tab with
     * the "deleteUser" notice and closes this screen. A missing extra gives 0 and a null intent
     * gives -1, and both are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 5) {
            val chatRoomSetting = data?.getIntExtra(waCareCore.extraTagModel.chatRoomSettingOnActivityResult, 0) ?: -1
            if (chatRoomSetting == 2) {
                refreshUserInfo(true)
            } else if (chatRoomSetting == 3) {
                startActivity(Intent().apply {
                    putExtra(waCareCore.extraTagModel.notifyFragmentIndexTag, waCareCore.mainFragmentIndexModel.familyIndex)
                    putExtra(waCareCore.extraTagModel.notifyModuleTag, "deleteUser")
                    setClass(context ?: this@FamilyInformationHealthActivity, WaCareMainActivity::class.java)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                })
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * month arrives zero-based, so 0 formats as "01". set() keeps the calendar's time of day.
     * updateDateText then recomputes the label and healthDataDate from the calendar, and the
     * chosen day is fetched.
     */
    override fun onDateSet(dialog: DatePickerFragment, year: Int, month: Int, day: Int) {
        calendar.set(year, month, day)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        healthInfoLayout?.calendarText?.text = DateLabelFormatter.format(
            year.toString(),
            String.format(Locale.getDefault(), "%02d", month + 1),
            String.format(Locale.getDefault(), "%02d", day),
            dayOfWeek, waCareCore
        )
        healthDataDate = "$year-${String.format(Locale.getDefault(), "%02d", month + 1)}-${String.format(Locale.getDefault(), "%02d", day)}"
        updateDateText()
        requestTaiData()
    }

    /**
     * Only hides the spinner and ends the refresh; the current list stays as it is.
     */
    override fun onError(e: Throwable, logFrom: String) {
        CommonHelper().logMessage(TAG, "$logFrom onError: $e", Log.INFO)
        hideLoading()
    }

    override fun showHeartRateResult(result: HttpResult<JsonObject>, physiologicalCode: String) {
        TODO("not implemented")
    }

    override fun showHeartRateMinute(model: HeartRateMinuteModel?) {}
    override fun onShareImage(tungLightType: String) {}

    /**
     * The payload is converted to a JSONObject and is expected to hold an entry keyed by the
     * member's id. Each non-null light in that entry gets a priority: 0 for a blank code, NO_DATA,
     * NON_GRANT or INVISIBLE, and otherwise the value looked up by code and level in the stored
     * level table. The priorities are summed; for example, lights with 2 and 3 give 5. The items
     * are always rebuilt from the member's entry, which is empty when the id is absent.
     */
    override fun showHeartRateList(result: HttpResult<JsonObject>) {
        try {
            val statusCode = result.statusCode
            val jsonObject = result.getPayLoad()?.let { JSONObject(Gson().toJson(it)) } ?: JSONObject()
            var healthSubjectObj = JSONObject()

            if (statusCode > 0) {
                val typeJsnObj = JSONObject(PhysiologicalLevelDao(context).loadLevel())
                // If the payload has no entry for this member, healthSubjectObj stays empty and
                // the rebuilt list is empty.
                if (jsonObject.has(userId)) {
                    healthSubjectObj = jsonObject.getJSONObject(userId)
                    val statusBallModelList = ArrayList<FamilyStatusBallModel>()
                    var totalTaiPhysiologicalLevel = 0
                    healthSubjectObj.keys().forEach { key ->
                        if (healthSubjectObj.isNull(key)) return@forEach
                        val item = Gson().fromJson(healthSubjectObj.getJSONObject(key).toString(), FamilyStatusBallModel::class.java)
                        item.physiologicalType = key
                        val code = item.physiologicalCode
                        val level = item.physiologicaLevel
                        val priority = if (CommonHelper.isBlank(code)) 0
                        else if (code == "NO_DATA" || code == "NON_GRANT" || code == "INVISIBLE") 0
                        else CommonHelper.getJsonInt(typeJsnObj, code, level)
                        item.priority = priority
                        totalTaiPhysiologicalLevel += priority
                        statusBallModelList.add(item)
                    }

                    // 只有查詢今天的資料才寫回本地的好友資料
                    val now = waCareCore.formatUtcDate(Date(), "yyyy/MM/dd HH:mm:ss")
                    val date = waCareCore.formatDate(now, "yyyy-MM-dd")
                    // Past days are never written back, so the cached status object and total
                    // always reflect today.
                    if (date == healthDataDate) {
                        familyDao.findById(userId)?.apply {
                            this.statusBallModelList = familyUtil.filterStatusBalls(context, statusBallModelList)
                            this.statusBallObject = healthSubjectObj
                            this.totalTaiPhysiologicalLevel = totalTaiPhysiologicalLevel
                            familyDao.insert(this)
                        }
                    }
                }
                getHealthItemList(healthSubjectObj)
            } else {
                // context is set in initFields before any request is sent, so it is non-null here.
                val ctx = context!!
                Toast.makeText(ctx, ctx.getString(R.string.myHealthHistoryFragment_textView_taiDataError), Toast.LENGTH_SHORT).show()
            }
            hideLoading()
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(TAG, "GET_TAI_DATA: ", e)
            hideLoading()
        }
    }

    /**
     * Asks the user to confirm their identity before news for this light is opened;
     * onPositiveClicked later routes by the dialog's "id" argument.
     */
    override fun onShareText(tungLightType: String) {
        GeneralDialogFragment.newInstance(
            tungLightType,
            R.string.cancerNews_TextView_dialogTitleIdentity,
            R.string.cancerNews_TextView_dialogCintentIdentity,
            0,
            getString(R.string.cancerNews_TextView_dialogBtnYes),
            getString(R.string.cancerNews_TextView_dialogBtnNo),
            R.color.waCare_f08327,
            R.color.waCare_f08327,
            true,
            false
        ).show(supportFragmentManager, "dialog")
    }

    /**
     * Confirming marks identity as checked, tells the adapter and saves the flag. The id
     * "TUNGHealth" opens CancerNewsActivity and any other non-empty id opens CancerCaseActivity,
     * both given the client id rather than the member's id.
     */
    override fun onPositiveClicked(dialog: GeneralDialogFragment) {
        if (CommonHelper.isNotNull(dialog)) {
            identityChecked = true
            healthItemAdapter?.setFriend(identityChecked)
            saveIdentityCheck()
            val targetId = dialog.arguments?.getString("id") ?: ""
            if (targetId.isNotEmpty() && context != null) {
                val intent = Intent().apply {
                    val cls = if (targetId == "TUNGHealth") CancerNewsActivity::class.java else CancerCaseActivity::class.java
                    setClass(context!!, cls)
                    putExtra(waCareCore.extraTagModel.userId, waCareCore.clientModel.clientID)
                }
                startActivity(intent)
            }
            dialog.dismiss()
        }
    }

    override fun onNegativeClicked(dialog: GeneralDialogFragment) {
        dialog.dismiss()
    }

    /**
     * Posted to the UI thread so that callers on any thread can use this.
     */
    fun showLoading() {
        runOnUiThread { findViewById<ProgressBar>(R.id.pbFamilyInfoHealth).visibility = View.VISIBLE }
    }

    /**
     * Also ends the pull-to-refresh animation, which is why every request outcome calls this
     * method.
     */
    fun hideLoading() {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.pbFamilyInfoHealth).visibility = View.GONE
            findViewById<SpringView>(R.id.spvFamilyInfoHealth).onFinishFreshAndLoad()
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        context?.let { runOnUiThread { NetworkUtil().showOfflineToastAndDispose(it, disposable) } }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The friend-location screen opens only if storage write permission is held, whatever set
        // of permissions was just granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(Intent().apply {
                putExtra(waCareCore.extraTagModel.userInfoTag, mUserInfoModel)
                setClass(this@FamilyInformationHealthActivity, FamilyFriendLocation::class.java)
            })
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial leads to the system app-settings dialog; an ordinary denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.familyMMOGroupMap_Dialog_permissionStorage)
                .setTitle(translate(getString(R.string.familyMMOGroupMap_Dialog_title)))
                .setPositiveButton(translate(getString(R.string.familyMMOGroupMap_Dialog_comfirm)))
                .setNegativeButton(translate(getString(R.string.familyMMOGroupMap_Dialog_canncel)))
                .build()
                .show()
        }
    }

    companion object {
        private const val TAG = "InformationHealth"
        private const val REQUEST_CODE_FAMILY_INFORMATION = 9
        /**
         * A null order counts as 999. For example, orders 3 and null give 3 - 999 = -996, so the
         * item with order 3 comes first.
         */
        private fun compareHealthItemOrder(item1: HealthItem, item2: HealthItem) =
            Optional.ofNullable(item1.order).orElse(999) as Int - Optional.ofNullable(item2.order).orElse(999) as Int
    }
}
