/*
 * Builds a one-day health dashboard for the current client. The day lives in the Calendar field
 * and drives three requests: task totals, per-type status data through FamilyApi, and album photos
 * through MyHealthPresenter. Their answers come back through the callback overrides. The status
 * payload is unwrapped per client in handleStatusBallResult. refreshHealthItems then walks the
 * stored LightSummaryModel list in its saved order, has addItemsByType render each picked type,
 * and turns the status codes that addColorIndex gathered in selectedIds into pie entries and an
 * item count. The context field must be set in onAttach and waCareCore in initFragment before any
 * of this runs, and loadHealthData must reset selectedIds before each rendering pass.
 */
package com.selvedex.wacare.Family

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HeartRateView
import app.callback.ShareCallback
import app.family.task.TaskRepository
import observer.ApiObserver
import app.net.NetworkUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity
import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity
import com.selvedex.wacare.Family.HeartRate.HeartRateActivity
import com.selvedex.wacare.Family.ManHealth.ManHealth
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel
import com.selvedex.wacare.Family.PVTActivity.PVTActivity
import com.selvedex.wacare.Family.weatherList.WeatherListActivity
import com.selvedex.wacare.MPAndroidChart.data.PieEntry
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import app.dialog.DatePickerFragment
import app.dialog.GeneralDialogFragment
import io.reactivex.disposables.Disposable
import java.util.Calendar
import org.json.JSONObject
import app.display2.LightSummaryDao
import family.share.FamilyEventListener
import base.BaseFragment
import com.selvedex.wacare.Family.Model.ICTaiModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel
import com.selvedex.wacare.Family.Model.LightSummaryModel
import com.selvedex.wacare.Family.Model.AlbumPhotoModel
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel
import com.selvedex.wacare.Family.Model.BroadcastRuleModel
import com.selvedex.wacare.Family.MyEmotion.MyEmotion
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity
import com.selvedex.wacare.Family.FamilyRevisit.RevisitActivity
import com.selvedex.wacare.Family.PaceActivity.PaceActivity
import com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity
import com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity
import com.selvedex.wacare.Family.Cancer.CancerActivity
import com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam
import dortenia.dao.ExamDao
import app.family3.FamilyUtil
import app.family3.FamilyApi
import app.dialog.CancerDialogFragment
import callback.DateLabelFormatter
import com.google.gson.reflect.TypeToken
import android.widget.LinearLayout
import android.view.ViewGroup
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.annotation.SuppressLint
import android.annotation.TargetApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import org.json.JSONException
import java.text.DecimalFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Fragment for the user's health items. It opens each item's screen, asks for location access for
 * the location-based ones and offers sharing when identity is not checked.
 *
 * Health overview for one selected day. It opens the detail screens, tracks the day in a Calendar
 * and handles the identity-check dialog and swipe-to-refresh.
 *
 * Fragment that lists the family member's health data as one or more rows per data type, with a
 * row tap and an add icon per type.
 *
 * Screen for one client's health summary for a selected day. It is the view for MyHealthPresenter,
 * the status-ball callback for FamilyApi and the pull-to-refresh listener.
 */
class MyHealthFragment : BaseFragment(), HeartRateView, GeneralDialogFragment.OnButtonClickListener, ShareCallback, FamilyEventListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Reads the private context field declared below, not the framework getter, so it is null
     * until setContext runs from onAttach; each mContext!! in the class throws in that state.
     */
    private val mContext: Context? get() = context
    /**
     * Application object cast to WaCareCore in initFragment. It supplies the client ID, the
     * extra-key names, the preference key and the date helpers; while it is null, intent extras
     * are put under null keys and the calendar label is cleared.
     */
    private var waCareCore: WaCareCore? = null
    /**
     * Day on screen, as yyyy-MM-dd once refreshCalendarText or setSelectedDate has run.
     * setupDefaultState first fills it from a time-zone start time, but initFragment overwrites it
     * right after. It is sent to the status and task requests and turned into a midnight timestamp
     * by the screen-opening helpers.
     */
    private var selectedDate: String = ""
    /**
     * Source of truth for the shown day. The arrow buttons shift it with Calendar.add, so month
     * and year boundaries roll over, and setSelectedDate sets it directly; refreshCalendarText
     * derives selectedDate and the label from it.
     */
    private val calendar: Calendar = Calendar.getInstance()

    // Family Mission 任務達成
    private var finishedPercentage: Int = 0

    /**
     * Pie slices rebuilt at the end of refreshHealthItems, at most one per status code, added in
     * the order 3, 2, 1, 0. loadHealthData empties the old list and swaps in a new one before each
     * load.
     */
    private var pieEntries: MutableList<PieEntry>? = null

    /**
     * Status codes 0 to 3 collected by addColorIndex, one per counted row. It is null until the
     * first loadHealthData, and while it is null addColorIndex records nothing. refreshHealthItems
     * only appends to it, so without the reset in loadHealthData two rendering passes would add
     * their counts together.
     */
    private var selectedIds: MutableList<Int>? = null

    /**
     * Views found by findCachedView, keyed by view ID. onDestroyView clears it, so a recreated
     * view hierarchy is looked up again instead of being served from the old one.
     */
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Presenter built in setupDefaultState with this fragment as its view; loadHealthData asks it
     * for album photos only once it exists.
     */
    private var chartData: MyHealthPresenter? = null

    /**
     * Store of LightSummaryModel rows, created on first use by refreshHealthItems through the
     * isInitialized check. It supplies each type's pick flag, order and heading.
     */
    lateinit var lightSummaryDAO: LightSummaryDao

    /**
     * Colors for the pie slices, appended in step with pieEntries, so index i of both lists
     * belongs to the same slice.
     */
    private var colors: ArrayList<Int> = ArrayList()

    /**
     * Whether the identity-check dialog has been confirmed. loadIdentityCheckFlag reads it from
     * the Notification preferences, onPositiveClicked sets it and saveNotificationState writes it
     * back. While it is false, the TUNGHealth and TUNGPersonal add icons open the identity dialog
     * instead of a screen.
     */
    private var identityChecked: Boolean = false

    /**
     * This is set only through setContext and may be null. When it is null, loadIdentityCheckFlag
     * leaves identityChecked false.
     * Declared here under the same name as the fragment's own context property, so every lookup in
     * this class reads this field. It must be set before addItemsByType runs: while it is null,
     * the resource lookups yield null text and the Medicine and PVT branches throw at their !!
     * uses.
     */
    private var context: Context? = null

    private var position = 0
    private var isLoaded = false
    private var valueList: List<Int>? = null
    private var selectedList: ArrayList<Int> = ArrayList()

    /**
     * Returns the view for id from the fragment's view, looking it up only once.
     */
    fun findCachedView(id: Int): View? {
        // A cached view is returned even if it is no longer in the current hierarchy. On a miss,
        // findViewById runs on the current view and only a non-null result is stored, so an ID
        // that is not found is searched again on every call. Returns null while the fragment has
        // no view.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Fetches the client's task totals for the given day and keeps the completion share as a whole
     * percentage in finishedPercentage, which openFamilyMission passes on. The value changes only
     * on a success response, so until one arrives it keeps the earlier value or 0.
     */
    private fun loadTaskPercentage(userId: String, date: String) {
        TaskRepository.getInstance().loadTaskCount(object : ApiObserver<HttpResult<GetTaskPercentageModel>> {
            override fun onNext(t: HttpResult<GetTaskPercentageModel>) {
                // Only statusCode 1 with a payload updates the field; other responses, errors and
                // completion leave it unchanged.
                if (t.statusCode == 1 && t.payLoad != null) {
                    val allTask = t.payLoad!!.getAllTaskSum()
                    val finishedTasks = t.payLoad!!.getFinishedTaskSum()
                    val waitingTasks = t.payLoad!!.getWaitingTaskSum()
                    // With no tasks the share is 0, so the division never runs on zero. Example: 3
                    // finished of 7 gives 0.4286, times 100 is 42.86, which Math.round turns into
                    // 43.
                    val percentage = if (allTask == 0) 0.0 else finishedTasks.toDouble() / allTask
                    finishedPercentage = Math.round(percentage * 100).toInt()
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {}

            // The Disposable and the context are handed to NetworkUtil.showOfflineToastAndDispose
            // as soon as the request subscribes; mContext!! throws here if the context field was
            // never set.
            override fun onSubscribe(d: Disposable) {
                val networkUtil = NetworkUtil()
                networkUtil.showOfflineToastAndDispose(mContext!!, d)
            }
        }, userId, date, false)
    }

    /**
     * Checks the permission through requireContext, the framework context, while
     * navigateWithLocation checks through mContext.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    // 6 opens the air pollution screen, 10 the weather list; both need location access and GPS
    private fun navigateWithLocation(viewId: Int) {
        // There are three outcomes. With permission and GPS on, the screen for viewId opens. With
        // permission but GPS off, a toast shows and system location settings open. Without
        // permission, the explanation dialog opens. Only 6 and 10 open a screen, and neither path
        // resumes afterwards, so the user taps again once access is in place.
        if (ContextCompat.checkSelfPermission(
                mContext!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager =
                mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsProviderEnabled =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // Only the GPS provider is checked, so a device with just network location enabled is
            // still sent to settings.
            if (!isGpsProviderEnabled) {
                Toast.makeText(
                    mContext,
                    mContext?.resources?.getString(R.string.familyChartAndShareMain_Toast_noGetLoaction),
                    Toast.LENGTH_SHORT
                ).show()
                // The return keeps the when below from running, so no screen opens until GPS is
                // on.
                mContext!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                return
            }
        } else {
            showPermissionDialog(viewId)
            return
        }
        when (viewId) {
            6 -> {
                val intent = Intent()
                intent.setClass(mContext!!, Airpollution::class.java)
                mContext!!.startActivity(intent)
            }
            10 -> {
                val intent = Intent()
                intent.setClass(mContext!!, WeatherListActivity::class.java)
                // The weather list gets the client ID and the selected day under keys named by the
                // ExtraTagModel; the air pollution screen gets no extras.
                intent.putExtra(
                    waCareCore?.getExtraTagModel()?.getUserId(),
                    waCareCore?.getClientModel()?.getClientID()
                )
                intent.putExtra(waCareCore?.getExtraTagModel()?.getTaskDateTimeTag(), selectedDate)
                mContext!!.startActivity(intent)
            }
        }
    }

    /**
     * Builds the explanation dialog from check_permissions_state_alert. It is not cancelable, so
     * back presses and outside taps do nothing and only its two buttons close it. Cancel just
     * dismisses it, while next runs onPermissionDialogNext, which asks for the permission if it is
     * still missing.
     */
    private fun showPermissionDialog(viewId: Int) {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.check_permissions_state_alert,
            null
        )
        val userCodeDialog = Dialog(mContext!!, R.style.Dialog_Fullscreen_Transparent)
        val userCodeCancelBtn = view.findViewById<AppCompatTextView>(R.id.permissionsStateCancel)
        userCodeCancelBtn.setOnClickListener { v -> dismissDialog(userCodeDialog, v) }
        val userCodeOkBtn = view.findViewById<AppCompatTextView>(R.id.permissionsStateOk)
        userCodeOkBtn.setOnClickListener { v -> onPermissionDialogNext(this@MyHealthFragment, userCodeDialog, v) }
        view.findViewById<AppCompatTextView>(R.id.permissionsStateContent).setText("如果您想要透過『WaCare』即時抓取並記錄離您最近的測站氣象資料，請允許開啟位置資訊等各項權限")
        userCodeOkBtn.setText("下一步")
        userCodeDialog.setContentView(view)
        userCodeDialog.setCancelable(false)
        userCodeDialog.show()
    }

    private fun requestLocationPermission() {
        // Asks through the system prompt. Request code 6 goes to this fragment, whose
        // onRequestPermissionsResult opens the app's details page in system settings on a denial.
        requestPermissions(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ),
            6
        )
    }


    /**
     * Moves the shared Calendar one day back, then rebuilds the label and selectedDate before
     * loading, because loadHealthData reads selectedDate. Calendar.add rolls over the month, so
     * the first day of a month becomes the last day of the previous one.
     */
    private fun goToPreviousDay(fragment: MyHealthFragment, it: View) {
        fragment.calendar.add(Calendar.DATE, -1)
        fragment.refreshCalendarText()
        fragment.loadHealthData()
    }

    /**
     * Same sequence one day forward; the last day of a month becomes the first day of the next
     * one.
     */
    private fun goToNextDay(fragment: MyHealthFragment, it: View) {
        fragment.calendar.add(Calendar.DATE, 1)
        fragment.refreshCalendarText()
        fragment.loadHealthData()
    }

    /**
     * Only writer of the context field. onAttach calls it, and every mContext and context lookup
     * in the class depends on it having run.
     */
    private fun setContext(newContext: Context?) {
        this.context = newContext
    }

    // Forwards the click to the view of the item held in the reference, if any.
    private fun clickDeferredViewT5(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Sends the selected day's midnight under the task date-time key, reformatted by
     * formatUtcString from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd'T'HH:mm:ss. The .toString() after ?.
     * turns a null result into the text null.
     */
    private fun openRevisitActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, RevisitActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.taskDateTimeTag, fragment.waCareCore?.formatUtcString("${fragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString())
        // Started from the host activity, so the result for request code 398 goes to the
        // activity's onActivityResult, not to this fragment's.
        fragment.activity?.startActivityForResult(intent, 398)
    }

    /**
     * Opens the photo album with isAdd set to true; openPhotoAlbum and openPhotoAlbumPlain open
     * the same screen without that extra.
     */
    private fun openPhotoAlbumWithAddFlag(it: View) {
        val intent = Intent()
        intent.putExtra("isAdd", true)
        intent.setClass(it.context, FamilyPhotoAlbumMain::class.java)
        it.context.startActivity(intent)
    }

    private fun clickDeferredViewV6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    private fun openPhotoAlbum(it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyPhotoAlbumMain::class.java)
        it.context.startActivity(intent)
    }

    /**
     * Passes the client ID, plus the selected day's midnight timestamp under the start-time key,
     * the same way openHeartRate and openManHealth do.
     */
    private fun openBodyWeightActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, BodyWeightActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.startTimeTag, fragment.waCareCore?.formatUtcString("${fragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString())
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openPhotoAlbumPlain(it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyPhotoAlbumMain::class.java)
        it.context.startActivity(intent)
    }

    private fun clickDeferredViewX5(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Adds one photo_item per entry of data.data to photoTopMainLayout, loading each uri through
     * WaCareCore.loadImageWithGlide; a null list adds nothing. onAlbumPhoto empties the layout
     * first, so photos from an earlier day do not stay. The cast to LinearLayout throws if the
     * fragment has no view when this runs.
     */
    private fun showPhotoAlbumItems(data: AlbumPhotoModel, fragment: MyHealthFragment) {
        data.data?.forEach { item ->
            val inflater = LayoutInflater.from(fragment.context)
            // Inflated without a parent, so layout attributes on the root of photo_item are
            // dropped and addView gives the row default layout parameters.
            val itemView: View = inflater.inflate(R.layout.photo_item, null)
            val imageView = itemView.findViewById<AppCompatImageView>(R.id.timeLineImageView)
            WaCareCore.loadImageWithGlide(fragment.activity, item.uri, imageView, null)
            val photoTopMainLayout: LinearLayout = fragment.findCachedView(R.id.photoTopMainLayout) as LinearLayout
            photoTopMainLayout.addView(itemView)
        }
    }

    /**
     * Sends the AQI add icon through navigateWithLocation, so the air pollution screen opens only
     * with permission and GPS.
     */
    private fun selectSixthCategory(fragment: MyHealthFragment, it: View) {
        fragment.navigateWithLocation(6)
    }

    private fun clickDeferredViewA6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    private fun clickDeferredViewE5(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Opens the DorteNia web screen with no extras, so it is not told the selected day or the
     * client.
     */
    private fun openDorteNiaWeb(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, DorteNiaMyWebActivity::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    /**
     * Turns the pull-to-refresh spinner on; a missing layout is ignored.
     */
    private fun showRefreshing(fragment: MyHealthFragment) {
        val swipeRefreshLayout = fragment.findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.isRefreshing = true
    }

    private fun clickDeferredViewG6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Sends the weather add icon through the same permission and GPS checks as AQI, with id 10.
     */
    private fun selectTenthCategory(fragment: MyHealthFragment, it: View) {
        fragment.navigateWithLocation(10)
    }

    /**
     * Passes finishedPercentage as last set by loadTaskPercentage, and the start time of the
     * selected day from getTimeZoneModelForDay. The task request runs asynchronously, so a tap
     * right after a day change can still carry the earlier day's percentage.
     */
    private fun openFamilyMission(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.putExtra(fragment.waCareCore?.extraTagModel?.missionFinishedPercentageTag, fragment.finishedPercentage)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.taskDateTimeTag, fragment.waCareCore?.getTimeZoneModelForDay(fragment.selectedDate, "yyyy-MM-dd'T'HH:mm:ss".toString())?.startTime)
        intent.setClass(it.context, FamilyMissionMain::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewI6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    private fun clickDeferredViewK5(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Passes only the client ID; the IC screen is not told the selected day.
     */
    private fun openFamilyICWeb(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyICWebMy::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    /**
     * Sends waCareCore.utcNow rather than the selected day, so the emotion screen works from the
     * current time. openEmotionAdd sends the same extra and adds isAdd set to true.
     */
    private fun openEmotionRecord(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, MyEmotion::class.java)
        intent.putExtra("utcDataTime", fragment.waCareCore?.utcNow)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openMedicalRecord(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, MedicalRecordActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewO6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    private fun openEmotionAdd(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, MyEmotion::class.java)
        intent.putExtra("utcDataTime", fragment.waCareCore?.utcNow)
        intent.putExtra("isAdd", true)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewQ5(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    private fun openCancerActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, CancerActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openPaceActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, PaceActivity::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewS6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Counterpart of showRefreshing; onError calls it, and refreshHealthItems posts it at the end
     * of each rendering pass.
     */
    private fun hideRefreshing(fragment: MyHealthFragment) {
        val swipeRefreshLayout = fragment.findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun clickDeferredViewT5b(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Add-icon handler for TUNGHealth rows. Without the identity flag it shows the identity
     * dialog. With the flag, it opens CancerNewsActivity when the Cancer light summary is picked
     * and shows the share-image dialog otherwise. A missing Cancer entry counts as not picked.
     */
    private fun onTungHealthClick(fragment: MyHealthFragment, it: View) {
        if (CommonHelper.isNull(fragment.lightSummaryDAO)) {
            fragment.lightSummaryDAO = LightSummaryDao(fragment.context)
        }
        if (fragment.identityChecked) {
            val rs: LightSummaryModel? = fragment.lightSummaryDAO.findByLightType("Cancer")
            val isPick = rs?.visibleStatusModel?.isPick ?: false
            if (isPick) {
                val intent = Intent()
                intent.setClass(it.context, CancerNewsActivity::class.java)
                intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
                fragment.activity?.startActivityForResult(intent, 398)
            } else {
                fragment.onShareImage("TUNGHealth")
            }
        } else {
            fragment.onShareText("TUNGHealth")
        }
    }

    private fun openFamilyChartAndShareSleep(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyChartAndShareSleep::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewW6(view: Ref.ObjectRef<HealthItemViewHolder?>, it: View) {
        view.element?.addIcon?.performClick()
    }

    /**
     * Sends isAdd false so the blood pressure screen opens for viewing; openBloodPressureAdd sends
     * true for the add icon.
     */
    private fun openFamilyBloodPressure(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        intent.putExtra("isAdd", false)
        intent.setClass(it.context, FamilyBloodPressureMyWeb::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    override fun showHeartRateResult(result: HttpResult<JsonObject>, physiologicalCode: String) {}

    /**
     * An error only stops the spinner; rows from the last successful load stay on screen.
     */
    override fun onError(e: Throwable?, msg: String?) {
        hideRefreshing(this)
    }

    /**
     * Yields false when the context field is unset or when no value is stored under the
     * identity-check key.
     */
    fun loadIdentityCheckFlag() {
        identityChecked = context?.getSharedPreferences("Notification", Context.MODE_PRIVATE)?.getBoolean(waCareCore?.sharePreferencesModel?.identityCheck, false) ?: false
    }

    /**
     * Shows the identity-check dialog, created with tungLightType as its first argument and shown
     * under that tag. onPositiveClicked reads the dialog's id argument to pick a screen. Nothing
     * is shown when the fragment has no activity.
     */
    override fun onShareText(tungLightType: String) {
        this.activity?.let { parentActivity ->
            parentActivity.supportFragmentManager?.let {
                val newFragment: GeneralDialogFragment =
                    GeneralDialogFragment.newInstance(
                        tungLightType,
                        R.string.cancerNews_TextView_dialogTitleIdentity,
                        R.string.cancerNews_TextView_dialogCintentIdentity,
                        0, getString(R.string.cancerNews_TextView_dialogBtnYes),
                        getString(R.string.cancerNews_TextView_dialogBtnNo),
                        R.color.waCare_f08327,
                        R.color.waCare_f08327,
                        true,
                        false
                    )
                newFragment.show(it, tungLightType)
            }
        }
    }


    /**
     * Writes identityChecked with apply, which updates the in-memory preferences at once and
     * writes to disk in the background. Nothing is saved while the context field is unset.
     */
    fun saveNotificationState() {
        context?.getSharedPreferences("Notification", Context.MODE_PRIVATE)?.let { prefs ->
            prefs.edit()?.let {
                it.putBoolean(waCareCore?.sharePreferencesModel?.identityCheck, identityChecked)?.apply()
            }
        }
    }

    /**
     * Derives selectedDate and the calendar label from the Calendar field. Calendar months start
     * at 0, hence the +1: MONTH 0 with DAY_OF_MONTH 5 gives 01 and 05. requireView throws before
     * onCreateView or after onDestroyView, so this runs only while the view exists.
     */
    fun refreshCalendarText() {
        val year = calendar.get(Calendar.YEAR).toString()
        val month = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1)
        val day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH))

        selectedDate = "$year-$month-$day"

        // Calendar.DAY_OF_WEEK is 1-based (Sunday = 1); the formatter expects 0-based
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1

        requireView()
            .findViewById<AppCompatTextView>(R.id.calendar)
            .text = waCareCore?.let {
            DateLabelFormatter.format(
                year,
                month,
                day,
                dayOfWeek,
                it
            )
        }
    }

    /**
     * Maps the color string returned by setStatusBallStyle to a status code and appends it to
     * selectedIds. Hash signs and quotes are stripped and the rest uppercased first, so #f08509,
     * with or without surrounding quotes, becomes F08509 and adds 2. A string outside the four
     * groups adds nothing, which leaves that row out of the pie and the item count.
     */
    fun addColorIndex(colorString: String) {
        val cleanedColor =
            colorString
                .replace("#", "")
                .replace("\"", "")
                .uppercase(Locale.ROOT)

        when (cleanedColor) {
            "DCDDDD" -> selectedIds?.add(0)

            "F08327",
            "F08509",
            "FBC400" -> selectedIds?.add(2)

            "601986",
            "E54711",
            "E60012" -> selectedIds?.add(3)

            "1EA364",
            "22AC38",
            "8DB332" -> selectedIds?.add(1)
        }
    }

    /**
     * Wires the date label, the two day arrows, the three photo areas and swipe-to-refresh. Each
     * view is looked up through requireView, so this must run after onCreateView; initFragment
     * calls it after the first refreshCalendarText.
     */
    fun setupClickListeners() {
        requireView().findViewById<AppCompatTextView>(R.id.calendar)?.setOnClickListener { it ->
            showFsddDialog(this, it)
        }

        requireView().findViewById<AppCompatImageView>(R.id.minusCalendar)?.setOnClickListener {
            goToPreviousDay(this, it)
        }

        requireView().findViewById<AppCompatImageView>(R.id.addCalendar)?.setOnClickListener { v ->
            goToNextDay(this, v)
        }

        requireView().findViewById<AppCompatImageView>(R.id.addPhotoTop)?.setOnClickListener {
            openPhotoAlbumWithAddFlag(it)
        }

        requireView().findViewById<CardView>(R.id.photoTopLayout)?.setOnClickListener {
            openPhotoAlbum(it)
        }

        requireView().findViewById<LinearLayout>(R.id.photoTopMainLayout)?.setOnClickListener {
            openPhotoAlbumPlain(it)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
    }

    /**
     * Declining the identity dialog changes nothing, so identityChecked stays false and the next
     * tap on those icons shows the dialog again.
     */
    override fun onNegativeClicked(dialog: GeneralDialogFragment?) {}

    /**
     * Inflates my_health_item without a parent for one row. Each call builds a fresh holder, so
     * rows never share views.
     */
    fun createMyHealthViewHolder(): HealthItemViewHolder = HealthItemViewHolder(
        LayoutInflater.from(context).inflate(R.layout.my_health_item, null)
    )

    /**
     * Confirming sets and saves identityChecked, then opens a screen chosen by the dialog's id
     * argument. TUNGHealth opens CancerNewsActivity, any other non-empty value opens
     * CancerCaseActivity, and an empty or missing value opens nothing. The screen is started from
     * the context, not for a result.
     */
    override fun onPositiveClicked(dialog: GeneralDialogFragment?) {
        if (CommonHelper.isNotNull(dialog)) {
            identityChecked = true
            saveNotificationState()

            val cancerType = dialog?.arguments?.getString("id") ?: ""
            if (cancerType.isNotEmpty()) {
                context?.run {
                    startActivity(Intent().also {
                        val cancerNews = "TUNGHealth" == cancerType
                        it.setClass(
                            this,
                            if (cancerNews) CancerNewsActivity::class.java
                            else CancerCaseActivity::class.java
                        )

                        it.putExtra(
                            waCareCore?.extraTagModel?.userId,
                            waCareCore?.clientModel?.clientID
                        )
                    })
                }
            }
        }
    }

    /**
     * Adds a no-data row that shows the noData and Empty texts on the rounded level background,
     * and returns its holder so the caller can attach listeners. For the listed types and PVT it
     * records status 0, so those rows count as no data in the pie. HeartRate, Exam, Chart and the
     * other unlisted types record nothing. A Task row switches to the second content layout and
     * records nothing.
     */
    fun addMyHealthItem(
        myHealthMainItemLayout: LinearLayout,
        head: String,
        type: String
    ): HealthItemViewHolder {
        return createMyHealthViewHolder().also {
            it.nameView?.text = head
            it.valueView?.text = getString(R.string.noData)
            it.levelView?.text = getString(R.string.Empty)
            it.levelView?.setBackgroundResource(R.drawable.bg_898989_rounded)
            myHealthMainItemLayout.addView(it.itemView)

            when (type) {
                "PVT" -> {
                    addColorIndex("DCDDDD")
                }

                "Task" -> {
                    it.content1Layout?.visibility = View.GONE
                    it.content2Layout?.visibility = View.VISIBLE
                }

                "IC", "BloodPressure", "Medicine",
                "ActivitiesSummary", "Caregiver", "ManHealth",
                "AQI", "Weather", "SleepSummary",
                "Affect", "Stroke", "BloodSugar" -> addColorIndex("DCDDDD")
            }
        }
    }

    // Adds the rows of one health data type to the layout and returns how many records it has
    // (0 when there are none, -99 for "Task").
    @SuppressLint("SetTextI18n")
    @Throws(JSONException::class)
    fun addItemsByType(myHealthMainItemLayout: LinearLayout, type: String, head: String, jSONObject: JSONObject): Int {
        // Every branch follows one pattern. Each NO_DATA element of the type's array adds a
        // no-data row through addMyHealthItem, and any other element is parsed into
        // TaiDataResultModel and rendered into a new row. Listeners go only on the holder left in
        // viewHolder after the loop, which is the last row added. A present but empty array adds
        // no row. The return counts the array's elements, but is 0 as soon as the array's text
        // contains NO_DATA anywhere.
        when (type) {
            "HeartRate" -> { // 心律
                var viewHolder: HealthItemViewHolder? = null
                // Heart rate rows only style the level ball, and the value text keeps its layout
                // default. The string returned by setStatusBallStyle is not passed to
                // addColorIndex, so these rows never count in the pie.
                if (jSONObject.has("HeartRate")) {
                    for (i in 0 until jSONObject.getJSONArray("HeartRate").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("HeartRate").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "HeartRate")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "HeartRate")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onHeartRateRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openHeartRate(this, it)
                }

                // Example: two real elements return 2. An array holding one real and one NO_DATA
                // element returns 0 even though a data row was added, so the section goes to the
                // no-data layout.
                return if (jSONObject.has("HeartRate") && !jSONObject.getJSONArray("HeartRate").toString().contains("NO_DATA")) jSONObject.getJSONArray("HeartRate").length() else 0
            }

            "Stroke" -> { // 中風預警
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Stroke")) {
                    for (i in 0 until jSONObject.getJSONArray("Stroke").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Stroke").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            val physiologicaLevel = model.physiologicaLevel
                            // physiologicaLevel 100 picks the emergency text, 200 picks the notice
                            // text, and any other level picks the none text. All three come out
                            // null while the context field is unset.
                            viewHolder.valueView?.text = if (physiologicaLevel == 100) {
                                context?.resources?.getString(R.string.familyChartAndShareMain_textView_strokeEmergency)
                            } else if (physiologicaLevel == 200) {
                                context?.resources?.getString(R.string.familyChartAndShareMain_textView_strokeNotice)
                            } else {
                                context?.resources?.getString(R.string.familyChartAndShareMain_textView_strokeNone)
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Stroke")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Stroke")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onStrokeRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openStroke(this, it)
                }

                return if (jSONObject.has("Stroke") && !jSONObject.getJSONArray("Stroke").toString().contains("NO_DATA")) jSONObject.getJSONArray("Stroke").length() else 0
            }

            "SleepSummary" -> { // 睡眠摘要
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("SleepSummary")) {
                    for (i in 0 until jSONObject.getJSONArray("SleepSummary").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("SleepSummary").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            viewHolder.valueView?.let { valueView ->
                                var sleepSummaryDetail: String? = null
                                // With a sleep detail, the value is minutesAsleep formatted by
                                // formatMinutesDuration. Without a detail the text is set to null
                                // and shows empty.
                                model.physiologicaValue.sleepSummaryDetail?.let { sleepSummaryDetail1 ->
                                    sleepSummaryDetail = waCareCore?.formatMinutesDuration(sleepSummaryDetail1.minutesAsleep)
                                }
                                valueView.text = sleepSummaryDetail
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "SleepSummary")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "SleepSummary")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onSleepSummaryRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openFamilyChartAndShareSleep(this, it)
                }

                return if (jSONObject.has("SleepSummary") && !jSONObject.getJSONArray("SleepSummary").toString().contains("NO_DATA")) jSONObject.getJSONArray("SleepSummary").length() else 0
            }

            "TUNGPersonal" -> {
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("TUNGPersonal")) {
                    for (i in 0 until jSONObject.getJSONArray("TUNGPersonal").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("TUNGPersonal").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // Each symptomId becomes a label through getCancerSideLabel; null
                            // labels are dropped and the rest are joined with 、, so the value is
                            // empty when waCareCore is null. A null listData leaves the layout's
                            // default text.
                            model.physiologicaValue?.listData?.let { listData ->
                                val result = listData.mapNotNull { detail ->
                                    waCareCore?.getCancerSideLabel(detail.symptomId)
                                }.joinToString("、")

                                viewHolder?.valueView?.text = result
                            }
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "TUNGPersonal")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "TUNGPersonal")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onTungPersonalRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openCancerNews(this, it)
                }

                return if (jSONObject.has("TUNGPersonal") && !jSONObject.getJSONArray("TUNGPersonal").toString().contains("NO_DATA")) jSONObject.getJSONArray("TUNGPersonal").length() else 0
            }

            "Weather" -> { // 氣象屬性資訊
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Weather")) {
                    for (i in 0 until jSONObject.getJSONArray("Weather").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Weather").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // Adds one label for each non-null field, always in the order AT,
                            // PoP6h, TemperatureDifference, UVI, HUMD, TEMP. For example, AT and
                            // UVI give the body-temperature and UV labels joined by 、. With no
                            // field set, the value text is left as it was.
                            val results: MutableList<String?> = ArrayList()
                            if (CommonHelper.isNotNull(model.physiologicaValue.AT)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_bodyTemperature))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.PoP6h)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_rain))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.TemperatureDifference)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_temperatureDefference))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.UVI)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_UV))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.HUMD)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_humidity))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.TEMP)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_temperature))
                            }
                            if (CommonHelper.isNotEmptyCollection(results)) {
                                val result = results.joinToString("、")
                                viewHolder.valueView?.text = result
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            // Stops at the first real element, so at most one weather row carries
                            // data; no-data rows for NO_DATA elements before it are still added.
                            break
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Weather")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Weather")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onWeatherRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    selectTenthCategory(this, it)
                }

                return if (jSONObject.has("Weather") && !jSONObject.getJSONArray("Weather").toString().contains("NO_DATA")) jSONObject.getJSONArray("Weather").length() else 0
            }

            "Medicine" -> { // 藥物
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Medicine")) {
                    for (i in 0 until jSONObject.getJSONArray("Medicine").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Medicine").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // The hour of model.time, cut to HH by convertDateFormat, becomes a
                            // time-of-day label through timeOfDayLabel; without a time the label
                            // is empty.
                            var time = if (waCareCore?.isNotEmpty(model.time) == true) {
                                val date = WaCareCore.convertDateFormat(model.time, "yyyy-MM-dd'T'HH:mm:ss", "HH")
                                FamilyUtil(context).timeOfDayLabel(date, context)
                            } else
                                ""

                             // When the first item has at least one name in medicineNameList, the
                             // list's text is cleaned: [A, B] becomes A、 B, with the space after
                             // each comma kept. Otherwise the nonSet text is used, unless the time
                             // label already equals it, so that text never shows twice.
                             val medicationString   = if (model.physiologicaValue?.listData != null && (model.physiologicaValue?.listData?.size ?: 0) > 0 && (model.physiologicaValue?.listData?.get(0)?.medicineNameList?.size ?: 0) > 0) {
                                 model.physiologicaValue.listData?.get(0)?.medicineNameList.toString()
                                     .replace("[", "").replace("]", "").replace(",", "、")
                            } else {
                                 // context!! throws while the context field is unset, and the try
                                 // in refreshHealthItems then leaves the whole Medicine section
                                 // off the screen.
                                 if (time == context!!.getString(R.string.familyChartAndShare_textView_nonSet)) "" else context!!.getString(R.string.familyChartAndShare_textView_nonSet)
                            }
                            // The time label goes on the first line and the medicines on the
                            // second; an empty time leaves the first line blank.
                            viewHolder.valueView?.text = "$time" + "\n" + medicationString
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Medicine")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Medicine")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onMedicineRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openMedicineList(this, it)
                }

                return if (jSONObject.has("Medicine") && !jSONObject.getJSONArray("Medicine").toString().contains("NO_DATA")) jSONObject.getJSONArray("Medicine").length() else 0
            }

            "BloodPressure" -> { // 血壓
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("BloodPressure")) {
                    for (i in 0 until jSONObject.getJSONArray("BloodPressure").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("BloodPressure").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // The systolic and diastolic values, turned into text with
                            // String.valueOf, fill the two placeholders of the unit string, and
                            // the result is parsed as HTML before display.
                            viewHolder.valueView?.text = Html.fromHtml(
                                context?.resources?.getString(
                                    R.string.familyChartAndShareBloodPressure_TextView_bloodPressureUnit,
                                    java.lang.String.valueOf(model.physiologicaValue.systolicBloodPressure),
                                    java.lang.String.valueOf(model.physiologicaValue.diastolicBloodPressure)
                                )
                            )
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            // Only the first real blood pressure element is shown, as with
                            // Weather, AQI and BloodSugar.
                            break
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodPressure")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodPressure")
                }
                viewHolder?.itemView?.setOnClickListener {
                    openFamilyBloodPressure(this, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openBloodPressureAdd(this, it)
                }

                return if (jSONObject.has("BloodPressure") && !jSONObject.getJSONArray("BloodPressure").toString().contains("NO_DATA")) jSONObject.getJSONArray("BloodPressure").length() else 0
            }

            "ActivitiesSummary" -> { // 運動量摘要資料
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("ActivitiesSummary")) {
                    for (i in 0 until jSONObject.getJSONArray("ActivitiesSummary").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("ActivitiesSummary").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // affectContent is replaced two lines below by the distance and step
                            // text, so only the second value is visible.
                            viewHolder.valueView?.text = model.physiologicaValue.affectContent
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            // Distance goes through DecimalFormat("0.00"), so 3.14159 shows as
                            // 3.14 and 2 shows as 2.00; the step count fills the second string on
                            // a new line.
                            viewHolder.valueView?.text = context?.resources?.getString(R.string.familyChartAndShareMain_textView_distance, DecimalFormat("0.00").format(model.physiologicaValue.distanceDetail).toString()) + "\n" + context?.resources?.getString(R.string.familyChartAndShareMain_textView_step, model.physiologicaValue.ActivitiesSummary)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "ActivitiesSummary")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "ActivitiesSummary")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onActivitiesSummaryRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openPaceActivity(this, it)
                }

                return if (jSONObject.has("ActivitiesSummary") && !jSONObject.getJSONArray("ActivitiesSummary").toString().contains("NO_DATA")) jSONObject.getJSONArray("ActivitiesSummary").length() else 0
            }

            "IC" -> { // IC回報
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("IC")) {
                    for (i in 0 until jSONObject.getJSONArray("IC").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("IC").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // Pain and urgency values fill two strings on separate lines; a null
                            // physiologicaValue leaves the layout's default text.
                            if (model.physiologicaValue != null) {
                                viewHolder.valueView?.let { valueView ->
                                    valueView.text = context?.resources?.getString(
                                        R.string.familyChartAndShareMain_textView_icPain, model.physiologicaValue?.painValue
                                    ) + "\n" + context?.resources?.getString(
                                        R.string.familyChartAndShareMain_textView_urgency, model.physiologicaValue?.urgencyValue
                                    )
                                }
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.levelView
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "IC")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "IC")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onIcRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openFamilyICWeb(this, it)
                }

                return if (jSONObject.has("IC") && !jSONObject.getJSONArray("IC").toString().contains("NO_DATA")) jSONObject.getJSONArray("IC").length() else 0
            }

            "AQI" -> { // 空氣品質
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("AQI")) {
                    for (i in 0 until jSONObject.getJSONArray("AQI").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("AQI").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // toInt truncates toward zero, so an AQI of 42.9 shows as AQI, a tab,
                            // then 42.
                            viewHolder.valueView?.text = "AQI\t" + model.physiologicaValue.aqi.toInt()
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            break
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "AQI")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "AQI")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onAqiRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    selectSixthCategory(this, it)
                }

                return if (jSONObject.has("AQI") && !jSONObject.getJSONArray("AQI").toString().contains("NO_DATA")) jSONObject.getJSONArray("AQI").length() else 0
            }

            "PVT" -> { // PVT檢測
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("PVT")) {
                    for (i in 0 until jSONObject.getJSONArray("PVT").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("PVT").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // The not-yet-completed text is the default, and any physiologicaLevel
                            // above 0 switches to the completed-daily text. context!! throws while
                            // the context field is unset.
                            var value: String = context!!.getString(R.string.pvtTesting_textView_notYetCompleted)
                            if (model.physiologicaLevel > 0) {
                                value = context?.resources?.getString(R.string.pvtTesting_textView_completedDaily) ?: ""
                            }
                            viewHolder.valueView?.text = value
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "PVT")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "PVT")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onPvtRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openPvt(this, it)
                }

                return if (jSONObject.has("PVT") && !jSONObject.getJSONArray("PVT").toString().contains("NO_DATA")) jSONObject.getJSONArray("PVT").length() else 0
            }

            "Exam" -> {
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Exam")) {
                    for (i in 0 until jSONObject.getJSONArray("Exam").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Exam").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            val listData = model.physiologicaValue.listData
                            // The DAO is fetched once per real element and queried once per item
                            // with a non-blank examId while the items are mapped.
                            val examDao: ExamDao = ExamDataBase.getInstance(context).examDao()

                            // Each API item becomes an Exam whose head is the stored head, or the
                            // examId when the stored head is empty. Items with a blank examId or
                            // no stored row keep an empty head. The heads are joined with a comma
                            // and a space, so a known head A plus an unknown ID gives A followed
                            // by a comma and a space.
                            val result = listData?.map { apiExamItem ->
                                Exam().apply {
                                    examId = CommonHelper.toSafeString(apiExamItem.examId)
                                    examValue = CommonHelper.toSafeString(apiExamItem.examValue)
                                    // The normalized level is cast to Int; a value of another type
                                    // makes the cast throw, and refreshHealthItems then leaves the
                                    // Exam section off the screen.
                                    examLevel = CommonHelper.normalizeValue(apiExamItem.level) as Int
                                    this.head = ""
                                    content = ""
                                    unitType = ""

                                    if (!CommonHelper.isNull(apiExamItem) && !CommonHelper.isBlank(examId)) {
                                        val examEntity = examDao.findByExamId(apiExamItem.examId)

                                        if (!CommonHelper.isNull(examEntity)) {
                                            this.head = if (examEntity.head.isNullOrEmpty()) examEntity.examId else examEntity.head
                                            content = CommonHelper.toSafeString(examEntity.content)
                                            unitType = CommonHelper.toSafeString(examEntity.unitType)
                                            unit = CommonHelper.toSafeString(examEntity.unit)
                                        }
                                    }
                                }
                            }?.joinToString(", ") { it.head ?: "" }

                            // The joined heads become the value; a null listData sets null text,
                            // which shows empty.
                            viewHolder.valueView?.text = result
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Exam")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Exam")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onExamRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openDorteNiaWeb(this, it)
                }

                return if (jSONObject.has("Exam") && !jSONObject.getJSONArray("Exam").toString().contains("NO_DATA")) jSONObject.getJSONArray("Exam").length() else 0
            }

            "Task" -> { // 完成進度
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Task")) {
                    for (i in 0 until jSONObject.getJSONArray("Task").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Task").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.content1Layout?.visibility = View.GONE
                            // Task rows use the second content layout, with a percentage, a
                            // progress bar and a time, instead of the value text.
                            viewHolder.content2Layout?.visibility = View.VISIBLE
                            viewHolder.nameView?.text = head
                            // task is a fraction: 0.75 gives 75% and a progress of 75, and a null
                            // value gives 0%. toInt truncates, so 0.999 shows as 99%.
                            val value = model.physiologicaValue?.task ?: 0.0
                            val percentage: Int = (100 * value).toInt()
                            viewHolder.valueView2?.text = "$percentage%"
                            viewHolder.progressBar?.progress = (value * 100).toInt()
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            // The time shown is userLocalDateTime reformatted to HH:mm by a fresh
                            // WaCareCore instance.
                            viewHolder.timeView?.text = WaCareCore().formatDateTimeString(model.userLocalDateTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm")
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Task")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Task")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onTaskRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openFamilyMission(this, it)
                }

                // Task returns -99 instead of 0, so refreshHealthItems puts a Task section without
                // data in myTaskDataHealthMainLayout. A Task section with data returns its count
                // and joins myHealthMainLayout. An empty Task array still returns 0, because its
                // text holds no NO_DATA and its length is 0.
                return if (jSONObject.has("Task") && !jSONObject.getJSONArray("Task").toString().contains("NO_DATA")) jSONObject.getJSONArray("Task").length() else -99
            }

            "Chart" -> { // 病歷
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Chart")) {
                    for (i in 0 until jSONObject.getJSONArray("Chart").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Chart").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // A missing time falls back to now, so the date line then shows the
                            // current day.
                            val dateString = model.time?:WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")
                            var diseaseDate = waCareCore?.formatDateTimeString(dateString, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
                            val hospName = model.physiologicaValue?.hospName?:""
                            val icdName = model.physiologicaValue?.icdName?:""
                            // Date on the first line; hospital and diagnosis names joined by a
                            // full-width colon on the second, with missing names shown empty.
                            viewHolder.valueView?.text = "$diseaseDate" + "\n" + "${hospName}：${icdName}"
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Chart")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Chart")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onChartRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openMedicalRecord(this, it)
                }

                return if (jSONObject.has("Chart") && !jSONObject.getJSONArray("Chart").toString().contains("NO_DATA")) jSONObject.getJSONArray("Chart").length() else 0
            }

            "ReturnVisit" -> { // 回診
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("ReturnVisit")) {
                    for (i in 0 until jSONObject.getJSONArray("ReturnVisit").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("ReturnVisit").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            val list = mutableListOf<String?>()
                            // Collects the name of every item that has a reVisitModel; [X, Y]
                            // becomes X、 Y, as with Medicine.
                            model.physiologicaValue.listData?.forEach { obj ->
                                if (obj.reVisitModel != null) {
                                    val name: String = obj.reVisitModel.name
                                    list.add(name)
                                }
                            }
                            var reVisitInfo: String = ""
                            if (list.size > 0)
                                reVisitInfo = list.toString().replace("[", "").replace("]", "").replace(",", "、")
                            var countDays = 0
                            if ((model.physiologicaValue?.listData?.size ?: 0) > 0)
                                // countDaysBetween gets the first item's revisit time, or now when
                                // it is missing, and the current time. Only a result above 0 fills
                                // the returnVisitCountDays string; otherwise the first line stays
                                // empty. The !! throws if waCareCore is null.
                                countDays = waCareCore?.countDaysBetween(model.physiologicaValue?.listData?.get(0)?.reVisitModel?.reVisitTime?: WaCareCore().formatNowWithPattern("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss", WaCareCore().formatNowWithPattern("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd")!!
                            var string: String? = ""
                            if (countDays > 0)
                                 string = context?.resources?.getString(R.string.familyChartAndShareMain_textView_returnVisitCountDays, countDays) ?: ""
                            viewHolder.valueView?.text = string + "\n" + reVisitInfo
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "ReturnVisit")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "ReturnVisit")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onReturnVisitRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openRevisitActivity(this, it)
                }

                return if (jSONObject.has("ReturnVisit") && !jSONObject.getJSONArray("ReturnVisit").toString().contains("NO_DATA")) jSONObject.getJSONArray("ReturnVisit").length() else 0
            }

            "WeighLight" -> { // 體重機
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("WeighLight")) {
                    for (i in 0 until jSONObject.getJSONArray("WeighLight").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("WeighLight").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // A missing weight or waistline shows as -.
                            var weigh = model.physiologicaValue?.weigh?:"-"
                            var waistline = model.physiologicaValue?.waistline ?: "-"
                            viewHolder.valueView?.text =
                                "體重：" + weigh + "  /  " + "腰圍：" + waistline

                            // INVISIBLE keeps the level ball's space so the row lines up with the
                            // others. No status is recorded, so weight rows never count in the
                            // pie.
                            viewHolder.levelView?.visibility = View.INVISIBLE

                            viewHolder.addIcon?.visibility = View.VISIBLE

                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "WeighLight")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "WeighLight")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onWeighLightRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openBodyWeightActivity(this, it)
                }

                return if (jSONObject.has("WeighLight") && !jSONObject.getJSONArray("WeighLight").toString().contains("NO_DATA")) jSONObject.getJSONArray("WeighLight").length() else 0
            }

            "ManHealth" -> { // 男性健康
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("ManHealth")) {
                    for (i in 0 until jSONObject.getJSONArray("ManHealth").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("ManHealth").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // The value is a fixed text here, whatever the record holds.
                            viewHolder.valueView?.text = "當週衛教"
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "ManHealth")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "ManHealth")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onManHealthRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openManHealth(this, it)
                }

                return if (jSONObject.has("ManHealth") && !jSONObject.getJSONArray("ManHealth").toString().contains("NO_DATA")) jSONObject.getJSONArray("ManHealth").length() else 0
            }

            "BloodSugar" -> { // 生化
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("BloodSugar")) {
                    for (i in 0 until jSONObject.getJSONArray("BloodSugar").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("BloodSugar").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // HbA1C records show examValue through the biochemistry string; any
                            // other code shows the BloodSugar reading followed by mg / dL.
                            if (model.physiologicalCode == "HbA1C") {
                                viewHolder.valueView?.text = context?.resources?.getString(
                                    R.string.familyChartAndShareMain_textView_biochemistry,
                                    model.physiologicaValue?.examValue ?: ""
                                )
                            } else {
                                viewHolder.valueView?.text = model.physiologicaValue.BloodSugar.toString() + " mg / dL "
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            break
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodSugar")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodSugar")
                }
                viewHolder?.itemView?.setOnClickListener {
                    openBloodSugarChart(this, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openBloodSugarChartAdd(this, it)
                }

                return if (jSONObject.has("BloodSugar") && !jSONObject.getJSONArray("BloodSugar").toString().contains("NO_DATA")) jSONObject.getJSONArray("BloodSugar").length() else 0
            }

            "TUNGHealth" -> { // 腫瘤篩檢
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("TUNGHealth")) {
                    for (i in 0 until jSONObject.getJSONArray("TUNGHealth").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("TUNGHealth").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // The first line holds the date from model.time, or now when it is
                            // missing. The second line holds the non-null talbeBexName values
                            // joined with 、. A null physiologicaValue or listData leaves the
                            // layout's default text.
                            model.physiologicaValue?.let { tai: ICTaiModel? ->
                                tai?.listData?.let { items ->
                                    val dateString = model.time?:WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")
                                    var diseaseDate = waCareCore?.formatDateTimeString(dateString, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
                                    // Items without talbeBexName are dropped before joining with
                                    // "、".
                                    var talbeBexName = items.mapNotNull { it.talbeBexName }.joinToString("、")

                                    viewHolder?.valueView?.text = "$diseaseDate" + "\n" + "$talbeBexName"
                                }
                            }
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "TUNGHealth")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "TUNGHealth")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onTungHealthRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    onTungHealthClick(this, it)
                }

                return if (jSONObject.has("TUNGHealth") && !jSONObject.getJSONArray("TUNGHealth").toString().contains("NO_DATA")) jSONObject.getJSONArray("TUNGHealth").length() else 0
            }

            "Caregiver" -> { // 居家長照症狀評估
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Caregiver")) {
                    for (i in 0 until jSONObject.getJSONArray("Caregiver").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Caregiver").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // The score from calcSymptomScore fills the symptom-assessment string.
                            val score = FamilyUtil(context).calcSymptomScore(model.physiologicaValue)
                            viewHolder.valueView?.text = context?.resources?.getString(R.string.careDaily_textview_symptomAssessment, score)
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Caregiver")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Caregiver")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onCaregiverRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openCaregiver(this, it)
                }

                return if (jSONObject.has("Caregiver") && !jSONObject.getJSONArray("Caregiver").toString().contains("NO_DATA")) jSONObject.getJSONArray("Caregiver").length() else 0
            }

            "Affect" -> { // 心情摘要
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Affect")) {
                    for (i in 0 until jSONObject.getJSONArray("Affect").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Affect").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            // Capped at three lines, so long mood text does not stretch the row.
                            viewHolder.valueView?.maxLines = 3
                            viewHolder.valueView?.text = model.physiologicaValue.affectContent
                            addColorIndex(FamilyUtil(context).setStatusBallStyle( context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Affect")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Affect")
                }
                viewHolder?.itemView?.setOnClickListener {
                    openEmotionRecord(this, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openEmotionAdd(this, it)
                }

                return if (jSONObject.has("Affect") && !jSONObject.getJSONArray("Affect").toString().contains("NO_DATA")) jSONObject.getJSONArray("Affect").length() else 0
            }

            "Cancer" -> {
                var viewHolder: HealthItemViewHolder? = null
                if (jSONObject.has("Cancer")) {
                    for (i in 0 until jSONObject.getJSONArray("Cancer").length()) {
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("Cancer").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            val dateString = model.time?:WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")
                            var diseaseDate = waCareCore?.formatDateTimeString(dateString, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
                            // Same date and name lines as TUNGHealth, but a null listData gives an
                            // empty second line instead of keeping the default text.
                            val talbeBexName = model.physiologicaValue?.listData?.mapNotNull { it.talbeBexName }?.joinToString("、")?:""

                            viewHolder.valueView?.text = "$diseaseDate" + "\n" + "$talbeBexName"
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Cancer")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "Cancer")
                }
                viewHolder?.itemView?.setOnClickListener {
                    onCancerRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openCancerActivity(this, it)
                }

                return if (jSONObject.has("Cancer") && !jSONObject.getJSONArray("Cancer").toString().contains("NO_DATA")) jSONObject.getJSONArray("Cancer").length() else 0
            }

            else -> return 0
        }
    }

    // A row tap does what its add icon does.
    private fun onActivitiesSummaryRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onAqiRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onCancerRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onCaregiverRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onChartRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onExamRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onHeartRateRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onIcRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onManHealthRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onMedicineRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onPvtRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onReturnVisitRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onSleepSummaryRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onStrokeRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onTaskRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onTungHealthRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onTungPersonalRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onWeatherRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }
    private fun onWeighLightRowClick(holder: HealthItemViewHolder?, it: View) { holder?.addIcon?.performClick() }


    override fun onSubscribe(d: Disposable?) {

    }

    /**
     * Starts one load for selectedDate. It shows the spinner, resets the pie state, then fires
     * three requests whose answers arrive through callbacks in no set order: task totals into
     * finishedPercentage, per-type status data through FamilyApi with this fragment as receiver,
     * and album photos through the presenter. Nothing here waits for them; refreshHealthItems or
     * onError hides the spinner.
     */
    public fun loadHealthData() {
        // Posted to the layout's queue, so the spinner is set on the UI thread after pending
        // layout work.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.post {
            showRefreshing(this)
        }

        // The old lists are cleared before being replaced, so anything still holding them sees
        // them empty. selectedIds must be fresh before the status response arrives, because
        // addColorIndex only appends.
        pieEntries?.clear()
        selectedIds?.clear()
        colors.clear()

        pieEntries = ArrayList()
        selectedIds = ArrayList()
        colors = ArrayList()

        val list_client = ArrayList<String>()
        list_client.clear()
        // The list always holds exactly one entry: the client ID, or an empty string when none is
        // known.
        list_client.add(waCareCore?.clientModel?.clientID ?: "")
        // Without a client ID the task request is skipped and finishedPercentage keeps its value.
        waCareCore?.clientModel?.clientID?.let {
            loadTaskPercentage(
                it, selectedDate
            )
        }
        // The status request carries the one-client list and the selected day; the response comes
        // back keyed by client ID and is read in handleStatusBallResult.
        FamilyApi(context, waCareCore).getPhysiologicalLevelDataByZone(this, list_client, selectedDate)

        var day: String? = null
        // The album request runs only once setupDefaultState has created the presenter, and it
        // uses the start time of the selected day from getTimeZoneModelForDay.
        chartData?.let {
            day = waCareCore?.getTimeZoneModelForDay(selectedDate, "yyyy-MM-dd'T'HH:mm:ss")?.startTime
            it.fetchAlbumPhoto(3, day)
        }
    }


    override fun onBroadcastRule(broadcastRule: BroadcastRuleModel) {

    }

    override fun showHeartRateMinute(result: HeartRateMinuteModel?) {

    }

    /**
     * Called from onActivityCreated, and the order of its steps matters. waCareCore must be set
     * before setupDefaultState reads it, and refreshCalendarText must fix selectedDate before
     * loadHealthData sends it. The cast throws when the context field is unset or the application
     * is not a WaCareCore.
     */
    public fun initFragment() {
        waCareCore = context?.applicationContext as WaCareCore
        setupDefaultState()
        refreshCalendarText()
        setupClickListeners()
        loadHealthData()
    }

    /**
     * Shows the photo card and empties its row layout at once, then adds the new photos in a
     * UI-thread task, so photos from the previous load do not mix with the new ones.
     */
    override fun onAlbumPhoto(result: AlbumPhotoModel) {
        view?.findViewById<CardView>(R.id.photoTopLayout)?.visibility = View.VISIBLE

        view?.findViewById<LinearLayout>(R.id.photoTopMainLayout)?.removeAllViews()
        this.activity?.runOnUiThread {
            showPhotoAlbumItems(result, this)
        }
    }

    /**
     * Switches to the UI thread before handleStatusBallResult, because the rows are built and
     * attached to the view there.
     */
    override fun showHeartRateList(result: HttpResult<JsonObject>) {
        this.activity?.runOnUiThread {
            handleStatusBallResult(result, this)
        }
    }

    /**
     * Rebuilds every section from healthJSON, which maps each type name to an array of records.
     * Picked light summaries are rendered in ascending order, and each section goes to the data,
     * task or no-data layout according to the count that addItemsByType returns. The status codes
     * gathered meanwhile in selectedIds then become the pie entries and the count of rows whose
     * code is not 0.
     */
    public fun refreshHealthItems(healthJSON: JSONObject) {
        // The isInitialized check creates the lateinit DAO on first use instead of reading it
        // uninitialized.
        if (!::lightSummaryDAO.isInitialized) {
            lightSummaryDAO = LightSummaryDao(context)
        }
        // The locally stored summaries decide which types appear, in what order and under which
        // heading, whatever healthJSON contains.
        val lightSummaryModels: ArrayList<LightSummaryModel> = lightSummaryDAO.getLightSummaries()

        // All three section layouts are emptied first, so sections from the previous day or load
        // do not remain.
        view?.findViewById<LinearLayout>(R.id.myNoDataHealthMainLayout)?.removeAllViews()
        view?.findViewById<LinearLayout>(R.id.myHealthMainLayout)?.removeAllViews()
        view?.findViewById<LinearLayout>(R.id.myTaskDataHealthMainLayout)?.removeAllViews()

        // compareBy sorts ascending by order, and sortWith is stable, so summaries with equal
        // order keep their stored sequence.
        if (lightSummaryModels.size > 1) {
            val comparator = compareBy<LightSummaryModel> { it.visibleStatusModel.order }
            lightSummaryModels.sortWith(comparator)
        }
        
        for (lightSummaryModel in lightSummaryModels) {
            // Each summary gets its own try, so an exception in one type drops only that section
            // and the loop goes on with the next.
            try {
                // Only summaries whose isPick is true get a section; false and null are skipped.
                val title_isPick = lightSummaryModel.visibleStatusModel.isPick
                if (title_isPick == true) {

                    // Each section is inflated without a parent and attached only after
                    // addItemsByType returns, so an exception during rendering keeps the whole
                    // section off the screen.
                    val title_layout = LayoutInflater.from(context!!).inflate(
                        R.layout.my_health_main_item, null
                    )

                    val itemModel = title_layout.findViewById<View>(R.id.myHealthMainItemLayout) as LinearLayout

                    val tungLightType = lightSummaryModel.lightType
                    val head = lightSummaryModel.head

                    val hasDataCount =
                        addItemsByType(itemModel, tungLightType, head, healthJSON)

                    // -99 marks items that belong to the task data section
                    if (tungLightType == "Affect") {
                        // Affect sections always join the main layout, with or without data.
                        view?.findViewById<LinearLayout>(R.id.myHealthMainLayout)?.addView(
                            title_layout
                        )
                    } else {
                        if (hasDataCount == -99) {
                            view?.findViewById<LinearLayout>(R.id.myTaskDataHealthMainLayout)?.addView(
                                title_layout
                            )
                        } else if (hasDataCount > 0) {
                            view?.findViewById<LinearLayout>(R.id.myHealthMainLayout)?.addView(
                                title_layout
                            )
                        } else {
                            view?.findViewById<LinearLayout>(R.id.myNoDataHealthMainLayout)?.addView(
                                title_layout
                            )
                        }
                    }
                }
            } catch (ex: Exception) {

            }
        }

        // Pie chart entries per status: 3 follow, 2 notice, 1 good, 0 no data
        pieEntries?.clear()

        // Each slice's value is its share of all recorded codes, and its label is the count
        // followed by the status text. Example: selectedIds [3, 1, 1, 0] gives follow 0.25
        // labelled 1, good 0.5 labelled 2 and no data 0.25 labelled 1, and no notice slice. The >
        // 0 test means the division never runs on an empty list.
        if ((selectedIds?.count { it == 3 } ?: 0) > 0) {
            pieEntries?.add(
                PieEntry(
                    ((selectedIds?.count { it == 3 } ?: 0).toFloat() / (selectedIds?.size ?: 0)),
                    "${selectedIds?.count { it == 3 } ?: 0} ${this.getString(R.string.follow)}"
                )
            )
            // The color is appended together with its entry, so both lists keep the same index for
            // each slice.
            colors.add(
                ContextCompat.getColor(
                    context!!,
                    R.color.waCare_ff0000
                )
            )
        }

        if ((selectedIds?.count { it == 2 } ?: 0) > 0) {
            pieEntries?.add(
                PieEntry(
                    ((selectedIds?.count { it == 2 } ?: 0).toFloat() / (selectedIds?.size ?: 0)),
                    "${selectedIds?.count { it == 2 } ?: 0} ${this.getString(R.string.notice)}"
                )
            )
            colors.add(
                ContextCompat.getColor(
                    context!!,
                    R.color.waCare_f08509
                )
            )
        }

        if ((selectedIds?.count { it == 1 } ?: 0) > 0) {
            pieEntries?.add(
                PieEntry(
                    ((selectedIds?.count { it == 1 } ?: 0).toFloat() / (selectedIds?.size ?: 0)),
                    "${selectedIds?.count { it == 1 } ?: 0} ${this.getString(R.string.good)}"
                )
            )
            colors.add(
                ContextCompat.getColor(
                    context!!,
                    R.color.waCare_22AC38
                )
            )
        }

        if ((selectedIds?.count { it == 0 } ?: 0) > 0) {
            pieEntries?.add(
                PieEntry(
                    ((selectedIds?.count { it == 0 } ?: 0).toFloat() / (selectedIds?.size ?: 0)),
                    "${selectedIds?.count { it == 0 } ?: 0} ${this.getString(R.string.noData)}"
                )
            )
            colors.add(
                ContextCompat.getColor(
                    context!!,
                    R.color.waCare_898989
                )
            )
        }

        // Counts the rows whose code is not 0; for the example above the count is 3.
        view?.findViewById<AppCompatTextView>(R.id.healthItemCount)?.text =
            "${selectedIds?.count { it != 0 } ?: 0}"
        // The count row becomes visible only after the first rendering pass.
        view?.findViewById<LinearLayout>(R.id.healthItemCountLayout)?.visibility =
            View.VISIBLE

        // Hidden through post, matching the way loadHealthData shows the spinner.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.post {
            hideRefreshing(this)
        }
    }


    /**
     * initFragment runs here, after onCreateView has built the view, so its requireView calls
     * succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initFragment()
    }

    /**
     * Only calls super; screens opened by this fragment are started from the host activity and
     * report their results there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Below API 23 this older callback stores the activity as the context. onAttach(Context)
     * stores the context as well on every level, so on newer levels the field is filled from
     * there.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity)
        }
    }

    /**
     * TargetApi only tells lint that this method targets API 23; it does not stop the call on
     * older levels.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }

    /**
     * Inflates my_health_fragment without attaching it, leaving the attach to the fragment
     * manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_health_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * A pull on the refresh layout reloads the selected day.
     */
    override fun onRefresh() {
        loadHealthData()
    }
    /**
     * Handles request code 6 from requestLocationPermission. An empty grantResults, which the
     * system delivers when a request is interrupted, is treated like a denial. A grant opens
     * nothing by itself, so the user taps the AQI or weather item again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 6) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context?.packageName))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }
    /**
     * Creates the presenter, reads the identity flag and sets selectedDate from the start time of
     * today's time-zone model, or to empty when waCareCore is null. It needs waCareCore, so
     * initFragment calls it only after the cast.
     */
    public fun setupDefaultState() {
        chartData = MyHealthPresenter(this, MyHealthFragmentInteractor())

        val today = WaCareCore.getFormattedNow("yyyy-MM-dd")
        loadIdentityCheckFlag()
        selectedDate = waCareCore?.getTimeZoneModelForDay(
            today, "yyyy-MM-dd'T'HH:mm:ss"
        )?.startTime ?: ""
    }

    /**
     * month is zero-based, as in Calendar.set, so month 0 with day 5 shows as 01 and 05. The label
     * and selectedDate are set here and then derived again from the Calendar by
     * refreshCalendarText. For a valid day both passes agree; an out-of-range day is rolled over
     * by the lenient Calendar, and the second pass shows the rolled date.
     */
    public fun setSelectedDate(year: Int, month: Int, day: Int) {
        calendar.set(year, month, day)
        val
                selectYear = "" + year
        val selectMonth = String.format(Locale.getDefault(), "%02d", month + 1)
        val selectDay = String.format(Locale.getDefault(), "%02d", day)
        val selectDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1

        requireView().findViewById<AppCompatTextView>(R.id.calendar).text =
            waCareCore?.let { DateLabelFormatter.format(selectYear, selectMonth, selectDay, selectDayWeek, it) }

        selectedDate = "$selectYear-$selectMonth-$selectDay"
        refreshCalendarText()
        loadHealthData()
    }

    /**
     * Shows the share-image dialog under the tag tungLightType, passing the same string for both
     * text arguments. Without an activity or fragment manager, nothing is shown.
     */
    override fun onShareImage(tungLightType: String) {
        var cause = getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText)
        val dialog = CancerDialogFragment.newInstance(
            tungLightType,
            "message",
            cause,
            getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText)
        )
        if (this.activity != null && this.activity?.supportFragmentManager != null) {
            val supportFragmentManager: FragmentManager? = this.activity?.supportFragmentManager
            if (supportFragmentManager != null)
            dialog.show(supportFragmentManager, tungLightType)
        }
    }

    companion object {
        /**
         * Add-icon handler for TUNGPersonal rows. Without the identity flag it shows the identity
         * dialog. With the flag, it opens CancerCaseActivity when the Chart light summary is
         * picked and shows the share-image dialog otherwise. Being in the companion, it reaches
         * the fragment's private members through thisFragment.
         */
        private fun openCancerNews(thisFragment: MyHealthFragment, view: View) {
            if (CommonHelper.isNull(thisFragment.lightSummaryDAO)){
                thisFragment.lightSummaryDAO = LightSummaryDao(thisFragment.mContext)
            }
            if (thisFragment.identityChecked){
                val visibleStatusModel = thisFragment.lightSummaryDAO.findByLightType("Chart")?.getVisibleStatusModel()
                val isPick = visibleStatusModel?.isPick ?: false
                if (isPick){
                    val cancerCaseIntent = Intent()
                    cancerCaseIntent.setClass(view.context, CancerCaseActivity::class.java)
                    cancerCaseIntent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
                    thisFragment.activity?.startActivityForResult(cancerCaseIntent, 398)

                }else {
                    thisFragment.onShareImage("TUNGPersonal")
                }
            }
            else{
                thisFragment.onShareText("TUNGPersonal")
            }
        }

        /**
         * Opens the blood sugar chart for viewing; openBloodSugarChartAdd opens the same screen
         * with isAdd set to true.
         */
        private fun openBloodSugarChart(thisFragment: MyHealthFragment, view: View) {
            val familyChartAndShareBloodSugarIntent = Intent()
            familyChartAndShareBloodSugarIntent.setClass(view.context, FamilyChartAndShareBloodSugar::class.java)
            thisFragment.activity?.startActivityForResult(familyChartAndShareBloodSugarIntent, 398)
        }

        /**
         * Opens the stroke screen with no extras, so it is not told the client or the day.
         */
        private fun openStroke(thisFragment: MyHealthFragment, view: View) {
            val strokeIntent = Intent()
            strokeIntent.setClass(view.context, FamilyStrokeMyWeb::class.java)
            thisFragment.activity?.startActivityForResult(strokeIntent, 398)
        }

        /**
         * Passes the selected day's midnight under the task date-time key, and no client ID.
         */
        private fun openMedicineList(thisFragment: MyHealthFragment, view: View) {
            val MedicineListIntent = Intent()
            MedicineListIntent.setClass(view.context, MedicineList::class.java)
            MedicineListIntent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getTaskDateTimeTag(), thisFragment.waCareCore?.formatUtcString("${thisFragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString())
            thisFragment.activity?.startActivityForResult(MedicineListIntent, 398)
        }

        private fun openManHealth(thisFragment: MyHealthFragment, view: View) {
            val manWorkOutMyWeb = Intent()
            manWorkOutMyWeb.setClass(view.context, ManHealth::class.java)
            manWorkOutMyWeb.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            manWorkOutMyWeb.putExtra(
                thisFragment.waCareCore?.getExtraTagModel()?.getStartTimeTag(),
                thisFragment.waCareCore?.formatUtcString("${thisFragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString()
            )
            thisFragment.activity?.startActivityForResult(manWorkOutMyWeb, 398)
        }

        /**
         * Passes only the client ID, so the PVT screen is not told the selected day.
         */
        private fun openPvt(thisFragment: MyHealthFragment, view: View) {
            val intent = Intent()
            intent.setClass(view.context, PVTActivity::class.java)
            intent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            thisFragment.activity?.startActivityForResult(intent, 398)
        }

        private fun openHeartRate(thisFragment: MyHealthFragment, view: View) {
            val familyTWListForDate = Intent()
            familyTWListForDate.setClass(view.context, HeartRateActivity::class.java)
            familyTWListForDate.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            familyTWListForDate.putExtra(
                thisFragment.waCareCore?.getExtraTagModel()?.getStartTimeTag(),
                thisFragment.waCareCore?.formatUtcString("${thisFragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString()
            )
            thisFragment.activity?.startActivityForResult(familyTWListForDate, 398)
        }

        private fun openCaregiver(thisFragment: MyHealthFragment, view: View) {
            val intent = Intent()
            intent.setClass(view.context, CaregiverActivity::class.java)
            intent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            thisFragment.activity?.startActivityForResult(intent, 398)
        }

        /**
         * Shows the date picker under the tag fsdd, handing it the fragment's Calendar and the
         * current time in milliseconds.
         */
        private fun showFsddDialog(thisFragment: MyHealthFragment, view: View) {
            val datePickerDialog = DatePickerFragment.newInstance(
                "fsdd",
                null,
                System.currentTimeMillis(),
                thisFragment.calendar)
            thisFragment.activity?.let { datePickerDialog.show(it.supportFragmentManager, "fsdd") }
        }

        /**
         * Opens the blood pressure screen for the current client with isAdd set to true.
         */
        private fun openBloodPressureAdd(thisFragment: MyHealthFragment, view: View) {
            val familyTWListForDate = Intent()
            familyTWListForDate.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            familyTWListForDate.putExtra("isAdd", true)
            familyTWListForDate.setClass(view.context, FamilyBloodPressureMyWeb::class.java)
            thisFragment.activity?.startActivityForResult(familyTWListForDate, 398)
        }

        private fun openBloodSugarChartAdd(thisFragment: MyHealthFragment, view: View) {
            val familyChartAndShareBloodSugarIntent = Intent()
            familyChartAndShareBloodSugarIntent.putExtra("isAdd",true)
            familyChartAndShareBloodSugarIntent.setClass(view.context, FamilyChartAndShareBloodSugar::class.java)
            thisFragment.activity?.startActivityForResult(familyChartAndShareBloodSugarIntent, 398)
        }

        private fun dismissDialog(userCodeDialog: Dialog, v: View) {
            userCodeDialog.cancel()
        }

        /**
         * Asks the system only when the permission is still missing, then closes the explanation
         * dialog in both cases.
         */
        private fun onPermissionDialogNext(thisFragment: MyHealthFragment, userCodeDialog: Dialog, v: View) {
            if (!thisFragment.hasLocationPermission()){
                thisFragment.requestLocationPermission()
            }
            userCodeDialog.cancel()
        }

        /**
         * Turns the Gson payload into an org.json JSONObject by serializing it, so a null payload
         * becomes an empty object. getJSONObject throws JSONException when there is no entry for
         * the client ID, and refreshHealthItems is then not reached.
         */
        private fun handleStatusBallResult(result: HttpResult<*>, thisFragment: MyHealthFragment) {
            val jsonObject = JSONObject(Gson().toJson(result.payLoad as JsonObject? ?: JsonObject()))
            val clientModel = thisFragment.waCareCore?.getClientModel()
            val json = jsonObject.getJSONObject(clientModel?.getClientID())
            thisFragment.refreshHealthItems(json)
        }
    }
}
