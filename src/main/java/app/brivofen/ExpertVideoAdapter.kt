/*
 * Shows paged expert videos in a RecyclerView, with every row built from the same layout and
 * filled in according to the item's video source. The caller submits a PagedList of
 * ChannelExpertVideoModel items, and rows are diffed by key. onBindViewHolder sends each item to
 * bindVideo, which fills the shared fields and then calls bindDuration, bindLiveStream or
 * bindPackage. Clicking a row turns the item into JSON and starts a package or player activity.
 * The category list passed in is used only to look up category labels.
 */
package app.brivofen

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
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout
import app.family3.ErrorUtil

class ExpertVideoAdapter(
    context: Context, private val categoryList: ArrayList<ExpertCategory>
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private const val TAG = "===FeeRecordAdapter"

        /**
         * Rows are matched by key, so a reloaded page keeps its row identity. Contents are
         * compared with ==, so a change in any compared field rebinds the row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
            override fun areContentsTheSame(
                oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel
            ) = oldItem.key.equals(newItem.key)
        }

        /**
         * Package and LivePackage items open ExpertDetailVideoPackageActivity, and every other
         * source opens VimeoPlayerActivity2. The whole item goes along as a Gson JSON string under
         * "channelVideoItem", so the receiving activity must parse it back into the same model.
         */
        private fun openVideo(channelExpertVideoItem: ChannelExpertVideoModel, v: View) {
            val intent: Intent = if (channelExpertVideoItem.videoSource == "Package" ||
                channelExpertVideoItem.videoSource == "LivePackage") {
                Intent(v.context, ExpertDetailVideoPackageActivity::class.java)
            } else {
                Intent(v.context, VimeoPlayerActivity2::class.java)
            }
            intent.putExtra("channelVideoItem", Gson().toJson(channelExpertVideoItem))
            v.context.startActivity(intent)
        }
    }

    private val context: Context = context

    /**
     * Looks up each child view once, when the holder is built. Every id must exist in the inflated
     * row layout, because the properties are non-null types.
     */
    class VideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val cover: AppCompatImageView = itemView.findViewById(R.id.liveVideoCover)
        val title: AppCompatTextView = itemView.findViewById(R.id.liveVideoName)
        val timeText: AppCompatTextView = itemView.findViewById(R.id.liveTime)
        val statusText: AppCompatTextView = itemView.findViewById(R.id.liveStatus)
        val categoryText: AppCompatTextView = itemView.findViewById(R.id.categoryText)
        val consultantText: AppCompatTextView = itemView.findViewById(R.id.consultantText)
        val tagLayout: TagFlowLayout = itemView.findViewById(R.id.tag_lang_group)
        val durationCard: CardView = itemView.findViewById(R.id.videoTimeCardView)
        val description: AppCompatTextView = itemView.findViewById(R.id.liveVideoDescription)
        val firstTitle: AppCompatTextView = itemView.findViewById(R.id.firstTitle)
        private val secondTitle: AppCompatTextView = itemView.findViewById(R.id.secTitle)
        val starNum: AppCompatTextView = itemView.findViewById(R.id.starNum)
        val pager: ViewPager2 = itemView.findViewById(R.id.pagerView)
    }

    /**
     * Every view type inflates the same layout, so the type returned by getItemViewType only
     * decides pager visibility in bindVideo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_search_live_class_item2, parent,
                false
            )
        )
    }

    // Items whose class date is today get view type 1, all others type 2
    override fun getItemViewType(position: Int): Int {
        val liveVideoItem = getItem(position)

        return if (liveVideoItem?.comingSoonClassDate == "今天") {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelVideoItem: ChannelExpertVideoModel? = getItem(position)
        try {
            // Both the cast and the !! throw inside the try. A null item or a holder of another
            // type is logged with TAG, and the row keeps whatever it showed before.
            val castViewHolder = holder as VideoViewHolder
            bindVideo(castViewHolder, channelVideoItem!!, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(TAG,"ExpertVideoAdapter", e)
        }
    }

    private fun bindVideo(holder: VideoViewHolder, item: ChannelExpertVideoModel, position: Int) {
        holder.firstTitle.visibility = View.GONE
        // The pager is shown only where the next item has a different view type
        holder.pager.visibility = try {
            // Example: if positions 0 to 2 have types 1, 1, 2, the pager shows only at position 1,
            // the last today item before the others. When position + 1 is past the end, the lookup
            // throws and the catch hides the pager.
            if (getItemViewType(position) != getItemViewType(position + 1)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } catch (e: java.lang.Exception) {
            View.GONE
        }

        // A null or empty URL falls back to the bundled cover drawable; otherwise Glide loads the
        // thumbnail into the cover view.
        if (item.thumbnailUrl.isNullOrEmpty()) {
            holder.cover.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(context, item.thumbnailUrl, holder.cover, null)
        }
        holder.title.text = item.videoName
        // The label is the first category whose categoryId matches, with a separator character
        // added. If nothing matches or dataName is null, the label is empty.
        holder.categoryText.text =
            categoryList.firstOrNull { it.categoryId == item.categoryId }?.dataName?.let { "$it\u30fb" } ?: ""
        holder.consultantText.text = item.consultName
        WaCareCore.setVideoTags(holder.tagLayout, item, true, false)
        when (item.videoSource) {
            "Vimeo", "PointVideo" -> {
                bindDuration(holder, item)
            }
            "LiveStreaming" -> {
                bindLiveStream(holder, item)
            }
            "Package", "LivePackage" -> {
                bindPackage(holder, item, item.videoSource)
            }
        }

        // The listener captures the item bound here, and each rebind replaces it, so a recycled
        // row opens the item it currently shows.
        holder.itemView?.setOnClickListener { openVideo(item, it) }

        // The score and the count are drawn in two resource colors. For example, scoreNum "4.5"
        // with scoreAmount 12 renders as "4.5 (12)", and a "NaN" in the score becomes "0".
        holder.starNum.text = Html.fromHtml(
            "<font color=\"${
                ContextCompat.getColor(
                    context, R.color.waCare_000000
                )
            }\">${
                item.scoreNum.replace(
                    "NaN", "0"
                )
            }</font>" +
                "<font color=\"${ContextCompat.getColor(context, R.color.waCare_6a737d)}\"> (${item.scoreAmount})</font>"
        )

        holder.description.text = item.videoDescription.replace("\n", "")
    }

    /**
     * Hides the schedule text, shows the duration card and puts the formatted duration into
     * statusText. videoDuration is multiplied by 1000 before formatting, so 90 becomes 90000.
     */
    fun bindDuration(holder: VideoViewHolder, item: ChannelExpertVideoModel) {
        holder.timeText?.visibility = View.GONE
        holder.durationCard.visibility = View.VISIBLE

        val duration =
            item.videoDuration * 1000

        holder.statusText.setText(
            app.filepath.DurationFormatter.format(
                duration
            )
        )
    }

    /**
     * When the date text is the same today literal used by getItemViewType, the time is appended
     * in HH:mm form, for example "<today> 14:30". Any other date text is shown unchanged.
     * INVISIBLE keeps the duration card's space in the row, which GONE would not.
     */
    fun bindLiveStream(holder: VideoViewHolder, item: ChannelExpertVideoModel) {

        holder.timeText?.visibility = View.VISIBLE

        val comingSoonClassDate = item.comingSoonClassDate
        holder.timeText.text =
            if (comingSoonClassDate == "今天") "$comingSoonClassDate ${item.getComingSoonClassDateTime("HH:mm")}" else comingSoonClassDate
        holder.statusText.setText("Live")
        holder.durationCard.visibility = View.INVISIBLE
    }

    /**
     * LivePackage shows the schedule the same way as bindLiveStream. Package hides timeText and
     * clears it, so a recycled row shows no stale date. Both cases set a fixed status label and
     * show the duration card.
     */
    fun bindPackage(holder: VideoViewHolder, item: ChannelExpertVideoModel, videoSource: String) {
        if (videoSource == "LivePackage") {
            holder.timeText?.visibility = View.VISIBLE
            val comingSoonClassDate = item.comingSoonClassDate
            holder.timeText.text =
                if (comingSoonClassDate == "今天") "$comingSoonClassDate ${item.getComingSoonClassDateTime("HH:mm")}" else comingSoonClassDate
        } else {
            holder.timeText?.visibility = View.GONE
            holder.timeText.text = ""
        }
        holder.statusText.setText("合輯")
        holder.durationCard.visibility = View.VISIBLE
    }


}
