/*
 * Runs the sign-up and checkout screen for a video consultation. onCreate reads the video, expert
 * and deep-link extras, fills the form and binds the listeners. A QuavaLioPresenter does the
 * loading and purchasing and reports back through the TransactionCallback overrides. Credit-info
 * and survey answers come from child screens started for result, and each return reloads the
 * credit info, which re-evaluates the submit button. Submitting builds a TransactionModel and
 * calls either purchaseVideo, for a zero price, or purchaseTransaction. A transaction update opens
 * the payment screen, and any return from it finishes this screen with RESULT_OK.
 */
package com.selvedex.wacare.Expert.expertDetail.QuavaLio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.MoneyFormatter
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoActivity
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.Expert.expertDetail.DorvoBex.DorvoBexActivity
import com.selvedex.wacare.Expert.expertDetail.StudentInfo.StudentInfoActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.RecommendGiftModel
import com.selvedex.wacare.Login.LoginRegisterInfoEmail
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import app.quavalio.QuavaLioInteractor
import app.quavalio.QuavaLioPresenter
import app.quavalio.TransactionCallback
import java.math.BigDecimal
import java.util.Locale

class QuavaLioActivity : AppCompatActivity(), TransactionCallback {

    /**
     * Request codes tell onActivityResult which child screen returned. The credit-info screen and
     * the course-survey screen both use creditInfoRequestCode, so returning from either triggers
     * the same credit-info reload.
     */
    private val creditInfoRequestCode = 1
    private val emailRequestCode = 2
    private val paymentRequestCode = 100

    /**
     * Assigned in onCreate from applicationContext. Several handlers dereference it with !!, so it
     * must be set before any listener or result handler runs.
     */
    private var waCareCore: WaCareCore? = null
    private var channelVideoItem: ChannelExpertVideoModel? = null
    private var expert: Expert? = null
    /**
     * Holds the last value delivered by the presenter. It is null until showCreditInfo runs, and
     * while null the button stays disabled whenever the credit-info row is visible.
     */
    private var creditInfo: CreditInfoModel? = null
    private var deepLinkInfo: DeepLinkModel<Any>? = null
    /**
     * Built at field initialization with this activity as the callback, before onCreate has
     * assigned waCareCore.
     */
    private val signUpPresenter = QuavaLioPresenter(this, QuavaLioInteractor())

    /**
     * Only RESULT_OK returns from the credit-info, survey and email screens are acted on. The
     * payment return is checked separately below and does not depend on the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    creditInfoRequestCode -> {
                        // The overlay shown here is hidden again by updateCreditInfoStatus once
                        // showCreditInfo delivers the reloaded data.
                        findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
                        signUpPresenter.loadCreditInfo(
                                waCareCore,
                                waCareCore!!.clientModel.clientID,
                                channelVideoItem?.videoId
                        )
                    }
                    emailRequestCode -> {
                        // The email is read back from the shared client model, not from the result
                        // Intent, and then the button state is recomputed.
                        findViewById<AppCompatTextView>(R.id.emailTx)?.text = waCareCore?.clientModel?.email
                        updateSubmitButton()
                    }
                }
            }
        }

        // Payment:
        if (requestCode == paymentRequestCode) {
            // Any return from the payment screen, whatever its result code, closes this screen and
            // reports RESULT_OK to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    //////////////////////////////////////////////////////////////
    // UI 資料更新
    //////////////////////////////////////////////////////////////
    override fun showCreditInfo(it: CreditInfoModel?) {
        // The value is stored before the UI update so that updateSubmitButton, reached through
        // updateCreditInfoStatus, sees the new data.
        creditInfo = it
        runOnUiThread {
            updateCreditInfoStatus()
        }
    }

    /**
     * A non-empty identityCardName marks the credit-info row as filled, and a non-empty
     * courseSurveyAnswer marks the survey row. An empty value leaves that row's text as it was.
     * The method ends by recomputing the button and hiding the progress overlay.
     */
    private fun updateCreditInfoStatus() {
        if (!creditInfo?.identityCardName.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.creditInfoPerson).apply {
                text = "已填寫"
                setTextColor(ContextCompat.getColor(this@QuavaLioActivity, R.color.waCare_000000))
            }
        }
        if (!creditInfo?.courseSurveyAnswer.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.courseSurvey).apply {
                text = "已填寫"
                setTextColor(ContextCompat.getColor(this@QuavaLioActivity, R.color.waCare_000000))
            }
        }
        updateSubmitButton()
        findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
    }

    /**
     * Shows the amount the user pays for the selected transaction, replacing the list price that
     * refreshUi set. A null transaction shows 0, and a missing currency falls back to TWD.
     */
    override fun onTransactionSelected(transaction: Transaction?) = runOnUiThread {
        findViewById<AppCompatTextView>(R.id.livePricing)?.apply {
            text = MoneyFormatter.format(transaction?.userPaidAmount ?: 0.0, channelVideoItem?.currency
                    ?: "TWD")
        }
    }

    /**
     * The transaction id is copied into channelVideoItem before it is serialized, so the payment
     * screen gets it. A null id becomes an empty string, which the submit handler later sends as
     * null.
     */
    override fun onTransactionUpdated(transaction: Transaction?) = runOnUiThread {
        channelVideoItem?.transactionId = transaction?.transactionId ?: ""
        val intent = Intent(this, DorvoBexActivity::class.java)
        intent.putExtra("channelVideoItem", Gson().toJson(channelVideoItem))
        intent.putExtra("expertInfo", expert)
        startActivityForResult(intent, paymentRequestCode)
    }

    /**
     * Hides the overlay and recomputes the button, which undoes the disabling done when submit was
     * tapped.
     */
    override fun clearTransactions() = runOnUiThread {
        findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
        updateSubmitButton()
    }

    /**
     * Closes the screen without opening the payment screen, still reporting RESULT_OK.
     */
    override fun refreshView() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    //////////////////////////////////////////////////////////////
    // UI 資料更新 完成
    //////////////////////////////////////////////////////////////


    fun updateSubmitButton() {
        // If the credit-info row is visible, a non-empty identityCardName is required. Otherwise
        // an email is required only when the email row exists and is visible. With neither row
        // shown, this part passes.
        val creditInfoValid =
            if (findViewById<LinearLayout>(R.id.creditInfoAllLayout).visibility == View.VISIBLE) {
                null != creditInfo && !creditInfo!!.identityCardName.isNullOrEmpty()
            } else {
                if (null == findViewById<LinearLayout>(R.id.emailAllLayout) ||
                        findViewById<LinearLayout>(R.id.emailAllLayout).visibility != View.VISIBLE
                ) {
                    true
                } else {
                    !waCareCore?.clientModel?.email.isNullOrEmpty()
                }
            }

        // A video with a non-empty courseSurvey also needs an answer. Example: credit info is
        // filled but courseSurveyAnswer is empty on a survey video, so the result is false and the
        // button stays gray and disabled.
        val finalValid = if (!channelVideoItem?.courseSurvey.isNullOrEmpty()) {
            creditInfoValid && !creditInfo?.courseSurveyAnswer.isNullOrEmpty()
        } else {
            creditInfoValid
        }

        findViewById<AppCompatTextView>(R.id.saveCreditInfo)?.apply {
            isEnabled = finalValid
            setBackgroundResource(if (finalValid) R.drawable.button_rounded_orange else R.drawable.button_rounded_gray)
        }
    }

    /**
     * Must run before refreshUi and bindClickListeners, because both read channelVideoItem and
     * deepLinkInfo, and the submit path also reads expert.
     */
    fun readIntentExtras() {
        // Use Gson to parse JSON string
        channelVideoItem =
            Gson().fromJson(
                intent.getStringExtra("channelVideoItem"),
                ChannelExpertVideoModel::class.java
            )

        // expert stays null when the extra is absent. A present value is cast to Expert.
        val expertInfo = intent.getSerializableExtra("expertInfo")
        if (null != expertInfo) {
            expert = expertInfo as Expert
        }

        val deepLinkData = intent.getSerializableExtra("deepLinkInfo")
        if (CommonHelper.isNotNull(deepLinkData)) {
            deepLinkInfo = deepLinkData as DeepLinkModel<Any>
        }
    }

    fun bindClickListeners() {
        //add creditInfo
        findViewById<LinearLayout>(R.id.creditInfoAllLayout)?.setOnClickListener {
            // The credit-info screen receives the video as JSON, and its return is handled under
            // creditInfoRequestCode.
            val intent = Intent(it.context, CreditInfoActivity::class.java)
            intent.putExtra("channelVideoItem", Gson().toJson(channelVideoItem))
            startActivityForResult(intent, creditInfoRequestCode)
        }

        findViewById<LinearLayout>(R.id.emailAllLayout)?.setOnClickListener {
            // Registration opens only when no email is stored yet. If an email exists, tapping the
            // row does nothing.
            if (waCareCore?.clientModel?.email.isNullOrEmpty()) {
                val registerIntent = Intent()
                registerIntent.setClass(this, LoginRegisterInfoEmail::class.java)
                startActivityForResult(registerIntent, emailRequestCode)
            }
        }

        findViewById<AppCompatTextView>(R.id.saveCreditInfo)?.setOnClickListener {
            // The button is disabled at once so repeated taps do nothing. It is recomputed later
            // by clearTransactions or any other updateSubmitButton call.
            findViewById<AppCompatTextView>(R.id.saveCreditInfo)?.isEnabled = false
            findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
            val transactionModel = TransactionModel()

            // The code is read from whichever input refreshUi showed for this gift type and is
            // upper-cased with the default locale. An unknown or missing gift type sends an empty
            // code.
            val userCode = when (channelVideoItem?.recommendGift?.recommendGiftType ?: "") {
                RecommendGiftModel.getCouponGift() -> findViewById<AppCompatEditText>(R.id.userCodeOrPhoneEdit)?.text?.toString()?.uppercase(Locale.getDefault()).orEmpty()
                RecommendGiftModel.getGroupBuyGift() -> findViewById<AppCompatEditText>(R.id.userCodeEdit)?.text?.toString()?.uppercase(Locale.getDefault()).orEmpty()
                RecommendGiftModel.getNormalCouponGift() -> findViewById<AppCompatEditText>(R.id.normalCouponGiftUserCodeOrPhoneEdit)?.text?.toString()?.uppercase(Locale.getDefault()).orEmpty()
                else -> ""
            }
            transactionModel.categoryId = channelVideoItem?.categoryId
            transactionModel.consultId = channelVideoItem?.consultId
            transactionModel.productId = channelVideoItem?.videoId
            // Combines the language and country codes. For example, "zh" and "TW" give "zh_TW".
            transactionModel.language = "${waCareCore!!.languageCode}_${waCareCore!!.countryCode}"
            transactionModel.userId = waCareCore!!.clientModel.clientID
            transactionModel.transferLastNumber = null
            // An empty stored transaction id becomes null, not an empty string.
            transactionModel.transactionId = channelVideoItem?.transactionId.takeIf { !it.isNullOrEmpty() }
            transactionModel.userCode = userCode

            val userIdForTrans: String?
            val transactionSource: String?
            if (channelVideoItem?.needAudit == true) {
                transactionSource = "ConsultAudit"
                userIdForTrans = waCareCore?.clientModel?.clientID
                signUpPresenter.purchaseTransaction(
                    transactionSource,
                    userIdForTrans,
                    "ExpertExternalVideoChat",
                    transactionModel
                )
            } else {
                // compareTo ignores scale, so a pricing of 0.00 counts as free just like 0. A null
                // pricing makes the comparison null, not 0, so that video takes the paid "SignUp"
                // path.
                val isFreeExpert = channelVideoItem?.pricing?.compareTo(BigDecimal.ZERO) == 0
                if (isFreeExpert) {
                    signUpPresenter.purchaseVideo(
                        waCareCore?.clientModel?.clientID ?: "",
                        channelVideoItem?.videoId ?: "",
                        transactionModel,
                        userCode,
                        deepLinkInfo,
                        channelVideoItem?.videoSource ?: "",
                        Firebase.analytics,
                    )
                } else {
                    transactionSource = "SignUp"
                    userIdForTrans = waCareCore?.clientModel?.clientID
                    signUpPresenter.purchaseTransaction(
                        transactionSource,
                        userIdForTrans,
                        "ExpertExternalVideoChat",
                        transactionModel
                    )
                }
            }
        }

        // Finishes without setting a result.
        findViewById<AppCompatTextView>(R.id.saveCreditInfoCancel)?.setOnClickListener {
            finish()
        }

        // The survey screen reuses creditInfoRequestCode, so its return reloads the credit info,
        // and that updates the survey row's label.
        findViewById<LinearLayout>(R.id.courseSurveyLayout)?.setOnClickListener {
            val intent = Intent(it.context, StudentInfoActivity::class.java)
            intent.putExtra("channelVideoItem", Gson().toJson(channelVideoItem))
            startActivityForResult(intent, creditInfoRequestCode)
        }

        // swallow clicks on the dark layer
        findViewById<FrameLayout>(R.id.progressBar)?.setOnClickListener { }

        // Opens the customer-service page in whichever app handles ACTION_VIEW for that URI.
        findViewById<AppCompatTextView>(R.id.customerservice)?.setOnClickListener {
            Intent(Intent.ACTION_VIEW).also { intent ->
                intent.data = Uri.parse("https://line.example/customer-service")
                it.context.startActivity(intent)
            }
        }
    }

    fun refreshUi() {
        //基本資料初始化
        findViewById<AppCompatTextView>(R.id.liveName)?.apply {
            text = channelVideoItem?.videoName
        }
        findViewById<AppCompatTextView>(R.id.livePricing)?.apply {
            text = MoneyFormatter.format(channelVideoItem?.pricing?.toDouble() ?: 0.0, channelVideoItem?.currency
                    ?: "TWD")
        }
        // Custom pricing or a "PointVideo" source requires the credit-info row. Otherwise, an
        // empty (non-null) gift type shows the email row. Every other case, including a null gift
        // type, hides both rows, so updateSubmitButton treats that part as passed.
        if (channelVideoItem?.costumingPrice == true || channelVideoItem?.videoSource == "PointVideo") {
            findViewById<LinearLayout>(R.id.creditInfoAllLayout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emailAllLayout)?.visibility = View.GONE
        } else {
            if (channelVideoItem?.recommendGift?.recommendGiftType?.isEmpty() == true) {
                findViewById<LinearLayout>(R.id.emailAllLayout)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.creditInfoAllLayout)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.emailTx)?.apply {
                    text = waCareCore?.clientModel?.email
                }
                findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.creditInfoAllLayout)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.emailAllLayout)?.visibility = View.GONE
            }
        }

        // 當審核教師有填寫問題 才左右顯示
        findViewById<LinearLayout>(R.id.courseSurveyLayout).visibility =
            if (channelVideoItem?.courseSurvey.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 審核失敗時，按鈕改為重新送出
        if (channelVideoItem?.transactionSource == "ConsultAudit" && channelVideoItem?.transactionState == "ConsultAuditError") {
            // A rejected audit relabels the submit button as a resubmission.
            findViewById<AppCompatTextView>(R.id.saveCreditInfo)?.text = "重新送出"
        }

        // This first load ends in showCreditInfo, which sets the row labels and the button state
        // and hides the overlay.
        signUpPresenter.loadCreditInfo(waCareCore, waCareCore?.clientModel?.clientID, channelVideoItem?.videoId.orEmpty())

        // Shows the code input that matches the gift type and prefills it with the deep-link code.
        // The submit handler later reads the same input.
        when (channelVideoItem?.recommendGift?.recommendGiftType ?: "") {
            RecommendGiftModel.getCouponGift() -> {
                // 優惠券輸入
                findViewById<LinearLayout>(R.id.userCodeOrPhoneLayout)?.visibility = View.VISIBLE
                findViewById<AppCompatEditText>(R.id.userCodeOrPhoneEdit)?.apply {
                    setText(deepLinkInfo?.userCode ?: "")
                }
            }
            RecommendGiftModel.getGroupBuyGift() -> {
                // 團購碼輸入
                findViewById<LinearLayout>(R.id.userCodeOrLayout)?.visibility = View.VISIBLE
                findViewById<AppCompatEditText>(R.id.userCodeEdit)?.apply {
                    setText(deepLinkInfo?.userCode ?: "")
                }
            }
            RecommendGiftModel.getNormalCouponGift() -> {
                //普通優惠券輸入
                findViewById<LinearLayout>(R.id.normalCouponGiftLayout)?.visibility = View.VISIBLE
                findViewById<AppCompatEditText>(R.id.normalCouponGiftUserCodeOrPhoneEdit)?.apply {
                    setText(deepLinkInfo?.userCode ?: "")
                }
            }
        }

        // The check is true whenever userCode is not an empty string, which includes when
        // deepLinkInfo or its userCode is null. In that case a purchaseTransaction with source
        // "Fake" is sent, carrying the deep-link code.
        if (deepLinkInfo?.userCode?.isEmpty() != true) {
            // 若為分享連結下線帳號，建立免費訂單(orderId = 0)
            val transactionModel = TransactionModel()
            transactionModel.transactionId = channelVideoItem?.transactionId
            transactionModel.categoryId = channelVideoItem?.categoryId
            transactionModel.consultId = channelVideoItem?.consultId
            transactionModel.productId = channelVideoItem?.videoId
            transactionModel.language = "${waCareCore?.languageCode}_${waCareCore?.countryCode}"
            transactionModel.userId = waCareCore?.clientModel?.clientID
            transactionModel.userCode = deepLinkInfo?.userCode
            signUpPresenter.purchaseTransaction(
                "Fake",
                waCareCore?.clientModel?.clientID ?: "",
                "ExpertExternalVideoChat",
                transactionModel
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_signup)
        // The cast requires the application class to be WaCareCore. It must come before
        // readIntentExtras and refreshUi, which read waCareCore.
        waCareCore = applicationContext as WaCareCore

        readIntentExtras()

        // Order matters: extras first, then the UI, which also starts the credit-info load, and
        // then the listeners that rely on both.
        refreshUi()

        bindClickListeners()
    }
}
