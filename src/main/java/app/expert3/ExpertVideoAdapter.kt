/*
 * Shows a paged list of expert videos in a RecyclerView. Each row inflates one layout, and
 * bindItem fills in the cover and name, then either a score line or a schedule time depending on
 * videoSource. A row click passes its item to the ExpertVideoSelectListener given at construction.
 * DIFF_CALLBACK lets the paging list rebind only rows whose key or contents changed.
 */
package app.expert3

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import app.family3.ErrorUtil

class ExpertVideoAdapter(
    private val context: Context,
    private val shareLiveVideoView: ExpertVideoSelectListener,
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelExpertVideoItem = getItem(position)

        try {
            // getItem returns null for a placeholder row that has not loaded yet. The !! then
            // throws and the catch only logs it, so that row keeps whatever its recycled views
            // last showed.
            bindItem(holder as VideoViewHolder, channelExpertVideoItem!!, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(TAG, "ExpertVideoAdapter", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout's params are applied.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_live_video_item, parent, false)

        return VideoViewHolder(view)
    }

    private fun bindItem(holder: VideoViewHolder, channelExpertVideoItem: ChannelExpertVideoModel, position: Int) {
        val coverImage: String? = channelExpertVideoItem.thumbnailUrl
        // A null or empty URL falls back to the bundled cover, which also replaces any image left
        // over from a recycled row.
        if (coverImage.isNullOrEmpty()) {
            holder.coverImage.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(context, channelExpertVideoItem.thumbnailUrl, holder.coverImage, null)
        }
        holder.nameText.text = channelExpertVideoItem.videoName

        when (channelExpertVideoItem.videoSource) {
            "PointVideo", "Vimeo" -> {
                // Rated sources show the score line and hide the time. Both branches set all three
                // visibilities because holders are reused across items.
                holder.timeText.visibility = View.GONE
                holder.ratingBar.visibility = View.VISIBLE
                holder.scoreText.visibility = View.VISIBLE

                val normalColor = ContextCompat.getColor(context, R.color.waCare_000000)
                val tagColor = ContextCompat.getColor(context, R.color.waCare_6a737d)
                // A score of "NaN" becomes "0". For example, score "4.5" with a scoreAmount of 12
                // reads 4.5 in the normal colour, followed by " (12)" in the tag colour.
                val score = channelExpertVideoItem.scoreNum.replace("NaN", "0")
                holder.scoreText.text =
                    Html.fromHtml("<font color=\"$normalColor\">$score</font><font color=\"$tagColor\"> (${channelExpertVideoItem.scoreAmount})</font>")
            }

            //專家直播
            "LivePackage", "LiveStreaming" -> {
                holder.timeText.visibility = View.VISIBLE
                holder.ratingBar.visibility = View.GONE
                holder.scoreText.visibility = View.GONE

                val classDate = channelExpertVideoItem.comingSoonClassDate
                // The HH:mm time is appended after a space only when comingSoonClassDate equals
                // the literal in this condition; any other date string is shown alone.
                holder.timeText.text = if (classDate == "今天") {
                    classDate + " " + channelExpertVideoItem.getComingSoonClassDateTime("HH:mm")
                } else {
                    classDate
                }
            }
        }

        // The listener is set on every bind so the lambda captures this item rather than one from
        // an earlier binding of the same holder.
        holder.itemView.setOnClickListener { view ->
            onVideoClick(this, channelExpertVideoItem, view)
        }
    }

    class VideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val coverImage: AppCompatImageView = v.findViewById(R.id.liveVideoCover)
        val nameText: AppCompatTextView = v.findViewById(R.id.liveSchedule)
        val timeText: AppCompatTextView = v.findViewById(R.id.liveTime)
        val scoreText: AppCompatTextView = v.findViewById(R.id.starNum)
        val ratingBar: RatingBar = v.findViewById(R.id.ratingBar)
    }

    companion object {
        private const val TAG = "===FeeRecordAdapter"

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
            override fun areItemsTheSame(oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel): Boolean {
                // Rows are matched by key; when keys are equal but the models differ by equals,
                // the row is rebound in place rather than moved or recreated.
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel): Boolean {
                return oldItem == newItem
            }
        }

        private fun onVideoClick(adapter: ExpertVideoAdapter, channelExpertVideoItem: ChannelExpertVideoModel, view: View?) {
            adapter.shareLiveVideoView.onVideoSelected(channelExpertVideoItem)
        }
    }
}
