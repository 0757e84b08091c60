/*
 * Shows bank-transfer payment details for an expert video purchase, with back, close, copy-account
 * and change-payment actions. onCreate sets the layout, reads the JSON-encoded video and the
 * serializable expert from the launching intent, fills in the price, earliest deadline and bank
 * fields, then wires the click handlers. Views are fetched through findCachedView, which memoises
 * hits in viewCache, so setContentView has to run first. Changing payment passes the same extras
 * on to DorvoBexActivity and closes this screen.
 */
package com.selvedex.wacare.Expert.expertDetail.TransferDetail

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.MoneyFormatter
import com.selvedex.wacare.Expert.expertDetail.DorvoBex.DorvoBexActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert

class TransferDetailActivity : AppCompatActivity() {

    private var waCareCore: WaCareCore? = null
    private var channelVideo: ChannelExpertVideoModel? = null
    private var expert: Expert? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun onBackButtonClick(activity: TransferDetailActivity, view: View) {
        activity.finish()
    }
    private fun onBackImgClick(activity: TransferDetailActivity, view: View) {
        activity.finish()
    }
    private fun onCloseClick(activity: TransferDetailActivity, view: View) {
        activity.finish()
    }
    private fun onChangePaymentClick(activity: TransferDetailActivity, view: View) {
        // Retargets the intent that started this screen instead of building a new one, so every
        // extra it already carried travels on with the ones added below.
        activity.intent.setClass(activity, DorvoBexActivity::class.java)
        // Re-encodes the video as JSON, the same form loadExtras parses.
        activity.intent.putExtra("channelVideoItem", Gson().toJson(activity.channelVideo))
        activity.intent.putExtra("expertInfo", activity.expert)
        activity.intent.putExtra("isFromChange", true)

        // The next screen is started before this one finishes, so the user lands on it rather than
        // on the screen underneath.
        activity.startActivityForResult(activity.intent, 100)
        activity.finish()
    }

    private fun onCopyBankAccountClick(activity: TransferDetailActivity, view: View) {
        // Does nothing while waCareCore is null; the copied text is whatever bindPaymentInfo put
        // into bankAccountTx.
        activity.waCareCore?.let { core ->
            val bankAccount = (activity.findCachedView<AppCompatTextView>(R.id.bankAccountTx) as AppCompatTextView)
                .text
                .toString()
            core.copyToClipboard(bankAccount, "複製成功", activity)
        }
    }
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // When findViewById finds nothing, the inner return leaves the whole method with null, so
        // misses are not cached and a later call looks again; the cast to T is unchecked.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null } as T?
    }

    fun loadExtras() {
        // With no extra, Gson is handed null and returns null, leaving channelVideo null.
        channelVideo = Gson().fromJson(intent.getStringExtra("channelVideoItem"), ChannelExpertVideoModel::class.java)

        val expertInfo = intent.getSerializableExtra("expertInfo")
        if (expertInfo != null)
            // Throws ClassCastException if the extra holds another Serializable type.
            expert = expertInfo as Expert
    }

    fun bindClickListeners() {

        val backButton: AppCompatTextView? = findCachedView<AppCompatTextView>(R.id.buyLiveConfirm);
        backButton?.setOnClickListener { this.onBackButtonClick(this, it) }

        val backImg: AppCompatImageView? = findCachedView<AppCompatImageView>(R.id.backImg);
        backImg?.setOnClickListener { this.onBackImgClick(this, it) }

        // Same buyLiveConfirm view as backButton; a view keeps one click listener, so this
        // replaces the earlier one, and both only finish the activity.
        val btnClose: AppCompatTextView? = findCachedView<AppCompatTextView>(R.id.buyLiveConfirm);
        btnClose?.setOnClickListener { this.onCloseClick(this, it) }

        val btnChangePayment: AppCompatTextView? = findCachedView<AppCompatTextView>(R.id.changePayment);
        btnChangePayment?.setOnClickListener { this.onChangePaymentClick(this, it) }

        val btnCopyBankAccount: AppCompatImageView? = findCachedView<AppCompatImageView>(R.id.copyBankAccountTx);
        btnCopyBankAccount?.setOnClickListener { this.onCopyBankAccountClick(this, it) }
    }
    fun bindPaymentInfo() {

        // With no video the price shows as zero in TWD.
        findCachedView<AppCompatTextView>(R.id.priceTx)?.let { tx ->
            tx.text = MoneyFormatter.format(
                channelVideo?.authAmount ?: 0.0,
                channelVideo?.currency ?: "TWD"
            )
        }
        val dateLineArrays = ArrayList<String>()
        if (!channelVideo?.expirationDate.isNullOrEmpty()) {
            dateLineArrays.add(channelVideo?.expirationDate ?: "")
        }
        if (!channelVideo?.paymentDeadline.isNullOrEmpty()) {
            dateLineArrays.add(channelVideo?.paymentDeadline ?: "")
        }
        if (!channelVideo?.questuionDeadline.isNullOrEmpty()) {
            dateLineArrays.add(channelVideo?.questuionDeadline ?: "")
        }
        // The strings use the yyyy-MM-dd'T'HH:mm:ss form, whose text order matches time order, so
        // after sorting index 0 is the earliest deadline; a deadline one day before another sorts
        // first and is shown as yyyy/MM/dd HH:mm.
        dateLineArrays.sort()
        if (dateLineArrays.isNotEmpty()) {
            (findCachedView<AppCompatTextView>(R.id.paymentDatelineTx))?.text = WaCareCore.convertDateFormat(dateLineArrays[0], "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm")
        }
        (findCachedView<AppCompatTextView>(R.id.bankCodeTx))?.text = channelVideo?.payBankCode
        (findCachedView<AppCompatTextView>(R.id.bankAccountTx))?.text = channelVideo?.payBankAccount
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_detail)
        // The cast throws unless the application object is a WaCareCore.
        waCareCore = applicationContext as WaCareCore
        // Extras must be loaded before bindPaymentInfo, which reads channelVideo.
        loadExtras()
        bindPaymentInfo()
        bindClickListeners()

    }
}
