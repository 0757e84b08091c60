/*
 * Binds a paged list of expert video items to search-result cards, using one of two layouts
 * depending on whether the item's coming-soon date is "今天" and hideComingSoon is off.
 * onBindViewHolder passes each item to bindVideoItem. That method fills the shared fields, then
 * picks a helper by videoSource to set the date and status text. Section badges and the cover
 * pager come from comparing an item's view type with its neighbours', so they depend on list
 * order. Tapping a card serializes the item with Gson and opens one of two activities, passing the
 * adapter's deep link along.
 */
package app.expert.search2

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.paging.PagedListAdapter
import app.family3.ErrorUtil
import app.filepath.DurationFormatter
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * categories is searched by categoryId to label each card; when hideComingSoon is true, every item
 * gets view type 2 and no "今日 LIVE" badge.
 */
class ExpertVideoAdapter(
    private val context: Context,
    private val categories: ArrayList<ExpertCategory>,
    private val viewType: Int,
    private val deepLink: DeepLinkModel<Any>,
    private val hideComingSoon: Boolean
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val TAG = "===FeeRecordAdapter"
        /**
         * Two entries are the same item when their keys match; an item is rebound when equals
         * reports that its contents differ.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
            override fun areItemsTheSame(
                oldItem: ChannelExpertVideoModel,
                newItem: ChannelExpertVideoModel
            ): Boolean {
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(
                oldItem: ChannelExpertVideoModel,
                newItem: ChannelExpertVideoModel
            ): Boolean {
                return oldItem == newItem
            }
        }

        private fun startVideoActivity(
            channelExpertVideoItem: ChannelExpertVideoModel,
            expertVideoAdapter: ExpertVideoAdapter,
            view: View
        ) {
            var intent: Intent? = null
            // "Package" and "LivePackage" open the package screen; any other source, including
            // null, opens the player.
            if (channelExpertVideoItem.videoSource == "Package" ||
                channelExpertVideoItem.videoSource == "LivePackage"
            ) {
                intent = Intent(view.context, ExpertDetailVideoPackageActivity::class.java)
            } else {
                intent = Intent(view.context, VimeoPlayerActivity2::class.java)
            }
            // The receiving activity gets the item as a JSON string under "channelVideoItem" and
            // must parse it back into the model.
            intent.putExtra("channelVideoItem", Gson().toJson(channelExpertVideoItem))
            intent.putExtra("deepLinkInfo", expertVideoAdapter.deepLink)

            view.context.startActivity(intent)
        }
    }


    /**
     * Type 1 gets the live-class layout and any other type gets the second layout. Both are
     * wrapped in the same holder, so both layouts must contain every id the holder looks up, or
     * building the holder fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            1 -> {
                // 取得layout
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_search_live_class_item, parent, false)
                ExpertVideoViewHolder(view)
            }

            else -> {
                // 取得layout
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_search_live_class_item2, parent, false)
                ExpertVideoViewHolder(view)
            }
        }

        return viewHolder
    }

    /**
     * An unloaded placeholder (null item) has no date, so it gets type 2.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position)?.comingSoonClassDate == "今天" && !hideComingSoon) 1 else 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelExpertVideoItem = getItem(position)
        try {
            // For a null placeholder the !! throws; the exception is only logged, so the holder
            // keeps whatever it showed from its last binding.
            bindVideoItem(holder as ExpertVideoViewHolder, channelExpertVideoItem!!, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(TAG, "ExpertVideoAdapter", e)
        }
    }

    /**
     * Looks up every child view once per holder so binding does not repeat findViewById.
     */
    class ExpertVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: AppCompatImageView = itemView.findViewById(R.id.liveVideoCover)
        val videoName: AppCompatTextView = itemView.findViewById(R.id.titleText)
        val dateText: AppCompatTextView = itemView.findViewById(R.id.liveTime)
        val statusText: AppCompatTextView = itemView.findViewById(R.id.statusLiveStaus)
        val categoryText: AppCompatTextView = itemView.findViewById(R.id.categoryText)
        val consultText: AppCompatTextView = itemView.findViewById(R.id.consultName)
        val tagLayout: TagFlowLayout = itemView.findViewById(R.id.tag_lang_group)

        val durationCard: CardView = itemView.findViewById(R.id.videoTimeCardView)
        val descriptionText: AppCompatTextView = itemView.findViewById(R.id.descriptionText)
        val badgeText: AppCompatTextView = itemView.findViewById(R.id.firstTitle)
        val coverPager: ViewPager2 = itemView.findViewById(R.id.coverPager)
        val secondaryTitle: AppCompatTextView = itemView.findViewById(R.id.secTitle)
        val starNum: AppCompatTextView = itemView.findViewById(R.id.starNum)

    }

    private fun bindLiveStreaming(
        holder: ExpertVideoViewHolder,
        item: ChannelExpertVideoModel
    ) {
        // 直播
        holder.dateText.visibility = View.VISIBLE //日期
        val comingSonnDate = item?.comingSoonClassDate
        //日期是今天
        if (comingSonnDate == "今天") {
            var dateText =
                "${comingSonnDate} ${item?.getComingSoonClassDateTime("HH:mm")}"
            holder.dateText.text = dateText
        } else {
            holder.dateText.text = comingSonnDate
        }
        //狀態：Live
        holder.statusText.text = "Live" //直播中
        // INVISIBLE keeps the card's space, unlike GONE; bindVideoItem set it VISIBLE just before
        // this call.
        holder.durationCard.visibility = View.INVISIBLE //時長
    }

    // 顯示影片時間
    private fun bindVodHolder(
        holder: ExpertVideoViewHolder,
        item: ChannelExpertVideoModel
    ) {
        holder.dateText.visibility = View.GONE //日期

        // videoDuration is in seconds and is scaled to milliseconds for the formatter, e.g. 90
        // becomes 90000. On VOD cards the status field shows this duration.
        var time = DurationFormatter.format(item.videoDuration * 1000L)

        holder.statusText.text = time
    }

    private fun bindLivePackage(
        holder: ExpertVideoViewHolder,
        item: ChannelExpertVideoModel,
        videoSource: String
    ) {
        if (videoSource == "LivePackage") {
            // 合輯-直播
            holder.dateText.visibility = View.VISIBLE //日期
            val comingSonnDate = item?.comingSoonClassDate
            //日期是今天
            if (comingSonnDate == "今天") {
                val dateText =
                    "${comingSonnDate} ${item?.getComingSoonClassDateTime("HH:mm")}"
                holder.dateText.text = dateText
            } else {
                holder.dateText.text = comingSonnDate
            }
        } else {
            // 合輯-VOD
            holder.dateText.visibility = View.GONE //日期
            // Cleared so a recycled holder carries no earlier date text.
            holder.dateText?.text = "" //日期
        }

        // Both kinds of package show the same status label regardless of their date.
        holder.statusText?.text = "合輯"  //合輯
    }

    private fun bindVideoItem(holder: ExpertVideoViewHolder, model: ChannelExpertVideoModel, i: Int) {
        // Worked example with types [1,1,2,2,2]: position 0 is today's live and gets "今日 LIVE";
        // position 1 matches its predecessor and the badge is hidden; position 2 differs from
        // position 1 and gets "LIVE"; position 3 differs only from position 1 and gets an empty
        // but visible badge, which keeps the spacing; position 4 is hidden.
        if (i == 0 && model.comingSoonClassDate == "今天" && !hideComingSoon) {
            holder.badgeText.text = "今日 LIVE"
            holder.badgeText.visibility = View.VISIBLE
        } else if (i > 0 && getItemViewType(i) != getItemViewType(i - 1)) {
            holder.badgeText.text = "LIVE"
            holder.badgeText.visibility = View.VISIBLE
        } else if (i > 1 && getItemViewType(i) != getItemViewType(i - 2)) {
            holder.badgeText.text = ""
            holder.badgeText.visibility = View.VISIBLE
        } else {
            holder.badgeText.text = ""
            holder.badgeText.visibility = View.GONE
        }

        // The pager shows on the last card before the view type changes. If looking up position i
        // + 1 throws past the end of the list, the pager is hidden.
        try {
            holder.coverPager.visibility =
                if ((getItemViewType(i) != getItemViewType(i + 1))) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            holder.coverPager.visibility = View.GONE
        }

        // A null or empty URL falls back to the bundled placeholder cover; otherwise the image is
        // loaded through Glide.
        if (model.thumbnailUrl.isNullOrEmpty()) {
            holder.coverImage.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(context, model.thumbnailUrl, holder.coverImage, null)
        }

        holder.videoName.text = model.videoName

        // The first matching category's name gets a "・" separator, e.g. "Yoga" becomes "Yoga・"; no
        // match or a null name gives an empty label.
        holder.categoryText.text = categories.firstOrNull { it.categoryId == model.categoryId }?.dataName?.let { "${it}・" } ?: ""

        holder.consultText.text = model.consultName

        WaCareCore.setVideoTags(holder.tagLayout, model, true, false)

        // Reset on each bind because live cards hide it and holders are recycled.
        holder.durationCard.visibility = View.VISIBLE //時長

        // A source not listed here matches no branch, so dateText and statusText are not set for
        // it in this bind.
        when (model.videoSource) {
            "Vimeo" -> {// 單支影片VOD
                bindVodHolder(holder, model)
            }
            "PointVideo" -> {// 單支影片VOD
                bindVodHolder(holder, model)
            }

            "Package" -> {// 合輯單支影片
                bindLivePackage(holder, model, model.videoSource)
            }
            "LivePackage" -> {// 合輯單支影片
                bindLivePackage(holder, model, model.videoSource)
            }

            "LiveStreaming" -> {//單支直播
                bindLiveStreaming(holder, model)
            }
        }

        // The listener captures this bind's model, so a recycled holder opens the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            ExpertVideoAdapter.startVideoActivity(
                model,
                this,
                it
            )
        }

        // The score is shown in one colour with "NaN" turned into "0", followed by the rating
        // count in parentheses in a second colour, e.g. "4.5 (12)".
        holder.starNum.text = Html.fromHtml("<font color=\"${ContextCompat.getColor(context, R.color.waCare_000000)}\">" +
                model.scoreNum.replace("NaN", "0") +
                "</font><font color=\"${ContextCompat.getColor(context, R.color.waCare_6a737d)}\"> (${model.scoreAmount})</font>")

        // Line breaks are stripped so the description reads as a single run of text.
        holder.descriptionText.text = model.videoDescription.replace("\n", "")
    }

}
