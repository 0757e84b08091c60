/*
 * Shows paged video gift transactions, each row with a thumbnail, name, date, claim status and
 * duration, and opens a gift detail screen when a row is tapped. PagedListAdapter uses
 * diffCallback to match rows across page updates. onCreateViewHolder always builds a
 * TransactionVideoViewHolder, and onBindViewHolder casts to it and hands off to bindItem. Any
 * exception during binding is logged rather than thrown, so one bad item leaves its row unfilled.
 */
package setting.transactionvideo

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import androidx.paging.PagedListAdapter

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel

import app.family3.ErrorUtil
import app.filepath.DurationFormatter

class TransactionVideoAdapter(
    private val context: Context,
    private val waCareCore: WaCareCore
) :
    PagedListAdapter<TransactionHistoryVideoModel, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<TransactionHistoryVideoModel>() {
                // Rows are matched by key. The model's equals then decides whether a matched row
                // is rebound.
                override fun areItemsTheSame(
                    oldItem: TransactionHistoryVideoModel,
                    newItem: TransactionHistoryVideoModel
                ) = oldItem.key == newItem.key

                override fun areContentsTheSame(
                    oldItem: TransactionHistoryVideoModel,
                    newItem: TransactionHistoryVideoModel
                ) = oldItem == newItem
            }
    }

    class TransactionVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstPhoto: AppCompatImageView = itemView.findViewById(R.id.videoFirstPhoto)
        val videoName: AppCompatTextView = itemView.findViewById(R.id.videoName)
        val transDateTime: AppCompatTextView = itemView.findViewById(R.id.transDateTime)
        val acceptStatus: AppCompatTextView = itemView.findViewById(R.id.acceptStatus)
        val videoTime: AppCompatTextView = itemView.findViewById(R.id.videoTime)
    }

    private fun bindItem(holder: TransactionVideoViewHolder, position: Int) {
        // getItem can return null for a page slot that has not loaded yet, hence the safe calls. A
        // null item shows blank text, the placeholder cover, the "unclaimed" status and a zero
        // duration.
        val item = getItem(position)
        holder.videoName.text = item?.videoName
        // 縮圖
        if (item?.thumbnailUrl.isNullOrEmpty()) {
            holder.firstPhoto.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(context, item?.thumbnailUrl, holder.firstPhoto, null)
        }
        holder.transDateTime.text = item?.transactionDate
        // An empty or missing gift owner name means the gift is not yet claimed (未領取, orange).
        // Otherwise it shows as claimed (已領取) in the waCare_efefef color.
        if (item?.giftOwnerName.isNullOrEmpty()) {
            holder.acceptStatus.text = "未領取"
            CommonHelper.applyTextColor(holder.acceptStatus, R.color.orange, context)
        } else {
            holder.acceptStatus.text = "已領取"
            CommonHelper.applyTextColor(holder.acceptStatus, R.color.waCare_efefef, context)
        }
        holder.videoTime.text =
            DurationFormatter.formatMillis(item?.videoDuration?.times(1000L) ?: 0L) // 節目時長
        holder.itemView.setOnClickListener {
            val intent = Intent(context, GiftSuccessActivity::class.java)
            // The detail screen finds the transaction by this ID; for a null item the extra is
            // null.
            intent.putExtra("transactionId", item?.transactionId)
            it.context.startActivity(intent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (CommonHelper.isNull(holder)) return
        try {
            // The cast holds because onCreateViewHolder creates no other holder type. Any failure,
            // including a bad cast, is caught and logged below.
            bindItem(holder as TransactionVideoViewHolder, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(
                "===FenmeViaWeeklyThemMainAdapter",
                "FenmeViaWeeklyThemMainAdapter", e
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single row type, so viewType is not consulted.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_gift_transaction_consult_video_history_item, parent, false)
        return TransactionVideoViewHolder(view)
    }
}
