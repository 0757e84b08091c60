/*
 * Lets the user answer a course video's survey questions and saves them as credit info. The video
 * arrives as JSON in the intent, and the presenter then loads any saved credit info.
 * onCreditInfoLoaded builds one input row per survey question and prefills saved answers. The save
 * button copies every input back into creditInfo and sends an update. The presenter then calls
 * finishWithResult on success or showUpdateFailed on failure. answerInputs and courseSurvey must
 * keep the same order, because saving pairs them by index.
 */
package com.selvedex.wacare.Expert.expertDetail.StudentInfo

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.CourseSurveyAnswerModel
import com.selvedex.wacare.Expert.model.PointClassProfessionModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import app.credit.CreditInfoInteractor
import app.credit.CreditInfoPresenter
import credit.CreditInfoView

class StudentInfoActivity : AppCompatActivity(), CreditInfoView {
    // ===== Variables =====
    private var waCareCore: WaCareCore? = null
    /**
     * Stays null until onCreditInfoLoaded runs, and saving dereferences it with !!.
     */
    private var creditInfo: CreditInfoModel? = null
    private var channelVideo = ChannelExpertVideoModel()
    /**
     * One input per survey question, in courseSurvey order, cleared and rebuilt on every load.
     */
    private val answerInputs = ArrayList<AppCompatEditText>()

    // ===== Presenter =====
    private val presenter = CreditInfoPresenter(this, CreditInfoInteractor())

    // ===== User Interface =====
    fun initViews() {
    }

    fun bindClickListeners() {
        findViewById<AppCompatImageView>(R.id.back)?.setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.saveStudentInfo)?.setOnClickListener {
            findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.VISIBLE
            // Falls back to an empty user id when no client is available.
            creditInfo?.userId = waCareCore?.clientModel?.clientID ?: ""
            creditInfo?.videoId = channelVideo.videoId
            // Clears the old answers first, so saving twice sends each answer once rather than
            // appending duplicates.
            creditInfo?.courseSurveyAnswer?.clear()
            // The index is also used to look up answerInputs, which was built from this same list
            // in the same order.
            channelVideo.courseSurvey?.forEachIndexed { index, value ->
                val answer = CourseSurveyAnswerModel()
                answer.order = value.order
                answer.questionId = value.questionId
                answer.answer = answerInputs[index]?.text?.toString()
                creditInfo?.courseSurveyAnswer?.add(answer)
            }
            // Throws if save is tapped before the credit info has loaded.
            presenter.updateCreditInfo(waCareCore!!, creditInfo!!)
        }
    }

    fun updateSaveButtonState() {
        // all returns true on an empty list, so a video with no survey questions leaves the button
        // enabled.
        val allFilled = answerInputs.all { !it.text.isNullOrEmpty() }
        findViewById<AppCompatTextView>(R.id.saveStudentInfo).apply {
            isEnabled = allFilled
            setBackgroundResource(
                if (allFilled) R.drawable.button_rounded_orange
                else R.drawable.bg_b5b5b6_rounded
            )
        }
    }

    // Get Channel Video Item -----------------------------------------------------------
    fun loadChannelVideoItem() {
        // Must run before loadCreditInfo in onCreate, which needs channelVideo.videoId.
        channelVideo = Gson().fromJson(
            intent.getStringExtra("channelVideoItem"),
            ChannelExpertVideoModel::class.java
        )
    }

    // ===== Lifecycle =====
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.student_info)
        // Data ------------------------------------------------------------------
        waCareCore = applicationContext as WaCareCore
        // Reads the video first, because the presenter call below uses its videoId.
        loadChannelVideoItem()

        // UI Components ---------------------------------------------------------
        initViews()
        bindClickListeners()

        presenter.loadCreditInfo(
            waCareCore!!,
            waCareCore!!.clientModel.clientID,
            channelVideo.videoId,
            true
        )
    }

    override fun finishWithResult() {
        // Hands RESULT_OK with an empty Intent back to the starting screen to signal a successful
        // save.
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showUpdateFailed() {
        // Hides the spinner so the user can try again, and leaves the entered answers in place.
        findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
    }

    override fun onCreditInfoLoaded(creditInfoItem: CreditInfoModel) {
        // Stored before the rows are built, so the prefill lookup below can find the saved
        // answers.
        creditInfo = creditInfoItem

        runOnUiThread {
            // Removes old rows and inputs together, so a repeated load does not leave them out of
            // step with courseSurvey.
            findViewById<LinearLayout>(R.id.studentInfoLayout)?.removeAllViews()
            answerInputs.clear()

            channelVideo.courseSurvey?.forEach {
                val itemView = layoutInflater.inflate(R.layout.student_info_item, null)
                val title = itemView.findViewById<AppCompatTextView>(R.id.studentInfoTitle)
                val content = itemView.findViewById<AppCompatEditText>(R.id.studentInfoContent)
                content.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(editable: Editable) {
                        // Checks the button again after every edit, so it turns on only when every
                        // field has text.
                        updateSaveButtonState()
                    }
                })
                answerInputs.add(content)

                title?.text = it?.question
                // Matches saved answers by questionId, not by position. A question with no saved
                // answer gets null, and the field shows empty.
                val savedAnswer = creditInfo?.courseSurveyAnswer?.firstOrNull { carClass ->
                    carClass.questionId == it.questionId
                }?.answer
                // setText fires the watcher added above, so the prefill also updates the save
                // button state.
                content.setText(savedAnswer)
                findViewById<LinearLayout>(R.id.studentInfoLayout)?.addView(itemView)
            }
        }
    }

    /**
     * Does nothing on this screen, because no profession list is shown.
     */
    override fun showProfessionList(list: ArrayList<PointClassProfessionModel>?) {
    }
}
