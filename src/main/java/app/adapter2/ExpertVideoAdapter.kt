/*
 * Binds a paged list of expert video models into cards inflated from one layout, and opens a
 * player screen when a card is tapped. PagedListAdapter diffs incoming pages with DIFF_CALLBACK,
 * and onBindViewHolder hands each item to bindItem. bindItem fills the shared fields, then picks
 * bindDuration, bindLiveSchedule or bindPackage by the item's videoSource. The showBadge flag
 * given at construction controls both the join label and the live time text. Tapping a card logs
 * an analytics event and then starts an activity that carries the model as JSON.
 */
package app.adapter2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout
import app.filepath.DurationFormatter
import app.family3.ErrorUtil

class ExpertVideoAdapter(
    private val context: Context,
    private val categoryList: ArrayList<ExpertCategory>,
    private val width: Int,
    private val height: Int,
    private val waCareCore: WaCareCore,
    private val mFirebaseAnalytics: FirebaseAnalytics,
    private val showBadge: Boolean
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows count as the same item when their key matches. Their content is compared with
         * equals, so a changed field redraws the row only if the model's equals reports the
         * change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
            override fun areItemsTheSame(
                oldItem: ChannelExpertVideoModel,
                newItem: ChannelExpertVideoModel
            ): Boolean = oldItem.key == newItem.key

            override fun areContentsTheSame(
                oldItem: ChannelExpertVideoModel,
                newItem: ChannelExpertVideoModel
            ): Boolean = oldItem == newItem
        }

        private const val TAG = "===FeeRecordAdapter"

        /**
         * This lives in the companion, so it takes the adapter to reach its client core and
         * analytics instance. The event is logged before the activity starts, and a null videoId
         * is sent as an empty string.
         */
        private fun onItemClick(adapter: ExpertVideoAdapter, model: ChannelExpertVideoModel, view: View) {
            val params = Bundle().apply {
                putString("UserId", adapter.waCareCore.getClientModel().clientID)
                putString("VideoId", model.videoId ?: "")
                putString("Type", "HotBanner")
                putString("OS", "Android")
            }
            adapter.mFirebaseAnalytics.logEvent("HotBanner", params)

            // Package and LivePackage sources open the package screen, and every other value,
            // including null, opens VimeoPlayerActivity2.
            val intent = when (model.videoSource) {
                "Package", "LivePackage" -> Intent(view.context, ExpertDetailVideoPackageActivity::class.java)
                else -> Intent(view.context, VimeoPlayerActivity2::class.java)
            }
            // The whole model is passed as JSON under the extra key channelVideoItem.
            intent.putExtra("channelVideoItem", Gson().toJson(model))
            view.context.startActivity(intent)
        }
    }

    /**
     * Only one layout and holder type is ever created, which is what lets onBindViewHolder cast
     * every holder to ExpertVideoHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_v2_item, parent, false)
        return ExpertVideoHolder(view)
    }

    private fun bindItem(holder: ExpertVideoHolder, model: ChannelExpertVideoModel, position: Int) {
        // The size is reapplied on every bind from the constructor values, so all covers share the
        // same dimensions.
        holder.coverImage.layoutParams.height = this.height
        holder.coverImage.layoutParams.width = this.width

        // Both branches are needed because holders are recycled: a holder first bound at position
        // 0 would otherwise keep firstLayout visible at other positions.
        if (position == 0) {
            holder.firstLayout.visibility = View.VISIBLE
        } else {
            holder.firstLayout.visibility = View.GONE
        }

        holder.joinButton.visibility=if(showBadge){
            View.VISIBLE
        }else{
            View.GONE
        }

        // A null or empty thumbnail URL falls back to the bundled placeholder cover.
        if (model.thumbnailUrl.isNullOrEmpty()) {
            holder.coverImage.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(
                context, model.thumbnailUrl, holder.coverImage,
                null
            )
        }

        holder.titleText.text = model.videoName
        // This takes the first category whose id matches and appends a space, so a dataName of
        // Diet shows as "Diet ". If no category matches or the name is null, the text is empty.
        holder.categoryText.text =
            categoryList.firstOrNull { it.categoryId == model.categoryId }?.dataName?.let { "$it " } ?: ""
        holder.consultantName.text = model.consultName

        WaCareCore.setVideoTags(holder.tagLayout, model, true,false)

        // PointVideo and Vimeo show a duration, LiveStreaming and LivePackage show a schedule, and
        // Package shows a fixed label. The !! is reached only in branches where videoSource has
        // already matched a string.
        when (model.videoSource) {
            "PointVideo" -> bindDuration(holder, model)
            "Vimeo" -> bindDuration(holder, model)
            "LiveStreaming" -> bindLiveSchedule(holder, model, model.videoSource!!)
            "LivePackage" -> bindLiveSchedule(holder, model, model.videoSource!!)
            "Package" -> bindPackage(holder, model)
        }

        // A new listener is set on each bind, so a click uses this row's current model.
        holder.itemView.setOnClickListener { onItemClick(this, model, it) }
    }

    /**
     * This clears liveTime, shows the fixed package label in typeLabel and keeps the duration card
     * visible.
     */
    fun bindPackage(holder: ExpertVideoHolder, item: ChannelExpertVideoModel) {
        holder.durationCard.visibility = View.VISIBLE
        holder.liveTime.visibility = View.VISIBLE
        holder.liveTime.text = ""
        holder.typeLabel.text = "合輯"
    }

    fun bindLiveSchedule(
        holder: ExpertVideoHolder,
        item: ChannelExpertVideoModel,
        videoSource: String
    ) {
        holder.liveTime.visibility = View.VISIBLE
        val comingSoon = item.comingSoonClassDate
        // Only the literal 今天 gets a clock time appended. With a time of 19:30 it shows 今天 19:30,
        // or just 19:30 when showBadge is set. Any other value is shown unchanged.
        holder.liveTime.text = if (comingSoon == "今天")
            (if (showBadge) "" else "$comingSoon ") + item.getComingSoonClassDateTime("HH:mm")
        else
            comingSoon
        holder.typeLabel.text = if (videoSource == "LiveStreaming") "Live" else "合輯"
        // INVISIBLE, rather than GONE, keeps the card's space in the layout.
        holder.durationCard.visibility = View.INVISIBLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a placeholder, and the !! then throws. Like any other
        // binding error, this is caught and logged, and views set before the failure keep their
        // new values.
        val model = getItem(position)
        try {
            bindItem(holder as ExpertVideoHolder, model!!, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(TAG, "ExpertVideoAdapter", e)
        }
    }

    fun bindDuration(holder: ExpertVideoHolder, item: ChannelExpertVideoModel) {

        holder.liveTime.visibility = View.VISIBLE
        holder.liveTime.text = ""
        holder.durationCard.visibility = View.VISIBLE
        // The duration is multiplied by 1000 before formatting, so 90 becomes 90000. A null
        // duration throws here and is caught in onBindViewHolder.
        holder.typeLabel.text = DurationFormatter.format(item.videoDuration!!.times(1000))
    }

    /**
     * Holds view references looked up once per inflated row, so binding does no further lookups.
     */
    class ExpertVideoHolder(v: View) : RecyclerView.ViewHolder(v) {
        val coverImage: AppCompatImageView  = v.findViewById(R.id.liveVideoCover)
        val titleText: AppCompatTextView    = v.findViewById(R.id.liveVideoTitle)
        val liveTime: AppCompatTextView     = v.findViewById(R.id.liveTime)
        val typeLabel: AppCompatTextView    = v.findViewById(R.id.liveVideoType)
        val durationCard: CardView          = v.findViewById(R.id.videoTimeCardView)
        val categoryText: AppCompatTextView = v.findViewById(R.id.liveVideoCategory)
        val consultantName: AppCompatTextView = v.findViewById(R.id.liveVideoName)
        val tagLayout: TagFlowLayout        = v.findViewById(R.id.tag_lang_group)
        /**
         * Shown or hidden on each bind according to showBadge.
         */
        val joinButton: AppCompatTextView        = v.findViewById(R.id.joinClassNow)
        val tagLayoutContainer: FrameLayout = v.findViewById(R.id.tagLangGroupLayout)
        val firstLayout: FrameLayout        = v.findViewById(R.id.firstLayout)
    }
}
