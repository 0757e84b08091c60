package com.selvedex.wacare.Family

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HeartRateView
import app.callback.ShareCallback
import app.dialog.CancerDialogFragment
import app.dialog.GeneralDialogFragment
import app.family3.FamilyApi
import com.google.gson.JsonObject
import com.selvedex.wacare.Family.Model.AlbumPhotoModel
import com.selvedex.wacare.Family.Model.BroadcastRuleModel
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel
import com.selvedex.wacare.Family.Model.LightSummaryModel
import com.selvedex.wacare.MPAndroidChart.data.PieEntry
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import callback.DateLabelFormatter
import family.share.FamilyEventListener
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import base.BaseFragment

/**
 * Screen for one client's health summary for a selected day. It is the view for MyHealthPresenter,
 * the status-ball callback for FamilyApi and the pull-to-refresh listener.
 */
class MyHealthFragment : BaseFragment(), HeartRateView,
    GeneralDialogFragment.OnButtonClickListener, ShareCallback,
    FamilyEventListener, SwipeRefreshLayout.OnRefreshListener {
    private var context: Context? = null
    private var chartData: MyHealthPresenter? = null
    private val calendar = Calendar.getInstance()

    private var waCareCore: WaCareCore? = null
    private var colors = ArrayList<Int>()

    private var pieEntries: MutableList<PieEntry>? = null

    private var selectedIds: MutableList<Int>? = null
    private var selectedDate = ""


    override fun onSubscribe(d: Disposable?) {

    }

    /**
     * Reloads everything for selectedDate. It is called on first load, on pull-to-refresh and
     * after a date change. The three lists are cleared and then replaced, so results from the
     * previous day never mix into this load.
     */
    public fun loadHealthData() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.post {
            showRefreshing(this)
        }

        pieEntries?.clear()
        selectedIds?.clear()
        colors.clear()

        pieEntries = ArrayList()
        selectedIds = ArrayList()
        colors = ArrayList()

        val list_client = ArrayList<String>()
        list_client.clear()
        // The request always carries one entry, which is an empty string when no client is loaded.
        // Task percentage, by contrast, is only requested when a client ID exists.
        list_client.add(waCareCore?.clientModel?.clientID ?: "")
        waCareCore?.clientModel?.clientID?.let {
            loadTaskPercentage(
                it, selectedDate
            )
        }
        FamilyApi(context, waCareCore).getPhysiologicalLevelDataByZone(this, list_client, selectedDate)

        var day: String? = null
        // Album photos are fetched only after setupDefaultState has created the presenter. The day
        // passed is the start time of selectedDate in the client's time zone.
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
     * Order matters. waCareCore must be set before setupDefaultState, because selectedDate is
     * derived from it. The cast throws if the fragment is not attached or the application is not
     * WaCareCore.
     */
    public fun initFragment() {
        waCareCore = context?.applicationContext as WaCareCore
        setupDefaultState()
        refreshCalendarText()
        setupClickListeners()
        loadHealthData()
    }

    override fun onAlbumPhoto(result: AlbumPhotoModel) {
        view?.findViewById<CardView>(R.id.photoTopLayout)?.visibility = View.VISIBLE

        // Old photos are removed first, so repeated callbacks do not stack duplicate items.
        view?.findViewById<LinearLayout>(R.id.photoTopMainLayout)?.removeAllViews()
        this.activity?.runOnUiThread {
            showPhotoAlbumItems(result, this)
        }
    }

    override fun showHeartRateList(result: HttpResult<JsonObject>) {
        this.activity?.runOnUiThread {
            handleStatusBallResult(result, this)
        }
    }

    public fun refreshHealthItems(healthJSON: JSONObject) {
        val lightSummaryModels: ArrayList<LightSummaryModel> = getLightSummaryDAO().getLightSummaries()

        view?.findViewById<LinearLayout>(R.id.myNoDataHealthMainLayout)?.removeAllViews()
        view?.findViewById<LinearLayout>(R.id.myHealthMainLayout)?.removeAllViews()
        view?.findViewById<LinearLayout>(R.id.myTaskDataHealthMainLayout)?.removeAllViews()

        // Items are sorted by visibleStatusModel.order, so sections appear in the configured
        // order.
        if (lightSummaryModels.size > 1) {
            val comparator = compareBy<LightSummaryModel> { it.visibleStatusModel.order }
            lightSummaryModels.sortWith(comparator)
        }
        
        for (lightSummaryModel in lightSummaryModels) {
            // A failure on one item is swallowed so the remaining items still render.
            try {
                val title_isPick = lightSummaryModel.visibleStatusModel.isPick
                // Only picked items are shown. "Affect" always goes to the main layout, whatever
                // its data count.
                if (title_isPick == true) {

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
                        view?.findViewById<LinearLayout>(R.id.myHealthMainLayout)?.addView(
                            title_layout
                        )
                    } else {
                        if (hasDataCount == -99) {
                            view?.findViewById<LinearLayout>(R.id.myTaskDataHealthMainLayout)?.addView(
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

        // Each share is count / total. For example, statuses [3,3,1,0] give follow 0.5, good 0.25
        // and no data 0.25. A slice is added only when its count is above zero, so the divisor is
        // never zero. Colors are appended in the same order as the entries.
        if ((selectedIds?.count { it == 3 } ?: 0) > 0) {
            pieEntries?.add(
                PieEntry(
                    ((selectedIds?.count { it == 3 } ?: 0).toFloat() / (selectedIds?.size ?: 0)),
                    "${selectedIds?.count { it == 3 } ?: 0} ${this.getString(R.string.follow)}"
                )
            )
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

        // Counts items that have any status. With [3,3,1,0] this shows 3.
        view?.findViewById<AppCompatTextView>(R.id.healthItemCount)?.text =
            "${selectedIds?.count { it != 0 } ?: 0}"
        view?.findViewById<LinearLayout>(R.id.healthItemCountLayout)?.visibility =
            View.VISIBLE

        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.post {
            hideRefreshing(this)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Before API 23 the context is taken from the Activity callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_health_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        loadHealthData()
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 6) {
            // An empty result array or a denial for request 6 sends the user to this app's system
            // settings page. NEW_TASK is added because the intent is started from a fragment
            // context.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context?.packageName))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }
    public fun setupDefaultState() {
        chartData = MyHealthPresenter(this, MyHealthFragmentInteractor())

        // The default date is the start of today in the client's time zone. It falls back to an
        // empty string when no time zone model is available.
        val today = WaCareCore.getFormattedNow("yyyy-MM-dd")
        loadIdentityCheckFlag()
        selectedDate = waCareCore?.getTimeZoneModelForDay(
            today, "yyyy-MM-dd'T'HH:mm:ss"
        )?.startTime ?: ""
    }

    public fun setSelectedDate(year: Int, month: Int, day: Int) {
        // month is zero-based, as Calendar uses it. Month 0 with day 5 is formatted as "01" and
        // "05". DAY_OF_WEEK - 1 maps Sunday to 0 through Saturday to 6.
        calendar.set(year, month, day)
        val
                selectYear = "" + year
        val selectMonth = String.format(Locale.getDefault(), "%02d", month + 1)
        val selectDay = String.format(Locale.getDefault(), "%02d", day)
        val selectDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1

        requireView().findViewById<AppCompatTextView>(R.id.calendar).text =
            waCareCore?.let { DateLabelFormatter.formatDate(selectYear, selectMonth, selectDay, selectDayWeek, it) }

        selectedDate = "$selectYear-$selectMonth-$selectDay"
        refreshCalendarText()
        loadHealthData()
    }

    override fun onShareImage(tungLightType: String) {
        var cause = getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText)
        val dialog = CancerDialogFragment.newInstance(
            tungLightType,
            "message",
            cause,
            getString(R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText)
        )
        // The dialog is shown only while attached to an activity. It is tagged with the light
        // type.
        if (this.activity != null && this.activity?.supportFragmentManager != null) {
            val supportFragmentManager: FragmentManager? = this.activity?.supportFragmentManager
            if (supportFragmentManager != null)
            dialog.show(supportFragmentManager, tungLightType)
        }
    }
}
