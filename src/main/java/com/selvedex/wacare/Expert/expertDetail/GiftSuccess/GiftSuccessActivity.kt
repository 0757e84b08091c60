/*
 * Shows the result of a video gift purchase. onCreate reads the transaction id from the intent,
 * wires the copy, share and close buttons, and then asks the presenter for that transaction with
 * the type "VideoGift". The presenter answers through onTransactionResult, which fills the time,
 * link, video and claim-status views. The copy and share buttons read whatever text the link view
 * holds when they are tapped.
 */
package com.selvedex.wacare.Expert.expertDetail.GiftSuccess

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import base.AppInjectBaseActivity
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import app.filepath.DurationFormatter
import app.gift.GiftSuccessPresenter
import app.gift.TransactionFetcher
import app.gift.TransactionListener
import app.sharing.ShareIntentUtil

class GiftSuccessActivity : AppInjectBaseActivity(), TransactionListener {
    // ===== Presenter =====
    private val presenter = GiftSuccessPresenter(this, TransactionFetcher())
    /**
     * Lateinit, so it must be set before the copy button is tapped, or that tap throws.
     */
    lateinit var waCareCore: WaCareCore
    /**
     * Starts empty and is replaced by loadTransactionId before the request is sent.
     */
    private var transactionId: String = ""

    // ===== Transaction Result =====
    override fun onTransactionResult(transactionModel: TransactionModel) =
        runOnUiThread {
            // Reparses the creation time from a pattern with seconds and a 'T' separator into a
            // slash-separated pattern without seconds.
            val formatted = WaCareCore.convertDateFormat(
                transactionModel.createTime,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm"
            )
            findViewById<AppCompatTextView>(R.id.buyGiftTime)?.text = formatted
            findViewById<AppCompatTextView>(R.id.giftUrl)?.text = transactionModel.giftUrl
            findViewById<AppCompatTextView>(R.id.videoName)?.text = transactionModel.videoName

            val thumbNailUrl = transactionModel.thumbnailUrl
            // A null or empty thumbnail URL falls back to the bundled cover image instead of
            // calling Glide.
            if (thumbNailUrl.isNullOrEmpty()) {
                findViewById<AppCompatImageView>(R.id.videoFirstPhoto)?.setImageResource(R.drawable.live_temp_cover)
            } else {
                WaCareCore.loadImageWithGlide(
                    this,
                    thumbNailUrl,
                    findViewById<AppCompatImageView>(R.id.videoFirstPhoto),
                    null
                )
            }
            // The duration is multiplied by 1000 as a Long, so 90 becomes 90000 and the product is
            // computed in Long arithmetic.
            findViewById<AppCompatTextView>(R.id.videoTime)?.text =
                DurationFormatter.format(transactionModel.videoDuration * 1000L)

            val acceptStatus = findViewById<AppCompatTextView>(R.id.acceptStatus)
            // An empty or missing owner id selects the orange unclaimed label, and any owner id
            // selects the grey claimed label.
            if (transactionModel.ownerUserId.isNullOrEmpty()) {
                acceptStatus.text = "未領取"
                CommonHelper.applyTextColor(acceptStatus, R.color.orange, this)
            } else {
                acceptStatus.text = "已領取"
                CommonHelper.applyTextColor(acceptStatus, R.color.waCare_efefef, this)
            }
        }

    // ===== Helper Functions =====
    fun loadTransactionId() {
        val raw = intent?.getStringExtra("transactionId")
        // Kotlin's toString on null gives the text "null", so a missing extra becomes "null"
        // rather than an empty string.
        transactionId = raw.toString()
    }

    fun bindClickListeners() {
        // Copies the link text as it is shown at tap time, so a tap before the result arrives
        // copies the layout's default text.
        findViewById<AppCompatTextView>(R.id.copyGiftUrl)?.setOnClickListener {
            waCareCore.copyToClipboard(
                findViewById<AppCompatTextView>(R.id.giftUrl).text.toString(),
                "複製贈送網址", this
            )
        }

        findViewById<AppCompatTextView>(R.id.shareGiftUrl)?.setOnClickListener {
            ShareIntentUtil.shareText(
                it.context,
                findViewById<AppCompatTextView>(R.id.giftUrl).text.toString(),
                "分享"
            )

        }

        findViewById<AppCompatImageView>(R.id.close)?.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_success)
        // Must run before the request below, which sends transactionId.
        loadTransactionId()
        bindClickListeners()

        // API ------------------------------------------------------------------
        presenter.requestTransaction(transactionId, "VideoGift")
    }
}
