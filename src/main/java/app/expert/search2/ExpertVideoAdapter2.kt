/*
 * Binds paged ChannelExpertVideoModel items into search-result cards in a RecyclerView.
 * getItemViewType picks one of two layouts, onCreateViewHolder inflates it, and onBindViewHolder
 * sends each item to bindItem. bindItem fills the shared fields, then branches on videoSource to
 * bindVodItem, bindLiveStreaming or bindLivePackage, which set the date line and the duration
 * badge. A tap serializes the model with Gson and starts one of two activities, passing
 * deepLinkModel along. compactMode turns off the header labels and the separate layout for the
 * first three rows.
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
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout
import app.filepath.DurationFormatter
import app.family3.ErrorUtil

/**
 * categoryList turns each item's categoryId into a display name. deepLinkModel is attached to
 * every activity this adapter launches.
 */
class ExpertVideoAdapter2(
    private val context: Context,
    private val categoryList: ArrayList<ExpertCategory>,
    private val viewMode:Int,
    private val deepLinkModel: DeepLinkModel<Any>,
    private val compactMode:Boolean

) :
    PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val TAG = "===FeeRecordAdapter"
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
                override fun areItemsTheSame(oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel): Boolean {
                    // Two items count as the same row when their key matches; their contents then
                    // go through equals to decide whether the row is rebound.
                    return oldItem.key == newItem.key
                }

                override fun areContentsTheSame(oldItem: ChannelExpertVideoModel, newItem: ChannelExpertVideoModel): Boolean {
                    return oldItem == newItem
                }

            }
    }

    fun bindVodItem(
        holder: VideoViewHolder,
        item: ChannelExpertVideoModel
    ){
        holder.comingSoonDate.visibility = View.GONE
        holder.durationCard.visibility = View.VISIBLE
        // The stored duration is multiplied by 1000 before formatting, so 90 becomes 90000. A null
        // videoDuration throws here, and onBindViewHolder's catch logs it.
        holder.duration.text = DurationFormatter.format(item.videoDuration!! * 1000)
    }

    fun bindLiveStreaming(
        holder: VideoViewHolder,
        item: ChannelExpertVideoModel
    ){
        holder.comingSoonDate.visibility = View.VISIBLE
        // If the date equals the literal "今天", the HH:mm time is appended, giving something like
        // "今天 14:30". Any other value is shown as is, and a null date leaves the text empty.
        var comingSoonClassDate: String? = null
        item.comingSoonClassDate?.let{
            if(it == "今天"){
                comingSoonClassDate = it + " " + item.getComingSoonClassDateTime("HH:mm")
            }else{
                comingSoonClassDate = it
            }
        }

        holder.comingSoonDate.text = comingSoonClassDate ?: ""
        holder.duration.text = "Live"
        // INVISIBLE hides the badge but keeps its space in the layout, so the "Live" text set just
        // above is not seen.
        holder.durationCard.visibility = View.INVISIBLE
    }

    fun bindLivePackage(
        holder: VideoViewHolder,
        item: ChannelExpertVideoModel,
        videoSource: String
    ){

        item.apply {
            // Only LivePackage shows a date. For Package, both the visibility and the text are
            // reset so a recycled holder does not keep an earlier item's date.
            if(videoSource == "LivePackage"){
                holder.comingSoonDate.visibility = View.VISIBLE
                var comingSoonPackageDate: String? = null
                item.comingSoonClassDate?.let{
                    if(it == "今天"){
                        comingSoonPackageDate = it + " " + item.getComingSoonClassDateTime("HH:mm")
                    }else{
                        comingSoonPackageDate = it
                    }
                }
                holder.comingSoonDate.text = comingSoonPackageDate ?: ""
            }else{
                holder.comingSoonDate.visibility = View.GONE
                holder.comingSoonDate.text = ""
            }

            holder.duration.text = "合輯"
            holder.durationCard.visibility = View.VISIBLE
        }

    }

    private fun bindItem(
        holder: VideoViewHolder,
        model: ChannelExpertVideoModel,
        position: Int
    ) {

        // Outside compact mode, row 0 gets the hot label and row 2 gets the class label. Every
        // other row hides both, so recycled holders reset correctly.
        when {
            position == 0 && !compactMode -> {
                holder.hotLabel.visibility = View.VISIBLE
                holder.classLabel.visibility = View.GONE
            }
            position == 2 && !compactMode -> {
                holder.classLabel.visibility = View.VISIBLE
                holder.hotLabel.visibility = View.GONE
            }
            else -> {
                holder.hotLabel.visibility = View.GONE
                holder.classLabel.visibility = View.GONE

            }
        }

        holder.hotLabel.text = "熱門課程"
        holder.classLabel.text = "課程"
        // The pager depends on the position alone, so in compact mode row 2 still shows it.
        holder.pager.visibility = if (position == 2) {
            View.VISIBLE
        } else View.GONE

        // A null or empty thumbnailUrl falls back to a bundled cover drawable instead of loading
        // through Glide.
        val isNoThumbnail = if (model.thumbnailUrl.isNullOrEmpty()) true else false
        val defaultThumbnail = R.drawable.live_temp_cover

        if (isNoThumbnail) {
            holder.coverImage.apply {
                setImageResource(defaultThumbnail)
            }
        } else {
            WaCareCore.loadImageWithGlide(
                context,
                model.thumbnailUrl,
                holder.coverImage,
                null
            )
        }

        //影片名稱
        holder.videoName.text = model.videoName
        //影片type
        holder.category.text = "${categoryList?.firstOrNull { categoryListItem ->
            categoryListItem.categoryId == model.categoryId }?.dataName ?: ""} "
        //飲食老師名字
        holder.consultName.text = model.consultName

        /* 設定Tag */
        WaCareCore.setVideoTags(holder.tagLayout, model, true,false,)

        // A null videoSource, or a value outside these five, calls no branch. The holder's date
        // and duration views then keep whatever they last showed.
        model.videoSource?.let { videoSource ->
            when(videoSource){
                "LiveStreaming" -> bindLiveStreaming(holder, model)
                "PointVideo" -> bindVodItem(holder, model)
                "Package" -> bindLivePackage(holder, model, videoSource)
                "LivePackage" -> bindLivePackage(holder, model, videoSource)
                "Vimeo" -> bindVodItem(holder, model)
            }
        }

        //OnClick事件
        holder.itemView.setOnClickListener {
            // Package and LivePackage open the package detail screen, and every other source opens
            // the player screen.
            val intent =
                if(model.videoSource == "Package" || model.videoSource == "LivePackage"){
                    Intent(it.context, ExpertDetailVideoPackageActivity::class.java)
                }else{
                    Intent(it.context, VimeoPlayerActivity2::class.java)
                }
            val gson = Gson()
            // The whole model travels as a JSON string under "channelVideoItem", so the receiving
            // activity must parse it back with a matching type.
            intent.putExtra("channelVideoItem", gson.toJson(model))
            intent.putExtra("deepLinkInfo",deepLinkModel)
            it.context.startActivity(intent)
        }

        val titleColor = ContextCompat.getColor(context, R.color.waCare_000000)
        val subtitleColor = ContextCompat.getColor(context, R.color.waCare_6a737d)
        val ratingText = model.scoreNum
        // The rating is drawn in the title color and the count in the subtitle color. For example,
        // scoreNum "NaN" with scoreAmount 12 displays as "0 (12)".
        holder.score.text = Html.fromHtml(
            "<font color=\"$titleColor\">" +
                    "${ratingText.replace("NaN", "0")}</font>" +
                    "<font color=\"$subtitleColor\"> " +
                    "(${model.scoreAmount})</font>"
        )

        //課程介紹
        var htmlStr = model.videoDescription
        // Line breaks are removed and the string is set as plain text, so any markup in the
        // description shows literally.
        htmlStr = htmlStr.replace("\n","")
        holder.description.text = htmlStr

    }


    override fun getItemViewType(position: Int): Int {
        // Outside compact mode, positions 0 to 2 use type 1 and later rows use type 2. In compact
        // mode every row is type 2.
        return if(position<=2 && !compactMode) 1 else 2
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        try {
            // getItem can return null for a not-yet-loaded placeholder, which throws at the
            // non-null assertion. Any binding exception is logged under TAG and the row is left as
            // bound so far.
            bindItem(holder as VideoViewHolder, item!!, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag(TAG, "ExpertVideoAdapter", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 inflates the header-capable layout, and anything else inflates the second
        // layout.
        val itemView =
            if (viewType == 1) LayoutInflater.from(parent.context)
                .inflate(R.layout.home_search_live_class_item, parent, false)
            else LayoutInflater.from(parent.context)
                .inflate(R.layout.home_search_live_class_item2, parent, false)

        return VideoViewHolder(itemView)
    }

    /**
     * Every view is looked up once when the holder is created. Both layouts must contain all of
     * these ids, because each property is non-null and a missing view throws at construction.
     */
    class VideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val coverImage: AppCompatImageView = this.itemView.findViewById(R.id.liveVideoCover)
        val videoName: AppCompatTextView = this.itemView.findViewById(R.id.videoName)
        val comingSoonDate: AppCompatTextView = this.itemView.findViewById(R.id.liveTime)
        val duration: AppCompatTextView = this.itemView.findViewById(R.id.duration)
        val category: AppCompatTextView = this.itemView.findViewById(R.id.category)
        val consultName: AppCompatTextView = this.itemView.findViewById(R.id.consultName)
        val tagLayout: TagFlowLayout = itemView.findViewById(R.id.tag_lang_group)
        val durationCard : CardView = this.itemView.findViewById(R.id.videoTimeCardView)
        val description: AppCompatTextView = this.itemView.findViewById(R.id.description)
        val hotLabel: AppCompatTextView = this.itemView.findViewById(R.id.firstTitle)
        val pager: ViewPager2 = this.itemView.findViewById(R.id.pager)
        val classLabel: AppCompatTextView = this.itemView.findViewById(R.id.secTitle)
        val score: AppCompatTextView = this.itemView.findViewById(R.id.starNum)
    }

}
