/*
 * Shows a paged list of channel expert videos as cards and opens a player screen when a card is
 * tapped. PagedListAdapter compares items through diffCallback. onBindViewHolder fills the fields
 * every card shares, then picks bindLiveStreaming, bindLivePackage or bindVimeo by videoSource.
 * Because holders are recycled, each bind makes the duration card visible again before a branch
 * may hide it.
 */
package app.expert.search2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.filepath.DurationFormatter
import androidx.paging.PagedListAdapter
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Home.HomeFragment.HomeEventListener
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout

class ChannelVideoAdapter(
    private val context: Context,
    private val categoryList: ArrayList<ExpertCategory>,
    private val screenWidth: Int,
    private val homeCallback: HomeEventListener?
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private const val logTag = "===FeeRecordAdapter"

        /**
         * Rows are the same item when their keys are equal, and their content is unchanged only
         * when equals() on the whole model returns true.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
            override fun areContentsTheSame(oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel): Boolean {
                return oldItem == newItem
            }
            override fun areItemsTheSame(
                oldItem: ChannelExpertVideoModel,
                newItem: ChannelExpertVideoModel
            ): Boolean {
                return oldItem.key.equals(newItem.key)
            }
        }

        /**
         * Package and LivePackage items open ExpertDetailVideoPackageActivity. Any other source, a
         * null source or a null item opens VimeoPlayerActivity2. The item is sent as a Gson JSON
         * string under the channelVideoItem extra.
         */
        private fun openVideo(item: ChannelExpertVideoModel?, view: View) {
            val intent: Intent =
                if (item?.videoSource == "Package" || item?.videoSource == "LivePackage") {
                    Intent(view.context, ExpertDetailVideoPackageActivity::class.java)
                } else {
                    Intent(view.context, VimeoPlayerActivity2::class.java)
                }

            val gson = Gson()
            val jsonFileInfo = gson.toJson(item)
            intent.putExtra("channelVideoItem", jsonFileInfo)
            view.context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChannelVideoViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.home_v2_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a paged placeholder, so every use of the item below is
        // null-safe.
        val item: ChannelExpertVideoModel? = getItem(position)
        val viewType = getItemViewType(position)

        holder as ChannelVideoViewHolder
        // Half the width at 16:9: with screenWidth 1000, the width is 500 and the height is 1000 *
        // 0.5 / 16 * 9 = 281.25, cut to 281.
        holder.thumbnail.layoutParams.height = (screenWidth * 0.5 / 16 * 9).toInt()
        holder.thumbnail.layoutParams.width = (screenWidth * 0.5).toInt()

        if (item?.thumbnailUrl.isNullOrEmpty()) {
            holder.thumbnail.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(context, item?.thumbnailUrl, holder.thumbnail, null)
        }

        holder.titleText.text = item?.videoName
        // Finds the category name by categoryId and always appends a space. With no match the
        // label is a single space.
        holder.categoryText.text =
            (categoryList.firstOrNull { it.categoryId == item?.categoryId }?.dataName ?: "") + " "
        holder.consultNameText.text = item?.consultName

        WaCareCore.setVideoTags(holder.tagLayout, item, true, false)

        // bindLiveStreaming sets this card to INVISIBLE, so a recycled holder would stay hidden
        // for other sources without this reset.
        holder.durationCard.visibility = View.VISIBLE
        val videoSource = item?.videoSource
        if (item != null && videoSource != null) {
            when (videoSource) {
                "LiveStreaming" -> bindLiveStreaming(holder, item)
                "Package" -> bindLivePackage(holder, item, videoSource)
                "Vimeo" -> bindVimeo(holder, item)
                "LivePackage" -> bindLivePackage(holder, item, videoSource)
            }
        }

        holder.itemView.setOnClickListener {
            openVideo(item, it)
        }
        // Only the first row shows firstLayout. It is set on every bind because holders are
        // reused.
        if (position == 0) {
            holder.firstLayout.visibility = View.VISIBLE
        } else {
            holder.firstLayout.visibility = View.GONE
        }
    }

    // 🔹 直播影片（LiveStreaming）
    fun bindLiveStreaming(holder: ChannelVideoViewHolder, item: ChannelExpertVideoModel) {
        // INVISIBLE hides the duration card but keeps its space. When the date label equals 今天
        // (today), the HH:mm start time is appended, for example 今天 14:30.
        holder.comingSoonText.visibility = View.VISIBLE
        holder.comingSoonText.text = item.comingSoonClassDate
        holder.statusText.text = "Live"
        holder.durationCard.visibility = View.INVISIBLE

        if (item.comingSoonClassDate == "今天") {
            holder.comingSoonText.text =
                item.comingSoonClassDate + " " + item.getComingSoonClassDateTime("HH:mm")
        } else {
            holder.comingSoonText.text = item.comingSoonClassDate
        }
    }

    // 🔹 直播合輯（Package / LivePackage）
    fun bindLivePackage(
        holder: ChannelVideoViewHolder,
        item: ChannelExpertVideoModel,
        videoSource: String
    ) {
        // Only LivePackage shows the class date, using the same today-plus-time rule. Package
        // hides it. Both get the 合輯 label.
        if (videoSource == "LivePackage") {
            if (item.comingSoonClassDate == "今天") {
                holder.comingSoonText.text =
                    item.comingSoonClassDate + " " + item.getComingSoonClassDateTime("HH:mm")
            } else {
                holder.comingSoonText.text = item.comingSoonClassDate
            }
            holder.comingSoonText.visibility = View.VISIBLE
        } else {
            holder.comingSoonText.visibility = View.GONE
        }
        holder.statusText.text = "合輯"
    }

    // 🔹 Vimeo 影片
    fun bindVimeo(holder: ChannelVideoViewHolder, item: ChannelExpertVideoModel) {
        holder.comingSoonText.visibility = View.GONE
        // videoDuration is taken as seconds and turned into milliseconds as a Long, so 95 becomes
        // 95000.
        val durationMs = item.videoDuration * 1000L
        holder.statusText.text = DurationFormatter.format(durationMs)
    }

    /**
     * statusText is the view with id duration. Depending on the source it shows Live, 合輯 or a
     * formatted duration.
     */
    class ChannelVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: AppCompatImageView = itemView.findViewById(R.id.liveVideoCover)
        val titleText: AppCompatTextView = itemView.findViewById(R.id.title)
        val comingSoonText: AppCompatTextView = itemView.findViewById(R.id.liveTime)
        val statusText: AppCompatTextView = itemView.findViewById(R.id.duration)
        val durationCard: CardView = itemView.findViewById(R.id.videoTimeCardView)
        val categoryText: AppCompatTextView = itemView.findViewById(R.id.category)
        val consultNameText: AppCompatTextView = itemView.findViewById(R.id.consultName)
        val tagLayout: TagFlowLayout = itemView.findViewById(R.id.tag_lang_group)
        val firstLayout: FrameLayout = itemView.findViewById(R.id.firstLayout)
    }

}
