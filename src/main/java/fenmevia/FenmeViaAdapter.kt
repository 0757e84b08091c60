/*
 * Shows a paged list of forum questions in a RecyclerView, with an optional header view that takes
 * position 0 and moves every list index up by one. Each row shows the question, its author, its
 * first image, a recommended sub comment, and a consult reply strip when consult mode is on.
 * Adapter positions 4 and 9 also show a horizontal row of videos. Those video lists are cached in
 * this adapter; when a cache is empty, the list is fetched and the result comes back through
 * VideoListObserver, which fills the cache and then builds the row if the view still sits at that
 * position. Tapping a row opens the question screen and logs an analytics event.
 */
package fenmevia

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.paging.PagedListAdapter

import com.google.firebase.analytics.FirebaseAnalytics
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Home.HomeFragment.HomeVideoAdapter
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel

import app.consult.FenmeViaBinder
import app.expert6.ExpertCategoryDao
import observer.ApiObserver
import io.reactivex.disposables.Disposable
import app.expert.search2.HomeSectionViewHolder
import api.ApiClient

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * question list adapter
 *
 * @param consultMode consult mode flag.
 * @param consultId consult id.
 * @param headerView A header view of recyclerView.
 */
class FenmeViaAdapter(
    private val context: Context,
    private val consultMode: Boolean,
    private val consultId: String?,
    private val headerView: View?,
    private val core: WaCareCore,
    private val analytics: FirebaseAnalytics?,
    private val parentWidth: Int
) :
    PagedListAdapter<TopicCommentModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Paging diffs items in two steps: first it matches old and new items by key, then it compares
     * the matched pairs for changed content.
     */
    companion object {
        /**
         * check the same data from the list through key
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TopicCommentModel> =
            object : DiffUtil.ItemCallback<TopicCommentModel>() {
                // Uses the model's equals, so a matched item is rebound only when that comparison
                // reports a difference.
                override fun areContentsTheSame(
                    oldItem: TopicCommentModel,
                    newItem: TopicCommentModel
                ): Boolean {
                    return oldItem == newItem
                }

                // Two items with the same key count as the same question, even when their other
                // fields differ, so an edit updates the row in place.
                override fun areItemsTheSame(
                    oldItem: TopicCommentModel,
                    newItem: TopicCommentModel
                ): Boolean {
                    return oldItem.key == newItem.key
                }
            }
    }

    /**
     * Cache for the row at adapter position 4. It stays null until VideoListObserver or
     * setLiveStreamingVideos fills it, and while it is empty each bind of that position fetches
     * again.
     */
    private var liveStreamingVideos: List<ChannelExpertVideoModel>? = null
    /**
     * Cache for the row at adapter position 9, filled the same way from the "Vimeo"/"PointVideo"
     * fetch.
     */
    private var vimeoVideos: List<ChannelExpertVideoModel>? = null
    /**
     * Set on each non-empty loadVideoList call and used right away to read the category list for
     * the video adapter.
     */
    private var categoryDao: ExpertCategoryDao? = null

    /**
     * View holder of a forum question item.
     */
    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Every view is looked up once per holder and cast to a concrete type, so the inflated
         * layout must hold each id with a matching widget class or creating the holder throws.
         */
        val firstUserPic = v.findViewById<View>(R.id.firstUserPic) as AppCompatImageView
        val secUserPic = v.findViewById<View>(R.id.secUserPic) as AppCompatImageView
        val firstUserName = v.findViewById<View>(R.id.firstUserName) as AppCompatTextView
        val secUserName = v.findViewById<View>(R.id.secUserName) as AppCompatTextView
        val firstQuestionTime = v.findViewById<View>(R.id.firstQuestionTime) as AppCompatTextView
        val secQuestionTime = v.findViewById<View>(R.id.secQuestionTime) as AppCompatTextView
        val questionTitle = v.findViewById<View>(R.id.questionTitle) as AppCompatTextView
        val firstQuestionContent = v.findViewById<View>(R.id.firstQuestionContent) as AppCompatTextView
        val secQuestionContent = v.findViewById<View>(R.id.secQuestionContent) as AppCompatTextView
        val firstLikeNum = v.findViewById<View>(R.id.firstLikeNum) as AppCompatTextView
        val secLikeNum = v.findViewById<View>(R.id.secLikeNum) as AppCompatTextView
        val firstMessageNum = v.findViewById<View>(R.id.firstMessageNum) as AppCompatTextView
        val secMessageNum = v.findViewById<View>(R.id.secMessageNum) as AppCompatTextView
        val firstExpertImage = v.findViewById<View>(R.id.firstExpertImage) as AppCompatImageView
        val secExpertImage = v.findViewById<View>(R.id.secExpertImage) as AppCompatImageView
        val firstExpertResponse = v.findViewById<View>(R.id.firstExpertResponse) as AppCompatTextView
        val secExpertResponse = v.findViewById<View>(R.id.secExpertResponse) as AppCompatTextView
        val recommendLayout = v.findViewById<View>(R.id.recommendLayout) as LinearLayout
        val firstCardView = v.findViewById<View>(R.id.firstCardView) as FrameLayout
        val secCardView = v.findViewById<View>(R.id.secCardView) as FrameLayout
        val firstForumQuestionHeart =
            v.findViewById<View>(R.id.firstForumQuestionHeart) as AppCompatImageView
        val secForumQuestionHeart =
            v.findViewById<View>(R.id.secForumQuestionHeart) as AppCompatImageView
        val reConsultPic = v.findViewById<View>(R.id.reConsultPic) as AppCompatImageView
        val reConsultName = v.findViewById<View>(R.id.reConsultName) as AppCompatTextView
        val reUserName = v.findViewById<View>(R.id.reUserName) as AppCompatTextView
        val reConsultLayout = v.findViewById<View>(R.id.reConsultLayout) as LinearLayout
        val title = v.findViewById<View>(butterknife.R.id.title) as AppCompatTextView
        val clickAmountTx = v.findViewById<View>(R.id.clickAmountTx) as AppCompatTextView
        val videoLiveRecyclerView =
            v.findViewById<View>(R.id.videoLiveRecyclerView) as RecyclerView
        val videoLiveLayout = v.findViewById<View>(R.id.videoLiveLayout) as LinearLayout
    }


    /**
     * The position passed on is the adapter position, which includes the header offset, not the
     * index in the paged list.
     */
    private fun onItemClick(item: TopicCommentModel?, position: Int, v: View) {
        val intent = Intent()
        intent.setClass(context, FenmeViaQuestionActivity::class.java)
        intent.putExtra("healthComment", item)
        intent.putExtra("healthCommentPosition", position)
        context.startActivity(intent)

        //Firebase
        val bundle = Bundle()
        // Gets the user id through a safe call, so the analytics bundle gets a null UserId when
        // there is no client model.
        val clientID: String? = core.getClientModel()?.clientID
        bundle.putString("UserId", clientID)
        bundle.putString("Type", "TapExpertPost")
        bundle.putString("OS", "Android")
        bundle.putString("CommentId", item?.commentId)
        analytics?.logEvent("TapExpertPost", bundle)
    }

    /**
     *This method is to populate a view
     * @param videoRecyclerView 視頻列表
     * @param layoutManager (LinearLayoutManager) The layout manager used to position items within.
     * @param adapter Adapter of the video items.
     *
     */
    private fun setupVideoList(
        videoRecyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
        adapter: HomeVideoAdapter
    ) {
        videoRecyclerView.layoutManager = layoutManager
        // The row has a fixed size, so adapter changes do not force the horizontal list to measure
        // itself again.
        videoRecyclerView.setHasFixedSize(true)
        videoRecyclerView.adapter = adapter
    }


    /**
     * @param layout (LinearLayout) Layout Container
     */
    private fun hideVideoLayout(layout: LinearLayout) {
        // Only called through runOnUiThread from loadVideoList, so the visibility change happens
        // on the main thread.
        layout.visibility = View.GONE
    }

    fun getVimeoVideos(): List<ChannelExpertVideoModel>? {
        return vimeoVideos
    }

    /**
     * fenmeVia position
     *
     * @param position The position of the item within the adapter's data set.
     * @return is header position
     */
    fun isHeaderPosition(position: Int): Boolean {
        // Checks itemCount > 0 as well, so an adapter whose current list is null reports no
        // header.
        return position == 0 && itemCount > 0 && headerView != null
    }


    fun bindItem(v: ItemViewHolder, i: Int) {
        // With a header, adapter position i maps to list index i - 1. For example, position 1 is
        // the first question.
        val item: TopicCommentModel? =
            getItem(if (headerView == null) i else i - 1)
        // Tags the inner list with the position it was bound for. VideoListObserver checks this
        // tag, so a response that arrives after the holder was recycled to another position is
        // dropped.
        v.videoLiveRecyclerView.setTag(R.id.videoLiveRecyclerView, i)

        // Positions 4 and 9 are adapter positions, so with a header they fall on list indexes 3
        // and 8. The question is still bound below the video row.
        when (i) {
            4 -> { // show "LIVE VIDEOS"
                // A non-empty cache is shown at once; otherwise the fetch result will fill the
                // cache and call loadVideoList later.
                if (!liveStreamingVideos.isNullOrEmpty()) {
                    loadVideoList(liveStreamingVideos, v.videoLiveRecyclerView, v.videoLiveLayout)
                } else {
                    val userId: String? = core.getClientModel()?.clientID
                    fetchVideos(
                        userId ?: "",
                        v.videoLiveRecyclerView,
                        v.videoLiveLayout,
                        arrayListOf("LiveStreaming"),
                        "paymentDeadline"
                    )
                }
                // The layout is shown right away; loadVideoList hides it again when the fetched or
                // cached list is empty.
                v.videoLiveLayout.visibility = View.VISIBLE
            }
            // The request asks for two sources, but VideoListObserver looks only at the first one,
            // "Vimeo", to pick the cache to fill.
            9 -> { //show "EXPERT VIDEOS"
                if (!vimeoVideos.isNullOrEmpty()) {
                    loadVideoList(vimeoVideos, v.videoLiveRecyclerView, v.videoLiveLayout)
                } else {
                    val userId: String? = core.getClientModel()?.clientID
                    fetchVideos(
                        userId ?: "",
                        v.videoLiveRecyclerView,
                        v.videoLiveLayout,
                        arrayListOf("Vimeo", "PointVideo"),
                        "createTime"
                    )
                }
                v.videoLiveLayout.visibility = View.VISIBLE
            }
            else -> {
                // Hide LiveVideo Layout
                v.videoLiveLayout.visibility = View.GONE
            }
        }


        // The title is shown only on the first question under the header.
        if (i == 1 && headerView != null) {
            //set the Title to be visible
            v.title.visibility = View.VISIBLE
        } else {
            v.title.visibility = View.GONE
        }

        // The author block has three cases: a consult comment shows the consult's picture, name
        // and badge; an anonymous post shows a fixed avatar and the nickname placeholder; any
        // other post, or a null item, shows the user's own picture and nickname.
        if (item != null && item.isConsultComment) {
            CommonHelper.loadAvatar(
                context,
                item.consultPicUri, v.firstUserPic, null
            )
            v.firstUserName.text = item.consultName
            FenmeViaBinder.bindCommentBadge(item, v.firstExpertResponse, context)
            v.firstExpertResponse.visibility = View.VISIBLE
        } else if (item != null && item.isAnonymous) {
            CommonHelper.loadAvatar(context, "default-avatar/male", v.firstUserPic, null)
            CommonHelper.setTextWithColor(
                v.firstUserName,
                context.getString(R.string.fenmeViaPost_TextView_checkboxNickname),
                R.color.waCare_000000
            )
            v.firstExpertResponse.visibility = View.GONE
        } else {
            CommonHelper.loadAvatar(context, item?.userPicUri, v.firstUserPic, null)
            v.firstUserName.text = item?.userNickName
            v.firstExpertResponse.visibility = View.GONE
        }
        // Builds "relative time・topic title". When createTime is null the time part is an empty
        // string, so the text starts with the separator.
        v.firstQuestionTime.text =
            (item?.createTime?.let { formatTime(it) } ?: "") + "・" + item?.topicTitle
        v.questionTitle.text = item?.title
        v.firstQuestionContent.text = item?.content
        v.firstLikeNum.text = item?.likeSum.toString()
        v.firstMessageNum.text =
            item?.commentSum.toString() + context.getString(R.string.response)
        v.clickAmountTx.text =
            item?.clickAmount.toString() + context.getString(R.string.viewed)

        //是否有图片
        val isImage = item?.photos
        // The first URL in the "imageList" entry of photos wins. Only when that list is missing or
        // empty does the code fall back to the HTML content.
        if (isImage != null && isImage.isNotEmpty() && isImage["imageList"] != null && isImage["imageList"]!!.isNotEmpty()
        ) {
            v.firstExpertImage.visibility = View.VISIBLE
            val imgUrl = isImage["imageList"]!!.first()
            CommonHelper.loadAvatar(context, imgUrl, v.firstExpertImage, null)
        } else {
            // A null htmlContent is parsed as an empty string, so it finds no img tags and the
            // image view is hidden.
            val doc: Element? = Jsoup.parse(item?.htmlContent ?: "")
            val imgElements: Elements? = doc?.getElementsByTag("img")
            val imgUrl: String? = imgElements?.first()?.absUrl("src")

            if (imgElements == null || imgElements.isEmpty()) {
                v.firstExpertImage.visibility = View.GONE
            } else {
                v.firstExpertImage.visibility = View.VISIBLE
                CommonHelper.loadAvatar(context, imgUrl, v.firstExpertImage, null)
            }
        }

        // The heart is filled only when isLike is exactly true; a null item shows the empty heart.
        CommonHelper.setImageRes(
            v.firstForumQuestionHeart,
            if (item?.isLike == true) R.drawable.ic_fenmevia_heartlike_60x60
            else R.drawable.ic_fenmevia_heartunlike_60x60
        )

        // 推荐留言
        val secItem: TopicCommentModel? = item?.subCommentModel
        // The recommended reply gets the parent's commentSum so bindSubComment can count the other
        // replies.
        if (secItem != null) {
            v.recommendLayout.visibility = View.VISIBLE
            bindSubComment(secItem, v, item!!.commentSum)
        } else {
            v.recommendLayout.visibility = View.GONE
        }

        // In consult mode the reply strip appears only when the sub comment came from the consult
        // this adapter was built for, matched by consultId.
        if (consultMode && item?.subCommentModel != null) {
            if (consultId == item!!.subCommentModel!!.consultId) {
                v.reConsultName.text =
                    if (item!!.subCommentModel!!.isConsultComment) item!!.subCommentModel!!.consultName
                    else item!!.subCommentModel!!.userNickName

                // The user name follows the same three cases as the author block: consult name,
                // anonymous placeholder, or nickname.
                v.reUserName.text =
                    if (item!!.isConsultComment) item!!.consultName
                    else if (item!!.isAnonymous) context.getString(R.string.fenmeViaPost_TextView_checkboxNickname)
                    else item!!.userNickName

                CommonHelper.loadAvatar(
                    context,
                    item!!.subCommentModel!!.consultPicUri, v.reConsultPic, null
                )
                v.reConsultLayout.visibility = View.VISIBLE
            } else {
                v.reConsultLayout.visibility = View.GONE
            }
        } else {
            v.reConsultLayout.visibility = View.GONE
        }
        // Item Click Listener
        v.itemView.setOnClickListener { view: View -> onItemClick(item, i, view) }
    }

    /**
     * Called by VideoListObserver before it reads the value back. bindItem reads the same field on
     * later binds of position 4.
     */
    fun setLiveStreamingVideos(liveStreamingVideos: List<ChannelExpertVideoModel>?) {
        this.liveStreamingVideos = liveStreamingVideos
    }

    /**
     * Binds the recommended sub comment.
     * @param item The item comment model
     * @param v The view holder of the item
     * @param commentSum comment amount
     *
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindSubComment(item: TopicCommentModel, v: ItemViewHolder, commentSum: Int) {
        // Holds the first image URL found in either photos or the HTML img tags, and stays null
        // when neither has one.
        var secImgUrl: String? = null
        // Unlike the main item, a consult reply also shows secCardView; the anonymous and plain
        // cases hide it.
        if (item.isConsultComment) {
            CommonHelper.loadAvatar(
                context,
                item.consultPicUri, v.secUserPic, null
            )
            v.secUserName.text = item.consultName
            FenmeViaBinder.bindCommentBadge(item, v.secExpertResponse, context)
            v.secCardView.visibility = View.VISIBLE
            v.secExpertResponse.visibility = View.VISIBLE
        } else if (item.isAnonymous) {
            CommonHelper.loadAvatar(context, "default-avatar/male", v.secUserPic, null)
            CommonHelper.setTextWithColor(
                v.secUserName,
                context.getString(R.string.fenmeViaPost_TextView_checkboxNickname),
                R.color.waCare_000000
            )
            v.secCardView.visibility = View.GONE
            v.secExpertResponse.visibility = View.GONE
        } else {
            CommonHelper.loadAvatar(context, item.userPicUri, v.secUserPic, null)
            v.secUserName.text = item.userNickName
            v.secCardView.visibility = View.GONE
            v.secExpertResponse.visibility = View.GONE
        }

        v.secQuestionTime.text =
            WaCareCore.convertDateFormat(item.createTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm")
        v.secQuestionContent.text = item.content
        v.secLikeNum.text = item.likeSum.toString()

        //是否有图片
        val isImage = item.photos
        // Same image rule as the main item: the first photos URL, otherwise the first img tag in
        // the HTML.
        if (isImage != null && isImage.isNotEmpty() && isImage["imageList"] != null && isImage["imageList"]!!.isNotEmpty()) {
            v.secExpertImage.visibility = View.VISIBLE
            val secImgList = isImage["imageList"]
            if (secImgList != null) {
                secImgUrl = secImgList.first()
            }
            CommonHelper.loadAvatar(context, secImgUrl, v.secExpertImage, null)
        } else {
            val doc: Element? = Jsoup.parse(item.htmlContent ?: "")
            val imgElements: Elements? = doc?.getElementsByTag("img")
            if (imgElements != null) {
                secImgUrl = imgElements.first()?.absUrl("src")
            }

            if (imgElements == null || imgElements.isEmpty()) {
                v.secExpertImage.visibility = View.GONE
            } else {
                v.secExpertImage.visibility = View.VISIBLE
                CommonHelper.loadAvatar(context, secImgUrl, v.secExpertImage, null)
            }

        }

        // Counts the replies other than the one shown. For example, commentSum 5 shows the
        // more-replies text with 4, and commentSum 1 hides it.
        if (commentSum > 1) {
            v.secMessageNum.visibility = View.VISIBLE
            v.secMessageNum.text = context.getString(R.string.showMoreReplies, commentSum - 1)
        } else {
            v.secMessageNum.visibility = View.GONE
        }

        // This relative time, or null when createTime is null, is the text the view ends up with.
        v.secQuestionTime.text = item.createTime?.let { formatTime(it) }

        CommonHelper.setImageRes(
            v.secForumQuestionHeart,
            if (item.isLike) R.drawable.ic_fenmevia_heartlike_60x60
            else R.drawable.ic_fenmevia_heartunlike_60x60
        )
    }

    /**
     * Formats the time elapsed since freshTime as a relative time.
     * args freshTime *The start time.
     * @return (String) *return time*
     */
    fun formatTime(freshTime: String): String {
        // Elapsed time is measured against the device clock, so a createTime in the future gives a
        // negative difference.
        val nowTime = System.currentTimeMillis()
        val oldDateTime =
            WaCareCore.parseDateWith(freshTime, "yyyy-MM-dd'T'HH:mm:ss")
        // Converts milliseconds to whole seconds, then to minutes, hours and days by integer
        // division. For example, 11,400 s is 190 minutes, which makes 3 hours.
        val times = (nowTime - oldDateTime.time) / 1000
        val minute = (60).toLong()
        val day = (60 * 24).toLong()
        val diffMinutes = times / minute
        val diffHours = diffMinutes / minute
        val diffDays = diffMinutes / day

        val lastTime: String
        // The thresholds are 1 to 59 minutes, then 60 to 1439 minutes as hours, then 1440 to 43199
        // minutes (under 30 days) as days. For example, 2,880 minutes shows 2 days.
        if (diffMinutes in 1..59) {
            lastTime = context.getString(R.string.homeHealthNews_TextView_minuteTime, diffMinutes)
        } else if (diffMinutes >= 60 && diffMinutes < 1440) {
            lastTime = context.getString(R.string.homeHealthNews_TextView_hourTime, diffHours)
        } else if (diffMinutes >= 1440 && diffMinutes < 43200) {
            lastTime = context.getString(R.string.homeHealthNews_TextView_daysTime, diffDays)
        } else if (diffMinutes == 0L) {
            lastTime = context.getString(R.string.homeHealthNews_TextView_justTime)
        } else {
            // Thirty days or more, or a negative difference, falls through to an absolute
            // "yyyy/MM/dd HH:mm" date.
            lastTime = WaCareCore.convertDateFormat(freshTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm")
        }
        return lastTime
    }

    /**
     * @param videos List of videos
     * @param videoRecyclerView 視頻列表
     * @param layout (LinearLayout) Layout Container
     */
    fun loadVideoList(
        videos: List<ChannelExpertVideoModel>?,
        videoRecyclerView: RecyclerView,
        layout: LinearLayout
    ) {
        // Each call builds a new horizontal layout manager, because one layout manager cannot be
        // attached to more than one RecyclerView.
        val layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        // May run on the thread that delivers the network result. Only the view changes are posted
        // to the UI thread, and that posting needs context to be an Activity.
        if (!videos.isNullOrEmpty()) {
            // The category query runs on the calling thread, before anything is posted to the UI
            // thread.
            categoryDao = ExpertDataBase.getInstance(context).expertDao
            val categoryIdsAndNames: ArrayList<ExpertCategory> =
                categoryDao?.categoryIdsAndNames as ArrayList<ExpertCategory>
            // Each tile is 40% of parentWidth wide and 16:9 in shape. For example, parentWidth
            // 1000 gives 400 × 225.
            val adapter =
                HomeVideoAdapter(
                    videos,
                    categoryIdsAndNames,
                    context,
                    core,
                    (parentWidth * 0.4).toInt(),
                    (parentWidth * 0.4 / 16 * 9).toInt(),
                    "RelatedRecommend"
                )
            (context as Activity).runOnUiThread { setupVideoList(videoRecyclerView, layoutManager, adapter) }
        } else {
            (context as Activity).runOnUiThread { hideVideoLayout(layout) }
        }
    }

    /**
     * Stores the cache for position 9; VideoListObserver calls it with each successful result.
     */
    fun setVimeoVideos(vimeoVideos: List<ChannelExpertVideoModel>?) {
        this.vimeoVideos = vimeoVideos
    }

    override fun getItemCount(): Int {
        // A null current list counts as 0 rows even when there is a header. Otherwise the header
        // adds one row, so 20 loaded questions give 21 rows.
        return if ((getCurrentList() == null)) 0 else if (headerView != null)
            if ((getCurrentList() == null)) 1 else getCurrentList()!!.size + 1
        else
            if ((getCurrentList() == null)) 0 else getCurrentList()!!.size
    }

    /**
     * Return difference between dataType.
     *
     * @param position Adapter position to query
     * @return An integer representing the type of the View.
     */
    override fun getItemViewType(position: Int): Int {
        // View type 0 marks the header and 1 marks a question row. onCreateViewHolder depends on
        // these two values.
        return if (isHeaderPosition(position)) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is swallowed. That includes the cast failing for the
        // header holder, which is not an ItemViewHolder, so the header keeps its own content.
        if (CommonHelper.isNull(holder)) {
            return
        }
        try {
            bindItem(holder as ItemViewHolder, position)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Create viewHolder.
     *
     * @param parent (ViewGroup) *The ViewGroup*
     * @param viewType (Int) Position Type of viewHolders
     * @return RecyclerView.ViewHolder Return viewHolders
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        // The same headerView instance is wrapped each time type 0 is created. The header is never
        // a question row, because bindItem skips it.
        if (viewType == 0 && headerView != null) {
            holder = HomeSectionViewHolder(headerView)
        } else {
            val view = inflater.inflate(R.layout.health_forum_recommend_item, parent, false)
            holder = ItemViewHolder(view)
        }
        return holder
    }

    /**
     * VideoListObserver reads this right after setting it, and hands the result to loadVideoList.
     */
    fun getLiveStreamingVideos(): List<ChannelExpertVideoModel>? {
        return liveStreamingVideos
    }

    /**
     * @param userId id of the user
     * @param videoRecyclerView 視頻列表
     * @param layout (LinearLayout) Layout Container
     * @param videoSource Source of the video
     * @param sort (string) Sorting criteria
     *
     */
    fun fetchVideos(
        userId: String,
        videoRecyclerView: RecyclerView,
        layout: LinearLayout, videoSource: List<String>,
        sort: String
    ) {
        // Asks for up to the given sources in descending order of the sort field. The user id is
        // an empty string when no client model is present, and the reply goes to a new
        // VideoListObserver tied to this row's views.
        ApiClient.getInstance().getChannelExpertVideos(
            VideoListObserver(
                videoSource,
                this,
                videoRecyclerView,
                layout
            ),
            videoSource,
            "DESC",
            sort,
            null,
            100,
            null,
            null,
            3,
            userId,
            null,
            false,
            false,
            false,
            true
        )
    }

    /**
     * Tied to one fetch for one row. It keeps the views that were bound when the request started,
     * so it can check they still belong to the same position.
     */
    class VideoListObserver(
        // to check which video source was passed in
        private val videoSource: List<String>,
        private val adapter: FenmeViaAdapter,
        private val recyclerView: RecyclerView,
        private val layout: LinearLayout
    ) : ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> {

        /**
         * These must match the first entry of the source lists that bindItem passes in, or onNext
         * returns without caching anything.
         */
        companion object {
            private const val Vimeo = "Vimeo"
            private const val LiveStreaming = "LiveStreaming"
        }

        /**
         * Stores the payload in the matching cache even when the row has been recycled, so a later
         * bind of position 4 or 9 can show it without fetching.
         */
        override fun onNext(result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>) {
            val data: List<ChannelExpertVideoModel>? =
                when (videoSource[0]) {
                    LiveStreaming -> {
                        adapter.setLiveStreamingVideos(result.payLoad.data)
                        adapter.getLiveStreamingVideos()
                    }
                    Vimeo -> {
                        adapter.setVimeoVideos(result.payLoad.data)
                        adapter.getVimeoVideos()
                    }
                    else -> return
                }
            // The cache is already updated at this point; only drawing into views that now show
            // another position is skipped.
            if (!isStillBound()) return
            adapter.loadVideoList(data, recyclerView, layout)
        }

        /**
         * On error the video row is hidden. The cache stays empty, so the next bind of that
         * position fetches again.
         */
        override fun onError(e: Throwable) {
            if (isStillBound()) adapter.loadVideoList(null, recyclerView, layout)
        }

        /**
         * Position 4 is expected for live streaming and 9 for every other source. The tag is
         * rewritten on every bind, so a recycled holder fails this check.
         */
        private fun isStillBound(): Boolean =
            recyclerView.getTag(R.id.videoLiveRecyclerView) ==
                (if (videoSource[0] == LiveStreaming) 4 else 9)
        override fun onComplete() = Unit
        override fun onSubscribe(d: Disposable) = Unit
    }
}
