/*
 * Binds a list of expert video models into home_v2_item cards and opens a player screen when a
 * card is tapped. onBindViewHolder first fills the shared fields (cover, name, category prefix,
 * tags, star text). It then branches on the model's videoSource to show either a schedule label or
 * a duration badge. Next it resets the visibility defaults and branches on the adapter-wide type,
 * which may override them. Each bind sets every view it touches, so a recycled holder does not
 * keep values from another row.
 */
package com.selvedex.wacare.Home.HomeFragment

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.filepath.DurationFormatter
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory

/**
 * The type string picks a display mode for every row. "SubscribeConsultVideo", "continueWatching"
 * and "RelatedRecommend" change the layout, and any other value keeps the defaults set in
 * onBindViewHolder.
 */
class HomeVideoAdapter(
    private val mData: List<ChannelExpertVideoModel>,
    private val categoryList: ArrayList<ExpertCategory>,
    private val context: Context,
    private val waCareCore: WaCareCore,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val type: String
) : RecyclerView.Adapter<TopicViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        // Inflates with attachToRoot false because the RecyclerView attaches the view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_v2_item, parent, false)
        return TopicViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val videoModel = mData[position]

        // The width is applied on each bind, so all cards share the width passed to the
        // constructor.
        holder.bottomLayout.layoutParams.width = itemWidth

        // 設定第一個項目的可見性
        if (position == 0) {
            holder.firstLayout.visibility = View.VISIBLE
        } else {
            holder.firstLayout.visibility = View.GONE
        }

        // A null or empty thumbnailUrl falls back to the bundled cover drawable instead of a Glide
        // load.
        if (videoModel.thumbnailUrl.isNullOrEmpty()) {
            holder.liveVideoCover.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(
                context,
                videoModel.thumbnailUrl,
                holder.liveVideoCover,
                null
            )
        }
        holder.liveStatus.text = videoModel.videoName

        // Prefixes the category's dataName with "・". For example, a matching category named "Yoga"
        // gives "Yoga・". No matching categoryId, or a null dataName, gives an empty title. If ids
        // repeat, find takes the first match.
        holder.title.text = categoryList.find { it.categoryId == videoModel.categoryId }
                ?.dataName?.let { "${it}・" } ?: ""
        holder.consultName.text = videoModel.consultName

        WaCareCore.setVideoTags(holder.tagLangGroup, videoModel, true, false)

        // Made visible here because bindComingSoonInfo later hides it for the live sources.
        holder.videoTimeCardView.visibility = View.VISIBLE
        when (videoModel.videoSource) {
            "LiveStreaming" -> {
                bindComingSoonInfo(holder, videoModel, videoModel.videoSource)
            }

            "PointVideo" -> {
                bindDuration(holder, videoModel)
            }
            "LivePackage" -> {
                bindComingSoonInfo(holder, videoModel, videoModel.videoSource)
            }
            "Vimeo" -> {
                bindDuration(holder, videoModel)
            }
        }
        holder.itemView?.setOnClickListener {
            // The listener captures this position's model, so a tap opens the item that was bound.
            openVideo(videoModel, it)
        }

        // Builds two colored spans, the score and then the amount in parentheses. A scoreNum of
        // "NaN" is shown as "0", e.g. "0 (0)" for an unrated video.
        holder.starNum.text = Html.fromHtml(
            "<font color=\"" + ContextCompat.getColor(
                context,
                R.color.waCare_000000
            ) + "\">" +
                    videoModel.scoreNum.replace("NaN", "0") +
                    "</font>" +
                    "<font color=\"" + ContextCompat.getColor(
                context,
                R.color.waCare_6a737d
            ) + "\"> (" + videoModel.scoreAmount + ")</font>"

        )

        // Defaults for every mode. The type branch below runs after these, so it can override
        // them.
        holder.ratingBar.isVisible = true
        holder.topScoreLayout.isGone = true
        holder.liveStatus.setMaxEms(1)
        holder.liveStatus.maxLines = 1
        holder.contentLayout.visibility = View.VISIBLE
        holder.lastViewPercentLayout.visibility = View.GONE
        holder.starNum.visibility = View.VISIBLE

        when (type) {
            "SubscribeConsultVideo" -> {
                // A missing userScoreModel gives a rating of 0, and its text fields become null.
                holder.topScoreRatingBar?.rating = (videoModel.userScoreModel?.score ?: 0).toFloat()
                holder.topScoreContent?.text = videoModel.userScoreModel?.scoreContent
                holder.userNickName?.text = videoModel.userScoreModel?.userNickName
                holder.createTime?.text =
                    WaCareCore.getRelativeTimeText(videoModel.userScoreModel?.createTime)
                WaCareCore.loadImageWithGlide(
                    context,
                    videoModel.userScoreModel?.userPicUri,
                    holder.userPicUri,
                    null
                )
                holder.topScoreLayout.isVisible = true
                holder.ratingBar.isGone = true
                holder.starNum.isGone = true
            }
            /**
             * 繼續觀看
             */
            "continueWatching" -> {
                // In this mode the progress row replaces the content row.
                holder.lastViewPercentLayout.visibility = View.VISIBLE
                holder.contentLayout.visibility = View.GONE
                if (videoModel.videoSource == "LiveStreaming") {
                    // The live status is derived from paymentDeadline, used as the start time, and
                    // videoDuration. Each status maps to a fixed or computed percent.
                    when (WaCareCore.getLiveStatus(
                        videoModel.paymentDeadline,
                        videoModel.videoDuration
                    )) {
                        "ComingSoon" -> {
                            holder.lastViewPercentPg.progress = 0
                            holder.lastViewPercentTx.text = "0%"
                        }

                        "Live" -> {
                            val currentTimeMillis = System.currentTimeMillis()

                            // The start time is parsed with a fixed ISO-like pattern that has no
                            // zone.
                            val parse = WaCareCore.parseDateWith(
                                videoModel.paymentDeadline,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            ).time
                            // Elapsed share of the live stream's duration, in percent
                            val percent = ((currentTimeMillis - parse)
                                    / (videoModel.videoDuration!! * 1000.0) * 100.0).toInt()

                            // Example: started 30 minutes ago (1,800,000 ms) with videoDuration
                            // 3600 s gives 1,800,000 / 3,600,000 × 100 = 50, so the bar shows 50%.
                            holder.lastViewPercentPg.progress = percent

                            holder.lastViewPercentTx.text = "$percent%"

                        }

                        "End" -> {
                            holder.lastViewPercentPg.progress = 100
                            holder.lastViewPercentTx.text = "100%"
                        }

                        "Waiting" -> {
                            holder.lastViewPercentPg.progress = 0
                            holder.lastViewPercentTx.text = "0%"
                        }
                    }
                } else {
                    // lastViewPercent is a fraction scaled to 0–100 and truncated, so 0.375
                    // becomes 37.
                    holder.lastViewPercentPg.progress =
                        (videoModel.lastViewPercent * 100).toInt()
                    holder.lastViewPercentTx.text = "${(videoModel.lastViewPercent * 100).toInt()}%"
                }
            }

            "RelatedRecommend" -> {
                // Related recommendations allow two title lines instead of the default one.
                holder.liveStatus.setMaxEms(2)
                holder.liveStatus.maxLines = 2
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    private fun openVideo(
        channelExpertVideoItem: ChannelExpertVideoModel,
        view: View
    ) {
        val intent: Intent
        val gson: Gson
        // "Package" and "LivePackage" open the package screen, and every other source opens
        // VimeoPlayerActivity2.
        if (channelExpertVideoItem.videoSource == "Package" || channelExpertVideoItem.videoSource == "LivePackage") {
            intent = Intent(view.context, ExpertDetailVideoPackageActivity::class.java)
            gson = Gson()
        } else {
            intent = Intent(view.context, VimeoPlayerActivity2::class.java)
            gson = Gson()
        }

        // The whole model is passed as a JSON string under "channelVideoItem", so the receiving
        // activity must read that key and parse the same model.
        intent.putExtra("channelVideoItem", gson.toJson(channelExpertVideoItem))
        view.context.startActivity(intent)
    }

    /**
     * For the live sources, shows the scheduled date and a type label in place of the duration.
     * The value "今天" gets the time appended, e.g. "今天 19:30", and any other date string is shown
     * unchanged.
     */
    fun bindComingSoonInfo(
        holder: TopicViewHolder,
        item: ChannelExpertVideoModel,
        videoSource: String
    ) {
        holder.liveTime?.visibility = View.VISIBLE
        item.comingSoonClassDate.apply {
            holder.liveTime.text = if (this == "今天") {
                "$this ${item.getComingSoonClassDateTime("HH:mm")}"
            } else {
                this
            }
        }

        // "Live" marks a LiveStreaming item, and every other caller here gets "合輯".
        holder.liveViewerCount.text =
            if (videoSource == "LiveStreaming")
                "Live"
            else "合輯"
        // INVISIBLE rather than GONE keeps the card's space in the layout.
        holder.videoTimeCardView.visibility = View.INVISIBLE
    }

    fun bindDuration(holder: TopicViewHolder, item: ChannelExpertVideoModel) {
        // Hides and clears liveTime so a recycled holder doesn't show a date left over from a live
        // item.
        holder.liveTime?.visibility = View.GONE
        holder.liveTime?.text = ""
        // videoDuration is treated as seconds and converted to milliseconds, e.g. 90 becomes
        // 90,000, before formatting.
        holder.liveViewerCount.text = DurationFormatter.formatMillis(item.videoDuration!!.times(1000L))
    }
}
