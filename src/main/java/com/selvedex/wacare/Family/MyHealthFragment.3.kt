package com.selvedex.wacare.Family

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.DateLabelFormatter
import app.callback.HeartRateView
import app.callback.ShareCallback
import dialog.AlertDialogFragment
import app.display2.LightSummaryDao
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import family.share.FamilyEventListener
import base.BaseFragment
import java.util.Calendar
import java.util.Locale

class MyHealthFragment : BaseFragment(), HeartRateView,
    AlertDialogFragment.ConsentDialogListener, ShareCallback,
    FamilyEventListener,
    SwipeRefreshLayout.OnRefreshListener {

    private var context: Context? = null
    private var waCareCore: WaCareCore? = null
    lateinit var lightSummaryDAO: LightSummaryDao
    private var identityChecked = false
    private var selectedIds: MutableList<Int>? = null
    private var selectedDate: String = ""
    private val calendar = Calendar.getInstance()

    fun saveNotificationState() {
        context?.getSharedPreferences("Notification", Context.MODE_PRIVATE)?.let { prefs ->
            prefs.edit()?.let {
                // Nothing is saved when context is null.
                it.putBoolean(waCareCore?.sharePreferencesModel?.identityCheck, identityChecked)?.apply()
            }
        }
    }

    fun refreshCalendarText() {
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is 0-based, so a MONTH value of 2 becomes "03".
        val month = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MONTH) + 1)
        val day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH))

        // Kept as yyyy-MM-dd, e.g. "2024-03-05".
        selectedDate = "$year-$month-$day"

        // Calendar.DAY_OF_WEEK is 1-based (Sunday = 1); the formatter expects 0-based
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1

        // requireView() throws if the fragment's view does not exist yet.
        requireView()
            .findViewById<AppCompatTextView>(R.id.calendar)
            .text = waCareCore?.let {
            // With no waCareCore the label text is set to null.
            DateLabelFormatter.formatDate(
                year,
                month,
                day,
                dayOfWeek,
                it
            )
        }
    }

    fun addColorIndex(colorString: String) {
        // Strips "#" and quotes and upper-cases with Locale.ROOT, so "#dcdddd" and "\"DCDDDD\""
        // both match "DCDDDD" whatever the device locale.
        val cleanedColor =
            colorString
                .replace("#", "")
                .replace("\"", "")
                .uppercase(Locale.ROOT)

        // Each accepted color code adds one index to selectedIds: 0, 1, 2 or 3. Unlisted codes add
        // nothing, and nothing is recorded while selectedIds is null.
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

    override fun onNegativeClicked(dialog: AlertDialogFragment?) {}

    /**
     * Inflated with a null parent, so the layout_* attributes on the item's root are not applied.
     */
    fun createMyHealthViewHolder(): HealthItemViewHolder = HealthItemViewHolder(
        LayoutInflater.from(context).inflate(R.layout.my_health_item, null)
    )

    override fun onPositiveClicked(dialog: AlertDialogFragment?) {
        if (CommonHelper.isNotNull(dialog)) {
            // Set before saving so the persisted flag is true.
            identityChecked = true
            saveNotificationState()

            // A missing or empty "id" argument opens no screen.
            val cancerType = dialog?.arguments?.getString("id") ?: ""
            if (cancerType.isNotEmpty()) {
                context?.run {
                    startActivity(Intent().also {
                        // Only the exact id "TUNGHealth" opens the news screen; any other
                        // non-empty id opens the case screen.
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

    fun addMyHealthItem(
        myHealthMainItemLayout: LinearLayout,
        head: String,
        type: String
    ): HealthItemViewHolder {
        // Every item starts with the no-data texts and grey badge. "PVT" and the listed types
        // record index 0. "Task" records none and shows the second content layout. Other types
        // only get the defaults.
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
}
