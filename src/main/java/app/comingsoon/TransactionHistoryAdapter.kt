/*
 * Binds a list of purchased-course transaction records to rows and wires each row's click and
 * share actions. Each bind picks a status label and background for the row's button. For a
 * successful payment, the label comes from WaCareCore.getLiveStatus, fed with the payment deadline
 * and the video duration; otherwise it comes from the transaction source and state. Rows whose
 * live status is "End" are collapsed to zero height. Because RecyclerView reuses holders, every
 * bind first restores visibility and the row height captured at inflation before any branch
 * changes them.
 */
package app.comingsoon

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel

import app.expert6.ExpertCategoryDao
import app.sharing.ShareIntentUtil

class TransactionHistoryAdapter(
    private val waCareCore: WaCareCore,
    private val mContext: Context,
    private val categoryDao: ExpertCategoryDao,
    private val mData: List<TransactionHistoryVideoModel>,
    private val mFirebaseAnalytics: FirebaseAnalytics
) : RecyclerView.Adapter<TransactionHistoryViewHolder>() {

    /**
     * Holds the row height from the inflated layout's params, so a collapsed row can be given its
     * normal height again when it is rebound.
     */
    private var rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHistoryViewHolder {
        val layoutRes = R.layout.setting_transaction_consult_video_history_item2
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
        // The params come from the XML root because inflate is called with attachToRoot false; if
        // there are none, rowHeight stays WRAP_CONTENT.
        view.layoutParams?.let { rowHeight = it.height }
        return TransactionHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: TransactionHistoryViewHolder, position: Int) {
        val transactionHistoryVideoItem = mData[position]
        holder.videoName.text = transactionHistoryVideoItem.videoName           // 課程名稱
        holder.dateTime.text = transactionHistoryVideoItem.comingSoonClassDateTime
        // Integer division drops the remainder, so a duration of 150 shows 2 and null shows 0.
        holder.timeMin.text = "時程：約${(transactionHistoryVideoItem.videoDuration ?: 0L) / 60}分鐘"
        holder.consultName.text = transactionHistoryVideoItem.consultName        // 老師名字
        holder.categoryName.text = categoryDao.getCategory(transactionHistoryVideoItem.categoryId)?.dataName
        val consultPic = transactionHistoryVideoItem.consultPic ?: ""
        WaCareCore.loadImageWithGlide(mContext, consultPic, holder.avatar, null)//老師頭貼

        //ComingSoon=即將開始;Waiting=查看;Live=直播中;End=已結束;
        holder.statusButton.visibility = View.VISIBLE
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.layoutParams?.let {
            it.height = rowHeight
        }
        // Only the exact string "Success" takes the live-status path; any other value, null
        // included, falls to the source and state rules.
        if (transactionHistoryVideoItem.paymentState == "Success") {
            // An unrecognised status makes the button INVISIBLE, so it keeps its space but shows
            // nothing, while the row itself stays visible.
            when (WaCareCore.getLiveStatus(transactionHistoryVideoItem.paymentDeadline, transactionHistoryVideoItem.videoDuration ?: 0L)) {
                "ComingSoon"-> {//即將開始
                    holder.statusButton.text = "即將開始"
                    holder.statusButton.setBackgroundResource(R.drawable.bg_f08327_rounded)
                }
                "Live"-> {//直播中
                    holder.statusButton.text = "開啟"
                    holder.statusButton.setBackgroundResource(R.drawable.bg_f08327_rounded)
                }
                "Waiting"->{//尚未開始
                    holder.statusButton.text = "查看"
                    holder.statusButton.setBackgroundResource(R.drawable.bg_f08327_rounded)
                }
                "End"-> {//已結束
                    holder.statusButton.text = "已結束"
                    holder.statusButton.setBackgroundResource(R.drawable.button_rounded_gray)
                    // A height of zero hides ended courses without removing them from mData, so
                    // getItemCount still counts them.
                    holder.itemView.layoutParams?.let {
                        it.height = 0
                    }
                }
                else-> holder.statusButton.visibility = View.INVISIBLE
            }
        }
        else{
            // Outside "Success", the text is set only for the listed source and state pairs; any
            // other pair leaves the text empty.
            holder.statusButton.text = ""
            // The background is set here as well because a recycled holder may still carry the
            // gray background from an "End" row.
            holder.statusButton.setBackgroundResource(R.drawable.bg_f08327_rounded)
            // A source outside these four, or a listed source with an unmatched state, leaves the
            // button text empty.
            when (transactionHistoryVideoItem.transactionSource){
                "CTBC"->{
                    if(transactionHistoryVideoItem.transactionState == "Authorizing"
                        ||transactionHistoryVideoItem.transactionState == "Created"){
                        holder.statusButton.text = "立即付款"
                    }
                }
                "Transfer"->{
                    if (transactionHistoryVideoItem.transactionState == "Authorizing"){
                        holder.statusButton.text = "查帳中"
                    }
                    else if (transactionHistoryVideoItem.transactionState == "Created"
                        ||transactionHistoryVideoItem.transactionState == "AuthorizeError"){
                        holder.statusButton.text = "立即付款"
                    }
                }
                "SignUp"->{
                    holder.statusButton.text = "立即付款"
                }
                "ConsultAudit"->{
                    if (transactionHistoryVideoItem.transactionState == "ConsultAuditing"){
                        holder.statusButton.text = "審核中"
                    }
                    else if (transactionHistoryVideoItem.transactionState == "ConsultAuditError"){
                        holder.statusButton.text = "審核未通過"
                    }
                }
            }

        }

        // The listener is replaced on every bind, so it always captures the item now at this
        // position.
        holder.itemView.setOnClickListener {
            openVideoActivity(transactionHistoryVideoItem, this, it)
        }

        holder.shareButton.setOnClickListener {
            shareCourse(this, transactionHistoryVideoItem, it)
        }
    }

    private fun openVideoActivity(transactionHistoryVideoItem: TransactionHistoryVideoModel, adapter: TransactionHistoryAdapter, view: View) {
        val intent: Intent
        // Only the product, consult and category ids are copied, and productId becomes the videoId
        // the target activity receives.
        val channelVideoItem = ChannelExpertVideoModel().apply {
            videoId = transactionHistoryVideoItem.productId
            consultId = transactionHistoryVideoItem.consultId
            categoryId = transactionHistoryVideoItem.categoryId
        }

        // Any videoSource other than these two makes a click do nothing.
        when (transactionHistoryVideoItem.videoSource) {
            "LiveStreaming" -> {
                intent = Intent(adapter.mContext, VimeoPlayerActivity2::class.java)
                intent.putExtra("channelVideoItem", Gson().toJson(channelVideoItem))
                adapter.mContext.startActivity(intent)
            }
            "LivePackage" -> {
                intent = Intent(adapter.mContext, ExpertDetailVideoPackageActivity::class.java)
                intent.putExtra("channelVideoItem", Gson().toJson(channelVideoItem))
                adapter.mContext.startActivity(intent)
            }
        }
    }

    private fun shareCourse(
        adapter: TransactionHistoryAdapter,
        transactionHistoryVideoItem: TransactionHistoryVideoModel,
        view: View
    ) {
        val chooseAppString: String = adapter.mContext.getString(R.string.familyAddfriendInvite_textView_chooseAPP)
        // Builds a link such as host/lang/course/42/main?associationId=7&categoryId=3 from the
        // product, consult and category ids.
        val shareContent = "${adapter.waCareCore.apiPathModel.waCourseHost}/${adapter.waCareCore.languageCode}/course/" +
                "${transactionHistoryVideoItem.productId}/main" +
                "?associationId=${transactionHistoryVideoItem.consultId}" +
                "&categoryId=${transactionHistoryVideoItem.categoryId}"

        ShareIntentUtil.shareText(view.context, shareContent, chooseAppString)
    }

    override fun getItemCount(): Int = mData.size
}
