package com.selvedex.wacare.Family

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HeartRateView
import app.callback.ShareCallback
import app.dialog.GeneralDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.ICTaiModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase
import dortenia.dao.ExamDao
import family.share.FamilyEventListener
import app.family3.FamilyUtil
import org.json.JSONException
import org.json.JSONObject
import base.BaseFragment
import java.text.DecimalFormat
import java.util.stream.Collectors

/**
 * Fragment that lists the family member's health data as one or more rows per data type, with a
 * row tap and an add icon per type.
 */
class MyHealthFragment : BaseFragment(), HeartRateView, GeneralDialogFragment.OnButtonClickListener, ShareCallback, FamilyEventListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Declared here under the same name as the fragment's own context property, so every lookup in
     * this class reads this field. It must be set before addItemsByType runs: while it is null,
     * the resource lookups yield null text and the Medicine and PVT branches throw at their !!
     * uses.
     */
    private var context: Context? = null
    private var waCareCore: WaCareCore? = null
    private var position = 0
    private var isLoaded = false
    private var valueList: List<Int>? = null
    private var selectedList: ArrayList<Int> = ArrayList()

    // Adds the rows of one health data type to the layout and returns how many records it has
    // (0 when there are none, -99 for "Task").
    @SuppressLint("SetTextI18n")
    @Throws(JSONException::class)
    fun addItemsByType(myHealthMainItemLayout: LinearLayout, type: String, head: String, jSONObject: JSONObject): Int {
        // Every branch follows one pattern. Each array entry becomes a row, built fresh for real
        // data or as a placeholder through addMyHealthItem. viewHolder ends up holding only the
        // last row added, so the tap and add-icon listeners go on that row alone; earlier rows of
        // the same type get none.
        when (type) {
            "HeartRate" -> { // 心律
                var viewHolder: HealthItemViewHolder? = null
                // A missing key adds one placeholder row; an empty array adds no row at all, and
                // viewHolder stays null, so no listener is attached.
                if (jSONObject.has("HeartRate")) {
                    for (i in 0 until jSONObject.getJSONArray("HeartRate").length()) {
                        // getString(i) returns the entry's JSON text, which is parsed again on its
                        // own. The TypeToken subclass keeps the generic argument ICTaiModel that
                        // type erasure would otherwise drop.
                        val model: TaiDataResultModel<ICTaiModel> = Gson().fromJson(
                            jSONObject.getJSONArray("HeartRate").getString(i),
                            object : TypeToken<TaiDataResultModel<ICTaiModel>?>() {}.type
                        )
                        // An entry whose code is "NO_DATA" still adds a placeholder row rather
                        // than being skipped, so a type with two "NO_DATA" entries shows two
                        // placeholder rows.
                        if (model.physiologicalCode != "NO_DATA") {
                            viewHolder = createMyHealthViewHolder()
                            viewHolder.nameView?.text = head
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                        } else {
                            // This reassigns viewHolder, so if the last entry is "NO_DATA", the
                            // listeners below go on the placeholder and not on any data row before
                            // it.
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "HeartRate")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "HeartRate")
                }
                // The lambda captures the variable, not its current value; no later line in this
                // method reassigns it, so it still points at the last row.
                viewHolder?.itemView?.setOnClickListener {
                    onHeartRateRowClick(viewHolder, it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openHeartRate(it)
                }

                // The count is the array length only when the array's serialized text contains
                // "NO_DATA" nowhere, checked as a substring of the whole text. A single "NO_DATA"
                // entry therefore makes the result 0, even when other entries carry data. For
                // example, three entries with no "NO_DATA" return 3.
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
                            // Level 100 picks the emergency text and 200 the notice text; any
                            // other level, including 0, shows the "none" text.
                            viewHolder.valueView?.text = if (physiologicaLevel == 100) {
                                context?.resources?.getString(R.string.familyChartAndShareMain_textView_strokeEmergency)
                            } else if (physiologicaLevel == 200) {
                                context?.resources?.getString(R.string.familyChartAndShareMain_textView_strokeNotice)
                            } else {
                                context?.resources?.getString(R.string.familyChartAndShareMain_textView_strokeNone)
                            }
                            // Only some types pass the ball style result to addColorIndex: Stroke,
                            // SleepSummary, Weather, Medicine, BloodPressure, ActivitiesSummary,
                            // IC, AQI, PVT, ManHealth, BloodSugar, Caregiver and Affect. The rest
                            // only style the ball.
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
                    openStroke(it)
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
                                // With no sleepSummaryDetail, or a null waCareCore, the text stays
                                // null, which clears the value view instead of leaving layout
                                // text.
                                model.physiologicaValue.sleepSummaryDetail?.let { sleepSummaryDetail1 ->
                                    sleepSummaryDetail = waCareCore?.formatMinutesDuration(sleepSummaryDetail1.minutesAsleep)
                                }
                                // minutesAsleep goes to formatMinutesDuration as the raw minute
                                // count.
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
                    openFamilyChartAndShareSleep(it)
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
                            // Symptom ids for which getCancerSideLabel returns null are dropped by
                            // mapNotNull. With no listData, the value text is never set.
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
                    openCancerNews(it)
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
                            val results: MutableList<String?> = ArrayList()
                            // Labels are added in this fixed order: AT, PoP6h,
                            // temperatureDifference, UVI, HUMD, TEMP. The shown text follows the
                            // same order for whichever fields are present.
                            if (CommonHelper.isNotNull(model.physiologicaValue.AT)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_bodyTemperature))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.PoP6h)) {
                                results.add(context?.resources?.getString(R.string.familyChartAndShareMain_textView_rain))
                            }
                            if (CommonHelper.isNotNull(model.physiologicaValue.temperatureDifference)) {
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
                            // With none of the six fields present, the value view keeps whatever
                            // text the new row was created with.
                            if (CommonHelper.isNotEmptyCollection(results)) {
                                val result = stream.ListStream.e0<String?>(results).e(Collectors.joining("、")) as String
                                viewHolder.valueView?.text = result
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            // Only the first real Weather entry becomes a row. "NO_DATA" entries
                            // before it have already added placeholders, and entries after it are
                            // never read. The returned count is still the full array length.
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
                    selectTenthCategory(it)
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
                            // Only the hour ("HH") of the entry time is kept and handed to
                            // formatTimeOfDay. A missing or empty time gives an empty first line.
                            var time = if (waCareCore?.isNotEmpty(model.time) == true) {
                                val date = WaCareCore.convertDateFormat(model.time, "yyyy-MM-dd'T'HH:mm:ss", "HH")
                                FamilyUtil(context).formatTimeOfDay(date, context)
                            } else
                                ""

                             // Names come from the first listData entry alone. The list's toString
                             // form "[A, B]" loses its brackets and has commas turned into "、",
                             // giving "A、 B"; the space after each comma stays.
                             val medicationString   = if (model.physiologicaValue?.listData != null && (model.physiologicaValue?.listData?.size ?: 0) > 0 && (model.physiologicaValue?.listData?.get(0)?.medicineNameList?.size ?: 0) > 0) {
                                 model.physiologicaValue.listData?.get(0)?.medicineNameList.toString()
                                     .replace("[", "").replace("]", "").replace(",", "、")
                            } else {
                                 // If the time line already equals the not-set text, the second
                                 // line is left empty so that text is not shown twice; otherwise
                                 // the not-set text fills the second line.
                                 if (time == context!!.getString(R.string.familyChartAndShare_textView_nonSet)) "" else context!!.getString(R.string.familyChartAndShare_textView_nonSet)
                            }
                            // The value is always two lines, time first and medication second,
                            // even when either part is empty.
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
                    openMedicineList(it)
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
                            // The formatted resource is parsed as HTML, so markup inside that
                            // string renders as styling. Both pressures are passed in as plain
                            // strings.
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
                            // As with Weather, only the first real BloodPressure entry is shown.
                            // The row tap opens the family chart directly and does not go through
                            // a row handler.
                            break
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodPressure")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodPressure")
                }
                viewHolder?.itemView?.setOnClickListener {
                    openFamilyBloodPressure(it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openBloodPressure(it)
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
                            viewHolder.valueView?.text = model.physiologicaValue.affectContent
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            // This second assignment replaces the affectContent text set a few
                            // lines above. The distance uses the pattern "0.00", so 3.456 shows as
                            // "3.46", and the step count goes on the second line.
                            viewHolder.valueView?.text = context?.resources?.getString(R.string.familyChartAndShareMain_textView_distance, DecimalFormat("0.00").format(model.physiologicaValue.distanceDetail).toString()) + "\n" + context?.resources?.getString(R.string.familyChartAndShareMain_textView_step, model.physiologicaValue.activitiesSummary)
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
                    openPaceActivity(it)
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
                            // With no physiologicaValue, the value text is not set and the row
                            // keeps its created text.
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
                    openFamilyICWeb(it)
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
                            // toInt() truncates toward zero, so an aqi of 57.9 shows as "AQI\t57".
                            viewHolder.valueView?.text = "AQI\t" + model.physiologicaValue.aqi.toInt()
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            // Only the first real AQI entry is shown; the same rule holds for
                            // Weather, BloodPressure and BloodSugar.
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
                    selectSixthCategory(it)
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
                            var value: String = context!!.getString(R.string.pvtTesting_textView_notYetCompleted)
                            // Any level above 0 counts as completed for the day; 0 or below keeps
                            // the not-yet-completed text. Unlike the other lookups here, the
                            // default uses context!! and throws while context is null.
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
                    openPvt(it)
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
                            // Each exam id in listData is resolved against the local exam table.
                            // The database calls run on the thread that calls this method.
                            val examDao: ExamDao = ExamDataBase.getInstance(context).examDao()

                            // The resulting Exam objects are used only for their head, joined with
                            // ", ". An item with no matching table row keeps head "", which leaves
                            // an empty slot between separators.
                            val result = listData?.map { apiExamItem ->
                                Exam().apply {
                                    examId = CommonHelper.toSafeString(apiExamItem.examId)
                                    examValue = CommonHelper.toSafeString(apiExamItem.examValue)
                                    // The unchecked cast throws ClassCastException unless
                                    // normalizeValue returns an Int for this value.
                                    examLevel = CommonHelper.normalizeValue(apiExamItem.level) as Int
                                    this.head = ""
                                    content = ""
                                    unitType = ""

                                    // Lookup is skipped when examId converts to a blank string, so
                                    // those items also contribute an empty head.
                                    if (!CommonHelper.isNull(apiExamItem) && !CommonHelper.isBlank(examId)) {
                                        val examEntity = examDao.findByExamId(apiExamItem.examId)

                                        if (!CommonHelper.isNull(examEntity)) {
                                            // An empty or null head in the table falls back to the
                                            // exam id itself, so the row never shows a blank name
                                            // for a known exam.
                                            this.head = if (examEntity.head.isNullOrEmpty()) examEntity.examId else examEntity.head
                                            content = CommonHelper.toSafeString(examEntity.content)
                                            unitType = CommonHelper.toSafeString(examEntity.unitType)
                                            unit = CommonHelper.toSafeString(examEntity.unit)
                                        }
                                    }
                                }
                            }?.joinToString(", ") { it.head ?: "" }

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
                    openDorteNiaWeb(it)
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
                            // Task rows use a second content layout that holds the percentage, the
                            // progress bar and the time, and hide the normal value layout.
                            viewHolder.contentLayout?.visibility = View.GONE
                            viewHolder.content1Layout?.visibility = View.VISIBLE
                            viewHolder.nameView?.text = head
                            // task is read as a fraction. A missing value counts as 0.0 and shows
                            // "0%" with an empty bar.
                            val value = model.physiologicaValue?.task ?: 0.0
                            // toInt() truncates, so 0.456 shows "45%", and the progress bar gets
                            // the same 45.
                            val percentage: Int = (100 * value).toInt()
                            viewHolder.valueView2?.text = "$percentage%"
                            viewHolder.progressBar?.progress = (value * 100).toInt()
                            FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true)
                            // Only the "HH:mm" part of userLocalDateTime is shown; the date is
                            // dropped.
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
                    openFamilyMission(it)
                }

                // Task alone returns -99 instead of 0 when the key is missing or "NO_DATA"
                // appears, so callers can tell it apart from the other types' 0.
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
                            // A missing entry time falls back to the current moment, so the row
                            // shows today's date rather than nothing.
                            val dateString = model.time?:WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")
                            var diseaseDate = waCareCore?.formatDateTimeString(dateString, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
                            val hospName = model.physiologicaValue?.hospName?:""
                            val icdName = model.physiologicaValue?.icdName?:""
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
                    openMedicalRecord(it)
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
                            // Entries without reVisitModel are skipped for names, but they still
                            // count toward the listData size used below.
                            model.physiologicaValue.listData?.forEach { obj ->
                                if (obj.reVisitModel != null) {
                                    val name: String = obj.reVisitModel.name
                                    list.add(name)
                                }
                            }
                            var reVisitInfo: String = ""
                            // Names are joined the same way as the medicine list, so ["A", "B"]
                            // becomes "A、 B".
                            if (list.size > 0)
                                reVisitInfo = list.toString().replace("[", "").replace("]", "").replace(",", "、")
                            var countDays = 0
                            // The day count is taken from the first listData entry alone. If that
                            // entry has no reVisitTime, the current time is used and the count
                            // comes out as whatever countDaysBetween gives for two equal times.
                            // The !! throws while waCareCore is null.
                            if ((model.physiologicaValue?.listData?.size ?: 0) > 0)
                                countDays = waCareCore?.countDaysBetween(model.physiologicaValue?.listData?.get(0)?.reVisitModel?.reVisitTime?: WaCareCore().formatNowWithPattern("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss", WaCareCore().formatNowWithPattern("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd")!!
                            var string: String? = ""
                            // Only a positive count is shown. For zero or negative counts the
                            // first line is empty, but the "\n" separator is still written.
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
                    openRevisitActivity(it)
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
                            // A missing weight or waistline is shown as "-" rather than left
                            // blank.
                            var weigh = model.physiologicaValue?.weigh?:"-"
                            var waistline = model.physiologicaValue?.waistline ?: "-"
                            viewHolder.valueView?.text =
                                "體重：" + weigh + "  /  " + "腰圍：" + waistline

                            // WeighLight rows never style the status ball and hide it instead, so
                            // no level colour is shown or passed to addColorIndex.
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
                    openBodyWeightActivity(it)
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
                    openManHealth(it)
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
                            // For the code "HbA1C", examValue goes into a formatted resource
                            // string; every other code shows bloodSugar with the fixed " mg / dL "
                            // unit text.
                            if (model.physiologicalCode == "HbA1C") {
                                viewHolder.valueView?.text = context?.resources?.getString(
                                    R.string.familyChartAndShareMain_textView_biochemistry,
                                    model.physiologicaValue?.examValue ?: ""
                                )
                            } else {
                                // bloodSugar is read without a null check on physiologicaValue,
                                // unlike the HbA1C path above.
                                viewHolder.valueView?.text = model.physiologicaValue.bloodSugar.toString() + " mg / dL "
                            }
                            addColorIndex(FamilyUtil(context).setStatusBallStyle(context, model.physiologicalCode, model.physiologicaLevel, viewHolder.levelView, true))
                            viewHolder.addIcon?.visibility = View.VISIBLE
                            myHealthMainItemLayout.addView(viewHolder.itemView)
                            // Only the first real BloodSugar entry becomes a row; later entries
                            // are not read.
                            break
                        } else {
                            viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodSugar")
                        }
                    }
                } else {
                    viewHolder = addMyHealthItem(myHealthMainItemLayout, head, "BloodSugar")
                }
                viewHolder?.itemView?.setOnClickListener {
                    openBloodSugarChart(it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openBloodSugarChartAdd(it)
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
                            // With no physiologicaValue or no listData, the value text is not set,
                            // and neither the date nor the names appear.
                            model.physiologicaValue?.let { tai: ICTaiModel? ->
                                tai?.listData?.let { items ->
                                    val dateString = model.time?:WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")
                                    var diseaseDate = waCareCore?.formatDateTimeString(dateString, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
                                    // Items without talbeBexName are dropped before joining with
                                    // "、".
                                    var talbeBexName = items.mapNotNull { it.talbeBexName }.joinToString("、")

                                    viewHolder.valueView?.text = "$diseaseDate" + "\n" + "$talbeBexName"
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
                    onTungHealthClick(it)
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
                            // The score passed into the resource string is whatever
                            // calcSymptomScore returns for the whole physiologicaValue.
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
                    openCaregiver(it)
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
                            // The mood text is capped at three lines on this row only; other types
                            // keep the layout's own line limit.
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
                    openEmotionRecord(it)
                }
                viewHolder?.addIcon?.setOnClickListener {
                    openEmotionAdd(it)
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
                            // This mirrors TUNGHealth, except that a missing listData here still
                            // shows the date with an empty second line, instead of leaving the
                            // text unset.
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
                    openCancerActivity(it)
                }

                return if (jSONObject.has("Cancer") && !jSONObject.getJSONArray("Cancer").toString().contains("NO_DATA")) jSONObject.getJSONArray("Cancer").length() else 0
            }

            else -> return 0
        }
    }
}
