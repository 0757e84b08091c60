/*
 * Fills a RecyclerView with channel video rows, where each ChannelExpertVideoModel carries its own
 * viewType that picks the row layout. Compact rows are sized from itemWidth and filled with the
 * cover, title, category name, consultant and tags. They are then handed to one of three bind
 * helpers, chosen by the item's videoSource. A tap on a compact row opens a detail activity with
 * the item serialized as JSON, while "more" rows forward the tap to the HomeEventListener. The
 * adapter keeps the caller's list itself, so changes to that list need matching notify calls.
 */
package app.adapter2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filepath.DurationFormatter
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Home.HomeFragment.HomeEventListener
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory

class ChannelVideoAdapter(
    mData: ArrayList<ChannelExpertVideoModel>,
    private val context: Context,
    private val itemWidth: Int,
    private val categoryList: ArrayList<ExpertCategory>,
    private val listener: HomeEventListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the same ArrayList reference that was passed in, so the item count and positions
     * follow the caller's current list.
     */
    private val videoList: ArrayList<ChannelExpertVideoModel> = mData

    /**
     * These values must match the viewType stored in each model. VIEW_TYPE_MORE and
     * VIEW_TYPE_MORE_2 share one layout and differ only in the number sent to the listener.
     */
    companion object {
        const val VIEW_TYPE_COMPACT = 1
        const val VIEW_TYPE_EMPTY = 4
        const val VIEW_TYPE_MORE = 3
        const val VIEW_TYPE_MORE_2 = 6
    }

    override fun getItemCount(): Int = videoList.size

    /**
     * The row type comes from the data, not from the position, so whoever builds the list decides
     * where compact, more and empty rows appear.
     */
    override fun getItemViewType(position: Int): Int {
        return videoList[position].viewType
    }

    /**
     * Only compact and more rows are bound here; empty rows and unknown types that fell back to
     * the compact layout receive no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = videoList[position]
        val viewType = getItemViewType(position)

        when (viewType) {
            VIEW_TYPE_COMPACT -> {
                // This cast relies on onCreateViewHolder creating a CompactVideoViewHolder for
                // VIEW_TYPE_COMPACT.
                val compactHolder = (holder as CompactVideoViewHolder)

                // 設定16:9的圖片高度
                compactHolder.coverImage.layoutParams.height =
                    (itemWidth * 0.5 / 16 * 9).toInt()
                // Each card takes half of itemWidth; for example, an itemWidth of 720 gives a
                // width of 360 and a height of 720 * 0.5 / 16 * 9 = 202.5, truncated to 202.
                compactHolder.coverImage.layoutParams.width =
                    (itemWidth * 0.5).toInt()

                // 載入圖片
                if (item.thumbnailUrl.isNullOrEmpty()) {
                    // A null or empty thumbnailUrl shows the bundled placeholder cover instead of
                    // requesting an image.
                    compactHolder.coverImage.setImageResource(R.drawable.live_temp_cover)
                } else {
                    WaCareCore.loadImageWithGlide(context, item.thumbnailUrl, compactHolder.coverImage, null)
                }

                compactHolder.titleText.setText(item.videoName)

                // If no category id matches, the text is empty.
                compactHolder.categoryText.setText(
                    categoryList?.find{it.categoryId == item.categoryId}?.dataName?.let { "$it " } ?: ""
                )

                compactHolder.consultantName.setText(item.consultName)

                // tag
                WaCareCore.setVideoTags(compactHolder.tagLayout, item, true, false)

                // 底部標籤文字
                compactHolder.durationCard?.visibility = View.VISIBLE
                // The duration card is made visible first, and the live-streaming binder hides it
                // again; a source that matches no branch keeps only the shared fields set above.
                when (item.videoSource) {
                    "Vimeo" -> {
                        bindVimeoItem(compactHolder, item)
                    }

                    "LiveStreaming" -> {
                        bindLiveStreamingItem(compactHolder, item)
                    }

                    "Package" -> {
                        bindLivePackageItem(compactHolder, item, item.videoSource)
                    }

                    "LivePackage" -> {
                        bindLivePackageItem(compactHolder, item, item.videoSource)
                    }
                }

                // The lambda captures this binding's item, so a recycled holder opens the video it
                // currently shows.
                compactHolder.itemView?.apply {
                    setOnClickListener { view ->
                        openVideoDetail(item, view)
                    }
                }

                // Only position 0 shows this layout, and every other row sets it to GONE, which
                // also resets holders recycled from the first row.
                compactHolder.firstLayout.apply {
                    if (position == 0) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            VIEW_TYPE_MORE_2,
            VIEW_TYPE_MORE -> {
                // Both more types use the same holder, and their width of half of itemWidth
                // matches a compact card.
                val moreHolder = (holder as MoreViewHolder)
                moreHolder.moreLayout.layoutParams.width = (itemWidth * 0.5).toInt()

                // "查看更多"按鈕
                if (item.videoSource == "LiveStreaming") {
                    // LiveStreaming rows report "LiveStreaming" with "isLive", and every other
                    // source reports "Vimeo" with "isVideo"; VIEW_TYPE_MORE sends 3 and
                    // VIEW_TYPE_MORE_2 sends 1.
                    moreHolder.moreText.setText("查看更多")
                    moreHolder.itemView?.setOnClickListener { view ->
                        listener?.handleResult("LiveStreaming", if (viewType == VIEW_TYPE_MORE) 3 else 1, "isLive")
                    }
                } else {
                    moreHolder.moreText.setText("查看更多")
                    moreHolder.itemView?.setOnClickListener { view ->
                        listener?.handleResult("Vimeo", if (viewType == VIEW_TYPE_MORE) 3 else 1, "isVideo")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every declared type gets its own layout; any other value falls back to the compact
        // layout, which onBindViewHolder then leaves unbound.
        return when (viewType) {
            VIEW_TYPE_COMPACT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_v2_item, parent, false)
                CompactVideoViewHolder(view)
            }

            VIEW_TYPE_MORE ,
            VIEW_TYPE_MORE_2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_v2_item_one_bottom, parent, false)
                MoreViewHolder(view)
            }

            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_v2_item_no_result, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_v2_item, parent, false)
                CompactVideoViewHolder(view)
            }
        }
    }

    /**
     * Labels the row "Live" and hides the duration card. liveTime is set twice: first to
     * comingSoonClassDate, then again so that the date text "今天" gets the HH:mm time appended, for
     * example "今天 19:30", while any other date text stays unchanged.
     */
    fun bindLiveStreamingItem(
        holder: CompactVideoViewHolder,
        item: ChannelExpertVideoModel
    ) {

                holder.liveTime?.visibility = View.VISIBLE
                holder.liveTime.setText(item.comingSoonClassDate)
                holder.typeLabel.setText("Live")
                holder.durationCard?.visibility = View.INVISIBLE

                //TIME處理
                val classDate = item.comingSoonClassDate
                holder.liveTime.setText(
                    if (classDate == "今天") {
                        "${classDate} ${item.getComingSoonClassDateTime("HH:mm")}"
                    } else {
                        classDate
                    }
                )
    }

    /**
     * Labels package rows "合輯". Only LivePackage shows liveTime, formatted like a live item, and a
     * plain Package hides it; the duration card stays visible as the caller left it.
     */
    fun bindLivePackageItem(
        holder: CompactVideoViewHolder,
        item: ChannelExpertVideoModel,
        videoSource: String
    ) {
        if (videoSource == "LivePackage") {
            val classDate = item.comingSoonClassDate
            holder.liveTime.setText(
                if (classDate == "今天") {
                    "${classDate} ${item.getComingSoonClassDateTime("HH:mm")}"
                } else {
                    classDate
                }
            )
            holder.liveTime?.visibility = View.VISIBLE
        } else {
            holder.liveTime?.visibility = View.GONE
        }

        holder.typeLabel.setText("合輯")
    }

    /**
     * Hides liveTime and shows the running time in typeLabel; videoDuration is multiplied by 1000L
     * as a Long before formatting, so 90 becomes 90000.
     */
    fun bindVimeoItem(
        holder: CompactVideoViewHolder,
        item: ChannelExpertVideoModel
    ) {
        holder.liveTime?.visibility = View.GONE

        holder.typeLabel.setText(
            DurationFormatter.format(item.videoDuration.toLong() * 1000L)
        )
    }


    // 開啟影片詳細頁
    private fun openVideoDetail(item: ChannelExpertVideoModel, view: View) {
        // Both package sources open the package detail screen, and every other source,
        // LiveStreaming included, opens VimeoPlayerActivity2.
        var intent : Intent
        when (item.videoSource) {
            "Package","LivePackage" -> {
                intent = Intent(view.context, ExpertDetailVideoPackageActivity::class.java)
            }
            else ->{
                intent = Intent(view.context, VimeoPlayerActivity2::class.java)
            }
        }

        val gson = Gson()

        // The whole model travels as a Gson JSON string under "channelVideoItem", so the receiving
        // activity must read that key and parse it back into this model type.
        intent.putExtra("channelVideoItem", gson.toJson(item))

        // The activity is started from the clicked view's context, not from the context passed to
        // the adapter.
        view.getContext().startActivity(
            intent
        )

    }
}
