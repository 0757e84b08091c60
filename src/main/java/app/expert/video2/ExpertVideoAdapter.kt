/*
 * Shows paged expert video items in a RecyclerView, one inflated card per item, filled according
 * to the item's videoSource. Each bind sets the cover, title, category name, consult name, tags
 * and description. It then lets the Vimeo, package or live helper set the time and duration
 * fields. A click opens the package screen or the player screen, sending the item as JSON together
 * with the adapter's deep-link model. Paged items are diffed through DIFF_CALLBACK.
 */
package app.expert.video2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.filepath.DurationFormatter
import app.family3.ErrorUtil
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.zhy.view.flowlayout.TagFlowLayout

class ExpertVideoAdapter(
	private val context: Context,
	private val categoryList: ArrayList<ExpertCategory>, private val width: Int,
	private val deepLinkModel: DeepLinkModel<Any>,
) : PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

	/**
	 * getItem can return null for a position whose page is not loaded yet.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
		val videoItem = getItem(i)
		// Any exception thrown while binding is logged under TAG instead of being thrown,
		// including the one raised by !! on a null item.
		try {
			(holder as VideoViewHolder).bindItem(videoItem!!, i)
		} catch (e: Exception) {
			ErrorUtil.logExceptionWithTag(TAG, "ExpertVideoAdapter", e)
		}
	}

	override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_v3_item, viewGroup, false)
		return VideoViewHolder(view)
	}

	private fun VideoViewHolder.bindItem(channelVideoItem: ChannelExpertVideoModel, i: Int) {
		// the overlay is shown only on the first two items
		val isRecommend = i == 0 || i == 1
		// 16:9 cover
		val params = coverImage.layoutParams
		// Integer division runs first. For example, a width of 1080 gives 1080 / 16 = 67, and 67 *
		// 9 = 603, not 607.5.
		params.height = width / 16 * 9
		overlayFrame.visibility = if (isRecommend) View.VISIBLE else View.GONE
		val coverLink = channelVideoItem.thumbnailUrl
		if (coverLink.isNullOrEmpty()) {
			coverImage.setImageResource(R.drawable.live_temp_cover)
		} else {
			WaCareCore.loadImageWithGlide(context, channelVideoItem.thumbnailUrl, coverImage, null)
		}
		titleText.text = channelVideoItem.videoName
		// When no category id matches, the name is left empty. A trailing space is always
		// appended.
		categoryText.text = "${categoryList.firstOrNull {
			it.categoryId == channelVideoItem.categoryId
		}?.dataName ?: ""} "
		priceText.text = channelVideoItem.consultName
		WaCareCore.setVideoTags(tagLayout, channelVideoItem, true, false)
		// The card is reset to visible on every bind because bindLiveItem hides it and holders are
		// recycled.
		timeCard.visibility = View.VISIBLE
		// A source other than these four values leaves timeText and durationText as the previous
		// binding set them.
		when (val source = channelVideoItem.videoSource) {
			"Vimeo" -> bindVimeoItem(this, channelVideoItem)
			"Package", "LivePackage" -> bindPackageItem(this, channelVideoItem, source)
			"LiveStreaming" -> bindLiveItem(this, channelVideoItem)
		}
		// The listener is replaced on every bind, so a recycled row always opens its current item.
		itemView.setOnClickListener { view: View ->
			onItemClick(
				channelVideoItem, this@ExpertVideoAdapter, view
			)
		}
		// Line breaks are stripped so the description stays on one line.
		badgeText.text = channelVideoItem.videoDescription.replace("\n", "")
	}

	/**
	 * Looks each view up once per inflated row, so binding does not repeat findViewById.
	 */
	class VideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
		val coverImage: AppCompatImageView = v.findViewById<AppCompatImageView>(R.id.liveVideoCover)
		val titleText: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.liveVideoTitle)
		val timeText: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.liveTime)
		val durationText: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.videoDuration)
		val categoryText: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.categoryText)
		val priceText: AppCompatTextView = v.findViewById(R.id.priceText)!!
		val tagLayout: TagFlowLayout = v.findViewById<TagFlowLayout>(R.id.tag_lang_group)
		val timeCard: CardView = v.findViewById<CardView>(R.id.videoTimeCardView)
		val overlayFrame: FrameLayout = v.findViewById<FrameLayout>(R.id.topLayout)
		val badgeText: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.videoContent)
	}

	fun bindVimeoItem(holder: VideoViewHolder, item: ChannelExpertVideoModel) {
		holder.timeText.visibility = View.GONE
		// The stored duration is multiplied by 1000 before formatting. For example, 90 becomes
		// 90000.
		holder.durationText.text = DurationFormatter.format(item.videoDuration * 1000)
	}

	fun bindPackageItem(holder: VideoViewHolder, item: ChannelExpertVideoModel, videoSource: String) {
		// Only LivePackage shows a schedule. A plain Package hides timeText and clears its text so
		// a recycled row shows nothing stale.
		if (videoSource == "LivePackage") {
			holder.timeText.visibility = View.VISIBLE
			val date = item.comingSoonClassDate
			val sp = StringBuilder()
			// With date "今天", the text is "今天 " followed by the time in "HH:mm". Any other date
			// gets "- " and then the longer pattern.
			when (date) {
				"今天" -> sp.append(date).append(" ")
				else -> sp.append(date).append("- ")
			}
			val formatStr = if (date == "今天") "HH:mm" else "MM/dd'week'HH:mm"
			sp.append(item.getComingSoonClassDateTime(formatStr))
			holder.timeText.text = sp.toString()
		} else {
			holder.timeText.visibility = View.GONE
			holder.timeText.text = ""
		}
		holder.durationText.text = "合輯"
	}

	fun bindLiveItem(holder: VideoViewHolder, item: ChannelExpertVideoModel) {
		holder.timeText.visibility = View.VISIBLE
		val date = item.comingSoonClassDate
		val sp = StringBuilder()
		when (date) {
			"今天" -> sp.append(date).append(" ")
			else -> sp.append(date).append("- ")
		}
		val formatStr = if (date == "今天") "HH:mm" else "MM/dd'week'HH:mm"
		sp.append(item.getComingSoonClassDateTime(formatStr))
		holder.timeText.text = sp.toString()
		// INVISIBLE, unlike GONE, keeps the card's space in the layout while hiding it.
		holder.durationText.text = "Live"
		holder.timeCard.visibility = View.INVISIBLE
	}

	companion object {
		private val TAG = "===FeeRecordAdapter"
		private val DIFF_CALLBACK: DiffUtil.ItemCallback<ChannelExpertVideoModel> = object : DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
			override fun areItemsTheSame(
				oldItem: ChannelExpertVideoModel,
				newItem: ChannelExpertVideoModel
			): Boolean {
				// Items count as the same when they are equal by ==. Contents count as the same
				// when their keys match.
				return oldItem == newItem
			}

			override fun areContentsTheSame(
				oldItem: ChannelExpertVideoModel,
				newItem: ChannelExpertVideoModel
			): Boolean {
				return oldItem.key.equals(newItem.key)
			}
		}

		private fun onItemClick(
			channelExpertVideoItem: ChannelExpertVideoModel,
			adapter: ExpertVideoAdapter, view: View
		) {
			// Package and LivePackage open the package screen. Every other source, including Vimeo
			// and LiveStreaming, opens the player. Both receive the item as Gson JSON under
			// "channelVideoItem".
			val intent = when (channelExpertVideoItem.videoSource) {
				"Package", "LivePackage" -> Intent(
					view.context, ExpertDetailVideoPackageActivity::class.java
				).putExtra("channelVideoItem", Gson().toJson(channelExpertVideoItem))

				else -> Intent(
					view.context, VimeoPlayerActivity2::class.java
				).putExtra("channelVideoItem", Gson().toJson(channelExpertVideoItem))

			}
			// The adapter's deep-link model is attached whichever screen is chosen.
			intent.putExtra("deepLinkInfo", adapter.deepLinkModel)
			view.context.startActivity(intent)
		}
	}
}
