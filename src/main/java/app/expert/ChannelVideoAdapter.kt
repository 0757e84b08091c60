/*
 * Shows a paged list of channel videos as cards and opens a detail screen when one is tapped.
 * onCreateViewHolder inflates home_v2_item into a VideoViewHolder. onBindViewHolder passes it to
 * bindItem, which fills the cover, title, category, instructor and language tags, resets the
 * duration card colour, then picks bindVimeo, bindPackage or bindLiveStreaming by videoSource.
 * parentWidth and categories are shared by every bind. Any exception while binding is logged and
 * swallowed, so a bad item can leave its row partly filled instead of crashing the list.
 */
package app.expert

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import androidx.paging.PagedListAdapter

import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout

import app.family3.ErrorUtil
import app.filepath.DurationFormatter

class ChannelVideoAdapter(
    context: Context?,
    private var filterType: String?,
    private var filterValue: String?,
    private var parentWidth: Int,
    private val categories: ArrayList<ExpertCategory>?
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {
    /**
     * Passing a null context throws NullPointerException here, when the adapter is built.
     */
    private val context: Context = context!!

    companion object {
        /**
         * Rows are matched by key, and a matched row is rebound only when the old and new models
         * are not ==.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(o: ChannelExpertVideoModel, n: ChannelExpertVideoModel) =
                o == n

            override fun areItemsTheSame(o: ChannelExpertVideoModel, n: ChannelExpertVideoModel) =
                o.key == n.key
        }
    }

    /**
     * Looks up the row's views once per inflated layout, so recycled rows reuse them.
     */
    class VideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val coverImage: AppCompatImageView = v.findViewById<View>(R.id.liveVideoCover) as AppCompatImageView
        val titleText: AppCompatTextView = v.findViewById<View>(R.id.liveTitle) as AppCompatTextView
        val liveTimeText: AppCompatTextView = v.findViewById<View>(R.id.liveTime) as AppCompatTextView
        val statusText: AppCompatTextView = v.findViewById<View>(R.id.videoTime) as AppCompatTextView
        val durationCard: CardView = v.findViewById<View>(R.id.videoTimeCardView) as CardView
        /**
         * Taken when the holder is created, before any bind recolours the card. bindItem puts it
         * back on every bind so a recycled live row does not keep its red.
         */
        val defaultCardColor = durationCard.cardBackgroundColor
        val categoryText: AppCompatTextView = v.findViewById<View>(R.id.category) as AppCompatTextView
        val instructorText: AppCompatTextView = v.findViewById<View>(R.id.instructor) as AppCompatTextView
        val languageGroup: TagFlowLayout = v.findViewById<View>(R.id.tag_lang_group) as TagFlowLayout
    }


    private fun bindItem(holder: VideoViewHolder?, position: Int) {
        val item = getItem(position)
        // The cover takes half the parent width, for example 720 becomes 360 px.
        holder?.coverImage?.layoutParams?.width = (parentWidth * 0.5).toInt()

        // 設置圖片
        if (item?.thumbnailUrl.isNullOrEmpty()) {
            // A null item or a null or empty URL both get the placeholder cover.
            holder?.coverImage?.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(
                context, item?.thumbnailUrl,
                holder?.coverImage, null
            )
        }

        // 設置標題
        holder?.titleText?.text = item?.videoName

        // 設置分類
        val categoryName = categories?.firstOrNull { it.categoryId == item?.categoryId }?.dataName ?: ""
        // When no category matches, the name is left empty; the trailing space stays.
        holder?.categoryText?.text = "$categoryName "

        // 設置講師
        holder?.instructorText?.text = item?.consultName

        // 設置語言標籤
        WaCareCore.setVideoTags(holder?.languageGroup, item, true, false)

        // 處理影片類型和狀態
        holder?.let { it.durationCard.setCardBackgroundColor(it.defaultCardColor) }
        when (item?.videoSource) {
            "Vimeo" -> bindVimeo(holder, item)
            "Package" -> bindPackage(holder, item)
            "LivePackage" -> bindPackage(holder, item)
            "LiveStreaming" -> bindLiveStreaming(holder, item)
        }


        // 點擊事件
        holder?.itemView?.setOnClickListener { view ->
            val intent: Intent = if (item?.videoSource == "Package" || item?.videoSource == "LivePackage") {
                // Package and LivePackage items open the package screen, and every other source
                // opens the player. Either way the item captured at bind time goes along as JSON
                // under "channelVideoItem".
                Intent(
                    view.context,
                    ExpertDetailVideoPackageActivity::class.java
                ).putExtra(
                    "channelVideoItem",
                    Gson().toJson(item)
                )
            } else {
                Intent(
                    view.context,
                    VimeoPlayerActivity2::class.java
                ).putExtra(
                    "channelVideoItem",
                    Gson().toJson(item)
                )
            }
            view.context.startActivity(intent)
        }

    }

    // 為不同類型綁定資料
    fun bindVimeo(holder: VideoViewHolder?, item: ChannelExpertVideoModel) {
        holder?.liveTimeText?.visibility = View.GONE
        // A null videoDuration throws here, and onBindViewHolder catches it. The value is
        // multiplied by 1000 before formatting, so 90 becomes 90000.
        holder?.statusText?.text = DurationFormatter.formatDuration(item.videoDuration!! * 1000L)
    }

    fun bindLiveStreaming(holder: VideoViewHolder?, item: ChannelExpertVideoModel){
        // When called from bindItem the source is always "LiveStreaming", so the time line is
        // shown.
        holder?.liveTimeText?.visibility =
            if (item?.videoSource == "LiveStreaming") View.VISIBLE else View.GONE
        var comingSoonClassText = item?.comingSoonClassDate
        // Only the "今天" label gets the start time added, for example "今天 19:30". Other labels are
        // shown as they are.
        if(comingSoonClassText == "今天") {
            comingSoonClassText = comingSoonClassText + " " + item?.getComingSoonClassDateTime("HH:mm");
        }
        holder?.liveTimeText?.text = comingSoonClassText
        holder?.statusText?.text = "Live"
        // The card turns red only when getLiveStatus reports "Live", with a null duration passed
        // as 0. Otherwise it uses the dropShadow colour.
        var color = if (
            WaCareCore.getLiveStatus(item?.paymentDeadline, item?.videoDuration ?: 0)== "Live") {
            R.color.wacare_B3FF0000
        } else {
            R.color.dropShadow
        }
        holder?.durationCard?.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun bindPackage(holder: VideoViewHolder?, item: ChannelExpertVideoModel) {
        // Both package kinds share this label. Only LivePackage also shows its date, using the
        // same "今天" rule as live streams, while plain packages hide the time line.
        holder?.statusText?.text = "合輯"
        if(item?.videoSource == "LivePackage") {
            var comingSoonClassText = item?.comingSoonClassDate
            if(comingSoonClassText == "今天") {
                comingSoonClassText = comingSoonClassText + " " + item?.getComingSoonClassDateTime("HH:mm");
            }
            holder?.liveTimeText?.text = comingSoonClassText
            holder?.liveTimeText?.visibility = View.VISIBLE
        } else
        holder?.liveTimeText?.visibility = View.GONE
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when CommonHelper.isNull reports the holder as null.
        if (CommonHelper.isNull(holder)) return
        try {
            // The cast holds because onCreateViewHolder only ever returns VideoViewHolder. Any
            // exception is logged under the tag strings here instead of reaching RecyclerView.
            bindItem(holder as VideoViewHolder, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(
                "===FenmeViaWeeklyThemMainAdapter",
                "FenmeViaWeeklyThemMainAdapter",
                e
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // There is one view type, so every row is inflated from the same layout without attaching
        // it to the parent.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_v2_item, parent, false)
        return VideoViewHolder(view)
    }
}
