/*
 * Shows a paged list of forum comments in a RecyclerView. When a header view is given it takes
 * adapter position 0, so each comment row reads the paged list at its position minus one.
 * onBindViewHolder passes each comment row to bindComment. That method fills the main post
 * (author, text, tags, image grid, likes, poll, lottery notice, type badge), hands any attached
 * reply to bindSubComment, and at adapter positions 4 and 9 also fills a horizontal video strip
 * through loadVideoList or bindVideoSection. A vote runs showVotesDialog, then voteComment, which
 * writes the server's poll result into the cached item and redraws the row. The search keyword
 * sits in the companion object, so every instance of the adapter shares it.
 */
package fenmevia

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import observer.ApiObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.CommentVotesModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Home.HomeFragment.HomeVideoAdapter
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.zhy.view.flowlayout.TagFlowLayout
import app.torravex.ExpertGenderTagAdapter
import app.expert6.ExpertCategoryDao
import io.reactivex.disposables.Disposable
import app.expert.search2.HomeSectionViewHolder
import api.ApiClient
import forum.ForumClient
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import java.io.Serializable

class FenmeViaCommentAdapter(
    private val mContext: Context,
    private val showConsultStatus: Boolean,
    private val consultId: String?,
    private val headerView: View?,
    private val waCareCore: WaCareCore,
    private val analytics: FirebaseAnalytics?,
    private val containerWidth: Int
) : PagedListAdapter<TopicCommentModel, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Holds the shared keyword and the diff rules the paging list uses to match old and new pages.
     */
    companion object {
        /**
         * Set through setKeyword and read on every bind, so a new value shows only on rows bound
         * after the call.
         */
        private var keyword: String = ""
        /**
         * Rows are matched by key, so a model whose key is unchanged but whose contents differ is
         * rebound in place rather than removed and inserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<TopicCommentModel>() {
            override fun areItemsTheSame(oldItem: TopicCommentModel, newItem: TopicCommentModel): Boolean {
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(
                oldItem: TopicCommentModel,
                newItem: TopicCommentModel
            ): Boolean {
                // Compared with ==, so the model's equals decides whether a matched row is rebound
                // after a page update.
                return oldItem == newItem
            }
        }

        fun setKeyword(value: String){
            keyword = value
        }
    }

    /**
     * Cached live-streaming videos for the strip at adapter position 4. While this is null or
     * empty, every bind of that row sends a new request instead of binding from the cache.
     */
    var liveVideos:List<ChannelExpertVideoModel>? = null

    /**
     * Cached videos for the strip at adapter position 9, used the same way as liveVideos.
     */
    var pointVideos:List<ChannelExpertVideoModel>? = null

    /**
     * Assigned from the local expert database each time bindVideoSection has videos to show.
     */
    private var categoryDao: ExpertCategoryDao?=null

    /**
     * Shows a confirmation for one poll option. content is the option text shown to the user, key
     * is forwarded to voteComment as the vote, and position is the row's adapter position, header
     * included.
     */
    private fun showVotesDialog(commentId: String, content: String, key: Int, position: Int) {
        val alertView = LayoutInflater.from(mContext).inflate(R.layout.comment_votes_alert, null)
        val alertDialog = Dialog(mContext, R.style.Dialog_Fullscreen_Transparent)
        val votesContent = alertView.findViewById<AppCompatTextView>(R.id.votesContent)
        val votesConfirm = alertView.findViewById<AppCompatTextView>(R.id.votesConfirm)
        val votesCancel = alertView.findViewById<AppCompatTextView>(R.id.votesCancel)
        votesContent.text = content
        // The vote is sent and the dialog closed at once; nothing waits for the network result.
        votesConfirm.setOnClickListener {
            voteComment(commentId, key, position)
            alertDialog.dismiss()
        }
        votesCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setContentView(alertView)
        // Back presses and outside taps do nothing, so only the two buttons can close the dialog.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Sends a vote. On success it stores the returned poll results in the cached item, so the next
     * bind shows percentage bars instead of clickable options. onError, onComplete and onSubscribe
     * are empty, so a failed vote leaves the row as it was.
     */
    fun voteComment(commentId: String, vote: Int, position: Int) {
        ForumClient.getInstance().voteComment(
            object : ApiObserver<HttpResult<PageModel<ArrayList<CommentVotesModel>>>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(
                    commentVotesResult: HttpResult<PageModel<ArrayList<CommentVotesModel>>>
                ) {
                    // position is an adapter position, so one is subtracted when a header exists:
                    // adapter position 6 reads list item 5.
                    val topicComment = getItem(if (headerView == null) position else position - 1)
                    // With no payload or no data, neither the update nor the redraw happens.
                    if (commentVotesResult.payLoad != null && commentVotesResult.payLoad?.data != null
                    ) {
                        topicComment?.commentVotes = commentVotesResult.payLoad?.data
                        // Setting this flag makes bindComment switch to the voted layout with
                        // result bars.
                        topicComment?.userIsVoted = true
                        (mContext as Activity).runOnUiThread {
                            // The redraw is posted to the UI thread because the callback may
                            // arrive on another thread. notifyItemChanged takes the adapter
                            // position, not the list index.
                            notifyItemChanged(position)
                        }
                    }

                }
            }, commentId, vote, true
        )
    }

    /**
     * 點任一留言進到問題頁，問題頁所需的參數在 onClick 中帶過去
     */

    fun bindComment(v: CommentViewHolder, i: Int) {
        // i is the adapter position. With a header, position 1 shows list item 0.
        val correctPosition = if (headerView == null) i else i - 1
        // getItem returns null for a paged-list placeholder that is not loaded yet, which is why
        // every read below uses safe calls.
        val firstItem = getItem(correctPosition)
        // Only the rows at adapter positions 4 and 9 carry a video strip. Both use the same
        // RecyclerView and layout in the holder, with different sources and sort fields.
        if (i == 4) {
            // Live streams sorted by paymentDeadline are requested only when nothing is cached.
            // The result arrives later through VideoListObserver, not in this call.
            if (liveVideos.isNullOrEmpty()) {
                val videoSource = arrayListOf("LiveStreaming")
                loadVideoList(
                    waCareCore.getClientModel()?.clientID?:"",
                    v.videoLiveRecyclerView,
                    v.videoLiveLayout,
                    videoSource,
                    "paymentDeadline"
                )
            } else {
                bindVideoSection(liveVideos, v.videoLiveRecyclerView, v.videoLiveLayout)
            }
            // The layout is shown at once, before any request returns. bindVideoSection hides it
            // again if the list turns out empty.
            v.videoLiveLayout.visibility = VISIBLE
        } else if (i == 9) {
            // Position 9 asks for two sources at once, sorted by createTime.
            if (pointVideos.isNullOrEmpty()) {
                val videoSource = arrayListOf("Vimeo","PointVideo")
                loadVideoList(
                    waCareCore.getClientModel()?.clientID?:"",
                    v.videoLiveRecyclerView,
                    v.videoLiveLayout,
                    videoSource,
                    "createTime"
                )
            } else {
                bindVideoSection(pointVideos, v.videoLiveRecyclerView, v.videoLiveLayout)
            }
            v.videoLiveLayout.visibility = VISIBLE
        } else {
            // Hidden explicitly because a holder reused from position 4 or 9 would otherwise keep
            // its strip.
            v.videoLiveLayout.visibility = GONE
        }

        // A consultant comment shows the consultant's picture and name. Tapping the picture opens
        // the expert detail screen with an Expert built from the comment's consultId and
        // categoryId.
        if (firstItem?.isConsultComment == true) {
            v.firstUserPic.setOnClickListener {
                val intent = Intent(mContext, ExpertDetailActivity::class.java)
                val expert = Expert()
                expert.setConsultIdNotNull(firstItem.consultId)
                expert.setCategoryIdNotNull(firstItem.categoryId)
                intent.putExtra("expertInfo", expert as Serializable)
                it.context.startActivity(intent)
            }
            CommonHelper.loadAvatar(
                mContext,
                firstItem.consultPicUri,
                v.firstUserPic,
                null
            )
            v.firstUserName.text = firstItem.consultName
        } else {
            // The listener and clickability are cleared because the holder may last have shown a
            // consultant comment.
            v.firstUserPic.setOnClickListener(null)
            v.firstUserPic.isClickable = false
            // Anonymous posts use a fixed default avatar path and a nickname string from resources
            // instead of the poster's own picture and name.
            if (firstItem?.isAnonymous == true) {
                CommonHelper.loadAvatar(
                    mContext,
                    "default-avatar/male",
                    v.firstUserPic,
                    null
                )
                CommonHelper.setTextWithColor(
                    v.firstUserName,
                    mContext.getString(R.string.fenmeViaPost_TextView_checkboxNickname),
                    R.color.waCare_000000
                )
            } else {
                CommonHelper.loadAvatar(
                    mContext,
                    firstItem?.userPicUri,
                    v.firstUserPic,
                    null
                )
                v.firstUserName.text = firstItem?.userNickName
            }
        }

        // With null tags the tag area is hidden.
        v.tagFlowLayout.visibility = if (firstItem?.tags == null) GONE else VISIBLE
        // A new tag adapter is built on every bind and gets the shared keyword.
        firstItem?.tags?.let {
            v.tagFlowLayout.adapter =
                ExpertGenderTagAdapter(mContext,
                    it , false, arrayListOf(), keyword)
        }

        // A missing createTime shows no time.
        v.firstQuestionTime.text = "${firstItem?.createTime?.let { formatTime(it) } ?: ""}・${firstItem?.topicTitle}"

        v.questionTitle.text = firstItem?.title

        // The same htmlContent is parsed again further down to find its img tags for the image
        // grid.
        v.firstQuestionContent.text = Html.fromHtml(firstItem?.htmlContent ?: "")

        v.firstLikeNum.text = "${firstItem?.likeSum}"

        v.firstMessageNum.text = "${firstItem?.commentSum}${mContext.getString(R.string.response)}"

        v.clickAmountTx.text = "${firstItem?.clickAmount}${mContext.getString(R.string.viewed)}"

        // Every grid slot and the overflow badge are hidden first, so a recycled holder does not
        // keep another comment's images. The fill code below only turns views on.
        v.firstExpertImage1.visibility = GONE
        v.firstExpertImage2.visibility = GONE
        v.firstExpertImage3.visibility = GONE
        v.firstExpertImage4.visibility = GONE
        v.firstCardView.visibility = GONE
        v.firstExpertImage4Layout.visibility = GONE

        // Fills the grid from img elements. Indices 0 to 3 each load one picture, index 4 shows an
        // overflow badge with the number of images beyond four, and any later element changes
        // nothing. With 7 images the first four load and the badge reads +3.
        val defImgList = { images: Elements ->
            var index = 0
            var imageSum = 0
            images.forEach {
                // absUrl returns an empty string when src cannot be made absolute, and the parse
                // below passes no base URI, so only absolute src values produce a URL.
                val imageUrl = it.absUrl("src")
                when (index) {
                    0 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.firstExpertImage1,
                            null
                        )
                        v.firstCardView.visibility = VISIBLE
                        v.firstExpertImage1.visibility = VISIBLE
                        // With a single image the bottom row stays hidden, and the first picture
                        // fills the card on its own.
                        v.bottomFirstExpertImageLayout.visibility = GONE
                    }
                    1 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.firstExpertImage2,
                            null
                        )
                        v.firstExpertImage2.visibility = VISIBLE
                        // From the second image on, the top row gets weight 1 and the bottom row
                        // is shown. A third image raises the top row's weight to 2.
                        v.topFirstExpertImageLayout.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0,
                                1f
                            )
                        v.bottomFirstExpertImageLayout.visibility = VISIBLE
                    }
                    2 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.firstExpertImage3,
                            null
                        )
                        v.firstExpertImage3.visibility = VISIBLE
                        v.topFirstExpertImageLayout.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0,
                                2f
                            )
                    }
                    3 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.firstExpertImage4,
                            null
                        )
                        v.firstExpertImage4.visibility = VISIBLE
                    }
                    4 -> {
                        v.firstExpertImage4Layout.visibility = VISIBLE
                        // Counted from the total, not from the loop index: 6 images give +2.
                        imageSum = images.size - 4
                        v.firstExpertImageNum.text = "+$imageSum"
                    }
                }
                index++
            }
        }

        (firstItem?.htmlContent ?: "").let {
            // Images inside the HTML take priority. photos["imageList"] is read only when the HTML
            // has no img tag at all.
            val images: Elements = Jsoup.parse(it).getElementsByTag("img")
            if (images.isNotEmpty()) {
                defImgList(images)
            } else {
                // Uses the same slot layout as defImgList, but loads the URL strings from the
                // photo list directly.
                if (firstItem?.photos != null && firstItem.photos?.get("imageList") != null) {
                    var index = 0

                    firstItem.photos?.get("imageList")?.forEach {
                        when (index) {
                            0 -> {
                                CommonHelper.loadAvatar(
                                    mContext,
                                    it,
                                    v.firstExpertImage1,
                                    null
                                )
                                v.firstCardView.visibility = VISIBLE
                                v.firstExpertImage1.visibility = VISIBLE
                                v.bottomFirstExpertImageLayout.visibility = GONE
                            }
                            1 -> {
                                CommonHelper.loadAvatar(
                                    mContext,
                                    it,
                                    v.firstExpertImage2,
                                    null
                                )
                                v.firstExpertImage2.visibility = VISIBLE
                                v.topFirstExpertImageLayout.layoutParams =
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        0,
                                        1f
                                    )
                                v.bottomFirstExpertImageLayout.visibility = VISIBLE
                            }
                            2 -> {
                                CommonHelper.loadAvatar(
                                    mContext,
                                    it,
                                    v.firstExpertImage3,
                                    null
                                )
                                v.firstExpertImage3.visibility = VISIBLE
                                v.topFirstExpertImageLayout.layoutParams =
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        0,
                                        2f
                                    )
                            }
                            3 -> {
                                CommonHelper.loadAvatar(
                                    mContext,
                                    it,
                                    v.firstExpertImage4,
                                    null
                                )
                                v.firstExpertImage4.visibility = VISIBLE
                            }
                            4 -> {
                                v.firstExpertImage4Layout.visibility = VISIBLE
                                // Example: an imageList of 9 gives a badge of +5.
                                val imageSum = (firstItem.photos?.get("imageList")?.size ?: 0) - 4
                                v.firstExpertImageNum.text = "+$imageSum"
                            }
                        }
                        index++
                    }
                }
            }
        }
        // The text gets 3 lines when the image card is shown and 13 otherwise. This depends on the
        // card having been reset to GONE earlier in this bind.
        if (v.firstCardView.visibility == View.VISIBLE) {
            v.firstQuestionContent.maxLines = 3
        } else {
            v.firstQuestionContent.maxLines = 13
        }
        // The heart icon reflects whether the current user liked the comment; a null item counts
        // as not liked.
        if (firstItem?.isLike == true) {
            CommonHelper.setImageRes(v.firstForumQuestionHeart,
                R.drawable.ic_fenmevia_heartlike_60x60
            )
        } else {
            CommonHelper.setImageRes(v.firstForumQuestionHeart,
                R.drawable.ic_fenmevia_heartunlike_60x60
            )
        }

        // An attached reply fills the lower block. commentSum is passed so the reply block can
        // offer a link to further replies.
        if (firstItem?.subCommentModel != null) {
            v.recommendLayout.visibility = VISIBLE
            bindSubComment(firstItem.subCommentModel!!, v, firstItem.commentSum)
        } else {
            v.recommendLayout.visibility = GONE
        }

        // Both click targets open the question screen with the whole model serialized and the
        // adapter position. This target also sets isOpenQuestionAlert.
        v.openQuestionLayout.setOnClickListener {
            val intent = Intent().apply {
                setClass(mContext, FenmeViaQuestionActivity::class.java)
                putExtra("healthComment", firstItem as Serializable?)
                putExtra("healthCommentPosition", i)
                putExtra("isOpenQuestionAlert", true)
            }
            mContext.startActivity(intent)
        }

        // A tap elsewhere on the row opens the same screen without that flag. It also logs a
        // TapExpertPost analytics event with the current user id, the platform and the comment id.
        v.itemView.setOnClickListener {
            val intent = Intent().apply {
                setClass(mContext, FenmeViaQuestionActivity::class.java)
                putExtra("healthComment", firstItem as Serializable?)
                putExtra("healthCommentPosition", i)
            }
            mContext.startActivity(intent)
            val bundle = Bundle()
            bundle.putString("UserId", waCareCore.getClientModel()?.clientID)
            bundle.putString("Type","TapExpertPost")
            bundle.putString("OS","Android")
            bundle.putString("CommentId", firstItem?.commentId)
            analytics?.logEvent("TapExpertPost", bundle)
        }

        // 依文章與回覆者的身分標示類型（文／問／解／回）
        if (showConsultStatus) {
            val gson = Gson()
            // Tests whether objectId appears anywhere in the JSON text of consultBindTopic. A null
            // objectId becomes an empty string, which any string contains, so the bound-topic
            // branch is taken in that case.
            if (gson.toJson(firstItem?.consultBindTopic).contains(firstItem?.objectId ?: "")) {
                // Inside a bound topic, a comment with its own consultId gets 文. Otherwise a
                // comment whose reply came from this adapter's consultant gets 解, and all others
                // get 問 in white on filled orange.
                if (!firstItem?.consultId.isNullOrEmpty()) {
                    v.qaType.text = "文"
                    v.qaType.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.waCare_f08327,
                            null
                        )
                    )
                    v.qaType.setBackgroundResource(R.drawable.edittext_outline_orange)
                } else {
                    // Example: a comment with no consultId whose reply carries the same consultId
                    // this adapter was built with shows 解.
                    if (firstItem?.subCommentModel?.consultId == consultId) {
                        v.qaType.text = "解"
                        v.qaType.setTextColor(
                            ResourcesCompat.getColor(
                                mContext.resources,
                                R.color.waCare_f08327,
                                null
                            )
                        )
                        v.qaType.setBackgroundResource(R.drawable.edittext_outline_orange)
                    } else {
                        v.qaType.text = "問"
                        v.qaType.setTextColor(
                            ResourcesCompat.getColor(
                                mContext.resources,
                                R.color.waCare_ffffff,
                                null
                            )
                        )
                        v.qaType.setBackgroundColor(
                            ResourcesCompat.getColor(
                                mContext.resources,
                                R.color.waCare_f08327,
                                null
                            )
                        )
                    }
                }
            } else {
                // Outside a bound topic, 回 needs no consultant on the comment and a reply that has
                // no consultant or comes from this adapter's consultant. A comment by a consultant
                // gets 文, and one whose reply came from another consultant gets 解.
                if (firstItem?.consultId.isNullOrEmpty() && (firstItem?.subCommentModel?.consultId.isNullOrEmpty() || firstItem?.subCommentModel?.consultId == consultId)) {
                    v.qaType.text = "回"
                    v.qaType.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.waCare_ffffff,
                            null
                        )
                    )
                    v.qaType.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.waCare_f08327,
                            null
                        )
                    )
                } else if (!firstItem?.consultId.isNullOrEmpty()) {
                    v.qaType.text = "文"
                    v.qaType.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.waCare_f08327,
                            null
                        )
                    )
                    v.qaType.setBackgroundResource(R.drawable.edittext_outline_orange)
                } else if (firstItem?.subCommentModel?.consultId != consultId) {
                    v.qaType.text = "解"
                    v.qaType.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.waCare_f08327,
                            null
                        )
                    )
                    v.qaType.setBackgroundResource(R.drawable.edittext_outline_orange)
                }

            }
        } else {
            // The badge card is hidden when consult status is turned off for this adapter.
            v.qaTypeCardView.visibility = GONE
        }

        // Old poll rows are removed first because rows are added to the layout rather than
        // replaced, and holders are recycled.
        v.commentVotesLayout.removeAllViews()

        if (!firstItem?.commentVotes.isNullOrEmpty() && (firstItem?.commentVotes?.size ?: 0) > 0) {
            v.commentVotesMainLayout.visibility = VISIBLE
            var votesSum = 0
            // After the user has voted, every option shows a result bar. Before that, every option
            // is a button that opens the vote dialog.
            if (firstItem?.userIsVoted == true) {
                // In this branch the total is the sum of voteAmount, while each bar measures its
                // option's voter count against that total.
                firstItem.commentVotes?.forEach {
                    votesSum += it?.voteAmount ?: 0
                }
                firstItem.commentVotes?.forEach {
                    val commentVotesView =
                        LayoutInflater.from(mContext).inflate(R.layout.commentvotes_item2, null)
                    val votesContent =
                        commentVotesView.findViewById<AppCompatTextView>(R.id.votesContent)
                    val votesPg = commentVotesView.findViewById<ProgressBar>(R.id.votesPg)
                    val perCent = commentVotesView.findViewById<AppCompatTextView>(R.id.percentage)
                    val size = (it.voters?.size?.toDouble() ?: 0.toDouble())
                    // An option with no voters is shown as 0% without dividing.
                    if (size == 0.0) {
                        votesPg?.progress = 0
                        perCent?.text = "0%"
                    } else {
                        // Percent is voters divided by votesSum, times 100, truncated. 3 voters
                        // against a total of 8 gives 37.5, shown as 37.
                        votesPg?.progress = (((it.voters?.size?.toDouble()
                            ?: 0.toDouble()) / votesSum) * 100.toDouble()).toInt()
                        perCent?.text =
                            (((it.voters?.size?.toDouble() ?: 0.toDouble()) / votesSum) * 100.toDouble()).toInt()
                                .toString() + "%"
                    }
                    // An option whose voters include the current client id gets a different bar
                    // drawable from the rest.
                    votesPg?.setProgressDrawable(
                        if (it.voters?.contains(waCareCore.getClientModel().clientID) == true) {
                            mContext.resources.getDrawable(
                                R.drawable.curved_progress_bar,
                                null
                            )
                        } else {
                            mContext.resources.getDrawable(
                                R.drawable.curved_progress_bar_efefef,
                                null
                            )
                        }
                    )
                    votesContent?.text = it.content
                    v.commentVotesLayout.addView(commentVotesView)
                }
            } else {
                // Before voting, the total shown is the number of voters across all options rather
                // than the sum of voteAmount.
                firstItem?.commentVotes?.forEach { votesModel ->
                    val commentVotesView =
                        LayoutInflater.from(mContext).inflate(R.layout.commentvotes_item, null)
                    val votesContent =
                        commentVotesView.findViewById<AppCompatTextView>(R.id.votesContent)
                    votesContent?.text = votesModel.content
                    votesContent?.setOnClickListener {
                        // Passes the option's key as the vote and the adapter position i, which
                        // voteComment uses to find and redraw this row.
                        showVotesDialog(votesModel?.commentId ?: "", votesModel?.content ?: "", votesModel?.key ?: 0, i)
                    }
                    v.commentVotesLayout.addView(commentVotesView)
                    votesSum += votesModel?.voters?.size ?: 0
                }
            }
            // The same label is used in both branches, though the two branches compute the sum
            // differently.
            v.votesSum.text = "$votesSum 人已投票"
        } else {
            // Clearing the text keeps a recycled holder from showing an old count.
            v.commentVotesMainLayout.visibility = GONE
            v.votesSum.text = ""
        }

        // The lottery notice is shown only to the comment's own author and only for the three
        // listed states. An empty state, another user's comment or any other state value hides the
        // card.
        if (!firstItem?.sotteryState.isNullOrEmpty()) {
           if (firstItem?.userId == waCareCore.getClientModel().clientID ) {
               v.lotteryCardView.visibility =VISIBLE
               // The state strings are matched exactly as written, including "waitting", so the
               // server value must use the same spelling.
               val state = firstItem?.sotteryState?.let { sotteryState ->
                   when (sotteryState) {
                       "success" ->{
                           "感謝參與，此文章符合抽獎資格"
                       }
                       "failed" ->{
                           "感謝參與，此文章不符合抽獎資格"
                       }
                       "waitting" ->{
                           "感謝參與，此文章待審核\n通過後方符合抽獎資格"
                       }
                       else -> null
                   }
               }
               if (state != null) {
                   v.lotteryTx.text = state
               } else {
                   v.lotteryCardView.visibility = GONE
               }

           } else {
               v.lotteryCardView.visibility = GONE
           }
        } else {
            v.lotteryCardView.visibility = GONE
        }
    }

    /**
     * Fills the reply block under a comment with the reply's author, text, likes, time and image
     * grid. bindComment calls it only when the parent has a subCommentModel, and subCommentSum is
     * the parent's comment count.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindSubComment(secItem: TopicCommentModel, v: CommentViewHolder, subCommentSum: Int) {

        // Author handling is the same as for the main comment: a consultant gets a picture that
        // opens expert detail, and an anonymous reply gets the default avatar and the fixed
        // nickname.
        if (secItem.isConsultComment) {
            v.secUserPic.setOnClickListener {
                val intent = Intent(mContext, ExpertDetailActivity::class.java)
                val expert = Expert()
                expert.setConsultIdNotNull(secItem.consultId)
                expert.setCategoryIdNotNull(secItem.categoryId)
                intent.putExtra("expertInfo", expert as Serializable)
                it.context.startActivity(intent)
            }

            CommonHelper.loadAvatar(
                mContext,
                secItem.consultPicUri,
                v.secUserPic,
                null
            )
            v.secUserName.text = secItem.consultName
        } else {
            // Cleared because the holder's reply block may last have shown a consultant.
            v.secUserPic.setOnClickListener(null)
            v.secUserPic.isClickable = false
            if (secItem.isAnonymous) {
                CommonHelper.loadAvatar(
                    mContext,
                    "default-avatar/male",
                    v.secUserPic,
                    null
                )
                CommonHelper.setTextWithColor(
                    v.secUserName,
                    mContext.getString(R.string.fenmeViaPost_TextView_checkboxNickname),
                    R.color.waCare_000000
                )
            } else {
                CommonHelper.loadAvatar(
                    mContext,
                    secItem.userPicUri,
                    v.secUserPic,
                    null
                )
                v.secUserName.text = secItem.userNickName
            }
        }

        v.secQuestionContent.text = Html.fromHtml(secItem.htmlContent ?: "")
        
        v.secLikeNum.text = "${secItem.likeSum}"

        // The reply grid is reset for recycling in the same way as the main grid.
        v.secExpertImage1.visibility = GONE
        v.secExpertImage2.visibility = GONE
        v.secExpertImage3.visibility = GONE
        v.secExpertImage4.visibility = GONE
        v.secCardView.visibility = GONE
        v.secExpertImage4Layout.visibility = GONE

        // Same slot layout and overflow badge as the main comment's defImgList, applied to the
        // reply's views.
        val defImgList = { images: Elements ->
            var index = 0
            var imageSum = 0
            images.forEach {
                val imageUrl = it.absUrl("src")
                when (index) {
                    0 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.secExpertImage1,
                            null
                        )
                        v.secCardView.visibility = VISIBLE
                        v.secExpertImage1.visibility = VISIBLE
                        v.bottomSecExpertImageLayout.visibility = GONE
                    }
                    1 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.secExpertImage2,
                            null
                        )
                        v.secExpertImage2.visibility = VISIBLE
                        v.topSecExpertImageLayout.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0,
                                1f
                            )
                        v.bottomSecExpertImageLayout.visibility = VISIBLE
                    }
                    2 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.secExpertImage3,
                            null
                        )
                        v.secExpertImage3.visibility = VISIBLE
                        v.topSecExpertImageLayout.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0,
                                2f
                            )
                    }
                    3 -> {
                        CommonHelper.loadAvatar(
                            mContext,
                            imageUrl,
                            v.secExpertImage4,
                            null
                        )
                        v.secExpertImage4.visibility = VISIBLE
                    }
                    4 -> {
                        v.secExpertImage4Layout.visibility = VISIBLE
                        imageSum = images.size - 4
                        v.secExpertImageNum.text = "+$imageSum"
                    }
                }
                index++
            }
        }

        (secItem.htmlContent ?: "").also {
            val photo = secItem.photos

            // The order is the reverse of the main comment: a non-empty photos["imageList"] is
            // used first, and the HTML img tags only when that list is missing or empty.
            if(!photo.isNullOrEmpty() && !photo?.get("imageList").isNullOrEmpty()) {
                var index = 0
                secItem.photos?.get("imageList")?.forEach {
                    when (index) {
                        0 -> {
                            CommonHelper.loadAvatar(
                                mContext,
                                it,
                                v.secExpertImage1,
                                null
                            )
                            v.secCardView.visibility = VISIBLE
                            v.secExpertImage1.visibility = VISIBLE
                            v.bottomSecExpertImageLayout.visibility = GONE
                        }
                        1 -> {
                            CommonHelper.loadAvatar(
                                mContext,
                                it,
                                v.secExpertImage2,
                                null
                            )
                            v.secExpertImage2.visibility = VISIBLE
                            v.topSecExpertImageLayout.layoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0,
                                    1f
                                )
                            v.bottomSecExpertImageLayout.visibility = VISIBLE
                        }
                        2 -> {
                            CommonHelper.loadAvatar(
                                mContext,
                                it,
                                v.secExpertImage3,
                                null
                            )
                            v.secExpertImage3.visibility = VISIBLE
                            v.topSecExpertImageLayout.layoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0,
                                    2f
                                )
                        }
                        3 -> {
                            CommonHelper.loadAvatar(
                                mContext,
                                it,
                                v.secExpertImage4,
                                null
                            )
                            v.secExpertImage4.visibility = VISIBLE
                        }
                        4 -> {
                            v.secExpertImage4Layout.visibility = VISIBLE
                            // Example: 5 photos give a badge of +1.
                            val imageSum =  (secItem.photos?.get("imageList")?.size ?: 0) - 4
                            v.secExpertImageNum.text = "+$imageSum"
                        }
                    }

                    index++
                }
            } else {
                val images: Elements = Jsoup.parse(it).getElementsByTag("img")
                if (images.size > 0) {
                    defImgList(images)
                }
            }
        }

        // Same 3 or 13 line rule as the main comment, keyed to the reply's image card.
        if (v.secCardView.visibility == View.VISIBLE) {
            v.secQuestionContent.maxLines = 3
        } else {
            v.secQuestionContent.maxLines = 13
        }

        // One is subtracted from the count, so a count of 5 passes 4 to the string. A count of 0
        // or 1 hides the link.
        if (subCommentSum > 1) {
            v.secMessageNum.visibility = VISIBLE
            v.secMessageNum.text = mContext.getString(R.string.showMoreReplies, subCommentSum - 1)
        } else {
            v.secMessageNum.visibility = GONE
        }

        // The time follows a ・ separator and uses the same relative format as the main comment.
        v.secQuestionTime.text = "・${secItem.createTime?.let { formatTime(it) }}"
        if (secItem.isLike) {
            CommonHelper.setImageRes(v.secForumQuestionHeart,
                R.drawable.ic_fenmevia_heartlike_60x60
            )
        } else {
            CommonHelper.setImageRes(v.secForumQuestionHeart,
                R.drawable.ic_fenmevia_heartunlike_60x60
            )
        }
    }

    /**
     * Relative age of a server timestamp parsed as "yyyy-MM-dd'T'HH:mm:ss", in whole minutes. 0 →
     * just now, 1–59 → minutes, 60–1439 → hours, 1440–43199 → days. From 43200 minutes (30 days)
     * on, and for a time in the future, it returns the local date "yyyy/MM/dd HH:mm".
     */
    fun formatTime(freshTime: String) : String {
        val diff =
            System.currentTimeMillis() - WaCareCore.parseDateWith(freshTime, "yyyy-MM-dd'T'HH:mm:ss").time

        // Whole minutes, truncated: 90 seconds gives 1, and 59 seconds gives 0, shown as just now.
        val rawTime = diff / 1000 / 60

        return when {
            rawTime in (1..59) -> {
                mContext.getString(R.string.homeHealthNews_TextView_minuteTime, rawTime)
            }
            rawTime >= 60 && rawTime < 1440 -> {
                // Integer division: 119 minutes shows as 1 hour, and 2879 minutes shows as 1 day.
                mContext.getString(R.string.homeHealthNews_TextView_hourTime, rawTime / 60)
            }
            rawTime >= 1440 && rawTime < 43200 -> {
                mContext.getString(R.string.homeHealthNews_TextView_daysTime, rawTime / 1440)
            }
            // Reached only when the difference is under one minute and not negative, because the
            // range branches are tested first.
            rawTime == 0L -> {
                mContext.getString(R.string.homeHealthNews_TextView_justTime)
            }
            else -> {
                // The same input pattern is used to reformat the original string, not the computed
                // difference.
                WaCareCore.convertDateFormat(freshTime,"yyyy-MM-dd'T'HH:mm:ss","yyyy/MM/dd HH:mm")
            }
        }
    }

    /**
     * Looks up every view of the comment row once, when the holder is created. Views prefixed
     * first belong to the main comment and views prefixed sec to its reply block. Each block has
     * four image slots, an overflow layout with a count text, and top and bottom rows whose
     * weights the bind methods change.
     */
    class CommentViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val firstUserPic: AppCompatImageView = v.findViewById(R.id.firstUserPic)
        val secUserPic: AppCompatImageView = v.findViewById(R.id.secUserPic)
        val firstUserName: AppCompatTextView = v.findViewById(R.id.firstUserName)
        val secUserName: AppCompatTextView = v.findViewById(R.id.secUserName)
        val firstQuestionTime: AppCompatTextView = v.findViewById(R.id.firstQuestionTime)
        val secQuestionTime: AppCompatTextView = v.findViewById(R.id.secQuestionTime)
        val questionTitle: AppCompatTextView = v.findViewById(R.id.questionTitle)
        val firstQuestionContent: AppCompatTextView = v.findViewById(R.id.firstQuestionContent)
        val secQuestionContent: AppCompatTextView = v.findViewById(R.id.secQuestionContent)
        val firstLikeNum: AppCompatTextView = v.findViewById(R.id.firstLikeNum)
        val secLikeNum: AppCompatTextView = v.findViewById(R.id.secLikeNum)
        val firstMessageNum: AppCompatTextView = v.findViewById(R.id.firstMessageNum)
        val secMessageNum: AppCompatTextView = v.findViewById(R.id.secMessageNum)
        val recommendLayout : LinearLayout = v.findViewById(R.id.recommendLayout)
        val firstForumQuestionHeart: AppCompatImageView = v.findViewById(R.id.firstForumQuestionHeart)
        val secForumQuestionHeart: AppCompatImageView = v.findViewById(R.id.secForumQuestionHeart)
        val clickAmountTx: AppCompatTextView = v.findViewById(R.id.clickAmountTx)
        /**
         * Holds the video strip that only the rows at positions 4 and 9 make visible.
         */
        val videoLiveRecyclerView: RecyclerView = v.findViewById(R.id.videoLiveRecyclerView)
        val videoLiveLayout: LinearLayout = v.findViewById(R.id.videoLiveLayout)
        val secCardView: ConstraintLayout = v.findViewById(R.id.secCardView)
        val firstCardView: ConstraintLayout = v.findViewById(R.id.firstCardView)
        val tagFlowLayout: TagFlowLayout = v.findViewById(R.id.tagFlowLayout)
        val openQuestionLayout: FrameLayout = v.findViewById(R.id.openQuestionLayout)
        val qaType: AppCompatTextView = v.findViewById(R.id.qaType)
        val qaTypeCardView: CardView = v.findViewById(R.id.qaTypeCardView)
        val commentVotesMainLayout: LinearLayout = v.findViewById(R.id.commentVotesMainLayout)
        val commentVotesLayout: LinearLayout = v.findViewById(R.id.commentVotesLayout)
        val votesSum: AppCompatTextView = v.findViewById(R.id.votesSum)
        val lotteryCardView: CardView = v.findViewById(R.id.lotteryCardView)
        val lotteryTx: AppCompatTextView = v.findViewById(R.id.lotteryTx)
        val firstExpertImage1 : AppCompatImageView = v.findViewById(R.id.firstExpertImage1)
        val firstExpertImage2: AppCompatImageView = v.findViewById(R.id.firstExpertImage2)
        val firstExpertImage3 : AppCompatImageView = v.findViewById(R.id.firstExpertImage3)
        val firstExpertImage4 : AppCompatImageView = v.findViewById(R.id.firstExpertImage4)

        val topFirstExpertImageLayout : LinearLayout = v.findViewById(R.id.topFirstExpertImageLayout)
        val bottomFirstExpertImageLayout : LinearLayout = v.findViewById(R.id.bottomFirstExpertImageLayout)
        val firstExpertImageNum : AppCompatTextView = v.findViewById(R.id.firstExpertImageNum)
        val firstExpertImage4Layout : FrameLayout = v.findViewById(R.id.firstExpertImage4Layout)

        val secExpertImage1 : AppCompatImageView = v.findViewById(R.id.secExpertImage1)
        val secExpertImage2: AppCompatImageView = v.findViewById(R.id.secExpertImage2)
        val secExpertImage3 : AppCompatImageView = v.findViewById(R.id.secExpertImage3)
        val secExpertImage4 : AppCompatImageView = v.findViewById(R.id.secExpertImage4)

        val topSecExpertImageLayout: LinearLayout = v.findViewById(R.id.topSecExpertImageLayout)
        val bottomSecExpertImageLayout: LinearLayout = v.findViewById(R.id.bottomSecExpertImageLayout)
        val secExpertImageNum : AppCompatTextView = v.findViewById(R.id.secExpertImageNum)
        val secExpertImage4Layout: FrameLayout = v.findViewById(R.id.secExpertImage4Layout)
    }

    /**
     * Requests channel expert videos for the given sources and sort field in DESC order. The
     * result goes to a VideoListObserver that receives this adapter and the strip's views. The
     * call returns at once and binds nothing itself.
     */
    fun loadVideoList(
        userId: String,
        videoLiveRecyclerView: RecyclerView,
        videoLiveLayout: LinearLayout,
        videoSource:List<String>,
        sort: String
    ) {
        ApiClient.getInstance().getChannelExpertVideos(
            VideoListObserver(
                videoSource,
                this,
                videoLiveRecyclerView,
                videoLiveLayout
            ),videoSource, "DESC",sort, null, 100, null, null, 3, userId, null, false, false, false, true)
    }

    /**
     * Attaches a horizontal HomeVideoAdapter to the strip, or hides the strip when there are no
     * videos. View changes are posted to the UI thread, so the method can be called from a network
     * callback.
     */
    fun bindVideoSection(videos: List<ChannelExpertVideoModel>?, videoLiveRecyclerView: RecyclerView, videoLiveLayout: LinearLayout) {
        val layoutManager: RecyclerView.LayoutManager
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        if (!videos.isNullOrEmpty()) {
            // The category query runs on the calling thread, before anything is posted to the UI
            // thread.
            categoryDao = ExpertDataBase.getInstance(mContext).getExpertDao()
            val categoryList = categoryDao?.getCategoryIdsAndNames() as ArrayList<ExpertCategory>
            // Each card is 40% of containerWidth wide with a 16:9 height: a 1000 px container
            // gives 400 by 225.
            val adapter = HomeVideoAdapter(videos, categoryList, mContext, waCareCore, (containerWidth * 0.4).toInt(), ((containerWidth * 0.4)/16*9).toInt(), "RelatedRecommend")
            (mContext as Activity).runOnUiThread {
                videoLiveRecyclerView.layoutManager = layoutManager
                videoLiveRecyclerView.setHasFixedSize(true)
                videoLiveRecyclerView.adapter = adapter
            }
        } else {
            (mContext as Activity).runOnUiThread {
                videoLiveLayout.visibility = GONE
            }
        }
    }

    /**
     * Only position 0 can be the header, and only when a header view exists and the count is
     * non-zero.
     */
    fun isHeaderPosition(position: Int): Boolean {
        return position == 0 && itemCount > 0 && headerView != null
    }

    /**
     * The count is the paged list size plus one for the header: 20 comments with a header give 21.
     * With no current list the count is 0, even when a header exists.
     */
    override fun getItemCount(): Int {
        var itemCount = 0
        if (currentList != null) {
            itemCount = currentList!!.size
            if (headerView != null) {
                itemCount += 1
            }
        }
        return itemCount
    }

    override fun getItemViewType(i: Int): Int {
        // 0 marks the header and 1 a comment row; onCreateViewHolder relies on these two values.
        return if (isHeaderPosition(i)) 0 else 1
    }

    /**
     * Any exception from bindComment is caught and dropped, so a row that fails part way keeps
     * whatever its recycled views already held.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (CommonHelper.isNull(holder)) {
            return
        }
        try {
            bindComment(holder as CommentViewHolder, i)
        } catch (_: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The same headerView instance is wrapped each time a header holder is created.
        return if (viewType == 0 && headerView != null) {
            HomeSectionViewHolder(headerView)
        } else {
            val v: View = inflater.inflate(R.layout.health_personal_forum_item, parent, false)
            CommentViewHolder(v)
        }
    }
}
