/*
 * Collects a consultation appointment's date, start time and length through three modal dialogs.
 * Each dialog writes formatted text into its own text view and then calls updateSendButton, which
 * enables the send button only when all three texts are non-empty. Pressing send builds a
 * localized message from those texts plus the typed content. It returns the message to the caller
 * as the "appintmentTx" extra with RESULT_OK and then finishes. Views are looked up once through
 * getCachedView and reused from viewCache.
 */
package com.selvedex.wacare.Family.chatroom.expertSingle

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.AppInjectBaseActivity

import com.selvedex.wacare.R

import java.text.SimpleDateFormat

class ConsultAppointmentActivity : AppInjectBaseActivity() {

    /**
     * dateFormat parses the yyyy/MM/dd text that showDatePickerDialog writes. dateWeekFormat
     * renders the same day with the weekday name appended, both in the default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd")
    private val dateWeekFormat = SimpleDateFormat("yyyy/MM/dd EEEE")

    // Cache to store views once found
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consult_appointment)

        bindClickListeners()
    }


    /**
     * Each listener is attached only if its view is found in the layout. A missing view is
     * silently left unwired.
     */
    fun bindClickListeners() {
        getCachedView<AppCompatImageView>(R.id.finishAppointment)?.setOnClickListener {
            finish()
        }

        getCachedView<AppCompatTextView>(R.id.settingDate)?.let { settingDate ->
            settingDate.setOnClickListener {
                showDatePickerDialog(settingDate)
            }
        }

        getCachedView<AppCompatTextView>(R.id.settingTime)?.let { settingTime ->
            settingTime.setOnClickListener {
                showTimeDialog(settingTime)
            }
        }

        getCachedView<AppCompatTextView>(R.id.settingHowLongTime)?.let { settingHowLongTime ->
            settingHowLongTime.setOnClickListener {
                showHowLongDialog(settingHowLongTime)
            }
        }

        getCachedView<AppCompatTextView>(R.id.sendAppointment)?.let { sendAppointment ->
            sendAppointment.setOnClickListener {
                // Disabling the button first blocks a second tap from building and returning
                // another result before finish takes effect.
                sendAppointment.isEnabled = false
                // This relies on settingDate holding yyyy/MM/dd text as the date dialog writes it,
                // because parse throws on other text. Each !! throws if the view is absent.
                val appointmentTx =
                    getString(
                        R.string.proChat_textView_userAutoReserveMsg,
                        dateWeekFormat.format(dateFormat.parse((getCachedView<AppCompatTextView>(R.id.settingDate))!!.text.toString())),
                        (getCachedView<AppCompatTextView>(R.id.settingTime))!!.text,
                        (getCachedView<AppCompatTextView>(R.id.settingHowLongTime))!!.text,
                        (getCachedView<AppCompatEditText>(R.id.settingContent))!!.text
                    )
                // The intent only carries the result back through setResult. The caller must read
                // the extra under this exact key spelling.
                val intent = Intent(this@ConsultAppointmentActivity, ExpertChatRoomActivity::class.java)
                intent.putExtra("appintmentTx", appointmentTx)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Only views that were found are stored, so a missing id is looked up again on every call. The
     * unchecked cast means a wrong T shows up as a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    /**
     * The hour picker runs 0 to 23. The minute picker holds indices 0 to 3, shown as quarter hours
     * through displayedValues.
     */
    fun showTimeDialog(dateTx: AppCompatTextView) {
        val appointmentTimeAlert = LayoutInflater.from(this)?.inflate(R.layout.appointment_time_alert, null)
        val appointmentTimeAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)

        val timeHour = appointmentTimeAlert?.findViewById<NumberPicker>(R.id.timeHour)
        val timeMin = appointmentTimeAlert?.findViewById<NumberPicker>(R.id.timeMin)
        val cancelView = appointmentTimeAlert?.findViewById<TextView>(R.id.appointmentCancel)
        val okView = appointmentTimeAlert?.findViewById<TextView>(R.id.appointmentOk)

        timeHour?.minValue = 0
        timeHour?.maxValue = 23

        timeMin?.minValue = 0
        timeMin?.maxValue = 3

        val valueArr = Array(4) { index ->
            when (index) {
                0 -> "00"
                1 -> "15"
                2 -> "30"
                3 -> "45"
                else -> "it = $index"
            }
        }

        timeMin?.displayedValues = valueArr

        cancelView?.setOnClickListener {
            appointmentTimeAlertDialog.cancel()
        }

        okView?.setOnClickListener {
            // The picker value is an index into valueArr, so hour 9 with index 2 gives "9:30". The
            // hour is not zero-padded.
            dateTx.text = "${timeHour?.value}:${valueArr[timeMin?.value ?: 0]}"
            updateSendButton()
            appointmentTimeAlertDialog.cancel()
        }

        appointmentTimeAlert?.let { appointmentTimeAlertDialog.setContentView(it) }
        // With cancelable off, back presses and outside touches do not close the dialog; only the
        // two buttons do.
        appointmentTimeAlertDialog.setCancelable(false)
        appointmentTimeAlertDialog.show()
    }


    /**
     * The duration picker holds indices 0 to 3, shown as 15, 30, 45 or 60 followed by the
     * localized unit string.
     */
    fun showHowLongDialog(dateTx: AppCompatTextView) {
        val appointmentHowLongAlert = LayoutInflater.from(this)?.inflate(R.layout.appointment_how_long_time_alert, null)
        val appointmentHowLongAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val howLongTime = appointmentHowLongAlert?.findViewById<NumberPicker>(R.id.howLongTime)
        val cancelView = appointmentHowLongAlert?.findViewById<TextView>(R.id.appointmentCancel)
        val okView = appointmentHowLongAlert?.findViewById<TextView>(R.id.appointmentOk)

        howLongTime?.let {
            it.minValue = 0
            it.maxValue = 3
            val valueArr = Array(4) { index ->
                when (index) {
                    0 -> "15" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    1 -> "30" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    2 -> "45" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    3 -> "60" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    else -> "it = $index"
                }
            }
            it.displayedValues = valueArr
        }

        cancelView?.setOnClickListener {
            appointmentHowLongAlertDialog.cancel()
        }

        okView?.setOnClickListener {
            // The labels are built again here because the array above is scoped to the let block.
            // The index-to-label mapping must stay identical in both places.
            val valueArr = Array(4) { index ->
                when (index) {
                    0 -> "15" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    1 -> "30" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    2 -> "45" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    3 -> "60" + getString(R.string.expertVideoChatLaw_textView_consultTimeUnit)
                    else -> "it = $index"
                }
            }

            // If the picker was not found, index 0 is used, so the 15-unit label is written.
            dateTx.text = valueArr[howLongTime?.value ?: 0]
            updateSendButton()
            appointmentHowLongAlertDialog.cancel()
        }

        appointmentHowLongAlert?.let { appointmentHowLongAlertDialog.setContentView(it) }
        appointmentHowLongAlertDialog.setCancelable(false)
        appointmentHowLongAlertDialog.show()
    }

    /**
     * Reads the three setting texts and switches the send button between a grey disabled look and
     * an orange enabled look. Any one empty text keeps it disabled.
     */
    fun updateSendButton() {
        val settingDateTx = (getCachedView<AppCompatTextView>(R.id.settingDate))!!.text
        val settingTimeTx = (getCachedView<AppCompatTextView>(R.id.settingTime))!!.text
        val settingHowLongTx = (getCachedView<AppCompatTextView>(R.id.settingHowLongTime))!!.text
        val sendAppointment = (getCachedView<AppCompatTextView>(R.id.sendAppointment))

        if (settingDateTx.isNullOrEmpty() || settingTimeTx.isNullOrEmpty() || settingHowLongTx.isNullOrEmpty()) {
            sendAppointment?.setBackgroundResource(R.drawable.button_rounded_4d000000)
            sendAppointment?.isEnabled = false
        } else {
            sendAppointment?.setBackgroundResource(R.drawable.button_rounded_orange)
            sendAppointment?.isEnabled = true
        }
    }

    fun showDatePickerDialog(dateTx: AppCompatTextView) {
        val appointmentDateAlert = LayoutInflater.from(this)?.inflate(R.layout.appointment_date_alert, null)
        val appointmentDateAlertDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val announceDatePicker = appointmentDateAlert?.findViewById<DatePicker>(R.id.announceDatePicker)
        val cancelView = appointmentDateAlert?.findViewById<TextView>(R.id.appointmentCancel)
        val okView = appointmentDateAlert?.findViewById<TextView>(R.id.appointmentOk)

        // Using the current time as the minimum prevents choosing a past day.
        announceDatePicker?.minDate = System.currentTimeMillis()
        cancelView?.setOnClickListener {
            appointmentDateAlertDialog.cancel()
        }

        okView?.setOnClickListener {
            val year = announceDatePicker?.year
            // DatePicker months are zero-based, so 0 becomes "01" and 11 becomes "12". Month and
            // day are zero-padded to two digits to match dateFormat.
            val month = String.format("%02d", (announceDatePicker?.month ?: 0) + 1)
            val day = String.format("%02d", announceDatePicker?.dayOfMonth)
            dateTx.text = "$year/$month/$day"
            updateSendButton()
            appointmentDateAlertDialog.cancel()
        }

        appointmentDateAlert?.let { appointmentDateAlertDialog.setContentView(it) }
        appointmentDateAlertDialog.setCancelable(false)
        appointmentDateAlertDialog.show()
    }
}
